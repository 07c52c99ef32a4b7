package com.klg.jclass.chart;

/**
 * Holds a percent value of a pie slice.
 */
public class PiePercent {
    public double pct;
    public int index;
	
    public PiePercent(double pct, int index) {
	this.pct = pct;
	this.index = index;
    }

    public PiePercent() {
	pct = 0;
	index = 0;
    }
}
