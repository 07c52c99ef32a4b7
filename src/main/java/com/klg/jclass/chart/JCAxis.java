/*
 * Models one chart axis. It holds the axis range, origin, placement, grid, precision, time and
 * annotation settings; most of these pair a value with an isDefault flag. It maps data values to
 * pixels and back through an AxisHandler that is built on first use. The package-level methods
 * form the layout and paint passes. calcAxisParams scans the chart's data views to find this
 * axis's chart type, partner axis and bar state. layoutAxis and layoutOrigin then size and place
 * the bounds, and preDrawCalc, draw and drawAnnotationsAndTitle paint in that order. Annotation
 * work is delegated to an AnnotationHandler, whose realPlacement and anchor decide the side tests
 * and the line position. Polar and radar layouts share a PolarAxisParams object with the chart
 * area for the centre and radius.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * The transient fields (chartType, isPrimary, otherAxis, axisHandler) are not kept across
 * serialization. They are rebuilt later by calcAxisParams and getAxisHandler.
 */
public class JCAxis extends ChartInteriorRegion
                 implements Serializable
{
    protected int gap = 3;

    /**
     * init replaces this with a fresh title, and setTitle ignores null. getTitle still rebuilds it
     * lazily if it is ever null.
     */
    protected JCAxisTitle title = null;


    /**
     * Each Derived* pair holds a value and an isDefault flag. A value setter stores the value and
     * clears the flag; the matching IsDefault setter only flips the flag and leaves the value
     * alone.
     */
    protected DerivedDouble min = new DerivedDouble(0, true);
    protected DerivedDouble max = new DerivedDouble(0, true);
    protected DerivedDouble origin = new DerivedDouble(0, true);
    /**
     * setOriginPlacement accepts only AUTOMATIC, MIN, MAX or ZERO here.
     */
    protected DerivedInt originPlacement = new DerivedInt(0, true);
    /**
     * setPlacement accepts only AUTOMATIC, MIN, MAX, VALUE_ANCHORED or ORIGIN. The placement
     * actually used when drawing is read from annoHandler.realPlacement.
     */
    protected DerivedInt placement = new DerivedInt(0, true);

    protected JCChartStyle gridStyle;
    /**
     * While isDefault is true, grid lines follow the generated labels; otherwise they are spaced
     * linearly by this value, starting from firstGridInc.
     */
    protected DerivedDouble gridSpacing = new DerivedDouble(0, true);
    protected boolean gridVisible = false;


    protected JCAxisFormula formula = null;

    protected boolean editable = true;  

    protected boolean logarithmic = false;

    protected boolean reversed = false;

    /**
     * vertical is the orientation callers set. i_vertical is the one every mapping, layout and
     * drawing branch tests; setVerticalInternal can change it alone, without touching vertical or
     * marking a change.
     */
    protected boolean vertical = false;

    protected boolean i_vertical = false;

    /**
     * annotationRotation holds one of the ROTATE_* codes. annotationRotationAngle is always stored
     * in angle unit 2 and converted on the way in and out.
     */
    protected int annotationRotation = 0;
    protected double annotationRotationAngle = 0.0;

    /**
     * placementAxis is the axis whose pixel mapping decides where this axis sits for ORIGIN and
     * VALUE_ANCHORED placement. placementLocation is the data value on it that VALUE_ANCHORED
     * uses.
     */
    protected JCAxis placementAxis = null;
    protected double placementLocation = 0;


    protected JCLabelGenerator labelGenerator = null;

    protected boolean decimalPadded = true;

    /**
     * Copied from annotationMethod on every accepted setAnnotationMethod call, including a call
     * that repeats the current value.
     */
    protected int savedXAxisAnnotationMethod;

    /**
     * Milliseconds per time unit; setTimeUnit accepts only one of the constants below.
     */
    protected long timeUnit = SECONDS;

    /**
     * Stays null until getTimeBase fills it with the current time. That first call therefore fixes
     * the base for later date conversions.
     */
    protected Date timeBase = null;

    protected DerivedString timeFormat = new DerivedString("", true);

    /**
     * A closed five-point polygon built by preDrawCalc for 3D bar charts. Point 4 repeats point 0,
     * and the trough and outline methods fill and stroke it.
     */
    protected Polygon sideplane;

    protected int tickLength = 4;

    protected JCChartArea chartArea = null;

    protected Locale locale = Locale.getDefault();

    protected double step = 1;


    /**
     * Time units in milliseconds, with a month counted as 31 days and a year as 365. For example,
     * MONTHS = 31 × 86,400,000 = 2,678,400,000, which is above the int maximum of 2,147,483,647.
     * HOURS and the units after it multiply the long MINUTES, so the arithmetic stays in long.
     */
    public static  final long SECONDS = 1000;

    public static final long MINUTES = 60 * 1000;
    public static final long HOURS = 60 * MINUTES;
    public static final long DAYS = 24 * HOURS;
    public static final long WEEKS = 7 * DAYS;
    public static final long MONTHS = 31 * DAYS;
    public static final long YEARS = 365 * DAYS;


    /**
     * The union of every MinMax passed to setLimits since the last clearLimits. It is reset to
     * null when the union comes out empty (min greater than max).
     */
    protected MinMax dataLimits = null;

    /**
     * Three precision values. getPrecisionObject picks the radian one or the degree/grad one for
     * the angle axis of a polar chart, and the general one everywhere else.
     */
    protected DerivedInt precision = new DerivedInt(1, true);

    protected DerivedInt radianPrecision = 
                        new DerivedInt(2, true);

    protected DerivedInt degreeGradPrecision = 
                        new DerivedInt(0, true);

    protected static final int MAX_PRECISION = 14;
    protected int maximumPrecision = MAX_PRECISION;
    protected DerivedDouble numSpacing = new DerivedDouble(0.0, true);

    protected int logIncrement = 1;

    protected DerivedDouble tickSpacing = new DerivedDouble(0.0, true);

    /**
     * Placement codes shared by originPlacement and placement. ZERO is valid only for the origin,
     * and VALUE_ANCHORED and ORIGIN only for the axis placement.
     */
    public static final int AUTOMATIC = 0;
    public static final int MIN = 1;
    public static final int MAX = 2;
    public static final int ZERO = 3;
    public static final int VALUE_ANCHORED = 4;
    public static final int ORIGIN = 5;

    /**
     * Annotation methods. POINT_LABELS is refused for any axis the chart area does not report as
     * an X axis.
     */
    public static final int VALUE = 0;
    public static final int VALUE_LABELS = 1;
    public static final int TIME_LABELS = 2;
    public static final int POINT_LABELS = 3;

    protected int annotationMethod = VALUE;


    public static final int ROTATE_NONE = 0;
    public static final int ROTATE_90 = 1;
    public static final int ROTATE_180 = 2;
    public static final int ROTATE_270 = 3;
    public static final int ROTATE_OTHER = 4;

    /**
     * Set to -1 at the start of calcAxisParams and then to the chart type of the first data view
     * that uses this axis. isPolar, isRadar and isPolarRadar compare against it.
     */
    protected transient int chartType;
    protected transient boolean isPrimary;
    /**
     * The partner axis taken from the first matching data view. Polar conversions, the side tests
     * and the trough drawing read it.
     */
    protected transient JCAxis otherAxis;
    /**
     * Built on demand by getAxisHandler. It is rebuilt whenever its logarithmic kind no longer
     * matches this axis.
     */
    private transient AxisHandler axisHandler = null;
    
    protected AnnotationHandler annoHandler = new AnnotationHandler(this);
    /**
     * Written by draw. drawAnnotationsAndTitle paints nothing while it is false, so draw must run
     * first in each paint pass.
     */
    private boolean axisDrawn = false;
    /**
     * A static counter shared by every axis. Each init bumps it, so default names are numbered
     * from 1 in construction order.
     */
    private static int axisNum = 0;
    private boolean hasBar = false;
    /**
     * False only for a 3D chart with no bar data. The usePlane overloads of toPixel and toData use
     * it to choose whether to add or subtract the depth offset.
     */
    boolean frontPlane = true;


    protected PolarAxisParams polarAxisParams = null; 

    protected double yAxisAngle = 0.0;

    /**
     * Copied in calcAxisParams from every data view in turn, so the last view in the list decides
     * it. When true, grid lines are placed with fractional pixel positions.
     */
    protected boolean    usingDoublePixels = false;

    // Bit flags selecting which edges of the 3D trough get outlined
    static final int TROUGH_TOP = 1;
    static final int TROUGH_BOTTOM = 2;
    /**
     * The left and right flags reuse the top and bottom bits, so one flag value names an edge of
     * the trough whatever the orientation.
     */
    static final int TROUGH_LEFT = 1;
    static final int TROUGH_RIGHT = 2;


    /**
     * Shared by all constructors. It installs a new title, builds a default name from a bundle
     * string plus the counter, and links the polar parameters when a chart area is already known.
     */
    private void init() {
        setTitle(new JCAxisTitle());
        setName(JCChartBundle.string("com.klg.jclass.chart.Key6",locale) + " " 
                + (++axisNum));

        if (this.chartArea != null)
            this.polarAxisParams = this.chartArea.polarChartParams; 
    }
     
    /**
     * ca must not be null, because its locale is read at once. v sets both the public and the
     * internal orientation.
     */
    public JCAxis(JCChartArea ca, boolean v, int annMethod) {
        this.vertical = v;
        this.i_vertical = v;
        this.annotationMethod = annMethod;
        this.chartArea = ca;

        setLocale(this.chartArea.getLocale());

        init();
    }

    /**
     * Leaves chartArea null. The chart area and polar parameters arrive later through
     * setParentChart.
     */
    public JCAxis()   {

        init();
    }

    public JCAxis(Locale l) {

    	this.setLocale(l);
    	
        init();
    }
    /**
     * Does nothing when the chart is unchanged. For a new chart it adopts that chart's area and
     * locale, relinks the polar parameters, and reparents the title and the value-label owner.
     * With c null, chartArea keeps its earlier value.
     */
    public void setParentChart(JCChart c) {
        if( parentChart == c )
            return;

        super.setParentChart(c);

        if (c != null) {
            this.chartArea = c.getChartArea();
            this.setLocale(chartArea.getLocale());
        }

        if (this.chartArea != null)
            this.polarAxisParams = this.chartArea.polarChartParams; 

        setParentRegion(chartArea);

        if (title != null) {
            title.setParentAxis(this);
            title.setParentChart(c);
            title.setParentRegion(chartArea);
        }
        if (annoHandler != null) {
            annoHandler.setValueLabelParent(c);
        }
    }

    /**
     * A null locale falls back to the JVM default. The locale is pushed into both the number
     * formatter and the date formatter so later labels use it.
     */
    public void setLocale(Locale l) {
    	if(l == null)
    		l = Locale.getDefault();
        this.locale = l;
        this.getNumberFormatter().setNumberFormatterLocale(l);
        this.getAnnotationHandler().getDateFormatter().setLocale(l);
        setChanged(true, 1);
    }
    
    public Locale getLocale() {
        return this.locale;
    }

    public void setGridVisible(boolean g) {
        if (g == gridVisible)
            return;

        gridVisible = g;
        setChanged(true, 2);
    }

    public boolean isGridVisible() {
            return gridVisible;
    }

    /**
     * Any explicit spacing switches the grid from label-following lines to linear lines. A zero or
     * negative value is caught at draw time, which turns the grid off again.
     */
    public void setGridSpacing(double spacing) {
        this.gridSpacing.value = spacing;
        this.gridSpacing.isDefault = false;
        setChanged(true, 2);
    }

    public double getGridSpacing() {
        return gridSpacing.value;
    }

    public void setGridSpacingIsDefault(boolean f) {
        if (gridSpacing.isDefault == f)
            return;

        gridSpacing.isDefault = f;
        setChanged(true, 2);
    }

    public boolean getGridSpacingIsDefault() { return gridSpacing.isDefault; }


    /**
     * Created lazily on the first call, with a line style in the axis foreground colour and this
     * axis registered as its parent.
     */
    public JCChartStyle getGridStyle() {
        if (gridStyle == null) {
            gridStyle = new JCChartStyle();
            gridStyle.setLineStyle(new JCLineStyle(1, 
                                                   this.getForeground(), 1));
            gridStyle.addParent(this);
        }
        return gridStyle;
    }

    public void setGridStyle(JCChartStyle gridstyle)
    {
        if(gridstyle == this.gridStyle) return;
                
        this.gridStyle = gridstyle;
        setChanged(true, 2);
    }

    /**
     * Dropping the handler makes getAxisHandler build one of the new kind on the next mapping
     * call.
     */
    public void setLogarithmic(boolean log) {
        if (logarithmic == log)
            return;

        logarithmic = log;
        axisHandler = null;
        setChanged(true, 2);
    }

    public boolean isLogarithmic() {
        return logarithmic;
    }

    public void setEditable(boolean editable) { this.editable = editable; }
    public boolean isEditable() { return editable; }

    public void setDecimalPadded(boolean decimalPadded) { 

        this.decimalPadded = decimalPadded; 
    }

    public boolean isDecimalPadded() { return decimalPadded; }


    /**
     * Setting a value makes it explicit even if it equals the current one. setMinIsDefault(true)
     * hands the value back to automatic calculation.
     */
    public void setMin(double min) {
        this.min.value = min;
        this.min.isDefault = false;
        setChanged(true, 2);
    }
    public double getMin() { 
        return min.value;
    }

    public void setMinIsDefault(boolean def) { 
        if (min.isDefault == def) 
            return;

        min.isDefault = def;
        setChanged(true, 2);
    }
    public boolean getMinIsDefault() { return min.isDefault; }

    public void setMax(double max) {
        this.max.value = max;
        this.max.isDefault = false;
        setChanged(true, 2);
    }
    public double getMax() { return max.value; }

    public void setMaxIsDefault(boolean def) { 
        if (max.isDefault == def) 
            return;

        max.isDefault = def;
        setChanged(true, 2);
    }
    public boolean getMaxIsDefault() { return max.isDefault; }

    public void setOrigin(double orgn) { 
        this.origin.value = orgn;
        this.origin.isDefault = false;
        setChanged(true, 2);
    }
    public double getOrigin() { return origin.value; }
    public void setOriginIsDefault(boolean def) { 
        if (origin.isDefault == def) 
            return;

        origin.isDefault = def;
        setChanged(true, 2);
    }
    public boolean getOriginIsDefault() { return origin.isDefault; }

    /**
     * A repeat of the current value returns before isDefault is touched. For example, calling
     * setOriginPlacement(AUTOMATIC) while the default is active leaves it marked as default.
     */
    public void setOriginPlacement(int placement) {
        if (this.originPlacement.value == placement) 
            return;
        switch (placement) {
            case AUTOMATIC:
            case MIN:
            case MAX:
            case ZERO:
                this.originPlacement.value = placement;
                this.originPlacement.isDefault = false;
                setChanged(true, 2);
                break;
            default:
                throw(new IllegalArgumentException("Invalid OriginPlacement in JCAxis"));
        }
    }
    public int getOriginPlacement() { return originPlacement.value; }
    /**
     * Turning the default back on also resets the value to AUTOMATIC.
     */
    public void setOriginPlacementIsDefault(boolean def) { 
        if (originPlacement.isDefault == def) 
            return;

        originPlacement.isDefault = def;
        if (def)
            originPlacement.value = AUTOMATIC;
        setChanged(true, 2);
    }
    public boolean getOriginPlacementIsDefault(){ return originPlacement.isDefault; }

    /**
     * Rebuilds and reparents a title if none is set, so callers never get null.
     */
    public JCAxisTitle getTitle() { 

        if (this.title == null) {
            this.title = new JCAxisTitle();
            this.title.setParentAxis(this);
            this.title.setParentChart(parentChart);
            this.title.setParentRegion(chartArea);
        }
        return(this.title);
    }

    /**
     * Null is ignored, so an existing title cannot be cleared this way.
     */
    public void setTitle(JCAxisTitle title) {

        if (title == null)
            return;

        this.title = title;

        this.title.setParentAxis(this);
        this.title.setParentChart(parentChart);
        this.title.setParentRegion(chartArea);

        setChanged(true, 2);
    }

    public void setReversed(boolean reverse) {
        this.reversed = reverse;
        setChanged(true, 2);
    }
    public boolean isReversed() {
        return reversed;
    }

    /**
     * Created on first request with this axis as its owner. calcAxisParams reads its originator to
     * decide which axis the data views are matched against.
     */
    public JCAxisFormula getFormula() {
        if (formula == null) {
            formula = new JCAxisFormula(this);
        }
        return this.formula;
    }

    /**
     * Repeats return early. Any value outside ROTATE_NONE to ROTATE_OTHER throws.
     */
    public void setAnnotationRotation(int rotate) {
        if (rotate == annotationRotation) {
            return;
        } else {
            switch (rotate) {
                case ROTATE_NONE:
                case ROTATE_90:
                case ROTATE_180:
                case ROTATE_270:
                case ROTATE_OTHER:
                    annotationRotation = rotate;
                    setChanged(true, 2);
                    break;
                default:
                    throw(new IllegalArgumentException("Invalid AnnotationRotation value in JCAxis"));
            }

        }
    }
    public int getAnnotationRotation() {
        return annotationRotation;
    }

    /**
     * Only angle units 1, 2 and 3 are accepted; any other unit is ignored without error or change
     * mark. The angle is bounded in its own unit before being converted.
     */
    public void setAnnotationRotationAngle(int unit, double angle) { 
        switch (unit) {
            case 1 :
            case 2 :
            case 3 :
                // stored internally in angle unit 2
                this.annotationRotationAngle = JCChartUtil.convertAngle
                    (unit, 2, JCChartUtil.boundAngle(unit, angle));
                this.setChanged(true, 2);
                break;
            default:
        }
    }
    /**
     * An unknown unit is treated as unit 2, so the stored value is returned unconverted.
     */
    public double getAnnotationRotationAngle(int unit) {
        double angle;
        angle = 0D;
        switch (unit) {
            case 1:
            case 2:
            case 3:
                    angle = JCChartUtil.convertAngle(2, unit, annotationRotationAngle);
                break;
            default :
                unit = 2;
                angle = JCChartUtil.convertAngle(2, unit, annotationRotationAngle);    
        }
        return angle;
    }

    public void setPlacement(int placement) {
        if (this.placement.value == placement) 
            return;
        switch (placement) {
            case MIN:
            case MAX:
            case VALUE_ANCHORED:
            case ORIGIN:
            case AUTOMATIC:
                this.placement.value = placement;
                this.placement.isDefault = false;
                setChanged(true, 2);
                break;
            default:
                throw(new IllegalArgumentException("Invalid Placement value in JCAxis"));
        }
    }

    /**
     * Marks a change before delegating. If placement is already ORIGIN, the delegate returns early
     * but the new placement axis still takes effect.
     */
    public void setPlacement(JCAxis otherAxis) {
        this.placementAxis = otherAxis;
        setChanged(true, 2);
        setPlacement(ORIGIN);
    }


    /**
     * Same as the one-argument form, but stores the anchor value and switches to VALUE_ANCHORED.
     */
    public void setPlacement(JCAxis otherAxis, double placementLocation) {
        this.placementAxis = otherAxis;
        this.placementLocation = placementLocation;
        setChanged(true, 2);
        setPlacement(VALUE_ANCHORED);
    }

    public int getPlacement() { return placement.value; }

    /**
     * Turning the default back on resets the value to AUTOMATIC.
     */
    public void setPlacementIsDefault(boolean def) { 
        if (placement.isDefault == def) 
            return;

        placement.isDefault = def;
        if (def) 
            this.placement.value = AUTOMATIC;
        setChanged(true, 2);
    }
    public boolean getPlacementIsDefault() {
        return placement.isDefault;
    }

    public void setPlacementAxis(JCAxis placementAxis) {
        this.placementAxis = placementAxis;
        setChanged(true, 2);
    }

    public JCAxis getPlacementAxis() {
        return placementAxis;
    }

    public void setPlacementLocation(double placementLocation) {
        this.placementLocation = placementLocation;
        setChanged(true, 2);
    }

    public double getPlacementLocation() { 
        return placementLocation; 
    }

    /**
     * Repeating the current method only refreshes the saved copy and does not mark a change.
     * TIME_LABELS on the angle axis of a radar chart returns without any change. POINT_LABELS
     * throws when a chart area exists and does not list this axis as an X axis, but is accepted
     * when there is no chart area.
     */
    public void setAnnotationMethod(int am) {
        if (am == this.annotationMethod) {
            this.savedXAxisAnnotationMethod = this.annotationMethod;
            return;
        } else {
            switch (am) {
                case VALUE:
                case VALUE_LABELS:
                    this.annotationMethod = am;
                    this.savedXAxisAnnotationMethod = this.annotationMethod;
                    break;
                case TIME_LABELS:
                    if (this.isRadar() && !i_vertical) {
                        return;
                    } else {
                        this.annotationMethod = am;
                        this.savedXAxisAnnotationMethod = this.annotationMethod;

                        break;
                    }
                case POINT_LABELS:
                    if (chartArea != null && !this.chartArea.isXAxis(this))
                        throw(new IllegalArgumentException("Only X axes can use point labels")); 
                    this.annotationMethod = am;
                    this.savedXAxisAnnotationMethod = this.annotationMethod;
                    break;
                default:
                    throw(new IllegalArgumentException("Invalid AnnotationMethod value in JCAxis"));
            }
        }

        setChanged(true, 2);
    }

    public int getAnnotationMethod() { return annotationMethod; }

    /**
     * Writes into whichever precision object getPrecisionObject picks now. On the angle axis of a
     * polar chart, a later change of angle unit will show a different value.
     */
    public void setPrecision(int precision) {
        DerivedInt prec = getPrecisionObject();
        prec.value = precision;
        prec.isDefault = false;
        setChanged(true, 2);
    }

    /**
     * Stores the value without clearing isDefault or marking a change, so computed precision can
     * be written back without making it explicit.
     */
    protected void setPrecisionInternal(int precision) {
        getPrecisionObject().value = precision;
    }

    public int getPrecision() { return getPrecisionObject().value; }

    public void setPrecisionIsDefault(boolean f) { 
        DerivedInt prec = getPrecisionObject();
        prec.isDefault = f;
        setChanged(true, 2);
    }

    /**
     * Only the horizontal axis of a polar chart uses angle-specific precision: unit 2 picks
     * radianPrecision, units 1 and 3 pick degreeGradPrecision, and any other unit keeps the
     * general value. That branch reads chartArea, so the chart area must be set there.
     */
    private DerivedInt getPrecisionObject() {
        DerivedInt prec = precision;
        if (this.isPolar() && !this.i_vertical) {
            switch (chartArea.getAngleUnit()) {
                case 2:
                    prec = radianPrecision;
                    break;
                case 1 :
                case 3 :
                    prec = degreeGradPrecision;
                    break;
            }
        }
        return prec;
    }

    /**
     * Only the write is synchronized; the getter reads the field without a lock.
     */
    public void setMaxPrecision(int maxPrecision) {
        synchronized (this) {
            maximumPrecision = maxPrecision;
        }
        setChanged(true, 2);
    }

    public int getMaxPrecision() {
        return maximumPrecision;
    }
    public boolean getPrecisionIsDefault() {
        return getPrecisionObject().isDefault;
    }

    public void setNumSpacing(double numspace) {
        this.numSpacing.value = numspace;
        this.numSpacing.isDefault = false;
        setChanged(true, 2);
    }
    public double getNumSpacing() { return numSpacing.value; }

    public void setNumSpacingIsDefault(boolean def) { 
        this.numSpacing.isDefault = def; 
        setChanged(true, 2);
    }
    public boolean getNumSpacingIsDefault() {
        return numSpacing.isDefault;
    }

    public double getTickSpacing() { return tickSpacing.value; }

    public void setTickSpacing(double mask) { 
        this.tickSpacing.value = mask; 
        this.tickSpacing.isDefault = false;
        setChanged(true, 2);
    }
    public void setTickSpacingIsDefault(boolean def) { 
        this.tickSpacing.isDefault = def; 
        setChanged(true, 2);
    }
    public boolean getTickSpacingIsDefault() {
        return tickSpacing.isDefault;
    }


    /**
     * Replacing the generator turns off the inherited numberLocalization flag. Reinstalling the
     * same generator returns first and leaves that flag alone.
     */
    public void setLabelGenerator(JCLabelGenerator lg)
    {
        if (labelGenerator == lg) return;
        labelGenerator = lg;
        numberLocalization = false;
        setChanged(true, 2);
    }

    public JCLabelGenerator getLabelGenerator() { return labelGenerator; }

    /**
     * Any value other than the seven unit constants throws. The same unit returns early.
     */
    public void setTimeUnit(long tu) {
        if (this.timeUnit == tu) {
            return;
        }
        if (tu != SECONDS && tu != MINUTES && tu != HOURS && tu != DAYS
                && tu != WEEKS && tu != MONTHS && tu != YEARS)
            throw(new IllegalArgumentException("Invalid TimeUnit value in JCAxis"));
        this.timeUnit = tu;
        this.setChanged(true, 2);
    }
    public long getTimeUnit() { return timeUnit; }

    /**
     * Null is ignored, and so is a date equal to the current base, so neither marks a change.
     */
    public void setTimeBase(Date date){  

        if (date == null)
            return;
        if (this.timeBase != null && this.timeBase.equals(date))
            return;

        this.timeBase = date;
        setChanged(true, 2);
    }
    public Date getTimeBase() { 
        if (this.timeBase == null)
            this.timeBase = new Date();

        return timeBase; 
    }

    /**
     * With shouldFormat set, the base is rendered with the axis time format; otherwise the date
     * formatter's own default form is used.
     */
    public String timeBaseToString (boolean shouldFormat){
        JCChartDateFormat dateFormatter = annoHandler.getDateFormatter();
        if (shouldFormat)
            return dateFormatter.timeLabel(timeFormat.value, getTimeBase() );
        else
            return dateFormatter.timeLabel(getTimeBase() );
    }

    public void setTimeFormat(String timeFmt) {
        setTimeFormat(timeFmt, true);
    }

    /**
     * change false stores the format without marking the axis changed, so internal code can fill
     * in a format quietly. A null stored format never matches, so the first set always goes
     * through.
     */
    public void setTimeFormat (String timeFmt, boolean change) {
        if (this.timeFormat.value != null && this.timeFormat.value.equals(timeFmt))
            return;
        this.timeFormat.value = timeFmt;
        this.timeFormat.isDefault = false;

        if (change)
            setChanged(true, 2);
    }
    public String getTimeFormat() { return timeFormat.value; }

    public void setTimeFormatIsDefault(boolean b) {
        setTimeFormatIsDefault(b, true);
    }

    public void setTimeFormatIsDefault(boolean b, boolean change) {
        if (this.timeFormat.isDefault == b)
            return;
        this.timeFormat.isDefault = b;
        if (change)
            setChanged(true, 2);
    }

    public boolean getTimeFormatIsDefault() { return timeFormat.isDefault; }

    /**
     * Keeps the internal orientation in step with the public one.
     */
    public void setVertical(boolean vertical){
        if (this.vertical == vertical)
            return;
        this.vertical = vertical;
        this.i_vertical = vertical;
        setChanged(true, 2);
    }
    /**
     * Changes only the orientation used for mapping and drawing, and marks nothing changed.
     */
    protected void setVerticalInternal(boolean vertical) {
        if( this.i_vertical == vertical )
            return;
        this.i_vertical = vertical;
    }

    public boolean isVertical() { return vertical; }


    public void setGap(int gap) {
        if (this.gap == gap)
            return;
        this.gap = gap;
        setChanged(true, 2);
    }

    public int getGap()      {
        return this.gap;
    }

    /**
     * Returns the label with an exact value if there is one. Otherwise it returns the label
     * nearest by absolute distance, with ties going to the earlier label because the comparison is
     * strict. For example, with labels 0, 10 and 20, val 14 gives distances 14, 4 and 6 and picks
     * 10; val 15 gives 15, 5 and 5 and also picks 10. A null or empty list yields null.
     */
    private JCValueLabel getValueLabel(Vector labels, double val) {
        if (labels == null)
            return null;

        JCValueLabel vl = null;
        double min = Double.MAX_VALUE;
        for (int i = 0; i < labels.size(); i++) {
            JCValueLabel thisLabel = (JCValueLabel) labels.elementAt(i);

            if (val == thisLabel.value) {
                vl = thisLabel;
                break;
            }

            double tmp = Math.abs(val - thisLabel.value);

            if (tmp < min) {
                min = tmp;
                vl = thisLabel;
            }
        }

        return vl;
    }
    /**
     * Searches the labels the user supplied, not the generated ones.
     */
    public JCValueLabel getValueLabel(double val) {
        return getValueLabel(annoHandler.userValueLabels, val);
    }

    public JCValueLabel getGeneratedValueLabel (double val) {
        return getValueLabel(annoHandler.valueLabels, val);
    }
    /**
     * Keeps the user labels in ascending value order. A label with an equal value replaces the
     * existing one; otherwise the new label goes before the first larger value, or at the end. For
     * example, with values 1, 5 and 9, adding 5 replaces index 1 and adding 7 inserts at index 2.
     * The user label vector must already exist.
     */
    public void addValueLabel(JCValueLabel label) {

        int replace = -1;
        int insert = -1;
        for (int i = 0; i < annoHandler.userValueLabels.size(); i++) {
            JCValueLabel thisLabel = (JCValueLabel) annoHandler.userValueLabels.elementAt(i);
            if (thisLabel.value > label.value && insert < 0) {
                insert = i;
                break;
            } else if (thisLabel.value == label.value) {
                replace = i;
                break;
            }
        }
        if (replace >= 0) {
            annoHandler.userValueLabels.setElementAt(label, replace);
        } else if (insert >= 0) {
            annoHandler.userValueLabels.insertElementAt(label, insert);
        } else {
            annoHandler.userValueLabels.addElement(label);
        }
        label.setParent(this);
        this.setChanged(true, 2);
    }


    /**
     * Returns null instead of an empty array when there are no labels. The array is new but holds
     * the same label objects.
     */
    public JCValueLabel[] getValueLabels() {
        if (annoHandler.userValueLabels == null || annoHandler.userValueLabels.size() == 0) {
            return null;
        }
        JCValueLabel[] labels = new JCValueLabel[annoHandler.userValueLabels.size()];
        for (int i = 0; i < labels.length; i++) { 
            labels[i] = (JCValueLabel) annoHandler.userValueLabels.elementAt(i);
        }
        return labels;
    }

    public JCValueLabel[] getGeneratedValueLabels() {
        if (annoHandler.valueLabels == null || annoHandler.valueLabels.size() == 0) {
            return null;
        }
        JCValueLabel[] labels = new JCValueLabel[annoHandler.valueLabels.size()];
        for (int i = 0; i < labels.length; i++) { 
            labels[i] = (JCValueLabel) annoHandler.valueLabels.elementAt(i);
        }
        return labels;
    }

    /**
     * Always starts a fresh vector. A null argument leaves the list empty and returns without
     * marking a change. Null entries are stored but not parented, and the list is sorted
     * afterwards through the annotation handler.
     */
    public void setValueLabels(JCValueLabel[] labels)
    {
        annoHandler.userValueLabels = new Vector();
        if (labels == null)
            return;

        for (int i = 0; i < labels.length; i++) {
            if (labels[i] != null)
                labels[i].setParent(this);
            annoHandler.userValueLabels.addElement(labels[i]);

        }
        annoHandler.sortValueLabels();
        setChanged(true, 2);
    }

    /**
     * An index out of range yields null, because the exception from elementAt is caught.
     */
    public JCValueLabel getValueLabels(int whichLabel) {
        if (annoHandler.userValueLabels == null || annoHandler.userValueLabels.size() == 0) {
            return null;
        }

        JCValueLabel vl = null;

        try {
            vl = (JCValueLabel) annoHandler.userValueLabels.elementAt(whichLabel);
        } catch (Exception e) {
        }
        return vl;
    }


    public JCValueLabel getGeneratedValueLabels(int whichLabel) {
        if (annoHandler.valueLabels == null || annoHandler.valueLabels.size() == 0) {
            return null;
        }

        JCValueLabel vl = null;
        try {
            vl = (JCValueLabel) annoHandler.valueLabels.elementAt(whichLabel);
        } catch (Exception e) {
        }
        return vl;
    }


    /**
     * An index equal to the current size appends; a negative index or one past the end throws. The
     * list is not re-sorted, so the caller keeps the value order.
     */
    public void setValueLabels(int whichLabel, JCValueLabel vl)
    {
        if (annoHandler.userValueLabels == null) {
            annoHandler.userValueLabels = new Vector();
        }
        if (! (whichLabel < 0 || whichLabel > annoHandler.userValueLabels.size())) {
            if (vl != null)
                vl.setParent(this);
            if (whichLabel < annoHandler.userValueLabels.size())
                annoHandler.userValueLabels.setElementAt(vl, whichLabel);
            else
                annoHandler.userValueLabels.insertElementAt(vl, whichLabel);

            setChanged(true, 2);
        }
        else
            throw(new IllegalArgumentException("Invalid ValueLabels index in JCAxis"));
    }

    /**
     * Uses the name when set. With no name, the text is built from bundle strings chosen by the
     * internal orientation.
     */
    public String toString() {
        String doh = getName();
        return (doh == null) ?
                JCChartBundle.string("com.klg.jclass.chart.Key141",locale)+ (i_vertical ? 
                JCChartBundle.string("com.klg.jclass.chart.Key147",locale) :
                JCChartBundle.string("com.klg.jclass.chart.Key44",locale)) 
                + " " + JCChartBundle.string("com.klg.jclass.chart.Key6",locale) : doh;
    }

    public int toPixel(double point) {
        return getAxisHandler().toPixel(point);
    }
    public double toPixelDouble(double point) {
        return getAxisHandler().toPixelDouble(point);
    }
    /**
     * A polar point is mapped by the vertical (radius) axis's handler. A horizontal axis borrows
     * its partner's handler and returns null when there is no partner.
     */
    public Point toPixelPolar(double x, double y, boolean asDouble) {
        Point point = null;

        if (i_vertical)  {
            point = getAxisHandler().toPixelPolar(x, y, asDouble);
        } else if (otherAxis != null) {
            point = otherAxis.getAxisHandler().toPixelPolar(x, y, asDouble);
        }           
        return point;
    }

    /**
     * Scales a radial distance by the vertical axis's scale, its own or its partner's. It returns
     * Double.MAX_VALUE when neither is reachable; the next method divides in the same way.
     */
    protected double applyDataToPixelScaling(double point) {
        double x = Double.MAX_VALUE;

        if (i_vertical)  {
            x = getAxisHandler().scale * point;
        } else if (otherAxis != null) {
            x = otherAxis.getAxisHandler().scale * point;
        }
        return x;
    }
    protected double applyPixelToDataScaling(double point) {
        double x = Double.MAX_VALUE;

        if (i_vertical)  {
            x = point / getAxisHandler().scale;
        } else if (otherAxis != null) {
            x = point / otherAxis.getAxisHandler().scale;
        }           
        return x;
    }

    /**
     * Adds or removes the 3D depth offset: deltaY for vertical axes and deltaX for horizontal
     * ones. On the front plane a false usePlane adds it; on the back plane a true usePlane
     * subtracts it; every other case returns the plain pixel. For example, on a vertical
     * front-plane axis with deltaY -8, a value at pixel 100 with usePlane false gives 92.
     */
    public int toPixel(double value, boolean usePlane)  {
        if (frontPlane) {
            if (!usePlane) {
                return (toPixel(value) +
                        ((i_vertical) ? chartArea.getDeltaY() : parentChart.getChartArea().getDeltaX()));
            }
        } else if (!frontPlane && usePlane) {
            return (toPixel(value) -
                    ((i_vertical) ? chartArea.getDeltaY() : parentChart.getChartArea().getDeltaX()));
        }
        return toPixel(value);
    }
    public double toPixelDouble (double point, boolean usePlane)  {
        if (frontPlane) {
            if (!usePlane) {
                return (toPixelDouble(point) +
                        ((i_vertical) ? chartArea.getDeltaY() : parentChart.getChartArea().getDeltaX()));
            }
        } else if (!frontPlane && usePlane) {
            return (toPixelDouble(point) -
                    ((i_vertical) ? chartArea.getDeltaY() : parentChart.getChartArea().getDeltaX()));
        }
        return toPixelDouble(point);
    }
    public double toData(int pixel_x) {
        return getAxisHandler().toData(pixel_x);
    }

    /**
     * The inverse of toPixel(double, boolean): the same offset is removed before converting, so
     * the two round-trip for the same usePlane.
     */
    public double toData(int pix, boolean usePlane) {
        if (frontPlane) {
            if (!usePlane) {
                return (toData(pix - ((i_vertical) ? chartArea.getDeltaY(): parentChart.getChartArea().getDeltaX())));
            }
        } else if (!frontPlane && usePlane) {
            return (toData(pix + ((i_vertical) ? chartArea.getDeltaY(): parentChart.getChartArea().getDeltaX())));
        }
        return toData(pix);
    }

    public JCDataCoord toDataPolar(int x, int y) {
        JCDataCoord coord;

        coord = null;
        if (i_vertical)  {
            coord = getAxisHandler().toDataPolar(x, y);
        } else if (otherAxis != null) {
            coord = otherAxis.getAxisHandler().toDataPolar(x, y);
        }           
        return coord;
    }



    /**
     * Draws only the axis line and ticks. When the graphics implements DefineShape, the drawing is
     * bracketed as one shape. The result is kept in axisDrawn, so an axis anchored outside the
     * plot also loses its annotations.
     */
    public void draw(Graphics g) {
        if (visible == false) return;
        if (g == null) {
            return;
        }
        DefineShape def = null;
        if (g instanceof DefineShape)   {
            def = ((DefineShape)g);
            def.beginShape();
        }
        this.axisDrawn = false;
        if (i_vertical) {
            axisDrawn = drawVertical(g);    
        } else {
            axisDrawn = drawHorizontal(g);  
        }
        if (def != null) def.endShape(true);  
    }

    /**
     * Works on a copy of the graphics so changes to colour, font or clip do not reach the caller.
     * The title is not drawn for polar or radar charts.
     */
    void drawAnnotationsAndTitle(Graphics g) {
        if (visible == false) return;
        Graphics ag = g.create();  
        
        if (this.axisDrawn)   {
            this.annoHandler.draw(ag);
            if (this.title != null && (!this.isPolar() && !this.isRadar()))
            	this.title.draw(ag);
        }       
        if (ag != null) 
            ag.dispose();
    }

    /**
     * Identical bounds return early. Otherwise the change is marked and the pixel mapping is
     * recalculated at once, because the mapping depends on the axis position and length.
     */
    public void setBounds (int x, int y, int width, int height) {
        if (this.getLeft() == x && this.getTop() == y && this.getWidth() == width && this.getHeight() == height)
            return;
        super.setBounds(x, y, width, height);
        setChanged(true, 2, false);  
        this.calcTransformation();
    
    }

    public void recalc() {
        setChanged(false, 0, false);
    }

    /**
     * getTimeBase is called only to fill a null base with the current time before the conversion.
     */
    public double dateToValue(Date d) {
        this.getTimeBase();
        return annoHandler.timeToData(d, timeUnit);
    }
    public Date valueToDate(double d)  {
        this.getTimeBase();
        return annoHandler.dataToTime(d, timeUnit);
    }

    /**
     * Builds the side plane of a 3D bar trough: two points along the axis line, the same two
     * pushed back by the chart depth, and a copy of the first to close it. For example, a vertical
     * axis with its line at x=50, top 10, height 100 and depth (8,-6) gives (50,110), (50,10),
     * (58,4), (58,104), (50,110).
     */
    void preDrawCalc() {
        if (visible == false) return;
        if (isBar() && is3D()) {
            int[] x = new int[5], y = new int[5];
            if (i_vertical) {
                x[0] = x[1] = this.linePosition();
                y[0] = this.getTop() + this.getHeight();
                y[1] = this.getTop();
                x[3] = x[2] = x[1] + chartArea.getDeltaX();
                y[2] = y[1] + chartArea.getDeltaY(); 
                y[3] = y[0] + chartArea.getDeltaY();
            } else {
                x[0] = this.getLeft() + this.getWidth();
                x[1] = this.getLeft();
                y[0] = y[1] = this.linePosition();
                x[2] = x[1] + chartArea.getDeltaX();
                y[2] = y[3] = y[1] + chartArea.getDeltaY();
                x[3] = x[0] + chartArea.getDeltaX();
            }
            x[4] = x[0]; y[4] = y[0];
            sideplane = new Polygon();
            for (int i = 0; i < 5; i++) {
                sideplane.addPoint(x[i], y[i]);
            }
        }
    }

    /**
     * Fills the trough in the plot background colour. If the chart area is not opaque, the colour
     * comes from the nearest opaque Swing ancestor or the first non-Swing ancestor; with neither,
     * nothing is drawn. back fills the whole side plane. Otherwise one end of a copy is moved to
     * the partner axis line, giving the part above (topside) or below that line. The sign of the
     * depth across the axis chooses between highlight and shadow. preDrawCalc must have run first,
     * and the front case needs a partner axis.
     */
    void preDraw(Graphics g, boolean back, boolean topside) {
        if (visible == false) return;
        
        if (isBar() && is3D()) {
            Color bg = null;
            if (chartArea.isOpaque()) {
                bg = chartArea.getPlotArea().getBackground();
            } else {
                // walk up to the first opaque ancestor for the fill colour
                Component p = chartArea.getParent();
                // Stops at the first opaque Swing component, at a non-Swing container, or at the
                // top of the hierarchy.
                while (p != null && p instanceof JComponent) {
                    if (p.isOpaque()) {
                        break;
                    }
                    p = p.getParent();
                }
                if (p != null && p instanceof JComponent && p.isOpaque()) {
                    bg = p.getBackground();
                } else if (p != null && !(p instanceof JComponent)) {
                    bg = p.getBackground();
                }
            }
            if (bg == null) {
                return;
            }

            JCFillStyle bf = new JCFillStyle(bg, 1);
            
            if (back) {
                    if ((!i_vertical && chartArea.getDeltaY() <= 0) || 
                    (i_vertical && chartArea.getDeltaX() <= 0)) {
                        bf.fillPolygonHighlight(g, this.sideplane);
                    } else {
                        bf.fillPolygonShadow(g, this.sideplane);
                    }
            } else {
                int baseline = otherAxis.linePosition();
                
                if (topside) {
                    Polygon topPoly = new Polygon(this.sideplane.xpoints, this.sideplane.ypoints, this.sideplane.npoints);
                    if (i_vertical) {
                        topPoly.ypoints[1] = baseline;
                        topPoly.ypoints[2] = baseline + chartArea.getDeltaY();
                    } else {
                        topPoly.xpoints[0] = baseline;
                        topPoly.xpoints[4] = baseline;
                        topPoly.xpoints[3] = baseline + chartArea.getDeltaX();
                    }
                    if ((!i_vertical && chartArea.getDeltaY() <= 0) || 
                    (i_vertical && chartArea.getDeltaX() <= 0)) {
                        bf.fillPolygonHighlight(g, topPoly);
                    } else {
                        bf.fillPolygonShadow(g, topPoly);
                    }
                } else {
                    Polygon bottomPoly = new Polygon(this.sideplane.xpoints, this.sideplane.ypoints, this.sideplane.npoints);
                    if (i_vertical) {
                        bottomPoly.ypoints[0] = baseline;
                        bottomPoly.ypoints[4] = baseline;
                        bottomPoly.ypoints[3] = baseline + chartArea.getDeltaY();
                    } else {
                        bottomPoly.xpoints[1] = baseline;
                        bottomPoly.xpoints[2] = baseline + chartArea.getDeltaX();
                    }
                    if ((!i_vertical && chartArea.getDeltaY() <= 0) || 
                    (i_vertical && chartArea.getDeltaX() <= 0)) {
                        bf.fillPolygonHighlight(g, bottomPoly);
                    } else {
                        bf.fillPolygonShadow(g, bottomPoly);
                    }
                }
            }
        }
    } 

    /**
     * The clip is widened by one pixel on every side so an outline lying on the plot edge is not
     * cut off. It is then put back as the original rectangle.
     */
    void preDrawOutlineTrough (Graphics g) {
        if (visible == false) return;
        if (isBar() && is3D()) {
            Rectangle bc = g.getClipBounds();
            g.setClip(bc.x - 1, bc.y - 1, bc.width + 2, bc.height + 2);
            JCFillStyle bf = new JCFillStyle
                (chartArea.getPlotArea().getBackground(), 1);
            bf.drawOutlinePolygon
                (g, this.sideplane, this.getForeground());
            g.setClip(bc.x, bc.y, bc.width, bc.height);
        }
    }

    /**
     * Strokes only some edges of the side plane: the segment from point 1 to 2, or from 3 to 4.
     * The local flag vertical is true for a vertical primary axis or a horizontal secondary one.
     * reversed swaps which trough flag selects which edge, so the outline follows the flipped
     * axis.
     */
    void postDrawOutlineTrough (Graphics g, int troughFlag) {
        if (visible == false) return;
        if (isBar() && is3D() && sideplane != null) {
            Rectangle bc = g.getClipBounds();
            g.setClip(bc.x - 1, bc.y - 1, bc.width + 2, bc.height + 2);
            JCFillStyle bf = new JCFillStyle
                (chartArea.getPlotArea().getBackground(), 1);

            boolean vertical = (isPrimary && i_vertical) || (!isPrimary && !i_vertical) ? true : false;
            if (!vertical && !reversed && (troughFlag & TROUGH_TOP) != 0 || 
                    !vertical && reversed && (troughFlag & TROUGH_BOTTOM) != 0
                    || vertical && !reversed && (troughFlag & TROUGH_BOTTOM) != 0
                    || vertical && reversed && (troughFlag & TROUGH_TOP) != 0) {
                bf.drawOutlineLine(g, this.sideplane, 1, 2, this.getForeground());
            }
            if (!vertical && !reversed && (troughFlag & TROUGH_BOTTOM) != 0 || 
                    !vertical && reversed && (troughFlag & TROUGH_TOP) != 0
                    || vertical && !reversed && (troughFlag & TROUGH_TOP) != 0
                    || vertical && reversed && (troughFlag & TROUGH_BOTTOM) != 0) {
                bf.drawOutlineLine(g, this.sideplane, 3, 4, this.getForeground());
            }
            g.setClip(bc.x, bc.y, bc.width, bc.height);
        }
    }

    void clearLimits() {
        dataLimits = null;
    }

    /**
     * Merges each limit into the running union, starting from a new MinMax after clearLimits. An
     * empty result is dropped back to null.
     */
    void setLimits(MinMax limit) {
        if (dataLimits == null) {
            dataLimits = new MinMax();

        }
        dataLimits.union(limit);
        if (dataLimits.min > dataLimits.max) {
            dataLimits = null;
        }

    }

    /**
     * A first guess before layout: a 30-pixel strip down the left for vertical axes or along the
     * bottom for horizontal ones, spanning the chart area.
     */
    void setInitialSize() {
        if (i_vertical) {
            this.setBounds(0,0,30, chartArea.getSize().height);
        } else {
            this.setBounds(0, chartArea.getSize().height - 30, 
                    chartArea.getSize().width, 30);
        }
    }

    /**
     * When a formula gives this axis an originator, the data views are matched against that
     * originator; such an axis is never primary and never counts bars. The first view using the
     * matched axis as X or Y sets the chart type, the primacy and the partner axis. Any view with
     * chart type 9 or 10 on it sets hasBar. A 3D chart without bars moves the axis to the back
     * plane. After that the handler computes its parameters and the change state is cleared.
     */
    void calcAxisParams(boolean includeLayeringToo) 
    {
        setInitialSize();
        chartType = -1;     
        JCAxis a = this;
        
        boolean hasParent = (this.formula != null && this.formula.getOriginator() != null) ? true : false;
        
        if (hasParent)
            a = this.formula.getOriginator();
        
        hasBar = false; boolean first = false;
        
        for (ChartDataView dv : (List<ChartDataView>) this.getParentChart().getOriginalDataView()) {
            this.usingDoublePixels = dv.isUsingDoublePixels();  
            if (dv.getXAxis() == a) {                
                int TmpType = dv.getChartType();
                if (first == false) {
                    chartType = TmpType;
                    isPrimary = !hasParent;
                    otherAxis = dv.getYAxis();
                    first = true;
                    
                } 
                if (!hasParent && (TmpType == 9 || TmpType == 10))
                    hasBar = true;
            }
            if (dv.getYAxis() == a) {
                int TmpType = dv.getChartType();
                if (first == false) {
                    chartType = TmpType;
                    isPrimary = false;
                    otherAxis = dv.getXAxis();
                    first = true;
                                        
                } 
                if (!hasParent && (TmpType == 9 || TmpType == 10))
                    hasBar = true;
            }
        }
        
        // frontPlane is recalculated on every pass, so switching 3D or bar data off and on takes
        // effect at the next calcAxisParams.
        if (!hasBar && is3D()) {
            frontPlane = false;
        } else {
            frontPlane = true;
        }
               
        getAxisHandler().calcParams();      
                  
        this.recalc();
    }
    
    void checkAnnotations()
    {
        if (this.visible == false) return;

        this.annoHandler.checkAnnotations();
    }

    /**
     * Reads title.visible directly, so a title must be set here.
     */
    void calcAnchors() {
        if (visible == false) return;
        annoHandler.calcAnchor();
        if (title.visible) {
            title.recalc(true);
            title.fixPlacement(this);
        }
    }

    void calcAnnotationExtents() {
        annoHandler.calcAnnotationExtents();
    }

    /**
     * A vertical axis placed at MAX sits on the right unless the partner axis is reversed, in
     * which case MIN does. The three tests that follow mirror this for left, bottom and top.
     */
    protected boolean isRightSide()  {
        boolean otherRev = false;
        if (otherAxis != null)
            otherRev = otherAxis.reversed;

        if (i_vertical && ((annoHandler.realPlacement == MAX && !otherRev) 
                    || (annoHandler.realPlacement == MIN && otherRev)))
            return true;
        return false;
    }

    protected boolean isLeftSide() {
        boolean otherRev = false;
        if (otherAxis != null)
            otherRev = otherAxis.reversed;
    
        if ( i_vertical && ((annoHandler.realPlacement == MIN && !otherRev) 
                    || (annoHandler.realPlacement == MAX && otherRev)))
             return true;
        return false;
    }

    protected boolean isBottomSide() {

        boolean otherRev = false;
        if (otherAxis != null)
            otherRev = otherAxis.reversed;
        
        if (!i_vertical && ((annoHandler.realPlacement == MIN && !otherRev) 
                    || (annoHandler.realPlacement == MAX && otherRev)))
            return true;
        return false;
    }

    protected boolean isTopSide()   {  
        boolean otherRev = false;
        if (otherAxis != null) 
            otherRev = otherAxis.reversed;
        if (!i_vertical && ((annoHandler.realPlacement == MAX && !otherRev) 
                    || (annoHandler.realPlacement == MIN && otherRev)))
            return true;
        return false;
    }

    /**
     * Applies only to ORIGIN, VALUE_ANCHORED or AUTOMATIC placement with a placement axis, and
     * only when the anchor pixel falls inside that axis's span. When the annotations need more
     * room (ortho) than lies between the anchor and the chart edge, the axis is resized to ortho,
     * and the plot rect is narrowed on that side if that side is still default. For example, with
     * ortho 40 and an anchor at 25, diff is 15, so pb.x grows by 15 and pb.width shrinks by 15.
     */
    void adjustForOrthoExtent() { 
        if (visible == false) return;
        if ((annoHandler.realPlacement == MIN ||
                    annoHandler.realPlacement == MAX))
            return;
        if (placementAxis == null)
            return;
        
        Rectangle pb = chartArea.getPlotRect();
        Rectangle cb = chartArea.getChartAreaRect();
        int value;

        if (i_vertical)  {
            if (annoHandler.realPlacement == VALUE_ANCHORED)
                value = placementAxis.toPixel(placementLocation); 
            else
                value = placementAxis.toPixel(placementAxis.origin.value); 

            if (value  < placementAxis.getLeft() || 
                    value > placementAxis.getLeft() + placementAxis.getWidth()) 
                return;

            if (value < annoHandler.extents.ortho) {    
                if (chartArea.getPlotArea().getLeftIsDefault()) {
                    int diff = annoHandler.extents.ortho - value;
                    pb.width -= diff;
                    pb.x += diff;
                }
                setSize(annoHandler.extents.ortho, this.getHeight());

            } else if (cb.width - value < annoHandler.extents.ortho) {
                if (chartArea.getPlotArea().getRightIsDefault()) {
                    int diff = annoHandler.extents.ortho - (cb.width - value);
                    pb.width -= diff; 
                }
                this.setSize(annoHandler.extents.ortho, this.getHeight());
            }
        } else {
            if (annoHandler.realPlacement == VALUE_ANCHORED)
                value = placementAxis.toPixel(placementLocation); 
            else
                value = placementAxis.toPixel(placementAxis.origin.value); 

            if (value  < placementAxis.getTop() || 
                    value > placementAxis.getTop() + placementAxis.getHeight()) 
                return;
            if (cb.height - value < annoHandler.extents.ortho) {    
                if (chartArea.getPlotArea().getBottomIsDefault()) {
                    int diff = annoHandler.extents.ortho - (cb.height - value);
                    pb.height -= diff;
                }
                this.setSize(this.getWidth(), annoHandler.extents.ortho);

            } else if (value < annoHandler.extents.ortho) {
                if (chartArea.getPlotArea().getTopIsDefault()) {
                    int diff = annoHandler.extents.ortho - value;
                    pb.height -= diff;
                    pb.y += diff;
                }
                this.setSize(this.getWidth(), annoHandler.extents.ortho);
            }
        }
        return;
    }

    protected void setPolarAxisParams (PolarAxisParams params) {
        this.polarAxisParams = params;
    }

    /**
     * Uses a radius of 95% of half the shorter side, centred in the plot rect. For example, a
     * 400×300 plot gives a radius of 0.95 × 150 = 142.5, centred at x+200, y+150. A change then
     * triggers a full chart area recalc.
     */
    protected void layoutPolarAxis() {
        if (!this.isPolar() && !this.isRadar())
            return;

        Rectangle bounds = chartArea.getPlotRect();

        double radius = 0.95 * Math.min(bounds.width, bounds.height)/2.0D;


        // Skip the relayout when the radius moves by less than a pixel and the centre stays, so
        // repeated layout passes settle instead of triggering chartArea.recalc() every time.
        if ((Math.abs(polarAxisParams.radius - radius) < 1)
                && polarAxisParams.xCenter == bounds.x+bounds.width/2.0D
                && polarAxisParams.yCenter == bounds.y+bounds.height/2.0D) {
            return;
        }

       
        polarAxisParams.radius = radius;
        polarAxisParams.xCenter = bounds.x+bounds.width/2.0D;
        polarAxisParams.yCenter = bounds.y+bounds.height/2.0D;

        this.chartArea.recalc();
    }

    /**
     * Moves the shared centre and radius by the given deltas and rebuilds the mapping so later
     * conversions use them.
     */
    protected void adjustCenterAndRadius(int dx, int dy, int dr) {
        polarAxisParams.xCenter += dx;
        polarAxisParams.yCenter += dy;
        polarAxisParams.radius += dr;

        getAxisHandler().calcTransformation();
    }

    protected AnnoBoundsInfo getPolarAnnotationBounds() {
        return this.getAnnotationHandler().getPolarAnnotationBounds();
    }

    /**
     * The label offset lives on the horizontal (angle) axis's handler, so a vertical axis reads it
     * from its partner.
     */
    protected int getThetaAxisLabelOffset() {
        if (this.i_vertical) {
            return this.otherAxis.getAnnotationHandler().thetaAxisLabelOffset;
        } else {
            return this.getAnnotationHandler().thetaAxisLabelOffset;
        }
    }
    
    /**
     * Stretches the axis along the plot rect. Vertical polar and radar axes are left unchanged,
     * and the horizontal one runs the polar layout instead. In 3D the length shrinks by the
     * absolute depth and the start shifts by its positive part. The pull-back across the axis
     * applies only when pullbackXpoints is set, because xFloat is then 1. For example, a
     * horizontal non-bar 3D axis with plot x 50, width 300 and deltaX 10 gets x 60 and width 290.
     */
    void layoutAxis(boolean pullbackXpoints) {
        int chartAreaXMax = Math.max(-chartArea.getDeltaX(), 0);
        int chartAreaYMax = Math.max(-chartArea.getDeltaY(), 0);

        int deltaX = chartArea.getDeltaX();
        int deltaY = chartArea.getDeltaY();
        int xFloat = (pullbackXpoints) ? 1 : 0;

        if (this.i_vertical)  {
            if (!this.isPolar() && !this.isRadar()) {
                if (!this.is3D()) {
                    this.setBounds(this.getLeft(), 
                            chartArea.getPlotRect().y,
                            this.getWidth(),
                            chartArea.getPlotRect().height); 
                } else if (this.isBar()) {
                    if (this.getLeft() < chartArea.getPlotRect().x) {
                        this.setBounds(this.getLeft() + chartAreaXMax*xFloat,
                                chartArea.getPlotRect().y + chartAreaYMax,
                                this.getWidth(),
                                chartArea.getPlotRect().height -
                                JCChartUtil.abs(deltaY)); 
                    } else {
                        chartAreaXMax = Math.max(chartArea.getDeltaX(), 0);
                        this.setBounds(this.getLeft() - chartAreaXMax*xFloat,
                                chartArea.getPlotRect().y + chartAreaYMax,
                                this.getWidth(),
                                chartArea.getPlotRect().height -
                                JCChartUtil.abs(deltaY)); 
                    }
                } else {
                    int topAdj = Math.max(chartArea.getDeltaY(), 0);
                    if (this.getLeft() <= chartArea.getPlotRect().x) {
                        int chartAreaXChange = Math.max(chartArea.getDeltaX(), 0);
                        this.setBounds(chartArea.getPlotRect().x + 
                                chartAreaXChange*xFloat - this.getWidth(),
                                chartArea.getPlotRect().y + topAdj, 
                                this.getWidth(),
                                chartArea.getPlotRect().height -
                                JCChartUtil.abs(deltaY)); 
                    } else {
                        this.setBounds(chartArea.getPlotRect().x + 
                                chartArea.getPlotRect().width -
                                chartAreaXMax*xFloat,  
                                chartArea.getPlotRect().y + topAdj, 
                                this.getWidth(),
                                chartArea.getPlotRect().height -
                                JCChartUtil.abs(deltaY)); 
                    }
                }
            }
        } else {
            if (this.isPolar() || this.isRadar()) {
                this.layoutPolarAxis();
            } else {
                if (!this.is3D()) {
                    this.setBounds(chartArea.getPlotRect().x,
                            this.getTop(),
                            chartArea.getPlotRect().width,  
                            this.getHeight());
                } else if (this.isBar()) {
                    if (this.getTop() <= chartArea.getPlotRect().y) {
                        this.setBounds(chartArea.getPlotRect().x + chartAreaXMax,
                                this.getTop() + chartAreaYMax*xFloat,
                                chartArea.getPlotRect().width -
                                JCChartUtil.abs(deltaX), this.getHeight()); 
                    } else {
                        int leftAdj = Math.max(chartArea.getDeltaY(), 0);
                        this.setBounds(chartArea.getPlotRect().x + chartAreaXMax,
                                this.getTop() - leftAdj*xFloat,
                                chartArea.getPlotRect().width -
                                JCChartUtil.abs(deltaX), this.getHeight()); 
                    }
                } else {
                    int rightAdj = Math.max(chartArea.getDeltaX(), 0);
                    if (this.getTop() <= chartArea.getPlotRect().y) {
                        int bottomAdj = Math.max(chartArea.getDeltaY(), 0);
                        this.setBounds(chartArea.getPlotRect().x + rightAdj,
                                chartArea.getPlotRect().y + 
                                bottomAdj*xFloat - this.getHeight(),
                                chartArea.getPlotRect().width -
                                JCChartUtil.abs(deltaX), this.getHeight()); 
                    } else {
                        this.setBounds(chartArea.getPlotRect().x + rightAdj,
                                chartArea.getPlotRect().y + 
                                chartArea.getPlotRect().height - 
                                chartAreaYMax*xFloat,
                                chartArea.getPlotRect().width -
                                JCChartUtil.abs(deltaX), this.getHeight()); 
                    }
                }
            }
        }
    }
    
    /**
     * Only ORIGIN and VALUE_ANCHORED placements are moved. A missing placement axis is filled in
     * from the partner axis and kept. The axis edge is set on the anchor pixel: for vertical axes,
     * anchor 1 puts the left edge there and any other anchor the right edge; for horizontal axes,
     * anchor 16 puts the bottom edge there and any other anchor the top edge.
     */
    void layoutOrigin() {
        if (annoHandler.realPlacement != ORIGIN && annoHandler.realPlacement !=
                VALUE_ANCHORED)
            return;
        if (placementAxis == null)
            placementAxis = otherAxis;

        if (placementAxis == null)
            return;


        double fromDataFirst;

        if (annoHandler.realPlacement == VALUE_ANCHORED)
            fromDataFirst = placementLocation;
        else     
            fromDataFirst = placementAxis.origin.value;

        int value = placementAxis.toPixel(fromDataFirst);
        if (i_vertical)  {
            if (this.annoHandler.anchor == 1) {
                this.setLocation(value, this.getTop());        
            } else {
                this.setLocation(value - this.getWidth(), this.getTop());
            }
        } else {
            if (this.annoHandler.anchor == 16) {
                this.setLocation(this.getLeft(), value - this.getHeight());
            } else {
                this.setLocation(this.getLeft(), value);
            }
        }
    }      

    void layoutAnnotations() {
        if (visible == false) return;

        annoHandler.layout();
        if (title != null) {
            title.layout();
        }
    }

    /**
     * The radius axis of a polar or radar chart uses the rounded radius as its pixel length; other
     * axes use their height or width.
     */
    int pixelLength() {
        int result;

        if ((this.isPolar() || this.isRadar()) && this.i_vertical) {
            result = (int) Math.round(this.polarAxisParams.radius);
        } else {
            result = (this.i_vertical) ? 
                this.getHeight() : this.getWidth();
        }

        return result;
    }
                     
    int pixelStart() {
        return (i_vertical) ? -getTop() : getLeft();
    }

    void calcTransformation ( ){
        getAxisHandler().calcTransformation();
    }

    /**
     * Picks the pixel where the axis line is drawn from the annotation anchor. For example, a
     * vertical axis with left 20 and width 30 gives 50 for anchor 2, 20 for anchor 1, and 35 for
     * any other anchor.
     */
    int linePosition() {
        int position;
        if (i_vertical) {
            if (this.annoHandler.anchor == 2) {
                position = this.getLeft() + this.getWidth();
            } else if (this.annoHandler.anchor == 1) {
                position = this.getLeft();
            } else {    
                position = this.getLeft() + this.getWidth()/2;
            }
        } else {
            if (this.annoHandler.anchor == 16) {
                position = this.getTop() + this.getHeight();
            } else if (this.annoHandler.anchor == 32) {
                position = this.getTop();
            } else {    
                position = this.getTop() + this.getHeight()/2;
            }
        }

        return position;
    }


    void makeAnnotations()    {
        annoHandler.makeAnnotations();
    }


    /**
     * Rebuilds the handler when there is none, when a log handler sits on the angle axis of a
     * polar or radar chart, or when the log setting and the handler kind disagree. For example,
     * after setLogarithmic(true) a linear handler is replaced on the next call.
     */
    AxisHandler getAxisHandler()    {

        if (this.axisHandler == null ||
                ((this.isPolar() || this.isRadar()) && 
                !this.i_vertical && 
                this.axisHandler instanceof LogAxisHandler)||
                logarithmic && !(this.axisHandler instanceof LogAxisHandler) ||
                !logarithmic && (this.axisHandler instanceof LogAxisHandler)) {
            axisHandler = AxisHandler.makeAxisHandler(this);
        }
        return this.axisHandler;
    }

    Extents getExtents() {
        return this.annoHandler.extents;
    }
    
    Vector getAnnotations()    {
        return this.annoHandler.valueLabels;
    }
    
    /**
     * With a reversed partner, MIN becomes MAX and every other placement, ORIGIN included, becomes
     * MIN. Otherwise realPlacement is returned unchanged.
     */
    int getAdjustedRealPlacement()    {
        if (otherAxis != null && otherAxis.reversed) {
            if (this.annoHandler.realPlacement == MIN)
                return MAX;
            return MIN; 
        } 
        
        return annoHandler.realPlacement;   
    }

    /**
     * Gives the data value on the partner axis where this axis is placed. Double.MAX_VALUE means
     * no such value, either because there is no partner or because the placement is AUTOMATIC.
     */
    double getRealPlacementLocation() {
        switch (annoHandler.realPlacement) {
            case MIN :
                if (otherAxis != null) 
                    return otherAxis.getMin();
                break;
            case MAX :  
                if (otherAxis != null)
                    return otherAxis.getMax();
                break;
            case VALUE_ANCHORED:
                return getPlacementLocation();
            case ORIGIN:
                if (otherAxis != null)
                    return otherAxis.getOrigin();
                break;
            default:
                break;
        }
        return Double.MAX_VALUE;
    }
    
    int getAnnotationAnchor()    {
        return annoHandler.anchor;
    }

    
    /**
     * Starts from min corrected to the current precision, then adds enough whole steps to bring it
     * back up to min if the correction moved it below. If that position would pass max, the
     * corrected min is used instead. A zero step returns min unchanged.
     */
    double firstInc(double step) {
    
        double currentPosition = this.min.value;
        if (step == 0) {
            return currentPosition;
        }
        
        double firstAxisNumber = 
            JCChartUtil.precCorrect(this.getPrecision(), currentPosition);
        
        double distance = this.min.value - firstAxisNumber;
        int steps = (int)Math.ceil(distance / step);
        
        if (steps < 0) {
            return firstAxisNumber;
        }
        
        double thisStep = firstAxisNumber + steps*step;
        thisStep = JCChartUtil.precCorrect(this.getPrecision(), thisStep);
        
    
        if (thisStep > this.max.value) {
            return firstAxisNumber;
        }
        return thisStep;
    }


    /**
     * Moves the first tick back by whole steps until it lies less than one step above min, so grid
     * lines start at the low end. For example, with min 0, first 7 and step 3, the offset is 7,
     * floor(7/3) = 2, and first becomes 1.
     */
    double firstGridInc(double step) {
        double first = firstInc(step);
        double millimeter = first - min.value;
        
        if (millimeter >= step) {       
            first -= step*Math.floor(millimeter / step);
        }
        
        return first;
    }
    
    double range() {
        return this.getAxisHandler().range();
    }   

    void translate (double value)
    {   
        getAxisHandler().translate(value);
        setChanged(true, 2, false);
    }

    /**
     * Type 2 counts as polar, and 3 or 4 as radar. Until calcAxisParams matches a data view,
     * chartType is -1 and none of these tests hold.
     */
    public boolean isPolar() {
        return chartType == 2;
    }
    
    public boolean isRadar() {
        return chartType == 3 || 
            chartType == 4; 
    }
    
    public boolean isPolarRadar() {
        return chartType == 2 || 
            chartType == 3 || 
            chartType == 4; 
    }

    protected boolean isBar() {
        return hasBar;
    }
    
    private boolean is3D() {
        return (chartArea != null) ? chartArea.getDraw3D() : false;
    }

    private double dataLength() {
        return max.value - min.value;   
    }


    /**
     * Double.MAX_VALUE as the range bounds means every grid line is drawn.
     */
    void drawGrid(Graphics g) {
        if (! this.gridVisible) return;

        if (gridSpacing.isDefault) 
            drawGridLinesAtLabels(g, false, Double.MAX_VALUE, Double.MAX_VALUE);
        else 
            drawLinearGridLines(g, false, Double.MAX_VALUE, Double.MAX_VALUE);
    }


    /**
     * Draws only the depth segments of grid lines whose values fall between min and max.
     */
    void drawGridInTrough(Graphics g, double min, double max) {
        if (! this.gridVisible) return;

        if (gridSpacing.isDefault) 
            drawGridLinesAtLabels(g, true, min, max);
        else
             drawLinearGridLines(g, true, min, max);
    }

    protected double[] getGridLineList() {
        if (! this.gridVisible) return null;

        if (gridSpacing.isDefault) 
            return getGridLinesAtLabelsList();
        else 
            return getLinearGridLinesList();
    }

    /**
     * On the radius axis of a polar or radar chart, the line becomes a circle or web at radius r.
     * r is the handler scale times the data distance from min, or a negative value measured from
     * max when reversed, with both taken on log10 when logarithmic. For example, scale 2, min 0
     * and loc 30 give r = 60. On a polar chart the circle that equals the outer radius is skipped
     * when the angle axis is visible, since drawHorizontal draws that ring. Cartesian lines are
     * clipped to the axis's pixel span, shifted by the depth, and run across the plot; the old
     * clip is restored afterwards.
     */
    private void drawGridLine(Graphics g, JCLineStyle ls, double loc) {

        double pos;
        
        if (this.usingDoublePixels) {
            pos = toPixelDouble(loc);

        } else {
            pos = toPixel(loc);
        }
        
        Rectangle bounds = chartArea.getPlotRect();
        int cx = chartArea.getDeltaX();
        int cy = chartArea.getDeltaY();

        Graphics2D graphics2D = (Graphics2D)g;

        if (this.i_vertical) {
            if (this.isPolar() || this.isRadar()) {         
                double r;

                double maxP = this.getAxisHandler().scale;
                if (this.reversed) {
                    if (this.isLogarithmic()) {
                        if (max.value > 0 && loc > 0)
                            r = -maxP * (JCChartUtil.log10(max.value) - 
                                    JCChartUtil.log10(loc));
                        else
                            r = 0;
                    } else {
                        r = -maxP * (max.value - loc);
                    }
                } else {
                    if (this.isLogarithmic()) {
                        if (min.value > 0 && loc > 0)
                            r = maxP * (JCChartUtil.log10(loc) - 
                                    JCChartUtil.log10(min.value));
                        else
                            r = 0;
                    } else {
                        r = maxP * (loc - min.value);

                    }
                }
                if ((isPolar() && 
                        (!this.otherAxis.visible || 
                         (r != Math.rint(this.polarAxisParams.radius)))) ||
                    (isRadar() && this.polarAxisParams.circularGridLines)) {
                    ls.drawCircle(g, (int) Math.round(this.polarAxisParams.xCenter), 
                        (int) Math.round(this.polarAxisParams.yCenter), (int) Math.round(r));
                } else if (this.isRadar() && !this.polarAxisParams.circularGridLines) {
                    drawWebLine(g, ls, r, this.otherAxis.annoHandler.valueLabels.size());
                }
            } else {
                // The clip keeps lines inside the axis's own data range even when the plot rect is
                // larger.
                int i = this.toPixel(this.max.value);
                int j = this.toPixel(this.min.value);       

                Rectangle ClipRect = g.getClipBounds();
                g.clipRect(ClipRect.x, Math.min(i,j) + cy, ClipRect.width, 
                        Math.abs(i-j));

                if (is3D() ) {
                    // Back-plane axes draw at the plot's rear, so the vertical depth shift is
                    // dropped and only the horizontal depth trims the line.
                    if (!frontPlane) {
                        cy = 0;
                    }
                         if(cx < 0){
                            graphics2D.draw(new Line2D.Double(bounds.x, pos + cy, bounds.x + bounds.width + cx, pos + cy));
                         }  
                         else{
                        graphics2D.draw(new Line2D.Double(bounds.x + cx, pos + cy, bounds.x + bounds.width, pos + cy));
                         }
                } else {
                    graphics2D.draw(new Line2D.Double(bounds.x, pos, bounds.x + bounds.width, pos));
                }

                g.setClip(ClipRect.x, ClipRect.y, ClipRect.width, ClipRect.height);
            }
        } else {
            if (this.isPolar() || this.isRadar()) {
                double t = JCChartUtil.convertAngle
                        (chartArea.getAngleUnit(), 2, loc);
                // a full turn coincides with angle zero, so skip it
                if (t != 6.283185307179586)  {
                    drawRadialGridLine(g, t);
                }
            } else {
                int i = this.toPixel(this.max.value);
                int j = this.toPixel(this.min.value);       

                Rectangle ClipRect = g.getClipBounds();
                g.clipRect(Math.min(i,j) + cx, ClipRect.y, Math.abs(i-j), 
                        ClipRect.height);

                if (is3D()) {
                    if (!frontPlane) {
                        cx = 0;
                    }
                    if(cy < 0){
                        graphics2D.draw(new Line2D.Double(cx + pos, bounds.y,  cx + pos, bounds.y + bounds.height + cy));
                    }
                    else{
                        graphics2D.draw(new Line2D.Double(cx + pos, bounds.y + cy,  cx + pos, bounds.y + bounds.height));
                    }

                } else {
                    graphics2D.draw(new Line2D.Double(pos, bounds.y, pos, bounds.y + bounds.height));
                }

                g.setClip(ClipRect.x, ClipRect.y, ClipRect.width, ClipRect.height);

            }
        }
    }

    /**
     * Runs from the centre (radius 0) out to the full radius at the given angle, which must be in
     * angle unit 2.
     */
    protected void drawRadialGridLine (Graphics g, double angle) {
        Point startPoint = this.getAxisHandler().toPixelPolar (angle, 0, false);
        Point endPoint = this.getAxisHandler().toPixelPolar (angle, polarAxisParams.radius, false);

        g.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
    }

    /**
     * Only 3D bar charts with depth across the axis get these lines. Each one is a single segment
     * from the axis line at the value, pushed back by the chart depth.
     */
    protected void drawGridLineInTrough(Graphics g, JCLineStyle ls, double loc) 
    {
        double pos;

        if (this.usingDoublePixels) {
            pos = toPixelDouble(loc);

        } else {
            pos = toPixel(loc);
        }

        int cx = chartArea.getDeltaX();
        int cy = chartArea.getDeltaY();
        if (this.i_vertical) {
            if (!this.is3D() || !this.isBar() ||cx == 0) 
                return;
            int middle = this.linePosition();
            ls.updateGraphics(g);
            ((Graphics2D) g).draw(new Line2D.Double
                                  (middle, pos, middle + cx, pos + cy));
            ls.resetGraphics(g);
        } else {
            if (!this.is3D() || !this.isBar() || cy == 0) 
                return;
            int middle = this.linePosition();
            ls.updateGraphics(g);
            ((Graphics2D) g).draw(new Line2D.Double
                                  (pos, middle, pos + cx, middle + cy));
            ls.resetGraphics(g);
            
        }
    }

    /**
     * Refuses spacings that would put lines closer than about 1.5 pixels: interval × pixels /
     * range + 0.5 must reach 2. For example, 300 pixels over a range of 1000 allows an interval of
     * 5 (1.5 + 0.5 = 2) but rejects 4 (1.2 + 0.5 = 1.7). A zero or negative interval turns the
     * grid off and restores label spacing; a positive one that is too dense raises an error
     * dialog. Lines are drawn from firstGridInc up to max inclusive.
     */
    private void drawLinearGridLines (Graphics g, boolean drawInTrough, double min, double max) {
        double interval = gridSpacing.value;

        int length = this.pixelLength();
        double range = this.dataLength();

        double half = interval / 2;

        if (half < 0) {
            half = -half;
        }
        if ((interval * length / range + 0.5) < 2) {
            if (interval <= 0) {
                this.setGridVisible(false);
                this.setGridSpacingIsDefault(true);
            } else {
                ErrorDialog.raise(this, 
                                  JCChartBundle.string("com.klg.jclass.chart.Key123",locale));
            }
            return;
        }

        JCLineStyle ls = this.getGridStyle().getLineStyle();
        // If the line style cannot be applied to the graphics, nothing is drawn and nothing needs
        // resetting.
        if (!ls.updateGraphics(g)) return;

        double sd = firstGridInc(interval);

        while (sd <= this.max.value) {
            if (drawInTrough) {
                if (min == Double.MAX_VALUE || 
                         (sd >= min && sd <= max)) {
                    drawGridLineInTrough(g, ls, sd);
                }
            } else {
                drawGridLine(g, ls, sd);
            }

            sd += interval;
        }
        ls.resetGraphics(g);
    }

    /**
     * Applies the same density check as drawing. The array holds ceil((max + half − min) /
     * interval) slots, and values run while they stay below max plus half an interval. For
     * example, min 0, max 10 and interval 2 give 6 slots: 0, 2, 4, 6, 8, 10, when the first line
     * lands on 0.
     */
    private double[] getLinearGridLinesList() {
        double interval = gridSpacing.value;

        int length = this.pixelLength();
        double range = this.dataLength();

        double half = interval / 2;

        if (half < 0) {
            half = -half;
        }
        if ((interval * length / range + 0.5) < 2) {
            if (interval <= 0) {
                this.setGridVisible(false);
                this.setGridSpacingIsDefault(true);
            } else {
                ErrorDialog.raise(this, 
                                  JCChartBundle.string("com.klg.jclass.chart.Key123",locale));
            }
            return null;
        }

        double sd = firstGridInc(interval);
        double[] gridLinesList = new double[(int) Math.ceil((max.value + half - min.value) / interval)];

        int i = 0;
        while (sd < max.value + half) {
            gridLinesList[i] = sd;
            i++;
            sd += interval;
        }
        return gridLinesList;
    }

    /**
     * Hidden labels are skipped. On the angle axis of a radar chart, each line is placed at the
     * angle for the label's index among all labels, hidden ones included, rather than at the label
     * value.
     */
    private void drawGridLinesAtLabels (Graphics g, boolean inTrough, double min, double max) {
        JCLineStyle ls = this.getGridStyle().getLineStyle();
        if (!ls.updateGraphics(g)) return;

        int size = annoHandler.valueLabels.size();
        for (int i = 0; i < size; i++) {    
            JCValueLabel vl = (JCValueLabel) 
                annoHandler.valueLabels.elementAt(i);
            if (vl.getChartText().visible == false) continue;
            if (inTrough) {
                if (min == Double.MAX_VALUE || 
                        (vl.value >= min && vl.value <= max)) {
                    drawGridLineInTrough(g, ls, vl.value);
                }
            } else if (this.isRadar() && !this.i_vertical) {
                double angle = JCChartUtil.getRadarAngle(chartArea.getAngleUnit(), size, i, this.isReversed());
                drawGridLine(g, ls, angle);
            } else {
                drawGridLine(g, ls, vl.value);
            }
        }
        ls.resetGraphics(g);

    }

    /**
     * Packs the values of visible labels at the front and pads the rest of the full-length array
     * with Double.MAX_VALUE. For example, four labels with the second hidden give v0, v2, v3, MAX.
     */
    private double[] getGridLinesAtLabelsList() {
        double gridLinesList[] = new double[annoHandler.valueLabels.size()];
        int i = 0;
        for (int j = 0; j < annoHandler.valueLabels.size(); j++) {        
            JCValueLabel vl = (JCValueLabel) annoHandler.valueLabels.elementAt(j);
            if (vl.getChartText().visible == false) continue;
            gridLinesList[i] = vl.value;
            i++;
        }
        for (int j = i; j < annoHandler.valueLabels.size(); j++) {
            gridLinesList[j] = Double.MAX_VALUE;
        }
        return gridLinesList;
    }


    /**
     * Returns false, so annotations are skipped, when an ORIGIN or VALUE_ANCHORED line falls left
     * or right of the plot. A polar radius axis is drawn as a radial line at yAxisAngle, a radar
     * one draws no line, and ticks are drawn in every case that is not skipped.
     */
    private boolean drawVertical(Graphics g) {
        int endY = this.getHeight(); 
        int originY = this.getTop();
        int linePos = this.linePosition();

        if (annoHandler.realPlacement == ORIGIN || annoHandler.realPlacement == 
                             VALUE_ANCHORED) {
            Rectangle bounds = chartArea.getPlotRect();
            if (linePos > bounds.x + bounds.width || 
                linePos < bounds.x)
                return false;
        }
        
        // The colour is compared by reference, so an equal but distinct Color object is still set
        // again.
        if (g.getColor() != this.getForeground()) {
            g.setColor(this.getForeground());
        }

        if (this.isPolar()) {
            this.drawRadialGridLine(g, this.yAxisAngle);
        } else if (!this.isRadar()) {
            g.drawLine(linePos, originY, linePos, originY + endY);
        }

        getAxisHandler().drawTicks(g);
        return true;
    }

    /**
     * The horizontal counterpart, tested against the plot's top and bottom. On a polar chart the
     * angle axis is drawn as the full outer circle at the shared radius.
     */
    private boolean drawHorizontal(Graphics g) {
        int endX = this.getWidth(); 
        int originX = this.getLeft();
        int linePos = this.linePosition();
        
        if (annoHandler.realPlacement == ORIGIN || annoHandler.realPlacement ==
                            VALUE_ANCHORED)  {
            Rectangle bounds = chartArea.getPlotRect();
            if (linePos > bounds.y + bounds.height || 
                linePos < bounds.y)
                return false;
        }
                    
        if (g.getColor() != this.getForeground()) 
            g.setColor(this.getForeground());
        
        if (this.isPolar()) {
            int radius = (int)Math.round(this.polarAxisParams.radius);
            int doubleRadius = 2*radius;
            g.drawArc((int)Math.round(this.polarAxisParams.xCenter)-radius, 
                (int)Math.round(this.polarAxisParams.yCenter)-radius, doubleRadius, doubleRadius, 
                0, 360);
        } else if (!this.isRadar()) {
            g.drawLine(originX, linePos, originX + endX, linePos);
        }

        getAxisHandler().drawTicks(g);
        return true;
    }

    /**
     * With no previous point, the segment starts at angle 0 on the same radius. The end point is
     * returned so the next segment joins on.
     */
    private Point drawWebSegment(Graphics g, double r, double theta, Point p) {
        if (p == null) {
            p = toPixelPolar(0.0, r, false);
        }
        Point pp = toPixelPolar(theta, r, false);
        ((Graphics2D)g).draw(new Line2D.Double(p.x, p.y, pp.x, pp.y));
        return pp;
    }

    /**
     * Steps around the web one radar angle at a time, in unit 2. The first pass starts and ends at
     * angle 0, so the loop draws numPoints − 1 sides and the closing call from the last point back
     * to angle 0 adds the final one.
     */
    protected void drawWebLine(Graphics g, JCLineStyle ls, double r, int numPoints) {
        double val = JCChartUtil.getRadarAngle(2, numPoints, 
                1, false);
        Point p = null;
        for (int i = 0; i < numPoints; i++) {
            p = drawWebSegment(g, r, i*val, p);
        }
        drawWebSegment(g, r, 0.0, p);
    }

    /**
     * An unset foreground is inherited from the chart area, then from the chart, and is null when
     * neither is attached.
     */
    public Color getForeground() {
        return this.foreground == null ? (chartArea == null ? 
                (parentChart == null ? null : parentChart.getForeground()) 
                : chartArea.getForeground()) : foreground;
    }

    /**
     * Returns null whenever the source it would inherit from is not opaque, so callers can tell
     * that no fill is wanted.
     */
    public Color getBackground() {
        return chartArea == null ? (parentChart == null ? null : 
                (parentChart.isOpaque() ? parentChart.getBackground() : null))
                : (chartArea.isOpaque() ? chartArea.getBackground() : null);
    }

    public Font getFont() {

        return this.font == null ? (chartArea == null ? (parentChart == null ?
                null : parentChart.getFont()) : chartArea.getFont()) : font;
    }

    public JCChartArea getChartArea() {
        return chartArea;
    }

    public AnnotationHandler getAnnotationHandler(){
    	return this.annoHandler;
    }

    /**
     * Stored in angle unit 2. drawVertical draws the radial axis line at this angle on polar
     * charts.
     */
    public void setYAxisAngle (int angleUnits, double angle) {
        this.yAxisAngle = JCChartUtil.convertAngle(angleUnits, 2, angle);
        this.setChanged(true, 2);
    }

    public double getYAxisAngle (int angleUnits) {
        return JCChartUtil.convertAngle(2, angleUnits, this.yAxisAngle);
    }

    /**
     * These polar settings all write through the shared PolarAxisParams, which is only linked once
     * a chart area is known, so other axes on the same chart area see the change.
     */
    public void setOriginBase (int angleUnits, double angle) {
        this.polarAxisParams.setOriginBase(angleUnits, angle);
        this.setChanged(true, 2);
    }

    public double getOriginBase (int angleUnits) {
        return this.polarAxisParams.getOriginBase(angleUnits);
    }

    public void setHalfRange (boolean halfRange) {
        this.polarAxisParams.setPolarHalfRange(halfRange);
        this.setChanged(true, 2);
    }

    public boolean isHalfRange() {
        return this.polarAxisParams.isPolarHalfRange();
    }

    public void setRadarCircularGrid (boolean circular) {
        this.polarAxisParams.setCircularGrid(circular);
        this.setChanged(true, 2);
    }

    public boolean isRadarCircularGrid() {
        return this.polarAxisParams.isCircularGrid();
    }

    /**
     * Returns a new point each call, so changing it does not move the shared centre.
     */
    public Point2D.Double getPolarRadarCenter() {
        return new Point2D.Double(this.polarAxisParams.xCenter, 
                this.polarAxisParams.yCenter);
    }

    public double getPolarRadarRadius() {
        return this.polarAxisParams.radius;
    }
}
