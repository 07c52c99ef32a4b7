/*
 * Exercises JCTypeConverter's static text conversions: numbers, booleans and integer lists, enum
 * and match-list tables, string lists and dates. Most converters take the text plus a value to
 * fall back on, and the tests check that null or unparsable text returns that fallback instead of
 * throwing. Name lookups ignore case, and reverse lookups return the table's own spelling. The
 * last test captures System.err to show that only the toEnum overload given a property name
 * reports a bad value.
 */
package com.klg.jclass.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.util.io.OutputDataProperties;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class JCTypeConverterTest {

    @Test
    public void numbersAndBooleansFallBackToTheCurrentValue() {
        // Surrounding spaces are trimmed before parsing, but trailing non-digits such as px make
        // the whole text fall back to the current value 3.
        assertEquals(12, JCTypeConverter.toInt(" 12 ", 3));
        assertEquals(3, JCTypeConverter.toInt(null, 3));
        assertEquals(3, JCTypeConverter.toInt("12px", 3));
        assertEquals(2.5, JCTypeConverter.toDouble("2.5", 0.0), 0.0);
        // Low is not a number, so the default 0.0 comes back.
        assertEquals(0.0, JCTypeConverter.toDouble("Low", 0.0), 0.0);
        // Boolean parsing ignores case and surrounding spaces, and a word that is neither true nor
        // false keeps the current value.
        assertTrue(JCTypeConverter.toBoolean("TRUE", false));
        assertFalse(JCTypeConverter.toBoolean(" false ", true));
        assertTrue(JCTypeConverter.toBoolean("maybe", true));
        // insets and sizes, as JCSwingTypeConverter reads them
        assertArrayEquals(new int[] {1, 2, 3, 4}, JCTypeConverter.toIntList("1, 2,3 ,4", ',', null));
        // The separator is a parameter, so a size such as 640x480 splits on 'x'.
        assertArrayEquals(new int[] {640, 480}, JCTypeConverter.toIntList("640x480", 'x', null));
        // One bad element makes the whole result the fallback, here null, rather than a partial
        // array.
        assertNull(JCTypeConverter.toIntList("1,two", ',', null));
    }

    @Test
    public void enumsMapBothWaysThroughTheirTables() {
        // the stored save type keeps the caller's spelling, so matching ignores case
        assertEquals(OutputDataProperties.DATA_FILE_XML,
                     OutputDataProperties.getSaveTypeEnumFromString("xml", false));
        assertEquals("Text", OutputDataProperties.getSaveTypeStringFromEnum(
                     OutputDataProperties.DATA_FILE_TEXT, false));
        // A value absent from the values table has no string, so fromEnum returns null.
        assertNull(JCTypeConverter.fromEnum(99, OutputDataProperties.dataSave_strings,
                                            OutputDataProperties.dataSave_values));

        String[] units = {"Seconds", "Minutes", "Hours"};
        long[] millis = {1000L, 60000L, 3600000L};
        // The same toEnum works on long tables: hours matches Hours ignoring case and yields its
        // paired value 3600000.
        assertEquals(3600000L, JCTypeConverter.toEnum("hours", "timeUnit", units, millis, 1000L));
        assertEquals("Minutes", JCTypeConverter.fromEnum(60000L, units, millis));
    }

    @Test
    public void listsAndMatchListsRoundTrip() {
        assertArrayEquals(new String[] {"1", "Low", "5", "High"},
                          JCTypeConverter.toStringList("1;Low;5;High", ';'));
        // Empty text gives an empty array but null gives null, so a caller must check for both.
        assertEquals(0, JCTypeConverter.toStringList("").length);
        assertNull(JCTypeConverter.toStringList(null));

        // Labels holding a comma, a backslash and an empty string survive fromStringList then
        // toStringList, so the joined text must keep all of these apart.
        List labels = Arrays.asList(new String[] {"Q1, 2003", "a\\b", "", "Q4"});
        String text = JCTypeConverter.fromStringList(labels);
        assertEquals(labels, Arrays.asList(JCTypeConverter.toStringList(text)));

        Object x = new Object();
        Object y = new Object();
        String[] names = {"x1", "y1", "None"};
        Object[] axes = {x, y, null};
        // Names match ignoring case, and the object comes from the parallel array at the same
        // index.
        assertSame(y, JCTypeConverter.toMatchListObject("Y1", names, axes));
        // none matches index 2, whose object is null, so null is returned as it stands.
        assertNull(JCTypeConverter.toMatchListObject("none", names, axes));
        assertEquals("x1", JCTypeConverter.fromMatchListObject(x, names, axes));
        // The reverse lookup finds null in the objects array and returns its name, None.
        assertEquals("None", JCTypeConverter.fromMatchListObject(null, names, axes));
    }

    @Test
    public void datesRoundTripAndFallBack() {
        Date timeBase = new Date(1053692400123L);
        // When a date is given the fallback string is not used, and the round trip keeps the
        // milliseconds exactly.
        String text = JCTypeConverter.fromDate(timeBase, "unused");
        assertEquals(timeBase, JCTypeConverter.toDate(text, null));
        assertEquals("fallback", JCTypeConverter.fromDate(null, "fallback"));

        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2003, Calendar.MAY, 23);
        // A date-only form is trimmed and parsed at local midnight; day.clear() zeroes the time
        // fields so the expected value matches it.
        assertEquals(day.getTime(), JCTypeConverter.toDate(" 2003-05-23 ", null));
        // Unreadable text returns the very fallback object, so assertSame holds.
        assertSame(timeBase, JCTypeConverter.toDate("23rd of May", timeBase));
    }

    @Test
    public void unknownNameIsReportedAndKeepsTheDefault() {
        String[] strings = {"Horizontal", "Vertical"};
        int[] values = {0, 1};
        // System.err is swapped here and restored in finally, so a throwing call cannot leave it
        // redirected for later tests.
        PrintStream err = System.err;
        ByteArrayOutputStream messages = new ByteArrayOutputStream();
        System.setErr(new PrintStream(messages, true));
        int named, unnamed;
        try {
            named = JCTypeConverter.toEnum("Sideways", "Orientation", strings, values, 1);
            // The overload without a property name falls back silently.
            unnamed = JCTypeConverter.toEnum("Sideways", strings, values, 0);
            // Null text falls back without any report.
            JCTypeConverter.toEnum(null, "Orientation", strings, values, 1);
        } finally {
            System.setErr(err);
        }
        assertEquals(1, named);
        assertEquals(0, unnamed);
        String report = messages.toString();
        assertTrue(report, report.contains("Sideways") && report.contains("Orientation"));
        // Splitting the trimmed output on newlines counts the reports, so exactly one line means
        // only the named call printed.
        assertEquals("one report, for the named bad value only", 1, report.trim().split("\n").length);
    }
}
