package com.klg.jclass.schart;

import com.klg.jclass.chart.AreaChartDraw;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Area chart drawable that can return the bounding shapes of its areas for
 * use in image maps.
 */
public class SSAreaChartDraw extends AreaChartDraw implements DrawableBounding, Serializable {

    /**
     * Nothing needs to be initialized for this drawable.
     */
    public void initializeBoundingCalcs() {}

    /**
     * Returns a list of the bounding data for the area chart drawable
     */
    public List getBoundingShapeList(ImageMapRules rules, Map dataset) {
        // A null firstLast yields null rather than an empty list.
        if (firstLast == null) return null;
        return BoundingDrawableUtil.getAreaBoundingShapeList(rules,
                                           dataset,
                                           dataObject,
                                           chartArea,
                                           seriesList,
                                           polyList,
                                           firstLast,
                                           holeValue,
                                           inverted,
                                           true/*areachart*/);
    }
}
