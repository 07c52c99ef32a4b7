package com.klg.jclass.schart;

import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.Mapper;
import com.klg.jclass.chart.PieChartDraw;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Draws the Pie Chart.
 */
public class SSPieChartDraw extends PieChartDraw
    implements DrawableBounding, Serializable {

  protected static final int LEFT = 0;
  protected static final int TOP = 1;
  protected static final int RIGHT = 2;
  protected static final int BOTTOM = 3;

  protected static final int FAR_LEFT = 4;
  protected static final int FAR_TOP = 5;


  /**
   * Nothing to prepare here; shapes are built each time getBoundingShapeList is called.
   */
  public void initializeBoundingCalcs(){
  }

  /**
   * Get the bounding shape list for this chart type.
   * For map type 0 the pies are redrawn with shape tagging turned on,
   * for map type 1 a bounding box is built around every pie.
   */
  public List getBoundingShapeList(ImageMapRules rules, Map map) {
      if (rules == null) return null;

      // The pie layout is computed first because num_pies, pieInfo and the positions below depend
      // on it.
      if (pieInfo == null) {
        recalc();
      }

      // With no pies this returns null, not an empty list, so callers must handle null.
      if (num_pies == 0) {
        return null;
      }

      //Chart Objects
      Shape poly = null;

      Vector boundingShapeList = null;

      //Control
      Point cliploc = null;
      int width;
      int height;

      int pieIndex;
      int x,y;

      //Check the rules
      int mapType =  rules.getMapType();
      // A negative point index maps every pie; otherwise only the pie with that index is mapped.
      int arrayIndex =  rules.getPoint();

      //Cluster information
      int x1=0, y1=0;

      //Ready
      width = (int)(pieInfo.width / 2.0);
      // Half the pie box, truncated: a pieInfo.width of 101 gives 50.
      height = (int)(pieInfo.height / 2.0);

      // Map type 0 tags the redrawn shapes through the Mapper. Any other type builds boxes, and
      // only type 1 adds any.
      if (mapType != 0) {
        //Get the container for the shapes
        boundingShapeList = new Vector();
      }
      else {
        //Create a mapping object to encode/decode the shape
        mapper = new Mapper(map);

        //Turn-on shape tagging
        setShapeOperation(2);

        // For map type 0 the pie origin is the plot rect's, as the chart area paints it.
        cliploc = chartArea.getLocation();
        cliploc.translate(chartArea.getDrawingArea().x + chartArea.getPlotRect().x,
                          chartArea.getDrawingArea().y + chartArea.getPlotRect().y);
        x1 = cliploc.x;
        y1 = cliploc.y;
      }

      //Create the Pie and Shape
      for (pieIndex = 0; pieIndex<num_pies; pieIndex++) {
        if (pieInfo.data[pieIndex].zero_pie) {
          //Zero pies get no shape
          continue;
        }

        if (mapType == 0) {
          //Offset by the pie's column and row
          int c = pieIndex / num_pies_line;
          // Row c and column pieIndex - num_pies_line*c; with 3 pies per line, pie 4 is row 1,
          // column 1.
          x1 = cliploc.x + ((pieIndex - (num_pies_line*c)) * box_width);
          y1 = cliploc.y + c * box_height;

          //Redraw this pie so its shapes get tagged
          if (arrayIndex < 0 || arrayIndex == pieIndex) {
            drawSinglePie(null, pieIndex, x1, y1);
          }
        }
        else if (mapType == 1) {
          //Calculate the bounds
          x = pieInfo.pos[pieIndex].cx;
          y = pieInfo.pos[pieIndex].cy;

          int left = (x - width);
          int right = (x + width);
          int top = (y - height);
          int bottom  = (y + height) + delta_y;

          //Draw the shape if we are not filtering or we are filtering the index
          if (arrayIndex < 0 || arrayIndex == pieIndex) {
            poly = new Polygon();
            ((Polygon) poly).addPoint(left,top);
            ((Polygon) poly).addPoint(right,top);
            ((Polygon) poly).addPoint(right,bottom);
            ((Polygon) poly).addPoint(left,bottom);

            //Move to JClass coords
            poly = BoundingDrawableUtil.translatePolygonToChartCoords(
                chartArea, (Polygon) poly);

            // A null series and series index -1 make the key stand for the whole pie, identified
            // by its index.
            JCDataIndex jcdi = new JCDataIndex(dataObject, null,-1,pieIndex);

            //Record the shape in the caller's map
            if (map != null) {
              map.put(poly, jcdi);
            }

            boundingShapeList.addElement(poly);
          }
        }
      }

      // Tagging was switched on above and must be switched off before returning, or later drawing
      // would stay in tagging mode.
      if (mapType == 0) {
        //Turn-off
        resetShapeOperation();

        //Return the shapeList
        return mapper.getShapeList();
      }
      else { //Return the data
        // A map type other than 0 or 1 gets this list empty.
        return boundingShapeList;
      }

    }
}
