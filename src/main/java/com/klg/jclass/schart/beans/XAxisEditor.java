package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.StringChoiceEditor;

/**
 * String tag editor for 'xAxis' property (for {@link ServerChart}).
 */
public class XAxisEditor extends StringChoiceEditor {

    /**
     * Choices and display names come from the ServerChart x-axis arrays.
     */
    public XAxisEditor() {
        super(ServerChart.X_AXIS_VALUES, ServerChart.X_AXIS_I18N_NAMES);
    }
}
