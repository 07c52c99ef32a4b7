/*
 * Checked IOException subtype that holds nothing beyond an optional message.
 */
package com.klg.jclass.chart.property;

import java.io.IOException;

/** Exceptions for the dataLoader.
 */
public class DataFileException extends IOException
{
	public DataFileException() {
		super();
	}
	
	public DataFileException(String s) {
		super(s);
	}

}
