package com.klg.jclass.chart;

import java.util.EventListener;

/**
 * Receives the data change notifications of a data source; ChartDataView is the main listener.
 */
public interface ChartDataListener extends EventListener {

    /**
     * Called when the data of the source has changed.
     * @param event describes the change
     */
    public void chartDataChange(ChartDataEvent event);
}
