package com.klg.jclass.cell.editors;

import java.sql.Timestamp;

/**
 * Edits a java.sql.Timestamp, written yyyy-mm-dd hh:mm:ss[.f...], as text.
 */
public class JCSqlTimestampCellEditor extends JCTypedCellEditor {

    protected Object valueOf(String s) {
	// Up to nine fraction digits; other forms throw and keep the edit open.
	return Timestamp.valueOf(s);
    }
}
