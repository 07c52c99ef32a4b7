package com.klg.jclass.schart;

import com.klg.jclass.chart.AreaPolygon;
import com.klg.jclass.chart.AreaRadarChartDraw;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCDataIndex;

import java.awt.Point;
import java.awt.Polygon;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A class which draws areaRadar charts and which is ImageMapable.
 */
public class SSAreaRadarChartDraw extends AreaRadarChartDraw implements DrawableBounding, Serializable {

    /**
     * Nothing needs to be initialized for this drawable.
     */
    public void initializeBoundingCalcs() {}

    /**
     * Returns a list of the bounding data for the area chart drawable
     */
    public List getBoundingShapeList(ImageMapRules rules, Map dataset) {
        // A null rules yields null. Any exception in the loop also returns null, because result is
        // only set after the loop completes.
        if (rules == null) return null;
        AreaPolygon areaP = null;
        int mapType = rules.getMapType();
        ChartDataViewSeries ds = rules.getSeries();
        int point = rules.getPoint();
        boolean toFront = true;
        Point center;

        Object result = null;
        Vector resultVect = new Vector();

        /* get the center of the radar chart. This is based upon the yaxis,
         * so it will always be an absolute location in pixels.
         */
        if (!yaxis.isReversed())
            center = yaxis.toPixelPolar(0, yaxis.getMin(), true);
        else
            center = yaxis.toPixelPolar(0, yaxis.getMax(), true);

        try {
          /* loop through the series list, checking against the series first */
          int start = (toFront)?0:(yaxis.isReversed()?0:seriesList.size()-1);
          int stop = (toFront)?seriesList.size():(yaxis.isReversed()?seriesList.size():-1);
          int increment = (toFront)?1:(yaxis.isReversed()?-1:1);
          for (int j = start; (toFront)?(j < stop):(yaxis.isReversed()?j >= stop:j >= stop); j += increment) {
              // get the chartdataviewseries
              ChartDataViewSeries sl = (ChartDataViewSeries)seriesList.get(j);
              /* check if the series is set to visible. */
              if (sl != null && sl.isVisible()) {

                  // Map type 2 gives one whole-area polygon per series, keyed with point index -1.
                  if (mapType == 2) {
                      if (ds == null || ds == sl) {
                          areaP = areaPolygon[j];
                          JCDataIndex index = new JCDataIndex(dataObject, sl, j,
                                                              -1);
                          /*
                           * j is the yseries to get the points from
                           */
                          Polygon poly = BoundingDrawableUtil.translatePolygonToChartCoords(chartArea, areaP.poly);
                          // When dataset is given, each polygon is mapped to its data index; the
                          // polygon is added to the list either way.
                          if (dataset != null)
                              dataset.put(poly, index);
                          resultVect.addElement(poly);
                      }
                  } else if (mapType == 0) {
                      if (ds == null || ds == sl) {
                          areaP = areaPolygon[j];
                          // A negative point asks for every point's polygon. Array position i is
                          // offset by startPoint to get the data point index.
                          if (point < 0) {
                              // return 0 or multiple points.
                              Polygon polys[] = BoundingDrawableUtil.getAreaRadarBoundingPolygons(rules, areaP, center);
                              for (int i = 0; i < polys.length; i++) {
                                  if (polys[i]!= null) {
                                      JCDataIndex index = new JCDataIndex(dataObject, sl, j,
                                                                          i+areaP.startPoint);
                                      /*
                                       * j is the yseries to get the points from
                                       */
                                      Polygon poly = BoundingDrawableUtil.translatePolygonToChartCoords(chartArea, polys[i]);
                                      if (dataset != null)
                                          dataset.put(poly, index);
                                      resultVect.addElement(poly);
                                  }
                              }
                         } else {
                            // is the requested point in the range?
                            if (point >= areaP.startPoint && point <= areaP.endPoint) {
                              Polygon poly = BoundingDrawableUtil.getAreaRadarBoundingPolygons(rules, areaP, point, center);
                              if (poly != null) {
                                  JCDataIndex index = new JCDataIndex(dataObject, sl, j,
                                                                  point);
                                  /*
                                   * j is the yseries to get the points from
                                   */
                                  poly = BoundingDrawableUtil.translatePolygonToChartCoords(chartArea, poly);
                                  if (dataset != null)
                                      dataset.put(poly, index);
                                  resultVect.addElement(poly);
                              }
                            } // if point within range
                         } // if point < 0
                      } // if ds == sl
                } // if mapType
              } /* if series visible */
          } /* for series */
          result = resultVect;
        } catch(Exception e) {
              e.printStackTrace(System.out);
        }
        return (List)result;

    }


}
