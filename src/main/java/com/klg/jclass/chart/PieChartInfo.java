package com.klg.jclass.chart;

/**
 * Keeps the chart information for a set of pies.
 */
public class PieChartInfo {
    public PiePosition[] pos = null;
    public PieData[] data = null;
    public int width = 0;
    public int height = 0;
    public int other_flag = 0;
    public int num_pies = 1;
}
