/*
 * Extends region loading with a ChartText's text, rotation and adjust. super.loadProperties runs
 * first, so region properties are applied even when the source is not a ChartText. Text is set
 * only when its key is present. Rotation and adjust are mapped from names to int values through
 * JCChartEnumMappings, and XML sources use a separate set of rotation names.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

public class ChartTextPropertyLoad extends ChartInteriorRegionPropertyLoad {
    protected ChartText text = null;

    public ChartTextPropertyLoad() {
    }

    public void setSource(Object o) {
        // Calling super keeps the same object as both reg and text.
        super.setSource(o);
        if (o instanceof ChartText)
            text = (ChartText) o;

    }

    public void loadProperties(PropertyAccessModel p, String root)
                                              throws JCIOException {
        super.loadProperties(p, root);

        // This check comes after the region load, so a region that is not a ChartText has already
        // been updated when this message prints.
        if (text == null) {
            System.out.println("FAILURE: No text set");
            return;
        }

        PropertyAccessModel pm = p;

        String property = pm.getProperty(root + "text");
        if (property != null)
            text.setText(property);

        String[] rotationStrings =
        (pm.getType().equals("XML") ? JCChartEnumMappings.rotation_xml_strings :
                                      JCChartEnumMappings.rotation_strings);
        int[] rotationValues =
                                   JCChartEnumMappings.rotation_values;

        property = pm.getProperty(root + "rotation");
        // Runs even when the key is absent, with the current rotation passed to toEnum as the
        // fallback.
        text.setRotation(JCTypeConverter.toEnum(property, "titleRotation",
                                        rotationStrings, rotationValues,
                                        text.getRotation()));

        property = pm.getProperty(root + "adjust");
        String[] adjustStrings =
                                   JCChartEnumMappings.adjust_strings;
        int[] adjustValues =
                                   JCChartEnumMappings.adjust_values;

        // Like rotation, this is set unconditionally, with the current adjust value as the
        // fallback.
        text.setAdjust(JCTypeConverter.toEnum(property, "titleAdjust",
                                      adjustStrings, adjustValues,
                                      text.getAdjust()));
    }
}
