package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;

import java.io.Serializable;

/**
 * This class tracks settings for selecting the data view, series and point for which image map
 * tags are generated, together with the type of mapping (per point, per cluster or per series).
 */
public class ImageMapRules implements Serializable {
	/**
	 * Map type: a tag is looked up for each data point.
	 */
	public static final int POINT      = 0x00;

	/**
	 * Map type: a tag is looked up per point index, shared by all series of a data view.
	 */
	public static final int CLUSTER    = 0x01;

	/**
	 * Map type: a tag is looked up per series.
	 */
	public static final int SERIES      = 0x02;

	// ----------------------------------------------------------------------
	// Map image method flag defines
	// ----------------------------------------------------------------------
	/**
	 * Default map method.
	 */
	public static final int DEFAULT = 0x00;

	/**
	 * Center the map area.
	 */
	public static final int AREA_CENTER = 0x01;

	/**
	 * Forward map area method.
	 */
	public static final int AREA_FORWARD = 0x02;

	// ----------------------------------------------------------------------
	/**
	 * The data view to be used for this rule set.
	 */
	protected ChartDataView      chartDataView = null;

	/**
	 * The data view series to be used for this rule set.
	 */
	protected ChartDataViewSeries      chartDataViewSeries = null;

	/**
	 * The series point to be used for this rule set. If set to -1 then the point is ignored.
	 */
	protected int      seriesPoint = -1;

	/**
	 *  The type of auto tagging that will be used (POINT, CLUSTER or SERIES). Default is point.
	 */
	protected int mapType = POINT;

	/**
	 * The method with which to draw the map areas.
	 */
	protected int mapMethod = DEFAULT;

	/**
	 * Size of the radius for the plot regions.
	 */
	protected int plotRadius = 10;

	// ----------------------------------------------------------------------
	/*
	 * Default Constructor
	 */

	public ImageMapRules() {
		super();
	}

	/*
	 * Constructor with Data View
	 */

	public ImageMapRules(ChartDataView inputDataView) {
		super();
		chartDataView = inputDataView;
	}

	/*
	 * Constructor with Data View and Series
	 */
	public ImageMapRules(ChartDataView inputDataView, ChartDataViewSeries series) {
		super();
		chartDataView = inputDataView;
		chartDataViewSeries = series;
	}

	/*
	 * Constructor with Data View, Series and Point
	 */

	public ImageMapRules(ChartDataView inputDataView, ChartDataViewSeries series, int point) {
		super();
		chartDataView = inputDataView;
		chartDataViewSeries = series;
		seriesPoint = point;
	}

	/*
	 * Gets the chartDataView
	 */

	public ChartDataView getDataView() {
		// A null data view means no filter. ImageMapHandler compares it with each view by
		// identity, not equals.
		return chartDataView;
	}

	/*
	 * Sets the chartDataView
	 */

	public void setDataView(ChartDataView data_view) {
		this.chartDataView = data_view;
	}

	/*
	 * Gets the chartDataViewSeries
	 */

	public ChartDataViewSeries getSeries() {
		// A null series means no filter. Legend items match only the identical series object.
		return chartDataViewSeries;
	}

	/*
	 * Sets the chartDataViewSeries
	 */

	public void setSeries(ChartDataViewSeries series) {
		this.chartDataViewSeries = series;
	}

	/*
	 * Gets the seriesPoint
	 */

	public int getPoint() {
		return seriesPoint;
	}

	/*
	 * Sets the seriesPoint
	 */

	public void setPoint(int seriesPnt) {
		this.seriesPoint = seriesPnt;
	}

	/*
	 * Gets the mapType
	 */

	public int getMapType() {
		return mapType;
	}

	/*
	 * Sets the mapType
	 */

	public void setMapType(int mapType) {
		// POINT, CLUSTER and SERIES share values with DEFAULT, AREA_CENTER and AREA_FORWARD, so
		// map types and map methods must not be mixed. Any other map type makes getTagString
		// return null for every shape.
		this.mapType = mapType;
	}

	/*
	 * Gets the mapMethod
	 */

	public int getMapMethod() {
		return mapMethod;
	}

	/*
	 * Sets the mapMethod
	 */

	public void setMapMethod(int mapMethod) {
		this.mapMethod = mapMethod;
	}

	/*
	 * Gets the plotRadius
	 */

	public int getPlotRadius() {
		return plotRadius;
	}

	/*
	 * Sets the plotRadius
	 */

	public void setPlotRadius(int radius) {
		this.plotRadius = radius;
	}
}
