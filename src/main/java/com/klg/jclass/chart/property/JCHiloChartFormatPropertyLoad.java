package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHiloChartFormat;
import com.klg.jclass.util.io.JCIOException;

/**
 * PropertyLoadModel that works with a JClass JCHiloChartFormat object. 
 */
public class JCHiloChartFormatPropertyLoad implements PropertyLoadModel {
	protected JCHiloChartFormat format = null;
	
	public JCHiloChartFormatPropertyLoad () {
	}
	
	/**
	 * Set the source object for this PropertyLoadModel.
	 * @param source JCHiloChartFormat object to load.
	 */ 
	public void setSource (Object source) {
		if (source instanceof JCHiloChartFormat) {
			format = (JCHiloChartFormat) source;
		}
	}

	/**
	 * Load the properties to the source object. Load
	 * properties based on the prefix tree:
	 * <ul>
	 * <li>series1</li>
	 * </ul>
	 * @param pam The PropertyAccessModel that holds the properties you
	 * want to load for the object.
	 * @param prefix The prefix for the root of the tree. 
	 */ 
	public void loadProperties (PropertyAccessModel pam, String prefix) throws JCIOException {
		if (format == null) {
			System.out.println ("FAILURE: No HiLo format set");
			return;
		}
		
		//--------------------------------------------
		// Load series information for HiLo charts.
		//--------------------------------------------
		int increment = format.getParent().getNumSeriesPerData();
		
		// With 2 series per data item, i is 0, 2 and 4, giving series1 to series3 for styles 0 to
		// 2. Keys sit directly under "seriesN.", with no "hilo." segment as in the HLOC loader.
		for (int i = 0; i < format.getParent().getNumSeries(); i += increment) {
			int series = i / increment + 1;
			String attr = prefix + "series" + series;
			
			PropertyLoadFactory.load(pam, format.getHiloStyle(i / increment), attr + ".");
		}
	}
}
