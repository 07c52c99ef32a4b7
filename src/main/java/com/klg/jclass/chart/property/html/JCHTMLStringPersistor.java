package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.property.JCStringPersistor;

/**
 *  This is the HTML Persistor to be used to save out parameters
 *  Some methods are specialized for HTML.  This class writes into
 *  a StringBuffer.
 */

public class JCHTMLStringPersistor extends JCStringPersistor {

	/**
	 * Takes in the options only.
	 */

	public JCHTMLStringPersistor(Object options) {
		super(options);
	}

	/**
	 * Takes in the StringBuffer and the options.
	 */

	public JCHTMLStringPersistor(StringBuffer sb, Object options) {
		super(sb, options);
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
	 * Write a single property to the buffer, surrounded by <PARAM>
	 */
	public void writeProperty(String name, String typeStr,
	int n, Object value) {
		if (value == null)
			return;
		// Without a buffer every write is silently dropped.
		if (sb == null)
			return;
	
		sb.append("<PARAM NAME=\"");
		sb.append(name);
		sb.append(typeStr);
		sb.append("\" VALUE=\"");
		sb.append(value.toString());
		sb.append("\">\n");
	}

	/**
	 * empty method required by PropertyPersistorModel
	 */
	public int writeBegin(String prop, int n) {
		return n;
	}

	/**
	 * empty method required by PropertyPersistorModel
	 */
	public void writeEnd(String prop, int n, boolean isPropertyBegin,
	 boolean isPropertyEnd) {
	}

	/**
	 * store a string in the StringBuffer
	 */
	public void writeString(String str, int n) {

		if (sb == null) { return; }
		
		sb.append(str);
	}
	
	/**
	 * get the contents of the Param String
	 */
	public String getParamString() {
		// Throws NullPointerException when built with a null buffer.
		return sb.toString();
	}	
	
	 /**
     * ChartDataSourceUtil does all the work
     */
	public String expandText(String text) {
		return ChartDataSourceUtil.expandText(text);
	}
	
	
}
