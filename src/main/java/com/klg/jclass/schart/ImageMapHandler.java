package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.ChartDraw;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartUtil;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * For the given sschart:
 * i)   with no rules, traverses through all chart data points and generates Shape objects (as JDC Shapes)
 *      with the (x,y) and size set as appropriate for the type of plot.
 * ii)  with valid ImageMapRules, generates the Shapes for the data view (and series) selected by the rules.
 */
public class ImageMapHandler implements Serializable {
	/**
	 * Reference to the JCServerChart component whose image map is generated.
	 */
	protected JCServerChart sschart = null;

	/*
	 * Default constructor for generating an empty instantiation of ImageMapHandler.
	 */

	public ImageMapHandler() {
		super();
	}

	/*
	 * Constructor with parent which is used to generate an instantiation of ImageMapHandler.
	 */

	public ImageMapHandler(JCServerChart sschart) {
		this.sschart = sschart;
	}

	/*
	 * Set a new parent for the ImageMapHandler.
	 */

	public void setParent(JCServerChart sschart) {
		this.sschart = sschart;
	}

	/*
	 * Track through all chart data points to generate a list of Shapes (as JDC Shape objects) with
	 * the (x,y) and size set as appropriate for the type of plot.
	 *
	 * If ImageMapRules are set, will select just the one data view specified.
	 */

	public List getShapeList(ImageMapRules rules, Map shapeToIndexTable) {
		// local variables
		List dataViewList = sschart.getDataView();
		// Shapes are added in drawing order. getTagList emits tags in reverse, so the view drawn
		// last gets the first area in the map.
		Vector shapeList = new Vector();

		// PIE CHARTS (chart type 11)
		if (sschart.getChartArea().pieFirst) {
			// traverse through the data views and if Pie type, generate ShapeList
			for (Iterator i=dataViewList.iterator(); i.hasNext(); ) {
				ChartDataView cdv = (ChartDataView)i.next();
				if (cdv.getChartType() == 11) {
					// In pie mode only type 11 views are mapped; all other views add no shapes.
					getDataViewShapeList(cdv, rules, shapeToIndexTable, shapeList);
				}
			}
		}

		// 3D CHARTS
		else if (sschart.getChartArea().draw3D) {
			// traverse through the data views and if behind grid, generate ShapeList
			for (Iterator i=dataViewList.iterator(); i.hasNext(); ) {
				ChartDataView cdv = (ChartDataView)i.next();
				JCChartArea chartArea = sschart.getChartArea();
				ChartDraw cd = chartArea.getDrawable(cdv);
				// First pass: non-3D views drawn behind the grid. Views without a drawable are
				// skipped in every pass.
				if ((cd != null) && (cdv.getChartType() != 11) && cd.isDrawingOnFront() == false) {
					// if data behind grid, generate shapes
					if (cdv.is3DChartType() == false) {
						getDataViewShapeList(cdv, rules, shapeToIndexTable, shapeList);
					}
				}
			}

			// traverse through the data views and if 3D type, generate ShapeList
			for (Iterator i=dataViewList.iterator(); i.hasNext(); ) {
				ChartDataView cdv = (ChartDataView)i.next();
				JCChartArea chartArea = sschart.getChartArea();
				ChartDraw cd = chartArea.getDrawable(cdv);
				// Second pass: 3D views, which come after everything behind the grid.
				if ((cd != null) && (cdv.getChartType() != 11) && cdv.is3DChartType()) {
					getDataViewShapeList(cdv, rules, shapeToIndexTable, shapeList);
				}
			}

			// traverse through the data views and if in front of grid, generate ShapeList
			for (Iterator i=dataViewList.iterator(); i.hasNext(); ) {
				ChartDataView cdv = (ChartDataView)i.next();
				JCChartArea chartArea = sschart.getChartArea();
				ChartDraw cd = chartArea.getDrawable(cdv);
				// Third pass: non-3D views drawn in front of the grid, added last so their tags
				// come first.
				if ((cd != null) && (cdv.getChartType() != 11) && cdv.is3DChartType() == false) {
					if (cd.isDrawingOnFront()) {
						// if data in front of grid, generate shapes
						getDataViewShapeList(cdv, rules, shapeToIndexTable, shapeList);
					}
				}
			}
		}

		// NON-PIE CHARTS
		else {
			// parse through the data views and generate ShapeLists for types other than 0 and 1 first
			for (Iterator i=dataViewList.iterator(); i.hasNext(); ) {
				ChartDataView cdv = (ChartDataView)i.next();
				JCChartArea chartArea = sschart.getChartArea();
				ChartDraw cd = chartArea.getDrawable(cdv);
				// Types other than 0 and 1 go first, so views of type 0 and 1 end up last in the
				// list and first in the tag list.
				if ((cd != null)
						&& (cdv.getChartType() != 11)
						&& (cdv.getChartType() != 0)
						&& (cdv.getChartType() != 1)) {
					getDataViewShapeList(cdv, rules, shapeToIndexTable, shapeList);
				}
			}

			// parse through the data views and generate ShapeLists with only types 0 and 1
			for (Iterator i=dataViewList.iterator(); i.hasNext(); ) {
				ChartDataView cdv = (ChartDataView)i.next();
				JCChartArea chartArea = sschart.getChartArea();
				ChartDraw cd = chartArea.getDrawable(cdv);
				if ((cd != null)
						&& (cdv.getChartType() != 11)
						&& ((cdv.getChartType() == 0) || (cdv.getChartType() == 1))) {
					getDataViewShapeList(cdv, rules, shapeToIndexTable, shapeList);
				}
			}
		}

		return shapeList;
	}

	/*
	 * Appends the shapes of the single ChartDataView passed to it to the given vector.
	 */

	protected void getDataViewShapeList(
			ChartDataView cdv,
			ImageMapRules rules,
			Map shapeToIndexTable,
			Vector shapeVector
	) {
		List cdvShapeList = null;
		ChartDataView parseOneDV = null;

		if (rules != null) {
			parseOneDV = rules.getDataView();
		}

		// select the data view if the rules don't name one, or name this (non-null) one
		if ((parseOneDV == null) || ((parseOneDV == cdv) && (cdv != null))) {
			// A view without a drawable adds nothing to the vector.
			ChartDraw cd = sschart.getChartArea().getDrawable(cdv);
			if (cd == null) {
				return;
			}

			// check if subclassed
			if (cd instanceof DrawableBounding) {
				// Only DrawableBounding drawables supply shapes. getTagList looks up every
				// returned shape in shapeToIndexTable and reads its JCDataIndex, so each shape
				// needs an entry there.
				cdvShapeList = ((DrawableBounding)cd).getBoundingShapeList(rules, shapeToIndexTable);
			}
		}

		if (cdvShapeList != null){
			for (Iterator i=cdvShapeList.iterator(); i.hasNext(); ){
				// Appended in the drawable's own order after the shapes already present.
				shapeVector.addElement(i.next());
			}
		}
	}

	/*
	 * Returns a ShapeList for all the entries in the chart legend without the rules or shapeToIndexTable, or
	 * returns JCLegendItems which match the rules and shapeToIndexTable otherwise.
	 */

	public List getLegendShapeList(ImageMapRules rules, Map shapeToIndexTable) {
		// get vital legend information
		Vector shapeList = new Vector();
		// Item rectangles are relative to the drawing area, which is relative to the legend
		// location, so both offsets are added. pickRectangle.x=5, drawing area x=10 and legend
		// x=300 give 315.
		JCLegend legend = sschart.getLegend();

		// shift of legend drawing area
		Point shift = legend.getLocation();
		Rectangle drawAreaRect = legend.getDrawingArea();

		// get list of legend items
		List legendItemList = legend.getLegendItems();
		// No legend items yields an empty list, not null.
		if (legendItemList == null) {
			return shapeList;
		}

		// parse through the items in the legend
		for (Iterator dlist=legendItemList.iterator(); dlist.hasNext(); ) {
			// Each element of the item list is itself a list of JCLegendItem.
			List legendItems = (List)dlist.next();

			for (Iterator i=legendItems.iterator(); i.hasNext(); ) {
				JCLegendItem li = (JCLegendItem)i.next();

				// get the DataView & Series (if available)
				ChartDataView currDataView = null;
				ChartDataViewSeries currSeries = null;
				if (li.itemInfo instanceof JCDataIndex) {
					JCDataIndex dInfo = (JCDataIndex)li.itemInfo;
					currDataView = dInfo.getDataView();
					currSeries = dInfo.getSeries();
				}

				// get the DataView & Series from the rules
				ChartDataView rulesDataView = null;
				ChartDataViewSeries rulesSeries = null;
				if (rules != null) {
					rulesDataView = rules.getDataView();
					rulesSeries = rules.getSeries();
				}

				// check that the rules aren't preventing us generating the item shape
				if (((rulesDataView == null) || ((rulesDataView == currDataView) && (currDataView != null)))
				 && ((rulesSeries == null) || ((rulesSeries == currSeries) && (currSeries != null)))) {
					// generate Shape and add to vector
					Rectangle currRect = null;
					// Rule views and series match by identity only. The pick rectangle wins;
					// otherwise pos and dim are used, and only when both dimensions are positive.
					// An item with neither gets no shape.
					if (li.pickRectangle != null) {
						currRect = new Rectangle(li.pickRectangle.x + drawAreaRect.x + shift.x,
								li.pickRectangle.y + drawAreaRect.y + shift.y,
								li.pickRectangle.width,
								li.pickRectangle.height);

					} else if ((li.dim != null) && (li.dim.width > 0) && (li.dim.height > 0)) {
						currRect = new Rectangle(li.pos.x + drawAreaRect.x + shift.x,
								li.pos.y + drawAreaRect.y + shift.y,
								li.dim.width,
								li.dim.height);
					}

					if (currRect != null) {
						shapeList.addElement(currRect);

						// add the map entry
						if ((shapeToIndexTable != null) && (li.itemInfo instanceof JCDataIndex)) {
							// Rectangle keys compare by value, so two items with equal rectangles
							// share one entry and the later item's index replaces the earlier one.
							shapeToIndexTable.put(currRect, li.itemInfo);
						}
					}
				}
			}
		}

		return shapeList;
	}

	/*
	 * Generates the necessary tags by looking up the href and extras tag values, as appropriate,
	 * for each shape of the ShapeList. Returns a list containing the HTML tags.
	 */

	public List getTagList(ImageMapRules rules, ImageMapTagRules tagRules) {
		// local variables
		List tagList = new Vector();
		List dataViewList = sschart.getDataView();
		// Filled by getShapeList with a shape-to-JCDataIndex entry for each shape.
		Hashtable shapeIndexTable = new Hashtable();

		// generate shapelist
		List myShapeList = getShapeList(rules, shapeIndexTable);
		// A null list yields no tags. Shapes are read from last to first, so the last-drawn
		// shape's tag is first in the map.
		if (myShapeList == null) {
			return tagList;
		}

		// loop backwards over the shapes
		for (int i=(myShapeList.size()-1); i>=0; i--) {
			// get current shape
			Object currShape = myShapeList.get(i);

			// get the JCDataIndex object from the table
			JCDataIndex dIndex = (JCDataIndex)shapeIndexTable.get(currShape);

			// need to convert the DataView object to an integer
			ChartDataView cdv = dIndex.getDataView();
			// The data view's position in getDataView(), found by identity; it stays -1 when the
			// view is not in that list.
			int dataIndex = -1;
			for (int j=0; j<dataViewList.size(); j++) {
				if (dataViewList.get(j) == (Object)cdv) {
					dataIndex = j;
					break;
				}
			}

			int seriesIndex = dIndex.getSeriesIndex();
			int pointIndex = dIndex.getPoint();

			// generate tag
			String hrefTagValue = null;
			String extraTagValue = null;
			// Series and point indexes are passed on unchanged, including -10. The tag rules
			// resolve them against the map type.
			hrefTagValue = tagRules.getHrefTagString(rules, dataIndex, seriesIndex, pointIndex);
			extraTagValue = tagRules.getExtrasTagString(rules, dataIndex, seriesIndex, pointIndex);

			// add tag to the list
			tagList.add(sschart.getTagGenerator().convertShapeToImageMapTag(currShape, hrefTagValue, extraTagValue));
		}

		return tagList;
	}

	/*
	 * Returns a list of HTML tags for the chart legend given the ShapeList for the legend,
	 * legend hrefs for each entry in the legend and a legend whole hrefs for each dataview.
	 */

	public List getLegendTagList(ImageMapRules rules, String[][] legendItemHrefs, String[][] legendItemExtras, String[] legendDataViewHrefs, String[] legendDataViewExtras) {
		// local variables
		List tagList = new Vector();
		Hashtable shapeIndexTable = new Hashtable();

		// generate shape list
		List legendShapeList = getLegendShapeList(rules, shapeIndexTable);
		List dataViewList = sschart.getDataView();

		// generate a tag for each legend item shape
		for (Iterator i=legendShapeList.iterator(); i.hasNext(); )  {
			Object currShape = i.next();

			// get the JCDataIndex object from the table
			JCDataIndex dIndex = (JCDataIndex)shapeIndexTable.get(currShape);

			// need to convert the DataView object to an integer
			ChartDataView cdv = dIndex.getDataView();
			// Same identity lookup as in getTagList; -1 when the view is not listed.
			int dataIndex = -1;
			for (int j=0; j<dataViewList.size(); j++) {
				if (dataViewList.get(j) == (Object)cdv) {
					dataIndex = j;
					break;
				}
			}

			// get the series index
			int seriesIndex = dIndex.getSeriesIndex();

			// Series index -1 marks an entry for a whole data view. Any other index uses the
			// per-item arrays, and those entries get no tag when legendItemHrefs is null.
			if (seriesIndex != -1) {
				// entry in legend
				if (legendItemHrefs != null) {
					// series index -10 maps to the last entry of the data view's array
					if (seriesIndex == -10) {
						// With legendItemHrefs[0] of length 4, series -10 picks index 3. Extras
						// may be null on their own, giving a tag without extras.
						tagList.add(sschart.getTagGenerator().convertShapeToImageMapTag(
								currShape,
								legendItemHrefs[dataIndex][(legendItemHrefs[dataIndex].length - 1)],
								((legendItemExtras != null) ? legendItemExtras[dataIndex][(legendItemExtras[dataIndex].length - 1)] : null)));
					} else {
						tagList.add(sschart.getTagGenerator().convertShapeToImageMapTag(
								currShape,
								legendItemHrefs[dataIndex][seriesIndex],
								((legendItemExtras != null) ? legendItemExtras[dataIndex][seriesIndex] : null)));
					}
				}
			} else {
				// entry for the whole dataview (not in legend)
				if ((dataIndex != -1) && (legendDataViewHrefs != null)) {
					// Whole-view entries need both a known view index and the per-view href array,
					// or they get no tag.
					tagList.add(sschart.getTagGenerator().convertShapeToImageMapTag(
							currShape,
							legendDataViewHrefs[dataIndex],
							((legendDataViewExtras != null) ? legendDataViewExtras[dataIndex] : null)));
				}
			}
		}

		return tagList;
	}

	/*
	 * Returns a single HTMLTag for the chart as a whole given an href or extras.
	 */

	public String getChartTag(String href, String extras) {
		return sschart.getTagGenerator().convertShapeToImageMapTag(
				sschart.getBounds(),
				href,
				extras);
	}

	/*
	 * Returns a single HTMLTag for the chart legend given an href or extras.
	 */

	public String getLegendTag(String href, String extras) {
		return sschart.getTagGenerator().convertShapeToImageMapTag(sschart.getLegend().getBounds(), href, extras);
	}

	/*
	 * Returns a single HTMLTag for the chart header given an href or extras.
	 */

	public String getHeaderTag(String href, String extras) {
		return sschart.getTagGenerator().convertShapeToImageMapTag(sschart.getHeader().getBounds(), href, extras);
	}

	/*
	 * Returns a single HTMLTag for the chart footer given an href or extras.
	 */

	public String getFooterTag(String href, String extras) {
		return sschart.getTagGenerator().convertShapeToImageMapTag(sschart.getFooter().getBounds(), href, extras);
	}

	/*
	 * Returns a single HTMLTag for the chart area given an href or extras.
	 */

	public String getChartAreaTag(String href, String extras) {
		return sschart.getTagGenerator().convertShapeToImageMapTag(sschart.getChartArea().getBounds(), href, extras);
	}

	/*
	 * Returns a single HTMLTag for the plot area given an href or extras. When charts are of PIE or
	 * POLAR/RADAR varieties, an area tag is set for the plot region which is allowable within the AREA tag.
	 */

	public String getPlotAreaTag(String href, String extras) {
		// The first data view decides the shape: a circle for polar charts and for radar charts
		// with a circular grid, a polygon for other radar charts, a rectangle otherwise.
		JCChartArea chartArea2D = sschart.getChartArea();

		// get some vital data
		Object currShape = null;
		Point shift = chartArea2D.getLocation();
		Rectangle plotRectangle = chartArea2D.plotRect;
		List dataViews = sschart.getDataView();
		ChartDataView plotCDV = null;
		if (dataViews != null) {
			plotCDV = (ChartDataView)dataViews.get(0);

			// a single pie data view (chart type 11) gets no plot area tag
			if ((dataViews.size() == 1) && (plotCDV != null) && (plotCDV.getChartType() == 11)) {
				return "";
			}
		}
		// With no first data view the type is -1, which gives the plot rectangle.
		int chartType = (plotCDV == null) ? -1 : plotCDV.getChartType();
		boolean is2DPolar = (chartType == 2);
		boolean is2DRadar = ((chartType == 3) || (chartType == 4));
		JCAxis axisY = (plotCDV == null) ? null : plotCDV.getXAxis();
		boolean circularGrid = ((is2DPolar || is2DRadar) && (axisY != null))
				? axisY.isRadarCircularGrid() : false;

		// POLAR and RADAR charts (CIRCLE)
		if (is2DPolar || (is2DRadar && circularGrid)) {
			// only generate the circle if the chart area is opaque
			if (chartArea2D.isOpaque() && (axisY != null)) {
				Point2D.Double pixelPolarCenter = axisY.getPolarRadarCenter();

				// The axis center is relative to the chart area, so the area location is added;
				// the center and radius are cut to whole pixels.
				currShape = new Circle(shift.x+(int)pixelPolarCenter.x,
						shift.y+(int)pixelPolarCenter.y,
						(int)(axisY.getPolarRadarRadius()));
			}
		}

		// RADAR charts (POLYGON), generated when the chart area is opaque
		else if (is2DRadar && (circularGrid == false) && chartArea2D.isOpaque() && (axisY != null)) {
			JCValueLabel labels[] = axisY.getValueLabels();
			if (labels == null) {
				labels = axisY.getGeneratedValueLabels();
			}

			if (labels != null) {
				int numLabels = labels.length;
				double increment = JCChartUtil.getRadarAngle(2, numLabels, 1, false);
				Polygon polygonRadar = new Polygon();
				// The radius is rounded to the nearest whole pixel, so the vertices fall on whole
				// pixel positions.
				double radiusRadar = Math.rint(axisY.getPolarRadarRadius());
				Point p;
				// One vertex per value label, at j times the angle step, each moved by the chart
				// area location.
				for (int j=0; j < numLabels; j++) {
					p = axisY.toPixelPolar(j*increment, radiusRadar, false);
					polygonRadar.addPoint(p.x + shift.x, p.y + shift.y);
				}

				currShape = polygonRadar;
			}
		} else {
			// plotRect is relative to the chart area, so its location is added.
			currShape = new Rectangle(
							shift.x+plotRectangle.x,
							shift.y+plotRectangle.y,
							plotRectangle.width,
							plotRectangle.height);
		}

		return sschart.getTagGenerator().convertShapeToImageMapTag(currShape, href, extras);
	}
}
