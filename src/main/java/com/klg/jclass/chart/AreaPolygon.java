package com.klg.jclass.chart;

import java.awt.Polygon;
import java.io.Serializable;

/**
 * One filled piece of an area of a series: the polygon in drawing area pixels and the range of
 * data points (startPoint to endPoint inclusive) whose values make its top edge.
 */
public class AreaPolygon implements Serializable {
    public Polygon poly = new Polygon();
    /** Index of the series in the data view. */
    public int series = 0;
    /**
     * A piece with startPoint above endPoint, such as 0 and -1, covers no points.
     */
    public int startPoint = 0;
    public int endPoint = 0;
}
