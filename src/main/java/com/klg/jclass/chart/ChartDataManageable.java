package com.klg.jclass.chart;

/**
 * A data source whose changes are reported to its views. A ChartDataView registers itself with
 * the source's manager when the source is set, and unregisters when it is replaced.
 */
public interface ChartDataManageable {

    /**
     * Returns the object that keeps the source's listeners.
     */
    public ChartDataManager getChartDataManager();
}
