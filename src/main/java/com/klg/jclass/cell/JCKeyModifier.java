/*
 * Pairs a key code with a modifier mask, as returned by JCCellEditor.getReservedKeys, and tests
 * whether a pressed key and mask match it.
 */
package com.klg.jclass.cell;

import java.io.Serializable;

public class JCKeyModifier implements Serializable {
    public int key; // keycode
    public int modifier; // InputEvent.ALT_MASK, InputEvent.CTRL_MASK etc.
    public boolean canInitializeEdit;
    public static final int ALL = 16;
    public static final int NONE = 0;

    public JCKeyModifier(int k, int m, boolean b) {
        key = k;
        modifier = m;
        canInitializeEdit = b;
    }

    public JCKeyModifier(int k, int m) {
        key = k;
        modifier = m;
        canInitializeEdit = false;
    }

    /**
     * Uses ALL, so this key matches under any modifiers.
     */
    public JCKeyModifier(int k) {
        key = k;
        modifier = JCKeyModifier.ALL;
        canInitializeEdit = false;
    }

    /**
     * The key must be equal. With ALL any mask matches; otherwise the masks must be equal, so an
     * entry made with CTRL_MASK does not match CTRL plus SHIFT.
     */
    public boolean match(int k, int m) {
        if (key != k) {
            return false;
        }
        if (modifier == JCKeyModifier.ALL) {
            return true;
        }
        if (modifier == m) {
            return true;
        }

        return false;
    }
}
