package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputProperties;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/*
 * This interface cleanly extracts out functionality necessary
 * to do property manipulation in an XML/HTML document.
 *
 */

public interface PropertyAccessModel
{
    // intialize the persistor
    
    void getProperties(Object base) throws IOException, JCParseException;

    /**
     * The type and sub-directory select a format-specific loader when the generic one is abstract.
     */
    String getType ();
    String getSubDirectory ();

    /**
     * Returns null when the key is absent; loaders treat null as "leave unchanged".
     */
    String getProperty (String key);
    void setProperty (String key, String value);

    Object getPropertyObject (String key);
    void setPropertyObject (String key, Object obj);
    URL getPropertyURL (String key, OutputProperties properties) 
	throws MalformedURLException;

    void setLoadProperties (LoadProperties loadProperties);
    LoadProperties getLoadProperties ();
}
