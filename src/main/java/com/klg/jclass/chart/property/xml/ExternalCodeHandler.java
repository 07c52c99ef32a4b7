package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.JCChart;

/**
 * Classes named in saved properties are created by name with their no-argument constructor when a
 * chart's properties are loaded.
 */
public interface ExternalCodeHandler {

    public void handle(JCChart chart, String userData, Object userInfo);
}

/* ExternalCodeHandler */
