/*
 * Checks that JCXMLTableModel builds a table model from the table.xml resource beside this class:
 * column names, row count and cell values, with numbers as Doubles. System.err is captured while
 * parsing, and any message there fails the test as a failed validation against the DTD.
 */
package com.klg.jclass.util.xml;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class JCXMLTableModelTest {

    @Test
    public void fillsRowsAndColumnNamesFromTableFile() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream messages = new ByteArrayOutputStream();
        JCXMLTableModel model;
        // System.err is restored in finally even when parsing throws.
        System.setErr(new PrintStream(messages, true));
        try (InputStream in = getClass().getResourceAsStream("table.xml")) {
            model = new JCXMLTableModel(in);
        } finally {
            System.setErr(err);
        }

        assertEquals("the file validates against the bundled DTD", "", messages.toString());
        assertEquals(2, model.getColumnCount());
        assertEquals("Name", model.getColumnName(0));
        assertEquals("Sales", model.getColumnName(1));
        assertEquals(2, model.getRowCount());
        assertEquals("Apples", model.getValueAt(0, 0));
        // 12.5 boxes to a Double, so the cell must hold a Double, not a String.
        assertEquals(12.5, model.getValueAt(0, 1));
        assertEquals("Pears", model.getValueAt(1, 0));
        assertEquals(7.0, model.getValueAt(1, 1));
    }
}
