package com.klg.jclass.chart.applet;

/**
 * <P>Class <B>JCChartApplet</B> is an applet that displays a chart. All of its
 * behaviour comes from the property.html <I>JCChartApplet</I>.</P>
 */
 
public class JCChartApplet extends com.klg.jclass.chart.property.html.JCChartApplet {
}
