package com.klg.jclass.util.swing.encode;

import com.klg.jclass.util.swing.encode.resources.LocaleInfo;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Thrown when an encoder cannot encode what it is given. Messages that are
 * keys of the encoder resources (LocaleInfo) are replaced by their text.
 */
public class EncoderException extends Exception {

    /**
     * @param message a message, or a key of LocaleInfo such as
     *        LocaleInfo.NEEDS_GIF_LICENSE
     */
    public EncoderException(String message) {
        // A plain message that is not a key passes through unchanged.
        super(getString(message));
    }

    public EncoderException(String message, Throwable cause) {
        super(getString(message), cause);
    }

    /**
     * Returns the LocaleInfo text for key, or key itself when it is not one
     * of the bundle's keys.
     */
    private static String getString(String key) {
        // ResourceBundle.getString throws NullPointerException on a null key, so null is kept as
        // the message instead.
        if (key == null) {
            return null;
        }
        try {
            // The bundle is looked up on every construction, in the default locale.
            ResourceBundle bundle = ResourceBundle.getBundle(LocaleInfo.class.getName());
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
