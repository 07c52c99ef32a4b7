package com.klg.jclass.schart.property.html;

import com.klg.jclass.chart.property.JCBaseAccessor;
import com.klg.jclass.schart.property.JCServletStringAccessor;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;

import java.awt.Component;
import java.io.IOException;

import javax.servlet.ServletContext;

/**
 * This class handles the task of parsing a string for
 * the property information for Server Charts.
 * <p>
 */
public class JCServletHTMLStringAccessor extends JCServletStringAccessor {

	/**
	 * Construct a JCServletHTMLStringAccessor for the given component.
	 */
	public JCServletHTMLStringAccessor(Component comp) {
		super(comp);
	}

	public JCServletHTMLStringAccessor(Component comp, LoadProperties lp) {
		super(comp, lp);
	}

	public JCServletHTMLStringAccessor(Component comp, ServletContext context) {
		super(comp, context);
	}

	public JCServletHTMLStringAccessor(Component comp, LoadProperties lp,
			ServletContext context) {
		super(comp, lp, context);
	}

	/**
	 * Parses the properties from the given string.
	 * 
	 * @exception JCParseException
	 *                if the object is null
	 */
	public void getProperties(Object o) throws java.io.IOException,
			com.klg.jclass.util.io.JCParseException {

		// Only null is rejected. Other non-String objects fall through below.
		if (o == null) {
			throw new JCParseException("Cannot parse null object");
		}

		// source is cleared, so a non-String input leaves no properties from an earlier call.
		source = null;

		if (o instanceof String) {
			String s = (String) o;
			// The string is the property text itself, not a file name.
			source = JCBaseAccessor.findProperties(s);
		}
	}

	/**
	 * Returns a string indicating the type of property file that this accessor
	 * handles.
	 */
	public String getType() {
		return "HTML";
	}

	/**
	 * Returns a string that looks like a file path that represents the location
	 * where files for this persistor should be located. For example, a
	 * persistor for an HTML file might return "html". These subdirectories are
	 * used as a way to organize a property file directory and for serving as a
	 * unique location when creating a temporary file.
	 * 
	 * @return String the name of the subdirectory that this persistor expects
	 *         property files to be located.
	 */
	public String getSubDirectory() {
		return "html";
	}
}
