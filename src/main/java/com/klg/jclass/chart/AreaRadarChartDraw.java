package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * Draws area radar charts: every visible series is a filled polygon through its values on the
 * radar spokes, painted in series order so later series cover earlier ones. All series use the
 * shared point range of the radar chart (see RadarChartDraw.recalc). Holes, and values the
 * y axis cannot show, sit on the centre; values beyond the outer end of the axis sit on the
 * outer ring.
 */
public class AreaRadarChartDraw extends RadarChartDraw
{
	/**
	 * One polygon per series, indexed like the series list; null for hidden series. Vertex v of
	 * a polygon is the data point startPoint + v.
	 */
	protected AreaPolygon[] areaPolygon = null;

	JCLineStyle outlineStyle = null;

	public void recalc(int cstart, int cend, int seriesIndex)
	{
		super.recalc(cstart, cend, seriesIndex);
		// Polygons are rebuilt after super.recalc, since they use the point range it sets.
		calcPolygons();
	}

	/**
	 * Builds the polygon of every visible series from the current axes.
	 */
	protected void calcPolygons()
	{
		// Cleared first, so every early return leaves nothing to draw rather than old polygons.
		areaPolygon = null;
		if (seriesList == null)
			return;
		xaxis = dataObject.getXAxis();
		yaxis = dataObject.getYAxis();
		holeValue = dataObject.getHoleValue();
		if (xaxis == null || yaxis == null)
			return;

		int size = seriesList.size();
		areaPolygon = new AreaPolygon[size];

		int total = lastPoint - firstPoint + 1;
		// The range counts only when both ends were set and it holds at least one point. Otherwise
		// every visible series gets an empty polygon.
		boolean havePoints = firstPoint >= 0 && firstPoint != Integer.MIN_VALUE
			&& lastPoint != Integer.MAX_VALUE && total > 0;

		double ymin = Math.min(yaxis.getMin(), yaxis.getMax());
		double ymax = Math.max(yaxis.getMin(), yaxis.getMax());
		// The centre of the radar is the low end of the axis, or the high end when reversed.
		double centre = yaxis.isReversed() ? yaxis.getMax() : yaxis.getMin();
		boolean ylog = yaxis.isLogarithmic();

		for (int s = 0; s < size; s++)
		{
			ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(s);
			if (series == null || !series.isVisible())
				continue;

			AreaPolygon a = new AreaPolygon();
			a.series = s;
			a.startPoint = havePoints ? firstPoint : 0;
			a.endPoint = havePoints ? lastPoint : -1;
			areaPolygon[s] = a;
			// Series with no y values keep an empty polygon, which draw() skips.
			if (!havePoints || series.maxYIndex() == 0)
				continue;

			double[] yvals = series.getY();
			for (int i = firstPoint; i <= lastPoint; i++)
			{
				// Points beyond the end of a series' data are treated as holes and sit on the
				// centre.
				double y = (i < yvals.length) ? yvals[i] : holeValue;
				if (y == holeValue || (ylog && y <= 0.0))
					y = centre;
				else if (y < ymin)
					y = ymin;
				else if (y > ymax)
					y = ymax;
				// Vertex i - firstPoint lies on spoke i - firstPoint of total. Its position is
				// rounded to the nearest pixel.
				PlotPoint pp = getPlotPoint(i - firstPoint, total, 0.0, y);
				a.poly.addPoint((int)Math.round(pp.px), (int)Math.round(pp.py));
			}
		}
	}

	public void draw(Graphics g)
	{
		draw(g, -1, -1);
	}

	/**
	 * Fills and outlines the area of every visible series. The whole areas are drawn even for a
	 * partial update, since every point changes two sides of its polygon.
	 */
	public void draw(Graphics g, int cstart, int cend)
	{
		Rectangle clip = g.getClipBounds();
		if (clip != null && (clip.width == 0 || clip.height == 0))
			return;
		if (seriesList == null || areaPolygon == null)
			return;

		DefineShape ds = null;
		if (g instanceof DefineShape)
			ds = (DefineShape)g;
		outlineStyle = dataObject.getOutlineStyle();

		int n = Math.min(areaPolygon.length, seriesList.size());
		for (int s = 0; s < n; s++)
		{
			AreaPolygon a = areaPolygon[s];
			// Fewer than two vertices enclose nothing to fill.
			if (a == null || a.poly.npoints < 2)
				continue;
			ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(s);
			if (!series.isVisible())
				continue;
			JCChartStyle style = series.getStyle();
			if (style == null)
				continue;
			JCFillStyle fs = style.getFillStyle();

			Rectangle r = a.poly.getBounds();
			fs.updateFillOrientation(r, 5);
			fs.fillOutlinePolygon(g, a.poly, outlineStyle);
			// Undoes the orientation set for this polygon's bounds before the next series sets its
			// own.
			fs.resetFillOrientation();

			if (ds != null)
				defineRadarShapes(ds, g, fs, a, series);
		}
	}

	/**
	 * Tags, for each point, the wedge between the centre, the point and the next point with the
	 * point's data index.
	 */
	protected void defineRadarShapes(DefineShape ds, Graphics g, JCFillStyle fs,
									 AreaPolygon a, ChartDataViewSeries series)
	{
		double centreValue = yaxis.isReversed() ? yaxis.getMax() : yaxis.getMin();
		Point c = yaxis.toPixelPolar(0, centreValue, true);
		int len = a.poly.npoints;
		for (int v = 0; v < len; v++)
		{
			// The last vertex pairs with the first, so the wedges close the ring. Example: 4
			// vertices give wedges 0-1, 1-2, 2-3 and 3-0.
			int w = (v + 1) % len;
			Polygon wedge = new Polygon();
			wedge.addPoint(c.x, c.y);
			wedge.addPoint(a.poly.xpoints[v], a.poly.ypoints[v]);
			wedge.addPoint(a.poly.xpoints[w], a.poly.ypoints[w]);
			// Each wedge carries the data index of its first vertex.
			ds.beginShape(new JCDataIndex(a.startPoint + v, series));
			fs.fillPolygon(g, wedge);
			ds.endShape(false);
		}
	}
}
