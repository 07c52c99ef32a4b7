package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataEvent;
import com.klg.jclass.chart.JCChartBundle;

import java.util.Locale;

/**
 *  This class is a default data source for the chart.
 *  This class provides a mechanism for creating a DataSource
 *  from simple data arrays.
 */
public class JCDefaultDataSource extends BaseDataSource{

    protected boolean suppressMultipleGeneration = false;

    /**
     * Default data: 4 series of 5 points each.
     */
    protected static double[][] defaultY = { {20, 22, 19, 24, 25}, {8, 12, 10, 12, 15},
                                             {10, 16, 17, 15, 23}, {16, 19, 15, 22, 18} };

    /**
     *  Constructor - create data source from the default data set
     */
    public JCDefaultDataSource () {
        this(Locale.getDefault());
    }

    /**
     *  Constructor - create data source from the default data set and
     *  generate labels for a specified locale
     */
    public JCDefaultDataSource (Locale l) {
        // X values are generated by check, so generateLabels can size the point labels from the X
        // series.
        this(null, defaultY, null, null, null);
        generateLabels(l);
    }

    /**
     *  Constructor - create a data source from data arrays
     */
    public JCDefaultDataSource ( double[][] xv, double[][] yv,
                                 String[] point_labels,
                                 String[] series_labels, String title ) {
        super();
        xvalues  = xv;
        yvalues  = yv;
        pointLabels  = point_labels;
        seriesLabels = series_labels;
        name = title;
        // Must follow the assignments, since check derives X values from yvalues.
        check();
    }

    /**
     *  Constructor - create a data source from a base data source
     */
    public JCDefaultDataSource ( BaseDataSource base ) {
        super();
        if ( base != null ) {
            // Arrays are shared with base, not copied.
            this.xvalues  = base.xvalues;
            this.yvalues  = base.yvalues;
            this.pointLabels  = base.pointLabels;
            this.seriesLabels = base.seriesLabels;
            this.name = base.name;
            this.holeValue = base.holeValue;
            this.cloneArrays = base.cloneArrays;
            check();
        }
    }

    /**
     *  Generates X values when only Y values are present
     */
    protected void check() {
        if ( yvalues != null && yvalues.length > 0 ) {
            if ( xvalues == null ) {
                // Forces a single X series sized by the first Y series, even when series lengths
                // differ.
                if ( suppressMultipleGeneration ) {
                    if ( yvalues != null && yvalues.length > 0 ) {
                        xvalues = ChartDataSourceUtil.generateSingleXSeries(yvalues[0].length);
                    } else {
                        xvalues = null;
                    }
                } else {
                    boolean generate_multiple_series = false;
                    int numpoints = yvalues[0].length;
                    for ( int i=1; i<yvalues.length; i++ ) {
                        if ( yvalues[i].length != numpoints ) {
                            generate_multiple_series = true;
                            break;
                        }
                    }

                    if ( generate_multiple_series ) {
                        xvalues = ChartDataSourceUtil.generateMultipleXSeries(yvalues);
                    } else {
                        if ( yvalues != null && yvalues.length > 0 ) {
                            xvalues = ChartDataSourceUtil.generateSingleXSeries(yvalues[0].length);
                        } else {
                            xvalues = null;
                        }
                    }
                }
            }
        }
    }

    protected void generateLabels() {
        generateLabels(Locale.getDefault());
    }

    protected void generateLabels ( Locale l ) {
        name = new String ( JCChartBundle.string ("com.klg.jclass.chart.Key165", l) );
        if ( yvalues == null )
          return;

        // Series labels are numbered from 1 and point labels from 0. The default data gives
        // suffixes 1 to 4 and 0 to 4.
        seriesLabels = new String[getNumSeries()];
        for ( int i=0; i<seriesLabels.length; i++ ) {
            seriesLabels[i] = new StringBuffer().append(JCChartBundle.string("com.klg.jclass.chart.Key127", l)).append(i+1).toString();
        }

        pointLabels = new String[getXSeries(0).length];
        for ( int i=0; i<pointLabels.length; i++ ) {
            pointLabels[i] = new StringBuffer().append(JCChartBundle.string("com.klg.jclass.chart.Key166", l)).append(i).toString();
        }
    }

    /**
     * Exceptions thrown by listeners are printed and never reach the caller of a setter.
     */
    protected void updateChart(int dataType, int series_index, int point_index) {
        try {
          fireChartDataEvent ( new ChartDataEvent( this, dataType, series_index, point_index ) );
        } catch (Exception ev) {
            ev.printStackTrace(System.out);
        }
    }

    /**
     *  Set the X and Y values of the data.  If X values are null, they
     *  will be generated.
     */
    public void setData ( double[][] xV, double[][] yV ) {
        xvalues = xV;
        yvalues = yV;
        check();

        updateChart( 12, 0, 0 );
    }

    /**
     *  Set the X values for a given series.  If the series number is not valid,
     *  added a new series to the data.
     */
    public void setXSeries ( int series_num, double[] xV ) {
        // A negative index throws ArrayIndexOutOfBoundsException. An index past the end grows the
        // array: with length 2 and series_num 4, the array becomes 5 long, slots 2 and 3 are null,
        // and the change is signalled with code 12 instead of a per-series event.
        if ( series_num >= xvalues.length ) {
            double[][] newarray = new double[series_num+1][];
            System.arraycopy( xvalues, 0, newarray, 0, xvalues.length );
            for ( int i = xvalues.length; i <= series_num; i++ ) {
                newarray[i] = null;
            }
            xvalues = newarray;
            xvalues[series_num] = xV;
            updateChart( 12, 0, 0 );
        } else {
            xvalues[series_num] = xV;
            updateChart( 1, series_num, 0 );
        }
    }

    /**
     *  Set the Y values for a given series.  If the series number is not valid,
     *  added a new series to the data.
     */
    public void setYSeries ( int series_num, double[] yV ) {
        if ( series_num >= yvalues.length ) {
            double[][] newarray = new double[series_num+1][];
            System.arraycopy( yvalues, 0, newarray, 0, yvalues.length );
            for ( int i = yvalues.length; i <= series_num; i++ ) {
                newarray[i] = null;
            }
            yvalues = newarray;
            yvalues[series_num] = yV;
            updateChart( 12, 0, 0 );
        } else {
            yvalues[series_num] = yV;
            updateChart( 1, series_num, 0 );
        }
    }

    /**
     *  Set the labels for the points.
     */
    public void setPointLabels ( String[] point_labels ) {
        pointLabels = point_labels;
        updateChart( 6, 0, 0 );
    }

    /**
     *  Set the labels for the series.
     */
    public void setSeriesLabels ( String[] series_labels ) {
        seriesLabels = series_labels;
        updateChart( 8, 0, 0 );
    }

    /**
     *  Set the name of this data source object.
     */
    public void setName ( String n ) {
          // Fires no chart event, unlike the other setters.
          name = n;
    }

    /**
     * This method is used to generate the format used in the default
     * DataSource's persistence model.
     */
    public String buildDataSourceString() {
      return ChartDataSourceUtil.buildDataSourceString(this);
    }
}
