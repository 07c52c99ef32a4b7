package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCKeyModifier;

import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

/**
 * Edits a String on several lines in a text area; Enter starts a new line.
 */
public class JCMultilineCellEditor extends JCStringCellEditor {

    public JCMultilineCellEditor() {
	super(new JTextArea());
    }

    /**
     * The caret keys of a text field, and the keys that move between lines.
     */
    public JCKeyModifier[] getReservedKeys() {
	JCKeyModifier[] line = super.getReservedKeys();
	JCKeyModifier[] keys = new JCKeyModifier[line.length + 3];
	System.arraycopy(line, 0, keys, 0, line.length);
	keys[line.length] = new JCKeyModifier(KeyEvent.VK_UP);
	keys[line.length + 1] = new JCKeyModifier(KeyEvent.VK_DOWN);
	keys[line.length + 2] = new JCKeyModifier(KeyEvent.VK_ENTER);
	return keys;
    }
}
