/*
 * Writes a ChartInteriorRegion as a "chart-interior-region" element, keeping only values that
 * differ from a default region. Both setSource and setDefault must have been called; otherwise
 * checkProperties returns false and saveProperties only prints a failure. saveProperties writes
 * the attributes, ends the attribute part, and then writes the insets one tab increment deeper
 * through saveInsets. saveInsets uses an inline comma string for HTML persistors and
 * ComponentPropertySave.writeInsets for other types.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartInteriorRegion;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Insets;

public class ChartInteriorRegionPropertySave implements PropertySaveModel {
    /**
     * Region being saved; it also serves as the region part of ChartTextPropertySave.
     */
    protected ChartInteriorRegion reg = null;
    /**
     * Baseline region whose values are left out of the output.
     */
    protected ChartInteriorRegion defaultReg = null;

    public ChartInteriorRegionPropertySave() {
    }

    public void setSource(Object o) {
        if (o instanceof ChartInteriorRegion)
            reg = (ChartInteriorRegion) o;
    }

    public void setDefault(Object o) {
        if (o instanceof ChartInteriorRegion)
            defaultReg = (ChartInteriorRegion) o;
    }

    /**
     * Returns true when any compared value differs, when any of the four position or size default
     * flags is cleared, or when the insets are non-null and unequal to the default's.
     */
    public boolean checkProperties(PropertyPersistorModel p) {
        if (reg == null || defaultReg == null)
            return false;

        // Null insets count as unchanged here, matching saveInsets.
        Insets insets = reg.getInsets();
        if ((reg.getFont() != defaultReg.getFont()) ||
            (reg.getForeground() != defaultReg.getForeground()) ||
            (reg.getBackground() != defaultReg.getBackground()) ||
            (reg.getGroupingUsed() != defaultReg.getGroupingUsed()) ||
            (reg.getNumberLocalization() != defaultReg.getNumberLocalization()) ||
            (reg.isVisible() != defaultReg.isVisible()) ||
            (!reg.getLeftIsDefault()) ||
            (!reg.getWidthIsDefault()) ||
            (!reg.getTopIsDefault()) ||
            (!reg.getHeightIsDefault()) ||
            !(insets == null || insets.equals(defaultReg.getInsets())))
            return true;

        return false;
    }

    /**
     * The element is opened without consulting checkProperties; ChartTextPropertySave performs
     * that check before calling this method.
     */
    public void saveProperties(PropertyPersistorModel p, String root,
                               int level) {

        if (reg == null || defaultReg == null) {
            System.out.println("FAILURE: No region set");
            return;
        }

        // nextLevel starts at level and is raised only for the nested insets.
        int nextLevel = level;
        PropertyPersistorModel pm = p;
        int begin = pm.writeBegin("chart-interior-region", nextLevel);

        if (reg.getFont() != defaultReg.getFont()) {
            pm.writeProperty(root, "font", begin,
                             JCSwingTypeConverter.fromFont(reg.getFont()));
        }

        if (reg.getForeground() != defaultReg.getForeground())
            pm.writeProperty(root, "foreground", begin,
                             JCSwingTypeConverter.fromColor(reg.getForeground()));

        if (reg.getBackground() != defaultReg.getBackground())
            pm.writeProperty(root, "background", begin,
                             JCSwingTypeConverter.fromColor(reg.getBackground()));

        if (reg.getGroupingUsed() != defaultReg.getGroupingUsed())
            pm.writeProperty(root, "groupingUsed", begin,
                             new Boolean(reg.getGroupingUsed()));
        if (reg.getNumberLocalization() != defaultReg.getNumberLocalization())
            pm.writeProperty(root, "numberLocalization", begin,
                             new Boolean(reg.getNumberLocalization()));

        if (reg.isVisible() != defaultReg.isVisible())
            pm.writeProperty(root, "visible", begin,
                             new Boolean(reg.isVisible()));

        // Position and size are written according to their default flags, not by comparison with
        // defaultReg. A zero loaded explicitly is therefore still written.
        if (!reg.getLeftIsDefault())
            pm.writeProperty(root, "left", begin, new Integer(reg.getLeft()));
        if (!reg.getWidthIsDefault())
            pm.writeProperty(root, "width", begin, new Integer(reg.getWidth()));
        if (!reg.getTopIsDefault())
            pm.writeProperty(root, "top", begin, new Integer(reg.getTop()));
        if (!reg.getHeightIsDefault())
            pm.writeProperty(root, "height", begin, new Integer(reg.getHeight()));
        // This writeEnd, with a null name, ends the attribute part before the nested insets; the
        // last writeEnd names and closes the element.
        pm.writeEnd(null, nextLevel, true, true);
        nextLevel += PropertySaveFactory.tabIncrement;

        saveInsets(p, root, nextLevel);

        pm.writeEnd("chart-interior-region", level, true, false);
    }

    /**
     * Reads reg and defaultReg from the fields, so both must be set. It writes nothing when the
     * insets are null or equal to the default's.
     */
    protected void saveInsets(PropertyPersistorModel p, String root,
                              int level) {
        Insets insets = reg.getInsets();
        if (insets == null || insets.equals(defaultReg.getInsets()))
            return;

        // HTML output is one attribute ordered top, left, bottom, right: new Insets(1,2,3,4)
        // becomes "1,2,3,4". Every other persistor type is handed to
        // ComponentPropertySave.writeInsets.
        if (p.getType().equals("HTML")) {
            p.writeProperty(root, "insets", level,
                            "" + insets.top + "," + insets.left + "," +
                            insets.bottom + "," + insets.right);
        }
        else {
            ComponentPropertySave.writeInsets(p, root, level, insets);
        }
        return;
    }
}
