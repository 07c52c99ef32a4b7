/*
 * Builds, positions, hides and draws the value labels of one chart axis, the JCAxis given to the
 * constructor. makeAnnotations fills valueLabels from the source the axis's annotationMethod
 * selects: numbers stepped along the axis, sorted user labels, generated time labels, or
 * data-point labels. layout then places every label in one of three ways: by pixel offset from the
 * axis line, by polar or radar geometry, or by rotation-aware translations. checkAnnotations hides
 * labels that overlap or fall outside the axis. calcAnnotationExtents measures how far the visible
 * labels reach past the axis, and draw paints them. Almost every method shares the valueLabels
 * vector and the first/last visible indices, and layout reads the anchor field that calcAnchor
 * sets.
 */
package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Implements Serializable, and every field except the date formatter is written with it. The
 * formatter is transient and is rebuilt on demand by getDateFormatter.
 */
class AnnotationHandler implements Serializable {
    /**
     * Labels that are laid out, checked and drawn, one JCValueLabel each. makeAnnotations and the
     * thinning in checkValueAnnotations replace this vector with a new one, so a reference taken
     * earlier goes stale.
     */
    Vector valueLabels;
    /**
     * Labels supplied for annotationMethod 1. sortValueLabels reorders them by value, and
     * makeValueLabels copies them into valueLabels.
     */
    Vector userValueLabels;
    /**
     * Filled by calcAnnotationExtents. minor and major are how far labels reach past the two ends
     * along the axis, and ortho is how far they reach across it, all in pixels.
     */
    Extents extents;
    /**
     * Placement read by calcAnchor from the axis; a placement of 0 is stored as 1.
     */
    int realPlacement;
    /**
     * Side of the axis the labels are placed on. calcAnchor sets it to 1 or 2 for a vertical axis
     * and to 16 or 32 for a horizontal one; the constructor starts it at 16.
     */
    int anchor;
    // for horizontal polar axes labels
    int thetaAxisLabelOffset;

    /**
     * Axis whose labels this handler manages; its range, orientation, tick length and geometry
     * feed every calculation here.
     */
    JCAxis parent;

    // No need to keep around while serializing.
    private transient JCChartDateFormat dateFormatter;

    private static final double angleCenteredLabel = 0.17453292519943295;


    /**
     * Starts with empty label vectors, placement 1, anchor 16 and a theta label offset of 4
     * pixels, then stores the owning axis.
     */
    AnnotationHandler(JCAxis ax) {
        valueLabels = new Vector();
        userValueLabels = new Vector();
        extents = new Extents();
        realPlacement = 1;
        anchor = 16;
        thetaAxisLabelOffset = 4;
        parent = null;

        parent = ax;
        dateFormatter = null;
    }


    public JCChartDateFormat getDateFormatter() {
	// Creates the formatter on first use. Every time calculation in this class calls this getter
	// rather than reading the field, so the formatter also exists again after deserialization.
	if (dateFormatter == null) {
	    dateFormatter = new JCChartDateFormat();
	}
	return dateFormatter;
    }


    /**
     * Find out where the annotations are.
     */
    protected AnnoBoundsInfo getPolarAnnotationBounds() {
        // Returns null when no label is visible: firstVisibleLabel then returns size() and
        // lastVisibleLabel returns -1, and both fail the range check below.
        AnnoBoundsInfo annoBoundsInfo = null;

        // The running bounds start at opposite extremes, so the first visible label sets all four.
        int left   = Integer.MAX_VALUE;
        int top    = Integer.MAX_VALUE;
        int right  = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;

        JCValueLabel vlMinBoundsX = null;
        JCValueLabel vlMaxBoundsX = null;
        JCValueLabel vlMinBoundsY = null;
        JCValueLabel vlMaxBoundsY = null;

        int first = firstVisibleLabel();
        int last  = lastVisibleLabel();

        if(first<0 || first>=valueLabels.size() ||
           last<0  || last>=valueLabels.size()) {
            return annoBoundsInfo;
        }

        // Each label is recalculated before its bounds are read, and the label that produced each
        // extreme is kept. Example: labels at left 10 width 30 and left 50 width 20 give x 10,
        // right edge 70 and width 60.
        for (int i=first; i<=last; i++) {
            JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);

            vl.label.recalc();

            if (left > vl.label.left.value) {
                left = vl.label.left.value;
                vlMinBoundsX = vl;
            }
            if (top > vl.label.top.value) {
                top = vl.label.top.value;
                vlMinBoundsY = vl;
            }
            if (right < (vl.label.left.value + vl.label.width.value)) {
                right = vl.label.left.value + vl.label.width.value;
                vlMaxBoundsX = vl;
            }
	    if (bottom < (vl.label.top.value + vl.label.height.value)) {
                bottom = vl.label.top.value + vl.label.height.value;
                vlMaxBoundsY = vl;
            }
        }

        annoBoundsInfo = new AnnoBoundsInfo();

        annoBoundsInfo.x      = left;
        annoBoundsInfo.y      = top;
        // Right and bottom are exclusive edges (left plus width, top plus height), so subtracting
        // gives the exact size of the union.
        annoBoundsInfo.width  = right - left;
        annoBoundsInfo.height = bottom - top;

        annoBoundsInfo.valueLabelMinBoundsX = vlMinBoundsX;
        annoBoundsInfo.valueLabelMaxBoundsX = vlMaxBoundsX;
        annoBoundsInfo.valueLabelMinBoundsY = vlMinBoundsY;
        annoBoundsInfo.valueLabelMaxBoundsY = vlMaxBoundsY;

        return annoBoundsInfo;
    }


    void calcAnnotationExtents() {
	Extents extents = this.extents;
        Extents ex = this.extents;
        // All three extents are reset first, so a hidden axis reports zero and a visible one never
        // keeps stale values.
        this.extents.ortho = 0;
	ex.minor = 0;
	extents.major = 0;
	if (!parent.visible) {
	    return;
        }

        // In rotation mode 4 a Cartesian axis takes its extents from the rotated label geometry.
        // Polar and radar axes use the plain measurement in the else branch even when rotated.
        if (parent.getAnnotationRotation() == 4 &&
            !parent.isPolar() && !parent.isRadar()) {
            double theta = parent.getAnnotationRotationAngle(2);

            this.extents.minor = getRotatedAnnoMinorExtent(theta);
            this.extents.major = getRotatedAnnoMajorExtent(this.extents.minor, theta);
            this.extents.ortho = getRotatedAnnoOrthoExtent(theta);
        }
        else {

	    int first = firstVisibleLabel();
	    int last  = lastVisibleLabel();

	    // Needs at least one visible label. Otherwise the extents stay zero, apart from any title
	    // added below.
	    if (first >= 0 && first < valueLabels.size() &&
	    	last >= 0 && last < valueLabels.size()) {

		JCValueLabel firstLabel = (JCValueLabel)valueLabels.elementAt(first);
		JCValueLabel lastLabel = (JCValueLabel)valueLabels.elementAt(last);

		firstLabel.label.recalc();
		lastLabel.label.recalc();

		// Along the axis only half of an end label sticks out past its tick, plus one pixel. On a
		// vertical axis the last label feeds minor and the first feeds major; a horizontal axis
		// uses widths and the opposite ends. Example: a first label 20 pixels wide on a horizontal
		// axis gives minor 11.
		if (parent.i_vertical) {
		    this.extents.minor = (lastLabel.label.getHeight() / 2 + 1);
		    this.extents.major = (firstLabel.label.getHeight() / 2 + 1);
		}
		else {
		    this.extents.minor = (firstLabel.label.getWidth() / 2 + 1);
		    this.extents.major = (lastLabel.label.getWidth() / 2 + 1);
		}
		// ortho is the largest label size across the axis plus half a tick plus one pixel.
		// Example: label height 14 with tickLength 6 on a horizontal axis gives 14 + 3 + 1 = 18.
		for (int i=first; i<=last; i++) {
		    JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
		    vl.label.recalc();
		    int newOrth = (parent.i_vertical ?
			   vl.label.getWidth() : vl.label.getHeight());
		    newOrth += parent.tickLength / 2 + 1;
		    if (newOrth > this.extents.ortho) {
			this.extents.ortho = newOrth;
		    }
		}
	    }
        }

	// On a reversed axis the end labels land on the opposite ends, so minor and major swap.
	// Rotation mode 4 is left alone because its extents were computed from each label's pixel
	// offset.
	if (parent.reversed && parent.getAnnotationRotation() != 4) {
	    int temp = this.extents.minor;
	    this.extents.minor = this.extents.major;
	    this.extents.major = temp;
	}
	// A visible title adds to the extent its effective placement affects. On a vertical axis,
	// placements 1 and 2 widen ortho. Placements 17 and 18 add the title height to minor, and 33
	// and 34 add it to major; both pairs also raise ortho to at least the title width plus one.
	if (parent.title.visible) {
	    if (parent.i_vertical) {
	        switch (parent.title.getEffectivePlacement()) {
		    case 1:
		    case 2:
		    	this.extents.ortho += parent.title.getWidth() + 1;
		    	break;

		    case 17:
		    case 18:
		    	this.extents.minor += parent.title.getHeight() + 1;
		    	this.extents.ortho = java.lang.Math.max(
				parent.title.getWidth() + 1,
				this.extents.ortho);
		    	break;

		    case 33:
		    case 34:
		    	this.extents.major += parent.title.getHeight() + 1;
		    	this.extents.ortho = java.lang.Math.max(
				parent.title.getWidth() + 1,
				this.extents.ortho);
		    	break;

	        }
	    }
	    else {
	        // On a horizontal axis only placements 16 and 32 count, adding the title height plus
	        // one to ortho; any other placement adds nothing.
	        switch (parent.title.getEffectivePlacement()) {
		    case 16:
		    case 32:
		    	this.extents.ortho += parent.title.getHeight() + 1;
		    	break;
	        }
	    }
	}
    }

    void calcAnchor() {
    	// The anchor depends on the axis placement, on where the other axis's origin lies in its
    	// range, and on whether the other axis is reversed.
    	realPlacement = parent.placement.value;

	if (realPlacement == 0) {
	    realPlacement = 1;
    	}


	boolean orgNearerMax = false;

	if (parent.otherAxis != null) {

	    // True when the other axis's origin is closer to its max than to its min. Example: min 0,
	    // max 10, origin 7 gives 7 > 3, so true. With no other axis it stays false.
	    orgNearerMax =
	        ((parent.otherAxis.origin.value - parent.otherAxis.min.value) >
		 (parent.otherAxis.max.value - parent.otherAxis.origin.value));
        }


	if (parent.i_vertical) {
	    // Placement 2, or placement 5 with the origin nearer the max, selects anchor 1; every
	    // other placement selects 2.
	    if (realPlacement == 2 || (realPlacement == 5 && orgNearerMax)) {
	    	anchor = 1;
	    }
	    else {
	    	anchor = 2;
	    }
	    // A reversed other axis mirrors the side, swapping 1 and 2.
	    if ((parent.otherAxis != null) && (parent.otherAxis.reversed)) {
	    	switch (anchor) {
		    case 1:
		    	anchor = 2;
		    	break;

		    case 2:
		    	anchor = 1;
		    	break;
		}
	    }
	}
    	else {
	    // Same rule as the vertical case, with 16 and 32 in place of 1 and 2.
	    if (realPlacement == 2 || (realPlacement == 5 && orgNearerMax)) {
	    	anchor = 16;
	    }
	    else {
	    	anchor = 32;
	    }
	    // A reversed other axis swaps 16 and 32.
	    if ((parent.otherAxis != null) && (parent.otherAxis.reversed)) {
	    	switch (anchor) {
		    case 16:
		    	anchor = 32;
		    	break;

		    case 32:
		    	anchor = 16;
		    	break;
		}
	    }
	}
    }

    void checkAnnotations() {
	if (valueLabels == null) {
	    return;
	}

        // Annotations not available
	if (valueLabels.size() < 1) {
	    return;
	}

	// Chooses the visibility pass: method 0 thins numeric labels, method 2 checks time labels, and
	// every other method, including 1 and 3, uses the overlap test for user labels.
	if (parent.annotationMethod == 0) {
	    checkValueAnnotations();
        }
	else if (parent.annotationMethod == 2) {
	    checkTimeAnnotations();
	}
	else {
	    checkUserProvidedAnnotations();
	}
    }

    void layout() {
	int arraySize = valueLabels.size();
	// Every label is positioned, whether it is visible or not, so a later visibility pass sees
	// current locations.
	for (int i = 0; i < arraySize; i++) {
	    JCValueLabel vl = (JCValueLabel) valueLabels.elementAt(i);
	    // On a logarithmic axis a value of zero or below has no pixel position and is skipped.
	    // Polar and radar theta axes are the exception, because there the value is an angle.
	    if (parent.isLogarithmic() && (vl.value <= 0.0) &&
		!((parent.isPolar() || parent.isRadar()) && !parent.i_vertical)) {
		continue;
	    }

	    // && binds tighter than ||, so every polar axis, plus a vertical radar axis, takes this
	    // branch with the label's own value.
	    if (parent.isPolar() || parent.isRadar() && parent.i_vertical) {
		layoutPolar( vl.label, vl.value );
	    }
            // horizontal axis labels for radar axis
            else if (parent.isRadar() && !parent.i_vertical) {
                // Radar theta labels ignore their stored value: the angle comes from the label's
                // index among arraySize spokes.
                double radarAngle = JCChartUtil.getRadarAngle(parent.chartArea.getAngleUnit(), arraySize, i, false);
		layoutPolar( vl.label, radarAngle );
            }
            else {
		// Cartesian labels are converted to a pixel offset along the axis and placed by the
		// anchor-based layout below.
		int offset = parent.toPixel(vl.value);
		layout(vl.label, offset);
	    }
	}
    }

    Date dataToTime(double value, long unit) {
        // Turns a value, counted in units of unit milliseconds from parent.timeBase, into a Date.
        // Returns null when adding the whole units moves the date to the wrong side of the base.
        Date base = parent.timeBase;

        // Handle units below a day directly
        if (unit < 86400000L) {
	    // Units shorter than a day have a fixed length, so plain multiplication is exact. Example:
	    // value 2.5 with unit 3600000 adds 9000000 ms.
	    return new Date(base.getTime() + (long)(value * unit));
	}

        Date t = new Date(base.getTime());
        // For units from 604800000 ms up to, but not including, 2678400000 ms, the whole count is
        // multiplied by seven before calendar addition.
        boolean weekly = ((unit >= 604800000L) &&
			  (unit < 2678400000L));
	// Splits the value into a whole part and a fraction. The cast truncates toward zero, so -2.3
	// gives ix -2 and f about -0.3.
	long ix = (long)value;
	double f = value - ix;

	// Add whole units as longs
	long inc = weekly ? ix * 7 : ix;

	// Adds the whole units with calendar arithmetic; the count is narrowed to int here.
	getDateFormatter().addToUnit(t, unit, (int)inc);

        try {
            // A negative value that produced a later date, or a positive one that produced an
            // earlier date, yields null, and so does any exception during the comparison.
            if ((value < 0) && (t.after(base))) {
		return null;
            }
	    else if ((value > 0) && (t.before(base))) {
		return null;
            }
        }
	catch ( Exception e ) {
	    return( null );
        }

        // Interpolate the fractional part between adjacent units
        if (10.0 + f != 10.0) {
            Date t1 = new Date(base.getTime());

            // The neighbouring boundary is one unit further from the base in the value's
            // direction. For negative values f is negated, so the step below is a positive
            // fraction of a negative span. Example: -2.3 takes t at -2 units and t1 at -3, then
            // moves 0.3 of the way from t to t1.
            if (value < 0) {
		ix--;
		f = -f;
            } else {
		ix++;
            }
	    inc = weekly ? ix * 7 : ix;

	    getDateFormatter().addToUnit(t1, unit, (int)inc);

            // Interpolating between the two calendar boundaries makes a fraction of a calendar
            // unit proportional to the length of that particular unit.
            t = new Date(t.getTime() +
			 (long)(f * (t1.getTime() - t.getTime())));
        }

        return t;
    }

    double timeToData(Date value, long unit) {
        // Inverse of dataToTime: finds the value, in units of unit, whose time equals the given
        // date. Returns 0.0 for null, and dates outside the formatter's supported range are
        // clamped to its limits.
        double f_unit = unit;

	if (value == null) {
	    return 0.0;
	}

        long base = parent.timeBase.getTime();

        Date minT = JCChartDateFormat.getMinTime();
        Date maxT = JCChartDateFormat.getMaxTime();
        if (value.before(minT)) {
	    return (minT.getTime() - base) / f_unit;
	}
        if (value.after(maxT)) {
	    return (maxT.getTime() - base) / f_unit;
	}

        double approx, mid, lo, hi;
        approx = mid = (value.getTime() - base) / f_unit;

        // Units shorter than a day are fixed-length, so the straight division is already exact.
        if (unit < 86400000L) {
	    return mid;
	}

        mid = approx;

        // For calendar units the linear estimate can be off, so a bracket of two units each side
        // is tried first. Each side is widened to the supported limit when it does not enclose the
        // target.
        lo = mid - 2;
        hi = mid + 2;

        Date t0 = dataToTime(lo, unit);
        Date t1 = dataToTime(hi, unit);
        if (t0 == null || t0.after(value)) {
            lo = (minT.getTime() - base) / f_unit;
            t0 = dataToTime(lo, unit);
        }
        if (t1 == null || t1.before(value)) {
            hi = (maxT.getTime() - base) / f_unit;
            t1 = dataToTime(hi, unit);
        }

        // Bisect until the matching data value is found
        Date t;
        // Bisects to within 0.000001 units, each step converting the midpoint with dataToTime and
        // keeping the half that still holds the target. If a midpoint cannot be converted, the
        // linear estimate is returned; an exact match returns at once.
        while (hi - lo > 0.000001) {
            mid = (lo + hi) / 2;
            t = dataToTime(mid, unit);
	    if (t == null) {
                return approx;
            }
            if (t.before(value) || t0 == null) {
                lo = mid;
                t0 = t;
	    }
            else if (t.after(value) || t1 == null) {
                hi = mid;
                t1 = t;
	    }
	    else {
		return mid;
	    }
        }

        // mid is the last midpoint tried, now within the tolerance of the matching value.
        return mid;
    }


    /**
     * Method:	getCircumference
     * Purpose: 	Get the circumference based on the angle unit
     * Input: 	angleUnit - angle unit
     * Output:	Circumference value in angle units
     */
    protected double getCircumference( int angleUnit ) {

        double circumference;

        // Angle unit 2 gives 2π, unit 3 gives 400 and any other unit 360. Callers divide this by a
        // label count to get even angular steps.
        switch ( angleUnit ) {
            case 2:
                circumference = 2.0 * Math.PI;
                break;
            case 3:
                circumference = 400.0;
                break;
            default:
                circumference = 360.0;
                break;
        }

        return circumference;
    }

    private void checkValueAnnotations() {

	// Polar theta axis: when labels would crowd the circle, they are rebuilt with fewer, evenly
	// dividing steps and laid out again.
	if ((parent.isPolar()) && (!parent.i_vertical)) {

            int angleUnit = parent.chartArea.getAngleUnit();

            double radius = parent.polarAxisParams.radius;

            // Get the label height
            double labelHeight = ((JCValueLabel)valueLabels.elementAt(0)).label.height.value;

            // Smallest spacing angle, from the condition 1 - cos(a) = 0.25·h/r, computed in
            // radians by Math.acos and then converted from unit 2 to the chart's unit. Example:
            // height 12 and radius 48 give acos(0.9375), about 0.355 radians.
            double minAngleIncrement = Math.acos(1 - 0.25*labelHeight/radius);

            minAngleIncrement = JCChartUtil.convertAngle(2, angleUnit, minAngleIncrement);

            int nLabels = valueLabels.size();

            double circumference = getCircumference( parent.chartArea.getAngleUnit() );

            double angleIncrement = circumference/nLabels;

            // Labels are rebuilt only when an even split of a full turn over the current count is
            // finer than that minimum.
            if ( angleIncrement < minAngleIncrement ) {
                // The number that fits is snapped down to a step from a fixed list for each angle
                // unit, so the turn divides evenly. Example: in the default unit, 30 labels that
                // fit become 24; any count of 8 or fewer becomes 4 in all three lists.
                nLabels = (int)(circumference/minAngleIncrement);

                // Reduce the number of labels such that it is divisible and redisplay the labels
                switch (angleUnit) {
                    case 2: {

                            if (nLabels > 64){
                                nLabels = 64;
                            }
                            else if (nLabels > 32){
                                nLabels = 32;
                            }
                            else if (nLabels > 16) {
                                nLabels = 16;
                            }
                            else if (nLabels > 8) {
                                nLabels = 8;
                            }
                            else {
                                nLabels = 4;
                            }

                            break;
                        }
                    case 3: {

                            if (nLabels > 80){
                                nLabels = 80;
                            }
                            else if (nLabels > 40){
                                nLabels = 40;
                            }
                            else if (nLabels > 20) {
                                nLabels = 20;
                            }
                            else if (nLabels > 10) {
                                nLabels = 10;
                            }
                            else if (nLabels > 8) {
                                nLabels = 8;
                            }
                            else {
                                nLabels = 4;
                            }

                            break;
                        }
                    default: {

                            if (nLabels > 72){
                                nLabels = 72;
                            }
                            else if (nLabels > 36){
                                nLabels = 36;
                            }
                            else if (nLabels > 24) {
                                nLabels = 24;
                            }
                            else if (nLabels > 12) {
                                nLabels = 12;
                            }
                            else if (nLabels > 8) {
                                nLabels = 8;
                            }
                            else {
                                nLabels = 4;
                            }

                            break;
                        }
                } // end switch

                // The variable now holds the new even step. Example: 360 / 24 = 15.
                minAngleIncrement = circumference/nLabels;

                // Make up new value labels
		valueLabels = new Vector();

		int prec = parent.getPrecision();

                double val;

		for (int i=0; i<nLabels; i++) {

                    // Values start at 0 and rise in equal steps. On a half-range polar axis,
                    // values past half a turn wrap to negative, so 270 in the default unit becomes
                    // -90.
                    val = (minAngleIncrement*i);

                    // Half range polar: values past half the circle become negative
                    if (parent.polarAxisParams.isPolarHalfRange() && val > (circumference/2.0) ) {
                        val += -circumference;
                    }

		    JCValueLabel vl = new JCValueLabel( parent, val, prec );

		    valueLabels.addElement(vl);
		}

                // Lay out the new labels
		layout();
	    }
	}
	else if (parent.isRadar()) {
            // radar labels are left as they are
	}
	else {
	    // Cartesian thinning: if there are more labels than pixels along the axis, they are
	    // replaced by one label per pixel from the min pixel, each value rounded to the axis
	    // precision. Example: 500 labels on a 120-pixel axis become 120.
	    int minPix = parent.toPixel(parent.min.value);
	    int maxPix = parent.toPixel(parent.max.value);

	    int npixels = JCChartUtil.abs(maxPix - minPix);
	    int nlabels = valueLabels.size();

	    // Enough pixels for every label: the existing labels are kept unchanged.
	    if (nlabels <= npixels) {
	        return;
	    }
	    nlabels = npixels;

	    valueLabels = new Vector();

	    int prec = parent.getPrecision();

	    for (int i=0; i<nlabels; i++) {
	        double val = parent.toData(minPix + i);
	    	val = JCChartUtil.precCorrect(prec, val);

		JCValueLabel vl = new JCValueLabel(parent, val, prec);

		valueLabels.addElement(vl);
	    }

	    layout();
	}
    }

    private void checkTimeAnnotations() {

        // Rotated Cartesian time labels use the outline intersection test instead of the spacing
        // rule below.
        if (parent.getAnnotationRotation() == 4 &&
             !parent.isPolar() && !parent.isRadar()) {
            checkRotatedValueLabels();
	    return;
        }

	double range = parent.max.value - parent.min.value;

	int nlabels = valueLabels.size();
	int first = firstVisibleLabel();
	int last = lastVisibleLabel();

	Dimension ext = new Dimension(0, 0);

    	// ext receives the size of the label with the longest text, width and height swapped for
    	// rotations 1 and 3.
    	timeLabelExtents(ext);

	int size = (parent.i_vertical ? parent.getHeight() : parent.getWidth());

	int labelSpace = 0;

	// labelSpace is the pixel distance between neighbouring labels, taken from the first two
	// values as a share of the axis range. It is at least 1, and a single label also gives 1.
	if (nlabels >= 2) {
 	    JCValueLabel vl1 = (JCValueLabel)valueLabels.elementAt(0);
 	    JCValueLabel vl2 = (JCValueLabel)valueLabels.elementAt(1);

	    labelSpace = (int)JCChartUtil.precCorrect(0,
	    	    size * (Math.abs(vl2.value - vl1.value) / range));
	    labelSpace = java.lang.Math.max(labelSpace, 1);
    	}
	else {
	    labelSpace = 1;
    	}

	int nskip;
	int sz = parent.i_vertical ? ext.height : ext.width;
	// nskip counts how many label spacings the measured label plus a gap on each side covers.
	// Example: a 60-pixel label, gap 5 and spacing 25 give 70 / 25 = 2, so thinning is on, nskip
	// becomes 3, and every third label is kept.
	nskip = (sz + parent.gap * 2) / labelSpace;
	boolean skip = nskip >= 1;
	++nskip;

	// Only labels from the current first to last visible ones are checked. Counting starts at
	// first, so that label stays visible whenever its centre is on the axis.
	if (first >= 0) {
	    for (int i=first; i<=last; i++) {
	        JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
		ChartText ct = vl.getChartText();
		ct.visible = checkLocation(vl);
		if (ct.visible && skip) {
		    // Labels whose centre is off the axis stay hidden whatever their position in the skip
		    // pattern.
		    vl.getChartText().visible = ((i-first) % nskip) == 0;
                }
	    }
	}
    }

    private boolean checkLocation(JCValueLabel vl){
        // True when the label's centre along the axis lies within the axis bounds, both ends
        // included; false for null. Example: a horizontal axis at left 40 and width 200 accepts
        // centres from 40 to 240.
        if (vl == null) {
	    return false;
        }

        ChartText ct = vl.getChartText();

        int middle;

        if (parent.i_vertical) {
            middle = ct.getTop() + ct.getHeight() / 2;
            if (middle >= parent.getTop() &&
                                middle <= parent.getTop() + parent.getHeight()){

                return true;
            }
        } else {
            middle = ct.getLeft() + ct.getWidth() / 2;
            if (middle >= parent.getLeft() &&
                            middle <= parent.getLeft() + parent.getWidth()){

                return true;
            }
        }
        return false;

    }

    /**
     * isPolarRadarThetaAxis
     *
     * This function returns back true if the axis is polar/radar
     * and is a theta axis.
     *
     * @return true
     *     -> if polar/radar and theta axis
     *        false
     *     -> otherwise
     */
    private boolean isPolarRadarThetaAxis()
    {
	return ( ( parent.isPolar()  || 
	           parent.isRadar() ) && 
	           (!parent.i_vertical)  );
    }

    private void checkRotatedValueLabels() {
        // Two passes. First, every label inside [min, max] is made visible and the rest hidden.
        // Then, in order, any later label whose rotated outline crosses an earlier still-visible
        // one is hidden, so earlier labels take precedence.
        if (valueLabels == null) {
	    return;
        }

        // Annotations not available
	if (valueLabels.size() < 1) {
	    return;
        }

        double theta = parent.getAnnotationRotationAngle(2);

        // Determine which labels fall outside axis range and avoid testing them
        for (int i=0; i<valueLabels.size(); i++) {
            JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
            ChartText ct = vl.getChartText();
            ct.visible = ((vl.value >= parent.min.value) &&
                (vl.value <= parent.max.value));
        }

        // Now check for intersections
        for (int i=0; i<valueLabels.size(); i++) {
            JCValueLabel vl1 = (JCValueLabel)valueLabels.elementAt(i);
            ChartText ct1 = vl1.getChartText();

            if (ct1.visible) {
                // The outer label's outline is built once, while each inner outline is rebuilt per
                // pair, so the work grows with the square of the label count.
                Line2D.Double[] lineArray1 = getLine2DArray(ct1, theta);

                // Intersection test looks at later labels only
                for (int j =i+1; j<valueLabels.size(); j++) {
                    JCValueLabel vl2 = (JCValueLabel)valueLabels.elementAt(j);
                    ChartText ct2 = vl2.getChartText();

                    if (ct2.visible) {
                        Line2D.Double[] lineArray2 = getLine2DArray(ct2, theta);

                        if (doLinesIntersect(lineArray1, lineArray2) ) {
                            // A hidden label also drops out of every later comparison, because
                            // only visible labels are tested.
                            ct2.visible = false;
                        }
                    }
                }
            }
        }
    }

    private void checkUserProvidedAnnotations() {
        // Rotated Cartesian labels use the outline intersection test instead of the greedy box
        // test below.
        if (parent.getAnnotationRotation() == 4 &&
             !parent.isPolar() && !parent.isRadar()) {
            checkRotatedValueLabels();
	    return;
        }

	if (valueLabels == null) {
	    return;
        }

        // Annotations not available
	if (valueLabels.size() < 1) {
	    return;
        }

	int i = 0;
	Rectangle last = null;

	/*
	 * Find first label in view.
	 */
	for (; i < valueLabels.size(); i++) {
	    JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
	    ChartText cl = vl.getChartText();
	    // Labels below the axis min are hidden until the first one in range, which is shown and
	    // seeds the last box. On a polar or radar theta axis the min test is skipped, so the first
	    // label is always shown.
	    if (isPolarRadarThetaAxis() || !(vl.value < parent.min.value)) {
		cl.visible = true;
		last = new Rectangle(cl.getLeft(), cl.getTop(),
				     cl.getWidth() + parent.gap,
				     cl.getHeight() + parent.gap);
    		break;
	    }
	    else {
	        cl.visible = false;
	    }
	}

	// Every label lay below the min, so all stay hidden.
	if (last == null) {
	    return;
	}

	/*
	 * Find ticklabels that fall within axis range and layout
	 * and don't overlap previous (in view) label.
	 */
	for (i++; i < valueLabels.size(); i++) {
	    JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
	    ChartText cl = vl.getChartText();

	    // only if this is not a polar/radar theta axis
	    if (!isPolarRadarThetaAxis()) {
	        // Labels above max are hidden. Each remaining label is compared only with the box most
	        // recently shown, grown by gap. Example with gap 4: a shown box at x 0, width 30 + 4,
	        // ends at 34, so a label starting at 30 is hidden and one starting at 34 is shown.
	        if (vl.value > parent.max.value) {
		    cl.visible = false;
                }
		else {
		    Rectangle c = new Rectangle(cl.getLeft(), cl.getTop(),
				      		cl.getWidth() + parent.gap,
				      		cl.getHeight() + parent.gap);
		    if (c.intersects(last)) {
            		cl.visible = false;
                    }
		    else {
            		cl.visible = true;
            		last = c;
                    }
                }
            }
            else {
                // if polar/radar and theta axis (always visible)
                cl.visible = true;
            }
	}
    }

    private Line2D.Double[] getLine2DArray(ChartText cl, double theta) {

        // Returns the four edges of the label box, grown by gap, rotated by theta about its
        // top-left corner. For a rectangle the path iterator gives a move, four line segments and
        // a close, and the segments fill the four slots in order.
        Rectangle rect = new Rectangle(cl.getLeft(), cl.getTop(),
                                       cl.getWidth() + parent.gap,
                                       cl.getHeight() + parent.gap);
        Line2D.Double[] lineArray = new Line2D.Double[4];

        // Rotation transform
        AffineTransform at = new AffineTransform();
        at.setToRotation(theta, rect.x, rect.y);

        PathIterator iter = rect.getPathIterator(at);

        int i = 0;
        double[] coords = new double[6];

        Point2D.Double lastPoint = null;

        while (!iter.isDone()) {

            int type = iter.currentSegment(coords);

            switch (type) {
                case PathIterator.SEG_MOVETO:

                    // The move sets the start point; each line segment then runs from the previous
                    // point to its end point.
                    lastPoint = new Point2D.Double (coords[0], coords[1]);
                    break;

                case PathIterator.SEG_LINETO:

                    lineArray[i] = new Line2D.Double (lastPoint.x, lastPoint.y,
                                                      coords[0], coords[1]);
                    i++;

                    lastPoint = new Point2D.Double (coords[0], coords[1]);
                    break;

                case PathIterator.SEG_CLOSE:

                    break;

                default:

                    // Any other segment type, such as a curve, raises a RuntimeException.
                    throw new RuntimeException("Bad PathIterator enum");
            }

            iter.next();
        }

        return lineArray;
    }

    private boolean doLinesIntersect(Line2D.Double[] lines1, Line2D.Double[] lines2) {

        // True as soon as any edge of one outline crosses any edge of the other. A null array
        // raises IllegalArgumentException.
        if ((lines1 != null) && (lines2 != null)) {

            for (int i = 0; i < lines1.length; i++) {

                for (int j = 0; j < lines2.length; j++) {

                    if (lines1[i].intersectsLine(lines2[j])) {
                        return true;
                    }
                }
            }
            return false;
        }
        else {
            throw new IllegalArgumentException("Line2D array is null.");
        }
    }


    /**
     * getXYProjection
     *
     * This function returns back the x, y projections on x, y axes
     * of an object of given dimensions when its rotated by
     * angle theta
     */
    protected XYProjection getXYProjection(int width, int height, double theta) {

        XYProjection projection = new XYProjection();

        // x1 and y1 are the horizontal and vertical spans of the rotated height side, and x2 and
        // y2 those of the rotated width side, all absolute values. The rotated box covers x1 + x2
        // by y1 + y2. Example: width 40, height 10 at angle 0 give x1 0, y1 10, x2 40, y2 0.
        projection.x1 = Math.abs(height * Math.sin(theta));
        projection.y1 = Math.abs(height * Math.cos(theta));

        projection.x2 = Math.abs(width * Math.cos(theta));
        projection.y2 = Math.abs(width * Math.sin(theta));

        return projection;
    }

    /**
     * getXYProjection
     *
     * This function returns back the x, y projections on x, y axes
     * of a given ChartText object when its rotated by angle
     * theta
     */
    private XYProjection getXYProjection(ChartText cl, double theta) {
        // Just use the other function
        return getXYProjection(cl.width.value, cl.height.value, theta);
    }

    /**
     * This pair of arrays defines the rotation angle limits (radians)
     * of the rotation cases for vertical and horizontal axes
     */
    private static final double vertAxisAnnoRotationLimit[] = {
        1.3962634015954636,
        1.5707963267948966,
        1.7453292519943295,
        3.141592653589793,
        4.537856055185257,
        4.71238898038469,
        4.886921905584122,
        6.283185307179586
    };

    /**
     * Paired with the vertical table above. Both list increasing angle limits, and
     * getAnnoRotationCase maps theta to a case number from them.
     */
    private static final double horizAxisAnnoRotationLimit[] = {
        0.17453292519943295,
        1.5707963267948966,
        2.9670597283903604,
        3.141592653589793,
        3.316125578789226,
        4.71238898038469,
        6.1086523819801535,
        6.283185307179586
    };


    private int getAnnoRotationCase(boolean fVertical, double theta) {
        // Returns one plus the index of the first limit that theta does not exceed. Angles up to
        // the last limit give cases 1 to 8, and anything larger gives 9, which the switches using
        // the case reject. Example on a horizontal axis: theta 0.1 gives case 1 and theta 2.0
        // gives case 3.
        int i = -1;

        double[] angleArray = (fVertical ?
            vertAxisAnnoRotationLimit : horizAxisAnnoRotationLimit);

        for (i=0; i<angleArray.length; i++) {
            if (theta <= angleArray[i]) {
                break;
            }
        }
        // Cases are numbered from 1
        ++i;

        return i;
    }

    /**
     * Pixel shift from the tick point to where a rotated label's location is set.
     */
    private class Translation {
        int dx = 0;
        int dy = 0;
    }

    /**
     * For each rotation case and anchor side, gives the shift that lines a rotated label up with
     * its tick and keeps it half a tick plus a pixel or two clear of the axis line. layout adds dx
     * and dy to the axis line position and the tick offset.
     */
    private Translation getTranslation(XYProjection xyP, double theta) {

        // Create the translation info
        Translation trans = new Translation();

        if (parent.i_vertical) {
            switch (getAnnoRotationCase (true, theta)) {

                case 1: {

                        if (anchor == 2) {
                            trans.dx = -(int)Math.round(parent.tickLength / 2.0 + xyP.x2);
                            trans.dy = (int)Math.round(-xyP.y1 / 2.0 - xyP.y2 - 1.0);
                        }
                        else {
                            trans.dx = (int)Math.round(xyP.x1 + parent.tickLength / 2.0 + 1.0);
                            trans.dy = (int)Math.round(-xyP.y1 / 2.0) - 1;
                        }

                        break;
                }
                case 2: {

                        if (anchor == 2) {
                            trans.dx = -(int)Math.round(parent.tickLength / 2.0 + xyP.x2);
                            trans.dy = 1 - (int)Math.round((xyP.y1 + xyP.y2) / 2.0 - xyP.y1);
                        }
                        else {
                            trans.dx = (int)Math.round(xyP.x1 + xyP.x2 + parent.tickLength / 2.0 + 1.0);
                            trans.dy = 1 - (int)Math.round((xyP.y1 + xyP.y2) / 2.0 - xyP.y1);
                        }

                        break;
                }
                case 3: {

                        if (anchor == 2) {
                            trans.dx = -(int)Math.round(parent.tickLength / 2.0);
                            trans.dy = 1 - (int)Math.round((xyP.y1 + xyP.y2) / 2.0);
                        }
                        else {
                            trans.dx = (int)Math.round(xyP.x1 + xyP.x2 + parent.tickLength / 2.0 + 1.0);
                            trans.dy = (int)Math.round((xyP.y1 - xyP.y2) / 2.0);
                        }

                        break;
                }
                case 4: {

                        if (anchor == 2) {
                            trans.dx = -(int)Math.round(parent.tickLength / 2.0 + 1.0);
                            trans.dy = (int)Math.round(xyP.y1 / 2.0);
                        }
                        else {
                            trans.dx = (int)Math.round(xyP.x1 + xyP.x2 + parent.tickLength / 2.0);
                            trans.dy = (int)Math.round(1.0 - xyP.y2 + xyP.y1 / 2.0);
                        }

                        break;
                }
                case 5: {

                        if (anchor == 2) {
                            trans.dx = -(int)Math.round(xyP.x1 + parent.tickLength / 2.0 + 1.0);
                            trans.dy = (int)Math.round(xyP.y1 / 2.0) + 1;
                        }
                        else {
                            trans.dx = (int)Math.round(xyP.x2 + parent.tickLength / 2.0 + 1.0);
                            trans.dy = (int)Math.round(xyP.y2 + xyP.y1 / 2.0) + 1;
                        }

                        break;
                }
                case 6: {

                        if (anchor == 2) {
                            trans.dx = -(int)Math.round(xyP.x1 + parent.tickLength / 2.0 + 1.0);
                            trans.dy = (int)Math.round((xyP.y1 + xyP.y2) / 2.0 - xyP.y1);
                        }
                        else {
                            trans.dx = (int)Math.round(parent.tickLength / 2.0 + 1.0);
                            trans.dy = (int)Math.round((xyP.y1 + xyP.y2) / 2.0 - xyP.y1) + 1;
                        }

                        break;
                }
                case 7: {

                        if (anchor == 2) {
                            trans.dx = -(int)Math.round(parent.tickLength / 2 + xyP.x1 + xyP.x2);
                            trans.dy = (int)Math.round((xyP.y1 + xyP.y2) / 2.0);
                        }
                        else {
                            trans.dx = Math.round(parent.tickLength / 2);
                            trans.dy = (int)Math.round((xyP.y2 + xyP.y1) / 2.0);
                        }

                        break;
                }
                case 8: {

                        if (anchor == 2) {
                            trans.dx = -(int)Math.round(parent.tickLength / 2 + xyP.x1 + xyP.x2);
                            trans.dy = (int)Math.round(xyP.y2 - xyP.y1 / 2.0 - 1.0);
                        }
                        else {
                            trans.dx = Math.round(parent.tickLength / 2 + 1);
                            trans.dy = -(int)Math.round(xyP.y1 / 2.0 + 1.0);
                        }

                        break;
                }
                // Only cases 1 to 8 are defined, so a theta beyond the last limit ends here.
                default: {

                        throw new RuntimeException("Invalid rotation case for vertical axis");
                }

            } // end switch
        }
        else {
            switch (getAnnoRotationCase (false, theta)) {

                // Example for a label 40 wide and 10 high at angle 0, with tickLength 6 and anchor
                // 32: x1 0 and x2 40 give dx 1 - 20 = -19, and dy is round(3 + 1) = 4. The label
                // is centred on the tick, 4 pixels past the axis line.
                case 1: {

                        if (anchor == 16) {
                            trans.dx = 1 - (int)Math.round((xyP.x1 + xyP.x2) / 2.0);
                            trans.dy = -(int)Math.round(xyP.y1 + xyP.y2 + parent.tickLength / 2.0 + 2.0);
                        }
                        else {
                            trans.dx = 1 - (int)Math.round((xyP.x1 + xyP.x2) / 2.0);
                            trans.dy = (int)Math.round(parent.tickLength / 2.0 + 1.0);
                        }

                        break;
                }
                case 2: {

                        if (anchor == 16) {
                            trans.dx = 1 - (int)Math.round(xyP.x2 - xyP.x1 / 2.0);
                            trans.dy = -(int)Math.round(xyP.y1 + xyP.y2 + parent.tickLength / 2.0 + 2.0);
                        }
                        else {
                            trans.dx = (int)Math.round(xyP.x1 / 2.0 + 1.0);
                            trans.dy = (int)Math.round(parent.tickLength / 2.0 + 1.0);
                        }

                        break;
                }
                case 3: {

                        if (anchor == 16) {
                            trans.dx = (int)Math.round(xyP.x2 + xyP.x1 / 2.0);
                            trans.dy = -(int)Math.round(xyP.y2 + parent.tickLength / 2.0 + 1.0);
                        }
                        else {
                            trans.dx = (int)Math.round(xyP.x1 / 2.0);
                            trans.dy = (int)Math.round(xyP.y1 + parent.tickLength / 2.0 + 2.0);
                        }

                        break;
                }
                case 4: {

                        if (anchor == 16) {
                            trans.dx = (int)Math.round((xyP.x1 + xyP.x2) / 2.0 - xyP.x1);
                            trans.dy = -(int)Math.round(xyP.y2 + parent.tickLength / 2 + 1.0);
                        }
                        else {
                            trans.dx = (int)Math.round((xyP.x1 + xyP.x2) / 2.0 - xyP.x1);
                            trans.dy = (int)Math.round(xyP.y1 + parent.tickLength / 2 + 2.0);
                        }

                        break;
                }
                case 5: {

                        if (anchor == 16) {
                            trans.dx = (int)Math.round((xyP.x2 - xyP.x1) / 2.0);
                            trans.dy = -Math.round(parent.tickLength / 2 + 1);
                        }
                        else {
                            trans.dx = (int)Math.round((xyP.x2 - xyP.x1) / 2.0);
                            trans.dy = (int)Math.round(xyP.y1 + xyP.y2 + parent.tickLength / 2 + 2.0);
                        }

                        break;
                }
                case 6: {

                        if (anchor == 16) {
                            trans.dx = -(int)Math.round(xyP.x1 / 2.0 + 1.0);
                            trans.dy = -(int)Math.round(parent.tickLength / 2.0 + 1.0);
                        }
                        else {
                            trans.dx = (int)Math.round(-xyP.x1 / 2.0 + xyP.x2) - 1;
                            trans.dy = (int)Math.round(xyP.y1 + xyP.y2 + parent.tickLength / 2.0 + 1.0);
                        }

                        break;
                }
                case 7: {

                        if (anchor == 16) {
                            trans.dx = -(int)Math.round(xyP.x1 / 2.0 + 1.0);
                            trans.dy = -(int)Math.round(xyP.y1 + parent.tickLength / 2.0 + 2.0);
                        }
                        else {
                            trans.dx = -(int)Math.round(xyP.x2 + xyP.x1 / 2.0);
                            trans.dy = (int)Math.round(xyP.y2 + parent.tickLength / 2);
                        }

                        break;
                }
                case 8: {

                        if (anchor == 16) {
                            trans.dx = -(int)Math.round((xyP.x1 + xyP.x2) / 2.0);
                            trans.dy = -(int)Math.round(xyP.y1 + parent.tickLength / 2.0 + 2.0);
                        }
                        else {
                            trans.dx = -(int)Math.round((xyP.x1 + xyP.x2) / 2.0);
                            trans.dy = (int)Math.round(xyP.y2 + parent.tickLength / 2);
                        }

                        break;
                }
                // As on the vertical axis, a theta beyond the last limit is rejected here.
                default: {

                        throw new RuntimeException("Invalid rotation case for horizontal axis");
                }

            } // end switch
        }

        return trans;
    }

    /**
     * For each visible label inside the axis range, measures how far its rotated box reaches past
     * the start of the axis: the box's reach from the tick minus the tick's distance from the
     * start. Returns the largest such amount, never below 0.
     */
    private int getRotatedAnnoMinorExtent(double theta) {
        int extent = 0;
        int maxExtent = 0;

        int first = firstVisibleLabel();
        int last  = lastVisibleLabel();

        // With no visible label, first is size() and last is -1, so the loop does not run and 0 is
        // returned; the other extent methods behave the same way.
        for (int i=first; i<=last; i++) {
            JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
            ChartText cl = vl.getChartText();
            cl.recalc();
            double value = vl.getValue();

            // skip the invisible or out of parent axis range value label
            if (cl.isVisible() && !(value < parent.getMin()) && !(value > parent.getMax())) {

                XYProjection xyP = getXYProjection(cl.width.value, cl.height.value, theta);

                Translation trans = getTranslation(xyP, theta);


                if (parent.i_vertical) {
                    // Don't calculate extent for labels outside
                    // the axis.
                    int offset = parent.toPixel(value) + parent.pixelStart();
                    // Labels with a negative offset from the axis start are left out of the
                    // extent.
                    if(offset<0) {
                        continue;
                    }

                    switch (getAnnoRotationCase(true, theta)) {
                        case 1:
                        case 2:
                            // The edge of the rotated box that leads toward the axis start depends
                            // on the case. Cases 1 and 2 use -dy alone, and later cases add the y1
                            // span, the y2 span or both.
                            extent = Math.round(-trans.dy) - offset;
                            break;
                        case 3:
                        case 4:
                            extent = (int)Math.round(-trans.dy + xyP.y1) - offset;
                            break;
                        case 5:
                        case 6:
                            extent = (int)Math.round(-trans.dy + xyP.y1 + xyP.y2) - offset;
                            break;

                        case 7:
                        case 8:
                            extent = (int)Math.round(-trans.dy + xyP.y2) - offset;
                            break;
                        default:
                            throw new RuntimeException("Invalid annotation rotation case for vertical axis");
                    }
                }
                else {

                    // Don't calculate extent for labels outside
                    // the axis.
                    int offset = parent.toPixel(value) - parent.pixelStart();

                    if(offset<0) {
                        continue;
                    }

                    switch (getAnnoRotationCase(false, theta)) {
                        case 1:
                        case 2:
                            // Horizontal cases add the x1 span, the x2 span, both or neither to
                            // -dx, depending on which corner of the rotated box leads.
                            extent = (int)Math.round(-trans.dx + xyP.x1 ) - offset;
                            break;
                        case 3:
                        case 4:
                            extent = (int)Math.round(-trans.dx + xyP.x1 + xyP.x2) - offset;
                            break;
                        case 5:
                        case 6:
                            extent = (int)Math.round(-trans.dx + xyP.x2 ) - offset;
                            break;

                        case 7:
                        case 8:
                            extent = Math.round(-trans.dx ) - offset;
                            break;
                        default:
                            throw new RuntimeException("Invalid annotation rotation case for horizontal axis");
                    }
                }

                maxExtent = java.lang.Math.max (extent, maxExtent);
            }
        }

        return maxExtent;
    }


    /**
     * Mirrors the minor calculation at the far end of the axis: offset is the label's distance
     * from that end, and the extent is how far the rotated box passes it. On a non-reversed
     * vertical axis the minor extent is part of the offset, so calcAnnotationExtents computes
     * minor first.
     */
    private int getRotatedAnnoMajorExtent(int minorExtent, double theta) {
        int extent = 0;
        int maxExtent = 0;

        int first = firstVisibleLabel();
        int last  = lastVisibleLabel();

        for (int i=first; i<=last; i++) {
            JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
            ChartText cl = vl.getChartText();
            cl.recalc();
            double value = vl.getValue();
            if (cl.isVisible() && !(value < parent.getMin()) && !(value > parent.getMax())) {

                XYProjection xyP = getXYProjection(cl.width.value, cl.height.value, theta);

                Translation trans = getTranslation(xyP, theta);


                if (parent.i_vertical) {

                    int offset = 0;
                    if (parent.reversed) {
                        offset = -parent.pixelStart() +
                                   parent.pixelLength() - parent.toPixel(value);
                    } else {
                        offset = minorExtent + parent.pixelLength() -
                                      parent.toPixel(value);
                    }

                    if(offset<0) {
                        continue;
                    }

                    switch (getAnnoRotationCase (true, theta)) {
                        case 1:
                        case 2:
                            extent = (int)Math.round(trans.dy + xyP.y1 + xyP.y2) - offset;
                            break;
                        case 3:
                        case 4:
                            extent = (int)Math.round(trans.dy + xyP.y2) - offset;
                            break;
                        case 5:
                        case 6:
                            extent = Math.round(trans.dy) - offset;
                            break;

                        case 7:
                        case 8:
                            extent = (int)Math.round(trans.dy + xyP.y1) - offset;
                            break;
                        default:
                            throw new RuntimeException("Invalid annotation rotation case for horizontal axis");
                    }
                }
                else {
                    int offset = parent.toPixel(vl.getValue()) - parent.pixelStart();

                    if(offset<0) {
                        continue;
                    }
                    switch (getAnnoRotationCase(false, theta)) {
                        case 1:
                        case 2:
                            // Example for cases 3 and 4: a label at offset 190 on a 200-pixel axis
                            // with dx 15 reaches 205, an extent of 5.
                            extent = (int)Math.round(offset + trans.dx + xyP.x2) - parent.pixelLength();
                            break;
                        case 3:
                        case 4:
                            extent = Math.round(offset + trans.dx) - parent.pixelLength();
                            break;
                        case 5:
                        case 6:
                            extent = (int)Math.round(offset + trans.dx + xyP.x1) - parent.pixelLength();
                            break;

                        case 7:
                        case 8:
                            extent = (int)Math.round(offset + trans.dx + xyP.x1 + xyP.x2) - parent.pixelLength();
                            break;
                        default:
                            throw new RuntimeException("Invalid annotation rotation case for vertical axis");
                    }
                }

                maxExtent = java.lang.Math.max (extent, maxExtent);
            }
        }

        return maxExtent;
    }


    /**
     * Largest distance, over visible labels inside the axis range, that a rotated box reaches
     * across the axis. It is half a tick plus one plus the box's full projected width on a
     * vertical axis, or height on a horizontal one. Example: tickLength 6 and projections 20 and 8
     * give 3 + 1 + 28 = 32.
     */
    protected int getRotatedAnnoOrthoExtent(double theta) {
        int extent = 0;
        int maxExtent = 0;

        int first = firstVisibleLabel();
        int last  = lastVisibleLabel();

        for (int i=first; i<=last; i++) {
            JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
            ChartText cl = vl.getChartText();
            cl.recalc();
            double value = vl.getValue();

            if (cl.isVisible() && !(value < parent.getMin()) && !(value > parent.getMax())) {

                XYProjection xyP = getXYProjection(cl.width.value, cl.height.value, theta);

                if (parent.i_vertical) {
                    extent = (int)Math.round(parent.tickLength / 2.0 + 1.0 + xyP.x1 + xyP.x2);
                }
                else {
                    extent = (int)Math.round(parent.tickLength / 2.0 + 1.0 + xyP.y1 + xyP.y2);
                }

                maxExtent = java.lang.Math.max (extent, maxExtent);
            }
        }

        return maxExtent;
    }


    /**
     * Largest rotated box over visible labels inside the axis range. Across the axis the full
     * projection is used; along the axis the value comes from calcRotatedAnnoSpacing, which is
     * capped by the full projection.
     */
    protected Dimension getMaxRotatedAnnoDimensions() {
        int width  = 0;
        int height = 0;

        int maxWidth  = 0;
        int maxHeight = 0;

        double theta = parent.getAnnotationRotationAngle(2);

        int first = firstVisibleLabel();
        int last  = lastVisibleLabel();

        for (int i=first; i<=last; i++) {
            JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
            ChartText cl = vl.getChartText();
            cl.recalc();
            double value = vl.getValue();

            if (cl.isVisible() && !(value < parent.getMin()) && !(value > parent.getMax())) {

                XYProjection xyP = getXYProjection(cl.width.value, cl.height.value, theta);

                width = (parent.i_vertical ?
                    (int)Math.round(xyP.x1 + xyP.x2) :
                    calcRotatedAnnoSpacing(cl.width.value, cl.height.value, theta));

                height= (parent.i_vertical ?
                    calcRotatedAnnoSpacing(cl.width.value, cl.height.value, theta) :
                    (int)Math.round(xyP.y1 + xyP.y2));

                maxWidth  = java.lang.Math.max (width, maxWidth);
                maxHeight = java.lang.Math.max (height, maxHeight);
            }
        }

        return new Dimension( maxWidth, maxHeight );
    }


    /**
     * calcRotatedAnnoSpacing
     *
     * Calculates annotation spacing for rotated annotations
     *
     * Returns spacing along the minor axis.
     */
    protected int calcRotatedAnnoSpacing (int width, int height, double theta) {

        int spacing = 0;
        double tangent = 0.0;
        double d = 0.0;

        XYProjection xyP = getXYProjection(width, height, theta);

        // maxSpacing is the full projected span along the axis, and it caps the result at the end.
        int maxSpacing = (parent.i_vertical ?
                            (int)Math.round(xyP.y1 + xyP.y2) :
                            (int)Math.round(xyP.x1 + xyP.x2));

        // Vertical cases 2, 3, 6 and 7 use the full span. The others add y1 to x1 divided by the
        // tangent of theta measured from a fixed angle for that case.
        if (parent.i_vertical) {
            switch (getAnnoRotationCase(true, theta)) {
                case 1:
                    try {
                        // calc complement angle
                        tangent = Math.tan(1.5707963267948966 - theta);
                    }
                    catch (ArithmeticException arithExc) {
                        // we have a 90 degree angle
                        spacing  = (int)Math.round(xyP.y1);
                        break;
                    }
                    spacing = (int)Math.round(xyP.y1 + (xyP.x1 / tangent));
                    break;
                case 2:
                case 3:
                    spacing = maxSpacing;
                    break;
                case 4:
                    try {
                        tangent = Math.tan(theta - 1.5707963267948966);
                    }
                    catch (ArithmeticException arithExc) {
                        // we have a 90 degree angle
                        spacing  = (int)Math.round(xyP.y1);
                        break;
                    }
                    spacing = (int)Math.round(xyP.y1 + (xyP.x1 / tangent));
                    break;
                case 5:
                    tangent = Math.tan(theta - Math.PI);
                    try {
                        d = (xyP.x1 / tangent);
                    }
                    catch (ArithmeticException arithExc) {
                        // we have a 180 degree angle
                        spacing  = (int)Math.round(xyP.y1);
                        break;
                    }
                    spacing = (int)Math.round(xyP.y1 + d);
                    break;
                case 6:
                case 7:
                    spacing = maxSpacing;
                    break;
                case 8:
                    try {
                        tangent = Math.tan(theta - 4.71238898038469);
                    }
                    catch (ArithmeticException arithExc) {
                        // we have a 270 degree angle
                        spacing  = (int)Math.round(xyP.y1);
                        break;
                    }
                    spacing = (int)Math.round(xyP.y1 + (xyP.x1 / tangent));
                    break;
                default:
                    throw new RuntimeException("Invalid rotational case for vertical axis");
            }
        }
        else {
            switch (getAnnoRotationCase(false, theta)) {
                case 1:
                    spacing = maxSpacing;
                    break;
                // Horizontal cases 1, 4, 5 and 8 use the full span; the rest add x1 to y1 over a
                // tangent. Example, case 2 with theta 1.0 on a 40 by 10 label: x1 8.41, y1 5.40,
                // tan 1.557, spacing round(8.41 + 3.47) = 12, under the cap of round(8.41 + 21.61)
                // = 30.
                case 2:
                    try {
                        tangent = Math.tan(theta);
                    }
                    catch (ArithmeticException arithExc) {
                        // we have a 0 / 180 degree angle
                        spacing  = (int)Math.round(xyP.x1);
                        break;
                    }
                    spacing = (int)Math.round(xyP.x1 + (xyP.y1 / tangent));
                    break;
                case 3:
                    try {
                        tangent = Math.tan(Math.PI - theta);
                    }
                    catch (ArithmeticException arithExc) {
                        // we have a 0 / 180 degree angle
                        spacing  = (int)Math.round(xyP.x1);
                        break;
                    }
                    spacing = (int)Math.round(xyP.x1 + (xyP.y1 / tangent));
                    break;
                case 4:
                case 5:
                    spacing = maxSpacing;
                    break;
                case 6:
                    try {
                        tangent = Math.tan(theta - Math.PI);
                    }
                    catch (ArithmeticException arithExc) {
                        // we have a 0 / 180 degree angle
                        spacing  = (int)Math.round(xyP.x1);
                        break;
                    }
                    spacing = (int)Math.round(xyP.x1 + (xyP.y1 / tangent));
                    break;
                case 7:
                    tangent = Math.tan(theta - 4.71238898038469);
                    try {
                        d = (xyP.y1 / tangent);
                    }
                    catch (ArithmeticException arithExc) {
                        // we have a 270 degree angle
                        spacing  = (int)Math.round(xyP.x1);
                        break;
                    }
                    spacing = (int)Math.round(xyP.x1 + d);
                    break;
                case 8:
                    spacing = maxSpacing;
                    break;
                default:
                    throw new RuntimeException("Invalid rotational case for horizontal axis");
            }
        }

        // A small tangent makes the quotient large, so the result is clamped to the full projected
        // span.
        if (spacing > maxSpacing) {
            spacing = maxSpacing;
        }

        return spacing;
    }


    private void layout(ChartText cl, int offset) {
        // Places one Cartesian label at a pixel offset along the axis. In rotation mode 4 the
        // translation is applied from the axis line. Otherwise the label is centred on its tick
        // and set half a tick plus one pixel inside the axis box, on the anchor side.
        cl.recalc();

        if (parent.getAnnotationRotation() == 4) {
            double theta = parent.getAnnotationRotationAngle(2);

            // Get the x, y projections
            XYProjection xyP = getXYProjection(cl, theta);

            // Get the translation required
            Translation trans = getTranslation (xyP, theta);

            if (parent.i_vertical) {
                cl.setLocation(parent.linePosition() + trans.dx, offset + trans.dy);
            }
            else {
                cl.setLocation(offset + trans.dx, parent.linePosition() + trans.dy);
            }
        }
        else {
            if (parent.i_vertical) {
                switch (anchor) {

                    // Anchor 1 sets the left edge just inside the axis's left side, and anchor 2
                    // right-aligns the label against the right side. Any other anchor leaves a
                    // vertical label's location unchanged.
                    case 1:
                        cl.setLocation(
                            parent.getLeft() + parent.tickLength / 2 + 1,
                                offset - cl.getHeight() / 2);
                        break;

                    case 2:
                        cl.setLocation(
                            parent.getLeft() + parent.getWidth() -
                            cl.getWidth() - parent.tickLength / 2 - 1,
                                offset - cl.getHeight() / 2);
                        break;
                }
            }
            else {
                switch (anchor) {

                    // Anchor 16 bottom-aligns the label in the axis box, and every other anchor
                    // top-aligns it. Example: offset 100 and a 30-pixel-wide label give a left
                    // edge of 85.
                    case 16:
                        cl.setLocation(
                            offset - cl.getWidth() / 2,
                            parent.getTop() + parent.getHeight() -
                                cl.getHeight() - parent.tickLength / 2 - 1);
                        break;

                    default:
                        cl.setLocation(
                            offset - cl.getWidth() / 2,
                            parent.getTop() + parent.tickLength / 2 + 1);
                        break;
                }
            }
        }
    }


    /**
     * Method:	layoutPolar
     * Input:	cl - chart text object
     *          value - value
     * Output:	Lays out text at correct location
     */
    private void layoutPolar( ChartText cl, double value )
    {

	// The size is recalculated first, because the polar placement reads the label's width and
	// height.
	cl.recalc();

        if ( parent.i_vertical ) {
            // this is r
            layoutPolarRAxis ( cl, value );
        }
        else {
            // this is theta
            layoutPolarThetaAxis ( cl, value );
        }
    }

    /**
     * layoutPolarRAxis
     * Purpose: Layout annotation on a polar axis R axis.
     */
    private void layoutPolarRAxis( ChartText cl, double value ) {

        // Local declarations
    	Point pnt = null;
        // The label's distance from the centre is measured as a scaled pixel difference, so the
        // placement can work like a Cartesian one along the r direction.
        JCAxis rAxis = ( parent.i_vertical ? parent :
                                             parent.otherAxis );
        double scaledValue = Double.MAX_VALUE;
        double scaledLogMax;
        double scaledLogMin;
        double scaledLogVal;
        double textOffset;

        // Calculate the scaled value.  We do this so that we can
        // compare against r as if we were doing a cartesian layout
        // If the axis is reversed, the center of the axis is actually
        // the upper limit, thus the difference goes the other way.
        if ( parent.isLogarithmic() ) {

            // Get the max val
            scaledLogMax = JCChartUtil.log10(parent.max.value);
            scaledLogMin = JCChartUtil.log10(parent.min.value);

            scaledLogVal = JCChartUtil.log10(value);

            // Logarithmic axes compare log10 of the value, min and max. A reversed axis measures
            // from max instead of min, because its centre holds the upper limit.
            if ( rAxis.isReversed() ) {
                scaledValue = parent.applyDataToPixelScaling( scaledLogMax ) -
                    parent.applyDataToPixelScaling( scaledLogVal );
            }
            else {
                scaledValue = parent.applyDataToPixelScaling( scaledLogVal ) -
                    parent.applyDataToPixelScaling( scaledLogMin );
            }
        }
        else {
            // Linear case. Example: an unreversed axis with min 0 measures value 5 as the scaled
            // pixels for 5 minus the scaled pixels for 0.
            if ( rAxis.isReversed() ) {
                scaledValue = parent.applyDataToPixelScaling( parent.max.value ) -
                                    parent.applyDataToPixelScaling( value );
            }
            else {
                scaledValue = parent.applyDataToPixelScaling( value ) -
                                    parent.applyDataToPixelScaling( parent.min.value );
            }
        }

        // Figure out the angle of the r axis
        double axisAngle = parent.yAxisAngle;

        // The placement below picks one of five sectors by angleRatio: up to .0625, below .4375,
        // .4375 to .5625, below .9375, and .9375 or more.
        double angleRatio = JCChartUtil.getAngleRatio(2, axisAngle, parent.polarAxisParams.originBase, false);

        // Calculate the actual value of r
        // r = sqrt(value^2 + t^2)
        double tickOffset = parent.tickLength/2;
        // The label point sits half a tick off the axis line: r1 is the hypotenuse from the
        // centre, and angle1 is the matching angular offset. Example: tickOffset 3 and scaledValue
        // 4 give r1 5 and angle1 asin(0.6). tickLength is halved with integer division, so a tick
        // of 7 gives an offset of 3.
        double r1 = Math.sqrt( tickOffset*tickOffset + scaledValue*scaledValue );

        // Calculate the angle to use based on the value of r
        double angle1 = 0;

        // At the centre r1 is 0, and angle1 stays 0 so there is no division by zero.
        if ( r1 != 0) {
 		    angle1 = Math.asin ( tickOffset/r1 );
        }

        // The anchor picks the side of the axis. Within each side the sector decides whether the
        // point turns by +angle1 or -angle1, and how the box shifts to clear the tick. Other
        // anchors use the axis angle without the offset and centre the box a half tick plus one to
        // the left.
        switch (anchor) {

            case 1:

                if ( angleRatio <= .0625 ) {

                    pnt = parent.toPixelPolar(axisAngle - angle1, r1, false);

                    textOffset = cl.getWidth()/2;

                    pnt.x -= (int)Math.round ( textOffset );
                }
                else if ( angleRatio > .0625 &&
                            angleRatio < .4375 ) {

                    pnt = parent.toPixelPolar(axisAngle - angle1, r1, false);

                    textOffset = tickOffset + 1;

                    pnt.x += (int)Math.round ( textOffset );

                    pnt.y -= cl.getHeight()/2;
                }
                else if (  angleRatio >= .4375 &&
                            angleRatio <= .5625 ) {

                    pnt = parent.toPixelPolar(axisAngle - angle1, r1, false);

                    textOffset = cl.getWidth()/2;

                    pnt.x -= (int)Math.round ( textOffset );
                    pnt.y -= cl.getHeight();
                }
                else if ( angleRatio > .5625 &&
                            angleRatio < .9375 ) {

                    pnt = parent.toPixelPolar(axisAngle + angle1, r1, false);

                    textOffset = tickOffset + 1;

                    pnt.x += (int)Math.round ( textOffset );

                    pnt.y -= cl.getHeight()/2;
                }
                else if ( angleRatio >= .9375 ) {

                    pnt = parent.toPixelPolar(axisAngle - angle1, r1, false);

                    textOffset = cl.getWidth()/2;

                    pnt.x -= (int)Math.round ( textOffset );
                }

                break;

            case 2:

                if ( angleRatio <= .0625 ) {

                    pnt = parent.toPixelPolar(axisAngle + angle1, r1, false);

                    textOffset = cl.getWidth()/2;

                    pnt.x -= (int)Math.round ( textOffset );

                    pnt.y -= cl.getHeight();
                }
                else if ( angleRatio > .0625 &&
                            angleRatio < .4375 ) {

                    pnt = parent.toPixelPolar(axisAngle + angle1, r1, false);

                    textOffset = cl.getWidth() + tickOffset + 1;

                    pnt.x -= (int)Math.round ( textOffset );

                    pnt.y -= cl.getHeight()/2;
                }
                else if (  angleRatio >= .4375 &&
                            angleRatio <= .5625 ) {

                    pnt = parent.toPixelPolar(axisAngle + angle1, r1, false);

                    textOffset = cl.getWidth()/2;

                    pnt.x -= (int)Math.round ( textOffset );
                }
                else if ( angleRatio > .5625 &&
                            angleRatio < .9375 ) {

                    pnt = parent.toPixelPolar(axisAngle + angle1, r1, false);

                    textOffset = cl.getWidth() + tickOffset + 1;

                    pnt.x -= (int)Math.round ( textOffset );

                    pnt.y -= cl.getHeight()/2;
                }
                else if ( angleRatio >= .9375 ) {

                    pnt = parent.toPixelPolar(axisAngle - angle1, r1, false);

                    textOffset = cl.getWidth()/2;

                    pnt.x -= (int)Math.round ( textOffset );
                }

                break;

            default: {

                    pnt = parent.toPixelPolar(axisAngle, r1, false);

                    textOffset = cl.getWidth()/2 + tickOffset + 1;

                    pnt.x -= (int)Math.round ( textOffset );

                    pnt.y -= cl.getHeight()/2;

                    break;
                }

        } // end anchor switch

        cl.setLocation(pnt.x, pnt.y);
    }

    /**
     * layoutPolarThetaAxis
     * Purpose: Layout annotation on theta axis.
     */
    private void layoutPolarThetaAxis( ChartText cl, double value ) {

        // Recomputed on each call from the current tick length: labels sit at the circle radius
        // plus half a tick plus 2 pixels, so tickLength 6 gives 5.
        thetaAxisLabelOffset = parent.tickLength/2 + 2;

        double yOffset = 0;
        double xOffset = 0;
        
        double annoHeight = cl.getHeight();

        // The label value is an angle in the chart's unit and is converted to unit 2 for the
        // projection.
        double angleRadians = JCChartUtil.convertAngle( parent.chartArea.getAngleUnit(), 
                                                        2,
                                                        value );

        Point pnt = parent.toPixelPolar( angleRadians,  
                                        (int) Math.round( parent.polarAxisParams.radius ) + 
                                        thetaAxisLabelOffset, false );

	JCAxis thetaAxis = ( parent.i_vertical ? parent.otherAxis :
						   parent );
      
        // The origin is related to the beginning of the axis
        double angleRatio = JCChartUtil.getAngleRatio(2, angleRadians, parent.polarAxisParams.originBase, thetaAxis.isReversed());

        // Near the ends of the ratio range (.25 or less, .75 or more), the label keeps its left
        // edge at the point and shifts vertically in proportion to the ratio. In between, it moves
        // a full width to the left. Example: ratio .1 with height 12 gives yOffset (int)(24 ×
        // -0.35) = -8.
        if ( angleRatio <= .25 || angleRatio >= .75) {

	        if ( angleRatio <= .25 ) {

        	    yOffset = ( int )( 2 * annoHeight * ( -angleRatio - .25 ) );
	        }
	        else {

        	    yOffset = ( int )( 2 * annoHeight * ( 1 - angleRatio ) - ( annoHeight / 2 ) );
	        }

	        // A ratio of exactly .25 or .75 centres the label horizontally on its point.
	        if ( angleRatio < .25 || angleRatio > .75 ) {
        	    xOffset = 0;
	        }
	        else {
        	    xOffset = -cl.getWidth()/2;
	        }
        }
        else if ( angleRatio <= .5 ) {

            yOffset = ( int )( 2 * annoHeight * ( -1 + angleRatio ) + ( annoHeight / 2 ) );

            xOffset = -cl.getWidth();
        }
        else {

            yOffset = ( int )( 2 * annoHeight * ( angleRatio - .75 ) );

            xOffset = -cl.getWidth();
        }

        cl.setLocation( ( int )( pnt.x + xOffset ), ( int )( pnt.y + yOffset ) );
    }


    void draw( Graphics gc ) {
	// Calls draw on every label from the first to the last visible index, hidden ones in between
	// included. An exception from one label is printed, and the remaining labels are still drawn.
	int first = firstVisibleLabel();
	int last  = lastVisibleLabel();

	if (first < 0 || first > valueLabels.size() ||
	    last < 0 || last >= valueLabels.size()) {
	    return;
        }

	for (int i=first; i<=last; i++) {
	    try {
		JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
		vl.label.draw(gc);
	    }
	    catch (Exception e) {
		e.printStackTrace(System.out);
	    }
	}
    }

    void makeAnnotations() {
	// Rebuilds valueLabels from the source annotationMethod selects: 1 uses the sorted user
	// labels, 2 generates time labels, 3 uses the data view's point labels (with a radar variant),
	// and 0 steps numbers along the axis.
	JCChart parentChart = (JCChart)parent.chartArea.getParent();

	// dv is the data view found for this axis. The point and radar builders return early when it
	// is null.
	ChartDataView dv = parentChart.findData(parent);

	if (parent.annotationMethod == 1) {
	    sortValueLabels();
	    makeValueLabels(dv);
	}
	else if (parent.annotationMethod == 2) {
	    makeTimeLabels();
        }
	else if (parent.annotationMethod == 3) {
	    if (parent.isRadar()) {
		makePointLabelsRadar(dv);
	    }
	    else {
		makePointLabels(dv);
	    }
	}
	else if (parent.annotationMethod == 0) {
	    valueLabels = new Vector();
	    int prec = parent.getPrecision();

	    // Logarithmic Cartesian and r axes get one label per power of ten, from intLog10(min) to
	    // intLog10(max), stepping by logIncrement, and each label is built from the exponent j.
	    // Example: min 1 and max 1000 give exponents 0 to 3, or 0 and 2 with logIncrement 2.
	    if (parent.logarithmic && ((!parent.isPolar() && !parent.isRadar()) || parent.i_vertical)) {
		int log1 = JCChartUtil.intLog10(parent.min.value);
		int log2 = JCChartUtil.intLog10(parent.max.value);
		int nlabels = log2 - log1 + 1;
		boolean log_labels_adjust = false;

		int i, j;

		if (parent.logIncrement > 1) {
		    log_labels_adjust = nlabels % parent.logIncrement != 0;
		    nlabels /= parent.logIncrement;
		    if (log_labels_adjust) {
			nlabels++;
		    }
		}
		for (j=log1, i=0; j <= log2; j += parent.logIncrement, i++) {
		    JCValueLabel vl = new JCValueLabel(parent, j, prec);
		    valueLabels.addElement(vl);
		}
	    }
	    else {
		// Linear axes step by numSpacing. On Cartesian and r axes the step is first rounded to the
		// axis precision, and a step below the precision error leaves the list empty.
		double inc = parent.numSpacing.value;
		double err = JCChartUtil.calcError(prec);


		if (!(parent.isPolar() || parent.isRadar()) || parent.i_vertical) {
		    inc = JCChartUtil.precCorrect(prec, inc);

		    if (inc < err) {
			return;
                    }
    		}

		double circumference = getCircumference( parent.getChartArea().getAngleUnit() );

		// Radar theta axes get one label per spoke instead of stepped values.
		if (parent.isRadar() && !parent.i_vertical) {
		    makeValueAnnotationsRadar(dv);
		}
		else {
		    JCValueLabel vl = null;

		    if (inc != 0.0) {
			double v = parent.firstInc(inc);

                        // infinite loop fix.  If the value is too small to matter,
                        // return so that we don't go into an infinite loop.
                        if (v + inc == v) {
                            return;
                        }

			// At most one label per axis pixel is made. Values up to max plus the precision error
			// are included, so a label at max survives rounding.
			int maxLabels = parent.pixelLength();

			int i;
			for (i=0; i<maxLabels && v<=parent.max.value+err; v+=inc,i++) {

                            // Skip theta values at or beyond a full circle
                            if (!parent.isPolar() || parent.i_vertical ||
                                 !(v >= circumference)) {

                                // On a half-range polar theta axis, values past half a turn wrap
                                // to negative, so in the default unit 270 becomes -90.
                                if ((parent.isPolar())  && !parent.i_vertical) {
                                    double value = v;
                                    // If its a half range polar artist
                                    // only display +180..-180 range. 180" is converted to -180.
                                    if ( parent.polarAxisParams.isPolarHalfRange() && value > (circumference/2.0) ) {
                                	value += -circumference;
                                    }
                                    vl = new JCValueLabel(parent, value, prec);
                                }
                                else {
                                    vl = new JCValueLabel(parent, v, prec);
                                }

                                valueLabels.addElement(vl);
                            }
			}
		    }
		}
	    }
	}
    }

    /**
     * Returns size() when no label is visible.
     */
    int firstVisibleLabel() {
	int i;

	for (i=0; i<valueLabels.size(); i++) {
	    JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
	    if (vl.getChartText().visible) {
		break;
	    }
	}
	return i;
    }

    /**
     * Returns -1 when no label is visible. Together with firstVisibleLabel returning size(), a
     * loop from first to last then runs zero times.
     */
    int lastVisibleLabel() {
	int i;

	for (i=valueLabels.size() - 1; i >= 0; i--) {
	    JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
	    if (vl.getChartText().visible) {
		break;
	    }
	}
	return i;
    }

    void sortValueLabels() {
    	/*
    	 * The valueLabels are sorted in increasing order
    	 * by value.
    	 */

    	Vector oldLabels = userValueLabels;

    	// Insertion sort into a new vector: each label goes before the first label with a larger
    	// value, so equal values keep their original order. Example: values 3, 1, 3, 2 become 1,
    	// 2, 3, 3. An exception is printed and leaves the partly built vector in place.
    	userValueLabels = new Vector();
    	try {
	    for (int i=0; i<oldLabels.size(); i++) {
	        JCValueLabel vl = (JCValueLabel)oldLabels.elementAt(i);

		int j;
		for (j=0; j < userValueLabels.size(); j++) {
		    JCValueLabel nvl = (JCValueLabel)userValueLabels.elementAt(j);
		    if (vl.value < nvl.value) {
			break;
		    }
		}
		userValueLabels.insertElementAt(vl, j);
	    }
	}
	catch (Exception e) {
	    e.printStackTrace(System.out);
	}
    }

    private void makeValueLabels(ChartDataView dv) {

	// Copies the sorted user labels into valueLabels as new labels. The copies take the axis
	// rotation and the originals' colours and font, and their parent is set to the axis.
	int firstPoint = 0;
	int lastPoint = userValueLabels.size() -1;

	// On a radar theta axis only the data view's first-to-last point range is copied; if there is
	// no range, valueLabels is left as it was.
	if (dv != null && parent.isRadar() && (!parent.i_vertical)) {

	    int[] limits = ChartDataView.getFirstLastPoints(dv);
	    if (limits == null) {
		return;
            }

	    firstPoint = limits[0];
	    lastPoint = limits[1];
	}

    	/* The valueLabels are sorted in increasing order
    	 * by value.
	 */
    	valueLabels = new Vector();
    	try {
	    for (int i=firstPoint; i<=lastPoint; i++) {
	        JCValueLabel vl = (JCValueLabel)userValueLabels.elementAt(i);

		JCValueLabel nvl =
		    new JCValueLabel(vl.value, vl.label.text, parent);

		nvl.label.setRotation(parent.annotationRotation);
		nvl.label.setBackground(vl.label.background);
		nvl.label.setForeground(vl.label.foreground);
		nvl.label.setFont(vl.label.font);

		nvl.setParent(parent);

		// Inserting at i - firstPoint keeps the copies in order, starting at index 0.
		valueLabels.insertElementAt(nvl, i - firstPoint);
	    }
	}
	catch (Exception e) {
	    e.printStackTrace(System.out);
	}
    }

    private void makePointLabelsRadar(ChartDataView dv) {
	// Makes one label for each non-null point label in the data view's point range, placed at
	// series 0's x value for that index; null entries make no label.
	if (dv == null) {
	    return;
        }

	int[] limits = ChartDataView.getFirstLastPoints(dv);

	if (limits == null) {
	    return;
        }

	valueLabels = new Vector();

	ChartDataViewSeries series = dv.getSeries(0);

	for (int i=limits[0]; i<=limits[1]; i++) {
	    String label = (String)dv.getPointLabels().get(i);
	    if (label != null) {
		JCValueLabel vl = new JCValueLabel(series.getX(i), label, parent);
		vl.label.setRotation(parent.annotationRotation);
		vl.setParent(parent);
		valueLabels.addElement(vl);
	    }
	}

    }

    private void makeValueAnnotationsRadar(ChartDataView dv) {

	// Appends one label per spoke in the point range to the vector makeAnnotations just created.
	// Each label's text is its index and its value is the spoke's angle. Example: points 0 to 5
	// give six spokes labelled 0 to 5.
	if (dv == null) {
	    return;
        }

	int[] limits = ChartDataView.getFirstLastPoints(dv);

	if (limits == null) {
	    return;
        }

	JCValueLabel vl = null;
	int nSpokes = (limits[1] - limits[0] + 1);

	for (int i=0; i<nSpokes; i++) {

            int angleUnit = parent.getChartArea().getAngleUnit();
            double radarAngle = JCChartUtil.getRadarAngle(angleUnit, nSpokes, i, false);
	    vl = new JCValueLabel(radarAngle, Integer.toString(i), parent);

	    vl.setParent(parent);
	    valueLabels.addElement(vl);
	}
    }

    private void makePointLabels(ChartDataView dv) {
	if (dv == null) {
	    return;
        }

	ChartDataViewSeries series = null;

	// Uses series 0. If the view has no such series, IllegalArgumentException is caught and the
	// labels are left unchanged.
	try {
	    series = dv.getSeries(0);
        }
	catch (IllegalArgumentException e) {
	    return;
	}

	int firstPoint = 0;
	// Indices are limited by both the point-label list and the series' maxXIndex. Example: 10
	// labels and maxXIndex 8 give indices 0 to 7.
	int lastPoint = java.lang.Math.min(dv.getPointLabels().size(),
					           series.maxXIndex()) - 1;


	valueLabels = new Vector();
	for (int i=firstPoint; i<=lastPoint; i++) {
	    String label = (String)dv.getPointLabels().get(i);
	    if (label != null) {
		JCValueLabel vl = new JCValueLabel(series.getX(i), label, parent);
		vl.label.setRotation(parent.annotationRotation);
		vl.setParent(parent);
		valueLabels.addElement(vl);
	    }
	}
    }

    private void makeTimeLabels() {
	// Generates time labels. It picks a default format when needed, sizes the longest possible
	// label to estimate how many fit, and rounds the increment. It then steps through times
	// between the axis min and max, correcting for leap days and DST against timeBase. Labels
	// outside the supported time range are dropped and reported once.
	valueLabels = new Vector();

        // A missing time base is set to the current time and stored on the axis.
        if (parent.timeBase == null) {
            parent.timeBase = new Date();
        }

	long unit = parent.timeUnit;

        // Axis span in milliseconds.
        double range = (parent.max.value - parent.min.value) * unit;

        if (parent.getTimeFormatIsDefault() || parent.getTimeFormat() == null ||
	    parent.getTimeFormat().equals("")) {
            parent.setTimeFormat(getDateFormatter().getDefaultTimeFormat(range), false);
            parent.setTimeFormatIsDefault(true, false);
        }
        String tf = parent.getTimeFormat();

        String tl = getDateFormatter().getLargestTimeLabel(tf);

        // Number localization is switched off while each label object is built, then turned back
        // on only if it was on before.
        boolean initialNumberLocalization = parent.getNumberLocalization();
        parent.setNumberLocalization( false );

        JCValueLabel test = new JCValueLabel(0.0, tl, parent);

        if (initialNumberLocalization == true) {
            parent.setNumberLocalization( true );
        }
	int rot = parent.annotationRotation;

	test.label.setRotation(rot);

	test.setParent(parent);

	Dimension t = test.label.calcSize();

        Dimension ext;
	// Rotations 0 and 2 keep the measured width along x; other rotations swap width and height.
	if (rot == 0 || rot == 2) {
	    ext = new Dimension(t.width, t.height);
        }
	else {
	    ext = new Dimension(t.height, t.width);
        }

	// How many test-sized labels, with a gap on each side, fit along the axis, at least 2.
	// Example: an axis 600 wide, label width 50 and gap 5 give 10. The raw increment is then range
	// / 10, halved and rounded by niceInc.
	int nlabels = (parent.i_vertical ?
			parent.getHeight() / (ext.height + parent.gap * 2) :
			parent.getWidth() / (ext.width + parent.gap * 2));
	nlabels = java.lang.Math.max(nlabels, 2);
	long tik = (long)(range / nlabels);

	tik = getDateFormatter().niceInc(tik / 2, tf);

	nlabels = (int)(range / tik) + 2;

        Date timeBase = parent.timeBase;
        // The base is clamped into the formatter's supported range before rounding.
        timeBase.setTime(JCChartUtil.clamp(timeBase.getTime(), JCChartDateFormat.getMinTime().getTime(), JCChartDateFormat.getMaxTime().getTime()));


	Date xtime = new Date(timeBase.getTime());
	getDateFormatter().roundTime(xtime, tik, false);

	// timeOffset is how far the base lies past its rounded time. It is later subtracted from every
	// label time so labels follow the base.
	long timeOffset = timeBase.getTime() - xtime.getTime();

	GregorianCalendar gregCal = new GregorianCalendar();

	gregCal.setTime(timeBase);
	int baseYear = gregCal.get(Calendar.YEAR);
	int baseMonth = gregCal.get(Calendar.MONTH);
	int baseDay = gregCal.get(Calendar.DATE);
	int baseDST = gregCal.get(Calendar.DST_OFFSET);
	gregCal.setTime(xtime);

	int roundMonth = gregCal.get(Calendar.MONTH);
	int roundDST = gregCal.get(Calendar.DST_OFFSET);

	// A day is removed when the base falls on or after March of a leap year but the rounded time
	// lands in January or February. A DST difference between the base and the rounded time is
	// cancelled by 3600000 ms, and an offset still negative gets 3600000 ms added.
	if( gregCal.isLeapYear(baseYear) && (baseMonth >= Calendar.MARCH &&
						 roundMonth <= Calendar.FEBRUARY) ) {
	    timeOffset-=86400000L;
	}
	if(roundDST<baseDST) {
	    timeOffset+=3600000L;
	} else if(roundDST>baseDST) {
	    timeOffset-=3600000L;
	}

	if(timeOffset<0) {
	    timeOffset += 3600000L;
	}

        getDateFormatter();
	// Labels advance in annoUnit units, xinc at a time, starting from the axis min truncated to a
	// multiple of xinc. Example: tik 7200000 with an annoUnit of 3600000 gives xinc 2, so a start
	// of 5.7 becomes 4.
	long annoUnit = JCChartDateFormat.timeIncUnits(tik);
	double xinc = (double)tik / annoUnit;

	xtime = dataToTime(parent.min.value, unit);
	double xanno = timeToData(xtime, annoUnit);
	long tval = (long)(xanno / xinc);
	xanno = xinc * tval;

        long minT = JCChartDateFormat.getMinTime().getTime();
        long maxT = JCChartDateFormat.getMaxTime().getTime();

        Date temp;

        long axisMinT = minT;
        long axisMaxT = maxT;

        // Axis bounds are the min and max times passed through roundTime, with flag false at min
        // and true at max. If a conversion fails, the supported limits are kept.
        try {
            temp = dataToTime(parent.min.value, unit);

            getDateFormatter().roundTime(temp, tik, false);

            axisMinT = (temp == null ? minT : temp.getTime());
        }
        catch (Exception e) {
        }

        try {
            temp = dataToTime(parent.max.value, unit);

            getDateFormatter().roundTime(temp, tik, true);

            axisMaxT = (temp == null ? maxT : temp.getTime());
        }
        catch (Exception e) {
	}

        boolean outOfRange = false;
        Date tempTime = new Date();

        /**
         * Date calculations are round-off-erroneous because it is expected
         * that annotations occur on either round times [e.g., 0, 1, 2, ...;
         * 0, 2, 4, ..; 0, 0.25, 0.5, 0.75 ...; ...
         */
	for( int i=0 ; i<nlabels; i++, xanno += xinc) {
	    String label;
	    try {
		xtime = dataToTime(xanno, annoUnit);
		if(xtime==null) {
		    nlabels--;
		    i--;
		    continue;
                }

		// Each label time is shifted back by timeOffset, and the corrections below are measured
		// against the unshifted time.
		long tempX = xtime.getTime() - timeOffset;
		gregCal.setTime(xtime);
		int beginDay = gregCal.get(Calendar.DATE);
		int beginYear = gregCal.get(Calendar.YEAR);
		int beginMonth = gregCal.get(Calendar.MONTH);
		int beginDST = gregCal.get(Calendar.DST_OFFSET);

		// For an annoUnit of 2678400000, a day of month earlier than the base's day is moved
		// forward to the base's day.
		if((annoUnit == 2678400000L) &&
		   (baseDay != beginDay) &&
		   (baseDay > beginDay)) {

		    tempX += ((baseDay)-(beginDay)) * 86400000L;
		}
		tempTime.setTime(tempX);
		gregCal.setTime(tempTime);
		int tempDST = gregCal.get(Calendar.DST_OFFSET);
		// If shifting crossed a DST change, the difference is cancelled with 3600000 ms.
		if(tempDST<beginDST) {
		    tempX += 3600000L;
		} else if(tempDST>beginDST) {
		    tempX -= 3600000L;
		}

		// In a leap year, a shift from March or later back into January or February gives back one
		// day.
		if(gregCal.isLeapYear(beginYear)) {
		    tempTime.setTime(tempX);
		    gregCal.setTime(tempTime);
		    int tempMonth = gregCal.get(Calendar.MONTH);
		    if(beginMonth >= Calendar.MARCH &&
		       tempMonth <= Calendar.FEBRUARY) {
			tempX -= 86400000L;
		    }
		}

                // Skip labels outside the supported time range
		if ((minT > tempX) || (maxT < tempX)) {
                    outOfRange = true;
                   nlabels--;
		   i--;
                    continue;
                }

                // Skip labels outside the axis range
		if ((axisMinT > tempX) || (axisMaxT < tempX)) {
		   nlabels--;
		   i--;
		   continue;
                }

		xtime.setTime(tempX);

                label = getDateFormatter().timeLabel(tf, xtime);
	    }
	    catch (Exception e) {
                e.printStackTrace(System.out);
                label = new String(JCChartBundle.string("com.klg.jclass.chart.Key31", parent.locale));
	    }

	    // The stored value is the label time converted back into axis units, so the label sits
	    // where data at that time would.
	    double value = timeToData(xtime, unit);

            parent.setNumberLocalization( false );

            JCValueLabel vl = new JCValueLabel(value, label, parent);

            if (initialNumberLocalization == true) {
                parent.setNumberLocalization( true );
            }

	    vl.label.setRotation(rot);
	    vl.setParent(parent);
	    valueLabels.addElement(vl);
	}

        // A single dialog is raised after the loop, however many labels fell outside the supported
        // range.
        if (outOfRange) {
            String msg = JCChartBundle.string("com.klg.jclass.chart.Key118", parent.locale);

            ErrorDialog.raise(parent, msg);
        }

    }

    private void timeLabelExtents(Dimension ext) {
	// Measures the label with the most characters as the widest. Rotations 1 and 3 swap width and
	// height. With no labels, or only empty texts, ext stays 0 by 0.
	JCValueLabel biggestLabel = null;
	boolean rotated = (parent.annotationRotation == 1 ||
			   parent.annotationRotation == 3);
	int biggest = 0;

	ext.height = ext.width = 0;

	for (int i=0; i<valueLabels.size(); i++) {
	    JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
	    int l = vl.getChartText().getText().length();
	    if (l > biggest) {
		biggest = l;
		biggestLabel = vl;
	    }
	}
	if (biggestLabel == null) {
	    return;
        }

	Dimension t = biggestLabel.getChartText().calcSize();

	if (rotated) {
	    ext.width = t.height;
	    ext.height = t.width;
	}
	else {
	    ext.width = t.width;
	    ext.height = t.height;
	}
    }

    void setValueLabelParent(JCChart p) {
        // Points the text of every label in both vectors at the given chart; a null vector is
        // skipped.
        if (valueLabels != null) {
            for (int i = 0; i < valueLabels.size(); i++) {
                JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
                vl.getChartText().setParentChart(p);
            }
        }
        if (userValueLabels != null) {
            for (int i = 0; i < userValueLabels.size(); i++) {
                JCValueLabel vl = (JCValueLabel)userValueLabels.elementAt(i);
                vl.getChartText().setParentChart(p);
            }
        }
    }

}
