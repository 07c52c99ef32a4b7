/*
 * Tracks the running minimum and maximum of the values offered. It starts with min at MAX_VALUE
 * and max at its negative, so the first accepted value sets both, and with no accepted values min
 * stays above max. Values equal to ignore are skipped, and ignoreNegatives also skips zero and
 * negatives. union widens to cover another pair; reset copies it.
 */
package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Utility class used to keep one double min and one double max.
 */
public class MinMax implements Serializable {
    public double min = Double.MAX_VALUE;
    public double max = -min;

    MinMax(double[] array, double ignore) {
	setMinMax(array, ignore);
    }

    MinMax() {
    }

    MinMax(MinMax rhs) {
	min = rhs.min;
	max = rhs.max;
    }

    MinMax(double min, double max) {
	this.min = min;
	this.max = max;
    }

    void setMinMax(double[] array, double ignore) {
	setMinMax(array, ignore, false);
    }

    void setMinMax(double[] array, double ignore, boolean ignoreNegatives) {
	if (array == null)
	    return;
	int size = array.length;
	for (int i = 0; i < size; i++) {
	    setMinMax(array[i], ignore, ignoreNegatives);
	}
    }

    void setMinMax(double val, double ignore) {
	setMinMax(val, ignore, false);
    }

    void setMinMax(double val, double ignore, boolean ignoreNegatives) {
	if (val == ignore)
	    return;
	if (ignoreNegatives && val <= 0.0)
	    return;
	if (val < min){
	    min = val;
	} 
	if (val > max){
	    max = val;
	}
    }

    void union(MinMax rhs) {
	min = Math.min(min, rhs.min);
	max = Math.max(max, rhs.max);
    }

    void reset(MinMax rhs) {
	min = rhs.min;
	max = rhs.max;
    }
	
    public String toString() {
	StringBuffer sb = new StringBuffer("min= ");
	sb.append(min);
	sb.append(" max=");
	sb.append(max);
	return sb.toString();
    }
}
