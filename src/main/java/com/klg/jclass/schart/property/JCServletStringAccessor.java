package com.klg.jclass.schart.property;

import com.klg.jclass.chart.property.FilePropertyAccessModel;
import com.klg.jclass.chart.property.JCStringAccessor;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.LoadServerProperties;
import com.klg.jclass.util.io.OutputProperties;

import java.awt.Component;
import java.io.InputStream;

import javax.servlet.ServletContext;

/**
 * This class handles the task of parsing a string for
 * the property information for Server Charts.
 * 
 */
public abstract class JCServletStringAccessor extends JCStringAccessor 
    implements FilePropertyAccessModel, ServletAccessModel {

    /**
     * Delegates with no servlet context, so file paths come back unresolved until a context is
     * supplied.
     */
    public JCServletStringAccessor(Component comp) {
	this(comp, (ServletContext)null);
    }

    
    /**
     * Any LoadProperties that is not already a LoadServerProperties is wrapped, so
     * getServletContext always finds the server loader type. A null lp is passed to the wrapper as
     * is.
     */
    public JCServletStringAccessor(Component comp, LoadProperties lp) {
	super(comp);
	LoadServerProperties lsp = null;
	if (lp instanceof LoadServerProperties) {
	    lsp = (LoadServerProperties)lp;
	} else {
	    lsp = new LoadServerProperties(lp);
	}
	loadProperties = (LoadProperties)lsp;
    }

    public JCServletStringAccessor(Component comp, ServletContext context) {
	super(comp);
	
	LoadServerProperties loadprops = new LoadServerProperties();
	loadprops.setResolvingServletContext(context);
	loadProperties = loadprops;
    }

    /**
     * Wraps lp as above, then sets the context, overwriting any context the loader already held.
     */
    public JCServletStringAccessor(Component comp, LoadProperties lp, 
			       ServletContext context) {
	super(comp);

	LoadServerProperties lsp = null;
	if (lp instanceof LoadServerProperties) {
	    lsp = (LoadServerProperties)lp;
	} else {
	    lsp = new LoadServerProperties(lp);
	}
	
	lsp.setResolvingServletContext(context);
	loadProperties = lsp;
    }

    /**
     * Get the property as a file, use the resolving servlet context
     * to resolve the path.
     */
    public String getFileProperty(String name) {
	// With a context, a relative value is mapped by getRealPath. Per the servlet API that may
	// return null; without a context the raw value is returned.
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
	return super.getFilePropertyStream(name, outProps);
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
	if (loadProperties instanceof LoadServerProperties) {
	    context = ((LoadServerProperties)loadProperties).getResolvingServletContext();
	}
	return context;
    }
    
    /**
     * Static, so one value is shared by every instance in the class loader. Each setObject
     * replaces it for all callers.
     */
    private static Object obj = null;

    static public void setObject(Object object) {
	obj = object;
    }

    static public Object getObject() {
	return obj;
    }
}
