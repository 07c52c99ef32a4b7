/*
 * Supplies the chart bean editor strings as a ListResourceBundle whose keys are mostly the English
 * captions themselves, while the short axis codes map to readable axis names.
 */
package com.klg.jclass.schart.beans.resources;

import java.util.ListResourceBundle;

/**
 *  The LocaleInfo class defines strings for all the locales supported.
 */
public class LocaleInfo extends ListResourceBundle {
    /**
     *  The key/value pairs of this ListResourceBundle.
     */
    protected Object[][] strings={
        {"Point Labels Editor",      "Point Labels Editor"},
        {"Point Labels Explanation", "# Enter one Point Label per line"},
        {"Value Labels Editor",      "Value Labels Editor"},
        {"Value Labels Explanation", "# Enter one Value,Label pair per line"},
        {"Data Source Editor",       "Data Source Editor"},
        {"Data Source Editor Load",  "Load data from a file"},
        {"Data Source Editor Edit",  "Edit data in the text area"},
        {"Data Source Editor File",  "File Location"},

        {"x1",					    "X Axis 1"},
        {"x2",              		"X Axis 2"},
        {"y1",              		"Y Axis 1"},
        {"y2",              		"Y Axis 2"},
		{"None",              		"None"}
    };

    /**
     * ListResourceBundle reads this lazily on first lookup; it returns the strings field itself
     * rather than a copy, so changing strings before that first lookup changes the bundle.
     */
    protected Object[][] getContents() {
        return strings;
    }
}
