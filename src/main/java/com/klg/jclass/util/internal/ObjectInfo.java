package com.klg.jclass.util.internal;

/**
 * Helper interface to check if 
 * an object is still alive.
 */
public interface ObjectInfo {

	/**
	 * Function which determines if the specified
	 * argument points to a valid object.
	 */
	public int isValidObject(long ptr);

}
