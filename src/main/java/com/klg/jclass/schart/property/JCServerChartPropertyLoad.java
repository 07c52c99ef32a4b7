package com.klg.jclass.schart.property;

import com.klg.jclass.chart.property.JCChartPropertyLoad;
import com.klg.jclass.schart.JCServerChart;

/**
 * The basic abstract class for loading property settings into
 * JCServerChart components.
 * <p>
 * It handles registering the JCServerChart to which to load
 * properties.
 * <p>
 * 
 */
public abstract class JCServerChartPropertyLoad extends JCChartPropertyLoad {

    /**
     * Sets the property source for the load operation.
     * @param source the object to load properties into
     */
    public void setSource(Object source) {
        // The parent registers the source first. chart is narrowed to JCServerChart only when the
        // source is one; otherwise this class leaves chart untouched.
        super.setSource(source);
        if(source instanceof JCServerChart){
            chart = (JCServerChart)source;
        }
    }
}
