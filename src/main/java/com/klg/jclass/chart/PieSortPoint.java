package com.klg.jclass.chart;

/**
 *  Holds a pie slice value and its index for sorting.
 */
public class PieSortPoint {
    public double y;
    public int index;
	
    public PieSortPoint(double y, int index) {
	this.y = y;
	this.index = index;
    }

    public PieSortPoint() {
	y = 0;
	index = 0;
    }
}
