package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCPolarRadarChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * PropertyLoadModel for JCPolarRadarChartFormat: reads the keys written by
 * JCPolarRadarChartFormatPropertySave. Angles are taken in the chart's angle unit, so the chart
 * area must be loaded first. Missing keys leave the format unchanged.
 */
public class JCPolarRadarChartFormatPropertyLoad implements PropertyLoadModel {
	protected JCPolarRadarChartFormat format = null;

	public JCPolarRadarChartFormatPropertyLoad () {
	}

	public void setSource (Object source) {
		if (source instanceof JCPolarRadarChartFormat) {
			format = (JCPolarRadarChartFormat) source;
		}
	}

	public void loadProperties (PropertyAccessModel pam, String prefix) throws JCIOException {
		if (format == null) {
			System.out.println ("FAILURE: No polar radar format set");
			return;
		}

		// A missing key skips the setter entirely. Text that cannot be parsed falls back to the
		// current value.
		String property = pam.getProperty(prefix + "yAxisAngle");
		if (property != null) {
			format.setYAxisAngle(JCTypeConverter.toDouble(property, format.getYAxisAngle()));
		}
		property = pam.getProperty(prefix + "originBase");
		if (property != null) {
			format.setOriginBase(JCTypeConverter.toDouble(property, format.getOriginBase()));
		}
		property = pam.getProperty(prefix + "radarCircularGrid");
		if (property != null) {
			// Booleans fall back to the current setting when the text cannot be parsed.
			format.setRadarCircularGrid(JCTypeConverter.toBoolean(property, format.isRadarCircularGrid()));
		}
		property = pam.getProperty(prefix + "halfRange");
		if (property != null) {
			format.setHalfRange(JCTypeConverter.toBoolean(property, format.isHalfRange()));
		}
	}
}
