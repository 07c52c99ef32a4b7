/*
 * Edits a time unit as a string choice, built from the chart's time unit names and their localized
 * forms.
 */
package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.StringChoiceEditor;
import com.klg.jclass.chart.JCChartEnumMappings;

public class TimeUnitEditor extends StringChoiceEditor
{

    public TimeUnitEditor()
    {
        super(JCChartEnumMappings.timeUnit_strings,
	      JCChartEnumMappings.timeUnit_i18n_strings);
    }

}
