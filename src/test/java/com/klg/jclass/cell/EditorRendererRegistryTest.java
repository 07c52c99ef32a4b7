/*
 * Checks that the central registry maps column classes, plus the name "WordWrap", to the expected
 * cell editors and renderers. It also checks that a sortable table turns typed text into an
 * Integer cell value through a registry editor. Editing goes through edit(), which starts editing
 * the single cell built by integerTable() and asks the editor to stop. A good number is stored and
 * ends editing, while a bad one leaves both the old value and the editing session in place.
 */
package com.klg.jclass.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.cell.swing.JCCellEditorToJTable;
import com.klg.jclass.util.swing.JCSortableTable;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

public class EditorRendererRegistryTest {

    @BeforeClass
    public static void headless() {
        // Set before any test builds Swing components, so the tables can be created without a
        // display.
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void centralRegistryHasDefaultEditorsAndRenderers() {
        EditorRendererRegistry r = EditorRendererRegistry.getCentralRegistry();
        // Classes are compared by simple name only, so the checks do not depend on the editors'
        // packages.
        assertEquals("JCIntegerCellEditor", r.getCellEditorInstance(Integer.class, null).getClass().getSimpleName());
        assertEquals("JCCheckBoxCellEditor", r.getCellEditorInstance(Boolean.class, null).getClass().getSimpleName());
        assertEquals("JCCheckBoxCellRenderer", r.getCellRendererInstance(Boolean.class, null).getClass().getSimpleName());
        assertEquals("JCWordWrapCellEditor", r.getCellEditorInstance(String.class, "WordWrap").getClass().getSimpleName());
        assertEquals("JCWordWrapCellRenderer", r.getCellRendererInstance(String.class, "WordWrap").getClass().getSimpleName());
    }

    private static JCSortableTable integerTable() {
        return new JCSortableTable(new DefaultTableModel(new Object[][] {{7}}, new Object[] {"N"}) {
            // The table chooses a cell editor by column class, and DefaultTableModel would
            // otherwise report Object for every column.
            public Class getColumnClass(int column) {
                return Integer.class;
            }
        });
    }

    /** Starts editing cell (0,0), types text and asks the table's editor to stop. */
    private static boolean edit(JCSortableTable table, String text) {
        // editCellAt must succeed, otherwise getEditorComponent returns null and the cast on the
        // next line fails.
        assertTrue(table.editCellAt(0, 0));
        ((JTextComponent) table.getEditorComponent()).setText(text);
        return table.getCellEditor().stopCellEditing();
    }

    @Test
    public void sortableTableEditsIntegerThroughRegistry() {
        JCSortableTable table = integerTable();
        TableCellEditor editor = table.getCellEditor(0, 0);
        assertTrue(editor instanceof JCCellEditorToJTable);
        // The surrounding spaces are deliberate: storing 42 shows the editor trims the text before
        // parsing it.
        assertTrue(edit(table, " 42 "));
        assertEquals(Integer.valueOf(42), table.getValueAt(0, 0));
        assertFalse(table.isEditing());
    }

    @Test
    public void badNumberKeepsEditingAndValue() {
        JCSortableTable table = integerTable();
        // "4x2" is not an integer, so the editor refuses to stop and returns false.
        assertFalse(edit(table, "4x2"));
        assertTrue(table.isEditing());
        assertEquals(Integer.valueOf(7), table.getValueAt(0, 0));
    }
}
