/*
 * Carries an axis-change notice whose source is the JCChart and which also names the modified
 * JCAxis.
 */
package com.klg.jclass.chart;

import java.util.EventObject;

/**
 * Chart event carrying the axis that was modified.
 */
public class JCChartEvent extends EventObject
{
    protected JCAxis modifiedAxis;

    /**
     * EventObject throws IllegalArgumentException for a null chart.
     */
    JCChartEvent (JCChart chart, JCAxis axis) {
	super(chart);
	modifiedAxis = axis;
    }

    public JCAxis getModifiedAxis() {
	return modifiedAxis;
    }

    public String toString () {
	// The cast relies on the constructor having stored a JCChart as the source.
	return super.toString() + " " + JCChartBundle.string("com.klg.jclass.chart.Key6", ((JCChart)getSource()).getLocale()) + " : " + modifiedAxis;
    }
}
