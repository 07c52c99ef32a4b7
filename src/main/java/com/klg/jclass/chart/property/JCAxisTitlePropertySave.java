package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

/**
 * Writes an axis-title element only when placement or a shared text property differs from the
 * default.
 */
public class JCAxisTitlePropertySave extends ChartTextPropertySave {
    protected JCAxisTitle title =  null;
    protected JCAxisTitle defaultTitle =  null;

    /** @exclude
     * Set the source of this property save model.
     * @param source the object to access.
     * This method is provided for multiple access to objects of the same type
     */
    public void setSource(Object source) {
        super.setSource(source);
        if (source instanceof JCAxisTitle) {
            title = (JCAxisTitle)source;
        }
    }

    /** @exclude
     * Set the default object of this property save model.
     * @param source the object holding the default values.
     * This method is provided for multiple access to objects of the same type
     */
    public void setDefault(Object source) {
        super.setDefault(source);
        if (source instanceof JCAxisTitle) {
            defaultTitle = (JCAxisTitle)source;
        }
    }

    /** @exclude
     * Check to see if any properties that were not the default values;
     * this method is used to avoid writing out object tags in XML if
     * their are no non-default properties within the below object.
     * @param model the current model
     * @return true if the placement or any ChartText properties are non-default
     */
    public boolean checkProperties(PropertyPersistorModel model) {
        // If either object is unbound, this reports nothing to save, so saveProperties returns
        // silently.
        if (title == null || defaultTitle == null) {
            return false;
        }
        if (!title.getPlacementIsDefault() 
            || super.checkProperties(model))
        {
            return true;
        }
        return false;
    }

    /** @exclude
     * Save all non-default properties of this object.
     * @param model the current model
     */
    public void saveProperties(PropertyPersistorModel model, String prefix, int level) {

        if (title == null || defaultTitle == null) {
            System.out.println("FAILURE: No axis title set");
            return;
        }
        // Skipping here keeps an empty axis-title element out of the output.
        if (!checkProperties(model)) return;

        model.writeBegin("axis-title", level);
        
            String strings[] = JCLegendEnumMappings.anchor_strings;
            int values[] = JCLegendEnumMappings.anchor_values;
            if (!title.getPlacementIsDefault()) {
                String s = JCTypeConverter.fromEnum(title.getPlacement(), strings, values);
				// Unlike the other savers, this passes level rather than a writeBegin handle as
				// the property's position argument.
				model.writeProperty(prefix, "placement", level, s);
            }
        
        // Shared text properties are written inside the same element, after placement.
        super.saveProperties(model, prefix, level);

        model.writeEnd("axis-title", level, true, false);
    }
}
