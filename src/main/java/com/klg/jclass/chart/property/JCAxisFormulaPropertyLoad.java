/*
 * Loads prefixed properties into a bound axis formula. The two numeric fields fall back to their
 * current values. The originator's name is resolved to an axis through the formula's parent chart
 * area.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisFormula;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/** This class implements a standard set of load properties which apply to
 * a JCAxisFormula bean.
 * <ul>
 * <li> multiplier, constant, originator
 * </ul>
 */
public class JCAxisFormulaPropertyLoad implements PropertyLoadModel
{
	protected JCAxisFormula formula = null;

	public void setSource(Object source)
	{
		if (source instanceof JCAxisFormula) {
			this.formula = (JCAxisFormula)source;
		}
	}
	
	public void loadProperties(PropertyAccessModel model, String prefix)
		throws JCIOException
	{
		// When no formula is bound, only a message is printed and nothing is loaded.
		if (this.formula == null) {
			System.out.println("FAILURE: No axis formula set");
			return;
		}
		
		// multiplier
		String mu2ti = model.getProperty(prefix + "multiplier");
		this.formula.setMultiplier(
			JCTypeConverter.toDouble(mu2ti, this.formula.getMultiplier()));
	 	
		// constant
		String cons = model.getProperty(prefix + "constant");
		this.formula.setConstant(
			JCTypeConverter.toDouble(cons, this.formula.getConstant()));
	 	
		// originator
		String axis = model.getProperty(prefix + "originator");
		if (axis != null) {
			
			// Assumes the formula already has a parent attached to a chart area. A name that
			// matches no axis leaves the originator unchanged.
			JCAxis tmpAxis = formula.getParent().getChartArea().findAxisByName(axis);
			
			if (tmpAxis != null) {
				formula.setOriginator(tmpAxis);
			}
		}
	}

}
