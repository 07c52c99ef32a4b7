package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/*
 * Class for drawing the (clustered) bar chart.
 *
 * Every point of the data view is drawn as a cluster: one bar for each visible series, side by
 * side along the x axis, each bar running from the y origin to the series value. The cluster
 * takes clusterWidth percent of the step between two points, and neighbouring bars of a cluster
 * overlap by clusterOverlap percent of a bar's width (a negative overlap leaves a gap).
 */

public class BarChartDraw extends ChartDraw {

	/**
	 * Minimum bar width in pixels for an outline to be drawn.
	 */
	public static final int		OUTLINE_SENSITIVITY = 3;

	// The Point type only exists for convenience.  The x value is actually
	// an index into the data points.  The y value is the index of the last
	// data point to display.
	protected Point firstLast = null;

	JCLineStyle			outlineStyle = null;

	boolean				drawOutline = true;
	protected boolean	x_reversed = false;
	protected boolean	y_reversed = false;
	protected int		delta_x = 0;
	protected int		delta_y = 0;
	protected boolean	is_3d = false;

	// for gridlines in the trough behind the bars
	double				xAxisPos = Double.MAX_VALUE;
	double[]			xGridLineList = null;
	JCLineStyle			gridLineStyle = null;

	boolean				fastAction = false;
	boolean				inAction = false;

	// position of the base of the bars along the y axis
	protected double	yOrigin = 0.0;

	// first index is the point, second index is the series
	protected BarPoint[][]  pts = null;

	// width of a whole cluster and of one bar, in data units along x
	protected double	cluster_width;
	protected double	bar_width;

	// highest and lowest y reached by each cluster (counting the origin), by point - firstLast.x
	double[]			clusterMax;
	double[]			clusterMin;

	// non-zero if the 3d drawing order runs against the x direction
	protected int		opp_x;

	public void recalc() {
		super.recalc();

		ChartDataView data = dataObject;
		pts = null;
		firstLast = null;

		seriesList = data.getSeries();
		if (seriesList == null || seriesList.size() == 0)
			return;

		JCBarChartFormat cf = (JCBarChartFormat)data.getChartFormat();
		// Without a format or with a cluster width of 0 every bar would be zero wide.
		if (cf == null || cf.clusterWidth == 0)
			return;

		holeValue = data.getHoleValue();

		if (data.getXLimits() == null || data.getYLimits() == null)
			return;

		xaxis = data.getXAxis();
		yaxis = data.getYAxis();
		inverted = xaxis.i_vertical;
		x_reversed = xaxis.reversed;
		y_reversed = yaxis.reversed;

		delta_x = chartArea.getDeltaX();
		delta_y = chartArea.getDeltaY();
		is_3d = (delta_x != 0) || (delta_y != 0);

		if (is_3d) {
			// The bars further back are painted first; opp_x tells whether that means walking
			// the points from last to first.
			if (inverted)
				opp_x = ((delta_y > 0) ^ x_reversed) ? 1 : 0;
			else
				opp_x = ((delta_x <= 0) ^ x_reversed) ? 1 : 0;
		} else {
			opp_x = 0;
		}

		fastAction = chartArea.getFastAction();
		inAction = chartArea.getInAction();
		// During a fast action the grid values from the last full recalc are kept, and draw()
		// skips the trough.
		if (!fastAction || !inAction) {
			xAxisPos = xaxis.getRealPlacementLocation();
			xGridLineList = xaxis.getGridLineList();
			if (xGridLineList == null)
				xGridLineList = new double[] {};
			gridLineStyle = xaxis.getGridStyle().getLineStyle();
		}

		firstLast = data.getFirstLast();
		if (firstLast == null)
			return;

		// Bars are placed in slots by their rank among the visible series.
		int numseries = seriesList.size();
		// At least one slot, so bar_width stays finite when no series is active.
		int nbars = Math.max(1, numActiveDataSeries);
		double overlap = cf.getClusterOverlap() / 100.0;
		cluster_width = data.step * cf.getClusterWidth() / 100.0;
		// Example: step 1 and clusterWidth 80 give cluster_width 0.8. Three bars with overlap 0
		// are 0.267 wide each. With overlap 50 they are 0.4 wide, stride 0.2, spanning x-0.4..x,
		// x-0.2..x+0.2 and x..x+0.4.
		bar_width = cluster_width / (nbars - (nbars - 1) * overlap);
		double stride = bar_width * (1.0 - overlap);

		double xmin = Math.min(xaxis.min.value, xaxis.max.value);
		double xmax = Math.max(xaxis.min.value, xaxis.max.value);
		double ymin = Math.min(yaxis.min.value, yaxis.max.value);
		double ymax = Math.max(yaxis.min.value, yaxis.max.value);
		boolean xlog = xaxis.isLogarithmic();
		boolean ylog = yaxis.isLogarithmic();

		// Bars grow from the y origin; an origin off the axis puts the base on the nearest end.
		yOrigin = yaxis.origin.value;
		// A log axis cannot show an origin at or below zero, so bars grow from the low end.
		if (ylog && yOrigin <= 0.0)
			yOrigin = ymin;
		// Example: an axis of 10..50 with origin 0 puts the base at 10.
		double base = Math.max(ymin, Math.min(ymax, yOrigin));

		// if the bars are too skinny, don't draw outline
		drawOutline = (Math.abs(xaxis.toPixel(xmin + bar_width, drawFront)
				- xaxis.toPixel(xmin, drawFront)) > OUTLINE_SENSITIVITY);

		int xsize = firstLast.y - firstLast.x + 1;
		// Indexed by point offset and by position in the full series list, not by slot. Hidden
		// series and skipped values stay null.
		pts = new BarPoint[xsize][numseries];
		clusterMax = new double[xsize];
		clusterMin = new double[xsize];

		for (int i = firstLast.x; i <= firstLast.y; i++) {
			int k = i - firstLast.x;
			// Starting at the origin makes every cluster's range include it.
			clusterMax[k] = yOrigin;
			clusterMin[k] = yOrigin;
			// The slot is taken before the hole checks, so a hole leaves an empty place and the
			// other bars do not shift.
			int slot = 0;
			for (int s = 0; s < numseries; s++) {
				ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(s);
				if (!series.isVisible())
					continue;
				int mySlot = slot++;

				double xv = series.getX(i);
				double yv = series.getY(i);
				// Holes, and values a log axis cannot show, get no bar.
				if (xv == holeValue || yv == holeValue)
					continue;
				if ((xlog && xv <= 0.0) || (ylog && yv <= 0.0))
					continue;

				// Counted even when the bar is later cut off or skipped as outside the axis
				// ranges.
				if (yv > clusterMax[k])
					clusterMax[k] = yv;
				if (yv < clusterMin[k])
					clusterMin[k] = yv;

				double near_xval = xv - cluster_width / 2.0 + mySlot * stride;
				double far_xval = near_xval + bar_width;
				// Bars outside the x range are not drawn; bars across its ends are cut.
				if (far_xval < xmin || near_xval > xmax)
					continue;
				// Bars across an end of the x range are cut at it.
				near_xval = Math.max(near_xval, xmin);
				far_xval = Math.min(far_xval, xmax);

				double lo = Math.min(yv, base);
				double hi = Math.max(yv, base);
				// Bars entirely beyond the y range are skipped; others are cut to it.
				if (hi < ymin || lo > ymax)
					continue;
				lo = Math.max(lo, ymin);
				hi = Math.min(hi, ymax);

				int a1 = xaxis.toPixel(near_xval, drawFront);
				int a2 = xaxis.toPixel(far_xval, drawFront);
				int b1 = yaxis.toPixel(lo, drawFront);
				int b2 = yaxis.toPixel(hi, drawFront);

				// keep bars of zero thickness visible
				Rectangle front;
				if (inverted) {
					front = new Rectangle(Math.min(b1, b2), Math.min(a1, a2),
							Math.abs(b2 - b1), Math.max(1, Math.abs(a2 - a1)));
				} else {
					front = new Rectangle(Math.min(a1, a2), Math.min(b1, b2),
							Math.max(1, Math.abs(a2 - a1)), Math.abs(b2 - b1));
				}

				BarPoint bp = new BarPoint();
				bp.x = xv;
				bp.y = yv;
				bp.front = front;
				// In 2d, top and side stay null; pick() and draw() read them only in 3d.
				if (is_3d) {
					bp.top = makeTopFace(front);
					bp.side = makeSideFace(front);
				}
				pts[k][s] = bp;
			}
		}
	}

	/**
	 * The top (or, with the depth pointing down, bottom) face of a 3d bar: the corner where it
	 * meets the front face, then offsets to the back, along the bar and to the front again.
	 */
	protected Point[] makeTopFace(Rectangle front) {
		// Example: front (10, 20, 30, 40) with delta (5, -5) gives start (10, 20), then offsets
		// (5, -5), (30, 0) and (-5, 5): corners (10, 20), (15, 15), (45, 15) and (40, 20).
		int y = (delta_y <= 0) ? front.y : front.y + front.height;
		Point[] face = new Point[4];
		face[0] = new Point(front.x, y);
		face[1] = new Point(delta_x, delta_y);
		face[2] = new Point(front.width, 0);
		face[3] = new Point(-delta_x, -delta_y);
		return face;
	}

	/**
	 * The right (or, with the depth pointing left, left) face of a 3d bar, stored like the top
	 * face.
	 */
	protected Point[] makeSideFace(Rectangle front) {
		int x = (delta_x > 0) ? front.x + front.width : front.x;
		Point[] face = new Point[4];
		face[0] = new Point(x, front.y);
		face[1] = new Point(delta_x, delta_y);
		face[2] = new Point(0, front.height);
		face[3] = new Point(-delta_x, -delta_y);
		return face;
	}

	public void draw(Graphics g) {
		if (pts == null || firstLast == null) return;
		if (seriesList == null || seriesList.size() == 0) return;

		Rectangle clip = g.getClipBounds();
		// Nothing can be painted into an empty clip, so the whole pass is skipped.
		if (clip != null && (clip.width == 0 || clip.height == 0)) return;

		outlineStyle = dataObject.getOutlineStyle();

		int numseries = seriesList.size();
		// Walking back to front; opp_x reverses the walk so nearer clusters cover farther ones.
		int first = (opp_x != 0) ? firstLast.y : firstLast.x;
		int incr = (opp_x != 0) ? -1 : 1;
		int count = firstLast.y - firstLast.x + 1;

		// In 3d the gridlines in the trough are painted cluster by cluster, in the same depth
		// order as the bars, so each cluster covers the lines behind it.
		boolean doTrough = is_3d && (!fastAction || !inAction);
		boolean gridDrawn = false;
		boolean doDrawOverBar = false;
		// The gridline index starts at whichever end the walk starts from.
		int xgline_index = (incr < 0) ? xGridLineList.length - 1 : 0;
		int yRev = y_reversed ? 1 : 0;
		int lastLowestIndex = -1;
		BarPoint lastLowestPoint = null;

		for (int n = 0, x = first; n < count; n++, x += incr) {
			int k = x - firstLast.x;
			BarPoint[] cluster = pts[k];

			if (doTrough) {
				BarPoint lowestPoint = clusterBounds(cluster);
				// A cluster with no bars draws no trough lines and does not change
				// lastLowestPoint.
				if (lowestPoint != null) {
					int rectStartY, rectEndY;
					// The cluster's extent along the x axis, in pixels: vertical when inverted,
					// horizontal otherwise.
					if (inverted) {
						rectEndY = lowestPoint.front.y + lowestPoint.front.height;
						rectStartY = lowestPoint.front.y;
					} else {
						rectStartY = lowestPoint.front.x;
						rectEndY = lowestPoint.front.x + lowestPoint.front.width;
					}
					lastLowestPoint = lowestPoint;
					lastLowestIndex = k;
					// The y-axis trough grid is drawn only once; a result of 2 means part of it
					// must be painted again over this cluster once its bars are drawn.
					if (!gridDrawn) {
						int result = tryDrawYAxisTroughGrid(g, delta_x, delta_y,
								yaxis, rectStartY, rectEndY);
						if (result == TROUGH_DRAWN)
							gridDrawn = true;
						else if (result == FINISH_TROUGH_LATER) {
							gridDrawn = true;
							doDrawOverBar = true;
						}
					}
					if (xaxis.gridVisible)
						xgline_index = drawXAxisTroughGrid(g, delta_x, delta_y, xaxis, yRev,
								xAxisPos, rectStartY, rectEndY, clusterMax[k], clusterMin[k],
								xGridLineList, xgline_index, incr, gridLineStyle);
				}
			}

			// The bars of a cluster lie along x too, so they are walked the same way.
			for (int j = 0; j < numseries; j++) {
				// Bars within a cluster follow the same direction as the clusters, so the front
				// bar is painted last.
				int s = (incr < 0) ? numseries - 1 - j : j;
				BarPoint pt = cluster[s];
				if (pt == null || pt.front == null)
					continue;
				ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(s);
				if (!series.isVisible())
					continue;
				drawBar(g, pt, series, s, x);
			}

			if (doDrawOverBar) {
				// Painted after the bars, so this part of the grid lies over them.
				finishDrawYAxisTroughGrid(g, delta_x, delta_y, yaxis, yRev,
						clusterMin[k], clusterMax[k]);
				doDrawOverBar = false;
			}
		}

		// Finishes the grid and trough after the last cluster, unless its bars already cover
		// where it would go.
		if (doTrough) {
			// Uses the last cluster that had bars, reached in walk order.
			boolean drawFinal = true;
			if (lastLowestPoint != null)
				drawFinal = isDrawFinalGridAndTrough(lastLowestPoint,
						isDrawOverBar(inverted, yRev, delta_y, delta_x, xAxisPos,
						clusterMax[lastLowestIndex], clusterMin[lastLowestIndex]), inverted,
						xaxis.toPixel(xaxis.max.value, drawFront),
						xaxis.toPixel(xaxis.min.value, drawFront));
			if (drawFinal)
				finalDrawAxisTroughGrid(g, xaxis, yaxis, opp_x, gridDrawn,
						xGridLineList, xgline_index, incr, gridLineStyle);
		}
	}

	/**
	 * A BarPoint whose front spans all bars of the cluster, or null if the cluster has none.
	 */
	private BarPoint clusterBounds(BarPoint[] cluster) {
		Rectangle r = null;
		for (int s = 0; s < cluster.length; s++) {
			if (cluster[s] == null || cluster[s].front == null)
				continue;
			if (r == null)
				r = new Rectangle(cluster[s].front);
			else
				r.add(cluster[s].front);
		}
		if (r == null)
			return null;
		BarPoint b = new BarPoint();
		b.front = r;
		return b;
	}

	/**
	 * Paints one bar: in 3d its side and top faces, then its front face and outline.
	 */
	protected void drawBar(Graphics g, BarPoint pt, ChartDataViewSeries series, int s, int point) {
		JCChartStyle style = series.getStyle();
		if (style == null)
			return;
		JCFillStyle fillStyle = style.getFillStyle();
		Rectangle f = pt.front;

		// Custom stackable fills are painted as stacked images on the front face only.
		if (fillStyle.isCustomStackable()) {
			fillStyle.fillImageRect(g, f.x, f.y, f.width, f.height,
				(pt.y >= yOrigin) ^ y_reversed, inverted);
			return;
		}

		// Computed once, so the side, top and front faces all share it.
		int orientation = calcFillOrientation(pt.y, yOrigin, inverted, y_reversed);

		if (is_3d) {
			// The second face painted covers the first where the two meet.
			if (inverted) {
				drawBarFace(g, pt.top, series, point, true, orientation);
				drawBarFace(g, pt.side, series, point, false, orientation);
			} else {
				drawBarFace(g, pt.side, series, point, false, orientation);
				drawBarFace(g, pt.top, series, point, true, orientation);
			}
		}

		// A copy is passed, so pt.front stays unchanged whatever the fill does with it.
		fillStyle.updateFillOrientation(new Rectangle(f), orientation);

		DefineShape g2 = null;
		if (g instanceof DefineShape)
			g2 = (DefineShape)g;
		if (g2 != null)
			g2.beginShape(new JCDataIndex(point, series));

		fillStyle.fillRect(g, f.x, f.y, f.width, f.height);

		if (g2 != null)
			g2.endShape(true);

		if (drawOutline)
			fillStyle.drawOutlineRect(g, f.x, f.y, f.width, f.height, outlineStyle);
		fillStyle.resetFillOrientation();
	}

	void drawBarFace(Graphics g, Point[] face, ChartDataViewSeries series, int point,
			boolean use_top_fill, int orientation) {
		JCFillStyle fillStyle = series.getStyle().getFillStyle();

		// The faces turned towards the light get the highlight, the others the shadow.
		boolean use_back_color = (use_top_fill && (delta_y <= 0)) ||
		                         (!use_top_fill && (delta_x <= 0));

		Polygon pn = JCChartUtil.pointsToPolygon(face);
		fillStyle.updateFillOrientation(pn.getBounds(), orientation);

		DefineShape g2 = null;
		if (g instanceof DefineShape)
			g2 = (DefineShape)g;
		if (g2 != null)
			g2.beginShape(new JCDataIndex(point, series));

		if (use_back_color)
			fillStyle.fillPolygonHighlight(g, pn);
		else
			fillStyle.fillPolygonShadow(g, pn);

		if (g2 != null)
			g2.endShape(true);

		if (drawOutline)
			fillStyle.drawOutlinePolygon(g, pn, outlineStyle);

		fillStyle.resetFillOrientation();
	}

	// returns the fill orientation code for a bar with the given value
	protected int calcFillOrientation(double yValue, double origin, boolean isInverted, boolean reversePosNeg) {
		// A value equal to the origin counts as up, unless reversed, where it counts as down.
		boolean up = (!reversePosNeg && yValue >= origin) || (reversePosNeg && yValue < origin);
		if (!isInverted)
			return up ? 2 : 1;
		return up ? 3 : 4;
	}

	public JCDataIndex pick(Point p, int tolerance) {
		if (pts == null || firstLast == null || seriesList == null || seriesList.size() == 0)
			return null;

		Rectangle daRect = chartArea.getDrawingArea();
		// Bars are stored relative to the drawing area, so the point is moved into the same frame.
		int lx = p.x - daRect.x;
		int ly = p.y - daRect.y;

		int seriesIndex = -1;
		int pointIndex = -1;
		int min_dist = Integer.MAX_VALUE;

		// Walked in drawing order with <=, so of two equally near bars the one painted on top
		// wins.
		int first = (opp_x != 0) ? firstLast.y : firstLast.x;
		int incr = (opp_x != 0) ? -1 : 1;
		int count = firstLast.y - firstLast.x + 1;
		int numseries = seriesList.size();
		for (int n = 0, x = first; n < count; n++, x += incr) {
			BarPoint[] cluster = pts[x - firstLast.x];
			for (int j = 0; j < numseries; j++) {
				int s = (incr < 0) ? numseries - 1 - j : j;
				BarPoint rect = cluster[s];
				if (rect == null || rect.front == null)
					continue;
				if (!((ChartDataViewSeries)seriesList.get(s)).isVisible())
					continue;
				int t = JCChartUtil.distance(lx, ly, rect.front);
				if (is_3d) {
					t = Math.min(t, JCChartUtil.distanceTo3dPolygon(lx, ly, rect.top,
							inverted, tolerance));
					t = Math.min(t, JCChartUtil.distanceTo3dPolygon(lx, ly, rect.side,
							inverted, tolerance));
				}
				// Any bar is a candidate, however far away. Tolerance enters only the 3d face
				// distances, and the distance is returned in nearest.distance.
				if (t <= min_dist) {
					min_dist = t;
					seriesIndex = s;
					pointIndex = x;
				}
			}
		}

		// No bars at all gives null.
		if (seriesIndex < 0 || pointIndex < 0)
			return null;
		JCDataIndex nearest = new JCDataIndex(pointIndex,
				(ChartDataViewSeries)seriesList.get(seriesIndex), seriesIndex);
		nearest.distance = min_dist;
		return nearest;
	}

	public Point unpick(int index, int series) {
		BarPoint rect = null;
		try {
			// Indices out of range or missing arrays are caught, and null is returned.
			rect = pts[index - firstLast.x][series];
		} catch (RuntimeException ex) {}

		// Holes get no bar, so they are never found here.
		if (rect == null || rect.front == null)
			return null;

		// the middle of the front face
		return new Point(rect.front.x + rect.front.width / 2,
				rect.front.y + rect.front.height / 2);
	}

	/* * * * * * * * * * * * * * * * * * * * * * * * * * * */
	/*                                                     */
	/*  In Action Functions                                */
	/*                                                     */
	/* * * * * * * * * * * * * * * * * * * * * * * * * * * */

	Rectangle   r = null;
	boolean editInverted = false;
	Point       start = null, end = null;

	private BarPoint editBar(JCDataIndex dragSeries) {
		try {
			return pts[dragSeries.point - firstLast.x][dragSeries.seriesIndex];
		} catch (RuntimeException ex) {
			return null;
		}
	}

	void startEdit(JCDataIndex dragSeries) {
		// Read once per edit; the rubber band adds its origin to bar positions stored relative to
		// it.
		r = chartArea.getDrawingArea();
		editInverted = dragSeries.dataView.getXAxis().i_vertical;
		start = end = null;
	}

	/* draws a rubber band from the bar being edited
	to the cursor position */
	void showEdit(JCDataIndex dragSeries, int xPos, int yPos) {
		if (dragSeries == null || dragSeries.dataView != dataObject)
			return;
		BarPoint rect = editBar(dragSeries);
		if (rect == null || rect.front == null)
			return;

		// The rubber band is drawn in XOR style, so drawing the previous band again erases it.
		if (start != null && end != null)
			chartArea.drawRubberBand(end, start);
		else {
			// The first call only allocates the points, since there is no earlier band to erase.
			start = new Point(0, 0);
			end = new Point(0, 0);
		}
		// The band spans the bar's breadth and runs from the base to the cursor along the y axis.
		// When inverted that axis is horizontal, so the cursor's x is used.
		if (editInverted) {
			start.x = xPos;
			start.y = rect.front.y + r.y;
			// originPixel is relative to the drawing area, so the area's origin is added.
			end.x = originPixel() + r.x;
			end.y = rect.front.y + r.y + rect.front.height;
		} else {
			start.x = rect.front.x + r.x;
			start.y = yPos;
			end.x = rect.front.x + r.x + rect.front.width;
			end.y = originPixel() + r.y;
		}
		chartArea.drawRubberBand(end, start);
	}

	int endEdit(JCDataIndex dragSeries, int xPos, int yPos) {
		if (dragSeries == null || dragSeries.dataView != dataObject)
			return -1;
		// Erases the last band before the edit ends.
		if (start != null && end != null)
			chartArea.drawRubberBand(end, start);
		start = end = null;
		// The new value's pixel along the y axis, relative to the drawing area.
		return editInverted ? xPos - r.x : yPos - r.y;
	}

	private int originPixel() {
		double ymin = Math.min(yaxis.min.value, yaxis.max.value);
		double ymax = Math.max(yaxis.min.value, yaxis.max.value);
		// The same clamped base that recalc uses, so the band starts where the bar starts.
		return yaxis.toPixel(Math.max(ymin, Math.min(ymax, yOrigin)), drawFront);
	}
}
