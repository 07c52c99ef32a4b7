/*
 * Reads chart properties from XML held in a String. The text is wrapped in a reader, and
 * ChartHandler.parseXMLSource parses it with this accessor. Only String input leads to a parse.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.property.JCStringAccessor;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;

import org.xml.sax.InputSource;

public class JCXMLStringAccessor extends JCStringAccessor {

	public JCXMLStringAccessor() {
		super();
	}

	public JCXMLStringAccessor(Component c) { 
		super(c);
	}

        public JCXMLStringAccessor(Component c, LoadProperties lp){
	    super(c, lp);
	}

	public void getProperties(Object o) throws IOException, JCParseException {
		if (o == null)
            throw new JCParseException("Cannot parse null object");
	    // Clearing source first means non-String input leaves it null rather than holding an
	    // earlier parse.
	    source = null;

	    // Only String input is parsed
	    if (o instanceof String) {
		// The string holds the XML text itself, not a file path as in the file accessor.
		BufferedReader reader = new BufferedReader(new StringReader((String)o));
		InputSource is = new InputSource(reader);
		// Each parse starts with a new, empty table.
		source = new Hashtable();
		ChartHandler.parseXMLSource(this, is, true); 
	    }

	}

    public String getType(){
	return "XML";
    }

    public String getSubDirectory() {
	return "xml";
    }
}

/* JCXMLStringAccessor */
