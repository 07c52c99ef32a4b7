package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * PropertySaveModel for JClass JCLineStyle objects: writes a line-style element holding the
 * color and the pattern, width, join and cap that differ from the default style, under the keys
 * that JCLineStylePropertyLoad reads. As with fill styles, the color is always written, since a
 * loaded series gets its default color from its position in the chart.
 */
public class JCLineStylePropertySave implements PropertySaveModel {
	protected JCLineStyle style = null;
	protected JCLineStyle defaultStyle = null;

	public JCLineStylePropertySave () {
	}

	public void setSource (Object source) {
		if (source instanceof JCLineStyle) {
			style = (JCLineStyle) source;
		}
	}

	public void setDefault (Object def) {
		if (def instanceof JCLineStyle) {
			defaultStyle = (JCLineStyle) def;
		}
	}

	/**
	 * @return Always true.
	 */
	public boolean checkProperties (PropertyPersistorModel persistor) {
		// Always true because the color is always written, so the element is never empty.
		return true;
	}

	public void saveProperties (PropertyPersistorModel persistor, String prefix, int level) {
		// Without both styles, nothing is written, not even the element.
		if ((style == null) || (defaultStyle == null)) {
			System.out.println ("FAILURE: No line style set");
			return;
		}
		int parent = persistor.writeBegin("line-style", level);

		// Color is written whenever it is set and is not compared with the default.
		if (style.getColor() != null) {
			persistor.writeProperty(prefix, "color", parent, JCSwingTypeConverter.fromColor(style.getColor()));
		}
		if (style.getPattern() != defaultStyle.getPattern()) {
			persistor.writeProperty(prefix, "pattern", parent,
				JCTypeConverter.fromEnum(style.getPattern(),
					JCChartEnumMappings.linePattern_strings,
					JCChartEnumMappings.linePattern_values));
		}
		// A width equal to the default is not written, and the loader then keeps the current
		// width.
		if (style.getWidth() != defaultStyle.getWidth()) {
			persistor.writeProperty(prefix, "width", parent, new Integer(style.getWidth()));
		}
		if (style.getJoin() != defaultStyle.getJoin()) {
			persistor.writeProperty(prefix, "join", parent,
				JCTypeConverter.fromEnum(style.getJoin(),
					JCChartEnumMappings.lineJoin_strings,
					JCChartEnumMappings.lineJoin_values));
		}
		if (style.getCap() != defaultStyle.getCap()) {
			// the cap names differ between XML and the other formats, as in the loader
			String [] capStrings = (persistor.getType().equals("XML"))
				? JCChartEnumMappings.lineCap_xml_strings
				: JCChartEnumMappings.lineCap_strings;
			persistor.writeProperty(prefix, "cap", parent,
				JCTypeConverter.fromEnum(style.getCap(), capStrings,
					JCChartEnumMappings.lineCap_values));
		}

		// Closes the element opened by writeBegin at the same level.
		persistor.writeEnd(null, level, true, false);
	}
}
