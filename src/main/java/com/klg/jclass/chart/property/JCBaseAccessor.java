package com.klg.jclass.chart.property;

import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.util.JCStringTokenizer;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputProperties;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
The abstract class JCBaseAccessor contains common functionality used by all
classes that implement the package PropertyAccessModel interface.
*/

public abstract class JCBaseAccessor implements PropertyAccessModel, FilePropertyAccessModel {
    /**
     * Maps lower-case property names to their values; stays null until a subclass fills it, and
     * every lookup and update is a no-op while it is null.
     */
    protected Hashtable source = null;
    /**
     * Used by getPropertyObject to build the fallback key "componentName.name"; it must be set
     * before a lookup misses, or that fallback throws.
     */
    protected Component component;

    // Helper class provided by implementing object to allow it to
    // do it's own parsing.
    protected LoadProperties loadProperties;

    /**
    Subclasses must implement getProperties().
    getProperties must parse the given input and store each
    <em>name/value</em> pair in the Hashtable source with all
    <em>names</em> converted to lower case.
    @param input The input containing the property
                 information.
    @exception IOException Error opening or selecting the
                           input
    @exception JCParseException Error parsing the input
    */
    public abstract void getProperties(Object input) throws IOException, JCParseException;

    /**
    Subclasses must implement getType(), indicating the format
    in which the properties are persisted.
    @return the name of the persistence type.
    */
    public abstract String getType();

    /**
    Subclasses must implement getSubDirectory().
    @return The subdirectory to use for saving/loading properties
            of this class.
    */
    public abstract String getSubDirectory();

    /**
    Called by other classes to retrieve properties.
    Given the name of a property, returns its value.
    @param name The name of the property to check.
    @return The property value if it is a String, otherwise null.
    */
    public String getProperty(String name) {
        Object result = getPropertyObject(name);
        // Non-String values such as images or tables are hidden here; use getPropertyObject to
        // reach them.
        return (result instanceof String) ? (String)result : null;
    }

    /**
    Given the name of a property, returns its value.
    Called by other classes to retrieve properties.
    @param name The name of the property to check.
    @return The property object or null if nothing was found.
    */
    public Object getPropertyObject(String name) {
        if (source == null || name == null) {
            return null;
        }

        // Keys are stored in lower case (see getProperties), so lookups fold case too: "BarImage"
        // and "barimage" find the same entry.
        name = name.toLowerCase();

        Object value = source.get(name);

        // Fallback to a key qualified by the component name, e.g. a component named "chart1" and
        // name "depth" tries "chart1.depth".
        if (value == null) {
            value = source.get(component.getName() + "." + name);
        }

        return value;
    }

    /**
    Sets the helper class that handles the actual loading of any property
    with a value corresponding to a file or url.
    It is called within getFilePropertyStream,
    @param p The helper class properties loader.
    */
    public void setLoadProperties(LoadProperties p) {
        loadProperties = p;
    }

    /**
    Gets the helper class properties loader. May be null.
    */
    public LoadProperties getLoadProperties() {
        return loadProperties;
    }

/*
==========================================
Searching and Comparison Methods
==========================================
*/

    /**
    Checks whether any of the keys in the <em>source</em>
    Hashtable begins with the given prefix, using
    String.startsWith as the search method. If a <em>null</em>
    parameter is given, always returns <em>true</em>.
    @param start Prefix to search keys of the
                 <em>source</em> Hashtable.
    @return <em>true</em> if the <em>start</em> String was
            found as the beginning of any of the keys of the
            <em>source</em> Hashtable, <em>false</em> otherwise.
    */
    public boolean searchKeysForPrefix(String start) {
        if (source == null) {
            return false;
        }

        if (start == null) {
            return true;
        }

        // Keys are lower case, so the prefix is folded the same way to match regardless of its
        // case.
        String s = start.toLowerCase();
        Enumeration e = source.keys();
        String key;

        while (e.hasMoreElements()) {
            key = (String)e.nextElement();

            if (key.startsWith(s)) {
                return true;
            }
        }

        return false;
    }

/*
==========================================
Miscellaneous Public Methods
==========================================
*/

    /**
    Prints the properties held by this accessor to System.out.
    */
    public void printProperties() {
        if (source == null) {
            return;
        }

        Enumeration keys = source.keys();
        String name;

        while (keys.hasMoreElements()) {
            name = (String)keys.nextElement();
            // Looks up through getPropertyObject rather than source directly, so only String keys
            // are expected in the table.
            System.out.println("key:" + name + " value:" + getPropertyObject(name));
        }
    }

    /**
    Sets any property/value pair listed in the associated
    Hashtable of this accessor. If the <em>value</em> is
    <em>null</em>, this corresponds to the command
    &quot;remove any value associated with the given <em>key</em>&quot;.
    All <em>keys</em> are in lower case.
    @param key   Any string denoting the key for a property.
    @param value Any string denoting the value for a property.
    */
    public void setProperty(String key, String value) {
        setPropertyObject(key, value);
    }

    /**
    Sets any property/value Object pair listed in the associated
    Hashtable of this accessor. If the <em>value</em> is
    <em>null</em>, this corresponds to the command
    &quot;remove any value associated with the given <em>key</em>&quot;.
    All <em>keys</em> are in lower case.
    @param key   Any string denoting the key for a property.
    @param value Object.
    */
    public void setPropertyObject(String key, Object value) {
        if (source == null || key == null) {
            return;
        }

        key = key.toLowerCase();

        // A null value removes the key; the table cannot hold null values, so put is never reached
        // with null.
        if (source.containsKey(key) && (value == null)) {
            source.remove(key);
        }

        if (value == null) {
            return;
        }

        source.put(key, value);
    }

    /**
    Given the root name of a property (e.g. barImage) as
    input, gets the value and returns an appropriate InputStream.
    @param p The name to be used.
    @param saveName An object that on exit of the InputStream
                    will contain an enum indicating the access
                    type and a string representing the property
                    name. May be null.
    @return A InputStream pointing to the location referenced by
            a combination of the property value and the access model.
    @exception JCIOException Error loading the InputStream.
    */
   public InputStream getFilePropertyStream(String p, OutputProperties saveName)
            throws JCIOException {
        // Looks up "<p>File"; the lookup is case-insensitive, so "barImageFile" and "barimagefile"
        // are the same property.
        String name = this.getProperty(p+"File");

        // Without a file name or a loader there is nothing to open, so null is returned rather
        // than an exception.
        if (name == null || name.length() == 0 || this.loadProperties == null) {
            return null;
        }

        String fa = this.getProperty(p+"FileAccess");
        int ftype = this.loadProperties.getFileAccessEnumFromString(fa, false);

        if (saveName != null) {
            saveName.setPropertyName(name);
            saveName.setFileAccess(ftype);
        }

        InputStream is = null;
        try {
            is = this.loadProperties.getInputStreamByAccessType(name, ftype);
        } catch (Exception ex) {
            throw new JCIOException(ex.getMessage(), ex);
        }

        return is;
    }

    /**
    Construct a URL given a property (e.g. barImage).
    The name of the URL is determined by checking the value of
    barImage.fileName. If this does not exist, the barImage
    value is used.
    @param p The name to be used.
    @param saveName An object that on exit of the URL will contain
                    an enum indicating the access type and a string
                    representing the property name. May be null.
    @return The URL found with the given property name or null.
    @exception MalformedURLException Any property value referencing
                                     a URL that is bad.
    */
    public URL getPropertyURL(String p, OutputProperties saveName) throws java.net.MalformedURLException {
        if (this.loadProperties == null) {
            return null;
        }

        // "<p>image.fileName" takes precedence; "<p>image" is only the fallback when it is absent
        // or empty.
        String name = this.getProperty(p+"image.fileName");

        if (name == null || name.length() == 0) {
            name = getProperty(p+"image");

            if (name == null || name.length() == 0) {
                return null;
            }
        }

        String fa = getProperty(p+"image.fileAccess");

        // With no explicit access type, a name containing "http" anywhere is treated as a URL.
        if (fa == null && name.indexOf("http") >= 0) {
            fa = "Url";
        }

        int ftype = this.loadProperties.getFileAccessEnumFromString(fa, false);

        if (saveName != null) {
            saveName.setPropertyName(name);
            saveName.setFileAccess(ftype);
        }

        return this.loadProperties.getURLByAccessType(name, ftype);
    }

    /**
     * Scans text for tags of the form <param name=N value=V> and returns a table of lower-cased N
     * to V; null input gives an empty table.
     */
    protected static Hashtable findProperties(String inputString) {
        Hashtable result = new Hashtable();

        int pos;

        if (inputString == null) {
            return result;
        }

        while ((pos = inputString.indexOf('<')) != -1) {
            String inputTemp  = inputString.substring(pos+1);

            // find the real closing '>'
            JCStringTokenizer tok = new JCStringTokenizer(inputTemp);
            // Escapes are kept in the token text so the tag body can be reassembled unchanged.
            tok.strip_esc = false;

            String s = "";

            boolean escaped = false;

            // Joins pieces up to each '>' while a piece still holds a '<', so a '>' belonging to a
            // nested tag does not end the outer one.
            do {
                String temp = tok.nextToken('>');
                s+=temp;

                if (temp.indexOf('<') == -1) {
                    escaped = true;
                }
                else {
                    s+=">";
                }
            } while (!escaped);

            s = JCTypeConverter.trim(s);

            // An empty tag body stops the scan and returns what was collected so far.
            if (s == null || s.length() == 0) {
               return result;
            }

            inputString = inputTemp.substring(tok.getPosition());
            inputString = JCTypeConverter.trim(inputString);

            // Skips comments and declarations starting with '!'; 20 is the minimum length checked
            // before matching "param name=" (11 chars) and reading char 11, the first name char,
            // which must not be whitespace.
            if ((s.charAt(0) != '!') && s.length() >= 20
                    && !Character.isWhitespace(s.charAt(11))
                    && s.regionMatches(true, 0, "param name=", 0, 11)) {
                    s = s.substring(11);
                    int beginName, beginValue;

                    // The name runs from the first character up to the first whitespace.
                    for (beginName=1; beginName < s.length() && !Character.isWhitespace(s.charAt(beginName)); beginName++);

                    for (beginValue=beginName+1; beginValue < s.length() && Character.isWhitespace(s.charAt(beginValue)); beginValue++);

                    // A name with nothing after it has no value and is ignored.
                    if (beginValue != s.length()) {
                        if (s.regionMatches(true, beginValue, "value=", 0, 6)) {
                            String name = s.substring(0, beginName);
                            String value = s.substring(beginValue+6);
                            // check for quotes
                            name = removeQuotes(name.toLowerCase());
                            value = removeQuotes(value);
                            value = ChartDataSourceUtil.processText(value);

                            if (name != null) {
                                result.put(name, value);
                            }
                        }
                    }
                }
        }

        return result;
    }

    /**
     * Strips a leading quote and, if present, a matching trailing quote: "\"abc\"" gives "abc",
     * "\"abc" gives "abc". s must not be null.
     */
    protected static String removeQuotes(String s) {
        String r = s;

        if (s.length() == 0) {
            return r;
        }

        if (s.charAt(0) == '"') {
            // A lone quote character yields an empty string.
            if (s.length() < 2) {
                return "";
            }

            r = s.substring(1);

            if (r.charAt(r.length()-1) == '"') {
                r = r.substring(0, r.length()-1);
            }
        }

        return r;
    }
}
