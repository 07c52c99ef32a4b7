package com.klg.jclass.chart.applet;

/**
 * <P>Factory class to generate a <I>JCChartApplet</I>.
 */
public class JCChartAppletFactory extends com.klg.jclass.chart.property.html.JCChartAppletFactory {
}
