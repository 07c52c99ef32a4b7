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
import java.util.Vector;

import javax.swing.SwingConstants;

/**
 * Draws a value as one line of text, its toString(), placed in the drawing area by the cell's
 * alignment and clipped to it. Null draws nothing.
 */
public class JCStringCellRenderer implements JCCellRenderer {

    public JCStringCellRenderer() {
    }

    protected String getText(Object o) {
	// Null becomes the empty string, which draw() treats as nothing to draw.
	return (o == null) ? "" : o.toString();
    }

    /**
     * The lines to draw text on, none wider than width where they can be broken; here the text
     * as one line.
     */
    protected Vector getLines(String text, FontMetrics fm, int width) {
	Vector lines = new Vector();
	lines.add(text);
	return lines;
    }

    public void draw(Graphics gc, JCCellInfo cellInfo, Object o, boolean selected) {
	String text = getText(o);
	// Returning here leaves the graphics' font, colour and clip untouched for empty text.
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
	Vector lines = getLines(text, fm, area.width);
	// Leading is not counted, so consecutive lines sit directly on each other.
	int lineHeight = fm.getAscent() + fm.getDescent();
	// drawString takes a baseline, so the ascent is added to the block's top. Example: area y 10
	// and height 20, one line with ascent 12 and descent 4: the block is 16 high, centred at 10 +
	// (20 - 16) / 2 = 12, baseline 24.
	int y = alignY(area, lines.size() * lineHeight, cellInfo.getVerticalAlignment()) + fm.getAscent();
	// clipRect intersects with the caller's clip, so the old clip is saved here and restored after
	// drawing.
	Shape oldClip = gc.getClip();
	gc.clipRect(area.x, area.y, area.width, area.height);
	for (int i = 0; i < lines.size(); i++, y += lineHeight) {
	    String line = (String) lines.get(i);
	    gc.drawString(line, alignX(area, fm.stringWidth(line), cellInfo.getHorizontalAlignment()), y);
	}
	gc.setClip(oldClip);
    }

    /**
     * The widest line by all lines, with the lines broken to the width of the cell's drawing area
     * when it has one.
     */
    public Dimension getPreferredSize(Graphics gc, JCCellInfo cellInfo, Object o) {
	FontMetrics fm = getFontMetrics(gc, cellInfo.getFont());
	Rectangle area = cellInfo.getDrawingArea();
	// Without a drawing area the width is 0; the word-wrap subclass then breaks only at line
	// breaks.
	Vector lines = getLines(getText(o), fm, (area != null) ? area.width : 0);
	int width = 0;
	for (int i = 0; i < lines.size(); i++) {
	    width = Math.max(width, fm.stringWidth((String) lines.get(i)));
	}
	return withMargins(new Dimension(width, lines.size() * (fm.getAscent() + fm.getDescent())),
			   cellInfo);
    }

    /**
     * The left edge of something width wide placed in area by a SwingConstants alignment.
     */
    static int alignX(Rectangle area, int width, int alignment) {
	switch (alignment) {
	case SwingConstants.CENTER:
	    // Example: area x 0 and width 100 with text 30 wide gives 35. Text wider than the area
	    // gets a negative offset and overflows both sides.
	    return area.x + (area.width - width) / 2;
	case SwingConstants.RIGHT:
	// TRAILING always counts as right and LEADING falls to left, whatever the component
	// orientation.
	case SwingConstants.TRAILING:
	    return area.x + area.width - width;
	default:
	    return area.x;
	}
    }

    /**
     * The top edge of something height high placed in area by a SwingConstants alignment.
     */
    static int alignY(Rectangle area, int height, int alignment) {
	switch (alignment) {
	case SwingConstants.TOP:
	    return area.y;
	case SwingConstants.BOTTOM:
	    return area.y + area.height - height;
	default:
	    // CENTER and every constant other than TOP and BOTTOM centre the block.
	    return area.y + (area.height - height) / 2;
	}
    }

    /**
     * Metrics of font (gc's own font when null). Without a graphics to measure with, a scratch
     * image is used, which works without a display.
     */
    static FontMetrics getFontMetrics(Graphics gc, Font font) {
	if (gc != null) {
	    return (font != null) ? gc.getFontMetrics(font) : gc.getFontMetrics();
	}
	// A 1x1 image is enough, since only the font metrics of its graphics are used.
	Graphics scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
	FontMetrics fm = (font != null) ? scratch.getFontMetrics(font) : scratch.getFontMetrics();
	scratch.dispose();
	return fm;
    }

    /**
     * d grown by the cell's margins.
     */
    static Dimension withMargins(Dimension d, JCCellInfo cellInfo) {
	// d is changed in place and returned; null margins leave it as it was.
	Insets margin = cellInfo.getMarginInsets();
	if (margin != null) {
	    d.width += margin.left + margin.right;
	    d.height += margin.top + margin.bottom;
	}
	return d;
    }
}
