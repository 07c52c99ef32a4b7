package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.StringChoiceEditor;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

/**
* A StringChoiceEditor subclass for the legend anchor.
*/
public class AnchorEditor extends StringChoiceEditor {
	/** Constructor */
	public AnchorEditor() {
		// Anchor values and their translated labels must stay index-aligned, since the editor
		// pairs them by position.
		super(JCLegendEnumMappings.anchor_strings, JCLegendEnumMappings.anchor_i18n_strings);
	}
}
