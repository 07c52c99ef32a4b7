/*
 * Builds image-map rectangles for high-low charts whose series come in pairs: the first series
 * gives a point's x and one y value, and the second gives the other x and y. Each point with
 * usable, in-range data gets a thin rectangle from one clamped y to the other, padded by the plot
 * radius. Its JCDataIndex goes into the optional map. Only map type 0 produces output, and an
 * exception inside the walk returns null.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.FastHiloChartDraw;
import com.klg.jclass.chart.JCDataIndex;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SSHiloChartDraw extends FastHiloChartDraw implements DrawableBounding, Serializable
{

  public void initializeBoundingCalcs() {
  }


  // for bounding calcs
    public List getBoundingShapeList( ImageMapRules imr, Map map)
    {
    	JCDataIndex	ind;
    	Object	sh;

        if( imr == null )	return null;

	sh = null;
	int mapType = imr.getMapType();

	ChartDataViewSeries series = imr.getSeries();

      	int pt = imr.getPoint();
	Vector list = new Vector();

        double hole = dataObject.getHoleValue();

        boolean x_log = xaxis.isLogarithmic();
        boolean y_log = yaxis.isLogarithmic();

	Point orig = chartArea.getLocation();
	Rectangle rect = chartArea.getDrawingArea();

    // Pairs are formed by integer division, so an odd trailing series is ignored.
    int complex_count = seriesList.size() / 2;

    try {
	for(int c=0; c<complex_count; c++)
	{
        	boolean all_vis = true;
		boolean has_data = true;
		int pt_start = Integer.MAX_VALUE;
		int pt_end = Integer.MAX_VALUE;
		// A pair is skipped if either series is hidden or empty; otherwise its range runs from the
		// smaller first point to the smaller last point.
		for(int s=2*c; s < 2*(c+1); s++) {
			ChartDataViewSeries series2 = (ChartDataViewSeries)seriesList.get(s);
			if(!series2.isVisible())
			{
				all_vis = false;
				break;
			}
			if(series2.maxXIndex() == 0 || series2.maxYIndex() == 0)
			{
				has_data = false;
				break;
			}
			pt_start = Math.min(pt_start, series2.getFirstPoint() );
			pt_end = Math.min(pt_end, series2.getLastPoint() );
                }
                if( !all_vis || !has_data )	continue;

		for(int p=pt_start; p <= pt_end; p++) {

        	     // mapType 0 is the only mode handled here
        	     if( mapType != 0 ||
                   (series != null && series != (ChartDataViewSeries)seriesList.get(2*c + 0)) ||
                   (pt >= 0 && pt != p) )
                 {
                     continue;
                 }

            	 // x[3], the second series' x, is only tested for holes and log validity; the
            	 // rectangle is placed by x[0].
            	 double[] x = { ((ChartDataViewSeries)seriesList.get(2*c + 0)).getX(p),
                              ((ChartDataViewSeries)seriesList.get(2*c + 0)).getY(p),
                              ((ChartDataViewSeries)seriesList.get(2*c + 1)).getY(p),
                              ((ChartDataViewSeries)seriesList.get(2*c + 1)).getX(p)	};


            	 // All four values must be real data, and positive on log axes, before any
            	 // rectangle is made.
            	 if( x[0] != hole && x[1] != hole && x[2] != hole && x[3] != hole &&
                     ( !x_log || !(x[0] <= 0 || x[3] <= 0) ) && ( !y_log || !(x[1] <= 0 || x[2] <= 0) ) )
                 {
                     // A point is dropped if its x lies outside the limits or both y values lie
                     // past the same limit; otherwise each y is clamped, so limits 0..50 turn 40
                     // and 70 into 40 and 50.
                     if( !(x[0] > xlim.max || x[0] < xlim.min) &&
                         !(x[1] > ylim.max && x[2] > ylim.max) &&
                         !(x[1] < ylim.min && x[2] < ylim.min) ) {
                          double y1, y2;
                          y1 = Math.max(ylim.min, Math.min(ylim.max, x[1]));
                          y2 = Math.max(ylim.min, Math.min(ylim.max, x[2]));
                          int cx = xaxis.toPixel(x[0], drawFront);
                          int ty = yaxis.toPixel(y1, drawFront);
                          int by = yaxis.toPixel(y2, drawFront);
                          int pr = imr.getPlotRadius();

                          ind = new JCDataIndex(dataObject, (ChartDataViewSeries)seriesList.get(2*c + 0), 2*c+0, p);

                          Rectangle r;
                          // Width is 1 + 2*pr, so with pr 2 the box is 5 pixels centred on cx;
                          // inverted charts swap the axes.
                          if( !inverted ) {
                              r = new Rectangle(cx - pr + rect.x + orig.x,
                                                Math.min(by, ty) - pr + rect.y + orig.y,
                                                1 + 2*pr,
                                                Math.abs(by - ty) + 2*pr );
                          }
                          else
                          {
                              r = new Rectangle(Math.min(by, ty) - pr + rect.x + orig.x,
                                                cx - pr + rect.y + orig.y,
                                                Math.abs(by - ty) + 2*pr,
                                                1+ 2*pr );
                          }

            	              	// Rectangles compare by value, so coincident points share one map
            	              	// entry but each stays in the list.
            	              	if( map != null ) map.put(r, ind);
                             list.addElement(r);
            	          }
            	  }
		} // end for point
	}

        return list;
    } catch (Exception e) {
        e.printStackTrace(System.out);
        return null;
    }
    }
}
