package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

public class AreaChartDraw extends ChartDraw {

    protected Point firstLast = null;
    JCLineStyle outlineStyle = null;
    protected MinMax xlim = null;
    protected MinMax ylim = null;

    protected Vector polyList[]; // vector of AreaPolygons - may be null

    static final int XINSIDE = 1;
    static final int XBYX1 = 2;
    static final int XBYX2 = 3;
    static final int YINSIDE = 10;
    static final int YBYTOP = 11;
    static final int YBYORIGIN = 12;
    Point prev = null, next = null, last = null;
    Rectangle r = null;

    public void recalc() {
	this.recalc(-1, -1, -1);
    }

    public void recalc(int firstPoint, int lastPoint) {
	this.recalc(firstPoint, lastPoint, -1);
    }

    public void recalc(int firstPoint, int lastPoint, int series) {
	int max = 0;
	super.recalc();
	this.fastUpdate = dataObject.getFastUpdate();
	if (fastUpdate)
	    this.cachePlotData = true;
	else
	    this.cachePlotData = dataObject.getBufferPlotData();
	boolean expand = false;
	if (firstPoint >= 0 && lastPoint >= 0)
	    if (lastPoint >= firstPoint)
	        if (this.polyList != null)
	            expand = true;

	if (series == -1)
	    this.seriesList = dataObject.getSeries();

	if (this.seriesList == null)
	    return;
	this.inverted = dataObject.getXAxis().i_vertical;
	this.holeValue = dataObject.getHoleValue();
	this.firstLast = dataObject.getFirstLast();
	this.xaxis = dataObject.getXAxis();
	this.yaxis = dataObject.getYAxis();
	if (dataObject.getXLimits() == null || dataObject.getYLimits() == null)
	    return;
	this.xlim = new MinMax(dataObject.getXLimits().min, dataObject.getXLimits().max);
	this.ylim = new MinMax(dataObject.getYLimits().min, dataObject.getYLimits().max);
        dataObject.getDataBounds(this.xlim, this.ylim);

	boolean xlog = this.xaxis.isLogarithmic();
	boolean ylog = this.yaxis.isLogarithmic();
	int chartType = dataObject.getChartType();
	// Without cached plot data, draw calls recalc one series at a time and then drops the result.
	// Here only the array is sized.
	if (!this.cachePlotData && series == -1) {
	    // no cached data and not being asked for a specific series - nothing to do
	    // just get out of here
	    if (this.polyList == null) {
		this.polyList = new Vector[this.seriesList.size()];
	    }
	    return;
	}

	// A full recalc throws away all old polygons. An expand keeps them and appends.
	if (!expand)
	    this.polyList = new Vector[this.seriesList.size()];

	int firstseries, lastseries;
	if (series == -1) {
	    firstseries = 0;
	    lastseries = this.seriesList.size();
	} else {
	    firstseries = series;
	    lastseries = series + 1;
	}

	int[] priorBaseline = null;
	for (int s = firstseries; s < lastseries; s++) {
	    ChartDataViewSeries dvs = (ChartDataViewSeries) this.seriesList.get(s);
	    if (!expand)
	        this.polyList[s] = null;
	    if (dvs.maxXIndex() == 0 || dvs.maxYIndex() == 0)
	        continue;
	    // we know there are points, so get yvals and create polys and assign
	    // accordingly
	    int firstp, lastp;
	    if (!expand) {
	        firstp = dvs.getFirstPoint();
	        lastp = dvs.getLastPoint();
	        this.polyList[s] = new Vector();
	    } else {
	        // On expand, points already held as polygons are not rebuilt. If firstPoint is below
	        // the current polygon count, building starts at that count.
	        max = this.polyList[s] == null ? 0 : this.polyList[s].size();
	        if (firstPoint < max)
	            firstp = max;
	        else
	            firstp = firstPoint;
	        lastp = lastPoint;
	    }
	    double[] yvals = getYVals(dvs);

	    // line up the loop and reuse first/last variables
	    double lastXval = 0.0;
	    double lastYval = Double.MAX_VALUE;

	    // will be defining new polys, so increment
	    // last poly will be at the end.
	    boolean doneWithLastPoly = false;
	    int poly = 0;

	    // When expanding, the point just before the new range is reused as the previous point, so
	    // the area continues without a gap.
	    if (expand && firstp > 0) {
		// copy the old datapoint in for continuity
		lastXval = dvs.getX(firstp - 1);
		lastYval = yvals[firstp - 1];
		// find the last polygon
		poly = this.findLastPoly(this.polyList[s]);
		if (poly >= 0) {
		    // poly isn't null, so we need to chop the last two points from it (last baseline)
		    AreaPolygon p = (AreaPolygon) this.polyList[s].elementAt(poly);
		    if (firstp - 1 >= p.startPoint && firstp - 1 <= p.endPoint) {
		        doneWithLastPoly = true;
		        // A closed polygon ends with two points: the baseline under the last data point,
		        // and a copy of point 0. Dropping them reopens the polygon so the new points
		        // continue it.
		        p.poly.npoints -= 2;
		    }
		} else {
		    // we are starting a fresh polygon, so increment the pointer
		    doneWithLastPoly = false;
		    poly++;
		    // is this a bad X or Y? if so, reset it to an invalid point
		    if (lastXval == this.holeValue || lastYval == Double.MAX_VALUE) {
		        lastXval = 0.0;
		        lastYval = Double.MAX_VALUE;
		    }

		    // new polygon because previous was null
		    AreaPolygon p = new AreaPolygon();
		    p.series = s;
		    this.polyList[s].addElement(p);
		}
	    } else {
		// new polygon because this isn't an expand
		AreaPolygon p = new AreaPolygon();
		p.series = s;
		this.polyList[s].addElement(p);
	    }

	    int[] baseline = null;
	    // chart type 12 stacks each series on the baseline of the previous one
	    if (chartType == 12) {
		// first time through don't reuse data
		baseline = new int[lastp + 1];
		for (int i = 0; i < baseline.length; i++) {
		    if (priorBaseline != null && i < priorBaseline.length)
		        baseline[i] = priorBaseline[i];
		    else
		        baseline[i] = this.yaxis.toPixel(this.yaxis.origin.value, this.drawFront);
		}
	    }

	    for (int i = firstp; i <= lastp; i++) {
		// Points past the end of the y data are skipped, so lastp may exceed the number of y
		// values.
		if (i >= yvals.length)
		    continue;
		double xval = dvs.getX(i);
		// On a log axis a value of zero or less cannot be mapped, so it is turned into a hole.
		if (xlog && xval <= 0.0)
		    xval = this.holeValue;
		double yval = yvals[i];
		if (ylog && yval <= 0.0)
		    yval = this.holeValue;
		// clipAreaPolygon returns true while the current polygon should keep growing. A false
		// return means both points lie off the same side of the x axis, so the current polygon is
		// closed and a new empty one is started.
		doneWithLastPoly = this.clipAreaPolygon(lastXval, lastYval, xval, yval, i, (AreaPolygon) this.polyList[s].elementAt(poly), doneWithLastPoly, this.inverted);
		// Only a polygon that has points gets closed and followed by a new one. An empty polygon
		// stays in place and takes the next run of points.
		if (!doneWithLastPoly && ((AreaPolygon) this.polyList[s].elementAt(poly)).poly.npoints > 0) {
		    AreaPolygon a = (AreaPolygon) this.polyList[s].elementAt(poly);

		    if (chartType == 12)
		        this.finishAreaPolygon(a, priorBaseline, baseline, this.inverted);
		    else
		        this.finishAreaPolygon(a.poly, this.inverted);
		    poly++;
		    AreaPolygon ap = new AreaPolygon();
		    ap.series = s;
		    this.polyList[s].addElement(ap);
		}
		lastXval = xval;
		lastYval = yval;
	    }

	    // After the loop the last polygon is still open. It is closed if it has points. Otherwise
	    // its slot is set to null, and findLastPoly and draw both treat null as the end or as a
	    // gap.
	    AreaPolygon a = (AreaPolygon) this.polyList[s].elementAt(poly);
	    if (a.poly.npoints > 0) {
	        if (chartType == 12)
		    this.finishAreaPolygon(a, priorBaseline, baseline, this.inverted);
	        else
		    this.finishAreaPolygon(a.poly, this.inverted);
	    } else
	        this.polyList[s].setElementAt(null, poly);

	    // This series' top edge becomes the base of the next stacked series.
	    if (chartType == 12)
		priorBaseline = baseline;
	}
    }

    /**
     * Returns a copy of the y values in which holes, and values of zero or less on a log axis,
     * become Double.MAX_VALUE. All later code tests for that sentinel instead of the hole value.
     */
    protected double[] getYVals(ChartDataViewSeries dvs) {
	double[] yvals = dvs.getY();
	double[] newvals = new double[yvals.length];
	for (int i = 0; i < newvals.length; i++) {
	    if (yvals[i] != this.holeValue && !(this.yaxis.isLogarithmic() && yvals[i] <= 0.0))
	        newvals[i] = yvals[i];
	    else
	        newvals[i] = Double.MAX_VALUE;
	}
	return newvals;
    }

    public void draw(Graphics g) {
	this.draw(g, -1, -1, true);
    }

    public void draw(Graphics g, int firstDrawIndex, int lastDrawIndex) {
	this.draw(g, firstDrawIndex, lastDrawIndex, true);
    }

    /**
     * forward sets the series order, and later series paint over earlier ones. A zero-sized clip
     * area draws nothing. A valid index range switches to partial drawing.
     */
    public void draw(Graphics g, int firstDrawIndex, int lastDrawIndex, boolean forward) {
	if (this.seriesList == null)
	    return;
	if (g.getClipBounds() != null && (g.getClipBounds().width == 0 || g.getClipBounds().height == 0))
	    return;
	boolean device = false;
	if (firstDrawIndex >= 0 && lastDrawIndex >= 0)
	    if (lastDrawIndex >= firstDrawIndex)
	        device = true;

	if (this.polyList == null)
	    return;
	DefineShape ds = null;
	if (g instanceof DefineShape) {
	    ds = (DefineShape) g;
	}
	this.outlineStyle = this.dataObject.getOutlineStyle();

	Rectangle r;
	AreaPolygon a;
	int[] x;
	int[] y;
	int len;
	for (int s = forward ? 0 : this.polyList.length - 1; forward ? s < this.polyList.length : s >= 0; s += forward ? 1 : -1) {
	    // Without cached data, each series' polygons are rebuilt just before painting and released
	    // afterward, at the end of the loop.
	    if (!this.cachePlotData)
	        this.recalc(-1, -1, s);
	    if (this.polyList[s] == null)
	        continue;
	    ChartDataViewSeries dvs = (ChartDataViewSeries) this.seriesList.get(s);
	    if (!dvs.isVisible())
	        continue;
	    JCChartStyle cStyle = dvs.getStyle();
	    if (cStyle == null)
	        continue;

	    JCFillStyle fs = cStyle.getFillStyle();
	    int fillOrient = 0;
	    if (!device) {
	        // don't check for partial
	        for (int p = 0; p < this.polyList[s].size(); p++) {
		    if ((a = (AreaPolygon) this.polyList[s].elementAt(p)) != null) {
		        r = a.poly.getBounds();
	                fillOrient = this.calcFillOrientation(r, this.yaxis.origin.value, this.inverted, this.xaxis.reversed, this.yaxis.reversed);
			// The fill orientation is set for each polygon and reset afterward, so later fills are
			// not affected.
			fs.updateFillOrientation(r, fillOrient);
		        fs.fillOutlinePolygon(g, a.poly, this.outlineStyle);
		        fs.resetFillOrientation();
		        if (ds != null)
			    this.defineAreaShapes(ds, g, fs, this.inverted, a, dvs);
		    }
	        }

	    } else {
	        // chart the pieces that matter
	        for (int p = 0; p < this.polyList[s].size(); p++) {
		    if ((a = (AreaPolygon) this.polyList[s].elementAt(p)) != null && firstDrawIndex <= a.endPoint) {
		        // A polygon that lies within the range, allowing one earlier point for its leading
		        // segment, is drawn whole.
		        if (a.startPoint >= firstDrawIndex - 1 && a.endPoint <= lastDrawIndex) {
			    // we don't have to do anything - the entire
			    // poly is visible
			    fs.fillOutlinePolygon(g, a.poly, this.outlineStyle);
		        } else {
			    // we have to chop the poly some
			    if (firstDrawIndex - 1 > a.startPoint) {
				// Only polygons that begin before the range are drawn partly. They are cut from
				// the data index for firstDrawIndex onward.
				int start = Math.max(firstDrawIndex - a.startPoint, 0);
				len = a.poly.npoints - start;
				// copy the new poly to a temp poly
				x = new int[len];
				y = new int[len];
				for (int h = 0; h < len; h++) {
				    x[h] = a.poly.xpoints[start + h];
				    y[h] = a.poly.ypoints[start + h];
				}
			        // The last copied point is the closing copy of point 0. Its position along the
			        // axis is set to the new first point so that the cut shape closes flat.
			        if (this.inverted)
				    y[len - 1] = y[0];
			        else
				    x[len - 1] = x[0];
			        fs.fillOutlinePartialPolygon(g, new Polygon(x, y, len), this.outlineStyle);
			    }
		        }
		    }
	        }
	    }

	    // Frees the rebuilt polygons when plot data is not cached.
	    if (!this.cachePlotData)
	        this.polyList[s] = null;
        }
    }

    // this function is used for building the polygons for drawing the chart
    // correctly
    private boolean clipAreaPolygon(double previousXVal, double previousYVal, double xval, double yval, int pointnum, AreaPolygon ap, boolean doneWithLastPoly, boolean inverted) {

	int previousLoc = 0;
	int currentLoc = 0;
	// If either end is missing, both locations are forced to XINSIDE. They are then equal and
	// nonzero, so the test below returns false and the polygon breaks at the hole.
	if (!doneWithLastPoly) {
	    if (previousXVal == this.holeValue || previousYVal == Double.MAX_VALUE) {
	        previousLoc = XINSIDE;
	        currentLoc = XINSIDE;
	    } else {
	        previousLoc = JCChartUtil.locateX(previousXVal, this.xaxis.min.value, this.xaxis.max.value);
	    }
	}

	if (currentLoc == 0) {
	    // find the location of the target point
	    if (xval == this.holeValue || yval == Double.MAX_VALUE) {
	        currentLoc = XINSIDE;
	        previousLoc = XINSIDE;
	    } else {
	        currentLoc = JCChartUtil.locateX(xval, this.xaxis.min.value, this.xaxis.max.value);
	        // quick check to ensure that we need to do the remainder of the searches
	        if (doneWithLastPoly == true && currentLoc != 0)
		    previousLoc = JCChartUtil.locateX(previousXVal, this.xaxis.min.value, this.xaxis.max.value);
	    }
	}

	// A segment is kept if either end is inside, or the two ends are off opposite sides and the
	// segment spans the axis range.
	if (previousLoc == 0 || currentLoc == 0 || previousLoc != currentLoc) {
	    // the points are not both outside on the same side - add them to
	    // the current path

	    // next, were we already in a path?
	    if (doneWithLastPoly) {

	        if (inverted) {
		    ap.poly.addPoint(this.yaxis.toPixel(yval, this.drawFront), this.xaxis.toPixel(xval, this.drawFront));
		} else {
		    ap.poly.addPoint(this.xaxis.toPixel(xval, this.drawFront), this.yaxis.toPixel(yval, this.drawFront));
		}
		ap.endPoint = pointnum;

	    } else {
		// we were not in a path, so start one from the baseline
		if (inverted) {
		    ap.poly.addPoint(this.yaxis.toPixel(this.yaxis.origin.value, this.drawFront), this.xaxis.toPixel(previousXVal, this.drawFront));
		    ap.poly.addPoint(this.yaxis.toPixel(previousYVal, this.drawFront), this.xaxis.toPixel(previousXVal, this.drawFront));
		    ap.poly.addPoint(this.yaxis.toPixel(yval, this.drawFront), this.xaxis.toPixel(xval, this.drawFront));
		} else {
		    ap.poly.addPoint(this.xaxis.toPixel(previousXVal, this.drawFront), this.yaxis.toPixel(this.yaxis.origin.value, this.drawFront));
		    ap.poly.addPoint(this.xaxis.toPixel(previousXVal, this.drawFront), this.yaxis.toPixel(previousYVal, this.drawFront));
		    ap.poly.addPoint(this.xaxis.toPixel(xval, this.drawFront), this.yaxis.toPixel(yval, this.drawFront));
		}
	        ap.startPoint = pointnum - 1;
	        ap.endPoint = pointnum;
	    }
	    return true;

	} else {
	    // both points are outside on the same side
	    // break the current path
	    return false;
	}
    }

    /**
     * Closes a plain area: it drops from the last data point to the y origin, then repeats point 0
     * to return to the start.
     */
    private void finishAreaPolygon(Polygon p, boolean inverted) {
	// finish off the polygon by dropping it off at the origin and home
	// base

	if (inverted) {
	    p.addPoint(this.yaxis.toPixel(this.yaxis.origin.value, this.drawFront), p.ypoints[p.npoints - 1]);
	} else {
	    p.addPoint(p.xpoints[p.npoints - 1], this.yaxis.toPixel(this.yaxis.origin.value, this.drawFront));
	}

	p.addPoint(p.xpoints[0], p.ypoints[0]);

    }

    /**
     * Closes a stacked area. It walks back from endPoint to startPoint, adding under each data
     * point the matching baseSegment value, or the origin when there is none. It then stores this
     * polygon's top edge into currentBlineSegment.
     */
    private void finishAreaPolygon(AreaPolygon a, int[] baseSegment, int[] currentBlineSegment, boolean inverted) {

	// finish off the polygon by dropping it off at the baseSegment and home
	// base
	Polygon p = a.poly;
	int fromEnd = p.npoints;
	// follow back along the segment and define the points to use for the
	// polygon
	for (int i = a.endPoint; i >= a.startPoint; i--) {
	    // use sub to determine where on the poly we are - must subtract
	    // off previous 0 entries
	    int loc = fromEnd - 1 - (a.endPoint - i);
	    int val;
	    if (baseSegment == null)
	        val = this.yaxis.toPixel(this.yaxis.origin.value, this.drawFront);
	    else
	        val = baseSegment[i];
	    if (inverted)
	        p.addPoint(val, p.ypoints[loc]);
	    else
	        p.addPoint(p.xpoints[loc], val);
	}

	// ok now close out the polygon
	if (inverted) {
	    // need to retain the last entry
	    p.xpoints[0] = p.xpoints[p.npoints - 1];
	} else
	    p.ypoints[0] = p.ypoints[p.npoints - 1];

	// now record the new baseline
	for (int n = a.startPoint; n <= a.endPoint; n++) {
	    int val = 0;
	    // Index 1 holds the data point for startPoint. For example, with startPoint 4, point 6 is
	    // read from index 3.
	    int boff = n - a.startPoint + 1;
	    if (inverted)
	        val = a.poly.xpoints[boff];
	    else
	        val = a.poly.ypoints[boff];
	    currentBlineSegment[n] = val;
	}
    }

    // this function checks for continuation of the polygon
    private int findLastPoly(Vector polys) {
	for (int i = 0; i < polys.size(); i++) {
	    if (polys.elementAt(i) == null)
	        return i - 1;
	}
	return polys.size() - 1;
    }

    /**
     * Clips r to the span between its edge and the reference pixel, and returns a fill orientation
     * code chosen by side and x reversal.
     */
    protected int calcFillOrientation(Rectangle r, double value, boolean inverted, boolean xReversed, boolean yReversed) {
	int ref = this.yaxis.toPixel(value, this.drawFront);
	int ret = 0;
	if (!inverted) {
	    if (r.y < ref) {
	        r.height = Math.abs(ref - r.y);
                // bottom
	        if (!xReversed)
		    ret = 6;
		else
		    ret = 8;
	    } else { // top
	        if (!xReversed)
		    ret = 7;
		else
		    ret = 9;
	    }
	} else {
	    // right/left
	    if (r.x < ref) {
                // left
	        r.width = Math.abs(ref - r.x);
	        if (!xReversed)
		    ret = 8;
	        else
		    ret = 9;
	    } else {
	        if (!xReversed)
		    ret = 6;
	        else
		    ret = 7;
	    }
	}
	return ret;
    }

    /**
     * Picks the point nearest pixel point <code>p</code>. The return value is a JCDataIndex, or null if no point
     * could be picked. Designed to support sub classes.
     */
    public JCDataIndex pick(Point p, int type) {

	return this.pick(p, type, false);
    }

    /**
     * Finds the segment whose area trapezoid is nearest to p, in drawing-area coordinates. It then
     * picks one of that segment's two endpoints according to type. The search stops early once the
     * distance reaches 0.
     */
    public JCDataIndex pick(Point p, int type, boolean forward) {
	Rectangle r = this.chartArea.getDrawingArea();
	Point newP = new Point(p.x - r.x, p.y - r.y);
	int minSeries = -1;
	int minPoint = -1;

	JCDataIndex dp = null;

	int baseline = this.yaxis.toPixel(this.yaxis.origin.value, this.drawFront);
	int closestP = -1;
	int closestS = -1;

	double prevA = 0, prevB = 0, aval = 0, bval = 0;
	long x = 0;
	// pick the nearest point
	long prevDist = r.width + r.height;
	for (int s = forward ? 0 : this.seriesList.size() - 1;
	    (forward ? s < this.seriesList.size() : s >= 0) && prevDist > 0;
	    s += forward ? 1 : -1) {

	    ChartDataViewSeries dvs = (ChartDataViewSeries) this.seriesList.get(s);
	    if (dvs == null || !dvs.isVisible() || this.firstLast == null)
	        continue;
	    if (this.firstLast.x == this.holeValue || this.firstLast.y == this.holeValue)
	        // no data to pick on
	        continue;

	    double[] yvals = this.getYVals(dvs);
	    // want to get pixel points starting from the first point
	    double prevXval = dvs.getX(this.firstLast.x);
	    double prevYval = yvals[this.firstLast.x];
	    boolean thisInvalid, prevInvalid;
	    // find out if we're out of bounds
	    prevInvalid = (prevXval == this.holeValue || prevYval == Double.MAX_VALUE);
	    int inside = prevInvalid ? XINSIDE : JCChartUtil.locateXY(prevXval, prevYval, this.xlim.min, this.xlim.max, this.ylim.min, this.ylim.max);
	    boolean validSegment = false;
	    // walk the points and measure the distance to each segment
	    for (int i = this.firstLast.x + 1; i <= this.firstLast.y && prevDist > 0; i++) {
	        double xval = dvs.getX(i);
		double yval = yvals[i];
	        thisInvalid = (xval == this.holeValue || yval == Double.MAX_VALUE);
	        int winside = thisInvalid ? 2 : JCChartUtil.locateXY(xval, yval, this.xlim.min, this.xlim.max, this.ylim.min, this.ylim.max);
	        // A segment is skipped if a point is missing, or if both ends fall outside the limits
	        // (nonzero location). validSegment then forces the next usable segment to recompute
	        // its start pixels.
	        if ((inside != 0 && winside != 0) || prevInvalid || thisInvalid) {
		    // treat same as invalid segment
		    validSegment = false;
	        } else {
	            // full segment
	            if (this.inverted) {
		        if (!validSegment) {
			    prevA = this.yaxis.toPixel(prevYval, this.drawFront);
			    prevB = this.xaxis.toPixel(prevXval, this.drawFront);
		        }
		        aval = this.yaxis.toPixel(yval, this.drawFront);
		        bval = this.xaxis.toPixel(xval, this.drawFront);
		        // see if line between points crosses the baseline
		        // if so, split it into two pieces

		        if ((aval < baseline && prevA > baseline) || ((prevA < baseline && aval > baseline))) {
			    // This is where the segment crosses the baseline, found by linear interpolation.
			    // For example, with prevA 10, aval 30, baseline 20, prevB 0 and bval 40, the
			    // crossing is at 0 + 10*40/20 = 20. Each half is then measured as its own
			    // triangle.
			    double b1 = prevB + (baseline - prevA) * (bval - prevB) / (aval - prevA);
			    // now make two small triangles to do the calcs
			    // for the new points
			    long d1 = JCChartUtil.distTrap(newP.y, newP.x, baseline, prevB, b1, prevA, baseline);
			    long d2 = JCChartUtil.distTrap(newP.y, newP.x, baseline, b1, bval, baseline, aval);
			    x = d1 < d2 ? d1 : d2;
		        } else {
			    x = JCChartUtil.distTrap(newP.y, newP.x, baseline, prevB, bval, prevA, aval);
		        }

	                if (x < prevDist) {
			    closestP = i - 1;
			    closestS = s;
			    prevDist = x;
		        }
		        validSegment = true;
		        prevA = aval;
		        prevB = bval;
	            } else {
		        if (!validSegment) {
			    prevA = this.xaxis.toPixel(prevXval, this.drawFront);
			    prevB = this.yaxis.toPixel(prevYval, this.drawFront);
		        }
		        aval = this.xaxis.toPixel(xval, this.drawFront);
		        bval = this.yaxis.toPixel(yval, this.drawFront);
		        // see if line between points crosses the baseline
		        // if so, split it into two pieces

		        if ((bval < baseline && prevB > baseline) || ((prevB < baseline && bval > baseline))) {
			    double a1 = prevA + (baseline - prevB) * (aval - prevA) / (bval - prevB);
			    // now make two small triangles to do the calcs
			    // for the new points
	                    long d1 = JCChartUtil.distTrap(newP.x, newP.y, baseline, prevA, a1, prevB, baseline);
			    long d2 = JCChartUtil.distTrap(newP.x, newP.y, baseline, a1, aval, baseline, bval);
			    x = d1 < d2 ? d1 : d2;
		        } else {
			    x = JCChartUtil.distTrap(newP.x, newP.y, baseline, prevA, aval, prevB, bval);
		        }

		        if (x < prevDist) {
			    closestP = i - 1;
			    closestS = s;
			    prevDist = x;
		        }
		        validSegment = true;
		        prevA = aval;
		        prevB = bval;
	            }
	        }
	        prevXval = xval;
	        prevYval = yval;
	        prevInvalid = thisInvalid;
	        inside = winside;
	    } // end scan of points for a series

	} // end scan of all series

	// we now know the series and start point

	if (closestS == -1)
	    return dp;

	minSeries = closestS;
	minPoint = closestP;

	// now get the next point - single test, but also check the bounds
	boolean movedLocation = false;
	// Keeps the pair minPoint and closestP within the firstLast range as neighbouring indices. A
	// single-point range collapses both to firstLast.x.
	if (minPoint < this.firstLast.x) {
	    minPoint = this.firstLast.x;
	    closestP = this.firstLast.x + 1;
	    movedLocation = true;
	} else if (minPoint > this.firstLast.y) {
	    minPoint = this.firstLast.y - 1;
	    closestP = this.firstLast.y;
	    movedLocation = true;
	} else
	    closestP = minPoint + 1;

	if (!movedLocation && closestP > this.firstLast.y) {
	    closestP = minPoint;
	    minPoint--;
	}

	// test and set to first point
	if (minPoint < this.firstLast.x)
	    minPoint = closestP = this.firstLast.x;

	ChartDataViewSeries dvs = (ChartDataViewSeries) this.seriesList.get(minSeries);
	double[] dvals = this.getYVals(dvs);
	double xval = dvs.getX(minPoint);
	double yval = dvals[minPoint];
	double cxval = dvs.getX(closestP);
	double cyval = dvals[closestP];

	// see if this might be an invalid point
	int ploc = xval == this.holeValue || yval == Double.MAX_VALUE ? XINSIDE : JCChartUtil.locateXY(xval, yval, this.xlim.min, this.xlim.max, this.ylim.min, this.ylim.max);
	int cloc = cxval == this.holeValue || cyval == Double.MAX_VALUE ? XINSIDE : JCChartUtil.locateXY(cxval, cyval, this.xlim.min, this.xlim.max, this.ylim.min, this.ylim.max);

	if (this.inverted) {
	    if (ploc == 0) {
	        prevB = this.xaxis.toPixel(xval, this.drawFront);
	        prevA = this.yaxis.toPixel(yval, this.drawFront);
	    }
	    if (cloc == 0) {
	        bval = this.xaxis.toPixel(cxval, this.drawFront);
	        aval = this.yaxis.toPixel(cyval, this.drawFront);
	    }
	} else {
	    if (ploc == 0) {
	        prevA = this.xaxis.toPixel(xval, this.drawFront);
	        prevB = this.yaxis.toPixel(yval, this.drawFront);
	    }
	    if (cloc == 0) {
	        aval = this.xaxis.toPixel(cxval, this.drawFront);
	        bval = this.yaxis.toPixel(cyval, this.drawFront);
	    }
	}

	// now determine which pixel point to use
	int poi = -1;
	// For type 1 only the x distance is compared, for type 2 only the y distance, and otherwise
	// the squared distance. If only one endpoint is valid, it is used.
	if (ploc == 0 && cloc == 0) {
	    // do type calc to find the point
	    switch (type) {
	    case 1:
		// which of the two endpoints are closer to the x of newP?
	        poi = Math.abs(newP.x - prevA) < Math.abs(newP.x - aval) ? minPoint : closestP;
		break;

	    case 2:
		// which of the two endpoints are closer to the y of newP?
	        poi = Math.abs(newP.y - prevB) < Math.abs(newP.y - bval) ? minPoint : closestP;
		break;

	    default:
		// which of the two endpoints are closest to newP?
	        poi = (long) ((newP.x - prevA) * (newP.x - prevA) + (newP.y - prevB) * (newP.y - prevB))
	                < (long) ((newP.x - aval) * (newP.x - aval) + (newP.y - bval) * (newP.y - bval)) ? minPoint : closestP;
	    }

	} else if (ploc == 0 || cloc == 0) {
	    // one is invalid, so use the good point
	    poi = ploc != 0 ? closestP : minPoint;

	} else {
	    // invalid endpoints - nothing to pick
	}

	if (minSeries >= 0 && poi >= 0) {
	    dp = new JCDataIndex(poi, (ChartDataViewSeries) this.seriesList.get(minSeries), minSeries);
	    dp.distance = (int) prevDist;
	}

	return dp;
    }

    /**
     * Returns a pixel point representing the data point at key or null if the point is a hole. Designed to support sub classes. Returns null if the point specified is not possible.
     */
    public Point unpick(int key, int series) {
	// The returned point is relative to the drawing area. It is in swapped axes when the x axis is
	// vertical.
	ChartDataViewSeries dvs = (ChartDataViewSeries) this.seriesList.get(series);
	double[] yvals = this.getYVals(dvs);
	double yval = yvals[key];
	double xval = dvs.getX(key);
	int xpixel = -1;
	int ypixel = -1;
	if (xval != this.holeValue && yval != Double.MAX_VALUE) {
	    if (this.inverted) {
	        xpixel = this.yaxis.toPixel(yval, this.drawFront);
	        ypixel = this.xaxis.toPixel(xval, this.drawFront);

	    } else {
	        xpixel = this.xaxis.toPixel(xval, this.drawFront);
	        ypixel = this.yaxis.toPixel(yval, this.drawFront);

	    }
	} else
	    return null;
	Point newPoint = new Point(xpixel, ypixel);
	return newPoint;
    }

    /**
     * Stores the pixel neighbours of the edited point, offset by the drawing area, as rubber-line
     * ends. A missing or hole neighbour is replaced by the origin at the edited point's x, so the
     * line drops to the baseline.
     */
    void startEdit(JCDataIndex dp) {
	if (dp == null || dp.dataView != this.dataObject)
	    return;
	// this sets up the rubber lines for edit mode

	ChartDataView dv = dp.dataView;
	ChartDataViewSeries dvs = dp.series;
	// what direction?
	boolean dir = dv.getXAxis().i_vertical;
	double prevX = 0, prevY = 0, nextX = 0, nextY = 0;
	this.r = this.chartArea.getDrawingArea();

	// restart the rubber lines
	this.last = null;
	this.next = null;
	this.prev = null;

	// find the previous point
        double[] yvals = this.getYVals(dvs);
	JCAxis xaxis = dv.getXAxis();
	JCAxis yaxis = dv.getYAxis();
	if (dp.point - 1 < 0 || (dp.point - 1 < dvs.getFirstPoint() || dp.point - 1 > dvs.getLastPoint())) {
	    prevX = dvs.getX(dp.point);
	    prevY = yaxis.origin.value;
	} else {
	    prevX = dvs.getX(dp.point - 1);
	    prevY = yvals[dp.point - 1];
	    if (prevX == dv.getHoleValue() || prevY == dv.getHoleValue()) {
	        prevY = yaxis.origin.value;
	        prevX = dvs.getX(dp.point);
	    }
	}
	if (dir)
	    this.prev = new Point(yaxis.toPixel(prevY, this.drawFront) + this.r.x, xaxis.toPixel(prevX, this.drawFront) + this.r.y);
	else
	    this.prev = new Point(xaxis.toPixel(prevX, this.drawFront) + this.r.x, yaxis.toPixel(prevY, this.drawFront) + this.r.y);

	if (dp.point + 1 >= dvs.maxXIndex() || (dp.point + 1 < dvs.getFirstPoint() || dp.point + 1 > dvs.getLastPoint())) {
	    // no next point
	    nextX = dvs.getX(dp.point);
	    nextY = yaxis.origin.value;
	} else {
	    nextX = dvs.getX(dp.point + 1);
	    nextY = yvals[dp.point + 1];
	    if (nextX == dv.getHoleValue() || nextY == dv.getHoleValue()) {
	        nextY = yaxis.origin.value;
	        nextX = dvs.getX(dp.point);
	    }
	}
	if (dir)
	    this.next = new Point(yaxis.toPixel(nextY, this.drawFront) + this.r.x, xaxis.toPixel(nextX, this.drawFront) + this.r.y);
	else
	    this.next = new Point(xaxis.toPixel(nextX, this.drawFront) + this.r.x, yaxis.toPixel(nextY, this.drawFront) + this.r.y);
    }

    void showEdit(JCDataIndex dp, int newX, int newY) {
	if (dp == null || dp.dataView != this.dataObject)
	    return;
	// draw the new lines and erase old if visible
	this.chartArea.drawRubberLine(this.prev, this.last);
	this.chartArea.drawRubberLine(this.last, this.next);
	JCAxis xaxis = dp.dataView.getXAxis();
	// set the new values
	if (this.last == null) {
	    double val = dp.series.getX(dp.point);
	    if (xaxis.i_vertical)
	        this.last = new Point(newX, xaxis.toPixel(val, this.drawFront) + this.r.y);
	    else
	        this.last = new Point(xaxis.toPixel(val, this.drawFront) + this.r.x, newY);
	} else if (xaxis.i_vertical)
	    this.last.x = newX;
	else
	    this.last.y = newY;

	this.chartArea.drawRubberLine(this.prev, this.last);
	this.chartArea.drawRubberLine(this.last, this.next);
    }

    int endEdit(JCDataIndex dp, int newX, int newY) {
	if (dp == null || dp.dataView != this.dataObject)
	    return -1;
	// draw the new lines and erase old if visible

	this.chartArea.drawRubberLine(this.prev, this.last);
	this.chartArea.drawRubberLine(this.last, this.next);

	JCAxis xaxis = dp.dataView.getXAxis();
	// return the last new point
	if (xaxis.i_vertical)
	    return newX - this.r.x;
	else
	    return newY - this.r.y;

    }

    /**
     * Splits each segment into two hot-spot shapes at its midpoint, so each half maps to its
     * nearer point. For example, (0,10) to (10,30) gives m 2, mid 5 and midY 10 - 2*(0-5) = 20.
     * Point 0's y, or x when inverted, is the base edge.
     */
    protected void defineAreaShapes(DefineShape ds, Graphics g, JCFillStyle fs, boolean inverted, AreaPolygon a, ChartDataViewSeries dvs) {
	for (int i = a.startPoint; i < a.endPoint; i++) {
	    if (!inverted) {

	        int parallelY = a.poly.ypoints[0];
	        int x = a.poly.xpoints[i - a.startPoint + 1];
	        int y = a.poly.ypoints[i - a.startPoint + 1];
	        int x2 = a.poly.xpoints[i - a.startPoint + 2];
	        int y2 = a.poly.ypoints[i - a.startPoint + 2];
	        double m = (y2 - y) / (double) (x2 - x);
	        int mid = x + (int) ((x2 - x) / 2.0);
	        int midY = y - (int) (m * (x - mid));

	        Polygon poly = new Polygon();
	        poly.addPoint(x, parallelY);
	        poly.addPoint(x, y);
	        poly.addPoint(mid, midY);
	        poly.addPoint(mid, parallelY);
	        ds.beginShape(new JCDataIndex(i, dvs));
	        fs.fillPolygon(g, poly);
	        ds.endShape(false);
	        Polygon poly1 = new Polygon();
	        poly1.addPoint(mid, parallelY);
	        poly1.addPoint(mid, midY);
	        poly1.addPoint(x2, y2);
	        poly1.addPoint(x2, parallelY);
	        ds.beginShape(new JCDataIndex(i + 1, dvs));
	        fs.fillPolygon(g, poly1);
	        ds.endShape(false);

	    } else {

	        int parallelX = a.poly.xpoints[0];
	        int x = a.poly.xpoints[i - a.startPoint + 1];
	        int y = a.poly.ypoints[i - a.startPoint + 1];
	        int x2 = a.poly.xpoints[i - a.startPoint + 2];
	        int y2 = a.poly.ypoints[i - a.startPoint + 2];
	        double m = (x2 - x) / (double) (y2 - y);
	        int mid = y + (int) ((y2 - y) / 2.0);
	        int midX = x - (int) (m * (y - mid));

	        Polygon poly = new Polygon();
	        poly.addPoint(parallelX, y);
	        poly.addPoint(x, y);
	        poly.addPoint(midX, mid);
	        poly.addPoint(parallelX, mid);
	        ds.beginShape(new JCDataIndex(i, dvs));
	        fs.fillPolygon(g, poly);
	        ds.endShape(false);
	        Polygon poly1 = new Polygon();
	        poly1.addPoint(parallelX, mid);
	        poly1.addPoint(midX, mid);
	        poly1.addPoint(x2, y2);
	        poly1.addPoint(parallelX, y2);
	        ds.beginShape(new JCDataIndex(i + 1, dvs));
	        fs.fillPolygon(g, poly1);
	        ds.endShape(false);
	    }
	}
    }
}
