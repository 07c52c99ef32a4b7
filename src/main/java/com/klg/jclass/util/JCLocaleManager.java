package com.klg.jclass.util;

import java.awt.event.InputEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.KeyStroke;

/**
 * Looks strings up in a growing set of resource bundles, all loaded for the default locale. A key
 * is searched in the bundles in the order they were added, and the first bundle that has it
 * wins. Also makes the key strokes that resource tables list as accelerators.
 */
public class JCLocaleManager {

    protected Vector bundleNames = new Vector();
    protected Vector bundles = new Vector();

    /**
     * Creates a manager holding the given bundle.
     */
    public JCLocaleManager(String bundleName) {
        add(bundleName);
    }

    /**
     * Adds the bundle of that base name. A name already added, or one with no bundle to load,
     * changes nothing.
     */
    public synchronized void add(String bundleName) {
        // A name already added is skipped, so each bundle is searched only once.
        if (bundleName == null || bundleNames.contains(bundleName)) {
            return;
        }
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault());
            // The name is recorded only when its bundle loads, so a name whose bundle was missing
            // can be tried again by a later add.
            bundleNames.addElement(bundleName);
            bundles.addElement(bundle);
        } catch (MissingResourceException e) {
            // nothing to add
        }
    }

    /**
     * @return the string stored under key in the first bundle that has it, or the key itself
     * when no bundle has it
     */
    public synchronized String getString(String key) {
        if (key == null) {
            return null;
        }
        for (int i = 0; i < bundles.size(); i++) {
            try {
                // getObject accepts values that are not strings; their toString is returned.
                return ((ResourceBundle) bundles.elementAt(i)).getObject(key).toString();
            } catch (MissingResourceException e) {
                // try the next bundle
            }
        }
        // Returning the key lets an untranslated key show as its own text instead of failing.
        return key;
    }

    /**
     * @return the key stroke of the given letter or digit pressed with Ctrl
     */
    public static KeyStroke getCtrlKey(char c) {
        // Letters are uppercased because a letter's virtual key code is its uppercase character
        // code: 'a' gives VK_A, which is 65.
        return KeyStroke.getKeyStroke((int) Character.toUpperCase(c), InputEvent.CTRL_DOWN_MASK);
    }

    /**
     * @return the key stroke of the given key code (a KeyEvent.VK_ constant) with no modifier
     */
    public static KeyStroke getKey(int keyCode) {
        return KeyStroke.getKeyStroke(keyCode, 0);
    }
}
