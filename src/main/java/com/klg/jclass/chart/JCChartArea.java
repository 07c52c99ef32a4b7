package com.klg.jclass.chart;

import com.klg.jclass.schart.JCServerChart;
import com.klg.jclass.schart.resources.LocaleBundle;
import com.klg.jclass.util.RuntimeLicenseException;
import com.klg.jclass.util.legend.JCLegend;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

/**
 * Every method that reaches the chart casts getParent() to JCChart, so this component must only be
 * added to a JCChart; most entry points return early while the parent is still null.
 */
public class JCChartArea extends ChartRegion
{
    /**
     * Upper bound for setElevation, which clamps to the range -45 through 45 degrees.
     */
    public final static int MAX_ELEVATION = 45;
    /**
     * Upper bound for setRotation, which clamps to the range -45 through 45 degrees.
     */
    public final static int MAX_ROTATION = 45;
    /**
     * Upper bound for setDepth, which clamps to the range 0 through 500 percent.
     */
    public final static int MAX_DEPTH = 500;
    public final static String ERRMSG_INVALID_XAXIS_INDEX = "Invalid X axis index";
    public final static String ERRMSG_INVALID_YAXIS_INDEX = "Invalid Y axis index";
    /**
     * Returned by getIndexOfMatchingValue when no element in the searched range equals the value,
     * and tested by getRadarLabelAngle.
     */
    protected final static int INVALID_INDEX = -1;

    /**
     * Axis list exposed by getXAxes; entries are cast to JCAxis without a check in several loops.
     * getHorizVertAxes later sorts all axes by their i_vertical flag, not by which list holds
     * them.
     */
    protected Vector xaxes = new Vector();

    protected Vector yaxes = new Vector();
    /**
     * Checked by JCChartUtil.validUnit in setAngleUnit. It is also the source unit that
     * getPolarChartOffsets hands to JCChartUtil.convertAngle.
     */
    protected int angleUnit = 2;
    /**
     * Axis that receives horizontal zoom and scroll; reset() restores its default min and max. The
     * setter accepts only a non-vertical axis that is held in one of the two lists.
     */
    protected JCAxis horizActionAxis;
    protected JCAxis vertActionAxis;
    /**
     * When true, drawBackplane outlines the plot or backplane, and clipToEntirePlotRect insets the
     * 2D clip by one pixel so the outline is not painted over.
     */
    protected boolean axisBoundingBox = false;
    /**
     * Together with inAction: while both are true, recalc skips anchors and annotation layout, and
     * paint skips grids, axis labels and titles, so interactive redraws do less work.
     */
    protected boolean fastAction = false;
    protected boolean inAction = false;
    /**
     * Percent of the component width used as 3D depth by calc3D; 0 gives zero deltas and turns 3D
     * drawing off.
     */
    protected int depth = 0;
    protected int elevation = 0;
    protected int rotation = 0;
    /**
     * Maps each visible ChartDataView to its ChartDraw. ensureDrawables rebuilds it when it is
     * null, which happens after deserialization because the field is transient.
     */
    private transient Hashtable drawables = new Hashtable();

    public transient Hashtable axisHashtable;
    /**
     * Holds the four margins; each one is either user-set or marked default, in which case
     * layoutChartArea writes back the computed value.
     */
    private PlotArea plotArea = new PlotArea(this);

    /**
     * Chart-area bounds in component coordinates, refreshed from getDrawingArea by resetPlotArea.
     * paintComponent translates its graphics by the drawing-area origin, so drawing uses
     * coordinates relative to this rectangle.
     */
    protected Rectangle chartAreaRect = new Rectangle(0, 0, 0, 0);

    /**
     * layoutChartArea assigns a new Rectangle on every layout, so a reference obtained earlier
     * through getPlotRect keeps the old bounds.
     */
    public Rectangle plotRect = new Rectangle(0, 0, 0, 0);

    protected PolarAxisParams polarChartParams = new PolarAxisParams();

    /**
     * Horizontal and vertical 3D offsets in pixels, set by calc3D and clamped to the plot size by
     * checkDeltaValues. A negative deltaY lifts the back plane upward.
     */
    public int deltaX = 0;
    public int deltaY = 0;
    /**
     * Set by calc3D only when some visible view has a type outside its listed set and at least one
     * delta is non-zero.
     */
    public boolean draw3D = false;
    /**
     * Set by calc3D to the negation of its local bar flag, so it is true when any visible view has
     * a type outside the listed set.
     */
    public boolean hasBar = false;
    /**
     * Cleared by ensureDrawables when the first visible view is type 11, which suppresses axis and
     * grid drawing in paintComponent.
     */
    protected boolean axisDrawOkay = false;
    /**
     * These three flags are recomputed on each ensureDrawables call from the first visible data
     * view: type 11 sets pieFirst, 2 sets polarFirst, 3 or 4 sets radarFirst.
     */
    public boolean pieFirst = false;
    public boolean polarFirst = false;
    public boolean radarFirst = false;
    /**
     * Rectangle filled behind the data by drawBackplane; the 3D paint branch outlines it and clips
     * grids to its interior.
     */
    protected Rectangle backplane;
    /**
     * Half the largest symbol size, rounded up. It is the minimum space kept between the plot edge
     * and the chart-area edge, and the padding added by clipForDrawing.
     */
    protected int symbolPad = 0;
    /**
     * Active mouse action, or null when none is running; startAction creates it and endAction or
     * cancel discards it.
     */
    protected transient ActionHandler handler = null;
    protected transient boolean saveDBState = false;
    /**
     * When non-null, getGraphics returns this instead of asking the component for a new context.
     */
    private transient Graphics prevSetGraphics = null;

    /**
     * Static, so the RuntimeLicenseException in paintComponent is thrown at most once for all
     * chart areas in the class loader; later paints only draw the notice.
     */
    private static boolean licenseExceptionThrown = false;
    /**
     * Static, so printErrorMessages writes to standard error at most once for all instances.
     */
    private static boolean errorMessagesPrinted = false;

    /**
     * Points to the paint context only while paintComponent calls handler.reanimate, so
     * drawRubberBand draws onto the frame just painted rather than a fresh context.
     */
    protected Graphics rbGC = null;

    /**
     * Cache for getValue; 0 means the value has not been computed yet.
     */
    private static int curValue = 0;

    /**
     * The last cursor position.
     * Used when redrawing rubber-band displays.
     */
    protected Point last = new Point(0, 0);
    /**
     * True only while super.setBounds runs; repaint checks it and returns, so the resize does not
     * queue a paint before recalc has laid the chart out again.
     */
    protected boolean inSuperReshape = false;

    /**
     *  Constructs a JCChartArea object.
     */
    public JCChartArea()
    {
        this(Locale.getDefault());
    } 

    /**
     * <i>Instantiates a <code>JCChartArea</code> with a specified locale.</i><br><b>API:</b> [PE] <p> 
     * A <code>JCChartArea</code> instantiated using this method automatically has
     * two bi-directional axes called X1 and Y1 renderd on it. Additions or changes
     * to these axes will displayed in the specified <code>locale</code>.
     *
     * @param  locale    an instance of <code>java.util.Locale</code>    
     * @see com.klg.jclass.chart.ChartRegion#setLocale
     */ 
    public JCChartArea(Locale locale)
    {
        // getParent() is still null here, so setOpaque's validate call is skipped and both axes
        // get a null parent chart until setParentOnAxes is called.
        setOpaque(false);
        setLocale(locale);
        JCChart parent = (JCChart) getParent();

        // The boolean marks the axis as vertical: false for this X axis, true for the Y axis
        // below.
        JCAxis xAxis = new JCAxis(this, false, 0);
        xAxis.setParentChart(parent);
        // The axis names come from the chart resource bundle, looked up for the given locale.
        xAxis.setName(JCChartBundle.string(
                                           "com.klg.jclass.chart.Key28", locale));

        JCAxis yAxis = new JCAxis(this, true, 0);
        yAxis.setParentChart(parent);
        yAxis.setName(JCChartBundle.string(
                                           "com.klg.jclass.chart.Key29", locale));

        // The axes must be in the lists before the action-axis setters run, because those setters
        // reject any axis held in neither list.
        xaxes.add(xAxis);
        yaxes.add(yAxis);

        setHorizActionAxis(xAxis);
        setVertActionAxis(yAxis);
    } 

    /**
     * Sets the parent chart on all X and Y axes.
     */
    protected void setParentOnAxes(JCChart parentChart)
    {
        // Each X axis gets the new parent and takes chartArea from whatever the chart reports,
        // which need not be this instance. A null parent leaves chartArea unchanged.
        Iterator iterator = xaxes.iterator();
        while (iterator.hasNext())
        {
            JCAxis next = (JCAxis) iterator.next();
            next.setParentChart(parentChart);
            if (parentChart != null)
                next.chartArea = parentChart.getChartArea ();
        } 
        // Same treatment for the Y axes.
        iterator = yaxes.iterator();
        while (iterator.hasNext())
        {
            JCAxis next = (JCAxis) iterator.next();
            next.setParentChart(parentChart);
            if (parentChart != null)
                next.chartArea = parentChart.getChartArea ();
        } 
    } 

    /**
     * Sets the color of the <CODE>JCChartArea</CODE>'s fonts and lines to the specified color <CODE>c</CODE>.<br><b>API:</b> [PE] <p> 
     *
     * @param  c    the color to set the <CODE>JCChartArea</CODE>'s fonts and lines to
     */ 
    public void setForeground(Color c)
    {
        super.setForeground(c);
        // 33 is 0x20 plus 1. In setChanged, 0x20 marks the legend and recalculates it, and because
        // bit 2 is clear, bit 1 leads to a repaint without a chart recalc.
        setChanged(true, 33);
    } 

    /**
     * Sets the <CODE>JCChartArea</CODE>'s background color.
     * @param color the new <CODE>JCChartArea</CODE> background color
     */
    public void setBackground(Color color)
    {
        super.setBackground(color);
        // Invalidating and then validating the parent makes the container redo its layout at once
        // instead of waiting for the next validation.
        invalidate();
        Container p = getParent();
        if (p != null)
            p.validate();
    }

    /**
     * Sets whether or not the <CODE>JCChartArea</CODE> is "opaque".
     * @param opaque <CODE>true</CODE> if any display outside the
     * border is to be filled with the <CODE>JCChartArea</CODE>'s
     * background color; <CODE>false</CODE> otherwise
     */
    public void setOpaque(boolean opaque)
    {
        super.setOpaque(opaque);
        // Same re-layout as setBackground. When called from the constructor there is no parent
        // yet, so only the invalidate takes effect.
        invalidate();
        Container p = getParent();
        if (p != null)
            p.validate();
    }

    /**
     * Returns the angle units for the <CODE>JCChartArea</CODE>.<br><b>API:</b> [PE] <p> 
     *
     * @return    the angle units for the <CODE>JCChartArea</CODE>
     *
     * @see  #setAngleUnit(int)
     * @see com.klg.jclass.util.JCChartUtil#DEGREES
     * @see com.klg.jclass.util.JCChartUtil#RADIANS
     * @see com.klg.jclass.util.JCChartUtil#GRADS
     */ 
    public int getAngleUnit()
    {
        return this.angleUnit;
    } 

    /**
     * Sets the angle units for the <CODE>JCChartArea</CODE> to the specified units <CODE>u</CODE>.<br><b>API:</b> [PE] <p> 
     *
     * @param  u    the angle units for the <CODE>JCChartArea</CODE>
     *
     * @see  #getAngleUnit()
     * @see com.klg.jclass.util.JCChartUtil#DEGREES
     * @see com.klg.jclass.util.JCChartUtil#RADIANS
     * @see com.klg.jclass.util.JCChartUtil#GRADS
     */ 
    public void setAngleUnit(int u)
    {
        // Any code that validUnit rejects throws here before the field changes, so angleUnit
        // always holds an accepted unit.
        if (JCChartUtil.validUnit(u) == false)
        {
            throw new IllegalArgumentException("Invalid value for AngleUnit.  Must be one of DEGREES, RADIANS or GRADS");
        }
 
        this.angleUnit = u;
        // Flag 2 makes setChanged run recalc and repaint when the chart is not batched.
        setChanged(true, 2);
    } 

    /**
     * Returns the axis in this <code>JCChartArea</code>'s list of horizontal bi-directional axes at the specified index location.<br><b>API:</b> [PE] <p> 
     *
     * @param  index    the index at which to fetch the axis
     * @return the axis at <code>index</code>
     *
     * @see #setXAxis
     * @see #setXAxes
     * @see #getXAxes
     * @see #getYAxis
     */ 
    public JCAxis getXAxis(int index)
    {
        // The list itself is never null after construction, but an index outside 0..size-1 makes
        // Vector.get throw ArrayIndexOutOfBoundsException.
        if (xaxes == null)
        {
            return null;
        }
        return (JCAxis) xaxes.get(index);
    } 

    /**
     * Sets the axis in this <code>JCChartArea</code>'s list of horizontal bi-directional axes at the specified index location, to the specified <code>axis</code>.<br><b>API:</b> [PE] <p> 
     *
     * @param  index    the index at which to place the axis
     * @param  axis     the axis to be placed at <code>index</code>
     *
     * @see #getXAxis
     * @see #setXAxes
     * @see #getXAxes
     * @see #setYAxis
     */ 
    public void setXAxis(int index, JCAxis axis)
    {
        // A null axis means delete: the index must name an existing entry, and the later entries
        // shift down by one.
        if (axis == null)
        {
            if ((index < 0) || (index >= xaxes.size()))
            {
                throw new IllegalArgumentException(ERRMSG_INVALID_XAXIS_INDEX);
            }
 
            removeAxis(index, xaxes);
        }
        else
        {
            // A non-null axis may replace an existing entry or be appended at index == size. With
            // two axes, index 2 appends and index 3 throws.
            if ((index < 0) || (index > xaxes.size()))
            {
                throw new IllegalArgumentException(ERRMSG_INVALID_XAXIS_INDEX);
            }
 
            // Replacing means removing the old entry first, so the insert below puts the new axis
            // in exactly the same slot.
            if (index < xaxes.size())
            {
                removeAxis(index, xaxes);
            }
 
            axis.setParentChart ((JCChart)getParent ());
            addAxis(index, xaxes, axis);
        }
        // Unlike setXAxes, this path leaves the axis's i_vertical flag as it was.
        this.setChanged(true, 2);
    } 

    /**
     * Sets this <code>JCChartArea</code>'s list of horizontal bi-directional axes to be the specified list of <code>axes</code>.<br><b>API:</b> [PE] <p> 
     *
     * @param  axes    a list of axes
     *
     * @see #setXAxis
     * @see #getXAxis
     * @see #getXAxes
     *
     */ 
    public void setXAxes(List axes)
    {
        // The old list is dropped before the argument is checked, so passing null leaves an empty
        // list and returns without flagging a change.
        this.xaxes = new Vector();
        if (axes == null)
            return;
        for (int i = 0; i < axes.size(); i++)
        {
            Object axis = axes.get(i);
            // Null entries and entries that are not JCAxis are skipped silently, so the new list
            // can be shorter than the argument.
            if ((axis == null) || !(axis instanceof JCAxis))
                continue;
            if (axis != null)
            {
                ( (JCAxis) axis).setParentChart ((JCChart)getParent ());
                ( (JCAxis) axis).i_vertical = false;
            }
            // Every accepted axis has been forced horizontal (i_vertical false) and given this
            // chart as parent.
            this.xaxes.add(axis);
        } 
        
        this.setChanged(true, 2);
    } 

    /**
     * Returns this <code>JCChartArea</code>'s list of horizontal bi-directional axes. <br><b>API:</b> [PE] <p> 
     *
     * @return    this <code>JCChartArea</code>'s list of X axes
     *
     * @see #setXAxis
     * @see #getXAxis
     * @see #setXAxes
     *
     */ 
    public List getXAxes()
    {
        // This is the live Vector, not a copy; editing it directly bypasses setChanged and the
        // parent-chart assignment.
        return this.xaxes;
    } 

    /**
     * Returns the axis in this <code>JCChartArea</code>'s list of vertical bi-directional axes at the specified index location.<br><b>API:</b> [PE] <p> 
     *
     * @param  index    the index at which to fetch the axis
     * @return the axis at <code>index</code>
     *
     * @see #setYAxis
     * @see #setYAxes
     * @see #getYAxes
     * @see #getXAxis
     */ 
    public JCAxis getYAxis(int index)
    {
        // Same contract as getXAxis: a bad index throws from Vector.get.
        if (yaxes == null)
            return null;
        return (JCAxis) yaxes.get(index);
    } 

    /**
     * Sets the axis in this <code>JCChartArea</code>'s list of vertical bi-directional axes at the specified index location, to the specified <code>axis</code>.<br><b>API:</b> [PE] <p> 
     *
     * @param  index    the index at which to place the axis
     * @param  axis     the axis to be placed at <code>index</code>
     *
     * @see #setYAxes
     * @see #getYAxis
     * @see #getYAxes
     * @see #setXAxis
     */ 
    public void setYAxis(int index, JCAxis axis)
    {
        // Mirrors setXAxis: null deletes an existing entry, while non-null replaces it or appends
        // at index == size.
        if (axis == null)
        {
            if ((index < 0) || (index >= yaxes.size()))
            {
                throw new IllegalArgumentException(ERRMSG_INVALID_YAXIS_INDEX);
            }
 
            removeAxis(index, yaxes);
        }
        else
        {
            if ((index < 0) || (index > yaxes.size()))
            {
                throw new IllegalArgumentException(ERRMSG_INVALID_YAXIS_INDEX);
            }
 
            if (index < yaxes.size())
            {
                removeAxis(index, yaxes);
            }
 
            axis.setParentChart ((JCChart)getParent ());
            addAxis(index, yaxes, axis);
        }
        this.setChanged(true, 2);
    }

    /**
     * Sets this <code>JCChartArea</code>'s list of vertical bi-directional axes to be the specified list of <code>axes</code>.<br><b>API:</b> [PE] <p> 
     *
     * @param  axes    a list of axes
     *
     * @see #setYAxis
     * @see #getYAxis
     * @see #getYAxes
     *
     */ 
    public void setYAxes(List axes)
    {
        // As in setXAxes, a null argument leaves an empty list and no change flag.
        this.yaxes = new Vector();
        if (axes == null)
            return;
        for (int i = 0; i < axes.size(); i++)
        {
            Object axis = axes.get(i);
            if ((axis == null) || !(axis instanceof JCAxis))
                continue;
            if (axis != null)
            {
                ( (JCAxis) axis).setParentChart ((JCChart)getParent ());
                ( (JCAxis) axis).i_vertical = true;
            }
            this.yaxes.add(axis);
        } 
        this.setChanged(true, 2);
    } 

    /**
     * Returns this <code>JCChartArea</code>'s list of vertical bi-directional axes. <br><b>API:</b> [PE] <p> 
     *
     * @return    this <code>JCChartArea</code>'s list of yaxes
     *
     * @see #setYAxis
     * @see #setYAxes
     * @see #getYAxis
     *
     */ 
    public List getYAxes()
    {
        // Returns the live Vector; direct edits skip change tracking.
        return yaxes;
    } 

    /**
     * An index at or past the end is ignored, which lets setXAxis and setYAxis call this without
     * checking the size again.
     */
    private void removeAxis(int index, List vector)
    {
        if (index < vector.size())
        {
            vector.remove(index);
        }
    } 

    /**
     * Vector.add(index, ...) inserts and shifts later entries; the callers have already removed
     * any entry at the index, so the net effect is a replacement.
     */
    private void addAxis(int index, List vector, JCAxis axis)
    {
        axis.setParentChart ((JCChart)getParent ());
        vector.add(index, axis);
    } 

    /**
     * Specifies the action axis to use when <code>JCChart</code> receives horizontal zoom and scroll events.<br><b>API:</b> [PE] <p> 
     *
     * @param   axis   the axis to use
     *
     *
     */ 
    public void setHorizActionAxis(JCAxis axis)
    {
        // null is allowed and turns the horizontal action off. A non-null axis must be
        // non-vertical and held in either list, so a horizontal axis from the Y list passes.
        if ((axis != null) && (axis.i_vertical || (xaxes.contains(axis) == false && yaxes.contains(axis) == false)))
        {
            throw new IllegalArgumentException("Invalid horizontal action axis");
        }
 
        this.horizActionAxis = axis;
    } 

    /**
     * Returns the action axis for <code>JCChart</code> horizontal zoom and scroll events.<br><b>API:</b> [PE] <p> 
     *
     * @return   the action axis for horizontal zoom and scroll events
     *
     */ 
    public JCAxis getHorizActionAxis()
    {
        return this.horizActionAxis;
    } 

    /**
     * Specifies the action axis to use when <code>JCChart</code> receives vertical zoom and scroll events.<br><b>API:</b> [PE] <p> 
     *
     * @param   axis   the axis to use
     *
     *
     */ 
    public void setVertActionAxis(JCAxis axis)
    {
        // The mirror check: a non-null vertical action axis must have i_vertical set and belong to
        // one of the lists.
        if ((axis != null) && (axis.i_vertical == false || (xaxes.contains(axis) == false && yaxes.contains(axis) == false)))
        {
            throw new IllegalArgumentException("Invalid vertical action axis");
        }
 
        this.vertActionAxis = axis;
    } 

    /**
     * Returns the action axis for <code>JCChart</code> vertical zoom and scroll events.<br><b>API:</b> [PE] <p> 
     *
     * @return   the action axis for vertical zoom and scroll events
     *
     */ 
    public JCAxis getVertActionAxis()
    {
        return this.vertActionAxis;
    } 

    /**
     * Specifies a value indicating whether to draw each axis with a bounding box.<br><b>API:</b> [PE] <p>
     *
     * @param    v        a value of <code>true</code> to specify the axis
     *                should be drawn with a bounding box, <code>false</code> to
     *                specify that a bounding box will not be used.  
     *
     */
    public void setAxisBoundingBox(boolean v)
    {
        // An unchanged value returns early, so no repaint is requested.
        if (v == this.axisBoundingBox)
        {
            return;
        }
 
        this.axisBoundingBox = v;
        // Flag 1 leads only to a repaint, because the outline changes no layout.
        setChanged(true, 1);
    } 

    /**
     * Returns a value that indicates whether to draw each axis with a bounding box.<br><b>API:</b> [PE] <p>
     *
     *
     * @return          a value of true if an axis is drawn with a bounding box;
     *          false otherwise.
     *
     */
    public boolean getAxisBoundingBox()
    {
        return this.axisBoundingBox;
    } 

    /**
     * Returns the value indicating whether fast action has been enabled.<br><b>API:</b> [PE] <p> 
     *
     * @return   a value of <code>true</code> if fast action is enable, <code>false</code> otherwise.
     *
     * @see      #setFastAction
     */ 
    public boolean getFastAction()
    {
        return fastAction;
    } 

    /**
     * Specifies a value indicating whether fast action should be enabled.<br><b>API:</b> [PE] <p>
     *
     * @param   fastAction   a value of <code>true</code> to enable fast action,
     *					<code>false</code> to disable fast action.
     *
     */
    public void setFastAction(boolean fastAction)
    {
        // No change flag is raised; the new value is read by the next recalc or paint.
        if (fastAction == this.fastAction)
        {
            return;
        }
 
        this.fastAction = fastAction;
    } 

    /**
     * Returns the set depth of the chart, in percent.<br><b>API:</b> [PE] <p> 
     *
     * @return       the depth value
     *
     */ 
    public int getDepth()
    {
        return this.depth;
    } 

    /**
     * Sets the depth of the chart in percent, from 0 to 500.<br><b>API:</b> [PE] <p> 
     *
     * @param   depth   the depth value
     *
     */ 
    public void setDepth(int depth)
    {
        // Out-of-range input is clamped, not rejected: setDepth(700) stores 500 and setDepth(-5)
        // stores 0.
        int d = (int) JCChartUtil.clamp(depth, 0.0, (double) MAX_DEPTH);
        // Comparing after clamping means a request that clamps to the current value triggers no
        // recalc.
        if (this.depth == d)
            return;
        this.depth = d;
        this.setChanged(true, 2);
    } 

    /**
     * Returns the elevation (angle of elevation) of the chart, in degrees.<br><b>API:</b> [PE] <p> 
     *
     * @return   the elevation value
     *
     */ 
    public int getElevation()
    {
        return this.elevation;
    } 

    /**
     * Sets the elevation (angle of elevation) of the chart, in degrees.<br><b>API:</b> [PE] <p> 
     *
     * @param   elevation   the elevation value
     *
     */ 
    public void setElevation(int elevation)
    {
        // Clamped to -45..45, so setElevation(60) stores 45.
        int e = (int) JCChartUtil.clamp(elevation, (double) -MAX_ELEVATION, (double) MAX_ELEVATION);
        if (e == this.elevation)
            return;
        this.elevation = e;
        this.setChanged(true, 2);
    } 

    /**
     * Returns the angle of rotation around the 3-D axis.<br><b>API:</b> [PE] <p> 
     *
     * @return   the rotation value
     *
     */ 
    public int getRotation()
    {
        return this.rotation;
    } 

    /**
     * Sets the angle of rotation around the 3-D axis, in degrees.<br><b>API:</b> [PE] <p> 
     *
     * @param   rotation   the rotation value
     *
     */ 
    public void setRotation(int rotation)
    {
        // Clamped to -45..45 like elevation; calc3D uses the sine of this angle to size deltaX.
        int r = (int) JCChartUtil.clamp(rotation, (double) -MAX_ROTATION, (double) MAX_ROTATION);
        if (r == this.rotation)
            return;
        this.rotation = r;
        this.setChanged(true, 2);
    } 

    /**
     * Returns a flag indicating whether this <code>JCChartArea</code> has been changed and needs to be redrawn. <br><b>API:</b> [PE] <p> 
     *
     * @return    <code>true</code> if <code>JCChartArea</code> has been changed and needs to be redrawn, <code>false</code> if <code>JCChartArea</code> has not been changed and needs not be redrawn.
     *
     */ 
    public boolean getChanged()
    {
        // isDirty scans every drawable's data view and every axis, and may create drawables as a
        // side effect.
        return (super.getChanged() || isDirty());
    } 

    /**
     * Records change bits and acts on them. Bit 2 means recalc and repaint, bit 1 means repaint,
     * 0x20 means legend recalc, 0x10 means legend refresh. Passing false clears the bits here and
     * in the drawables and axes.
     */
    public void setChanged(boolean changed, int flag)
    {
        JCChart chart = (JCChart) getParent();
        // Without a parent nothing is recorded, so changes made before the area joins a chart
        // leave no flag.
        if (chart == null)
            return;
 
        this.ensureDrawables();
        for (Enumeration e = this.drawables.keys(); e.hasMoreElements();)
        {
            Object obj = e.nextElement();
            ChartDraw draw = (ChartDraw) this.drawables.get(obj);
            // Every drawable is marked changed with this flag whether the call sets or clears.
            // When clearing, the drawable's data view is then reset to unchanged.
            draw.setChanged(true, flag, false);
            if (changed == false)
            {
                draw.dataObject.setChanged(false, 0, false);
            }
        } 
        this.changed = changed;
        if (this.changed == true)
        {
            // Setting accumulates bits: setChanged(true, 1) followed by setChanged(true, 2) leaves
            // 3. Clearing with (false, 0) replaces the bits with 0.
            this.changedFlag |= flag;
        }
        else
        {
            this.changedFlag = flag;
        }
 
        if (this.changed)
        {
            // While the chart is batched only the bits are stored; the legend, recalc and repaint
            // wait until a later unbatched change.
            if (!chart.isBatched())
            {
                JCLegend legend = chart.getLegend();
                if (legend != null && (flag & 0x20) > 0)
                {
                    legend.setChanged(true, 2, false);
                    legend.recalc();
                }
                if (legend != null && (flag & 0x10) > 0)
                {
                    legend.setChanged(true, 1, false);
                }
                // Bit 2 wins over bit 1: the layout is redone before the repaint, so the paint
                // sees the new plot rectangle.
                if ((flag & 2) > 0)
                {
                    this.recalc();
                    chart.repaint();
                }
                else if ((flag & 1) > 0)
                {
                    chart.repaint();
                }
            }
        }
        else
        {
            // Clearing also resets each axis; entries that are not JCAxis are skipped here,
            // although isDirty casts without that check.
            for (int i = 0; i < this.xaxes.size(); i++)
            {
                Object axis = this.xaxes.get(i);
                if (axis == null || !(axis instanceof JCAxis))
                    continue;
                ( (JCAxis) axis).setChanged(false, 0, false);
            } 
            for (int i = 0; i < this.yaxes.size(); i++)
            {
                Object axis = this.yaxes.get(i);
                if (axis == null || !(axis instanceof JCAxis))
                    continue;
                ( (JCAxis) axis).setChanged(false, 0, false);
            } 
        }
    } 

    /**
     * Returns the <code>PlotArea</code> for this particular <code>JCChartArea</code>.
     */
    public PlotArea getPlotArea()
    {
        // Recreates the PlotArea if it has been set to null, so callers always get a non-null
        // object.
        if (plotArea == null)
            plotArea = new PlotArea(this);
        return plotArea;
    } 

    /**
     * Writes the notice lines to standard error once for the whole class; null title, info text,
     * array or elements are skipped.
     */
    protected void printErrorMessages(String title, String infoText, String[] licenseMessage)
    {
        if (!errorMessagesPrinted)
        {
            if (title != null)
                System.err.println(title);
            if (infoText != null)
                System.err.println(infoText);

            if (licenseMessage != null)
            {
                for (int i = 0; i < licenseMessage.length; i++)
                {
                    if (licenseMessage[i] != null)
                        System.err.println(licenseMessage[i]);
                }
            }

            errorMessagesPrinted = true;
        }

    }

    /**
     * Paints the chart area: the backplane, grids, axes and each of
     * the drawables. If the license is invalid or an evaluation copy
     * has expired, a notice is drawn instead.
     */
    public void paintComponent(java.awt.Graphics paintGC)
    {
        // Nothing is painted before the area is inside a chart or when given no graphics.
        if (getParent() == null || paintGC == null)
            return;
        if (!isVisible())
            return;

        super.paintComponent(paintGC);

        JCChart chart = (JCChart) this.getParent();
        // The notices below fill and centre within the current clip bounds, not within the whole
        // component.
        Rectangle r = paintGC.getClipBounds();
        Font f = new java.awt.Font("Dialog", Font.BOLD, 12 );

        // When Redir.isValid() differs from getValue(), the whole clip is covered by a black
        // notice and normal chart drawing is skipped.
        if (com.klg.jclass.schart.Redir.isValid() != getValue()) {
            paintGC.setColor(Color.black);
            paintGC.fillRect(r.x, r.y, r.width, r.height);
            paintGC.setColor(Color.yellow);

            Graphics2D g2 = (Graphics2D) paintGC;
	    g2.setFont(f);
	    FontMetrics fm = g2.getFontMetrics();

            String[] licenseMessage = com.klg.jclass.schart.Redir.getLicenseExceptionMessage();
            // Counts the non-null message lines so that the block of text can be centred
            // vertically.
            int len = 0;
            for (int i = 0; i < licenseMessage.length; i++) {
                if (licenseMessage[i] != null)
                    len++;
            }

            // display header

            String str = LocaleBundle.string("Invalid License");
            Rectangle bnds =  fm.getStringBounds(str, g2).getBounds();
            float x = (float) ((r.width - bnds.getWidth()) / 2.0);
            // Lines are spaced at twice the header height. With a clip 300 high, a header 15 high
            // and two messages, lineSpacing is 30 and the header sits at 150 - 30 * 1.5 = 105. The
            // info line is then at 135 and the messages at 165 and 195.
            float lineSpacing = (float) (2.0 * bnds.getHeight());
            float y = (float) (r.height / 2.0) - lineSpacing * (float) ((len + 1) / 2.0);
            g2.drawString(str, x, y);

            // display info line

            String evalHeader = LocaleBundle.string("java.quest.com");
            bnds =  fm.getStringBounds(evalHeader, g2).getBounds();
            // Each line is centred horizontally on its own measured width.
            float evalLineX = (float) ((r.width - bnds.getWidth()) / 2.0);
            float evalLineY = y + lineSpacing;
            g2.drawString(evalHeader, evalLineX, evalLineY);

            // go through rest of stack

            for (int i = 0; i < licenseMessage.length; i++) {
                if (licenseMessage[i] != null) {
                    bnds =  fm.getStringBounds(licenseMessage[i], g2).getBounds();
                    x = (float) ((r.width - bnds.getWidth()) / 2.0);
                    evalLineY = evalLineY + lineSpacing;
                    g2.drawString(licenseMessage[i], x, evalLineY);
                }
            }

            printErrorMessages(str, evalHeader, licenseMessage);

            // The exception is raised outside the try block further down, so it reaches the caller
            // of paintComponent. Because the flag is static, this happens once per class.
            if (JCServerChart.generateLicenseExceptions) {
                if (!licenseExceptionThrown) {
                    licenseExceptionThrown = true;
                    throw new RuntimeLicenseException(str);
                }
            }

            // Returning here skips clearing the change flags and the rubber-band reanimation that
            // end a normal paint.
            return;
        }

        // expired evaluation copy

        else if (com.klg.jclass.schart.Redir.isEval() != getValue() &&
                 com.klg.jclass.schart.Redir.isExpired() != getValue())
        {
            paintGC.setColor(Color.magenta);
            paintGC.fillRect(r.x, r.y, r.width, r.height);
            paintGC.setColor(Color.white);
 
            Graphics2D g2 = (Graphics2D) paintGC;
            g2.setFont(f);
            FontMetrics fm =  g2.getFontMetrics();

            String str = LocaleBundle.string("Expired evaluation copy");
            Rectangle bnds =  fm.getStringBounds(str, g2).getBounds(); 
            g2.drawString(str, (float) ((r.width - bnds.getWidth()) / 2.0), (float) (r.height / 2.0));
 
            String infoText = LocaleBundle.string("java.quest.com");
            bnds =  fm.getStringBounds(infoText, g2).getBounds(); 
            // The info line is drawn two header heights below the centre line.
            g2.drawString(infoText, (float) ((r.width - bnds.getWidth()) / 2.0), (float) ((r.height / 2.0) + (2 * bnds.getHeight())));

            printErrorMessages(str, infoText, null);
 
            // Same once-only exception as the first notice, thrown from outside the try block.
            if (JCServerChart.generateLicenseExceptions) {
                if (!licenseExceptionThrown) {
                    licenseExceptionThrown = true;
                    throw new RuntimeLicenseException(str);
                }
            }

            return;
        }

        // otherwise we do a normal paint via the chart engine

        Graphics g = paintGC.create(); 
        Rectangle drawingArea = getDrawingArea();
        // After this translate, all drawing uses coordinates relative to the drawing area,
        // matching plotRect and chartAreaRect.
        g.translate(drawingArea.x, drawingArea.y);
        // The clip saved here is restored after every clipRect call, because clipRect can only
        // narrow the clip.
        Rectangle savedClip = g.getClipBounds();
        Graphics realg = g;
        // Clip covering the whole chart area; axes and their labels are drawn with it because they
        // lie outside the plot rectangle.
        Rectangle fullClip = new Rectangle(0, 0, this.chartAreaRect.width, this.chartAreaRect.height);
 
        try
        {
            // The backplane is clipped to the plot rectangle grown by symbolPad on each side.
            Rectangle chartdrawingClip = this.clipForDrawing();
            realg.clipRect(chartdrawingClip.x, chartdrawingClip.y, chartdrawingClip.width, chartdrawingClip.height);
            this.drawBackplane(realg);
            realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
 
            Rectangle plotRectClip = this.clipToEntirePlotRect();
            // Pie first: only the first view of type 11 that has a drawable is drawn, clipped to
            // the plot rectangle. No grids or axes are drawn, since axisDrawOkay is false.
            if (this.pieFirst)
            {
                this.ensureDrawables();
                Iterator i = chart.getOriginalDataView().iterator();
                while (i.hasNext())
                {
                    ChartDataView dataObject = (ChartDataView) i.next();
                    ChartDraw draw = this.getDrawable(dataObject);
                    if (draw != null && dataObject.getChartType() == 11)
                    {
                        realg.clipRect(plotRectClip.x, plotRectClip.y, plotRectClip.width, plotRectClip.height);
                        draw.draw(realg);
                        realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                        break;
                    }
                } 
            }
 
            else if (this.radarFirst)
            {
                this.ensureDrawables();
                realg.clipRect(plotRectClip.x, plotRectClip.y, plotRectClip.width, plotRectClip.height);
                Iterator i = chart.getOriginalDataView().iterator();
                while (i.hasNext())
                {
                    ChartDataView dataObject = (ChartDataView) i.next();
                    ChartDraw draw = this.getDrawable(dataObject);
                    if (draw != null && (dataObject.getChartType() == 3 || dataObject.getChartType() == 4))
                    {	
                        this.preDrawGrids(realg, dataObject);
                        draw.draw(realg);
                        this.drawAxes(realg, dataObject);
                        // Labels and titles are left out only while a fast action is in progress.
                        if (this.fastAction == false || this.inAction == false)
                        {
                            this.drawAxisAnnotationsAndTitle(realg, dataObject);
                        }
 
                        break;
                    }
                }
                realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
            }
 
            else if (this.polarFirst)
            {
                this.ensureDrawables();
                realg.clipRect(plotRectClip.x, plotRectClip.y, plotRectClip.width, plotRectClip.height);
                Iterator i = chart.getOriginalDataView().iterator();
                while (i.hasNext())
                {
                    ChartDataView dataObject = (ChartDataView) i.next();
                    ChartDraw draw = this.getDrawable(dataObject);
                    if (draw == null || dataObject.getChartType() != 2)
                        continue;
                    this.preDrawGrids(realg, dataObject);
                } 
                i = chart.getOriginalDataView().iterator();
                while (i.hasNext())
                {
                    ChartDataView dataObject = (ChartDataView) i.next();
                    ChartDraw draw = this.getDrawable(dataObject);
                    if (draw == null || dataObject.getChartType() != 2)
                        continue;
                    draw.draw(realg);
                } 
                i = chart.getOriginalDataView().iterator();
                while (i.hasNext())
                {
                    ChartDataView dataObject = (ChartDataView) i.next();
                    ChartDraw draw = this.getDrawable(dataObject);
                    if (draw == null || dataObject.getChartType() != 2)
                        continue;
                    this.drawAxes(realg, dataObject);
                    if (this.fastAction && this.inAction)
                    {
                        // no labels or title
                    } 
                    else
                    {
                        this.drawAxisAnnotationsAndTitle(realg, dataObject);
                    }
                } 
                realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
            }
 
            else if (this.draw3D == true)
            {
                this.ensureDrawables();
                JCAxis xAxis = null;
                JCAxis yAxis = null;
                // The axes of the first view of type 9 or 10 drive preDraw3DAxes; if there is
                // none, both stay null and that call returns at once.
                Iterator i = chart.getOriginalDataView().iterator();
                while (i.hasNext())
                {
                    ChartDataView dataObject = (ChartDataView) i.next();
                    if (this.is3DChartType(dataObject.getChartType()))
                    {
                        xAxis = dataObject.getXAxis();
                        yAxis = dataObject.getYAxis();
                        break;
                    }
                } 
                if (this.axisDrawOkay == true)
                {
                    realg.clipRect(plotRectClip.x, plotRectClip.y, plotRectClip.width, plotRectClip.height);
                    this.preDraw3DAxes(realg, xAxis, yAxis);
                    realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                    if (this.axisBoundingBox)
                    {
                        realg.clipRect(chartdrawingClip.x, chartdrawingClip.y, chartdrawingClip.width, chartdrawingClip.height);
                        realg.setColor(this.plotArea.getForeground());
                        realg.drawRect(this.backplane.x, this.backplane.y, this.backplane.width, this.backplane.height);
                        realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                    }
 
                    // Grids are clipped one pixel inside the backplane so they do not overwrite
                    // the bounding-box outline just drawn.
                    realg.clipRect(this.backplane.x + 1, this.backplane.y + 1, this.backplane.width - 1, this.backplane.height - 1);
                    if (this.fastAction == false || this.inAction == false)
                    {
                        this.preDrawGrids(realg, this.xaxes);
                        this.preDrawGrids(realg, this.yaxes);
                    }
 
                    realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                    realg.clipRect(plotRectClip.x, plotRectClip.y, plotRectClip.width, plotRectClip.height);
                    // The troughs are drawn only for the two axes picked above, under the
                    // plot-rectangle clip.
                    if (xAxis != null && xAxis.visible == true)
                    {
                        xAxis.preDrawOutlineTrough(realg);
                    }
 
                    if (yAxis != null && yAxis.visible == true)
                    {
                        yAxis.preDrawOutlineTrough(realg);
                    }
 
                    realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                }
                if (this.axisDrawOkay == true)
                {
                    realg.clipRect(fullClip.x, fullClip.y, fullClip.width, fullClip.height);
                    // Axes whose isBar() is false are drawn behind the data; the isBar() axes are
                    // drawn after the back data, in drawFpAxes.
                    this.drawBpAxes(realg, this.xaxes);
                    this.drawBpAxes(realg, this.yaxes);
                    if (this.fastAction == false || this.inAction == false)
                    {
                        this.drawBpAxisAnnotationsAndTitle(realg, this.xaxes);
                        this.drawBpAxisAnnotationsAndTitle(realg, this.yaxes);
                    }
 
                    realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                }
                i = chart.getOriginalDataView().iterator();
                while (i.hasNext())
                {
                    ChartDataView dataObject = (ChartDataView) i.next();
                    ChartDraw draw = this.getDrawable(dataObject);
                    if (draw == null)
                        continue;
                    int type = dataObject.getChartType();
                    // This pass draws the back layer: circular types, 3D-type views and views
                    // marked drawFront are left for later passes or other branches.
                    if (type == 11 || type == 2 || type == 3 || type == 4 || (draw.drawFront == true) || (dataObject.is3DChartType() == true))
                    {
                        continue;
                    }
 
                    else if (type == 0 || type == 1)
                    {
                        realg.clipRect(chartdrawingClip.x, chartdrawingClip.y, chartdrawingClip.width, chartdrawingClip.height);
                        draw.draw(realg);
                        realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                    }
 
                    else
                    {
                        realg.clipRect(plotRectClip.x, plotRectClip.y, plotRectClip.width, plotRectClip.height);
                        draw.draw(realg);
                        realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                    }
                }
                i = chart.getOriginalDataView().iterator();
                while (i.hasNext())
                {
                    ChartDataView dataObject = (ChartDataView) i.next();
                    ChartDraw draw = this.getDrawable(dataObject);
                    if (draw == null)
                        continue;
                    int type = dataObject.getChartType();
                    // This pass draws only the 3D-type views, over the back-plane axes and the
                    // back data.
                    if (type == 11 || type == 2 || type == 3 || type == 4 || (dataObject.is3DChartType() == false))
                    {
                        continue;
                    }
 
                    else if (type == 0 || type == 1)
                    {
                        realg.clipRect(chartdrawingClip.x, chartdrawingClip.y, chartdrawingClip.width, chartdrawingClip.height);
                        draw.draw(realg);
                        realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                    }
 
                    else
                    {
                        realg.clipRect(plotRectClip.x, plotRectClip.y, plotRectClip.width, plotRectClip.height);
                        draw.draw(realg);
                        realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                    }
                }
                if (this.axisDrawOkay == true)
                {
                    realg.clipRect(fullClip.x, fullClip.y, fullClip.width, fullClip.height);
                    this.drawFpAxes(realg, this.xaxes);
                    this.drawFpAxes(realg, this.yaxes);
                    if (this.fastAction == false || this.inAction == false)
                    {
                        this.drawFpAxisAnnotationsAndTitle(realg, this.xaxes);
                        this.drawFpAxisAnnotationsAndTitle(realg, this.yaxes);
                    }
 
                    realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                }
                i = chart.getOriginalDataView().iterator();
                while (i.hasNext())
                {
                    ChartDataView dataObject = (ChartDataView) i.next();
                    ChartDraw draw = this.getDrawable(dataObject);
                    if (draw == null)
                        continue;
                    int type = dataObject.getChartType();
                    // Final pass: non-3D views with drawFront set, painted above the front-plane
                    // axes.
                    if (type == 11 || type == 2 || type == 3 || type == 4 || (dataObject.is3DChartType() == true) || (draw.drawFront == false))
                    {
                        continue;
                    }
 
                    else if (type == 0 || type == 1)
                    {
                        realg.clipRect(chartdrawingClip.x, chartdrawingClip.y, chartdrawingClip.width, chartdrawingClip.height);
                        draw.draw(realg);
                        realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                    }
 
                    else
                    {
                        realg.clipRect(plotRectClip.x, plotRectClip.y, plotRectClip.width, plotRectClip.height);
                        draw.draw(realg);
                        realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                    }
                }
            }
 
            else
            {
                // 2D branch: the grids are drawn first so everything else covers them; they are
                // skipped during a fast action.
                if (this.axisDrawOkay == true && (this.fastAction == false || this.inAction == false))
                {
                    realg.clipRect(plotRectClip.x, plotRectClip.y, plotRectClip.width, plotRectClip.height);
                    this.preDrawGrids(realg, this.xaxes);
                    this.preDrawGrids(realg, this.yaxes);
                    realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                }
                // After ensureDrawables every visible view has a drawable whose chart type
                // matches, so the direct table lookup below finds current drawables.
                this.ensureDrawables();
                realg.clipRect(plotRectClip.x, plotRectClip.y, plotRectClip.width, plotRectClip.height);
 
                int cnt = 0;
                Iterator i = chart.getOriginalDataView().iterator();
                while (i.hasNext())
                {
                    ChartDataView dataObject = (ChartDataView) i.next();
                    ChartDraw draw = (ChartDraw) this.drawables.get(dataObject);
                    if (this.radarFirst && cnt > 0)
                    {
                        if (! (draw instanceof RadarChartDraw))
                        {
                            continue;
                        }
                    }
                    cnt++;
                    if (draw == null)
                        continue;
                    int type = dataObject.getChartType();
                    // Circular types and types 0 and 1 are skipped here; 0 and 1 are drawn after
                    // the axes in the last loop.
                    if (type == 11 || type == 2 || type == 3 || type == 4 || type == 0 || type == 1)
                    {
                        continue;
                    } 
                    draw.draw(realg);
                } 
                realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
 
                if (this.axisDrawOkay == true)
                {
                    realg.clipRect(fullClip.x, fullClip.y, fullClip.width, fullClip.height);
                    // Axes and their labels are drawn with the full chart-area clip so labels
                    // outside the plot rectangle remain visible.
                    this.drawAxes(realg, this.xaxes);
                    this.drawAxes(realg, this.yaxes);
                    if (this.fastAction == false || this.inAction == false)
                    {
                        this.drawAxisAnnotationsAndTitle(realg, this.xaxes);
                        this.drawAxisAnnotationsAndTitle(realg, this.yaxes);
                    }
                    realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
                }
 
                // Types 0 and 1 are drawn last, over the axes, with the clip padded by symbolPad.
                realg.clipRect(chartdrawingClip.x, chartdrawingClip.y, chartdrawingClip.width, chartdrawingClip.height);
                cnt = 0;
                i = chart.getOriginalDataView().iterator();
                while (i.hasNext())
                {
                    ChartDataView dataObject = (ChartDataView) i.next();
                    ChartDraw draw = (ChartDraw) this.drawables.get(dataObject);
                    if (this.radarFirst && cnt > 0)
                    {
                        if (! (draw instanceof RadarChartDraw))
                        {
                            continue;
                        }
                    }
                    cnt++;
                    if (draw == null)
                        continue;
                    int type = dataObject.getChartType();
                    if (type == 0 || type == 1)
                    {
                        draw.draw(realg);
                    }
                } 
                realg.setClip(savedClip.x, savedClip.y, savedClip.width, savedClip.height);
            }

            // watermark for evaluation and development licenses
            if (com.klg.jclass.schart.Redir.isEval() != getValue() || com.klg.jclass.schart.Redir.isDevelopmentLicense() != getValue()) {
                if (com.klg.jclass.schart.Redir.isExpired() == getValue()) {         
                    // At this point the clip has been restored to the saved clip, so the overlay
                    // covers the visible part of the drawing area.
                    Rectangle rect = realg.getClipBounds();

                    int width = rect.width;
                    int height = rect.height;

                    Graphics2D g2 = (Graphics2D) realg;

                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                    // A random colour at 25% opacity, composited SRC_OVER, lets the chart show
                    // through the text.
                    Color newColor = new Color((int)(Math.random() * 255), (int)(Math.random() * 255), (int)(Math.random() * 255));
                    g2.setColor(newColor);

                    float opacity = 0.25f;
                    AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity);
                    Composite originalComposite = g2.getComposite();
                    g2.setComposite(ac);

                    Font font = null;
                    StringBuffer buffer = new StringBuffer();
                    // When isEval() differs from getValue(), the text is tilted by -15 degrees in
                    // a fixed 25-point font. Otherwise it is a single horizontal line whose font
                    // size is 10% of the clip width, so a 400-pixel clip gives a 40-point font.
                    if (com.klg.jclass.schart.Redir.isEval() != getValue()) {
                        g2.rotate(Math.toRadians(-15));
                        font = new Font("serif", Font.BOLD, 25);
                        // The text is appended one character at a time; the trailing spaces
                        // separate repeats when the string is tiled below.
                        buffer.append("E");buffer.append("V");buffer.append("A");buffer.append("L");buffer.append("U");buffer.append("A");buffer.append("T");buffer.append("I");buffer.append("O");buffer.append("N");buffer.append(" ");buffer.append("C");buffer.append("O");buffer.append("P");buffer.append("Y");buffer.append("   ");
                    }
                    else {
                        font = new Font("serif", Font.BOLD, (int)(width * 0.1));
                        buffer.append("D");buffer.append("E");buffer.append("V");buffer.append("E");buffer.append("L");buffer.append("O");buffer.append("P");buffer.append("M");buffer.append("E");buffer.append("N");buffer.append("T");
                    }
                                                                                                                             
                    g2.setFont(font);
                    FontMetrics fontMetrics = g2.getFontMetrics();

                    String evalCopyStr = buffer.toString();
                    int strWidth = (int) fontMetrics.getStringBounds(evalCopyStr, g2).getBounds().getWidth();

                    // the evaluation text is repeated to cover the rotated area
                    if (com.klg.jclass.schart.Redir.isEval() != getValue()) {
                        // The string is repeated until its measured width reaches 1.5 times the
                        // clip width, so the tilted rows still span the area. With a 100-pixel
                        // string and a 400-pixel clip, six copies are joined.
                        StringBuffer repeated = new StringBuffer();
                        int totalWidth = 0;
                        do {
                            repeated.append(evalCopyStr);
                            totalWidth += strWidth;
                        } while (totalWidth < 1.5 * width);
                        evalCopyStr = repeated.toString();
                    }

                    float x = 0;
                    float y = 0;
                                                                                                                             
                    if (com.klg.jclass.schart.Redir.isEval() != getValue()) {
                        y = 0;
                        // Rows are stacked by ascent, then descent plus leading, until y passes
                        // 1.5 times the height; rotating back by 15 degrees afterwards restores
                        // the transform for later drawing.
                        while (y < 1.5 * height) {
                            g2.drawString(evalCopyStr,x,y+=fontMetrics.getAscent());
                            y += (fontMetrics.getDescent() + fontMetrics.getLeading());
                        }
                        g2.rotate(Math.toRadians(15));
                    }
                    else {
                        // The single line is centred horizontally, or starts at 0 when it is wider
                        // than the clip.
                        x = ((width - strWidth) < 0) ? 0 : (width - strWidth) / 2;
                        // The baseline is placed at a random height between ascent and height
                        // minus ascent. With height 300 and ascent 36, y is 36 plus a value from 0
                        // to 227. When the clip is shorter than twice the ascent, y is simply the
                        // ascent.
                        y = (((height - (fontMetrics.getAscent() + fontMetrics.getAscent())) < 0)) ? 
                            fontMetrics.getAscent() : (float) fontMetrics.getAscent() + (Math.abs((new Random()).nextInt() % (height - (fontMetrics.getAscent() + fontMetrics.getAscent()))));
                        g2.drawString(evalCopyStr, x, y);
                    }

                    // Restoring the composite keeps the transparency from affecting anything
                    // painted later with this context.
                    g2.setComposite(originalComposite);
                }
            }
            
        }
        catch (Exception e)
        {
            // Drawing errors are printed and painting continues, so the copy is still disposed and
            // the change flags are still cleared below.
            e.printStackTrace(System.out);
        }
        if (g != null)
        {
            g.dispose();
        }
 
        // The action handler redraws its rubber band at the last cursor position on the context
        // just painted, because the repaint erased the previous XOR outline.
        this.rbGC = paintGC;
        if (this.handler != null)
        {
            this.handler.reanimate(this.last.x, this.last.y);
        }
 
        // Cleared afterwards so that rubber-band calls outside painting obtain their own graphics
        // through getGraphics.
        this.rbGC = null;
        JCChart c = (JCChart) getParent();
        // Chart labels flagged as changed are recalculated after each paint, once the plot
        // geometry they attach to is final.
        if (c.hasChartLabelManager())
        {
            c.getChartLabelManager().recalcChangedChartLabels();
        }
        // Clearing the change bits here, together with recalc's own clear, stops the same change
        // from triggering layout again.
        this.setChanged(false, 0);
    } 

    /**
     * Computes a number from Redir.getTimeValue() once and caches it in curValue; the notices and
     * the overlay in paintComponent compare the Redir results against it.
     */
    private final static int getValue()
    {
        if (curValue == 0)
        {
            long tm = com.klg.jclass.schart.Redir.getTimeValue();
            long root;
            // Finds the integer square root of tm: step up by 10 until the square passes tm, then
            // step down by 1. For tm = 100 the root reaches 11 (121 > 100) and comes back to 10.
            for (root = 1; (root * root) <= tm; root += 10);
            for (; (root * root) > tm; root--);
 
            long x = 0;
            int cnt = 1;

            // Sums up to eleven divisors of tm, from 2 up to the root. For tm = 100 the divisors
            // 2, 4, 5 and 10 give 21.
            for (int i = 2; (cnt < 12) && (i <= root); i++)
            {
                if (tm % i == 0)
                {
                    x += i;
                    cnt++;
                }
            } 
            // If no divisor was found, for example when tm is prime, the result falls back to tm %
            // 100 + 19.
            curValue = (x == 0) ? ((int) ((tm % 100) + 19)) : ((int) x);
        } 
 
        return curValue;
    } 

    /**
     * Does nothing, so a call to update neither clears the component nor paints it.
     */
    public void update(Graphics g)
    {
    } 

    /**
     * Returns a new Dimension with fixed values on every call, so a caller may modify the result.
     */
    Dimension getMaximumAxisRange()
    {
        return new Dimension(54258, 84375);
    } 

    /**
     * Must only be called while an action is running: unlike endAction there is no null check on
     * handler.
     */
    void showAction(int mouseX, int mouseY)
    {

        // Repeated events at the same position are ignored, which avoids redrawing the XOR outline
        // twice and erasing it.
        if (this.last.x == mouseX && this.last.y == mouseY)
        {
            return;
        }
        this.last.x = mouseX;
        this.last.y = mouseY;
        this.handler.animate(mouseX, mouseY);
    } 

    void endAction(int mouseX, int mouseY)
    {
        if (this.handler == null)
        {
            return;
        }
        // The handler field is cleared before end runs, so a paint started from inside end does
        // not reanimate the finished action.
        ActionHandler hd = this.handler;
        this.handler = null;
        hd.end(mouseX, mouseY);
    } 

    void startAction(EventTrigger trigger, int mouseX, int mouseY)
    {
        // makeHandler can return null for an action it does not support; no action is then in
        // progress, and showAction must not be called.
        this.handler = ActionHandler.makeHandler(trigger.getAction(), this);
        if (this.handler != null)
            this.handler.start(mouseX, mouseY);
    } 

    /**
     * Determines this component's preferred size.
     *
     * @return the width and height of this component
     */
    public Dimension getPreferredSize()
    {
        // Called first so that drawables exist and the pie, polar and radar flags are current
        // before the size is read.
        this.ensureDrawables();
        Dimension d = super.getPreferredSize();
        if (d == null)
            d = new Dimension(0, 0);
        // If either dimension is not positive, both are replaced: 0x50 becomes 100x100.
        if (d.width <= 0 || d.height <= 0)
        {
            d.width = 100;
            d.height = 100;
        }
 
        return d;
    } 

    /**
     * Returns the minimum size of this JCChartArea.
     * @return the width and height of this component
     */
    public Dimension getMinimumSize()
    {
        // The minimum size is the preferred size, so a layout manager never shrinks the area below
        // it.
        return getPreferredSize();
    } 

    /**
     * Only data view 0 decides the orientation. It must exist, because its axes are dereferenced
     * without a null check.
     */
    protected void checkAxisVertical()
    {
        JCChart chart = (JCChart) this.getParent();
        ChartDataView dv = chart.getDataView(0);
        JCAxis xAxis = dv.getXAxis();
        JCAxis yAxis = dv.getYAxis();
        int chartType = dv.getChartType();

        // For types 2, 3 and 4 the X axis is forced horizontal and the Y axis vertical internally.
        // For any other type each axis returns to its own vertical setting.
        if ((chartType == 2) || (chartType == 3) || (chartType == 4))
            {
                xAxis.setVerticalInternal(false);
                yAxis.setVerticalInternal(true);
            }
        else
            {
                xAxis.setVerticalInternal(xAxis.vertical);
                yAxis.setVerticalInternal(yAxis.vertical);
            }

    } 

    /**
     * Recalculates the chart parameters if a property or data value has changed.
     */
    public void recalc()
    {
        if (getParent() == null)
            return;
        // Polar and radar charts are recalculated on every call, even when nothing is marked
        // changed or invalid.
        if (isChanged() == true || isValid() == false || isPolarRadar() == true)
        {
            ;
        }
        else
        {
            return;
        }
 
        // Runs before the size check, so drawables are kept in step with the data views even when
        // nothing is laid out.
        this.ensureDrawables();

        if (this.getSize().width <= 0 || this.getSize().height <= 0)
        {
            return;
        }
 
        try
        {
            this.resetPlotArea();
            this.checkAxisVertical();
            this.calc3D();
            this.calcLimits();
            // When an axis with user-provided labels has annotation rotation 4, its labels are
            // built before calcAxisParams. This path runs only if that axis's list has both such
            // an axis and one with rotation 4.
            if (this.userProvidedAnnotations(this.xaxes) == true)
            {
                if (this.rotatedAxisAnnotations(this.xaxes) == true)
                {
                    this.makeAnnotations(this.xaxes);
                }
            }
            if (this.userProvidedAnnotations(this.yaxes) == true)
            {
                if (this.rotatedAxisAnnotations(this.yaxes) == true)
                {
                    this.makeAnnotations(this.yaxes);
                }
            }
            // Axis parameters are computed after calcLimits, since they depend on the data limits
            // just found.
            this.calcAxisParams(this.xaxes);
            this.calcAxisParams(this.yaxes);
            // Anchors, annotation text, layout and extents are skipped only while a fast action is
            // in progress; layoutChartArea then works with the previous extents.
            if (this.inAction == false || this.fastAction == false)
            {
                this.calcAnchors(this.xaxes);
                this.calcAnchors(this.yaxes);

                this.makeAnnotations(this.xaxes);
                this.makeAnnotations(this.yaxes);

                this.layoutAnnotations(this.xaxes);
                this.layoutAnnotations(this.yaxes);

                this.calcAnnotationExtents(this.xaxes);
                this.calcAnnotationExtents(this.yaxes);
            }
        }
        catch (Exception e)
        {
            // A failure in any step is printed and the later steps are skipped, but
            // layoutChartArea still runs so the plot rectangle stays consistent with the current
            // size.
            e.printStackTrace(System.out);
        }
        this.layoutChartArea();	// fix up plot rect position


        // checkDeltaValues clamps the 3D offsets to the plot size just computed. If it had to
        // clamp, the layout is run again with the smaller offsets.
        if (this.checkDeltaValues() == true)	// did deltas get adjusted?
        {
            this.layoutChartArea();	// yes, recalc plot rect position
        }
 
        // The drawables are recalculated after layout, against the final plot rectangle.
        this.calcGraphExtents();
        if (this.inAction == false || this.fastAction == false)
        {
            JCChart c = (JCChart) this.getParent();
            if (c.hasChartLabelManager())
            {
                c.getChartLabelManager().markAllChartLabelsForRecalc();
            }
        }
        
        // Clearing the change bits marks the recalc as done; with no parent chart this does
        // nothing.
        this.setChanged(false, 0);
    } 

    /**
     * Lays out the plot rect and the axes inside the chart area.
     */
    public void layoutChartArea()
    {
        this.resetPlotArea();
        // Rounds up: a biggest symbol of 7 gives a pad of 4, one of 6 gives 3.
        this.symbolPad = (this.getBiggestSymbolSize() + 1) / 2;

        // Starts from the chart area minus the margins. Default margins were zeroed by
        // resetPlotArea, so only user margins count here.
        int plotRectWidth = this.chartAreaRect.width - this.plotArea.left.value - this.plotArea.right.value;
        int plotRectHeight = this.chartAreaRect.height - this.plotArea.top.value - this.plotArea.bottom.value;
        this.plotRect = new Rectangle(this.plotArea.left.value, this.plotArea.top.value, plotRectWidth, plotRectHeight);

        boolean polarRadarChart = isPolarRadar();

        // Pie-first charts skip all axis layout; the plot rectangle stays at the chart area less
        // the user margins.
        if (this.pieFirst == false)
        {
            Vector verticalAxes = new Vector();
            Vector horizontalAxes = new Vector();
            this.getHorizVertAxes(horizontalAxes, verticalAxes);
            // Polar and radar charts do not reserve strips for axes around the plot; their axes
            // are laid out inside it.
            if (polarRadarChart == false)
            {
                this.adjustPlotRectForAxes(this.xaxes);
                this.adjustPlotRectForAxes(this.yaxes);
            }
            this.layoutAxes(this.xaxes, false);
            this.layoutAxes(this.yaxes, false);
            if (polarRadarChart == false)
            {
                this.adjustForExtents(horizontalAxes, verticalAxes);
                this.adjustForSymbols(horizontalAxes, verticalAxes);
                // Rotated labels change their extents as the plot shrinks, so three fixed extra
                // passes recompute the extents and shrink the plot again.
                if (this.rotatedAxisAnnotations(this.xaxes) == true ||
                    this.rotatedAxisAnnotations(this.yaxes) == true)
                    {
                        for (int i = 0; i < 3; i++)
                            {
                                calcAnnotationExtents(this.xaxes);
                                calcAnnotationExtents(this.yaxes);
                                this.adjustForExtents(horizontalAxes, verticalAxes);
                            }
                    }
                // The second layoutAxes pass passes true for doGrid, now that the plot rectangle
                // has settled.
                this.layoutAxes(this.xaxes, true);
                this.layoutAxes(this.yaxes, true);
                this.layoutOrigins(this.xaxes);
                this.layoutOrigins(this.yaxes);
            }
 
            if (polarRadarChart == true)
            {
                // The label bounds of the first visible polar or radar view determine how the
                // circle is shifted and resized to fit its labels.
                ChartDataView polarDataView = getFirstVisibleDataView();
                if (polarDataView != null)
                {
                    Offsets offsets = new Offsets();
                    this.getPolarChartOffsets(polarDataView, offsets);
                    this.adjustForPolarAnnoExtents(polarDataView.getYAxis(), offsets);
                } 
                // layoutAxes skips polar axes outside the first visible view, so the Y axes of the
                // other polar views recompute their transformation here, after the first view's
                // circle has moved.
                if (this.isPolar())
                {
                    Iterator iter = getDataViews();
                    while (iter.hasNext())
                    {
                        ChartDataView nextDataView = (ChartDataView) iter.next();
                        if (nextDataView != polarDataView)
                        {
                            JCAxis nextAxis = nextDataView.getYAxis();
                            nextAxis.getAxisHandler().calcTransformation();
                        }
                    }
                }
            }
            else
            {
                this.adjustForOrthoExtents(horizontalAxes, verticalAxes);
            }
 
            // Annotations are laid out again and checked against the final axes, except during a
            // fast action.
            if (this.inAction == false || this.fastAction == false)
            {
                this.layoutAnnotations(this.xaxes);
                this.layoutAnnotations(this.yaxes);
                this.checkAnnotations(this.xaxes);
                this.checkAnnotations(this.yaxes);
            }
        }
 
        // Each default margin is written back from the computed rectangle. With a chart area 400
        // wide and a plot at x 50, width 300, the right margin becomes 400 - 50 - 300 = 50.
        if (this.plotArea.top.isDefault == true)
        {
            this.plotArea.top.value = this.plotRect.y;
        }
        if (this.plotArea.left.isDefault == true)
        {
            this.plotArea.left.value = this.plotRect.x;
        }
        if (this.plotArea.bottom.isDefault == true)
        {
            this.plotArea.bottom.value = this.chartAreaRect.height - this.plotRect.y - this.plotRect.height;
        }
        if (this.plotArea.right.isDefault == true)
        {
            this.plotArea.right.value = this.chartAreaRect.width - this.plotRect.x - this.plotRect.width;
        }
    } 

    /**
     * True if any axis in the list has annotation method 1 and a non-empty userValueLabels list on
     * its annotation handler.
     */
    private boolean userProvidedAnnotations(List axes)
    {
        JCAxis axis = null;
        boolean userProvided = false;
        for (int i = 0; i < axes.size(); i++)
        {
            axis = (JCAxis) axes.get(i);
            if (axis.getAnnotationMethod() == 1)
            {
                if (axis.annoHandler.userValueLabels != null && axis.annoHandler.userValueLabels.size() > 0)
                {
                    userProvided = true;
                    break;
                }
            }
        }
        return userProvided;
    } 

    /**
     * True if any axis in the list has annotationRotation 4; the loop stops at the first one
     * found.
     */
    private boolean rotatedAxisAnnotations(List axes)
    {
        JCAxis axis = null;
        boolean rotatedAnnotations = false;
        for (int i = 0; i < axes.size(); i++)
        {
            axis = (JCAxis) axes.get(i);
            if (axis.annotationRotation == 4)
            {
                rotatedAnnotations = true;
                break;
            }
        }
        return rotatedAnnotations;
    } 

    protected void adjustForPolarAnnoExtents(JCAxis axis, Offsets offsets)
    {
        // Only the x, y and width offsets are passed on; heightOffset does not affect the axis
        // here.
        axis.adjustCenterAndRadius(offsets.xOffset, offsets.yOffset, offsets.widthOffset);
    } 

    /**
     * Returns null when the area has no parent chart; callers check for null before iterating.
     */
    protected Iterator getDataViews()
    {
        Iterator dataViewIterator = null;
        JCChart chart = (JCChart) this.getParent();
        if (chart != null)
        {
            dataViewIterator = chart.getOriginalDataView().iterator();
        }
        return dataViewIterator;
    } 

    /**
     * Skips null and invisible entries, and returns null when no visible view exists or there is
     * no parent.
     */
    protected ChartDataView getFirstVisibleDataView()
    {
        ChartDataView dataView = null;
        JCChart chart = (JCChart) this.getParent();
        if (chart != null)
        {
            Iterator iter = chart.getOriginalDataView().iterator();
            if (iter != null)
            {
                do
                    {
                        if (iter.hasNext() == false)
                            {
                                return null;
                            }
                        dataView = (ChartDataView) iter.next();
                    }
                while (dataView == null || dataView.isVisible() == false);
                return dataView;
            } 
        }
        return null;

    } 

    /**
     * Returns null for a negative or out-of-range index instead of throwing.
     */
    protected ChartDataView getDataView(int index)
    {
        ChartDataView dataView = null;
        JCChart chart = (JCChart) this.getParent();
        if (chart != null)
        {
            List dataViews = chart.getOriginalDataView();
            if ((dataViews != null) && (index >= 0) && (index < dataViews.size()))
            {
                dataView = (ChartDataView) dataViews.get(index);
            } 
        }
        return dataView;
    } 

    /**
     * Decided by the first visible view only: type 2.
     */
    protected boolean isPolar()
    {
        boolean polarChart = false;
        ChartDataView dataView = this.getFirstVisibleDataView();
        if (dataView != null)
        {
            polarChart = (dataView.chartType == 2);
        } 

        return polarChart;
    } 

    /**
     * Decided by the first visible view only: type 3 or 4.
     */
    protected boolean isRadar()
    {
        boolean radarChart = false;
        ChartDataView dataView = this.getFirstVisibleDataView();
        if (dataView != null)
            {
                radarChart = (dataView.chartType == 3) || (dataView.chartType == 4);
            }
        return radarChart;
    } 

    protected boolean isPolarRadar()
    {
        return this.isPolar() || this.isRadar();
    } 

    /**
     * Searches the inclusive range pointIndex1..pointIndex2 for an exact double match; the range
     * must lie inside the array. For {10, 20, 30}, 20 and range 0..2, the result is 1.
     */
    private int getIndexOfMatchingValue(double dataArray[], double matchValue, int pointIndex1, int pointIndex2)
    {
        boolean found = false;
        int index = 0;
        for (index = pointIndex1; index <= pointIndex2; index++)
        {
            if (dataArray[index] == matchValue)
            {
                found = true;
                break;
            }
        } 
        return (found == true) ? index : INVALID_INDEX;
    } 

    /**
     * The label's angle follows from its point's position within the range. With points 0..5 and a
     * match at index 2, getRadarAngle receives 6 points and position 2. A label whose value is not
     * found gets angle 0.
     */
    private double getRadarLabelAngle(double dataArray[], JCValueLabel lab, boolean reversed, int pointIndex1, int pointIndex2)
    {
        int index = getIndexOfMatchingValue(dataArray, lab.value, pointIndex1, pointIndex2);
        double labelAngle = 0;
        if (index == INVALID_INDEX)
        {
            return labelAngle;
        }
        labelAngle = JCChartUtil.getRadarAngle(2, (pointIndex2 - pointIndex1 + 1), (index - pointIndex1), reversed);
        return labelAngle;
    } 

    /**
     * True when the label box, widened to the circle's bounding square if useRadius is set, lies
     * inside the plot rectangle and is nearly centred horizontally.
     */
    private boolean isPolarChartCenteredAndWithinView(AnnoBoundsInfo annoInfo, PolarAxisParams polarParams, boolean useRadius)
    {
        int startX = annoInfo.x;
        int startY = annoInfo.y;
        int endX = (annoInfo.x + annoInfo.width);
        int endY = (annoInfo.y + annoInfo.height);

        if (useRadius)
        {
            int adjStartX = (int) Math.round(polarParams.xCenter - polarParams.radius);
            startX = (adjStartX < startX) ? adjStartX : startX;
 
            int adjEndX = (int) Math.round(polarParams.xCenter + polarParams.radius);
            endX = (adjEndX > endX) ? adjEndX : endX;
 
            int adjStartY = (int) Math.round(polarParams.yCenter - polarParams.radius);
            startY = (adjStartY < startY) ? adjStartY : startY;
 
            int adjEndY = (int) Math.round(polarParams.yCenter + polarParams.radius);
            endY = (adjEndY > endY) ? adjEndY : endY;
        } 
        // Only the horizontal balance is tested further; vertical position counts only toward
        // being inside the plot.
        boolean insideView = (startX >= this.plotRect.x && startY >= this.plotRect.y && endX <= (this.plotRect.x + this.plotRect.width) && endY <= (this.plotRect.y + this.plotRect.height));
        boolean okayToAdjust = false;
        if (insideView)
        {
            int leftPixelOffset = startX - this.plotRect.x;
            int rightPixelOffset = (this.plotRect.x + this.plotRect.width) - endX;
            int maxPixelOffset = 0;
            // The left and right gaps may differ by at most 20% of the larger gap, rounded. With
            // gaps of 50 and 70 the limit is 14, so a difference of 20 fails.
            if (leftPixelOffset >= rightPixelOffset)
            {
                maxPixelOffset = (int) (leftPixelOffset * .2 + .5);
            }
            else
            {
                maxPixelOffset = (int) (rightPixelOffset * .2 + .5);
            }
            okayToAdjust = (Math.abs(leftPixelOffset - rightPixelOffset) <= maxPixelOffset);
        } 
        return insideView && okayToAdjust;
    } 

    /**
     * Computes how far to move the centre and how much to shrink the radius so the outermost
     * labels of a polar or radar chart fit inside the plot rectangle. The result goes into
     * offsets.
     */
    protected void getPolarChartOffsets(ChartDataView polarDataView, Offsets offsets)
    {
        JCAxis xAxis = polarDataView.getXAxis();
        JCAxis yAxis = polarDataView.getYAxis();
        AnnoBoundsInfo annoBoundsInfo = xAxis.getPolarAnnotationBounds();
        // Without label bounds there is nothing to fit, so all offsets are zero.
        if (annoBoundsInfo == null)
        {
            offsets.xOffset = 0;
            offsets.yOffset = 0;
            offsets.widthOffset = 0;
            offsets.heightOffset = 0;
            return;
        }
 
        if (xAxis.visible == false)
            {
                offsets.xOffset = 0;
                offsets.yOffset = 0;
                offsets.widthOffset = 0;
                offsets.heightOffset = 0;
                return;
            }
 
        // An already centred chart that fits is left as it is; web-shaped radar grids are tested
        // without the circle's bounding square.
        if (isPolarChartCenteredAndWithinView(annoBoundsInfo, yAxis.polarAxisParams, !this.isWebShaped(yAxis)))
            {
                offsets.xOffset = 0;
                offsets.yOffset = 0;
                offsets.widthOffset = 0;
                offsets.heightOffset = 0;
                return;
            }
 
        // A radius of 1 or less means the circle has collapsed. The centre is shifted so the label
        // box is centred on the plot, and the radius is left alone.
        if (yAxis.polarAxisParams.radius <= 1 && annoBoundsInfo.x > 0)
            {
                int xOffset = (annoBoundsInfo.width - this.plotRect.width) / 2;
                int yOffset = (annoBoundsInfo.height - this.plotRect.height) / 2;
                offsets.xOffset = -annoBoundsInfo.x - xOffset;
                offsets.yOffset = -annoBoundsInfo.y - yOffset;
                offsets.widthOffset = 0;
                offsets.heightOffset = 0;
                return;
            }

        boolean radarDataView = ((polarDataView.chartType == 3) || (polarDataView.chartType == 4));

        double xDegree1 = 0;
        double xDegree2 = 0;
        double yDegree1 = 0;

        double yDegree2 = 0;
        // For radar views with annotation method other than 0, the label angles come from each
        // label's point position in the first series. Otherwise the label values are angles,
        // converted from the area's angle unit and negated when the X axis is reversed.
        if (radarDataView == true && xAxis.getAnnotationMethod() != 0)
            {
                List series = polarDataView.getSeries();
                ChartDataViewSeries firstSeries = (ChartDataViewSeries) series.get(0);
                double[] xVal = firstSeries.getX();
                int[] pointIndexExtents = ChartDataView.getFirstLastPoints(polarDataView);
                int pointVal1 = pointIndexExtents[0];
                int pointVal2 = pointIndexExtents[1];

                xDegree1 = getRadarLabelAngle(xVal, annoBoundsInfo.valueLabelMaxBoundsX, xAxis.isReversed(), pointVal1, pointVal2);
                yDegree1 = getRadarLabelAngle(xVal, annoBoundsInfo.valueLabelMaxBoundsY, xAxis.isReversed(), pointVal1, pointVal2);
                xDegree2 = getRadarLabelAngle(xVal, annoBoundsInfo.valueLabelMinBoundsX, xAxis.isReversed(), pointVal1, pointVal2);
                yDegree2 = getRadarLabelAngle(xVal, annoBoundsInfo.valueLabelMinBoundsY, xAxis.isReversed(), pointVal1, pointVal2);
            } 
        else
            {
                int negation = 1;
                if (xAxis.isReversed() == true)
                    {
                        negation = -1;
                    }
                xDegree1 = JCChartUtil.convertAngle(this.getAngleUnit(), 2, (negation * annoBoundsInfo.valueLabelMaxBoundsX.value));
                yDegree1 = JCChartUtil.convertAngle(this.getAngleUnit(), 2, (negation * annoBoundsInfo.valueLabelMaxBoundsY.value));
                xDegree2 = JCChartUtil.convertAngle(this.getAngleUnit(), 2, (negation * annoBoundsInfo.valueLabelMinBoundsX.value));
                yDegree2 = JCChartUtil.convertAngle(this.getAngleUnit(), 2, (negation * annoBoundsInfo.valueLabelMinBoundsY.value));
            } 

        // Adds the axis origin base to each label angle.
        double xRadian1 = xDegree1 + yAxis.polarAxisParams.originBase;
        double yRadian1 = yDegree1 + yAxis.polarAxisParams.originBase;
        double xRadian2 = xDegree2 + yAxis.polarAxisParams.originBase;
        double yRadian2 = yDegree2 + yAxis.polarAxisParams.originBase;

        double xAngleRatio1 = JCChartUtil.getAngleRatio(2, xDegree1, xAxis.polarAxisParams.originBase, xAxis.isReversed());
        double xAngleRatio2 = JCChartUtil.getAngleRatio(2, xDegree2, xAxis.polarAxisParams.originBase, xAxis.isReversed());
        double yAngleRatio1 = JCChartUtil.getAngleRatio(2, yDegree1, xAxis.polarAxisParams.originBase, xAxis.isReversed());
        double yAngleRatio2 = JCChartUtil.getAngleRatio(2, yDegree2, xAxis.polarAxisParams.originBase, xAxis.isReversed());
        double yLeftUpperX = 0;
        double yRightUpperX = 0;
        double yLeftY = 0;

        double yRightY = 0;
        // The right edge of the max-X label and the left edge of the min-X label give the
        // horizontal span. The bottom of the max-Y label and the top of the min-Y label give the
        // vertical span.
        yLeftUpperX = annoBoundsInfo.valueLabelMaxBoundsX.label.left.value + annoBoundsInfo.valueLabelMaxBoundsX.label.width.value;
        yRightUpperX = annoBoundsInfo.valueLabelMinBoundsX.label.left.value;
        yLeftY = annoBoundsInfo.valueLabelMaxBoundsY.label.top.value + annoBoundsInfo.valueLabelMaxBoundsY.label.height.value;
        yRightY = annoBoundsInfo.valueLabelMinBoundsY.label.top.value;

        // Non-web charts widen these spans to the circle itself, so the circle must fit as well as
        // the labels.
        if (!isWebShaped(yAxis))
            {
                yLeftUpperX = Math.max(yLeftUpperX, yAxis.polarAxisParams.xCenter + yAxis.polarAxisParams.radius);
                yRightUpperX = Math.min(yRightUpperX, yAxis.polarAxisParams.xCenter - yAxis.polarAxisParams.radius);
                yLeftY = Math.max(yLeftY, yAxis.polarAxisParams.yCenter + yAxis.polarAxisParams.radius);
                yRightY = Math.min(yRightY, yAxis.polarAxisParams.yCenter - yAxis.polarAxisParams.radius);
            } 

        // The excess over the plot size that must be removed. A span from 20 to 460 on a plot 400
        // wide leaves 40 pixels.
        double portionWidthX = (yLeftUpperX - yRightUpperX) - this.plotRect.width;
        double portionHeightY = (yLeftY - yRightY) - this.plotRect.height;
        double xRadius = 0;
        double yRadius = 0;
        double radiusOffset1 = 0;
        double radiusOffset2 = 0;
        double theta1 = 0;
        double theta2 = 0;
        // On the max-X side, a label beyond the circle (or any label on a web shape) counts with
        // the horizontal projection radius * cos(theta), but only when its angle ratio is below
        // .25 or above .75. A label inside a round grid counts as the full radius.
        if (this.isWebShaped(yAxis) || (yLeftUpperX > (yAxis.polarAxisParams.xCenter + yAxis.polarAxisParams.radius)))
            {
                if (xAngleRatio1 < .25)
                    {
                        theta1 = xRadian1;
                        radiusOffset1 = yAxis.polarAxisParams.radius * Math.cos(theta1);
                    } 
                else if (xAngleRatio1 > .75)
                    {
                        theta1 = 2 * Math.PI - xRadian1;
                        radiusOffset1 = yAxis.polarAxisParams.radius * Math.cos(theta1);
                    }
            } 
        else
            {
                radiusOffset1 = yAxis.polarAxisParams.radius;
            }
 
        // The min-X side does the same with angle ratios between .25 and .75, measured from pi.
        if (this.isWebShaped(yAxis) || (yRightUpperX < (yAxis.polarAxisParams.xCenter - yAxis.polarAxisParams.radius)))
            {
                if (xAngleRatio2 < .5 && xAngleRatio2 > .25)
                    {
                        theta2 = Math.PI - xRadian2;
                        radiusOffset2 = yAxis.polarAxisParams.radius * Math.cos(theta2);
                    }
                else if (xAngleRatio2 >= .5 && xAngleRatio2 < .75)
                {
                    theta2 = xRadian2 - Math.PI;
                    radiusOffset2 = yAxis.polarAxisParams.radius * Math.cos(theta2);
                } 
            } 
        else
            {
                radiusOffset2 = yAxis.polarAxisParams.radius;
            }
 
        double totalRadiusOffset = radiusOffset2 + radiusOffset1;

        // The side with the larger projection takes its proportional share of the excess, divided
        // by cos(theta) to turn it into a radial reduction. With an excess of 40, offsets 80 and
        // 20 give 32; a cosine of 0.8 turns that into 40.
        if (radiusOffset1 > radiusOffset2)
            {
                xRadius = portionWidthX * (radiusOffset1 / totalRadiusOffset);
                double ratio = Math.cos(theta1);
                if (ratio != 0)
                    {
                        xRadius = xRadius / ratio;
                    }
 
            }
        else if (radiusOffset2 > radiusOffset1)
            {
                xRadius = portionWidthX * (radiusOffset2 / totalRadiusOffset);
                double ratio = Math.cos(theta2);
                if (ratio != 0)
                    {
                        xRadius = xRadius / ratio;
                    }
 
            }
        else
            {
                // With equal projections, half the excess is converted through cos(theta1), unless
                // theta1 is exactly pi/2 or 3pi/2, where 10% of the radius is used instead.
                if (theta1 != Math.PI / 2 && theta1 != 3 * Math.PI / 2)
                    {
                        xRadius = portionWidthX * 0.5;
                        xRadius = xRadius / Math.cos(theta1);
                    } 
                else
                    {
                        xRadius = yAxis.polarAxisParams.radius * 0.10;
                    }
            }
        // xRadius now holds the new radius that fits horizontally; the same steps with sine and
        // the vertical span follow for yRadius.
        xRadius = yAxis.polarAxisParams.radius - xRadius;
        yRadius = 0;
        radiusOffset1 = 0;
        radiusOffset2 = 0;
        theta1 = 0;

        theta2 = 0;
        if (this.isWebShaped(yAxis) || (yLeftY > (yAxis.polarAxisParams.yCenter + yAxis.polarAxisParams.radius)))
            {
                if (yAngleRatio1 > .75)
                    {
                        theta1 = 2 * Math.PI - yRadian1;
                        radiusOffset1 = yAxis.polarAxisParams.radius * Math.sin(theta1);
                    } 
                else if (yAngleRatio1 < .75 && yAngleRatio1 >= Math.PI)
                    {
                        theta1 = yRadian1 - Math.PI;
                        radiusOffset1 = yAxis.polarAxisParams.radius * Math.sin(theta1);
                    } 
                else
                    {
                        radiusOffset1 = yAxis.polarAxisParams.radius;
                    }
            } 
        else
            {
                radiusOffset1 = yAxis.polarAxisParams.radius;
            }
 
        if (this.isWebShaped(yAxis) || (yRightY < (yAxis.polarAxisParams.yCenter - yAxis.polarAxisParams.radius)))
            {
                if (yAngleRatio2 < .25)
                    {
                        theta2 = yRadian2;
                        radiusOffset2 = yAxis.polarAxisParams.radius * Math.sin(theta2);
                    } 
                else if (yAngleRatio2 <= .5 && yAngleRatio2 > .25)
                    {
                        theta2 = Math.PI - yRadian2;
                        radiusOffset2 = yAxis.polarAxisParams.radius * Math.sin(theta2);
                    } 
                else
                    {
                        radiusOffset2 = yAxis.polarAxisParams.radius;
                    }
            } 
        else
            {
                radiusOffset2 = yAxis.polarAxisParams.radius;
            }

        totalRadiusOffset = radiusOffset2 + radiusOffset1;
        if (radiusOffset1 > radiusOffset2)
            {
                yRadius = portionHeightY * (radiusOffset1 / totalRadiusOffset);
                double ratio = Math.sin(theta1);
                if (ratio != 0)
                    {
                        yRadius = yRadius / ratio;
                    }
 
            } 
        else if (radiusOffset2 > radiusOffset1)
            {
                yRadius = portionHeightY * (radiusOffset2 / totalRadiusOffset);

                double ratio = Math.sin(theta2);
                if (ratio != 0)
                    {
                        yRadius = yRadius / ratio;
                    }

            }
        else
            {
                // With equal vertical projections, half the vertical excess goes through
                // sin(theta1), or the max-Y label height is used when theta1 is 0 or pi.
                if (theta1 != 0 && theta1 != Math.PI)
                    {
                        yRadius = portionHeightY * 0.5;
                        yRadius = (yRadius) / Math.sin(theta1);
                    }
                else
                    {
                        yRadius = annoBoundsInfo.valueLabelMaxBoundsY.label.height.value;
                    }
            } 
        
        yRadius = yAxis.polarAxisParams.radius - yRadius;
        // The smaller of the two candidates is kept, so both directions fit.
        xRadius = Math.min(xRadius, yRadius);
 
        if (!isWebShaped(yAxis))
            {
                // A round grid keeps at most 95% of its current radius on this path, and no radius
                // goes below 1 pixel.
                xRadius = Math.min(xRadius, yAxis.polarAxisParams.radius * .95);
            } 

        xRadius = Math.max(xRadius, 1);

        int negation = 1;

        Point yLeftStart = null;
        Point yRightEnd = null;
        Point yLeftEnd = null;
        Point yRightStart = null;

        // The label anchor points are recomputed at the new radius plus the theta-axis label
        // offset. For radar views the angles are negated first when the X axis is reversed.
        if (radarDataView == true)
            {
                boolean reversed = xAxis.isReversed();
                if (reversed == true)
                    {
                        negation = -1;
                    } 
                yDegree1 = negation * yDegree1;
                xDegree1 = negation * xDegree1;
                yDegree2 = negation * yDegree2;
                xDegree2 = negation * xDegree2;

                yRightStart = yAxis.toPixelPolar(xDegree2, (int) xRadius + xAxis.getThetaAxisLabelOffset(), false);
                yRightEnd = yAxis.toPixelPolar(yDegree2, (int) xRadius + xAxis.getThetaAxisLabelOffset(), false);
                yLeftStart = yAxis.toPixelPolar(xDegree1, (int) xRadius + xAxis.getThetaAxisLabelOffset(), false);
                yLeftEnd = yAxis.toPixelPolar(yDegree1, (int) xRadius + xAxis.getThetaAxisLabelOffset(), false);
            } 
        else
            {
                yRightStart = yAxis.toPixelPolar(xDegree2, (int) xRadius + xAxis.getThetaAxisLabelOffset(), false);
                yRightEnd = yAxis.toPixelPolar(yDegree2, (int) xRadius + xAxis.getThetaAxisLabelOffset(), false);
                yLeftStart = yAxis.toPixelPolar(xDegree1, (int) xRadius + xAxis.getThetaAxisLabelOffset(), false);
                yLeftEnd = yAxis.toPixelPolar(yDegree1, (int) xRadius + xAxis.getThetaAxisLabelOffset(), false);
            } 

        // outer label bounds at the new radius
        double xLeftUpperX = Double.MIN_VALUE;
        double xRightUpperX = Double.MAX_VALUE;
        double xLeftY = Double.MIN_VALUE;
        double xRightY = Double.MAX_VALUE;
        // Right edge of the max-X label at the new radius: the full width is added for angles near
        // 0, half the width otherwise.
        if (this.isWebShaped(yAxis) || (yLeftUpperX > (yAxis.polarAxisParams.xCenter + yAxis.polarAxisParams.radius)))
            {
                if ((xAngleRatio1 < .25) || (xAngleRatio1 > .75))
                    {
                        xLeftUpperX = yLeftStart.x + annoBoundsInfo.valueLabelMaxBoundsX.label.width.value;
                    } 
                else
                    {
                        xLeftUpperX = yLeftStart.x + annoBoundsInfo.valueLabelMaxBoundsX.label.width.value / 2;
                    }
            } 

        double xPlotCenterX = 0;
        if (this.isWebShaped(yAxis))
            {
                xPlotCenterX = 0;
            } 
        else
            {
                // For round grids the right bound also includes the new circle edge, xCenter plus
                // the new radius.
                xPlotCenterX = (yAxis.polarAxisParams.xCenter) + xRadius;
                xLeftUpperX = Math.max(xLeftUpperX, xPlotCenterX);
            } 

        double xPlotCenterY = 0;
        if (this.isWebShaped(yAxis) || (yRightUpperX < (yAxis.polarAxisParams.xCenter - yAxis.polarAxisParams.radius)))
            {
                if ((xAngleRatio2 > .25) && (xAngleRatio2 < .75))
                    {
                        xRightUpperX = yRightStart.x - annoBoundsInfo.valueLabelMinBoundsX.label.width.value;
                    } 
                else
                    {
                        xRightUpperX = yRightStart.x - annoBoundsInfo.valueLabelMinBoundsX.label.width.value / 2;
                    }
            } 

        if (this.isWebShaped(yAxis))
            {
                xPlotCenterY = Double.MAX_VALUE;
            } 
        else
            {
                xPlotCenterY = (yAxis.polarAxisParams.xCenter) - xRadius;
                xRightUpperX = Math.min(xRightUpperX, xPlotCenterY);
            } 

        // Half of the horizontal room the plot has left once the recomputed span is subtracted; it
        // is added as a margin when the centre is placed.
        double xXRatio = (this.plotRect.width - (xLeftUpperX - xRightUpperX)) / 2;
        // At angle ratios exactly 0 or .5 the label is centred vertically on its anchor, so half
        // its height counts; otherwise the full height counts.
        if ((yAngleRatio1 == 0) || (yAngleRatio1 == .5))
            {
                xLeftY = yLeftEnd.y + annoBoundsInfo.valueLabelMaxBoundsY.label.height.value / 2;
            } 
        else if (this.isWebShaped(yAxis) || (yLeftY > (yAxis.polarAxisParams.yCenter + yAxis.polarAxisParams.radius)))
            {
                xLeftY = yLeftEnd.y + annoBoundsInfo.valueLabelMaxBoundsY.label.height.value;
            } 

        double yPlotCenterX = 0;
        if (this.isWebShaped(yAxis))
            {
                yPlotCenterX = 0;
            } 
        else
            {
                yPlotCenterX = (yAxis.polarAxisParams.yCenter) + xRadius;
                xLeftY = Math.max(xLeftY, yPlotCenterX);
            } 

        double yOppositePlotCenterX = 0;
        if ((yAngleRatio2 == 0) || (yAngleRatio2 == .5))
            {
                xRightY = yRightEnd.y - annoBoundsInfo.valueLabelMinBoundsY.label.height.value / 2;
            } 
        else if (this.isWebShaped(yAxis) || (yRightY < (yAxis.polarAxisParams.yCenter - yAxis.polarAxisParams.radius)))
            {
                xRightY = yRightEnd.y - annoBoundsInfo.valueLabelMinBoundsY.label.height.value;
            } 

        if (this.isWebShaped(yAxis))
            {
                yOppositePlotCenterX = Double.MAX_VALUE;
            } 

        else
            {
                yOppositePlotCenterX = (yAxis.polarAxisParams.yCenter) - xRadius;
                xRightY = Math.min(xRightY, yOppositePlotCenterX);
            } 

        double yYRatio = (this.plotRect.height - (xLeftY - xRightY)) / 2;
        double resultCenterY = 0;
        double resultCenterX = 0;
        // If the left labels extend past the left circle edge, the new centre is placed at label
        // width plus anchor distance plus half the spare room from the left. If the right labels
        // extend past the right edge, the same distance is measured from the right. Otherwise the
        // centre is the plot's midpoint.
        if (xRightUpperX < xPlotCenterY)
            {
                double centerDistance = yAxis.polarAxisParams.xCenter - yRightStart.x;
                if ((xAngleRatio2 == .25) || (xAngleRatio2 == .75))
                    {
                        resultCenterX = annoBoundsInfo.valueLabelMinBoundsX.label.width.value / 2 + xXRatio;
                    } 
                else
                    {
                        resultCenterX = annoBoundsInfo.valueLabelMinBoundsX.label.width.value + centerDistance + xXRatio;
                    }
            } 
        else if (xLeftUpperX > xPlotCenterX)
            {
                double centerDistance = yLeftStart.x - yAxis.polarAxisParams.xCenter;
                if ((xAngleRatio1 == .25) || (xAngleRatio1 == .75))
                    {
                        resultCenterX = annoBoundsInfo.valueLabelMaxBoundsX.label.width.value / 2 + xXRatio;
                    } 
                else
                    {
                        resultCenterX = this.plotRect.width - (annoBoundsInfo.valueLabelMaxBoundsX.label.width.value + centerDistance + xXRatio);
                    }
            } 
        else
            {
                resultCenterX = this.plotRect.width / 2.;
            }
 
        // The vertical centre is chosen the same way, using the min-Y and max-Y labels.
        if (xRightY < yOppositePlotCenterX)
            {
                double centerDistance = yAxis.polarAxisParams.yCenter - yRightEnd.y;
                if ((yAngleRatio2 == 0) || (yAngleRatio2 == .5))
                    {
                        resultCenterY = annoBoundsInfo.valueLabelMinBoundsY.label.height.value / 2 + yYRatio;
                    } 
                else
                    {
                        resultCenterY = annoBoundsInfo.valueLabelMinBoundsY.label.height.value + centerDistance + yYRatio;
                    }
            } 
        else if (xLeftY > yPlotCenterX)
            {
                double centerDistance = yLeftEnd.y - yAxis.polarAxisParams.yCenter;
                if ((yAngleRatio1 == 0) || (yAngleRatio1 == .5))
                    {
                        resultCenterY = annoBoundsInfo.valueLabelMaxBoundsY.label.height.value / 2 + yYRatio;
                    } 
                else
                    {
                        resultCenterY = this.plotRect.height - (annoBoundsInfo.valueLabelMaxBoundsY.label.height.value + centerDistance + yYRatio);
                    }
            } 
        else
            {
                resultCenterY = this.plotRect.height / 2.;
            }
 
        // The offsets are differences from the current centre and radius; the height offset equals
        // the width offset, so the circle stays round.
        offsets.xOffset = (int) (resultCenterX - yAxis.polarAxisParams.xCenter);
        offsets.yOffset = (int) (resultCenterY - yAxis.polarAxisParams.yCenter);
        offsets.widthOffset = (int) (xRadius - yAxis.polarAxisParams.radius);
        offsets.heightOffset = offsets.widthOffset;
    } 

    /**
     * Returns true if filled plot rect is strecthed into a Web shape.
     *
     */
    protected boolean isWebShaped(JCAxis axis)
    {
        // A radar axis whose grid is not circular draws its outline as a polygon (a web) instead
        // of a circle.
        return (axis.isRadar() == true) && (axis.polarAxisParams.isCircularGrid() == false);
    } 

    /**
     * Returns the largest symbol size of all series in all DataViews.
     * If there are no DataViews in this chart area, 0 is returned.
     *
     * @return the size of the biggest symbol.
     */
    protected int getBiggestSymbolSize()
    {
        // Every series of every view returned by getDataView is included, whether or not it is
        // visible.
        int maxSymbolSize = 0;
        JCChart c = (JCChart) getParent();
        if (c != null)
        {
            List dataViews = c.getDataView();
            for (int i = 0; i < dataViews.size(); i++)
            {
                ChartDataView dataObject = (ChartDataView) dataViews.get(i);
                List series = dataObject.getSeries();
                for (int j = 0; j < series.size(); j++)
                {
                    ChartDataViewSeries ds = (ChartDataViewSeries) series.get(j);
                    maxSymbolSize = Math.max(maxSymbolSize, ds.getStyle().getSymbolSize());
                }
            }
        }
        return maxSymbolSize;
    } 

    public boolean isDirty()
    {
        // Creating drawables here makes sure newly added data views are checked as well.
        this.ensureDrawables();
        for (Enumeration e = this.drawables.keys(); e.hasMoreElements();)
        {
            Object obj = e.nextElement();
            ChartDraw draw = (ChartDraw) this.drawables.get(obj);
            if (draw.dataObject.isChanged())
                return true;
        } 
        for (int i = 0; i < this.xaxes.size(); i++)
        {
            // The X and Y list entries are cast without a type check, unlike the loops in
            // setChanged.
            if ( ( (JCAxis) this.xaxes.get(i)).isChanged())
                return true;
        } 
        for (int i = 0; i < this.yaxes.size(); i++)
        {
            if ( ( (JCAxis) this.yaxes.get(i)).isChanged())
                return true;
        } 
        return false;
    } 

    public void setBounds(int x, int y, int width, int height)
    {
        // Bounds identical to the current location and size return at once, so repeated layout
        // calls do not cause a recalc.
        if (x == this.getLocation().x  && y == this.getLocation().y  && 
            width == this.getSize().width && height == this.getSize().height)
        {
            return;
        }

        // The flag makes repaint return while the superclass changes the bounds.
        this.inSuperReshape = true;

        super.setBounds(x, y, width, height);

        this.inSuperReshape = false;
        // Sets the bits directly instead of calling setChanged, so the new size leads straight to
        // recalc and the legend is not notified.
        this.changed = true;
        this.changedFlag |= 2;
        this.recalc();
    } 


    public void repaint()
    {
        // A zero-sized component and a resize in progress both skip the repaint request.
        if (this.getSize().width <= 0 || this.getSize().height <= 0)
        {
            return;
        }

        if (this.inSuperReshape)
            return;

        super.repaint();
    } 

    /**
     * Returns the horizontal 3D offset.
     */
    public int getDeltaX()
    {
        return this.deltaX;
    } 

    /**
     * Sets the horizontal 3D offset.
     */
    public void setDeltaX(int d)
    {
        // The offset set here is overwritten by the next recalc, because calc3D recomputes deltaX
        // from depth, rotation and elevation.
        this.deltaX = d;
    } 

    /**
     * Returns the vertical 3D offset.
     */
    public int getDeltaY()
    {
        return this.deltaY;
    } 

    /**
     * Sets the vertical 3D offset.
     */
    public void setDeltaY(int d)
    {
        // Overwritten by calc3D in the same way as deltaX.
        this.deltaY = d;
    } 

    public boolean getDraw3D()
    {
        return this.draw3D;
    } 

    public boolean getHasBar()
    {
        return this.hasBar;
    } 

    public Rectangle getPlotRect()
    {
        // Returns the live rectangle; changing it alters painting and picking until the next
        // layout replaces it.
        return this.plotRect;
    } 

    public Rectangle getChartAreaRect()
    {
        return this.chartAreaRect;
    } 

    public ActionHandler getActionHandler()
    {
        return this.handler;
    } 

    public boolean getInAction()
    {
        return this.inAction;
    } 

    public void setInAction(boolean inAction)
    {
        // No change flag is raised; recalc and paint read the value the next time they run.
        this.inAction = inAction;
    } 

    /**
     * Finds an axis by name, searching the X axes first and then the Y axes.
     *
     * @param name the name of the axis to find
     * @return the found JCAxis, or <code>null</code> if there is no
     *         such axis attached to this chart area.
     */
    public JCAxis findAxisByName(String name)
    {
        // The X list is searched first, so when an X and a Y axis share a name the X axis is
        // returned.
        JCAxis a = findAxisByName(name, true);
        if (a == null)
            a = findAxisByName(name, false);
        return a;
    } 

    /**
     * Finds an axis by name.
     * This method searches either the X-axis list or the Y-axis list
     * for the axis with the given name.
     */
    protected JCAxis findAxisByName(String name, boolean horizontal)
    {
        List axes = ( (horizontal) ? xaxes : yaxes);
        if (axes != null)
        {
            ListIterator li = axes.listIterator();
            // Entries that are not JCAxis are skipped; the name is compared with equals, so the
            // match is exact and case-sensitive.
            while (li != null && li.hasNext())
            {
                Object o = li.next();
                if (o instanceof JCAxis)
                {
                    if (name.equals( ( (JCAxis) o).getName()))
                    {
                        return (JCAxis) o;
                    } 
                }
            } 
        } 
        return null;
    } 

    /**
     * A utility method that iterates over a list of axes
     * and calls layoutAnnotations on each.
     */
    void layoutAnnotations(List axes)
    {
        if (axes == null)
        {
            return;
        } 
        for (int i = 0; i < axes.size(); i++)
        {
            JCAxis a = (JCAxis) axes.get(i);
            a.layoutAnnotations();
        } 
    } 

    /**
     * Creates and associates a drawable.
     */
    private void addDrawable(ChartDataView dataView)
    {
        // A matching drawable is removed before a new one is made with ChartDraw.makeDrawObject,
        // so each view has at most one entry.
        if (dataView == null)
        {
            return;
        } 
        if (hasMatchingDrawable(dataView))
        {
            removeDrawable(dataView);
        } 
        ChartDraw cd = ChartDraw.makeDrawObject(dataView);
        this.drawables.put(dataView, cd);
    } 

    /**
     * Removes a drawable.
     */
    void removeDrawable(ChartDataView dataView)
    {
        if (this.drawables != null)
        {
            this.drawables.remove(dataView);
        } 
    } 

    /**
     * Clears all drawables.
     */
    void clearDrawables()
    {
        // The next ensureDrawables call rebuilds a drawable for every visible view.
        this.drawables = new Hashtable();
    } 

    /**
     * Determines whether this chart contains a matching drawable.
     */
    boolean hasMatchingDrawable(ChartDataView dataObject)
    {
        if (this.drawables != null && this.drawables.containsKey(dataObject))
        {
            ChartDraw cd = (ChartDraw) this.drawables.get(dataObject);
            // A drawable whose stored chart type differs from its view's current type counts as
            // missing, so ensureDrawables replaces it after the type changes.
            if (cd.chartType == cd.dataObject.getChartType())
            {
                return true;
            } 
        } 
        return false;
    } 

    /**
     * Returns the drawable for a given ChartDataView.
     */
    public ChartDraw getDrawable(ChartDataView cdo)
    {
        ChartDraw cd = null;
        if (this.drawables != null && this.drawables.containsKey(cdo))
        {
            cd = (ChartDraw) this.drawables.get(cdo);
            // Returns null instead of a drawable built for an old chart type; paint and pick skip
            // such views.
            if (cd.chartType != cd.dataObject.getChartType())
            {
                cd = null;
            } 
        } 
        return cd;
    } 

    /**
     * A utility method that iterates over a given list of axes
     * and invokes the calcAnchors() method on each item in the list.
     */
    void calcAnchors(List axes)
    {
        if (axes == null)
        {
            return;
        } 
        JCAxis a;
        for (int i = 0; i < axes.size(); i++)
        {
            a = (JCAxis) axes.get(i);
            a.calcAnchors();
        } 
    } 

    /**
     * Each view's limits are cleared first, so views skipped below keep no stale limits.
     */
    void calcLimits()
    {
        clearLimits();
        JCChart chart = (JCChart) this.getParent();
        if (chart == null)
            return;
        Iterator i;
        // Pie first: only the first visible type-11 view gets limits. Radar first: only the first
        // visible type-3 or type-4 view. Polar first: every visible type-2 view.
        if (this.pieFirst == true)
        {
            i = chart.getOriginalDataView().iterator();
            while (i.hasNext())
            {
                ChartDataView dv = (ChartDataView) i.next();
                if (dv.isVisible() == false)
                    continue;
                int type = dv.getChartType();
                if (type == 11)
                {
                    dv.calcLimits();
                    return;
                } 
            } 
            return;
        } 
        else if (this.radarFirst == true)
        {
            i = chart.getOriginalDataView().iterator();
            while (i.hasNext())
            {
                ChartDataView dv = (ChartDataView) i.next();
                int type = dv.getChartType();
                if (dv.isVisible() == false)
                    continue;
                if (type == 3 || type == 4)
                {
                    dv.calcLimits();
                    return;
                } 
            } 
            return;
        } 
        else if (this.polarFirst == true)
        {
            i = chart.getOriginalDataView().iterator();
            while (i.hasNext())
            {
                ChartDataView dv = (ChartDataView) i.next();
                if ((dv.isVisible() == false) ||
                    (dv.getChartType() != 2))
                    {
                        continue;
                    }
                dv.calcLimits();
            } 

            return;
        } 
 
        // Otherwise every visible view except types 11, 3 and 4 gets limits, type 2 included.
        i = chart.getOriginalDataView().iterator();
        while (i.hasNext())
        {
            ChartDataView dv = (ChartDataView) i.next();
            int type = dv.getChartType();
            if (type == 11 || type == 3 ||
                type == 4 || dv.isVisible() == false)
            {
                continue;
            }
            dv.calcLimits();
        } 
    } 

    void clearLimits()
    {
        JCChart chart = (JCChart) this.getParent();
        if (chart == null)
            return;
        // Clears every view, visible or not.
        Iterator i = chart.getOriginalDataView().iterator();
        while (i.hasNext())
        {
            ChartDataView dv = (ChartDataView) i.next();
            dv.clearLimits();
        } 
    } 

    void cancel()
    {
        this.handler = null;
        this.inAction = false;
        // Flag 2 lays the chart out again so the display drops any interim state of the cancelled
        // action.
        this.setChanged(true, 2);
    } 

    void reset()
    {
        JCChart chart = (JCChart) this.getParent();
        if (chart == null)
            return;
        // Batching during the reset keeps each axis change from triggering its own recalc; the
        // earlier batch state is restored at the end.
        boolean b = chart.isBatched();
        chart.setBatched(true);
        if (this.horizActionAxis != null)
        {
            // Returning min and max to their defaults lets the next calcAxisParams take them from
            // the data again, which undoes zoom and scroll.
            this.horizActionAxis.min.isDefault = true;
            this.horizActionAxis.max.isDefault = true;
            this.horizActionAxis.setChanged(true, 2, false);
            chart.sendEvent(this.horizActionAxis);
        } 
        if (this.vertActionAxis != null)
        {
            this.vertActionAxis.min.isDefault = true;
            this.vertActionAxis.max.isDefault = true;
            this.vertActionAxis.setChanged(true, 2, false);
            chart.sendEvent(this.vertActionAxis);
        } 
        // cancel runs while the chart is still batched, so its setChanged only records bit 2 and
        // does not recalc.
        this.cancel();
        chart.setBatched(b);
    } 

    void drawRubberBand(Point start, Point last)
    {
        if (start == null)
        {
            return;
        } 
        else if (start.x == last.x || start.y == last.y)
        {
            return;
        } 
        int startx = last.x;
        int starty = last.y;
        int lastx = start.x;
        int lasty = start.y;
        if (this.rbGC == null && this.getParent() == null)
        {
            return;
        } 
        // Uses the paint context during reanimation, otherwise a copy of getGraphics(); either
        // copy is disposed at the end.
        Graphics r = (this.rbGC == null) ? this.getGraphics().create() : this.rbGC.create();
        // make sure left and y are less than right and bottom
        int t;
        // Swaps the corners so that width and height are never negative.
        if (lastx - startx < 0)
        {
            t = lastx;
            lastx = startx;
            startx = t;
        } 
        if (lasty - starty < 0)
        {
            t = lasty;
            lasty = starty;
            starty = t;
        } 
        // Drawing the same XOR outline twice restores the pixels, which is how the handler erases
        // the previous box. A white pass and a black pass offset by one pixel keep the box visible
        // on any background.
        r.setXORMode(Color.white);
        r.drawRect(startx, starty, lastx - startx, lasty - starty);
        r.setXORMode(Color.black);
        r.drawRect(startx + 1, starty + 1, lastx - startx, lasty - starty);
        r.dispose();
    } 

    void drawRubberLine(Point start, Point last)
    {
        if (start == null)
        {
            return;
        } 
        else if (last == null)
        {
            return;
        } 
        if (this.getParent() == null)
        {
            return;
        } 
        // Always draws on getGraphics(), not on rbGC, unlike drawRubberBand.
        Graphics r = this.getGraphics().create();
        r.setXORMode(Color.white);
        r.drawLine(start.x, start.y, last.x, last.y);
        r.setXORMode(Color.black);
        r.drawLine(start.x + 1, start.y + 1, last.x + 1, last.y + 1);
        r.dispose();
    } 

    /**
     * Returns the data point closest to the mouse. A pickFocus of -1 means each view uses its own
     * pick focus.
     */
    JCDataIndex pick(Point point, ChartDataView dv, int pickFocus)
    {
        JCDataIndex di = null;
        JCChart chart = (JCChart) this.getParent();
        if (chart == null)
            return null;
        ListIterator li;
        // When a view is given, only its drawable is searched, and the result names that view.
        if (dv != null)
        {
            ChartDraw draw = this.getDrawable(dv);
            if (draw != null)
            {
                di = draw.pick(point, (pickFocus == -1) ? dv.getPickFocus() : pickFocus);
            } 
            if (di != null)
            {
                di.obj = this;
                di.dataView = dv;
            } 
            return di;
        } 
 
        List original = chart.getOriginalDataView();

        // With no view given, three passes run in reverse view order: front non-3D views, then
        // 3D-type views, then back non-3D views. pickOne keeps the closest hit.
        li = original.listIterator(original.size());
        while (li.hasPrevious()) 
        {
            ChartDataView dataObject = (ChartDataView) li.previous();
            ChartDraw draw = this.getDrawable(dataObject);

            if (draw == null || dataObject.is3DChartType() || draw.drawFront == false)
            {
                continue;
            }
            di = this.pickOne(draw, point, pickFocus, di);
        } 

        li = original.listIterator(original.size());
        while (li.hasPrevious()) 
        {
            ChartDataView dataObject = (ChartDataView) li.previous();
            ChartDraw draw = this.getDrawable(dataObject);

            if (draw == null || dataObject.is3DChartType() == false)
            {
                continue;
            }
            di = this.pickOne(draw, point, pickFocus, di);
        } 

        li = original.listIterator(original.size());
        while (li.hasPrevious()) 
        {
            ChartDataView dataObject = (ChartDataView) li.previous();
            ChartDraw draw = this.getDrawable(dataObject);

            if (draw == null || draw.drawFront == true || dataObject.is3DChartType() == true)
            {
                continue;
            }
            di = this.pickOne(draw, point, pickFocus, di);
        } 

        return di;
    } 

    /**
     * The new hit replaces the current one only if it is strictly closer, so on a tie the hit
     * found first is kept, which favours front views and later views.
     */
    private JCDataIndex pickOne(ChartDraw draw, Point point, int pickFocus, JCDataIndex di)
    {
        JCDataIndex d = draw.pick(point, (pickFocus == -1) ? draw.dataObject.getPickFocus() : pickFocus);
        if (d != null)
        {
            d.obj = this;
            d.dataView = draw.dataObject;
        } 
        if (di == null)
        {
            di = d;
        } 

        else if (d != null)
        {
            if (di.distance > d.distance)
            {
                di = d;
            } 
        } 

        return di;
    } 

    /**
     * Returns <code>true</code> if the <code>JCAxis</code> is present in the <code>xaxes</code> list.
     */
    boolean isXAxis(JCAxis axis)
    {
        return this.xaxes.contains(axis);
    } 

    /**
     * Determines whether the given chart type is drawn as a 3D chart type.
     *
     * @return true if the chart type is 3D
     */
    private boolean is3DChartType(int chartType)
    {
        // Types 9 and 10 count as 3D here; paintComponent uses this to choose the axes for
        // preDraw3DAxes.
        if (chartType == 9 || chartType == 10)
        {
            return true;
        } 
        else
        {
            return false;
        } 
    } 

    /**
     * Sorts the axes of both lists by their i_vertical flag, so an X axis made vertical lands in
     * verticalAxes.
     */
    private void getHorizVertAxes(List horizontalAxes, List verticalAxes)
    {
        for (int i = 0; i < this.xaxes.size(); i++)
        {
            JCAxis a = (JCAxis) this.xaxes.get(i);
            if (a.i_vertical)
            {
                verticalAxes.add(a);
            } 
            else
            {
                horizontalAxes.add(a);
            } 
        } 
        for (int i = 0; i < this.yaxes.size(); i++)
        {
            JCAxis a = (JCAxis) this.yaxes.get(i);
            if (a.i_vertical)
            {
                verticalAxes.add(a);
            } 
            else
            {
                horizontalAxes.add(a);
            } 
        } 
    } 

    private void drawWebBoundingBox(Graphics g, JCLineStyle style, JCAxis axis)
    {
        JCChart c = (JCChart) this.getParent();
        if (c == null)
        {
            return;
        } 
        List l = c.getOriginalDataView();
        if (l != null)
        {
            // Uses the first data view's point range for the number of web corners. First point 0
            // and last point 7 give 8 corners.
            ChartDataView cdo = (ChartDataView) l.get(0);
            int[] pointIndexExtents = ChartDataView.getFirstLastPoints(cdo);
            int start = pointIndexExtents[0];
            int numPoints = pointIndexExtents[1] - start + 1;
            double radius = Math.rint(axis.polarAxisParams.radius);
            axis.drawWebLine(g, style, radius, numPoints);
        } 
    } 

    private void fillWebRegion(Graphics g, JCFillStyle style, JCAxis axis)
    {
        JCChart c = (JCChart) this.getParent();
        if (c == null)
        {
            return;
        } 
        List l = c.getOriginalDataView();
        if (l != null)
        {
            ChartDataView cdo = (ChartDataView) l.get(0);
            int[] pointIndexExtents = ChartDataView.getFirstLastPoints(cdo);
            int start = pointIndexExtents[0];
            int numPoints = pointIndexExtents[1] - start + 1;
            boolean reversed = false;
            // Corner i lies at i times the angle step given by getRadarAngle for one point; the
            // points are not reversed.
            double radarThetaSize = JCChartUtil.getRadarAngle(2, numPoints, 1, reversed);
            double theta;
            Point p;
            Polygon poly = new Polygon();
            double radius = Math.rint(axis.polarAxisParams.radius);
            p = null;
            for (int i = 0; i < numPoints; i++)
            {
                theta = (radarThetaSize) * i;
                p = axis.toPixelPolar(theta, radius, false);
                poly.addPoint(p.x, p.y);
            } 
            style.fillPolygon(g, poly);
        } 
    } 

    private void drawBackplane(Graphics g)
    {
        JCChart c = (JCChart) this.getParent();
        if (c == null)
        {
            return;
        } 
        List l = c.getOriginalDataView();
        ChartDataView o = null;
        if (l != null)
        {
            o = (ChartDataView) l.get(0);
            // Because && binds tighter than ||, this returns when the list holds a single type-11
            // view, or whenever the first view is type 3 or 4.
            if ((l.size() == 1) && (o != null) && (o.getChartType() == 11) ||
                (o.getChartType() == 3 || o.getChartType() == 4))
            {
                return;
            } 
        } 
        JCFillStyle fill = null;
        if (this.isOpaque())
        {
            // A transparent area has no fill, and only the outlines below are drawn.
            fill = new JCFillStyle(this.plotArea.getBackground(), 1);
        } 
        int left = this.plotRect.x;
        int top = this.plotRect.y;
        int width = this.plotRect.width;
        int height = this.plotRect.height;
        int chartType = (o == null) ? -1 : o.getChartType();
        boolean polar = chartType == 2;
        boolean radar = (chartType == 3 || chartType == 4);
        JCAxis axis = (o == null) ? null : o.getXAxis();
        boolean circularGrid = false;
        if ((polar || radar) && (axis != null))
        {
            circularGrid = axis.polarAxisParams.isCircularGrid();
        } 
        if (polar || (radar && circularGrid))
        {
            if (axis != null)
            {
                if (fill != null)
                {
                    fill.fillCircle(g, (int) Math.round(axis.polarAxisParams.xCenter), (int) Math.round(axis.polarAxisParams.yCenter), (int) Math.round(axis.polarAxisParams.radius));
                } 
 
                // The circle outline is drawn for radar charts, and for polar charts only when the
                // axis is hidden.
                if (this.axisBoundingBox && (radar || (polar && !axis.isVisible())))
                {
                    Color axisColor = this.plotArea.getForeground();
                    JCLineStyle style = new JCLineStyle(1, axisColor, 1);
                    style.drawCircle(g, (int) Math.round(axis.polarAxisParams.xCenter),(int) Math.round(axis.polarAxisParams.yCenter), (int) Math.round(axis.polarAxisParams.radius));
                } 

            } 
        } 
        else if (radar && !circularGrid)
        {
            if (axis != null)
            {
                if (fill != null)
                {
                    this.fillWebRegion(g, fill, axis);
                }
 
                if (this.axisBoundingBox)
                {
                    Color axisColor = this.plotArea.getForeground();
                    JCLineStyle style = new JCLineStyle(1, axisColor, 1);
                    g.setColor(axisColor);
                    this.drawWebBoundingBox(g, style, axis);
                }
 
            } 
        } 
        else if (((this.draw3D == true || this.axisBoundingBox == true)) && (this.pieFirst == false))
        {
            // For 3D, the backplane moves by the positive delta and loses the absolute delta from
            // its size. A plot at (50, 20, 300, 200) with deltaX 30 and deltaY -20 gives (80, 20,
            // 270, 180).
            if ((this.draw3D == true) && (this.deltaX > 0))
            {
                left = left + this.deltaX;
            } 
            if ((this.draw3D == true) && (this.deltaY > 0))
            {
                top = top + this.deltaY;
            } 
            int trueWidth = (this.draw3D == true) ? JCChartUtil.abs(this.deltaX) : 0;
            int trueHeight = (this.draw3D == true) ? JCChartUtil.abs(this.deltaY) : 0;
            width = Math.max(0, width - trueWidth);
            height = Math.max(0, height - trueHeight);
 
            if (fill != null)
            {
                fill.fillRect(g, left, top, width, height);
            } 
 
            if (this.axisBoundingBox == true)
            {
                g.setColor(this.plotArea.getForeground());
                g.drawRect(left, top, width, height);
            } 
 
            // The 3D paint branch outlines this rectangle and clips its grids one pixel inside it.
            this.backplane = new Rectangle(left, top, width, height);
        } 
        else
        {
            if (fill != null)
            {
                // The outline is drawn in the fill's own colour, so the edge matches the fill.
                fill.fillOutlineRect(g, left, top, width, height, fill.getColor());
            } 
            this.backplane = new Rectangle(left, top, width, height);
        } 
    } 

    /**
     * Determines if the passed in axis is used exclusively
     * by circular charts (pie, polar or radar).
     */
    private boolean isCircularChartAxisOnly(JCAxis axis)
    {
        // True only if at least one view uses the axis and every view using it is of type 11, 2, 3
        // or 4. An axis that no view uses returns false.
        boolean isCircular = true;
        Iterator iter = getDataViews();
        ChartDataView nextDataView = null;
        if (iter != null)
        {
            boolean isUsedByDataView = false;
            while (iter.hasNext())
            {
                nextDataView = (ChartDataView) iter.next();
                if (nextDataView == null || ((nextDataView.xaxis != axis) && (nextDataView.yaxis != axis)))
                    {
                        continue;
                    }
                isUsedByDataView = true;
                int type = nextDataView.getChartType();
                if (type == 11 ||
                    type == 2 ||
                    type == 3 ||
                    type == 4)
                    {
                        continue;
                    }
                isCircular = false;
                break;
            } 
            if (isUsedByDataView == false)
            {
                return false;
            }
        } 
        return isCircular && (iter != null);
    } 

    private void drawAxes(Graphics g, List axes)
    {
        if (axes == null)
        {
            return;
        } 
        JCAxis axis = null;
        boolean polar = this.isPolar();
        for (int i = 0; i < axes.size(); i++)
        {
            axis = (JCAxis) axes.get(i);
            // When the first visible view is polar, only polar axes are drawn. Axes used only by
            // circular charts are skipped, since those charts draw their own.
            if ((polar == false || axis.isPolar()) && this.isCircularChartAxisOnly(axis) == false && axis.isVisible())
            {
                axis.draw(g);
            }
        } 
    } 

    /**
     * Draws both visible axes of one view without the circular-only check, for the polar and radar
     * paint paths.
     */
    private void drawAxes(Graphics g, ChartDataView cdo)
    {
        if (cdo == null || cdo.isVisible() == false)
        {
            return;
        } 
        JCAxis xAxis = cdo.xaxis;
        if (xAxis != null && xAxis.isVisible())
        {
            xAxis.draw(g);
        } 
        JCAxis yAxis = cdo.yaxis;
        if (yAxis != null && yAxis.isVisible())
        {
            yAxis.draw(g);
        } 
    } 

    /**
     * Axes whose isBar() is false, drawn behind the data in 3D.
     */
    private void drawBpAxes(Graphics g, List axes)
    {
        if (axes == null)
        {
            return;
        } 
        JCAxis axis;
        for (int i = 0; i < axes.size(); i++)
        {
            axis = (JCAxis) axes.get(i);
            if (axis.visible && axis.isBar() == false)
            {
                axis.draw(g);
            } 
        } 

    } 

    /**
     * The isBar() axes, drawn after the back data in 3D so they stay in front of it.
     */
    private void drawFpAxes(Graphics g, List axes)
    {
        if (axes == null)
        {
            return;
        } 
        JCAxis axis;
        for (int i = 0; i < axes.size(); i++)
        {
            axis = (JCAxis) axes.get(i);
            if (axis.visible && axis.isBar())
            {
                axis.draw(g);
            } 
        } 
    } 

    private void drawAxisAnnotationsAndTitle(Graphics g, List axes)
    {
        if (axes == null)
        {
            return;
        } 
        JCAxis axis;
        boolean polar = this.isPolar();
        for (int i = 0; i < axes.size(); i++)
        {
            axis = (JCAxis) axes.get(i);
            if ((polar == false || axis.isPolar()) && this.isCircularChartAxisOnly(axis) == false && axis.visible)
            {
                axis.drawAnnotationsAndTitle(g);
            }
        } 
    } 

    private void drawAxisAnnotationsAndTitle(Graphics g, ChartDataView cdo)
    {
        if (cdo == null || cdo.isVisible() == false)
        {
            return;
        } 
        JCAxis xAxis = cdo.xaxis;
        if (xAxis != null && xAxis.isVisible())
        {
            xAxis.drawAnnotationsAndTitle(g);
        } 
        JCAxis yAxis = cdo.yaxis;
        if (yAxis != null && yAxis.isVisible())
        {
            yAxis.drawAnnotationsAndTitle(g);
        } 
    } 

    private void drawBpAxisAnnotationsAndTitle(Graphics g, List axes)
    {
        if (axes == null)
        {
            return;
        } 
        JCAxis axis;
        for (int i = 0; i < axes.size(); i++)
        {
            axis = (JCAxis) axes.get(i);
            if (axis.visible && axis.isBar() == false)
            {
                axis.drawAnnotationsAndTitle(g);
            } 
        } 
    } 

    private void drawFpAxisAnnotationsAndTitle(Graphics g, List axes)
    {
        if (axes == null)
        {
            return;
        } 
        JCAxis axis;
        for (int i = 0; i < axes.size(); i++)
        {
            axis = (JCAxis) axes.get(i);
            if (axis.visible && axis.isBar())
            {
                axis.drawAnnotationsAndTitle(g);
            } 
        } 
    } 

    /**
     * Draws the 3D axis walls in an order chosen from the placements and the signs of the deltas,
     * so nearer walls cover farther ones.
     */
    private void preDraw3DAxes(Graphics g, JCAxis axis, JCAxis yAxis)
    {
        if ((axis == null) || (yAxis == null))
        {
            return;
        } 
        boolean vert = axis.i_vertical;
        int xPlacement = axis.getPlacement();
        int yPlacement = yAxis.getPlacement();
        // Placement 5 becomes 2 when the other axis's origin equals its max, and 1 when it equals
        // its min. Placement 4 does the same with the placement location. Any other value is kept.
        if (xPlacement == 5)
        {
            if (yAxis.getOrigin() == yAxis.getMax())
            {
                xPlacement = 2;
            }
            else if (yAxis.getOrigin() == yAxis.getMin())
            {
                xPlacement = 1;
            }
        } 
        else if (xPlacement == 4)
        {
            if (axis.getPlacementLocation() == yAxis.getMax())
            {
                xPlacement = 2;
            }
            else if (axis.getPlacementLocation() == yAxis.getMin())
            {
                xPlacement = 1;
            }
        } 
        if (yPlacement == 5)
        {
            if (axis.getOrigin() == axis.getMax())
            {
                yPlacement = 2;
            }
            else if (axis.getOrigin() == axis.getMin())
            {
                yPlacement = 1;
            }
        } 
        else if (yPlacement == 4)
        {
            if (yAxis.getPlacementLocation() == axis.getMax())
            {
                yPlacement = 2;
            }
            else if (yAxis.getPlacementLocation() == axis.getMin())
            {
                yPlacement = 1;
            }
        } 
        // A reversed axis swaps 1 and 2 in the other axis's placement, because its min and max
        // ends have traded sides.
        if (axis.isReversed())
        {
            if (yPlacement == 1)
            {
                yPlacement = 2;
            }
            else if (yPlacement == 2)
            {
                yPlacement = 1;
            }
        } 
        if (yAxis.isReversed())
        {
            if (xPlacement == 1)
            {
                xPlacement = 2;
            }
            else if (xPlacement == 2)
            {
                xPlacement = 1;
            }
        } 

        // preDrawCalc runs for each visible axis before any wall is drawn.
        if (axis.visible)
        {
            axis.preDrawCalc();
        } 
        if (yAxis.visible)
        {
            yAxis.preDrawCalc();
        } 
        // The order depends on the signs: a non-negative deltaX with a negative deltaY uses the
        // first set of orders, a negative deltaX with a non-negative deltaY the second, and any
        // other sign pair draws X then Y.
        if ((this.deltaX >= 0) && (this.deltaY < 0))
        {
            if ((yPlacement != 1) && (yPlacement != 2) && (xPlacement != 1) && (xPlacement != 2))
            {
                if (yAxis.visible)
                {
                    yAxis.preDraw(g, false, true);
                } 
                if (axis.visible)
                {
                    axis.preDraw(g, true, false);
                } 
                if (yAxis.visible)
                {
                    yAxis.preDraw(g, false, false);
                } 
            } 
            else if (yPlacement != 2 && (yPlacement == 1 || (vert ? (xPlacement != 1) : (xPlacement == 2))))
            {
                if (yAxis.visible)
                {
                    yAxis.preDraw(g, true, false);
                } 
                if (axis.visible)
                {
                    axis.preDraw(g, true, false);
                } 
            } 
            else
            {
                if (axis.visible)
                {
                    axis.preDraw(g, true, false);
                } 
                if (yAxis.visible)
                {
                    yAxis.preDraw(g, true, false);
                } 
            } 
        } 
        else if ((this.deltaX < 0) && (this.deltaY >= 0))
        {
            if ((yPlacement != 1) && (yPlacement != 2) && (xPlacement != 1) && (xPlacement != 2))
            {
                if (yAxis.visible)
                {
                    axis.preDraw(g, false, false);
                } 
                if (axis.visible)
                {
                    yAxis.preDraw(g, true, false);
                } 
                if (yAxis.visible)
                {
                    axis.preDraw(g, false, true);
                } 
            } 
            else if (yPlacement != 1 && (yPlacement == 2 || (vert ? (xPlacement == 1) : (xPlacement != 2))))
            {
                if (yAxis.visible)
                {
                    yAxis.preDraw(g, true, false);
                } 
                if (axis.visible)
                {
                    axis.preDraw(g, true, false);
                } 
            } 
            else
            {
                if (axis.visible)
                {
                    axis.preDraw(g, true, false);
                } 
                if (yAxis.visible)
                {
                    yAxis.preDraw(g, true, false);
                } 
            } 
        } 
        else
        {
            if (axis.visible)
            {
                axis.preDraw(g, true, false);
            } 
            if (yAxis.visible)
            {
                yAxis.preDraw(g, true, false);
            } 
        } 
 
    } 

    private void preDrawGrids(Graphics g, List axes)
    {
        if (axes == null)
        {
            return;
        } 
        JCAxis axis = null;
        boolean polar = this.isPolar();
        for (int i = 0; i < axes.size(); i++)
        {
            axis = (JCAxis) axes.get(i);
            // Uses the same polar and circular-only filter as drawAxes, so grids appear only for
            // axes that are drawn.
            if ((polar == false || axis.isPolar()) && this.isCircularChartAxisOnly(axis) == false && axis.visible)
            {
                axis.drawGrid(g);
            } 
        } 
    } 

    /**
     * Unlike the list version, this follows each axis's isGridVisible, whether or not the axis
     * itself is visible.
     */
    private void preDrawGrids(Graphics g, ChartDataView cdo)
    {
        if (cdo == null || cdo.isVisible() == false)
        {
            return;
        } 
        JCAxis xAxis = cdo.xaxis;
        if (xAxis != null)
        {
            if (xAxis.isGridVisible())
            {
                xAxis.drawGrid(g);
            } 
        } 
        JCAxis yAxis = cdo.yaxis;
        if (yAxis != null)
        {
            if (yAxis.isGridVisible())
            {
                yAxis.drawGrid(g);
            } 
        } 
    } 

    /**
     * First pass: each visible axis grows to its orthogonal label extent, and the space on each
     * side is totalled. In 2D the axes on one side stack, in 3D they overlap and the widest
     * counts. Two left axes 40 and 30 wide give 70 in 2D and 40 in 3D.
     */
    private void adjustPlotRectForAxes(List axes)
    {
        if (axes == null)
        {
            return;
        } 
        int leftAmount = 0;
        int rightAmount = 0;
        int topAmount = 0;
        int bottomAmount = 0;
        for (int i = 0; i < axes.size(); i++)
        {
            JCAxis axis = (JCAxis) axes.get(i);
            if (axis.visible && this.pieFirst == false && this.radarFirst == false && this.isCircularChartAxisOnly(axis) == false)
            {
                if (axis.i_vertical) 
                {
                    if (axis.annoHandler.extents.ortho > axis.getWidth())
                    {
                        axis.setSize(axis.annoHandler.extents.ortho, axis.getHeight());
                    }
                    if (axis.isLeftSide())
                    {
                        if (this.draw3D)
                        {
                            leftAmount = Math.max(leftAmount, axis.getWidth());
                        } 
                        else
                        {
                            leftAmount += axis.getWidth();
                        }
                    } 
                    else if (axis.isRightSide())
                    {
                        if (this.draw3D)
                        {
                            rightAmount = Math.max(rightAmount, axis.getWidth());
                        } 
                        else
                        {
                            rightAmount += axis.getWidth();
                        }
                    }
                }
                else 
                {
                    if (axis.annoHandler.extents.ortho > axis.getHeight())
                    {
                        axis.setSize(axis.getWidth(), axis.annoHandler.extents.ortho);
                    }
                    if (axis.isTopSide())
                    {
                        if (this.draw3D)
                        {
                            topAmount = Math.max(topAmount, axis.getHeight());
                        } 
                        else
                        {
                            topAmount += axis.getHeight();
                        }
                    } 
                    else if (axis.isBottomSide())
                    {
                        if (this.draw3D)
                        {
                            bottomAmount = Math.max(bottomAmount, axis.getHeight());
                        } 
                        else
                        {
                            bottomAmount += axis.getHeight();
                        }
                    }
                }
            }

        } 
 
        // User-set left or top margins pin the plot origin before the axes are placed.
        if (this.getPlotArea().getLeftIsDefault() == false)
        {
            this.plotRect.x = this.getPlotArea().getLeft();
        } 
        if (this.getPlotArea().getTopIsDefault() == false)
        {
            this.plotRect.y = this.getPlotArea().getTop();
        } 

        int x = this.plotRect.x;
        int rightx = this.getPlotArea().getRightIsDefault() ? this.plotRect.x + this.plotRect.width : this.chartAreaRect.width - this.getPlotArea().getRight();
        int y = this.plotRect.y;
        int bottomy = this.getPlotArea().getBottomIsDefault() ? this.plotRect.y + this.plotRect.height : this.chartAreaRect.height - this.getPlotArea().getBottom();
        // Second pass: axes are placed outward from the plot edges. In 2D a default left side puts
        // the first axis at x and the second at x + 40; in 3D both are right-aligned at x +
        // leftAmount.
        for (int i = 0; i < axes.size(); i++)
        {
            JCAxis axis = (JCAxis) axes.get(i);
            if (axis.visible && this.pieFirst == false && this.radarFirst == false && this.isCircularChartAxisOnly(axis) == false)
            {
                if (axis.i_vertical) 
                {
                    if (axis.isLeftSide())
                    {
                        if (this.getPlotArea().getLeftIsDefault())
                        {
                            if (this.draw3D)
                            {
                                axis.setLocation(x + leftAmount - axis.getWidth(), axis.getTop());
                            } 
                            else
                            {
                                axis.setLocation(x, axis.getTop());
                                x += axis.getWidth();
                            }
                        } 
                        else
                        {
                            if (this.draw3D)
                            {
                                axis.setLocation(x - axis.getWidth(), axis.getTop());
                            } 
                            else
                            {
                                axis.setLocation(x - leftAmount, axis.getTop());
                                x += axis.getWidth();
                            }
                        }
                    } 

                    else if (axis.isRightSide())
                    {
                        if (this.getPlotArea().getRightIsDefault()) 
                        {
                            if (this.draw3D)
                            {
                                axis.setLocation(rightx - rightAmount, axis.getTop());
                            } 
                            else
                            {
                                axis.setLocation(rightx - rightAmount, axis.getTop());
                                rightx += axis.getWidth();
                            }
                        } 
                        else
                        {
                            if (this.draw3D) 
                            {
                                axis.setLocation(rightx, axis.getTop());
                            } 
                            else
                            {
                                axis.setLocation(rightx, axis.getTop());
                                rightx += axis.getWidth();
                            }
                        }
                    }
                }
                else 
                {
                    if (axis.isTopSide())
                    {
                        if (this.getPlotArea().getTopIsDefault())
                        {
                            if (this.draw3D)
                            {
                                axis.setLocation(axis.getLeft(), y + topAmount - axis.getHeight());
                            } 
                            else
                            {
                                axis.setLocation(axis.getLeft(), y);
                                y += axis.getHeight();
                            }
                        } 
                        else
                        {
                            if (this.draw3D)
                            {
                                axis.setLocation(axis.getLeft(), y - axis.getHeight());
                            } 
                            else
                            {
                                axis.setLocation(axis.getLeft(), y - topAmount);
                                y += axis.getHeight();
                            }
                        }
                    } 
                    else if (axis.isBottomSide())
                    {
                        if (this.getPlotArea().getBottomIsDefault())
                        {
                            if (this.draw3D)
                            {
                                axis.setLocation(axis.getLeft(), bottomy - bottomAmount);
                            } 
                            else
                            {
                                axis.setLocation(axis.getLeft(), bottomy - bottomAmount);
                                bottomy += axis.getHeight();
                            }
                        } 
                        else
                        {
                            if (this.draw3D)
                            {
                                axis.setLocation(axis.getLeft(), bottomy);
                            } 
                            else
                            {
                                axis.setLocation(axis.getLeft(), bottomy);
                                bottomy += axis.getHeight();
                            }
                        }
                    }
                }
            }
        } 
 
        // Only default margins shrink the plot by the reserved space; a user margin already left
        // room outside the plot.
        if (this.getPlotArea().getLeftIsDefault() == true)
        {
            this.plotRect.x += leftAmount;
            this.plotRect.width -= leftAmount;
        } 
        if (this.getPlotArea().getRightIsDefault() == true)
        {
            this.plotRect.width -= rightAmount;
        }
 
        if (this.getPlotArea().getTopIsDefault() == true)
        {
            this.plotRect.y += topAmount;
            this.plotRect.height -= topAmount;
        } 
        if (this.getPlotArea().getBottomIsDefault() == true)
        {
            this.plotRect.height -= bottomAmount;
        }
    } 

    /**
     * Keeps at least symbolPad between each default plot edge and the chart-area edge. With a pad
     * of 4 and the plot at x 0, the plot moves 4 right and narrows by 4, and the attached axes
     * move or shrink to match.
     */
    private void adjustForSymbols(List horizontalAxes, List verticalAxes)
    {
        int amount = 0;
        if (this.getPlotArea().getLeftIsDefault() == true)
        {
            amount = this.symbolPad - (this.plotRect.x - this.chartAreaRect.x);
            if (amount > 0)
            {
                this.plotRect.x += amount;
                this.plotRect.width -= amount;
                this.adjust(horizontalAxes, amount, 0, -amount, 0);
                // The location argument limits the move to vertical axes whose adjusted placement
                // equals 1 on the left side and 2 on the right.
                this.adjust(verticalAxes, amount, 0, 0, 0, 1);
            } 
        } 
        if (this.getPlotArea().getRightIsDefault() == true)
        {
            amount = this.symbolPad - (this.chartAreaRect.x + this.chartAreaRect.width - this.plotRect.x - this.plotRect.width);
            if (amount > 0)
            {
                this.plotRect.width -= amount;
                this.adjust(horizontalAxes, 0, 0, -amount, 0);
                this.adjust(verticalAxes, -amount, 0, 0, 0, 2);
            } 
        } 

        if (this.getPlotArea().getTopIsDefault() == true)
        {
            amount = this.symbolPad - (this.plotRect.y - this.chartAreaRect.y);
            if (amount > 0)
            {
                this.plotRect.y += amount;
                this.plotRect.height -= amount;
                this.adjust(verticalAxes, 0, amount, 0, -amount);
                this.adjust(horizontalAxes, 0, amount, 0, 0, 2);
            } 
        } 
        if (this.getPlotArea().getBottomIsDefault() == true)
        {
            amount = this.symbolPad - (this.chartAreaRect.y + this.chartAreaRect.height - this.plotRect.y - this.plotRect.height);
            if (amount > 0)
            {
                this.plotRect.height -= amount;
                this.adjust(verticalAxes, 0, -amount, 0, -amount);
                this.adjust(horizontalAxes, 0, -amount, 0, 0, 1);
            } 
        } 
    } 

    /**
     * Returns true if the argument axis is part of the first DataView
     * drawn in this ChartArea.
     */
    private boolean inFirstVisibleDataView(JCAxis axis)
    {
        // Only the first visible view counts; the axis must be its X or Y axis.
        Iterator dataViewIterator = ((JCChart) this.getParent()).getOriginalDataView().iterator();
        ChartDataView nextDataView = null;

        if (dataViewIterator != null)
        {
            do
            {
                if (dataViewIterator.hasNext() == false)
                    {
                        return false;
                    }
                nextDataView = (ChartDataView) dataViewIterator.next();
            }
            while (nextDataView == null || nextDataView.isVisible() == false);
            return (axis == nextDataView.getXAxis() || axis == nextDataView.getYAxis());
        } 
 
        return false;
    } 

    private void layoutAxes(List axes, boolean doGrid)
    {
        if (axes == null)
        {
            return;
        } 
        for (int i = 0; i < axes.size(); i++)
        {
            JCAxis axis = (JCAxis) axes.get(i);

            // If this is a polar/radar axis, but not part of the
            // first visible DataView, skip layout, because it could
            // have the wrong transformation!
            if ((inFirstVisibleDataView(axis) == false) && 
                (axis.isPolar() || axis.isRadar()))
                {
                    continue;
                }

            axis.layoutAxis(doGrid);
        } 
    } 

    private void layoutOrigins(List axes)
    {
        if (axes == null)
        {
            return;
        } 
        for (int i = 0; i < axes.size(); i++)
        {
            JCAxis axis = (JCAxis) axes.get(i);

            // If this is a polar/radar axis, but not part of the
            // first visible DataView, skip layout, because it could
            // have the wrong transformation!
            if ((inFirstVisibleDataView(axis) == false) &&
                (axis.isPolar() || axis.isRadar()))
                {
                    continue;
                }

            axis.layoutOrigin();
        } 

    } 

    /**
     * A utility method that iterates over a list of axes
     * and calls checkAnnotations on each.
     */
    void checkAnnotations(List axes)
    {
        if (axes == null)
        {
            return;
        } 
        for (int i = 0; i < axes.size(); i++)
        {
            JCAxis a = (JCAxis) axes.get(i);
            a.checkAnnotations();
        } 
    } 

    /**
     * Create the drawable objects as needed.
     */
    private void ensureDrawables()
    {
        JCChart chart = (JCChart) this.getParent();
        if (chart == null)
            return;
        // The transient table is rebuilt after deserialization.
        if (this.drawables == null)
            this.drawables = new Hashtable();

        // All flags are reset first, so they always describe the current first visible view.
        this.axisDrawOkay = true;
        this.pieFirst = false;
        this.polarFirst = false;
        this.radarFirst = false;
        Iterator i = chart.getOriginalDataView().iterator();
        int cnt = 0;
        while (i.hasNext())
        {
            ChartDataView dataObject = (ChartDataView) i.next();
            // Because of short-circuit evaluation, the counter advances only for visible views, so
            // only the first visible one sets the flags.
            if (dataObject.isVisible() == true && (++cnt == 1) == true)
            {
                if (dataObject.getChartType() == 11)
                {
                    this.pieFirst = true;
                    this.axisDrawOkay = false;
                }
                else if (dataObject.getChartType() == 2)
                {
                    this.polarFirst = true;
                }
                else if (dataObject.getChartType() == 3 || dataObject.getChartType() == 4)
                {
                    this.radarFirst = true;
                }
            }
            // Visible views gain a drawable or have a stale one replaced, and invisible views lose
            // theirs, so the table holds entries for visible views only.
            if (this.hasMatchingDrawable(dataObject) == false && dataObject.isVisible() == true)
            {
                this.addDrawable(dataObject);
            }
            else if (this.hasMatchingDrawable(dataObject) == true && dataObject.isVisible() == false)
            {
                this.removeDrawable(dataObject);
            }
        } 
    } 

    /**
     * Calculates the parameters of each axis, then the related
     * parameters of the axes that have a formula.
     */
    private void calcAxisParams(List axes)
    {
        if (axes == null)
        {
            return; // error
        } 
        JCAxis axis;
        boolean doSecondPass = false;
        int i;
        // Base parameters are computed for every axis before any formula is evaluated.
        for (i = 0; i < axes.size(); i++)
        {
            axis = (JCAxis) axes.get(i);
            if (axis.formula != null)
            {
                doSecondPass = true;
            }
 
            axis.calcAxisParams(true);
        } 
        if (doSecondPass == false)
        {
            return;
        } 
 
        // The second pass runs only if some axis has a formula, so a formula can read the
        // parameters just computed for the other axes.
        for (i = 0; i < axes.size(); i++)
        {
            axis = (JCAxis) axes.get(i);
            if (axis.formula != null)
            {
                axis.formula.calcRelatedParams();
            }
        } 
    } 

    /**
     * A utility method that iterates over a list of axes
     * and calls makeAnnotations on each.
     */
    private void makeAnnotations(List axes)
    {
        if (axes == null)
        {
            return;
        } 
        for (int i = 0; i < axes.size(); i++)
        {
            JCAxis a = (JCAxis) axes.get(i);
            a.makeAnnotations();
        } 
    } 

    /**
     * A utility method that iterates over a list of axes
     * and calls calcAnnotationExtents on each.
     */
    private void calcAnnotationExtents(List axes)
    {
        if (axes == null)
        {
            return;
        } 
        for (int i = 0; i < axes.size(); i++)
        {
            JCAxis a = (JCAxis) axes.get(i);
            a.calcAnnotationExtents();
        } 
    } 

    /**
     * Iterates over the ChartDraw objects and
     * calls the recalc() method.
     * Special case for Pie and Radar charts.
     */
    private void calcGraphExtents()
    {
        if (this.drawables == null)
        {
            return;
        } 
        Enumeration e;
        ChartDataView key;
        ChartDraw d;
        // Hashtable enumeration order is unspecified, so when several type-11 views exist, the one
        // recalculated is arbitrary.
        if (this.pieFirst == true)
        {
            e = this.drawables.keys();
            while (e.hasMoreElements())
            {
                key = (ChartDataView) e.nextElement();
                if (key.getChartType() != 11)
                    continue;
                d = (ChartDraw) this.drawables.get(key);
                d.recalc();
                return;
            } 
            return;
        } 
        else if (this.radarFirst == true)
        {
            e = this.drawables.keys();
            while (e.hasMoreElements())
            {
                key = (ChartDataView) e.nextElement();
                int type = key.getChartType();
                if (type == 3 || type == 4)
                {
                    d = (ChartDraw) this.drawables.get(key);
                    d.recalc();
                } 
            } 
            return;
        } 
        // Otherwise every drawable except types 11, 3 and 4 is recalculated.
        e = this.drawables.keys();
        while (e.hasMoreElements())
        {
            key = (ChartDataView) e.nextElement();
            int type = key.getChartType();
            if (type == 11 || type == 3 ||
                type == 4)
                {
                    continue;
                } 
            d = (ChartDraw) this.drawables.get(key);
            d.recalc();
        } 
    } 

    /**
     * Shrinks the plot rect so that the annotation extents
     * of the axes fit inside the chart area.
     */
    private void adjustForExtents(List horizontalAxes, List verticalAxes)
    {
        Extents xExtents = new Extents();
        Extents yExtents = new Extents();
        // Takes the largest label overhang across all axes of each orientation.
        this.findMaxExtents(horizontalAxes, xExtents);
        this.findMaxExtents(verticalAxes, yExtents);
        int amount = 0;

        // If the horizontal labels overhang the left by more than the space in front of the plot,
        // the plot moves right and narrows. With an overhang of 60 and the plot at x 50, it moves
        // 10. Each move is capped at the plot's width or height.
        amount = xExtents.minor - this.plotRect.x;
        if (amount > 0 && this.plotArea.left.isDefault == true)
        {
            if (amount > this.plotRect.width)
            {
                amount = this.plotRect.width;
            } 
            this.plotRect.width -= amount;
            this.plotRect.x += amount;
            this.adjust(horizontalAxes, amount, 0, -amount, 0);
            this.adjust(verticalAxes, amount, 0, 0, 0, 1);
        } 
        // The right, bottom and top sides follow; only sides with default margins change, and the
        // matching axes are moved with the plot.
        amount = xExtents.major - (this.chartAreaRect.width - this.plotRect.x - this.plotRect.width);
        if (amount > 0 && this.plotArea.right.isDefault == true)
        {
            if (amount > this.plotRect.width)
            {
                amount = this.plotRect.width;
            } 
            this.plotRect.width -= amount;
            this.adjust(horizontalAxes, 0, 0, -amount, 0);
            this.adjust(verticalAxes, -amount, 0, 0, 0, 2);
        } 
        amount = yExtents.major - (this.chartAreaRect.height - this.plotRect.y - this.plotRect.height);
        if (amount > 0 && this.plotArea.bottom.isDefault == true)
        {
            if (amount > this.plotRect.height)
            {
                amount = this.plotRect.height;
            } 
            this.plotRect.height -= amount;
            this.adjust(verticalAxes, 0, 0, 0, -amount);
            this.adjust(horizontalAxes, 0, -amount, 0, 0, 1);
        } 
        amount = yExtents.minor - this.plotRect.y;
        if (amount > 0 && this.plotArea.top.isDefault == true)
        {
            if (amount > this.plotRect.height)
            {
                amount = this.plotRect.height;
            } 
            this.plotRect.y += amount;
            this.plotRect.height -= amount;
            this.adjust(verticalAxes, 0, amount, 0, -amount);
            this.adjust(horizontalAxes, 0, amount, 0, 0, 2);
        } 
    } 

    /**
     * Lets each axis adjust itself for its orthogonal extent,
     * then moves the axes to match the plot rect if it changed.
     */
    private void adjustForOrthoExtents(List horizontalAxes, List verticalAxes)
    {
        // A copy of the rectangle, so the method can tell whether any axis changed the plot.
        Rectangle pr = new Rectangle(this.plotRect.x, this.plotRect.y, this.plotRect.width, this.plotRect.height);

        // first tell the axes to clip, and eventually
        // extend the bounds of the plot rect
        int i;
        for (i = 0; i < horizontalAxes.size(); i++)
        {
            JCAxis a = (JCAxis) horizontalAxes.get(i);
            a.adjustForOrthoExtent();
        } 
        for (i = 0; i < verticalAxes.size(); i++)
        {
            JCAxis a = (JCAxis) verticalAxes.get(i);
            a.adjustForOrthoExtent();
        } 
        // No change means the axes already match the plot, and their origins need no new layout.
        if (this.plotRect.equals(pr))
        {
            return;
        } 
 
        // the plot rect has changed, which means that we
        // have to move the axes, all of them, to remap
        // to the plot rect again
        this.adjust(verticalAxes, 0, this.plotRect.y - pr.y, 0, this.plotRect.height - pr.height);
        this.adjust(horizontalAxes, this.plotRect.x - pr.x, 0, this.plotRect.width - pr.width, 0);

        // tell the axes to recalc again
        this.layoutOrigins(horizontalAxes);
        this.layoutOrigins(verticalAxes);
    } 

    /**
     * Takes the largest major, minor and ortho values over the axes into the caller's Extents;
     * axes that return null extents are skipped.
     */
    private void findMaxExtents(List axes, Extents maxExtents)
    {
        if (axes == null)
        {
            return;
        } 
        Extents e;
        for (int i = 0; i < axes.size(); i++)
        {
            e = ( (JCAxis) axes.get(i)).getExtents();
            if (e != null)
            {
                if (e.major > maxExtents.major)
                {
                    maxExtents.major = e.major;
                } 
                if (e.minor > maxExtents.minor)
                {
                    maxExtents.minor = e.minor;
                } 
                if (e.ortho > maxExtents.ortho)
                {
                    maxExtents.ortho = e.ortho;
                } 
            } 
        } 
    } 

    private void adjust(List axes, int xadj, int yadj, int xadjw, int yadjh)
    {
        adjust(axes, xadj, yadj, xadjw, yadjh, 0);
    } 

    /**
     * Moves and resizes each axis by the given deltas. A non-zero location restricts the change to
     * axes whose adjusted real placement equals it.
     */
    private void adjust(List axes, int xadj, int yadj, int xadjw, int yadjh, int location)
    {
        // move and resize the axes by the given amounts
        if (axes == null)
        {
            return;
        } 
        // When every delta is zero, nothing is moved.
        if (xadj == 0 && yadj == 0 && xadjw == 0 && yadjh == 0)
        {
            return;     // why bother?
        } 
        JCAxis a;
        for (int i = 0; i < axes.size(); i++)
        {
            a = (JCAxis) axes.get(i);
            if (location != 0)
            {
                if (location != a.getAdjustedRealPlacement())
                {
                    continue;
                } 
            } 
            a.setBounds(a.getLeft() + xadj, a.getTop() + yadj, a.getWidth() + xadjw, a.getHeight() + yadjh);
        } 
    } 

    private void calc3D()
    {
        // Example with rotation 30, elevation 20, depth 50 and width 400: s is 0.5 and the
        // effective depth is 400 / (1 + 0.5 * 0.940 * 0.5) * 0.5 = 162. That gives deltaX 76 and
        // deltaY -55.
        double rot = JCChartUtil.degToRad(this.rotation);
        double elev = JCChartUtil.degToRad(this.elevation);
        double s = Math.sin(rot);
        double eSin = Math.sin(elev);
        double eCos = Math.cos(elev);
        double maxDepth = (double) this.depth / 100;
        double depth = JCChartUtil.max(1.0, this.getSize().width) / (1.0 + JCChartUtil.abs(s) * eCos * maxDepth) * maxDepth;
        this.deltaX = (int) (depth * s * eCos);
        this.deltaY = (int) ( -depth * eSin);
        // The clamp uses the plot rectangle from the previous layout; recalc clamps again after
        // the new layout.
        this.checkDeltaValues();

        boolean bar = true;
        boolean firstTime = true;
        JCChart c = (JCChart) this.getParent();
        if (c != null)
        {
            List l = c.getDataView();
            if (l != null)
            {
                ChartDataView cdo;
                for (Iterator i = l.iterator(); i.hasNext();)
                {
                    cdo = (ChartDataView) i.next();
                    if (cdo.isVisible() == false)
                        continue;
                    int type = cdo.getChartType();
                    // bar stays true only if every visible view is in this list of types, where
                    // type 11 is allowed only as the first visible view.
                    if (type != 0 &&
                        type != 1 &&
                        type != 12 &&
                        type != 8 &&
                        type != 5 &&
                        type != 6 &&
                        type != 7 &&
                        type != 2 &&
                        type != 3 &&
                        type != 4 &&
                        (type != 11 || firstTime == false))
                        {
                            bar = false;
                            break;
                        }
                    if (firstTime)
                    {
                        firstTime = false;
                    } 
                } 
            } 
        } 

        boolean draw3D = true;
        if (this.deltaX == 0 && this.deltaY == 0)
        {
            draw3D = false;
        } 
        this.hasBar = (bar == false);
        // 3D drawing needs a visible view of another type and at least one non-zero delta.
        this.draw3D = bar == false && draw3D;

    } 

    /**
     * Checks deltaX and deltaY to see if each value is
     * greater than width and height, respectively.
     * If so, it adjusts the values down by clamping and
     * returns true to indicate this is the case.
     * If the plot rect isn't set yet, assume no changes occurred.
     *
     * @return true if the delta values were changed
     */
    private boolean checkDeltaValues()
    {
        // No clamping happens before a layout has produced a plot rectangle with positive size.
        boolean changed = false;
        if (this.plotRect.width <= 0 || this.plotRect.height <= 0)
            return changed;
        int v = this.plotRect.width;
        // Each offset is clamped to the plot size with its sign kept. On a plot 60 wide, a deltaX
        // of -76 becomes -60.
        if (Math.abs(this.deltaX) > v)
        {
            this.deltaX = (this.deltaX < 0) ? ( -v) : (v);
            changed = true;
        } 
        v = this.plotRect.height;
        if (Math.abs(this.deltaY) > v)
        {
            this.deltaY = (this.deltaY < 0) ? ( -v) : (v);
            changed = true;
        } 
        return changed;
    } 

    private Rectangle clipToEntirePlotRect()
    {
        int x, y, w, h;
        // A 2D chart with a bounding box clips one pixel inside the plot, so the outline is not
        // overpainted. Otherwise the clip grows by one pixel so the right and bottom edge lines
        // are included.
        if (this.axisBoundingBox && this.draw3D == false)
        { 
            x = this.plotRect.x + 1;
            y = this.plotRect.y + 1;
            w = this.plotRect.width - 1;
            h = this.plotRect.height - 1;
        } 

        else
        {
            x = this.plotRect.x;
            y = this.plotRect.y;
            w = this.plotRect.width + 1;
            h = this.plotRect.height + 1;
        } 

        // The clip is then limited to the chart area, so it never starts at a negative coordinate
        // or runs past the area.
        x = Math.max(0, x);
        y = Math.max(0, y);
        w = Math.min(w, this.chartAreaRect.width - x);
        h = Math.min(h, this.chartAreaRect.height - y);
        return (new Rectangle(x, y, w, h));
    } 

    Rectangle clipForDrawing()
    {
        // Pads the plot by symbolPad on each side. A plot at (50, 20, 300, 200) with a pad of 4
        // gives (46, 16, 309, 209), limited to the chart area.
        int xpad = this.symbolPad * 2;
        int ypad = this.symbolPad * 2;
        int x = Math.max(0, this.plotRect.x - xpad / 2);
        int y = Math.max(0, this.plotRect.y - ypad / 2);
        int w = Math.min(this.plotRect.width + 1 + xpad, this.chartAreaRect.width - x);
        int h = Math.min(this.plotRect.height + 1 + ypad, this.chartAreaRect.height - y);
        return (new Rectangle(x, y, w, h));
    } 

    private void resetPlotArea()
    {
        // The chart area is taken from the current drawing area, and every default margin is
        // zeroed so that layout can compute it again.
        this.chartAreaRect = this.getDrawingArea();
        if (this.plotArea.top.isDefault == true)
        {
            this.plotArea.top.value = 0;
        } 
        if (this.plotArea.left.isDefault == true)
        {
            this.plotArea.left.value = 0;
        } 
        if (this.plotArea.bottom.isDefault == true)
        {
            this.plotArea.bottom.value = 0;
        } 
        if (this.plotArea.right.isDefault == true)
        {
            this.plotArea.right.value = 0;
        } 
    } 

    /**
     * Returns the Graphics object for this component.
     *
     * @return the graphics object for this component
     */
    public Graphics getGraphics()
    {
        // A context set through setGraphics takes precedence, which lets rubber-band drawing
        // target a caller-supplied context.
        if (this.prevSetGraphics == null)
            return super.getGraphics();
        else
            return this.prevSetGraphics;
    } 

    /**
     * Sets the Graphics object for this component.
     * This Graphics object is returned from the {@link #getGraphics} method if non-null.
     */
    public void setGraphics(Graphics graphics)
    {
        this.prevSetGraphics = graphics;
    } 

}
