package com.klg.jclass.chart;

/**
 * The chart package's name for com.klg.jclass.util.Changeable, which the chart's classes use
 * without importing it. Chart objects are thereby also util Changeables, as the legend expects
 * of its container.
 */
public interface Changeable extends com.klg.jclass.util.Changeable {
}
