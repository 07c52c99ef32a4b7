/*
 * Draws a radar chart as series values placed on evenly spaced spokes and handles drag-editing of
 * one point. recalc narrows every visible series to one shared point range, which getFirstPoint,
 * getLastPoint, getThetaValue and unpick then use to turn a point index into a spoke angle.
 * Editing is a sequence: startEdit records the spoke angle, a line through the center
 * perpendicular to that spoke, and the wrapped neighbour points; showEdit then moves the
 * rubber-band point along the spoke as the pointer moves.
 */
package com.klg.jclass.chart;

import java.awt.Point;
import java.awt.geom.Line2D;

// used by Radar chart to draw the data points connected by a line
public class RadarChartDraw extends PolarChartDraw
{
	/**
	 * Shared point range for all series; reset by each recalc, and left at these extremes when no
	 * series is visible.
	 */
	protected int firstPoint = Integer.MIN_VALUE;
	protected int lastPoint = Integer.MAX_VALUE;
	/**
	 * Spoke angle of the point being edited, set by startEdit and read by showEdit.
	 */
	double			thetaEditPoint = 0.;
	
	public void recalc(int cstart, int cend, int seriesIndex)
	{
		super.recalc(cstart, cend, seriesIndex);
		
		if (seriesIndex == -1) 
		  seriesList = dataObject.getSeries();

		if (seriesList == null) return;

		firstPoint = Integer.MIN_VALUE;
		lastPoint = Integer.MAX_VALUE;

		// With seriesIndex -1 every series is scanned; otherwise only that one.
		int startIndex = seriesIndex == -1 ? 0 : seriesIndex;
		int endIndex = seriesIndex == -1 ? seriesList.size() : seriesIndex+1;

		// use the highest first point, and the lowest last point 
		for (int index = startIndex; index < endIndex; ++index)
		{
			ChartDataViewSeries data = (ChartDataViewSeries)seriesList.get(index);
      // Only visible series narrow the range; for example, first points 0 and 2 with last points 9
      // and 7 give the range 2 to 7.
      if (data.isVisible())
      {
			  int first = data.getFirstPoint();
			  if (first > firstPoint) firstPoint = first;
			  int last = data.getLastPoint();
			  if (last < lastPoint) lastPoint = last;
      }
		}
	}

	// get the pixel location of this point
	PlotPoint getPlotPoint( int point, int total, double x, double y )
	{
    PlotPoint p_rec = new PlotPoint();

		// Missing axes or a hole value give an invalid point at Integer.MAX_VALUE coordinates that
		// is not drawn.
		if (xaxis==null || yaxis==null ||
			(y == holeValue))
		{
			p_rec.px = Integer.MAX_VALUE;
			p_rec.py = Integer.MAX_VALUE;
			p_rec.drawPoint =false;
			p_rec.valid = false;
			return p_rec;
		}
  
    // The angle comes only from the point's index among total spokes; x is not used.
    double theta_val = JCChartUtil.getRadarAngle( 2, total, point, false);
	
		Point p=yaxis.toPixelPolar(theta_val,y,true);

			p_rec.px = p.x;
			p_rec.py = p.y;
			p_rec.drawPoint = true;
			p_rec.valid = true;
		
		return p_rec;
	}

	protected double getThetaValue(int point, int firstPos, int lastPos, 
								   double[] tvals)
	{
		// The spoke index is counted from firstPos; with firstPos 2, lastPos 7 and point 4 this is
		// spoke 2 of 6.
		return JCChartUtil.getRadarAngle(
			2, lastPos-firstPos+1, 
			point-firstPos, false);
	}

	/**
	 * Every series gets the same shared range from recalc, whatever series is passed.
	 */
	protected int getFirstPoint(ChartDataViewSeries series)
	{
		return firstPoint;
	}
	
	protected int getLastPoint(ChartDataViewSeries series)
	{
		return lastPoint;
	}

  public Point unpick (int pick_point, int pick_series)
  {
    ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get (pick_series);
    double yVal = series.getY (pick_point);

    int [] flp = ChartDataView.getFirstLastPoints (dataObject);
    int first = flp[0];

    double theta = JCChartUtil.getRadarAngle( 2,
      flp[1]-first+1, pick_point-first, false );

    // Returns null when there is no y axis or the value or angle equals the hole value.
    if (yaxis == null || (yVal == holeValue) || (theta==holeValue))
      return null;
    return yaxis.toPixelPolar( theta, yVal, true);	
  }
  
  void startEdit(JCDataIndex ti)
  {
    if (ti == null || ti.dataView != dataObject || ti.series == null) return;
    
    ti.series.getDrawingOrder();

    // The field last is the rubber-band point that showEdit moves; the local last declared below
    // is the last point index.
    last = null;
    prev = null;
    next = null;
    
		int [] flp = ChartDataView.getFirstLastPoints (dataObject);
    int first = flp[0];
    int last = flp[1];
    int num = last - first + 1;
		int tmpi;
		int pnti = ti.point;

		tmpi = -1;
		double	  dist = Double.MAX_VALUE;
		double theta = 0.;
    double x = ti.series.getX(pnti), yVal = ti.series.getY(pnti);
    
    if (this instanceof AreaRadarChartDraw)
    {
      // Area radar charts also copy the current x and y limits when editing starts.
      xlim = new MinMax( dataObject.getXLimits().min, dataObject.getXLimits().max );
      ylim = new MinMax( dataObject.getYLimits().min, dataObject.getYLimits().max );
    }

    // the edited point gets a line perpendicular to its spoke
    if (x != Double.MAX_VALUE && yVal != Double.MAX_VALUE  && 
      (x != dataObject.getHoleValue()) && (yVal != dataObject.getHoleValue()))
    {
   	  tmpi =  pnti - first;

		  theta = JCChartUtil.getRadarAngle( 2,
										   num, tmpi, xaxis.isReversed() );

      thetaEditPoint = theta;
      // Taking the two points at the same radius at theta plus and minus 90 degrees gives a line
      // through the center at right angles to the edited spoke.
      double perp_radius = yaxis.isReversed() ? yaxis.min.value : yaxis.max.value;
      Point p1 = yaxis.toPixelPolar(JCChartUtil.boundAngle(2,theta+Math.PI/2.0), perp_radius, true);
      Point p2 = yaxis.toPixelPolar(JCChartUtil.boundAngle(2,theta-Math.PI/2.0), perp_radius, true);
      perpendicular = new Line2D.Double(p1.x, p1.y, p2.x, p2.y );
    }
    
    // prev and next share points with the spike lines
    int pnt = pnti-1 < first ? last : pnti-1;
    x = ti.series.getX (pnt);
    yVal = ti.series.getY (pnt);
    if (x != Double.MAX_VALUE && yVal != Double.MAX_VALUE  && 
      (x != dataObject.getHoleValue()) && (yVal != dataObject.getHoleValue()))
    {
      theta = JCChartUtil.getRadarAngle (2,
            num, pnt - first, xaxis.isReversed());
      prev = yaxis.toPixelPolar(theta,yVal,true);
    }
    
    pnt = pnti+1>last ? first : pnti+1;
    x = ti.series.getX (pnt);
    yVal = ti.series.getY (pnt);
    if (x != Double.MAX_VALUE && yVal != Double.MAX_VALUE  && 
      (x != dataObject.getHoleValue()) && (yVal != dataObject.getHoleValue()))
    {
      theta = JCChartUtil.getRadarAngle (2,
            num, pnt - first, xaxis.isReversed());
      next = yaxis.toPixelPolar(theta,yVal,true);
    }
		return;
  }
	
  void showEdit(JCDataIndex ti, int x, int y)
  {
    // Does nothing until startEdit has built the perpendicular line for this data view.
    if (ti == null || ti.dataView != dataObject || perpendicular == null ) return;

    // The segments at the previous rubber-band position are drawn again before the new ones.
    chartArea.drawRubberLine(prev, last);
    chartArea.drawRubberLine(last, next);
    
    // The distance from the perpendicular line is the radius along the spoke; a clockwise side
    // gives a negative radius, on the opposite side of the center.
    double dist = perpendicular.ptLineDist(x, y);
    if (perpendicular.relativeCCW(x, y) == -1)  dist *= -1;
    
    last = ti.dataView.getYAxis().toPixelPolar(thetaEditPoint, dist, false);
    
    chartArea.drawRubberLine(prev, last);
    chartArea.drawRubberLine(last, next);
  }
	
}
