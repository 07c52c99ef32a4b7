/*
 * Reads the shape, color and size keys under the prefix into the symbol style; a missing or
 * unparsable value keeps the style's current one.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * PropertyLoadModel for JClass JCSymbolStyle objects: reads the shape, color and size written
 * by JCSymbolStylePropertySave. Missing keys leave the style unchanged.
 */
public class JCSymbolStylePropertyLoad implements PropertyLoadModel {
	protected JCSymbolStyle style = null;

	public JCSymbolStylePropertyLoad () {
	}

	public void setSource (Object source) {
		if (source instanceof JCSymbolStyle) {
			style = (JCSymbolStyle) source;
		}
	}

	public void loadProperties (PropertyAccessModel pam, String prefix) throws JCIOException {
		// With no style set, nothing is loaded.
		if (style == null) {
			System.out.println ("FAILURE: No symbol style set");
			return;
		}

		String property = pam.getProperty(prefix + "shape");
		// An unknown or missing shape name falls back to the current shape.
		style.setShape(JCTypeConverter.toEnum(property, "shape",
				JCChartEnumMappings.shape_strings,
				JCChartEnumMappings.shape_values,
				style.getShape()));

		property = pam.getProperty(prefix + "color");
		// Color is only set when the key is present.
		if (property != null) {
			style.setColor(JCSwingTypeConverter.toColor(property, style.getColor()));
		}

		property = pam.getProperty(prefix + "size");
		// toInt falls back to the current size, so a missing key leaves the size unchanged.
		style.setSize(JCTypeConverter.toInt(property, style.getSize()));
	}
}
