/*
 * Runs the chart applet's init() without a browser or display. A proxy stub answers getParameter
 * from a map of PARAM values, and the applet object is allocated without running any constructor.
 * After init(), the chart it placed in the content pane is checked for header, legend, Y axis and
 * data-view settings taken from those parameters. The DATA parameter is then read a second time
 * through JCAppletDataSource, and the result is compared with the view's series.
 */
package com.klg.jclass.chart.applet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.data.JCAppletDataSource;
import com.klg.jclass.util.legend.JCLegend;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The applet's init() builds its chart from the PARAM values its stub gives.
 */
public class JCChartAppletTest {

    /**
     * java.applet.Applet's constructor throws HeadlessException in a headless JVM, so the applet
     * is allocated without running it; its content pane is a plain panel.
     */
    public static class HeadlessApplet extends JCChartApplet {
        /**
         * Created lazily on the first getContentPane call, because field initializers do not run
         * for an object made by allocateInstance.
         */
        JPanel pane;

        public Container getContentPane() {
            if (pane == null) {
                pane = new JPanel();
            }
            return pane;
        }
    }

    /**
     * Each call on the proxy is answered from the map. getParameter looks up its argument in lower
     * case, so any capitalisation of a parameter name finds the same entry. Every other method
     * looks up its own method name, and a name with no entry returns null.
     */
    private static Object proxy(Class<?> type, Map<String, Object> answers) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type},
            (p, m, args) -> m.getName().equals("getParameter")
                ? answers.get(((String) args[0]).toLowerCase()) : answers.get(m.getName()));
    }

    @Test
    public void initBuildsItsChartFromItsParams() throws Exception {
        Map<String, Object> stub = new HashMap<>();
        stub.put("header.text", "Sales");
        stub.put("data.charttype", "STACKING_BAR");
        stub.put("legend.anchor", "West");
        stub.put("yaxis.min", "5");
        // Series 1 of this data is labelled "West" and holds 15, 25 and 40, as the assertions at
        // the end expect.
        stub.put("data", "ARRAY 2 3 T '' 'East' 'West' 'Q1' 1 20 15 'Q2' 2 35 25 'Q3' 3 30 40");
        // The document base and the applet context are found by method name, the proxy's fallback
        // for calls other than getParameter.
        stub.put("getDocumentBase", new File(".").toURI().toURL());
        stub.put("getAppletContext", proxy(AppletContext.class,
                                           Collections.singletonMap("getApplets", Collections.emptyEnumeration())));

        // Unsafe.allocateInstance creates the object while skipping the whole constructor chain,
        // including the Applet constructor described on HeadlessApplet.
        Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        HeadlessApplet applet = (HeadlessApplet) ((sun.misc.Unsafe) f.get(null)).allocateInstance(HeadlessApplet.class);
        applet.setStub((AppletStub) proxy(AppletStub.class, stub));
        applet.init();

        // init() is expected to have added the chart as the pane's first component.
        JCChart chart = (JCChart) applet.pane.getComponent(0);
        assertEquals("chart", chart.getName());
        assertEquals("Sales", ((JLabel) chart.getHeader()).getText());
        assertEquals(JCLegend.WEST, chart.getLegend().getAnchor());
        assertEquals(5, ((JCAxis) chart.getChartArea().getYAxis(0)).getMin(), 0);
        ChartDataView view = chart.getDataView(0);
        assertEquals(10, view.getChartType());
        assertEquals("West", view.getSeries(1).getLabel());
        // Index 1 is the second series, the one labelled "West".
        assertArrayEquals(new double[] {15, 25, 40}, view.getSeries(1).getY(), 0);
        // the applet's DATA parameter read directly gives the same series
        assertArrayEquals(new double[] {15, 25, 40}, new JCAppletDataSource(applet).getYSeries(1), 0);
    }
}
