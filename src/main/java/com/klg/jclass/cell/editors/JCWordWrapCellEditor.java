package com.klg.jclass.cell.editors;

import javax.swing.JTextArea;

/**
 * Edits a String on several lines, wrapping long lines at word boundaries to the width of the
 * cell.
 */
public class JCWordWrapCellEditor extends JCMultilineCellEditor {

    /**
     * The casts hold because the multiline super constructor supplies a JTextArea.
     */
    public JCWordWrapCellEditor() {
	((JTextArea) text).setLineWrap(true);
	((JTextArea) text).setWrapStyleWord(true);
    }
}
