package com.klg.jclass.chart.property;

import com.klg.jclass.chart.property.html.JCHTMLStringAccessor;
import com.klg.jclass.util.io.JCIOException;

import java.lang.reflect.Modifier;

/*
 * This class is responsible for actually choosing the correct
 * subclass of PropertyLoadModel.
 *
 */

public class PropertyLoadFactory
{
    private static final String pkg = "com.klg.jclass.chart.property";

    /*
     * Returns the package name associated with the property load facility.
     *
     * @return The package name.
     */

    public static String getPackage ()
    { 
	return pkg;
    }
    
    /**
       * Create the loader instance associated with the chart
       * component.
       *
       * @param source source object
       * @return loader
       */

    public static PropertyLoadModel makeLoader (Object source)
    {
	if (source == null) return null;
	return makeLoader(source, new JCHTMLStringAccessor());
    }

    /*
     * Create the loader instance associated with the chart
     * component.
     */

    public static PropertyLoadModel makeLoader (Object source, 
						PropertyAccessModel pam)
    {
	if (source == null) {
	    return null;
	} else {
	    // This call assumes pam is non-null; the source alone is null-checked.
	    return makeLoader(source, pkg, pam.getSubDirectory(), pam.getType());
	}
    }

    /*
     * Create the loader instance associated with the chart
     * component.
     */

    public static PropertyLoadModel makeLoader (Object source, 
						String in_pkg, 
						String sub, 
						String postlude)
    {
	if ((source != null) && (in_pkg != null)) {
	    Class c = source.getClass();
	    PropertyLoadModel loader = null;
	    
	    try {
		// The search walks up the class hierarchy until a loader named after a simple class name
		// is found.
		while ((c != null) && (loader == null)) {
		    String s = c.getName();
		    // This reduces the class name to its simple form, e.g. "a.b.PlotArea" becomes
		    // "PlotArea".
		    s = s.substring(s.lastIndexOf(".") + 1);
		    Class loaderClass = null;
		    String pre_pkg = null;
		    String pre_s = null;

		    // Check if the default format exists.
		    pre_pkg = in_pkg;
		    pre_s = s + "PropertyLoad";
		    try {
			loaderClass = Class.forName(pre_pkg + "." + pre_s); 
		    } catch (Exception e0) { 
			loaderClass = null; 
		    }

		    if (loaderClass == null) {
			c = c.getSuperclass();
			continue;
		    } else {
			// The default may be an abstract class; then look for
			// the format specific one.
			if (Modifier.isAbstract(loaderClass.getModifiers())) { 
			    // For an abstract generic loader, a format-specific class is tried next, e.g.
			    // package.sub.PlotAreaHTMLPropertyLoad for sub "sub" and type "HTML".
			    loaderClass = null;

			    // if a relevant sub-directory and extension is given
			    if ((sub != null) && (postlude != null)) {
				// Attempt to instantiate this class
				pre_pkg = in_pkg + "." + sub;
				pre_s = s + postlude + "PropertyLoad";
				
				try {
				    loaderClass = Class.forName(pre_pkg + "." + pre_s); 
				} catch (Exception e0) { 
				    loaderClass = null; 
				}
			    }

			    // If no concrete class is found, the search stops here; superclasses are not
			    // searched further.
			    if (loaderClass == null) return null;
			}
		    }

		    loader = (PropertyLoadModel) loaderClass.newInstance();
		    loader.setSource(source);
		}
	    } catch (Exception e1) {
		// Failing to instantiate or cast the class yields null rather than an exception.
		loader = null;
	    }
	    
	    return loader;
	}

	return null;
    }

    /*
     * Helper method for actually loading up properties.
     *
     * @param p AccessModel
     * @param source Source
     * @param prefix Prefix
     */

    public static void load (PropertyAccessModel p, Object source, String prefix)
	throws JCIOException
    {
	if (source == null) return;	

	// The loader is chosen by the accessor's format, so the same accessor both picks the class and
	// supplies the values.
	PropertyLoadModel l = 
	    PropertyLoadFactory.makeLoader(source, p);
	if (l != null) {
	    l.loadProperties(p, prefix);
	}
    }
}
