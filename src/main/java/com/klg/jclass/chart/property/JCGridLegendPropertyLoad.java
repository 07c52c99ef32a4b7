package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCGridLegend;

/**
 * Property load model for JCGridLegend in the
 * <code>com.klg.jclass.util.legend</code> package.
 * @see com.klg.jclass.util.legend.JCLegend
 * @see com.klg.jclass.util.legend.JCGridLegend
 */
public class JCGridLegendPropertyLoad extends JCLegendPropertyLoad {
	protected JCGridLegend gridLegend = null;

    public JCGridLegendPropertyLoad () {
    }

	/**
	 * Set the JCGridLegend to be recreated.
	 * @param source The JCGridLegend to load.
	 */
	public void setSource (Object source) {
		// The superclass keeps its own legend reference, which its loadProperties uses.
		super.setSource(source);
		
		if (source instanceof JCGridLegend) {
			gridLegend = (JCGridLegend) source;
		}		
	}
	
	public void loadProperties (PropertyAccessModel pam, String prefix) throws JCIOException {
		// Legend properties are loaded before the null check, so they are applied even when the
		// source is not a JCGridLegend. This class adds no properties of its own.
		super.loadProperties(pam, prefix);

		if (gridLegend == null) {
			System.out.println ("FAILURE: No legend set");
			return;
		}
	}	
}
