/*
 * Saves an axis's grid settings and identity as XML attributes, writing only values that differ
 * from the default axis.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.property.JCAxisPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;

public class JCAxisXMLPropertySave extends JCAxisPropertySave {

    protected void saveGridProperties(PropertyPersistorModel persistor, String pp, int firstIndent) {

	// The visibility flag is compared with the default axis, so an unchanged flag produces no
	// attribute.
	if (axis.isGridVisible() != defaultAxis.isGridVisible())
	    persistor.writeProperty(pp, "gridVisible", firstIndent, new Boolean(axis.isGridVisible()));

	// Spacing is written whenever the axis reports a non-default spacing, even if the value
	// matches.
	if (axis.getGridSpacingIsDefault() != true)
	    persistor.writeProperty(pp, "gridSpacing", firstIndent, new Double(axis.getGridSpacing()));

    }

    protected void saveTypeAndName(PropertyPersistorModel persistor, String pp, boolean isXAxis, int firstIndent) {
	// The caller's flag alone decides the type.
	String value = (isXAxis == true) ? "XAxis" : "YAxis";
	persistor.writeProperty(pp, "type", firstIndent, value);

	// The name is escaped for reserved XML characters and skipped when unset.
	if (axis.getName() != null) {
	    String name = persistor.expandText(axis.getName());
	    persistor.writeProperty(pp, "name", firstIndent, name);
	}
    }
}

/* JCAxisXMLPropertySave */
