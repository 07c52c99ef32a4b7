/*
 * Edits a String array property through the list that AbstractListEditor provides, and keeps the
 * last value seen in stringArray. getValue copies the list model into stringArray, and setValue
 * replaces the model's contents with the given array. getJavaInitializationString writes
 * stringArray as an array literal, so it reflects the most recent get or set.
 */
package com.klg.jclass.beans;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

/**
 * The editor that allows the user to modify lists of strings.
 */
public class StringListEditor extends AbstractListEditor
{
    public static final String STRINGLIST_HELP = "StringList";

    /**
     * Set by both getValue and setValue, and read by getJavaInitializationString.
     */
    protected Object[] stringArray = null;

    public StringListEditor() {
        super("com.klg.jclass.beans.resources.LocaleInfo",
              STRINGLIST_HELP,
              "StringList Editor");
	setPreferredSize(new Dimension(300, 200));
    }

    /**
     * To be used by subclasses for other types of list editors.
     */
    public StringListEditor(String localeClass, String helpName, String defaultTitle) {
        super(localeClass, helpName, defaultTitle);
    }

    /**
     * Empty text parses to null; any other text parses to itself.
     */
    protected Object parse(String value) {
        if (value.equals("")) {
            return null;
        } else {
            return value;
        }
    }

    protected String getValueAsText() { return null; }

    protected boolean hasListCellRenderer() { return false; }

    /**
     * For example, {"a","b"} gives new String[] {"a","b"}. A null or empty array gives null rather
     * than an empty literal.
     */
    public String getJavaInitializationString() {
        if (stringArray == null || stringArray.length == 0) {
            return null;
        }
        String result = "new String[] {";

        for (int i = 0; i < stringArray.length; i++) {
            result += "\"" + stringArray[i] + "\"";
            if (i != stringArray.length - 1) {
                result += ",";
            } else {
                result += "}";
            }
        }

        return result;
    }

    /**
     * DefaultListModel.toArray returns Object[], so the value is an Object[], not a String[].
     */
    public Object getValue() {
        stringArray =
            ((DefaultListModel)list.getModel()).toArray();
        return stringArray;
    }

    public void setValue(Object value) {
        // Skips reloading the model when the same array is passed back, such as the one getValue
        // just returned.
        if (stringArray == value) {
            return;
        }
        // value must be an Object[] or this cast throws. A null value passes the cast but then
        // fails at stringArray.length.
        stringArray = (Object[])value;
        DefaultListModel model = (DefaultListModel)list.getModel();
        model.removeAllElements();
        for (int i=0; i<stringArray.length; i++) {
            model.addElement(stringArray[i]);
        }
    }

    /**
     * Shows a standalone editor in a frame for manual use.
     */
    public static void main(String[] argv) {
	JFrame f = new JFrame();
	f.getContentPane().add(new StringListEditor());
	f.pack();
	f.show();
    }
}
