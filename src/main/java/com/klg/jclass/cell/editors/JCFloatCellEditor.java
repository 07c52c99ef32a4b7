package com.klg.jclass.cell.editors;

/**
 * Edits a Float as text.
 */
public class JCFloatCellEditor extends JCTypedCellEditor {

    protected Object valueOf(String s) {
	// Values beyond the float range become Infinity instead of throwing.
	return Float.valueOf(s);
    }
}
