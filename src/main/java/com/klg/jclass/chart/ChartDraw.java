/*
 * Defines the shared base for per-chart-type drawing objects and the static table that maps each
 * chart type number to the class that draws it. makeDrawObject looks up the class name, creates it
 * by reflection and binds it to a ChartDataView through setDataView, which sets the data view,
 * chart area and chart type that recalc and the helpers read. recalc counts visible series and
 * decides whether pixel conversions target the front plane, and the shared drawFront and
 * usingDoublePixels flags then steer every axis-to-pixel call. The remaining helpers clip
 * horizontal or vertical financial segments into PlotPoint pairs and draw grid lines and outlines
 * inside axis troughs, reporting progress through the TROUGH_* codes and returned indices.
 */
package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.util.List;

public abstract class ChartDraw extends TrackChange implements Drawable, Serializable {
    protected List seriesList=null;
    protected boolean inverted=false;

    /**
     * A data value for use when the data value is invalid.
     * data value must be equal to this value in order to be a hole.
    */
    protected double holeValue=Double.MAX_VALUE;

    protected boolean fastUpdate=false;
    protected boolean cachePlotData=true;

    protected JCAxis xaxis=null;
    protected JCAxis yaxis=null;

    /**
     * Stays -1 until setDataView copies the view's chart type.
     */
    protected int chartType=-1;

    protected ChartDataView dataObject=null;
    protected JCChartArea chartArea=null;
    /**
     * Recomputed by recalc() as the number of visible series; left at 0 when the view has no
     * series.
     */
    protected int numActiveDataSeries;
    /**
     * Passed to every toPixel and toPixelDouble call here; recalc clears it only for a flat chart
     * drawn in a 3D chart area without all front-plane flags set.
     */
    protected boolean drawFront=true;
    /**
     * Selects toPixelDouble over toPixel in addClippedPoint; recalc refreshes it only when the
     * series list is non-empty.
     */
    protected boolean usingDoublePixels=false;

    public ChartDraw(){
        super();
    }
    /**
     * The chart area comes from the view's parent, so the view must already be attached to a
     * parent chart when this is called.
     */
    public void setDataView ( ChartDataView dataObject) {
        this.dataObject=dataObject;
        this.chartArea=this.dataObject.getParent().getChartArea();
        if (this.dataObject!=null){
            this.chartType=this.dataObject.getChartType();
        }
    }

    public ChartDraw(ChartDataView dataObject){
        setDataView(dataObject);
    }

    // -----------------------------------------------------------------
    // static utilities ------------------------------------------------

    static public ChartDraw makeDrawObject(ChartDataView dataObject){
        // The chart type is used directly as an index into drawables, so type 9 loads
        // BarChartDraw; an index out of range, an unknown class name, a failed no-argument
        // construction or a failed cast is printed and rethrown as a RuntimeException naming the
        // chart type.
        ChartDraw cd=null;
        try {
            Class cl=Class.forName(drawables[dataObject.getChartType()]);
            cd=(ChartDraw)cl.newInstance();
        } catch (Throwable t){
            t.printStackTrace();
            throw new RuntimeException("Could not find a drawable for chart type "+dataObject.getChartType());
        }
        if (cd!=null){
            // Binding the view here lets subclasses be created through their no-argument
            // constructor.
            cd.setDataView(dataObject);
        }
        return cd;
    }

    /**
     * Available to allow customization of the classes used amongst drawing
     * options. Be sure to provide names for drawing classes for ALL
     * pre-existing chart types, then append the new class names after that.
     */
    static public String[] drawables={ "com.klg.jclass.chart.FastPlotChartDraw",
                              "com.klg.jclass.chart.FastPlotChartDraw",
                              "com.klg.jclass.chart.PolarChartDraw",
                              "com.klg.jclass.chart.RadarChartDraw",
                              "com.klg.jclass.chart.AreaRadarChartDraw",
                              "com.klg.jclass.chart.FastHiloChartDraw",
                              "com.klg.jclass.chart.FastHLOCChartDraw",
                              "com.klg.jclass.chart.FastCandleChartDraw",
                              "com.klg.jclass.chart.AreaChartDraw",
                              "com.klg.jclass.chart.BarChartDraw",
                              "com.klg.jclass.chart.SBarChartDraw",
                              "com.klg.jclass.chart.PieChartDraw",
                              "com.klg.jclass.chart.SAreaChartDraw",
                            };

    static final public int BASE_MARGIN=10;

    // -----------------------------------------------------------------
    // standard methods ------------------------------------------------

    static public void setDrawClass(int chartType, String drawClassName){
        // Only replaces an existing slot; a type beyond the array length throws, so adding chart
        // types needs setDrawables with a longer array first.
        drawables[chartType]=drawClassName;
    }

    static public String getDrawClass(int chartType){
        return drawables[chartType];
    }

    static public void setDrawables(String[] clNameArray){
        // Arrays with 12 or fewer entries are rejected, so at least 13 names must be given, one
        // per built-in type 0 to 12.
        if (clNameArray.length <= 12){
            throw new IllegalArgumentException("Array too small for pre-existing chart types");
        } else {
            // The caller's array is stored by reference, so later setDrawClass calls write into
            // it.
            drawables=clNameArray;
        }
    }

    static public String[] getDrawables(){
        // Returns the live table, not a copy; changes to it affect later makeDrawObject calls.
        return drawables;
    }

    public void recalc() {
        numActiveDataSeries=0;
        List series=this.dataObject.getSeries();
        // Returning here skips the drawFront and usingDoublePixels updates, so both keep their
        // earlier values.
        if (series==null || series.size()==0){
            return;
        }
        for (int i=0;i<series.size();i++){
            if (((ChartDataViewSeries)series.get(i)).isVisible()){
                numActiveDataSeries++;
            }
        }
        this.usingDoublePixels=dataObject.isUsingDoublePixels();

        // Example: a 2D bar view in a 3D chart area whose y-axis frontPlane is false gets
        // drawFront false, so its points are converted against the back plane.
        if (chartArea!=null && chartArea.getDraw3D() && !dataObject.is3DChartType()
                && !(dataObject.getXAxis().frontPlane && dataObject.getYAxis().frontPlane
                && dataObject.getDrawFrontPlane())){
            // Not drawing on front, means only need to draw gridlines
            // for front back 3d control...
            drawFront=false;
        } else {
            // drawing front and back
            drawFront=true;
        }
    }
    public void recalc(int workX, int workY) {

    }

    public void draw(Graphics g, int workX, int workY) {}

    /**
     * Only a cleared flag is pushed down to the data view, and without ancestor propagation;
     * setting changed to true does not touch the view.
     */
    public void setChanged(boolean changed, int type){
        super.setChanged(changed, type);
        if (!this.changed && dataObject!=null){
            dataObject.setChanged(false, 0, false);
        }
    }

    public void setChanged(boolean changed, int type, boolean setAncestors){
        // With setAncestors false the superclass update is bypassed and only the local flag is
        // assigned before the same push-down.
        if (setAncestors) {
            setChanged(changed, type);
        } else {
            this.changed=changed;
            if (!this.changed && dataObject!=null){
                dataObject.setChanged(false, 0, false);
            }
        }
    }

    protected void calcTransientData(){

    }
    public JCDataIndex pick(Point point, int space){
        return null;
    }
    public Point unpick(int px, int py){
        return null;
    }
    void startEdit(JCDataIndex dataPoint){

    }
    void showEdit(JCDataIndex dataPoint, int px, int py){

    }
    int endEdit(JCDataIndex dataPoint, int px, int py){
        // The base class supports no editing; -1 is returned for every point.
        return -1;
    }

    public int getNumSeriesPerData(){
         // The base class consumes one series per data point.
         return NUM_SERIES_PER_DATA;
    }
    static public final int NUM_SERIES_PER_DATA=1;

    /**
     *  Clip a horizontal or vertical line segment to the given ranges
     *  and store the resulting pixel points.
     */
    void financialClip(double x1, double y1, double x2, double y2,
                      MinMax mmx, MinMax mmy,
                      PlotPoint pt[], boolean swapAxes, boolean drawEqual){
        double minx=mmx.min;
        double maxx=mmx.max;
        double miny=mmy.min;
        double maxy=mmy.max;

        // set drawability...
        boolean drawPoint1=true;
        boolean drawPoint2=true;

        // Any endpoint coordinate equal to the view's hole value returns before pt is written, so
        // both entries keep whatever the caller left in them.
        if (y1==dataObject.getHoleValue()
                || x1==dataObject.getHoleValue()
                || y2==dataObject.getHoleValue()
                || x2==dataObject.getHoleValue()){
            // don't try to draw a hole
            return;
        }
        // A segment counts as vertical when x1 equals x2 and as horizontal when y1 equals y2.
        boolean xIsEqual=(x1==x2);
        boolean yIsEqual=(y1==y2);
        if (!xIsEqual && !yIsEqual){
            // only horizontal or vertical lines are handled here
            return;
        }

        // both ends beyond the same y bound: skip, unless an equal-y line
        // is to be drawn clipped to the bound
        if (((y1 < miny && y2 < miny) || (y1 > maxy && y2 > maxy))
                && (!yIsEqual || !drawEqual)){
            return;
        }

        // A clamped y marks that end as not drawable while keeping the segment. Example: y range 0
        // to 10 and a vertical segment from y -3 to 4 becomes 0 to 4 with drawPoint1 false.
        if (y1 < miny){
            y1=miny;
            drawPoint1=false;
        } else if (y1 > maxy){
            y1=maxy;
            drawPoint1=false;
        }
        if (y2 < miny){
            y2=miny;
            drawPoint2=false;
        } else if (y2 > maxy){
            y2=maxy;
            drawPoint2=false;
        }

        // both ends beyond the same x bound: nothing to draw
        if ((x1 < minx && x2 < minx) || (x1 > maxx && x2 > maxx)){
            return;
        }

        if (x1 < minx){
            x1=minx;
            drawPoint1=false;
        } else if (x1 > maxx){
            x1=maxx;
            drawPoint1=false;
        }
        if (x2 < minx){
            x2=minx;
            drawPoint2=false;
        } else if (x2 > maxx){
            x2=maxx;
            drawPoint2=false;
        }

        // The segment reaches pt only after both axes are clamped; index 0 and 1 must hold
        // preallocated PlotPoints.
        addClippedPoint(pt, 0, x1, y1, xaxis, yaxis, swapAxes, drawPoint1);
        addClippedPoint(pt, 1, x2, y2, xaxis, yaxis, swapAxes, drawPoint2);
    }

    void addClippedPoint(PlotPoint[] pt, int index, double px, double py,
            JCAxis xaxis, JCAxis yaxis, boolean swapAxes, boolean drawPoint){
        PlotPoint point=pt[index];
        // With swapAxes the y value is converted by the y axis into px and the x value into py,
        // placing the point on a chart with swapped axes.
        if (!swapAxes){
            if (usingDoublePixels){
	            point.px=xaxis.toPixelDouble(px, drawFront);
	            point.py=yaxis.toPixelDouble(py, drawFront);
            } else {
	            point.px=xaxis.toPixel(px, drawFront);
	            point.py=yaxis.toPixel(py, drawFront);
            }
        } else {
            if (usingDoublePixels){
	            point.px=yaxis.toPixelDouble(py, drawFront);
	            point.py=xaxis.toPixelDouble(px, drawFront);
            } else {
	            point.px=yaxis.toPixel(py, drawFront);
	            point.py=xaxis.toPixel(px, drawFront);
            }
        }
        point.drawPoint=drawPoint;
        // valid is set even when drawPoint is false, so clamped ends still bound the drawn line.
        point.valid=true;
    }

    /**
     *  These methods handle the troughlines and AxisTrough updates
     *  for charts with many troughs.
     */
    int tryDrawYAxisTroughGrid(Graphics g, int minYToUse, int maxYToUse,
            JCAxis y1, int adjy2, int adjy1){

        // Result is TROUGH_DRAWN when the first pixel passes the axis line, FINISH_TROUGH_LATER
        // when only the second does, else TROUGH_NOT_DRAWN with nothing drawn. On the positive
        // side adjy2 then adjy1 must exceed linePosition; otherwise adjy1 then adjy2 must fall
        // below it. Grid drawing needs a visible axis with gridVisible, but the outline is posted
        // regardless.
        int drawTroughsLater=TROUGH_NOT_DRAWN;
        if (((!inverted && minYToUse > 0) || (inverted && maxYToUse > 0))){
            if (adjy2 > y1.linePosition()){
                if (y1.isVisible() && y1.gridVisible){
                    y1.drawGridInTrough(g, Double.MAX_VALUE, Double.MAX_VALUE);
                }
                // mark the trough as drawn
                y1.postDrawOutlineTrough(g, 3);
                drawTroughsLater=TROUGH_DRAWN;
            } else if (adjy1 > y1.linePosition()){
                if (y1.isVisible() && y1.gridVisible){
                    y1.drawGridInTrough(g, Double.MAX_VALUE, Double.MAX_VALUE);
                }
                drawTroughsLater=FINISH_TROUGH_LATER;
            }
        } else if (adjy1 < y1.linePosition()){
            if (y1.isVisible() && y1.gridVisible){
                y1.drawGridInTrough(g, Double.MAX_VALUE, Double.MAX_VALUE);
            }
            y1.postDrawOutlineTrough(g, 3);
            drawTroughsLater=TROUGH_DRAWN;
        } else if (adjy2 < y1.linePosition()){
            if (y1.isVisible() && y1.gridVisible){
                y1.drawGridInTrough(g, Double.MAX_VALUE, Double.MAX_VALUE);
            }
            drawTroughsLater=FINISH_TROUGH_LATER;
        }
        return drawTroughsLater;
    }
    /**
     * A FINISH_TROUGH_LATER result is completed here. Example: not inverted, minOrMaxY 0 and
     * minYToUse 5 take the first branch, drawing the grid up to min(y1Min, y1Max) and posting
     * outline part 2; the other cases draw from max(y1Min, y1Max) up and post part 1.
     */
    void finishDrawYAxisTroughGrid(Graphics g,
                int maxYToUse, int minYToUse,
                JCAxis y1,
                int minOrMaxY, /* if 0 - using maxY, if 1, using minY */
                double y1Min, double y1Max){
        if ((!inverted && minOrMaxY==0 && minYToUse >= 0)
                || (!inverted && minOrMaxY==1 && minYToUse < 0)
                || (inverted && minOrMaxY==0 && maxYToUse < 0)
                || (inverted && minOrMaxY==1 && maxYToUse >= 0)){
            if (y1.isVisible() && y1.gridVisible){
                y1.drawGridInTrough(g, -Double.MAX_VALUE, Math.min(y1Min, y1Max));
            }
            y1.postDrawOutlineTrough(g, 2);
        } else {
            if (y1.isVisible() && y1.gridVisible){
                y1.drawGridInTrough(g, Math.max(y1Max, y1Min), Double.MAX_VALUE);
            }
            y1.postDrawOutlineTrough(g, 1);
        }
    }

    /**
     * Draws tracked x grid lines inside the trough from dataIndex in steps of dataIndexInc while
     * their pixels stay within the bar-dependent limit, returning the first index not drawn so a
     * later call can resume there.
     */
    int drawXAxisTroughGrid(Graphics ownerGraphics,
                int minXToUse, int maxXToUse,
                JCAxis x1,
                int seriesIndex,
                double xRatio,
                int x1Epsilon, int x2Epsilon,
                double x1MaxVal, double x1MinVal,
                double[] trackX1, int dataIndex,
                int dataIndexInc, JCLineStyle gridStyle){
        // maxXToUse is passed as start, minXToUse as end and xRatio as the value compared against
        // the two axis bounds.
        boolean drawHigh=isDrawOverBar(inverted, seriesIndex, maxXToUse, minXToUse, xRatio,
                x1MinVal, x1MaxVal);
        int higherPixval, lowerPixval;

        if ((!inverted && minXToUse > 0) || (inverted && maxXToUse > 0)){
            higherPixval=x1Epsilon;
            lowerPixval=x2Epsilon;
        } else {
            higherPixval=x2Epsilon;
            lowerPixval=x1Epsilon;
        }

        double lineMin;
        // Walking forward ends at the axis minimum and walking backward at its maximum; reaching
        // that value posts outline part 1 or 2.
        if (dataIndexInc==1){
            lineMin=x1.getMin();
        } else {
            lineMin=x1.getMax();
        }

        // Entries equal to Double.MAX_VALUE are hole markers and are skipped before the pixel
        // test.
        while ((dataIndex >=0 && dataIndex < trackX1.length)){
            if (trackX1[dataIndex]==Double.MAX_VALUE){
                dataIndex+=dataIndexInc;
            } else {
                break;
            }
        }

        // If updateGraphics reports false the lines are not drawn, but the loop still advances and
        // outlines are still posted.
        boolean noExceptions=gridStyle.updateGraphics(ownerGraphics);

        if ((!inverted && minXToUse > 0) || (inverted && maxXToUse > 0)){
            // The positive side draws while the pixel is at or below the limit; the other side
            // draws while it is above.
            while (dataIndex >=0 && dataIndex < trackX1.length
                    && (x1.toPixel(trackX1[dataIndex], drawFront)
                            <= (drawHigh?higherPixval:lowerPixval))){
                if (noExceptions){
                    x1.drawGridLineInTrough(ownerGraphics, gridStyle,
                            trackX1[dataIndex]);
                }
                if (trackX1[dataIndex]==lineMin){
                    // The grid style is removed before posting the outline and reapplied
                    // afterwards, so the outline is not drawn with the grid style.
                    gridStyle.resetGraphics(ownerGraphics);
                    if (dataIndexInc==1){
                        x1.postDrawOutlineTrough(ownerGraphics, 1);
                    } else {
                        x1.postDrawOutlineTrough(ownerGraphics, 2);
                    }
                    gridStyle.updateGraphics(ownerGraphics);
                }
                dataIndex+=dataIndexInc;
            }
        } else {
            while (dataIndex >=0 && dataIndex < trackX1.length
                    && (x1.toPixel(trackX1[dataIndex], drawFront)
                            > (drawHigh?higherPixval:lowerPixval))){
                if (noExceptions){
                    x1.drawGridLineInTrough(ownerGraphics, gridStyle,
                            trackX1[dataIndex]);
                }
                if (trackX1[dataIndex]==lineMin){
                    gridStyle.resetGraphics(ownerGraphics);
                    if (dataIndexInc==1){
                        x1.postDrawOutlineTrough(ownerGraphics, 1);
                    } else {
                        x1.postDrawOutlineTrough(ownerGraphics, 2);
                    }
                    gridStyle.updateGraphics(ownerGraphics);
                }
                dataIndex+=dataIndexInc;
            }
        }
        gridStyle.resetGraphics(ownerGraphics);

        // May equal -1 or trackX1.length once every entry has been consumed.
        return dataIndex;
    }

    /**
     * Utility for Bar Draw objects to indicate whether or not this particular
     * barpoint should be drawn on top or below of the given pixel location.
     * @param inverted - is this chart inverted (horizontal bars)
     * @param current - which # active series is this point
     * @param start - start position of the given datapoint
     * @param end - end position of the given datapoint
     * @param limitPixel1,limitPixel2 - deciding vertices for deciding
       placement of the barpoints in relation to the given other point...
     * @return drawOverBar - should this datapoint overdraw the other or not
     */
    boolean isDrawOverBar (boolean inverted, int current, int start, int end,
        double value, double limitPixel1, double limitPixel2){
        boolean drawOverBar=false;
        // Example: value 5 with limits 3 and 7 is false in both branches, since it is neither at
        // least both nor at most both.
        if ((!inverted && current==0 && start <= 0)
                || (!inverted && current!=0 && start > 0)
                || (inverted && current==0 && end > 0)
                || (inverted && current!=0 && end <= 0)){
            if (value >= limitPixel1 && value >= limitPixel2){
                drawOverBar=true;
            }
        } else {
            if (value <= limitPixel1 && value <= limitPixel2){
                drawOverBar=true;
            }
        }
        return drawOverBar;
    }

    boolean isDrawFinalGridAndTrough(
        BarPoint p, boolean is3D, boolean topDownBars, int start, int end){

        // With no bar or a 3D chart the final grid is drawn; otherwise the bar's span must lie
        // inside the inclusive range between start and end.
        if (is3D){
            // always draw over 3d bars...
            return true;
        } else if (p!=null){
            int barStart, barEnd;
            int barFarEdge=0;
            int barNearEdge=0;

            // Vertical bars run from the bottom edge y+height to the top y; horizontal bars from x
            // to x+width. Example: x 10 and width 20 with start 40 and end 5 gives 10..30 inside
            // 5..40, so true.
            if (topDownBars){
                barStart = p.front.y+p.front.height;
                barEnd = p.front.y;
            } else {
                barStart = p.front.x;
                barEnd = p.front.x + p.front.width;
            }

            int greaterVal=Math.max(start, end);
            int lesserVal=Math.min(start, end);

            if (barEnd <= greaterVal
                    && barStart <= greaterVal
                    && barEnd >= lesserVal
                    && barStart >= lesserVal){
                return true;
            } else {
                return false;
            }
        } else {
            // always draw grid, no bars afterwards
            // always draw on true trough...
            return true;
        }
    }
    /**
     * Only call this method if there IS a trough axis to work with
     */
    void finalDrawAxisTroughGrid(Graphics ownerGraphics,
            JCAxis seriesAxis,JCAxis seriesOtherSide,
            int minOrMax,
            boolean areFinancialSeries,
            double[] dataToUse, int start, int delta,
            JCLineStyle gridStyle){
        // The other side's grid and outline part 3 are handled only for non-financial series.
        if (!areFinancialSeries){
            if (seriesOtherSide.isVisible() && seriesOtherSide.gridVisible){
                seriesOtherSide.drawGridInTrough(ownerGraphics, Double.MAX_VALUE, Double.MAX_VALUE);
            }
        }
        if (seriesAxis.isVisible() && seriesAxis.gridVisible){
            boolean noExceptions=gridStyle.updateGraphics(ownerGraphics);
            // After leading hole markers are skipped, every later entry is drawn to the end of the
            // array with no pixel limit, unlike drawXAxisTroughGrid.
            while (start >= 0 && start < dataToUse.length){
                if (dataToUse[start]==Double.MAX_VALUE){
                    start+=delta;
                } else {
                    break;
                }
            }
            while (start >= 0 && start < dataToUse.length) {
                if (noExceptions){
                    seriesAxis.drawGridLineInTrough(ownerGraphics, gridStyle,
                            dataToUse[start]);
                }
                start+=delta;
            }
            gridStyle.resetGraphics(ownerGraphics);
        }
        if (!areFinancialSeries){
            seriesOtherSide.postDrawOutlineTrough(ownerGraphics, 3);
        }
        // Outlines are posted even when the axis or its grid is hidden; minOrMax 0 selects part 2,
        // any other value part 1.
        if (minOrMax==0){
            seriesAxis.postDrawOutlineTrough(ownerGraphics, 2);
        } else {
            seriesAxis.postDrawOutlineTrough(ownerGraphics, 1);
        }
    }

    public boolean isDrawingOnFront(){
        return drawFront;
    }

    /**
     * Return codes of tryDrawYAxisTroughGrid.
     */
    static final int TROUGH_NOT_DRAWN=0;
    static final int TROUGH_DRAWN=1;
    static final int FINISH_TROUGH_LATER=2;

}
