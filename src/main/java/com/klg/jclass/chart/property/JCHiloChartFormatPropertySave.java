package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHiloChartFormat;

/**
 * PropertySaveModel for given JClass JCHiloChartFormat object.
 */
public class JCHiloChartFormatPropertySave implements PropertySaveModel {
	protected JCHiloChartFormat format = null;
	protected JCHiloChartFormat defaultFormat = null;
	
	public JCHiloChartFormatPropertySave () {
	}
	
	public void setSource (Object source) {
		if (source instanceof JCHiloChartFormat) {
			format = (JCHiloChartFormat) source;
		}
	}

	/**
	 * Sets the default HiLo format to compare against. This
	 * will help to write out more concise files, and minimize
	 * duplicate property names.
	 * @param def Instance of the HiLo format to compare to.
	 */ 
	public void setDefault (Object def) {
		if (def instanceof JCHiloChartFormat) {
			defaultFormat = (JCHiloChartFormat) def;
		}
	}
	
	/**
	 * Checks to see if there are properties to save.
	 * @param pam Points back to the current PropertyPersistorModel.
	 * @return Always false; this model writes no properties.
	 */
	public boolean checkProperties (PropertyPersistorModel pam) {
		if ((format == null) || (defaultFormat == null)) {
			return false;
		}
		
		// Always false, even with both formats set, so saveProperties returns without writing.
		return false;
	}

	/**
	 * Save the properties of the source object. Nothing is written,
	 * since {@link #checkProperties checkProperties} reports no properties.
	 * @param pam The PropertyPersistor that holds the properties you
	 * want to save for the object.
	 * @param prefix The prefix for the current leaf of the tree.
	 * @param level The indent level of this leaf. 
	 */ 
	public void saveProperties (PropertyPersistorModel pam, String prefix, int level) {
		// Both source and default are required.
		if ((format == null) || (defaultFormat == null)) {
			System.out.println ("FAILURE: No HiLo format set");
			return;
		}
		
		// Nothing follows this check, so HiLo styles are never persisted by this model.
		if (!checkProperties(pam)) {
			return;
		}
	}
}
