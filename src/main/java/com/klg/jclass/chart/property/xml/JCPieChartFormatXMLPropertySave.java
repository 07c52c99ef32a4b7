/*
 * Writes a pie format's "other" slice label as an attribute, then closes the tag and nests the
 * other slice's fill style under the "other." prefix.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.property.JCPieChartFormatPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;

public class JCPieChartFormatXMLPropertySave extends JCPieChartFormatPropertySave {

        public void saveOtherProperties (PropertyPersistorModel persistor, String pp, int firstIndent, int macroIndent) {

	    // The labels are compared by reference, not with equals.
	    if (format.getOtherLabel() != defaultFormat.getOtherLabel())
		persistor.writeProperty(pp, "otherLabel", macroIndent, persistor.expandText(format.getOtherLabel()));

	    // Passing justEnd as true writes only ">", which leaves the element open so the fill style
	    // is written as its child.
	    persistor.writeEnd(null, firstIndent, true, true);
	    PropertySaveFactory.save(persistor,
				     format.getOtherStyle().getFillStyle(),
				     defaultFormat.getOtherStyle().getFillStyle(),
				     pp + "other.", firstIndent);
	}
}

/* JCPieChartFormatXMLPropertySave */
