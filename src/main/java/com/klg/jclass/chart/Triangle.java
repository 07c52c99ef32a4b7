package com.klg.jclass.chart;

import java.io.Serializable;

/**
 *  The Triangle class is a specialized type of JCShape that draws triangles on
 *  the chart.
 * @see PointSymbol
 * @see <code><b>DataView</b></code>
 */
public class Triangle extends JCShape implements Serializable {
/**
 * Resize the triangle
 */
protected void resize(int size) {
    if (this.size == size) {
	return;
    }

    // Corners are relative to the centre: apex at (0, -half), base at (-half, half) and (half,
    // half). A size of 9 gives half = 4.
    this.size = size;
    this.x = new int[3];
    this.y = new int[3];

    int half = this.size/2;
    this.x[0] = -half;
    this.y[0] = half;
    this.x[1] = 0;
    this.y[1] = -half;
    this.x[2] = half;
    this.y[2] = half;
}
}
