package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * PropertySaveModel for JClass JCSymbolStyle objects: writes a symbol-style element holding the
 * shape, the color and the size if it differs from the default style. Shape and color are always
 * written, since a loaded series gets its default ones from its position in the chart.
 */
public class JCSymbolStylePropertySave implements PropertySaveModel {
	protected JCSymbolStyle style = null;
	protected JCSymbolStyle defaultStyle = null;

	public JCSymbolStylePropertySave () {
	}

	public void setSource (Object source) {
		if (source instanceof JCSymbolStyle) {
			style = (JCSymbolStyle) source;
		}
	}

	public void setDefault (Object def) {
		if (def instanceof JCSymbolStyle) {
			defaultStyle = (JCSymbolStyle) def;
		}
	}

	/**
	 * @return Always true.
	 */
	public boolean checkProperties (PropertyPersistorModel persistor) {
		// Always true because shape is always written, so the element is never empty.
		return true;
	}

	public void saveProperties (PropertyPersistorModel persistor, String prefix, int level) {
		if ((style == null) || (defaultStyle == null)) {
			System.out.println ("FAILURE: No symbol style set");
			return;
		}
		int parent = persistor.writeBegin("symbol-style", level);

		// Shape is written even when it equals the default.
		persistor.writeProperty(prefix, "shape", parent,
			JCTypeConverter.fromEnum(style.getShape(),
				JCChartEnumMappings.shape_strings,
				JCChartEnumMappings.shape_values));
		// A null color is not written, and the loader then keeps the color the series already has.
		if (style.getColor() != null) {
			persistor.writeProperty(prefix, "color", parent, JCSwingTypeConverter.fromColor(style.getColor()));
		}
		// Size is the only value compared with the default.
		if (style.getSize() != defaultStyle.getSize()) {
			persistor.writeProperty(prefix, "size", parent, new Integer(style.getSize()));
		}

		// Closes the element opened by writeBegin at the same level.
		persistor.writeEnd(null, level, true, false);
	}
}
