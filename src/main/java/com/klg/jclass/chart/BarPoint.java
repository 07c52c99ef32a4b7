package com.klg.jclass.chart;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * The pixel geometry of one bar, as worked out by a bar drawable's recalc.
 */
public class BarPoint implements Serializable {
    /** The data x value the bar stands for (hole value for a hole). */
    public double x;
    /** The data y value the bar stands for (hole value for a hole). */
    public double y;
    /** The front face of the bar, in drawing area pixels; null if the bar is not drawn flat. */
    public Rectangle front = null;
    /**
     * The top face of a 3d bar: a start corner followed by three offsets, each relative to the
     * corner before it; null for a flat bar.
     */
    public Point[] top = null;
    /** The side face of a 3d bar, stored like top; null for a flat bar. */
    public Point[] side = null;
}
