package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCCellRenderer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Draws an Image value at its own size, placed in the drawing area by the cell's alignment and
 * clipped to it. Other values, and images that are not loaded yet, draw nothing.
 */
public class JCImageCellRenderer implements JCCellRenderer {

    public JCImageCellRenderer() {
    }

    /**
     * The image to draw for a value, or null.
     */
    public Image getImage(Object o) {
	// Subclasses override this to draw other kinds of value.
	return (o instanceof Image) ? (Image) o : null;
    }

    public void draw(Graphics gc, JCCellInfo cellInfo, Object o, boolean selected) {
	Image image = getImage(o);
	// getWidth and getHeight give -1 while the size is not known yet. With a null observer, no
	// repaint follows when it becomes known.
	if (image == null || image.getWidth(null) < 0 || image.getHeight(null) < 0) {
	    return;
	}
	Rectangle area = cellInfo.getDrawingArea();
	int x = JCStringCellRenderer.alignX(area, image.getWidth(null), cellInfo.getHorizontalAlignment());
	int y = JCStringCellRenderer.alignY(area, image.getHeight(null), cellInfo.getVerticalAlignment());
	// The clip is restored afterwards so later drawing is not clipped to this cell. clipRect only
	// narrows the current clip.
	Shape oldClip = gc.getClip();
	gc.clipRect(area.x, area.y, area.width, area.height);
	gc.drawImage(image, x, y, null);
	gc.setClip(oldClip);
    }

    public Dimension getPreferredSize(Graphics gc, JCCellInfo cellInfo, Object o) {
	Image image = getImage(o);
	Dimension d = new Dimension();
	if (image != null) {
	    // An unknown size, -1, counts as 0.
	    d.width = Math.max(0, image.getWidth(null));
	    d.height = Math.max(0, image.getHeight(null));
	}
	return JCStringCellRenderer.withMargins(d, cellInfo);
    }
}
