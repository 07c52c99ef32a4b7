/*
 * Edits annotation rotation as a string choice, giving the superclass the rotation names and their
 * localized forms.
 */
package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.StringChoiceEditor;
import com.klg.jclass.chart.JCChartEnumMappings;

public class RotationEditor extends StringChoiceEditor
{

    public RotationEditor()
    {
        super(JCChartEnumMappings.annRotation_strings,
	      JCChartEnumMappings.annRotation_i18n_strings);
    }

}
