package com.klg.jclass.util.swing;

import java.util.EventListener;

/**
 * Notified by a font chooser when the user changes the selected font.
 *
 * @see JCFontAdapter
 * @see JCFontEvent
 */
public interface JCFontListener extends EventListener {
    /**
     * Called before the chooser takes the new font. A listener may refuse the change with
     * JCFontEvent.setAllowChange(false).
     */
    public void fontChanging(JCFontEvent e);

    /**
     * Called after the chooser has taken the new font.
     */
    public void fontChanged(JCFontEvent e);
}
