package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;

/**
 * This interface is used to load up properties.
 *
 */

public interface PropertyLoadModel
{
    /**
     * Set the source associated with this load instance.
     * 
     * @param in_o Source object
     */

    public void setSource (Object in_o);

    /**
       * Load up the properties for the generic parsing structures.
       *
       * @param p PropertyAccessModel
       * @param tag Tag
       */

    public void loadProperties (PropertyAccessModel p, String tag)
	throws JCIOException;
}
