package com.klg.jclass.chart;

import java.util.List;

/**
 * Keeps the chart labels of a chart: the labels added by the user and the
 * labels a data view generates for its points when its autoLabel property is
 * set. The chart asks it to place the labels after layout and paint.
 */
public interface JCChartLabelManager {

    public void setParentChart(JCChart chart);

    /**
     * Returns the labels in the order they were added.
     */
    public List getChartLabels();

    /**
     * A label is hidden until it has a parent chart, since JCChartLabel.recalc finds no attach
     * point without one.
     */
    public void addChartLabel(JCChartLabel label);

    public void removeChartLabel(JCChartLabel label);

    /**
     * Marks every label to be placed again at the next recalcChangedChartLabels.
     */
    public void markAllChartLabelsForRecalc();

    /**
     * Places every label marked for recalculation.
     */
    public void recalcChangedChartLabels();

    /**
     * Replaces the automatic labels of view by one for every point of every series.
     */
    public void generateAutoLabels(ChartDataView view);

    /**
     * Removes the automatic labels of view.
     */
    public void removeAutoLabels(ChartDataView view);

    /**
     * Removes the automatic labels of view, as when its data source is cleared.
     */
    public void clearAutoLabels(ChartDataView view);

    /**
     * Adds automatic labels for a series of view; point -1 means every point.
     */
    public void addAutoLabels(ChartDataView view, int series, int point);

    /**
     * Removes the automatic labels of a series that has left view; point -1 means every point.
     */
    public void removeAutoLabels(ChartDataView view, int series, int point);

    /**
     * Sets the text of the automatic label of a point from its current value.
     */
    public void setAutoLabelText(ChartDataView view, int series, int point);
}
