package com.klg.jclass.chart;

/**
 * Keeps the listeners of a data source and sends them ChartDataEvents.
 */
public interface ChartDataManager {

    /**
     * Adds a listener for data change events.
     */
    public void addChartDataListener(ChartDataListener listener);

    /**
     * Removes a listener for data change events.
     */
    public void removeChartDataListener(ChartDataListener listener);
}
