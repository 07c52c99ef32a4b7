package com.klg.jclass.util.legend;

import java.awt.FontMetrics;
import java.util.List;

/**
 * Supplies the items a {@link JCLegend} shows.
 *
 * @see JCLegend#setLegendPopulator(JCLegendPopulator)
 */
public interface JCLegendPopulator {

    /**
     * Builds the legend items. The result is a List of groups, each group a List of
     * {@link JCLegendItem}s; every item must have its <code>textDim</code> and, unless it is a
     * title item, its <code>symbolDim</code> set.
     *
     * @param fm metrics of the legend font, for measuring text
     * @return the groups of legend items
     */
    public List getLegendItems(FontMetrics fm);

    /**
     * Returns true if the item is a title (text only, spanning its cell) rather than an item
     * with a symbol.
     */
    public boolean isTitleItem(JCLegendItem item);
}
