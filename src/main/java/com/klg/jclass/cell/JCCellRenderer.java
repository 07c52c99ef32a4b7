package com.klg.jclass.cell;

import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * Draws the value of a cell. Renderers are shared between cells, so they must keep no state of a
 * single cell between calls.
 */
public interface JCCellRenderer extends Serializable {
    /**
     * Draws the value inside cellInfo.getDrawingArea().
     *
     * @param gc the graphics to draw with
     * @param cellInfo the cell's colours, font, alignment and drawing area
     * @param o the value; may be null
     * @param selected whether the cell is selected
     */
    public void draw(Graphics gc, JCCellInfo cellInfo, Object o, boolean selected);

    /**
     * The size the value needs, margins included.
     *
     * @param gc the graphics the value would be drawn with; may be null
     */
    public Dimension getPreferredSize(Graphics gc, JCCellInfo cellInfo, Object o);
}
