/*
 * Lays out and draws a grid of pie charts in the plot area, with one pie per data point and one
 * slice per series, and reuses the same drawing path for picking and image maps. recalc() first
 * has calcTransientData build a PieChartInfo that holds, for each pie, the slice percentages, sort
 * order, exploded flags and any combined other slice from computeOtherSlice. It then sizes the
 * grid with pieLayout and fits an ellipse to each box from the elevation and depth. draw() walks
 * the grid, and drawPie paints, in order, the shadow plane and edge panels when there is depth,
 * then the top plane, the radial lines, the label and the rim arcs, sending every fill and line
 * through processShape, which shapeOp selects as a renderer, a Picker or an image-map shape.
 * drawPieLines stores each pie's centre and slice boundary points in pieInfo.pos, which unpick
 * reads back, while pick switches shapeOp to 1, redraws only the pie under the point and reads the
 * hit from the picker.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This is the implementation class for Pie Chart
 */
public class PieChartDraw
    extends ChartDraw {
    /**
     * Matches the INDEX_NOT_DRAWN-1 value that calcTransientData puts in every slice coordinate;
     * find_point treats a start x of -2 as a position that was never recorded.
     */
    public static final int COORD_DEFAULT_VALUE = -2;
    public static final int COORD_ZERO_SLICE    = -1;

    /**
     * Constant not draw
     */
    public static final int INDEX_NOT_DRAWN = -1;
    /**
     * computeOtherSlice writes this index for a slice whose value equals the hole value or whose
     * series is hidden, and find_point skips order entries equal to it.
     */
    public static final int INDEX_HOLE      = -2;

    public static final int HIT_NOWHERE = 0;
    public static final int HIT_TOP     = 1;
    public static final int HIT_EDGE    = 2;

    public static final String ERRMSG_BIG_ERROR = "Big Error!";

    // Chart Specific Data Variables
    protected PieChartInfo  pieInfo      = null;
    /**
     * Pie format taken from the data object in calcTransientData; it supplies the start angle,
     * explode list and offset, sort order, threshold method and value, minimum slice count and the
     * style of the other slice.
     */
    JCPieChartFormat        pcf          = null;

    protected int           delta_y      = 0;           // vertical offset in pies
    protected JCLineStyle   outlineStyle = null;        // pie slice outline style
    /**
     * 0 renders, 1 picks and 2 builds an image map; drawPie and the panel methods switch on it,
     * and okToProceed skips the clip test and the translation for 2.
     */
    protected int           shapeOp      = 0;           // Shape operation to perform
    protected Picker        picker       = null;        // Pie picker
    /**
     * Replaced for each pie in drawPie, so every drawing helper called for that pie sends its
     * fills and lines to the same target.
     */
    protected ProcessShapeModel      processShape = null;
    protected Mapper                 mapper       = null;        // Pie mapper
    /**
     * Set by calcTransientData from the first/last point range; zero makes recalc return after the
     * labels and makes draw and drawSinglePie draw nothing.
     */
    protected int           num_pies        = 0;        // Total number of visible pies
    int                     num_lines       = 0;        // Calculated for pie layout
    protected int           num_pies_line   = 0;        // Number of pies per line when multiple pies
    protected int           box_width       = 0;        // Width of each pie box
    protected int           box_height      = 0;        // Height of each pie box
    int                     pie_offset      = 0;        // pie location within the box
    /**
     * Point number of pie 0, taken from the first series; pie which reads data row and label which
     * + first_point.
     */
    int                     first_point     = 0;        // Start of index

    int                     graph_left      = 0;        // left edge of graph area
    int                     graph_top       = 0;        // top edge of graph area
    /**
     * One entry per point label, null where the label is null, so an entry's index is its point
     * number.
     */
    transient ChartText[]   cLabels;                    // array of chart label entries
    /**
     * Height of the tallest label; recalc reserves it twice in each box when sizing the pie.
     */
    int                     label_height    = 0;        // global adjusted height for labels
    /**
     * Zero when the format has no explode list; otherwise the format's offset, which recalc
     * reserves on both sides of the pie and drawPie adds below the pie before the label.
     */
    int         explode_offset = 0;

    // For drawing pie
    protected boolean recalcTransientData = false;

    //
    public void recalc() {
        super.recalc();

        // Must run before pieInfo is read: it rebuilds the per-pie data when the data changed and
        // stores it on the data object. When there is no first/last range it sets num_pies to 0
        // without storing anything, and the early return below stops before pieInfo is
        // dereferenced.
        calcTransientData();

        pieInfo = (PieChartInfo)dataObject.getTransientData();

        Rectangle region = chartArea.getPlotRect();
        graph_left = 0;
        graph_top  = 0;

        // One pixel is taken off each dimension, clamped so an empty plot rect gives 0 rather than
        // -1.
        int area_width  = Math.max(region.width  - 1, 0);
        int area_height = Math.max(region.height - 1, 0);

        // Determine Labeling Requirements
        int num_lbls = dataObject.getNumPointLabels();
        // Labels are built for every point, not only for the pies shown, so drawPie can index them
        // by point number.
        String[] lbls = new String[num_lbls];
        cLabels = new ChartText[num_lbls];
        label_height = 0;
        for (int i = 0; i < num_lbls; i++) {
            lbls[i] = dataObject.getPointLabel(i);
            if (lbls[i] != null) {
                cLabels[i] = new ChartText();
                cLabels[i].setText(lbls[i]);
                cLabels[i].setParentChart((JCChart)chartArea.getParent());
                cLabels[i].setParentRegion(chartArea);
                int lblHeight = cLabels[i].getHeight();
                label_height = Math.max(label_height, lblHeight);
            } else {
                cLabels[i] = null;
            }
        }

        dataObject.getNumSeries();
        //
        if (num_pies == 0) return;
        //
        int[] rc = pieLayout(num_pies, region);
        // pieLayout returns {rows, pies per row}; for one pie or more both are at least 1, so the
        // box divisions below never divide by zero.
        num_lines = rc[0];      // Number of rows of pies
        num_pies_line = rc[1];      // Number of pies per line

        // Each pie gets an equal box: a 401x301 plot rect with 2 pies per row and 1 row gives
        // boxes of 200x300 after the one-pixel trim.
        box_width  = area_width  / num_pies_line;
        box_height = area_height / num_lines;

        // Calc pie width and height
        explode_offset =
            pcf.getExplodeList() == null ? 0 : pcf.getExplodeOffset();

        // The pie diameter leaves room for a label and an explode offset on each side plus 2
        // pixels: a 200-pixel box with 12-pixel labels and offset 10 gives 200-24-20-2 = 154.
        int pwidth  = Math.max(box_width  - 2*label_height - 2*explode_offset - 2, 0);
        int pheight = Math.max(box_height - 2*label_height - 2*explode_offset - 2, 0);

        // Negative elevations are treated as 0, which gives a flat, circular pie with no edge.
        double angleOfElev = JCChartUtil.degToRad(Math.max(0, chartArea.getElevation()));

        double sinA = Math.sin(angleOfElev);
        double cosA = Math.cos(angleOfElev);

        // Depth is a percentage of the pie width, used as the edge thickness before it is tilted
        // by the elevation.
        double depth3D = ((double)chartArea.getDepth())/100.0;
        double oblique = depth3D;

        int width;
        int height;

        // A tilted pie needs width*cosA for its top and width*depth3D*sinA for its edge. If that
        // fits in pheight the width is limited by pwidth; otherwise the width is solved so the
        // total equals pheight. With pwidth 154, pheight 200, elevation 30 degrees and depth 20:
        // 154*(0.866+0.2*0.5) = 148.8 < 200, so width is 154 and height (int)(154*0.866) = 133.
        if (pwidth * (cosA + depth3D*sinA) < pheight ) {
          width  = pwidth;
          height = (int)(pwidth * cosA);
        }
        else {
          width = (int)(pheight / (cosA + depth3D*sinA));
          height = (int)(width * cosA);
        }
        int padding = 0;

        chartArea.setDeltaX(padding);

        // Edge thickness in pixels: in the example above (int)(154*0.2*0.5) = 15. At zero
        // elevation sinA is 0, so delta_y is 0 and drawPie skips the edge.
        delta_y = (int)((width * oblique * sinA));
        chartArea.setDeltaY(delta_y);

        // Next line forces width and height to be odd numbers
        if ( width != ( width | 1) ) width = (width | 1) - 2;
        if ( height != ( height | 1) ) height = (height | 1) - 2;
        // One width and height are shared by every pie through pieInfo; only the position differs
        // from pie to pie.
        pieInfo.width = width;
        pieInfo.height= height;
        // offset added on the left and right of Pie Class; Center
        pie_offset = (int) (((double) box_width - (double) width)/2.0);
        if (pie_offset < 0) pie_offset = 0;
    }


    /**
     * Visits the grid row by row; which keeps counting past num_pies, so cells after the last pie
     * in the final row stay empty. Coordinates are relative to the plot rect because okToProceed
     * has translated g.
     */
    public void draw(java.awt.Graphics g) {
        if (okToProceed(g) == false)
            return;

        int col;
        int row;
        int which = 0;
        //
        int x = graph_left;
        int y = graph_top;
        for (row = 0; row < num_lines; row++) {
            for (col = 0; col < num_pies_line; col++) {
                if (which < num_pies)
                    drawPie(g, which, x, y);
                which++;

                x = x + box_width;
            }
            x = graph_left;
            y = y + box_height;
        }
    }


    /**
     * Draws one pie into a box whose origin is given in plot coordinates; pick calls it with
     * shapeOp set to 1 so only the pie under the point is walked.
     */
    protected void drawSinglePie(java.awt.Graphics g, int N, int x, int y) {
        if (okToProceed(g) == false)
            return;
        drawPie(g, N, x, y);
    }


// ==================================================================
//
// Code which is common for draw() and drawSinglePie()
//
// ==================================================================
    private boolean okToProceed(java.awt.Graphics g) {

        // Returns false for a zero-sized clip or when there are no pies, and runs recalc first
        // when no pie data exists yet. Except for image maps, g is translated to the plot rect
        // origin before the pie checks, so shapes land in plot coordinates and the translation
        // stays on g.
        if (shapeOp != 2) {     // not for image maps
            Rectangle clipRect = g.getClipBounds();
            if (clipRect != null) {
                if (clipRect.width == 0 || clipRect.height == 0) {
                    return(false);
                }
            }

            Rectangle plotRect = chartArea.getPlotRect();
            g.translate(plotRect.x, plotRect.y);
        }

        if (pieInfo == null) {
            recalc();
        }
        if (num_pies == 0) {
            return false;
        }
        return true;

    }




    /**
     * Draw a single pie chart.
     * This routine determines where the pie will appear in its box, then
     * draws the slices of that pie, its edge when the chart has depth,
     * the slice outlines and the label of the pie.
     *
     * @param g java.graphics.Graphics  graphics context to draw on
     * @param which int                 which Pie value
     * @param x X coordinate of the box in which the pie is drawn
     * @param y Y coordinate of the box in which the pie is drawn
     */
    private void drawPie(java.awt.Graphics g, int which, int x, int y) {
        // Determine initial location
        int pie_x = x + pie_offset;
        // Centres the pie, its edge and the label height vertically in the box: a 300-pixel box
        // with height 133, delta_y 15 and label 12 gives y + (300-133-15-12)/2 = y + 70.
        int pie_y = y + (box_height-pieInfo.height-delta_y-label_height)/2;

        //
        // Draw the pie
        //

        outlineStyle = dataObject.getOutlineStyle();

        // Picking and image maps bind the picker or the mapper to this pie's data, so that field
        // must already be set when shapeOp is 1 or 2; rendering draws with the data object's
        // outline style.
        switch (shapeOp) {
        case 1 :    // pick
            picker.setPieData(pieInfo.data[which]);
            processShape = new PickShape(picker);
            break;
        case 2 :    // image map
            mapper.setPieData(pieInfo.data[which]);
            processShape = new ImageMapShape(mapper);
            break;
        default :
            processShape = new RenderShape(g, outlineStyle, null);
        }

// Draw the pie
        if (!pieInfo.data[which].zero_pie) {
            // A zero pie, whose summed values are 0, draws no slices, lines or rim but still gets
            // its label. The bounds use the centre that drawPieLines stores in pos, and they are
            // only passed to the fill orientation calls.
            Rectangle bounds = new Rectangle(pieInfo.pos[which].cx, pieInfo.pos[which].cy,
                                             pieInfo.width, pieInfo.height);

        // DeltaY
            if (delta_y != 0) {
                // With depth, the shadow plane is drawn delta_y lower first and the edge panels
                // over it, so the top plane drawn next covers their upper parts.
                drawPiePlane(g, seriesList,
                             pieInfo.data[which], pieInfo,
                             pie_x, pie_y+delta_y, which, false, bounds);
                drawPieEdge(g, seriesList, pieInfo.data[which], pieInfo,
                            pie_x, pie_y, which, bounds);
            }

            drawPiePlane(g, seriesList, pieInfo.data[which], pieInfo,
                         pie_x, pie_y, which, true, bounds);

            // Besides the radial lines, this call records the pie centre and each slice's start
            // point in pieInfo.pos for unpick.
            drawPieLines(g, seriesList, pieInfo.data[which], pieInfo,
                         pie_x, pie_y, which);
        }

        // Draw label for current pie
        if (shapeOp == 0 && !(which + first_point >= cLabels.length)) {
            // Labels are drawn only when rendering, and only when a label exists for point which +
            // first_point.
            int label_width;
            ChartText lbl = cLabels[which + first_point];
            if (lbl != null) {
                label_width  = lbl.getWidth();
                lbl.getHeight();

                // The label is centred horizontally in the box and placed under the pie's edge,
                // pushed down by the explode offset that recalc reserved.
                lbl.setLocation(x + (box_width-label_width )/2,
                                pie_y + pieInfo.height+delta_y + explode_offset);

                lbl.draw(g);
            }
       }

        // Rim arcs are drawn last, after the planes and the radial lines, so the outline sits on
        // top of the fills.
        if (!pieInfo.data[which].zero_pie) {
            drawPieCircle(g, seriesList, pieInfo.data[which], pieInfo,
                          pie_x, pie_y, which);
        }

    }



    //
    //  Utility method used most specifically in this context to
    // determine how to wrap stacked-pies in a drawing area.
    // Returns {number of lines, number of pies per line}.
    //
    private int[] pieLayout(int num, Rectangle area) {
        // Searches for the number of pies per row that gives the largest square cell,
        // min(width/perRow, height/rows). The first guess scales sqrt(num) by the aspect ratio;
        // the loop then tries one more per row while that helps and, if the first step up fails,
        // tries one fewer. For 5 pies in 400x200 the guess is 4 with cells of min(100, 200/2) =
        // 100; 5 gives 80 and 3 gives 100, neither larger, so the result is {2 rows, 4 per row}.
        int ell;
        int num_lines;
        boolean odir = true;    // searching with more pies per line
        boolean fu = false;     // found a better layout going up
        boolean fd = false;     // found a better layout going down
        boolean done = false;
        // A zero-height area puts all pies on one row and avoids dividing by the height.
        if (area.height == 0) {
            ell = num;
        } else {
            ell = (int) Math.min(num, Math.sqrt(num) * area.width / area.height);
        }
        if (ell < 1)
            ell = 1;
        int pwidth = (int) Math.min(area.width / ell, area.height / Math.ceil((double) num / (double) ell));

        // For each iteration, try incrementing ell;
        // if get worse, try decrementing it
        boolean combine;
        // Cell sizes use integer width division and rounded-up row counts; only a strictly larger
        // cell moves ell, so ties keep the current layout.
        while (!done) {
            int hw;
            if (odir)
                hw = ell + 1;
            else
                hw = ell - 1;
            // More per row than there are pies counts as no improvement; reaching 0 per row ends
            // the search.
            if (hw > num) {
                combine = true;
            } else if (hw == 0) {
                done = true;
                continue;
            } else {
                int hwidth = (int) Math.min(area.width / hw, area.height / Math.ceil((double) num / (double) hw));

                if (hwidth > pwidth) { // bigger is better
                    ell = hw;
                    pwidth = hwidth;
                    if (odir)
                        fu = true;
                    else
                        fd = true;
                    combine = false;
                } else
                    combine = true;
            }
            // The search turns downward only if the very first upward step failed; any later
            // failure, or a failed downward step, ends it.
            if (combine) {
                if (!fu && !fd && odir)
                    odir = false;   // nothing found going up; try going down
                else
                    done = true;
            }
        }

        // Rows are num/ell rounded up: 5 pies at 4 per row need 2 rows.
        num_lines = num / ell;
        if (num_lines != (double) num / (double) ell)
            num_lines++;

        int rc[] = {num_lines, ell};
        return(rc);
    }


    // Computes the slice percentages of one pie and combines small slices
    // into an "other" slice. Returns 1 if an "other" slice was made.
    private int computeOtherSlice(List series_vector, int pie_row, int num_slices_pie, PieData data) {
        // Builds in data the slice list of one pie, the row pie_row taken across all series:
        // percentages, order, exploded flags, and whether small slices are folded into one other
        // slice kept after the remaining ones. min_slices is the format minimum capped at the
        // series count, and each combining loop checks its count against it.
        double  value_sum;
        int     min_slices = Math.min(num_slices_pie, pcf.getMinSlices());
        double  threshold_value = pcf.getThresholdValue() / 100.0;
        double  hole_value = dataObject.getHoleValue();
        value_sum = 0.0;
        //
        int drawSlice;
        ChartDataViewSeries dvs;
        double xval;
        double yval;
        // Each series gives one value: a hidden series, or an x or y equal to the hole value,
        // becomes y = -1 with index INDEX_HOLE, a negative y counts as 0, and values of 0 or more
        // are added to value_sum.
        for (drawSlice = 0; drawSlice < num_slices_pie; drawSlice++) {
            dvs = (ChartDataViewSeries)series_vector.get(drawSlice);
            xval = dvs.getX(pie_row);
            yval = dvs.getY(pie_row);
            data.sortPoints[drawSlice].index = drawSlice;
            if ( yval == hole_value || xval == hole_value || !dvs.isVisible() ) {
                yval = -1;
                data.sortPoints[drawSlice].index = INDEX_HOLE;

            } else if (yval < 0) {  // Interpret negative values as zero
                yval = 0.0;
            } else {
                value_sum += yval;
            }
            data.sortPoints[drawSlice].y  = yval;
        }   // end "for each slice on this pie chart"

        // True when nothing was added, for example when every value is zero, negative or hidden;
        // the percentages are then 0 and drawPie draws no slices.
        data.zero_pie = (value_sum == 0.0);

    // Check if any of the slices have been exploded.
        Point explodeList[] = pcf.getExplodeList();
        // Each explode entry names a point in x and a series in y; a y of -10 marks the other
        // slice, which uses the extra last flag. Entries for other points, or with series numbers
        // at or past num_slices_pie, are ignored.
        if ( explodeList != null ) {
            for (int i = 0; i < explodeList.length; i++) {
                if (pie_row == explodeList[i].x ) {
                    if (explodeList[i].y == -10) {         // Other slice
                        data.exploded[data.exploded.length-1] = true;
                    } else if (explodeList[i].y < num_slices_pie) {
                        data.exploded[explodeList[i].y] = true;
                    }
                }
            }
        }

        // With sort order 1 or 2 the points are reordered with PieSortAscending or
        // PieSortDescending before the percentages are taken, so percents follows that order.
        switch ( pcf.sortOrder ) {
        case 1:     // ascending
            if (data.sortPoints != null)
                Collections.sort(Arrays.asList(data.sortPoints), new PieSortAscending());
            break;
        case 2:     // descending
            if (data.sortPoints != null)
                Collections.sort(Arrays.asList(data.sortPoints), new PieSortDescending());
            break;
        default:
            break;
        }


        // Each percentage is the value over value_sum, and 0 for holes and for a zero pie; index
        // keeps the series each entry came from. Values 50, 30, 15 and 5 give 0.5, 0.3, 0.15 and
        // 0.05.
        for (drawSlice = 0; drawSlice < num_slices_pie; drawSlice++) {
            if (data.sortPoints[drawSlice].y >= 0) {
                data.percents[drawSlice].pct =
                    (data.zero_pie) ? 0 : data.sortPoints[drawSlice].y/value_sum;
            } else {
                data.percents[drawSlice].pct = 0.0;
            }
        // Original Index Position
            data.percents[drawSlice].index = data.sortPoints[drawSlice].index;
        }
        // When the minimum is at least the series count no slice may be combined, so every slice
        // is kept and no other slice is made.
        if (num_slices_pie == min_slices) {     // minimum number of slices for pie
            data.num_slices_pie = num_slices_pie;
            data.other_flag = 0;
            return(data.other_flag);
        }
        //
        //
        data.other_slice = -1;
        double additional_pct = 0.0;
        double this_pct;
        boolean done = false;

        boolean combine = true;
        int lastNonZeroSlice = 0;
        int new_num_slices = num_slices_pie;
        int pos;
        // Each branch folds slices into an other total; threshold method 0 compares each slice on
        // its own and method 1 compares it together with the running total, and a hole always
        // combines with a share of 0.
        switch (pcf.sortOrder)  {
            // Unsorted order: the points are reordered with PieSortAscending for the walk while
            // percents keeps series order. percents[num_slices_pie] starts as the other slot and,
            // because each removal shifts it down one place, stays at percents[new_num_slices].
            case 0: {
                if (data.sortPoints != null)
                Collections.sort(Arrays.asList(data.sortPoints), new PieSortAscending());
                data.percents[num_slices_pie].pct = 0.0;
                data.percents[num_slices_pie].index = num_slices_pie;
// Ascending order: fold the smallest values into the "other" slice
                drawSlice = 0;
                while ((drawSlice < num_slices_pie) && (new_num_slices >= min_slices)) {
                    this_pct = 0.;
                    if (data.sortPoints[drawSlice].y >= 0.0) {
                        this_pct = (data.zero_pie) ? 0. : data.sortPoints[drawSlice].y/value_sum;
                        switch (pcf.thresholdMethod ) {
                        case 0:     // percentage
                            combine = (this_pct < threshold_value);
                            break;
                        case 1:     // deplete
                            combine = ((additional_pct + this_pct) < threshold_value);
                            break;
                        default:
                            System.out.println("Big Error!");
                        }   // end Check for thresholding method
                    } else {
                        combine = true;
                    }
                    // With the percentage method and threshold 0.1, values 50, 30, 15 and 5
                    // combine only the 5: the other slot becomes 0.05 and the 5 entry is removed.
                    // With the deplete method and 0.25, visiting 5 then 15 leaves a total of 0.2,
                    // so both combine, while 30 would raise it to 0.5.
                    if (combine) {      // Combine this value to "other" slice
                    // Add this value to the "other" slice and remove it from the list.
                        data.percents[new_num_slices].pct += this_pct;
                        additional_pct = data.percents[new_num_slices].pct;
                        // The first entry whose percentage equals this one is found, and every
                        // later entry, the other slot included, moves down one place over it.
                        pos = 0;
                        //
                        while (pos < new_num_slices) {
                            if (data.percents[pos].pct == this_pct) {
                                pos++;
                                break;
                            }
                            pos++;
                        }
                        while (pos <= new_num_slices) {
                            data.percents[pos-1].pct   = data.percents[pos].pct;
                            data.percents[pos-1].index = data.percents[pos].index;
                            pos++;
                        }
                    //
                        if (this_pct > 0.0) {   // have added something real
                            // Only a positive share creates an other slice; holes are removed
                            // without one.
                            done = true;
                        }
                        new_num_slices--;
                    }
                    drawSlice++;
                }
                // The other slot ends up at new_num_slices and is counted as a kept slice: the 50,
                // 30, 15, 5 example becomes 50, 30, 15, other 0.05, with four slices and
                // other_slice 3.
                if (done) {
                    data.other_slice = new_num_slices;
                    new_num_slices++;
                }
                break;
            }
            // Ascending order: each combined entry holds the running total of all slices combined
            // so far, and lastNonZeroSlice marks the last one combined. A slice that fails the
            // test does not stop the walk here.
            case 1 :  { // Following modified to use percentages.
                drawSlice = 0;
                // The walk stops once fewer than min_slices entries would remain from drawSlice
                // on.
                while ((drawSlice < num_slices_pie) && ((num_slices_pie - drawSlice) >= min_slices)) {
                    if (data.sortPoints[drawSlice].y >= 0.0) {
                        switch (pcf.thresholdMethod ) {
                        case 0:     // percentage
                            combine = (data.percents[drawSlice].pct < threshold_value);
                            break;
                        case 1:     // deplete
                            combine = ((additional_pct + data.percents[drawSlice].pct) < threshold_value);
                            break;
                        default:
                            System.out.println("Big Error!");
                        }   // end Check for thresholding method
                    } else {
                        combine = true;
                    }
                    if (combine) {      // Combine this value to "other" slice
                        data.percents[drawSlice].pct += additional_pct;
                        additional_pct = data.percents[drawSlice].pct;
                        done = true;
                        lastNonZeroSlice = drawSlice;
                    }
                    drawSlice++;
                }
                // A positive total is copied into the other slot at percents[num_slices_pie], and
                // the entries after lastNonZeroSlice, that slot included, shift to the front.
                // Ascending 5, 15, 30, 50 with threshold 0.1 combines only the 5 and becomes 15,
                // 30, 50, other 0.05, with other_slice 3. A zero total drops the combined entries
                // and makes no other slice.
                if (done) {
                    if (data.percents[lastNonZeroSlice].pct > 0) {
                        new_num_slices = (num_slices_pie - lastNonZeroSlice);
                        data.other_slice = new_num_slices-1;
                        data.percents[num_slices_pie].pct = data.percents[lastNonZeroSlice].pct;
                        data.percents[num_slices_pie].index = num_slices_pie;
                     } else {
                        new_num_slices = (num_slices_pie - lastNonZeroSlice) - 1;
                        done = false;
                     }
                // shift the remaining values over the combined ones
                    pos = lastNonZeroSlice+1;
                    while (pos <= num_slices_pie) {
                        data.percents[pos-lastNonZeroSlice-1].pct   = data.percents[pos].pct;
                        data.percents[pos-lastNonZeroSlice-1].index = data.percents[pos].index;
                        pos++;
                    }
                }
                break;
            }
            // Descending order: the walk runs backwards from the last entry, carries the running
            // total down, and stops at the first slice that does not combine.
            case 2 : { // Following modified to use percentages.
                drawSlice = num_slices_pie - 1;
                // drawSlice+1 is the number of entries up to and including drawSlice, which must
                // not drop below min_slices.
                while ((drawSlice >= 0)  && (drawSlice+1 >= min_slices)) {
                    if (data.sortPoints[drawSlice].y >= 0.0) {
                        switch (pcf.thresholdMethod ) {
                        case 0:     // percentage
                            combine = (data.percents[drawSlice].pct < threshold_value);
                            break;
                        case 1:     // deplete
                            combine = ((additional_pct + data.percents[drawSlice].pct) < threshold_value);
                            break;
                        default:
                            System.out.println("Big Error!");
                        }   // end Check for thresholding method
                    } else {
                        combine = true;
                    }
                    if (combine) {      // Combine this value to "other" slice
                        data.percents[drawSlice].pct += additional_pct;
                        additional_pct = data.percents[drawSlice].pct;
                        lastNonZeroSlice = drawSlice;
                        done = true;
                    } else {
                        break;
                    }
                    drawSlice--;
                }
                // The last combined entry becomes the other slice by taking index num_slices_pie.
                // Descending 50, 30, 15, 5 with percentage threshold 0.2 combines the 5 and then
                // the 15, so entry 2 holds 0.2 and the pie keeps 50, 30, other 0.2.
                if (done) {
                    if (data.percents[lastNonZeroSlice].pct > 0) {
                    // Following moves the Other value to the new "Other" position
                        data.percents[lastNonZeroSlice].index = num_slices_pie;
                        new_num_slices = lastNonZeroSlice + 1;
                        data.other_slice = lastNonZeroSlice;
                     } else {
                        new_num_slices = lastNonZeroSlice;
                        done = false;
                     }
                }
                break;
            }
            default:
                System.out.println("Big Error!");
        }
        // other_flag is 1 only when a positive other slice was made; callers read it together with
        // other_slice and num_slices_pie.
        data.num_slices_pie = new_num_slices;
        data.other_flag = (!done ? 0 : 1);
        return(data.other_flag);
    }


    /**
     * 0 renders, 1 picks and 2 builds an image map; pick sets 1 around its redraw and
     * resetShapeOperation puts back 0.
     */
    public void setShapeOperation(int shapeOp) {
        this.shapeOp = shapeOp;
    }

    public void resetShapeOperation() {
        shapeOp = 0;
    }





    /**
     * Points the picker or the mapper at slice i: the other slice is tagged with -10 and no
     * series, other slices with the series position held in percents, and a negative position
     * leaves the series null.
     */
    private void tagData(PieTagModel tag, int i, int which) {
        int pointIndex = -1;
        ChartDataViewSeries ca = null;

        if (tag.getPieData().other_flag != 0 && i == tag.getPieData().other_slice) {
            pointIndex = -10;
        } else {
            pointIndex = tag.getPieData().percents[i].index;
            if (pointIndex >= 0)
                ca = (ChartDataViewSeries)seriesList.get(pointIndex);
        }
        tag.setDataIndex(new JCDataIndex(dataObject, ca, pointIndex, which));
    }



    //***************************************************************
    // Draws the top plane (or its shadow) of a pie, one slice at a time.
    //
    private void drawPiePlane(Graphics g, List series_vector, PieData data,
                    PieChartInfo pie_info, int pie_x, int pie_y, int which,
                    boolean top, Rectangle bounds) {
        // Slices start at the format's start angle and each is swept with a negative angle, so
        // current_angle falls by the slice's degrees after every drawn slice. top selects the
        // upper plane or the shadow plane drawn delta_y lower.
        int drawSlice;
        double current_angle = pcf.getStartAngle();
        double sweep_angle = 0.;
        //
        DefineShape ds_g = null;
        // When g is a DefineShape, every slice fill is wrapped in beginShape/endShape with a data
        // index naming its series, or -10 for the other slice.
        if (g instanceof DefineShape)
            ds_g = (DefineShape)g;
        boolean doIndexing = (ds_g != null);
        //
        double degrees_per_slice;

        for (drawSlice = 0; drawSlice < data.num_slices_pie; drawSlice++) {
            JCFillStyle fillStyle;
            fillStyle = getPieSliceFillStyle(data, drawSlice);

            // Handle different picker operations
            switch (shapeOp) {
                case 1:     // pick
                    tagData(picker, drawSlice, which);
                    break;
                case 2:     // image map
                    tagData(mapper, drawSlice, which);
                    break;
                case 0:     // render
                    ((RenderShape)processShape).setFillStyle(fillStyle);
                    break;
            }

            degrees_per_slice = (data.percents[drawSlice].pct * 360.0);

            // Check if at the last slice and need to complete the pie
            if (drawSlice == data.lastDrawnSlice) {

                // The last slice with a positive share, set in calcTransientData, takes whatever
                // angle is left, so rounding in the percentages leaves no gap. Start 90 with
                // shares 0.5 and 0.3 leaves current_angle at 162, so the last slice gets 162-90 =
                // 72 degrees; a sweep already at 360 gives it 0, and a single slice that ends
                // where it began gets 360.
                if (sweep_angle >= 360.0) {
                    degrees_per_slice = 0.;
                } else {
                    degrees_per_slice = current_angle - pcf.getStartAngle();
                    if (degrees_per_slice < 0.0 || (degrees_per_slice == 0.0 && sweep_angle == 0.0))
                        degrees_per_slice += 360.0;
                }
            }


            // Zero-degree slices are neither drawn nor allowed to move the angle.
            if (degrees_per_slice != 0) {
                // An exploded slice's offset is computed along its bisector, current_angle minus
                // half its sweep, and stored in pos, so drawPieLines and drawPieCircle move the
                // same slice by the same amount. Other slices keep whatever offset pos holds,
                // which is (0,0) as calcTransientData builds it.
                if (data.exploded[data.percents[drawSlice].index]) {
                    calcExplodeOffset(current_angle, degrees_per_slice/2.0, explode_offset,
                                      pie_info.pos[which].offset[drawSlice]);
                }

                Point p = pie_info.pos[which].offset[drawSlice];
                processShape.updateFillOrientation(bounds, 5);
                if (doIndexing) {
                    JCDataIndex s;
                    if (drawSlice == data.other_slice) {
                    // other slice
                        s = new JCDataIndex(dataObject, null, -10, which);
                    } else {
                        s = new JCDataIndex(which, (ChartDataViewSeries)series_vector.get(data.percents[drawSlice].index));
                    }
                    ds_g.beginShape(s);
                }
                if (top) {
                    processShape.fillArc(
                                                pie_x+p.x, pie_y+p.y,   // explode drawing
                                                pie_info.width, pie_info.height,
                                                current_angle, -degrees_per_slice);
                } else {
                    processShape.fillArcShadow(
                                                pie_x+p.x, pie_y+p.y,   // explode drawing
                                                pie_info.width, pie_info.height,
                                                current_angle, -degrees_per_slice);
                }
                if (doIndexing)
                    ds_g.endShape(true);
                processShape.resetFillOrientation();

                // Keeps current_angle within 0 to 360 after each slice.
                current_angle -= degrees_per_slice;
                sweep_angle   += degrees_per_slice;
                if (current_angle < 0) current_angle += 360.0;
            }
        }
   }


    private boolean isSliceVisible() {
        return true;
    }

    /**
     * Point on an ellipse with half-axes width and height around (cx, cy); the angle goes to
     * Math.cos and Math.sin, so it is in radians, and y is subtracted because screen y grows
     * downward.
     */
    private Point2D.Double createPoint(
        double cx, double cy, double angle, double width, double height) {

        double x = cx + (width * Math.cos(angle));
        double y = cy - (height * Math.sin(angle));
        return new Point2D.Double(x, y);
    }


    /**
     * Recomputes the stored offset of slice si from the bisector of the given angle and sweep, and
     * returns a copy so callers can add it to their position without touching pos.
     */
    private Point computeExplodeOffset(PieChartInfo pieInfo, int which, int si,
    double current_angle, double degrees_per_slice) {
        calcExplodeOffset(current_angle, degrees_per_slice/2.0, explode_offset,
                          pieInfo.pos[which].offset[si]);
        return (Point)pieInfo.pos[which].offset[si].clone();
    }


    /**
     * Fills the flat face between the pie centre and the rim at current_angle, as a four-point
     * shape that runs from the centre, to the centre lowered by delta_y, to the rim point lowered,
     * to the rim point.
     */
    private void drawSidePanel(Graphics g, JCFillStyle fillStyle, Rectangle bounds,
                    int si, PieData data, PieChartInfo pie_info, int pie_x, int pie_y,
                    int which, double current_angle) {
        int width = pie_info.width;
        int height = pie_info.height;

        double rc_x = width/2.0;
        double rc_y = height/2.0;

        double cx = pie_x+rc_x;
        double cy = pie_y+rc_y;

        DefineShape ds_g = null;
        if (g instanceof DefineShape)
            ds_g = (DefineShape)g;
        boolean doIndexing = (ds_g != null);

        switch (shapeOp) {
            case 1:     // pick
                tagData(picker, si, which);
                break;
            case 2:     // image map
                tagData(mapper, si, which);
                break;
            case 0:     // render
                ((RenderShape)processShape).setFillStyle(fillStyle);
                break;
        }


        Point2D.Double[] pts = new Point2D.Double[4];
        // First point (cx, cy)
        pts[0] = new Point2D.Double(cx, cy);

        // Fill in points for side panel view: 0, 1, 2, 3
        pts[1]     = new Point2D.Double(pts[0].x, pts[0].y+delta_y);    // 0Y

        // Point on the rim
        pts[3]     = createPoint(cx, cy,
                        JCChartUtil.convertAngle(1, 2, current_angle),
                        rc_x, rc_y);

        pts[2]     = new Point2D.Double(pts[3].x, pts[3].y+delta_y);    // 3Y

        // Image maps get an integer Polygon with rounded coordinates; the other modes get a float
        // GeneralPath.
        Shape polygon = null;
        if (shapeOp == 2) {
            Polygon temp = new Polygon();
            for (int i = 0; i < pts.length; i++) {
                temp.addPoint((int)Math.round(pts[i].x), (int)Math.round(pts[i].y));
            }
            polygon = temp;
        } else {
            GeneralPath temp = new GeneralPath();
            temp.moveTo((float)pts[0].x, (float)pts[0].y);
            for (int i = 1; i < pts.length; i++) {
                temp.lineTo((float)pts[i].x, (float)pts[i].y);
            }
            temp.closePath();
            polygon = temp;
        }

        // Fill in panel
        processShape.updateFillOrientation(bounds, 5);
        if (doIndexing) {
            JCDataIndex s;
            if (si == data.other_slice) {
            // other slice
                s = new JCDataIndex(dataObject, null, -10, which);
            } else {
                s = new JCDataIndex(which, (ChartDataViewSeries)seriesList.get(data.percents[si].index));
            }
            ds_g.beginShape(s);
        }

        processShape.fillPolygonShadow(polygon);

        if (doIndexing)
            ds_g.endShape(true);
        processShape.resetFillOrientation();

        // Draw outline of side panel view: 0, 1, 2, 3
        processShape.drawLine(pts[0].x, pts[0].y, pts[1].x, pts[1].y);
        // Three of the four edges are stroked, the centre drop, the rim drop and the lower edge;
        // the upper edge from the rim back to the centre is not stroked here.
        processShape.drawLine(pts[2].x, pts[2].y, pts[3].x, pts[3].y);
        processShape.drawLine(pts[1].x, pts[1].y, pts[2].x, pts[2].y);
    }


    /**
     * Fills the outer wall of a slice between two angles given in degrees: the two rim points are
     * lowered by delta_y to form a four-point shape, and the lower border is stroked as an arc
     * delta_y below the top ellipse.
     */
    private void drawFrontPanel(Graphics g, JCFillStyle fillStyle, Rectangle bounds,
                    int si, PieData data, PieChartInfo pie_info, int pie_x, int pie_y,
                    int which, double start_angle, double end_angle) {
        int width = pie_info.width;
        int height = pie_info.height;

        double rc_x = width/2.0;
        double rc_y = height/2.0;

        double cx = pie_x+rc_x;
        double cy = pie_y+rc_y;

        DefineShape ds_g = null;
        if (g instanceof DefineShape)
            ds_g = (DefineShape)g;
        boolean doIndexing = (ds_g != null);

        switch (shapeOp) {
            case 1:     // pick
                tagData(picker, si, which);
                break;
            case 2:     // image map
                tagData(mapper, si, which);
                break;
            case 0:     // render
                ((RenderShape)processShape).setFillStyle(fillStyle);
                break;
        }


        Point2D.Double[] pts = new Point2D.Double[4];
        // Top point
        pts[0] = createPoint(cx, cy,
                JCChartUtil.convertAngle(1, 2, start_angle),
                rc_x, rc_y);

        // Fill in points for front panel view: 0, 1, 2, 3
        pts[1]     = new Point2D.Double(pts[0].x, pts[0].y+delta_y);    // 0Y

        // Bottom point
        pts[3]     = createPoint(cx, cy,
                        JCChartUtil.convertAngle(1, 2, end_angle),
                        rc_x, rc_y);

        pts[2]     = new Point2D.Double(pts[3].x, pts[3].y+delta_y);    // 3Y

        // Fill in panel
        Shape polygon = null;
        if (shapeOp == 2) {
            Polygon temp = new Polygon();
            for (int i = 0; i < pts.length; i++) {
                temp.addPoint((int)Math.round(pts[i].x), (int)Math.round(pts[i].y));
            }
            polygon = temp;
        } else {
            GeneralPath temp = new GeneralPath();
            temp.moveTo((float)pts[0].x, (float)pts[0].y);
            for (int i = 1; i < pts.length; i++) {
                temp.lineTo((float)pts[i].x, (float)pts[i].y);
            }
            temp.closePath();
            polygon = temp;
        }
        processShape.updateFillOrientation(bounds, 5);
        if (doIndexing) {
            JCDataIndex s;
            if (si == data.other_slice) {
            // other slice
                s = new JCDataIndex(dataObject, null, -10, which);
            } else {
                s = new JCDataIndex(which, (ChartDataViewSeries)seriesList.get(data.percents[si].index));
            }
            ds_g.beginShape(s);
        }

        processShape.fillPolygonShadow(polygon);

        if (doIndexing)
            ds_g.endShape(true);
        processShape.resetFillOrientation();

        // Draw outline of front panel view: 0, 1, 2, 3
        processShape.drawLine(pts[0].x, pts[0].y, pts[1].x, pts[1].y);
        processShape.drawLine(pts[2].x, pts[2].y, pts[3].x, pts[3].y);
        // The arc takes the degree angles directly, while the rim points above pass them through
        // JCChartUtil.convertAngle for createPoint.
        processShape.drawArc(
                                            pie_x, pie_y+delta_y,
                                            pie_info.width, pie_info.height,
                                            start_angle, end_angle-start_angle);
    }


    //*************************************************************
    //
    // Used to draw the "circle" in a 3D pie paradigm.
    // Basically had to separate out the arc drawing.
    //
    // Only the arc must be further exploded...
    //
    private void drawPieCircle(java.awt.Graphics g, List series, PieData data, PieChartInfo pie_info,
                    int pie_x, int pie_y, int which) {
        // Rim arcs of slices that are not exploded are collected in jumpBackAngle and drawn as one
        // arc at the unmoved position, either when an exploded slice is reached or after the loop;
        // each exploded slice gets its own arc moved by its stored offset. current_angle advances
        // only when an arc is drawn.
        double current_angle = pcf.getStartAngle(), degrees_per_slice;
        int drawSlice;
        double sweep_angle = 0;
        double jumpBackAngle = 0;

        for (drawSlice = 0; drawSlice < data.num_slices_pie; drawSlice++) {
            getPieSliceFillStyle(data, drawSlice);
            degrees_per_slice = (data.percents[drawSlice].pct * 360.0);

            // Complete the pie at the last drawn slice
            if (drawSlice == data.lastDrawnSlice) {
                // For the last slice the remaining angle also covers any pending unexploded span.
                // Start 90 with an exploded 0.25 slice, then unexploded 0.25 and 0.5: the first
                // arc ends at 0, the pending 90 is dropped here, the last slice gets 0-0-90+360 =
                // 270, and the final arc sweeps -270 from 0, covering both.
                if (data.exploded[data.percents[drawSlice].index] == false)
                    jumpBackAngle = 0.0;

                if (sweep_angle >= 360.0) {
                    degrees_per_slice = 0.;
                } else {
                    degrees_per_slice = (current_angle - jumpBackAngle - pcf.getStartAngle());
                    if (degrees_per_slice < 0.0 || (degrees_per_slice == 0.0 && sweep_angle == 0.0))
                        degrees_per_slice += 360.0;
                }
            }


            if (degrees_per_slice == 0) continue;

            // Draw the arc differently if exploded or not
            if (data.exploded[data.percents[drawSlice].index]) {
            // Draw the pending arc of the preceding non-exploded slices
                if (jumpBackAngle != 0.0) {
                    processShape.drawArc(pie_x, pie_y,
                                            pie_info.width, pie_info.height,
                                            current_angle, -jumpBackAngle);
                    current_angle -= jumpBackAngle;
                    sweep_angle   += jumpBackAngle;
                    if (current_angle < 0) current_angle += 360.0;
                    jumpBackAngle = 0.0;
                }

                Point p = pie_info.pos[which].offset[drawSlice];
                processShape.drawArc(
                                        pie_x+p.x, pie_y+p.y,   // explode drawing
                                        pie_info.width, pie_info.height,
                                        current_angle, -degrees_per_slice);

                current_angle -= degrees_per_slice;
                sweep_angle   += degrees_per_slice;
                if (current_angle < 0) current_angle += 360.0;

            } else {    // Not exploded slice...
                jumpBackAngle += degrees_per_slice;

            }
        }
        if (jumpBackAngle != 0) {
            processShape.drawArc(pie_x, pie_y, pie_info.width, pie_info.height, current_angle, -jumpBackAngle);
        }
    }


    //*******************************************************************
    //
    // Draws the side and front panels of a 3D pie, from back to front.
    //
    private void drawPieEdge(Graphics g, List series_vector, PieData data, PieChartInfo pie_info,
                    int pie_x, int pie_y, int which, Rectangle bounds) {
        //
        double end_angle = Double.MAX_VALUE, start_angle = Double.MAX_VALUE;
        // Orders the 3D edge by depth: first the slice covering the far side of the pie, then the
        // slices on the right side from back to front, then those on the left from back to front,
        // and last the slice crossing the near point. Angles here run from 90 downward to about
        // -270, with 90 the far point and -90 the near point.
        double degrees_per_slice = Double.MAX_VALUE;
        int backArcIndex = Integer.MAX_VALUE;
        // The bound start angle is moved below 90 by subtracting 360 when needed.
        double current_angle = JCChartUtil.boundAngle(1, pcf.getStartAngle());
        if (current_angle > 90) current_angle -= 360;
        //
        // Determine where the end of the drawing will be.
        //
        data.sortPoints = new PieSortPoint[data.num_slices_pie + 1];
        // sortPoints is rebuilt with one entry per kept slice plus one: entry k holds where slice
        // k starts, with index k, and the final entry holds where the last slice ends. This
        // replaces the sort data left by computeOtherSlice.
        int drawSlice = 0;
        //
        // Sort the pie slices so we can draw the sides from back to front.
        //
        for (drawSlice = 0; drawSlice < data.num_slices_pie; drawSlice++) {
            degrees_per_slice = (data.percents[drawSlice].pct * 360.0);
            start_angle    = current_angle;
            end_angle      = start_angle - degrees_per_slice;
            // An end at or past -270 is wrapped up by 360 so it stays in range.
            if (end_angle <= -270.0) end_angle += 360.0;

            data.sortPoints[drawSlice] = new PieSortPoint(start_angle, drawSlice);

            // A slice that starts in the far half (between 90 and 270, or between -270 and -90)
            // and ends in the near right half, or past 270, spans the far point. Start -200 with
            // 120 degrees ends at -320, wrapped to 40, and is taken as the back arc.
            if (((start_angle > 90.0 && start_angle < 270.0) ||
                    (start_angle > -270.0 && start_angle < -90.0)) &&
                        (end_angle < 90.0 && end_angle > -90.0 ||
                            end_angle > 270.0)) {
                backArcIndex = drawSlice;
            }
            current_angle = end_angle;   // postpone draw until sort
        }
        data.sortPoints[drawSlice] = new PieSortPoint(current_angle, drawSlice);

        double lastDrawnAngle = data.sortPoints[drawSlice-1].y;
        // Back Arc Panel
        if (backArcIndex != Integer.MAX_VALUE) {
            // Both side faces of the back arc slice are drawn before anything else, so every later
            // face paints over them.
            start_angle    = data.sortPoints[backArcIndex].y;
            degrees_per_slice = (data.percents[backArcIndex].pct * 360.0);
            end_angle      = start_angle - degrees_per_slice;
            if (isSliceVisible() && degrees_per_slice != 0) {
                JCFillStyle fillStyle;
                fillStyle = getPieSliceFillStyle(data, backArcIndex);
                int tempX = pie_x;
                int tempY = pie_y;
                if (data.exploded[data.percents[backArcIndex].index]) {
                    // Both offset calls resolve to the bisector start_angle - degrees_per_slice/2,
                    // so each face moves with its exploded slice.
                    Point p = computeExplodeOffset(pie_info, which, backArcIndex,
                                    start_angle - degrees_per_slice, -degrees_per_slice);
                    tempX += p.x;
                    tempY += p.y;
                }
                drawSidePanel(g, fillStyle, bounds, backArcIndex, data, pie_info, tempX, tempY, which,
                                end_angle);
                tempX = pie_x;
                tempY = pie_y;
                if (data.exploded[data.percents[backArcIndex].index]) {
                    Point p = computeExplodeOffset(pie_info, which, backArcIndex, start_angle, degrees_per_slice);
                    tempX += p.x;
                    tempY += p.y;
                }
                drawSidePanel(g, fillStyle, bounds, backArcIndex, data, pie_info, tempX, tempY, which, start_angle);
            }
        }
// Descending Sort order
        PieSortPoint first = data.sortPoints[0];
        // Entry 0 holds the first slice's start rather than an end; it is replaced by
        // Double.MAX_VALUE for the PieSortDescending sort and put back at position 0 afterwards,
        // and the loop below starts at entry 1.
        data.sortPoints[0] = new PieSortPoint(Double.MAX_VALUE, 0);
        Collections.sort(Arrays.asList(data.sortPoints), new PieSortDescending());
        data.sortPoints[0] = first;
        drawSlice = 0;
        int si = 0;

    // Front panels of top half
        while (drawSlice < data.num_slices_pie) {
            drawSlice++;
            // Entry k holds where slice k-1 ends, so si is the slice before it and start_angle is
            // that slice's end angle, its start being start_angle + degrees_per_slice. The walk
            // stops at the first end below -90, which belongs to the left side handled by the
            // ascending pass.
            si = data.sortPoints[drawSlice].index - 1;
            start_angle    = data.sortPoints[drawSlice].y;
// Test to make sure can draw this slice
            if (start_angle < -90.0) break;
            degrees_per_slice = (data.percents[si].pct * 360.0);
            if (degrees_per_slice == 0) continue;
            if (degrees_per_slice < 0.) degrees_per_slice += 360.0;
            if (isSliceVisible()) {
                JCFillStyle fillStyle;
                fillStyle = getPieSliceFillStyle(data, si);
                int tempX = pie_x;
                int tempY = pie_y;
                if (data.exploded[data.percents[si].index]) {
                    Point p = computeExplodeOffset(pie_info, which, si,
                        start_angle + degrees_per_slice, degrees_per_slice);
                    tempX += p.x;
                    tempY += p.y;
                }
            // Only the part below the horizontal axis is visible, so the wall runs from the slice
            // start, clamped to 0, down to its end: a slice ending at -40 with 70 degrees starts
            // at 30 and gets a wall from 0 to -40. Slices ending at or above 0 get no wall.
            if (start_angle < 0.0) { //exclude part that lies above the X-axis
                end_angle = start_angle + degrees_per_slice;
                if (end_angle > 0.0) end_angle = 0.0;
                drawFrontPanel(g, fillStyle, bounds, si, data, pie_info, tempX, tempY, which,
                                end_angle, start_angle);
            }
            // The face at the slice's end angle is drawn unless the back arc pass already drew it.
            if (si != backArcIndex)
                drawSidePanel(g, fillStyle, bounds, si, data, pie_info, tempX, tempY, which,
                                start_angle);

            }
        }

        // Sorted again with PieSortAscending for the left side, where each entry's index is the
        // slice whose own start angle it holds.
        Collections.sort(Arrays.asList(data.sortPoints), new PieSortAscending());

// Front panels of bottom half
        drawSlice = 0;
        while (drawSlice < data.num_slices_pie + 1) {
            // The closing entry names no slice and is skipped; the pass stops at the first start
            // above -90.
            si = data.sortPoints[drawSlice].index;
            if (si == data.num_slices_pie) {drawSlice++; continue;} // skip the closing entry
// Test to make sure can draw this slice
            start_angle    = data.sortPoints[drawSlice].y;
            if (start_angle > -90.0) break;
            degrees_per_slice = (data.percents[si].pct * 360.0);
            if (degrees_per_slice == 0) {drawSlice++; continue;}
            if (degrees_per_slice < 0.) degrees_per_slice += 360.0;
            if (isSliceVisible()) {
                JCFillStyle fillStyle;
                fillStyle = getPieSliceFillStyle(data, si);
                int tempX = pie_x;
                int tempY = pie_y;
                if (data.exploded[data.percents[si].index]) {
                    Point p = computeExplodeOffset(pie_info, which, si, start_angle, degrees_per_slice);
                    tempX += p.x;
                    tempY += p.y;
                }
            // Left side walls run from the start down to the end, cut off at -180, the left end of
            // the near half: a start of -120 with 90 degrees ends at -210 and is clamped to -180.
            if (start_angle > -180.0) { //exclude part that lies above the X-axis
                end_angle = start_angle - degrees_per_slice;
                if (end_angle < -180.0) end_angle = -180.0;
                drawFrontPanel(g, fillStyle, bounds, si, data, pie_info, tempX, tempY, which,
                                start_angle, end_angle);
            }
            if (si != backArcIndex)
                drawSidePanel(g, fillStyle, bounds, si, data, pie_info, tempX, tempY, which,
                                start_angle);

            }
                drawSlice++;
        }

// Front panel of the slice that crosses the -Y axis
        if (data.num_slices_pie > 0) {
            // The slice covering the near point is drawn last. If the ascending pass stopped
            // early, the entry it stopped at gives that slice, and its wall runs from its start,
            // clamped to 0, down to its end. If the pass ran off the end, a slice wider than 180
            // degrees is searched for and its wall starts at 0; when none exists nothing is drawn.
            double front_start;
            if (drawSlice >= data.num_slices_pie + 1) {
// Find the first slice whose sweep angle is greater than 180
                for (drawSlice = 0; drawSlice < data.num_slices_pie + 1; drawSlice++) {
                    si = data.sortPoints[drawSlice].index;
                    if (si == data.num_slices_pie) continue; // skip the closing entry
                    start_angle    = data.sortPoints[drawSlice].y;
                    degrees_per_slice = (data.percents[si].pct * 360.0);
                    if (degrees_per_slice == 0) continue; // skip 0% value
                    end_angle = start_angle - degrees_per_slice;
                    if (end_angle <= -270.0) end_angle += 360.0;
                    if (degrees_per_slice > 180.0) break;
                }
                front_start = 0.;
            } else {    // Can use original values
                degrees_per_slice = (data.percents[si].pct * 360.0);
                end_angle      = start_angle - degrees_per_slice;
                front_start    = (start_angle > 0 ? 0. : start_angle);
            }
        // Test to make sure can draw this slice
            if (drawSlice < data.num_slices_pie + 1 &&
                            isSliceVisible()) {
                JCFillStyle fillStyle;
                fillStyle = getPieSliceFillStyle(data, si);
                // The wall stops at -180, the left end of the near half.
                if (end_angle < -180.0) end_angle = -180.0;
                int tempX = pie_x;
                int tempY = pie_y;
                if (data.exploded[data.percents[si].index]) {
                    Point p = computeExplodeOffset(pie_info, which, si,
                        start_angle, degrees_per_slice);
                    tempX += p.x;
                    tempY += p.y;
                }
                drawFrontPanel(g, fillStyle, bounds, si, data, pie_info,
                                tempX, tempY, which,
                                front_start, end_angle);
            }
        }
    }

    //*************************************************************
    //
    // Used to draw the exploded pie line
    // in 3D pies.
    //
    // Only the line must be further exploded...
    //
    private void drawPieLines(java.awt.Graphics g, List series,
                        PieData data, PieChartInfo pie_info, int pie_x, int pie_y, int which) {
        // Draws the radial lines between slices and records geometry: pos.cx and pos.cy get the
        // rounded centre, and coord[i] gets the rim point where drawn slice i starts. Lines of
        // exploded slices are moved by the offset that drawPiePlane stored.
        double rc_x;
        double rc_y;
        double current_angle = pcf.getStartAngle();
        double sweep_angle = 0.;
        double degrees_per_slice;
        int drawSlice;

        rc_x     = pie_info.width/2.0;
        rc_y     = pie_info.height/2.0;
        double  cx,cy, first_x = 0., first_y = 0., prev_x = 0., prev_y = 0., x, y;
         cx     = pie_x+rc_x;
         cy     = pie_y+rc_y;

        pie_info.pos[which].cx = (int)Math.round(cx);
        pie_info.pos[which].cy = (int)Math.round(cy);
        int end_row = -1;
        // lindex follows the most recently drawn slice; after the loop it names the last one for
        // the closing check.
        int lindex = data.lastDrawnSlice;
        boolean first_exploded = false;
        boolean ispressed;

        for (drawSlice = 0; drawSlice < data.num_slices_pie; drawSlice++) {
            x = y = -1;
            // ispressed is true when the previously drawn slice was exploded, so the shared
            // boundary needs a line on the unmoved side as well.
            ispressed = (drawSlice == 0 ? false :
                            data.exploded[data.percents[lindex].index]);
            degrees_per_slice = (data.percents[drawSlice].pct * 360.0);
            // The last drawn slice again takes the remaining angle, as in drawPiePlane.
            if (drawSlice == data.lastDrawnSlice) {
                if (sweep_angle >= 360.0) {
                    degrees_per_slice = 0.;
                } else {
                    degrees_per_slice = (current_angle - pcf.getStartAngle());
                    if (degrees_per_slice < 0.0 || (degrees_per_slice == 0.0 && sweep_angle == 0.0))
                        degrees_per_slice += 360.0;
                }
            }
            if (degrees_per_slice != 0) {
                // The first drawn slice computes its start on the rim; later slices start where
                // the previous one ended.
                if (sweep_angle == 0) {
                    first_x        = x =
                        cx + rc_x*Math.cos(JCChartUtil.degToRad(current_angle));
                    first_y        = y =
                        cy - rc_y*Math.sin(JCChartUtil.degToRad(current_angle));

                    first_exploded = data.exploded[data.percents[drawSlice].index];
                } else {
                    x = prev_x;
                    y = prev_y;
                }

                current_angle -= degrees_per_slice;
                sweep_angle   += degrees_per_slice;
                if (current_angle < 0) current_angle += 360.0;

                prev_x = cx + rc_x*Math.cos(JCChartUtil.degToRad(current_angle));
                prev_y = cy - rc_y*Math.sin(JCChartUtil.degToRad(current_angle));

                // radial line from center to start of this slice
                if (data.exploded[data.percents[drawSlice].index]) {
                    // The start line is drawn for an exploded slice at its moved position, or
                    // unmoved when the previous slice was exploded; between two unexploded slices
                    // the previous slice's end line already marks the boundary.
                    Point p = pie_info.pos[which].offset[drawSlice];
                    processShape.drawLine(cx+p.x, cy+p.y,
                                   x+p.x, y+p.y);
                } else if (ispressed)
                    processShape.drawLine(cx, cy, x, y);

                // radial line from center to end of this slice
                if (data.exploded[data.percents[drawSlice].index]) {
                    // Every drawn slice strokes its end line, moved when it is exploded.
                    Point p = pie_info.pos[which].offset[drawSlice];
                    processShape.drawLine(cx+p.x, cy+p.y,
                                   prev_x+p.x, prev_y+p.y);
                } else
                    processShape.drawLine(cx, cy, prev_x, prev_y);

                lindex = drawSlice;
            }

            // Slices with no angle store (-1, -1) and are back-filled below with the start point
            // of the next drawn slice, which is where they sit.
            pie_info.pos[which].coord[drawSlice].x = (int)Math.round(x);
            pie_info.pos[which].coord[drawSlice].y = (int)Math.round(y);

            if (x >= 0.0) {   // x < 0 means this slice was not drawn
                int ii = drawSlice - 1;
                while (ii >= 0 && pie_info.pos[which].coord[ii].x == -1) {
                    pie_info.pos[which].coord[ii].x = (int)Math.round(x);
                    pie_info.pos[which].coord[ii].y = (int)Math.round(y);
                    ii--;
                }
                end_row = drawSlice;
            }
        }   // end drawing sequence for each slice of an individual pie//
        // If the last slice was exploded but the first was not, the first slice's start line on
        // the unmoved pie has not been drawn yet, so it is stroked here.
        if (!first_exploded && data.exploded[data.percents[lindex].index]) {
            processShape.drawLine(cx, cy, first_x, first_y);
        }

    // Remaining slices take the coordinates of the first one
        for (int ii = end_row+1; ii < data.num_slices_pie; ii++) {
            // Slices after the last drawn one take the first slice's start point, where the circle
            // closes.
            pie_info.pos[which].coord[ii].x = pie_info.pos[which].coord[0].x;
            pie_info.pos[which].coord[ii].y = pie_info.pos[which].coord[0].y;
        }

   }    // end of drawPieLines()


    /**
     * Fill of slice i: the format's other style for the other slice, the series style otherwise,
     * and null for a negative index such as a hole.
     */
    private JCFillStyle getPieSliceFillStyle(PieData data, int i) {
        JCFillStyle fillStyle = null;
        if (i == data.other_slice && data.other_flag != 0) {
            fillStyle = pcf.getOtherStyle().getFillStyle();
        } else {
            int index = data.percents[i].index;
            if (0 <= index) {
                fillStyle =
                    ((ChartDataViewSeries)seriesList.get(index)).getStyle().getFillStyle();
            }
        }
        return fillStyle;
    }




    /**
     * Rebuilds the per-pie data only when the data object changed, when none is stored yet, or
     * when setRecalcFlag asked for it; otherwise the stored PieChartInfo stays as it is.
     */
    protected void calcTransientData() {
        if (dataObject.isChanged() == false &&
                                dataObject.getTransientData() != null) {
            if (!recalcTransientData)
                return;
        }
        // The flag is cleared first, so a rebuild requested by setRecalcFlag happens once.
        recalcTransientData = false;

        // seriesList and pcf are refreshed here, so the drawing and picking methods see the
        // current series and format.
        seriesList = dataObject.getSeries();
        pcf = (JCPieChartFormat)dataObject.getChartFormat();
        int num_slices = dataObject.getNumSeries();

        Point fLast = dataObject.getFirstLast();
        if (fLast == null) {
            num_pies = 0;
            return;
        }

        // One pie per point from first to last inclusive: points 3 to 7 give 5 pies.
        num_pies = Math.max((fLast.y - fLast.x) + 1, 0);
        if (num_pies == 0)
            return;


        PieChartInfo info = null;
        info = new PieChartInfo();
        info.pos  = new PiePosition[num_pies];
        info.data = new PieData[num_pies];
        info.num_pies = num_pies;
        //
        for (int i = 0; i < num_pies; i++) {
            info.pos[i] = new PiePosition();
            info.pos[i].coord     = new Point[num_slices+1];
            info.pos[i].offset    = new Point[num_slices+1];

            // Every array has one more entry than there are series, for the other slice;
            // coordinates start at -2 (INDEX_NOT_DRAWN-1) and offsets at (0,0).
            for (int ii = 0; ii <= num_slices; ii++) {
                // One extra for the "other" slice
                info.pos[i].coord[ii] = new Point(INDEX_NOT_DRAWN-1, INDEX_NOT_DRAWN-1);
                info.pos[i].offset[ii] = new Point(0, 0);
            }

            info.pos[i].order =            new short[num_slices+1];
            //
            info.data[i]            = new PieData();
            // sortPoints has no extra entry here; drawPieEdge later replaces it with a longer
            // array.
            info.data[i].sortPoints = new PieSortPoint[num_slices];
            for (int ii = 0; ii < num_slices; ii++) {
                info.data[i].sortPoints[ii] = new PieSortPoint();
            }
            info.data[i].percents   = new PiePercent[num_slices+1];
            info.data[i].exploded   = new boolean[num_slices+1];
            for (int ii = 0; ii < num_slices+1; ii++) {
                info.data[i].percents[ii] = new PiePercent();
                info.data[i].exploded[ii] = false;
            }
        }
        // first_point comes from the first series, so at least one series must exist whenever
        // there are pies.
        ChartDataViewSeries ca = (ChartDataViewSeries)seriesList.get(0);
        first_point = ca.getFirstPoint();

        int pie;
        int pie_row;
        int other_flag;
        int num_slices_pie;
        int i;

        //
        // Calculate other slice for all the pies
        //

      info.other_flag = 0;
        for (pie = 0; pie < num_pies; pie++) {
            pie_row = pie + first_point;

            // Each pie reads row pie + first_point across the series.
            other_flag = computeOtherSlice( seriesList,
                                            pie_row,
                                            num_slices,
                                            info.data[pie]);

            int other_slice   = info.data[pie].other_slice;
            num_slices_pie = info.data[pie].num_slices_pie;

            // At this time, it is better to calculate the pos[]
            //
            for (i=0; i<num_slices_pie; i++) {
                // order[i] is the series position shown at slice i; lastDrawnSlice ends as the
                // last slice with a positive share, which the drawing code uses to close the
                // circle.
                info.pos[pie].order[i] = (short)(info.data[pie].percents[i].index);
                if (info.data[pie].percents[i].pct > 0.0)
                    info.data[pie].lastDrawnSlice = i;
            }
            // Positions past the kept slices are marked -1 (INDEX_NOT_DRAWN), where find_point
            // stops.
            while (i <= num_slices) {
                info.pos[pie].order[i++] = (short)-1;
            }
            // The other slice's position is marked -10, so unpick can find it by that series
            // number.
            if (other_flag > 0)
                info.pos[pie].order[info.data[pie].other_slice] = -10;

            // info.other_flag is nonzero when any pie has an other slice.
            info.other_flag |= other_flag;
        }

        // Clearing the changed flag lets later calls return early until the data changes or
        // setRecalcFlag is called.
        dataObject.setTransientData(info);
        dataObject.setChanged(false, 0);

    }

    /**
     * Forces the next calcTransientData to rebuild even if the data object reports no change.
     */
    protected void setRecalcFlag() {
        this.recalcTransientData = true;
    }


    /**
     * Finds the slice under a point given in drawing-area coordinates by replaying one pie's
     * drawing through a Picker. The point is changed in place to plot coordinates. Returns null
     * when there are no series, no sized pie, or the point misses the grid.
     */
    public JCDataIndex pick(
            Point point,
            int lastHit) {

        Rectangle plotRect = chartArea.getDrawingArea();
        // The caller's Point is moved into plot coordinates, where the pies are laid out.
        point.translate(-plotRect.x - chartArea.getPlotRect().x, -plotRect.y - chartArea.getPlotRect().y);

        JCDataIndex di = null;

        // computeOtherSlice fills this PieData only to learn whether the pie has an other slice;
        // the picker itself works on pieInfo.data[which].
        PieData data = new PieData();
        data.sortPoints = null;
        data.percents = null;

        if (seriesList == null) return di;

        int num_slices = seriesList.size();
        if (num_slices == 0) return di;

        data.sortPoints = new PieSortPoint[num_slices];
        for (int i = 0; i < num_slices; i++) {
            data.sortPoints[i] = new PieSortPoint();
        }
        data.percents = new PiePercent[num_slices+1];
        data.exploded = new boolean[num_slices+1];
        for (int i = 0; i < num_slices+1; i++) {
            data.percents[i] = new PiePercent();
            data.exploded[i] = false;
        }

        double angleOfElev = 0.;
        Point explodeList[] = pcf.getExplodeList();
        if ( explodeList == null )
            angleOfElev = JCChartUtil.degToRad(Math.max(0.0, chartArea.getElevation()));

        double cosA = Math.cos(angleOfElev);

        int yy = 0;
        int width = 0;
        int height = 0;
         if (pieInfo == null || (width = pieInfo.width ) == 0|| (height = pieInfo.height) == 0 )
             return di;

        double rc_x  = width/2.;
        double rc_y = height/2.;

        // Dividing by the box size gives the grid cell, clamped to the last column and row, and
        // which numbers the pies row by row as draw() does: boxes of 200x150 with 2 per row put
        // (250, 160) in cell (1, 1), pie 3.
        int pr     = point.x / box_width;
        int pc     = point.y / box_height;

        if (pr >= num_pies_line) pr = num_pies_line-1;
        if (pc >= num_lines)      pc = num_lines-1;
        int which = pc*num_pies_line + pr;

        int pie_x = 0;
        int pie_y = yy;
        int x = pie_x + pr * box_width;
        int y = pie_y + pc * box_height;

        // Cells past the last pie, or points outside the chosen cell after clamping, hit nothing.
        if (which >= num_pies ||
                    point.x < x || point.x > x+box_width ||
                    point.y < y || point.y > y+box_height) {
            return di;
        }

        // which is the pie's index; the index returned names its point number.
        int firstPoint = ((ChartDataViewSeries)seriesList.get(0)).getFirstPoint();
        int other_flag = computeOtherSlice( seriesList,
                                            which + firstPoint,
                                            num_slices,
                                            data);

        // Shape operation 1 routes this pie's fills and lines to the picker for one redraw, and it
        // is reset right after.
        setShapeOperation(1);
        picker = new Picker(point.x, point.y, pieInfo.data[which]);

        // g is moved by the drawing area origin here and by the plot rect in okToProceed, matching
        // the shift applied to the point, so both use plot coordinates.
        Graphics g = chartArea.getGraphics();
        g.translate(plotRect.x, plotRect.y);

        drawSinglePie(g, which, x, y);
        resetShapeOperation();

        // picker.set names the series hit, or -10 for the other slice; picker.point, when not
        // negative, is offset by firstPoint for the returned index, and the picker's distance is
        // copied over.
        if ( other_flag != 0 && picker.set == -10 ) {
        // Pressed an "other" slice
            if (picker.point >= 0) {
                di = new JCDataIndex(picker.point + firstPoint, null, -10);
                di.distance = picker.distance;
            }
        } else
        if ( picker.set >= 0 && picker.point >= 0) {
            di = new JCDataIndex(picker.point + firstPoint, (ChartDataViewSeries)seriesList.get(picker.set), picker.set);
            di.distance = picker.distance;
        }

        return di;
    }


    /**
     *  Determine the x, y location of the slice of a series in a pie.
     *  For exploded slices the location is moved by the explode offset.
     *
     * @param pie    point number of the pie
     * @param series index of the series, or -10 for the "other" slice
     * @return the location, or null if the slice is not drawn
     */
    public Point unpick(int pie, int series) {
        // Maps the point number to a pie index through the first series' first point.
        PieData data = null;
        data = pieInfo.data[pie - ((ChartDataViewSeries)seriesList.get(0)).getFirstPoint()];


        Point point = new Point();
        // find_point gives the rim point at the middle of the slice and that middle angle in
        // radians, or (-1, -1) when the slice is not drawn.
        double endAngle = find_point(series, pie, point);

        if ( point.x<0 || point.y<0 ) {         // slice not drawn

            return null;
        }

        int s = findSliceIndex(series, pie);
        // An exploded slice's point moves explode_offset along the middle angle, with y negated
        // for screen coordinates: at pi/4 and offset 10 it moves by (7, -7).
        if (data.exploded[data.percents[s].index]) {        // move to the exploded position
            double rc_x     = pieInfo.width/2.;
            double rc_y    = pieInfo.height/2.;
            int xx = (int)Math.round(Math.cos(endAngle)*explode_offset);
            int yy = (int)Math.round(-Math.sin(endAngle)*explode_offset);
            point.x += xx;
            point.y += yy;
        }

        // from plot to drawing-area coordinates, as the other chart types give
        point.translate(chartArea.getPlotRect().x, chartArea.getPlotRect().y);
        return point;

    }   // end unpick()


    /**
     * Returns the position of series si, or of -10 for the other slice, in the pie's order array,
     * or -1 if it is not there.
     */
    private int findSliceIndex(int si, int pie) {
        int rc = -1;
        int num_slices = seriesList.size();

        for (int i = 0; i < num_slices+1; i++) {
            int which = pie - ((ChartDataViewSeries)seriesList.get(0)).getFirstPoint();
            if (pieInfo.pos[which].order[i] == si) {
                return i;
            }
        }

        return rc;

    }

    /**
     * Works back from the boundary points stored by drawPieLines: a slice's start is coord[i] and
     * its end is the next slice's start, or coord[0] for the last one. Their y distances from the
     * centre are divided by cosA to undo the tilt, atan2 gives the two angles, and the point
     * returned lies on the rim at their bisector. A hidden series or a slice not found gives (-1,
     * -1) and Double.MAX_VALUE.
     */
    private double find_point(int si, int pie, Point point) {
        int x=-1, y=-1;
        double endAngle = Double.MAX_VALUE;
        int num_slices = seriesList.size();

        if (si != -10 &&
                    !((ChartDataViewSeries)seriesList.get(si)).isVisible()) {
            point.x = x;
            point.y = y;
            return endAngle;
        }

        double angleOfElev = JCChartUtil.degToRad(Math.max(0, chartArea.getElevation()));
        double cosA = Math.cos(angleOfElev);

        i_loop:
        for (int i = 0; i < num_slices+1; i++) {
            int which = pie - ((ChartDataViewSeries)seriesList.get(0)).getFirstPoint();
            short order = pieInfo.pos[which].order[i];      // Find the index value of data (position, position+1)
            // An order entry of -1 ends the kept slices, so a series not found before one has no
            // slice.
            if (order == INDEX_NOT_DRAWN) {
                point.x = x;
                point.y = y;
                return endAngle;
            }
            if (order == INDEX_HOLE || order != si) continue;    // Skip hole or other series

            double start_x  = pieInfo.pos[which].coord[i].x;
            double start_y  = pieInfo.pos[which].coord[i].y;

            // -2 is the value calcTransientData starts every coordinate with, so this slice's
            // position has not been recorded.
            if (start_x == -2) {        // Invalid position
                point.x = x;
                point.y = y;
                return endAngle;
            }

            double end_x, end_y;

            if (i == num_slices || pieInfo.pos[which].order[i+1] == INDEX_NOT_DRAWN) {
            // at last slice
                end_x  = pieInfo.pos[which].coord[0].x;
                end_y  = pieInfo.pos[which].coord[0].y;
            } else {
                end_x  = pieInfo.pos[which].coord[i+1].x;
                end_y  = pieInfo.pos[which].coord[i+1].y;
            }

            double s_y1 = (start_y - pieInfo.pos[which].cy) / cosA + pieInfo.pos[which].cy;
            double s_y2 = (end_y - pieInfo.pos[which].cy) / cosA + pieInfo.pos[which].cy;

            double startAngle = Math.atan2(pieInfo.pos[which].cy-s_y1, start_x - pieInfo.pos[which].cx);
                // cy - y, because Y is from top to bottom

            double degrees_per_slice = startAngle - Math.atan2(pieInfo.pos[which].cy-s_y2, end_x - pieInfo.pos[which].cx);
            // degrees_per_slice holds the slice's width in radians; a negative difference wraps by
            // 2*pi, so a start of -170 degrees and an end of 170 degrees give 20 degrees.
            if (degrees_per_slice < 0) {
                degrees_per_slice += 2*Math.PI;
            }
            endAngle = startAngle - degrees_per_slice/2;

            // The middle angle is kept within (-pi, pi].
            if (endAngle <= -Math.PI) endAngle += 2*Math.PI;

            // Straight up or straight down, tan is unbounded, so the rim point is set directly
            // half the pie height from the centre.
            if (endAngle == Math.PI/2) {
            // Up
                x = pieInfo.pos[which].cx;
                y = pieInfo.pos[which].cy - pieInfo.height/2;
                break i_loop;
            } else
            if (endAngle == -Math.PI/2) {
            // Down
                x = pieInfo.pos[which].cx;
                y = pieInfo.pos[which].cy + pieInfo.height/2;
                break i_loop;
            }

            // Elsewhere the rim point uses half-axes width/2 and width/2*cosA: delta_x =
            // (width/2)*|cos|, negated on the left half, and delta_y = delta_x*tan*cosA. With
            // width 100, cosA 0.866 and a middle angle of pi/4, delta_x is 35.4 and delta_y 30.6,
            // giving x = cx+35 and y = cy-31 once truncated. This local delta_y hides the field of
            // the same name.
            double delta_x = pieInfo.width/2.;
            double tanA = Math.tan(endAngle);
            delta_x = Math.sqrt(delta_x*delta_x/(1+tanA*tanA));

            if (endAngle > Math.PI/2 || endAngle < -Math.PI/2) {
            // Left half of the pie
                delta_x = -delta_x;
            }

            double delta_y = delta_x*tanA*cosA;

            x = (int)(pieInfo.pos[which].cx + delta_x);
            y = (int)(pieInfo.pos[which].cy - delta_y);
            break i_loop;
        }

        point.x = x;
        point.y = y;
        return endAngle;
    }


    /**
     * Sets offset to explode_offset times (cos, -sin) of the angle start_angle -
     * degrees_per_slice, rounded; callers pass half the sweep, so this is the slice's bisector,
     * and the four branches compute that same direction quadrant by quadrant. Start 90 with a
     * half-sweep of 45 and offset 10 gives (7, -7). After the single wrap, an angle outside 0..360
     * matches no branch and leaves offset unchanged.
     */
    private void calcExplodeOffset(double start_angle, double degrees_per_slice,
    double explode_offset, Point offset) {
        double end_angle = start_angle - degrees_per_slice;
        if (end_angle < 0) end_angle += 360.0;
        if (end_angle >= 0.0 && end_angle <= 90.0) {
            offset.x = (int)Math.round(Math.cos(JCChartUtil.degToRad(end_angle))*explode_offset);
            offset.y = -(int)Math.round(Math.sin(JCChartUtil.degToRad(end_angle))*explode_offset);
        } else if (end_angle > 90.0 && end_angle <= 180.0) {
            end_angle -= 90.0;
            offset.x = -(int)Math.round(Math.sin(JCChartUtil.degToRad(end_angle))*explode_offset);
            offset.y = -(int)Math.round(Math.cos(JCChartUtil.degToRad(end_angle))*explode_offset);
        } else if (end_angle > 180.0 && end_angle <= 270.0) {
            end_angle -= 180.0;
            offset.x = -(int)Math.round(Math.cos(JCChartUtil.degToRad(end_angle))*explode_offset);
            offset.y = (int)Math.round(Math.sin(JCChartUtil.degToRad(end_angle))*explode_offset);
        } else if (end_angle > 270.0 && end_angle <= 360.0) {
            end_angle -= 270.0;
            offset.x = (int)Math.round(Math.sin(JCChartUtil.degToRad(end_angle))*explode_offset);
            offset.y = (int)Math.round(Math.cos(JCChartUtil.degToRad(end_angle))*explode_offset);
        }
    }



}   // end class PieChartDraw
