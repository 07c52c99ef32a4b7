package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.StringChoiceEditor;

/**
 * String tag editor for 'yAxis' property (for {@link ServerChart}).
 *
 */
public class YAxisEditor extends StringChoiceEditor {

    /**
     * Choices and display names come from the ServerChart y-axis arrays.
     */
    public YAxisEditor() {
        super(ServerChart.Y_AXIS_VALUES, ServerChart.Y_AXIS_I18N_NAMES);
    }
}
