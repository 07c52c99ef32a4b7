package com.klg.jclass.util;

import java.awt.Component;

/**
 * A collection of static utility functions to be used by the individual JClass
 * components.
 *
 */

public class JCUtil {

    /**
     * Returns the literal text "null" for a null component, so callers can put the result straight
     * into messages.
     */
    public static String getComponentName(Component c) {
	return (c == null) ? "null" : c.getClass().getName();
    }

} // EOF JCUtil
