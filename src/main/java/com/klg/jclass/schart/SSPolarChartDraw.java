package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartUtil;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.PolarChartDraw;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Draws the Polar Chart.
 */
public class SSPolarChartDraw extends PolarChartDraw
    implements DrawableBounding, Serializable {

  /**
   * Nothing to prepare here; shapes are built each time getBoundingShapeList is called.
   */
  public void initializeBoundingCalcs(){
  }


  /**
   * Get the bounding shape list for this chart type
   */
  public List getBoundingShapeList(ImageMapRules rules, Map map) {
    if (rules == null) return null;

    //Chart Objects
    ChartDataViewSeries ser = null;
    ChartDataViewSeries series_filter = null;

    Circle poly = null;
    Vector shapeList = null;

    //Control
    int i,j,x,y;
    boolean uselog_xaxis,uselog_yaxis;
    int mapType;
    Point drawloc = null;
    Rectangle cliprec = null;

    //Check the rules
    mapType =  rules.getMapType();
    series_filter =  rules.getSeries();
    // A null series filter keeps every series; a negative point filter keeps every point.
    int point_filter =  rules.getPoint();

    //Ready
    shapeList = new Vector();

    uselog_xaxis = xaxis.isLogarithmic();
    uselog_yaxis = yaxis.isLogarithmic();

    drawloc = chartArea.getLocation();
    cliprec = chartArea.getDrawingArea();

    //Get the angle unit and do conversion
    int angle_unit = chartArea.getAngleUnit();
    // Each x value is converted from the chart's angle unit to unit 2 before polar conversion.
    int draw_angle_unit = 2;
    double angle;
    Point pt;

    int series_count = seriesList.size();

    try {

      /* Map the points of every visible series */
      for (i = 0; i<series_count; i++) {
        ser = (ChartDataViewSeries)seriesList.get(i);

        if (ser == null || ser.isVisible() == false) {
          continue;
        }

        /* First point and last point indices */
        int from = ser.getFirstPoint();
        int to = ser.getLastPoint();
        double xd, yd;

        //No points in this series
        if (from == Integer.MAX_VALUE || to == Integer.MAX_VALUE) {
          // Integer.MAX_VALUE from either bound is treated as a series with no points.
          continue;
        }

        for (j = from; j <= to; j++) {
          xd = ser.getX(j);
          yd = ser.getY(j);

          /* Check for hole */
          if (xd == holeValue || yd == holeValue) {
            continue;
          }

          /* Check for limits */
          if (xd > xlim.max || xd < xlim.min || yd > ylim.max || yd < ylim.min) {
            continue;
          }

          /* Log axes need positive values */
          if ((uselog_xaxis && xd <= 0) || (uselog_yaxis && yd <= 0)) {
            // A log axis cannot place zero or negative values, so such points are skipped before
            // conversion.
            continue;
          }

          /* Convert the angle to the drawing unit */
          angle = JCChartUtil.convertAngle(angle_unit, draw_angle_unit, xd);

          /* Convert to pixels */
          pt = yaxis.toPixelPolar(angle, yd, true);
          // The pixel position comes only from the y axis, using the angle and radius yd. The x
          // axis takes part only in the limit and log checks.
          x = pt.x;
          y = pt.y;


          // Only map type 0 adds shapes; any other type returns an empty list.
          if (mapType == 0) {

            /* Skip points outside the series and point filters */
            if (
                ((ser != series_filter) && (series_filter != null))
                ||
                ((j != point_filter) && (point_filter >= 0))
               ) {
              continue;
            }

            //Create the JCDataIndex objects
            JCDataIndex jcdi = new JCDataIndex(dataObject, ser, i, j);

            // The circle centre adds the drawing area and chart area offsets. When inverted, the
            // two pixel values swap.
            if (!inverted) {
              poly = new Circle(x + cliprec.x + drawloc.x,
                                y + cliprec.y + drawloc.y, rules.getPlotRadius());
            }
            else {
              poly = new Circle(y + cliprec.x + drawloc.x,
                                x + cliprec.y + drawloc.y, rules.getPlotRadius());
            }


            //Record the shape in the caller's map
            if (map != null) {
              map.put(poly, jcdi);
            }

            shapeList.addElement(poly);
          }
        }
      }

      //Return the shapeList
      return shapeList;
    }
    catch (Exception e) {
      // Any exception yields null, not a partial list, and entries already put into the map
      // remain.
      e.printStackTrace(System.out);
      return null;
    }
  }
}
