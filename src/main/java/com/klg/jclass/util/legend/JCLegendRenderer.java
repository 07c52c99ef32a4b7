package com.klg.jclass.util.legend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Draws the parts of {@link JCLegendItem}s that a {@link JCLegend} cannot draw by itself.
 *
 * @see JCLegend#setLegendRenderer(JCLegendRenderer)
 */
public interface JCLegendRenderer {

    /**
     * Draws the whole item; called for items of draw type CUSTOM_ALL.
     */
    public void drawLegendItem(Graphics g, Font font, JCLegendItem item);

    /**
     * Draws the item's symbol; called for items of draw type CUSTOM_SYMBOL.
     */
    public void drawLegendItemSymbol(Graphics g, Font font, JCLegendItem item);

    /**
     * Draws the item's text when its contents are not a String.
     */
    public void drawLegendItemText(Graphics g, Font font, JCLegendItem item);

    /**
     * Returns the color used to outline the item's symbol, or null for the legend foreground.
     */
    public Color getOutlineColor(JCLegendItem item);

    /**
     * Sets the Graphics up (color, paint) for filling the item's BOX, BOX_PLAIN or LINE symbol.
     */
    public void setFillGraphics(Graphics g, JCLegendItem item);
}
