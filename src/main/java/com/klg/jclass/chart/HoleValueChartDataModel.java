package com.klg.jclass.chart;

/**
 * A data model that names the value used to mark missing data (a hole).
 * A ChartDataView takes over this value as its hole value when the data is loaded.
 */
public interface HoleValueChartDataModel extends ChartDataModel {

    /**
     * Returns the value that stands for no data.
     */
    public double getHoleValue();
}
