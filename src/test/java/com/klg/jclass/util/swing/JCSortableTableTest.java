/*
 * Checks JCSortableTable's view-side sorting. Sorting a column sorts ascending, sorting the same
 * column again reverses it, sorting another column keeps the direction, and unsort restores model
 * order. A second test edits data while the sorted column is hidden, and sorts through a header
 * whose renderer is a JButton.
 */
package com.klg.jclass.util.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.swing.JButton;

import org.junit.BeforeClass;
import org.junit.Test;

public class JCSortableTableTest {

    @BeforeClass
    public static void headless() {
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Joins one view column's values top to bottom with spaces, so a whole order compares as one
     * string.
     */
    private static String column(JCSortableTable table, int col) {
        StringBuilder sb = new StringBuilder();
        for (int row = 0; row < table.getRowCount(); row++) {
            sb.append(table.getValueAt(row, col)).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void sortsByColumnBothWays() {
        JCSortableTable table = new JCSortableTable(
            new Object[][] {{"b", 20}, {"a", 3}, {"c", 100}},
            new Object[] {"Name", "Count"});

        table.sort(0);
        assertEquals("a b c", column(table, 0));
        // The Count column follows the name sort, which shows that whole rows move together.
        assertEquals("3 20 100", column(table, 1));
        assertEquals(0, table.getSortedRow(1)); // model row "a" is shown first

        table.sort(0);
        assertEquals("c b a", column(table, 0));

        table.sort(1);
        assertEquals("100 20 3", column(table, 1)); // the order stays reversed

        table.unsort();
        // unsort returns the rows to model order, b a c.
        assertEquals("b a c", column(table, 0));
    }

    @Test
    public void dataChangesWithTheSortColumnHiddenOrAButtonHeader() {
        JCSortableTable table = new JCSortableTable(
            new Object[][] {{"b", 20}, {"a", 3}}, new Object[] {"Name", "Count"});
        table.sort(1);
        // Removing column 1 from the column model hides the sorted column, while the model still
        // holds its data.
        table.removeColumn(table.getColumnModel().getColumn(1));
        // After the ascending count sort, view row 0 is model row a, since 3 comes before 20, so a
        // becomes z and then sorts after b.
        table.setValueAt("z", 0, 0);
        assertEquals("z", table.getValueAt(0, 0));

        final JButton button = new JButton();
        // The renderer returns the button, and the sort then puts an icon on it.
        table.getColumnModel().getColumn(0).setHeaderRenderer((t, v, s, f, r, c) -> button);
        table.sort(0);
        assertEquals("b z", column(table, 0));
        assertNotNull(button.getIcon());
    }
}
