/*
 * Checks that the ServerChart bean's string and number properties land on the chart it wraps. One
 * test sets properties directly and reads them back from the data view, axes and legend. One
 * routes a data source string to inline data or a file by its content. One builds the bean through
 * JCServerChartFactory from a ServletRequest's parameters. That request is a dynamic proxy
 * answering only getParameterNames and getParameter from an ordered map, so any other call the
 * factory made would fail the test.
 */
package com.klg.jclass.schart.beans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.schart.JCServerChartFactory;
import com.klg.jclass.util.legend.JCLegend;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletRequest;

import org.junit.Test;

/**
 * The ServerChart bean's simple properties reach the chart, data view, axes and legend it wraps.
 */
public class ServerChartBeanTest {

    @Test
    public void propertiesReachTheWrappedChart() throws Exception {
        ServerChart bean = new ServerChart();
        // "array" followed by '-' is not inline data, so the string is read as a file path
        String file = new File(getClass().getResource("sales-array.dat").toURI()).getPath();
        // The series values, the second series label and the point labels asserted below can only
        // come from this file, since no setter in this test supplies them.
        bean.setData1Source(file);
        bean.setData1ChartType("PIE");
        bean.setY1Min(5);
        bean.setX1AnnoMethod("Point_Labels");
        bean.setY1TitleText("Units");
        bean.setLegendAnchor("West");
        bean.setLegendOrientation("Horizontal");
        bean.setLegendVisible(false);

        ChartDataView view = bean.getDataView(0);
        // The type is set by the name PIE, yet the view reports code 11 while the bean's getter
        // still gives back the name.
        assertEquals(11, view.getChartType());
        assertEquals("PIE", bean.getData1ChartType());
        assertEquals(2, view.getNumSeries());
        assertArrayEquals(new double[] {20, 35, 30}, view.getSeries(0).getY(), 0);
        assertEquals("West", view.getSeries(1).getLabel());
        assertEquals("Q1,Q2,Q3", bean.getData1PointLabels());
        JCAxis y1 = bean.getChartArea().getYAxis(0);
        assertEquals(5, y1.getMin(), 0);
        assertEquals("Units", y1.getTitle().getText());
        // X1AnnoMethod takes the name in this spelling, Point_Labels, and turns it into the JCAxis
        // constant.
        assertEquals(JCAxis.POINT_LABELS, bean.getChartArea().getXAxis(0).getAnnotationMethod());
        JCLegend legend = bean.getLegend();
        assertEquals(JCLegend.WEST, legend.getAnchor());
        assertEquals(JCLegend.HORIZONTAL, legend.getOrientation());
        assertFalse(legend.isVisible());
    }

    @Test
    public void inlineDataAndBadSourcesAreRoutedByContent() {
        ServerChart bean = new ServerChart();
        bean.setData2Source("ARRAY 1 2\n1 2\n5 6");
        // Data2 feeds data view index 1. After the header line, the first line holds the x values
        // 1 2 and the next holds series 0, so its y values are 5 and 6.
        assertArrayEquals(new double[] {5, 6}, bean.getDataView(1).getSeries(0).getY(), 0);
        // A path that cannot be read leaves the view with no data source, yet the getter returns
        // the string as given, so the property round-trips even when loading fails.
        bean.setData2Source("no-such-file.dat");
        assertEquals(null, bean.getDataView(1).getDataSource());
        assertEquals("no-such-file.dat", bean.getData2Source());
    }

    @Test
    public void beanIsMadeFromTheRequestParameters() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("chartHeight", "tall");    // not a number: skipped, the rest still applies
        params.put("chartWidth", "320");
        params.put("data1ChartType", "AREA");
        params.put("x1Visible", "false");
        params.put("y1Max", "90.5");
        params.put("y1RelatedMultiplier", "2.5");
        params.put("headerText", "Sales");
        // A parameter with no matching property is ignored rather than failing the whole request.
        params.put("notAProperty", "x");
        ServletRequest request = (ServletRequest) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[] {ServletRequest.class}, (proxy, m, args) -> {
                if (m.getName().equals("getParameterNames")) {
                    return Collections.enumeration(params.keySet());
                }
                if (m.getName().equals("getParameter")) {
                    return params.get(args[0]);
                }
                // Any other request method throws, so the factory must manage with these two calls
                // alone.
                throw new UnsupportedOperationException(m.getName());
            });

        ServerChart bean = JCServerChartFactory.makeServerChartBeanFromServletRequest(request);
        assertEquals(320, bean.getChartWidth());
        // The name AREA gives the view type code 8.
        assertEquals(8, bean.getDataView(0).getChartType());
        assertFalse(bean.getChartArea().getXAxis(0).isVisible());
        assertEquals(90.5, bean.getChartArea().getYAxis(0).getMax(), 0);
        // The parameter name y1RelatedMultiplier reaches the property Y1RelatedAxisMultiplier,
        // even though the two names differ.
        assertEquals(2.5, bean.getY1RelatedAxisMultiplier(), 0);
        assertEquals("Sales", bean.getHeaderText());
    }
}
