package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Room the annotations of an axis need beyond the axis line, in pixels: minor and major are the
 * overhang past the low and high ends of the axis, ortho the depth perpendicular to it.
 */
public class Extents implements Serializable {
    /**
     * All three start at zero: no room needed beyond the axis line.
     */
    public int minor = 0;
    public int major = 0;
    public int ortho = 0;
}
