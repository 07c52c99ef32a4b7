package com.klg.jclass.chart;

import java.io.Serializable;

/**
  <B>JCPolarRadarChartFormat</B> - encapsulate axis properties for the Polar & Radar chart.
*/
public class JCPolarRadarChartFormat implements JCChartTypeFormat, Serializable {
    /**
     * Only a ChartDataView parent yields axes; any other Changeable just receives change notices,
     * and every axis getter returns null.
     */
    protected Changeable parent = null;

    /**
     * Constructs a format for a polar or radar chart.
     */
    public JCPolarRadarChartFormat () {
    }

    /**
     * Constructs a format for a polar or radar chart.
     */
    public JCPolarRadarChartFormat (Changeable parent) {
        // Stored as given, so getYAxis and getThetaAxis return null until setParent supplies a
        // ChartDataView.
        this.parent = parent;
    }


    public void setParent (ChartDataView dataView) {
        parent = dataView;
    }

    /**
     * Null when there is no parent or the parent is not a ChartDataView; callers then skip the
     * change.
     */
    protected JCAxis getYAxis () {
    	JCAxis yAxis = null;
	    if (parent != null) {
            if (parent instanceof ChartDataView) {
                yAxis = ((ChartDataView)parent).getYAxis();
            }        
        }
       	return yAxis;
    } 

    /**
     * The theta (angular) axis is the data view's x axis.
     */
    protected JCAxis getThetaAxis () {
    	JCAxis thetaAxis = null;
	    if (parent != null) {
            if (parent instanceof ChartDataView) {
                thetaAxis = ((ChartDataView)parent).getXAxis();
            }        
        }
       	return thetaAxis;        
    }
     
    /**
     * Falls back to 2 when no ChartDataView parent exists, so angle conversions still get a unit.
     * The lookup goes through the view's chart to its chart area and does not guard those links.
     */
    protected int getCurrentAngleUnit () {
        if (parent != null) {
            if (parent instanceof ChartDataView) {
            	return ((ChartDataView)parent).getParent().getChartArea().getAngleUnit();
            }        
        }
        return 2;	  	    
    }
    
    /**
     * Set the starting angle for the radial value axis (y-axis). 
     */
    
    public void setYAxisAngle (double yAxisAngle) {
        int currentAngleUnit = getCurrentAngleUnit();
        setYAxisAngle(currentAngleUnit, yAxisAngle);        
    }

    /**
     * Set the starting angle for the radial value axis (y-axis). 
     */
    public void setYAxisAngle (int angleUnit, double yAxisAngle) {
        // Without an axis the call does nothing and no change is reported.
        JCAxis yAxis = getYAxis();
        if (yAxis != null) {
           	yAxis.setYAxisAngle(angleUnit, yAxisAngle);
          	// Change type 2 is reported only after the axis has actually been updated.
          	if (parent != null) parent.setChanged(true, 2);
        }        
    }

    /**
     * getYAxisAngle - returns the starting angle for the radial value axis (y-axis). 
     */
    public double getYAxisAngle () {
        int currentAngleUnit = getCurrentAngleUnit();
        return getYAxisAngle(currentAngleUnit);        
    } 

    /**
     * getYAxisAngle - returns the starting angle for the radial value axis (y-axis). 
     */
    public double getYAxisAngle (int angleUnit) {
        JCAxis yAxis = getYAxis();
        if (yAxis != null) {
          	return yAxis.getYAxisAngle(angleUnit);
        }        
    	// 0 is returned when no y axis exists, whatever unit was asked for.
    	return 0;
    }
    
    /**
     * Set the zero position of the category (x) axis, in the chart's current angle unit.
     * @param startAngle The start angle relative to the positive y-axis.
     */
    public void setOriginBase (double startAngle) {
        int currentAngleUnit = getCurrentAngleUnit();
        setOriginBase(currentAngleUnit, startAngle);        
    }

    /**
     * Set the zero position of the category (x) axis.
     * @param startAngle The start angle relative to the positive y-axis.
     * @param angleUnit The angle unit (see ChartArea.DEGREES, ChartArea.RADIANS)
     */
    public void setOriginBase (int angleUnit, double startAngle) {
        JCAxis thetaAxis = getThetaAxis();
        if (thetaAxis != null) {
        	// Origin base lives in the theta axis's polar parameters, not on the y axis.
        	thetaAxis.polarAxisParams.setOriginBase(angleUnit, startAngle);
          	if (parent != null) parent.setChanged(true, 2);
        }        
    }
    
    /**
     * getOriginBase - returns the zero position of the category (x) axis,
     * in the chart's current angle unit.
     */
    public double getOriginBase () {
        int currentAngleUnit = getCurrentAngleUnit();
        return getOriginBase(currentAngleUnit);        
    }
   
    /**
     * Returns the zero position of the category (x) axis.
     * @param angleUnit The angle unit (see ChartArea.DEGREES, ChartArea.RADIANS)
     */     
    public double getOriginBase (int angleUnit) {
        JCAxis thetaAxis = getThetaAxis();
        if (thetaAxis != null) {
            return thetaAxis.polarAxisParams.getOriginBase(angleUnit);
        }              
        // 0 is returned when no theta axis exists.
        return 0;
    } 

    /**
     * Set the range for the category axis range of the Polar chart.
     * @param halfRange is true for a half circle, false for the full circular view.
     */
    public void setHalfRange (boolean halfRange) {
        JCAxis thetaAxis = getThetaAxis();
        if (thetaAxis != null) {
            thetaAxis.polarAxisParams.setPolarHalfRange(halfRange);
          	if (parent != null) parent.setChanged(true, 2);
        }             
    }
    
    /**
     * Returns whether polar chart x-axis range is half a circle.
     */
    public boolean isHalfRange () {
        JCAxis thetaAxis = getThetaAxis();
        if (thetaAxis != null) {
            return thetaAxis.polarAxisParams.isPolarHalfRange();
        }             
        // Without a theta axis this reports a full circle.
        return false;     
    } 
    
    /**
     * Set whether the gridlines of RADAR chart should be drawn with circles
     * @param circularGrid is whether makes the circular of gridlines.
     *
     * Default value is true.
     */ 
       public void setRadarCircularGrid (boolean circularGrid) {
        JCAxis yAxis = getYAxis();
        if (yAxis != null) {
            yAxis.polarAxisParams.setCircularGrid(circularGrid);
          	if (parent != null) parent.setChanged(true, 2);
        }             
    }

    /**
     * Return true if the gridlines of a RADAR chart is set drawn with circles, otherwise, it is set to false
     */ 
    public boolean isRadarCircularGrid() {
        JCAxis yAxis = getYAxis();
        if (yAxis != null) {
            return yAxis.polarAxisParams.isCircularGrid();
        }             
        // Returns true with no y axis, matching the documented default of circular gridlines.
        return true;     
    } 
}
