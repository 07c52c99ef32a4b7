package com.klg.jclass.cell.editors;

import java.math.BigDecimal;

/**
 * Edits a BigDecimal as text.
 */
public class JCBigDecimalCellEditor extends JCTypedCellEditor {

    protected Object valueOf(String s) {
	// Text such as "1,5" throws, and the edit stays open.
	return new BigDecimal(s);
    }
}
