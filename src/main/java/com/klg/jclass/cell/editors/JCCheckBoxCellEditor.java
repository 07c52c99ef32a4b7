package com.klg.jclass.cell.editors;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/**
 * Edits a Boolean with a check box; a click on it ends the edit. A null value shows unticked.
 */
public class JCCheckBoxCellEditor extends JCBaseCellEditor {

    protected JCheckBox checkBox = new JCheckBox();

    public JCCheckBoxCellEditor() {
	checkBox.setHorizontalAlignment(SwingConstants.CENTER);
	// A click fires the action, which ends the edit at once.
	checkBox.addActionListener(stopOnAction);
    }

    public Component getComponent() {
	return checkBox;
    }

    protected void setValue(Object value) {
	// Only Boolean.TRUE ticks; null and any other value show unticked.
	checkBox.setSelected(Boolean.TRUE.equals(value));
    }

    public Object getCellEditorValue() {
	// Never null, so an edit that starts with null and ends unticked counts as modified.
	return Boolean.valueOf(checkBox.isSelected());
    }
}
