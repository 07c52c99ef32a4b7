package com.klg.jclass.chart;

import java.util.EventListener;

/**
 * Event notifier for chart based events such as changing the chart or
 * repainting the chart.
 */
public interface JCChartListener extends EventListener {

    /**
     * This event is fired when the chart has been changed.
     */
    public void changeChart (JCChartEvent e);

    /**
     * Paint the chart again.  The listener should redraw the chart in
     * response to this call.
     * @param chart The chart object that fired the paint change.
     */
    public void paintChart (JCChart chart);
}
