package com.klg.jclass.util;

/**
 * Implemented by objects that carry a name by which they can be found.
 */
public interface JCName {

    public String getName();

    public void setName(String name);
}
