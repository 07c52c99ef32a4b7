package com.klg.jclass.util.legend;

import com.klg.jclass.util.swing.TextRenderer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

/**
 * Defines the arrangement of items within the JCLegend.
 * In particular, it is responsible for calculating everything having to do 
 * with the necessary and thus reserved space for text, gaps and symbols
 * for each element.
 * Subclasses specialize according to needs.
 *
 */

public class JCGridLegend extends JCLegend {

    //-------------------------------------------------------------------
    // INSTANCE VARIABLES
    //-------------------------------------------------------------------

    /**
     * Describes the max height a single row takes up.
     */
    public  int rowHeights[];

    /**
     * Describes the max height of the first line in a row.
     */
    public  int rowFirstLineHeights[];

    /**
     * Describes the max width a single column takes up. (Includes both the 
     * visually represented and the text area.)
     */
    public  int colWidths[];

    /**
     * A list with only the biggest symbol dimension for each column.
     */
    public  int symWidths[];

    /**
     * A list with only the biggest string width for each column.
     */
    public  int strWidths[];

    /**
     * Default gaps. Each setter below marks the legend changed with flag 2, the flag recalc checks
     * before laying out again.
     */
    protected int marginGap 	=   2;
    protected int itemGap 	    =   2;
    protected int insideItemGap =   2;
    protected int groupGap 		=   5;

    //-------------------------------------------------------------------
    // GAP SETTINGS
    //-------------------------------------------------------------------

    /**
     * Espaces the beginning of the legend. NOT the distance between 
     * the legend and the plotting area. That's a margin, thank you.
     *
     */
    public void setMarginGap (int marginGap) {
        this.marginGap = marginGap;
        // Flag 2 makes recalc lay out again, and updateParent invalidates and revalidates the
        // parent.
        setChanged(true, 2);
    }

    public int getMarginGap () {
        return marginGap;
    }

    /**
     * Espaces items within the same group.
     *
     */
    public void setItemGap (int itemGap) {
        this.itemGap = itemGap;
        setChanged(true, 2);
    }

    public int getItemGap () {
        return itemGap;
    }

    /**
     * Espaces the symbols from the accompanying text.
     *
     */
    public void setInsideItemGap (int insideItemGap) {
        this.insideItemGap = insideItemGap;
        setChanged(true, 2);
    }

    public int getInsideItemGap () {
        return insideItemGap;
    }

    /**
     * Espaces gaps between groups.
     *
     */
    public void setGroupGap (int groupGap) {
        this.groupGap = groupGap;
        setChanged(true, 2);
    }

    public int getGroupGap () {
        return groupGap;
    }

    //-------------------------------------------------------------------
    // GENERAL LAYOUT METHODS
    //-------------------------------------------------------------------

    public Dimension layoutLegend (List legendItems, boolean vertical, Font font) {
        // Order matters: calcLegendSize and layoutLegendItems only read the arrays that
        // fillSizeArrays fills.
        fillSizeArrays(legendItems, vertical, font);
        Dimension size = calcLegendSize(vertical);
        layoutLegendItems(legendItems, vertical);

		return size;
    }

    //-------------------------------------------------------------------
    // INSTANCE METHODS
    //-------------------------------------------------------------------

    /**
     * Iterates through all valid legend items in order to get
     * the various dimensional parts. These are stored in the 
     * arrays symWidths, strWidths, colWidths, rowHeights and
     * rowFirstLineHeights.
     *
     */
    public void fillSizeArrays (List legendItems, boolean vertical, Font font) {
        JCLegendItem    item;
        Dimension       itemSize;

        // The grid is groups by items. Vertical puts groups in columns and items in rows;
        // horizontal swaps them. For example, vertical groups of 2, 4 and 1 items give 4 rows and
        // 3 columns.
        int groups = legendItems.size();
        int items  = 0;

        // items is max number of JCLegendItems in a group
        for (int i=0; i<groups; i++)
            items = Math.max(items, ((List) legendItems.get(i)).size());

        // initialize row height to 0
		int temp = vertical ? items : groups;
        // Arrays are rebuilt on every call, so a shorter item list leaves no stale entries.
        rowHeights = new int[temp];
        for (int j=0; j<rowHeights.length; j++)
        	rowHeights[j] = 0;

        rowFirstLineHeights = new int[temp];
        for (int j=0; j<rowFirstLineHeights.length; j++)
        	rowFirstLineHeights[j] = 0;

        temp = vertical ? groups : items;
        colWidths   = new int[temp];
        for (int j=0; j<colWidths.length; j++)
        	colWidths[j] = 0;

        symWidths   = new int[temp];
        for (int j=0; j<symWidths.length; j++)
        	symWidths[j] = 0;

        strWidths   = new int[temp];
        for (int j=0; j<strWidths.length; j++)
        	strWidths[j] = 0;

        // store size of items
        for (int i=0; i<groups; i++) {
            List group = (List) legendItems.get(i);
            for (int j=0; j<group.size(); j++) {
                item = (JCLegendItem) group.get(j);

                // Only the first text line's height is kept here. Plain strings use the font
                // ascent; HTML asks the renderer. Items without textDim leave it null.
                itemSize = null;    // size of the first text line
                
                if (item.contents instanceof String) {
                    if (item.textDim != null) {
                        if (TextRenderer.isHTML((String) item.contents))
                            itemSize = textRend.calcHTMLLineSize((String) item.contents, item.textDim.width, item.textDim.height);
                        else
                            itemSize = new Dimension(item.textDim.width, ascent);
                    }
                }
                else {
                    if (item.textDim != null) {
                        itemSize = new Dimension(item.textDim.width, item.textDim.height);
                    }
                }
                

                if (vertical) {
                    // Title widths only raise the column width, so they never push the symbol and
                    // text sub-columns apart.
                    if (isTitleItem(item)) {
                        if ((item.textDim != null) && (colWidths[i]<item.textDim.width))
                            colWidths[i] = item.textDim.width;
                    }
                    else {
                        if ((item.symbolDim != null) && (symWidths[i]<item.symbolDim.width))
                            symWidths[i] = item.symbolDim.width;
                        if ((item.textDim != null) && (strWidths[i]<item.textDim.width))
                            strWidths[i]   = item.textDim.width;
                    }

                    // A row is as tall as its tallest symbol or text block.
                    if ((item.symbolDim != null) && (rowHeights[j]<item.symbolDim.height))
                        rowHeights[j] = item.symbolDim.height;    
                    if ((item.textDim != null) && (rowHeights[j]<item.textDim.height))
                        rowHeights[j] = item.textDim.height;    
                    // The tallest first line in a row sets the band that symbols and text are
                    // centred against.
                    if ((itemSize != null) && (rowFirstLineHeights[j] < itemSize.height))
                        rowFirstLineHeights[j] = itemSize.height;
                }
                else {
                    if ((item.symbolDim != null) && (rowHeights[i]<item.symbolDim.height))
                        rowHeights[i] = item.symbolDim.height;    
                    if ((item.textDim != null) && (rowHeights[i]<item.textDim.height))
                        rowHeights[i] = item.textDim.height;    
                    if ((itemSize != null) && (rowFirstLineHeights[i] < itemSize.height))
                        rowFirstLineHeights[i] = itemSize.height;
                    if ((item.symbolDim != null) && (symWidths[j]<item.symbolDim.width))
                        symWidths[j] = item.symbolDim.width;
                    if ((item.textDim != null) && (strWidths[j]<item.textDim.width))
                        strWidths[j]   = item.textDim.width;
                }
            }
        }
        
        // Column width is the widest symbol plus the widest text, with insideItemGap only when
        // both are present. With symbol 8, text 40 and gap 2 this gives 50. A 60-wide title keeps
        // 60.
        for (int i=0; i<colWidths.length; i++) {
            int subTotal = symWidths[i] + strWidths[i];
            if ((symWidths[i] != 0) && (strWidths[i] != 0))
                subTotal += getInsideItemGap();
            if (colWidths[i] < subTotal)
                colWidths[i] = subTotal;
        }
    }

    /**
     * Sums the cells, adds one gap between neighbours and a margin on each side. For vertical
     * columns of 50 and 30, group gap 5 and margin 2: 50+30+5+4 = 89. With no columns, the
     * (length-1) term subtracts one gap.
     */
    public Dimension calcLegendSize (boolean vertical) {
    	Dimension result = new Dimension(0,0);

        for (int i=0; i<colWidths.length; i++)
            result.width += colWidths[i];
        for (int j=0; j<rowHeights.length; j++)
            result.height += rowHeights[j];

        if (vertical)  {
            result.width  += (colWidths.length-1) * getGroupGap();
            result.width  += 2*getMarginGap();
            result.height += (rowHeights.length-1) * getItemGap();
            result.height += 2*getMarginGap();
        }
        else {
            result.width  += (colWidths.length-1) * getItemGap();
            result.width  += 2*getMarginGap();
            result.height += (rowHeights.length-1) * getGroupGap();
            result.height += 2*getMarginGap();
        }
        
    	return result;
    }

    /**
     * Iterates through all valid legend items in order to position them.
     * The dimensional awareness of the register methods comes in real handy
     * here. Items are positioned with respect to their upper left corner.
     *
     */    
    public void layoutLegendItems (List legendItems, boolean vertical) {
        JCLegendItem item;
        // Groups and items both start one margin in and advance by cell size plus gap, matching
        // calcLegendSize.
        int 	groupPos = getMarginGap();     // position of the current group

        for (int i=0; i< legendItems.size(); i++) {
            List group = (List) legendItems.get(i);
            
            int itemPos = getMarginGap();     // position of the current item within the group
            for (int j=0; j<group.size(); j++) {
                item = (JCLegendItem) group.get(j);
            
                // let's register the legend item's upper left corner and 
                // its size
                item.pos = new Point (vertical ? groupPos : itemPos, vertical ? itemPos : groupPos);
                
                // dim is the whole grid cell, not the item's own size, so items in a column share
                // a width.
                item.dim = new Dimension (vertical ? colWidths[i] : colWidths[j], vertical ? rowHeights[j] : rowHeights[i]);

                // Add symbols, text now
                if (isTitleItem(item))
                    item.textPos = positionItemText(vertical, item, item.dim, new Point(0,0));
                else {
                    // symbol and text are aligned to the first text line
                    int rfLH = vertical ? rowFirstLineHeights[j] : rowFirstLineHeights[i];
                    // Symbols are centred in a band one first-line high. Text starts after the
                    // column's widest symbol plus insideItemGap, so texts in a column line up.
                    item.symbolPos = positionItemSymbol(vertical, item, new Dimension (0, rfLH), new Point(0,0));
                    item.textPos   = positionItemText(  vertical, item, new Dimension (0, rfLH),
                        new Point((vertical ? symWidths[i] : symWidths[j])+getInsideItemGap(), 0));
                }

                // The pick area spans the gap after the item, unless it is last in its group or in
                // the last group, so there are no dead zones between items.
                item.pickRectangle = new Rectangle(item.pos.x, item.pos.y, item.dim.width, item.dim.height);
                if (j != group.size()-1) {
                    if (vertical)
                        item.pickRectangle.height += getItemGap();
                    else
                        item.pickRectangle.width  += getItemGap();
                }
                if (i != legendItems.size()-1) {
                    if (vertical)
                        item.pickRectangle.width  += getGroupGap();
                    else
                        item.pickRectangle.height += getGroupGap();
                }

                itemPos += (vertical ? rowHeights[j] : colWidths[j]) + getItemGap();
            }

            groupPos += (vertical ? colWidths[i] : rowHeights[i]) + getGroupGap();
        }
    }

    /**
     * When vertical, the symbol is centred in the first-line band only if it is shorter than the
     * band; otherwise it stays at startPoint. When horizontal, it is centred against the full cell
     * height and leftOverRect is ignored.
     */
    public Point positionItemSymbol (boolean vertical, JCLegendItem item, Dimension leftOverRect, Point startPoint) {
        if (vertical) {
            if (item.symbolDim.height < leftOverRect.height)
                return centerItemComponentVertically(vertical, item.symbolDim, leftOverRect.height, startPoint);
        }
        else
            return centerItemComponentVertically(vertical, item.symbolDim, item.dim.height, startPoint);

        return startPoint;
    }
    
    /**
     * Same rule as positionItemSymbol, applied to the text block.
     */
    public Point positionItemText (boolean vertical, JCLegendItem item, Dimension leftOverRect, Point startPoint) {
        if (vertical) {
            if (item.textDim.height < leftOverRect.height)
                return centerItemComponentVertically(vertical, item.textDim, leftOverRect.height, startPoint);
        }
        else
            return centerItemComponentVertically(vertical, item.textDim, item.dim.height, startPoint);

        return startPoint;
    }

    /**
     * Only y moves; x and the vertical flag are unused. With band 14, start 0 and height 8:
     * ceil(6/2) = 3. With height 9: ceil(2.5) = 3. Nothing moves when the component fills the
     * band.
     */
    Point centerItemComponentVertically (boolean vertical, Dimension compDim, int leftOverRectHeight, Point startPoint) {
        Point pos = new Point (startPoint.x, startPoint.y);

        // add half the leftOverRect height minus symbol height to y
        if (leftOverRectHeight-startPoint.y > compDim.height)
            pos.y += (int) Math.ceil((leftOverRectHeight-startPoint.y-compDim.height)/2.);

        return pos;
    }

}
