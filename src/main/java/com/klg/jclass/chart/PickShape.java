/*
 * Acts as a drawing target that measures how far the Picker's pixel lies from each filled polygon
 * or arc instead of painting it. When a shape is at least as close as the best so far, it stores
 * the distance and copies the Picker's tag_set and tag_point into set and point. The data index
 * must therefore be set before each shape is filled. Ties go to the later shape, lines and outline
 * arcs are ignored, and shadows count like their fills.
 */
package com.klg.jclass.chart;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;

/**
 * This class implements hit-detection for JCChart. 
 */
public class PickShape implements ProcessShapeModel {
    protected Picker picker = null;
	
    public PickShape(Picker picker) {
	this.picker = picker;
    }
	
    // updateFillOrientation()
    //----------------------------------------------------------------------------
	
    public void updateFillOrientation(Rectangle area, int fillMode) {
    }
	
    public void resetFillOrientation() {
    }
	
    public void fillPolygon(Shape shape) {
	int distance;
	int edge = -1;

	// Edge 3 falls to the default case, the true distance to the shape.
	distance = getDistanceToShape(shape, picker.pix_x, picker.pix_y, 3);
	if(distance<=picker.distance) {
	    picker.distance = distance;
	    picker.set = picker.tag_set;
	    picker.point = picker.tag_point;
	}
    }
	
    public void fillPolygonShadow(Shape shape) {
	fillPolygon(shape);
    }
	
    // fillArc()
    //----------------------------------------------------------------------------
	
    public void fillArc(double x, double y, double width, double height,
	double startAngle, double arcAngle) {
	double majAxis = width / 2;
	double minAxis = height / 2;
	double centreX = x + majAxis;
	double centreY = y + minAxis;
		
	// A zero-size arc cannot be hit.
	if (width == 0 || height == 0) {
	    return;
	}

	// The centre pixel has no angle, so it counts as a direct hit at distance 0.
	if((picker.pix_x ==  (int)Math.round(centreX))
	&& (picker.pix_y == (int)Math.round(centreY))) {
	    // check if pick point is the center
	    picker.distance = 0;
	    picker.set = picker.tag_set;
	    picker.point = picker.tag_point;
	}
	else {
	    // find degrees of pick point, adjusting for axes lengths
	    double x2 = (double)picker.pix_x - centreX;
	    double y2 = (double)picker.pix_y - centreY;
	    double hypp = Math.sqrt(x2 * x2 + y2 * y2);
	    // Dividing by width and height measures the angle as if the ellipse were a circle. y is
	    // negated because screen y grows downward.
	    double radians = Math.atan2((-y2 / height), (x2 / width));
	    double cdeg = JCChartUtil.convertAngle(2, 1, 
		radians);
	 
	    // If degrees negative, add 360.
	    if(cdeg < 0.0)
		cdeg += 360;
		
	    // Moves the angle into the same turn as startAngle. A start of 370 adds 360, and a start
	    // of -30 subtracts 360.
	    double adeg;
	    // shift the angle into the same turn as the start angle
	    if(startAngle < 0.0)
		adeg = cdeg +(((int)Math.round(startAngle)  / 360) - 1) *360;
	    else 
		adeg = cdeg + (((int)Math.round(startAngle) / 360) * 360);
		
	    boolean found = withinRange(adeg, startAngle, arcAngle);	
			
	    double distanceToArc=-1.;
	    double endAngle = startAngle + arcAngle;
	    double dc, dr;
	    double r1x, r1y, r2x, r2y;

	    // Inside the sweep, the distance is how far the point lies beyond the rim along its ray,
	    // and any point inside the rim counts as 0.
	    if(found == true) {
		dc = JCChartUtil.convertAngle(1, 2,
		    adeg);
		r2x = centreX + Math.cos(dc) * majAxis;
		r2y  = centreY - Math.sin(dc) * minAxis;  

		// Euclidean distance	
		dr = Math.sqrt((r2x - centreX) * (r2x - centreX) + 
		    (r2y - centreY) * (r2y - centreY));

		if(hypp>dr)
		    distanceToArc = hypp - dr;
		else 
		    distanceToArc = 0;
	    } 
	    // get distance from line drawn between end points and center to pick point
	    else {
		// Get coordinates for endpoint of the line r1
		dc = JCChartUtil.convertAngle(1, 2, 
		    startAngle);
		// Outside the sweep, the distance is to the nearer of the two edge radii at startAngle and
		// endAngle.
		r1x = centreX + Math.cos(dc) * majAxis;
		r1y = centreY - Math.sin(dc) * minAxis;  

		dc = JCChartUtil.convertAngle(1, 2, 
		    endAngle);
		// Get coordinates for endpoint of the line r2
		r2x = centreX + Math.cos(dc) * majAxis;
		r2y  = centreY - Math.sin(dc) * minAxis;  
			
		double pickX = (double)picker.pix_x;
		double pickY = (double)picker.pix_y;

		distanceToArc = Math.min(
		JCChartUtil.getDistanceToVector(new Point2D.Double(centreX, centreY), 
						new Point2D.Double(r1x, r1y), 
						new Point2D.Double(pickX, pickY)),
		JCChartUtil.getDistanceToVector(new Point2D.Double(centreX, centreY), 
						new Point2D.Double(r2x, r2y), 
						new Point2D.Double(pickX, pickY)));
	    }
			
	    if(distanceToArc <= picker.distance) {
		// The distance is rounded to a whole pixel before it is stored.
		picker.distance = (int)Math.round(distanceToArc);
		picker.set = picker.tag_set;
		picker.point = picker.tag_point;
	    }
	}
    }
	
    public void fillArcShadow(double x, double y, double width, double height,
	double startAngle, double arcAngle) {
	fillArc(x, y, width, height, startAngle, arcAngle);
    }
	
    public void drawLine(double x1, double y1, double x2, double y2) {
    }
	
    public void drawArc(double x, double y, double width, double height,
	double startAngle, double arcAngle) {
    }

    // getDistanceToShape()
    //----------------------------------------------------------------------------
	
    protected int getDistanceToShape(Shape shape, int x, int y, int edge) {
	int distance = -1;

	// Edge 1 measures only horizontally and edge 2 only vertically, against the bounding box. For
	// example, box x 10 and width 20 give 5 for x 35, and 0 anywhere between 10 and 30.
	switch(edge) {
	case 1:
	    Rectangle shapeBounds = shape.getBounds();
	    int right = shapeBounds.x + shapeBounds.width;
	    if(x<shapeBounds.x)
		distance = shapeBounds.x - x;
	    else if(x>right)
		distance = x - right;
	    else 
		distance = 0;
	    break;
	case 2:
	    shapeBounds = shape.getBounds();
	    int bottom = shapeBounds.y + shapeBounds.height;
	    if(y<shapeBounds.y)
		distance = shapeBounds.y - y;
	    else if(y>bottom)
		distance = y - bottom;
	    else 
		distance = 0;
	    break;
	default:
	    distance = 
	    (int)Math.round(JCChartUtil.getShapeDistance(new Point2D.Double((double)x, (double)y),
						   shape,
						   2));
	    break;
	}    
	return distance;
    }
	
	
    //  Arc Utility Methods
    //////////////////////////////////////////////////////////////////////
	
    private double boundAngle(double angle) {
	// bound the angle to multiples of 360 degrees
	if(angle<0.0)
	    angle+=360;
	else if(angle>360.0)
	    angle-=360;
	// Only one 360 is added or removed, so 800 comes back as 440.
	return angle;
    }
	
    protected boolean withinRange(double adeg, double startAngle, double arcAngle) {
	double endAngle;
	boolean found = false;

	// resolve angle within bounds for (0-360)
	adeg = boundAngle(adeg);
	startAngle = boundAngle(startAngle);
	endAngle = startAngle + arcAngle;
			
	// A sweep crossing 0 or 360 splits into two intervals. For example, start 300 and arc 90 end
	// at 390, which wraps to 30, so 10 is found.
	if (arcAngle<0.0) {
	    // if negative, do not continue if there is an overflow
	    if (endAngle>=0.0) {
		if(adeg<=startAngle && adeg>=endAngle)
		    found = true;
	    }
	    else {
		if(adeg<=startAngle || adeg>=endAngle+360)
		    found = true;
	    }
	}
	else {
	    // if positive, do not continue if there is an overflow
	    if(endAngle<=360.0) {
		if(adeg>=startAngle && adeg<=endAngle)
		    found = true;
	    }
	    else {
		double endA = boundAngle(endAngle);

		if(adeg>=startAngle || adeg<=endA)
		    found = true;
	    }
	}
	return found;
    }
}
