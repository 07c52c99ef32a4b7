/*
 * Accessor that takes the HTML text itself rather than a file and passes it to
 * JCBaseAccessor.findProperties to fill source.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCBaseAccessor;
import com.klg.jclass.chart.property.JCStringAccessor;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;

import java.awt.Component;
import java.io.IOException;

public class JCHTMLStringAccessor extends JCStringAccessor {

    public JCHTMLStringAccessor() {
	super();
    }

    public JCHTMLStringAccessor(Component comp) {
	super(comp);
    }

    public JCHTMLStringAccessor(Component comp, LoadProperties lp) {
	super(comp, lp);
    }

    /**
     * Loads the properties from a String containing the HTML
     */

    public void getProperties(Object param) 
      throws IOException, JCParseException {
	if (param == null) {
	    throw new JCParseException("Cannot parse null object");
	}
	// source is reset before the type check, so a non-String param leaves no properties loaded,
	// while null is rejected with a JCParseException.
	source = null;
	if (param instanceof String) {
	    String file = (String) param;
	    source = JCBaseAccessor.findProperties(file);
	} 
    }

    public String getType() {
        return "HTML";
    }

    public String getSubDirectory() {
        return "html";
    }


}
