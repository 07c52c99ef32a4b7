/*
 * Checks that charts read from files and strings come out as expected. The XML test loads a pie
 * chart from a class-path resource and saves it in each of four data modes to a temporary folder.
 * It then reloads each copy and compares two things: the properties text, saved without data, and
 * a text summary of the data built by data(). The HTML test parses applet PARAM lines from a
 * string. The last test expects parse or IO exceptions from broken, null or dangling input, and
 * ServletChartTest reuses data() and PIE.
 */
package com.klg.jclass.schart;

import static org.junit.Assert.*;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartFactory;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.chart.LabelledChartDataModel;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;

import java.io.File;
import java.util.Arrays;

import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Chart files: XML and HTML load and save, with each way of keeping the data. */
public class ChartFilesTest {
    /**
     * Resolves the chart type code for "PIE" through the enum mapping tables, falling back to -1
     * if the name is not among them.
     */
    static final int PIE = JCTypeConverter.toEnum("PIE", JCChartEnumMappings.chartType_strings,
                                                  JCChartEnumMappings.chartType_values, -1);
    static final int XML = JCServerChartFactory.XML;

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** Series, x and y values and labels of a chart's first data view, or "none". */
    static String data(JCChart c) {
        // Only the first data view is read. Each series adds its x array then its y array, so two
        // series of two points give four bracketed arrays before the point and series labels. The
        // cast assumes the source is labelled and throws ClassCastException if it is not.
        ChartDataModel m = c.getDataView(0).getDataSource();
        if (m == null) return "none";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < m.getNumSeries(); i++)
            b.append(Arrays.toString(m.getXSeries(i))).append(Arrays.toString(m.getYSeries(i)));
        LabelledChartDataModel l = (LabelledChartDataModel) m;
        return b.append(Arrays.toString(l.getPointLabels())).append(Arrays.toString(l.getSeriesLabels())).toString();
    }

    /**
     * Turns a resource beside this class into a file path, because makeServerChartFromFile is
     * given a path here, not a URL.
     */
    static String resource(String name) throws Exception {
        return new File(ChartFilesTest.class.getResource(name).toURI()).getPath();
    }

    @Test
    public void xmlChartLoadsSavesAndLoadsBackInEachDataMode() throws Exception {
        JCServerChart c = JCServerChartFactory.makeServerChartFromFile(resource("pie.xml"), "chart", XML);
        // The reference save uses NO_DATA, so it holds only properties and can be compared with
        // the reload from every mode.
        String props = JCServerChartFactory.saveServerChartToString(c, XML, JCServerChartFactory.NO_DATA, null);
        String data = data(c);
        assertTrue(data, data.contains("[20.0, 35.0]") && data.contains("[East, West]"));
        // Modes 0 to 3 are each saved under their own chart and data file names in the temporary
        // folder, reloaded, and checked against the original's properties and data.
        for (int mode = 0; mode < 4; mode++) {
            String file = new File(tmp.getRoot(), "chart" + mode + ".xml").getPath();
            String dataFile = new File(tmp.getRoot(), "data" + mode).getPath();
            JCServerChartFactory.saveServerChartToFile(c, file, XML, mode, dataFile);
            JCServerChart d = JCServerChartFactory.makeServerChartFromFile(file, "chart", XML);
            String again = JCServerChartFactory.saveServerChartToString(d, XML, JCServerChartFactory.NO_DATA, null);
            JCPieChartFormat f = (JCPieChartFormat) d.getDataView(0).getChartFormat();
            assertEquals(PIE, d.getDataView(0).getChartType());
            assertEquals("Rest", f.getOtherLabel());
            if (mode == JCServerChartFactory.NO_DATA) {
                // Series labels come from the data, so they go with it.
                assertEquals(props.replaceAll(" label=\"[^\"]*\"", ""), again);
                // Nothing was written with the chart, so the reloaded view has no data source.
                assertEquals("none", data(d));
            } else {
                assertEquals("mode " + mode, props, again);
                assertEquals("mode " + mode, data, data(d));
            }
        }
        // The data file modes add a suffix to the name they are given: mode 2 wrote data2.dat and
        // mode 3 wrote data3.xml.
        assertTrue(new File(tmp.getRoot(), "data2.dat").exists());
        assertTrue(new File(tmp.getRoot(), "data3.xml").exists());

        // a data file name that already ends in the suffix keeps it
        File named = new File(tmp.getRoot(), "sales.xml");
        JCServerChartFactory.saveServerChartToFile(c, new File(tmp.getRoot(), "named.xml").getPath(), XML,
                                                   JCServerChartFactory.DATA_FILE_XML, named.getPath());
        assertTrue(named.exists());
    }

    @Test
    public void htmlParamStringLoadsIntoChart() throws Exception {
        String html = "<APPLET>\n<PARAM NAME=\"header.text\" VALUE=\"Sales\">\n"
            + "<PARAM NAME=\"data.chartType\" VALUE=\"PIE\">\n"
            + "<PARAM NAME=\"data.Pie.startAngle\" VALUE=\"45\">\n"
            + "<PARAM NAME=\"data.Pie.other.fill.color\" VALUE=\"green\">\n"
            + "<PARAM NAME=\"data\" VALUE=\"ARRAY 'S' 1 2\n'a' 'b'\n'' 1 2\n'East' 3 4\">\n</APPLET>";
        // Each PARAM gives a property name and value. Per the expected string, the data value
        // yields one series labelled East with x 1, 2, y 3, 4 and point labels a, b.
        JCChart c = JCChartFactory.makeChartFromString(html, "chart", JCChartFactory.HTML);
        assertEquals("Sales", ((JLabel) c.getHeader()).getText());
        assertEquals(PIE, c.getDataView(0).getChartType());
        JCPieChartFormat f = (JCPieChartFormat) c.getDataView(0).getChartFormat();
        assertEquals(45.0, f.getStartAngle(), 0);
        // The colour name "green" in the other slice's fill param is converted to
        // java.awt.Color.green.
        assertEquals(java.awt.Color.green, f.getOtherStyle().getFillStyle().getColor());
        assertEquals("[1.0, 2.0][3.0, 4.0][a, b][East]", data(c));
    }

    @Test
    public void malformedFileOrNullSourceThrows() throws Exception {
        try {
            // The header element is never closed, so parsing fails with JCParseException instead
            // of returning a chart.
            JCServerChartFactory.makeServerChartFromString("<chart><header></chart>", (LoadProperties) null, "c", XML);
            fail("malformed XML");
        } catch (JCParseException expected) {}
        try {
            // A null source is also reported as a parse error, by both the XML and the HTML
            // factory.
            JCServerChartFactory.makeServerChartFromString(null, (LoadProperties) null, "c", XML);
            fail("null XML");
        } catch (JCParseException expected) {}
        try {
            JCChartFactory.makeChartFromString(null, "c", JCChartFactory.HTML);
            fail("null HTML");
        } catch (JCParseException expected) {}
        try {
            // The XML itself parses, but it names a data file that was never created, so the
            // failure surfaces as JCIOException instead.
            JCServerChartFactory.makeServerChartFromString("<!DOCTYPE chart SYSTEM \"Chart.dtd\">"
                + "<chart><chart-data-view><chart-data-file fileName=\""
                + new File(tmp.getRoot(), "missing.dat") + "\"/></chart-data-view></chart>", (LoadProperties) null, "c", XML);
            fail("missing data file");
        } catch (JCIOException expected) {}
    }
}
