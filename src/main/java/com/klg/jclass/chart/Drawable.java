package com.klg.jclass.chart;

import java.awt.Graphics;

/**
 * Something the chart paints: a chart region or the drawable of a data view. recalc works out
 * the layout from the current data and properties; draw paints it with that layout.
 */
public interface Drawable {

    /**
     * Recomputes whatever draw needs from the current state.
     */
    public void recalc();

    /**
     * Paints onto g.
     */
    public void draw(Graphics g);
}
