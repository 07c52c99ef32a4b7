package com.klg.jclass.chart;

import java.awt.Color;
import java.io.Serializable;
import java.util.List;

/**
 * The properties of a data view as they were when the legend was built; the legend draws its
 * items from these rather than from the live view.
 */
class CachedViewProps implements Serializable {
    ChartDataView view = null;
    /**
     * The flags start true and the colour and lists start null, so readers must allow for a cache
     * that was never filled in.
     */
    boolean visible = true;
    boolean visibleInLegend = true;
    int chartType = -1;
    int seriesPerData = 1;
    boolean inverted = false;
    Color outlineColor = null;
    /** The view's series list, or null if it had none. */
    List seriesList = null;
    /** One entry per element of seriesList, or null if seriesList is null. */
    CachedSeriesProps[] seriesProps = null;
}
