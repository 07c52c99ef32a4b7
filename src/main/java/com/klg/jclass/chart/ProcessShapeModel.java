package com.klg.jclass.chart;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * The interface used by custom objects in order to process drawn shapes.
 */
public interface ProcessShapeModel
{
	// define modes for all shape drawing
	public final static int SHAPE_RENDER	= 0;
	public final static int SHAPE_PICK	= 1;
	/**
	 * The mode values 0, 1 and 2 must stay distinct; a new mode needs a value not already taken.
	 */
	public final static int SHAPE_IMAGEMAP	= 2;
 
    /**
     * Fills are given an orientation and bounds here; resetFillOrientation takes no arguments, so
     * it can only return to a state the implementation keeps itself.
     */
    public void updateFillOrientation( Rectangle bounds, int orientation );
    public void resetFillOrientation( );
    
    public void fillPolygon( Shape polygon );
    public void fillPolygonShadow( Shape polygon );
    /**
     * Each fill has a shadow variant with identical arguments, so a shape and its shadow can be
     * issued from the same values.
     */
    public void fillArc( double x, double y,
                         double width, double height,
                         double startAngle, double arcAngle );
    public void fillArcShadow( double x, double y,
                               double width, double height,
                               double startAngle, double arcAngle );
    public void drawLine( double x1, double y1, double x2, double y2 );
    public void drawArc( double x, double y,
                         double width, double height,
                         double startAngle, double arcAngle );
}

/*
  <JavaDoc>
  <ProcessShapeModel.SHAPE_RENDER>
  <documentation>
  <helptext>
  Draw the series on the view.
  </helptext>
  </documentation>
  </ProcessShapeModel.SHAPE_RENDER>
  
  <ProcessShapeModel.SHAPE_PICK>
  <documentation>
  <helptext>
  Perform picking on the series.
  </helptext>
  </documentation>
  </ProcessShapeModel.SHAPE_PICK>
  
  <ProcessShapeModel.SHAPE_IMAGEMAP>
  <documentation>
  <helptext>
  Create a specific type of image map on the series.
  </helptext>
  </documentation>
  </ProcessShapeModel.SHAPE_IMAGEMAP>
*/
