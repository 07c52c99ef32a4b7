package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * Loads the three bar format settings. A missing or unparsable key keeps the current value.
 */
public class JCBarChartFormatPropertyLoad implements PropertyLoadModel {
    protected JCBarChartFormat format =  null;

    /** @exclude
     * Set the source of this property access model.
     * @param source the object to access
     */
    public void setSource(Object source) {
        if (source instanceof JCBarChartFormat) {
            format = (JCBarChartFormat)source;
        }
    }

    /** @exclude
     * Load properties from the property sheet into the current object.  
     * @param model the interface to retrieve the properties from
     * @param prefix the prefix to use for each property
     */
    public void loadProperties(PropertyAccessModel model, String prefix) 
        throws JCIOException
    {

        // There is no superclass step, so an unbound format loads nothing.
        if (format == null) {
            System.out.println("FAILURE: No bar format set");
            return;
        }


        // Only the "100Percent" key is read here. XML files written by the save side use
        // "percent100" for this setting, so that value is not read back under this key.
        String p = model.getProperty(prefix+"100Percent");
        format.set100Percent(JCTypeConverter.toBoolean(p, format.is100Percent()));

        p = model.getProperty(prefix+"clusterWidth");
        format.setClusterWidth(JCTypeConverter.toInt(p, format.getClusterWidth()));

        p = model.getProperty(prefix+"clusterOverlap");
        format.setClusterOverlap(JCTypeConverter.toInt(p, format.getClusterOverlap()));

    }
}
