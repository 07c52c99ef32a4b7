/*
 * Pans the chart's action axes during a mouse drag: start picks one horizontal and one vertical
 * axis and caches their ranges, animate turns each drag step into a shift of those axes, and end
 * clears the in-action flag. animate does nothing until start has set last.
 */
package com.klg.jclass.chart;

import java.awt.Point;

class TranslateHandler extends ActionHandler {
    JCAxis xAxis;
    JCAxis yAxis;
    Point last = null;
    /**
     * Ranges are cached at start, so each step during one drag shifts by a share of the range the
     * drag began with.
     */
    double xRange, yRange;

    void start(int x, int y) {
	// Verify that it's not trying to translate both verticals or horizontals
	if ((parent.getHorizActionAxis() != null) && (parent.getVertActionAxis() != null) &&
	    (parent.getHorizActionAxis().isVertical() == parent.getVertActionAxis().isVertical())) {
	    ErrorDialog.raise(parent.getParent(),
			      JCChartBundle.string("com.klg.jclass.chart.Key45", parent.getLocale()));
	    return;
	}
	
	parent.setInAction(true);

	last = new Point(x, y);
	if (parent.getHorizActionAxis() != null) {
	    if (parent.getHorizActionAxis().isVertical()) {
		yAxis = parent.getHorizActionAxis();
	    }
	    else {
		xAxis = parent.getHorizActionAxis();
	    }
	}
	if (parent.getVertActionAxis() != null) {
	    if (parent.getVertActionAxis().isVertical()) {
		yAxis = parent.getVertActionAxis();
	    }
	    else {
		xAxis = parent.getVertActionAxis();
	    }
	}
	if ((xAxis != null) && xAxis.editable && getChart() != null) {
	    getChart().translateStart(xAxis);
	}
	if ((yAxis != null) && yAxis.editable && getChart() != null) {
	    getChart().translateStart(yAxis);
	}
	if (xAxis != null) {
	    xRange = xAxis.range();
	}
	if (yAxis != null) {
	    yRange = yAxis.range();
	}
    }

    void animate(int x, int y) {
	boolean somethingChanged = false;
	if (last == null) {
	    return;
	}

	if ((xAxis != null) && xAxis.editable) {
	    // A plot 400 wide and a 10-pixel move left give 1000/400 = 2, so the axis shifts by 2% of
	    // xRange; integer division drops the fraction.
	    int percent = 100 * (last.x - x) / parent.getPlotRect().width;
	    if (percent != 0) {
		double amount = xRange * ((double)percent) / 100;
		if (getChart() != null) {
		    getChart().translate(amount, xAxis, false);
		}
		
		somethingChanged = true;
		// last moves only when a step was applied, so moves under 1% of the plot add up until they
		// reach one.
		last.x = x;
	    }
	}
	if ((yAxis != null) && yAxis.editable) {
	    // The subtraction runs in the reverse order of the x case, so dragging down gives a
	    // positive amount.
	    int percent = 100 * (y - last.y) / parent.getPlotRect().height;
	    if (percent != 0) {
		double amount = yRange * ((double)percent) / 100;
		if (getChart() != null) {
		    getChart().translate(amount, yAxis, false);
		}
		somethingChanged = true;
		last.y = y;
	    }
	}

	if (somethingChanged) {
	    parent.setChanged(true, 2);
	}
    }

    void reanimate(int x, int y) {
	// never draw the region during translate
    }

    void end(int x, int y) {
	parent.setInAction(false);

	if (parent.getFastAction()) {
	    parent.setChanged(true, 2);
	}
    }
}
