package com.klg.jclass.util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Conversions between the strings of property files and the values they stand for: numbers,
 * booleans, enumerations (through parallel tables of names and values), string and int lists,
 * and dates. Every to... method takes a default that is returned when the string is null or
 * cannot be converted, so a missing or bad property keeps the current value. Colours, fonts,
 * borders and the other Swing types are converted by JCSwingTypeConverter.
 */
public class JCTypeConverter {

    /** The delimiter of toStringList(String) and fromStringList. */
    public static final char LIST_DELIMITER = ',';

    /**
     * The date format that fromDate writes, also the first one toDate tries. It keeps the
     * milliseconds and the zone offset, so a date read back is the same instant.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS Z";

    /**
     * The formats toDate accepts, tried in order. The last is Date.toString's own form.
     */
    protected static final String[] DATE_FORMATS = {
        DATE_FORMAT,
        "yyyy-MM-dd HH:mm:ss Z",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd HH:mm",
        "yyyy-MM-dd",
        "EEE MMM dd HH:mm:ss zzz yyyy"
    };

    /**
     * The class is used only through its static methods.
     */
    protected JCTypeConverter() {
    }

    /**
     * Removes leading and trailing white space; null stays null.
     */
    public static String trim(String s) {
        return (s == null) ? null : s.trim();
    }

    /**
     * Reports a string that could not be converted, on System.err. The caller carries on with
     * its default.
     *
     * @param name what was being converted: a property name or the whole string being read
     * @param value the text that could not be converted
     */
    public static void error(String name, String value) {
        // The name part is left out when name is null.
        System.err.println("JCTypeConverter: cannot convert \"" + value + "\""
                           + ((name != null) ? " (" + name + ")" : ""));
    }

    /**
     * @return the int written in s, or defaultValue if s is null or not an int
     */
    public static int toInt(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are allowed. "1.5", "0x10" and values beyond the int range throw
            // and give the default.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * @return the double written in s, or defaultValue if s is null or not a number
     */
    public static double toDouble(String s, double defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            // Double.parseDouble also accepts "NaN", "Infinity" and a trailing "f" or "d", so
            // these give a value, not the default.
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * @return true for "true" and false for "false" (in any case), otherwise defaultValue
     */
    public static boolean toBoolean(String s, boolean defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        // Only "true" and "false" are recognized; "yes" or "1" give the default.
        s = s.trim();
        if (s.equalsIgnoreCase("true")) {
            return true;
        }
        if (s.equalsIgnoreCase("false")) {
            return false;
        }
        return defaultValue;
    }

    /**
     * Reads a list of ints split at delim, such as "1,2,3,4" or "640x480". Spaces around the
     * numbers are allowed.
     *
     * @return the ints, or defaultValue if s is null, empty, or any item is not an int
     */
    public static int[] toIntList(String s, char delim, int[] defaultValue) {
        String[] items = toStringList(s, delim);
        // An empty string gives zero items, and so gives the default.
        if (items == null || items.length == 0) {
            return defaultValue;
        }
        int[] result = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            try {
                result[i] = Integer.parseInt(items[i].trim());
            } catch (NumberFormatException e) {
                // One bad item discards the whole list: "1,x,3" gives defaultValue, not a partial
                // array.
                return defaultValue;
            }
        }
        return result;
    }

    /**
     * Splits s at commas; see toStringList(String, char).
     */
    public static String[] toStringList(String s) {
        return toStringList(s, LIST_DELIMITER);
    }

    /**
     * Splits s at delim. A backslash escapes the next character, so "a\,b,c" gives "a,b" and
     * "c"; the escaping backslashes are removed. Items are not trimmed. A delimiter at the very
     * end does not add an empty item.
     *
     * @return the items (none for ""), or null if s is null
     */
    public static String[] toStringList(String s, char delim) {
        if (s == null) {
            return null;
        }
        JCStringTokenizer tok = new JCStringTokenizer(s);
        // countTokens and nextToken scan the same way, so every slot is filled. A trailing
        // delimiter adds no item: "a,b," gives two items, while "," gives one empty item.
        String[] result = new String[tok.countTokens(delim)];
        for (int i = 0; i < result.length; i++) {
            result[i] = tok.nextToken(delim);
        }
        return result;
    }

    /**
     * Joins the items of a list with commas, escaping backslashes and commas inside items, so
     * that toStringList(String) gives the items back. A null item is written as "".
     */
    public static String fromStringList(List list) {
        if (list == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            // The delimiter goes only between items, so an empty list gives "".
            if (i > 0) {
                sb.append(LIST_DELIMITER);
            }
            Object o = list.get(i);
            // A null item and an empty item are written alike, so a null item reads back as "".
            String item = (o == null) ? "" : o.toString();
            for (int j = 0; j < item.length(); j++) {
                char c = item.charAt(j);
                // Each backslash or comma is preceded by a backslash, so the item "a,b" is written
                // as "a\,b".
                if (c == JCStringTokenizer.ESCAPE || c == LIST_DELIMITER) {
                    sb.append(JCStringTokenizer.ESCAPE);
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Finds s in strings, ignoring case and surrounding spaces.
     * @return the index, or -1
     */
    protected static int indexOf(String s, String[] strings) {
        if (s == null || strings == null) {
            return -1;
        }
        // Matching ignores case and surrounding spaces, so " Left " matches "left". Null table
        // entries are skipped.
        s = s.trim();
        for (int i = 0; i < strings.length; i++) {
            if (strings[i] != null && strings[i].equalsIgnoreCase(s)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Converts an enumeration name into its value: values[i] for the strings[i] that matches s,
     * ignoring case. The two tables are paired by index.
     *
     * @return the value, or defaultValue if s is null or names no entry
     */
    public static int toEnum(String s, String[] strings, int[] values, int defaultValue) {
        int i = indexOf(s, strings);
        // The bounds check keeps a name table longer than the value table from throwing. A name
        // beyond the end of values gives the default.
        return (i >= 0 && i < values.length) ? values[i] : defaultValue;
    }

    /**
     * As toEnum(String, String[], int[], int), but a string that names no entry is also reported
     * through error(name, s).
     *
     * @param name the name of the property being read, used in the report
     */
    public static int toEnum(String s, String name, String[] strings, int[] values,
                             int defaultValue) {
        int i = indexOf(s, strings);
        if (i >= 0 && i < values.length) {
            return values[i];
        }
        // A null string is a missing property and is not reported; only a present but unknown name
        // is.
        if (s != null) {
            error(name, s);
        }
        return defaultValue;
    }

    /**
     * The long form of toEnum(String, String, String[], int[], int).
     */
    public static long toEnum(String s, String name, String[] strings, long[] values,
                              long defaultValue) {
        int i = indexOf(s, strings);
        if (i >= 0 && i < values.length) {
            return values[i];
        }
        if (s != null) {
            error(name, s);
        }
        return defaultValue;
    }

    /**
     * Converts an enumeration value into its name: strings[i] for the first values[i] equal to
     * value.
     *
     * @return the name, or null if value is not in the table
     */
    public static String fromEnum(int value, String[] strings, int[] values) {
        // The loop stops at the shorter table. The first match wins, so a value listed under two
        // names is always written with the earlier name.
        for (int i = 0; i < values.length && i < strings.length; i++) {
            if (values[i] == value) {
                return strings[i];
            }
        }
        return null;
    }

    /**
     * The long form of fromEnum(int, String[], int[]).
     */
    public static String fromEnum(long value, String[] strings, long[] values) {
        for (int i = 0; i < values.length && i < strings.length; i++) {
            if (values[i] == value) {
                return strings[i];
            }
        }
        return null;
    }

    /**
     * Converts a name into the object paired with it: objects[i] for the strings[i] that matches
     * s, ignoring case. The slot may hold null, so a name such as "None" can stand for no object.
     *
     * @return the object, or null if s is null or names no entry
     */
    public static Object toMatchListObject(String s, String[] strings, Object[] objects) {
        int i = indexOf(s, strings);
        // A null result can mean either no match or a match on a null slot.
        return (i >= 0 && i < objects.length) ? objects[i] : null;
    }

    /**
     * Converts an object into the name paired with it: strings[i] for the first objects[i] that
     * is o (or equals it). A null o finds the null slot.
     *
     * @return the name, or null if o is not in the table
     */
    public static String fromMatchListObject(Object o, String[] strings, Object[] objects) {
        for (int i = 0; i < objects.length && i < strings.length; i++) {
            // Identity is tried first, so a null o matches a null slot without calling equals.
            if (objects[i] == o || (o != null && o.equals(objects[i]))) {
                return strings[i];
            }
        }
        return null;
    }

    /**
     * Reads a date in one of DATE_FORMATS, such as "2003-05-23 12:10:00.000 +0200",
     * "2003-05-23 12:10" (in the default time zone) or "2003-05-23". The whole string must
     * match.
     *
     * @return the date, or defaultValue if s is null or in none of the formats
     */
    public static Date toDate(String s, Date defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        s = s.trim();
        for (int i = 0; i < DATE_FORMATS.length; i++) {
            // A new format is made for every attempt, since SimpleDateFormat keeps parse state and
            // must not be shared between threads. Locale.US fixes the day and month names whatever
            // the default locale is.
            DateFormat format = new SimpleDateFormat(DATE_FORMATS[i], Locale.US);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = format.parse(s, pos);
            // The whole string must be consumed. For "2003-05-23 12:10", the "yyyy-MM-dd HH:mm"
            // format matches before "yyyy-MM-dd" could read just the date part, and "2003-05-23
            // junk" is rejected.
            if (d != null && pos.getIndex() == s.length()) {
                return d;
            }
        }
        return defaultValue;
    }

    /**
     * Writes a date in DATE_FORMAT, which toDate reads back.
     *
     * @return the text, or defaultValue if date is null
     */
    public static String fromDate(Date date, String defaultValue) {
        if (date == null) {
            return defaultValue;
        }
        // The date is written in the default time zone together with its offset, such as "+0200",
        // so toDate gives back the same instant anywhere.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }
}
