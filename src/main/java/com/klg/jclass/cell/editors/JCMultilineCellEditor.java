package com.klg.jclass.cell.editors;

import javax.swing.JTextArea;

/**
 * Edits a String on several lines in a text area; Enter starts a new line.
 */
public class JCMultilineCellEditor extends JCStringCellEditor {

    public JCMultilineCellEditor() {
	// This constructor adds no action listener, so Enter never ends the edit.
	super(new JTextArea());
    }
}
