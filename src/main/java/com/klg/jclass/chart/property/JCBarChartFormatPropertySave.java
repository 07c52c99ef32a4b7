package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCBarChartFormat;

/**
 * Writes a bar-format element only when at least one of its three settings differs from the
 * default.
 */
public class JCBarChartFormatPropertySave implements PropertySaveModel {
    protected JCBarChartFormat format =  null;
    protected JCBarChartFormat defaultFormat =  null;

    /** @exclude
     * Set the source of this property save model.
     * @param source the object to access.
     * This method is provided for multiple access to objects of the same type
     */
    public void setSource(Object source) {
        if (source instanceof JCBarChartFormat) {
            format = (JCBarChartFormat)source;
        }
    }

    /** @exclude
     * Set the default object of this property save model.
     * @param source the object holding the default values.
     * This method is provided for multiple access to objects of the same type
     */
    public void setDefault(Object source) {
        if (source instanceof JCBarChartFormat) {
            defaultFormat = (JCBarChartFormat)source;
        }
    }

    /** @exclude
     * Check to see if any properties that were not the default values;
     * this method is used to avoid writing out object tags in XML if
     * their are no non-default properties within the below object.
     * @param model the current model
     * @return true if any bar format properties are non-default
     */
    public boolean checkProperties(PropertyPersistorModel model) {
        // Without both objects, nothing counts as different, so saving is skipped.
        if (format == null || defaultFormat == null) {
            return false;
        }
        // This must test the same fields that saveProperties writes. Otherwise an empty element
        // could be written, or a change could be skipped.
        if ((format.is100Percent() != defaultFormat.is100Percent())
            ||
            (format.getClusterWidth() != defaultFormat.getClusterWidth())
            ||
            (format.getClusterOverlap() != defaultFormat.getClusterOverlap()))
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

        if (format == null || defaultFormat == null) {
            System.out.println("FAILURE: No bar format set");
            return;
        }
        if (!checkProperties(model)) return;

        int foo = model.writeBegin("bar-format", level);

            // XML uses "percent100", while other formats use "100Percent".
            String p = (model.getType().equals("XML")) ? "percent100" : "100Percent";
            if (format.is100Percent()!=defaultFormat.is100Percent()) {
                model.writeProperty(prefix, p, foo, new Boolean(format.is100Percent()));
            }
            if (format.getClusterWidth()!=defaultFormat.getClusterWidth()) {
                model.writeProperty(prefix, "clusterWidth", foo, new Integer(format.getClusterWidth()));
            }
            if (format.getClusterOverlap()!=defaultFormat.getClusterOverlap()) {
                model.writeProperty(prefix, "clusterOverlap", foo, new Integer(format.getClusterOverlap()));
            }

        // Only this single end call closes the element; no separate end tag named "bar-format" is
        // written here.
        model.writeEnd(null, level, true, false);

    }
}
