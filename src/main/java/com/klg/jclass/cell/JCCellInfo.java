package com.klg.jclass.cell;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * What a cell editor or renderer needs to know about the cell it works on: its colours, font,
 * alignment and the area it may draw in. The host (a table, for example) supplies it.
 */
public interface JCCellInfo {
    /**
     * The class of the values in this cell, or null when it is not known.
     */
    public Class getDataType();

    /**
     * May be null; the check box renderer then keeps the Graphics' current colour.
     */
    public Color getBackground();

    public Color getForeground();

    public Color getSelectedBackground();

    public Color getSelectedForeground();

    /**
     * When this is null, JCBaseCellEditor leaves the editor component's font as it was.
     */
    public Font getFont();

    /**
     * One of SwingConstants LEFT, CENTER, RIGHT, LEADING or TRAILING.
     */
    public int getHorizontalAlignment();

    /**
     * One of SwingConstants TOP, CENTER or BOTTOM.
     */
    public int getVerticalAlignment();

    /**
     * Space kept clear between the cell's edge and its contents.
     */
    public Insets getMarginInsets();

    /**
     * The area, in the coordinates of the Graphics the renderer is given, that the contents of the
     * cell may use; margins are already taken off.
     */
    public Rectangle getDrawingArea();

    public boolean isEditable();

    /**
     * Whether the cell takes input, as set by the host.
     */
    public boolean isEnabled();
}
