/*
 * Edits a String property limited to a fixed set of values: it shows localized labels but stores
 * the raw strings. The two parallel arrays are matched by index. The class is abstract, so each
 * subclass supplies its own choices.
 */
package com.klg.jclass.beans;

import java.beans.PropertyEditorSupport;

public abstract class StringChoiceEditor extends PropertyEditorSupport {
    /**
     * strings[i] and i18n_strings[i] name the same choice; the one-array constructor uses the same
     * array for both.
     */
    String[]    strings;
    String[]    i18n_strings;

    public StringChoiceEditor(String[] strings) {
        this.strings = strings;
        this.i18n_strings = strings;
    }

    public StringChoiceEditor(String[] strings, String[] i18n_strings) {
        this.strings = strings;
        this.i18n_strings = i18n_strings;
    }

    /**
     * Matches the text against localized labels first, then against raw values, and always stores
     * the raw value. With strings {"left"} and labels {"gauche"}, both "gauche" and "left" store
     * "left"; any other text throws.
     */
    public void setAsText(String text) throws IllegalArgumentException {
        String found = null;

        for (int i = 0; i < i18n_strings.length; i++) {
            if (i18n_strings[i].equals(text)) {
                found = strings[i];
                break;
            }
        }

        /*
        ** also allow the non-i18n versions.
        */
        if (found == null) {
            for (int i = 0; i < strings.length; i++) {
                if (strings[i].equals(text)) {
                    found = strings[i];
                    break;
                }
            }
        }

        if (found == null) {
            throw new IllegalArgumentException("invalid enum: " + text);
        }

        setValue(found);
    }

    /**
     * Returns "" when the value is null or not one of the choices.
     */
    public String getAsText() {
        String original_value = (String)getValue();
        String i18n_value = null;

        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(original_value)) {
                i18n_value = i18n_strings[i];
                break;
            }
        }

        if (i18n_value == null) {
            return "";
        }

        return i18n_value;
    }

    /**
     * The tags are the localized labels, which setAsText accepts.
     */
    public String[] getTags() {
        return i18n_strings;
    }

    public String getJavaInitializationString() {
        String value = (String)getValue();
        // A null value gives the null literal as the initialization string.
        return (value == null)? "null" : ("\"" + value + "\"");
    }
}
