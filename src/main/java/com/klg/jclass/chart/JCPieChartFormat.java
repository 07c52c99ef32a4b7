package com.klg.jclass.chart;

import java.awt.Point;
import java.io.Serializable;
import java.util.Locale;

/**
 * JCPieChartFormat holds formatting information for a Pie chart:
 * the minor slice threshold, the "Other" slice, sort order, exploded 
 * slices and start angle.
 * 
 */
public class JCPieChartFormat implements JCChartTypeFormat, Serializable {
  // Label for the "other" slice that is used for minor slices.
    // When unset, it is looked up in the chart bundle for the view's locale.
    private String otherLabel = null;
    /**
     * Created lazily by getOtherStyle.
     */
    private JCChartStyle otherStyle = null;

    protected int thresholdMethod = JCPieChartFormat.SLICE_CUTOFF;
    protected double thresholdValue = 0.;

    // How the pie slices should be sorted.
    // The default is JCPieChartFormat.DATA_ORDER.
    protected int sortOrder = JCPieChartFormat.DATA_ORDER;

    // The minimum number of slices to be shown in this pie.
    // The default is 1.
    protected int minSlices = 1;
    // The list of data points that should be drawn as exploded slices.
    // The default is <code>null</code> indicating no exploded slices.
    protected Point explodeList[];
    // The offset for explode slices, in pixels.
    // The default is 10.
    protected int explodeOffset = 10;
    // The angle at which the first slice starts, in degrees. 
    // The default is 135.
    protected double startAngle = 135.;
    // The object notified when this pie chart format changes.
    // The default is <code>null</code>.
    protected Changeable parent = null;
    
    // The following constants indicate the method of threshold tests for minor slices.
    // SLICE_CUTOFF specifies the minimum proportion of each slice that should be 
    // drawn; slices less than ThresholdValue are considered minor and put 
    // in the "Other" bin.  PIE_PERCENTILE specifies the minimum percentage of 
    // the pie that should be covered by the slices drawn.

    /**
     * A constant to represent the threshold method slice cutoff. Specifies the minimum proportion of each slice that should be drawn.
     * 
     */
    public static final int SLICE_CUTOFF = 0;

    /**
     * A constant to represent the threshold method pie percentile. Specifies the minimum percentage of the pie that should 
       be covered by the slices drawn.
     * 
     */
    public static final int PIE_PERCENTILE = 1;

    // The following constants indicate whether the slices of a pie chart should be sorted:
    // JCPieChartFormat.DATA_ORDER, 
    // JCPieChartFormat.ASCENDING_ORDER and
    // JCPieChartFormat.DESCENDING_ORDER.

    /**
     * A sort order constant for data order.
     * 
     */
    public static final int DATA_ORDER = 0;
    
    /**
     * A sort order constant for ascending order.
     * 
     */
    public static final int ASCENDING_ORDER = 1;
    
    /**
     * A sort order constant for descending order.
     * 
     */
    public static final int DESCENDING_ORDER = 2;

    /**
     * Used as a point index for the "Other" slice, so it can never clash with a real point index
     * of 0 or more.
     */
    public static final int OTHER_SLICE = -10;

    public JCPieChartFormat() {
    }

    /**
     * The parent may be any Changeable. The locale and default style are taken only when the
     * parent is a ChartDataView.
     */
    public JCPieChartFormat(Changeable parent) {
	this.parent = parent;
    }

    public void setParent(ChartDataView parent) {
	this.parent = parent;
    }

    // -----------------------------------------------------------------------
    
    /**
     * Returns the method for displaying minor pie slices. 
     * 
     * @return The <code>thresholdMethod</code> property. 
     * @see #setThresholdMethod
     */  
    public int getThresholdMethod() {
	return thresholdMethod;
    }

    /**
     * Sets the method for displaying minor pie slices. 
    * @param thresholdMethod One of values SLICE_CUTOFF or PIE_PERCENTILE.  The default is 
    * <code>SLICE_CUTOFF</code>.  SLICE_CUTOFF specifies the minimum proportion of 
    * each slice that should be drawn.  Slices that are less than ThresholdValue 
    * are considered minor and put in the "Other" bin.  PIE_PERCENTILE specifies 
    * the minimum percentage of the pie that should be covered by the slices drawn. 
    * 
    * @see #getThresholdMethod
     *
     */
    
    public void setThresholdMethod(int thresholdMethod) {
	if (thresholdMethod == this.thresholdMethod)
	    return;
	
	switch (thresholdMethod) {
	case SLICE_CUTOFF:
	case PIE_PERCENTILE:
	    this.thresholdMethod = thresholdMethod;
	    if ( parent != null ){
		parent.setChanged(true, 34);
	    }
	    break;
	default:
	    throw new IllegalArgumentException("Invalid value for ThresholdMethod in JCPieChartFormat.  Must be one of SLICE_CUTOFF or PIE_PERCENTILE");
	}
    }

    /**
     * Returns the ThresholdValue of this pie chart.
     * 
     * @return The <code>thresholdValue</code> property.
     * @see #setThresholdValue
     */
    public double getThresholdValue() {
	return thresholdValue;
    }

    /**
     * Sets the ThresholdValue of this pie chart.  
     * <p>This number is interpreted in two ways.  If ThresholdMethod is JCPieChartFormat.SLICE_CUTOFF, 
     * this number is used as the minimum proportion of each slice that should be drawn.  
     * Slices that are less than this amount are considered minor and put in the "Other" 
     * bin.  
     * If ThresholdMethod is JCPieChartFormat.PIE_PERCENTILE, this number is used as the minimum 
     * percentage of the pie that should be covered by the slices drawn.
     * 
     * @param val Default is 0.  Must be between 0.0 and 100.0.
     * @see #getThresholdValue
     * 
     */
    
    public void setThresholdValue(double val) {
	if (val == this.thresholdValue)
	    return;
	// The range check runs after the equality test, so the current value is always accepted.
	if (val < 0.0 || val > 100.0)
	    throw new IllegalArgumentException("ThresholdValue must be between 0.0 and 100.0");

	this.thresholdValue = val;
	if ( parent != null ){
	    parent.setChanged(true, 34);
	}
    }

    /**
     * Returns the sort order of this pie chart.
     * 
     * @return The <code>sortOrder</code> property.
     * @see #setSortOrder
     */
    public int getSortOrder() {
	return sortOrder;
    }

    /**
     * Sets the sort order of this pie chart.
     * The sort order property allows one to indicate whether to draw the pie slices in data order, 
     * using JCPieChartFormat.DATA_ORDER, in ascending order, using JCPieChartFormat.ASCENDING_ORDER, 
     * or in descending order, using JCPieChartFormat.DESCENDING_ORDER.
     * 
     * @param order One of JCPieChartFormat.DATA_ORDER, JCPieChartFormat.ASCENDING_ORDER or 
       JCPieChartFormat.DESCENDING_ORDER. The default is JCPieChartFormat.DATA_ORDER.
     * @see #getSortOrder
     * 
     * 
     */
    public void setSortOrder(int order) {
	if (order == this.sortOrder)
	    return;

	switch (order) {
	case DATA_ORDER:
	case ASCENDING_ORDER:
	case DESCENDING_ORDER:
	    this.sortOrder = order;
	    if ( parent != null ){
		// Sort order, explode and start angle signal code 2, while the threshold settings signal
		// code 34.
		parent.setChanged(true, 2);
	    }
	    break;
	default:
	    throw new IllegalArgumentException("Invalid value for SortOrder in JCPieChartFormat.  Must be one of ASCENDING_ORDER, DESCENDING_ORDER or DATA_ORDER");
	}
    }

    /**
     * Returns the minimum number of slices to be drawn.
     * @return The <code>minSlices</code> property.
     *
     * @see #setMinSlices
     */
    public int getMinSlices() {
	return minSlices;
    }

    /**
     * Sets the minimum number of slices to be drawn.
     * @param min Default is 1.
     *
     * @see #getMinSlices
     *
     */
    public void setMinSlices(int min) {
	// There is no range check, so zero or negative values are stored as given.
	if (minSlices == min)
	    return;
	
	minSlices = min;
	if ( parent != null ){
	    parent.setChanged(true, 34);
	}
    }

  /**
   * Returns the name for the Other category that contains the minor slices.
   * @return The name for the Other category that contains the minor slices.
   * @see #setOtherLabel
   * 
   */
 public String getOtherLabel() {
   // The label is looked up once and then cached. A later change of the view's locale will not
   // update it, unless setOtherLabel(null) clears the cache.
   if (otherLabel == null){
      Locale loc = Locale.getDefault();
      if (parent != null && parent instanceof ChartDataView){
         ChartDataView view = (ChartDataView) parent;
         loc = view.locale;
      }
      otherLabel = new String(JCChartBundle.string("com.klg.jclass.chart.Key3", loc));
   }
    return otherLabel;
  }
  /**
   * Sets the name for the Other slice.
   * @param label The name for the Other slice.
   * @see #getOtherLabel
   * 
   */
  public void setOtherLabel(String label) {
    // A null label is stored and notifies the parent. It also makes the next getOtherLabel look
    // the label up again.
    if ( otherLabel != null && otherLabel.equals(label) )
	return;
    otherLabel = label;
    if ( parent != null ){
	parent.setChanged(true, 33);
    }
  }

    /**
     * Returns the JCChartStyle used by the Other slice. If it has not been set by calling 
        <code>setOtherStyle</code>, a default style is created.
     * @return The <code>otherStyle</code> property. 
     */
  public JCChartStyle getOtherStyle() {
    // The default is created on first read and cached. Without a ChartDataView parent, a plain
    // JCChartStyle is used.
    if (otherStyle == null){
      if ( parent != null && parent instanceof ChartDataView ){
        ChartDataView view = (ChartDataView) parent;
             otherStyle = JCChartStyle.makeDefault(view.getParent(), parent, true);
      } else
             otherStyle = new JCChartStyle();
      }
      return otherStyle;
  }

  /**
   * Sets the JCChartStyle used by the Other slice.
   * A <code>null</code> style is ignored.
   * @param s The JCChartStyle object to be used for
     the other slice
   * @see #getOtherStyle
   * 
   */
  public void setOtherStyle(JCChartStyle s) {
     // Null is ignored, so an explicit style cannot be cleared back to the default.
     if (s == null)
        return;
    otherStyle = s;
    if ( parent != null ){
    	parent.setChanged(true, 17);
    }
  }

  /**
   * Returns an array of points that will be drawn as exploded slices.
   * @return The array of points that will be drawn as exploded slices.
   * @see #setExplodeList
   * 
   */
  public Point[] getExplodeList() {
    return explodeList;
  }

  /**
   * Creates exploded slices of a pie chart.
   * @param list A list of points to be drawn as exploded slices.
   * @see #getExplodeList
   * 
   */
  public void setExplodeList(Point[] list) {
    // The array is stored by reference and the parent is notified even when nothing changed. Null
    // means no exploded slices.
    explodeList = list;
    if ( parent != null ){
	parent.setChanged(true, 2);
    }
  }

  /**
   * Returns the offset in pixels for exploded slices.
   * @return The offset in pixels for exploded slices.
   * @see #setExplodeOffset
   * 
   */
  public int getExplodeOffset() {
    return explodeOffset;
  }

  /**
   * Sets the offset in pixels for exploded slices.
   * @param offset The offset in pixels for exploded slices.
   * @see #getExplodeOffset
   * 
   */
  public void setExplodeOffset(int offset) {
    // No range check is made, and the parent is notified even when the value is unchanged.
    explodeOffset = offset;
    if ( parent != null ){
	parent.setChanged(true, 2);
    }
  }

  /**
   * Returns the angle at which the first slice starts.
   * @return "double" The angle at which the first slice starts.
   * @see #setStartAngle
   * 
   */
  public double getStartAngle() {
    return startAngle;
  }
  /**
   * Sets the angle at which the first slice starts.
   * @param angle The angle at which the first slice starts, between 0 and 360 degrees.
   * The default is 135 degrees.
   * @see #getStartAngle
   * 
   */
  public void setStartAngle(double angle) {
    if (angle == this.startAngle)
	return;
    // Both 0 and 360 are accepted, though they give the same start position.
    if (angle < 0. || angle > 360.)
	throw new IllegalArgumentException("StartAngle must be between 0.0 and 360.0 degrees");

    this.startAngle = angle;
    if ( parent != null ){
	parent.setChanged(true, 2);
    }
  }
}
