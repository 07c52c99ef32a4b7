package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Pixel amounts by which a polar or radar chart is moved (xOffset, yOffset) and resized
 * (widthOffset, heightOffset) so that its angle labels fit in the plot rect.
 */
public class Offsets implements Serializable {
    /**
     * All four start at zero, which leaves the chart in place and at full size.
     */
    public int xOffset = 0;
    public int yOffset = 0;
    public int widthOffset = 0;
    public int heightOffset = 0;
}
