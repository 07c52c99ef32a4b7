package com.klg.jclass.schart;

import com.klg.jclass.chart.SAreaChartDraw;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A class for drawing Stacked Area Charts.
 * Redirects getBoundingShapeList() to
 * BoundingDrawableUtil.getAreaBoundingShapeList().
 *
 * @see SAreaChartDraw
 */
public class SSStackAreaChartDraw extends SAreaChartDraw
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
    // Without the first/last point range there is nothing to bound, so this returns null before
    // the shared area routine runs.
    if (firstLast == null) {
      return null;
    }

    return BoundingDrawableUtil.getAreaBoundingShapeList(rules,map,this.dataObject,chartArea,
                                     seriesList,polyList,firstLast,holeValue,
                                     inverted,false);
  }
}
