package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHLOCChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * PropertyLoadModel that works with a JClass JCHLOCChartFormat object. 
 */
public class JCHLOCChartFormatPropertyLoad implements PropertyLoadModel {
	protected JCHLOCChartFormat format = null;
	
	public JCHLOCChartFormatPropertyLoad () {
	}
	
	/**
	 * Set the source object for this PropertyLoadModel.
	 * @param source JCHLOCChartFormat object to load.
	 */ 
	public void setSource (Object source) {
		if (source instanceof JCHLOCChartFormat) {
			format = (JCHLOCChartFormat) source;
		}
	}

	/**
	 * Load the properties to the source object. Load
	 * properties based on the prefix tree:
	 * <ul>
	 * <li>showingOpen</li>
	 * <li>showingClose</li>
	 * <li>openCloseFullWidth</li>
	 * <li>series1
	 *		 <ul>
	 *		 <li>tickSize</li>
	 *		 <li>hilo</li>
	 *		 </ul>
	 * </li>
	 * </ul>
	 * @param pam The PropertyAccessModel that holds the properties you
	 * want to load for the object.
	 * @param prefix The prefix for the root of the tree. 
	 */ 
	public void loadProperties (PropertyAccessModel pam, String prefix) throws JCIOException {
		if (format == null) {
			System.out.println ("FAILURE: No HLOC format set");
			return;
		}
		
		//--------------------------------------------
		// Load series information for HLOC charts.
		//--------------------------------------------
		int increment = format.getParent().getNumSeriesPerData();
		
		// Series are walked in steps of getNumSeriesPerData, and each step is one data item. For
		// example, with 8 series and 4 per item, i is 0 and 4, giving keys series1 and series2 for
		// styles 0 and 1.
		for (int i = 0; i < format.getParent().getNumSeries(); i += increment) {
			int series = i / increment + 1;
			String seriesPrefix = prefix + "series" + series;
			
			// Hilo style keys sit under "seriesN.hilo.", and tick size under "seriesN.tickSize".
			// The current tick size is the fallback.
			PropertyLoadFactory.load(pam, format.getHiloStyle(i / increment), seriesPrefix + ".hilo.");
			
			String property = pam.getProperty(seriesPrefix + ".tickSize");
			format.setTickSize(i / increment, 
				JCTypeConverter.toInt(property, format.getTickSize(i / increment)));
		}
					
		String property;
		
		// showingOpen
		//
		property = pam.getProperty(prefix + "showingOpen");		
		// These booleans are read after the series. A missing key keeps the current value.
		format.setShowingOpen(JCTypeConverter.toBoolean(property, 
			format.isShowingOpen()));
			
		// showingClose
		//
		property = pam.getProperty(prefix + "showingClose");		
		format.setShowingClose(JCTypeConverter.toBoolean(property, 
			format.isShowingClose()));

		// openCloseFullWidth
		//
		property = pam.getProperty(prefix + "openCloseFullWidth");	
		format.setOpenCloseFullWidth(JCTypeConverter.toBoolean(property, 
			format.isOpenCloseFullWidth()));
	}
}
