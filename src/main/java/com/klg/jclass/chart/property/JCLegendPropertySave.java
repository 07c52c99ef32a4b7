package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.legend.JCMultiColLegend;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * Property save model for JCLegend in the
 * {@link com.klg.jclass.util.legend} package.
 * @see com.klg.jclass.util.legend.JCLegend
 */
public class JCLegendPropertySave extends ComponentPropertySave {
    protected JCLegend legend = null;
    protected JCLegend defaultLegend = null;

    public JCLegendPropertySave() {
    }

    /**
     * Set the JCLegend to be saved.
     * @param source The JCLegend to save.
     */
    @Override
    public void setSource(Object source) {
        super.setSource(source);

        if (source instanceof JCLegend) {
            legend = (JCLegend) source;
        }
    }

    /**
     * Set the default JCLegend to be used to compare
     * against when saving values for the subject JCLegend.
     * @param v The JCLegend to use as default values to compare with.
     */
    public void setDefault(Object v) {
        super.setDefault(v);

        if (v instanceof JCLegend) {
            defaultLegend = (JCLegend) v;
        }
    }

    /**
     * Checks to see if this Model has any properties to write.
     * @return True if this Model has properties to write otherwise false.
     */
    @Override
    public boolean checkProperties(PropertyPersistorModel pam) {
        if ((legend == null) || (defaultLegend == null)) {
            return false;
        }
        boolean exists = false;
        // Layout hints count only when the legend's parent is a JCChart.
        Container parent = this.component.getParent();

        if (parent != null) {
            if ((parent instanceof JCChart) &&
                    checkLayoutHints((JCChart) parent, (JComponent) this.component)) {
                exists = true;
            }
        }

        // component properties, anchor and orientation
        //
        if (super.checkProperties(pam)
                || (legend.getAnchor() != defaultLegend.getAnchor())
                || (legend.getOrientation() != defaultLegend.getOrientation())) {
            // Any differing component property, anchor or orientation is enough for the legend to
            // be written.
            exists = true;
        }

        return exists;
    }

    @Override
    public void saveProperties(PropertyPersistorModel pam, String prefix, int level) {
        if ((legend == null) || (defaultLegend == null)) {
            System.out.println("FAILURE: No legend set");
            return;
        }

        // The check is rerun here, so nothing is written when the legend matches the default.
        if (!checkProperties(pam)) {
            return;
        }

        // Save the common based properties
        //
        int tag = pam.writeBegin("legend", level);

        // A plain JCLegend writes no type property. MultiCol is tested before Grid.
        if (legend instanceof JCMultiColLegend) {
            pam.writeProperty(prefix, "type", tag, "MultiCol");
        } else if (legend instanceof JCGridLegend) {
            pam.writeProperty(prefix, "type", tag, "Grid");
        }

        // anchor
        //
        String[] anchorStrings = JCLegendEnumMappings.anchor_strings;
        int[] anchorValues = JCLegendEnumMappings.anchor_values;

        if (legend.getAnchor() != defaultLegend.getAnchor()) {
            pam.writeProperty(prefix, "anchor", tag,
                    JCTypeConverter.fromEnum(legend.getAnchor(), anchorStrings, anchorValues));
        }

        // orientation
        //
        String[] orientationStrings = JCLegendEnumMappings.orientation_strings;
        int[] orientationValues = JCLegendEnumMappings.orientation_values;

        if (legend.getOrientation() != defaultLegend.getOrientation()) {
            pam.writeProperty(prefix, "orientation", tag,
                    JCTypeConverter.fromEnum(legend.getOrientation(),
                            orientationStrings, orientationValues));
        }

        // The last argument is true because component properties, layout hints and subclass
        // properties nest inside. writeEnd("legend", ...) at the end closes it.
        pam.writeEnd(null, level, true, true);

        // Save the component properties.
        //
        if (super.checkProperties(pam)) {
            // Component properties are nested one tab deeper than the legend element.
            super.saveProperties(pam, prefix, level + PropertySaveFactory.tabIncrement);
        }
        Container parent = this.component.getParent();

        if (parent != null) {
            if (parent instanceof JCChart) {
                // Called for any JCChart parent; checkLayoutHints is not consulted here.
                saveLayoutHints(pam, (JCChart) parent, (JComponent) this.component, prefix, level + PropertySaveFactory.tabIncrement);
            }
        }

        // Save the extra properties.
        //
        saveSubclassProperties(pam, prefix, level);

        // This must come after all nested output, including subclass properties.
        pam.writeEnd("legend", level, true, false);
    }

    /**
     * Hook for subclasses to add properties inside the legend element, written at the legend's
     * level before it closes. It is empty here.
     */
    public void saveSubclassProperties(PropertyPersistorModel pam, String prefix, int level) {
    }
}
