package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.property.JCFilePersistor;

import java.io.IOException;
import java.io.OutputStream;

/**
 *  This is the HTML Persistor to be used to save out parameters
 *  Some methods are specialized for HTML.  This class only works for
 *  files.  Other subclasses can be create for other implementations.
 */
public class JCHTMLFilePersistor extends JCFilePersistor {

    /**
	 * Takes in a filename.
	 */
    public JCHTMLFilePersistor(String filename, Object options)
		throws IOException {
		super(filename, options);
    }

    /**
     *  Takes in an open OutputStream.
     */
    public JCHTMLFilePersistor(OutputStream stream, Object options)
		throws IOException {
		super(stream, options);
    }
    
    /**
     * Get the type of this persistor/loader
     */
    public String getType() {
        return "HTML";
    }

    public String getSubDirectory() {
        return "html";
    }
    /**
     * Write a single property to the stream, surrounded by <PARAM>
     */
    public void writeProperty(String name, String typeStr,
		int n, Object value) {
		// Null values are dropped, so no PARAM tag is ever written without a value.
		if (value == null)
	    	return;
		StringBuffer sb = new StringBuffer();
		sb.append("<PARAM NAME=\"");
		sb.append(name); 
		sb.append(typeStr);
		sb.append("\" VALUE=\"");
		// The value is written as-is with no escaping, so a double quote inside it ends the VALUE
		// attribute early.
		sb.append(value.toString());
		sb.append("\">\n");
		writeString(sb.toString(), n);
    }

    /* empty methods required by PropertyPersistorModel */
    public int writeBegin(String prop, int n) {
	return n;
    }

    public void writeEnd(String prop, int n, boolean isPropertyBegin,
		 boolean isPropertyEnd) {
    }

    public void writeString(String str, int n) {
		try {
	    	// Uses the platform default charset; a write failure is printed and not rethrown, so
	    	// saving carries on.
	    	out.write(str.getBytes());
		} catch (IOException e) {
	    	System.out.println("Cannot write to outputstream");
	    	e.printStackTrace();
		}
    }
    
    public String expandText(String text) {
        return ChartDataSourceUtil.expandText(text);
    }    
}
