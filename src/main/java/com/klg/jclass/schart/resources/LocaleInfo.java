package com.klg.jclass.schart.resources;

import java.util.ListResourceBundle;

/**
 * The default (English) server chart messages. Each key is the English text, which is also its
 * value here; a localized LocaleInfo_xx keeps the keys and changes the values.
 */
public class LocaleInfo extends ListResourceBundle {
    /**
     * Keys must match the callers' strings exactly, leading and trailing spaces included. A
     * changed key is no longer found, and LocaleBundle.string then throws.
     */
    static final Object[][] strings = {
	// license messages (Redir)
	{"Corrupted ServerChart license file", "Corrupted ServerChart license file"},
	{"License is not valid for ServerChart ", "License is not valid for ServerChart "},
	{"The serial number is: ", "The serial number is: "},
	{"License file does not contain ServerChart license", "License file does not contain ServerChart license"},
	{"Invalid OEM license", "Invalid OEM license"},
	{"Invalid Operating System", "Invalid Operating System"},
	{"Invalid Architecture", "Invalid Architecture"},
	{"Null parameter passed to validation call", "Null parameter passed to validation call"},
	{"Could not get the name of the local host", "Could not get the name of the local host"},
	{"Could not find the host property", "Could not find the host property"},
	{"ServerChart not licensed for local host: ", "ServerChart not licensed for local host: "},
	{" with ", " with "},
	{" CPUs", " CPUs"},
	// chart area notices (JCChartArea)
	{"Invalid License", "Invalid License"},
	{"Expired evaluation copy", "Expired evaluation copy"},
	{"java.quest.com", "java.quest.com"}
    };

    /**
     * The shared static array is returned itself, not a copy.
     */
    public Object[][] getContents() {
	return strings;
    }
}
