package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Identifies one data item of a chart: the data view, the series (with its index in the view)
 * and the point. Pick results also carry the distance in pixels from the picked location and
 * the object that did the pick. A series index of -1 stands for the whole view, and -10 for the
 * 'other' slice of a pie chart; both come without a series.
 */
public class JCDataIndex implements Serializable {

    /** The data view of the item. */
    public ChartDataView dataView = null;
    /** The series of the item, or null. */
    public ChartDataViewSeries series = null;
    /** The index of the series in its view. */
    public int seriesIndex = -1;
    /** The point index. */
    public int point = -1;
    /** The distance in pixels between the picked location and the item. */
    public int distance = Integer.MAX_VALUE;
    /** The object that made this index, such as the chart area of a pick. */
    public Object obj = null;

    public JCDataIndex() {
    }

    /**
     * Creates an index for a point of a series; the series index is taken from the series'
     * view when it has one.
     */
    public JCDataIndex(int point, ChartDataViewSeries series) {
        this.point = point;
        this.series = series;
        if (series != null) {
            this.dataView = series.getParent();
            if (dataView != null) {
                // When the series has no view, dataView stays null and seriesIndex stays -1.
                this.seriesIndex = dataView.getSeriesIndex(series);
            }
        }
    }

    /**
     * Creates an index for a point of a series whose index is given.
     */
    public JCDataIndex(int point, ChartDataViewSeries series, int seriesIndex) {
        // The given index is kept even if it differs from the series' position in its view.
        // JCChartLabel resolves by the series object when both are present.
        this.point = point;
        this.series = series;
        this.seriesIndex = seriesIndex;
        if (series != null) {
            this.dataView = series.getParent();
        }
    }

    /**
     * Creates an index for a point of a series of a view.
     */
    public JCDataIndex(ChartDataView dataView, ChartDataViewSeries series,
                       int seriesIndex, int point) {
        this.dataView = dataView;
        this.series = series;
        this.seriesIndex = seriesIndex;
        this.point = point;
    }

    public ChartDataView getDataView() {
        return dataView;
    }

    public void setDataView(ChartDataView dataView) {
        this.dataView = dataView;
    }

    public ChartDataViewSeries getSeries() {
        return series;
    }

    public void setSeries(ChartDataViewSeries series) {
        this.series = series;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public void setSeriesIndex(int seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Two indexes are equal when they name the same item: the same data view, series index and
     * point. The distance and the object that made the index are left out.
     */
    public boolean equals(Object o) {
        if (!(o instanceof JCDataIndex)) {
            return false;
        }
        JCDataIndex d = (JCDataIndex) o;
        // Views are compared by identity and the series object is not compared, so two indexes of
        // different series at the same index and point are equal. Distance and obj are left out,
        // so pick results for one item are equal however far away they were picked.
        return dataView == d.dataView && seriesIndex == d.seriesIndex && point == d.point;
    }

    public int hashCode() {
        // identityHashCode matches the == test on dataView, and a null view hashes to 0, so equal
        // indexes always hash alike.
        return (System.identityHashCode(dataView) * 31 + seriesIndex) * 31 + point;
    }

    public String toString() {
        return getClass().getName() + "[dataView=" + dataView + ",seriesIndex=" + seriesIndex
            + ",point=" + point + ",distance=" + distance + "]";
    }
}
