/*
 * Writes a pie-format element only when some setting differs from the default format, and inside
 * it only those settings that differ. The "other" slice's label and style are left to the
 * subclass's saveOtherProperties, which gets both the element's indent and the indent for its
 * properties. saveProperties ends by closing the element, so saveOtherProperties runs between the
 * plain properties and that close.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.util.JCTypeConverter;

/**
 * PropertySaveModel for a JCPieChartFormat. The format-specific savers
 * (HTML, XML) write the "other" slice in saveOtherProperties, which also
 * ends the start tag that saveProperties begins; saveProperties then closes
 * the element.
 */
public abstract class JCPieChartFormatPropertySave implements PropertySaveModel {
    protected JCPieChartFormat format = null;
    /**
     * A format with none of the settings changed, used to decide what to leave out.
     */
    protected JCPieChartFormat defaultFormat = null;

    public void setSource(Object source) {
        if (source instanceof JCPieChartFormat) {
            format = (JCPieChartFormat)source;
        }
    }

    public void setDefault(Object source) {
        if (source instanceof JCPieChartFormat) {
            defaultFormat = (JCPieChartFormat)source;
        }
    }

    public boolean checkProperties(PropertyPersistorModel model) {
        // With either format missing this returns false, and saveProperties then writes nothing.
        if (format == null || defaultFormat == null) {
            return false;
        }
        // The "other" style counts as changed when PropertySaveFactory.check reports a difference
        // between the two styles.
        return format.getMinSlices() != defaultFormat.getMinSlices()
            || format.getExplodeOffset() != defaultFormat.getExplodeOffset()
            || format.getThresholdMethod() != defaultFormat.getThresholdMethod()
            || format.getThresholdValue() != defaultFormat.getThresholdValue()
            || format.getSortOrder() != defaultFormat.getSortOrder()
            || format.getStartAngle() != defaultFormat.getStartAngle()
            || format.getOtherLabel() != defaultFormat.getOtherLabel()
            || PropertySaveFactory.check(model, format.getOtherStyle(), defaultFormat.getOtherStyle());
    }

    /**
     * Writes the pie format's own properties, then hands on to
     * saveOtherProperties for the "other" slice.
     */
    public void saveProperties(PropertyPersistorModel persistor, String pp, int firstIndent) {
        // When nothing differs, no pie-format element is written at all.
        if (!checkProperties(persistor)) {
            return;
        }
        // writeBegin returns the indent used for the properties inside the element.
        int macroIndent = persistor.writeBegin("pie-format", firstIndent);
        if (format.getMinSlices() != defaultFormat.getMinSlices()) {
            persistor.writeProperty(pp, "minSlices", macroIndent, new Integer(format.getMinSlices()));
        }
        if (format.getExplodeOffset() != defaultFormat.getExplodeOffset()) {
            persistor.writeProperty(pp, "explodeOffset", macroIndent, new Integer(format.getExplodeOffset()));
        }
        if (format.getThresholdMethod() != defaultFormat.getThresholdMethod()) {
            persistor.writeProperty(pp, "thresholdMethod", macroIndent,
                JCTypeConverter.fromEnum(format.getThresholdMethod(),
                                         JCChartEnumMappings.thresholdMethod_strings,
                                         JCChartEnumMappings.thresholdMethod_values));
        }
        // The doubles are compared exactly, so any change, however small, is written.
        if (format.getThresholdValue() != defaultFormat.getThresholdValue()) {
            persistor.writeProperty(pp, "thresholdValue", macroIndent, new Double(format.getThresholdValue()));
        }
        if (format.getSortOrder() != defaultFormat.getSortOrder()) {
            persistor.writeProperty(pp, "sortOrder", macroIndent,
                JCTypeConverter.fromEnum(format.getSortOrder(),
                                         JCChartEnumMappings.sortOrder_strings,
                                         JCChartEnumMappings.sortOrder_values));
        }
        if (format.getStartAngle() != defaultFormat.getStartAngle()) {
            persistor.writeProperty(pp, "startAngle", macroIndent, new Double(format.getStartAngle()));
        }
        // The subclass writes the other label and style and ends the start tag before the element
        // is closed below.
        saveOtherProperties(persistor, pp, firstIndent, macroIndent);
        persistor.writeEnd("pie-format", firstIndent, true, false);
    }

    /**
     * Writes the "other" slice's label and style, and ends the start tag
     * that saveProperties began.
     */
    public abstract void saveOtherProperties(PropertyPersistorModel persistor, String pp,
                                             int firstIndent, int macroIndent);
}
