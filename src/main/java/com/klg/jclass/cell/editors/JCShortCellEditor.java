package com.klg.jclass.cell.editors;

/**
 * Edits a Short as text.
 */
public class JCShortCellEditor extends JCTypedCellEditor {

    protected Object valueOf(String s) {
	// The range is -32768 to 32767; other numbers throw and keep the edit open.
	return Short.valueOf(s);
    }
}
