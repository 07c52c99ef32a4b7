package com.klg.jclass.schart.property;

import javax.servlet.ServletContext;

/**
 * A interface to allow property access of files via a 
 * servlet context.
 */
public interface ServletAccessModel {
    /**
     * May return null when no context is set; callers then use property paths unresolved.
     */
    public ServletContext getServletContext();
}
