package com.klg.jclass.chart;

import java.io.Serializable;

/**
 *  The Diamond class is a specialized type of JCShape that draws diamonds on
 *  the chart.
 * @see JCSymbolStyle
 */
public class Diamond extends JCShape implements Serializable {
/**
 * Resize the diamond
 */
protected void resize(int size) {
    // The same size returns at once and keeps the present corner arrays.
    if (this.size == size) {
	return;
    }

    // Corners are relative to the centre, going clockwise from the top: (0, -half), (half, 0),
    // (0, half) and (-half, 0). A size of 9 gives half = 4.
    this.size = size;
    this.x = new int[4];
    this.y = new int[4];

    // Integer division drops an odd pixel: sizes 8 and 9 both span 8 pixels.
    int half = this.size/2;
    this.x[0] = 0;
    this.y[0] = -half;
    this.x[1] = half;
    this.y[1] = 0;
    this.x[2] = 0;
    this.y[2] = half;
    this.x[3] = -half;
    this.y[3] = 0;
}
}
