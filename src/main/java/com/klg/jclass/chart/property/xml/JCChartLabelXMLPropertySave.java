/*
 * Saves a chart label's data view and attachment point as XML. The attachment method picks one
 * form: a coord element of integer pixels, a data-coord element of doubles, or a data index saved
 * through PropertySaveFactory. Each form is compared with a default label so unchanged values are
 * not written.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.property.JCChartLabelPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;

import java.awt.Point;

public class JCChartLabelXMLPropertySave extends JCChartLabelPropertySave {

    public void saveDataViewProperty (PropertyPersistorModel persistor, String pp, int firstIndent) {

	// Save Chart data view 
	ChartDataView dv = label.getSetDataView();
	// The attribute appears only when a view was set on the label; its name is escaped for XML.
	if (dv != null) {
	    String value = persistor.expandText(dv.getName());
	    persistor.writeProperty(pp, "dataView", firstIndent, value);
	}
    }

    public void saveAttachProperties (PropertyPersistorModel persistor, String pp, int firstIndent) {
	int newIndent = 0;
	Point p;
	JCDataCoord dc;

	int tabIncrement = PropertySaveFactory.tabIncrement;
	// Attach methods other than 1, 2 and 3 write nothing.
	switch (label.getAttachMethod()) {
	case 1: // attached to chart coordinates
	    p = label.getCoord();
	    Point dp = defaultLabel.getCoord();

	    // ***** Cannot just check pointer !!!!!
	    if (p.x != dp.x || p.y != dp.y) {
		// The child element sits one tab step deeper, and writeEnd closes it as a self-closing
		// tag.
		newIndent = persistor.writeBegin("coord", firstIndent + tabIncrement);

		if (p.x != dp.x || p.y != dp.y) {
		    persistor.writeProperty(pp, "x", newIndent, new Integer(p.x));
		    persistor.writeProperty(pp, "y", newIndent, new Integer(p.y));
		}
		persistor.writeEnd(null, firstIndent, true, false);
	    }
	    break;
	case 2: // attached to data coordinates
	    dc = label.getDataCoord();
	    JCDataCoord ddc = defaultLabel.getDataCoord();

	    // ***** Cannot just check pointer !!!!!
	    if (dc.getX() != ddc.getX() || dc.getY() != ddc.getY()) {
		newIndent = persistor.writeBegin("data-coord", firstIndent + tabIncrement);

		if (dc.getY() != ddc.getY() || dc.getX() != ddc.getX()) {
		    persistor.writeProperty(pp, "x", newIndent, new Double(dc.getX()));
		    persistor.writeProperty(pp, "y", newIndent, new Double(dc.getY()));
		}
		persistor.writeEnd(null, firstIndent, true, false);
	    }
	    break;
	case 3: // attached to a data point
	    // A freshly constructed JCDataIndex is passed as the default to compare the label's index
	    // against.
	    PropertySaveFactory.save(persistor, label.getDataIndex(), new JCDataIndex(), pp, firstIndent);
	    break;

	default:
	    break;
	}
    }
}

/* JCChartLabelXMLPropertySave */
