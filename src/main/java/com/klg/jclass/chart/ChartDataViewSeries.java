package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * One series of a ChartDataView: its x and y values, the range of points drawn, its label and
 * name, whether it is visible, included in the axis limits and shown in the legend, and its
 * drawing order. Its style is the chart style of its view at the series' index.
 * @see ChartDataView
 */
public class ChartDataViewSeries implements Serializable {

    /** The x values; several series may share one array. */
    protected double[] xvalues = null;
    /** The y values. */
    protected double[] yvalues = null;

    /** The view that holds this series. */
    protected ChartDataView parent = null;

    protected String name = null;
    /**
     * Starts empty rather than null; toString then falls back to the name.
     */
    protected String label = "";

    protected boolean visible = true;
    protected boolean included = true;
    protected boolean visibleInLegend = true;
    /**
     * Set once setVisibleInLegend is called; after that, setVisible no longer changes
     * visibleInLegend.
     */
    protected boolean visibleInLegendChanged = false;

    protected int firstPoint = 0;
    protected int lastPoint = 0;
    /**
     * While true, getLastPoint follows the data, so appended points get drawn. Only setLastPoint
     * changes it, and always to false.
     */
    protected boolean lastPointIsDefault = true;

    protected int drawingOrder = -1;

    /** Style used while the series belongs to no view. */
    protected JCChartStyle style = null;

    /**
     * Creates an empty series that belongs to no view.
     */
    public ChartDataViewSeries() {
    }

    /**
     * Sets the values and the view of this series.
     * @param x the x values, or null
     * @param y the y values, or null
     * @param parent the view that holds the series
     */
    public void init(double[] x, double[] y, ChartDataView parent) {
        this.xvalues = x;
        this.yvalues = y;
        this.parent = parent;
    }

    /**
     * Returns the view that holds this series.
     */
    public ChartDataView getParent() {
        return parent;
    }

    /**
     * Returns the hole value of the view, or Double.MAX_VALUE without a view.
     */
    protected double getHoleValue() {
        // Points past the end of an array also read as this value, so loops treat them like holes.
        return parent == null ? Double.MAX_VALUE : parent.getHoleValue();
    }

    /**
     * Tells the view that this series has changed.
     */
    protected void changed(int type) {
        if (parent != null) {
            parent.setChanged(true, type);
        }
    }

    //
    // Values
    //

    /**
     * Returns the array of x values (not a copy), or null.
     */
    public double[] getX() {
        return xvalues;
    }

    /**
     * Returns the array of y values (not a copy), or null.
     */
    public double[] getY() {
        return yvalues;
    }

    /**
     * Returns the x value of a point; a point with no x value gives the hole value.
     */
    public double getX(int index) {
        // An index out of range gives the hole value instead of throwing.
        if (xvalues == null || index < 0 || index >= xvalues.length) {
            return getHoleValue();
        }
        return xvalues[index];
    }

    /**
     * Returns the y value of a point; a point with no y value gives the hole value.
     */
    public double getY(int index) {
        if (yvalues == null || index < 0 || index >= yvalues.length) {
            return getHoleValue();
        }
        return yvalues[index];
    }

    /**
     * Returns the number of x values.
     */
    public int maxXIndex() {
        return xvalues == null ? 0 : xvalues.length;
    }

    /**
     * Returns the number of y values.
     */
    public int maxYIndex() {
        return yvalues == null ? 0 : yvalues.length;
    }

    /**
     * Returns the index of the last point that has both an x and a y value, or -1 if there is
     * none.
     */
    public int maxIndex() {
        // Example: 5 x values and 3 y values give 2; no values at all give -1.
        return Math.min(maxXIndex(), maxYIndex()) - 1;
    }

    //
    // Point range
    //

    /**
     * Returns the first point drawn.
     */
    public int getFirstPoint() {
        return firstPoint;
    }

    /**
     * Sets the first point drawn.
     */
    public void setFirstPoint(int value) {
        // Negative values become 0, so the limit loops start inside the arrays.
        if (value < 0) {
            value = 0;
        }
        // An unchanged value sends no change to the view.
        if (firstPoint == value) {
            return;
        }
        firstPoint = value;
        changed(162);
    }

    /**
     * Returns the last point drawn. Until setLastPoint is called, this is the last point that
     * has data.
     */
    public int getLastPoint() {
        if (lastPointIsDefault) {
            return maxIndex();
        }
        return lastPoint;
    }

    /**
     * Sets the last point drawn.
     */
    public void setLastPoint(int value) {
        // Setting the current value still counts while it is the default, because it fixes the
        // last point instead of following the data.
        if (!lastPointIsDefault && lastPoint == value) {
            return;
        }
        lastPoint = value;
        lastPointIsDefault = false;
        changed(162);
    }

    /**
     * Returns true while the last point follows the data.
     */
    public boolean getLastPointIsDefault() {
        return lastPointIsDefault;
    }

    //
    // Names and flags
    //

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    /**
     * Returns the label shown in the legend.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the label shown in the legend.
     */
    public void setLabel(String value) {
        // The reference test handles two nulls; equals handles equal strings.
        if (label == value || (label != null && label.equals(value))) {
            return;
        }
        label = value;
        changed(33);
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Shows or hides the series. Until setVisibleInLegend is called, the legend follows.
     */
    public void setVisible(boolean value) {
        if (visible == value) {
            return;
        }
        visible = value;
        int type = 2;
        if (!visibleInLegendChanged) {
            visibleInLegend = value;
            // This bit is added only when the legend visibility followed the change too.
            type |= 0x20;
        }
        changed(type);
    }

    /**
     * Returns whether the series counts in the axis limits.
     */
    public boolean isIncluded() {
        return included;
    }

    /**
     * Sets whether the series counts in the axis limits.
     */
    public void setIncluded(boolean value) {
        if (included == value) {
            return;
        }
        included = value;
        changed(130);
    }

    public boolean isVisibleInLegend() {
        return visibleInLegend;
    }

    public void setVisibleInLegend(boolean value) {
        if (visibleInLegend == value) {
            return;
        }
        visibleInLegend = value;
        visibleInLegendChanged = true;
        changed(34);
    }

    /**
     * Returns the position of the series among the series of its view.
     */
    public int getDrawingOrder() {
        return drawingOrder;
    }

    public void setDrawingOrder(int value) {
        drawingOrder = value;
    }

    //
    // Style
    //

    /**
     * Returns the style of the series: the view's chart style at the series' index, or a style
     * of its own while the series belongs to no view.
     */
    public JCChartStyle getStyle() {
        // A series its view does not list (index below 0) uses a style of its own, made once on
        // first use.
        int index = parent == null ? -1 : parent.getSeriesIndex(this);
        if (index >= 0) {
            return parent.getChartStyle(index);
        }
        if (style == null) {
            style = new JCChartStyle();
        }
        return style;
    }

    //
    // Limits
    //

    /**
     * Returns the last point whose values are used for limits.
     */
    private int lastDataPoint() {
        // Keeps a last point set past the data inside the arrays. Example: last point 10 with 6
        // points gives 5.
        return Math.min(getLastPoint(), maxIndex());
    }

    /**
     * Widens m to the values of the drawn points. Points with a hole in either array, and
     * values of zero or less on a logarithmic axis, are skipped.
     */
    private void getMinMax(MinMax m, double[] values, double[] other, JCAxis axis) {
        double hole = getHoleValue();
        boolean log = axis != null && axis.isLogarithmic();
        int last = lastDataPoint();
        // If the first point is past the last, the loop does not run and m is left unchanged.
        for (int i = Math.max(firstPoint, 0); i <= last; i++) {
            if (other[i] != hole) {
                m.setMinMax(values[i], hole, log);
            }
        }
    }

    /**
     * Widens xm to the x values of the drawn points.
     */
    public void getXMinMax(MinMax xm) {
        getMinMax(xm, xvalues, yvalues, parent == null ? null : parent.getXAxis());
    }

    /**
     * Widens ym to the y values of the drawn points.
     */
    public void getYMinMax(MinMax ym) {
        getMinMax(ym, yvalues, xvalues, parent == null ? null : parent.getYAxis());
    }

    /**
     * Lowers the view's step to the smallest non-zero distance between the x values of two
     * neighbouring drawn points.
     */
    public void calcStep(ChartDataView view) {
        double hole = getHoleValue();
        int last = lastDataPoint();
        // Starting at the hole value means the first real x gives no distance.
        double prev = hole;
        for (int i = Math.max(firstPoint, 0); i <= last; i++) {
            double x = xvalues[i];
            // A hole does not reset prev, so the distance spans it. Example: x values 1, hole, 4
            // give 3.
            if (x == hole) {
                continue;
            }
            if (prev != hole) {
                double d = Math.abs(x - prev);
                // Repeated x values give 0 and are skipped, so step never drops to 0. Step is only
                // ever lowered, so the caller sets its starting value.
                if (d != 0 && d < view.step) {
                    view.step = d;
                }
            }
            prev = x;
        }
    }

    public String toString() {
        // The label is used if it is not empty, then the name, then Object's default text.
        String s = label != null && label.length() > 0 ? label : name;
        return s == null ? super.toString() : s;
    }
}
