/*
 * Checks that JCMultiColLegend, set to two columns, lays five legend items out column by column
 * and sizes itself to fit them. A local populator builds one group of five box items, measuring
 * each label with the FontMetrics passed in. It keeps the list it last returned, so after
 * getPreferredSize the test can read the positions written into those same item objects.
 */
package com.klg.jclass.util.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class JCMultiColLegendTest {

    /** One group of labelled box items. */
    static class Populator implements JCLegendPopulator {
        /**
         * Holds the items of the latest call; it is cleared and refilled each time, so repeated
         * layout passes leave five items, not a growing list.
         */
        final List items = new ArrayList();

        /**
         * Returns a list of groups, each itself a list of items; here there is one group.
         */
        public List getLegendItems(FontMetrics fm) {
            List group = new ArrayList();
            for (int i = 0; i < 5; i++) {
                JCLegendItem item = new JCLegendItem();
                item.contents = "Series " + i;
                // Text size comes from the legend's font metrics, so exact positions depend on the
                // font; the test therefore compares positions with each other, not with fixed
                // numbers.
                item.textDim = new Dimension(fm.stringWidth((String) item.contents), fm.getHeight());
                item.symbolDim = new Dimension(8, 8);
                item.drawType = JCLegend.BOX;
                group.add(item);
            }
            items.clear();
            items.addAll(group);
            List groups = new ArrayList();
            groups.add(group);
            return groups;
        }

        /**
         * Items without a symbol size count as titles; every item built here has one, so none is a
         * title.
         */
        public boolean isTitleItem(JCLegendItem item) {
            return item.symbolDim == null;
        }
    }

    @Test
    public void fiveItemsFillTwoColumnsTopToBottom() {
        // Headless mode lets the legend be created and measured without a display.
        System.setProperty("java.awt.headless", "true");
        JCMultiColLegend legend = new JCMultiColLegend();
        Populator pop = new Populator();
        legend.setLegendPopulator(pop);
        legend.setVisible(true);
        // With two columns, five items make columns of three and two, filled top to bottom.
        legend.setNumColumns(2);

        // Asking for the preferred size runs the layout, which fills in each item's pos and dim
        // read below.
        Dimension size = legend.getPreferredSize();
        List items = pop.items;
        assertEquals(5, items.size());

        JCLegendItem[] it = (JCLegendItem[]) items.toArray(new JCLegendItem[0]);
        // First column holds items 0 to 2, second column items 3 and 4.
        assertEquals(it[0].pos.x, it[1].pos.x);
        assertEquals(it[0].pos.x, it[2].pos.x);
        assertTrue(it[0].pos.y < it[1].pos.y && it[1].pos.y < it[2].pos.y);
        assertEquals(it[3].pos.x, it[4].pos.x);
        // The second column starts at least one group gap past the right edge of the first
        // column's item.
        assertTrue(it[3].pos.x >= it[0].pos.x + it[0].dim.width + legend.getGroupGap());
        assertEquals(it[0].pos.y, it[3].pos.y);
        assertEquals(it[1].pos.y, it[4].pos.y);
        // Three rows tall, two columns wide.
        assertEquals(it[2].pos.y + it[2].dim.height + legend.getMarginGap(), size.height);
        assertEquals(it[3].pos.x + it[3].dim.width + legend.getMarginGap(), size.width);
    }
}
