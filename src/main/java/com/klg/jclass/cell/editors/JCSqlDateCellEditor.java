package com.klg.jclass.cell.editors;

import java.sql.Date;

/**
 * Edits a java.sql.Date, written yyyy-mm-dd, as text.
 */
public class JCSqlDateCellEditor extends JCTypedCellEditor {

    protected Object valueOf(String s) {
	// Any other form throws IllegalArgumentException, and the edit stays open.
	return Date.valueOf(s);
    }
}
