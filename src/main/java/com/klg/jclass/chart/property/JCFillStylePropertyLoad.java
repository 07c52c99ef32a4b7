package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * PropertyLoadModel that works with a JClass JCFillStyle object. 
 */
public class JCFillStylePropertyLoad implements PropertyLoadModel {
	protected JCFillStyle style = null;
	
	public JCFillStylePropertyLoad () {
	}
	
	/**
	 * Set the source object for this PropertyLoadModel.
	 * @param source JCFillStyle object to be recreated.
	 */ 
	public void setSource (Object source) {
		// A source that is not a JCFillStyle is ignored, and the previous style, possibly null,
		// stays in place.
		if (source instanceof JCFillStyle) {
			style = (JCFillStyle) source;
		}
	}

	/**
	 * Load the properties of the source object. Read the
	 * properties from the prefix tree:
	 * <ul>
	 * <li>color</li>
	 * <li>colorIndex</li>
	 * <li>pattern</li>
	 * <li>background</li>
	 * <li>outputProperties
	 *		 <ul>
	 *		 <li>fileName</li>
	 *		 <li>fileAccess</li>
	 *		 </ul>
	 * </li>
	 * </ul>
	 * @param pam The PropertyAccessModel that holds the properties you
	 * want to load for the object.
	 * @param prefix The prefix for the root of the tree. 
	 */
	public void loadProperties (PropertyAccessModel pam, String prefix) throws JCIOException {
		// Without a style, nothing is read from pam.
		if (style == null) {
			System.out.println ("FAILURE: No fill style set");
			return;
		}
		
		//--------------------------------------------
		// Load style properties (color, pattern, and image).
		//--------------------------------------------
		
		String property;
		int intProperty = -1;
		
		// First the color. Use colorIndex if color is null.
		property = pam.getProperty(prefix.toString() + "color");

		// "color" takes precedence; "colorIndex" is read only when "color" is absent. The current
		// color is passed as the fallback value.
		if (property != null) {
			style.setColor(JCSwingTypeConverter.toColor(property, style.getColor()));
		}
		else {
			property = pam.getProperty(prefix.toString() + "colorIndex");
		
			if (property != null) {
				// The index selects from JCStyle's default colors. The color is set only when the
				// index differs from the style's current one.
				intProperty = JCTypeConverter.toInt(property, -1);
				
				if (intProperty != style.getColorIndex()) {
					style.setColor(JCStyle.getDefaultColors()[intProperty]);
				}
			}
		}

		// pattern
		//
		String [] fillPatternStrings = JCChartEnumMappings.fillPattern_strings;
		int [] fillPatternValues = JCChartEnumMappings.fillPattern_values;
		
		property = pam.getProperty(prefix.toString() + "pattern");
    	// The current pattern is passed as the fallback value for the enum conversion.
    	style.setPattern(
    		JCTypeConverter.toEnum(property,
				"fillPattern",
				fillPatternStrings,
				fillPatternValues,
    			style.getPattern()));

		// background
		//
		property = pam.getProperty(prefix.toString() + "background");
		style.setBackground(JCSwingTypeConverter.toColor(property, style.getBackground()));		
	
		// Image
		//
		Image image;
		URL url = null;
		OutputProperties op = new OutputProperties();
		
		try {
			// The URL is read relative to prefix, and the image file name and access are filled
			// into op.
			url = pam.getPropertyURL(prefix, op);
		}
		catch (MalformedURLException ex) {			
			// When external resource exceptions are ignored, url stays null and no image is
			// loaded.
			if (!pam.getLoadProperties().ignoreExternalResourceExceptions()) {
				throw new JCIOException(ex.getMessage(), ex);
			}
		}
		
		// op is stored even when no URL was found, so the saver can write back the image file name
		// and access.
		style.setOutputProperties(op);
		
		if (url != null) {
			ImageIcon icon = new ImageIcon(url);
	
			// The image is replaced only when ImageIcon produced one.
			if (icon.getImage() != null) {
				image = icon.getImage();
				
				// Tell the fillstyle to reload the image
				//
				style.setImage(image);
			}
		}
	}
}
