package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.StringChoiceEditor;
import com.klg.jclass.chart.JCChartEnumMappings;

/**
* A StringChoiceEditor subclass for the axis annotation method.
*/
public class AnnoMethodEditor extends StringChoiceEditor {
	/** Constructor */
	public AnnoMethodEditor() {
		// The annotation method strings and their translated strings are paired by index, so both
		// arrays must keep the same order.
		super(JCChartEnumMappings.annotationMethod_strings,
			JCChartEnumMappings.annotationMethod_i18n_strings);
	}

}
