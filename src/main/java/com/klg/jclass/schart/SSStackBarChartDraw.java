package com.klg.jclass.schart;

import com.klg.jclass.chart.BarPoint;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.SBarChartDraw;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Draws the Stacked Vertical Bar Chart.
 */
public class SSStackBarChartDraw extends SBarChartDraw
    implements DrawableBounding, Serializable {

  /**
   * Nothing to prepare here; shapes are built each time getBoundingShapeList is called.
   */
  public void initializeBoundingCalcs(){
  }


  /**
   * Get the bounding shape list for this chart type.
   */
  public List getBoundingShapeList(ImageMapRules rules, Map map) {
    if (rules == null) return null;

    //Control
    int order, index, clip;
    int i;

    //The basics
    if (seriesList == null) {
      return null;
    }

    // Needs at least one series, a first/last cluster range and computed bar points; otherwise
    // this returns null.
    if (seriesList.size() == 0 || firstLast == null || pts == null) {
      return null;
    }

    int mapType;
    ChartDataViewSeries ser;

    //Check the rules
    mapType =  rules.getMapType();
    ser =  rules.getSeries();
    int point_filter =  rules.getPoint();

    //Data and overlap storage
    Vector shapeList = null;
    Vector clusterPoints = null;

    //Offset Calculations
    int deltaX = chartArea.getDeltaX();
    int deltaY = chartArea.getDeltaY();

    // True when the chart area has a nonzero delta in either direction. It is passed on to the
    // shape builders.
    boolean offset =  (deltaX != 0) || (deltaY != 0);

    //Compute the Bounding shapes
    if (offset || is_100_percent) {
        //Cluster information
        JCDataIndex test = null;
        int x = 0;

       //Check the order of travel
        if (opp_x != 0) {
          // With opp_x set, clusters are walked from firstLast.y down to firstLast.x. For range
          // (2,5) that is 5, 4, 3, 2, and a reversed range walks none.
          order = firstLast.y;
          index = -1;
          clip = (order >= firstLast.x) ? 1 : 0;
        }
        else {
          // Otherwise clusters run upward from firstLast.x to firstLast.y.
          order = firstLast.x;
          index = 1;
          clip = (order <= firstLast.y) ? 1 : 0;
        }

        //Ready the first shape list
        shapeList = new Vector();

        x = order;
        // clip is the loop flag; it is 1 while this cluster should be processed.
        for (; clip != 0; x = x + index) {
          //Is this a cluster we are mapping
          if (mapType == 1 && (point_filter < 0 || point_filter == x)) {
            //Create a Vector
            clusterPoints  = new Vector();
          }

          if (opp_x != 0) {
            // clip is updated before the body runs, so the final cluster is still processed and
            // the loop stops after it.
            clip = (x > firstLast.x) ? 1 : 0;
          }else{
            clip = (x < firstLast.y) ? 1 : 0;
          }

          //Get the shapes
          BarPoint[] ptArray = pts[x - firstLast.x];

          for (i = 0; i < seriesList.size(); i++) {

            // ptArray is indexed by series position, matching seriesList.get(i).
            BarPoint pt = ptArray[i];

            //Ready
            if (pt == null || pt.x == holeValue || pt.y == holeValue) {
              continue;
            }

            //Create the shape and add it to the list
            if (mapType == 0) {
              // The series filter is compared by identity, not equality.
              if (ser == null || ser == (ChartDataViewSeries) seriesList.get(i)) {
                if (point_filter < 0 || point_filter == x) {

                  //Create the data object
                  JCDataIndex jcdi = new JCDataIndex(dataObject, (ChartDataViewSeries) seriesList.get(i), i, x);

                  //Now make the RectPath
                  Object bounding_bar = BoundingDrawableUtil.getBoundingBarShape(pt, chartArea, offset);

                  //Now put to the shaplist
                  if (map != null) {
                    map.put(bounding_bar, jcdi);
                  }

                  shapeList.addElement(bounding_bar);
                }
              }
            }
            else if (mapType == 1) {
              if (point_filter < 0 || point_filter == x) {
                // clusterPoints was created at the top of this cluster under the same condition,
                // so it is set here.
                clusterPoints.addElement(pt);
              }
            }
          }

          //If clusterPoints has been turned on, map it
          if (mapType == 1 && (point_filter < 0 || point_filter == x)) {
            //Create the shape and do the list business
            test = new JCDataIndex(dataObject,null,-1,x);

            //Make the cluster path
            Object bounding_bar = BoundingDrawableUtil.getBoundingBarClusterShape(clusterPoints, chartArea, offset);

            //Now put to the shaplist
            if (map != null) {
              // The cluster key has a null series and series index -1, and it is identified by
              // cluster x.
              map.put(bounding_bar, test);
            }

            shapeList.addElement(bounding_bar);
          }
        }
      }
      else{

        //Cluster information
        JCDataIndex test = null;
        int x = 0;

        //Ready the first shape list
        shapeList = new Vector();

        // This path always walks clusters upward, whatever opp_x is.
        for (x = firstLast.x; x <= firstLast.y; x++) {
          BarPoint[] ptArray = pts[x - firstLast.x];

          //No points in this cluster
          if (ptArray == null) {
            // A cluster with no point array gets no bar shapes and no cluster shape.
            continue;
          }

          //Is this a cluster we are mapping
          if (mapType == 1 && (point_filter < 0 || point_filter == x)) {
            //Create a Vector
            clusterPoints  = new Vector();
          }

          //Get the shapes
          for (i = 0; i < ptArray.length; i++) {

            // Invisible series are skipped, and i still matches the series position in seriesList.
            if (!((ChartDataViewSeries) seriesList.get(i)).isVisible()) {
              continue;
            }

            BarPoint pt = null;

            try {
                pt = ptArray[i];
            } catch (java.lang.ArrayIndexOutOfBoundsException npe) {
              continue;
            }

            // Missing points, holes and points without a front face get no shape in this path.
            if (pt == null) {
              continue;
            }

            //Ready
            if (pt.x == holeValue || pt.y == holeValue || pt.front == null) {
              continue;
            }

            //Create the shape and add it to the list
            if (mapType == 0) {
              if (ser == null || ser == (ChartDataViewSeries) seriesList.get(i)) {
                if (point_filter < 0 || point_filter == x) {

                  //Create the data object
                  JCDataIndex jcdi2 = new JCDataIndex(dataObject, (ChartDataViewSeries) seriesList.get(i), i, x);

                  //Now make the RectPath
                  Object bounding_bar = BoundingDrawableUtil.getBoundingBarShape(pt, chartArea, offset);


                   //Now put to the shaplist
                  if (map != null) {
                    map.put(bounding_bar, jcdi2);
                  }

                  shapeList.addElement(bounding_bar);
                }
              }
            }
            else if (mapType == 1) {
              if (point_filter < 0 || point_filter == x) {
                clusterPoints.addElement(pt);
              }
            }
          }


          //If clusterPoints has been turned on, map it
          if (mapType == 1 && (point_filter < 0 || point_filter == x)) {
            //Create the shape and do the list business
            test = new JCDataIndex(dataObject,null,-1,x);

            // The cluster shape is built from the points of every series kept for this cluster.
            Object bounding_bar = BoundingDrawableUtil.getBoundingBarClusterShape(clusterPoints, chartArea,offset);

            //Now put to the shaplist
            if (map != null) {
              map.put(bounding_bar, test);
            }

            shapeList.addElement(bounding_bar);
          }
        }
      }


    //Exit
    return shapeList;
  }
}
