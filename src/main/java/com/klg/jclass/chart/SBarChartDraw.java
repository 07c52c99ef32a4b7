package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/*
 * Class for drawing the stacking bar chart.
 */

public class SBarChartDraw extends ChartDraw {

	public static final int		OUTLINE_SENSITIVITY = 3;

	// The Point type only exists for convenience.  The x value is actually
	// an index into the data points.  The y value is the index of the last
	// data point to display.
	protected Point firstLast = null;

	JCLineStyle			outlineStyle = null;

	boolean				drawOutline = true;
	protected int		x_reversed = 0;
	protected int		y_reversed = 0;
	protected int		delta_x = 0;
	protected int		delta_y = 0;
	protected boolean		is_3d = false;

	// for gridlines in drawing area behind the bars
	double				xAxisPos = Double.MAX_VALUE;
	double[]			xGridLineList = null;
	JCLineStyle			gridLineStyle = null;

	boolean				fastAction = false;
	boolean				inAction = false;

	// position of the origin along the y axis
	protected double		yOrigin = 0.0;

	// first index is the point, second index is the series
	protected BarPoint[][]  pts = null;
	// the width of each bar
	protected double        bar_base;

	// dimensions of the bar area
	int left, right, top, bottom, height;

	MinMax x, y;
	MinMax datax, datay;

	protected boolean	is_100_percent;

	// stacked bars of each point, split by sign
	SBarVal[][]			set_pos;
	SBarVal[][]			set_neg;

	double[]			ytotal;
	double[]			ysum;
	double[]			ysum_neg;
	double[][]			ywork;

	// non-zero if the 3d drawing order runs against the x or y direction
	protected int		opp_x;
	protected int		opp_y;

	public void recalc() {
		super.recalc();

		ChartDataView data = dataObject;
		
		JCBarChartFormat cf = (JCBarChartFormat)data.getChartFormat();

		is_100_percent = cf.is100Percent();

		// before we go any further...verify that we have a
		// cluster size > 0. Otherwise there would be ZERO
		// width bars and that would not be much to look at.
		if((cf == null) || (cf.clusterWidth == 0)) 
			return;

		holeValue = data.getHoleValue();

		if (data.getXLimits() == null)
			return;

		if (data.getYLimits() == null)
			return;

		datax = new MinMax(data.getXLimits().min, data.getXLimits().max);
		datay = new MinMax(data.getYLimits().min, data.getYLimits().max);
	
		data.getDataBounds(datax, datay);
	
		xaxis = data.getXAxis();
		yaxis = data.getYAxis();

		// Define the bar width as the step (which is the
		// inter point distance) times the clusterWidth
		bar_base = data.step * cf.clusterWidth / 100.0;

		inverted = xaxis.i_vertical;

		x = new MinMax();
		y = new MinMax();

		x.min = datax.min - bar_base / 2f;
		x.max = datax.max + bar_base / 2f;

		// apply the padded limits to the x axis
		xaxis.setLimits(x);
		xaxis.calcTransformation();
		xaxis.layoutAnnotations();
		xaxis.checkAnnotations();

		//trap the limits actually used by the axis (if fixed, differ from x)
		x = xaxis.dataLimits;
		y = yaxis.dataLimits;

		// if the bars are too skinny, don't draw outline
		drawOutline = (Math.abs(xaxis.toPixel(xaxis.min.value +
				bar_base, drawFront) - xaxis.toPixel(xaxis.min.value,
				drawFront)) > OUTLINE_SENSITIVITY);
	
		int w  = inverted ? yaxis.getWidth() :  xaxis.getHeight();
		int w2 = inverted ? xaxis.getWidth() :  yaxis.getHeight();
		int x0 = inverted ? yaxis.getLeft()  :  xaxis.getLeft();

		left    = x0;
		right   = x0 + w - 1;
		int top     = inverted ? xaxis.getTop() : yaxis.getTop();
		int bottom  = top + w2 - 1;

		yOrigin = yaxis.origin.value;
		int o = yaxis.toPixel(yOrigin, drawFront);

		// firstLast.x will specify the index in the list of points of the
		// first point to draw.
		// firstLast.y will specify the index in the list of points of the
		// last point to draw.
		firstLast = data.getFirstLast();

		x_reversed = xaxis.reversed ? 1 : 0;
		y_reversed = yaxis.reversed ? 1 : 0;

		delta_x = chartArea.getDeltaX();
		delta_y = chartArea.getDeltaY();

		is_3d = (delta_x != 0) || (delta_y != 0);

		seriesList = data.getSeries();
		int numseries = seriesList.size();

		if( numseries == 0)
			return;

		if( firstLast == null)
			return;
			 
		// The stacking arrays below are indexed by position within the visible range, k = i -
		// firstLast.x; with firstLast (3, 7) there are 5 slots, index 0 being point 3.
		int xsize = firstLast.y - firstLast.x + 1;

		fastAction = chartArea.getFastAction();
		inAction = chartArea.getInAction();
		if (!fastAction || !inAction) {
			xAxisPos = xaxis.getRealPlacementLocation();
			xGridLineList = xaxis.getGridLineList();
			if (xGridLineList == null)
				xGridLineList = new double[] {};
			gridLineStyle = xaxis.getGridStyle().getLineStyle();
		}

		set_pos = new SBarVal[xsize][numseries];
		set_neg = new SBarVal[xsize][numseries];

		ytotal = new double[xsize];
		ysum = new double[xsize];
		ysum_neg = new double[xsize];

		// stacked value of each series at each point
		ywork = new double[numseries][xsize];

		// Fills ywork with cumulative stacked values per series and point; a cell equal to
		// Double.MAX_VALUE marks a point that is not stacked, and every loop below skips it.
		ChartDrawUtil.calcStackingInfo(ysum, ysum_neg, ytotal, ywork, firstLast.x, firstLast.y, seriesList, is_100_percent,
			holeValue, y, yaxis);

		double ypt;
		int i, nset_index,k, neg_sum, pos_sum;
		SBarVal val;

		// fill out a "quad" for the top and the side face of a bar.
		// When filling and coloring the quad, ordering around the
		// quad is important
		Point		[] top_point = new Point[4];
		// Each quad is stored as a start point followed by offsets relative to the previous
		// corner; DrawBarFace accumulates them, so entries 1 and 3 carry the 3d depth and cancel
		// each other out to close the face.
		top_point[0] = new Point(0,0);
		top_point[1] = new Point(delta_x, delta_y);
		top_point[2] = new Point(0, 0);
		top_point[3] = new Point((-delta_x), (-delta_y));

		Point		[] side_point = new Point[4];
		side_point[0] = new Point(0,0);
		side_point[1] = new Point(delta_x, delta_y);
		side_point[2] = new Point(0, 0);
		side_point[3] = new Point((-delta_x), (-delta_y));

		int   side_point2__x = 0;
		int   side_point2__y = 0;
		int   start_x  = 0;
		int   start_y  = 0;
		int   lmt_x    = 0;
		int   lmt_y    = 0;

		// num datasets
		pts = new BarPoint[firstLast.y - firstLast.x + 1][numseries];

		if (is_3d) {
			if (inverted) {
				// opp_x and opp_y are 0 or 1; the XOR with the reversed flag flips the draw order
				// again when the axis runs backwards, so the far side is always painted first.
				opp_x = (delta_y  > 0 ? 1 : 0) ^ x_reversed;
				opp_y = (delta_x  <= 0  ? 1 : 0) ^ y_reversed;
			} else {
				opp_x = (delta_x  <= 0 ? 1 : 0) ^ x_reversed;
				opp_y = (delta_y  > 0  ? 1 : 0) ^ y_reversed;
			}

			for(i = firstLast.x; i <= firstLast.y; i++) {
				k = i - firstLast.x;
				
				// the x position is taken from the first series,
				// values should be constant in all
				ypt = ((ChartDataViewSeries)seriesList.get(0)).getX(i)
								- bar_base / 2f;


				double near_xval = ypt;
				double far_xval = near_xval + bar_base;

				// If this value is not visible in the clipping dimension
				// range, clamp its near edge
				if(((far_xval < x.min) || (near_xval > x.max) || 
			      (far_xval < xaxis.min.value) || (near_xval > xaxis.max.value))
			      && (near_xval < x.min)) {
					near_xval = x.min;
				}

				if (far_xval > x.max)
					far_xval = x.max;

				if (inverted) {
					// inverted
					// X Axis on Y Axis
					// Y Axis on X Axis

					// Start, End
					start_y = xaxis.toPixel(near_xval, drawFront);
					lmt_y = xaxis.toPixel(far_xval, drawFront);

					// Height
					side_point2__y = start_y - lmt_y;

					top_point[0].y = (opp_x != 0) ? start_y : start_y - side_point2__y;
					side_point[0].y = start_y - side_point2__y;
					side_point[2].y = side_point2__y;
				} else {
					// Start, End
					start_x = xaxis.toPixel(near_xval, drawFront);
					lmt_x = xaxis.toPixel(far_xval, drawFront);
	
					side_point2__x = lmt_x - start_x;

					side_point[0].x = (opp_x != 0) ? start_x : start_x + side_point2__x;
					top_point[0].x = start_x;
					top_point[2].x = side_point2__x;
				}

				// neg_sum and pos_sum count the filled slots in set_neg and set_pos for this
				// point; the draw loops depend on the slots after the last one staying null.
				neg_sum = pos_sum = 0;

				// Both stacks start at the origin pixel and each bar's end becomes the base of the
				// next bar of the same sign, so positive and negative series stack independently.
				int ysum_pos_pt = o;
				int ysum_neg_pt = o;

				for (nset_index = 0; nset_index < numseries; nset_index++) {
					if (ywork[nset_index][k] == Double.MAX_VALUE)
						continue;

					boolean go_neg =( ywork[nset_index][k] < 0.0);

					// pixel position of the bar end and of the stack below it
					int bar_pt;
					int base_pt;

					if (go_neg) {
						// A negative stacked value above y.max lies entirely off the axis, so it
						// gets no bar; the test below does the same for positive values under
						// y.min.
						if (ywork[nset_index][k] > y.max)
							continue;
						// clamp to the axis range so that a huge
						// value cannot overflow the pixel coordinates
	                	bar_pt = yaxis.toPixel(
							Math.max(ywork[nset_index][k], y.min), 
							drawFront);
						base_pt = ysum_neg_pt;
					} else {
						if (ywork[nset_index][k] < y.min)
							continue;
						// clamp to the axis range so that a huge
						// value cannot overflow the pixel coordinates
						bar_pt = yaxis.toPixel(
							Math.min(ywork[nset_index][k], y.max), 
							drawFront);
						base_pt = ysum_pos_pt;
					}

					if (inverted) {

						// positive and negative bars are stacked separately
						if (go_neg) {
							val = set_neg[k][neg_sum] = new SBarVal();
							neg_sum++;
						} else {
							val = set_pos[k][pos_sum] = new SBarVal();
							pos_sum++;
						}

						val.nset_index = nset_index;

						val.side_point0.x = bar_pt;
						val.side_point2.x = base_pt - bar_pt;
						// The top face sits at the bar end for the stack that grows toward the
						// viewer's depth direction and at the base otherwise, so the visible lid
						// is on the outer side.
						if (((opp_y == 0) && (go_neg == false))
                		|| ((opp_y != 0) && (go_neg == true))) {
	                   		val.top_point.x = bar_pt;
						} else {
	                   		val.top_point.x = base_pt;
						}
					} else {

						// positive and negative bars are stacked separately
						if (go_neg) {
							val = set_neg[k][neg_sum] = new SBarVal();
							neg_sum++;
						} else {
							val = set_pos[k][pos_sum] = new SBarVal();
							pos_sum++;
						}

						val.nset_index = nset_index;

						val.side_point0.y = base_pt;
						val.side_point2.y = bar_pt - base_pt;

						if (((opp_y == 0) && (go_neg == false))
                		|| ((opp_y != 0) && (go_neg == true))) {
	                   		val.top_point.y = bar_pt;
						} else {
	                   		val.top_point.y = base_pt;
						}
					}

					if (go_neg) {
						ysum_neg_pt = bar_pt;
					} else {
						ysum_pos_pt = bar_pt;
					}
				}

				// Used to track created BarPoints (pos and neg)
				BarPoint lk_pt;

				BarPoint[] pts_holder = pts[k];
				// first the stack drawn behind, outermost bar first
				int sz = (opp_y != 0) ? pos_sum - 1 : neg_sum - 1;
				for (nset_index = sz; nset_index >= 0; nset_index--) {

					val = ((opp_y != 0) ? set_pos[k][nset_index]
					                   : set_neg[k][nset_index]);

					int nset = val.nset_index;

					lk_pt = pts_holder[nset];
					if(lk_pt == null)
						lk_pt = pts_holder[nset] = new BarPoint();

					if (inverted) {

						// when in inverted mode there
						// is a transpose of these points
						top_point[0].x = val.side_point0.x;
						top_point[2].x = val.side_point2.x;

						// top_point and side_point are reused scratch arrays, so each face must be
						// copied before the next bar overwrites them.
						lk_pt.top = copyPointArray(top_point);

						side_point[0].x = val.top_point.x;
						lk_pt.side = copyPointArray(side_point);
					} else {
						side_point[0].y = val.side_point0.y;
						side_point[2].y = val.side_point2.y;
						lk_pt.side = copyPointArray(side_point);

						top_point[0].y = val.top_point.y;
						lk_pt.top = copyPointArray(top_point);
					}
				}

				// then the other stack, innermost bar first
				sz = (opp_y != 0) ? neg_sum : pos_sum;
				for (nset_index = 0; nset_index < sz; nset_index++) {

					val = ((opp_y != 0) ? set_neg[k][nset_index]
					                   : set_pos[k][nset_index]);

					int nset = val.nset_index;

					lk_pt = pts_holder[nset];
					if(lk_pt == null)
						lk_pt = pts_holder[nset] = new BarPoint();

					if (inverted) {

						// when in inverted mode there
						// is a transpose of these points
						top_point[0].x = val.side_point0.x;
						top_point[2].x = val.side_point2.x;
						lk_pt.top = copyPointArray(top_point);

						side_point[0].x = val.top_point.x;
						lk_pt.side = copyPointArray(side_point);
					} else {
						side_point[0].y = val.side_point0.y;
						side_point[2].y = val.side_point2.y;
						lk_pt.side = copyPointArray(side_point);

						top_point[0].y = val.top_point.y;
						lk_pt.top = copyPointArray(top_point);
					}
				}
			}

			// Move the start offset to the edge of the chart area
			// on the side the 3d depth points to
			if (is_3d) {
				if (inverted) {
					start_y =  (delta_y > 0) ? top + w2 - 1 : top;
				} else {
					start_x = (delta_x <= 0) ? left : right;
				}
			}
		}

		// From here the flat front rectangle of every bar is computed, for 2d and 3d alike.
		int bar_offset  = 1;

		int series = 0;
		for(i = firstLast.x; i <= firstLast.y && seriesList.size() != 0; i++) {
			k = i - firstLast.x;
			
			// the x position is taken from the first series,
			// values should be constant in all
			ypt = ((ChartDataViewSeries)seriesList.get(series)).getX(i)
							- bar_base / 2f;

			double near_xval = ypt;
			double far_xval = near_xval + bar_base;

			// Check if this value is visible in the clipping dimension
			// range
			if((far_xval < x.min) || (near_xval > x.max) || 
			(far_xval < xaxis.min.value) || (near_xval > xaxis.max.value))
				continue;

			if (near_xval < x.min)
				near_xval = x.min;
			if (far_xval > x.max)
				far_xval = x.max;

			if(inverted) {
				start_y = xaxis.toPixel(near_xval, drawFront);
				lmt_y   = xaxis.toPixel(far_xval, drawFront);

				// Math.abs keeps the thickness positive whichever way the x axis runs; the start
				// is then moved to the rectangle's upper or left edge.
				side_point2__y = Math.abs(lmt_y - start_y);
				if (x_reversed == 0)
					start_y -= side_point2__y;

			} else {

				start_x = xaxis.toPixel(near_xval, drawFront);
				lmt_x   = xaxis.toPixel(far_xval, drawFront);

				side_point2__x = Math.abs(lmt_x - start_x);
				if (x_reversed != 0)
					start_x -= side_point2__x;
			}

			int y_pos = o;
			int y_neg = o;
			boolean go_neg = false;
			double ynowork = 0.0;
			int gp_index = 0;
			BarPoint[] pt_holder = pts[k];

			for(int j = 0; j < seriesList.size(); j++) {

				// Make sure the ywork data exist, if it does 
				// then you can create the BarPoint values. 
				if(ywork[j][k] == Double.MAX_VALUE)  
					continue;

				BarPoint lk_pt = pt_holder[j];
				if(lk_pt == null)
					lk_pt = pt_holder[j] = new BarPoint();
				ynowork = ((ChartDataViewSeries)seriesList.get(j)).getY(i);
				lk_pt.x = near_xval;
				lk_pt.y = ynowork;

				// Bar end in Pixel Space
				double yvalue = ywork[j][k];
				go_neg =( yvalue < 0.0);
				int bar_pt;

				if(go_neg) {
					if(yvalue > y.max) continue;
					bar_pt = yaxis.toPixel(Math.max(yvalue, y.min), drawFront);
					gp_index   = y_neg;
	
				} else {
					if(yvalue < y.min) continue;
					bar_pt = yaxis.toPixel(Math.min(yvalue, y.max), drawFront);
					gp_index   = y_pos;
				}
	
				if(inverted)
				{
					// A bar grows toward larger pixels when exactly one of 'y axis reversed' and
					// 'negative value' holds; the rectangle origin must be its smaller pixel
					// corner.
					boolean use_far_y = ((y_reversed ^ (go_neg ? 1:0)) != 0);
					if (use_far_y) {
						side_point2__x = (gp_index - bar_pt);
						start_x = bar_pt;
					} else {
						start_x = gp_index;
						side_point2__x = (bar_pt - gp_index);
					}
				} else {
	
					boolean use_far_y = ((y_reversed ^ (go_neg ? 1:0)) != 0);
					if (use_far_y) {
						start_y = gp_index;
						side_point2__y = (bar_pt - gp_index);
					} else {
						start_y = bar_pt;
						side_point2__y = (gp_index - bar_pt);
					}
				}

				// keep bars of zero size visible
				if(inverted)
					side_point2__y = Math.max(1, side_point2__y);
				else	
					side_point2__x = Math.max(1, side_point2__x);
				lk_pt.front = new Rectangle(start_x, start_y, side_point2__x, side_point2__y);

				// And where to start the next one from
				if(go_neg) {
					y_neg=bar_pt;
				}
				else{  	
					y_pos=bar_pt;
				}
			}
		}
	}
 
	public void draw(Graphics g) {
		if(pts == null) return;

		Rectangle clip = g.getClipBounds();
		// Nothing can be painted into an empty clip, so the whole pass is skipped.
		if(clip != null && (clip.width == 0 || clip.height == 0)) return;

		if( seriesList.size() == 0)
			return;
	
		if( firstLast == null)
			return;

		int xsize = firstLast.y - firstLast.x + 1;

		outlineStyle = dataObject.getOutlineStyle();

		int x;
		// In 3d or 100 percent mode the top and side faces and the gridlines behind the bars are
		// painted point by point in depth order before the front rectangles.
		if (is_3d || is_100_percent) {
			boolean gridDrawn = false;
			boolean doDrawOverBar = false;
			int xgline_index = 0;
			int xgline_incr = 0;
			int xgline_limit = 0;
			// With opp_x set the points are walked from last to first so that bars further back
			// are painted first; the grid index walks the gridline list the same way.
			if (opp_x != 0) {
				x = firstLast.y;
				xgline_incr = -1;
				xgline_limit = 0;
				int xgline_latest = x;
				xgline_index = xGridLineList.length - 1;
				xgline_limit = xgline_latest >= firstLast.x ? 1 : 0;
			} else {
				x = firstLast.x;
				xgline_incr = 1;
				xgline_limit = 0;
				xgline_limit = x <= firstLast.y? 1 : 0;
			}
			
			int drawIndex = -1;
			int lastLowestIndex = -1;
			BarPoint lastLowestPoint = null;
			
			// xgline_limit is recomputed at the top of each pass so the loop body still runs for
			// the final point, then stops.
			while (xgline_limit != 0) {

				if (opp_x != 0) {
					xgline_limit = (x > firstLast.x) ? 1 : 0;
				} else {
					xgline_limit = (x < firstLast.y) ? 1 : 0;
				}

				drawIndex = x - firstLast.x;
				if (!fastAction || !inAction) {
					// do grid before each set of bars

					// draw the lowest element (highest y-axis wise) of the
					// lowest set of bars in the negative area or if there
					// are no negative bars, then draw the lowest one along
					// the 0 line.
					BarPoint lowestPoint = null;
					boolean foundNeg = false;
					SBarVal[] set_neg = this.set_neg[drawIndex];
					// Walks the negative stack from its outermost entry to find the bar nearest
					// the bottom; if there is none, the last positive bar with a front rectangle
					// is used instead.
					for (int i = set_neg.length - 1; i >= 0; i--) {
						if (set_neg[i] == null)
							continue;
						int seriesPointsIndex = set_neg[i].nset_index;
						BarPoint point = null;
						try {
							point = pts[drawIndex][seriesPointsIndex];
						} catch (ArrayIndexOutOfBoundsException ex) {}
						if (point != null && point.front != null) {
							lowestPoint = point;
							foundNeg = true;
							break;
						}
					}
					// if no negative ignore the negative set
					if (!foundNeg) {
						SBarVal[] set_pos = this.set_pos[drawIndex];
						for (int i = 0; i < set_pos.length; i++) {
							if (set_pos[i] == null)
								break;
							int seriesPointsIndex = set_pos[i].nset_index;
							BarPoint point = null;
							try {
								point = pts[drawIndex][seriesPointsIndex];
							} catch (ArrayIndexOutOfBoundsException ex) {}
							if (point != null && point.front != null) {
								lowestPoint = point;
							}
						}
					}

					if (lowestPoint != null) {
						int rectStartY, rectEndY;
						if (inverted) {
							rectEndY = lowestPoint.front.y + lowestPoint.front.height;
							rectStartY = lowestPoint.front.y;
						} else {
							rectStartY = lowestPoint.front.x;
							rectEndY = lowestPoint.front.x + lowestPoint.front.width;
						}
						lastLowestPoint = lowestPoint;
						lastLowestIndex = drawIndex;
						// The y-axis trough grid is drawn only once; a result of 2 means part of
						// it must be repainted over this point's bars after they are drawn.
						if (!gridDrawn) {
							int result = tryDrawYAxisTroughGrid(g, delta_x, delta_y,
									yaxis, rectStartY, rectEndY);
							if (result == 1)
								gridDrawn = true;
							else if (result == 2) {
								gridDrawn = true;
								doDrawOverBar = true;
							}
						}
						if (xaxis.gridVisible)
							xgline_index = drawXAxisTroughGrid(g, delta_x, delta_y, xaxis, y_reversed,
							xAxisPos, rectStartY, rectEndY, ysum[drawIndex],
							ysum_neg[drawIndex], xGridLineList, xgline_index,
							xgline_incr, gridLineStyle);
					}
				}

				SBarVal[][] set_pos_neg;
				if(opp_y != 0)
					set_pos_neg = set_pos;
				else 
					set_pos_neg = set_neg;
				// The stack on the far side of the origin is drawn outermost first, the other
				// innermost first, so nearer faces cover farther ones.
				for (int i = set_pos_neg[drawIndex].length - 1; i >= 0; i--) {
					if (set_pos_neg[drawIndex][i] == null)
						continue;
					int seriesPointsIndex = set_pos_neg[drawIndex][i].nset_index;
					BarPoint pt = null;
					try {
						pt = pts[drawIndex][seriesPointsIndex];
					} catch (ArrayIndexOutOfBoundsException ex) {}
					if (pt == null)
						continue;

					ChartDataViewSeries series = (ChartDataViewSeries) seriesList
							.get(seriesPointsIndex);
					JCFillStyle fillStyle = series.getStyle().getFillStyle();
					// Custom stackable fills get no 3d faces; they are painted only as front image
					// rectangles in the final pass.
					if(!fillStyle.isCustomStackable()) {
						int orientation = calcFillOrientation(pt.y, 0, inverted, yaxis.reversed);
						if (inverted) {
							DrawBarFace(g, pt.top, seriesPointsIndex, x, true, orientation, drawOutline);
							DrawBarFace(g, pt.side, seriesPointsIndex, x, false, orientation,
								drawOutline);
						} else {
							DrawBarFace(g, pt.side, seriesPointsIndex, x, false, orientation,
								drawOutline);
							DrawBarFace(g, pt.top, seriesPointsIndex, x, true, orientation, drawOutline);
						}
					}
				}
				if (opp_y != 0)
					set_pos_neg = set_neg;
				else 
					set_pos_neg = set_pos;
				for (int i = 0; i < set_pos_neg[drawIndex].length
						&& set_pos_neg[drawIndex][i] != null; i++) {
					int seriesPointsIndex = set_pos_neg[drawIndex][i].nset_index;
					BarPoint pt = null;
					try {
						pt = pts[drawIndex][seriesPointsIndex];
					} catch (ArrayIndexOutOfBoundsException ex) {}
					if (pt == null)
						continue;

					ChartDataViewSeries series = (ChartDataViewSeries) seriesList
							.get(seriesPointsIndex);
					JCFillStyle fillStyle = series.getStyle().getFillStyle();
					if(!fillStyle.isCustomStackable()) {
						int orientation = calcFillOrientation(pt.y, 0, inverted, yaxis.reversed);
						if (inverted) {
							DrawBarFace(g, pt.top, seriesPointsIndex, x, true, orientation, drawOutline);
							DrawBarFace(g, pt.side, seriesPointsIndex, x, false, orientation,
								drawOutline);
						} else {
							DrawBarFace(g, pt.side, seriesPointsIndex, x, false, orientation,
								drawOutline);
							DrawBarFace(g, pt.top, seriesPointsIndex, x, true, orientation, drawOutline);
						}
					}
				}
				if (doDrawOverBar) {
					finishDrawYAxisTroughGrid(g, delta_x, delta_y, yaxis, y_reversed,
												ysum_neg[drawIndex], ysum[drawIndex]);
					doDrawOverBar = false;
				}
				x += xgline_incr;
			}
			// Finishes the grid and trough after the last point, unless the last lowest bar
			// already covers where it would go.
			if (!fastAction || !inAction) {
				boolean drawFinal = true;
				if (lastLowestPoint != null)
					drawFinal = isDrawFinalGridAndTrough(lastLowestPoint,
							isDrawOverBar(inverted, y_reversed, delta_y, delta_x, xAxisPos,
							ysum[lastLowestIndex], ysum_neg[lastLowestIndex]), inverted,
							xaxis.toPixel(xaxis.max.value, drawFront), xaxis.toPixel(xaxis.min.value,
							drawFront));
				if (drawFinal)
					finalDrawAxisTroughGrid(g, xaxis, yaxis, opp_x, gridDrawn,
							xGridLineList, xgline_index, xgline_incr, gridLineStyle);
			}
		}

		// number of points
		for (x = firstLast.x; x <= firstLast.y && seriesList.size() != 0; x++) {
			int drawIndex = x - firstLast.x;
			for (int i = 0; i < seriesList.size(); i++) {
				ChartDataViewSeries series = (ChartDataViewSeries) seriesList
						.get(i);
				if (series.isVisible() && series.isIncluded()){

					BarPoint pt = null;
					try {
						pt = pts[drawIndex][i];
					} catch (ArrayIndexOutOfBoundsException ex) {}

					JCFillStyle fillStyle = series.getStyle().getFillStyle();
					// A BarPoint without a front rectangle has only 3d faces; its point was off
					// the x range, so it is not drawn flat.
					if (pt != null && pt.front == null) {
						continue;
					}
	
					if (pt != null) {
						if(fillStyle.isCustomStackable()) {
							Rectangle f = pt.front;
							boolean fillRectPositive = pt.y >= 0;
							fillStyle.fillImageRect(g, f.x, f.y, f.width, f.height,
				    			fillRectPositive, inverted);
						} else {
							int orientation = calcFillOrientation(pt.y, 0, inverted, yaxis.reversed);
							fillStyle.updateFillOrientation(new Rectangle(pt.front.x, pt.front.y, pt.front.width, pt.front.height), orientation);
		
							DefineShape g2 = null;
							if(g instanceof DefineShape)
								g2 = (DefineShape)g;
		
							if(g2 != null) {
								g2.beginShape(new JCDataIndex(x, (ChartDataViewSeries)seriesList.get(i)));
							} 
	
							fillStyle.fillRect(g,pt.front.x,pt.front.y,pt.front.width,pt.front.height);
							
							if(g2!=null) {
								g2.endShape(true);
							}
							
							if(drawOutline) {
								fillStyle.drawOutlineRect(g,pt.front.x,pt.front.y,pt.front.width,pt.front.height, outlineStyle);
							}
							fillStyle.resetFillOrientation();
						}
					}
				}
			}
		}
	}

	private Point[] copyPointArray(Point[] array) {
		int len = array.length;
		Point[] ret = new Point[len];
		for (int i = 0; i < len; i++) {
			ret[i] = new Point(array[i].x, array[i].y);
		}
		return ret;
	}
 

	void DrawBarFace(Graphics g, Point[] pts, int nset_index, int x, boolean use_top_fill, int orientation, boolean drawOutline) {
		
		ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(nset_index);
		JCFillStyle fillStyle = series.getStyle().getFillStyle();
		
		int dx = chartArea.getDeltaX();
		int dy = chartArea.getDeltaY();
		
		// Magic Boolean....its how you "light" a box
		boolean use_back_color = (use_top_fill && (dy  <= 0)) ||
	                             (!use_top_fill && (dx  <= 0)); 

		DefineShape g2 = null;
		if(g instanceof DefineShape) {
			g2 = (DefineShape)g;
		}

		// the points are relative to the previous one
		Polygon face = new Polygon();
		// Points after the first are offsets, so each corner is the previous absolute corner plus
		// the stored delta.
		for(int i=0; i < pts.length; i++) {
			if(i == 0)
				face.addPoint(pts[i].x, pts[i].y);
			else 
				face.addPoint(face.xpoints[i-1]+pts[i].x, face.ypoints[i-1]+pts[i].y);
		}

		Polygon pn = face;
		fillStyle.updateFillOrientation(pn.getBounds(), orientation);

		if(g2 != null)
			g2.beginShape(new JCDataIndex(x, (ChartDataViewSeries)seriesList.get(nset_index)));

		if(use_back_color) {
			fillStyle.fillPolygonHighlight(g,pn);
		} else {
			fillStyle.fillPolygonShadow(g,pn);
		}
		
		if(g2!=null)
			g2.endShape(true);

		if(drawOutline)	
			fillStyle.drawOutlinePolygon(g,pn,outlineStyle);

		fillStyle.resetFillOrientation();
	}

	// returns the fill orientation code for a bar with the given value
	protected int calcFillOrientation(double yValue, double origin, boolean isInverted, boolean reversePosNeg) {
		int orientation;
		if (!isInverted) {
			// The orientation code depends only on the sign of the value relative to the origin,
			// flipped when the y axis is reversed; values equal to the origin count as positive.
			if (!reversePosNeg && yValue >= origin ||
				reversePosNeg && yValue < origin)
				orientation = 2;
			else
				orientation = 1;
		} else {
			if (!reversePosNeg && yValue >= origin ||
				reversePosNeg && yValue < origin)
				orientation = 3;
			else
				orientation = 4;
		}
		return orientation;
	}

	public JCDataIndex pick(Point loc, int tolerance) {

		Rectangle daRect = chartArea.getDrawingArea();

		// The location is shifted into drawing-area coordinates in place, so the caller's Point is
		// changed.
		loc.x-=daRect.x;
		loc.y-=daRect.y;

		int seriesIndex  = -1;
		int pointIndex   = -1;

		JCDataIndex nearest = null;

		int TRUSTLEVEL = Integer.MAX_VALUE;
		int min_dist   = TRUSTLEVEL;

		int dx = chartArea.getDeltaX();
		int dy = chartArea.getDeltaY();	
		boolean good_effects = !((dx == 0) && (dy == 0));

		// shouldn't happen
		if( seriesList.size() == 0)
			return null;

		if( firstLast == null)
			return null;

		if( pts == null)
			return null;
 
		int xsize = firstLast.y - firstLast.x + 1;

		if(good_effects || is_100_percent) {

			int x;
			boolean x_condition = true;
			int x_incr = 0;

			if (opp_x != 0) {
				x = firstLast.y;
				x_incr = -1;
				x_condition = (x >= firstLast.x);
			} else {
				x = firstLast.x;
				x_incr = 1;
				x_condition = (x <= firstLast.y);
			}

			while(x_condition) 
			{
				if (opp_x != 0) {
					x_condition = (x > firstLast.x);
				} else {
					x_condition = (x < firstLast.y);
				}
	
				int k = x - firstLast.x;

				BarPoint[] daArray = pts[k];
				for(int i = 0; i < seriesList.size(); i++) {
					if(daArray[i] == null) continue;
			
					int t = JCChartUtil.distanceTo3dPolygon(
						loc.x, loc.y,
						daArray[i].top, inverted, tolerance);
	
					int t2 = JCChartUtil.distanceTo3dPolygon(
							loc.x, loc.y,
							daArray[i].side, inverted, tolerance);
	
					// Using <= lets later bars in draw order, which are painted on top, win ties
					// with earlier ones.
					if (t <= min_dist || t2 <= min_dist) {
						min_dist = Math.min(t2, t);
						seriesIndex = i;
						pointIndex = x;
	
					}
				}
				x += x_incr;
			}
		}

		for(int i = firstLast.x; i <= firstLast.y; i++) {
			int k = i - firstLast.x;

			if(pts[k] == null)
				continue;

			for(int j = 0; j < pts[k].length; j++) {
				ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(j);
				if (!series.isVisible())
					continue;

				BarPoint  rect = null;
				try {
					rect = pts[k][j];
				} catch (ArrayIndexOutOfBoundsException ex) {}

				// Points at the hole value are never picked; the front-rectangle check below can
				// replace a nearer 3d face hit because it also uses <=.
				if(rect == null || rect.x==holeValue || rect.y==holeValue) continue;
				if(rect.front == null) continue;
				int t = JCChartUtil.distance(loc.x, loc.y, rect.front);

				if(t <= min_dist) {
					min_dist   = t;
					seriesIndex  = j;
					pointIndex   = i;
				}
			}
		}

		if(seriesIndex >= 0 && pointIndex >= 0) {
			nearest = new JCDataIndex(pointIndex, (ChartDataViewSeries)seriesList.get(seriesIndex), seriesIndex);
			nearest.distance = min_dist;
		}
		return nearest;
	}

	public Point unpick(int index, int series) {
		BarPoint rect = null;
		try {
			rect = pts[index - firstLast.x][series];
		} catch (ArrayIndexOutOfBoundsException ex) {}

		if (rect == null || rect.front == null) 
			return null;

		// points at a hole value are not picked
		double y2 = rect.y;
		double x2 = rect.x;
		if ((y2 == holeValue) || (x2 == holeValue)) {
			return null;
		}

		// do this to make middle of the bars with rectangle as picking style
		int y = -1;
		int x = -1;

		// The pick location is the centre of the front rectangle; integer division rounds toward
		// the origin corner.
		y = rect.front.y + (rect.front.height / 2);
		x = rect.front.x + rect.front.width / 2;

		Point loc = new Point(x,y);
		return loc;
	}

	/* * * * * * * * * * * * * * * * * * * * * * * * * * * */
	/*                                                     */
	/*  In Action Functions                                */
	/*                                                     */
	/* * * * * * * * * * * * * * * * * * * * * * * * * * * */

	Rectangle   r = null;
	boolean editInverted = false;
	Point       start = null, end = null;

	void startEdit(JCDataIndex dragSeries) {

		r = chartArea.getDrawingArea();

		editInverted = dragSeries.dataView.getXAxis().i_vertical;

		start = end = null;
	}


	/* draws a rubber band from the bar being edited
	to the cursor position */
	void showEdit(JCDataIndex dragSeries, int xPos, int yPos) {

		if((dragSeries != null) && (dragSeries.dataView == dataObject))
		{
			BarPoint rect = null;
			try {
				// Bars are looked up by the series' drawing order, which is assumed to match its
				// index in the series list.
				rect = pts[dragSeries.point - firstLast.x][dragSeries.series.getDrawingOrder()];
			} catch (ArrayIndexOutOfBoundsException ex) {}

			if (rect == null) 
				return;

			// The rubber band is drawn in XOR style, so drawing the previous band again erases it
			// before the new one.
			if(start != null && end != null)
	   		chartArea.drawRubberBand(end, start);
			else
			{
				// these draw rubberband objects either
				// in the drawing area coordinates or absolute
				start = new Point(0,0);
				end = new Point(0,0);
			}
			if(editInverted) {
				start.x = xPos;
				start.y = rect.front.y + r.y;
				end.x = rect.front.x + r.x;
				end.y = rect.front.y + r.y + rect.front.height;
			} else {
				start.x = rect.front.x + r.x;
				start.y = yPos;
				end.x = rect.front.x + r.x + rect.front.width;
				end.y = rect.front.height + rect.front.y + r.y;
			}
	   	chartArea.drawRubberBand(end, start);
		}
	}

	int endEdit(JCDataIndex dragSeries, int xPos, int yPos)
	{

		if((dragSeries != null) && (dragSeries.dataView == dataObject))
		{
	  		chartArea.drawRubberBand(end, start);

			// No range guard here: the series must still match the one passed to showEdit, or the
			// lookup throws.
			BarPoint rect = pts[dragSeries.point - firstLast.x][dragSeries.series.getDrawingOrder()];
			int originPixel = yaxis.toPixel(yaxis.origin.value, drawFront);
			boolean grewUp;
			if (editInverted) {
				grewUp = rect.front.x >= originPixel;
			} else {
				grewUp = rect.front.y < originPixel;
			}
			boolean grewDown  = !grewUp;
			int delta_y = 0;

			// The pixel distance of the drop point from the bar's outer edge is measured from that
			// bar's base side, then turned into an absolute pixel relative to the y origin; -1
			// means the drag did not belong to this view.
			if(grewDown)  
			{
				if (editInverted) {
					delta_y=xPos-r.x-(rect.front.x+rect.front.width);
				} else {
					delta_y=rect.front.y-(yPos-r.y);
				}
			}
			else // if(grewUp) 
			{
				if (editInverted) {
					delta_y=xPos-r.x-rect.front.x;
				} else {
					delta_y=rect.front.y+rect.front.height-(yPos-r.y);
				}
			}

			if (editInverted) {
				delta_y=originPixel + delta_y;
			} else {
				delta_y=originPixel - delta_y;
			}

			return delta_y;
		}

		return -1;
	}
}
