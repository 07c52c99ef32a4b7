import com.klg.jclass.chart.applet.JCChartApplet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Does an applet viewer's part for the chart applet: gives it an AppletStub holding the PARAM
 * values of an applet tag, calls init() and start(), and shows it in a frame. The PARAM names are
 * the ones the chart's HTML property loaders read; "data" holds the data in the ARRAY text form
 * that JCAppletDataSource also reads (PARAM names are not case-sensitive, as in a browser).
 */
public class ChartAppletViewer implements AppletStub {

    /**
     * Keys are kept lower-cased, and getParameter lower-cases too, so "Header.Text" and
     * "header.text" are the same PARAM. A later param with the same name replaces the earlier one.
     */
    private final Map<String, String> params = new HashMap<>();

    public ChartAppletViewer param(String name, String value) {
        params.put(name.toLowerCase(), value);
        return this;
    }

    /** The PARAM values of a sample bar chart. */
    public static ChartAppletViewer sample() {
        return new ChartAppletViewer()
            .param("header.text", "Quarterly Sales")
            .param("header.visible", "true")
            .param("legend.visible", "true")
            .param("legend.anchor", "East")
            .param("data.chartType", "BAR")
            .param("xaxis.annotationMethod", "Point_Labels")
            .param("yaxis.min", "0")
            .param("data", "ARRAY 'Sales' 2 4 T  '' 'East' 'West'  "
                           + "'Q1' 1 20 15  'Q2' 2 35 25  'Q3' 3 30 40  'Q4' 4 45 38");
    }

    public String getParameter(String name) {
        return params.get(name.toLowerCase());
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        try {
            // The document base is the working directory as a file URL, so relative names the
            // applet resolves against it are looked up there.
            return new File(".").getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public URL getCodeBase() {
        // The code base and the document base are the same directory.
        return getDocumentBase();
    }

    /** The chart applet reads its PARAMs only when it has a context; this one offers no other applets. */
    public AppletContext getAppletContext() {
        // getApplets answers an empty enumeration; every other AppletContext method answers null.
        return (AppletContext) java.lang.reflect.Proxy.newProxyInstance(
            AppletContext.class.getClassLoader(), new Class[] {AppletContext.class},
            (proxy, method, args) -> method.getName().equals("getApplets")
                ? java.util.Collections.emptyEnumeration() : null);
    }

    /**
     * Resize requests are ignored; the frame takes its size from the preferred size set in main.
     */
    public void appletResize(int width, int height) {
    }

    /** Starts the applet the way a viewer does. */
    public Applet start(Applet applet) {
        // The stub must be set before init, because init reads the PARAMs through it.
        applet.setStub(this);
        applet.init();
        applet.start();
        return applet;
    }

    public static void main(String[] args) {
        Applet applet = sample().start(new JCChartApplet());
        JFrame frame = new JFrame("Chart applet");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Set before pack, which sizes the frame to fit the applet's preferred size of 500 by 350.
        applet.setPreferredSize(new Dimension(500, 350));
        frame.getContentPane().add(applet);
        frame.pack();
        frame.setVisible(true);
    }
}
