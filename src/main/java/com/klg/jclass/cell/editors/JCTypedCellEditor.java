package com.klg.jclass.cell.editors;

/**
 * A text editor for values of one type other than String. Blank text gives null; other text,
 * trimmed, is turned into the type by valueOf.
 */
public abstract class JCTypedCellEditor extends JCStringCellEditor {

    /**
     * The value for trimmed, non-blank text; throws when the text is not a valid value.
     */
    protected abstract Object valueOf(String s) throws Exception;

    protected Object parse(String s) throws Exception {
	// " 42 " becomes "42"; blank or all-space text gives null without calling valueOf.
	s = s.trim();
	return (s.length() == 0) ? null : valueOf(s);
    }
}
