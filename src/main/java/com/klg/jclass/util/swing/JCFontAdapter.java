package com.klg.jclass.util.swing;

import java.io.Serializable;

/**
 * See the JCFontListener interface for details.
 */

public abstract class JCFontAdapter
    implements JCFontListener, Serializable {
    /**
     * Controls whether the font can be changed.  Should be called
     * before the font already stored in the object is replaced with
     * the new one.
     */
    public void fontChanging(JCFontEvent function) {}

    /**
     * Controls what happens after the font has changed.
     */
    public void fontChanged(JCFontEvent function) {}

}
