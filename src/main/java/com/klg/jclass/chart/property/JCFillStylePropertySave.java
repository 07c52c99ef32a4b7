package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * PropertySaveModel for JClass JCFillStyle class.
 */
public class JCFillStylePropertySave implements PropertySaveModel {
	protected JCFillStyle style;
	/**
	 * saveProperties writes nothing until setDefault has supplied a default style.
	 */
	protected JCFillStyle defaultStyle = null;
	
	public JCFillStylePropertySave () {
		style = null;
	}
	
	/**
	 * Set the source object for this PropertySaveModel.
	 * @param source JCFillStyle object to be saved.
	 */ 
	public void setSource (Object source) {
		if (source instanceof JCFillStyle) {
			style = (JCFillStyle) source;
		}
	}

	/**
	 * Sets the default JCFillStyle to compare against. This will help to write
	 * out more concise files, and minimize duplicate property names.
	 * @param def Instance of the JCFillStyle to compare to.
	 */ 
	public void setDefault (Object def) {
		if (def instanceof JCFillStyle) {
			defaultStyle = (JCFillStyle) def;
		}
	}

	/**
	 * Checks to see if there are properties to save.
	 * @return Always true.
	 */
	public boolean checkProperties (PropertyPersistorModel persistor) {
		// Always true, so saveProperties always writes a fill-style element once source and
		// default are set.
		return true;
	}

	/**
	 * Save the properties of the source object. Write the
	 * properties as the prefix tree and properties
	 * for each of the following:
	 * <ul>
	 * <li>color</li>
	 * <li>pattern</li>
	 * <li>background</li>
	 * <li>outputProperties
	 *		 <ul>
	 *		 <li>fileName</li>
	 *		 <li>fileAccess</li>
	 *		 </ul>
	 * </li>
	 * </ul>
	 * @param persistor Points back to PropertyPersistor object.
	 * @param prefix The prefix for the current leaf of the tree.
	 * @param level The indent level of this leaf.
	 */
	public void saveProperties (PropertyPersistorModel persistor, 
		String prefix, int level) {
		// Both the source and the default are required.
		if ((style == null) || (defaultStyle == null)) {
			System.out.println ("FAILURE: No fill style set");
			return;
		}

		// nextLevel is the indent for the nested image-file element.
		int nextLevel = level + PropertySaveFactory.tabIncrement;
		int parent = persistor.writeBegin("fill-style", level);
			
		//--------------------------------------------
		// Write style properties (color, pattern, and image).
		//--------------------------------------------
				
		persistor.writeProperty(prefix, "color", parent, JCSwingTypeConverter.fromColor(style.getColor()));
		
		// Write the pattern attribute.
		//
		String [] fillPatternStrings = JCChartEnumMappings.fillPattern_strings;
		int [] fillPatternValues = JCChartEnumMappings.fillPattern_values;
				
		// Color is always written. Pattern and background are written only when they differ from
		// the default.
		if (style.getPattern() != defaultStyle.getPattern()) {
			persistor.writeProperty(prefix, 
				"pattern", 
				parent, 
				JCTypeConverter.fromEnum(style.getPattern(),
					fillPatternStrings,
					fillPatternValues));
		}

		// background
		//
		if (style.getBackground() != defaultStyle.getBackground()) {
			// Reached whenever the two Color references differ, even if they hold the same value.
			persistor.writeProperty(prefix, "background", parent, JCSwingTypeConverter.fromColor(style.getBackground()));
		}
					
					
		// Image
		//
		OutputProperties op = style.getOutputProperties();
		
		if (op != null) {
			String fileName = op.getPropertyName();
			int fileAccess = op.getFileAccess();
				
			// The image-file element is written only for a non-empty file name. Otherwise the
			// single writeEnd at the bottom ends fill-style.
			if ((fileName != null) && (fileName.length() > 0)) {
				// Nested content follows, so the element is ended with the last argument true and
				// later closed by name with writeEnd("fill-style", ...).
				persistor.writeEnd(null, level, true, true);
				int imageParent = persistor.writeBegin("image-file", nextLevel);
				persistor.writeProperty(prefix + "image.", "fileName", imageParent, fileName);
				
				String fileAccessStr = op.getFileAccessStringFromEnum(fileAccess, false);
				
				persistor.writeProperty(prefix + "image.", "fileAccess", imageParent, fileAccessStr);
					
				persistor.writeEnd(null, parent, true, false); 
					persistor.writeEnd("fill-style", level, true, false);
				
				// Returning here skips the final writeEnd, which would end the element a second
				// time.
				return;
			}
		}

		persistor.writeEnd(null, level, true, false); 
	}
	
}
