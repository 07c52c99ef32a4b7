package com.obnero.licensing.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Routines to parse/generate licenses and related properties
 */
public class PropertyUtils
{
    // Modifier transformation hashtable
    protected static final String[] MODIFIER_NAMES =
                                    { "second", "seconds",
                                      "minute", "minutes",
                                      "hour", "hours",
                                      "day", "days"} ;
    /**
     * Parallel to MODIFIER_NAMES: entry i is the millisecond multiplier for name i, so both arrays
     * must keep the same length and order. For example "2 hours" is 2 * 3600000 = 7200000 ms.
     */
    protected static final long[] MODIFIER_VALUES =
                                    { 1000L, 1000L,
                                      60L * 1000L, 60L * 1000L,
                                      60L * 60L * 1000L, 60L * 60L * 1000L,
                                      24L * 60L * 60L * 1000L,
                                      24L * 60L * 60L * 1000L } ;
    
    /**
     * How Date and time will be written (the first one is also the one used
     * for parsing in case of ambiguity)
     */
    protected static final DateFormat[] LONG_DATE_FORMATS = 
                        { new SimpleDateFormat("yyyy/MM/dd h:mm:ss a z"),
                          new SimpleDateFormat("yyyy/MM/dd hh:mm:ss z"),
                          new SimpleDateFormat("yyyy/MM/dd hh:mm:ss"),
                          new SimpleDateFormat("yyyy/MM/dd hh:mm z"),
                          new SimpleDateFormat("yyyy/MM/dd hh:mm"),
                          new SimpleDateFormat("yyyy/MM/dd h:mm:ss a"),
                          new SimpleDateFormat("yyyy/MM/dd h:mm a z"),
                          new SimpleDateFormat("yyyy/MM/dd h:mm a"),

                          new SimpleDateFormat("yyyy.MM.dd h:mm:ss a z"),
                          new SimpleDateFormat("yyyy.MM.dd hh:mm:ss z"),
                          new SimpleDateFormat("yyyy.MM.dd hh:mm:ss"),
                          new SimpleDateFormat("yyyy.MM.dd hh:mm z"),
                          new SimpleDateFormat("yyyy.MM.dd hh:mm"),
                          new SimpleDateFormat("yyyy.MM.dd h:mm:ss a"),
                          new SimpleDateFormat("yyyy.MM.dd h:mm a z"),
                          new SimpleDateFormat("yyyy.MM.dd h:mm a")
                        };
                     
    /**
     * Element 0 is the format writeShortDate emits, so it must stay parseable by this same list.
     * Parsing tries the formats in array order and the first success wins.
     */
    protected static final DateFormat[] SHORT_DATE_FORMATS = 
                        { new SimpleDateFormat("MMM dd, yyyy"),
                          new SimpleDateFormat("yyyy/MMM/dd"),
                          new SimpleDateFormat("yyyy.MM.dd"),
                          new SimpleDateFormat("yyyy/MM/dd")
                        };
                     
    /** Special date key words */
    protected static final String DATE_NOW = "now";
    protected static final String DATE_TODAY = "today";
    protected static final String DATE_TOMORROW = "tomorrow";
    protected static final String[] SPECIAL_DATES = new String[]{
            DATE_NOW, DATE_TODAY, DATE_TOMORROW } ;

    /**
     * Parses the number before the first space. Double.MIN_VALUE (the smallest positive double,
     * not a negative value) is the "not numeric" sentinel, so an input that really parses to that
     * value reads as missing.
     */
    protected static double readBaseInterval(String intervalValue)
    {
        int index = intervalValue.indexOf(' ');
        String valueToParse;
        double result = Double.MIN_VALUE;

        if (index != -1)
            valueToParse = intervalValue.substring(0, index);
        else
            valueToParse = intervalValue;

        try {
          result = Double.valueOf(valueToParse).doubleValue();
        }
        catch (NumberFormatException e) { 
          //should not report, the value is simply not numeric
        }
        catch (Exception e) {
          if (Debug.isEnabled()) {
            Debug.println("PropertyUtils", "Error parsing double '" + valueToParse + "'");
            Debug.printStackTrace("PropertyUtils", e);
          }
          result = Double.MIN_VALUE;
        }
        return result;
    }

    /**
     * Takes the word after the last space, not the first, so "40 big minutes" still finds
     * "minutes". An unknown or missing unit leaves the multiplier at 1, meaning milliseconds.
     */
    protected static long readModifier(String intervalValue)
    {
        // Default modifier is milliseconds
        long modifier = 1L;
        
        // Check for a modifier on the interval
        int index = intervalValue.lastIndexOf(' ');
        if (index != -1)
        {
            String modifierName = intervalValue.substring(index+1);
            // Search for the given modifier
            for (int i = 0; i < MODIFIER_NAMES.length; i++)
            {
                // Found it ?
                if (modifierName.equalsIgnoreCase(MODIFIER_NAMES[i]))
                {
                    // Both singular and plural names map to the same multiplier, so the first
                    // match is enough.
                    modifier = MODIFIER_VALUES[i];
                    break;
                }
            }
            
        } // End if index != -1
        
        return modifier; 
    }
    
    /**
     * Reads an interval from Properties and converts it to milliseconds.
     * Returns Long.MIN_VALUE when the property is missing or differs in format from:
     * [number] [optional units] such as "40 minutes" or "3.1415"
     *
     * Units are one of "second", "minute", "hour", "day" (and their plurals) such as
     * "1 second", "10 seconds", "1 day", etc.
     * If no known unit is given, milliseconds are assumed.
     *
     * @return interval converted to milliseconds, or Long.MIN_VALUE if it can't be read
     */
    public static long readInterval(Properties license, String propertyName) 
    { 
      // Long.MIN_VALUE marks both a missing property and an unreadable number; callers cannot tell
      // those two cases apart.
      long result = Long.MIN_VALUE; 
      String value = license.getProperty(propertyName);
      if (value != null) 
      { 
        String intervalValue = value.trim(); 
         // Read base value 
        double d = readBaseInterval(intervalValue);
        
        // Read modifier
        long modifier = readModifier(intervalValue);
        
        // Now do the math
        if (d == Double.MIN_VALUE) 
          result = Long.MIN_VALUE; 
        else 
          result = ((Double) (d * modifier)).longValue();
      }
      return result; 
    }

    public static long readInterval(Properties license, String propertyName, long defaultValue)
    {
        long value = readInterval(license, propertyName);
        // A stored value that really equals Long.MIN_VALUE is indistinguishable from the missing
        // case and is replaced by the default.
        if (value == Long.MIN_VALUE) value = defaultValue;
        return value;
    }
    
    /**
     * Check for a special date 
     * @return milliseconds since 1970 or 0 if date is not special.
     */
    protected static long checkForSpecialDate(String intervalValue)
    {
        // Zero is the "not special" sentinel, which parseDateInternal relies on to fall through to
        // format parsing.
        long date = 0;
        ParameterCheck.nonNull(intervalValue);
        if (intervalValue.equalsIgnoreCase(DATE_NOW))
        {
            date = System.currentTimeMillis();
        }
        else if (intervalValue.equalsIgnoreCase(DATE_TODAY))
        {
            // Only hour, minute and second are cleared; milliseconds stay at their current value,
            // so "today" is midnight plus up to 999 ms.
            Calendar now = Calendar.getInstance();
            // First, set time to 0
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            date = now.getTime().getTime();
        }
        else if (intervalValue.equalsIgnoreCase(DATE_TOMORROW))
        {
            // Unlike "today", this keeps the current time of day and moves it forward by one
            // calendar day.
            Calendar tomorrow = Calendar.getInstance();
            // Go to tomorrow
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            date = tomorrow.getTime().getTime();
        }
        return date;
    }
    
    /**
     * These return the shared arrays themselves, so any change a caller makes to them affects all
     * parsing and writing.
     */
    public static DateFormat[] getLongDateFormats() { return LONG_DATE_FORMATS; }
    public static DateFormat[] getShortDateFormats() { return SHORT_DATE_FORMATS; }
    /**
     * @param date long date, expects one of the long date formats
     * such as "yyyy/MM/dd h:mm:ss a z", or "now", "today", "tomorrow"
     * @return date in milliseconds since 1970 or 0 if date can't be decoded
     */
    public static long parseLongDate(String date)
    {
        return parseDateInternal(date, LONG_DATE_FORMATS);
    }
    
    public static String writeLongDate(Date date)
    {
        // Writes with element 0 of LONG_DATE_FORMATS, which is also the first format tried when
        // parsing, so written dates read back unambiguously.
        return LONG_DATE_FORMATS[0].format(date);
    }
    
    public static String writeShortDate(Date date)
    {
        return SHORT_DATE_FORMATS[0].format(date);
    }
    /**
     * @param date short date, expects one of the short date formats
     * such as "MMM dd, yyyy", or "now", "today", "tomorrow"
     * @return date in milliseconds since 1970 or 0 if date can't be decoded
     */
    public static long parseShortDate(String date)
    {
        return parseDateInternal(date, SHORT_DATE_FORMATS);
    }
    
    /**
     * @param intervalValue date, either a special date key word or a date
     * matching one of <code>tryFormats</code>
     * @return date in milliseconds since 1970 or 0 if date can't be decoded
     */
    protected static long parseDateInternal(String intervalValue, DateFormat[] tryFormats)
    {
        ParameterCheck.nonNull(tryFormats);
        ParameterCheck.nonNull(intervalValue);
        long date;
        // remove leading and trailing spaces
        intervalValue = intervalValue.trim();

        // First, check for special dates
        date = checkForSpecialDate(intervalValue);
        // A special keyword short-circuits format parsing, so "now" never reaches the
        // SimpleDateFormat instances.
        if (date != 0) 
          return date;

        // Not special, then try parsing with decoders
        for (int i = 0; i < tryFormats.length; i++)
        {
            try
            {
                // The SimpleDateFormat instances are shared statics, and SimpleDateFormat is not
                // synchronized, so concurrent callers share their state.
                Date d = tryFormats[i].parse(intervalValue);
                date = d.getTime();
                return date;
            }
            catch (ParseException e)
            {
                // Not parseable, continue
            }
            catch (Exception e)
            {
                if (Debug.isEnabled()) 
                {
                    Debug.println("PropertyUtils", "Error parsing '" + intervalValue + "' against '" + tryFormats[i] + "'");
                    Debug.printStackTrace("PropertyUtils", e);
                }
            }

        }
        // Nothing worked
        return date;
    }
    
    /**
     * @param licenseProperties license to read from
     * @param propertyName name of property to fetch as a date
     * @return date in long format, 0 if specifies a date that cannot be decoded
     */
    public static long readDate(Properties licenseProperties, String propertyName)
    {
        ParameterCheck.nonNull(licenseProperties);
        ParameterCheck.nonNull(propertyName);
        long date = 0;
        String value = licenseProperties.getProperty(propertyName);
        if (value != null)
        {
            date = parseLongDate(value);
        }

        return date;   
    }
    
    /**
     * @param licenseProperties license to read from
     * @param propertyName name of property to fetch as a date
     * @return date in long format, 0 if specifies a date that cannot be decoded
     */
    public static long readShortDate(Properties licenseProperties, String propertyName)
    {
        ParameterCheck.nonNull(licenseProperties);
        ParameterCheck.nonNull(propertyName);
        long date = 0;
        String value = licenseProperties.getProperty(propertyName);
        if (value != null)
        {
            date = parseShortDate(value);
        }

        return date;   
    }


   /**
     * Parses a field/value pair, handling blank lines, comments, and error cases
     * @param line line to parse for key/value
     * @param inputPair array to store results. This method updates <code>inputPair[0]</code>
     * with the key and <code>inputPair[1]</code> with the value
     * @return true if input line was valid and <code>inputPair</code> was successfully updated
     * 
     * Escape characters are also removed from the values.
     * For example: a\=b,c\=de\=f becomes a=b,c=de=f 
     */
    public static boolean parseLine(String line, String[] inputPair)
    {
        char firstChar;   // first character on a line
        int equalIndex;    // location of the '=' on a line
        boolean added = false;

        // Do whatever necessary to clean input
        line = line.trim();
        
        firstChar = (line.length() == 0) ? (char)0 : line.charAt(0);

        // Find the '=' separating key and value
        equalIndex = line.indexOf('=');
        // The line is skipped when it starts with '#' or '!', has no '=', or begins with '=' (an
        // empty key). Only the value has escapes removed; the key is kept exactly as written.
        if ((firstChar != '#') && (firstChar != '!') && (equalIndex > 0))
        {
            added = true;
            // The split happens at the first '=', so later '=' characters stay in the value. For
            // example "k=a=b" gives key "k" and value "a=b".
            inputPair[0] = line.substring(0, equalIndex);
            if (equalIndex == line.length() - 1)
                    inputPair[1] = "";
            else
                inputPair[1] = removeEscapeChars(line.substring(equalIndex + 1));
        }
        return added;
    }

    // Remove escape characters
    protected static String removeEscapeChars(String input)
    {
        // Each backslash is deleted and the loop then steps past the character that slides into
        // its place, so "\\\\" becomes a single backslash and an escaped character is kept
        // literally.
        int i = input.indexOf('\\');
        if (i == -1)
            return input;
        StringBuffer sb = new StringBuffer(input);
        for (; i < sb.length(); i++)
            if (sb.charAt(i) == '\\')
                sb.deleteCharAt(i);
        return sb.toString();
    }
    
    /** 
     * Checks that the input string is a version number of the form major.minor,
     * e.g. 1.0 or 2.10, where both parts consist of digits only.
     * @param verNum version number to check
     * @return true if verNum is a valid version number, false if not
     */
    public static boolean checkLicenseVersion(String verNum)
    {
        // A dot separates the major and minor versions
        int dot = verNum.indexOf('.');
        // There must be exactly one non-empty digit run on each side of the first dot. "1.2.3"
        // fails because "2.3" contains a non-digit.
        return ((dot > 0) && (dot < verNum.length()-1) && 
                onlyDigits(verNum.substring(0, dot)) &&
                (onlyDigits(verNum.substring(dot+1))));
        
    }
    
    /**
     * Returns true if every character in the string is a digit, false otherwise.
     */
    public static boolean onlyDigits(String verNum)
    {
        // An empty string has no characters to fail on, so it returns true.
        for (int i=0; i< verNum.length(); i++)
            if (! Character.isDigit(verNum.charAt(i)))
                return false;
        return true;
    }
    /** 
     * Convenience method loads a Properties from a license file.
     * 
     * @param license Properties object to load
     * @param licenseFile File containing the license
     */
    public static void loadFromFile(Properties license, File licenseFile)
        throws IOException
    {
        // The stream is closed only on success; if load throws, close is never reached.
        FileInputStream in = new FileInputStream(licenseFile);
        license.load(in);
        in.close();
    }
    /**
     * Loads the map from a Reader
     * @param licenseReader reads into map with default decoding
     * Will close reader when finished decoding
     */
    public static void loadFromReader(Map map, Reader licenseReader)
        throws IOException
    {
        // Missing lines are silently skipped. A duplicate key overwrites the earlier one, so the
        // last occurrence wins.
        BufferedReader in = new BufferedReader(licenseReader);
        String line;
        String[] inputs = new String[2];
        // Read each line
        while ((line = in.readLine()) != null)
            if (parseLine(line, inputs))
                map.put(inputs[0], inputs[1]);
        // The caller's reader is closed here, so it cannot be reused after this call.
        licenseReader.close();
    }
    
    /**
     * Writes the Properties file to a file with default behavior 
     * @param licenseFile file to write the Properties file to
     */
    public static void writeToFile(Properties license, File licenseFile)
        throws IOException
    {
        FileOutputStream out = new FileOutputStream(licenseFile);
        license.store(out, null);
        out.close();
    }
    
    /**
     * Writes this map to Writer using default encoding. 
     * Flushes the writer when finished writing, but does not close it
     */
    public static void writeToWriter(Map map, Writer licenseWriter)
        throws IOException
    {
        BufferedWriter out = new BufferedWriter(licenseWriter);
        // Keys and values are cast to String, so any other type throws ClassCastException partway
        // through the output. Nothing is escaped, so the written text is not the inverse of
        // parseLine's escape removal.
        Iterator iter = map.entrySet().iterator();
        // Write out each pair in the license
        while(iter.hasNext()) 
        {
            Map.Entry entry = (Map.Entry)iter.next();
            out.write((String)entry.getKey());
            out.write("=");
            out.write((String)entry.getValue());
            out.newLine();
        }
        // Flush without close pushes the buffered text into licenseWriter while leaving the caller
        // free to keep using it.
        out.flush();
    }
    
    /** A bit of sanity check tests
     */ 
    public static void main(String[] args)
    {
        System.out.println("com.obnero.util.PropertyUtils: Testing date parsing routines:");

        long date;
        // test long data format
        date = parseLongDate("1979/07/13 11:11");
        // The expected constant depends on the default time zone; this check only matches in the
        // zone it was computed for.
        if ((date != -1) && (date == 300726660000L))
            System.out.println("	Parsing '1979/07/13 11:11' succeeded as " + writeLongDate(new Date(date)) + " (" + date + ")");
        else
            System.out.println("	Parsing '1979/07/13 11:11' failed. Error!");
        
        Date d;
        String pattern = "2000/03/15 2:50:12 PM EST";
        System.out.println("\n	Parsing '" + pattern + "'");
        date = parseLongDate(pattern);
        d = new Date(date);
        System.out.println("	Parsed to java.util.Date: " + d);
        System.out.println("	Converted back to: " + writeLongDate(d));
        
        pattern = "2000/03/15 14:50:12 EST";
        System.out.println("\n	Parsing '" + pattern + "'");
        date = parseLongDate(pattern);
        d = new Date(date);
        System.out.println("	Parsed to java.util.Date: " + d);
        System.out.println("	Converted back to: " + writeLongDate(d));
    
    }
        
} // End class PropertyUtils
