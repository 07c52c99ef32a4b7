package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHLOCChartFormat;

/**
 * PropertySaveModel for given JClass JCHLOCChartFormat object.
 */
public class JCHLOCChartFormatPropertySave implements PropertySaveModel {
	protected JCHLOCChartFormat format = null;
	/**
	 * checkProperties and saveProperties do nothing until a default is set.
	 */
	protected JCHLOCChartFormat defaultFormat = null;
	
	public JCHLOCChartFormatPropertySave () {
	}
	
	/**
	 * A source that is not a JCHLOCChartFormat is ignored.
	 */
	public void setSource (Object source) {
		if (source instanceof JCHLOCChartFormat) {
			format = (JCHLOCChartFormat) source;
		}
	}

	/**
	 * Sets the default HLOC format to compare against. This
	 * will help to write out more concise files, and minimize
	 * duplicate property names.
	 * @param def Instance of the HLOC format to compare to.
	 */ 
	public void setDefault (Object def) {
		if (def instanceof JCHLOCChartFormat) {
			defaultFormat = (JCHLOCChartFormat) def;
		}
	}

	/**
	 * Checks to see if there are properties to save.
	 * @param pam Points back to the current PropertyPersistorModel.
	 * @return True if there are properties to write otherwise False.
	 */
	public boolean checkProperties (PropertyPersistorModel pam) {
		if ((format == null) || (defaultFormat == null)) {
			return false;
		}
		
		// Only the three booleans are compared. Series hilo styles and tick sizes are never
		// written by this saver.
		if ((format.isShowingOpen() == defaultFormat.isShowingOpen()) &&
			(format.isShowingClose() == defaultFormat.isShowingClose()) &&
			(format.isOpenCloseFullWidth() == defaultFormat.isOpenCloseFullWidth())) {		
			return false;
		}
		
		return true;
	}
	
	/**
	 * Save the properties of the source object. Write the
	 * properties as the prefix tree or properties for
	 * the following:
	 * <ul>
	 * <li>showingOpen</li>
	 * <li>showingClose</li>
	 * <li>openCloseFullWidth</li>
	 * </ul>
	 * @param pam The PropertyPersistor that holds the properties you
	 * want to save for the object.
	 * @param prefix The prefix for the current leaf of the tree.
	 * @param level The indent level of this leaf. 
	 */ 
	public void saveProperties (PropertyPersistorModel pam, String prefix, int level) {
		if ((format == null) || (defaultFormat == null)) {
			System.out.println ("FAILURE: No HLOC format set");
			return;
		}
		
		// When all three match the default, no element is written at all.
		if (!checkProperties(pam)) {
			return;
		}
		
		// Write the showingOpen, showingClose, and openCloseFullWidth
		// properties
		//
		int parent = pam.writeBegin("hi-lo-open-close-format", level);
		
		// Each flag is written only when it differs from the default.
		if (format.isShowingOpen() != defaultFormat.isShowingOpen()) {
			pam.writeProperty(prefix, "showingOpen", parent, 
				new Boolean(format.isShowingOpen()));
		}
	
		if (format.isShowingClose() != defaultFormat.isShowingClose()) {
			pam.writeProperty(prefix, "showingClose", parent, 
				new Boolean(format.isShowingClose()));
		}
	
		if (format.isOpenCloseFullWidth() != defaultFormat.isOpenCloseFullWidth()) {
			pam.writeProperty(prefix, "openCloseFullWidth", parent, 
				new Boolean(format.isOpenCloseFullWidth()));
		}
	
		// Ends the hi-lo-open-close-format element. The last argument is false because nothing is
		// nested in it.
		pam.writeEnd(null, level, true, false); 
	}
}
