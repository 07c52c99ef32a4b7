package com.klg.jclass.chart;

import java.util.EventObject;

/**
 * Describes a change in a chart data source. The type says what changed; the series and point
 * indexes say where. For APPEND_DATA the series index holds the number of new points and the
 * point index the first new point; for CHANGE_CHART_TYPE the series index holds the new type.
 */
public class ChartDataEvent extends EventObject {

    /** One point has changed. */
    public static final int RELOAD_POINT = 0;
    /** One series has changed. */
    public static final int RELOAD_SERIES = 1;
    /** A series was added at the end. */
    public static final int ADD_SERIES = 2;
    /** A series was inserted at the series index. */
    public static final int INSERT_SERIES = 3;
    /** A series was removed at the series index. */
    public static final int REMOVE_SERIES = 5;
    /** All point labels have changed. */
    public static final int RELOAD_ALL_POINT_LABELS = 6;
    /** One point label has changed. */
    public static final int RELOAD_POINT_LABEL = 7;
    /** All series labels have changed. */
    public static final int RELOAD_ALL_SERIES_LABELS = 8;
    /** One series label has changed. */
    public static final int RELOAD_SERIES_LABEL = 9;
    /** The name of the data source has changed. */
    public static final int RELOAD_DATA_SOURCE_NAME = 10;
    /** Points were appended to the series. */
    public static final int APPEND_DATA = 11;
    /** The whole source has changed, including the number of series. */
    public static final int RESET = 12;
    /** All values have changed. */
    public static final int RELOAD = 13;
    /** The chart type of the view is to be changed. */
    public static final int CHANGE_CHART_TYPE = 14;
    /** The hole value has changed. */
    public static final int RELOAD_HOLE_VALUE = 15;

    /**
     * One of the constants above; the constructor does not check it, so any int may arrive.
     */
    protected int type;
    /**
     * Not always an index: it holds the new point count for APPEND_DATA and the new chart type for
     * CHANGE_CHART_TYPE.
     */
    protected int seriesIndex;
    /**
     * For APPEND_DATA, the index of the first appended point.
     */
    protected int pointIndex;

    /**
     * Creates an event.
     * @param source the data source that changed
     * @param type the kind of change
     * @param seriesIndex the series concerned
     * @param pointIndex the point concerned
     */
    public ChartDataEvent(Object source, int type, int seriesIndex, int pointIndex) {
        // EventObject throws IllegalArgumentException for a null source, so every event needs a
        // real data source.
        super(source);
        this.type = type;
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
    }

    /**
     * Returns the kind of change.
     */
    public int getType() {
        return type;
    }

    /**
     * Returns the series index of the change.
     */
    public int getSeriesIndex() {
        return seriesIndex;
    }

    /**
     * Returns the point index of the change.
     */
    public int getPointIndex() {
        return pointIndex;
    }

    /**
     * The type is printed as its number, not as its constant's name.
     */
    public String toString() {
        return getClass().getName() + "[type=" + type + ",series=" + seriesIndex
            + ",point=" + pointIndex + ",source=" + source + "]";
    }
}
