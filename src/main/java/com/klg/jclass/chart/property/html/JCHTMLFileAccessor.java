/*
 * Reads HTML property text from a file name, an InputStream or a Reader into one string and hands
 * it to JCBaseAccessor.findProperties, keeping the result in source. The three loadFile overloads
 * chain: the file-name form opens a stream, the stream form wraps it in a reader, and the reader
 * form gathers the lines into the text.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCBaseAccessor;
import com.klg.jclass.chart.property.JCFileAccessor;
import com.klg.jclass.util.io.JCParseException;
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

public class JCHTMLFileAccessor extends JCFileAccessor {

    public JCHTMLFileAccessor() {}

    public JCHTMLFileAccessor(Component comp) {
	super(comp);
    }

    public JCHTMLFileAccessor(Component comp, LoadProperties lp) {
	super(comp, lp);
    }

    /**
     * Loads the properties from a file name, an InputStream or a Reader
     */

    public void getProperties(Object param) 
      throws IOException, JCParseException {
	if (param == null) {
	    throw new JCParseException("Cannot parse null object");
	}
	// source is cleared first, so a param of any other type leaves it null rather than keeping an
	// earlier load.
	source = null;
	if (param instanceof String) {
	    String file = (String) param;
	    source = JCBaseAccessor.findProperties(loadFile(file));
	} else if (param instanceof InputStream) {
	    InputStream is = (InputStream) param;
	    source = JCBaseAccessor.findProperties(loadFile(is));
	} else if (param instanceof Reader) {
	    Reader reader = (Reader) param;
	    source = JCBaseAccessor.findProperties(loadFile(reader));
	}
    }

    public String getType() {
        return "HTML";
    }

    public String getSubDirectory() {
        return "html";
    }
    

    /**
	 *  Load a file from a filename.
	 */
    protected static String loadFile(String filename) throws IOException {
		FileInputStream fis = null;
		fis = new FileInputStream(filename);
		if (fis == null) {
	    	return "";
		}
		// The stream opened here is closed even if reading fails; streams and readers passed in by
		// callers are left open by these methods.
		try {
			return loadFile(fis);
		} finally {
			fis.close();
		}
    }

    /**
     * Load the file from the InputStream
     */
    protected static String loadFile(InputStream tis) throws IOException {
		if (tis == null) {
	    	return null;
		}
		BufferedReader in = null;
		try {
            
	    	// JISAutoDetect is tried first; if the runtime lacks that charset, the platform
	    	// default encoding is used instead.
	    	InputStreamReader isr = new InputStreamReader(
            	new BufferedInputStream(tis), "JISAutoDetect");
	    	in = new BufferedReader(isr);
		} catch (UnsupportedEncodingException e) {
	    	InputStreamReader isr = new InputStreamReader(
				new BufferedInputStream(tis));
	    	in = new BufferedReader(isr);
		}
		return loadFile(in);
    }

    /**
     * Load the file from the Reader
     */
    protected static String loadFile(Reader reader) throws IOException {
        if (reader == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
		BufferedReader in = null;
        if (reader instanceof BufferedReader) {
            in = (BufferedReader) reader;
        } else {
            in = new BufferedReader(reader);
        }
        
        // Each line is re-terminated with a newline, so CRLF or CR endings become LF and a last
        // line without one gains one.
        String line = in.readLine();
        while (line != null) {
            sb.append(line);
            sb.append("\n");
            line = in.readLine();
        }
        return new String(sb);
    }
}
