package com.klg.jclass.schart.property.xml;

import com.klg.jclass.chart.property.xml.ChartHandler;
import com.klg.jclass.schart.property.JCServletFileAccessor;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Hashtable;

import javax.servlet.ServletContext;

import org.xml.sax.InputSource;

/**
 * This class handles the task of reading an XML file for
 * the property information for Server Charts.
 */
public class JCServletXMLFileAccessor extends JCServletFileAccessor {

	public JCServletXMLFileAccessor(Component comp, LoadProperties lp) {
		super(comp, lp);
	}

	/**
	 * Loads the properties from a file name, input stream or reader. A file
	 * name is looked up through the servlet context when there is one.
	 *
	 * @exception JCParseException
	 *                if the object is null or the XML can't be parsed
	 */
	public void getProperties(Object o) throws IOException, JCParseException {
		// Null is rejected as a parse error, not as an IOException.
		if (o == null) {
			throw new JCParseException("Cannot parse null object");
		}
		// The previous table is cleared first, so a failed or unsupported input leaves no
		// properties from an earlier call.
		source = null;
		InputSource is = null;
		if (o instanceof String) {
			String filename = (String) o;
			ServletContext context = getServletContext();
			// Without a servlet context the name is opened as a file on the local file system.
			if (context != null) {
				// Servlet context resource paths must begin with "/", so a relative name is taken
				// from the web application root.
				if (filename.charAt(0) != '/') {
					filename = "/" + filename;
				}
				InputStream in = context.getResourceAsStream(filename);
				if (in == null) {
					throw new IOException("Resource not found: " + filename);
				}
				is = new InputSource(in);
			} else {
				is = new InputSource(new FileInputStream(filename));
			}
		} else if (o instanceof InputStream) {
			is = new InputSource((InputStream) o);
		} else if (o instanceof Reader) {
			is = new InputSource((Reader) o);
		}
		// An object of any other type leaves source null and parses nothing.
		if (is != null) {
			source = new Hashtable();
			ChartHandler.parseXMLSource(this, is, true);
		}
	}

	public String getType() {
		return "XML";
	}

	public String getSubDirectory() {
		return "xml";
	}
}
