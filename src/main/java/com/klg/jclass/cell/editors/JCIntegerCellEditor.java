package com.klg.jclass.cell.editors;

/**
 * Edits an Integer as text.
 */
public class JCIntegerCellEditor extends JCTypedCellEditor {

    protected Object valueOf(String s) {
	// Decimal only; "0x10" and "2147483648" both throw, and the edit stays open.
	return Integer.valueOf(s);
    }
}
