package com.klg.jclass.util.legend;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * One entry of a {@link JCLegend}: a symbol and/or a text, as built by a
 * {@link JCLegendPopulator} and drawn by the legend or its {@link JCLegendRenderer}.
 * <p>
 * The populator fills in what the item shows (<code>contents</code>, <code>symbol</code>,
 * <code>drawType</code>, <code>itemInfo</code>) and how big its parts are
 * (<code>symbolDim</code>, <code>textDim</code>). The legend's layout then fills in where the
 * item goes (<code>pos</code>, <code>dim</code>, <code>symbolPos</code>, <code>textPos</code>,
 * <code>pickRectangle</code>). <code>pos</code> and <code>pickRectangle</code> are in the
 * legend's drawing-area coordinates; <code>symbolPos</code> and <code>textPos</code> are
 * relative to <code>pos</code>.
 *
 * @see JCLegend
 * @see JCLegendPopulator
 * @see JCLegendRenderer
 */
public class JCLegendItem implements Serializable {

    /**
     * Upper left corner of the item's cell, set by the layout.
     */
    public Point pos = null;

    /**
     * Size of the item's cell, set by the layout.
     */
    public Dimension dim = null;

    /**
     * Position of the symbol, relative to <code>pos</code>; set by the layout.
     */
    public Point symbolPos = null;

    /**
     * Size of the symbol; a null symbolDim means the item has no symbol.
     */
    public Dimension symbolDim = null;

    /**
     * Position of the text, relative to <code>pos</code>; set by the layout.
     */
    public Point textPos = null;

    /**
     * Size of the text.
     */
    public Dimension textDim = null;

    /**
     * Area in which a pick finds this item, set by the layout. When null, the cell given by
     * <code>pos</code> and <code>dim</code> is used.
     */
    public Rectangle pickRectangle = null;

    /**
     * What the item shows as text: a String (plain or HTML) is drawn by the legend, anything else
     * is left to the renderer's drawLegendItemText.
     */
    public Object contents = null;

    /**
     * The symbol to draw, an Image for the IMAGE and IMAGE_OUTLINED draw types.
     */
    public Object symbol = null;

    /**
     * How the symbol is drawn: one of the JCLegend draw types NONE, BOX, IMAGE,
     * IMAGE_OUTLINED, CUSTOM_SYMBOL, CUSTOM_ALL, BOX_PLAIN or LINE.
     */
    public int drawType = JCLegend.NONE;

    /**
     * Information the populator keeps about what the item stands for (a chart keeps its data
     * index here). The legend itself never reads it.
     */
    public Object itemInfo = null;

    /**
     * Every layout field starts null and drawType starts as NONE. The populator fills the content
     * and sizes, and the layout fills the positions later, so code that reads pos, symbolPos,
     * textPos or pickRectangle before layout must expect null.
     */
    public JCLegendItem() {
    }
}
