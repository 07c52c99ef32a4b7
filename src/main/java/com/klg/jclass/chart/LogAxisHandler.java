/*
 * Maps data values to pixels and back on a logarithmic axis, where a pixel is scale times log10 of
 * the value plus shift. calcParams loops calcPrecision and fixBounds until the bounds are valid,
 * then picks whole-decade bounds and an annotation step that fit the labels, and writes min, max,
 * origin and logIncrement back onto the parent axis before resizing it. calcTransformation derives
 * scale and shift from those bounds, and toPixel, toData and the polar conversions read them, so
 * it has to run again after any change to the bounds. In polar and radar charts the vertical axis
 * is radial, and distance from the polar centre takes the place of a linear pixel offset.
 */
package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

class LogAxisHandler extends AxisHandler {

	/**
	 * Inverts toPixel. A vertical pixel is first measured from the bottom, then
	 * 10^((pixel-shift)/scale) is returned; with scale 100 and shift 0, pixel 200 gives 100.
	 */
	double toData(int pixel) {
		if (parent.i_vertical == true) {
			pixel = parent.getHeight() - pixel;
		}
		return Math.pow(10, (pixel - shift) / scale);
	}

	//---------------------------------------------------------------------------
	// toDataPolar()
	//---------------------------------------------------------------------------
	protected JCDataCoord toDataPolar(int x, int y) {
		double undef = Double.MAX_VALUE;
		double dx = x - parent.polarAxisParams.xCenter;
		double dy = y - parent.polarAxisParams.yCenter;
		JCAxis ra = getRadialAxis();
		if (ra == null)
			return null;
    		
		// The pixel radius is turned into decades by dividing by scale and is counted up from
		// log10(min). On a reversed axis scale is negative, so radius / -scale is positive and is
		// counted down from log10(max). For example, scale 50, min 1 and radius 100 give 2
		// decades, which is a value of 100.
		double radius = Math.sqrt(dx * dx + dy * dy);
		double a = (ra.isReversed()) 
			? JCChartUtil.log10(ra.max.value) - radius / -scale
			: radius / scale + JCChartUtil.log10(ra.min.value);
		a = Math.pow(10, a);		// incoming value is a power

		double deg = calcThetaAngle(dx, dy);

		return new JCDataCoord(deg, a);
	}

	//===========================================================================
	// toPixel()
	//===========================================================================
	int toPixel(double value) {
		// Values of zero or below have no logarithm, so they are pinned to the axis minimum.
		if (value <= 0)
			value = parent.min.value;

		// Adding 0.5 before the floor rounds to the nearest pixel. For example, scale 100, shift
		// 10 and value 1000 give 310. A vertical result is flipped because screen y grows
		// downward.
		int pixel = JCChartUtil.ifloor(scale * JCChartUtil.log10(value) +
			shift + 0.5);
		if (parent.i_vertical == true) {
			pixel = parent.getHeight() - pixel;
		}
		return pixel;
	}

	double toPixelDouble(double value) {
		if (value <= 0)
			value = parent.min.value;
		// Same mapping as toPixel but unrounded, so fractional positions survive.
		double pixel = scale * JCChartUtil.log10(value) + shift;
		if (parent.i_vertical == true) {
			pixel = parent.getHeight() - pixel;
		}
		return  pixel;
	}

	//---------------------------------------------------------------------------
	// toPixelPolar()
	//---------------------------------------------------------------------------
	protected Point toPixelPolar(double angle, double radius, boolean sweepLess180) {

		// In this case radius is a data value and becomes a count of decades from min, or from max
		// when the axis is reversed; min 1 and radius 100 give 2. A radius or bound that is zero
		// or below collapses to 0, the centre. Otherwise radius is passed through unchanged.
		if (sweepLess180 == true) {
			JCAxis ra = parent.i_vertical ? parent : parent.otherAxis;
			if (ra.isReversed() == true) {
				if (!(radius > 0.0 && ra.max.value > 0.0))
					radius = 0;
				else radius = JCChartUtil.log10(ra.max.value) - JCChartUtil.log10(radius);
			} else {
				if (!(radius > 0.0 && ra.min.value > 0.0))
					radius = 0.0;
				else radius = JCChartUtil.log10(radius) - JCChartUtil.log10(ra.min.value);
			}
		}

		JCAxis ta = parent.i_vertical ? parent.otherAxis : parent;			
		// A reversed angular axis is mirrored by negating the angle.
		if (ta.isReversed() == true) {
			angle *= -1.0;
		}

		JCDataCoord scl = toScreenLocationPolar(angle, radius, sweepLess180);
		double cpx = scl.getX();
		int x;
		
		// Left of or above the centre, ceil pulls a fractional coordinate toward the centre
		// instead of rounding. With the centre at 100, 49.3 becomes 50 where round would give 49.
		if (cpx < parent.polarAxisParams.xCenter) {
			x = (int) Math.ceil(cpx);
		}
		else {
			x = (int) Math.round(cpx);
		}

		double cpy = scl.getY();
		int y;
		if (cpy < parent.polarAxisParams.yCenter) {
			y = (int) Math.ceil(cpy);
		}
		else {
			y = (int) Math.round(cpy);
		}
   			
   	return (new Point(x, y));

	}

	//===========================================================================
	// calcParams()
	//===========================================================================
	void calcParams() {

		// For polar and radar charts only the vertical, radial axis gets decade bounds; the
		// horizontal, angular axis returns here.
		if (((parent.isPolar() == true) || (parent.isRadar() == true)) && 
				(!parent.i_vertical))
			return; 

		// Without data limits the axis defaults to 1..100, two decades.
		double imdata = (parent.dataLimits == null) ? 1.0 : parent.dataLimits.min;
		double imdata2 = (parent.dataLimits == null) ? 100.0 : parent.dataLimits.max;
		int ilow = 0;
		int ihigh = 0;
		int increment = 0;
		int maxDim = 0;

		Dimension dim = new Dimension();

		// Repeats until fixBounds makes no change, since each correction can alter the precision. It runs
		// first, so a bound that it resets is not used for the decades below.
		do {
			calcPrecision();
			if (!fixBounds())
				break;
		} while (true);

		double userMin = parent.min.isDefault == true ? imdata : parent.min.value;
		double userMax = parent.max.isDefault == true ? imdata2 : parent.max.value;

		// Bounds widen outward to whole decades; 3 and 450 give mn 0 and mx 3.
		int mn = JCChartUtil.ifloor(JCChartUtil.log10(userMin));
		int mx = JCChartUtil.iceil(JCChartUtil.log10(userMax));

		// Broaden the user-defined axis to include the origin if necessary
		if (parent.i_vertical == true) {
			// For the four listed chart type codes, a default or non-positive origin adds one more
			// decade below.
			if (parent.origin.isDefault == true
					|| parent.origin.value <= 0.0) {
				int chartType = parent.chartType;
				if (chartType == 9
						|| chartType == 10
						|| chartType == 12
						|| chartType == 8)
					--mn;
			} else if (parent.origin.isDefault == false
					&& parent.origin.value > 0.0) {
				// A positive explicit origin widens only the side whose bound is still default.
				int omn = JCChartUtil.ifloor(JCChartUtil.log10(parent.origin.value));
				if ((omn < mn)
						&& (parent.min.isDefault == true))
					mn = omn;
				if ((omn > mx)
						&& (parent.max.isDefault == true))
					mx = omn;
			} 
		} else {
			if (parent.origin.isDefault == false
					&& parent.origin.value > 0.0) {
				int omn = JCChartUtil.ifloor(JCChartUtil.log10(parent.origin.value));
				if ((omn < mn)
						&& (parent.min.isDefault == true))
					mn = omn;
				if ((omn > mx)
						&& (parent.max.isDefault == true))
					mx = omn;
			}
		}

		int chartDimension = (((parent.isPolar() == true) || (parent.isRadar() == true)) 
			? (int) Math.round(parent.polarAxisParams.radius) 
			: parent.pixelLength());

       int stats=1;
    	// Tries steps of 1 to 5 decades. Each try widens the range to a multiple of the step,
    	// alternating ends and starting at the end with the larger magnitude. For example, 0..3
    	// with step 2 becomes 0..4. The first step whose label count times maxDim fits inside
    	// chartDimension is kept.
    	for(stats=1; stats<=5; stats++)	{
    		ilow = mn;
    		ihigh = mx;
    		boolean upper = (JCChartUtil.abs(ihigh) > JCChartUtil.abs(ilow));
    		while ((ihigh - ilow) % stats != 0) {
    			if (upper)
    				ihigh++;
    			else
    				ilow--;
    			upper = !upper;
    		}

	    	if ((parent.annotationRotation == 4))
			maxDim = calcRotatedAnnoSpacing(ilow, ihigh);
		else {
    			getAnnoExtent(dim, ihigh, parent.getPrecision());
			getAnnoExtent(dim, ilow, parent.getPrecision());
			// dim holds the extents of both end labels. Stacked labels need twice the height, and
			// side-by-side labels need one and a half times the width.
			maxDim = parent.i_vertical ? (parent.annotationRotation == 0 ? (dim.height * 2) : (dim.width + dim.width / 2)) :
				(parent.annotationRotation == 0 ? (dim.width + dim.width / 2) : (dim.height * 2));
		}
    			
    		int range = (ihigh - ilow) / stats;
    		if(range * maxDim < chartDimension)
    			break;
    	}

    	// If no step fits, stats ends at 6, so the unwidened decades are used with one step
    	// spanning the whole range, at least 1.
    	if (stats <= 5) 
    		increment = stats;
  		else {
    		ilow = mn;
    		ihigh = mx;
    		increment = Math.max(ihigh - ilow, 1);
    	}

    	// Only default bounds are replaced, by the chosen powers of ten.
    	if (parent.min.isDefault == true)
	    parent.min.value = JCChartUtil.pow10(ilow);
		
	if (parent.max.isDefault == true)
	    parent.max.value = JCChartUtil.pow10(ihigh);
	    		
		// A vertical axis with chart type 2, 3 or 4 takes max as origin. An explicit positive
		// origin is kept. Otherwise originPlacement 0, 1 or 3 picks min and 2 picks max.
		if (parent.i_vertical == true
				&& (parent.chartType == 2
						|| parent.chartType == 3
						|| parent.chartType == 4)) {
			parent.origin.value = parent.max.value;
		} else if (parent.origin.isDefault == false && !(parent.origin.value <= 0.0)) {
			;	// do nothing
		} else {
			switch (parent.originPlacement.value) {
			case 0:
			case 1:
			case 3:
				parent.origin.value = parent.min.value;
				break;
			case 2:
				parent.origin.value = parent.max.value;
				break;
			default:
				break;
			}
		}

		// Size the axis to fit its annotations.
	    parent.logIncrement = increment;	// set this so toPixel works

	    // A vertical axis grows in width by its label size plus half a tick; a horizontal axis
	    // grows in height.
	    if (parent.i_vertical == true)
		parent.setSize(1 + maxDim + parent.tickLength / 2,
			       parent.getHeight());  // sizes the axis
 	    else  // horizontal
		parent.setSize(parent.getWidth(),
			       1 + dim.height + parent.tickLength / 2);  // sizes the axis

	}

	//---------------------------------------------------------------------------
	// calcPrecision()
	// Determine precision
	//---------------------------------------------------------------------------
	void calcPrecision() {
		double mxData;
		double mnData;
		double mn;
		double mx;

		// if precision is to be set in default (auto) mode...
		if (parent.precision.isDefault == true) {
			// derive precision from the log range of the data
			if (parent.annotationMethod != 2
					&& parent.dataLimits != null) {
				mnData = (parent.min.isDefault == true) ? parent.dataLimits.min
						: parent.min.value;
				mn = JCChartUtil.log10(mnData);
				if (mn == Double.NEGATIVE_INFINITY)
					mn = 0;
				mxData = (parent.max.isDefault == true) ? parent.dataLimits.max
						: parent.max.value;
				mx = JCChartUtil.log10(mxData);
				if (mx == Double.NEGATIVE_INFINITY)
					mx = 0;
				if (mx <= mn)
					parent.precision.value = JCChartUtil.nicePrecision(Math.abs(mx));
				else
					parent.precision.value = JCChartUtil.nicePrecision(mx - mn);
			} else {
				// Annotation method 2, or no data limits, gives precision 0.
				parent.precision.value = 0;
			}
		}

		// clamp precision to be within bounds
		int validPrecision = JCChartUtil.clamp(parent.getPrecision(),
				-parent.getMaxPrecision(), parent.getMaxPrecision());
		parent.setPrecisionInternal(validPrecision);
	}

	/**
	 * scale is pixels per decade. For a length of 300 over 1..1000, scale is 100 and 1 maps to
	 * scrstart.
	 */
	void calcTransformation() {
 		int scrlength = (parent.isPolarRadar() == true 
				&& parent.i_vertical == true) 
					? (int) Math.rint(parent.polarAxisParams.radius) 
						: parent.pixelLength();
		int scrstart = parent.pixelStart(); 
		double mn = JCChartUtil.log10(parent.min.value);
		double mx = JCChartUtil.log10(parent.max.value);
		double error = JCChartUtil.calcError(parent.getPrecision());
		if (parent.reversed == true) {
			// Reversing negates the length, so scale is negative and shift is anchored at mx; max
			// then maps to scrstart.
			scrlength = -scrlength;
		}
	
		// Bounds closer than the precision's error get scale 1 and shift 0 instead of dividing by
		// nearly zero.
		if (Math.abs(mx - mn) < error) {
			scale = 1.0;
			shift = 0.0;
		} else {
			scale = scrlength / (mx - mn);
			if (scrlength < 0) {
				shift = scrstart - (mx * scale);
			} else {
				shift = scrstart - (mn * scale);
			}
		}
	}

	boolean fixBounds() { 
		// An explicit max or min of zero or below cannot be logged, so it raises an error dialog
		// and reverts to default. A true return makes the calcParams loop call calcPrecision and
		// fixBounds again.
		boolean changed = super.fixBounds();

		if (parent.max.isDefault == false 
				&& parent.max.value <= 0.0) {
			String err = JCChartBundle.string("com.klg.jclass.chart.Key104", parent.locale) +
				JCChartBundle.string("com.klg.jclass.chart.Key130", parent.locale);
			ErrorDialog.raise(parent, err);
			parent.max.isDefault = true;
			changed = true;
		}

		if (parent.min.isDefault == false 
				&& parent.min.value <= 0.0) {
			String err = JCChartBundle.string("com.klg.jclass.chart.Key106", parent.locale) +
				JCChartBundle.string("com.klg.jclass.chart.Key132", parent.locale);
			ErrorDialog.raise(parent, err);
			parent.min.isDefault = true;
			changed = true;
		}
		
		if (parent.min.isDefault == false && parent.max.isDefault == false) {
			double amin = JCChartUtil.log10(parent.min.value);
			double amax = JCChartUtil.log10(parent.max.value);
			// Because log10 is increasing, this holds when an explicit max is not above an
			// explicit min; max then reverts to default.
			if ((amax - amin) < Double.MIN_VALUE) {
				String err = JCChartBundle.string("com.klg.jclass.chart.Key7", parent.locale) +
					JCChartBundle.string("com.klg.jclass.chart.Key130", parent.locale);
				ErrorDialog.raise(parent, err);
				parent.max.isDefault = true;
				changed = true;
			}
		}
	
		return changed;
	}

	/**
	 * Draw a tickmark for each number from 1 to 9 in each decade between
	 * min and max.
	 */
	void drawTicks(Graphics g) {
		// Any annotation method other than 0 with default tick spacing uses the base class ticks.
		if (parent.annotationMethod != 0
				&& parent.tickSpacing.isDefault == true) {
			super.drawTicks(g);
			return;
		}

		int mod = parent.linePosition();
		double a = parent.max.value;
		double b = parent.min.value;
		double maxV;
		double minV;
		// A non-positive max falls back to the 0.1..1 decade, and a non-positive min to one decade
		// below max.
		if (a <= 0) {
			maxV = 1;
			minV = 0.1;
		} else {
			maxV = a;
			minV = (parent.min.value > 0) ? parent.min.value : a / 10.0;
		}
		int logMax = JCChartUtil.ifloor(JCChartUtil.log10(minV));
		int logMin = JCChartUtil.iceil(JCChartUtil.log10(maxV));
		double value;
		double pwr;
		// Ticks go at j·10^i for j from 1 to 9, and values outside min..max are skipped. For
		// example, 2..300 gives ticks 2–9, 10–90, 100, 200 and 300.
		for (int i = logMax; i <= logMin; i++) {
			pwr = JCChartUtil.pow10(i);
			for (int j = 1; j < 10; j++) {
				value = j * pwr;
				if (value < parent.min.value) {
					continue;
				}
				if (value > parent.max.value) {
					continue;
				}
				drawTickMark(g, value, mod);
			}
		}
	}

	String format(double logValue, int sigDigits) {
		// The value is truncated toward zero to an int before logFormat.
		return JCChartUtil.logFormat((int) logValue);
	}

	double range() {
		// Counts the whole decades spanned; 3..450 gives 3.
		int min = JCChartUtil.ifloor(JCChartUtil.log10(parent.min.value));
		int max = JCChartUtil.iceil(JCChartUtil.log10(parent.max.value));
		return max - min;
	}

	/**
	 * Pans both bounds by units decades, against the direction of a reversed axis. For example,
	 * 1..100 moved by 1 becomes 10..1000.
	 */
	void translate(double units) {
		double mn = JCChartUtil.log10(parent.min.value);
		double mx = JCChartUtil.log10(parent.max.value);
		if (parent.reversed == true) {
			units = -units;
		}
		parent.min.value = Math.pow(10, mn + units);
		parent.max.value = Math.pow(10, mx + units);
	}
}
