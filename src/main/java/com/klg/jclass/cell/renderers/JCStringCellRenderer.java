package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCCellRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;

import javax.swing.SwingConstants;

/**
 * Draws a value as one line of text, its toString(), placed in the drawing area by the cell's
 * alignment and clipped to it. Null draws nothing.
 */
public class JCStringCellRenderer implements JCCellRenderer {

    public JCStringCellRenderer() {
    }

    protected String getText(Object o) {
	return (o == null) ? "" : o.toString();
    }

    public void draw(Graphics gc, JCCellInfo cellInfo, Object o, boolean selected) {
	String text = getText(o);
	if (text.length() == 0) {
	    return;
	}
	Rectangle area = cellInfo.getDrawingArea();
	Font font = cellInfo.getFont();
	if (font != null) {
	    gc.setFont(font);
	}
	Color fg = selected ? cellInfo.getSelectedForeground() : cellInfo.getForeground();
	if (fg != null) {
	    gc.setColor(fg);
	}
	FontMetrics fm = gc.getFontMetrics();
	int width = fm.stringWidth(text);
	int x;
	switch (cellInfo.getHorizontalAlignment()) {
	case SwingConstants.CENTER:
	    x = area.x + (area.width - width) / 2;
	    break;
	case SwingConstants.RIGHT:
	case SwingConstants.TRAILING:
	    x = area.x + area.width - width;
	    break;
	default:
	    x = area.x;
	    break;
	}
	int textHeight = fm.getAscent() + fm.getDescent();
	int y;
	switch (cellInfo.getVerticalAlignment()) {
	case SwingConstants.TOP:
	    y = area.y + fm.getAscent();
	    break;
	case SwingConstants.BOTTOM:
	    y = area.y + area.height - fm.getDescent();
	    break;
	default:
	    y = area.y + (area.height - textHeight) / 2 + fm.getAscent();
	    break;
	}
	Shape oldClip = gc.getClip();
	gc.clipRect(area.x, area.y, area.width, area.height);
	gc.drawString(text, x, y);
	gc.setClip(oldClip);
    }

    public Dimension getPreferredSize(Graphics gc, JCCellInfo cellInfo, Object o) {
	Font font = cellInfo.getFont();
	FontMetrics fm;
	if (gc != null) {
	    fm = (font != null) ? gc.getFontMetrics(font) : gc.getFontMetrics();
	} else {
	    // No graphics to measure with: use a scratch image, which works without a display.
	    Graphics scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
	    fm = (font != null) ? scratch.getFontMetrics(font) : scratch.getFontMetrics();
	    scratch.dispose();
	}
	Dimension d = new Dimension(fm.stringWidth(getText(o)), fm.getAscent() + fm.getDescent());
	Insets margin = cellInfo.getMarginInsets();
	if (margin != null) {
	    d.width += margin.left + margin.right;
	    d.height += margin.top + margin.bottom;
	}
	return d;
    }
}
