package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Formatting for candle charts. Every candle uses four consecutive series of the data view, so
 * candle pt owns the parent's chart styles pt * 4 to pt * 4 + 3. A simple candle draws entirely
 * with the first of them, the hi-lo style. A complex candle also uses the next three: the style
 * that fills rising candles (close above open), the one that fills falling candles, and the one
 * that outlines the candle body.
 */
public class JCCandleChartFormat implements JCChartTypeFormat, Serializable {
  /** Offsets of the styles of one candle from its first style. */
  static final int HILO_STYLE = 0;
  /**
   * These offsets are added to the first series of a candle, so changing one moves which style
   * draws that part of the candle.
   */
  static final int RISING_STYLE = 1;
  static final int FALLING_STYLE = 2;
  static final int OUTLINE_STYLE = 3;

  /**
   * While false, each candle uses only its hi-lo style.
   */
  protected boolean isComplex = false;
  protected ChartDataView parent = null;

  public JCCandleChartFormat() {
  }

    /**
     * Sets the parent of this candle chart data view format.
     */
    public void setParent(ChartDataView parent) {
	this.parent = parent;
    }

    /**
     * Gets the parent of this candle chart data view format.
     */
    public ChartDataView getParent() {
	return parent;
    }

    /**
     * Determines whether candles are complex, with separate styles for rising and falling
     * bodies and for the body outline.
     * @see #setComplex
     */
    public boolean isComplex() {
	return isComplex;
    }

    /**
     * Set to <code>true</code> to draw complex candles. The default is <code>false</code>.
     * @see #isComplex
     */
    public void setComplex(boolean isComplex) {
	// An unchanged value causes no recalculation.
	if (this.isComplex == isComplex)
	    return;
	this.isComplex = isComplex;
	if (parent != null) {
	    parent.setChanged(true, 34);
	}
    }

    /**
     * The parent's chart style at offset off within the styles of candle pt, or
     * <code>null</code> without a parent.
     */
    protected JCChartStyle getStyle(int pt, int off) {
	// Without a parent every style getter returns null, so callers must handle null.
	if (parent == null)
	    return null;
	// The stride is the parent's series per data point. Example: with 4 series, candle 2's falling
	// style is at 2 * 4 + 2 = 10.
	return parent.getChartStyle(pt * parent.getNumSeriesPerData() + off);
    }

    /**
     * Gets the style of the hi-lo line of candle pt; a simple candle is drawn wholly with it.
     * Returns <code>null</code> if there is no parent.
     * @param pt candle (data point) index
     */
    public JCChartStyle getHiloStyle(int pt) {
	return getStyle(pt, HILO_STYLE);
    }

    /**
     * Gets the style that fills the body of complex candle pt when it rises (close above open).
     * Returns <code>null</code> if there is no parent.
     * @param pt candle (data point) index
     */
    public JCChartStyle getRisingCandleStyle(int pt) {
	return getStyle(pt, RISING_STYLE);
    }

    /**
     * Gets the style that fills the body of complex candle pt when it falls (close below
     * open). Returns <code>null</code> if there is no parent.
     * @param pt candle (data point) index
     */
    public JCChartStyle getFallingCandleStyle(int pt) {
	return getStyle(pt, FALLING_STYLE);
    }

    /**
     * Gets the style that outlines the body of complex candle pt. Returns <code>null</code> if
     * there is no parent.
     * @param pt candle (data point) index
     */
    public JCChartStyle getCandleOutlineStyle(int pt) {
	return getStyle(pt, OUTLINE_STYLE);
    }
}
