package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * A pair of doubles, used for data coordinates and for value pairs such as an origin or
 * a tick and its spacing.
 */
public class DoubleCoord implements Serializable {

    public double x;
    public double y;

    public DoubleCoord() {
    }

    public DoubleCoord(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public DoubleCoord(DoubleCoord other) {
        this(other.x, other.y);
    }

    public boolean equals(Object o) {
        if (!(o instanceof DoubleCoord)) {
            return false;
        }
        DoubleCoord d = (DoubleCoord) o;
        return d.x == x && d.y == y;
    }

    public int hashCode() {
        long bits = Double.doubleToLongBits(x) * 31 + Double.doubleToLongBits(y);
        return (int) (bits ^ (bits >>> 32));
    }

    public String toString() {
        return getClass().getName() + "[x=" + x + ",y=" + y + "]";
    }
}
