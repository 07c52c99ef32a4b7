/*
 * Applies a saved 100Percent setting to an area chart format. setSource binds the target, and
 * loadProperties then reads the prefixed key and sets the flag on it.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAreaChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/** This class implements a standard set of load properties which apply to
 * an JCAreaChartFormat.
 */
public class JCAreaChartFormatPropertyLoad implements PropertyLoadModel
{
	protected JCAreaChartFormat format = null;

	public void setSource(Object source)
	{
		if (source instanceof JCAreaChartFormat) {
			this.format = (JCAreaChartFormat)source;
		}
	}
	
	public void loadProperties(PropertyAccessModel model, String prefix)
		throws JCIOException
	{
		// With no format bound, loading only prints a message and returns, without raising an
		// exception.
		if (format == null) {
			System.out.println("FAILURE: No area format set");
			return;
		}
	
		// The format's current is100Percent value is passed as the converter's fallback, so the
		// setter can run without first checking whether the key was present.
		String _100Percent = model.getProperty(prefix + "100Percent");
		this.format.set100Percent(
			JCTypeConverter.toBoolean(_100Percent, this.format.is100Percent())
		);
		
	}

}
