package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.StringChoiceEditor;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

/**
* A StringChoiceEditor subclass for the legend orientation.
*/
public class OrientationEditor extends StringChoiceEditor {
	/** Constructor */
	public OrientationEditor() {
		// The orientation values and their translated strings must stay index-aligned for the
		// choices to map correctly.
		super(JCLegendEnumMappings.orientation_strings, JCLegendEnumMappings.orientation_i18n_strings);
	}
}
