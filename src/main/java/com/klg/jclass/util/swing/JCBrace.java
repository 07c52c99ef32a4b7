package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.io.Serializable;

/**
 * An invisible component of fixed length used to keep components a set distance apart in a
 * JCElasticLayout or a box layout. A HORIZONTAL brace is size pixels wide and no height of its
 * own; a VERTICAL brace is size pixels high and no width. Unlike a JCSpring it never stretches
 * along its axis.
 */
public class JCBrace extends Component implements Serializable {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    protected int orientation;
    protected int size;

    public JCBrace(int orientation, int size) {
        this.orientation = orientation;
        this.size = size;
    }

    public static JCBrace createHorizontalBrace(int size) {
        return new JCBrace(HORIZONTAL, size);
    }

    /**
     * The property BraceOrientationEditor edits; any value but VERTICAL counts as HORIZONTAL.
     */
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Invalidating lets the container lay out again with the swapped width and height.
        invalidate();
    }

    /**
     * Minimum equals preferred, so a layout never shrinks the brace.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getPreferredSize() {
        if (orientation == VERTICAL) {
            return new Dimension(0, size);
        }
        return new Dimension(size, 0);
    }

    /**
     * Fixed along its axis and free across it, like a strut.
     */
    public Dimension getMaximumSize() {
        if (orientation == VERTICAL) {
            // Short.MAX_VALUE across the axis lets a box layout stretch the brace across freely
            // while its length stays fixed.
            return new Dimension(Short.MAX_VALUE, size);
        }
        return new Dimension(size, Short.MAX_VALUE);
    }
}
