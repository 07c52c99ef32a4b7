package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Formatting for area and stacking area charts.
 */
public class JCAreaChartFormat implements JCChartTypeFormat, Serializable {
  /**
   * Stacking area charts only: when true every point's stack is scaled to 100 percent.
   */
  protected boolean is100Percent = false;
  /**
   * Null until setParent. While it is null, changes are only stored and no view is told.
   */
  protected ChartDataView parent = null;

  public JCAreaChartFormat() {
  }

    /**
     * Sets the parent of this area chart data view format.
     */
    public void setParent(ChartDataView parent) {
	this.parent = parent;
    }

    /**
     * Gets the parent of this area chart data view format.
     */
    public ChartDataView getParent() {
	return parent;
    }

    /**
     * Determines whether a stacking area chart shows each point's values as percentages of the
     * point's total.
     * @see #set100Percent
     */
    public boolean is100Percent() {
	return is100Percent;
    }

    /**
     * Set to <code>true</code> to draw a stacking area chart with each point's stack scaled to
     * 100 percent. The default is <code>false</code>.
     * @see #is100Percent
     */
    public void set100Percent(boolean is100Percent) {
	// Setting the value it already has is a no-op and causes no recalculation.
	if (this.is100Percent == is100Percent)
	    return;
	this.is100Percent = is100Percent;
	// The y limits depend on the flag, so the view is recalculated.
	if (parent != null) {
	    parent.setChanged(true, 34);
	}
    }
}
