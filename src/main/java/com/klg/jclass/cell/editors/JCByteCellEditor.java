package com.klg.jclass.cell.editors;

/**
 * Edits a Byte as text.
 */
public class JCByteCellEditor extends JCTypedCellEditor {

    protected Object valueOf(String s) {
	// The range is -128 to 127, so "200" throws and the edit stays open.
	return Byte.valueOf(s);
    }
}
