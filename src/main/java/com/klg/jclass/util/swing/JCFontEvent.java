package com.klg.jclass.util.swing;

import com.klg.jclass.util.value.JCValueEvent;

import java.awt.Font;

/**
 * Describes a change of the font selected in a font chooser. The source is the chooser; the old
 * and new fonts carry their underline as a font attribute. During fontChanging a listener may
 * refuse the change with setAllowChange(false).
 */
public class JCFontEvent extends JCValueEvent {

    public JCFontEvent(Object source, Font oldFont, Font newFont) {
	// The fonts are held as untyped values and cast back by the getters. Anything passed must be a
	// Font or null.
	super(source, oldFont, newFont);
    }

    /**
     * The font selected before the change.
     */
    public Font getOldFont() {
	return (Font) getOldValue();
    }

    /**
     * The font selected by the change.
     */
    public Font getNewFont() {
	return (Font) getNewValue();
    }
}
