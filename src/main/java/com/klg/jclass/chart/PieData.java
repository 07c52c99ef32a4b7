/*
 * Holds one pie's sorted slice values, percents, exploded flags and slice counts; lastDrawnSlice
 * starts at -1.
 */
package com.klg.jclass.chart;

/**
 * Keeps the chart information of a pie.
 */
public class PieData {
    public PieSortPoint[] sortPoints = null;
    public PiePercent[] percents = null;
    public boolean[] exploded;
    public int num_slices_pie = 0;
    public int other_slice = 0;
    public int other_flag = 0;
    public boolean zero_pie = false;
    public int lastDrawnSlice = -1;
}
