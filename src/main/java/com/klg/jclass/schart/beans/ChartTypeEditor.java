package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.StringChoiceEditor;
import com.klg.jclass.chart.JCChartEnumMappings;

/**
* A StringChoiceEditor subclass for ChartType, which displays the
* translated text for the chart type.
*/
public class ChartTypeEditor extends StringChoiceEditor {

	/** Constructor */
	public ChartTypeEditor() {
		// Chart type values and translated names are paired by index, so the selected label maps
		// back to the value at the same position.
		super(JCChartEnumMappings.chartType_strings,
					JCChartEnumMappings.chartType_i18n_strings);
	}

}
