/*
 * Saves a pie chart format's other-slice label and style as HTML parameters under the given
 * prefix.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCPieChartFormatPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;

/**
 * Implementation of HTML property saving for PieChartFormat
 **/

public class JCPieChartFormatHTMLPropertySave extends JCPieChartFormatPropertySave {

   public void saveOtherProperties(PropertyPersistorModel persistor, String pref, int n, int m) {

   	String otherLabel = format.getOtherLabel();

   	if (otherLabel != defaultFormat.getOtherLabel()) { 
   		otherLabel = persistor.expandText(otherLabel);
   		persistor.writeProperty(pref, "other.label", m, otherLabel);
   	}
   	persistor.writeEnd(null, n, true, true);

  	  //save out the style of the "other" slice
   	PropertySaveFactory.save(persistor, format.getOtherStyle(), defaultFormat.getOtherStyle(), pref+"other.", n);
    }
}
