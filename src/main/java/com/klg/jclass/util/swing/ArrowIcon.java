package com.klg.jclass.util.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * A small filled triangle for the arrow buttons of a spin box. Direction UP (0) points up and
 * DOWN (1) points down; the triangle is drawn in the component's foreground, or greyed when the
 * component is disabled.
 */
public class ArrowIcon implements Icon, Serializable {

    public static final int UP = 0;
    public static final int DOWN = 1;

    protected int direction;
    protected int width = 7;
    protected int height = 4;

    public ArrowIcon(int direction) {
	this.direction = direction;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
	Color color = null;
	// A null component counts as enabled and draws in black.
	if (c != null && !c.isEnabled()) {
	    color = UIManager.getColor("Button.disabledText");
	    if (color == null) {
		color = Color.gray;
	    }
	} else {
	    color = (c != null) ? c.getForeground() : null;
	    if (color == null) {
		color = Color.black;
	    }
	}
	g.setColor(color);
	// Lines of 7, 5, 3 and 1 pixels: the widest at the bottom for UP and at the top for DOWN.
	for (int i = 0; i < height; i++) {
	    // For UP the first and widest line goes on the bottom row, y + 3, and each narrower line
	    // one row above it. For DOWN the widest line starts on row y.
	    int row = (direction == UP) ? y + height - 1 - i : y + i;
	    g.drawLine(x + i, row, x + width - 1 - i, row);
	}
    }

    public int getIconWidth() {
	return width;
    }

    public int getIconHeight() {
	return height;
    }
}
