package com.klg.jclass.schart.property.html;

import com.klg.jclass.chart.property.JCBaseAccessor;
import com.klg.jclass.chart.property.JCFileAccessor;
import com.klg.jclass.schart.property.JCServletFileAccessor;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.servlet.ServletContext;

/**
 * This class handles the task of searching through file for
 * the property information for Server Charts.
 * <p>
 */
public class JCServletHTMLFileAccessor extends JCServletFileAccessor {

	/**
	 * Construct a JCServletHTMLFileAccessor for the given component.
	 */
	public JCServletHTMLFileAccessor(Component comp) {
		super(comp);
	}

	public JCServletHTMLFileAccessor(Component comp, LoadProperties lp) {
		super(comp, lp);
	}

	public JCServletHTMLFileAccessor(Component comp, ServletContext context) {
		super(comp, context);
	}

	public JCServletHTMLFileAccessor(Component comp, LoadProperties lp,
			ServletContext context) {
		super(comp, lp, context);
	}

	/**
	 * Loads the properties from a file name, input stream or reader.
	 * 
	 * @exception JCParseException
	 *                if the object is null
	 */
	public void getProperties(Object o) throws java.io.IOException,
			com.klg.jclass.util.io.JCParseException {

		if (o == null) {
			throw new JCParseException("Cannot parse null object");
		}

		// source is cleared first, so a failed load or an unsupported input type leaves no
		// properties from an earlier call.
		source = null;

		if (o instanceof String) {
			/*
			 * The behavior for loading a file from this accessor is to perform
			 * a servlet context lookup.
			 */
			String filename = (String) o;
			ServletContext context = getServletContext();
			String r;

			if (context != null) {
				// getResourceAsStream expects a leading "/", so "chart.html" becomes
				// "/chart.html". An empty name throws at charAt(0).
				if (filename.charAt(0) != '/') {
					filename = "/" + filename;
				}
				// For a missing resource this is null, and the null is passed on to loadFile.
				InputStream in = context.getResourceAsStream(filename);
				try {
					r = JCFileAccessor.loadFile(in);
				} finally {
					// The stream opened here is closed even if loadFile fails. A stream or reader
					// passed in directly is not closed by this method.
					if (in != null)
						in.close();
				}
				source = JCBaseAccessor.findProperties(r);
			} else {
				// Without a context, the name is read directly as a file path.
				r = JCFileAccessor.loadFile(filename);
				source = JCBaseAccessor.findProperties(r);
			}

		} else if (o instanceof InputStream) {
			String r = JCFileAccessor.loadFile((InputStream) o);
			source = JCBaseAccessor.findProperties(r);
		} else if (o instanceof Reader) {
			// Any other object type is ignored, so source stays null.
			source = JCBaseAccessor.findProperties(JCFileAccessor.loadFile((Reader) o));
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
