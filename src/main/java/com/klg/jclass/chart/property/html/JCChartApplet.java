/*
 * Swing applet that, on init, fills its content pane with one chart built from the applet's own
 * parameters.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.JCChart;

import java.awt.GridLayout;

import javax.swing.JApplet;

/**
 * This is the main JCChart applet.
 */
public class JCChartApplet extends JApplet {
    
    public JCChartApplet() {
		
    }
	
    public void init() {
        this.getContentPane().setLayout(new GridLayout(1, 1));
        // The name chart also lets each parameter be given with a chart. prefix when the plain
        // name is absent.
        JCChart chart = JCChartAppletFactory.makeChartApplet(this, "chart");
        this.getContentPane().add(chart);
     }

    public void destroy() {
    }

    public String getAppletInfo() {
		return "Acme Vendor JClass Chart Applet";
    }
}
