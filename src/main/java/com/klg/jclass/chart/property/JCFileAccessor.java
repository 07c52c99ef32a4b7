package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.LoadProperties;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * Abstract class for Property Access Models that load text files.
 */
public abstract class JCFileAccessor extends JCBaseAccessor {
	/**
	 * Default constructor, does nothing.
	 */
	public JCFileAccessor() {
		// This constructor assigns neither component nor loadProperties; only the other two
		// constructors set them.
		super();
	}

	/**
	 * Constructor that takes a {@link java.awt.Component Component} to relate
	 * the <code>loadFile()</code> method calls to.
	 */
	public JCFileAccessor (Component c) {
		super();

		// Load and set the component
		//
		component = c;
		
		// Create the loadProperties object
		loadProperties = new LoadProperties();
	}
	
	/**
	 * Constructor that takes a {@link java.awt.Component Component} to relate
	 * the <code>loadFile()</code> method calls to and a
	 * {@link com.klg.jclass.util.io.LoadProperties LoadProperties} object 
	 * that contains information about the file to load.
	 */
	public JCFileAccessor (Component c, LoadProperties lp) {
		super();

		// Load and set the component
		//
		component = c;
		
		// Set the loadProperties object
		loadProperties = lp;
	}

	/**
	 * Load a file and return the contents as a String.
	 * @param filename The name of the file to load.
	 * @return The contents of the file as a String.
	 * @throws java.io.IOException If a problem occurs during loading.
	 */ 
	protected static String loadFile (String filename) throws IOException {
		InputStream inStream = null;
    	
    	// FileInputStream throws FileNotFoundException, an IOException, when the file cannot be
    	// opened, so that failure reaches the caller as an exception.
    	inStream = new FileInputStream(filename);

		if (inStream == null) {
			return "";
		}
	
		try {
			return loadFile(inStream);
		}
		finally {
			inStream.close();
		}
	}

	/**
	 * Load a file from an InputStream and return the contents as a String.
	 * @param inStream The InputStream of the file to load.
	 * @return The contents of the file as a String.
	 * @throws java.io.IOException If a problem occurs during loading.
	 */ 
  	protected static String loadFile (InputStream inStream) throws IOException {	
        InputStreamReader is = null;
    	BufferedReader br = null;
        
        // No stream -  forget it.
		//
		if (inStream == null) {
		    // A null stream gives null, not an empty string.
		    return null;
		}
		
		// "JISAutoDetect" is not supported on every runtime; when it is missing, the catch below
		// falls back to the platform default encoding.
		try {
			is = new InputStreamReader(new BufferedInputStream(inStream), "JISAutoDetect");
			br = new BufferedReader(is);
		}
		catch (UnsupportedEncodingException ex) {
			// Unable to open using "JISAutoDetect".  Use default encoding.
			//
			is = new InputStreamReader(new BufferedInputStream(inStream));
			// Neither wrapper reads on construction, so the fallback still starts at the first
			// byte of inStream.
			br = new BufferedReader(is);
		}
			
		return loadFile(br);
  	}

  	/**
	 * Load a file from an Reader and return the contents as a String.
	 * @param reader The Reader of the source file to load.
	 * @return The contents of the file as a String.
	 * @throws java.io.IOException If a problem occurs during loading.
	 */ 
  	protected static String loadFile (Reader reader) throws IOException {	
    	BufferedReader br = null;
    	StringBuffer sb = new StringBuffer();
    	
    	if (reader == null) {
    		// A null reader gives null, not an empty string.
    		return null;
    	}
    	    	    	
		// An existing BufferedReader is reused rather than wrapped a second time.
		if (reader instanceof BufferedReader) {
			br = (BufferedReader) reader;
		}
		else {
			br = new BufferedReader(reader);
		}
    	    	
        // Every line, including the last, gets "\n" whatever its original terminator. For example,
        // "a\r\nb" becomes "a\nb\n", and empty input gives "".
        String input = br.readLine();

        while (input != null) {
            sb.append(input);
            sb.append("\n");
            input = br.readLine();
        }
		
        return new String(sb);
  	}
}
