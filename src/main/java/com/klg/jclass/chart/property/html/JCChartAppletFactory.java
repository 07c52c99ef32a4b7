package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.property.PropertyLoadFactory;
import com.klg.jclass.chart.property.PropertyLoadModel;

import java.applet.Applet;

/**
 *  This is a helper factory class for use with the JCChartApplet,
 *  an applet for the sole use of JCChart.
 **/

public class JCChartAppletFactory {
	
    public JCChartAppletFactory() {
		
    }

    /**
     * Make a chart based on the applet and the name
     */
    public static JCChart makeChartApplet(Applet a, String name) {
		JCChart chart = new JCChart();

		// Without an applet or its context no parameters can be read, so an unnamed, unconfigured
		// chart comes back.
		if (a == null || a.getAppletContext() == null) {
			return chart;
		}

        chart.setName(name);
		JCAppletAccessor atts = new JCAppletAccessor(a, chart);
		PropertyLoadModel load = PropertyLoadFactory.makeLoader(chart);
		// A load failure is printed and the partly configured chart is still returned.
		try {
			load.loadProperties(atts, null);
		}
		catch (Exception e) {
		    e.printStackTrace();
		}
		return chart;
    }
}
