package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.FastPlotChartDraw;
import com.klg.jclass.chart.JCDataIndex;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Draws the Plot Chart.
 */
public class SSPlotChartDraw extends FastPlotChartDraw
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
    Point drawloc = null;
    Rectangle cliprec = null;

    int mapType;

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
            continue;
          }

          /* Convert to pixels */
          x = xaxis.toPixel(xd,drawFront);
          y = yaxis.toPixel(yd,drawFront);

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

            // The circle centre is the pixel position plus the drawing area and chart area
            // offsets: x 10, cliprec.x 5 and drawloc.x 100 give 115. When inverted, the two pixel
            // values swap.
            if (!inverted) {
              poly = new Circle(x + cliprec.x + drawloc.x,
                                y + cliprec.y + drawloc.y, rules.getPlotRadius());
            } else {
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
