package com.klg.jclass.schart.property.html;

import com.klg.jclass.chart.property.FilePropertyAccessModel;
import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.schart.property.ServletAccessModel;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.LoadServerProperties;
import com.klg.jclass.util.io.OutputProperties;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

/**
 * Reads chart properties from servlet request parameters. It is read-only: the setters ignore
 * their values, and getProperties does nothing because the request is given at construction.
 */
public class JCServletAccessor implements PropertyAccessModel,
	FilePropertyAccessModel, ServletAccessModel {

    protected ServletRequest servletRequest;

    protected Component component;

    protected LoadServerProperties loadProperties;

    /**
     * Both request and comp may be null. With a null request every lookup returns null.
     */
    public JCServletAccessor(ServletRequest request, Component comp) {
	this(request, (LoadProperties) null, comp);
    }

    /**
     * This constructor always builds a new LoadServerProperties and sets the given context on it,
     * which may be null.
     */
    public JCServletAccessor(ServletRequest request, ServletContext context,
	    Component comp) {
	servletRequest = request;
	component = comp;
	LoadServerProperties loadprops = new LoadServerProperties();
	loadprops.setResolvingServletContext(context);
	loadProperties = loadprops;
    }

    /**
     * loadProperties is never null after this constructor. A null lp gets an empty
     * LoadServerProperties, and any other loader is wrapped.
     */
    public JCServletAccessor(ServletRequest request, LoadProperties lp,
	    Component comp) {
	servletRequest = request;
	component = comp;
	if (lp != null) {
	    if (lp instanceof LoadServerProperties) {
		loadProperties = (LoadServerProperties) lp;
	    } else {
		loadProperties = new LoadServerProperties(lp);
	    }

	} else {
	    loadProperties = new LoadServerProperties();
	}
    }

    /**
     * Returns a string indicating the type of property file 
     *  that this accessor handles.
     */
    public String getType() {
	return "HTML";
    }

    /**
     * Returns a string that looks like a file path that represents the
     * location where files for this persistor should be located.
     * For example, a persistor for an HTML file might return "html".  
     * These subdirectories are used as a way to organize a property 
     * file directory and for serving as a unique location when creating 
     * a temporary file.
     * @return String the name of the subdirectory that this persistor
     *		expects property files to be located.
     */
    public String getSubDirectory() {
	return "html";
    }

    /**
     * We pass the request in the constructor, so this does nothing
     */
    public void getProperties(Object o) throws java.io.IOException,
	    com.klg.jclass.util.io.JCParseException {
    }

    /**
     * Get the property value with the given name
     * @return String the property value or null if not found
     */
    public String getProperty(String name) {
	if (servletRequest == null)
	    return null;

	String property = servletRequest.getParameter(name);
	String newProperty = null;
	
	if (property != null) {
	    try {
	    	// The parameter's characters are turned back into ISO-8859-1 bytes, and those bytes
	    	// are decoded again with Java's JISAutoDetect charset. If a charset is unsupported,
	    	// the value is returned undecoded.
	    	newProperty = new String(property.getBytes("8859_1"), "JISAutoDetect");
	    } catch (UnsupportedEncodingException ex) {
		ex.printStackTrace();
		return property;
	    }
	}
	
	// This fallback is used only when the plain name is absent and the component has a name. For
	// component "chart1" and name "width" it reads "chart1.width".
	if (newProperty == null && component != null && component.getName() != null) {
	    property = servletRequest.getParameter(component.getName() + "." + name);
	    if (property != null) {
		try {
	    	    newProperty = new String(property.getBytes("8859_1"), "JISAutoDetect");
		}catch (UnsupportedEncodingException ex) {
		    ex.printStackTrace();
		    return property;
		}
	    }
	}
	return newProperty;
    }

    /**
     * Returns the property value with the given name.
     * @return Object the property or null if not found
     */
    public Object getPropertyObject(String name) {
	return getProperty(name);
    }


    /**
     * Can't set properties on a servlet accessor
     */
    public void setProperty(String name, String value) {
    }

    /**
     *  Can't set properties on a servlet accessor
     */
    public void setPropertyObject(String name, Object object) {
    }
    
    /**
     * Get the property as a file, use the resolving servlet context
     * to resolve the path.
     */
    public String getFileProperty(String name) {
	String path = getProperty(name);
	ServletContext context = getServletContext();
	if (path != null && context != null)
	    return context.getRealPath(path);
	return path;
    }

    /**
     * Get the property stream from the filename
     * @exception JCIOException is thrown on any error
     */
    public InputStream getFilePropertyStream(String name,
	    OutputProperties outProps) throws JCIOException {
	// The name is suffixed: "data" reads "dataFile" and "dataFileAccess". A missing or empty file
	// name returns null without error.
	String fileName = getProperty(name + "File");
	if (fileName == null || fileName.length() == 0 ||
		loadProperties == null)
	    return null;
	
	String fileAccess = getProperty(name + "FileAccess");
	int fileAccessEnum = loadProperties.getFileAccessEnumFromString(fileAccess, 
								       false);

	// outProps receives the file name and access mode actually used.
	if (outProps != null) {
	    outProps.setPropertyName(fileName);
	    outProps.setFileAccess(fileAccessEnum);
	}

	InputStream istream = null;
	try {
	    istream = loadProperties.getInputStreamByAccessType(
		    fileName, fileAccessEnum);
	} catch (Exception e) {
	    throw new JCIOException(e.getMessage(), e);
	}
	return istream;
    }
    
    public java.net.URL getPropertyURL(String imageName,
	    OutputProperties out_prop) throws java.net.MalformedURLException {
	if (loadProperties == null)
	    return null;
	
	String imageURL = null;
	// "image.fileName" is preferred and "image" is the fallback. If both are empty, there is no
	// URL.
	imageURL = getProperty(imageName+"image.fileName");
	if (imageURL == null || imageURL.length()==0){
	    imageURL = getProperty(imageName+"image");
	    if (imageURL == null || imageURL.length()==0)
		return null;
	} 
	
	String fileAccess = getProperty(imageName + "image.fileAccess");
	// With no explicit access mode, any name containing "http" anywhere (indexOf, not a prefix
	// test) is given "Url" access.
	if (fileAccess == null && imageURL.indexOf("http") >= 0) {
	    fileAccess = "Url";
	}
	int fileAccessEnum = loadProperties.getFileAccessEnumFromString(fileAccess,
							      	    false);

	if (out_prop != null) {
	    out_prop.setPropertyName(imageURL);
	    out_prop.setFileAccess(fileAccessEnum);
	}

	java.net.URL url = null;
	url = loadProperties.getURLByAccessType(imageURL, fileAccessEnum);
	return url;
    }


    /**
     * Returns the servlet context for looking up resources.
     * <p>
     * This is used in <code>getFileProperty</code> to resolve 
     * the relative path, so you can only load properties from
     * files off the root of your servlet engine.  
     * @return the current resolving <code>ServletContext</code>
     */
    public ServletContext getServletContext() {
	ServletContext context = null;
	if (loadProperties != null) {
	    context = loadProperties.getResolvingServletContext();
	}
	return context;
    }

    /**
     * A null lp is wrapped here, unlike the constructor, which builds an empty
     * LoadServerProperties for null.
     */
    public void setLoadProperties(LoadProperties lp) {
	if (lp instanceof LoadServerProperties) {
	    loadProperties = (LoadServerProperties) lp;
	} else {
	    loadProperties = new LoadServerProperties(lp);
	}
    }

    public LoadProperties getLoadProperties() {
	return loadProperties;
    }
}
