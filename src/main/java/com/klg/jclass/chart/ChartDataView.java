package com.klg.jclass.chart;

import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.util.JCName;
import com.klg.jclass.util.io.OutputDataProperties;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * This object collects together all the information that is associated with
 * data points and values (for example, points and chart types).
 * @see com.klg.jclass.chart.ChartDataViewSeries
 */
public class ChartDataView
    implements Changeable, ChartDataListener, Serializable, JCName {

    protected Vector    series     = new Vector();

    /**
     * ChartDataView.setPickFocus(int value)
     */
    public static final int PICK_FOCUS_LOCAL = -1;
    /**
     * ChartDataView.setPickFocus(int value)
     */
    public static final int PICK_FOCUS_XY = 0;
    /**
     * ChartDataView.setPickFocus(int value)
     */
    public static final int PICK_FOCUS_X = 1;
    /**
     * ChartDataView.setPickFocus(int value)
     */
    public static final int PICK_FOCUS_Y = 2;

    /**
     * The error message returned when attempting to index a ChartDataView series outside its bounds.
     */

    public static final String ERRMSG_INVALID_SERIES_INDEX =
        "Invalid ChartDataViewSeries index";

    private double[] xvalues = null;    // Holder for array of X data values

    // Whether updates are or are not done when firing value changes
    protected boolean   batched     = false;

    // Optimize autoscaling chart updates by doing a recalc just for new points instead
    // of all points
    protected boolean   fastUpdate  = false;
    // Draw client plot data to an internal buffer then draw that buffer directly to
    // the screen. This minimizes draws and flickering.
    protected boolean   bufferPlotData = true;

    // Value which represents missing data
    protected double    holeValue   = Double.MAX_VALUE;

    // What chart type to use.  Only one chart type per ChartDataView.
    protected int       chartType   = 0;

    // User determined name for this data view
    protected String    name        = null;
    // Order of drawing for this data view
    protected int       drawingOrder = -1;


    // Whether the front plane is drawn
    protected boolean   drawFrontPlane = true;

    // Reference to data source
    protected ChartDataModel dataSource = null;

    // Reference to x-axis that this data view is associated with
    protected JCAxis    xaxis       = null;

    // Reference to y-axis that this data view is associated with
    protected JCAxis    yaxis       = null;

    // Point labels
    protected List      pointLabels     = new Vector();

    // Inverted chart type
    protected boolean   inverted    = false;

    // Focus setting
    protected int       pickFocus   = PICK_FOCUS_XY;

    // Whether this data view is shown in the legend
    protected              boolean visibleInLegend = true;
    protected              boolean visibleInLegendChanged = false;

    // Styles for drawing the data points
    private Vector         styles = new Vector();

    // Label data points automatically
    protected boolean   autoLabel   = false;

    // Outline style to use for drawing the chart
    protected JCLineStyle outlineStyle = null;

    protected JCDrawableColorHandler colorHandler;

    protected OutputDataProperties outputDataProperties;

    protected transient DataHandler dataHandler;

    /**
     * Transient data calculated for drawing; cleared when the chart type changes.
     */
    private transient Object transientData = null;

    protected boolean   visible                 = true;
    protected boolean   changed                 = true;
    protected int       changedFlag             = 0;
    protected boolean   allowPick               = true;

    protected double    step                    = 1;
    protected com.klg.jclass.chart.JCChart chart   = null;

    /**
     * Limits of the x values
     */
    protected com.klg.jclass.chart.MinMax     xLimits;
    /**
     * Limits of the y values
     */
    protected com.klg.jclass.chart.MinMax     yLimits;

    /**
     * Locale associated with data view
     */
    protected Locale locale = Locale.getDefault();

    /**
     * String constants: Fully qualified names of classes for each of the
     * chart types.
     */
    public static final String[] format_class_names = new String[] {
          /*0*/  null,
          /*1*/  null,
          /*2*/  "com.klg.jclass.chart.JCPolarRadarChartFormat",
          /*3*/  "com.klg.jclass.chart.JCPolarRadarChartFormat",
          /*4*/  "com.klg.jclass.chart.JCPolarRadarChartFormat",
          /*5*/  "com.klg.jclass.chart.JCHiloChartFormat",
          /*6*/  "com.klg.jclass.chart.JCHLOCChartFormat",
          /*7*/  "com.klg.jclass.chart.JCCandleChartFormat",
          /*8*/  "com.klg.jclass.chart.JCAreaChartFormat",
          /*9*/  "com.klg.jclass.chart.JCBarChartFormat",
          /*10*/ "com.klg.jclass.chart.JCBarChartFormat",
          /*11*/ "com.klg.jclass.chart.JCPieChartFormat",
          /*12*/ "com.klg.jclass.chart.JCAreaChartFormat"
    };

    /**
     * Holds and caches instances of the
     * chart format classes.
     */

    protected Hashtable formatClassHashtable = new Hashtable();

    protected static int dataViewNum = 0;

    ChartDataView (JCChart parent)  {
        this(parent.getLocale());
        setParent(parent);
    }

    /**
     * Construct a ChartDataView with the specified locale.
     * @param locale the locale to use
     */
    ChartDataView (Locale locale) {
        this.locale = locale;
        setChartType (0);
        // The counter is static and shared by all views, so the name suffix grows across charts.
        // For example, the third view created gets 3.
        name = JCChartBundle.string("com.klg.jclass.chart.Key26", locale) + ++dataViewNum;
    }

    /**
     * Create ChartDataView.
     */
    public ChartDataView () {
        this(Locale.getDefault());
    }

    /**
     * ChartDataView.setParent(chart)
     * @param parent the new parent.
     */
    public void setParent (JCChart parent) {
        this.chart = parent;
        if (this.chart != null) {
            locale = this.chart.getLocale();
        }
        // Axes that are missing, or that belong to another chart, are rebound to the new chart's
        // first x and y axes. Axes already in the chart are kept.
        if (this.chart != null &&
                this.chart.getChartArea() != null) {
            if(xaxis == null ||
                    !this.chart.getChartArea().getXAxes().contains(xaxis)) {
                xaxis = this.chart.getChartArea().getXAxis(0);
            }
            if(yaxis == null ||
                    !this.chart.getChartArea().getYAxes().contains(yaxis)) {
                yaxis = this.chart.getChartArea().getYAxis(0);
            }
        }
        setChanged (true, 2, false); // Indicate change
    }

    /**
     * ChartDataView.getParent()
     * @return the parent JCChart object.
     */
    public JCChart getParent() {
        return chart;
    }

    /**
     * ChartDataView.setLocale(loc)
     * Set the locale-specific information.
     * Labels put in point labels when auto labelling
     * is on.
     * @param loc The locale to set.
     */
    public void setLocale (Locale loc) {
        if (loc == null) {
            loc = Locale.getDefault();
        }
        locale = loc;
        setChanged (true, 1);
    }

    /**
     * ChartDataView.getLocale()
     * Returns the locale-specific information for this dataview.
     * @return locale
     */
    public Locale getLocale () {
        return locale;
    }

    /**
     * Render the chart
     */
    void draw(Graphics g) {
    }

    /**
     * Edit a data point of the chart.
     *
     * @param csd The series where the data point resides.
     * @param column the column to edit in;  x or y value in series.
     * @param value The new value for the data point.
     */
     boolean editPoint (ChartDataViewSeries csd, int column, double value) {
        // Returns true when there is no source, false when the source is not editable, and throws
        // when the series is not in this view.
        if (dataSource == null) {
            return true;
        }
        if (! (dataSource instanceof EditableChartDataModel)) {
            return false;
        }
        int row = series.indexOf(csd);
        if (row == -1) {
            // data is inconsistent
            throw new RuntimeException("Bad row in editPoint!");
        }
        return getDataHandler().editPoint(row, column, value);
    }

    /**
    *  ChartDataListener: Handle data change notification events.
    *  @param event A ChartDataEvent object describing the change.
    *  Called when the data is updated.
    */
    public void chartDataChange (ChartDataEvent event) {
        if (event == null) {
            return;    // Safety check
        }
        switch (event.getType()) {
            case 0:
                getDataHandler().reloadPoint(event.getSeriesIndex(),
                    event.getPointIndex());
                break;
            case 1:
                getDataHandler().reloadSeries(event.getSeriesIndex());
                break;
            case 2:
                getDataHandler().addSeries();
                break;
            case 3:
                getDataHandler().insertSeries(event.getSeriesIndex());
                break;
            case 5:
                getDataHandler().removeSeries(event.getSeriesIndex());
                break;
            case 6:
                getDataHandler().reloadAllPointLabels();
                break;
            case 7:
                getDataHandler().reloadPointLabel(event.getPointIndex());
                break;
            case 8:
                getDataHandler().reloadAllSeriesLabels();
                break;
            case 9:
                getDataHandler().reloadSeriesLabel(event.getSeriesIndex());
                break;
            case 10:
                getDataHandler().reloadDataSourceName();
                break;
            // For this event type the event's series index is passed as the number of new points,
            // both to checkNewPoints and to doFastUpdate, and the point index is passed as the
            // first new point.
            case 11:
                getDataHandler().appendData();
                int doubleBufferedType = getChartType();
                // The fast path is taken only for chart types 0, 1 and 8, and only when no new
                // point pushes past a default axis limit. Any other case falls through to the full
                // update below.
                if (fastUpdate  && chart.isDisplayable() &&
                                   (doubleBufferedType == 0 ||
                                    doubleBufferedType == 1 ||
                                    doubleBufferedType == 8) &&
                                    checkNewPoints(event.getSeriesIndex()))
                {
                    // A successful fast update returns before setChanged, so no change event is
                    // fired and the axes are not rescaled.
                    if (doFastUpdate(event.getPointIndex(), event.getSeriesIndex())) {
                        return; // This will not cause a changed event to be fired.
                    }
                }
                break;
            case 12:
                getDataHandler().reset();
                break;
            case 13:
                getDataHandler().reload();
                break;
            case 14:
                getDataHandler().changeChartType(event.getSeriesIndex());
                break;
            case 15:
                getDataHandler().reloadHoleValue();
                break;
            // Event types not listed here, including 4, throw rather than being ignored.
            default:
                throw new RuntimeException(
                    "Unkwown event type: " + event.getType());
        }

        setChanged (true, 34);
    }

    /**
     * Recalculates and redraws only the points from firstPoint to firstPoint+numPoints-1
     * inclusive. For example, firstPoint 10 and numPoints 3 covers points 10 to 12. Returns false
     * when there is no drawable or any step throws; the caller then falls back to a full update.
     */
    public boolean doFastUpdate(int firstPoint, int numPoints) {
        boolean doneFastUpdate = false;

        // Do a recalc

        ChartDraw cd = chart.getChartArea().getDrawable(this);
        if (cd!=null) {
            try {
                cd.recalc(firstPoint, firstPoint + numPoints - 1);
                // Now do a 'quick' update of the screen
                java.awt.Graphics g = chart.getChartArea().getGraphics();
                java.awt.Rectangle t_rect = chart.getChartArea().getDrawingArea();
                // The area's Graphics is shifted to the drawing area and clipped, so the partial
                // draw uses the same origin as a full paint.
                g.translate(t_rect.x, t_rect.y);
                java.awt.Rectangle r = chart.getChartArea().clipForDrawing();
                g.clipRect(r.x, r.y, r.width, r.height);
                cd.draw(g, firstPoint, firstPoint + numPoints - 1);
                doneFastUpdate = true;
            } catch (Exception ex) { }
        }
        if (doneFastUpdate) {
            // Fire a paint event so that the change is painted
            chart.firePaint();
        }
        return doneFastUpdate;
    }
    /*
     * We check to make sure the new points will not cause a pre-existing axis max
     * or min to be exceeded. If they will we need to do a full chart update to update
     * the axis, otherwise we can do a fast update that recalcs and redraws just the
     * new points.
     *
     */
    public boolean checkNewPoints(int numPoints) {
        ChartDataViewSeries s;
        int size = series.size();

        for (int i = 0 ; i < size; ++i) {
            s = getSeries(i);
            int lastPoint = s.maxIndex();
            // Checks the last numPoints points of each series. For example, maxIndex 99 with
            // numPoints 5 checks indexes 95 to 99.
            for (int j = lastPoint - numPoints + 1; j <= lastPoint; j++) {
                double x = s.getX(j);
                // Values equal to the hole value mark missing data and never affect the limits.
                if (x != holeValue) {
                    if ((xaxis.getMaxIsDefault() && x > xaxis.getMax())||
                        (xaxis.getMinIsDefault() && x < xaxis.getMin())) {
                           return false;
                       }
                }
                double y = s.getY(j);
                if (y != holeValue) {
                       if ((yaxis.getMaxIsDefault() && y > yaxis.getMax())||
                           (yaxis.getMinIsDefault() && y < yaxis.getMin())) {
                           return false;
                       }
                }
            }
        }
        return true;
    }

    /**
     * Getter method for the hole value property
     * @return ChartDataView.getHoleValue()
     */
    public double getHoleValue() {
        return holeValue;
    }

    /**
     * Set the hole value.
     * The hole value is a value that represents no data (a hole)
     * in the data set.
     * ChartDataView.setHoleValue(Double.MAX_VALUE)
     * @param hole the new value for holeValue.
     */
    public void setHoleValue(double hole) {
        holeValue = hole;
        setChanged(true, 130);
    }

    /**
     * Getter method for property that indicates if events are queued or not
     * ChartDataView.isBatched()
     * @return the batched property.
     */
    public boolean isBatched() {
        return batched;
    }

    /**
     * Set flag to use event batching or not.
     * @param value New value of batches property
     */
    public void setBatched(boolean value) {
        // Only a transition matters. Leaving batch mode flushes anything queued while batched, and
        // re-entering it does nothing.
        if (batched == value) {
            return;
        }
        batched = value;
        if (!batched) {
            // Events are no longer being queued
            // Fire changed event if necessary to refresh chart with updates
            propagateChange();
        }
    }
    /**
     * Getter method for the fastUpdate property
     * ChartDataView.getFastUpdate()
     * @return the fastUpdate property.
     */
    public boolean getFastUpdate() {
        return fastUpdate;
    }

    /**
     * Use fast updates for some chart types.  This may cause the data to display
     * differently, in particular, when axes scaling is needed (for example, points
     * exceed current axis limits), full updates will be processed
     * instead.
     * Default value is false
     * Fast updates are only supported for some chart types
     * @param value New value of fastUpdate property
     */
    public void setFastUpdate(boolean value) {
        if (fastUpdate == value) {
            return;
        }
        fastUpdate = value;
    }
    /**
     * ChartDataView.getBufferPlotData()
     * @return the bufferPlotData property.
     */
    public boolean getBufferPlotData() {
        return bufferPlotData;
    }
    /**
     * Plot data to an off-screen buffer thereby minimizing the number of terminal draws
     * (expensive operation) and minimizing flickering
     * @param value New value of buffer plot data property
     */
    public void setBufferPlotData(boolean value) {
        if (bufferPlotData == value) {
            return;
        }
        bufferPlotData = value;
    }

    //
    // How to plot data
    //
    /**
     * Getter method for chart type.
     * ChartDataView.getChartType()
     * @return the chart type
     */
    public int getChartType() {
        return chartType;
    }

    /**
     * Setter method for chart type.
     * ChartDataView.setChartType(value)
     * @param value The new chart type for this view.
     */
    public void setChartType(int value) {
        if (chartType==value) {
            return;
        }
        // The x-axis annotation method saved when a type 9 or 10 was set is restored before the
        // new type is applied.
        if (xaxis!=null) {
            xaxis.annotationMethod = xaxis.savedXAxisAnnotationMethod;
        }
        // Only types 0 to 12 are accepted. The check runs after the annotation restore above but
        // before any other state changes.
        switch (value) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
            break;

        default:
            throw new IllegalArgumentException ("Invalid chart type");
        }

        // Undoes settings of the previous type. Types 2, 3, 4 and 11 make both axes visible again,
        // and types 9 and 10 mark the x axis changed.
        switch (chartType) { // old type

        case 2:
        case 3:
        case 4:
        case 11:
            if (yaxis!=null) {
                yaxis.setVisible (true);
                yaxis.setChanged (true, 2, false);
            }
            if (xaxis!=null) {
                xaxis.setVisible (true);
                xaxis.setChanged (true, 2, false);
            }
            break;

        case 9:
        case 10:
            if (xaxis!=null) {
                xaxis.setChanged (true, 2, false);
            }
            break;
        }
        // Set chart type
        chartType = value;
        // Creates and caches the format object for the new type, if that type has a format class.
        getChartFormat (chartType);
        com.klg.jclass.chart.JCChartArea area = chart==null ? null : chart.getChartArea();
        switch (chartType) {
        case 0:
        case 1:
        case 5:
        case 6:
        case 7:
            if (yaxis!=null && xaxis!=null) {
                boolean ychange = false;
                // Axis placements are rewritten only while they are still default, so values set
                // by the user survive a chart type change.
                if (yaxis.getOriginPlacementIsDefault() &&
                    yaxis.originPlacement.value != 0) {
                    yaxis.originPlacement.value = 0;
                    ychange = true;
                }
                if (yaxis.getPlacementIsDefault() &&
                    yaxis.placement.value != 0) {
                    yaxis.placement.value = 0;
                    ychange = true;
                }
                if (ychange) {
                    yaxis.setChanged (true, 2, false);
                }
                if (xaxis.getPlacementIsDefault() &&
                    xaxis.placement.value != 0) {
                    xaxis.placement.value = 0;
                    xaxis.setChanged (true, 2, false);
                }
            }
            break;

        case 8:
        case 12:
            if (yaxis!=null && xaxis!=null) {
                boolean ychange = false;
                if (yaxis.getPlacementIsDefault()) {
                    yaxis.placement.value = 1;
                    ychange = true;
                }
                if (yaxis.getOriginPlacementIsDefault()) {
                    yaxis.originPlacement.value = 3;
                    ychange = true;
                }
                if (ychange) {
                    yaxis.setChanged (true, 2, false);
                }
                if (xaxis.getPlacementIsDefault()) {
                    xaxis.placement.value = 5;
                }
                xaxis.placementAxis = yaxis;
                xaxis.setChanged (true, 2, false);
            }
            break;

        case 9:
        case 10:
            if (yaxis!=null && xaxis!=null) {
                // Saved here so that the next setChartType call can restore it.
                xaxis.savedXAxisAnnotationMethod = xaxis.annotationMethod;
                xaxis.placementAxis = yaxis;
                // Only change the annotation method if no x-axis
                // has a non-default annotation method.
                boolean changeAnnMethod = true;
                if (area != null) {
                    // If any x axis in the area already has a non-zero annotation method, none is
                    // overridden.
                    for (int j=0; j<area.getXAxes().size(); j++) {
                        if (area.getXAxis(j).annotationMethod != 0) {
                            changeAnnMethod = false;
                            break;
                        }
                    }
                }
                if (changeAnnMethod) {
                    xaxis.annotationMethod = 3;
                }
                if (xaxis.getPlacementIsDefault()) {
                    xaxis.placement.value = 5;
                }
                xaxis.setChanged (true, 2, false);
                boolean ychange = false;
                if (yaxis.getPlacementIsDefault()) {
                    yaxis.placement.value = 1;
                    ychange = true;
                }
                if (yaxis.getOriginPlacementIsDefault()) {
                    yaxis.originPlacement.value = 3;
                    ychange = true;
                }
                if (ychange) {
                    yaxis.setChanged (true, 2, false);
                }
            }
            break;
        }
        if (area != null) {
            // The drawable is dropped so that the area builds one that matches the new type.
            area.removeDrawable(this);  // There is a different way to draw now
        }
        // Cached drawing data belongs to the old type and is cleared here.
        transientData = null;
        setChanged(true, 34);
    }


    /**
     * Getter method for the name of the ChartDataView.
     * ChartDataView.getName()
     * @return the name
     */
    public String getName() {
        return name;
    }
    /**
     * Set a name for this ChartDataView.
     * ChartDataView.setName(yetAnother)
     * @param value the new name.
     */
    public void setName(String value) {
        // A null value keeps the old name but still marks a change.
        if(name != null && name.equals(value)) {
            return;
        }
        if(value != null) {
            name = value;
        }
        setChanged (true, 33);

    }
    /**
     * Getter method for the drawing order property
     * ChartDataView.getDrawingOrder()
     * @return the drawing order
     */
    public int getDrawingOrder() {
        return drawingOrder;
    }
    /**
     * Setter method for the drawing order property
     * ChartDataView.setDrawingOrder(theNewDrawingOrder)
     * @param drawingOrder the new drawing order property.
     */
    public void setDrawingOrder(int drawingOrder) {
        // With a chart, the order must lie between 0 and the size of the chart's original data
        // view list, exclusive. Without a chart, only negative values are rejected.
        if(drawingOrder < 0 ||
           (chart != null &&
            drawingOrder >=  chart.getOriginalDataView().size()))
            throw new IllegalArgumentException(
                "DrawingOrder property for ChartDataView is out of range");
        this.drawingOrder = drawingOrder;
        setChanged(true, 17);
    }

    /**
     * Getter method for the draw front plain property
     * ChartDataView.getDrawFrontPlane()
     * @return the draw front plane property.
     */
    public boolean getDrawFrontPlane() {
        return drawFrontPlane;
    }
    /**
     * Setter method for the draw front plain property
     * ChartDataView.setDrawFrontPlane(newDrawFrontPlane)
     * @param drawFrontPlane the new draw front plane property.
     */
    public void setDrawFrontPlane(boolean drawFrontPlane) {
        this.drawFrontPlane = drawFrontPlane;
        setChanged(true, 2);
    }

    /**
     * Getter method for the data source.
     * ChartDataView.getDataSource()
     * @return the data source.
     */
    public ChartDataModel getDataSource () {
        return dataSource;
    }

    /**
     * Setter method for data source.
     * ChartDataView.setDataSource(theNewDataSource)
     * @param value the new data source.
     */
    public void setDataSource (ChartDataModel value) {
        boolean b;

        // The listener is removed from the old source before the field is overwritten. Otherwise
        // the old source would keep notifying this view.
        if (dataSource instanceof ChartDataManageable) {
            // Remove listener
            ((ChartDataManageable) dataSource).getChartDataManager().
                removeChartDataListener(this);
        }

        dataSource = value;
        // A null source empties the series list and the X array and removes auto labels. The view
        // then draws nothing.
        if (dataSource == null) { // Clear out chart contents
            series = new Vector();
            if (autoLabel &&
                chart != null) {
                chart.getChartLabelManager().clearAutoLabels(this);
            }
            setX(null);
            setChanged(true, 162);
            return;
        }

        // The reloads below would each trigger an update. Batching collapses them into one update
        // when the saved batch state is restored at the end, and an outer batch set by the caller
        // is preserved.
        b = isBatched();
        setBatched(true);
        getDataHandler().reset();
        getDataHandler().reloadAllPointLabels();
        getDataHandler().reloadAllSeriesLabels();
        getDataHandler().reloadDataSourceName();

        // Add event listeners
        if (dataSource instanceof ChartDataManageable) {
            ((ChartDataManageable) dataSource).getChartDataManager().
                addChartDataListener(this);
        }
        // A source that is neither editable nor manageable is loaded once and then dropped. Later
        // data events and editPoint therefore see a null source.
        if (!(dataSource instanceof EditableChartDataModel) &&
            !(dataSource instanceof ChartDataManageable)) {
            dataSource = null;
        }
        if (autoLabel &&
            chart != null) {
            chart.getChartLabelManager().generateAutoLabels(this);
        }
        // Marked without propagation; the setBatched(b) that follows performs the single update,
        // unless b was already true.
        setChanged (true, 162, false);
        setBatched(b);
    }

    /**
     * Retrieves point label attribute by index, if indexing
     * out of range, then this method throws an
     * IllegalArgumentException.
     * ChartDataView.getPointLabel(0)
     * @param index the dataView index
     * @return the point label.
     */
    public String getPointLabel(int index) {
        if (index < 0 || index >= pointLabels.size()) {
            throw new IllegalArgumentException(
                "Invalid point label index");
        }
        return (String) pointLabels.get(index);
    }
    /**
     * Sets point label attribute by index, if indexing
     * out of range, then this method throws an
     * IllegalArgumentException.
     * ChartDataView.setPointLabel(25, thisStringValue)
     * @param index the dataView index
     * @param      value the point label.
     */
    public void setPointLabel(int index, String value) {
        if (index < 0 || index >= pointLabels.size()) {
            throw new IllegalArgumentException(
                "Invalid point label index");
        }
        pointLabels.set(index, value);
        setChanged(true, 130);
    }

    /**
     * Getter method for point labels.
     * ChartDataView.getPointLabels()
     * @return the list of point labels.
     */
    public List getPointLabels() {
        return pointLabels;
    }

    /**
     * Get the number of point labels.
     * ChartDataView.getNumPointLabels()
     */
    public int getNumPointLabels() {
        return pointLabels.size();
    }

    /**
     * Set point labels
     * ChartDataView.setPointLabels(theList)
     * @param value the list of point labels
     */
    public void setPointLabels(List value) {
        // The list is stored as given, not copied, so later changes made by the caller change the
        // labels.
        pointLabels = value;
        setChanged(true, 130);
    }

    /**
     * Returns a copy of the series list. Modifying this list
     * does not change the data view.
     */
    public List getSeries() {
        return new Vector(series);
    }

    /**
     * Get the series by specifying the index, if index is out
     * of range, then throw an IllegalArgumentException.
     * ChartDataView.getSeries(index)
     * @param index the index to get.
     * @return series at the index.
     */
    public ChartDataViewSeries getSeries(int index) {
        if (index < 0  || index >= series.size()) {
            throw new IllegalArgumentException (ERRMSG_INVALID_SERIES_INDEX);
        }
        return (ChartDataViewSeries) series.get(index);
    }

    /**
     * Set a new vector of series to this dataview.
     * If the new vector is null then the series vector is
     * set to being a new vector, otherwise the new vector is
     * set to the new value.
     * ChartDataView.setSeries(theList)
     * @param value new series value.
     */
    public void setSeries (List value) {
        // Auto labels for the old series are removed before the list is replaced, then generated
        // again for the new list.
        if (autoLabel && chart != null) {
            chart.getChartLabelManager().removeAutoLabels(this);
        }
        if(value == null) {
            series = new Vector();
        } else {
            // The list passed in is copied, so later changes to it do not affect the view.
            series = new Vector (value);
        }
        if (autoLabel && chart != null) {
            chart.getChartLabelManager().generateAutoLabels(this);
        }
        // Make sure the styles are defined properly after the data is changed
        if (chart != null) {
            // Type 11 uses JCPieChartFormat; its other style is fetched now so that it exists once
            // the data has changed.
            if (chartType == 11) {
                JCPieChartFormat format = (JCPieChartFormat)getChartFormat();
                format.getOtherStyle();
            }
            // Calling getChartStyle creates a default style for every series index that has none.
            for (int i = 0; i < series.size(); i++) {
                getChartStyle(i);
            }
        }
        setChanged (true, 162);
    }
    /**
     * Set a series in the series that is designated to change.
     * If the index is out of bounds, then throw an IllegalArgumentException
     * ChartDataView.setSeries(index, theCSD)
     * @param index the index to set the new series.
     * @param newSD the new series.
     */
    public void setSeries (int index, ChartDataViewSeries newSD) {
        if (index < 0 || index >= series.size()) {
            throw new IllegalArgumentException (ERRMSG_INVALID_SERIES_INDEX);
        }
        series.set(index, newSD);
        if (autoLabel && chart != null) {
            // Set series labels
            for (int i = 0; i <= newSD.maxIndex(); ++i) {
                chart.getChartLabelManager().setAutoLabelText(this, index, i);
            }
        }
        setChanged (true, 162);
    }

    /**
     * This method adds a new series in the specified index.
     * An index equal to series.size() will add the
     * series to the end of the list.
     * If the index is less than zero, then it will add the series at zero
     * ChartDataView.addSeries(index)
     * @param index the insert index.
     * @return the new series
     */
    public ChartDataViewSeries addSeries (int index) {
        ChartDataViewSeries sd = null;

        // The index is clamped to the range 0 to size, so out-of-range values insert at the start
        // or the end instead of throwing.
        if (index < 0) {
            index = 0;
        }
        if (index > series.size()) {
            index = series.size();
        }

        sd = new ChartDataViewSeries();
        sd.init (null, null, this);
        sd.setDrawingOrder(index);
        series.add(index, sd);
        if (autoLabel && chart != null) {
            chart.getChartLabelManager().addAutoLabels(this, index, -1);
        }

        setChanged (true, 2);
        return sd;
    }

    /**
     * This method adds a new series at the end of the series Vector.
     * ChartDataView.addSeries(theCSD)
     * @param sd The new series to add.
     */
    public void addSeries (ChartDataViewSeries sd) {
        sd.setDrawingOrder(series.size());
        series.add (sd);
        if (autoLabel && chart != null) {
            chart.getChartLabelManager().addAutoLabels(this, series.size()-1, -1);
        }
        setChanged (true, 2);
    }

    /**
     * This method removes a series from the Vector of series.
     * ChartDataView.removeSeries(index)
     * @param index the index to remove.
     */
    public void removeSeries (int index) {
        if (index < 0  || index >= series.size())
            throw new IllegalArgumentException (ERRMSG_INVALID_SERIES_INDEX);
        series.remove (index);

        if (autoLabel && chart != null) {
            chart.getChartLabelManager().removeAutoLabels(this, index, -1);
        }
        setChanged (true, 2);
    }

    /**
     * Returns size of series vector or zero if null.
     * ChartDataView.getNumSeries()
     * @return series vector size.
     */
    public int getNumSeries() {
        return series == null ? 0 : series.size();
    }

    /**
     * Returns the String representation of this ChartData ojbect.
     * ChartDataView.toString()
     */
    public String toString() {
        String n = getName();
        return n == null ?
                      JCChartBundle.string("com.klg.jclass.chart.Key142", locale) : n;
    }

    /**
     * Locates and returns the index of the series named
     * "theName."  If no series is named "theName"
     * return -1.
     * ChartDataView.getSeriesIndex(theNameOfTheSeries)
     * @param theName the series name.
     * @return series index.
     */
    public int getSeriesIndex(String theName) {
        // A null name throws inside the loop, the exception is caught, and -1 is returned.
        try {
            for (int i = 0; i < series.size(); ++i) {
                if (theName.equals(((ChartDataViewSeries)series.get(i)).getName()))
                    return i;
            }
        } catch (Exception ex) {
        }
        return -1;  // Safety check
    }

    /**
     * Method to get index of particular series in the vector.
     * ChartDataView.getSeriesIndex(theCSD)
     * @param csd the series to get.
     */
    public int getSeriesIndex(ChartDataViewSeries csd) {
        return series.indexOf(csd);
    }

    /**
     * Return the JCChartTypeFormat for the current chart type.
     * ChartDataView.getChartFormat()
     * @return the chart type format.
     */
    public JCChartTypeFormat getChartFormat () {
        return getChartFormat(chartType);
    }

    /**
     * Get the chart format associated with the supplied chart type.
     * ChartDataView.getChartFormat(theChartType)
     * @param ct the chart type.
     * @return chart type format
     */
    public JCChartTypeFormat getChartFormat (int ct) {
        // Types 10 and 12 share the cached format of types 9 and 8, and types 3 and 4 that of
        // type 2, because both lookups map to the same table index.
        JCChartTypeFormat  simpleFormat = getExistingChartFormat(ct);
        if (simpleFormat != null) {
            return simpleFormat;
        }

        // Check for valid type

        if (ct == 10) {
            ct = 9;
        } else if (ct == 12) {
            ct = 8;
        } else if (ct == 3 || ct == 4) {
            ct = 2;
        }
        // Index 0 is rejected here, while getExistingChartFormat accepts it. Types whose table
        // entry is null, namely 0 and 1, return null.
        if (ct <= 0  ||  ct >= format_class_names.length) {
            return null;
        }

        String className = format_class_names[ct];
        if (className == null) {
            return simpleFormat;
        }

        // A format class that fails to load or instantiate is left out of the cache and null is
        // returned, so the next call tries again.
        try {
            simpleFormat = (JCChartTypeFormat)Class.forName(className).newInstance();
            simpleFormat.setParent(this);
            // save in Hashtable
            formatClassHashtable.put(new Integer(ct), simpleFormat);
        } catch (Exception ex) {
        }
        return simpleFormat;
    }
    /**
     * Get the chart format currently in the hash table, do not create one
     * if it's not in the table
     * ChartDataView.getExistingChartFormat(changeable)
     * @param ct the chart type
     * @return chart format that currently exists, null if it doesn't exist
     */
    public JCChartTypeFormat getExistingChartFormat (int ct) {
        if (ct == 10) {
            ct = 9;
        } else if (ct == 12) {
            ct = 8;
        } else if (ct == 3 || ct == 4) {
            ct = 2;
        }
        if (ct < 0  ||  ct >= format_class_names.length) {
            return null;
        }
        String className = format_class_names[ct];
        // Only types with a format class are cached; for other types this always returns null.
        if (className != null) {    // Only types with a format class are cached
            return (JCChartTypeFormat) formatClassHashtable.get(new Integer(ct));
        }
        return null;
    }

    /**
     * Returns the xaxis property.
     * ChartDataView.getXAxis()
     * @return xaxis property
     */
    public JCAxis getXAxis() {
        return xaxis;
    }

    /*
     * Axis property
     */
    /**
     * Sets the xaxis property.
     * ChartDataView.setXAxis(xaxis)
     */
    public void setXAxis(JCAxis xaxis) {
        this.xaxis = xaxis;
        setChanged (true, 130);
    }

    /*
     * Axis property
     */
    /**
     * Returns the yaxis for this data view.
     * ChartDataView.getYAxis()
     */
    public JCAxis getYAxis() {
        return yaxis;
    }

    /*
     * Axis property
     */
    /**
     * Sets the yaxis of this data view.
     * ChartDataView.setYAxis(yaxis)
     */
    public void setYAxis(JCAxis yaxis) {
        this.yaxis = yaxis;
        setChanged (true, 130);
    }

    /**
     * Takes mouse coordinates in chart area and returns the value of x y data.
     * Algorithm:
     *  convert from chart area to data area
     *  subtract out padding applied.
     *  call axis.toData() to map coords to data
     * @param x x mouse coordinate
     * @param y y mouse coordinate
     * @return JCDataCoord mapped object.
     */
    public com.klg.jclass.chart.JCDataCoord map (int x, int y) {
        JCDataCoord vec = null;
        Rectangle t_rect = chart.getChartArea().getDrawingArea();
        Point anchor = chart.getChartArea().getLocation();
        // Converts from chart coordinates to the drawing area by removing both the area's location
        // and the drawing area's offset. Unmap adds the same two offsets back.
        x -= t_rect.x + anchor.x;
        y -= t_rect.y + anchor.y;
        // An axis that is missing leaves its coordinate at the hole value.
        vec = new JCDataCoord(holeValue, holeValue);
        if (chartType == 2){
            if(yaxis!=null){
                JCDataCoord tyc = yaxis.toDataPolar(x, y);
                vec.x = tyc.getX();
                vec.y = tyc.getY();
            }
        } else {
            if (xaxis!=null) {
                // With an inverted axis the data value comes from the other screen coordinate.
                vec.x = xaxis.i_vertical ? xaxis.toData(y) : xaxis.toData(x);
            }
            if (yaxis!=null) {
                vec.y = yaxis.i_vertical ? yaxis.toData(y) : yaxis.toData(x);
            }
        }
        return vec;
    }

    /**
     * Inverse of map() method. Takes chart values and returns pixel coordinates.
     * @param x x data coordinate
     * @param y y data coordinate
     * @return Point mapped value
     */
    public Point unmap (double x, double y) {
        Point vec = null;
        Rectangle t_rect = chart.getChartArea().getDrawingArea();
        Point anchor = chart.getChartArea().getLocation();
        vec = new Point (t_rect.x + anchor.x, t_rect.y + anchor.y);
        if(chartType == 2){
            if(yaxis!=null){
                Point tyc = yaxis.toPixelPolar(
                           com.klg.jclass.chart.JCChartUtil.convertAngle(
                              chart.getChartArea().getAngleUnit(),
                              2,
                              x), y, true);
                vec.x += tyc.x;
                vec.y += tyc.y;
            }
        } else {
            if (xaxis!=null) {
                if (xaxis.i_vertical) {
                    vec.y += xaxis.toPixel(x);
                } else {
                    vec.x += xaxis.toPixel(x);
                }
            }
            if (yaxis!=null) {
                if (yaxis.i_vertical) {
                    vec.y += yaxis.toPixel(y);
                } else {
                    vec.x += yaxis.toPixel(y);
                }
            }
        }
        return vec;
    }
    /**
     * Same as map(x, y).
     */
    public com.klg.jclass.chart.JCDataCoord coordToDataCoord (int x, int y) {
        return map(x, y);
    }

    /**
     * Same as unmap(x, y).
     */
    public Point dataCoordToCoord (double x, double y) {
        return unmap(x, y);
    }

    /**
     * Returns the pixel coordinates of the given data index.
     */
    public Point dataIndexToCoord(JCDataIndex di) {
        return chart.unpick(this, di.point, di.seriesIndex);
    }

    /**
     * Returns the data index picked at the given coordinates.
     */
    public JCDataIndex coordToDataIndex (int x, int y, int series) {
        // Only the area's location is removed here; the drawing area offset is left for pick to
        // handle.
        Point anchor = chart.getChartArea().getLocation();
        return chart.getChartArea().pick(new Point(x-anchor.x, y-anchor.y), this, series);
    }

    /**
     * Returns true if chart is a 3D chart
     */
    public boolean is3DChartType() {
        if (chartType == 9 ||
            chartType == 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Calc step & MinMax values for x.
     */
    void calcXMinMax(MinMax xm) {
        // MAX_VALUE is the "no step found" marker for this pass. Only a smaller, non-zero step
        // replaces the axis step, and an axis step still at the marker falls back to 1.0.
        step = Double.MAX_VALUE;
        for (int i = 0 ; i < series.size(); ++i){
            ChartDataViewSeries csd = (ChartDataViewSeries) series.get(i);
            if (csd.isIncluded()) {
                csd.getXMinMax(xm);
                csd.calcStep(this);
            }
        }
        // Set step values
        if(step != Double.MAX_VALUE && step != 0 &&
           step < xaxis.step) {
            xaxis.step = step;
        }
        if(xaxis.step == Double.MAX_VALUE) {
            xaxis.step = 1.0;
        }
    }

    /**
     * Calc MinMax for y data values.
     */
    void calcYMinMax(MinMax ym) {
        for (int i = 0 ; i < series.size(); ++i){
            ChartDataViewSeries csd = (ChartDataViewSeries)series.get(i);
            if(csd.isIncluded()) {
                csd.getYMinMax(ym);
            }
        }
    }

    /**
     * Calc MinMax of the per-point totals of all series.
     */
    private void calcYMinMaxOfTotals(MinMax ym) {

/*  This calculation is only needed for bar and area chart types

    Data points on which other bars are stacked or clustered affect
    the MinMax values. A positive stacked point will add to the positive
    MinMax value. Stacked points on top of one another and clustered points
    side by side will both use addition to find maximum MinMax values. */

        // min-max value of total of all points in the series

        Point extrema = getFirstLast();
        if (extrema == null) {
            return;
        }
        int last_index = series.size();   // Last series to be included in summing
        MinMax am = new MinMax();   // Min-Max of extrema totals
        for (int i = extrema.x; i <= extrema.y; i++) {
            MinMax max_total = new MinMax( 0, 0 );
            for (int j = 0; j < last_index; j++) {
                ChartDataViewSeries csd = (ChartDataViewSeries)series.get(j);
                if (csd.isIncluded()) {
                    double     num  = csd.getY(i);
                    // Holes are skipped rather than added, so a hole never distorts a total.
                    if (num != holeValue) {
                        if (num >= 0) {
                            max_total.max += num;
                        } else {
                            max_total.min += num;
                        }
                    }
                }
            }
            am.union (max_total);    // Accumulate series totals
        }
        ym.union (am);
    }

    /**
     * Calc min & max data values for x and y.
     */
    void getDataBounds (MinMax xb, MinMax yb) {
        boolean polar_chart = chartType == 2;
        boolean radar_chart = chartType == 3 ||
             chartType == 4;
        boolean use_axis_limits = polar_chart || radar_chart;

        boolean gutter_chart = chartType == 6 ||
                               chartType == 7;

        // A MinMax holding min=MAX_VALUE and max=-MAX_VALUE is the empty marker. Only empty bounds
        // are filled from the data, and bounds that stay empty after that widen to the full double
        // range.
        if (xb.min == Double.MAX_VALUE  &&  xb.max == -Double.MAX_VALUE) {
            calcXMinMax (xb);
        }
        if (yb.min == Double.MAX_VALUE  &&  yb.max == -Double.MAX_VALUE) {
            calcYMinMax (yb);
        }
        if (xb.min == Double.MAX_VALUE  &&  xb.max == -Double.MAX_VALUE) {
            xb.min = -Double.MAX_VALUE;
            xb.max = Double.MAX_VALUE;
        }
        if (yb.min == Double.MAX_VALUE  &&  yb.max == -Double.MAX_VALUE) {
            yb.min = -Double.MAX_VALUE;
            yb.max = Double.MAX_VALUE;
        }

        // Types 6 and 7 widen x by one tick spacing on each side.
        if (gutter_chart) {
            double gutters = JCChartUtil.abs (xaxis.getTickSpacing());
            xb.min -= gutters;
            xb.max += gutters;
        }

        // An explicit axis limit, or one from an axis formula with an originator, only narrows the
        // data bounds and never widens them. Types 2, 3 and 4 always take the axis limits.
        if (!xaxis.min.isDefault && xaxis.min.value > xb.min ||
            (xaxis.formula != null && xaxis.formula.getOriginator() != null &&
             xaxis.min.value > xb.min) || use_axis_limits) {
            xb.min = xaxis.min.value;
        }

        if (!xaxis.max.isDefault && xaxis.max.value < xb.max ||
            (xaxis.formula != null && xaxis.formula.getOriginator() != null &&
             xaxis.max.value < xb.max) || use_axis_limits) {
            xb.max = xaxis.max.value;
        }

        if (!yaxis.min.isDefault && yaxis.min.value > yb.min ||
                       (yaxis.formula != null && yaxis.formula.getOriginator() != null &&
                        yaxis.min.value > yb.min) || use_axis_limits) {
            yb.min = yaxis.min.value;
        }

        // For type 2 a negative minimum is folded onto the positive side and min becomes 0. For
        // example, -8 to 5 becomes 0 to 8.
        if (polar_chart) {
            if (yb.min < 0) {
                if (JCChartUtil.abs (yb.min) > yb.max) {
                    yb.max = JCChartUtil.abs (yb.min);
                }
                yb.min = 0;
            }
        }

        if (!yaxis.max.isDefault && yaxis.max.value < yb.max ||
                      (yaxis.formula != null && yaxis.formula.getOriginator() != null &&
                      yaxis.max.value < yb.max) || use_axis_limits) {
            yb.max = yaxis.max.value;
        }
    }

    /**
     * Calculates the origin for the given limits.
     */
    DoubleCoord getOrigin(com.klg.jclass.chart.MinMax xLimits, com.klg.jclass.chart.MinMax yLimits,
        boolean ifAxisUsesLocalOrigin) {
        com.klg.jclass.chart.DoubleCoord newValue = new
            com.klg.jclass.chart.DoubleCoord(xLimits.min, yLimits.min);

            // Set default origin corresponding to bottom left corner

        if(!ifAxisUsesLocalOrigin) {
            return newValue;
        }

        // Determine angle unit
        int angleUnit = chart.getChartArea().getAngleUnit();
        boolean polar_type = chartType == 2 ||
            chartType == 3 ||
            chartType == 4;

        // For types 2, 3 and 4 a default x origin depends on the angle unit. An angle unit other
        // than 1, 2 or 3 leaves xLimits.min.
        if (xaxis.origin.isDefault) {
            if(polar_type){
                switch(angleUnit){
                case 1:
                    newValue.x = 90.0;
                    break;
                case 2:
                    newValue.x = Math.PI/2.0;
                    break;
                case 3:
                    newValue.x = 100.0;
                    break;

                }
            }else {
                switch (xaxis.originPlacement.value) {
                    case 0:  // Origin at zero
                        // Zero is used only when it lies inside the limits; otherwise the minimum
                        // is used. For example, limits 5 to 20 give an origin of 5.
                        if (xLimits.min <= 0 && xLimits.max >= 0) {
                            newValue.x = 0;
                        } else {
                                newValue.x = xLimits.min;
                        }
                        break;

                    case 1:
                        newValue.x = xLimits.min;    // Origin at axis minimum
                        break;

                    case 2:
                        newValue.x = xLimits.max;    // Origin at axis maximum
                        break;

                    case 3:
                        newValue.x = 0;    //  Origin at zero
                        break;
                }
            }
        } else {
            newValue.x = JCChartUtil.boundAngle(angleUnit, xaxis.origin.value);
        }

        // For types 10 and 12 the y origin is 0. On a logarithmic y axis it is max(yLimits.min, 0)
        // instead.
        if(chartType == 10 || chartType == 12){
            if(yaxis.logarithmic){
                    newValue.y = JCChartUtil.max(yLimits.min, 0);
            }else {
                newValue.y = 0;
            }
        }else if (polar_type) {
            if (yaxis.reversed) {
                newValue.y = yLimits.min;
            } else {
                newValue.y = yLimits.max;
            }
        }else {
            if (yaxis.origin.isDefault) {
                switch (yaxis.originPlacement.value) {
                    case 0:  // Origin at zero
                        // Types 8 and 9 use 0 on a linear y axis even when 0 lies outside the
                        // limits.
                        if ((chartType == 9 ||
                             chartType == 8) &&
                            !yaxis.logarithmic) {
                            newValue.y = 0;
                        } else if (yLimits.min <= 0 && yLimits.max >= 0){
                            newValue.y = 0;
                        }else
                            newValue.y = yLimits.min;
                        break;

                    case 1:
                        newValue.y = yLimits.min;    // Origin at axis minimum
                        break;

                    case 2:
                        newValue.y = yLimits.max;    // Origin at axis maximum
                        break;

                    case 3:
                        newValue.y = 0;    //  Origin at zero
                        break;
                }
            }else {
                newValue.y = yaxis.origin.value;
            }
        }
        return newValue;
    }

    /**
     * Sets the xLimits and yLimits of the MinMax objects
     * to null. This object should not be used again.  Next
     * time autoscaling is required, the coordinates are
     * automatically recalculated.
     */
    void clearLimits() {
        if (xaxis != null) {
            xaxis.clearLimits();
            // Resetting the step to the marker lets the next calcXMinMax find the smallest step
            // again.
            xaxis.step = Double.MAX_VALUE;    //Reinitialize step to recalc at draw
        }
        if (yaxis != null) {
            yaxis.clearLimits();
            yaxis.step = Double.MAX_VALUE;    //Reinitialize step to recalc at draw
        }
        xLimits = null;
        yLimits = null;
    }

    /**
     * Calculate the minimum and maximum values for the XY coordinates.
     * Sets the xLimits and yLimits of the MinMax objects.
     * ChartDataView.calcLimits()
     */
    void calcLimits() {
        boolean is_100_percent = false;

        if (xaxis != null) {
            xLimits = new MinMax();
            calcXMinMax(xLimits);
            xaxis.setLimits(xLimits);
        }

        if (yaxis != null) {
            yLimits = new MinMax();
            switch(chartType) {
                case 12:
                    is_100_percent = ((JCAreaChartFormat)getChartFormat()).is100Percent();
                    break;
                case 10:
                    is_100_percent = ((JCBarChartFormat)getChartFormat()).is100Percent();
                    break;
            }
            // Stacked totals are used only for types 10 and 12. Every other type uses the plain
            // per-series y range.
            if ((chartType == 10 ||
                chartType == 12)) {
                calcYMinMaxOfTotals(yLimits);
                /*
                If we are only displaying cluster or stacked 100%  then the limits can be
                normalized to 100%.
                */
                if (is_100_percent) {
                    // For 100% always make the bars stick out of the axis by 100% on
                    // the top or bottom depending on whether they are above or below zero
                    if (yLimits.min < 0) {
                        yLimits.min = -100;
                    } else {
                        yLimits.min = 0;
                    }
                    if (yLimits.max > 0) {
                        yLimits.max = 100;
                    } else {
                        yLimits.max = 0;
                    }
                }
            } else {
                calcYMinMax(yLimits);
            }
            yaxis.setLimits(yLimits);
        }
    }


    /**
     * Gets the xLimits value
     * @return the MinMax object for the x values
     */
    public com.klg.jclass.chart.MinMax getXLimits() {
        return xLimits;
    }

    /**
     * Gets the yLimits value
     * @return the MinMax object for the y values
     */
    public com.klg.jclass.chart.MinMax getYLimits() {
        return yLimits;
    }

    /**
     * Copies the stored limits into the given MinMax objects.
     */
    void getDataBoundValues(com.klg.jclass.chart.MinMax xb, com.klg.jclass.chart.MinMax yb) {
        if (xLimits != null) {
            xb.reset(xLimits);
        }
        if (yLimits != null) {
            yb.reset(yLimits);
        }
    }

    /**
     * ChartDataView.isChanged()
     * @return the changed boolean.
     */
    public boolean isChanged() {
        return getChanged();
    }
    /**
     * Same as getChanged(type).
     */
    public boolean isChanged(int type) {
        return getChanged(type);
    }
    /**
     * ChartDataView.getChanged()
     * @return the changed boolean.
     */
    public boolean getChanged() {
        return changed;
    }
    /**
     * ChartDataView.getChanged(idx)
     */
    public boolean getChanged(int type) {
        // True only when all bits of type are set. For example, flags 34 (0x20|2) with type 2
        // gives true, while type 130 (0x80|2) gives false because 0x80 is missing.
        return (changedFlag & type) == type;
    }

    /*
    *  Sets the changed flag only, without marking or propagating the change.
    */
    protected void setChanged(boolean value) {
        changed = value;
    }
    /**
     * ChartDataView.setChanged(true, type)
     * @param value to indicate the state changed (true).
     * @param type The changed type
     */
    public void setChanged(boolean value, int type) {
        // A false value replaces the whole flag set with type, so setChanged(false, 0) clears
        // every bit. A true value only ORs bits in.
        changed = value;
        if (changed == false) {
            changedFlag = type;
        } else {
            changedFlag |= type;
            markAsChanged(type);
            propagateChange();
        }
    }

    /**
     * Updates the chart unless events are batched, then resets the changed state.
     */
    private void propagateChange() {
        // The checks run in order: nothing pending, view batched, no chart, chart batched. In each
        // of these cases the flags stay set, so a later propagate still finds the pending change.
        if (!changed) {    // No changes to propagate yet
            return;
        }
        if (isBatched()) {    // Event are being queued
            return;
        }
        if (chart == null) {    // If event source is unknown, silently return
            return;
        }
        if (chart.isBatched()) {    // Chart is in batch mode, wait until complete
            return;
        }

        // The flags are cleared only after a real chart update. Clearing them first would lose the
        // change whenever the update path reads them.
        chart.update();

        // Reset changed after the update.
        setChanged(false, 0);
    }

    // Passes the change on to the axes, the chart area and the legend
    private void markAsChanged(int type) {
        // Bits 0x80/0x40 go to the axes and bits 0x20/0x10 go to the legend. In each pair the
        // higher bit wins and is sent as 2, the lower is sent as 1. For example, 162 (0x80|0x20|2)
        // sends 2 to both axes, 2 to the area and 2 to the legend. 130 sends nothing to the
        // legend. 34 sends nothing to the axes.
        int sendax = 0;
        if ((type & 0x80) > 0) {
            sendax |= 2;
        } else if ((type & 0x40) > 0) {
            sendax |= 1;
        }
        if (sendax != 0 && xaxis != null) {
            xaxis.setChanged(true, sendax, false);
        }
        if (sendax != 0 && yaxis != null) {
            yaxis.setChanged(true, sendax, false);
        }

        if (chart != null && chart.getChartArea() != null) {
            // The chart area receives only the low two bits. For example, 33 (0x20|1) reaches it
            // as 1 and 162 reaches it as 2.
            chart.getChartArea().setChanged(true, type & 3, false);
        }

        int sendlg = 0;
        if ((type & 0x20) > 0) {
            sendlg |= 2;
        } else if ((type & 0x10) > 0) {
            sendlg |= 1;
        }
        if (sendlg !=0 && chart != null && chart.getLegend() != null) {
            chart.getLegend().setChanged(true, sendlg, false);
        }
    }
    /**
     * Sets the changed state; the change is only propagated if inherit is true.
     */
    public void setChanged(boolean value, int type, boolean inherit) {
        // Returns early only when the state already matches and every bit of type is already set.
        // For example, with flags 0x22 a call with type 2 does nothing, but a call with type 0x80
        // still runs.
        if (changed == value && (changedFlag & type) == type) {
            return;
        }
        // With inherit the call goes through the two-argument form, which also updates the chart.
        // Without it the flags are marked on the axes, area and legend but never pushed to the
        // chart; a later setChanged or setBatched(false) is expected to do that.
        if (inherit) {
            setChanged(value, type);
        } else {
            changed = value;
            if (changed == false) {
                changedFlag = type;
            } else {
                changedFlag |= type;
                markAsChanged(type);
            // Do not propagate change, someone will do it later
            }
        }
    }

    /**
     * ChartDataView.getFirstLast()
     * @return point where x = number of first point, y = last point,
     * null if not initialized
     */
    public Point getFirstLast() {
        // Combines the visible series into the range they all cover: the highest first point, and
        // the lowest of the last points and the maxIndex values. For example, A (first 2, last 50,
        // maxIndex 40) and B (first 5, last 30, maxIndex 60) give (5, 30). Returns null when no
        // series is visible or the range is empty.
        if (series == null) { // Return if no series
            return null;
        }
        int first_point  = -1;
        int last_point   = Integer.MAX_VALUE;
        int max_index    = Integer.MAX_VALUE;

        for (int i=0; i< series.size(); i++) {
            ChartDataViewSeries d_set = (ChartDataViewSeries)series.get(i);
            if (d_set.isVisible()) {
                // Find maximum starting point (point with highest number)
                if (first_point < d_set.getFirstPoint()) {
                    first_point = d_set.getFirstPoint();
                }
                // Find minimum ending point
                if (last_point > d_set.getLastPoint()) {
                    last_point = d_set.getLastPoint();
                }
                int local_max_index = d_set.maxIndex();
                if (max_index > local_max_index) {
                    max_index = local_max_index;
                }
            }
        }
        if (max_index == Integer.MAX_VALUE) {
            return null;
        }
        if (first_point > max_index) {
            return null;
        }
        if (last_point > max_index) { // always use data point if we have it

            last_point = max_index;
        }
        if (first_point > last_point) {
            return null;
        }
        return new Point (first_point, last_point);
    }

    public int getVisibleDataSeries() {
        int count = 0;
        for (int i = 0; i < series.size(); i++) {
            ChartDataViewSeries seriesData = (ChartDataViewSeries) series.get(i);
            if (seriesData.isVisible()) count++;
        }
        return count;
    }

    /**
     * Only type 11 computes transient data, and only once a drawable exists.
     */
    public void calcTransientData() {
        boolean isPie = getChartType() == 11;
        if (isPie) {
            ChartDraw draw = chart.getChartArea().getDrawable(this);
            if (draw != null) {
                draw.calcTransientData();
            }
        }
    }


    /**
     * Sets the value of inverted.
     * @param inv A value of true flips the X-Y axes
     */
    public void setInverted(boolean inv) {
        if (inverted == inv) {
            return;
        }
        inverted = inv;
        if (xaxis != null) {
            xaxis.vertical = inverted;
            xaxis.i_vertical = inverted;
        }
        if (yaxis != null) {
            yaxis.vertical = !inverted;
            yaxis.i_vertical = !inverted;
        }
        int changeType = 130;
        // For types 5, 6 and 7, bit 0x20 is added so the legend is updated as well.
        if (chartType == 5 || chartType == 6 || chartType == 7) {
            changeType = changeType | 0x20;
        }
        setChanged(true, changeType);
    }

    /**
     * Gets the value of inverted.
     * @return is inverted.
     */
    public boolean isInverted() {
        return inverted;
    }


    /**
     * Set focus type for this data view
     * @param f Value of focus
     */
    public void setPickFocus(int f) {
        pickFocus = f;
    }

    /**
     * Gets the value of the pick focus
     * @return the focus value.
     */
    public int getPickFocus() {
        return pickFocus;
    }

    /**
     * Gets the value of visibleInLegend.
     * @return visibleInLegend.
     */
    public boolean isVisibleInLegend() {
        return visibleInLegend;
    }

    /**
     * Sets the value of visibleInLegend.
     * @param value Value to assign to visibleInLegend.
     */
    public void setVisibleInLegend(boolean value) {
        if (value == visibleInLegend) {
            return;
        }
        visibleInLegend = value;
        visibleInLegendChanged = true;
        setChanged(true, 34);
    }
    public boolean hasVisibleInLegendChanged() {
        return visibleInLegendChanged;
    }
    public void setVisibleInLegendChanged(boolean b) {
        visibleInLegendChanged = b;
    }

    /**
     * Gets the value of autoLabel.
     * @return value for autoLabel.
     */
    public boolean getAutoLabel() {
        return autoLabel;
    }

    /**
     * Sets the value of autoLabel.
     * If set to true, labels are generated automatically by the
     * chart's label manager; otherwise they are removed.
     * @param value Value to assign to autoLabel.
     */
    public void setAutoLabel(boolean value) {
        if (autoLabel == value) {
            return;
        }
        autoLabel = value;
        if (chart != null) {
            if (autoLabel) {
                chart.getChartLabelManager().generateAutoLabels(this);
            } else {
                chart.getChartLabelManager().removeAutoLabels(this);
            }
        }
        setChanged(true, 2);
    }
    /**
     * Returns the outline color.
     * @see JCLineStyle
     */
    public Color getOutlineColor() {
        if (outlineStyle == null) {
            if (chart != null &&
                chart.getChartArea() != null) {
                return chart.getChartArea().getForeground();
            }
            return null;
        }
        return outlineStyle.getColor();
    }
    /**
     * Sets the outline color.
     * @see JCLineStyle
     */
    public void setOutlineColor(Color newColor) {
        if (outlineStyle == null) {
            outlineStyle = new JCLineStyle(1, newColor, 1);
        } else {
            // Colors are compared by reference, so an equal but distinct Color still marks a
            // change.
            if (outlineStyle.getColor() == newColor) {
                return;
            }
            outlineStyle.setColor(newColor);
        }
        setChanged(true, 34);
    }
    /**
     * Returns the outline width.
     * @see JCLineStyle
     */
    public int getOutlineWidth() {
        if (outlineStyle != null) {
            return outlineStyle.getWidth();
        }
        return 1;
    }
    /**
     * Sets the line width to use when drawing a chart's outline.
     * @see JCLineStyle
     */
    public void setOutlineWidth(int newSize) {
        if (outlineStyle == null) {
            Color fc = Color.black;
            if (chart != null &&
                chart.getChartArea() != null) {
                fc = chart.getChartArea().getForeground();
            }
            outlineStyle = new JCLineStyle(newSize, fc, 1);
        } else {
            if (outlineStyle.getWidth() == newSize) {
                return;
            }
            outlineStyle.setWidth(newSize);
        }
        setChanged(true, 34);
    }
    /**
     * Returns the outline pattern.
     * @see JCLineStyle
     */
   public int getOutlinePattern() {
        if (outlineStyle != null) {
            return outlineStyle.getPattern();
        }
        return 1;
    }
    /**
     * Sets the line style to use when drawing a chart's outline.
     * @see JCLineStyle
     */
    public void setOutlinePattern(int newPat) {
        if (outlineStyle == null) {
            Color fc = Color.black;
            if (chart != null &&
                chart.getChartArea() != null) {
                fc = chart.getChartArea().getForeground();
            }
            outlineStyle = new JCLineStyle(1, fc, newPat);
        } else {
            if (outlineStyle.getPattern() == newPat) {
                return;
            }
            outlineStyle.setPattern(newPat);
        }
        setChanged(true, 34);
    }

    /**
     * Returns the outline join.
     * @see JCLineStyle
     */
    public int getOutlineJoin() {
        if (outlineStyle != null) {
            return outlineStyle.getJoin();
        }
        return 0;
    }
    /**
     * Sets the line join to use when drawing a chart's outline.
     * @see JCLineStyle
     */
    public void setOutlineJoin(int newJoin) {
        if (outlineStyle == null) {
            Color fc = Color.black;
            if (chart != null &&
                chart.getChartArea() != null) {
                fc = chart.getChartArea().getForeground();
            }
            outlineStyle = new JCLineStyle(1, fc, 1,
                0, newJoin);
        } else {
            if (outlineStyle.getJoin() == newJoin) {
                return;
            }
            outlineStyle.setJoin(newJoin);
        }
        setChanged(true, 34);
    }

    /**
     * Returns the outline cap.
     * @see JCLineStyle
     */
    public int getOutlineCap() {
        if (outlineStyle != null) {
            return outlineStyle.getCap();
        }
        // Use default cap
        return 0;
    }
    /**
     * Sets the line cap to use when drawing a chart's outline.
     * @see JCLineStyle
     */
    public void setOutlineCap(int newCap) {
        if (outlineStyle == null) {
            Color fc = Color.black;
            if (chart != null &&
                chart.getChartArea() != null) {
                fc = chart.getChartArea().getForeground();
            }
            outlineStyle = new JCLineStyle(1, fc, 1,
                newCap, 0);
        } else {
            if (outlineStyle.getCap() == newCap) {
                return;
            }
            outlineStyle.setCap(newCap);
        }
        setChanged(true, 34);
    }

    /**
     * Returns the line style to use when drawing a chart's outline.
     * @return The JCLineStyle holding the attributes to use when drawing the outline.
     * @see JCLineStyle
     */
    public JCLineStyle getOutlineStyle() {
        // The style is created lazily with the area's foreground color, or black when there is no
        // area, so it is never null after this call.
        if (outlineStyle == null) {
            Color fc = Color.black;
            if (chart != null &&
                chart.getChartArea() != null) {
                fc = chart.getChartArea().getForeground();
            }
            outlineStyle = new JCLineStyle(1, fc, 1);
        }
        return outlineStyle;
    }

    /**
     * Sets the line style to use when drawing a chart's outline.
     * @param newLS A JCLineStyle object which holds the line attributes.
     */
    public void setOutlineStyle(JCLineStyle newLS) {
        outlineStyle = newLS;
        setChanged(true, 34);
    }

    /**
     * ChartDataView.setChartStyle(index, newChartStyle)
     * @param index the point index of the style.
     * @param newCS the ChartStyle object.
     */
    public void setChartStyle (int index, JCChartStyle newCS) {
        // An index equal to the current size appends; anything beyond that throws.
        if (index < 0  ||  index > styles.size()){
            throw new IllegalArgumentException ("Invalid ChartStyle index in ChartDataView.");
        }
        newCS.addParent(this);
        if(index < styles.size()) {
            styles.set(index, newCS);
        } else {
            styles.add(index, newCS);
        }
        setChanged(true, 33);
    }

    /**
     * Get a ChartStyle for the ChartDataView. If that
     * ChartStyle does not exist, create it.
     */
    public JCChartStyle getChartStyle(int index) {
        if (index < 0) {
            throw new IllegalArgumentException("ChartStyle index must be positive");
        }

        // Pads the list with nulls up to index. A missing style is then created lazily and stored,
        // so later calls return the same object.
        if (index >= styles.size()) {
            while (index >= styles.size()) {
                styles.add(null);
            }
        }

        JCChartStyle[] cs = new JCChartStyle[1];
        cs[0] = (JCChartStyle) styles.get(index);
        if (cs[0] == null) {
            cs[0] = new JCChartStyle();
            cs[0] = JCChartStyle.makeDefault(chart, this);
            styles.set(index, cs[0]);
        }
        return cs[0];
    }

    /**
     * ChartDataView.getChartStyle()
     * @return a copy of the styles, or null if there are none.
     */
    public List getChartStyle() {
        if(styles == null || styles.size() == 0)
            return null;
        return new Vector (styles);
    }

    /**
     * ChartDataView.setChartStyle(theNewList);
     * @param s
     */
    public void setChartStyle(List s) {
        styles = new Vector();
        // A null list empties the styles without marking a change.
        if (s == null)
            return;
        for (Iterator it = s.iterator(); it.hasNext(); ) {
            JCChartStyle style = (JCChartStyle) it.next();
            style.addParent(this);
            styles.add(style);
        }
        setChanged(true, 33);
    }

    /**
    * Set standard color handler
    * ChartDataView.setColorHandler(colorHandler)
    * @param colorHandler the new colorHandler object
    */
    public void setColorHandler(JCDrawableColorHandler colorHandler) {
        if (this.colorHandler == colorHandler) {
            return;
        }
        this.colorHandler = colorHandler;
        setChanged(true, 33);
    }
    /**
    * Get current color handler
    * ChartDataView.getColorHandler()
    * @return the data view's color handler object.
    */
    public JCDrawableColorHandler getColorHandler() {
        return colorHandler;
    }
    /**
     * setOutputDataProperties
     * ChartDataView.setOutputDataProperties(props)
     */
    public void setOutputDataProperties (OutputDataProperties newProps) {
        outputDataProperties = newProps;
    }
    /**
     * getOutputDataProperties
     * ChartDataView.getOutputDataProperties()
     */
    public OutputDataProperties getOutputDataProperties() {
        return outputDataProperties;
    }

    /**
     * Retrieve a copy of the array of X coordinates stored for this dataview.
     * ChartDataView.getXArrayCopy()
     * @return null if no X values defined.
     */
    public double[] getXArrayCopy() {
        if (xvalues == null) {
            return null;
        }
        double[] values = new double[xvalues.length];
        System.arraycopy(xvalues, 0, values, 0, xvalues.length);
        return values;
    }

    /**
     * Returns the X coordinates stored in an array for this dataview.
     * Generally, the copy should be made first before
     * making any changes to it.
     * ChartDataView.getX()
     * @return an array of x values.
     */
    double[] getX() {
        return xvalues;
    }
    /**
     * Set an array of X values
     * ChartDataView.setX(val)
     */
    void setX(double[] val) {
        xvalues = val;
    }
    /**
     * Indicates if an array of X values has been set
     */
    public boolean isArrayData() {
        return xvalues != null;
    }

    private void readObject(ObjectInputStream in) {
        try {
            // Listener registrations are not serialized with the source, so the listener is added
            // back here. The transient data handler is recreated lazily by getDataHandler.
            in.defaultReadObject();
            if (dataSource != null) {
            if (dataSource instanceof ChartDataManageable) {
                // Add back listeners
                ((ChartDataManageable) dataSource).getChartDataManager().
                    addChartDataListener(this);
                }
            }
      } catch (Exception e) {
            e.printStackTrace(System.out);
      }
    }
    /**
     * Returns the transient data
     * If data is not available, then return null.
     */
    Object getTransientData() {
        return transientData;
    }

    /**
     * Sets the transient data
     * @param obj Object representing the transient data
     */
    void setTransientData(Object obj) {
        transientData = obj;
        
        // Fire events for legend.
        if (chart != null &&
            chart.getLegend() != null) {
            chart.getLegend().setChanged(true, 2, false);
        }
    }

    /**
     * Returns the number of calculated data series needed to render a particular chart type.
     */
    public int getNumSeriesPerData() {
        // Types 6 and 7 need 4 calculated series, type 5 needs 2, and every other type needs 1.
        int    numSeries = 1;
        switch (chartType) {
            case 7:
                numSeries = 4;
             break;
           case 6:
                numSeries = 4;
             break;
            case 5:
                numSeries = 2;
                break;
            default:
                break;
        }
        return numSeries;
    }

    /**
     * Set visible flag on this dataview
     * If not visible then it is not drawn.
     * The visible in legend flag is set
     * to the same value as visible
     * unless visibleInLegendChanged has
     * been set to true.
     */
    public void setVisible(boolean newValue) {
        if (visible == newValue) {
            return;
        }
        // Set the visibility
        visible = newValue;
        int sendtype = 2;
        // The legend follows visibility until setVisibleInLegend has been called; after that the
        // two flags are independent.
        if (!visibleInLegendChanged) {
            visibleInLegend = newValue;
            sendtype |= 0x20;
        }
        setChanged(true,sendtype);
    }

    /**
     * Get visible flag of this dataview if not visible then it is not drawn
     */
    public boolean isVisible() {
        return visible;
    }


    /**
     * Output the data for this dataview to an outputstream
     */
    public void outputData(OutputStream out) {
        String tmp = ChartDataSourceUtil.buildDataSourceString (getDataSource());
        if(tmp != null) {
            try {
                DataOutputStream dataout = new DataOutputStream(out);
                dataout.writeBytes(tmp);
                dataout.flush();
            } catch (IOException exc) {
                exc.printStackTrace();
            }
        }
    }

    /**
    * ChartDataView.writeObject(s)
    * @param s the ObjectStream to write.
    */
    private void writeObject(ObjectOutputStream s)
        throws IOException {
        // The stream records the view as changed with flag 2, so a deserialized copy redraws. The
        // live flags are restored afterwards.
        boolean c = changed;
        changed = true;
        int cf = changedFlag;
        changedFlag = 2;
        s.defaultWriteObject();
        changed = c;
        changedFlag = cf;
    }

    /**
     * Returns this data view's handler for certain "modifying"
     * events on the data, nl. For example, reloading the data
     * points (e.g. new point, altered point, etc.), adding a
     * series, removing a series, etc. Methods of this object are
     * called by the normal chart data event callback.
     */
    protected DataHandler getDataHandler() {
        if(dataHandler == null) {
            dataHandler = new DataHandler(this);
        }
        return dataHandler;
    }

    /**
     * Returns the first and last points over the visible series,
     * or null if there is no data view or series list.
     */
    protected static int[] getFirstLastPoints(ChartDataView dataView) {
        if(dataView == null) {
            return null;
        }
        List series = null;
        series = dataView.getSeries();
        if(series == null) {
            return null;
        }
        ChartDataViewSeries seriesData = null;
        // With no visible series the result is {Integer.MIN_VALUE, Integer.MAX_VALUE}, not null.
        int first = Integer.MIN_VALUE;
        int last = Integer.MAX_VALUE;
        for (int i=0; i< series.size(); i++) {
            seriesData = (ChartDataViewSeries)series.get(i);
            if(seriesData != null &&
               seriesData.isVisible()) {
                int series_first = seriesData.getFirstPoint();
                if (series_first > first) {    // Set it to the highest start point
                    first = series_first;
                }
                int series_last = seriesData.getLastPoint();
                if (series_last < last) {    // Set it to the lowest end point
                    last = series_last;
                }
            }
        }
        int rval[] = new int[2];
        rval[0] = first;
        rval[1] = last;
        return rval;
    }
    /**
     * returns whether or not we are in double pixel mode
     * ChartDataView.isUsingDoublePixels()
     * @return boolean indicating whether or not double pixel mode
     * has been set.
     */
    public boolean isUsingDoublePixels() {
        if (chart != null &&
            (chartType == 0 ||
             chartType == 1)) {
            return chart.isUsingDoublePixels();
        }
        return false;
    }


}
