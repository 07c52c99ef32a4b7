package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.StringChoiceEditor;

/**
* A StringChoiceEditor subclass to display &quot;All&quot;
* in addition to the X and Y axis names.
*/
public class AllAxisEditor extends StringChoiceEditor {
	/** Constructor */
	public AllAxisEditor() {
		// The two arrays are passed in matching order; entry i of the values is shown with entry i
		// of the translated names.
		super(ServerChart.ALL_AXIS_VALUES, ServerChart.ALL_AXIS_I18N_NAMES);
	}
}
