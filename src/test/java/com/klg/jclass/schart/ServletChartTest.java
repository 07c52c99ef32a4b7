/*
 * Builds charts as a servlet would, with java.lang.reflect.Proxy standing in for ServletContext
 * and ServletRequest. The context maps resource paths to this package's test resources, and the
 * request serves parameters from a map. The factory reads header, chart type and a data file from
 * parameters, or a whole chart file through the context. Results are compared through
 * ChartFilesTest's data() summary.
 */
package com.klg.jclass.schart;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.swing.JLabel;

import org.junit.Test;

/** Charts made in a servlet: from the request's parameters and from files of the web application. */
public class ServletChartTest {
    /** A web application whose files are this package's test resources under /charts/. */
    static final ServletContext context = (ServletContext) Proxy.newProxyInstance(
        ServletChartTest.class.getClassLoader(), new Class[] { ServletContext.class }, (p, m, a) -> {
            // Strips a leading "/charts/" and resolves the rest against this class's package. Only
            // the two resource methods answer; any other call throws, so an unexpected use of the
            // context fails the test.
            String path = ((String) a[0]).replaceFirst("^/charts/", "");
            switch (m.getName()) {
            case "getResourceAsStream": return ServletChartTest.class.getResourceAsStream(path);
            case "getResource": return ServletChartTest.class.getResource(path);
            default: throw new UnsupportedOperationException(m.getName());
            }
        });

    /**
     * Answers getParameter and getParameterNames from the map; a missing name gives null, and any
     * other method throws.
     */
    static ServletRequest request(Map<String, String> params) {
        return (ServletRequest) Proxy.newProxyInstance(ServletChartTest.class.getClassLoader(),
            new Class[] { ServletRequest.class }, (p, m, a) -> {
                switch (m.getName()) {
                case "getParameter": return params.get(a[0]);
                case "getParameterNames": return Collections.enumeration(params.keySet());
                default: throw new UnsupportedOperationException(m.getName());
                }
            });
    }

    @Test
    public void requestParametersMakeChartWithDataFileFromContext() {
        Map<String, String> params = new HashMap<>();
        params.put("header.text", "Monthly");
        params.put("data.chartType", "PIE");
        // The data file is named as a web application path and read through the context, not the
        // file system.
        params.put("dataFile", "charts/sales.dat");
        JCServerChart c = JCServerChartFactory.makeServerChartFromServletRequest(request(params), context, "chart");
        assertEquals("Monthly", ((JLabel) c.getHeader()).getText());
        assertEquals(ChartFilesTest.PIE, c.getDataView(0).getChartType());
        // Two series over x values 1, 2, 3, with point labels Jan to Mar and series labels North
        // and South.
        assertEquals("[1.0, 2.0, 3.0][5.0, 7.0, 9.0][1.0, 2.0, 3.0][4.0, 6.0, 8.0][Jan, Feb, Mar][North, South]",
                     ChartFilesTest.data(c));
    }

    @Test
    public void chartFileFoundThroughContext() throws Exception {
        JCServerChart c = JCServerChartFactory.makeServerChartFromFile("charts/pie.xml", context, "chart",
                                                                       JCServerChartFactory.XML);
        assertEquals("Sales by region", ((JLabel) c.getHeader()).getText());
        // The pie's data comes from the chart file itself: two series over x 1, 2 with the region
        // labels East and West.
        assertEquals("[1.0, 2.0][20.0, 35.0][1.0, 2.0][15.0, 25.0][Q1, Q2][East, West]", ChartFilesTest.data(c));
    }
}
