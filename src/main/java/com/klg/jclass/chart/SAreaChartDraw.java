/*
 * Draws a stacked area chart. recalc fills per-series stacked values, running sums and totals
 * through ChartDrawUtil for the shared first-to-last point range before calling the area-chart
 * recalc, and getYVals hands those stacked values back by point number. Editing records the axis
 * orientation, and endEdit turns a drag on the stacked outline into a pixel position for the
 * series' own value. defineAreaShapes splits each area polygon into one picking shape per point.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

// used by stacking Area chart to draw the data points
public class SAreaChartDraw extends AreaChartDraw
{
	/**
	 * Sums and totals are indexed from the first point; ywork holds one row of stacked values per
	 * series.
	 */
	double[] ytotal, ysum, ysum_neg;
	double[][] ywork;

	JCAreaChartFormat areaFormat;


	public void recalc(int cstart, int cend, int seriesIndex)
	{
		areaFormat = (JCAreaChartFormat) dataObject.getChartFormat();

		holeValue = dataObject.getHoleValue();
		firstLast = dataObject.getFirstLast();
		yaxis = dataObject.getYAxis();

		// With seriesIndex -1 the full series list is taken again; otherwise the list from an
		// earlier call is kept.
		if (seriesIndex == -1) seriesList = dataObject.getSeries();

                if (seriesList == null) return;

		int numSeries = seriesList.size();

                if (numSeries == 0) return;
		// guard against a null first-last
		if(firstLast == null) return;

		// One slot per point in the shared range; first 3 and last 7 give 5 slots.
		int numpoints = firstLast.y - firstLast.x + 1;

		ytotal = new double[numpoints];
		ysum = new double[numpoints];
		ysum_neg = new double[numpoints];
		ywork = new double[numSeries][numpoints];

		// The stacking arrays are filled before the area-chart recalc runs, so they are in place
		// for it.
		ChartDrawUtil.calcStackingInfo(ysum, ysum_neg, ytotal, ywork,
									firstLast.x, firstLast.y,
									seriesList,
									areaFormat.is100Percent(),
									holeValue, yaxis.dataLimits, yaxis);

		// calculate current point information
		super.recalc(cstart, cend, seriesIndex);
	}

	protected double[] getYVals(ChartDataViewSeries series)
	{
		// Returns the stacked values for the series, indexed by its series index. They are read
		// by point number, so they are moved up by the first point; the slots before it are holes.
		double[] w = ywork[series.getParent().getSeriesIndex(series)];
		// With a first point of 2 and three stacked values, y has length 5: slots 0 and 1 hold
		// Double.MAX_VALUE and slots 2 to 4 the values.
		double[] y = new double[firstLast.x + w.length];
		java.util.Arrays.fill(y, 0, firstLast.x, Double.MAX_VALUE);
		System.arraycopy(w, 0, y, firstLast.x, w.length);
		return y;
	}

    public void draw(Graphics g, int plotHeight, int edit_side, boolean is3D)
    {
		// Stacked areas are always drawn flat, whatever is3D is passed.
		super.draw( g, plotHeight, edit_side, false);
	}

    
    public JCDataIndex pick (Point pos, int distance) 
    {
    	return pick(pos,distance,true);
    }
  
    boolean editInverted=false;
    void startEdit(JCDataIndex ti)
    {
    	if(ti==null || ti.dataView != dataObject) return;
    
        // Records whether the x axis is vertical so endEdit reads the pointer along the right
        // screen axis.
        editInverted = ti.dataView.getXAxis().i_vertical;
    	super.startEdit(ti);
        
    }

    int endEdit(JCDataIndex ti, int x, int y)
    {
      // Returns -1 when there is no index or it belongs to another data view.
      if(ti==null || ti.dataView != dataObject) return -1;

    chartArea.drawRubberLine(prev, last);
    chartArea.drawRubberLine(last, next);

	    int startYpos = yaxis.toPixel( ti.series.getY( ti.point), drawFront );  	   
	    int yworkPos = yaxis.toPixel(ywork[ti.series.getParent().getSeriesIndex(ti.series)][ti.point-firstLast.x], drawFront);
	    // dp is how far the pointer moved from the stacked top, in pixels, and it is applied to
	    // the pixel of the series' unstacked value; with yworkPos 150, a pointer at 120 and
	    // startYpos 200, dp is 30 and the result is 170.
	    int dp = editInverted ? x - r.x - yworkPos : yworkPos  - (y - r.y);    
	    return editInverted ? startYpos + dp : startYpos - dp;
    }

	protected void defineAreaShapes( DefineShape defineShape, Graphics g,
	 					JCFillStyle filler, boolean topline,
						AreaPolygon si, ChartDataViewSeries series )
	{
		// The polygon lists the top edge first and then the bottom edge in reverse, so numpoly
		// minus an offset finds the bottom vertex under a top vertex.
		int i, numpoly = (si.endPoint- si.startPoint + 1)*2;
		Polygon p;

		for (i = si.startPoint; i < si.endPoint; i++) {
			// Each segment from point i to i+1 is cut at the middle x into two quadrilaterals, the
			// left one tagged with point i and the right with point i+1, so each half picks its
			// nearest point.
			if (topline == false) {
				int x1 = si.poly.xpoints[i-si.startPoint+1];
		    	int y1 = si.poly.ypoints[i-si.startPoint+1];
		    	int x2 = si.poly.xpoints[i-si.startPoint+2];
		    	int y2 = si.poly.ypoints[i-si.startPoint+2];
		    	int diff_x2 = x2-x1;
    			int diff_y2 = y2-y1;
    			int y1_1 = si.poly.ypoints[numpoly-(i-si.startPoint)];
    			int y1_2 = si.poly.ypoints[numpoly-(i-si.startPoint)-1];
    			double mslope = (y1_2-y1_1) / ((double)(diff_x2));
    			double slope = (diff_y2) / ((double)(diff_x2));
    			// The top and bottom edges are interpolated at the middle x; with x1 10, x2 30, y1
    			// 100 and y2 60, intx is 20 and middley is 80.
    			int intx = x1+(int)((double)(diff_x2) / (double)2);
    			int int_mpy2 = y1_1 - (int)(mslope*(x1 - intx));

    		int middley = y1 - (int)(slope*(x1 - intx));
 			int yyy1, yyy2, yyy3, yyy4;
 			yyy1 = y1_1;
 			yyy2 = y1;
 			yyy3 = middley;
 			yyy4 = int_mpy2;

			p = new Polygon();
	    		p.addPoint( x1, yyy1 );
    			p.addPoint( x1, yyy2 );
    			p.addPoint( intx, yyy3 );
    			p.addPoint( intx, yyy4 );
				// Each fill is wrapped in beginShape and endShape so the shape is tied to that
				// point's data index.
				defineShape.beginShape(new JCDataIndex(i, series));
				filler.fillPolygon(g, p);
				defineShape.endShape(false);
				p = new Polygon();

			    	p.addPoint( intx, yyy4 );
    				p.addPoint( intx, yyy3 );
    				p.addPoint( x2, y2 );
    				p.addPoint( x2, y1_2 );
					defineShape.beginShape(new JCDataIndex(i+1, series));
				    filler.fillPolygon( g,p);
					defineShape.endShape(false);
			}
			else {
			// The same split as the other branch, with the roles of x and y swapped.
			int x1 = si.poly.xpoints[i-si.startPoint+1];
		    int y1 = si.poly.ypoints[i-si.startPoint+1];
		    int x2 = si.poly.xpoints[i-si.startPoint+2];
		    int y2 = si.poly.ypoints[i-si.startPoint+2];
		    int diff_x2 = x2-x1;
    			int diff_y2 = y2-y1;
    			int y1_1 = si.poly.xpoints[numpoly-(i-si.startPoint)];
    			int y1_2 = si.poly.xpoints[numpoly-(i-si.startPoint)-1];
    			double mslope = (y1_2-y1_1) / ((double)(diff_y2));
    			double slope = (diff_x2) / ((double)(diff_y2));
    			int intx = y1+(int)((double)(diff_y2) / (double)2);
    			int int_mpy2 = y1_1 - (int)(mslope*(y1 - intx));

    		int middley = x1 - (int)(slope*(y1 - intx));
 			int yyy1, yyy2, yyy3, yyy4;
			yyy1 = y1_1;
			yyy2 = x1;
			yyy3 = middley;
			yyy4 = int_mpy2;

			p = new Polygon();
				p.addPoint( yyy1, y1 );
    			p.addPoint( yyy2, y1 );
    			p.addPoint( yyy3, intx );
    			p.addPoint( yyy4, intx );
		   	    defineShape.beginShape( new JCDataIndex(i, series));
		        filler.fillPolygon( g, p);
				defineShape.endShape(false);

				p = new Polygon();
			    	p.addPoint( yyy4, intx );
    				p.addPoint( yyy3, intx );
    				p.addPoint( x2, y2 );
    				p.addPoint( y1_2, y2);
					defineShape.beginShape(new JCDataIndex(i+1, series));
				    filler.fillPolygon( g,p);
					defineShape.endShape(false);
			}
		}
	}

}
