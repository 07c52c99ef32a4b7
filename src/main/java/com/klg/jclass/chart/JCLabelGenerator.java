package com.klg.jclass.chart;

/**
* A <code>JCLabelGenerator</code> turns a data value into a label.
*/
public interface JCLabelGenerator {

    /**
     * The axis is passed so that one generator can label several axes differently.
     */
    public abstract Object makeLabel(double value, int axis);
}
