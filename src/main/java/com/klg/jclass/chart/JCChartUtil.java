/*
 * Geometry helpers for chart hit-testing and tick and angle math, all static. Point distances to a
 * 3-D bar are measured against a front rectangle or a slanted parallelogram face;
 * distanceTo3dPolygon picks the face from the signs in its points and hands off to one of four
 * face routines, each falling back to distanceToFrontRect when the slant width is zero. Every such
 * routine takes a type selector: 1 and 2 pick one axis (exchanged when swapped is true), and any
 * other value returns the sum of both axes. Distances to AWT polygons and shapes use segment
 * distances and return 0 when the point lies inside. calcTik and the two radar routines derive
 * tick values and angle fractions.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

public class JCChartUtil extends com.klg.jclass.util.JCNumberUtil
{
    // methods for 3-D support
    static int distanceToFrontRect(int ax, int ay,int ox, int oy, int w, int h, boolean swapped, int type)
    {
        // The rectangle spans x in [ox, ox+w] and y in [oy, oy+h]; each axis distance stays 0
        // while the point is within that axis range, e.g. ax=15 with ox=0, w=10 gives dx=5.
        int x2 = ox + w;
        int y2 = oy + h;
        int dx = 0;
        if (ax > x2) {
            dx = ax - x2;
        } else if (ax < ox) {
            dx = ox - ax;
        }
        int dy = 0;
        if (ay < oy) {
            dy = oy - ay;
        } else if (ay > y2) {
            dy = ay - y2;
        }
        

        // Type 1 gives the horizontal gap unless swapped, type 2 the vertical one, and any other
        // type gives their sum.
        switch(type) {
        case 1:
            return swapped ? dy : dx;
         case 2:
            return swapped ? dx : dy;
        default:
            return dx + dy;
        }

    }

    static int distanceTo3dPolygon(int ax,int ay, 
                                   Point[] points, boolean swapped, int type)
    {
        // A null array counts as infinitely far, so the point can never pick this shape as
        // nearest.
        if (points == null) return Integer.MAX_VALUE;

        // points[0] is a corner, points[1] the signed width and height, and points[2] the signed
        // depth offset; these shifts move the origin to the left and bottom of the box whichever
        // direction the signs point. The array needs at least three entries.
        int ox = points[0].x;
        if (points[1].x < 0) ox += points[1].x;
    
        int oy = points[0].y;
        if (points[1].y > 0) oy += points[1].y;
        
        int w =  Math.abs(points[1].x);
        int h = Math.abs(points[1].y);
        int d = Math.abs(points[2].x);
        int yd = Math.abs(points[2].y);
        int result = 0;
        
        // A depth with no vertical part means the visible slanted face is the top; otherwise it is
        // a side face.
        if (points[2].y == 0) {
            if (points[2].x < 0) ox += points[2].x;
            
            // Width and height with the same sign take the mirrored "2nd" variant.
            if ((points[1].x > 0 && points[1].y > 0) || 
                (points[1].x < 0 && points[1].y < 0)) {
                result = distanceTo2ndTop(ax, ay, ox, oy, d, w, h, swapped,type);
            } else {
                result = distanceToMainTop(ax, ay, ox, oy, d, w, h, swapped,type);
            }

        } else {
            if (points[2].y > 0) oy += points[2].y;
            
            if ((points[1].x > 0 && points[1].y > 0) ||
                (points[1].x < 0 && points[1].y < 0)) {
                result = distanceTo2ndSide(ax, ay, ox, oy, yd, w, h, swapped,type);
            } else {
                result = distanceToMainSide(ax, ay, ox, oy, yd, w, h, swapped,type);
            }
        }

        return result;
    }

    /**
     * Measures against a side face whose left edge is x=ox from oy-ysize to oy and whose right
     * edge is x=ox+dx raised by dy, so the top and bottom edges slope up with ratio dy/dx.
     */
    static int distanceToMainSide(int ax, int ay, int ox, int oy,
                                  int ysize, int dx, int dy, boolean swapped, int type)
    {
        // A zero slant width leaves a vertical strip of height ysize+dy, measured as a zero-width
        // rectangle; it also keeps the ratio below from dividing by zero.
        if (dx == 0) return distanceToFrontRect(ax, ay, 
                                                ox, oy - ysize - dy, 
                                                0, ysize + dy, 
                                                swapped,type);
        int dst2x = ox + dx;
        int top = oy - ysize - dy;
        int top2 = oy - ysize;
        int btm2 = oy - dy;
        int dxOwner = 0;
        int dyOwner = 0;
        double ratio = (double)dy / dx;
        
        // Above or below the whole face, the horizontal gap is to the corner column on that side;
        // between those rows it is how far the point lies outside the slanted edge at its own row.
        // Example: ox=0, oy=100, ysize=50, dx=20, dy=10 gives ratio 0.5 and top2=50; at ax=-5,
        // ay=45 the left boundary is 0+round(5/0.5)=10, so dxOwner is 15 and the default total is
        // 15.
        if (ay <= top) {
            dxOwner = Math.abs(ax - dst2x);
        } else if (ay >= oy) {
            dxOwner = Math.abs(ax - ox);
        } else {
            if (ay < top2) {
                dxOwner = (int)Math.max(dxOwner, (ox + Math.round((top2 - ay) / ratio) - ax));
            } else {
                dxOwner = Math.max(dxOwner, (ox - ax));
            }
            
            if (ay <= btm2) {
                dxOwner = Math.max(dxOwner, (ax - dst2x));
            } else {
                dxOwner = (int)Math.max(dxOwner, (ax - (ox + Math.round((oy - ay) / ratio))));
            }
        }

        // now calc dy
        if (ox < ax && ax<dst2x) {
            // Inside the face's column range the vertical gap is measured to the sloped top and
            // bottom edges at x=ax; outside it the full vertical extent is used.
            dyOwner = (int)Math.max(dyOwner, (top2 - Math.round((ax - ox) * ratio) - ay));
            dyOwner = (int)Math.max(dyOwner, (ay - (oy - Math.round((ax - ox) * ratio))));
        } else {
            dyOwner = Math.max(dyOwner, top - ay);
            dyOwner = Math.max(dyOwner, ay - oy);
        }

        int total = 0;
        switch(type) {
        case 1:
        	if (swapped) {
                total = dyOwner;
            } else {
                total = dxOwner;                
            }
            break;
        case 2:
            if (swapped) {
                total = dxOwner;
            } else {
               total = dyOwner;                
            }
            break;
        default:
            total = dxOwner + dyOwner;
            break;
        }
        
        return total;
    }

    /**
     * Mirror of distanceToMainSide: the raised edge is at x=ox and the low edge at x=ox+dx, so the
     * top and bottom edges slope downward and the slanted boundaries are taken from the right
     * corner.
     */
    static int distanceTo2ndSide(int ax, int ay, int ox, int oy, int ysize, 
                                 int dx, int dy, boolean swapped, int type)
    {
        if (dx == 0) return distanceToFrontRect(ax,ay, ox, oy - ysize - dy, 0, ysize + dy, swapped,type);
        
        int dst2x = ox + dx;
        int top = oy - ysize - dy;
        int btm2 = oy - dy;
        int top2 = oy - ysize;
        double ratio = (double)dy / dx;
        int dxOwner = 0;
        int dyOwner = 0;

        if (ay <= top) {
            dxOwner = Math.abs(ax - ox);
        } else if (ay >= oy) {
            dxOwner = Math.abs(ax - dst2x);
        } else {
            if (ay < top2) {
                dxOwner = (int)Math.max(dxOwner, (ax - dst2x + Math.round((top2 - ay) / ratio)));
            } else {
                dxOwner = Math.max(dxOwner, (ax - dst2x));
            }
            
            if (ay <= btm2) {
                dxOwner = Math.max(dxOwner, (ox - ax));
            } else {
                dxOwner = (int)Math.max(dxOwner, (dst2x - ax - Math.round((oy - ay) / ratio)));
            }
        }

        if (ox < ax && ax<dst2x) {
            dyOwner = (int)Math.max(dyOwner, (top2 - Math.round((dst2x - ax) * ratio) - ay));
            dyOwner = (int)Math.max(dyOwner, (ay - (oy - Math.round((dst2x - ax) * ratio))));
        } else {
            dyOwner = Math.max(dyOwner, top - ay);
            dyOwner = Math.max(dyOwner, ay - oy);
        }

        int total = 0;
        switch(type) {
        case 1:
            if (swapped) total = dyOwner;
            else total = dxOwner;
            break;
        case 2:
            if (swapped) total = dxOwner;
            else total = dyOwner;
            break;
        default:
            total = dxOwner + dyOwner;
            break;
        }

        return total;
    }

    /**
     * Measures against a top face whose bottom edge runs from ox to ox+xsize at y=oy and whose top
     * edge is shifted right by dx at y=oy-dy. Example: ox=0, oy=100, xsize=30, dx=10, dy=20 gives
     * ratio 2; at ax=35, ay=110 dxOwner is 0, and dyOwner is 110-(100-round(5*2))=20.
     */
    static int distanceToMainTop(int ax, int ay, int ox, int oy, int xsize, 
                                 int dx, int dy, boolean swapped,int type)
    {
        if (dx == 0) return distanceToFrontRect(ax,ay, ox, oy - dy, xsize, dy,swapped,type);
        
        int dst2x = ox + xsize + dx;
        int bdst2x = ox + dx;
        int bdst1x = ox + xsize;
        int top2 = oy - dy;
        double ratio = (double)dy / dx;
        int dxOwner = 0;
        int dyOwner = 0;

        // Only strictly between the two horizontal edges do the slanted sides bound the point
        // horizontally, at x offset (oy-ay)/ratio.
        if (top2 < ay && ay < oy) {
            dxOwner = (int)Math.max(dxOwner, (ox + Math.round((oy - ay) / ratio)- ax));
            dxOwner = (int)Math.max(dxOwner, (ax - (bdst1x + Math.round((oy - ay) / ratio))));
        } else {
            dxOwner = Math.max(dxOwner, ox - ax);
            dxOwner = Math.max(dxOwner, ax - dst2x);
        }

        // Left of the face the vertical gap is to the bottom edge, right of it to the top edge; in
        // between it is against the slanted edges at x=ax.
        if (ax <= ox) {
            dyOwner = Math.abs(ay - oy);
        } else if (ax >= dst2x) {
            dyOwner = Math.abs(ay - top2);
        } else {
            if (ax < bdst2x) {
                dyOwner = (int)Math.max(dyOwner, oy - Math.round((ax - ox) * ratio) - ay);
            } else {
                dyOwner = Math.max(dyOwner, top2 - ay);
            }
          
           
            if (ax <= bdst1x) {
                dyOwner = Math.max(dyOwner, ay - oy);
            } else {
                dyOwner = (int)Math.max(dyOwner, (ay - (oy - Math.round((ax - bdst1x) * ratio))));
            }
        }
        
        int total = 0;
        switch(type) {
        case 1:
            if (swapped) total = dyOwner;
            else total = dxOwner;
            break;
        case 2:
            if (swapped) total = dxOwner;
            else total = dyOwner;
            break;
        default:
            total = dxOwner + dyOwner;
            break;
        }

        return total;
    }

    /**
     * Mirror of distanceToMainTop: the top edge starts at ox and the bottom edge is shifted right
     * by dx, so the sides slope the other way and offsets are measured from top2.
     */
    static int distanceTo2ndTop(int ax, int ay, int ox, int oy, int xsize, 
                                int dx, int dy,  boolean swapped,int type)
    {
        if (dx == 0) return distanceToFrontRect(ax, ay, ox, oy - dy, xsize, dy, swapped,type);
        int dst2x = ox + xsize + dx;
        int bdst1x = ox + xsize;
        int bdst2x = ox + dx;
        int top2 = oy - dy;
        double ratio = (double)dy / dx;
        int dxOwner = 0;
        int dyOwner = 0;

        // Horizontal boundaries at row ay move right by (ay-top2)/ratio as the point goes down the
        // face.
        if (top2 < ay  && ay < oy) {
            dxOwner = (int)Math.max(dxOwner, (ox + Math.round((ay - top2) / ratio)- ax));
            dxOwner = (int)Math.max(dxOwner, (ax - (bdst1x + Math.round((ay - top2) / ratio))));
        } else {
            dxOwner = Math.max(dxOwner, ox - ax);
            dxOwner = Math.max(dxOwner, ax - dst2x);
        }
        
        if (ax <= ox) {
            dyOwner = Math.abs(ay - top2);
        } else if (ax >= dst2x) {
            dyOwner = Math.abs(ay - oy);
        } else {
            if (ax < bdst2x) {
                dyOwner = (int)Math.max(dyOwner, (ay - top2 - Math.round((ax - ox) * ratio)));
            } else {                
                dyOwner = Math.max(dyOwner, ay - oy);
            }
            
            if (ax <= bdst1x) {
                dyOwner = Math.max(dyOwner, top2 - ay);
            } else {
                dyOwner = (int)Math.max(dyOwner, (oy - ay + Math.round((ax - dst2x) * ratio)));
            }

        }

        int total = 0;
        switch(type) {
        case 1:
            if (swapped) total = dyOwner;
            else total = dxOwner;
            break;
        case 2:
            if (swapped) total = dxOwner;
            else total = dyOwner;
            break;
        default:
            total = dxOwner + dyOwner;
            break;
        }

        return total;
    }

    /** 
     * Given a java.awt.Polygon, return a list of its
     * line segments.
     */
    public static Line2D.Double [] getLineSegments(Polygon polygon) {
	// Returns npoints-1 segments, each joining vertex i to vertex i+1 in order; a polygon with no
	// points makes n negative, so the allocation throws NegativeArraySizeException.
	int n = polygon.npoints-1;
	Line2D.Double [] segments = new Line2D.Double[n];
	for(int i=0;i<n;i++) {
	    segments[i] = new Line2D.Double(polygon.xpoints[i],polygon.ypoints[i],
			              polygon.xpoints[i+1], polygon.ypoints[i+1]);
	}
	return segments;
    }
    
    /** 
     * Return the distance from the point (x,y) to a Polygon.
     * The distance is defined as the distance from the point
     * to the closest line segment of the polygon.
     */
    public static double getPolygonDistance(int x, int y, Polygon polygon) {
    	// Points inside the polygon are at distance 0 without checking edges.
    	if (polygon.contains(x,y)) {
    		return 0;
    	}
	// With one point there are no segments, so Double.MAX_VALUE comes back.
	double distance=Double.MAX_VALUE;
	Line2D.Double [] lineSegments = getLineSegments(polygon);
	for(int i=0;i<lineSegments.length;i++) {
	    double temp = lineSegments[i].ptSegDist(x,y);
	    if (temp < distance)
		distance = temp;
	}
	return distance;
     }
	
    /**
     * Walks the shape's flattened outline, keeping the smallest distance from p to any straight
     * segment; flatness sets how closely curves are approximated by lines, and a shape with no
     * segments yields Double.MAX_VALUE.
     */
    public static double getShapeDistance(Point2D.Double p, Shape shape, double flatness) {
    	if (shape.contains(p)) {
    		return 0;
    	}
    	Point2D.Double moveToPnt = null;
    	Point2D.Double startPnt = null;
    	Point2D.Double endPnt = null;
    	Line2D.Double line = null;
    	double min=Double.MAX_VALUE;
    	double temp;
    	
    	// Need to flatten each path in the shape to determine
    	// its distance to the point
    	PathIterator pi = shape.getPathIterator(null, flatness);
    	while(!pi.isDone()) {
    		// Each segment type fills up to six coordinates; line and move segments use only the
    		// first two.
    		double [] coords = new double[6];
    		switch(pi.currentSegment(coords)) {
    		case PathIterator.SEG_LINETO:
    			endPnt = new Point2D.Double(coords[0],coords[1]);
    			line = new Line2D.Double(startPnt, endPnt);
    			startPnt = endPnt;
    			temp = line.ptSegDist(p);
    			if (temp < min) min = temp;
    			break;
    		case PathIterator.SEG_MOVETO:
    			moveToPnt = new Point2D.Double(coords[0],coords[1]);
    			startPnt = moveToPnt;
    			break;
    		// A close joins the current point back to the start of its subpath, recorded at the
    		// last move.
    		case PathIterator.SEG_CLOSE:
    			line = new Line2D.Double(startPnt, moveToPnt);
    			temp = line.ptSegDist(p);
    			if (temp <min) min = temp;
    			break;
    		// A flattening iterator does not return curve segments, so these cases add nothing.
    		case PathIterator.SEG_CUBICTO:
    		case PathIterator.SEG_QUADTO:
    			break;
    		}
    		pi.next();
    	}
    	return min;
    }
	
    
    /**
     * Distance is to the bounded segment from p1 to p2, not to the infinite line through them.
     */
    public static double getDistanceToVector(Point2D.Double p1, Point2D.Double p2, Point2D.Double q)
    {
        return new Line2D.Double(p1,p2).ptSegDist(q.x,q.y);
    }

    /** Calcualte Tik parameters for the value based on the Tik space and Value rounding;.
     * <br>for 0.004999999 for 2 decimals will return Tik=.005, TikSpace=.01 (as DoubleCoord.x=.005; DoubleCoord.y=.01;)
     * Rounding is considdered as 5 for 2 decimals, 100 for 2 negative decimals; 1000 for three negative decimals etc.
     * <b></b>Note, that we do not cover all cases for rounding and expects internalFormat function to do its job
     */
    public static DoubleCoord calcTik(double value, int decimals)
    {
        // Returns a DoubleCoord whose x is the tick value and y the tick spacing, derived from the
        // value formatted to the given decimals.
        DoubleCoord out = new DoubleCoord(0,0);

        String sout = JCNumberUtil.internalFormat(value, decimals);
        char[] ca = sout.toCharArray();
        // Only with positive decimals is the last digit snapped to a multiple of 5; for zero or
        // negative decimals the formatted text is used as is.
        if(decimals>0)
        {
            boolean processed = true;
            // A last digit of 1 to 4 becomes 5, while 0 and 5 stay unchanged.
            switch(ca[ca.length -1])
            {
            case '1':
            case '2':
            case '3':
            case '4':
                ca[ca.length -1] = '5';
                break;
            case '6':
            case '7':
            case '8':
            case '9':
                // A last digit of 6 to 9 becomes 0 and carries left, so "0.49" becomes "0.50" and
                // "0.99" becomes "1.00".
                ca[ca.length -1] = '0'; processed = false;
                for(int i = ca.length-2; i>=0; i--)
                {
                    // The carry skips the decimal-point character and turns each 9 into 0 until a
                    // digit can be incremented.
                    if(ca[i]==getDecimalPointChar())
                        continue;
                    if(ca[i]=='9')
                    {
                        ca[i] = '0';
                        continue;
                    }
                    ca[i] ++;
                    processed = true;
                    break;
                }
                break;
            }
            // the carry ran past the first digit
            if(!processed)
            {
                // When every digit was 9 the carry needs a new leading digit, e.g. "9.99" becomes
                // "10.00".
                char[] cout = new char[ca.length +1];
                for(int i = cout.length-1; i>0; i--)
                    cout[i] = ca[i-1];
                cout[0] = '1';
                ca = cout;
            }
        }
        double dval = Double.valueOf(new String(ca)).doubleValue();
        // A zero result falls back to a spacing of 10 to the power -decimals with the tick at half
        // of it, e.g. decimals 2 gives tick 0.005 and spacing 0.01.
        if(dval==0)
        {
            double TikSpace = 1;
            if(decimals>=0)
                for(int i = 0; i<decimals; i++)
                    TikSpace /=10;
            else
            for(int i = 0; i<(-decimals); i++)
                TikSpace *=10;
        dval = TikSpace/2;
        out = new DoubleCoord(dval, TikSpace);
        }
        else
        {
            // Otherwise the spacing is twice the snapped value, so "0.50" gives tick 0.5 and
            // spacing 1.0.
            out = new DoubleCoord(dval, 2*dval);
        }

        return out;
    }

    /** Get angle value according to unit used. */
    public static double getRadarAngle(int units, int cnt, int indx, boolean clk) 
    {
        double ang = 0.0;

        // A full turn is 360 for units 1, 400 for units 3, and 2π for any other unit.
        switch (units) {
        case 1:
            ang = 360;
            break;
        case 3:
            ang = 400;
            break;
        default:
            ang = Math.PI * 2;
            break;
        }

        // Spokes are evenly spaced, so unit 1 with cnt 4 and indx 1 gives 90; a zero count gives 0
        // rather than dividing by zero.
        if (cnt != 0)
            ang = ang * indx/cnt;
        else
            ang = 0.0;

        // Clockwise order is a negative angle, e.g. -90.
        if (clk)
            ang *= -1.0;
        return ang;
    }


    /**
     * Returns where the skewed angle falls within one full turn as a fraction in [0, 1], rounded
     * to hundredths.
     */
    protected static double getAngleRatio(int units, double ang, double skewAngle, boolean isPositive)
    {
        // isPositive subtracts the angle from the skew, otherwise it is added.
        if (isPositive)
            ang = skewAngle - ang;
        else
            ang = skewAngle + ang;
        boolean neg = ang < 0;
        ang = Math.abs(ang);

        //having ang > 2*PI, degrees and grads we may need to subtract quotient * 2 PI
        double oneAng = Math.PI * 2;
        switch (units) {
        case 1:
            oneAng = 360;
            break;
        case 3:
            oneAng = 400;
            break;
        default:
            oneAng = Math.PI * 2;
            break;
        }

        ang = JCNumberUtil.fmod(ang, oneAng);
        
        // A negative angle is mapped to its positive equivalent: skew 0, ang 90, isPositive true
        // gives -90, and with fmod(90, 360) giving 90 it becomes 360-90=270.
        if (neg && ang != 0.0)
            ang = oneAng - ang;

        
        // Adding 0.005 and truncating to hundredths rounds half up: 270/360=0.75 gives 0.755, then
        // 75, then 0.75; the clamp keeps a result like 1.004 from exceeding 1.
        double dratio = ang / oneAng;
        dratio = 0.005 + dratio;
        int ratio = (int)(dratio * 100);
        dratio = (double) ratio / 100.0;
        dratio = Math.min(1.0, Math.max(0.0, dratio));

        return dratio;
    }

}
