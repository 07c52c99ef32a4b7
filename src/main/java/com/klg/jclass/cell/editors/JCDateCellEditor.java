package com.klg.jclass.cell.editors;

import java.text.DateFormat;

/**
 * Edits a java.util.Date as text in the default locale's medium date and time format.
 */
public class JCDateCellEditor extends JCTypedCellEditor {

    protected DateFormat dateFormat = DateFormat.getDateTimeInstance();

    public JCDateCellEditor() {
	// Not lenient, so out-of-range fields such as day 32 are refused rather than rolled into the
	// next month.
	dateFormat.setLenient(false);
    }

    protected String format(Object value) {
	return dateFormat.format(value);
    }

    protected Object valueOf(String s) throws Exception {
	return dateFormat.parse(s);
    }
}
