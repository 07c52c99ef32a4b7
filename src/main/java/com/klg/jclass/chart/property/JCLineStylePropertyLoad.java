package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * PropertyLoadModel that works with a JClass JCLineStyle object. 
 */
public class JCLineStylePropertyLoad implements PropertyLoadModel {
	protected JCLineStyle style = null;
	
	public JCLineStylePropertyLoad () {
	}
	
	/**
	 * Set the source object for this PropertyLoadModel.
	 * @param source JCLineStyle object to be recreated.
	 */ 
	public void setSource (Object source) {
		// A source that is not a JCLineStyle is ignored.
		if (source instanceof JCLineStyle) {
			style = (JCLineStyle) source;
		}
	}

	/**
	 * Load the properties of the source object. Read the
	 * properties from the prefix tree:
	 * <ul>
	 * <li>pattern</li>
	 * <li>width</li>
	 * <li>join</li>
	 * <li>cap</li>
	 * <li>color</li>
	 * <li>colorIndex</li>
	 * </ul>
	 * @param pam The PropertyAccessModel that holds the properties you
	 * want to load for the object.
	 * @param prefix The prefix for the root of the tree. 
	 */ 
	public void loadProperties (PropertyAccessModel pam, String prefix) throws JCIOException {
		// Without a style, nothing is read from pam.
		if (style == null) {
			System.out.println ("FAILURE: No line style set");
			return;
		}
		
		String property;
		int intProperty = -1;
		
		// First the color. Use colorIndex if color is null.
		property = pam.getProperty(prefix.toString() + "color");

		// "color" takes precedence; "colorIndex" is read only when "color" is absent. The current
		// color is the fallback value.
		if (property != null) {
			style.setColor(JCSwingTypeConverter.toColor(property, style.getColor()));
		}
		else {
			property = pam.getProperty(prefix.toString() + "colorIndex");
	
			if (property != null) {
				intProperty = JCTypeConverter.toInt(property, -1);
				
				// The index selects from JCStyle's default colors. The color is set only when the
				// index differs from the current one.
				if (intProperty != style.getColorIndex()) {
					style.setColor(JCStyle.getDefaultColors()[intProperty]);
				}
			}
		}

		// pattern
		//
		String [] linePatternStrings = JCChartEnumMappings.linePattern_strings;
		int [] linePatternValues = JCChartEnumMappings.linePattern_values;
		
		property = pam.getProperty(prefix.toString() + "pattern");
    	// Each property below passes the style's current value as the fallback, so missing keys
    	// leave the style unchanged.
    	style.setPattern(
    		JCTypeConverter.toEnum(property,
				"linePattern",
				linePatternStrings,
				linePatternValues,
    			style.getPattern()));
				
		// width
		//	
		property = pam.getProperty(prefix.toString() + "width");
		style.setWidth(JCTypeConverter.toInt(property, 
			style.getWidth()));
		
		// join
		//
		String [] joinStrings = JCChartEnumMappings.lineJoin_strings;
		int [] joinValues = JCChartEnumMappings.lineJoin_values;
		
		property = pam.getProperty(prefix.toString() + "join");
    	style.setJoin(
    		JCTypeConverter.toEnum(property,
				"join",
				joinStrings,
				joinValues,
    			style.getJoin()));

		// cap
		//
		String [] capStrings = (pam.getType().equals("XML")) 
			? JCChartEnumMappings.lineCap_xml_strings
			: JCChartEnumMappings.lineCap_strings;
			
		// Cap names and values are matched by position, so both name tables must line up with
		// lineCap_values.
		int [] capValues = JCChartEnumMappings.lineCap_values;
		
		// XML access models read cap names from lineCap_xml_strings; every other type uses
		// lineCap_strings.
		property = pam.getProperty(prefix.toString() + "cap");
    	style.setCap(
    		JCTypeConverter.toEnum(property,
				"cap",
				capStrings,
				capValues,
    			style.getCap()));
	}
}
