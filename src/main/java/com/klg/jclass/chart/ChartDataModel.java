package com.klg.jclass.chart;

/**
 * The basic data model read by a ChartDataView: a number of series, each holding an array of
 * x values and an array of y values. Series that share their x values may return the same
 * x array for every series.
 */
public interface ChartDataModel {

    /**
     * Returns the x values of the given series, or null if there are none.
     */
    public double[] getXSeries(int index);

    /**
     * Returns the y values of the given series, or null if there are none.
     */
    public double[] getYSeries(int index);

    /**
     * Returns the number of series in the model.
     */
    public int getNumSeries();
}
