package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * The rectangle enclosing the visible annotation labels of a polar or radar axis, together with
 * the labels that set each of its edges.
 */
public class AnnoBoundsInfo implements Serializable {
    /**
     * Starts as an empty rectangle at 0,0 with every edge label null. One label can set several
     * edges.
     */
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;

    /** The label whose left edge is the smallest x. */
    public JCValueLabel valueLabelMinBoundsX = null;
    /** The label whose right edge is the largest x. */
    public JCValueLabel valueLabelMaxBoundsX = null;
    /** The label whose top edge is the smallest y. */
    public JCValueLabel valueLabelMinBoundsY = null;
    /** The label whose bottom edge is the largest y. */
    public JCValueLabel valueLabelMaxBoundsY = null;
}
