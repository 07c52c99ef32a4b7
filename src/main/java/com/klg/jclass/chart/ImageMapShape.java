package com.klg.jclass.chart;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.PathIterator;

/**
 * ImageMapShape collects the filled areas of a chart as image map hot spots instead of drawing
 * them. Each filled area becomes a Polygon (or the Rectangle given) that is appended to the
 * mapper's shape list and keyed to the mapper's current data index. Lines and outlines add no
 * hot spot.
 */
public class ImageMapShape implements ProcessShapeModel {
    protected Mapper mapper = null;

    public ImageMapShape(Mapper mapper) {
	this.mapper = mapper;
    }

    public void updateFillOrientation(Rectangle area, int fillMode) {
    }

    public void resetFillOrientation() {
    }

    public void fillPolygon(Shape shape) {
	// Polygons and rectangles are kept as they are; any other shape is flattened to a polygon.
	if (shape instanceof Polygon || shape instanceof Rectangle)
	    addShape(shape);
	else
	    addShape(toPolygon(shape));
    }

    /**
     * A shadow adds its own hot spot, the same as a filled area.
     */
    public void fillPolygonShadow(Shape shape) {
	fillPolygon(shape);
    }

    /**
     * A pie slice: the wedge from the centre of the ellipse bounded by (x, y, width, height),
     * from startAngle sweeping arcAngle degrees, as a polygon.
     */
    public void fillArc(double x, double y, double width, double height,
	double startAngle, double arcAngle) {
	// A zero-size ellipse or a zero sweep has no area, so it adds no hot spot.
	if (width == 0 || height == 0 || arcAngle == 0)
	    return;
	addShape(toPolygon(new Arc2D.Double(x, y, width, height,
	    startAngle, arcAngle, Arc2D.PIE)));
    }

    public void fillArcShadow(double x, double y, double width, double height,
	double startAngle, double arcAngle) {
	fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void drawLine(double x1, double y1, double x2, double y2) {
    }

    public void drawArc(double x, double y, double width, double height,
	double startAngle, double arcAngle) {
    }

    protected void addShape(Shape shape) {
	mapper.getShapeList().addElement(shape);
	mapper.addToHash(shape);
    }

    /**
     * Flattens the outline of shape to an integer polygon, dropping points that repeat the one
     * before them.
     */
    protected Polygon toPolygon(Shape shape) {
	Polygon poly = new Polygon();
	double[] coords = new double[6];
	// A flatness of 0.5 keeps the line segments within half a pixel of the curve. The flattened
	// path holds only move, line and close segments, with the point in coords[0] and coords[1].
	for (PathIterator it = shape.getPathIterator(null, 0.5); !it.isDone(); it.next()) {
	    int type = it.currentSegment(coords);
	    // A close segment carries no point, and a Polygon is closed anyway.
	    if (type == PathIterator.SEG_CLOSE)
		continue;
	    int px = (int)Math.round(coords[0]);
	    int py = (int)Math.round(coords[1]);
	    int n = poly.npoints;
	    // Rounding can merge neighbouring points; repeats are dropped so the polygon has no
	    // zero-length edges.
	    if (n > 0 && poly.xpoints[n-1] == px && poly.ypoints[n-1] == py)
		continue;
	    poly.addPoint(px, py);
	}
	return poly;
    }
}
