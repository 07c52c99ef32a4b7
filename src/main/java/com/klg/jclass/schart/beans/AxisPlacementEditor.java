package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.StringChoiceEditor;
import com.klg.jclass.chart.JCChartEnumMappings;

/**
* A StringChoiceEditor subclass for the axis placement.
*/
public class AxisPlacementEditor extends StringChoiceEditor {
	/** Constructor */
	public AxisPlacementEditor() {
		// Placement strings and translated placement strings are matched by position; reordering
		// one without the other mislabels choices.
		super(JCChartEnumMappings.placement_strings,
						JCChartEnumMappings.placement_i18n_strings);
	}
}
