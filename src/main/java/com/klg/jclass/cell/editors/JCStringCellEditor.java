package com.klg.jclass.cell.editors;

import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Edits a value as text in a text field; Enter ends the edit. The value is the text itself.
 * Subclasses for other types show a value through format and turn the text back through parse;
 * text that parse refuses keeps the edit going.
 */
public class JCStringCellEditor extends JCBaseCellEditor {

    protected JTextComponent text;
    /**
     * The text shown at the start; isModified compares against this text, not against the value.
     */
    protected String initialText = "";

    public JCStringCellEditor() {
	// Only this constructor listens for Enter; the protected one adds no listener.
	this(new JTextField());
	((JTextField) text).addActionListener(stopOnAction);
    }

    protected JCStringCellEditor(JTextComponent text) {
	this.text = text;
    }

    public Component getComponent() {
	return text;
    }

    protected void setValue(Object value) {
	// A null value shows as empty text.
	initialText = (value == null) ? "" : format(value);
	text.setText(initialText);
    }

    /**
     * The text shown for a value that is not null.
     */
    protected String format(Object value) {
	return value.toString();
    }

    /**
     * The value for the text; throws when the text is not a valid value.
     */
    protected Object parse(String s) throws Exception {
	return s;
    }

    /**
     * The value of the text, or null when it is not valid.
     */
    public Object getCellEditorValue() {
	try {
	    return parse(text.getText());
	} catch (Exception e) {
	    return null;
	}
    }

    /**
     * Refuses to stop, and keeps editing, when the text is not a valid value.
     */
    public boolean stopCellEditing() {
	try {
	    // The result is discarded; getCellEditorValue parses the text again.
	    parse(text.getText());
	} catch (Exception e) {
	    return false;
	}
	return super.stopCellEditing();
    }

    public boolean isModified() {
	// Compares text, so " 1" against "1" counts as modified even when both parse to the same
	// value.
	return !text.getText().equals(initialText);
    }
}
