/*
 * Loads a legend's settings from a PropertyAccessModel: the inherited component properties first,
 * then anchor and orientation. setSource must be called before loadProperties, or only the base
 * class loads anything and a failure message is printed. Each legend value is read as prefix plus
 * key, mapped through its own string and value tables, and the current value is passed as the
 * fallback.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

/**
 * Property load model for JCLegend in the
 * <code>com.klg.jclass.util.legend</code> package.
 * @see com.klg.jclass.util.legend.JCLegend
 */
public class JCLegendPropertyLoad extends ComponentPropertyLoad {
	protected JCLegend legend = null;

    public JCLegendPropertyLoad () {
    }

	/**
	 * Set the JCLegend to be recreated.
	 * @param source The JCLegend to load.
	 */
	public void setSource (Object source) {
		// The base class is given the source first, even when it is not a JCLegend.
		super.setSource(source);
		
		if (source instanceof JCLegend) {
			legend = (JCLegend) source;
		}
	}
	
	public void loadProperties (PropertyAccessModel pam, String prefix) throws JCIOException {
		super.loadProperties(pam, prefix);

		// This check comes after super.loadProperties, so component properties are still applied
		// when the source was not a JCLegend.
		if (legend == null) {
			System.out.println ("FAILURE: No legend set");
			return;
		}
				
		String property;
		
		// anchor
		//
		String [] anchorStrings = JCLegendEnumMappings.anchor_strings;
		int [] anchorValues = JCLegendEnumMappings.anchor_values;
		
		// For example, prefix "legend." reads the key "legend.anchor".
		property = pam.getProperty(prefix.toString() + "anchor");
    	legend.setAnchor(
    		JCTypeConverter.toEnum(property,
				"Anchor",
				anchorStrings,
				anchorValues,
    			legend.getAnchor()));

		// orientation
		//
		String [] orientationStrings = JCLegendEnumMappings.orientation_strings;
		int [] orientationValues = JCLegendEnumMappings.orientation_values;
		
		property = pam.getProperty(prefix.toString() + "orientation");
	
		// Orientation follows the same pattern as anchor, with the current orientation as the
		// fallback.
		legend.setOrientation(
			JCTypeConverter.toEnum(property,
				"Orientation",
				orientationStrings,
				orientationValues,
				legend.getOrientation()));		
	}

}
