/*
 * Serves chart data from arrays held in protected fields: the getters return the x rows, y rows,
 * labels, name and hole value, and cloneArrays decides through cloneCheck whether callers get the
 * arrays themselves or shallow copies. The object is its own ChartDataManager.
 */
package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataManageable;
import com.klg.jclass.chart.ChartDataManager;
import com.klg.jclass.chart.ChartDataSupport;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.io.Serializable;

/**
 * <B>BaseDataSource</B> holds series of x-values and y-values as
 * doubles in an object implementing ChartDataModel.
 */

public class BaseDataSource extends ChartDataSupport implements ChartDataModel,
							    LabelledChartDataModel,
							    HoleValueChartDataModel,
							    ChartDataManageable,
							    Serializable
{
    protected double xvalues[][] = null;
    protected double yvalues[][] = null;
    protected String name = null;
    protected String seriesLabels[] = null;
    protected String pointLabels[] = null;
    /**
     * Double.MAX_VALUE is the value buildDataSourceString treats as no hole, so it writes no HOLE
     * line.
     */
    protected double holeValue = Double.MAX_VALUE;
    protected boolean cloneArrays = false;

    /**
     * A series past the end of xvalues gets row 0, so one x row can serve every y series; with 3 y
     * series and one x row, getXSeries(2) returns xvalues[0]. A negative index throws.
     */
    public double[] getXSeries(int series) {
	if (xvalues == null) return (null);
	else if (xvalues.length <= 0) return (null);
	else if (series >= xvalues.length) return(cloneCheck(xvalues[0]));
	else return(cloneCheck(xvalues[series]));
    }

    
    public double[] getYSeries(int series) {
	if (yvalues == null) return(null);
	else if (series < yvalues.length) return(cloneCheck(yvalues[series]));
	else return(null);
    }

    public int getNumSeries() {
	if (yvalues == null) return(0);
	else return(yvalues.length);
    }

    public String[] getPointLabels() {
	return (cloneCheck(pointLabels));
    }

    public String[] getSeriesLabels() {
	return (cloneCheck(seriesLabels));
    }

    public String getDataSourceName() {
	return(name);
    }

    public double getHoleValue() {
	return(holeValue);
    }

    public ChartDataManager getChartDataManager() {
	return (this);
    }

    public void setCloneArrays(boolean clone) {
	cloneArrays = clone;
    }

    public boolean getCloneArrays() {
	return (cloneArrays);
    }

    protected double[] cloneCheck(double[] array) {
	// With cloneArrays on, each call returns a new array, so buildDataSourceString, which compares
	// x rows by reference, sees them as distinct and writes the GENERAL form when there is more
	// than one series.
	if (cloneArrays && array != null) {
	    return array.clone();
	}
	else {
	    return (array);
	}
    }

    protected String[] cloneCheck(String [] array) {
	if (cloneArrays && array != null) {
	    return array.clone();
	}
	else {
	    return (array);
	}
    }
}
