/*
 * Saves an axis formula as an axis-formula block. Multiplier and constant are written only where
 * they differ from a default formula, and the originator is written whenever one is set. setSource
 * and setDefault must both receive JCAxisFormula instances before saving, and saveProperties
 * rechecks through checkProperties, writing nothing when no field qualifies.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxisFormula;

/** This class implements a standard set of save properties which apply to
 * a JCAxisFormula bean.
 */
public class JCAxisFormulaPropertySave implements PropertySaveModel
{
	protected JCAxisFormula formula = null;
	protected JCAxisFormula defaultFormula = null;

	public void setSource(Object source)
	{
		if (source instanceof JCAxisFormula) {
			this.formula = (JCAxisFormula)source;
		}
	}

	public void setDefault(Object source)
	{
		if (source instanceof JCAxisFormula) {
			this.defaultFormula = (JCAxisFormula)source;
		}
	}

	public boolean checkProperties(PropertyPersistorModel model)
	{
		if ( formula != null && defaultFormula != null) {
			// The doubles are compared exactly, so any difference, however small, counts as a
			// change. The originator has no default to compare against, so any non-null originator
			// forces a save.
			boolean diff_multiplier = (formula.getMultiplier() != defaultFormula.getMultiplier());
			boolean diff_constant = (formula.getConstant() != defaultFormula.getConstant());
			boolean has_originator = (formula.getOriginator() != null);
			if (!diff_multiplier && !diff_constant && !has_originator) return false;
			return true;
		}	
		return false;
	}

	public void saveProperties(PropertyPersistorModel model, String prefix, int indent)
	{
		if (formula != null && defaultFormula != null) {
			if ( !checkProperties( model ) ) return;
			int new_indent = model.writeBegin("axis-formula", indent);
			if (formula.getMultiplier() != defaultFormula.getMultiplier()) {
				model.writeProperty(prefix, "multiplier", new_indent, new Double(formula.getMultiplier()));
			}
			if (formula.getConstant() != defaultFormula.getConstant()) {
				model.writeProperty(prefix, "constant", new_indent, new Double(formula.getConstant()));
			}
			if (formula.getOriginator() != null) {
				// The originator is stored by axis name, which JCAxisFormulaPropertyLoad later
				// resolves with findAxisByName.
				model.writeProperty(prefix, "originator", new_indent, model.expandText(formula.getOriginator().getName()));
			}
			model.writeEnd(null, indent, true, false);
		} else {
			System.out.println("FAILURE: No axis formula set");
		}
	}
}
