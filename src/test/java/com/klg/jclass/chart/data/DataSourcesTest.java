/*
 * Attaches each kind of chart data source to the first data view of a new JCServerChart, then
 * reads back series labels, point labels, x and y values, and hole values. The sources cover a
 * Swing table model, URLs to text and XML resources, an input stream, in-memory strings, and an
 * editable array source. Several tests check two directions: changes made to a source after it is
 * attached reach the view through data events, and edits made on the view through a DataHandler
 * are written back into the source. Malformed text input must raise an IOException, and bad XML a
 * JCParseException.
 */
package com.klg.jclass.chart.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.klg.jclass.chart.ChartDataEvent;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.DataHandler;
import com.klg.jclass.schart.JCServerChart;
import com.klg.jclass.util.io.JCParseException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import javax.swing.table.DefaultTableModel;
import org.junit.Test;

/**
 * Data sources feeding the first view of a server chart: a Swing table, URLs, a stream and an
 * editable source whose data events reach the view.
 */
public class DataSourcesTest {

    /**
     * Prepended to most XML strings in these tests; one test reads XML without it to check that it
     * is optional.
     */
    private static final String DOCTYPE = "<!DOCTYPE chart-data SYSTEM \"JCChartData.dtd\">";

    private static ChartDataView view(ChartDataModel source) {
        // A new chart per call, so views in different tests share no state.
        ChartDataView view = new JCServerChart().getDataView(0);
        view.setDataSource(source);
        return view;
    }

    private static double[] y(ChartDataView view, int series) {
        return view.getSeries(series).getY();
    }

    private static String url(String name) {
        URL u = DataSourcesTest.class.getResource(name);
        // The resource must resolve to a plain file URL; a missing resource fails here, with the
        // resource name as the message.
        assertTrue(name, u != null && "file".equals(u.getProtocol()));
        return u.toString();
    }

    @Test
    public void swingTableSourceFollowsTableChanges() {
        DefaultTableModel table = new DefaultTableModel(
            new Object[][] {{1.0, "10"}, {2.0, null}, {3, "x"}}, new Object[] {"East", "West"});
        // The string array supplies one point label per row, and "Table" becomes the view's name,
        // as the assertions below read back.
        JCChartSwingDataSource src = new JCChartSwingDataSource(table, new String[] {"a", "b", "c"}, "Table");
        ChartDataView view = view(src);
        assertEquals(2, view.getNumSeries());
        assertEquals("West", view.getSeries(1).getLabel());
        assertEquals("Table", view.getName());
        assertEquals("b", view.getPointLabel(1));
        // a number string is parsed, an empty cell is a hole, other text is zero
        assertArrayEquals(new double[] {10, Double.MAX_VALUE, 0}, y(view, 1), 0);
        // With no x column, the x values are the row indices counted from 0.
        assertArrayEquals(new double[] {0, 1, 2}, view.getSeries(0).getX(), 0);

        // The table's change event updates the view; the source is not reattached.
        table.setValueAt(7.5, 1, 0);
        assertEquals(7.5, view.getSeries(0).getY(1), 0);
        table.addRow(new Object[] {4.0, 40.0});
        // Row 2 still holds the Integer 3, which is read as 3.
        assertArrayEquals(new double[] {1, 7.5, 3, 4}, y(view, 0), 0);
        assertEquals(4, view.getNumPointLabels());
        // The new column becomes a third series, labelled with the column's name.
        table.addColumn("North", new Object[] {5, 6, 7, 8});
        assertEquals(3, view.getNumSeries());
        assertEquals("North", view.getSeries(2).getLabel());

        // editing the view's point goes into the table, whose event reloads the view
        assertTrue(new DataHandler(view).editPoint(1, 2, 33));
        // The table now holds a Double, although the cell first held the text "x".
        assertEquals(33.0, table.getValueAt(2, 1));
        assertEquals(33, view.getSeries(1).getY(2), 0);
    }

    @Test
    public void urlSourceReadsTextAndXmlFiles() throws IOException {
        ChartDataView text = view(new JCURLDataSource(url("sales.dat")));
        assertEquals("Sales", text.getName());
        assertEquals("South", text.getSeries(1).getLabel());
        assertEquals("Feb", text.getPointLabel(1));
        assertArrayEquals(new double[] {4, 6, 8}, y(text, 1), 0);
        // Text data without given x values numbers its points from 1, unlike the table source,
        // which counts from 0.
        assertArrayEquals(new double[] {1, 2, 3}, text.getSeries(1).getX(), 0);

        ChartDataView xml = view(new JCURLDataSource(url("sales.xml"), new JCXMLDataInterpreter()));
        assertEquals("Sales", xml.getName());
        // The XML file sets the hole value to -1, so series 0's missing second point reads as -1.
        assertEquals(-1, xml.getHoleValue(), 0);
        assertEquals("West", xml.getSeries(1).getLabel());
        assertEquals("Q2", xml.getPointLabel(1));
        assertArrayEquals(new double[] {20, -1}, y(xml, 0), 0);
        assertArrayEquals(new double[] {15, 25}, y(xml, 1), 0);
        assertArrayEquals(new double[] {1, 2}, xml.getSeries(1).getX(), 0);
    }

    @Test
    public void streamSourceReadsGeneralData() throws IOException {
        // Each series line gives its label, its point count, and then x and y pairs. HOLE in the
        // header sets the hole value to -9, and HOLE in place of a y value becomes that value. The
        // exponent forms 1.5e1 and 2.5E+1 read as 15 and 25.
        String data = "GENERAL 'Pairs' 2 3 T HOLE -9\n"
            + "'A' 2  1 10  2 HOLE\n"
            + "'B' 3  1 1.5e1  2 2.5E+1  3 35\n";
        ChartDataView view = view(new JCInputStreamDataSource(new ByteArrayInputStream(data.getBytes("UTF-8"))));
        assertEquals("Pairs", view.getName());
        assertEquals(-9, view.getHoleValue(), 0);
        assertEquals("B", view.getSeries(1).getLabel());
        assertArrayEquals(new double[] {10, -9}, y(view, 0), 0);
        assertArrayEquals(new double[] {15, 25, 35}, y(view, 1), 0);
        assertArrayEquals(new double[] {1, 2, 3}, view.getSeries(1).getX(), 0);
    }

    @Test
    public void editableSourceEventsReachTheView() {
        // The check on y[0][1] below shows the source writes edits straight into this same array.
        double[][] y = {{1, 2, 3}, {4, 5, 6}};
        JCEditableDataSource src = new JCEditableDataSource(null, y, null, new String[] {"S1", "S2"}, "Edit");
        ChartDataView view = view(src);
        assertTrue(new DataHandler(view).editPoint(0, 1, 20));    // the view's edit goes into the source
        assertEquals(20, y[0][1], 0);
        assertArrayEquals(new double[] {1, 20, 3}, y(view, 0), 0);
        // A direct change to the array reaches the view only after the RELOAD event on the next
        // line.
        y[1][2] = 60;                                              // changed behind the view
        src.fireChartDataEvent(ChartDataEvent.RELOAD, 0, 0);
        assertEquals(60, view.getSeries(1).getY(2), 0);

        // a feeding subclass grows the arrays, then says what changed
        src.yvalues = new double[][] {{1, 20, 3, 4}, {4, 5, 60, 7}};
        // A single x row serves every series, as the later check on series 2 shows.
        src.xvalues = new double[][] {{0, 1, 2, 3}};
        src.fireChartDataEvent(ChartDataEvent.APPEND_DATA, 1, 3);
        // After APPEND_DATA the view shows the longer series, and its point-label count grows to
        // 4.
        assertArrayEquals(new double[] {4, 5, 60, 7}, y(view, 1), 0);
        assertEquals(4, view.getNumPointLabels());
        // The third series has only two y values, yet its x values below come back as all four of
        // the shared row.
        src.yvalues = new double[][] {{1, 20, 3, 4}, {4, 5, 60, 7}, {8, 9}};
        src.fireChartDataEvent(ChartDataEvent.ADD_SERIES, 0, 0);
        assertEquals(3, view.getNumSeries());
        assertArrayEquals(new double[] {0, 1, 2, 3}, view.getSeries(2).getX(), 0);

        // Replacing a single series through the source also updates the view, with no explicit
        // event call in the test.
        src.setYSeries(1, new double[] {0, 0, 1, 1});              // one series reloaded
        assertArrayEquals(new double[] {0, 0, 1, 1}, y(view, 1), 0);
        src.setSeriesLabels(new String[] {"A", "B", "C"});
        assertEquals("C", view.getSeries(2).getLabel());
        // With null x values and a single two-point series, the view drops to one series, and its
        // x values count from 0.
        src.setData(null, new double[][] {{5, 6}});                 // reset: fewer series and points
        assertEquals(1, view.getNumSeries());
        assertArrayEquals(new double[] {0, 1}, view.getSeries(0).getX(), 0);

        view.setDataSource(null);                                   // the old source no longer reaches it
        src.setYSeries(0, new double[] {1});
        // After the source is detached, the view reports no series, and the source's later change
        // does not add any back.
        assertEquals(0, view.getNumSeries());
    }

    @Test
    public void malformedTextDataRaisesTheInterpretersException() {
        // Each string must make the JCStringDataSource constructor throw an IOException that
        // carries a message.
        String[] bad = {
            "LINES 1 2\n1 2\n3 4\n",                 // neither ARRAY nor GENERAL
            "ARRAY 1 2\n1 2\n3 oops\n",               // a word where a value belongs
            "GENERAL 1 2\nLABELS 'a' 3\n",            // a point label missing
            "ARRAY 1 -2\n",                           // a negative count
        };
        for (String s : bad) {
            try {
                new JCStringDataSource(s);
                // Reached only if parsing succeeded, which fails the test and reports the
                // offending string.
                fail(s);
            } catch (IOException expected) {
                assertTrue(s, expected.getMessage() != null);
            }
        }
    }

    @Test
    public void xmlPointDataIsTurnedIntoSeries() throws IOException {
        // Each data-point's y-data values go to the series in order. The second point has only one
        // value, so it leaves a hole in series 1.
        BaseDataSource src = new JCStringDataSource(DOCTYPE + "<chart-data>"
            + "<data-point><data-point-label>P1</data-point-label><y-data>1</y-data><y-data>2</y-data></data-point>"
            + "<data-point><y-data>3</y-data></data-point>"
            + "<data-point><y-data>5</y-data><y-data>6</y-data></data-point></chart-data>",
            new JCXMLDataInterpreter());
        ChartDataView view = view(src);
        assertEquals(2, view.getNumSeries());
        assertArrayEquals(new double[] {1, 3, 5}, y(view, 0), 0);
        assertArrayEquals(new double[] {2, Double.MAX_VALUE, 6}, y(view, 1), 0);
        // points without x values are numbered from 1, as series without x values are
        assertArrayEquals(new double[] {1, 2, 3}, view.getSeries(1).getX(), 0);
        assertEquals("P1", view.getPointLabel(0));
        // The third point has no data-point-label, so its label is null rather than an empty
        // string.
        assertEquals(null, view.getPointLabel(2));
    }

    @Test
    public void badXmlDataRaisesAParseException() throws IOException {
        try {
            // "one" is not a number and is rejected, whereas the word "hole" in the next test is
            // accepted as a hole.
            new JCStringDataSource(DOCTYPE + "<chart-data><data-series><y-data>one</y-data></data-series></chart-data>",
                new JCXMLDataInterpreter());
            fail();
        } catch (JCParseException expected) {
        }
    }

    @Test
    public void xmlReadsIndentedDataAndSeriesWithoutXValues() throws IOException {
        // No DOCTYPE here, and whitespace between elements; the y-data "hole" becomes
        // Double.MAX_VALUE.
        BaseDataSource src = new JCStringDataSource("<chart-data>\n  <data-series>\n"
            + "    <data-series-label>West</data-series-label>\n"
            + "    <y-data>1</y-data>\n    <y-data>hole</y-data>\n  </data-series>\n</chart-data>",
            new JCXMLDataInterpreter());
        assertEquals("West", src.getSeriesLabels()[0]);
        assertArrayEquals(new double[] {1, Double.MAX_VALUE}, src.getYSeries(0), 0);

        src = new JCStringDataSource(DOCTYPE + "<chart-data>"
            + "<data-series><y-data>1</y-data><y-data>2</y-data></data-series>"
            + "<data-series><x-data>5</x-data><x-data>6</x-data><y-data>3</y-data><y-data>4</y-data></data-series>"
            + "<data-series><x-data>7</x-data><x-data>8</x-data><y-data>5</y-data><y-data>6</y-data></data-series>"
            + "</chart-data>", new JCXMLDataInterpreter());
        // Series 0 has no x-data and is numbered 1, 2, while the later series keep their own x
        // values.
        assertArrayEquals(new double[] {1, 2}, src.getXSeries(0), 0);
        assertArrayEquals(new double[] {5, 6}, src.getXSeries(1), 0);
        assertArrayEquals(new double[] {7, 8}, src.getXSeries(2), 0);
    }

    @Test
    public void savedTextAndXmlDataKeepEachSeriesXValues() throws IOException {
        double[] a = {1, 2}, b = {5, 6};
        // The x rows are arranged as {a, a, b} and {a, b, a}, so a series whose x values differ
        // from its neighbours comes both last and in the middle.
        for (double[][] x : new double[][][] {{a, a, b}, {a, b, a}}) {
            JCDefaultDataSource src = new JCDefaultDataSource(x, new double[][] {{1, 2}, {3, 4}, {5, 6}}, null, null, "N");
            // Each source is written out as text and as XML, then parsed back, and every series' x
            // values must survive both forms.
            BaseDataSource text = new JCStringDataSource(ChartDataSourceUtil.buildDataSourceString(src));
            BaseDataSource xml = new JCStringDataSource(new XMLDataHandler(null).writeDataToXML(src, 0, 1, true),
                new JCXMLDataInterpreter());
            for (int i = 0; i < 3; i++) {
                assertArrayEquals("series " + i, x[i], text.getXSeries(i), 0);
                assertArrayEquals("series " + i, x[i], xml.getXSeries(i), 0);
            }
        }
    }
}
