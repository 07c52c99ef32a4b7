package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Formatting for hi-lo charts. It holds no flags, only the parent that owns the styles.
 */
public class JCHiloChartFormat implements JCChartTypeFormat, Serializable {
  protected ChartDataView parent = null;

  public JCHiloChartFormat() {}

  public JCHiloChartFormat(ChartDataView parent) {
    this.parent = parent;
  }

    // -----------------------------------------------------------------------
    /**
     * Sets the parent of this Hilo chart data view format.
     *
     */
    public void setParent(ChartDataView parent) {
	this.parent = parent;
    }

    /**
     * Gets the parent of this Hilo chart data view format.
     *
     */
    public ChartDataView getParent() {
	return parent;
    }

    /**
     * Gets the JCChartStyle object used by the hilo marks of the identified data point.
     * Returns <code>null</code> if there is no parent.
     *
     * @param pt  Data point index.
     * @return JCChartStyle object for the specified data point.
     * @see #setHiloStyle(int,com.klg.jclass.chart.JCChartStyle)
     *
     */
    public JCChartStyle getHiloStyle(int pt) {
	// Same index rule as the HLOC format: point pt maps to style pt * numSeriesPerData. This gives
	// null when there is no parent.
	JCChartStyle hl = null;
	if (parent != null)
	    hl = parent.getChartStyle(pt * parent.getNumSeriesPerData());
	return hl;
    }

    /**
     * Sets the JCChartStyle object used by the hilo marks of the specified data point.
     *
     * @param pt  Data point index.
     * @param s   JCChartStyle object for the specified data point.
     * @see #getHiloStyle
     *
     */
    public void setHiloStyle(int pt, JCChartStyle s) {
	if (parent != null)
	    parent.setChartStyle(pt * parent.getNumSeriesPerData(), s);
    }
}
