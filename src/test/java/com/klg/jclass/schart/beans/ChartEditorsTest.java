package com.klg.jclass.schart.beans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.data.JCStringDataSource;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * The chart bean's own editors turn their text into the property value and back (the choice
 * editors share StringChoiceEditor, tested in com.klg.jclass.beans).
 */
public class ChartEditorsTest {

    @Test
    public void dataSourceEditorWritesInlineDataOrAFileNameAsALiteral() throws Exception {
        DataSourceEditor ed = new DataSourceEditor();
        ed.setAsText("ARRAY 1 2\n1 2\n3 4");
        String literal = ed.getJavaInitializationString();
        // the literal still holds the same data, with the lines kept apart
        String data = literal.substring(1, literal.length() - 1);
        // With one series of two points, the first data line gives the x values and the second
        // gives series 0's y values.
        assertArrayEquals(new double[] {3, 4}, new JCStringDataSource(data).getYSeries(0), 0);

        ed.setValue("C:\\data\\sales.dat");
        // Backslashes are doubled so the generated source reads back the same path.
        assertEquals("\"C:\\\\data\\\\sales.dat\"", ed.getJavaInitializationString());

        // an empty value is the default data; its literal starts at the data, past the comments
        ed.setValue("");
        // The default data begins with comment lines.
        assertTrue(((String) ed.getValue()).startsWith("#"));
        assertTrue(ed.getJavaInitializationString().startsWith("\"ARRAY 'Default Data' 4 5"));

        // text typed in a property sheet switches between file name and inline data too
        ed.setAsText("C:\\data\\sales.dat");
        assertEquals("\"C:\\\\data\\\\sales.dat\"", ed.getJavaInitializationString());
    }

    @Test
    public void labelEditorsTurnLinesIntoTheirLists() {
        PointLabelEditor points = new PointLabelEditor();
        points.setAsText("Q1,Q2");
        // The custom editor's text area is the panel's first child, and the test edits that area
        // directly.
        JTextArea ta = (JTextArea) ((JPanel) points.getCustomEditor()).getComponent(0);
        // Header lines come first, then one label per line.
        assertTrue(ta.getText().endsWith("\nQ1\nQ2"));
        ta.setText("# comment\nQ1\nQ3");
        assertEquals("Q1,Q3", points.getAsText());

        ValueLabelEditor values = new ValueLabelEditor();
        values.setAsText("1;Low;2;High");
        ta = (JTextArea) ((JPanel) values.getCustomEditor()).getComponent(0);
        assertTrue(ta.getText().endsWith("\n1,Low\n2,High"));
        ta.setText("1,Low\n3\n5,a,b");
        // A line with no comma gets " " as its label, and only the first comma splits, so "a,b"
        // stays one label.
        assertEquals("1;Low;3; ;5;a,b", values.getAsText());
        assertEquals("\"1;Low;3; ;5;a,b\"", values.getJavaInitializationString());
    }
}
