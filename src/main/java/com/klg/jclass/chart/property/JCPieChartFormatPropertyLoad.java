/*
 * Reads each pie format key under the prefix, parsing it with JCTypeConverter and the current
 * value as the fallback, and then loads the "other" slice's style from keys under prefix plus
 * "other.".
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * Loads the pie format settings and the style of the "other" slice, under the
 * keys the HTML and XML savers write. A missing or unparsable key keeps the
 * current value.
 */
public class JCPieChartFormatPropertyLoad implements PropertyLoadModel {
    protected JCPieChartFormat format = null;

    public void setSource(Object source) {
        if (source instanceof JCPieChartFormat) {
            format = (JCPieChartFormat)source;
        }
    }

    public void loadProperties(PropertyAccessModel model, String prefix)
        throws JCIOException
    {
        // With no format set, nothing is loaded.
        if (format == null) {
            System.out.println("FAILURE: No pie format set");
            return;
        }

        String p = model.getProperty(prefix+"minSlices");
        // A missing or unparsable value gives back the current count, which is set again
        // unchanged.
        format.setMinSlices(JCTypeConverter.toInt(p, format.getMinSlices()));

        p = model.getProperty(prefix+"explodeOffset");
        format.setExplodeOffset(JCTypeConverter.toInt(p, format.getExplodeOffset()));

        p = model.getProperty(prefix+"thresholdMethod");
        // The name is looked up in the parallel strings and values tables, and an unknown name
        // keeps the current method.
        format.setThresholdMethod(JCTypeConverter.toEnum(p, "thresholdMethod",
            JCChartEnumMappings.thresholdMethod_strings,
            JCChartEnumMappings.thresholdMethod_values, format.getThresholdMethod()));

        p = model.getProperty(prefix+"thresholdValue");
        format.setThresholdValue(JCTypeConverter.toDouble(p, format.getThresholdValue()));

        p = model.getProperty(prefix+"sortOrder");
        format.setSortOrder(JCTypeConverter.toEnum(p, "sortOrder",
            JCChartEnumMappings.sortOrder_strings,
            JCChartEnumMappings.sortOrder_values, format.getSortOrder()));

        p = model.getProperty(prefix+"startAngle");
        format.setStartAngle(JCTypeConverter.toDouble(p, format.getStartAngle()));

        p = model.getProperty(prefix+"other.label");
        // The label is used as the raw string, and only when the key is present.
        if (p != null) {
            format.setOtherLabel(p);
        }

        // Nested prefix: a prefix of "pie." reads the style from keys such as "pie.other.color".
        PropertyLoadFactory.load(model, format.getOtherStyle(), prefix+"other.");
    }
}
