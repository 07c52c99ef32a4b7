package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Formatting for bar and stacking bar charts.
 */
public class JCBarChartFormat implements JCChartTypeFormat, Serializable {
  /**
   * Stacking bar charts only: when true every point's stack is scaled to 100 percent.
   */
  protected boolean is100Percent = false;
  /**
   * Width of a cluster of bars, in percent of the space between two points (0 to 100).
   */
  protected int clusterWidth = 80;
  /**
   * Overlap of neighbouring bars in a cluster, in percent of one bar's width (-100 to 100);
   * negative values leave a gap between the bars.
   */
  protected int clusterOverlap = 0;
  /**
   * Null until setParent, and then no view is told of changes.
   */
  protected ChartDataView parent = null;

  public JCBarChartFormat() {
  }

    /**
     * Sets the parent of this bar chart data view format.
     */
    public void setParent(ChartDataView parent) {
	this.parent = parent;
    }

    /**
     * Gets the parent of this bar chart data view format.
     */
    public ChartDataView getParent() {
	return parent;
    }

    /**
     * Determines whether a stacking bar chart shows each point's values as percentages of the
     * point's total.
     * @see #set100Percent
     */
    public boolean is100Percent() {
	return is100Percent;
    }

    /**
     * Set to <code>true</code> to draw a stacking bar chart with each point's stack scaled to
     * 100 percent. The default is <code>false</code>.
     * @see #is100Percent
     */
    public void set100Percent(boolean is100Percent) {
	// Setting the value it already has is a no-op and causes no recalculation.
	if (this.is100Percent == is100Percent)
	    return;
	this.is100Percent = is100Percent;
	// Without a parent the value is only stored.
	if (parent != null) {
	    parent.setChanged(true, 34);
	}
    }

    /**
     * Returns the width of a cluster of bars in percent of the space between two points.
     * @see #setClusterWidth
     */
    public int getClusterWidth() {
	return clusterWidth;
    }

    /**
     * Sets the width of a cluster of bars in percent of the space between two points. The
     * default is 80.
     * @param clusterWidth a value from 0 to 100
     * @exception IllegalArgumentException if clusterWidth is outside 0 to 100
     * @see #getClusterWidth
     */
    public void setClusterWidth(int clusterWidth) {
	// The range is checked before the equality test, so an out-of-range value always throws and
	// the field never leaves 0 to 100.
	if (clusterWidth < 0 || clusterWidth > 100) {
	    throw new IllegalArgumentException("clusterWidth must be between 0 and 100");
	}
	// An unchanged width causes no recalculation.
	if (this.clusterWidth == clusterWidth)
	    return;
	this.clusterWidth = clusterWidth;
	if (parent != null) {
	    parent.setChanged(true, 34);
	}
    }

    /**
     * Returns the overlap of neighbouring bars in a cluster, in percent of one bar's width.
     * @see #setClusterOverlap
     */
    public int getClusterOverlap() {
	return clusterOverlap;
    }

    /**
     * Sets the overlap of neighbouring bars in a cluster, in percent of one bar's width.
     * Negative values leave a gap between the bars. The default is 0.
     * @param clusterOverlap a value from -100 to 100
     * @exception IllegalArgumentException if clusterOverlap is outside -100 to 100
     * @see #getClusterOverlap
     */
    public void setClusterOverlap(int clusterOverlap) {
	// The range is checked first, so the field always stays within -100 to 100.
	if (clusterOverlap < -100 || clusterOverlap > 100) {
	    throw new IllegalArgumentException("clusterOverlap must be between -100 and 100");
	}
	// An unchanged overlap causes no recalculation.
	if (this.clusterOverlap == clusterOverlap)
	    return;
	this.clusterOverlap = clusterOverlap;
	if (parent != null) {
	    parent.setChanged(true, 34);
	}
    }
}
