package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * A pair of doubles, used for data coordinates and for value pairs such as an origin or
 * a tick and its spacing.
 */
public class DoubleCoord implements Serializable {

    public double x;
    public double y;

    /**
     * Both coordinates start at 0.0.
     */
    public DoubleCoord() {
    }

    public DoubleCoord(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Uses the runtime class name, so a subclass prints its own name.
     */
    public String toString() {
        return getClass().getName() + "[x=" + x + ",y=" + y + "]";
    }
}
