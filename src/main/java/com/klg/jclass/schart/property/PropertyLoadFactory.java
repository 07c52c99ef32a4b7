package com.klg.jclass.schart.property;

import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.chart.property.PropertyLoadModel;
import com.klg.jclass.schart.property.html.JCServletHTMLStringAccessor;

import java.awt.Component;

/**
 * Factory class that creates PropertyLoadModel objects.
 * 
 */
public class PropertyLoadFactory extends com.klg.jclass.chart.property.PropertyLoadFactory{
    final private static String server_pkg = "com.klg.jclass.schart.property";

    static public String getPackage(){
	return server_pkg;
    }
    /**
     * Return the correct loader for the given source.
     * @param src object which holds the properties to load
     * @return PropertyLoadModel the property loader
     */
    static public PropertyLoadModel makeLoader(Object src) {
	// A null source gives a null loader before any accessor is built.
	if (src == null) {
	    return null;
	}
	// With no model given, properties are read as HTML from a string, with no component and no
	// servlet context.
	PropertyAccessModel model = new JCServletHTMLStringAccessor((Component)null);
	return makeLoader(src, model);
    }

    /**
     * Return the correct loader for the given source.
     * @param src object which holds the properties to load
     * @return PropertyLoadModel the property loader
     */
    static public PropertyLoadModel makeLoader(Object src, PropertyAccessModel model) {
        if (src == null) {
            return null;
        }

	// model must be non-null here. The loader is chosen in the server package, keyed by the
	// model's subdirectory and type.
	return com.klg.jclass.chart.property.PropertyLoadFactory.makeLoader(src, server_pkg,
					       model.getSubDirectory(),
					       model.getType());
    }
}
