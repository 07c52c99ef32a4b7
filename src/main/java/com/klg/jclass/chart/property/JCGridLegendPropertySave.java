package com.klg.jclass.chart.property;

import com.klg.jclass.util.legend.JCGridLegend;

/**
 * Property save model for JCGridLegend in the
 * <code>com.klg.jclass.util.legend</code> package.
 * @see com.klg.jclass.util.legend.JCLegend
 * @see com.klg.jclass.util.legend.JCGridLegend
 */
public class JCGridLegendPropertySave extends JCLegendPropertySave {
	protected JCGridLegend gridLegend = null;
	protected JCGridLegend defaultGridLegend = null;

    public JCGridLegendPropertySave () {
    }

	/**
	 * Set the JCGridLegend to be saved.
	 * @param gridlegend The JCGridLegend to save.
	 */
	public void setSource (Object gridlegend) {
		// The superclass keeps its own legend reference; its saveProperties does all the writing.
		super.setSource(gridlegend);
		
		if (gridlegend instanceof JCGridLegend) {
			gridLegend = (JCGridLegend) gridlegend;
		}
	}
	
	/**
	 * Set the default JCGridLegend to be used to compare
	 * against when saving values for the subject JCGridLegend.
	 * @param gridlegend The JCGridLegend to use as default values to compare with.
	 */
	public void setDefault (Object gridlegend) {
		super.setDefault(gridlegend);
		
		if (gridlegend instanceof JCGridLegend) {
			defaultGridLegend = (JCGridLegend) gridlegend;
		}
	}
		
	/**
	 * Checks to see if this Model has any properties to write. 
	 * @return True if this Model has properties to write otherwise false.
	 */ 
	public boolean checkProperties (PropertyPersistorModel pam) {
		// A source that is not a JCGridLegend reports nothing to write, even if the legend saver
		// would have.
		if (gridLegend == null) {
			return false;
		}
		
		// Otherwise the answer is that of JCLegendPropertySave.
		if (!super.checkProperties(pam)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Save the grid legend properties using the legend save model.
	 * @param pam Points back to PropertyPersistor object.
	 * @param prefix The prefix for the current leaf of the tree.
	 * @param level The indent level of this leaf.
	 */
	public void saveProperties (PropertyPersistorModel pam, String prefix, int level) {
		if (gridLegend == null) {
			System.out.println ("FAILURE: No grid legend set");
			return;
		}

   		// All output, including type "Grid", is written by the superclass.
   		super.saveProperties(pam, prefix, level);
	}
}
