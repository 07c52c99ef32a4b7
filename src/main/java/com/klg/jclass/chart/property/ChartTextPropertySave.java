/*
 * Writes a ChartText's text, rotation and adjust when they differ from a default text. It then
 * writes the inherited region settings one tab increment deeper, but only when the region check
 * finds a difference. The method opens no element of its own: the attribute indent assumes the
 * attributes follow an "<axis-title " tag written at level. Rotation names are chosen per
 * persistor type, matching ChartTextPropertyLoad.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;

public class ChartTextPropertySave extends ChartInteriorRegionPropertySave {
    protected ChartText text = null;
    protected ChartText defaultText = null;

    public ChartTextPropertySave() {
    }

    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof ChartText)
            text = (ChartText) o;

    }

    public void setDefault(Object o) {
        super.setDefault(o);
        if (o instanceof ChartText)
            defaultText = (ChartText) o;
    }

    /**
     * Returns false when either text is missing; otherwise returns true when text, rotation or
     * adjust differs or when the region check reports a change.
     */
    public boolean checkProperties(PropertyPersistorModel p) {
        if (text == null || defaultText == null)
            return false;

        if (text.getText() != defaultText.getText() ||
            text.getRotation() != defaultText.getRotation() ||
            text.getAdjust() != defaultText.getAdjust() ||
            super.checkProperties(p))
            return true;

        return false;
    }

    public void saveProperties(PropertyPersistorModel p, String root,
                               int level) {

        if (text == null || defaultText == null) {
            System.out.println("FAILURE: No text set");
            return;
        }

        PropertyPersistorModel pm = p;

        // The indent lines attributes up after the tag text: level 4 gives 4 + 12 = 16.
        int indent = (level + "<axis-title ".length());
        if (text.getText() != defaultText.getText())
            pm.writeProperty(root, "text", indent,
                             pm.expandText(text.getText()));

        // XML persistors use the XML rotation names so that the loader maps them back to the same
        // values.
        String[] rotationStrings =
        (pm.getType().equals("XML") ? JCChartEnumMappings.rotation_xml_strings :
                                      JCChartEnumMappings.rotation_strings);
        int[] rotationValues =
                                   JCChartEnumMappings.rotation_values;

        if (text.getRotation() != defaultText.getRotation())
            pm.writeProperty(root, "rotation", indent,
                             JCTypeConverter.fromEnum(text.getRotation(),
                                                    rotationStrings, rotationValues));

        String[] adjustStrings =
                                   JCChartEnumMappings.adjust_strings;
        int[] adjustValues =
                                   JCChartEnumMappings.adjust_values;
        if (text.getAdjust() != defaultText.getAdjust())
            pm.writeProperty(root, "adjust", indent,
                             JCTypeConverter.fromEnum(text.getAdjust(),
                                                    adjustStrings, adjustValues));
        // Ends the attribute part before any nested region element.
        pm.writeEnd(null, level, true, true);
        // super.checkProperties compares reg with defaultReg, so the region element is written
        // only when one of its values differs.
        if (super.checkProperties(p)) {
            super.saveProperties(p, root,
                             level + PropertySaveFactory.tabIncrement);
        }
    }
}
