/*
 * Maps data values to pixels and back on a straight linear scale, and computes an axis's bounds,
 * precision, origin and tick and number spacing. calcParams reads the data limits and user
 * settings on the parent axis and writes the defaulted min, max, origin and spacings back onto it.
 * calcTransformation then turns those bounds and the axis's pixel length into the inherited scale
 * and shift. toPixel, toData and the polar conversions read scale and shift, so calcParams and
 * then calcTransformation must run before any conversion. Vertical axes measure pixels from the
 * bottom, so values are flipped against the component height.
 */
package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

class LinearAxisHandler extends AxisHandler {

	/**
	 * Inverts toScreenLocation: subtract shift, divide by scale, after first turning a vertical
	 * pixel into a distance from the bottom. Example: horizontal, scale 2, shift 10, pixel 30
	 * gives (30 - 10) / 2 = 10.
	 */
	double toData(int pixel) {
		if (parent.i_vertical) {
			return (parent.getHeight() - pixel - shift) / scale;
		} else {
			return (pixel - shift) / scale;
		}
	}
	
	/**
	 * Returns null when there is no radial axis; otherwise the pixel distance from the center
	 * becomes the radial value and calcThetaAngle gives the angle.
	 */
	protected JCDataCoord toDataPolar(int x, int y) {
		// x and y should be coordinates relative to the center of the axis
		double dx = x - parent.polarAxisParams.xCenter;
		double dy = y - parent.polarAxisParams.yCenter;
		
		JCAxis radAxis = getRadialAxis();
		if (radAxis == null)
			return null;
		
		double radius = Math.sqrt(dx*dx + dy*dy);
		double data = Double.MAX_VALUE;
		// A reversed axis gets a negative scale from calcTransformation, so dividing by -scale
		// gives a positive data distance that is counted down from max instead of up from min.
		if (radAxis.isReversed()) {
			data = radAxis.max.value - radius / (-scale);
		} else {
			data = radius / scale + radAxis.min.value;
		}
		double theta = calcThetaAngle(dx, dy);
		
		return new JCDataCoord(theta, data);
	}
	/**
	 * Linear data-to-screen map before any vertical flip; both toPixel and toPixelDouble build on
	 * it.
	 */
	protected double toScreenLocation(double data) {
		return scale * data + shift;
	}

    int toPixel(double data) {
        // Adding 0.5 then truncating rounds half up only for non-negative values; negatives need
        // floor, because a cast truncates toward zero. Example: -2.3 + 0.5 = -1.8, floor gives -2,
        // where a cast would give -1.
        double dpixel = toScreenLocation(data) + 0.5;
        int pixel;
        if (dpixel >= 0) {
            pixel = (int)dpixel;
        } else {
            pixel = (int)Math.floor(dpixel);
        }
        if (parent.i_vertical) return parent.getHeight() - pixel;
        else return pixel;
    }
    
    /**
     * Same mapping as toPixel but unrounded, for callers that need sub-pixel positions.
     */
    double toPixelDouble(double data) {
        double dpixel = toScreenLocation(data);
        if (parent.i_vertical) return parent.getHeight() - dpixel;
        else return dpixel;
    }
    
    /**
     * Turns a radial data value into a distance from the start of the radial axis, which is this
     * axis when vertical and the other axis otherwise. Reversed axes measure down from max.
     * Otherwise min.value is subtracted, with its sign flipped when the data lower limit is
     * negative: data min -3, min.value 2, radius 7 gives 7 - (-2) = 9.
     */
    private double polarSubtractMinimum(double radius) {
    	JCAxis axis = (parent.i_vertical ? parent : parent.otherAxis);
    	if (axis.isReversed()) {
    		return axis.max.value - radius;
    	} else {
    		double min = (axis.dataLimits.min < 0.0 ? -axis.min.value : axis.min.value);
    		return radius - min;
    	}
    }
    /**
     * Radar form of the same conversion, always subtracting min.value unflipped.
     */
    private double radarSubtractMinimum(double radius) {
    	JCAxis axis = (parent.i_vertical ? parent : parent.otherAxis);
    	if (axis.isReversed()) {
    		return axis.max.value - radius;
    	} else {
    		return radius - axis.min.value;
    	}
    }


    // Given a theta angle and a radial value in data coordinates, return a point on the graph.
    protected Point toPixelPolar(double theta, double radius, boolean includeOffset) {
		// With includeOffset the radius is first turned into a distance from the radial axis start
		// by the polar or radar rule; without it the radius is taken as already such a distance.
		if (includeOffset) {
			if (parent.isPolar()) {
				radius = polarSubtractMinimum(radius);
			} else {
				radius = radarSubtractMinimum(radius);
			}
		}
		// The angle axis is the other axis when this one is vertical; a reversed angle axis
		// negates theta so angles run the opposite way.
		JCAxis theAx = (parent.i_vertical ? parent.otherAxis : parent);
		if (theAx.isReversed()) {
			theta = -theta;
		}
		JCDataCoord pt = toScreenLocationPolar(theta, radius, includeOffset);
				
		// Convert to pixels, rounding up for coordinates left of or above the center.
		double x = pt.getX();
		// Ceil on the left or upper side pulls values toward the center, while round is used
		// elsewhere. Example: center x 100, x 99.2 gives 100 rather than 99.
		int px = (x < parent.polarAxisParams.xCenter ? (int) Math.ceil(x) : (int) Math.round(x));
		double y = pt.getY();
		int py = (y < parent.polarAxisParams.yCenter ? (int) Math.ceil(y) : (int) Math.round(y));

		return new Point(px, py);
    }

    /**
     * Computes the axis range and spacings in stages: raw bounds from the data, polar adjustments,
     * precision, rounding outward, origin, tick counts, snapping the bounds to whole number-steps
     * from the origin, then special overrides. Only values whose isDefault flag is set are written
     * back to parent.
     */
    void calcParams() {
        boolean isCategory = (parent.chartType == 9 || parent.chartType == 10);
        boolean hltd = (parent.chartType == 5 || parent.chartType == 6);
        boolean isStacked = (parent.chartType == 7);
        boolean isPolarChart = (parent.chartType == 2);
        boolean isPolar = (parent.chartType == 2 || parent.chartType == 3 || parent.chartType == 4);
        
        double maximum;
        double minimum;
        double max;
        double min;
        
        // Without data limits the axis falls back to a 0 to 100 range.
        if (parent.dataLimits == null) {
            minimum = 0;
            maximum = 100;
        } else {
            minimum = parent.dataLimits.min;
            maximum = parent.dataLimits.max;
        }
        
        // radialMax only matters for the radial axis of chart type 2; unreversed it reaches the
        // largest magnitude, so limits -8 to 5 give 8.
        double radialMax = Double.MAX_VALUE;
        if (isPolarChart && parent.i_vertical) {
            if (parent.isReversed()) {
                radialMax = maximum;
            } else {
                radialMax = Math.max(Math.abs(minimum), Math.abs(maximum));
            }
        }
        
        // The angle axis of a polar or radar chart always spans a full circle.
        if (isPolar && !parent.i_vertical) {
            min = 0;
            max = JCChartUtil.convertAngle(2, parent.chartArea.getAngleUnit(), 2*Math.PI);
        } else if (isPolarChart && parent.i_vertical) {
            min = minimum;
            if (!parent.isReversed() && min < 0.0) {
                min = 0.0;
            }
            max = radialMax;
        } else {
            min = minimum;
            max = maximum;
        }
        
        // Keeps an unreversed radial range non-negative and makes its top at least the magnitude
        // of its bottom.
        if (isPolarChart && parent.i_vertical && !parent.isReversed()) {
            if (max < 0.0) {
                double tmp = min;
                min = Math.abs(max);
                max = Math.abs(tmp);
            } else {
                double tmp = Math.abs(min);
                if (tmp > max) { 
                    max = tmp;
                }
                if (min < 0.0) {
                    min = 0.0;
                }
            }
        }
        
		// Bounds before any rounding; the padding block near the end widens from these.
		double savedMax = max;
		double savedMin = min;
        // step1 is the tick spacing and step2 the number spacing; both are recomputed before use.
        double step1 = parent.tickSpacing.value;
        double step2 = parent.numSpacing.value;
        
        if (isPolar) {
            if (!parent.i_vertical) {
                // A polar or radar axis should be forced to display a full circle.
                parent.min.value = 0.0;
                parent.setMinIsDefault(true);
                parent.max.value = JCChartUtil.convertAngle(2, parent.chartArea.getAngleUnit(), 2*Math.PI);
                parent.setMaxIsDefault(true);
            } else if (isPolarChart && parent.i_vertical) {
                // A user radial minimum below zero, or above the data minimum, is replaced. The
                // value is then flagged default, so later steps treat it as computed rather than
                // user-set.
                if (parent.min.value < 0.0 && !parent.isReversed()) {
                    // They're not allowed to set this less than zero.
                    parent.min.value = 0.0;
                    parent.setMinIsDefault(true);
                } else if (parent.min.value > minimum) {
                    // force the value to be not greater than the actual minimum value;
                    // zero is OK to use as a minimum here.
                    if (minimum < 0 && !parent.isReversed()) {
                        parent.min.value = 0;
                    } else {
                        parent.min.value = minimum;
                    }
                    parent.setMinIsDefault(true);
                } else {
                    if (minimum < 0.0 && maximum < 0.0 && !parent.isReversed()) {
                        parent.min.value = 0.0;
                        parent.setMinIsDefault(true);
                    }
                }
                // The radial maximum is raised to cover the largest magnitude.
                if (parent.max.value < radialMax) {
                    parent.max.value = radialMax;
                    parent.setMaxIsDefault(true);
                }
            } else {
                // For the other polar-type codes the user bounds are only widened to cover the
                // data, never narrowed.
                if (parent.min.value > minimum) {
                    parent.min.value = minimum;
                    parent.setMinIsDefault(true);
                }
                
                if (parent.max.value < maximum) {
                    parent.max.value = maximum;
                    parent.setMaxIsDefault(true);
                }
            }
        }
        
        // Recompute the precision until the bounds are valid.
        do {
        	calcPrecision();
        } while (fixBounds());

        // make sure we extend beyond the data
        double rangeMin = JCChartUtil.precFloor(parent.getPrecision(), min);
        double rangeMax = JCChartUtil.precCeil(parent.getPrecision(), max);
        
        // Handles an empty or inverted range, such as a single data value. Each pass widens by 10
        // to the power -pow and decreases pow, so the step grows tenfold until the range is
        // positive. The default end moves; if max is user-set, min is lowered instead.
        if (rangeMax <= rangeMin) {
            int pow = parent.getPrecision();
            if (parent.max.isDefault) {
                do {
                    rangeMax = rangeMin + JCChartUtil.pow10(-pow);
                    pow--;
                } while (rangeMax <= rangeMin); 
            } else {
                do {
                    rangeMin = rangeMax - JCChartUtil.pow10(-pow);
                    pow--;
                } while (rangeMax <= rangeMin); 
            }
        }
        
        double axisMin = parent.min.isDefault ? rangeMin : parent.min.value;
        double axisMax = parent.max.isDefault ? rangeMax : parent.max.value;
        
        // When an end is default, the limits stretch to include the origin: data 5 to 20 with
        // origin 0 gives limitMin 0.
        double origin = calcOrigin(axisMin, axisMax);

        double limitMin = parent.min.isDefault ? JCChartUtil.min(axisMin, origin) : axisMin;
        double limitMax = parent.max.isDefault ? JCChartUtil.max(axisMax, origin) : axisMax;

		// At most two passes; pass becomes true only when both ends could be tightened by one
		// step.
		boolean pass = false;
		for (int chk = 0; chk < 2 && !pass; chk++) {

        double roundedMin = JCChartUtil.precFloor(parent.getPrecision(), axisMin);
        double roundedMax = JCChartUtil.precCeil(parent.getPrecision(), axisMax);

        roundedMin = parent.min.isDefault ? roundedMin : parent.min.value;
        roundedMax = parent.max.isDefault ? roundedMax : parent.max.value;
        
        roundedMin = parent.min.isDefault ? JCChartUtil.min(roundedMin, origin) : roundedMin;
        roundedMax = parent.max.isDefault ? JCChartUtil.max(roundedMax, origin) : roundedMax;
        
        axisMin = roundedMin;
        axisMax = roundedMax;
		
        // Tolerance of half a unit one decimal place beyond the precision.
        double error = 0.5 * JCChartUtil.pow10(-parent.getPrecision()-1);
        step1 = parent.tickSpacing.value;
        step2 = parent.numSpacing.value;
        
		// For cartesian axes this call also resizes the parent axis to fit its annotations.
		int maxPixelSize = calcMaxAnnoSize(axisMin, axisMax);
		
        // Spacing is computed here when neither spacing is user-set, and always for the angle axis
        // of chart type 2.
        if ((parent.numSpacing.isDefault && parent.tickSpacing.isDefault) ||
            (isPolarChart && !parent.i_vertical)) {
            int annotationCount = 0;
            
            // Figure out how many annotations should be on the graph.
            if (isPolar && parent.i_vertical) {
            	if (useAnnoWidthForRAxisTickCalculation()) {
            		// Use the annotation width.
            		annotationCount = (maxPixelSize == 0 ? 0 : ((int) parent.polarAxisParams.radius)/(maxPixelSize + 2));
            	} else {
            		// Use the height of the annotation.
            		double yDelta = Math.sin(JCChartUtil.boundAngle(2, parent.yAxisAngle + parent.polarAxisParams.originBase))*parent.polarAxisParams.radius;
                	annotationCount = (maxPixelSize == 0 ? 0 : ((int)Math.abs(yDelta))/(maxPixelSize + 2));
            	}
            } else if (isPolarChart) {
            	if (parent.polarAxisParams.radius > 0) {
                	// One annotation per 40 pixels of circumference: radius 100 gives 2 * 100 * π
                	// / 40, which truncates to 15.
                	int alpha = 40;
                	annotationCount = (int) (2*parent.polarAxisParams.radius*Math.PI / alpha);
            	}
            } else {
				if (parent.annotationRotation == 4) {
					maxPixelSize = calcRotatedAnnoSpacing(axisMin, axisMax);
				}
            	// Annotations that fit along the axis length with a 2-pixel gap each; rotation
            	// code 4 measures with rotated spacing instead.
            	annotationCount = (maxPixelSize == 0 ? 0 : (parent.pixelLength()/(maxPixelSize + 2)));
            }
            
            double lenAxis = JCChartUtil.abs(roundedMax - roundedMin);

            // No room for annotations falls back to steps of 1.
            if (annotationCount <= 0) {
                step2 = 1.;
                step1 = 1.;
            } else if (isPolarChart && !parent.i_vertical) {
                // We should force the annotation spacing to be a factor of the total angle units.
                int angleUnit = parent.chartArea.getAngleUnit();
                
                // Example: a count of 15 drops to 8, the first divisor of 32 reached.
                if (angleUnit == 2) {
                    // Reduce the count to a divisor of 32.
                    while (32 % annotationCount != 0 && annotationCount > 1) {
                        annotationCount--;
                    }
                }
                // Ticks start at four per annotation. Example with lenAxis 360 and count 15:
                // spacings 6, 7.5 and 9 fail the checks as the count drops, and a count of 9 gives
                // 10, which passes.
                double spacing = lenAxis / (annotationCount * 4);
                if (angleUnit != 2) {
                    // Reduce the count until the spacing is a whole multiple of 5 or 10 that divides the axis evenly.
                    int iSpacing = (int) spacing;
                    while (((spacing - iSpacing != 0) || lenAxis % spacing != 0 || (iSpacing % 5 != 0 && iSpacing % 10 != 0)) && annotationCount > 1) {
                        annotationCount--;
                        spacing = lenAxis / (annotationCount * 4);
                        iSpacing = (int) spacing;
                    }
                }
            
                step1 = spacing;
                int factor;
                // factor is how many ticks lie between numbered labels. Example: count 9 is odd
                // and divisible by 3, so factor is 3 and step2 = 3 * step1.
                if (annotationCount < 4) {
                    factor = 1;
                } else if (annotationCount % 2 == 1) {
                    if (annotationCount % 3 != 0) {
                        factor = 1;
                    } else {
                        factor = 3;
                    }
                } else {
                    if (annotationCount > 4 && annotationCount % 4 == 0) {
                        factor = 4;
                    } else {
                        factor = 2;
                    }
                }
                step2 = step1 * factor;
            } else {
                // calcTik picks tick and number spacing from the raw interval per annotation at
                // the current precision.
                DoubleCoord pair = JCChartUtil.calcTik(lenAxis / annotationCount, parent.getPrecision());
                step1 = pair.x;
                step2 = pair.y;
            }
        } else if (parent.tickSpacing.isDefault) {
            step2 = JCChartUtil.precCorrect(parent.getPrecision(), step2);
            step1 = parent.numSpacing.value / 2.0;
        } else if (parent.numSpacing.isDefault) {
            step2 = JCChartUtil.precCorrect(parent.getPrecision(), 2.0 * step1);
        }
        
        // Snaps the bounds outward to whole number-steps from the origin; a non-integer lower
        // quotient goes one step below its floor. Example: origin 0, step2 5, axisMin 3 gives
        // floor(-0.4) = -1, so -5; axisMax 22 gives floor(5.4) = 5, so 25.
        if (step2 != 0) {
            double div = (axisMin - origin) / step2;
            if (div == Math.floor(div)) {
                axisMin = origin + Math.floor(div) * step2;
            } else {
                axisMin = origin + Math.floor(div-1) * step2;
            }

            div = (axisMax - origin) / step2;
            if (div == Math.floor(div)) {
                axisMax = origin + Math.floor(div) * step2;
            } else {
                axisMax = origin + Math.floor(div+1) * step2;
            }
            
            // A range that collapsed under snapping is widened by one step, or by 1 when step2 is
            // 0.
            if (JCChartUtil.abs(axisMax-axisMin) < error) {
                axisMax = axisMin + step2;
            }
        }  else {
            if (JCChartUtil.abs(axisMax-axisMin) < error) {
                axisMax = axisMin + 1.;
            }
        }

		// If snapping moved a bound, each end is pulled in one step while it still covers the
		// limits. Continuing the example with limitMin 0: -5 + 5 <= 0, so axisMin returns to 0.
		if ((JCChartUtil.abs(axisMin - roundedMin) > error) || (JCChartUtil.abs(axisMax - roundedMax) > error)) {
		
			pass = true;

			// Tighten the minimum and maximum by one step each, as long as they still
			// enclose the limits; otherwise try another pass.
			if (axisMax - step2 >= limitMax) {
				axisMax -= step2;
			} else {
				pass = false;
			}
			if (axisMin + step2 <= limitMin) {
				axisMin += step2;
			} else {
				pass = false;
			}
		}

		}

        // MinMax setting code
        
        if (!parent.i_vertical && (parent.annotationMethod == 2 || isPolar)) {
            axisMin = min;
            axisMax = max;
            
            if (axisMax <= axisMin) {
                int pow = 0;
                do {
                    axisMax = axisMin + JCChartUtil.pow10(pow);
                    axisMin = axisMin - (axisMax-axisMin);
                    pow++;
                } while (axisMax <= axisMin);
            }
            
            limitMin = axisMin;
            limitMax = axisMax;
        }


        // Default ends are padded by half of parent.step. Example: data 1 to 10 with step 1 gives
        // 0.5 to 10.5.
        if (parent.dataLimits != null && (parent.annotationMethod == 3 || parent.isPrimary && (isCategory || hltd || isStacked))) {
            double minxx = savedMin;
            double maxxx = savedMax;
            
            if (parent.min.isDefault) {
                minxx = min - parent.step / 2.0;
            }
            
            if (parent.max.isDefault) {
                maxxx = max + parent.step / 2.0;
            }
            
            limitMin = JCChartUtil.min(savedMin, minxx);
            limitMax = JCChartUtil.max(savedMax, maxxx);
            axisMin = limitMin;
            axisMax = limitMax;
        }
        
        // Visible axes take the snapped bounds; hidden ones take the limits, which are the data
        // range stretched to the origin.
        if (parent.visible) {
            if (parent.min.isDefault) {
                parent.min.value = axisMin;
            }
            if (parent.max.isDefault) {
                parent.max.value = axisMax;
            }
        } else {
            if (parent.min.isDefault) {
                parent.min.value = limitMin;
            }
            if (parent.max.isDefault) {
                parent.max.value = limitMax;
            }
        }
        
        // The origin is recomputed from the final bounds, since snapping and padding may have
        // moved them.
        origin = calcOrigin(parent.min.value, parent.max.value);
        if (parent.origin.isDefault) {
            parent.origin.value = origin;
        }
        
        // The polar angle axis always takes the computed spacing, even when it was user-set.
        if (parent.tickSpacing.isDefault || (isPolarChart && !parent.i_vertical)) {
            parent.tickSpacing.value = step1;
        }
        if (parent.numSpacing.isDefault || (isPolarChart && !parent.i_vertical)) {
            parent.numSpacing.value = step2;
        }
        if (parent.gridSpacing.isDefault) {
            parent.gridSpacing.value = parent.numSpacing.value;
        }
    }

    /**
     * scale is pixels per data unit. A reversed axis gets a negative length and anchors at max, so
     * max lands on pixelStart. Example: length 200, pixelStart 50, range 0 to 100 gives scale 2
     * and shift 50, so data 25 maps to 100; reversed gives scale -2 and shift 250, so 25 maps to
     * 200.
     */
    void calcTransformation() {
        // Set up the translation coefficients.
        int length = Math.max(parent.pixelLength(), 1);
        int pixelStart = parent.pixelStart();
        double min = parent.min.value;
        double max = parent.max.value;
        double error = JCChartUtil.calcError(parent.getPrecision());
        
        if (parent.reversed) {
            length = -length;
        }
        
        // A range narrower than the tolerance would give a huge or infinite scale, so an identity
        // map is used instead.
        if (Math.abs(max - min) < Math.min(1.0e-8, error)) {
            scale = 1;
            shift = 0;
        } else {
            scale = length / (max - min);
            if (length < 0) {
                shift = pixelStart - max * scale;
            } else {
                shift = pixelStart - min * scale;
            }
        }
    }

    boolean fixBounds() {
    	return super.fixBounds();
    }

    /**
     * Uses the superclass drawing for non-zero annotation methods with default spacing; otherwise
     * steps from firstInc to max, with tol slack so the last tick survives rounding.
     */
    void drawTicks(Graphics g) {
    	
        if (parent.annotationMethod != 0 && parent.tickSpacing.isDefault) {
            super.drawTicks(g);
        } else {
            double tol = JCChartUtil.calcError(parent.getPrecision());
            
            if (parent.tickSpacing.value <= tol) {
                // disable ticks if tickspacing is 0
                return;
            }
            
            int pos = parent.linePosition();
            
            double inc = JCChartUtil.abs(parent.tickSpacing.value);
            
            if (inc < tol) {
                inc = 2 * tol;
            }
            
            double min = parent.firstInc(inc);
            // check if increment is too small
            if (inc + min == min) {
            	return;
            }
            double max = parent.max.value;
            // Caps the tick count at twice the pixel length.
            int N = parent.pixelLength() * 2;
            
            // The count limit prevents an infinite loop.
            int ii = 0;
            for (ii = 0; ii < N && min <= max + tol; ii++, min += inc) {
                drawTickMark(g, min, pos);
            }
        }
    }

    String format(double value, int precision) {
        return JCChartUtil.format(value, precision);
    }
    
    /**
     * A default precision is 0 for annotation method 2 or without data. Otherwise it comes from a
     * user number spacing, or from the width of the data or user range; a non-positive width uses
     * max alone. Any precision, even a user one, is then clamped to within the maximum precision
     * of zero.
     */
    void calcPrecision() {
        // Auto-set the precision
        if (parent.precision.isDefault) {
            if (parent.annotationMethod == 2 || parent.dataLimits == null) {
                parent.precision.value = 0;
            } else {
                if (!parent.numSpacing.isDefault) {
                    parent.precision.value = JCChartUtil.tickBasedPrecision(parent.numSpacing.value);
                } else {
                    double min, max;
                    min = parent.min.isDefault ? parent.dataLimits.min : parent.min.value;
                    max = parent.max.isDefault ? parent.dataLimits.max : parent.max.value;
                    
                    if (max <= min) {
                        parent.precision.value = JCChartUtil.nicePrecision(max);
                    } else {
                        parent.precision.value = JCChartUtil.nicePrecision(max - min);
                    }
                }
            }
        }
        
        int prec = JCChartUtil.clamp(parent.getPrecision(), -parent.getMaxPrecision(), parent.getMaxPrecision());
        parent.setPrecisionInternal(prec);        
    }
    
    double range() {
        return parent.max.value - parent.min.value;
    }

    /**
     * On a reversed axis the sign is flipped, so a given amount keeps its screen direction.
     */
    void translate(double amount) {
        if (parent.reversed) {
            amount = -amount;
        }
        parent.min.value += amount;
        parent.max.value += amount;
    }
    
    /**
     * calcParams and calcMaxAnnoSize both use this test, so the annotation count is based on the
     * same dimension that was measured.
     */
    private boolean useAnnoWidthForRAxisTickCalculation() {
    	double div = JCChartUtil.getAngleRatio(2, parent.yAxisAngle, parent.polarAxisParams.originBase, false);
    	return (div < 0.125 || div > 0.875 || (div > 0.375 && div < 0.625));
    }
    
    /**
     * Both end values are measured into one Dimension, or the handler's rotated maximum is taken.
     * The size along the axis is returned: width or height on polar and radar axes. Cartesian axes
     * also resize their thickness to the annotation plus 1 pixel and half the tick length.
     */
    private int calcMaxAnnoSize(double p_min, double p_max) {
		int maxPixelSize = -1;
		
		Dimension dim = new Dimension();
		if (parent.getAnnotationRotation() == 4 && parent.getAnnotationMethod() != 0) {
			dim = parent.getAnnotationHandler().getMaxRotatedAnnoDimensions();
		} else {
			getAnnoExtent(dim, p_max, parent.getPrecision());
			getAnnoExtent(dim, p_min, parent.getPrecision());
		}

		if (parent.isPolar() || parent.isRadar()) {
			if (useAnnoWidthForRAxisTickCalculation()) {
				maxPixelSize = dim.width;
			} else {
				maxPixelSize = dim.height;
			}
		} else {
			// add the tick length to the overall size of the annotation
			if (parent.i_vertical) {
				int wid = dim.width + 1 + parent.tickLength/2;
				parent.setSize(wid, parent.getHeight());
				maxPixelSize = dim.height;
			} else {
				int hyt = dim.height + 1 + parent.tickLength/2;
				parent.setSize(parent.getWidth(), hyt);
				maxPixelSize = dim.width;
			}
		}
		
		return maxPixelSize;
    }
    
    /**
     * Placement codes: 1 uses the minimum, 2 the maximum and 3 zero; an unknown code leaves 0. A
     * user origin is returned unchanged. Example: code 0 with range 5 to 20 gives 5.
     */
    private double calcOrigin(double _min, double _max) {
        double origin = 0;
        
        if (parent.origin.isDefault) {
            switch (parent.originPlacement.value) {
                case 0:
                    // zero if the range includes it, otherwise the minimum
                
                    origin = 0;
                    if (_min <= 0 && _max >= 0) {
                        origin = 0;
                    } else {
                        origin = _min;
                    }
                    break;
                case 1:
                    origin = _min;
                    break;
                case 2:
                    origin = _max;
                    break;
                case 3:
                    origin = 0;
                    break;
            }
        } else {
            origin = parent.origin.value;
        }
        
        return origin;
    }

}
