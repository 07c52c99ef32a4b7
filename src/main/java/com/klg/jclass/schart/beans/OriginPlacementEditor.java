package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.StringChoiceEditor;
import com.klg.jclass.chart.JCChartEnumMappings;

/**
* A StringChoiceEditor subclass for the axis origin placement.
*/
public class OriginPlacementEditor extends StringChoiceEditor {
	/** Constructor */
	public OriginPlacementEditor() {
		// The origin placement strings and their translations are paired by position in the two
		// arrays.
		super(JCChartEnumMappings.originPlacement_strings,
					JCChartEnumMappings.originPlacement_i18n_strings);
	}
}
