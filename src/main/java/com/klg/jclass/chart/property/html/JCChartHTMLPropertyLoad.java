package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCChartPropertyLoad;
import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.util.io.JCIOException;

/**
 *  This is a HTML specific class.  It does not do much besides supply
 *   a different JCAppletAccessor to the loadPropertiesFromFile method.
 *   There are other methods within this class that can be 
 *   specialized by the HTML version of the JCPropertyLoad class
 */

public class JCChartHTMLPropertyLoad extends JCChartPropertyLoad {
    
    /**
     *  Open up the file and get the properties from it
     *  (used with parameter paramFile)
     */
    protected void loadPropertiesFromFile(PropertyAccessModel proploader, String prefix) 
	throws JCIOException {
	String propertyFile = proploader.getProperty("paramFile");
	// Only runs when a "paramFile" parameter names a file; its properties then load through a file
	// accessor under the same prefix.
	if (propertyFile != null) {
	    PropertyAccessModel loader = new JCHTMLFileAccessor(chart);
	    try {
		loader.getProperties(propertyFile);
	    } catch (Exception e) {
		// Any read or parse failure is rethrown as JCIOException with the original as its cause,
		// and nothing is loaded.
		throw new JCIOException(e.getMessage(), e);
	    }
	    loadProperties(loader, prefix);
	}
    }
}
