package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputProperties;

import java.applet.Applet;
import java.awt.Component;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *  This generic JCAppletAccessor class is used by any actual
 *   property loading implementation to extract the properties
 *   from the applet.  It is used by both applet and application
 *   versions.
 **/

public class JCAppletAccessor implements PropertyAccessModel {

    /* instance variables */
    protected Applet applet;
    protected Component component;
    protected LoadProperties loadProperties;

    /**
     * Starts with a fresh LoadProperties, so no custom IO devices are set until setLoadProperties
     * is called.
     */
    public JCAppletAccessor(Applet applet, Component component) { 
	this.applet = applet;
	this.component = component;
	this.loadProperties = new LoadProperties();
    }

    public JCAppletAccessor(Applet applet, Component component, 
			    LoadProperties lp) { 
	this.applet = applet;
	this.component = component;
	this.loadProperties = lp;
    }

    public String getType() {
        return "HTML";
    }

    public String getSubDirectory() {
        return "html";
    }    
    /**
     *  Return the applet
     */
    public Applet getApplet() {
	return applet;
    }

    /**
     * This method does nothing; properties are read directly from the applet
     */
    public void getProperties(Object param) 
      throws IOException, JCParseException {
	// do nothing
    }
    
    /**
     * Returns null when there is no applet, so an accessor built without one reads no properties.
     */
    public String getProperty(String parm) { 
	if (applet == null) {
	    return null;
	}

	String prop = applet.getParameter(parm);
	// check for the name prefixed with the component name
	if ((prop == null) && (component != null)) {
	    prop = applet.getParameter(component.getName() + "." + parm);
	}
	return ChartDataSourceUtil.processText(prop);
    }

    public Object getPropertyObject(String parm) {
	return getProperty(parm);
    }

    /**
     * Applet parameters are read-only, so setters ignore their input.
     */
    public void setProperty(String key, String value) {
        return;
    }
    
    public void setPropertyObject(String key, Object value) {
        return;
    }    

	/**
	 * Gets the URL from the properties if necessary
	 **/
	public URL getPropertyURL(String prefix, OutputProperties olp) 
	  throws MalformedURLException {

		// get the property from the file
		URL url = null;
		// "image.fileName" takes precedence over "image"; an empty value counts as missing.
		String parm = getProperty(prefix+"image.fileName");
		if (parm == null || parm.length() == 0) { 
			parm = getProperty(prefix+"image");
			if (parm == null || parm.length() == 0) {
				return null;
			} 
		}
		if(olp!=null){
			olp.setPropertyName(parm);
			// file access mode: constant file name
			olp.setFileAccess(1);
		}
		// A relative name resolves against the page's document base; with a null applet this line
		// throws NullPointerException.
		URL docBase = applet.getDocumentBase();
		url = new URL(docBase, parm);
		return url;

	}

	/**
	 * Sets LoadProperties, to use when checking for custom IO devices
	 */
	public void setLoadProperties(LoadProperties lp) {
		loadProperties = lp;
	}
	
	/**
	 * Returns LoadProperties instance, containing imgDevice and dataDevice
	 */
	public LoadProperties getLoadProperties() {
		return loadProperties;
	}
}
