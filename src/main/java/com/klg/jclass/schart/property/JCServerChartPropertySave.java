package com.klg.jclass.schart.property;

import com.klg.jclass.chart.property.JCChartPropertySave;
import com.klg.jclass.schart.JCServerChart;

/**
 * The basic abstract class for save property settings into
 * JCServerChart components.
 * <p>
 * It handles registering the JCServerChart to which to save
 * properties and also the default JCServerChart used for
 * comparison.
 * <p>
 * 
 */
public abstract class JCServerChartPropertySave extends JCChartPropertySave{

    /**
     * Sets the property source for the save operation.
     * @param source the object whose properties are saved
     */
    public void setSource(Object source) {
        // The parent registers the source first. chart is set only for a JCServerChart, so any
        // other source leaves chart as it was.
        super.setSource(source);
        if(source instanceof JCServerChart){
            chart = (JCServerChart)source;
        }
    }

    /**
     * Sets the property default setter for the save operation.
     * @param defaultSource the object holding the default property values
     */
    public void setDefault(Object defaultSource) {
        // Same rule as setSource: defaultChart changes only when the default is a JCServerChart,
        // and any other object leaves it as it was.
        super.setDefault(defaultSource);
        if(defaultSource instanceof JCServerChart){
            defaultChart = (JCServerChart)defaultSource;
        }
    }
}
