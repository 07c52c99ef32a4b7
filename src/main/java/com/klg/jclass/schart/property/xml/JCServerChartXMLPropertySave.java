package com.klg.jclass.schart.property.xml;

import com.klg.jclass.chart.property.xml.JCChartXMLPropertySave;

/**
 * The XML saver of a JCServerChart, found by name through
 * com.klg.jclass.schart.property.PropertySaveFactory as the HTML one is.
 */
public class JCServerChartXMLPropertySave extends JCChartXMLPropertySave {
}
