/*
 * Builds image-map rectangles for high-low-open-close charts from series taken in groups of four.
 * Each point yields one rectangle spanning the visible parts of its line and its open and close
 * values, widened by the group's tick size. The optional map records each rectangle's JCDataIndex.
 * Only map type 0 produces output, and an exception during the walk prints its trace and returns
 * null.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.FastHLOCChartDraw;
import com.klg.jclass.chart.JCDataIndex;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SSHLOCChartDraw extends FastHLOCChartDraw implements DrawableBounding, Serializable
{

  public void initializeBoundingCalcs() {
  }

  public List getBoundingShapeList( ImageMapRules imr, Map map)
    {

    	JCDataIndex	ind;
    	Object	sh;

        if( seriesList == null ) return null;
	if( imr == null )	return null;

	sh = null;
	int mapType = imr.getMapType();

	ChartDataViewSeries series = imr.getSeries();

      	int pt = imr.getPoint();
	Vector list = new Vector();
	Point orig = chartArea.getLocation();
	Rectangle rect = chartArea.getDrawingArea();

    	double dmaxx = xlim.max;
    	double dminx = xlim.min;
    	double dmaxy = ylim.max;
	double dminy = ylim.min;

	boolean x_log = xaxis.isLogarithmic();
    	boolean y_log = yaxis.isLogarithmic();

        // Hole tests use the data object's hole value for every group.
        double hole = dataObject.getHoleValue();

    	int complex_count = seriesList.size() / 4;
	int cs, ce;
	cs = 0;
	ce = complex_count;

    try {
	for(int c=cs; c<ce; c++)
	{
	    int tms;

	    // The tick size sets how far the rectangle reaches on each side of the x pixel.
	    tms = hlocf.getTickSize(c);

		int pt_start = Integer.MAX_VALUE;
		int pt_end = Integer.MAX_VALUE;

		boolean all_vis = true;
		boolean has_data = true;
		// A group with a hidden or empty series is skipped; otherwise the range ends at the
		// smallest last point among the four.
		for(int s=4*c; s < 4*(c+1); s++) {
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

		if( !all_vis || !has_data )	{
			continue;
		}

		int st = 4*c;

		for( int p=pt_start; p <= pt_end; p++) {

	        // mapType 0 is the only mode handled here
	        if( mapType != 0 ||
	    	  	(series != null && series != (ChartDataViewSeries)seriesList.get(st + 0)) ||
		        (pt >= 0 && pt != p) )
	      	{
		    continue;
		}

    		double[] x = {
			((ChartDataViewSeries)seriesList.get(st + 0)).getX(p),
			((ChartDataViewSeries)seriesList.get(st + 0)).getY(p),
			((ChartDataViewSeries)seriesList.get(st + 1)).getY(p),
			((ChartDataViewSeries)seriesList.get(st + 2)).getY(p),
			((ChartDataViewSeries)seriesList.get(st + 3)).getY(p) };


            		boolean drawl = true;
	             	boolean drawo = true;
	             	boolean drawc = true;

	    // Line, open and close are judged separately, so a hole or a non-positive log value in one
	    // hides just that piece.
	    if( x[0] == hole ||
		    x[1] == hole ||
		    x[2] == hole ||
		    (x_log && x[0] <= 0) ||
		    (y_log && (x[1] <= 0 || x[2] <=0) ) )
            {
            		drawl = false;
	    }
	    if( x[0] == hole ||
	    	    x[3] == hole ||
	    	    (x_log && x[0] <= 0) ||
	    	    (y_log && x[3] <=0 ) )
	    {
            		drawo = false;
	    }
	    if( x[0] == hole ||
	    	    x[4] == hole ||
	    	    (x_log && x[0] <= 0) ||
	    	    (y_log && x[4] <=0 ) )
	    {
            		drawc = false;
	    }
	    if( x[0] > dmaxx || x[0] < dminx )	continue;
	    if( drawl &&
		    ( (x[1] > dmaxy && x[2] > dmaxy) ||
		      (x[1] < dminy && x[2] < dminy) ) )
	    {
		drawl = false;
	    }
	    // Open and close are single values, so an out-of-range one is dropped rather than clamped;
	    // with limits 0..100, an open of 105 is ignored while a line from 90 to 120 is clamped to
	    // 100.
	    if( drawo && (x[3] > dmaxy || x[3] < dminy) ) {
		drawo = false;
	    }
	    if( drawc && (x[4] > dmaxy || x[4] < dminy) ) {
		drawc = false;
	    }

			if( drawl )	{
	    	x[1] = Math.max(dminy, Math.min(dmaxy, x[1]));
    			x[2] = Math.max(dminy, Math.min(dmaxy, x[2]));
		}

	    // If mmin is left at Double.MAX_VALUE, no piece survived and the point is skipped.
	    double mmin = Double.MAX_VALUE;
	    double vmax = -Double.MAX_VALUE;

	    if( drawl ) {
		mmin = Math.min(x[2], Math.min(x[1], mmin));
		vmax = Math.max(x[2], Math.max(x[1], vmax));
	    }
	    if( drawo ) {
		mmin = Math.min(x[3], mmin);
		vmax = Math.max(x[3], vmax);
          }
	    if( drawc ) {
		mmin = Math.min(x[4], mmin);
		vmax = Math.max(x[4], vmax);
	    }

	    if( mmin == Math.abs(Double.MAX_VALUE) || vmax == Math.abs(Double.MAX_VALUE) ) {
		continue;
	    }

	    int cx = xaxis.toPixel(x[0], drawFront);
	    int ty = yaxis.toPixel(mmin, drawFront);
	    int by = yaxis.toPixel(vmax, drawFront);

	    int pr = imr.getPlotRadius();

	    ind = new JCDataIndex(dataObject, (ChartDataViewSeries)seriesList.get(st), st, p);

	  		Rectangle r = null;
				// Example: cx 50, tms 3 and pr 1 give a left edge of 46 before offsets and a width
				// of 9, so the box spans 46 to 54 around cx.
				if( !inverted ) {
		    	r = new Rectangle(
							cx - tms - pr + rect.x + orig.x,
							Math.min(by, ty) - pr + rect.y + orig.y,
							1 + 2*tms + 2*pr,
							Math.abs(by - ty) + 2*pr	);
				} else {
					r = new Rectangle(
							Math.min(by, ty) - pr + rect.x + orig.x,
							cx - pr - tms + rect.y + orig.y,
							Math.abs(by - ty) + 2*pr,
							1 + 2*tms + 2*pr );
				}

				// Equal rectangles collapse to one map entry because Rectangle compares by value;
				// the list keeps each one.
				if( map != null ) map.put(r, ind);
		    list.addElement(r);
	        } // end for point
	}
        return list;
    } catch (Exception e) {
        e.printStackTrace(System.out);
        return null;
    }
    }
}
