package com.klg.jclass.schart.property.xml;

import com.klg.jclass.chart.property.xml.JCChartXMLPropertyLoad;

/**
 * The XML loader of a JCServerChart, found by name through
 * com.klg.jclass.schart.property.PropertyLoadFactory as the HTML one is.
 */
public class JCServerChartXMLPropertyLoad extends JCChartXMLPropertyLoad {
}
