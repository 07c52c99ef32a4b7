package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputProperties;

import java.io.InputStream;

/** A specific access model for file property retrieval.
 */
public interface FilePropertyAccessModel
{

	/** Retrieve a text stream reference for this bean.
	 * @param name The name of the model file to load.
	 * @param properties The OutputProperties containing specific property
	 * contents for the access attempt.
	 * <b>Note:</b> It is the responsibility of the caller to
	 * close any input stream that is resolved.
	 */
	public InputStream getFilePropertyStream(String name, OutputProperties properties) throws JCIOException;
}
