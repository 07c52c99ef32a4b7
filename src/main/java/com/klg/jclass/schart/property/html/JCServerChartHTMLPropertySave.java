package com.klg.jclass.schart.property.html;

import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.html.JCChartHTMLPropertySave;
import com.klg.jclass.schart.JCServerChart;

import java.awt.Dimension;

/**
 * The class for saving property settings residing on 
 * JCServerChart objects.
 * <p>
 * It handles registering the JCServerChart object whose properties
 * are persisted along with the default chart used for the
 * comparison of property values.
 * <p>
 * 
 */
public class JCServerChartHTMLPropertySave 
    extends JCChartHTMLPropertySave{

    /**
     * Set only by setSource with a JCServerChart; saveWidthHeight needs it.
     */
    protected JCServerChart schart = null;

    /**
     * The default chart that is attached to the chart object that
     * this is persisting.
     */
    protected JCServerChart defaultSChart = null;

    /**
     * Sets the property source for the save operation.
     * @param source the object whose properties are saved
     */
    public void setSource(Object source) {
        super.setSource(source);
        if(source instanceof JCServerChart){
            schart = (JCServerChart)source;
        }
    }

    /**
     * Sets the property default setter for the save operation.
     * @param defaultSource the object holding the default property values
     */
    public void setDefault(Object defaultSource) {
        super.setDefault(defaultSource);
        if(defaultSource instanceof JCServerChart){
            defaultSChart = (JCServerChart)defaultSource;
        }
    }

    /**
     * Save the width and height properties that differ from the defaults
     */
    protected void saveWidthHeight(PropertyPersistorModel pm, String tag, int idx){
	// Both schart and defaultSChart must be set. Only a side that differs from the default is
	// written, so an unchanged size produces no entries.
	Dimension size = schart.getSize();
	Dimension defsize = defaultSChart.getSize();

	if(size.width != defsize.width)
	    pm.writeProperty(tag,"width",idx,new Integer(size.width));
	if(size.height != defsize.height)
	    pm.writeProperty(tag,"height",idx,new Integer(size.height));
    }
}
