package com.klg.jclass.cell.editors;

/**
 * Edits a Long as text.
 */
public class JCLongCellEditor extends JCTypedCellEditor {

    protected Object valueOf(String s) {
	// Decimal digits with an optional sign; a suffix such as "5L" throws.
	return Long.valueOf(s);
    }
}
