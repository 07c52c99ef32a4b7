package com.klg.jclass.util.swing;

import java.awt.Font;
import java.util.EventObject;

/**
 * Describes a change of the font selected in a font chooser. The source is the chooser; the old
 * and new fonts carry their underline as a font attribute.
 */
public class JCFontEvent extends EventObject {

    protected Font oldFont;
    protected Font newFont;
    protected boolean allowChange = true;

    public JCFontEvent(Object source, Font oldFont, Font newFont) {
	super(source);
	this.oldFont = oldFont;
	this.newFont = newFont;
    }

    /**
     * The font selected before the change.
     */
    public Font getOldFont() {
	return oldFont;
    }

    /**
     * The font selected by the change.
     */
    public Font getNewFont() {
	return newFont;
    }

    /**
     * Whether the change goes ahead. Only meaningful during fontChanging.
     */
    public boolean getAllowChange() {
	return allowChange;
    }

    public void setAllowChange(boolean allowChange) {
	this.allowChange = allowChange;
    }
}
