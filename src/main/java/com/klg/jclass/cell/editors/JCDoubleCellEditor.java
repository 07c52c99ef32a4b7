package com.klg.jclass.cell.editors;

/**
 * Edits a Double as text.
 */
public class JCDoubleCellEditor extends JCTypedCellEditor {

    protected Object valueOf(String s) {
	// Accepts forms such as "1e3", "NaN" and "Infinity".
	return Double.valueOf(s);
    }
}
