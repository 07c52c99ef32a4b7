/*
 * Supplies display labels as a resource bundle: getContents gives ListResourceBundle a table of
 * key/label pairs, which it looks up by key.
 */
package com.klg.jclass.util.io.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo extends ListResourceBundle implements Serializable {
    static final Object[][] strings = {
	{"Default",		"Default"},
	{"Absolute",		"Absolute"},
	{"ResolvingClass",	"Resolving Class"},
	{"Url",			"URL"},
	{"RelativeUrl",		"Relative URL"},
	{"Servlet",		"Servlet"},
	{"NoData",		"No Data"},
	{"EmbedData",		"Embed Data"},
	{"DataFileText",	"Text Data File"},
	{"DataFileXml",		"XML Data File"}
    };

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Object[][] getContents() {
	return strings;
    }

}
