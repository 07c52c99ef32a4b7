package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * The visibility of one series as it was when the legend was built.
 */
class CachedSeriesProps implements Serializable {
    /**
     * The series whose visibility flags below were copied.
     */
    ChartDataViewSeries series = null;
    /**
     * Both flags start true, as they do on a new series.
     */
    boolean visible = true;
    boolean visibleInLegend = true;
}
