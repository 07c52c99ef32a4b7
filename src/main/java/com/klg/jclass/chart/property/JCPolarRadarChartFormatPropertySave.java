/*
 * Writes a polar-radar-format element holding only the settings that differ from the default
 * format, and writes nothing when none differ.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCPolarRadarChartFormat;

/**
 * PropertySaveModel for JCPolarRadarChartFormat: writes a polar-radar-format element holding the
 * y axis angle, origin base (both in the chart's angle unit), circular radar grid and half range
 * that differ from the default format.
 */
public class JCPolarRadarChartFormatPropertySave implements PropertySaveModel {
	protected JCPolarRadarChartFormat format = null;
	/**
	 * The format whose values are left out when the source has the same ones.
	 */
	protected JCPolarRadarChartFormat defaultFormat = null;

	public JCPolarRadarChartFormatPropertySave () {
	}

	public void setSource (Object source) {
		if (source instanceof JCPolarRadarChartFormat) {
			format = (JCPolarRadarChartFormat) source;
		}
	}

	public void setDefault (Object def) {
		if (def instanceof JCPolarRadarChartFormat) {
			defaultFormat = (JCPolarRadarChartFormat) def;
		}
	}

	/**
	 * The four settings are compared exactly, as doubles and booleans.
	 */
	public boolean checkProperties (PropertyPersistorModel pam) {
		if ((format == null) || (defaultFormat == null)) {
			return false;
		}
		return (format.getYAxisAngle() != defaultFormat.getYAxisAngle()) ||
			(format.getOriginBase() != defaultFormat.getOriginBase()) ||
			(format.isRadarCircularGrid() != defaultFormat.isRadarCircularGrid()) ||
			(format.isHalfRange() != defaultFormat.isHalfRange());
	}

	public void saveProperties (PropertyPersistorModel pam, String prefix, int level) {
		// This guard prints a message; checkProperties would return false quietly for the same
		// case.
		if ((format == null) || (defaultFormat == null)) {
			System.out.println ("FAILURE: No polar radar format set");
			return;
		}
		// When nothing differs, no element is begun, so no empty element is written.
		if (!checkProperties(pam)) {
			return;
		}

		// writeBegin returns the indent level for the properties inside the element.
		int parent = pam.writeBegin("polar-radar-format", level);

		if (format.getYAxisAngle() != defaultFormat.getYAxisAngle()) {
			pam.writeProperty(prefix, "yAxisAngle", parent, new Double(format.getYAxisAngle()));
		}
		if (format.getOriginBase() != defaultFormat.getOriginBase()) {
			pam.writeProperty(prefix, "originBase", parent, new Double(format.getOriginBase()));
		}
		if (format.isRadarCircularGrid() != defaultFormat.isRadarCircularGrid()) {
			pam.writeProperty(prefix, "radarCircularGrid", parent,
				new Boolean(format.isRadarCircularGrid()));
		}
		if (format.isHalfRange() != defaultFormat.isHalfRange()) {
			pam.writeProperty(prefix, "halfRange", parent, new Boolean(format.isHalfRange()));
		}

		// Closes the element begun above at the same level.
		pam.writeEnd(null, level, true, false);
	}
}
