package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.util.Vector;

/**
 * Base class for logarithmic or linear axis handler.
 */

abstract class AxisHandler
{
	double shift, scale = 1.0;
	JCAxis parent = null;
	

	// to be implemented by derivative classes

	abstract String format(double data, int precision); // format a string for an annotation

	abstract void calcPrecision(); // calculate precision

	// convert a pixel position to a data value
	abstract double toData(int position);

	// convert a pixel position to polar data coordinates
	abstract JCDataCoord toDataPolar(int x, int y);

	// data range for this axis
	abstract double range();

	// translate axis
	abstract void translate(double delta);

	// pass parent axis so handler can fetch instance variables
	void setParent(JCAxis v)
	   {
		parent = v;
	   }


	// factory method
	static AxisHandler makeAxisHandler(JCAxis h)
	   {
		// make logarithmic axis handler?
		AxisHandler axisHandler = null;
		try
		   {
			String cN = null;
			// Log scale applies to every log axis except the angular axis of a polar or radar
			// chart; there only the vertical (radial) axis may be logarithmic.
			if (h.logarithmic && (!(h.isPolar()||h.isRadar()) || h.i_vertical))
				cN = "com.klg.jclass.chart.LogAxisHandler";
			else
				cN = "com.klg.jclass.chart.LinearAxisHandler";

			// Loaded by name so only the chosen handler class is resolved. Any failure (class
			// missing, no public no-arg constructor, wrong type) is swallowed and the method
			// returns null, so callers must check for a null handler.
			Class c = Class.forName(cN);
			axisHandler = (AxisHandler)(c.newInstance());
		   }
		catch (Exception e)
		   {
		   }

		// pass parent axis to handler
		if (axisHandler != null)
			axisHandler.setParent(h);
		return axisHandler;
	    }

	/* if polar or radar axis, return the radial axis
	 * for the chart. otherwise, return null.
	 * the radial axis is the one from which annotation
	 * parameters will be inherited, such as font, etc.
	 */
	 protected JCAxis getRadialAxis()
		{
		JCAxis radialAxis = null;
		if (parent.isPolar() || parent.isRadar())
			{
			if (parent.i_vertical)
				radialAxis = parent;
			else {
			    if (parent.otherAxis != null)
				    radialAxis = parent.otherAxis;
			    }
			}
		return radialAxis;
		}

	/* 
	 * calculate transformation world "=>" screen, shift=translation, scale=scaling factor
	 */
	abstract void calcTransformation(); 

	abstract void calcParams(); // calculate parameters for annotation transformation

    // Methods that involve pixel positions.

	abstract Point toPixelPolar(double angle, double len, boolean transform);

	abstract int toPixel(double value); // convert data value to screen pixel
	abstract double toPixelDouble(double value); // same as above, but returns fractional pixel value

	
	boolean fixBounds() // fix min or max if default or bad
		   {
			// Only when both bounds are user-set and min >= max: the user is told, and max reverts
			// to default so it will be recomputed. Returns true when a bound was reset.
			if (!parent.min.isDefault && !parent.max.isDefault &&
				parent.min.value >= parent.max.value)
				{
					String errorString = JCChartBundle.string("com.klg.jclass.chart.Key105",
									 parent.locale);
					errorString += JCChartBundle.string("com.klg.jclass.chart.Key130",
									    parent.locale);
					ErrorDialog.raise(parent, errorString);

				parent.max.isDefault = true;
				return true;
				}
			return false;
		   }

       protected double calcThetaAngle(double xv,double yv)
	           {
	           // Stays Double.MAX_VALUE when the point is exactly at the origin (xv == 0 and yv ==
	           // 0), since no angle exists there; callers must test for it.
	           double theta = Double.MAX_VALUE;

		   double originBase = parent.polarAxisParams.getOriginBase(2);
		   // calculate angle from the cartesian coordinates
		   if (xv>0)
			{
			// Screen y grows downward, so the angle is measured clockwise from +x and negated. For
			// example, xv=1, yv=-1 gives -atan(-1) = PI/4.
			if (yv<0)
		           	theta = -Math.atan(yv/xv);
			else
		           	theta = (Math.PI * 2) - Math.atan(yv/xv);
			}
		   else if (xv<0)
			theta = Math.PI - Math.atan(yv/xv);
		   else if (yv<0)
			theta = Math.PI/2;
		   else if (yv>0)
			theta = Math.PI * 1.5;
		   else
			return theta;
		   // adjust angle
		   theta = JCChartUtil.boundAngle(2, theta- originBase);
		   // Angles are kept in unit 2 internally and converted to the chart's angle unit only on
		   // return.
		   theta = JCChartUtil.convertAngle(2, 
					parent.chartArea.getAngleUnit(), theta);
		   return theta;
	           }


	/** return x and y coords on the screen for the specified angle and length.
	    If transform==true, then apply scale to data coordinates, otherwise not
	    NOTE: The length parameter is a data length.
	 **/
	JCDataCoord toScreenLocationPolar(double angle, double len, boolean transform)
	           {
		   // Negated so that increasing angles turn the same way as in calcThetaAngle, after
		   // adding the origin base.
		   double correctedAngle = -(angle + parent.polarAxisParams.originBase);
		   double xv = len * (Math.cos(correctedAngle));
		   double yv = len * (Math.sin(correctedAngle));
	
		   double scale1 = scale;
		   // With transform false, len is taken as a screen length and only offset by the center.
		   if (transform)
			{
			// The radial axis decides reversal: this axis when vertical, otherwise the other axis,
			// which must not be null here.
			JCAxis otherAxis = parent.i_vertical ? parent : parent.otherAxis;
			if ((parent.isPolar() || parent.isRadar()) && 
			     otherAxis.isReversed())
				scale1 *= -1;
			// scale cartesian coordinates
			xv *= scale1;
			yv *= scale1;
			}
		   xv += parent.polarAxisParams.xCenter;
		   yv += parent.polarAxisParams.yCenter;
		   JCDataCoord dc = new JCDataCoord(xv, yv); 
		   return dc;
	           }

	protected void drawTickMark(Graphics g, double coord, int opaqueCoord)
		{
		// On a radar chart only the radial (vertical) axis gets ticks; angular radar annotations
		// get none.
		if (parent.isPolar() || (parent.isRadar() && parent.i_vertical))
			drawTickPolar(g, coord);
		else if (! parent.isRadar() || parent.i_vertical)
			{
			// The double-pixel path casts g to Graphics2D, so it needs a Java2D graphics context.
			if (parent.usingDoublePixels)
				drawTick(g, opaqueCoord, parent.toPixelDouble(coord));
			else
				drawTick(g, opaqueCoord, parent.toPixel(coord));
			}
		}

	// Draw ticks for all annotations.
	void drawTicks(Graphics g)
		{
		// Determine tick position.
		int opaqueCoord = parent.linePosition();

		// Draw ticks.
		Vector annotations = parent.getAnnotations();
		for(int i = 0; i < annotations.size(); i++)
			{
			JCValueLabel a = (JCValueLabel)annotations.elementAt(i);
			// Ticks are drawn only for annotations whose text is visible.
			if (a.getChartText().isVisible())
				drawTickMark(g, a.value, opaqueCoord);
			}
		}

	// Draw a tick from opaqueCoord-tickLength/2 to opaqueCoord+tickLength/2.
	protected void drawTick(Graphics g, int opaqueCoord, int tickCoord)
		{
		if (parent.i_vertical)
			{
			// tickLength/2 is integer division, so an odd length loses a pixel (for example, 5
			// spans -2..+2).
			g.drawLine(opaqueCoord-parent.tickLength/2, tickCoord, 
				      	opaqueCoord+parent.tickLength/2, tickCoord);
			}
		else
			{
			g.drawLine(tickCoord, opaqueCoord-parent.tickLength/2, 
				           tickCoord, opaqueCoord+parent.tickLength/2);
			}
		}

	// Draw a tick from opaqueCoord-tickLength/2 to opaqueCoord+tickLength/2.
	protected void drawTick(Graphics g, int opaqueCoord, double tickCoord)
		{
		if (parent.i_vertical)
			{
			((Graphics2D) g).draw(new Line2D.Double(opaqueCoord-parent.tickLength/2, tickCoord, 
				      	opaqueCoord+parent.tickLength/2, tickCoord));
			}
		else
			{
			((Graphics2D) g).draw(new Line2D.Double(tickCoord, opaqueCoord-parent.tickLength/2, 
				           tickCoord, opaqueCoord+parent.tickLength/2));
			}
		}

    /** given angle, radius and scale, draw small line at specified angle **/
    protected void drawTickPolar(Graphics g, double angle)
	   {
	   Point startPoint=null, endPoint=null;

	   if (parent.i_vertical)
		   {
		   double r1, W;
		   // For the radial axis, angle holds a data value along the radius, not an angle.
		   if (parent.isLogarithmic())
			{
			if (parent.isReversed())
				/* calculate actual length from origin to
				   point on axis */
				r1 = scale * (-JCChartUtil.log10(angle) + 
					      JCChartUtil.log10(parent.max.value));
			else
				/* calculate actual length from origin to
				   point on axis */
				r1 = scale * (JCChartUtil.log10(angle) - 
					      JCChartUtil.log10(parent.min.value));
			}
		   else
			/* calculate actual length from origin to
			   point on axis */
			r1 = scale * (angle - parent.min.value);
		   /* offset calculation */
		   double offsetAngle = parent.yAxisAngle;
		   // W is the half tick length. With r1 on the hypotenuse, each tick end lies W off the
		   // radius, perpendicular to it. For example, r1=3, W=4 gives r1'=5 and alpha=asin(0.8).
		   W = parent.tickLength / 2;
		   /* distance from origin to the tick end points */
		   r1 = Math.sqrt(r1 * r1 + W * W);

		   /* calculate angle to intersect W on the line perpendicular
		      to r1 */
		   double alpha = 0;
		   // Guards against division by zero when r1 and W are both zero; alpha then stays 0.
		   if (r1 != 0)
	   		alpha = Math.asin(W / r1);

		   /* one end of the tick */
		   startPoint = parent.toPixelPolar(offsetAngle + alpha, r1, false);
		   /* other end of the tick */
		   endPoint = parent.toPixelPolar(offsetAngle - alpha, r1, false);
		   }
	   else
		   {
		   // The angle is converted from the chart's unit to unit 2 before toPixelPolar; the tick
		   // straddles the outer radius by tickLength/2 on each side.
		   double polarAngle = JCChartUtil.convertAngle(parent.chartArea.getAngleUnit(), 
                          2, angle);
		   startPoint = parent.toPixelPolar(polarAngle, 
				 parent.polarAxisParams.radius - parent.tickLength / 2.0,
				 false);
		   endPoint = parent.toPixelPolar(polarAngle, 
				 parent.polarAxisParams.radius + parent.tickLength / 2.0,
				 false);
		   }
	   g.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
	   }

	// return annotation dimension
	Dimension getAnnoDimension(double inval, int precision)
		{
		JCChart chart = parent.getParentChart();
		FontMetrics fm=null;
		try {
		    // The toolkit's metrics are used while the chart has no graphics yet. If neither gives
		    // metrics, null is returned and callers skip the measurement.
		    if (chart.getGraphics()!=null)
	    	    	fm = chart.getGraphics().getFontMetrics(parent.getFont());
		    else
		    	fm = chart.getToolkit().getFontMetrics(parent.getFont());
		    }
		catch (Exception e) {}

		// if still can't get a graphics, then give up for now...
		if (fm==null)
			return null;

		Dimension x = null;
		/* handle user-supplied annotation labels */
		if (parent.labelGenerator != null)
			{
			Object o = parent.labelGenerator.makeLabel(inval, precision);
			// A generator may return null to suppress a label; no size is reported for it then.
			if (o == null)
				return null;
			if (o instanceof ChartText)
				{
				ChartText ct = (ChartText)o;
				// The parent chart is set before measuring, since the size of a ChartText may
				// depend on it.
				ct.setParentChart(parent.getParentChart());
				x = new Dimension(ct.getWidth(), ct.getHeight());
				}
			else
				{
				String s;
				if (o instanceof String)
					s = (String)o;
				else
					s = o.toString();
				x = new Dimension(fm.stringWidth(s), fm.getHeight());
				}
			}
		else /* handle computed annotation labels */
			{
			String label = format(inval, precision);
			x = new Dimension(fm.stringWidth(label), fm.getHeight());
			}

		return x;
		}
				
	
	// update extent to annotation dimension if it's bigger
	void getAnnoExtent(Dimension extent, double inval, int precision)
		{
		Dimension annoDim = getAnnoDimension(inval,  precision);

		if (annoDim == null)
			return;

		// Rotation codes 0 and 2 (and 4 on polar/radar) keep the label's own width and height; 1
		// and 3 swap them; other rotations use the projected bounding box.
		if (parent.annotationRotation == 4 && (parent.isPolar()||parent.isRadar()) ||
		      parent.annotationRotation == 0 || parent.annotationRotation == 2)
			{
			if (extent.width < annoDim.width)
				extent.width = annoDim.width;
			if (extent.height < annoDim.height)
				extent.height = annoDim.height;
			}
		else if (parent.annotationRotation == 1 || parent.annotationRotation == 3)
			{
			if (extent.width < annoDim.height)
				extent.width = annoDim.height;
			if (extent.height < annoDim.width)
				extent.height = annoDim.width;
			}
		else
			{
			// The box width is the sum of the projected x extents (x1 + x2), and the height is y1
			// + y2, each rounded.
			int x1=0, y1=0;
			double rotationAngle = parent.getAnnotationRotationAngle(2);
			XYProjection projection =
				parent.getAnnotationHandler().getXYProjection(annoDim.width, 
					annoDim.height, rotationAngle);
		    
			// extent only grows, so repeated calls leave the largest label extent.
			x1 = (int)Math.round(projection.x1 + projection.x2);
			if (extent.width < x1)
				extent.width = x1;
			y1 = (int)Math.round(projection.y1 + projection.y2);
			if (extent.height < y1)
				extent.height = y1;
			}
		}

	/** Calculate rotated annotation spacing. **/
	protected int calcRotatedAnnoSpacing(double anno0, double anno1)
		{
		int rotatedSpacing = 0;

		double rotationAngle = parent.getAnnotationRotationAngle(2);
		AnnotationHandler handler = parent.getAnnotationHandler();

		// Get extent using user labels, if any.
		Vector userLabels = handler.userValueLabels;
		// Computed labels are measured only at the two given values. The wider of the two sets the
		// spacing, on the assumption that they bound the label sizes.
		if (parent.getAnnotationMethod() == 0 || 
		    userLabels == null || userLabels.size() <= 0)
			{
			int s1 = 0, s2 = 0;

			Dimension d = getAnnoDimension(anno0, parent.getPrecision());
			if (d != null)
			    s1 = handler.calcRotatedAnnoSpacing(d.width, d.height, 
								rotationAngle);

			d = getAnnoDimension(anno1, parent.getPrecision());
			if (d != null)
			    s2 = handler.calcRotatedAnnoSpacing(d.width, d.height, 
					 			rotationAngle);

			rotatedSpacing = Math.max(s1, s2);
			}
		else
		    {
		    int spacing = 0;
		    // With user labels, every label is measured and the largest spacing is kept. An empty
		    // list never reaches here.
		    for(int i = 0; i < userLabels.size(); i++)
			{
			JCValueLabel vl = (JCValueLabel)userLabels.elementAt(i);
			ChartText ct = vl.getChartText();

			spacing = handler.calcRotatedAnnoSpacing(ct.width.value, 
								 ct.height.value, rotationAngle);
			rotatedSpacing = Math.max(spacing, rotatedSpacing);
			}
		    }

		return rotatedSpacing;

    		}


	
}
