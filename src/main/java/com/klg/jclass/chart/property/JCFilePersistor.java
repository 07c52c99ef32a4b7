package com.klg.jclass.chart.property;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Abstract class for Property Persistor Models that save information
 * to files.
 */
public abstract class JCFilePersistor extends JCBasePersistor {
	/**
	 * Once constructed, out is always a DataOutputStream, because setOutputStream wraps any other
	 * stream.
	 */
	protected DataOutputStream out = null;

	/**
	 * Create an JCFilePersistor using the a <code>String</code> that is a filename.
	 * @param filename The file to write out to.
	 * @param classtree reference to the class tree that will be used when creating
	 * the file.
	 * @throws IOException If there is a problem creating the file.
	 */
	public JCFilePersistor (String filename, Object classtree) throws IOException {
		// The file is opened, and created or truncated, before the superclass sees classtree. An
		// open failure throws IOException.
		this (new FileOutputStream(filename), classtree);
	}
	
	/**
	 * Create an JCFilePersistor using the an <code>OutputStream</code> that is a file stream.
	 * @param outStream <code>OutputStream</code> of a file to write.
	 * @param classtree reference to the class tree that will be used when creating
	 * the file.
	 * @throws IOException If there is a problem creating the file.
	 */
	public JCFilePersistor (OutputStream outStream, Object classtree) throws IOException {
		super(classtree);
		
		setOutputStream(outStream);
	}

  	/**
   	 * Get the file OutputStream for the output session.
   	 */	
	public OutputStream getOutputStream () {
		return out;
	}

  	/**
   	 * Set the file OutputStream for the output session.
   	 */	
	public void setOutputStream (OutputStream os) {
		// Null is rejected here, so out is never set to null through this method.
		if (os == null) {
			throw new IllegalArgumentException ("Outputstream cannot be null");
		}
		
		// If os is a DataOutputStream already, cache it
		// else, wrap a DataOutputStream around it
		//
		if (os instanceof DataOutputStream) {
			// An existing DataOutputStream is used as is rather than wrapped again.
			out = (DataOutputStream) os;
		}
		else {
			out = new DataOutputStream(os);	
		}
	}
}
