package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Holds the X and Y projection bounds.
 */
class XYProjection implements Serializable {
    /**
     * All four bounds read zero until they are set.
     */
    double x1 = 0.0d;
    double y1 = 0.0d;
    double x2 = 0.0d;
    double y2 = 0.0d;
}
