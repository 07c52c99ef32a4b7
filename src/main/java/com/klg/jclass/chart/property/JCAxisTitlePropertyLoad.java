package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

/**
 * Loads an axis title's placement on top of the shared chart text properties.
 */
public class JCAxisTitlePropertyLoad extends ChartTextPropertyLoad {
    protected JCAxisTitle title =  null;

    /** @exclude
     * Set the source of this property access model.
     * @param source the object to access
     */
    public void setSource(Object source) {
        super.setSource(source);
        if (source instanceof JCAxisTitle) {
            title = (JCAxisTitle)source;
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

        // Shared text properties are loaded first; placement follows only if the source is a
        // JCAxisTitle.
        super.loadProperties(model, prefix);
        
        if (title == null) {
            System.out.println("FAILURE: No axis title set");
            return;
        }

            
                String strings[] = JCLegendEnumMappings.anchor_strings;
                int values[] = JCLegendEnumMappings.anchor_values;
                String p = model.getProperty(prefix+"placement");
                // Guarded so that a missing key does not call setPlacement, which would affect the
                // placement-is-default flag used when saving.
                if (p!=null) {
                title.setPlacement(
                    JCTypeConverter.toEnum(p, "Placement", strings, values, title.getPlacement()));
                }

    }
}
