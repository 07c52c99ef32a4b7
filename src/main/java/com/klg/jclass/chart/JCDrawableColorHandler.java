package com.klg.jclass.chart;

import java.awt.Color;

/**
 * Lets the user choose the color of each drawn element of a data view from its data values.
 * A null color means the element keeps the color of its style.
 */
public interface JCDrawableColorHandler {

    /**
     * Returns the color for a point, given its x and y data values.
     */
    public Color getColor(double x, double y);

    /**
     * Returns the color for a line segment, given the data values of both ends.
     */
    public Color getColor(double x1, double y1, double x2, double y2);
}
