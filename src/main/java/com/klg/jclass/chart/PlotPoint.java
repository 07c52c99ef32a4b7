package com.klg.jclass.chart;

/**
 * An internal class for keeping track of the points drawn in a 
 * plotline.
 */

public class PlotPoint {
    protected double   px;
    protected double   py;
    protected boolean  drawPoint;
    /**
     * Starts false, so a new point counts as invalid until set.
     */
    protected boolean  valid = false;
}
