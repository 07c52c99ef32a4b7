/*
 * Writes an area chart format's 100Percent flag only when it differs from the flag on a default
 * format. setSource and setDefault must both receive JCAreaChartFormat instances first; otherwise
 * checkProperties reports no change and saveProperties just prints a failure. saveProperties calls
 * checkProperties itself, so when the flags match nothing is written, not even an empty
 * area-format block.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAreaChartFormat;

/** This class implements a standard set of save properties which apply to
 * an JCAreaChartFormat.
 */
public class JCAreaChartFormatPropertySave implements PropertySaveModel
{
	protected JCAreaChartFormat format = null;
	protected JCAreaChartFormat defaultFormat = null;

	public void setSource(Object source)
	{
		if (source instanceof JCAreaChartFormat) {
			this.format = (JCAreaChartFormat)source;
		}
	}

	public void setDefault(Object source)
	{
		if (source instanceof JCAreaChartFormat) {
			this.defaultFormat = (JCAreaChartFormat)source;
		}
	}

	public boolean checkProperties(PropertyPersistorModel model)
	{
		if ( format != null && defaultFormat != null) {
			boolean diff_100is100Percent = (format.is100Percent() != defaultFormat.is100Percent());
			if(!diff_100is100Percent) return false;
			return true;
		}	
		return false;
	}

	public void saveProperties(PropertyPersistorModel model, String prefix, int indent)
	{
		if ( format != null && defaultFormat != null) {
			if ( !checkProperties( model ) ) return;
			String name;
			int new_indent = model.writeBegin("area-format", indent);
			// The key name depends on the output type: XML output gets percent100 and every other
			// type gets 100Percent.
			if (model.getType().equals("XML")) {
				name = "percent100";
			} else {
				name = "100Percent";
			}
			boolean is100Percent   = format.is100Percent();
			if (is100Percent != defaultFormat.is100Percent()) {
				model.writeProperty(prefix, name, new_indent, new Boolean(is100Percent));
			}
			model.writeEnd(null, indent, true, false);
		} else {
			System.out.println("FAILURE: No area format set");
		}
	}

}
