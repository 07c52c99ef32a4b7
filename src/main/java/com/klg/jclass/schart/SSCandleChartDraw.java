/*
 * Builds image-map rectangles for candle charts. Series are taken in groups of four per candle
 * set: the first supplies the x value, and each of the four supplies a y value. For each point,
 * one rectangle covers the clipped high-low line and body, and its JCDataIndex is stored in the
 * optional map. Only map type 0 produces output. Any exception during the walk makes
 * getBoundingShapeList print the trace and return null instead of a partial list.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.FastCandleChartDraw;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCDataIndex;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SSCandleChartDraw extends FastCandleChartDraw implements DrawableBounding, Serializable
{

  public void initializeBoundingCalcs() {
  }


    public List getBoundingShapeList( ImageMapRules imr, Map map)
    {

        Object	sh;
        JCDataIndex	ind;

        if( seriesList == null ) return null;
  		if( imr == null )	return null;

					int mapType = imr.getMapType();

  		sh = null;

  		ChartDataViewSeries series = imr.getSeries();

          int pt = imr.getPoint();
          int body_w = 0;
  		Vector list = new Vector();
  		Point orig = chartArea.getLocation();
  		Rectangle rect = chartArea.getDrawingArea();

        boolean x_log = xaxis.isLogarithmic();
    	boolean y_log = yaxis.isLogarithmic();
    	double dmaxx = xlim.max;
    	double dminx = xlim.min;
    	double dmaxy = ylim.max;
	    double dminy = ylim.min;

        JCChartStyle candle_style;

			  // Integer division drops any trailing series that do not form a full group of four;
			  // for example, 10 series give 2 groups.
			  int complex_count = seriesList.size() / 4;

        try {
      		for(int c=0; c<complex_count; c++) {
        		int pt_start = Integer.MAX_VALUE;
        		int pt_end = Integer.MAX_VALUE;

        		boolean is_vis = true;
        		boolean has_data = true;
        		// A group is skipped whole if any of its four series is hidden or has no data; the
        		// usable point range runs from the smallest first point to the smallest last point
        		// of the four.
        		for(int s=4*c; s < 4*(c+1); s++) {
        			ChartDataViewSeries series2 = (ChartDataViewSeries)seriesList.get(s);
        			if(!series2.isVisible())
        			{
        				is_vis = false;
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

        		if( !is_vis || !has_data )	continue;

        		int rr, fr;
        		rr=fr=0;
        		// Rising and falling candles may have different symbol sizes; without complex
        		// styling the hi-lo style size serves both, and a missing style leaves the width
        		// at 0.
        		if( isComplex) {
        			candle_style = cf.getRisingCandleStyle(c);
        			if( candle_style != null )	rr = candle_style.getSymbolSize();

        			candle_style = cf.getFallingCandleStyle(c);
        			if( candle_style != null )	fr = candle_style.getSymbolSize();
        		} else {
        			candle_style = cf.getHiloStyle(c);
        			if( candle_style != null ) rr = fr = candle_style.getSymbolSize();
        		}

        		int p = pt_start;
        		int st = 4*c;
        		for( ; p <= pt_end; p++) {
	        		// mapType 0 is the only mode handled here
	        		if( mapType != 0 ||
	        		    (series != null && series != (ChartDataViewSeries)seriesList.get(st + 0)) ||
	        		    (pt >= 0 && pt != p) )
	        		    {
	   		     			continue;
   			     		}

        		  	// x[0] is the group's x value; x[1] and x[2] come from the first two series
        		  	// and bound the high-low line, while x[3] and x[4] come from the last two and
        		  	// bound the body.
        		  	double[] x = {
        		    	((ChartDataViewSeries)seriesList.get(st+0)).getX(p),
	        		    	((ChartDataViewSeries)seriesList.get(st+0)).getY(p),
   		     				((ChartDataViewSeries)seriesList.get(st+1)).getY(p),
   		     				((ChartDataViewSeries)seriesList.get(st+2)).getY(p),
   		     				((ChartDataViewSeries)seriesList.get(st+3)).getY(p)
   		     		};
	     		    	boolean draw_hilo = true;
 	             	boolean draw_body = true;

	   		     		// A hole, or a non-positive value on a log axis, removes only the part it
	   		     		// affects, so a candle with a missing body can still get a rectangle for
	   		     		// its line.
	   		     		if( x[4] == holeValue ||
	            	    		x[3] == holeValue ||
	            	    		x[0] == holeValue ||
	            	    		(x_log && x[0] <= 0) ||
	            	    		(y_log && (x[4] <= 0 || x[3] <= 0)) ) {
	            		  	draw_body = false;
                }
                // the body is as wide as the rising or falling candle symbol
                body_w = (x[3] < x[4]) ? rr : fr;
                if( x[0] == holeValue ||
                    x[1] == holeValue ||
                    x[2] == holeValue ||
                    (x_log && x[0] <= 0) ||
                    (y_log && (x[1] <= 0 || x[2] <= 0)) )	{
                    draw_hilo = false;
                }

                // Points outside the x limits yield no rectangle at all.
                if( x[0] > dmaxx || x[0] < dminx )	continue;

                // A part lying entirely above or below the y limits is dropped, while one that
                // straddles a limit is kept and clamped; for example, with limits 0..100 a line
                // from 90 to 120 becomes 90 to 100.
                if( draw_hilo &&
                    ( (x[1] > dmaxy && x[2] > dmaxy) ||
                      (x[1] < dminy && x[2] < dminy) ) )
                {
                    draw_hilo = false;
                }
                if( draw_body &&
                    ( (x[3] > dmaxy && x[4] > dmaxy) ||
                      (x[3] < dminy && x[4] < dminy) ) )
                {
                    draw_body = false;
                }

                if( draw_hilo ) {
                    x[1] = Math.max(dminy, Math.min(dmaxy, x[1]));
                    x[2] = Math.max(dminy, Math.min(dmaxy, x[2]));
                }
                if( draw_body ) {
                    x[3] = Math.max(dminy, Math.min(dmaxy, x[3]));
                    x[4] = Math.max(dminy, Math.min(dmaxy, x[4]));
                }

                // The extremes start at opposite sentinels; if neither part survives, mmin stays
                // at Double.MAX_VALUE and the point is skipped.
                double mmin = Double.MAX_VALUE;
                double mmax = -Double.MAX_VALUE;
                if( draw_hilo ) {
                    mmin = Math.min(x[2], Math.min(x[1], mmin));
                    mmax = Math.max(x[2], Math.max(x[1], mmax));
                }
                if( draw_body ) {
                    mmin = Math.min(x[4], Math.min(x[3], mmin));
                    mmax = Math.max(x[4], Math.max(x[3], mmax));
                }

                if( mmin == Math.abs(Double.MAX_VALUE) || mmax == Math.abs(Double.MAX_VALUE) ) {
                    continue;
                }

                // The y pixels for mmin and mmax may come back in either order depending on axis
                // direction, which is why the rectangle below uses min and abs.
                int cx = xaxis.toPixel(x[0], drawFront);
                int ty = yaxis.toPixel(mmin, drawFront);
                int by = yaxis.toPixel(mmax, drawFront);

                int pr = imr.getPlotRadius();

                // The index names the group's first series and its list position, so a hit
                // resolves to the whole candle set.
                ind = new JCDataIndex(dataObject, (ChartDataViewSeries)seriesList.get(st), st, p);

                Rectangle r;
                // Example: cx 100, body_w 8, pr 2, drawing-area x 10 and location x 0 give a left
                // edge of 104 and a width of 13, spanning 104 to 116 around 110; inverted charts
                // swap the axes.
                if( !inverted ) {
                    r = new Rectangle(
                            cx - body_w/2 - pr + rect.x + orig.x,
                            Math.min(by, ty) - pr + rect.y + orig.y,
                            body_w + 2*pr + 1,
                            Math.abs(by - ty) + 2*pr );
                } else {
                    r = new Rectangle(
                            Math.min(by, ty) - pr + rect.x + orig.x,
                            cx - body_w/2 - pr + rect.y + orig.y,
                            Math.abs(by - ty) + 2*pr,
                            body_w + 2*pr + 1 );
                }

                // Rectangle compares by value, so two points with identical rectangles keep one
                // map entry while the list holds both.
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
