package com.klg.jclass.chart;

/**
 * Pie-chart-specific methods, kept separate from the general fill models.
 */
public interface PieTagModel {
    public void setPieData(PieData pieData);
    public PieData getPieData();
    public void setDataIndex(JCDataIndex dl);
}
