package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * What the editors of this package share: the listeners, the value the edit started with, and
 * the events that end an edit. A subclass supplies the component, shows a value in it through
 * setValue and reads the edited value back in getCellEditorValue.
 */
public abstract class JCBaseCellEditor implements JCCellEditor {

    /**
     * Copied before each notification. The same listener added twice is told twice.
     */
    protected Vector listeners = new Vector();
    /**
     * Set on each initialize; isModified compares the edited value against it.
     */
    protected Object initialValue;

    /**
     * Ends the edit when the component fires its action, such as Enter in a text field or a
     * click on a check box.
     */
    protected ActionListener stopOnAction = new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	    stopCellEditing();
	}
    };

    /**
     * Shows value in the component.
     */
    protected abstract void setValue(Object value);

    /**
     * Shows value in the component, in the cell's font. The event that started the edit is not
     * used.
     */
    public void initialize(AWTEvent e, JCCellInfo c, Object value) {
	initialValue = value;
	// Without a cell font, the component keeps the font from the previous edit.
	if (c != null && c.getFont() != null) {
	    getComponent().setFont(c.getFont());
	}
	setValue(value);
    }

    /**
     * Accepts the value and tells the listeners that editing stopped.
     */
    public boolean stopCellEditing() {
	JCCellEditorEvent event = new JCCellEditorEvent(this);
	// A copy, so a listener that adds or removes listeners during the event leaves the loop's
	// indices intact.
	Vector l = (Vector) listeners.clone();
	for (int i = 0; i < l.size(); i++) {
	    ((JCCellEditorListener) l.get(i)).editingStopped(event);
	}
	// Always accepts here; JCStringCellEditor refuses text it cannot parse.
	return true;
    }

    public void cancelCellEditing() {
	JCCellEditorEvent event = new JCCellEditorEvent(this);
	Vector l = (Vector) listeners.clone();
	for (int i = 0; i < l.size(); i++) {
	    ((JCCellEditorListener) l.get(i)).editingCanceled(event);
	}
    }

    /**
     * Whether the edited value differs from the value the edit started with.
     */
    public boolean isModified() {
	Object v = getCellEditorValue();
	// Null against null is unmodified. The edited value's equals decides, so BigDecimal 1.0
	// against 1.00 counts as modified.
	return (v == null) ? initialValue != null : !v.equals(initialValue);
    }

    /**
     * None by default.
     */
    public JCKeyModifier[] getReservedKeys() {
	// A new empty array on each call.
	return new JCKeyModifier[0];
    }

    public void addCellEditorListener(JCCellEditorListener l) {
	listeners.add(l);
    }

    public void removeCellEditorListener(JCCellEditorListener l) {
	// Removes only the first copy of a listener that was added twice.
	listeners.remove(l);
    }
}
