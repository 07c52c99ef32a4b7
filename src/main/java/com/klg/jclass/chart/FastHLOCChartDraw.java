/*
 * Draws a high-low-open-close chart in which every data set is four consecutive series, read as
 * high, low, open and close. recalc caches the series list, the HLOC format, the axes, the hole
 * value, the orientation and the axis limits that draw and pick read later, so it has to run
 * first. draw walks each data set and each point and hands them to drawPoints, which clips and
 * draws the vertical high-low bar and the open and close ticks. When the Graphics is also a
 * DefineShape, defineHLOCShapes records a hit band for each series. pick finds the nearest point
 * to a mouse position, unpick maps a point back to a pixel, and startEdit, showEdit and endEdit
 * run a rubber-band drag along the value axis.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.List;

public class FastHLOCChartDraw extends ChartDraw {
    /**
     * Data set k uses series k*4 through k*4+3; the set count comes from integer division, so any
     * series past the last full group of four is never drawn or picked.
     */
    public static final int NUM_SERIES_PER_DATA = 4;

    /**
     * Offsets within one group of four; drawPoints reads the series in this order and advances
     * through them one by one.
     */
    public static final int HI_SERIES_INDEX = 0;
    public static final int LO_SERIES_INDEX = 1;
    public static final int OPEN_SERIES_INDEX = 2;
    public static final int CLOSE_SERIES_INDEX = 3;

    /**
     * Set by recalc from the data object's chart format; it supplies per-set tick sizes and the
     * open, close and full-width flags.
     */
    protected JCHLOCChartFormat hlocf = null;
    /**
     * Axis limits used as the clipping bounds for financialClip and as the in-range test in pick.
     */
    protected MinMax xlim;
    protected MinMax ylim;

    // for edit mode
    Point start = null;
    /**
     * Edit-drag state: startEdit sets start and caches the drawing area in r, showEdit builds and
     * moves end, and both are offset by r to get screen coordinates.
     */
    Point end = null;
    Rectangle r = null;

    /**
     * Empty limits keep xlim and ylim non-null until recalc finds limits on the data object.
     */
    public FastHLOCChartDraw() {
        xlim = new MinMax();
        ylim = new MinMax();
    }

    public void recalc() {
        recalc(-1);
    }

    /**
     * An index of -1 reloads the series list and recomputes the limits, an index of 0 recomputes
     * the limits on the cached list, and any other index only refreshes the format, axes, hole
     * value and orientation.
     */
    public void recalc(int index) {
        super.recalc();
        if (index == -1)
            seriesList = dataObject.getSeries();
        if (seriesList == null)
            return;

        hlocf = (JCHLOCChartFormat) dataObject.getChartFormat();
        xaxis = dataObject.getXAxis();
        yaxis = dataObject.getYAxis();
        holeValue = dataObject.getHoleValue();
        // A vertical x axis means the chart is inverted, and every pixel pair below is then
        // swapped between x and y.
        inverted = xaxis.i_vertical;

        int numDataSets = seriesList.size() / NUM_SERIES_PER_DATA;
        if ((index == -1) || index == 0) {
            // Returning here keeps the previous xlim and ylim when the data object has no limits
            // yet.
            if (dataObject.getXLimits() == null)
                return;
            if (dataObject.getYLimits() == null)
                return;
            // Fresh MinMax objects are built from the data object's limits before getDataBounds is
            // given them, so the limits objects themselves are not the ones passed on.
            xlim = new MinMax(dataObject.getXLimits().min, dataObject.getXLimits().max);
            ylim = new MinMax(dataObject.getYLimits().min, dataObject.getYLimits().max);
            dataObject.getDataBounds(xlim, ylim);
        }

    }

    /**
     *
     * @param g Graphics
     */
    public void draw(Graphics g) {
        // Any exception is printed and ends the whole draw, so data sets after the failing one are
        // not drawn in that pass.
        try {
            if (seriesList == null)
                return;

            Rectangle clip = g.getClipBounds();
            // A clip with zero width or height leaves nothing visible to paint, so drawing stops
            // early; a null clip still draws.
            if (clip != null && ((clip.width == 0) || (clip.height == 0)))
                return;

            boolean isOpenCloseFullWidth = hlocf.isOpenCloseFullWidth();
            boolean isShowOpen = hlocf.isShowingOpen();
            boolean isShowClose = hlocf.isShowingClose();
            boolean isXLog = this.xaxis.isLogarithmic();
            boolean isYLog = yaxis.isLogarithmic();

            int numDataSets = seriesList.size() / NUM_SERIES_PER_DATA;
            PlotPoint pp[];

            for (int ds = 0; ds < numDataSets; ++ds) {
                // Tick size in pixels for this set; drawPoints uses it as the length of each open
                // and close tick and defineHLOCShapes as the half-width of a hit band.
                int tickSize = hlocf.getTickSize(ds);

                // setup and check to see if we can draw this set
                boolean draw = true;
                boolean visible = true;

                // Both bounds take the minimum over the four series. For example, first points 0,
                // 2, 0, 0 and last points 9, 7, 9, 9 give points 0 through 7, so the range ends
                // where the shortest series ends.
                int firstPoint = Integer.MAX_VALUE;
                int lastPoint = Integer.MAX_VALUE;

                for (int ns = ds * NUM_SERIES_PER_DATA;
                        ns < (ds + 1) * NUM_SERIES_PER_DATA;
                        ++ns) {
                    ChartDataViewSeries s = (ChartDataViewSeries) seriesList.get(ns);
                    // One hidden series hides the whole set, and one series with no X or Y values
                    // skips it.
                    if (!s.isVisible()) {
                        visible = false;
                        break;
                    }
                    if ((s.maxXIndex() == 0) || (s.maxYIndex() == 0)) {
                        draw = false;
                        break;
                    }

                    firstPoint = Math.min(firstPoint, s.getFirstPoint());
                    lastPoint = Math.min(lastPoint, s.getLastPoint());
                }

                if (!draw || !visible)
                    continue;

                // The high series' style sets the stroke and colour for all four lines of the set.
                JCChartStyle style =
                        ((ChartDataViewSeries) seriesList.get(ds * NUM_SERIES_PER_DATA)).getStyle();
                if (style == null)
                    continue;

                // setup line stroke and color, or skip since we can't draw this data set.
                JCLineStyle lstyle = style.getLineStyle();
                // When updateGraphics reports that it cannot set up the stroke, the set is
                // skipped; otherwise resetGraphics restores the Graphics after the set's points
                // are drawn.
                if (!lstyle.updateGraphics(g))
                    continue;

                // The two PlotPoints are reused for every point and every line; drawPoints clears
                // their valid flags before each clip.
                pp = new PlotPoint[2];
                pp[0] = new PlotPoint();
                pp[1] = new PlotPoint();

                for (int i = firstPoint; i <= lastPoint; i++)
                    drawPoints(g, seriesList, ds, i, pp, lstyle,
                            isOpenCloseFullWidth, isShowOpen, isShowClose, tickSize, isXLog, isYLog);
                lstyle.resetGraphics(g);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Draws one point of one data set: the high-low bar first, then the open tick, then the close
     * tick, each clipped by financialClip into pp. The value-axis pixels and the series whose
     * endpoints survive clipping are gathered for defineHLOCShapes.
     */
    private final void drawPoints(Graphics g,
                                  java.util.List dataSets,
                                  int iDataSet, int index,
                                  PlotPoint[] pp,
                                  JCLineStyle lstyle,
                                  boolean isOpenCloseFullWidth, boolean isShowOpen, boolean isShowClose,
                                  int tickSize, boolean isXLog, boolean isYLog) {
        Graphics2D g2d = (Graphics2D) g;
        DefineShape ds = null;
        // Hit shapes are only recorded when the Graphics also implements DefineShape; otherwise ds
        // stays null and all shape bookkeeping is skipped.
        if (g instanceof DefineShape)
            ds = (DefineShape) g;

        double x;
        double y;

        // Integer.MAX_VALUE marks a pixel that was never found, and defineHLOCShapes treats it as
        // an absent series.
        int ihi = Integer.MAX_VALUE;
        int ilo = Integer.MAX_VALUE;
        int iclose = Integer.MAX_VALUE;
        int iopen = Integer.MAX_VALUE;
        int ix = Integer.MAX_VALUE;

        // nDS walks the group, going up after each series read; the else branches below bump it
        // past a skipped open, so the close is still read at offset 3.
        int nDS = iDataSet * NUM_SERIES_PER_DATA;

        // extract data
        ChartDataViewSeries hiDataSet = (ChartDataViewSeries) dataSets.get(nDS++);
        x = hiDataSet.getX(index);
        // On a log axis a value at or below zero cannot be mapped, so it becomes the hole value;
        // the open and close branches then skip it as missing.
        if (isXLog && x <= 0.0)
            x = holeValue;
        y = hiDataSet.getY(index);
        if (isYLog && y <= 0.0)
            y = holeValue;

        ChartDataViewSeries loDataSet = (ChartDataViewSeries) dataSets.get(nDS++);
        double x2 = loDataSet.getX(index);
        if (isXLog && x2 <= 0.0)
            x2 = holeValue;
        double y2 = loDataSet.getY(index);
        if (isYLog && y2 <= 0.0)
            y2 = holeValue;

        // Clearing valid first means a line is drawn only if financialClip marks both ends valid
        // for this call.
        pp[0].valid = false;
        pp[1].valid = false;
        financialClip(x, y, x2, y2, xlim, ylim, pp, inverted, false);
        if (pp[0].valid && pp[1].valid) {
            // Flooring puts each endpoint on a whole pixel.
            g2d.draw(new Line2D.Double(Math.floor(pp[0].px), Math.floor(pp[0].py),
                    Math.floor(pp[1].px), Math.floor(pp[1].py)));

            if (ds != null) {
                // The category-axis pixel goes to ix and the value-axis pixels to ihi and ilo;
                // when inverted the value axis is horizontal, so px and py swap roles.
                if (!inverted) {
                    ix = (int) pp[0].px;
                    ihi = (int) pp[0].py;
                    ilo = (int) pp[1].py;
                } else {
                    ix = (int) pp[0].py;
                    ihi = (int) pp[0].px;
                    ilo = (int) pp[1].px;
                }

                // An endpoint that financialClip marks as not drawable gets no hit band, which is
                // done by dropping its series.
                if (!pp[0].drawPoint)
                    hiDataSet = null;
                if (!pp[1].drawPoint)
                    loDataSet = null;
            }
        }

        // draw the open
        ChartDataViewSeries openDataSet = null;
        // The open tick is drawn only with a positive tick size and showOpen set. For example,
        // with the point at pixel 100 and tickSize 4, it runs from pixel 96 to the point, or to
        // 104 when full width is set.
        if (tickSize > 0 && isShowOpen) {
            openDataSet = (ChartDataViewSeries) dataSets.get(nDS++);
            x = openDataSet.getX(index);
            if (isXLog && x <= 0.0)
                x = holeValue;
            y = openDataSet.getY(index);
            if (isYLog && y <= 0.0)
                y = holeValue;

            if (x != holeValue && y != holeValue) {
                // The ends are found in pixel space and turned back into data values, so the tick
                // keeps its pixel length on any axis scale.
                int ixo = xaxis.toPixel(x, drawFront);
                double open_x = xaxis.toData(ixo - tickSize, drawFront);
                double open_y = y;
                double open_x2 = isOpenCloseFullWidth ? xaxis.toData(ixo + tickSize, drawFront) : x;
                double open_y2 = y;

                pp[0].valid = false;
                pp[1].valid = false;
                financialClip(open_x, open_y, open_x2, open_y2, xlim, ylim, pp, inverted,
                        false);
                if (pp[0].valid && pp[1].valid) {
                    g2d.draw(new Line2D.Double(Math.floor(pp[0].px), Math.floor(pp[0].py),
                            Math.floor(pp[1].px), Math.floor(pp[1].py)));

                    if (ds != null) {
                        // Both tick ends lie on one value, so the first endpoint gives the tick's
                        // value-axis pixel.
                        if (!inverted)
                            iopen = (int) pp[0].py;
                        else
                            iopen = (int) pp[0].px;

                        // The open series loses its hit band only when both tick ends are not
                        // drawable.
                        if (!pp[0].drawPoint && !pp[1].drawPoint)
                            openDataSet = null;
                    }
                }
            }
        } else
            ++nDS;

        // draw the close
        ChartDataViewSeries closeDataSet = null;
        // The close tick mirrors the open: with the point at pixel 100 and tickSize 4, it runs
        // from the point to pixel 104, or from 96 when full width is set.
        if (tickSize > 0 && isShowClose) {
            closeDataSet = (ChartDataViewSeries) dataSets.get(nDS++);
            x = closeDataSet.getX(index);
            if (isXLog && x <= 0.0)
                x = holeValue;
            y = closeDataSet.getY(index);
            if (isYLog && y <= 0.0)
                y = holeValue;

            if (x != holeValue && y != holeValue) {
                int ixo = xaxis.toPixel(x, drawFront);
                double open_x = isOpenCloseFullWidth ? xaxis.toData(ixo - tickSize, drawFront) : x;
                double open_y = y;
                double open_x2 = xaxis.toData(ixo + tickSize, drawFront);
                double open_y2 = y;

                pp[0].valid = false;
                pp[1].valid = false;
                financialClip(open_x, open_y, open_x2, open_y2, xlim, ylim, pp, inverted,
                        false);
                if (pp[0].valid && pp[1].valid) {
                    g2d.draw(new Line2D.Double(Math.floor(pp[0].px), Math.floor(pp[0].py),
                            Math.floor(pp[1].px), Math.floor(pp[1].py)));

                    if (ds != null) {
                        if (!inverted)
                            iclose = (int) pp[0].py;
                        else
                            iclose = (int) pp[0].px;

                        if (!pp[0].drawPoint && !pp[1].drawPoint)
                            closeDataSet = null;
                    }
                }
            }
        } else
            ++nDS;

        // The tick size is passed as the hit band's half-width.
        if (ds != null)
            defineHLOCShapes(ds, g, inverted, index, hiDataSet, loDataSet, openDataSet, closeDataSet,
                    ihi, ilo, iopen, iclose, ix, tickSize);
    }

    /**
     * Sorts the up to four value-axis pixels in ascending order and gives each present series a
     * filled band reaching from the previous band's end to halfway toward the next pixel. Each
     * band is registered through beginShape and endShape so later hit tests can map it to the
     * point and series.
     */
    protected void defineHLOCShapes(DefineShape ds, Graphics g,
                                    boolean inverted, int ordinal,
                                    ChartDataViewSeries hiDataSet, ChartDataViewSeries loDataSet,
                                    ChartDataViewSeries openDataSet, ChartDataViewSeries closeDataSet,
                                    int ihi, int ilo, int iopen, int iclose, int ix, int halfTickSize) {
        // A minimum half-width of 5 keeps every band at least 11 pixels wide, however small the
        // tick.
        if (halfTickSize < 5)
            halfTickSize = 5;

        ChartDataViewSeries dsArray[] = new ChartDataViewSeries[4];
        int pixArray[] = new int[4];
        // Selection sort: each pass takes the smallest remaining pixel and sets its source to
        // MAX_VALUE so it is not chosen again.
        for (int i=0; i < 4; ++i) {
            int min = Integer.MAX_VALUE;
            int ds_num = 0;

            // Strict comparisons mean equal pixels are taken in the order high, low, open, close.
            if (ihi != Integer.MAX_VALUE && ihi < min) {
                min = ihi;
                ds_num = 1;
            }
            if (ilo != Integer.MAX_VALUE && ilo < min) {
                min = ilo;
                ds_num = 2;
            }
            if (iopen != Integer.MAX_VALUE && iopen < min) {
                min = iopen;
                ds_num = 3;
            }
            if (iclose != Integer.MAX_VALUE && iclose < min) {
                min = iclose;
                ds_num = 4;
            }

            // Once no pixel remains, the slot holds MAX_VALUE with a null series, and the band
            // loop stops there.
            pixArray[i] = min;

            if (ds_num == 1) {
                dsArray[i] = hiDataSet;
                ihi = Integer.MAX_VALUE;
            } else if (ds_num == 2) {
                dsArray[i] = loDataSet;
                ilo = Integer.MAX_VALUE;
            } else if (ds_num == 3) {
                dsArray[i] = openDataSet;
                iopen = Integer.MAX_VALUE;
            } else if (ds_num == 4) {
                dsArray[i] = closeDataSet;
                iclose = Integer.MAX_VALUE;
            }
        }

        int nextHi = Integer.MAX_VALUE;
        int lastLo = Integer.MAX_VALUE;
        int openHi = Integer.MAX_VALUE;
        int openLo = Integer.MAX_VALUE;

        // Example with high 20, open 40, close 60, low 80 and all four series present: the bands
        // are 20 to 30, 30 to 50, 50 to 70 and 70 to 80, one for each series in that order.
        for (int i=0; i < pixArray.length; ++i) {
            if (pixArray[i] == Integer.MAX_VALUE)
                break;

            int iprev = pixArray[i];

            // The first band starts at its own pixel; each later band starts where the previous
            // one ended, so the bands meet without gaps.
            int lo;
            if (i == 0)
                lo = iprev;
            else
                lo = lastLo;

            int hi;
            // The band reaches toward the next sorted pixel, or stays at its own pixel when it is
            // the last present one.
            if ( (i+1) < pixArray.length && pixArray[i+1] != Integer.MAX_VALUE)
                hi = pixArray[i+1];
            else
                hi = pixArray[i];

            // if there is a (next) high series, then bump it up half way, otherwise
            // just return hi as is.
            if ( (i+1) < pixArray.length && dsArray[i+1] != null)
                hi = iprev + (hi-iprev)/2;


            // define the shape if this series is not null
            if (dsArray[i] != null) {
                // Zero or negative heights give no shape, so a series whose band collapses gets no
                // hit area.
                if (hi > lo) {
                    ds.beginShape(new JCDataIndex(ordinal, dsArray[i]));
                    if (!inverted)
                        g.fillRect(ix - halfTickSize, lo, (halfTickSize * 2) + 1, hi - lo);
                    else
                        g.fillRect(lo, ix - halfTickSize, hi - lo, (halfTickSize * 2) + 1);
                    ds.endShape(false);
                }
            } else {
                // the next shape starts here because this series was not defined
                hi = iprev;
            }
            // lastLo carries this band's end to the next series.
            lastLo = hi;
        }

    }

    /**
     * Returns the series and point nearest to p over all visible data sets, measured in pixels
     * along x only, along y only, or in both, according to orientation. Open and close ticks are
     * tested at both ends. Returns null when nothing lies within the limits or on any exception.
     */
    public JCDataIndex pick(Point p, int orientation) {
        Rectangle r = this.chartArea.getDrawingArea();

        // Mouse position made relative to the drawing area, the frame the axis pixels are compared
        // in.
        int px = p.x - r.x;
        int py = p.y - r.y;

        int nearestDS = -1;
        int nearestPoint = -1;
        JCDataIndex ji = null;
        double nearest = Double.MAX_VALUE;

        if (seriesList == null)
            return ji;

        double xmax = xlim.max;
        double xmin = xlim.min;
        double ymax = ylim.max;
        double ymin = ylim.min;

        boolean isXLogarithmic = xaxis.isLogarithmic();
        boolean isYLogarithmic = yaxis.isLogarithmic();

        boolean isShowingOpen = hlocf.isShowingOpen();
        boolean isShowingClose = hlocf.isShowingClose();
        boolean isOpenCloseFullWidth = hlocf.isOpenCloseFullWidth();

        // xdirection is -1 for a horizontal axis that is not reversed and for a reversed vertical
        // axis; it sets which way the tick offsets below run.
        int xdirection = 1;
        if ( (!xaxis.i_vertical && !xaxis.reversed) ||
                (xaxis.i_vertical && xaxis.reversed))
            xdirection = -1;

        // This local hole value, read fresh from the data object, hides the field that recalc
        // sets.
        double holeValue = dataObject.getHoleValue();
        int numDataSets = seriesList.size() / NUM_SERIES_PER_DATA;

        try {
            for (int ds = 0; ds < numDataSets; ++ds) {
                // dxTickSize is the width of tickSize pixels in data units, measured from pixel 0;
                // it gives the far end of each tick.
                int tickSize = hlocf.getTickSize(ds);
                // tick size converted to data units
                double dxTickSize = (tickSize == 0) ? 0.0 :
                        Math.abs(xaxis.toData(0) - xaxis.toData(tickSize));

                // setup and check to see if we can draw this set
                boolean draw = true;
                boolean visible = true;
                // Point range and skip rules match draw, so only points that draw could paint are
                // candidates.
                int firstPoint = Integer.MAX_VALUE;
                int lastPoint = Integer.MAX_VALUE;

                for (int ns = ds * NUM_SERIES_PER_DATA;
                        ns < (ds + 1) * NUM_SERIES_PER_DATA;
                        ++ns) {
                    ChartDataViewSeries s = (ChartDataViewSeries) seriesList.get(ns);
                    if (!s.isVisible()) {
                        visible = false;
                        break;
                    }

                    if ((s.maxXIndex() == 0) || (s.maxYIndex() == 0)) {
                        draw = false;
                        break;
                    }

                    firstPoint = Math.min(firstPoint, s.getFirstPoint());
                    lastPoint = Math.min(lastPoint, s.getLastPoint());
                }

                if (!draw || !visible)
                    continue;

                // index into this particular Data Set
                int iDataSet = ds * NUM_SERIES_PER_DATA;

                // extract data
                double[] hix = ( (ChartDataViewSeries) seriesList.get(iDataSet + HI_SERIES_INDEX)).getX();
                // The arrays are indexed by point number directly, across the range from
                // firstPoint to lastPoint.
                double[] hiy = ( (ChartDataViewSeries) seriesList.get(iDataSet + HI_SERIES_INDEX)).getY();
                double[] lox = ( (ChartDataViewSeries) seriesList.get(iDataSet + LO_SERIES_INDEX)).getX();
                double[] loy = ( (ChartDataViewSeries) seriesList.get(iDataSet + LO_SERIES_INDEX)).getY();
                double[] clox = ( (ChartDataViewSeries) seriesList.get(iDataSet + OPEN_SERIES_INDEX)).getX();
                double[] cloy = ( (ChartDataViewSeries) seriesList.get(iDataSet + OPEN_SERIES_INDEX)).getY();
                double[] chix = ( (ChartDataViewSeries) seriesList.get(iDataSet + CLOSE_SERIES_INDEX)).getX();
                double[] chiy = ( (ChartDataViewSeries) seriesList.get(iDataSet + CLOSE_SERIES_INDEX)).getY();

                double x = 0.0;
                double y = 0.0;

                for (int i = firstPoint; i <= lastPoint; i++) {
                    int nextPoint = 0;

                    // High and low are tested only when all four of their values are present and,
                    // on log axes, positive.
                    boolean drawHiLo = hix[i] != holeValue  && hiy[i] != holeValue &&
                            lox[i] != holeValue  && loy[i] != holeValue &&
                            (!isXLogarithmic || !(hix[i] <= 0)) && (!isYLogarithmic || !(hiy[i] <= 0)) &&
                            (!isXLogarithmic || !(lox[i] <= 0)) && (!isYLogarithmic || !(loy[i] <= 0));
                    boolean drawOpen = clox[i] != holeValue  && cloy[i] != holeValue &&
                            (!isXLogarithmic || !(clox[i] <= 0)) && (!isYLogarithmic || !(cloy[i] <= 0));
                    boolean drawClose = chix[i] != holeValue  && chiy[i] != holeValue &&
                            (!isXLogarithmic || !(chix[i] <= 0)) && (!isYLogarithmic || !(chiy[i] <= 0));

                    // When the high-low bar cannot be tested, the loop starts at the open series.
                    for (int j = (drawHiLo) ? HI_SERIES_INDEX : OPEN_SERIES_INDEX;
                            j < NUM_SERIES_PER_DATA;
                            ++j) {
                        if (j == HI_SERIES_INDEX) {
                            x = hix[i];
                            y = hiy[i];
                        } else if (j == LO_SERIES_INDEX) {
                            x = lox[i];
                            y = loy[i];
                        } else if (j == OPEN_SERIES_INDEX) {
                            // open and close are checked at both ends of their tick.
                            if (!isShowingOpen || !drawOpen || tickSize == 0)
                                continue;
                            // nextPoint makes each tick take two passes on the same j: the first
                            // tests the point's x, or the far end when full width is set, and the
                            // second tests the other end. For example, with a non-reversed
                            // horizontal axis and dx 1 on an open at x 10, the tests are at 10
                            // then 9.
                            if (nextPoint == 0) {
                                x = clox[i];
                                y = cloy[i];
                                if (isOpenCloseFullWidth)
                                    x += -xdirection * dxTickSize;
                                nextPoint = 1;
                            } else {
                                x = clox[i] + xdirection * dxTickSize;
                                nextPoint = 0;
                            }
                        } else if (j == CLOSE_SERIES_INDEX) {
                            if (!isShowingClose || !drawClose || tickSize == 0)
                                continue;
                            if (nextPoint == 0) {
                                x = chix[i];
                                y = chiy[i];
                                if (isOpenCloseFullWidth)
                                    x += xdirection * dxTickSize;
                                nextPoint = 1;
                            } else {
                                x = chix[i] - xdirection * dxTickSize;
                                nextPoint = 0;
                            }
                        }

                        // only execute below if x and y are ok.
                        if ( (x > xmax) || (xmin > x) ||
                            (y > ymax) || (ymin > y) ) {
                            // An end outside the limits is skipped, but when a tick's second end
                            // is still pending, j is stepped back so that end is tested as well.
                            if (nextPoint == 1)
                                --j;
                            continue;
                        }


                        double distance;

                        // Orientation 1 measures the x-axis pixel only, 2 the y-axis pixel only,
                        // and anything else the straight-line distance; when inverted, the axis
                        // pixel is compared with the other mouse coordinate.
                        switch (orientation) {
                            // OR_HORIZONTAL
                            case 1:
                                int pixel_x = xaxis.toPixel(x, drawFront);
                                if (inverted)
                                    distance = Math.abs(pixel_x - py);
                                else
                                    distance = Math.abs(pixel_x - px);
                                break;
                                // OR_VERTICAL
                            case 2:
                                int pixel_y = yaxis.toPixel(y, drawFront);
                                if (inverted)
                                    distance = Math.abs(pixel_y - px);
                                else
                                    distance = Math.abs(pixel_y - py);
                                break;
                                // OR_BOTH
                            default:
                                int pixel_xx = xaxis.toPixel(x, drawFront);
                                int pixel_yy = yaxis.toPixel(y, drawFront);
                                if (inverted)
                                    distance = Math.sqrt((pixel_yy - px) * (pixel_yy - px) +
                                            (pixel_xx - py) * (pixel_xx - py));
                                else
                                    distance = Math.sqrt((pixel_xx - px) * (pixel_xx - px) +
                                            (pixel_yy - py) * (pixel_yy - py));
                                break;
                        }

                        // Only a strictly smaller distance wins, so on a tie the earlier set,
                        // point and series are kept.
                        if (nearest > distance) {
                            // This is the index in the whole series list, which is why it can be
                            // passed straight to seriesList.get below.
                            nearestDS = ds * NUM_SERIES_PER_DATA + j;
                            nearestPoint = i;
                            nearest = distance;
                        }

                        if (nextPoint == 1)
                            --j;
                    }
                }
            }
            if (nearestDS >= 0 && nearestPoint >= 0) {
                ji = new JCDataIndex(nearestPoint,
                        (ChartDataViewSeries) seriesList.get(nearestDS),
                        nearestDS);
                // The distance is stored truncated to whole pixels.
                ji.distance = (int) nearest;
            }
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
            ji = null;
        }

        return ji;
    }

    /**
     * Maps one point of one series to a pixel, swapping the coordinates when inverted so the
     * result is always in screen x, y order. Returns null for a null series or a hole value.
     * Log-axis values are not checked here.
     */
    public Point unpick(int index, int seriesnum) {
        ChartDataViewSeries series = (ChartDataViewSeries) seriesList.get(seriesnum);
        if (series == null)
            return null;

        Point p = null;
        double y = series.getY(index);
        double x = series.getX(index);
        int px = -1;
        int py = -1;
        if (y != holeValue && x != holeValue) {
            if (inverted) {
                py = yaxis.toPixel(y, drawFront);
                px = xaxis.toPixel(x, drawFront);
                p = new Point(py, px);
            } else {
                px = xaxis.toPixel(x, drawFront);
                py = yaxis.toPixel(y, drawFront);
                p = new Point(px, py);
            }
        }
        return p;
    }

    /**
     * Records the screen pixel of the point being dragged and caches the drawing area, clearing
     * any end left from an earlier drag. showEdit and endEdit read start and r, so this has to be
     * called first.
     */
    void startEdit(JCDataIndex startHit) {
        if (startHit == null || startHit.dataView != dataObject)
            return;

        // Rounds the drawing order down to the start of its group of four: a drawing order of 6
        // gives 4.
        int sNum = (startHit.series.getDrawingOrder() / NUM_SERIES_PER_DATA) * NUM_SERIES_PER_DATA;
        r = this.chartArea.getDrawingArea();
        start = null;
        end = null;
        ChartDataViewSeries s;

        // get the series.
        int whichSeries = startHit.seriesIndex - sNum;
        // sNum plus whichSeries equals startHit.seriesIndex, so this fetches the series at the
        // hit's own index.
        s = (ChartDataViewSeries) seriesList.get(sNum + whichSeries);


        double x = s.getX(startHit.point);
        double y = s.getY(startHit.point);

        // get the start point.
        if (inverted) {
            // Axis pixels are offset by the drawing area origin to give screen coordinates for the
            // rubber line.
            start = new Point(yaxis.toPixel(y) + r.x, xaxis.toPixel(x) + r.y);
        } else {
            start = new Point(xaxis.toPixel(x) + r.x, yaxis.toPixel(y) + r.y);
        }
    }

    void showEdit(JCDataIndex orig, int currentX, int currentY) {
        if (orig == null || orig.dataView != dataObject)
            return;

        // The orientation is read from the hit's own data view rather than from the cached field.
        boolean inverted = orig.dataView.getXAxis().i_vertical;

        // erase the current line.
        this.chartArea.drawRubberLine(start, end);

        // set the end to be current drag position.
        if (end == null) {
            // set the other end of the line to be the original x,
            // so that the line follows the value axis.
            if (inverted) {
                // On the first move the end keeps the point's category-axis pixel and takes the
                // drag coordinate on the value axis, so the line runs along the value axis.
                end = new Point(
                        currentX,
                        orig.dataView.getXAxis().toPixel(orig.series.getX(orig.point),
                                drawFront) +
                        r.y);
            } else {
                end = new Point(
                        orig.dataView.getXAxis().toPixel(orig.series.getX(orig.point),
                                drawFront) + r.x,
                        currentY);
            }
        } else {
            // Draw a visual indication of the length change:
            // the value-axis coordinate of the end of the line follows the drag.
            if (inverted) {
                // On later moves only the value-axis coordinate follows the drag.
                end.x = currentX;
            } else {
                end.y = currentY;
            }
        }

        // draw the current line.
        this.chartArea.drawRubberLine(start, end);

    }

    /**
     * Erases the rubber line and returns the drag position along the value axis relative to the
     * drawing area, or -1 when the hit is not from this data view. For example, with r.y 50 and
     * currentY 170 on a horizontal x axis the result is 120; start and end are left for the next
     * startEdit to clear.
     */
    int endEdit(JCDataIndex orig, int currentX, int currentY) {
        if (orig == null || orig.dataView != dataObject)
            return -1;

        // erase the old line.
        this.chartArea.drawRubberLine(start, end);

        // drag position along the value axis, relative to the drawing area
        return orig.dataView.getXAxis().i_vertical ? currentX - r.x : currentY - r.y;
    }

    /**
     * Reports the group size of four, telling callers how many consecutive series make up one data
     * set.
     */
    public int getNumSeriesPerData() {
        return NUM_SERIES_PER_DATA;
    }
}
