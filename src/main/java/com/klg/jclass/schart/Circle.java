package com.klg.jclass.schart;

import java.io.Serializable;

/**
 * A circular hot spot of an image map: centre (x, y) and radius, in pixels relative to the
 * chart. Drawables return these for points drawn as symbols, and the tag generator turns them
 * into circle area tags.
 */
public class Circle implements Serializable {
    public int x;
    public int y;
    public int radius;

    /**
     * The fields are public and mutable, so a caller can move or resize a hot spot after making
     * it.
     */
    public Circle(int x, int y, int radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }
}
