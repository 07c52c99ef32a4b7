/*
 * Callback through which a chart-type format receives its owning data view.
 */
package com.klg.jclass.chart;

public interface JCChartTypeFormat {

    void setParent(ChartDataView parent);

}
