package com.klg.jclass.chart;

/**
 * A position in data space: an x and a y data value (for polar charts, an angle and a radius).
 */
public class JCDataCoord extends DoubleCoord {

    public JCDataCoord() {
    }

    public JCDataCoord(double x, double y) {
        super(x, y);
    }

    /**
     * For polar charts this is the angle, and getY is the radius.
     */
    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
