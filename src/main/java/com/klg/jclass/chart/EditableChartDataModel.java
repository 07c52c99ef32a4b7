package com.klg.jclass.chart;

/**
 * A data model whose single values can be changed by the chart, for example when a point is
 * edited through ChartDataView.
 */
public interface EditableChartDataModel extends ChartDataModel {

    /**
     * Sets the y value of one point of one series.
     * @param series the series index
     * @param point the point index
     * @param data the new value
     * @return true if the value was stored, false if the model refused it
     */
    public boolean setDataItem(int series, int point, double data);
}
