package com.klg.jclass.chart;

/*
 * This class holds values that are used when doing Area Polar
 * type axes
 */

public class PolarAxisParams implements java.io.Serializable {
    protected double   radius = 0d;
    protected double   xCenter = 0d;
    protected double   yCenter = 0d;
    protected double   originBase = 0d;		    // kept in angle unit 2
    protected boolean  fHalfRange = false;
    protected boolean  circularGridLines = true;

    /**
     * Callers may pass any angle unit; converting here keeps originBase in one unit whatever the
     * caller used.
     */
    protected void setOriginBase (int units, double originBase)	// convert value to angle unit 2
	{ this.originBase = JCChartUtil.convertAngle (units, 2, originBase); }
    /**
     * Converts from the stored unit into whichever unit the caller asks for.
     */
    protected double getOriginBase (int units)
	{ return JCChartUtil.convertAngle (2, units, originBase); }
    protected void setPolarHalfRange (boolean fHalfRange)
	{ this.fHalfRange = fHalfRange; }
    protected boolean isPolarHalfRange ()
	{ return fHalfRange;  }
    protected void setCircularGrid (boolean circularGridLines)
	{ this.circularGridLines = circularGridLines;  }
    protected boolean isCircularGrid ()
	{ return circularGridLines;  }
}
