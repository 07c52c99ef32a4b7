package com.klg.jclass.schart.property.xml;

import com.klg.jclass.chart.property.xml.ChartHandler;
import com.klg.jclass.schart.property.JCServletStringAccessor;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;

import java.awt.Component;
import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;

import org.xml.sax.InputSource;

/**
 * This class handles the task of parsing an XML string for
 * the property information for Server Charts.
 */
public class JCServletXMLStringAccessor extends JCServletStringAccessor {

	public JCServletXMLStringAccessor(Component comp, LoadProperties lp) {
		super(comp, lp);
	}

	/**
	 * Parses the properties from the given XML string.
	 *
	 * @exception JCParseException
	 *                if the object is null or the XML can't be parsed
	 */
	public void getProperties(Object o) throws IOException, JCParseException {
		// Null is rejected as a parse error, not as an IOException.
		if (o == null) {
			throw new JCParseException("Cannot parse null object");
		}
		// The previous table is cleared first, so no properties from an earlier call are left
		// behind.
		source = null;
		// Only a String holding the XML text itself is parsed. Any other object is ignored without
		// error.
		if (o instanceof String) {
			source = new Hashtable();
			ChartHandler.parseXMLSource(this, new InputSource(new StringReader((String) o)), true);
		}
	}

	public String getType() {
		return "XML";
	}

	public String getSubDirectory() {
		return "xml";
	}
}
