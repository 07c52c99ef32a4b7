package com.klg.jclass.util.swing.beans.resources;

import java.util.ListResourceBundle;

/**
 * Strings of the property editors in com.klg.jclass.util.swing.beans: the help text shown above
 * each editor (keyed by its help name), its title, and the list editor's button labels. A
 * translation, such as LocaleInfo_de, keeps the same keys.
 */
public class LocaleInfo extends ListResourceBundle {

    /**
     * Each entry is {key, text}; the editors look up the keys, so a translation changes only the
     * second element.
     */
    protected Object[][] strings = {
        // Help texts, keyed by the editors' help names
        {"StyleControls", "Check the style controls the font chooser shows: Bold, Italic and Underline."},
        {"ListModelEditor", "Enter a value in the text field and press Add to add it to the list.<br>"+
                            "Clicking on the Remove button will remove the selected item in the list."},
        {"SpinBoxModelEditor", "Enter a value in the text field and press Add to add it to the spin box values.<br>"+
                               "Clicking on the Remove button will remove the selected item in the list."},

        // Titles
        {"Style Controls Editor", "Style Controls Editor"},
        {"List Editor", "List Editor"},
        {"SpinBox List Editor", "SpinBox List Editor"},

        // List editor buttons
        {"Add", "Add"},
        {"Remove", "Remove"}
    };

    /**
     * Returns the field itself; ListResourceBundle builds its lookup table from these pairs.
     */
    protected Object[][] getContents() {
        return strings;
    }
}
