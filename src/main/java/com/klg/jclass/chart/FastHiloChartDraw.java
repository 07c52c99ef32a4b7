/*
 * Draws a hi-lo chart in which each data item is a pair of consecutive series, hi then lo, and
 * each point index gives one line segment from the hi value to the lo value. recalc loads the
 * series list, axes, hole value, orientation and clipping limits from the data object, and draw,
 * pick and unpick then read those fields, so recalc has to run before them. draw maps each pair
 * through financialClip and, when the graphics context is a DefineShape, also records a pick
 * region for each point. pick scans the visible pairs for the point nearest the mouse, and
 * startEdit, showEdit and endEdit share start, end and area while a rubber line is dragged during
 * editing.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

public class FastHiloChartDraw extends ChartDraw {

    /**
     * Grouping divisor: with 6 series there are 3 items, made of series 0/1, 2/3 and 4/5; a 7th
     * series is dropped by the integer division and is never drawn or picked.
     */
    public static final int NUM_SERIES_PER_DATA = 2;  /* number of series grouped for each data point */
    /**
     * Offsets inside a pair; pick uses them by name, and draw relies on the same order by reading
     * the hi series before the lo series.
     */
    public static final int HI_SERIES_INDEX = 0;
    public static final int LO_SERIES_INDEX = 1;

    /**
     * Clipping limits set by recalc and read by draw and pick; the constructor gives them objects
     * so they are not null before the first recalc.
     */
    protected MinMax xlim;
    protected MinMax ylim;
    /**
     * Editing state: startEdit sets start and area and clears end, showEdit creates and then moves
     * end, and endEdit reads area.
     */
    Point start = null;
    Point end = null;
    Rectangle area = null;

    public FastHiloChartDraw() {
        super();
        xlim = new MinMax();
        ylim = new MinMax();
    }

    /** DataView's interface for advising recalc. */
    public void recalc() {
        // -1 asks for a full reload, including a fresh series list from the data object.
        recalc(-1);
    }

    /**
     * Reloads the series, axes and limits from the data object.
     * @param changetype -1 reloads the series list and the limits,
     * 0 reloads the limits only
     */
    public void recalc(int changetype) {

        super.recalc();

        // Only a full reload fetches the series list again; with 0 the list from the last call is
        // kept.
        if (changetype == -1) {
            // grab new seriesList if property change of DataObject
            seriesList = dataObject.getSeries();
        }

        // With no series, the axes, hole value and limits keep whatever values they had before.
        if (seriesList == null) {
            return;
        }

        xaxis = dataObject.getXAxis();
        yaxis = dataObject.getYAxis();
        holeValue = dataObject.getHoleValue();
        // When the x axis is vertical the chart is drawn on its side, and pick, unpick and
        // startEdit swap pixel x and y to match.
        inverted = xaxis.i_vertical;

        int ndata = seriesList.size() / NUM_SERIES_PER_DATA;

        // Any changetype other than -1 or 0 refreshes the axes and hole value but leaves xlim and
        // ylim unchanged.
        if (changetype == -1 || changetype == 0) {

            // If either limit is missing, the old xlim and ylim stay in force.
            if (dataObject.getXLimits() == null) {
                return;
            }
            if (dataObject.getYLimits() == null) {
                return;
            }

            // New MinMax objects are built from the data object's limit values and then handed to
            // getDataBounds.
            xlim = new MinMax(dataObject.getXLimits().min,
                              dataObject.getXLimits().max);
            ylim = new MinMax(dataObject.getYLimits().min,
                              dataObject.getYLimits().max);

            dataObject.getDataBounds(xlim, ylim);

        }
    }

    /**
     * This is the drawing function.  It is called by the corresponding
     * drawing function in ChartDataView.
     */
    public void draw(Graphics g) {
        // Any exception while drawing is printed to System.out, and the pairs not yet drawn are
        // skipped for this paint.
        try {
            if (seriesList == null) {
                return;
            }

            // A clip of zero width or height cannot show anything, so drawing stops early; a null
            // clip still draws.
            Rectangle r = g.getClipBounds();
            if (r != null && (r.width == 0 || r.height == 0)) {
                return;
            }

            // ds is set only when the graphics context also records shapes, and only then are pick
            // regions defined.
            DefineShape ds = null;
            if (g instanceof DefineShape) {
                ds = (DefineShape) g;
            }

            int ndata = seriesList.size() / NUM_SERIES_PER_DATA;
            int startData = 0;
            int endData = ndata;
            PlotPoint p[] = new PlotPoint[2];

            boolean logX = xaxis.isLogarithmic();
            boolean logY = yaxis.isLogarithmic();

            for (int itemNumber = startData; itemNumber < endData;
                 itemNumber++) {

                boolean all_series_visible = true;
                boolean all_series_drawable = true;
                // Both start at MAX_VALUE so the first Math.min takes the series' own value; for
                // hi points 0..9 and lo points 2..7 the range becomes 0..7.
                int firstPoint = Integer.MAX_VALUE;
                int lastPoint = Integer.MAX_VALUE;

                for (int i = 0, localStart = NUM_SERIES_PER_DATA * itemNumber;
                         i < NUM_SERIES_PER_DATA; i++, localStart++) {
                    ChartDataViewSeries f =
                        (ChartDataViewSeries) seriesList.get(localStart);
                    // One hidden series, or one with no x or y data, makes the whole pair be
                    // skipped.
                    if (!f.isVisible()) {
                        all_series_visible = false;
                        break;
                    }
                    if (f.maxXIndex() == 0 || f.maxYIndex() == 0) {
                        all_series_drawable = false;
                        break;
                    }
                    firstPoint = Math.min(firstPoint, f.getFirstPoint());
                    lastPoint = Math.min(lastPoint, f.getLastPoint());
                }

                if (!all_series_drawable || !all_series_visible) {
                    continue;
                }
                // The line style of the hi series is used for the segments of the whole pair.
                JCChartStyle s =
                    ((ChartDataViewSeries) seriesList.get(itemNumber *
                    NUM_SERIES_PER_DATA)).getStyle();
                if (s == null) {
                    continue;
                }
                JCLineStyle ls = s.getLineStyle();
                // If the style declines to set up the graphics, the pair is skipped and
                // resetGraphics is not called for it.
                if (ls.updateGraphics(g) == false) {
                    continue;
                }

                // One line and two PlotPoints are reused for every point index of this pair.
                Line2D.Double line = new Line2D.Double();
                p[0] = new PlotPoint();
                p[1] = new PlotPoint();

                // The same index i reads the hi series and then the lo series, so the two series
                // are paired point by point.
                for (int i = firstPoint; i <= lastPoint; i++) {
                    int localStart = itemNumber * NUM_SERIES_PER_DATA;
                    ChartDataViewSeries f =
                        (ChartDataViewSeries) seriesList.get(localStart++);
                    double xval = f.getX(i);
                    // A value at or below zero has no logarithm, so on a log axis it is replaced
                    // by the hole value before clipping.
                    if (logX) {
                        if (xval <= 0.0) {
                            xval = holeValue;
                        }
                    }
                    double yval = f.getY(i);
                    if (logY) {
                        if (yval <= 0.0) {
                            yval = holeValue;
                        }
                    }
                    ChartDataViewSeries f2 =
                        (ChartDataViewSeries) seriesList.get(localStart++);
                    double xval2 = f2.getX(i);
                    if (logX) {
                        if (xval2 <= 0.0) {
                            xval2 = holeValue;
                        }
                    }
                    double yval2 = f2.getY(i);
                    if (logY) {
                        if (yval2 <= 0.0) {
                            yval2 = holeValue;
                        }
                    }
                    // The flags are cleared before each clip so that an earlier point's valid ends
                    // cannot make this point draw.
                    p[0].valid = false;
                    p[1].valid = false;
                    // financialClip is given both values, the limits and the orientation, and
                    // writes the pixel ends and their valid flags into p.
                    financialClip(xval, yval, xval2, yval2, xlim, ylim, p,
                                  inverted, false);

                    // If either end failed the clip, this point draws no segment and gets no pick
                    // region.
                    if (!p[0].valid || !p[1].valid) {
                        continue;
                    }
                    // Floor snaps both ends to whole pixels so that segments line up on pixel
                    // boundaries.
                    line.setLine(Math.floor(p[0].px), Math.floor(p[0].py),
                                 Math.floor(p[1].px), Math.floor(p[1].py));
                    ((Graphics2D) g).draw(line);

                    if (ds != null) {
                        defineHiloShapes(ds, g, inverted, i, f, f2, p);
                    }
                }
                // Resets the graphics set up by updateGraphics once all of this pair's segments
                // are done.
                ls.resetGraphics(g);
            }
        } catch (Exception re) {
             re.printStackTrace(System.out);
        }
    }

    /**
     * Add DefineShape calls for hi lo rectangles.
     * @param ds The canvas to add the shapes to.
     * @param g The graphics context to use.
     * @param flag Whether the axis is horizontal or vertical.
     * @param i The index of the point in the series.
     * @param f The hi series.
     * @param f2 The lo series.
     * @param p Any array specifying the pixel coordinates of the lines.
     */
    protected void defineHiloShapes(DefineShape ds, Graphics g, boolean flag,
                                    int i,
                                    ChartDataViewSeries f,
                                    ChartDataViewSeries f2,
                                    PlotPoint[] p) {
        // j is half the pixel span between the two ends, which divides the strip between the hi
        // and lo series.
        int j;

        // With both ends drawn, the strip is cut in half: for p[0].py=100 and p[1].py=160, j=30,
        // so hi owns y 100..129 and lo owns y 130..159, each 11 pixels wide from px-5 to px+5.
        if (p[0].drawPoint && p[1].drawPoint) {
            // The area between the hi and lo lines will end up covering both rectangles.
            ds.beginShape(new JCDataIndex(i, f));
            // flag false means the x axis is horizontal, so the segment is vertical on screen and
            // the strip runs along y.
            if (flag == false) { // horizontal
                j = ( (int) p[1].py - (int) p[0].py) / 2;
                g.fillRect( (int) p[0].px - 5, (int) p[0].py, 11, j);
            }
            else { // vertical
                j = ( (int) p[1].px - (int) p[0].px) / 2;
                g.fillRect( (int) p[0].px, (int) p[0].py - 5, j, 11);
            }
            ds.endShape(false);

            // The lo rectangle starts where the hi one ends and takes the rest of the span, so odd
            // spans are fully covered.
            ds.beginShape(new JCDataIndex(i, f2));
            if (flag == false) { // horizontal
                g.fillRect( (int) p[0].px - 5, (int) p[0].py + j, 11,
                           (int) p[1].py - (int) p[0].py - j);
            }
            else { // vertical
                g.fillRect( (int) p[0].px + j, (int) p[0].py - 5,
                           (int) p[1].px - (int) p[0].px - j, 11);
            }
            ds.endShape(false);
        }
        else {
            // With only one end drawn, the whole strip from p[0] to p[1] is credited to the series
            // whose end is drawn.
            if (p[0].drawPoint) {
                ds.beginShape(new JCDataIndex(i, f));
            }
            else {
                ds.beginShape(new JCDataIndex(i, f2));
            }
            if (flag == false) { // horizontal
                g.fillRect( (int) p[0].px - 5, (int) p[0].py, 11,
                           (int) p[1].py - (int) p[0].py);
            }
            else { // vertical
                g.fillRect( (int) p[0].px, (int) p[0].py - 5,
                           (int) p[1].px - (int) p[0].px, 11);
            }
            ds.endShape(false);
        }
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
        JCDataIndex closest_pick = null;
        MinMax xlim;
        MinMax ylim;
        boolean logX, logY;

        double curdist;
        double mindist = Double.MAX_VALUE;
        Rectangle r;
        int x, y;
        int mindist_series = -1;
        int mindist_data = -1;

        // The mouse point is made relative to the drawing area, the same frame that toPixel
        // returns, since startEdit adds area.x and area.y to toPixel results.
        r = chartArea.getDrawingArea();

        x = p.x - r.x;
        y = p.y - r.y;

        if (seriesList == null) {
            return closest_pick;
        }

        // The hole value is read fresh from the data object here instead of from the field set by
        // recalc.
        double holeValue = dataObject.getHoleValue();

        xlim = this.xlim;
        ylim = this.ylim;
        boolean all_series_visible;
        boolean all_series_drawable;
        int firstPoint = 0;
        int lastPoint = 0;

        logX = xaxis.isLogarithmic();
        logY = yaxis.isLogarithmic();

        int ndata = seriesList.size() / NUM_SERIES_PER_DATA;
        int startData = 0;
        int endData = ndata;

        try {
            for (int itemNumber = startData; itemNumber < endData;
                 itemNumber++) {

                all_series_visible = true;
                all_series_drawable = true;
                // As in draw, the point range is the smaller first point and the smaller last
                // point of the two series.
                firstPoint = Integer.MAX_VALUE;
                lastPoint = Integer.MAX_VALUE;

                for (int i = 0, localStart = NUM_SERIES_PER_DATA * itemNumber;
                         i < NUM_SERIES_PER_DATA; i++, localStart++) {
                    ChartDataViewSeries f =
                        (ChartDataViewSeries) seriesList.get(localStart);
                    if (!f.isVisible()) {
                        all_series_drawable = false;
                        break;
                    }
                    if (f.maxXIndex() == 0 || f.maxYIndex() == 0) {
                        all_series_visible = false;
                        break;
                    }
                    firstPoint = Math.min(firstPoint, f.getFirstPoint());
                    lastPoint = Math.min(lastPoint, f.getLastPoint());
                }

                if (!all_series_drawable || !all_series_visible) {
                    continue;
                }

                int base = itemNumber * NUM_SERIES_PER_DATA;
                // Each pair's x and y arrays are fetched once, and are then indexed directly for
                // every point.
                double xval0[] =
                    ( (ChartDataViewSeries) seriesList.get(base +
                    HI_SERIES_INDEX)).getX();
                double yval0[] =
                    ( (ChartDataViewSeries) seriesList.get(base +
                    HI_SERIES_INDEX)).getY();
                double xval1[] =
                    ( (ChartDataViewSeries) seriesList.get(base +
                    LO_SERIES_INDEX)).getX();
                double yval1[] =
                    ( (ChartDataViewSeries) seriesList.get(base +
                    LO_SERIES_INDEX)).getY();
                double px = 0.0, py = 0.0;

                for (int i = firstPoint; i <= lastPoint; i++) {
                    // Each point index is tested twice, first with the hi value and then with the
                    // lo value, so either end can be picked.
                    for (int localStart = 0; localStart < NUM_SERIES_PER_DATA;
                             localStart++) {
                        switch (localStart) {
                            case HI_SERIES_INDEX:
                                px = xval0[i];
                                py = yval0[i];
                                break;
                            case LO_SERIES_INDEX:
                                px = xval1[i];
                                py = yval1[i];
                                break;
                            default:
                                // we should not get here
                                break;
                        }
                        // Holes, values outside xlim or ylim, and non-positive values on a log
                        // axis can never be picked.
                        if (px == holeValue) {
                            continue;
                        }
                        if (py == holeValue) {
                            continue;
                        }
                        if (px > xlim.max) {
                            continue;
                        }
                        if (xlim.min > px) {
                            continue;
                        }
                        if (py > ylim.max) {
                            continue;
                        }
                        if (ylim.min > py) {
                            continue;
                        }
                        if (logX) {
                            if (px <= 0.0) {
                                continue;
                            }
                        }
                        if (logY) {
                            if (py <= 0.0) {
                                continue;
                            }
                        }
                        // When the chart is inverted, x-axis pixels lie along screen y, so they
                        // are compared with the mouse y. In the default mode, xpix=10 and ypix=20
                        // against a mouse point of (13,24) give a distance of 5.
                        switch (mode) {
                            case 1: { // x direction
                                int xpix = xaxis.toPixel(px, drawFront);
                                curdist = (inverted ? Math.abs(xpix - y) :
                                           Math.abs(xpix - x));
                                break;
                            }
                            case 2: { // y direction
                                int ypix = yaxis.toPixel(py, drawFront);
                                curdist = (inverted ? Math.abs(ypix - x) :
                                           Math.abs(ypix - y));
                                break;
                            }
                            default: { // entire point
                                int xpix = xaxis.toPixel(px, drawFront);
                                int ypix = yaxis.toPixel(py, drawFront);
                                curdist = (inverted ?
                                           Math.sqrt( (ypix - x) * (ypix -
                                    x) + (xpix - y) * (xpix - y)) :
                                           Math.sqrt( (xpix - x) * (xpix -
                                    x) + (ypix - y) * (ypix - y)));
                                break;
                            }
                        }

                        // The comparison is strict, so on a tie the point found first stays the
                        // pick.
                        if (mindist > curdist) {
                            mindist = curdist;
                            mindist_data = i;
                            // The stored index is absolute within seriesList: the lo series of
                            // item 2 is index 5.
                            mindist_series = itemNumber *
                                NUM_SERIES_PER_DATA + localStart;
                        }
                    }
                }
            }

            if (mindist_series >= 0 && mindist_data >= 0) {
                closest_pick = new JCDataIndex( mindist_data,
                    (ChartDataViewSeries) seriesList.get(mindist_series),
                    mindist_series);
                // The distance is cut to whole pixels when stored in the result.
                closest_pick.distance = (int) mindist;
            }

            return closest_pick;

        } catch (Exception re) {
             // On any exception the trace is printed and no pick is returned.
             re.printStackTrace(System.out);
        }
        return null;
    }

    /**
     * Return a point's pixel coordinate.
     */
    public Point unpick(int itemNumber, int localStart) { /* item num, series index */
        int px, py;
        ChartDataViewSeries f;
        double xval, yval;

        // localStart is an absolute index into seriesList, and itemNumber is used as the point
        // index within that series.
        f = (ChartDataViewSeries) seriesList.get(localStart);

        if (f == null) {
            return null;
        }

        yval = f.getY(itemNumber);
        xval = f.getX(itemNumber);

        px = -1;
        py = -1;

        // A hole in either coordinate has no pixel position, so null is returned.
        if (yval == holeValue || xval == holeValue) {
            return null;
        }

        // Inverted charts swap the axes, so y values give pixel x and x values give pixel y.
        if (inverted) {
            px = yaxis.toPixel(yval, drawFront);
            py = xaxis.toPixel(xval, drawFront);
        }
        else {
            px = xaxis.toPixel(xval, drawFront);
            py = yaxis.toPixel(yval, drawFront);
        }
        return new Point(px, py);
    }

    /**
     * Find x coordinate of edit point
     */
    void startEdit(JCDataIndex index) {
        // Indexes that belong to another data view are ignored and leave the edit state unchanged.
        if (index == null || index.dataView != dataObject) {
            return;
        }

        // base is the drawing order rounded down to a pair start: order 5 gives pair 2 and base 4.
        int num = index.series.getDrawingOrder();
        int pair = num / NUM_SERIES_PER_DATA;
        area = chartArea.getDrawingArea();
        start = null;
        end = null;

        int base = pair * NUM_SERIES_PER_DATA;
        // Adding seriesIndex back to base gives index.seriesIndex again, so the point is read from
        // the series the index names.
        int seriesIndex = index.seriesIndex - base;

        double xval = ((ChartDataViewSeries) seriesList.get(base +
            seriesIndex)).getX(index.point);
        double yval = ((ChartDataViewSeries) seriesList.get(base +
            seriesIndex)).getY(index.point);

        // start is the point's absolute pixel position, with the drawing-area origin added back.
        if (inverted) {
            start = new Point(yaxis.toPixel(yval) + area.x,
                              xaxis.toPixel(xval) + area.y);
        }
        else {
            start = new Point(xaxis.toPixel(xval) + area.x,
                              yaxis.toPixel(yval) + area.y);
        }
    }

    /**
     * Show rubber band for x change
     *
     */
    void showEdit(JCDataIndex index, int x, int y) {
        // show rubber band from begin to (x, y)
        if (index == null || index.dataView != dataObject) {
            return;
        }

        boolean orientation = index.dataView.getXAxis().i_vertical;

        // The band is drawn with the old end before end changes; on the first call end is still
        // null.
        chartArea.drawRubberLine(start, end);

        if (end == null) {
            // On the first call end keeps the point's x-axis pixel and takes the mouse only on the
            // value axis, so the band moves along one direction.
            if (orientation) {
                end = new Point(x,
                                index.dataView.getXAxis().
                                toPixel(index.series.getX(index.point),
                                        drawFront) +
                                area.y);
            }
            else {
                end = new Point(index.dataView.getXAxis().
                                toPixel(index.series.getX(index.point),
                                        drawFront) +
                                area.x, y);
            }
        }
        else {
            // After the first call only the value-axis coordinate follows the mouse; the x-axis
            // coordinate stays fixed.
            if (orientation) {
                end.x = x;
            }
            else {
                end.y = y;
            }
        }
        // The band is drawn again with the updated end.
        chartArea.drawRubberLine(start, end);
    }

    /**
     * Get final pixel position
     */
    int endEdit(JCDataIndex index, int x, int y) {

        if (index == null || index.dataView != dataObject) {
            return -1;
        }

        // The band is drawn once more with the last start and end before the result is returned.
        chartArea.drawRubberLine(start, end);

        // Returns the mouse position on the value axis relative to the drawing area: for y=250 and
        // area.y=40 the result is 210. It returns -1 for an index from another data view.
        if (index.dataView.getXAxis().i_vertical) {
            return x - area.x;
        }
        else {
            return y - area.y;
        }
    }

    /**
     * Get number of series that are grouped together.
     * Used for case where one data set needs multiple
     * series to describe it.
     * Multiple series must always be dealt with together.
     */
    public int getNumSeriesPerData() {
        // Callers use this count to keep the hi and lo series of each item together.
        return NUM_SERIES_PER_DATA;
    } // getNumSeriesPerData

}
