package com.klg.jclass.cell.editors;

import java.sql.Time;

/**
 * Edits a java.sql.Time, written hh:mm:ss, as text.
 */
public class JCSqlTimeCellEditor extends JCTypedCellEditor {

    protected Object valueOf(String s) {
	// Any other form throws IllegalArgumentException, and the edit stays open.
	return Time.valueOf(s);
    }
}
