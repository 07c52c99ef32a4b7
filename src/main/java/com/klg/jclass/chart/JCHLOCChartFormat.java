package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Formatting for high-low-open-close charts. Every setter returns early when the value is
 * unchanged, so the parent is only told of real changes.
 */
public class JCHLOCChartFormat implements JCChartTypeFormat, Serializable {
  protected boolean isShowingOpen = true;
  protected boolean isShowingClose = true;
  protected boolean isOpenCloseFullWidth = false;
  /**
   * May be null; every method here checks it and then does nothing, or returns null or 0.
   */
  protected ChartDataView parent = null;

  public JCHLOCChartFormat() {
  }

  public JCHLOCChartFormat(ChartDataView parent) {
    this.parent = parent;
  }

    // -----------------------------------------------------------------------
    /**
     * Sets the parent of this HLOC chart data view format.
     */
    public void setParent(ChartDataView parent) {
	this.parent = parent;
    }

    /**
     * Gets the parent of this HLOC chart data view format.
     */
    public ChartDataView getParent() {
	return parent;
    }

    // -----------------------------------------------------------------------

    /**
     * Determines whether to show the open mark.
     * 
     * @return <code>boolean</code> True if the open mark is displayed, false
     * if the open mark is not displayed.
     * @see #setShowingOpen
     *
     */
    public boolean isShowingOpen() {
	return isShowingOpen;
    }

    /**
     * Set this property to <code>false</code> if the open mark should not be displayed.
     * 
     * @param isShowingOpen  Default is <code>true</code>.
     * @see #isShowingOpen
     *
     */
    public void setShowingOpen(boolean isShowingOpen) {
	// An unchanged value returns early, so setChanged is not called for a no-op.
	if (this.isShowingOpen == isShowingOpen)
	    return;
	this.isShowingOpen = isShowingOpen;
	if (parent != null) {
	    // Change code 34 is passed to the parent; without a parent the flag is stored but nothing
	    // is redrawn.
	    parent.setChanged(true, 34);
	}
    }

    /**
     * Determines whether to show the close mark.
     * 
     * @return <code>boolean</code> True if the close mark is displayed, false
     * if the close mark is not displayed.
     * @see #setShowingClose
     */
    public boolean isShowingClose() {
	return isShowingClose;
    }

    /** 
     * Set this property to <code>false</code> if the close mark should not be displayed.
     * The default is <code>true</code>.
     * 
     * @param isShowingClose  <code>boolean</code> true if the close mark is displayed, false
     * if the close mark is not displayed.
     * @see #isShowingClose
     *
     */
    public void setShowingClose(boolean isShowingClose) {
	if (this.isShowingClose == isShowingClose)
	    return;
	this.isShowingClose = isShowingClose;
	if (parent != null) {
	    parent.setChanged(true, 34);
	}
    }

    /**
     * Determines whether open and close marks are drawn at the full width of the data set or not.
     *
     * If true, open and close marks extend the full width of the data set; if false, open and
     * close marks are drawn with a smaller width.
     * @see #setOpenCloseFullWidth
     *
     */
    public boolean isOpenCloseFullWidth() {
	return isOpenCloseFullWidth;
    }

    /**
     * Draw open and close points across the full width of the data set.
     *
     * The default setting if false.
     * @param isOpenCloseFullWidth  <code>boolean</code> True if open and close are drawn full width, False otherwise.
     * @see #isOpenCloseFullWidth
     */
    public void setOpenCloseFullWidth(boolean isOpenCloseFullWidth) {
	if (this.isOpenCloseFullWidth == isOpenCloseFullWidth)
	    return;
	this.isOpenCloseFullWidth = isOpenCloseFullWidth;
	if (parent != null) {
	    parent.setChanged(true, 34);
	}
    }

    /**
     * Gets the JCChartStyle object for the specified data point, which is the parent's
     * chart style at index data point * numSeriesPerData.
     * 
     * To get the style for a specific series at a data point, call parent.getChartStyle with
     * the index (series + point * numSeriesPerData).
     *
     * Returns <code>null</code> if there is no parent.
     * 
     * @param pt  Data point index.
     * @see #setHiloStyle(int,com.klg.jclass.chart.JCChartStyle)
     *
     */
    public JCChartStyle getHiloStyle(int pt) {
	// The style for point pt is at index pt * numSeriesPerData, the first series of that point.
	// With 4 series per point, point 2 uses style 8.
	JCChartStyle hl = null;
	if (parent != null)
	    hl = parent.getChartStyle(pt * parent.getNumSeriesPerData());
	return hl;
    }

    /**
     * Sets the JCChartStyle object for the specified data point, which is the parent's
     * chart style at index data point * numSeriesPerData.
     *
     * To set the style for a specific series at a data point, call
     * parent.setChartStyle with the index (series + point * numSeriesPerData).
     *
     * @param pt  Data point index.
     * @param s  JCChartStyle object for the specified data point.
     * @see #getHiloStyle
     *
     */
    public void setHiloStyle(int pt, JCChartStyle s) {
	if (parent != null) {
	    parent.setChartStyle(pt * parent.getNumSeriesPerData(), s);
	}
    }

    /**
     * Returns the size of open and close marks, which is the symbol size of the
     * chart style of the specified data point.
     *
     * Returns 0 if there is no parent or no chart style for the data point.
     * @see #setTickSize
     * @see #setOpenCloseFullWidth
     *
     * @param pt  Data point index.
     */
    public int getTickSize(int pt) {
	// Open and close marks have no size of their own. They share the symbol size of the point's
	// first-series style, so changing one changes the other.
	int ticksize = 0;
	if (parent != null) {
	    JCChartStyle s = parent.getChartStyle(pt * parent.getNumSeriesPerData());
	    if (s != null)
		ticksize = s.getSymbolSize();
	}
	return ticksize;
    }

    /**
     * Sets the size of open and close marks, which is stored as the symbol size of the
     * chart style of the specified data point.  Nothing is set if there is no parent or
     * no chart style for the data point.
     *
     * @param pt  Data point index.
     * @param size  The size of the open and close marks.
     * @see #getTickSize
     * @see #setOpenCloseFullWidth
     *
     */
    public void setTickSize(int pt, int size) {
	// With no parent or no style at that index, the size is dropped silently and no change is
	// signalled.
	if (parent != null) {
	    JCChartStyle s = parent.getChartStyle(pt * parent.getNumSeriesPerData());
	    if (s != null)
		s.setSymbolSize(size);
	}
    }


}
