package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Relates an axis to another one, its originator: a value v on the originator stands for
 * multiplier * v + constant on this axis. An axis with a formula and an originator shows no data
 * of its own; it takes its range from the originator, so that it can annotate the same data in
 * other units (for example degrees Fahrenheit next to Celsius: multiplier 1.8, constant 32).
 * <p>
 * With a negative multiplier the originator's maximum becomes this axis's minimum; such an axis
 * lines up with its originator when one of the two is reversed.
 */
public class JCAxisFormula implements Serializable {
    protected JCAxis parent = null;
    protected JCAxis originator = null;
    protected double multiplier = 1.0;
    protected double constant = 0.0;

    public JCAxisFormula(JCAxis parent) {
	this.parent = parent;
    }

    /**
     * Returns the axis this formula belongs to.
     */
    public JCAxis getParent() {
	return parent;
    }

    /**
     * Returns the axis whose values the formula transforms, or null.
     */
    public JCAxis getOriginator() {
	return originator;
    }

    /**
     * Sets the axis whose values the formula transforms. Null unrelates the axis again.
     */
    public void setOriginator(JCAxis originator) {
	// An unchanged value does not mark the parent axis changed; this holds for the multiplier and
	// constant too.
	if (this.originator == originator)
	    return;
	this.originator = originator;
	changed();
    }

    public double getMultiplier() {
	return multiplier;
    }

    public void setMultiplier(double multiplier) {
	if (this.multiplier == multiplier)
	    return;
	this.multiplier = multiplier;
	changed();
    }

    public double getConstant() {
	return constant;
    }

    public void setConstant(double constant) {
	if (this.constant == constant)
	    return;
	this.constant = constant;
	changed();
    }

    /**
     * Maps a value of the originator to this axis.
     */
    double transform(double value) {
	// Example: multiplier 1.8 and constant 32 map 100 to 212.
	return multiplier * value + constant;
    }

    private void changed() {
	if (parent != null)
	    parent.setChanged(true, 2);
    }

    /**
     * Sets the range and the annotation parameters of the parent axis from its originator, once
     * the originator's own parameters are known. The ends of the parent axis that the user has
     * set are kept; the others become the originator's ends under the formula, so that both axes
     * cover the same stretch of the plot.
     */
    public void calcRelatedParams() {
	// Without an originator nothing is derived, and the axis keeps its own parameters.
	if (parent == null || originator == null)
	    return;

	double a = transform(originator.min.value);
	double b = transform(originator.max.value);
	// A negative multiplier swaps the ends. Example: originator 0 to 100 with multiplier -1 and
	// constant 0 gives a 0 and b -100, so lo is -100 and hi is 0.
	double lo = Math.min(a, b);
	double hi = Math.max(a, b);

	// The data limits under the formula, so that precision and origin are worked out from the
	// same data the originator shows.
	if (originator.dataLimits != null) {
	    double da = transform(originator.dataLimits.min);
	    double db = transform(originator.dataLimits.max);
	    parent.dataLimits = new MinMax(Math.min(da, db), Math.max(da, db));
	} else {
	    parent.dataLimits = new MinMax(lo, hi);
	}

	// The ends are fixed while the axis handler works out the spacing and precision, so it
	// does not round them outward; afterwards they are marked default again.
	boolean minDefault = parent.min.isDefault;
	boolean maxDefault = parent.max.isDefault;
	if (minDefault) {
	    parent.min.value = lo;
	    parent.min.isDefault = false;
	}
	if (maxDefault) {
	    parent.max.value = hi;
	    parent.max.isDefault = false;
	}
	// finally restores the default marks even if calcParams throws, so ends that were defaulted
	// are never left looking user-set.
	try {
	    parent.getAxisHandler().calcParams();
	} finally {
	    parent.min.isDefault = minDefault;
	    parent.max.isDefault = maxDefault;
	}
	// The transformation is computed only after the range and parameters are final.
	parent.calcTransformation();
    }
}
