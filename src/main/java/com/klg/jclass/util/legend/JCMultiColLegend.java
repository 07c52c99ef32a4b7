package com.klg.jclass.util.legend;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid legend that spreads its items over several columns.
 * <p>
 * The items of all groups are taken in order as one sequence (a group's title item stays in
 * front of its items) and wrapped into a grid. With vertical orientation the grid is filled
 * column by column, top to bottom; with horizontal orientation it is filled row by row, left to
 * right. Sizes, gaps, symbol and text placement and pick rectangles then follow
 * {@link JCGridLegend}, with the group gap between columns (vertical) or rows (horizontal).
 * <p>
 * The number of columns is set with {@link #setNumColumns}. When it is 0 (the default) the
 * legend picks it from the room its container gives it: vertically, the fewest columns whose
 * height fits the container's height; horizontally, the most columns whose width fits the
 * container's width. Without a sized container, a vertical legend keeps one column and a
 * horizontal one keeps one row.
 */
public class JCMultiColLegend extends JCGridLegend {

    /**
     * Number of columns; 0 (or less) lets the legend choose from the room available.
     */
    protected int numColumns = 0;

    public JCMultiColLegend() {
        super();
    }

    /**
     * Sets the number of columns; 0 (the default) chooses it from the room available. A number
     * of columns larger than the number of items leaves one item per column.
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        setChanged(true, 2);
    }

    /**
     * Wraps all items into a grid of the chosen number of columns and lays it out as a
     * JCGridLegend would lay out that grid.
     */
    public Dimension layoutLegend(List legendItems, boolean vertical, Font font) {
        List items = new ArrayList();
        // A null item list gives an empty grid. An empty grid also leads calcNumColumns to return
        // 1.
        if (legendItems != null) {
            for (int i = 0; i < legendItems.size(); i++)
                items.addAll((List) legendItems.get(i));
        }

        // An explicit column count skips measuring; only 0 or less makes the legend try grids
        // against the available room.
        int cols = numColumns > 0 ? numColumns : calcNumColumns(items, vertical, font);
        return super.layoutLegend(wrapItems(items, cols, vertical), vertical, font);
    }

    /**
     * Splits the items into the lists JCGridLegend treats as groups: columns when vertical, rows
     * when horizontal. For example, 5 items in 2 columns give columns of 3 and 2 items when
     * vertical, and rows of 2, 2 and 1 items when horizontal.
     */
    protected List wrapItems(List items, int cols, boolean vertical) {
        int n = items.size();
        List grid = new ArrayList();
        if (n == 0)
            return grid;

        // Clamp to 1..n so there are no empty groups, and so perGroup is never 0, which would make
        // the loop below never end.
        cols = Math.max(1, Math.min(cols, n));
        // Ceiling division: 5 items in 2 columns gives 3 rows.
        int rows = (n + cols - 1) / cols;
        // Vertical groups are columns of 'rows' items; horizontal groups are rows of 'cols' items.
        int perGroup = vertical ? rows : cols;
        for (int start = 0; start < n; start += perGroup)
            grid.add(new ArrayList(items.subList(start, Math.min(n, start + perGroup))));
        return grid;
    }

    /**
     * Chooses the number of columns from the room the container gives: vertically the fewest
     * columns whose height fits, horizontally the most columns whose width fits.
     */
    protected int calcNumColumns(List items, boolean vertical, Font font) {
        int n = items.size();
        if (n <= 1)
            return 1;

        int room = getAvailableSpace(vertical);
        // With no sized container, vertical keeps one column and horizontal uses n columns, which
        // is a single row.
        if (room <= 0)
            return vertical ? 1 : n;

        if (vertical) {
            // Stops before n: one item per column is the fallback even if it is still too tall.
            for (int cols = 1; cols < n; cols++) {
                if (calcGridSize(items, cols, vertical, font).height <= room)
                    return cols;
            }
            return n;
        }
        else {
            // Tries the widest grid first. One column is returned even when it does not fit.
            for (int cols = n; cols > 1; cols--) {
                if (calcGridSize(items, cols, vertical, font).width <= room)
                    return cols;
            }
            return 1;
        }
    }

    /**
     * Size the grid would have with the given number of columns; fills the size arrays.
     */
    protected Dimension calcGridSize(List items, int cols, boolean vertical, Font font) {
        // Each trial overwrites the size arrays, so afterwards they describe the last grid tried,
        // not necessarily the chosen one.
        fillSizeArrays(wrapItems(items, cols, vertical), vertical, font);
        return calcLegendSize(vertical);
    }

    /**
     * Room for the legend's grid in the container: its drawing-area height (vertical) or width
     * (horizontal), less the outer margins of one thirtieth on each side that
     * LegendComponentLayout keeps, less this legend's insets. Returns 0 when there is no
     * container or it has no size yet.
     */
    protected int getAvailableSpace(boolean vertical) {
        Container parent = getParent();
        if (parent == null)
            return 0;

        int space;
        if (parent instanceof LegendComponentLayoutUser) {
            LegendComponentLayoutUser user = (LegendComponentLayoutUser) parent;
            space = vertical ? user.getDrawingAreaHeight() : user.getDrawingAreaWidth();
        }
        else {
            Insets pi = parent.getInsets();
            space = vertical ? parent.getHeight() - pi.top - pi.bottom
                             : parent.getWidth() - pi.left - pi.right;
        }
        // A container not yet laid out has no positive size; 0 tells calcNumColumns to fall back.
        if (space <= 0)
            return 0;

        // Integer margins: 300 px loses 300/30 = 10 on each side, leaving 280; below 30 px nothing
        // is removed.
        space -= 2 * (space / 30);
        Insets insets = getInsets();
        space -= vertical ? insets.top + insets.bottom : insets.left + insets.right;
        return Math.max(0, space);
    }
}
