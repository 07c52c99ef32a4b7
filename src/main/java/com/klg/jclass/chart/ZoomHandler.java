/*
 * Zooms the chart to a rectangle dragged with the mouse: start stores the press corner, animate
 * and reanimate draw a rubber band to the current corner, and end draws the band once more,
 * converts both corners to data values and zooms each editable axis.
 */
package com.klg.jclass.chart;

import java.awt.Point;
import java.awt.Rectangle;

class ZoomHandler extends ActionHandler {
    Point first = null;
    Point last = null;

    void start(int x, int y) {
	first = new Point(x, y);
	last = null;
    }

    void animate(int x, int y) {
	if (first == null) {
	    return;
	}
	if (last == null) {
	    last = new Point(x, y);
	    parent.drawRubberBand(last, first);
	}
	else {
	    parent.drawRubberBand(last, first);
	    last.x = x;
	    last.y = y;
	    parent.drawRubberBand(last, first);
	}
    }

    void reanimate(int x, int y) {
	last = new Point(x, y);
	parent.drawRubberBand(last, first);
    }

    void end(int x, int y) {
	JCAxis xAxis = null;
	JCAxis yAxis = null;
	boolean somethingChanged = false;

	parent.drawRubberBand(last, first);

	Rectangle drawingArea = parent.getDrawingArea();
	// Exactly one action axis must be vertical; the pair is sorted into x and y by orientation,
	// whichever getter returned it, and any other pair throws IllegalStateException.
	if (parent.getHorizActionAxis().isVertical() && !parent.getVertActionAxis().isVertical()) {
	    xAxis = parent.getVertActionAxis();
	    yAxis = parent.getHorizActionAxis();
	}
	else if (!parent.getHorizActionAxis().isVertical() && parent.getVertActionAxis().isVertical()) {
	    xAxis = parent.getHorizActionAxis();
	    yAxis = parent.getVertActionAxis();
	}
	else {
	    throw new IllegalStateException("ZoomHandler: Weird axes!");
	}

	// For a tiny drag, zoom to a region of 10 pixels around the release point
	if (Math.abs(x - first.x) + Math.abs(y - first.y) < 7) {
	    int buffer = 10;
	    first.x = Math.max(x - buffer, drawingArea.x);
	    x = Math.min(x + buffer, drawingArea.x + drawingArea.width);
	    first.y = Math.max(y - buffer, drawingArea.y);
	    y = Math.min(y + buffer, drawingArea.y + drawingArea.height);
	}

	if ((xAxis != null) && xAxis.editable) {
	    // toData takes pixel offsets from the drawing area's origin, not absolute positions.
	    double start = xAxis.toData(first.x - drawingArea.x);
	    double end = xAxis.toData(x - drawingArea.x);
	    
	    if (getChart() != null) {
		getChart().zoom(start, end, xAxis, false);
	    }
	    somethingChanged = true;
	}

	if ((yAxis != null) && yAxis.editable) {
	    double start = yAxis.toData(first.y - drawingArea.y);
	    double end = yAxis.toData(y - drawingArea.y);

	    if (getChart() != null) {
		getChart().zoom(start, end, yAxis, false);
	    }
	    somethingChanged = true;
	}

	if (somethingChanged) {
	    parent.setChanged(true, 2);
	}
    }
}
