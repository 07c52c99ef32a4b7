package com.klg.jclass.chart;

import java.awt.Point;

/**
 * Keeps the positioning information of a pie.
 */
public class PiePosition {
    public int cx = 0;
    public int cy = 0;
    public Point[] coord = null;
    public short[] order = null;
    public Point[] offset = null;
}
