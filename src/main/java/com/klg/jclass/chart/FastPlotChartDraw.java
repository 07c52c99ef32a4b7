package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * Draws plot (type 0) and scatter plot (type 1) charts. Each visible series is drawn as a line
 * joining its points in index order, broken at holes and cut at the limits of the axes, with
 * the series' symbol at every point inside the limits. Scatter plots draw the symbols only.
 */
public class FastPlotChartDraw extends ChartDraw {

    protected MinMax xlim; // xaxis min and max values
    protected MinMax ylim; // yaxis min and max values

    // rubber lines of edit mode: the neighbours of the edited point and its last position
    Point prev = null;
    Point next = null;
    Point last = null;
    /**
     * Drawing area taken at startEdit; while it is null, showEdit and endEdit do nothing.
     */
    Rectangle area = null;

    public FastPlotChartDraw() {
        super();
        xlim = new MinMax();
        ylim = new MinMax();
    }

    /** DataView's interface for advising recalc. */
    public void recalc() {
        // A negative range stands for all points.
        recalc(-1, -1);
    }

    /**
     * Reloads the series, axes and limits from the data view. Lines and symbols are worked out
     * while drawing, so a partial recalc of the points firstPoint..lastPoint does the same.
     */
    public void recalc(int firstPoint, int lastPoint) {
        super.recalc();

        seriesList = dataObject.getSeries();
        // Without series the axes and limits keep their previous values.
        if (seriesList == null) {
            return;
        }

        xaxis = dataObject.getXAxis();
        yaxis = dataObject.getYAxis();
        holeValue = dataObject.getHoleValue();
        // A vertical x axis inverts the chart: x values then give the vertical pixel.
        inverted = xaxis.i_vertical;
        fastUpdate = dataObject.getFastUpdate();

        // Without limits, xlim and ylim keep their previous values.
        if (dataObject.getXLimits() == null || dataObject.getYLimits() == null) {
            return;
        }
        // Fresh MinMax objects are handed to getDataBounds rather than the view's own limit
        // objects.
        xlim = new MinMax(dataObject.getXLimits().min, dataObject.getXLimits().max);
        ylim = new MinMax(dataObject.getYLimits().min, dataObject.getYLimits().max);
        dataObject.getDataBounds(xlim, ylim);
    }

    public void draw(Graphics g) {
        draw(g, -1, -1);
    }

    /**
     * Draws the series. With a valid range firstPoint..lastPoint only those points are drawn,
     * together with the line coming into firstPoint.
     */
    public void draw(Graphics g, int firstPoint, int lastPoint) {
        // An exception while drawing is printed to System.out and ends the draw, so later series
        // are not drawn.
        try {
            if (seriesList == null || xaxis == null || yaxis == null) {
                return;
            }
            Rectangle clip = g.getClipBounds();
            // An empty clip shows nothing; a null clip means no clipping, so drawing goes on.
            if (clip != null && (clip.width == 0 || clip.height == 0)) {
                return;
            }

            // A range counts only when both ends are non-negative and in order; anything else
            // draws all points.
            boolean partial = firstPoint >= 0 && lastPoint >= 0 && lastPoint >= firstPoint;
            // Scatter plots join nothing.
            boolean drawLines = dataObject.getChartType() != 1;

            for (int s = 0; s < seriesList.size(); s++) {
                ChartDataViewSeries series = (ChartDataViewSeries) seriesList.get(s);
                if (series == null || !series.isVisible()
                        || series.maxXIndex() == 0 || series.maxYIndex() == 0) {
                    continue;
                }
                JCChartStyle style = series.getStyle();
                if (style == null) {
                    continue;
                }
                int from = series.getFirstPoint();
                int to = series.getLastPoint();
                // Integer.MAX_VALUE from either end is taken as no points to draw.
                if (from == Integer.MAX_VALUE || to == Integer.MAX_VALUE) {
                    continue;
                }
                if (partial) {
                    from = Math.max(from, firstPoint);
                    to = Math.min(to, lastPoint);
                }
                double[] xv = series.getX();
                double[] yv = series.getY();
                // Keeps indexes inside both arrays; 10 x values and 8 y values stop at index 7.
                to = Math.min(to, Math.min(xv.length, yv.length) - 1);
                if (to < from) {
                    continue;
                }

                // Lines go on a copy so the line style's stroke does not carry over to g.
                if (drawLines) {
                    JCLineStyle ls = style.getLineStyle();
                    Graphics clone = g.create();
                    try {
                        // When updateGraphics returns false the lines are skipped, while the
                        // symbols are still drawn.
                        if (ls.updateGraphics(clone)) {
                            // A partial draw also draws the segment into its first point.
                            int start = (partial && from > series.getFirstPoint()) ? from - 1 : from;
                            drawLines(clone, series, xv, yv, start, to, ls);
                        }
                    } finally {
                        // Disposed in finally so the copy is released even if drawing throws.
                        clone.dispose();
                    }
                }

                JCSymbolStyle sym = style.getSymbolStyle();
                // Shape 0 means no symbol.
                if (sym != null && sym.getShape() != 0) {
                    drawSymbols(g, series, xv, yv, from, to, sym);
                }
            }
        } catch (Exception re) {
            re.printStackTrace(System.out);
        }
    }

    /**
     * Draws the line through the points from..to of series, breaking it at holes and cutting
     * each segment at the axis limits.
     */
    protected void drawLines(Graphics clone, ChartDataViewSeries series, double[] xv, double[] yv,
                             int from, int to, JCLineStyle ls) {
        DefineShape ds = (clone instanceof DefineShape) ? (DefineShape) clone : null;
        JCDrawableColorHandler colorHandler = dataObject.getColorHandler();
        Graphics2D g2 = (Graphics2D) clone;
        Line2D.Double line = new Line2D.Double();
        double[] seg = new double[4];

        // prevValid false makes the first point only start the line; px and py are not read before
        // they are set.
        double px = holeValue, py = holeValue;
        boolean prevValid = false;
        for (int i = from; i <= to; i++) {
            double x = xv[i];
            double y = yv[i];
            boolean valid = isDrawable(x, y);
            // A segment needs both ends drawable, so a hole breaks the line on both sides of it.
            if (valid && prevValid) {
                seg[0] = px;
                seg[1] = py;
                seg[2] = x;
                seg[3] = y;
                if (clipSegment(seg)) {
                    if (colorHandler != null) {
                        // The handler sees the segment ends in data units; null keeps the line
                        // style's colour.
                        Color c = colorHandler.getColor(px, py, x, y);
                        if (c == null) {
                            c = ls.getColor();
                        }
                        // The colour is set only when it changes.
                        if (c != null && !c.equals(clone.getColor())) {
                            clone.setColor(c);
                        }
                    }
                    line.setLine(toPixelX(seg[0], seg[1]), toPixelY(seg[0], seg[1]),
                                 toPixelX(seg[2], seg[3]), toPixelY(seg[2], seg[3]));
                    // Each segment is its own shape when drawing to a DefineShape.
                    if (ds != null) {
                        ds.beginShape();
                    }
                    g2.draw(line);
                    if (ds != null) {
                        ds.endShape(true);
                    }
                }
            }
            // The unclipped point carries over, so the next segment starts at the true data point
            // even when this one was cut.
            px = x;
            py = y;
            prevValid = valid;
        }
    }

    /**
     * Draws the symbol of series at each of the points from..to that lies within the limits.
     */
    protected void drawSymbols(Graphics g, ChartDataViewSeries series, double[] xv, double[] yv,
                               int from, int to, JCSymbolStyle sym) {
        DefineShape ds = (g instanceof DefineShape) ? (DefineShape) g : null;
        JCDrawableColorHandler colorHandler = dataObject.getColorHandler();
        for (int i = from; i <= to; i++) {
            double x = xv[i];
            double y = yv[i];
            // Symbols outside the limits are skipped whole, whereas lines are cut at the limits.
            if (!isDrawable(x, y) || !isInside(x, y)) {
                continue;
            }
            Color fillColor = null;
            if (colorHandler != null) {
                fillColor = colorHandler.getColor(x, y);
            }
            if (ds != null) {
                // Each symbol is marked with its point index and series, tying the shape to its
                // datum.
                ds.markShape(new JCDataIndex(i, series));
            }
            // Without double pixels toPixelX already returns whole pixels, so the int casts lose
            // nothing.
            if (usingDoublePixels) {
                sym.draw(g, toPixelX(x, y), toPixelY(x, y), fillColor);
            } else {
                sym.draw(g, (int) toPixelX(x, y), (int) toPixelY(x, y), fillColor);
            }
            if (ds != null) {
                ds.unmarkShape();
            }
        }
    }

    /**
     * A point can be drawn when it is no hole and a log axis can show it.
     */
    protected boolean isDrawable(double x, double y) {
        // Exact comparison against the hole value.
        if (x == holeValue || y == holeValue) {
            return false;
        }
        // Values at or below zero cannot be placed on a log axis.
        if ((xaxis.isLogarithmic() && x <= 0.0) || (yaxis.isLogarithmic() && y <= 0.0)) {
            return false;
        }
        return true;
    }

    /**
     * Limits are inclusive: a point on a limit is inside.
     */
    protected boolean isInside(double x, double y) {
        return x >= xlim.min && x <= xlim.max && y >= ylim.min && y <= ylim.max;
    }

    /** The horizontal pixel of a data point, in drawing area coordinates. */
    protected double toPixelX(double x, double y) {
        // Inverted, the y axis runs horizontally, so the y value gives the horizontal pixel.
        JCAxis a = inverted ? yaxis : xaxis;
        double v = inverted ? y : x;
        return usingDoublePixels ? a.toPixelDouble(v, drawFront) : a.toPixel(v, drawFront);
    }

    /** The vertical pixel of a data point, in drawing area coordinates. */
    protected double toPixelY(double x, double y) {
        JCAxis a = inverted ? xaxis : yaxis;
        double v = inverted ? x : y;
        return usingDoublePixels ? a.toPixelDouble(v, drawFront) : a.toPixel(v, drawFront);
    }

    /**
     * Cuts the segment seg = {x1, y1, x2, y2} to the limits, in place. The cut is done on the
     * scale of each axis (logarithmic axes in log units), so the cut line is the drawn line.
     * Returns false when no part of the segment is within the limits.
     */
    protected boolean clipSegment(double[] seg) {
        boolean xlog = xaxis.isLogarithmic();
        boolean ylog = yaxis.isLogarithmic();
        // Both ends passed isDrawable, so on a log axis they are positive and their log is
        // defined.
        double x1 = scale(seg[0], xlog), y1 = scale(seg[1], ylog);
        double x2 = scale(seg[2], xlog), y2 = scale(seg[3], ylog);
        double xmin = scale(xlim.min, xlog), xmax = scale(xlim.max, xlog);
        double ymin = scale(ylim.min, ylog), ymax = scale(ylim.max, ylog);

        // Liang-Barsky: t runs from 0 at the first end to 1 at the second.
        double t0 = 0.0, t1 = 1.0;
        double dx = x2 - x1, dy = y2 - y1;
        // p and q belong to the low x, high x, low y and high y limits in that order. Example: x
        // from 0 to 10 with a high limit of 5 gives p = 10, q = 5, t = 0.5, so the second end
        // moves to x = 5.
        double[] p = { -dx, dx, -dy, dy };
        double[] q = { x1 - xmin, xmax - x1, y1 - ymin, ymax - y1 };
        for (int i = 0; i < 4; i++) {
            // Parallel to this limit: a negative q means wholly outside it; otherwise this limit
            // cuts nothing.
            if (p[i] == 0.0) {
                if (q[i] < 0.0) {
                    return false;
                }
            } else {
                double t = q[i] / p[i];
                // Negative p enters across this limit and can only raise t0; positive p leaves
                // across it and can only lower t1. Crossing t0 and t1 means the segment misses the
                // limits.
                if (p[i] < 0.0) {
                    if (t > t1) {
                        return false;
                    }
                    if (t > t0) {
                        t0 = t;
                    }
                } else {
                    if (t < t0) {
                        return false;
                    }
                    if (t < t1) {
                        t1 = t;
                    }
                }
            }
        }
        // Ends inside the limits are kept exactly, so they meet their symbols.
        if (t1 < 1.0) {
            seg[2] = unscale(x1 + t1 * dx, xlog);
            seg[3] = unscale(y1 + t1 * dy, ylog);
        }
        if (t0 > 0.0) {
            seg[0] = unscale(x1 + t0 * dx, xlog);
            seg[1] = unscale(y1 + t0 * dy, ylog);
        }
        return true;
    }

    private static double scale(double v, boolean log) {
        if (!log) {
            return v;
        }
        // Limits at or below zero on a log axis stand for "no lower limit".
        return (v <= 0.0) ? -Double.MAX_VALUE : Math.log(v);
    }

    private static double unscale(double v, boolean log) {
        return log ? Math.exp(v) : v;
    }

    /**
     * Find minimum distance from this point to any datum in this
     * chart group.  This is used by ChartDataView and shouldn't
     * be called directly.
     * @param p the Point to find the minimum point to
     * @param mode the direction to calculate the minimum distance
     * (1 for the x direction, 2 for the y direction, anything else
     * for the entire point)
     * @return an JCDataIndex object which is the minimum
     * distance away
     */
    public JCDataIndex pick(Point p, int mode) {
        if (seriesList == null || xaxis == null || yaxis == null) {
            return null;
        }
        Rectangle r = chartArea.getDrawingArea();
        // Mouse position relative to the drawing area, the frame toPixel works in.
        int x = p.x - r.x;
        int y = p.y - r.y;

        double mindist = Double.MAX_VALUE;
        int mindist_series = -1;
        int mindist_point = -1;

        for (int s = 0; s < seriesList.size(); s++) {
            ChartDataViewSeries series = (ChartDataViewSeries) seriesList.get(s);
            if (series == null || !series.isVisible()
                    || series.maxXIndex() == 0 || series.maxYIndex() == 0) {
                continue;
            }
            int from = series.getFirstPoint();
            int to = series.getLastPoint();
            if (from == Integer.MAX_VALUE || to == Integer.MAX_VALUE) {
                continue;
            }
            double[] xv = series.getX();
            double[] yv = series.getY();
            to = Math.min(to, Math.min(xv.length, yv.length) - 1);
            for (int i = from; i <= to; i++) {
                double px = xv[i];
                double py = yv[i];
                // Holes and points outside the limits are not drawn, so they cannot be picked.
                if (!isDrawable(px, py) || !isInside(px, py)) {
                    continue;
                }
                double curdist;
                switch (mode) {
                case 1: { // x direction
                    // Only the distance along the x axis counts; inverted, that axis is vertical,
                    // so the mouse y is compared.
                    int xpix = xaxis.toPixel(px, drawFront);
                    curdist = inverted ? Math.abs(xpix - y) : Math.abs(xpix - x);
                    break;
                }
                case 2: { // y direction
                    // Only the distance along the y axis counts; inverted, that axis is
                    // horizontal, so the mouse x is compared.
                    int ypix = yaxis.toPixel(py, drawFront);
                    curdist = inverted ? Math.abs(ypix - x) : Math.abs(ypix - y);
                    break;
                }
                default: { // entire point
                    double dx = toPixelX(px, py) - x;
                    double dy = toPixelY(px, py) - y;
                    curdist = Math.sqrt(dx * dx + dy * dy);
                    break;
                }
                }
                // Strict comparison keeps the first of equally close points.
                if (curdist < mindist) {
                    mindist = curdist;
                    mindist_series = s;
                    mindist_point = i;
                }
            }
        }

        // No visible, drawable point within the limits was found.
        if (mindist_series < 0 || mindist_point < 0) {
            return null;
        }
        JCDataIndex closest = new JCDataIndex(mindist_point,
            (ChartDataViewSeries) seriesList.get(mindist_series), mindist_series);
        // Truncated to whole pixels: 3.9 becomes 3.
        closest.distance = (int) mindist;
        return closest;
    }

    /**
     * Return a point's pixel coordinate, or null for a hole.
     */
    public Point unpick(int pt, int s) {
        // s must be a valid index into seriesList.
        ChartDataViewSeries series = (ChartDataViewSeries) seriesList.get(s);
        if (series == null) {
            return null;
        }
        double xval = series.getX(pt);
        double yval = series.getY(pt);
        // Only holes are rejected; points outside the limits or on the wrong side of a log axis
        // still get a pixel.
        if (xval == holeValue || yval == holeValue) {
            return null;
        }
        return unpickValues(xval, yval);
    }

    /**
     * Records the pixels, in component coordinates, of the neighbours of the edited point; the
     * rubber lines of showEdit run from them to the mouse.
     */
    void startEdit(JCDataIndex index) {
        // Only an index from this view starts an edit; an old edit's points are cleared first.
        if (index == null || index.dataView != dataObject || index.series == null) {
            return;
        }
        area = chartArea.getDrawingArea();
        prev = null;
        next = null;
        last = null;

        ChartDataViewSeries series = index.series;
        int pt = index.point;
        // The first and last points have one neighbour only; a missing or undrawable neighbour
        // stays null.
        if (pt - 1 >= series.getFirstPoint()) {
            prev = editPixel(series.getX(pt - 1), series.getY(pt - 1));
        }
        if (pt + 1 <= series.getLastPoint()) {
            next = editPixel(series.getX(pt + 1), series.getY(pt + 1));
        }
    }

    private Point editPixel(double x, double y) {
        if (!isDrawable(x, y)) {
            return null;
        }
        Point p = unpickValues(x, y);
        // unpickValues is relative to the drawing area; adding its origin gives component
        // coordinates.
        p.translate(area.x, area.y);
        return p;
    }

    private Point unpickValues(double x, double y) {
        if (inverted) {
            return new Point(yaxis.toPixel(y, drawFront), xaxis.toPixel(x, drawFront));
        }
        return new Point(xaxis.toPixel(x, drawFront), yaxis.toPixel(y, drawFront));
    }

    /**
     * Moves the edited point along the y axis with the mouse: the x position stays at the
     * point's x value.
     */
    void showEdit(JCDataIndex index, int x, int y) {
        // area is null until startEdit has run.
        if (index == null || index.dataView != dataObject || area == null) {
            return;
        }
        // Drawing the previous lines again erases them.
        chartArea.drawRubberLine(prev, last);
        chartArea.drawRubberLine(last, next);

        // The x pixel comes from the point's data, so mouse movement along the x axis is ignored.
        int xpix = xaxis.toPixel(index.series.getX(index.point), drawFront);
        if (inverted) {
            // Inverted, the x axis is vertical: the point keeps its data row and follows the mouse
            // horizontally.
            last = new Point(x, xpix + area.y);
        } else {
            last = new Point(xpix + area.x, y);
        }
        chartArea.drawRubberLine(prev, last);
        chartArea.drawRubberLine(last, next);
    }

    /**
     * Returns the mouse coordinate along the y axis relative to the drawing area, or -1 when the
     * index belongs to another view.
     */
    int endEdit(JCDataIndex index, int x, int y) {
        if (index == null || index.dataView != dataObject || area == null) {
            return -1;
        }
        chartArea.drawRubberLine(prev, last);
        chartArea.drawRubberLine(last, next);
        // Cleared once its lines are erased, so the next showEdit has no old line to erase.
        last = null;
        // Inverted, the y axis runs horizontally, so the mouse x is returned.
        return inverted ? x - area.x : y - area.y;
    }
}
