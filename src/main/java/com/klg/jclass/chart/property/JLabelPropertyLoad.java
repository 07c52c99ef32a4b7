/*
 * Applies stored label settings to the loader's component: the superclass loads the shared
 * component properties first, then the text and both alignments are read under keys built from
 * root. Missing text leaves the text untouched, and a missing or unmatched alignment name keeps
 * the label's current alignment.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import javax.swing.JLabel;

/**
 * Loads a JLabel (a chart's header or footer) from keyed properties: its text and alignments on
 * top of the shared component properties, as JLabelPropertySave writes them.
 */
public class JLabelPropertyLoad extends ComponentPropertyLoad {

    public void loadProperties(PropertyAccessModel pm, String root) throws JCIOException {
        super.loadProperties(pm, root);
        // Components that are not labels get only the shared properties.
        if (!(component instanceof JLabel))
            return;
        JLabel label = (JLabel) component;

        // Keys are root followed directly by the name, so root "header." gives "header.text".
        String property = pm.getProperty(root + "text");
        if (property != null)
            label.setText(property);

        property = pm.getProperty(root + "horizontalAlignment");
        // An unmatched alignment name is reported on System.err before the current value is kept.
        label.setHorizontalAlignment(JCTypeConverter.toEnum(property, "horizontalAlignment",
                                        JCSwingTypeConverter.horizontalAlignmentStrings,
                                        JCSwingTypeConverter.horizontalAlignmentValues,
                                        label.getHorizontalAlignment()));

        property = pm.getProperty(root + "verticalAlignment");
        label.setVerticalAlignment(JCTypeConverter.toEnum(property, "verticalAlignment",
                                        JCSwingTypeConverter.verticalAlignmentStrings,
                                        JCSwingTypeConverter.verticalAlignmentValues,
                                        label.getVerticalAlignment()));
    }
}
