package com.klg.jclass.chart;

import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.Arc2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * The JCFillStyle class encapsulates the attributes pertaining to the filling of shapes. Methods of JCFillStyle allow pattern-filling of polygons.
 * <p>
 * In JClass Chart, the fill style is used to determine the fill color and pattern of a component. Note for some components, the default is no fill, like axes. For other components, for example, an axis grid, there is a component that possesses a line style but no fill style.
 * <p>
 * For the most part, though, most components will have fill styles that can be set explicitly. When you are setting fill styles for individual components like this, you will need to be able to reference the component. This can be done in a number of ways, depending on the component you are working with. Some components have no "id" value, and they are usually valued for their only instance. These components can be accessed by a method call like getAxis and no index value is required. For example, if you wanted to remove the fill color from the heading you could do the following:
 * <pre><code>
 * //For the heading
 * ChartText ct = chart.getChartArea().getHeading();
 * ct.getFillStyle().setPattern(JCFillStyle.NONE);
 *</code></pre>
 * For other reference values, an "id" value (a ChartDataView reference) is required to reference or access a component.
 * 
 * <p>
 * JCFillStyle contains the get and set methods that control how the component is filled: color, hatching patterns, and background color for hatching patterns.
 */
public class JCFillStyle extends JCStyle {

    protected Color color = null;
    protected Color backgroundColor = null;
    protected int pattern = SOLID;
    protected int colorIndex;
    protected Image image = null;
    protected Rectangle anchorRect = null;
    protected int orientation = NONE;
    protected TexturePaint customPaint = null;
    protected Paint fillPaint = null;
    protected Paint hiFillPaint = null;
    protected Paint shFillPaint = null;

    protected transient BufferedImage buffImage = null;
    protected OutputProperties outputProperties;
    protected int fillCorrection = 0;

    // Fill orientation values
    /**
     * The constant used for fill and outline orientation, specifying that the fill should start at the top.
     */
    public static final int TOP = 1;
    /**
     * The constant used for fill and outline orientation, specifying that the fill should start at the bottom.
     */
    public static final int BOTTOM = 2;
    /**
     * The constant used for fill and outline orientation, specifying that the fill should start at the left.
     */
    public static final int LEFT = 3;
    /**
     * The constant used for fill and outline orientation, specifying that the fill should start at the right.
     */
    public static final int RIGHT = 4;
    /**
     * The constant used for fill and outline orientation, specifying that the fill should start in the center.
     */
    public static final int CENTER = 5;
    /**
     * The constant used for fill and outline orientation, specifying that the fill should start at the bottom left.
     */
    public static final int BOTTOM_LEFT = 6;
    /**
     * The constant used for fill and outline orientation, specifying that the fill should start at the top left.
     */
    public static final int TOP_LEFT = 7;
    /**
     * The constant used for fill and outline orientation, specifying that the fill should start at the bottom right.
     */
    public static final int BOTTOM_RIGHT = 8;
    /**
     * The constant used for fill and outline orientation, specifying that the fill should start at the top right.
     */
    public static final int TOP_RIGHT = 9;

    // Pattern values for Pattern parameter
    /**
     * Specifies no pattern should be drawn. When a shape is filled with the pattern JCFillStyle.NONE, no fill color is drawn.
     */
    public static final int NONE = 0;
    /**
     * The solid pattern indicates the shape will be filled by a single color. This is the default setting for shape fill patterns.
     */
    public static final int SOLID = 1;
    /**
     * Specifies 25% fill color mixed with the background color (where the background color is transparent in most cases).
     */
    public static final int PER_25 = 2;
    /**
     * Specifies the fill color and background color are equally mixed (where the background color is transparent in most cases).
     */
    public static final int PER_50 = 3;
    /**
     * Specifies 75% fill color mixed with the background color (where the background color is transparent in most cases).
     */
    public static final int PER_75 = 4;
    /**
     * Specifies a pattern of horizontal stripes in the shape.
     */
    public static final int HORIZ_STRIPE = 5;
    /**
     * Specifies a pattern of vertical stripes.
     */
    public static final int VERT_STRIPE = 6;
    /**
     * Specifies a pattern of diagonal stripes inclined to the right (45 degrees from the horizon).
     */
    public static final int STRIPE_45 = 7;
    /**
     * Specifies a pattern of diagonal stripes inclined to the left (135 degrees from the horizon).
     */
    public static final int STRIPE_135 = 8;
    /**
     * Specifies a hatched pattern.
     */
    public static final int DIAG_HATCHED = 9;
    /**
     * Specifies a cross hatched pattern.
     */
    public static final int CROSS_HATCHED = 10;

    /**
     * Fills the shape with the custom image.
     */
    public static final int CUSTOM_FILL = 11;

    // Stacks the custom image horizontally or vertically
    public static final int CUSTOM_STACK = 12;

    public static final int CUSTOM_PAINT = 13;

    // Images used for built-in patterns; a space is the background color
    public static final String[] PER_25_PIXELS = {
	"C C C C C C C C C C C C C C C C ",
	"                                ",
	"C C C C C C C C C C C C C C C C ",
	"                                ",
	"C C C C C C C C C C C C C C C C ",
	"                                ",
	"C C C C C C C C C C C C C C C C ",
	"                                ",
	"C C C C C C C C C C C C C C C C ",
	"                                ",
	"C C C C C C C C C C C C C C C C ",
	"                                ",
	"C C C C C C C C C C C C C C C C ",
	"                                ",
	"C C C C C C C C C C C C C C C C ",
	"                                "
    };

    public static final String[] PER_50_PIXELS = {
	"C C C C C C C C C C C C C C C C ",
	" C C C C C C C C C C C C C C C C",
	"C C C C C C C C C C C C C C C C ",
	" C C C C C C C C C C C C C C C C",
	"C C C C C C C C C C C C C C C C ",
	" C C C C C C C C C C C C C C C C",
	"C C C C C C C C C C C C C C C C ",
	" C C C C C C C C C C C C C C C C",
	"C C C C C C C C C C C C C C C C ",
	" C C C C C C C C C C C C C C C C",
	"C C C C C C C C C C C C C C C C ",
	" C C C C C C C C C C C C C C C C",
	"C C C C C C C C C C C C C C C C ",
	" C C C C C C C C C C C C C C C C",
	"C C C C C C C C C C C C C C C C ",
	" C C C C C C C C C C C C C C C C"
    };

    public static final String[] PER_75_PIXELS = {
	"CCC CCC CCC CCC CCC CCC CCC CCC ",
	"C CCC CCC CCC CCC CCC CCC CCC CC",
	"CCC CCC CCC CCC CCC CCC CCC CCC ",
	"C CCC CCC CCC CCC CCC CCC CCC CC",
	"CCC CCC CCC CCC CCC CCC CCC CCC ",
	"C CCC CCC CCC CCC CCC CCC CCC CC",
	"CCC CCC CCC CCC CCC CCC CCC CCC ",
	"C CCC CCC CCC CCC CCC CCC CCC CC",
	"CCC CCC CCC CCC CCC CCC CCC CCC ",
	"C CCC CCC CCC CCC CCC CCC CCC CC",
	"CCC CCC CCC CCC CCC CCC CCC CCC ",
	"C CCC CCC CCC CCC CCC CCC CCC CC",
	"CCC CCC CCC CCC CCC CCC CCC CCC ",
	"C CCC CCC CCC CCC CCC CCC CCC CC",
	"CCC CCC CCC CCC CCC CCC CCC CCC ",
	"C CCC CCC CCC CCC CCC CCC CCC CC"
    };

    public static final String[] HORIZ_STRIPE_PIXELS = {
	"                                ",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"                                ",
	"                                ",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"                                ",
	"                                ",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"                                ",
	"                                ",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"                                "
    };

    public static final String[] VERT_STRIPE_PIXELS = {
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  ",
	"CC  CC  CC  CC  CC  CC  CC  CC  "
    };

    public static final String[] STRIPE_45_PIXELS = {
	"   CC      CC      CC      CC   ",
	"  CC      CC      CC      CC    ",
	" CC      CC      CC      CC     ",
	"CC      CC      CC      CC      ",
	"C      CC      CC      CC      C",
	"      CC      CC      CC      CC",
	"     CC      CC      CC      CC ",
	"    CC      CC      CC      CC  ",
	"   CC      CC      CC      CC   ",
	"  CC      CC      CC      CC    ",
	" CC      CC      CC      CC     ",
	"CC      CC      CC      CC      ",
	"C      CC      CC      CC      C",
	"      CC      CC      CC      CC",
	"     CC      CC      CC      CC ",
	"    CC      CC      CC      CC  "
    };

    public static final String[] STRIPE_135_PIXELS = {
	"C      CC      CC      CC      C",
	"CC      CC      CC      CC      ",
	" CC      CC      CC      CC     ",
	"  CC      CC      CC      CC    ",
	"   CC      CC      CC      CC   ",
	"    CC      CC      CC      CC  ",
	"     CC      CC      CC      CC ",
	"      CC      CC      CC      CC",
	"C      CC      CC      CC      C",
	"CC      CC      CC      CC      ",
	" CC      CC      CC      CC     ",
	"  CC      CC      CC      CC    ",
	"   CC      CC      CC      CC   ",
	"    CC      CC      CC      CC  ",
	"     CC      CC      CC      CC ",
	"      CC      CC      CC      CC"
    };

    public static final String[] DIAG_HATCHED_PIXELS = {
	"CC      CC      CC      CC      ",
	"CCC    CCCC    CCCC    CCCC    C",
	"  CC  CC  CC  CC  CC  CC  CC  CC",
	"   CCCC    CCCC    CCCC    CCCC ",
	"    CC      CC      CC      CC  ",
	"   CCCC    CCCC    CCCC    CCCC ",
	"  CC  CC  CC  CC  CC  CC  CC  CC",
	"CCC    CCCC    CCCC    CCCC    C",
	"CC      CC      CC      CC      ",
	"CCC    CCCC    CCCC    CCCC    C",
	"  CC  CC  CC  CC  CC  CC  CC  CC",
	"   CCCC    CCCC    CCCC    CCCC ",
	"    CC      CC      CC      CC  ",
	"   CCCC    CCCC    CCCC    CCCC ",
	"  CC  CC  CC  CC  CC  CC  CC  CC",
	"CCC    CCCC    CCCC    CCCC    C"
    };

    public static final String[] CROSS_HATCHED_PIXELS = {
	"CC      CC      CC      CC      ",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"CC      CC      CC      CC      ",
	"CC      CC      CC      CC      ",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"CC      CC      CC      CC      ",
	"CC      CC      CC      CC      ",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"CC      CC      CC      CC      ",
	"CC      CC      CC      CC      ",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC",
	"CC      CC      CC      CC      "
    };

    /**
     * Constructs a JCFillStyle instance with the specified color and pattern.
     * 
     * @param color
     *            the Color to be used when drawing.
     * @param pattern
     *            the pattern.
     */
    public JCFillStyle(Color color, int pattern) {
	this.color = color;
	this.pattern = pattern;
	// The pattern image is built up front for built-in patterns. It is null for SOLID, NONE and
	// custom patterns.
	this.buffImage = makeBufferedImage();
	this.fillPaint = null;
	this.hiFillPaint = null;
	this.shFillPaint = null;
    }

    /**
     * Returns a JCFillStyle instance with default values.
     * 
     * @param cht
     *            the JCChart which is the parent of this JCFillStyle.
     * @return a JCFillStyle instance.
     */
    public static JCFillStyle makeDefault(JCChart cht) {
	return makeDefault(cht, false);
    }

    /**
     * Returns a JCFillStyle instance with default values.
     * 
     * @param cht
     *            the JCChart which is the parent of this JCFillStyle.
     * @param forOther
     *            the default to use the 'other' slice color or not.
     * @return a JCFillStyle instance.
     */
    public static JCFillStyle makeDefault(JCChart cht, boolean forOther) {

	// getDefaultColor advances the chart's fill color index as a side effect, so every call
	// consumes one palette slot.
	JCFillStyle fs = new JCFillStyle(getDefaultColor(cht, forOther), getDefaultPattern(cht));
	int i = 0;

	if (cht != null) {
	    /*
	     * value of fillColorIndex is one greater than index of last used
	     * color, so decrement it to get index of color just used.
	     */
	    i = cht.getFillColorIndex();
	    if (i == 0) {
		i = JCStyle.defaultColors.length - 1;
	    } else {
		i--;
	    }
	}
	fs.colorIndex = i;

	return fs;
    }

    // Set up the necessary graphics so fillRect() will work
    /**
     * Prepares the <code>Graphics</code> instance for calling <code>fill</code>.
     * <P>
     * <DL>
     * <DT><B>Note: </B>
     * <DD>Client code should begin a routine calling <code>updateGraphics()</code> and then end with a call to <code>resetGraphics()</code>.
     * </DL>
     * 
     * @param g
     *            the graphics context.
     * @return true if <code>Graphics</code> has been updated, false if pattern is NONE.
     * @see #resetGraphics(java.awt.Graphics)
     */
    public boolean updateGraphics(Graphics g) {
	if (pattern == NONE) {
	    return false;
	}
	// The caller must pass a Graphics2D, because setPaint is needed for pattern fills.
	Graphics2D g2 = (Graphics2D) g;

	if (!g.getColor().equals(color)) {
	    g.setColor(color);
	}
	// A stacked image is drawn by fillImageRect, not by a paint, so only the color is set here.
	// Without an image, the shape falls through to the ordinary fill path.
	if (pattern == CUSTOM_STACK) {
	    if (image != null) {
		return true;
	    }
	}

	// CUSTOM_PAINT rebuilds its paint on each call from the TexturePaint's image, re-anchored by
	// the current orientation. Without a custom paint, it fills with the plain color.
	if (pattern == CUSTOM_PAINT) {
	    if (customPaint != null) {
		fillPaint = makeFillPaint(customPaint.getImage(), color, anchorRect, orientation);
	    } else {
		fillPaint = color;
	    }
	}

	else if (pattern != SOLID || fillPaint == null) {
	    fillPaint = makeFillPaint(buffImage, color, anchorRect, orientation);
	}
	g2.setPaint(fillPaint);
	return true;
    }

    /**
     * Prepares the <code>Graphics</code> instance to fill with a shadow color.
     * <P>
     * <DL>
     * <DT><B>Note: </B>
     * <DD>Client code should begin a routine calling <code>updateGraphicsToShadow()</code> and then end with a call to <code>resetGraphics()</code>.
     * 
     * </DL>
     * 
     * @param g
     *            the graphics context.
     * @return true if <code>Graphics</code> has been updated, false if pattern is NONE.
     * @see #resetGraphics(java.awt.Graphics)
     */

    public boolean updateGraphicsToShadow(Graphics g) {
	if (pattern == NONE) {
	    return false;
	}
	// The shadow uses a darker version of the fill color. Unlike updateGraphics, this does not
	// change the Graphics color, so resetGraphics still restores the fill color afterwards.
	Color sc = JCChartUtil.darker(color);
	Graphics2D g2 = (Graphics2D) g;

	if (pattern == CUSTOM_STACK) {
	    if (image != null) {
		return true;
	    }
	}

	if (pattern == CUSTOM_PAINT) {
	    if (customPaint != null) {
		shFillPaint = makeFillPaint(customPaint.getImage(), sc, anchorRect, orientation);
	    } else {
		shFillPaint = sc;
	    }
	}

	else if (pattern != SOLID || shFillPaint == null) {
	    // A custom image keeps its own pixels, so only its color-independent image is reused.
	    // Built-in patterns are redrawn in the shadow color so the pattern's lines darken too.
	    if (pattern == CUSTOM_FILL) {
		shFillPaint = makeFillPaint(buffImage, sc, anchorRect, orientation);
	    } else {
		shFillPaint = makeFillPaint(makeBufferedImage(sc), sc, anchorRect, orientation);
	    }
	}
	g2.setPaint(shFillPaint);

	return true;
    }

    /**
     * Prepares the <code>Graphics</code> instance to fill with a highlight color.
     * <P>
     * <DL>
     * <DT><B>Note: </B>
     * <DD>Client code should begin a routine calling <code>updateGraphicsToHighlight()</code> and then end with a call to <code>resetGraphics()</code>.
     * 
     * </DL>
     * 
     * @param g
     *            the graphics context.
     * @return true if <code>Graphics</code> has been updated, false if pattern is NONE.
     * @see #resetGraphics(java.awt.Graphics)
     */

    public boolean updateGraphicsToHighlight(Graphics g) {
	if (pattern == NONE) {
	    return false;
	}

	// The highlight mirrors the shadow logic with a brighter color and keeps its own cached paint
	// in hiFillPaint.
	Color sc = JCChartUtil.brighter(color);
	Graphics2D g2 = (Graphics2D) g;

	if (pattern == CUSTOM_STACK) {
	    if (image != null) {
		return true;
	    }
	}

	if (pattern == CUSTOM_PAINT) {
	    if (customPaint != null) {
		hiFillPaint = makeFillPaint(customPaint.getImage(), sc, anchorRect, orientation);
	    } else {
		hiFillPaint = sc;
	    }
	}

	else if (pattern != SOLID || hiFillPaint == null) {
	    // A custom image is reused unchanged, while built-in patterns are redrawn in the brighter
	    // color.
	    if (pattern == CUSTOM_FILL) {
		hiFillPaint = makeFillPaint(buffImage, sc, anchorRect, orientation);
	    } else {
		hiFillPaint = makeFillPaint(makeBufferedImage(sc), sc, anchorRect, orientation);
	    }
	}
	g2.setPaint(hiFillPaint);

	return true;
    }

    /**
     * Sets the default values in the <code>Graphics</code> instance.
     * <P>
     * <DL>
     * <DT><B>Note: </B>
     * <DD>Client code should begin a routine calling <code>updateGraphics()</code> and then end with a call to <code>resetGraphics()</code>.
     * </DL>
     * 
     * @param g
     *            the graphics context.
     * @see #updateGraphics(java.awt.Graphics)
     */

    public void resetGraphics(Graphics g) {
	((Graphics2D) g).setColor(color);
    }

    /**
     * Sets the anchor fill rectangle and the fill orientation.
     * <P>
     * <DL>
     * <DT><B>Note: </B>
     * <DD>Anchor fill rectangle is used for all non rectangular shapes. The default anchor rectangle and orientation used is null and NONE. You can change the value of the fill orientation ( using the updateFillOrientation and resetFillOrientation() methods. To reset to default you can use resetFillOrientation().
     * </DL>
     * 
     * @param rect
     *            the anchor rectangle.
     * @param orientation
     *            the fill orientation.
     * 
     * @see #TOP
     * @see #BOTTOM
     * @see #LEFT
     * @see #RIGHT
     * @see #CENTER
     * @see #BOTTOM_LEFT
     * @see #BOTTOM_RIGHT
     * @see #TOP_LEFT
     * @see #TOP_RIGHT
     * @see #resetFillOrientation()
     * @see #fillPolygon(java.awt.Graphics, java.awt.Polygon)
     * @see #fillPolygon(java.awt.Graphics, java.awt.Shape)
     */
    public void updateFillOrientation(Rectangle rect, int orientation) {
	this.anchorRect = rect;
	this.orientation = orientation;
    }

    /**
     * Resets the anchor fill rectangle and fill orientation.
     * 
     * @see #TOP
     * @see #BOTTOM
     * @see #LEFT
     * @see #RIGHT
     * @see #CENTER
     * @see #BOTTOM_LEFT
     * @see #BOTTOM_RIGHT
     * @see #TOP_LEFT
     * @see #TOP_RIGHT
     * @see #updateFillOrientation(java.awt.Rectangle, int)
     * @see #fillPolygon(java.awt.Graphics, java.awt.Polygon)
     * @see #fillPolygon(java.awt.Graphics, java.awt.Shape)
     */
    public void resetFillOrientation() {
	this.anchorRect = null;
	this.orientation = NONE;
    }

    /**
     * Fills a rectangle in the <code>Graphics</code> instance.
     * 
     * @param g
     *            the graphics context.
     * @param x
     *            the x coordinate of the rectangle to be filled.
     * @param y
     *            the y coordinate of the rectangle to be filled.
     * @param width
     *            the width coordinate of the rectangle to be filled.
     * @param height
     *            the height coordinate of the rectangle to be filled.
     */
    public void fillRect(Graphics g, int x, int y, int width, int height) {
	if (updateGraphics(g)) {
	    g.fillRect(x, y, width, height);
	    resetGraphics(g);
	}
    }

    /**
     * Fills a rectangle by stacking the custom image inside it.
     * 
     * @param g
     *            the graphics context.
     * @param x
     *            the x coordinate of the rectangle to be filled.
     * @param y
     *            the y coordinate of the rectangle to be filled.
     * @param width
     *            the width coordinate of the rectangle to be filled.
     * @param height
     *            the height coordinate of the rectangle to be filled.
     * @param reverse
     *            reverse the stacking direction.
     * @param vertical
     *            the orietation of the stack - true=vertical, false=horizontal.
     * @see #fillRect(java.awt.Graphics, int, int, int, int)
     */
    public void fillImageRect(Graphics g, int x, int y, int width, int height, boolean reverse, boolean vertical) {

	// Tiles the image as a stack inside the rectangle, clipped to it. A missing image or one with
	// no size yet draws nothing.
	if (image == null) {
	    return;
	}

	int h = image.getHeight(null);
	int w = image.getWidth(null);

	if (h <= 0 || w <= 0) {
	    return;
	}

	// Drawing happens on a copy so the clip does not leak into the caller's Graphics.
	Graphics g2 = g.create();
	g2.clipRect(x, y, width, height);

	if (!vertical) {
	    // Draw horizontal bars
	    int xpos = x + (width - w) / 2;
	    if (reverse) {
		// Draw from bottom up
		int ypos;
		// Working up from the bottom, the loop stops once ypos reaches the top edge. The extra
		// draw after the loop covers the leftover strip, which the clip trims. Example: y=0,
		// height=50, h=20 draws at 30, 10 and then -10.
		for (ypos = y + height - h; ypos > y; ypos -= h) {
		    g2.drawImage(image, xpos, ypos, null);
		}
		g2.drawImage(image, xpos, ypos, null);
	    } else {
		// Draw from top down
		for (int ypos = y + 1; ypos < y + height; ypos += h) {
		    g2.drawImage(image, xpos, ypos, null);
		}
	    }
	} else {
	    // Draw vertical bars
	    int ypos = y + (height - h) / 2;
	    if (reverse) {
		// Draw from left to right
		for (int xpos = x + 1; xpos < x + width; xpos += w) {
		    g2.drawImage(image, xpos, ypos, null);
		}
	    } else {
		int xpos;
		// Draw from right to left
		for (xpos = x + width - w; xpos > x; xpos -= w) {
		    g2.drawImage(image, xpos, ypos, null);
		}
		g2.drawImage(image, xpos, ypos, null);
	    }
	}
	g2.dispose();
    }

    /**
     * Fills a rectangle in the <code>Graphics</code> instance including an outline.
     * 
     * @param g
     *            the graphics context.
     * @param x
     *            the x coordinate of the rectangle to be filled.
     * @param y
     *            the y coordinate of the rectangle to be filled.
     * @param width
     *            the width coordinate of the rectangle to be filled.
     * @param height
     *            the height coordinate of the rectangle to be filled.
     * @see #fillOutlineRect(java.awt.Graphics, int, int, int, int, Color)
     * @see #fillOutlineRect(java.awt.Graphics, int, int, int, int, JCLineStyle)
     * @see #fillRect(java.awt.Graphics, int, int, int, int)
     */
    public void fillOutlineRect(Graphics g, int x, int y, int width, int height) {
	fillOutlineRect(g, x, y, width, height, (Color) null);
    }

    /**
     * Fills a rectangle in the <code>Graphics</code> instance including an outline.
     * 
     * @param g
     *            the graphics context.
     * @param x
     *            the x coordinate of the rectangle to be filled.
     * @param y
     *            the y coordinate of the rectangle to be filled.
     * @param width
     *            the width coordinate of the rectangle to be filled.
     * @param height
     *            the height coordinate of the rectangle to be filled.
     * @param outlineColor
     *            the outline color.
     * @see #fillOutlineRect(java.awt.Graphics, int, int, int, int)
     * @see #fillOutlineRect(java.awt.Graphics, int, int, int, int, JCLineStyle)
     * @see #fillRect(java.awt.Graphics, int, int, int, int)
     */

    public void fillOutlineRect(Graphics g, int x, int y, int width, int height, Color outlineColor) {
	if (outlineColor == null) {
	    outlineColor = calcOutlineColor();
	}
	fillOutlineRect(g, x, y, width, height, new JCLineStyle(1, outlineColor, 1));
    }

    /**
     * Fills a rectangle in the <code>Graphics</code> instance including an outline.
     * 
     * @param g
     *            the graphics context.
     * @param x
     *            the x coordinate of the rectangle to be filled.
     * @param y
     *            the y coordinate of the rectangle to be filled.
     * @param width
     *            the width coordinate of the rectangle to be filled.
     * @param height
     *            the height coordinate of the rectangle to be filled.
     * @param outline
     *            the outline line style.
     * @see #fillOutlineRect(java.awt.Graphics, int, int, int, int)
     * @see #fillOutlineRect(java.awt.Graphics, int, int, int, int, Color)
     * @see #fillRect(java.awt.Graphics, int, int, int, int)
     */

    public void fillOutlineRect(Graphics g, int x, int y, int width, int height, JCLineStyle outline) {
	fillRect(g, x, y, width, height);
	drawOutlineRect(g, x, y, width, height, outline);
    }

    /**
     * Draws an outline of a rectangle.
     * 
     * @param g
     *            the graphics context.
     * @param x
     *            the x coordinate of the rectangle to be filled.
     * @param y
     *            the y coordinate of the rectangle to be filled.
     * @param width
     *            the width coordinate of the rectangle to be filled.
     * @param height
     *            the height coordinate of the rectangle to be filled.
     * @param outlineColor
     *            the outline color.
     * @see #drawOutlineRect(java.awt.Graphics, int, int, int, int, JCLineStyle)
     */

    public void drawOutlineRect(Graphics g, int x, int y, int width, int height, Color outlineColor) {
	if (outlineColor == null) {
	    outlineColor = calcOutlineColor();
	}
	drawOutlineRect(g, x, y, width, height, new JCLineStyle(1, outlineColor, 1));
    }

    /**
     * Draws an outline of a rectangle.
     * 
     * @param g
     *            the graphics context.
     * @param x
     *            the x coordinate of the rectangle to be filled.
     * @param y
     *            the y coordinate of the rectangle to be filled.
     * @param width
     *            the width coordinate of the rectangle to be filled.
     * @param height
     *            the height coordinate of the rectangle to be filled.
     * @param outline
     *            the outline line style.
     * @see #drawOutlineRect(java.awt.Graphics, int, int, int, int, Color)
     */
    public void drawOutlineRect(Graphics g, int x, int y, int width, int height, JCLineStyle outline) {
	if (outline != null) {
	    outline.drawRect(g, x, y, width, height);
	}
    }

    // Polygon routines

    /**
     * Fills a polygon in the <code>Graphics</code> instance.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polygon to draw.
     */

    public void fillPolygon(Graphics g, Polygon shp) {
	if (updateGraphics(g)) {
	    g.fillPolygon(shp);
	    resetGraphics(g);
	}
    }

    /**
     * Fills a polygon in the <code>Graphics</code> instance.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the shape to draw.
     */
    public void fillPolygon(Graphics g, Shape shp) {
	if (updateGraphics(g)) {
	    ((Graphics2D) g).fill(shp);
	    resetGraphics(g);
	}
    }

    /**
     * Creates a polygon with an outline color.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polygon to draw.
     * @param outlineColor
     *            the outline color.
     * @see #fillOutlinePolygon(java.awt.Graphics, java.awt.Polygon, JCLineStyle)
     */

    public void fillOutlinePolygon(Graphics g, Polygon shp, Color outlineColor) {
	if (outlineColor == null) {
	    outlineColor = calcOutlineColor();
	}
	fillOutlinePolygon(g, shp, new JCLineStyle(1, outlineColor, 1));
    }

    /**
     * Creates a polygon with an outline.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polygon to draw.
     * @param outline
     *            the outline line style.
     * @see #fillOutlinePolygon(java.awt.Graphics, java.awt.Polygon, Color)
     */
    public void fillOutlinePolygon(Graphics g, Polygon shp, JCLineStyle outline) {
	fillPolygon(g, shp);
	drawOutlinePolygon(g, shp, outline);
    }

    /**
     * Draws an outline of a polygon.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polygon to draw.
     * @param outlineColor
     *            the outline color.
     * @see #drawOutlinePolygon(java.awt.Graphics, java.awt.Polygon, JCLineStyle)
     */

    public void drawOutlinePolygon(Graphics g, Polygon shp, Color outlineColor) {
	if (outlineColor == null) {
	    outlineColor = calcOutlineColor();
	}
	drawOutlinePolygon(g, shp, new JCLineStyle(1, outlineColor, 1));
    }

    /**
     * Draws an outline of a polygon.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polygon to draw.
     * @param outline
     *            the outline line style.
     * @see #drawOutlinePolygon(java.awt.Graphics, java.awt.Polygon, Color)
     */
    public void drawOutlinePolygon(Graphics g, Polygon shp, JCLineStyle outline) {
	drawOutlineLine(g, shp, 0, 0, outline);
    }

    /**
     * Draws an outline of a polygon.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polygon to draw.
     * @param from
     *            the location in the polygon to move from (the start).
     * @param to
     *            the location in the polygon to move to (the end).
     * @param outlineColor
     *            the outline color.
     * @see #drawOutlineLine(java.awt.Graphics, java.awt.Polygon, int, int, Color)
     * @see #drawOutlinePolygon(java.awt.Graphics, java.awt.Polygon, Color)
     */

    public void drawOutlineLine(Graphics g, Polygon shp, int from, int to, Color outlineColor) {
	if (outlineColor == null) {
	    outlineColor = calcOutlineColor();
	}
	drawOutlineLine(g, shp, from, to, new JCLineStyle(1, outlineColor, 1));
    }

    /**
     * Draws an outline of a polygon.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polygon to draw.
     * @param from
     *            the location in the polygon to move from (the start).
     * @param to
     *            the location in the polygon to move to (the end).
     * @param outline
     *            the outline line style.
     * @see #drawOutlineLine(java.awt.Graphics, java.awt.Polygon, int, int, Color)
     * @see #drawOutlinePolygon(java.awt.Graphics, java.awt.Polygon, Color)
     */
    public void drawOutlineLine(Graphics g, Polygon shp, int from, int to, JCLineStyle outline) {
	// Draws polygon edges from point index from toward to. When to is not after from, it wraps
	// past the closing edge.
	if (outline == null) {
	    return;
	}
	// Input is given in terms of polygon points
	// Draw an outline using those 
	if (to <= from) {
	    // if to index is not after from index then wrap around
	    int i;
	    for (i = from; i < shp.npoints - 1; i++) {
		outline.drawLine(g, (double) shp.xpoints[i], (double) shp.ypoints[i], (double) shp.xpoints[i + 1],
			(double) shp.ypoints[i + 1]);
	    }
	    outline.drawLine(g, (double) shp.xpoints[shp.npoints - 1], (double) shp.ypoints[shp.npoints - 1],
		    (double) shp.xpoints[0], (double) shp.ypoints[0]);
	    for (i = 0; i < to; i++) {
		outline.drawLine(g, (double) shp.xpoints[i], (double) shp.ypoints[i], (double) shp.xpoints[i + 1],
			(double) shp.ypoints[i + 1]);
	    }
	} else {
	    // The bound i < npoints-1 keeps i+1 inside the point arrays when to exceeds the last
	    // index.
	    for (int i = from; i < to && i < shp.npoints - 1; i++) {
		outline.drawLine(g, (double) shp.xpoints[i], (double) shp.ypoints[i], (double) shp.xpoints[i + 1],
			(double) shp.ypoints[i + 1]);
	    }
	}
    }

    /**
     * Fills a polygon and draws its outline; the closing edge is drawn solid in the current graphics color.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polygon to draw.
     * @param outlineColor
     *            the outline color.
     * @see #fillOutlinePartialPolygon(java.awt.Graphics, java.awt.Polygon, JCLineStyle)
     */

    public void fillOutlinePartialPolygon(Graphics g, Polygon shp, Color outlineColor) {
	if (outlineColor == null) {
	    outlineColor = calcOutlineColor();
	}
	fillOutlinePartialPolygon(g, shp, new JCLineStyle(1, outlineColor, 1));
    }

    /**
     * Fills a polygon and draws its outline; the closing edge is drawn solid in the current graphics color.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polygon to draw.
     * @param outline
     *            the outline line style.
     * @see #fillOutlinePartialPolygon(java.awt.Graphics, java.awt.Polygon, java.awt.Color)
     */

    public void fillOutlinePartialPolygon(Graphics g, Polygon shp, JCLineStyle outline) {
	// After fillPolygon, the graphics color is the fill color, so the closing edge drawn next in
	// that color blends into the fill. Only the other edges show as an outline.
	fillPolygon(g, shp);
	if (outline == null) {
	    return;
	}
	// The outline style is changed temporarily for the closing edge, and its color and pattern are
	// restored before the remaining edges are drawn.
	Color color = outline.getColor();
	int pattern = outline.getPattern();
	// NB set graphics color so the following draws complete lines
	Color graphicsColor = g.getColor();
	if (!color.equals(graphicsColor)) {
	    outline.setColor(graphicsColor);
	}
	outline.setPattern(SOLID);
	outline.drawLine(g, (double) shp.xpoints[0], (double) shp.ypoints[0], (double) shp.xpoints[shp.npoints - 1],
		(double) shp.ypoints[shp.npoints - 1]);
	outline.setPattern(pattern);
	if (!color.equals(graphicsColor)) {
	    outline.setColor(color);
	}
	// These are the open edges from point 0 to the last point. The closing edge was already drawn
	// above.
	for (int i = 0; i < shp.npoints - 1; i++) {
	    outline.drawLine(g, (double) shp.xpoints[i], (double) shp.ypoints[i], (double) shp.xpoints[i + 1],
		    (double) shp.ypoints[i + 1]);
	}
    }

    /**
     * Create a polygon shadow.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polygon to draw.
     */

    public void fillPolygonShadow(Graphics g, Polygon shp) {
	if (updateGraphicsToShadow(g)) {
	    g.fillPolygon(shp);
	    resetGraphics(g);
	}
    }

    /**
     * Create a polygon shadow.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the shape to draw.
     */
    public void fillPolygonShadow(Graphics g, Shape shp) {
	if (updateGraphicsToShadow(g)) {
	    ((Graphics2D) g).fill(shp);
	    resetGraphics(g);
	}
    }

    /**
     * Highlight a polygon.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polygon to draw.
     */
    public void fillPolygonHighlight(Graphics g, Polygon shp) {
	if (updateGraphicsToHighlight(g)) {
	    g.fillPolygon(shp);
	    resetGraphics(g);
	}
    }

    /**
     * Creates a polygon shadow with an outline.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polygon to draw.
     * @see #fillOutlinePolygonShadow(java.awt.Graphics, java.awt.Polygon, java.awt.Color)
     */

    public void fillOutlinePolygonShadow(Graphics g, Polygon shp) {
	fillOutlinePolygonShadow(g, shp, null);
    }

    /**
     * Creates a polygon shadow with an outline.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polygon to draw.
     * @param outlineColor
     *            the outline color.
     * @see #fillOutlinePolygonShadow(java.awt.Graphics, java.awt.Polygon)
     */

    public void fillOutlinePolygonShadow(Graphics g, Polygon shp, Color outlineColor) {
	fillPolygonShadow(g, shp);
	drawOutlinePolygon(g, shp, outlineColor);
    }

    /**
     * Highlights a polygon with an outline.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polygon to draw.
     * @see #fillOutlinePolygonHighlight(java.awt.Graphics, java.awt.Polygon, java.awt.Color)
     */
    public void fillOutlinePolygonHighlight(Graphics g, Polygon shp) {
	fillOutlinePolygonHighlight(g, shp, null);
    }

    /**
     * Highlights a polygon with an outline.
     * 
     * @param g
     *            the graphics context.
     * @param shp
     *            the polyogn to draw.
     * @param outlineColor
     *            the outline color.
     * @see #fillOutlinePolygonHighlight(java.awt.Graphics, java.awt.Polygon)
     */

    public void fillOutlinePolygonHighlight(Graphics g, Polygon shp, Color outlineColor) {
	fillPolygonHighlight(g, shp);
	drawOutlinePolygon(g, shp, outlineColor);
    }

    /**
     * A darker version of a color may equal the color itself, for example at black. In that case a
     * brighter version is used so the outline stays visible.
     */
    Color calcOutlineColor() {
	Color outlineColor = JCChartUtil.darker(color);
	if (outlineColor.equals(color)) {
	    outlineColor = JCChartUtil.brighter(color);
	}
	return outlineColor;
    }

    /**
     * Creates an arc segment.
     * 
     * @param g
     *            the graphics context.
     * @param cx
     *            the starting x position within the graphics context.
     * @param cy
     *            the starting y position within the graphics context.
     * @param wid
     *            the width of the arc segment.
     * @param hgt
     *            the height of the arc segment.
     * @param start
     *            the start position of the arc.
     * @param arc
     *            the sweep angle.
     */

    public void fillArc(Graphics g, int cx, int cy, int wid, int hgt, int start, int arc) {
	if (updateGraphics(g)) {
	    // fillCorrection widens the integer arc's bounds. The double-precision overloads do not
	    // apply it.
	    g.fillArc(cx, cy, wid + fillCorrection, hgt + fillCorrection, start, arc);
	    resetGraphics(g);
	}
    }

    /**
     * Creates an arc shadow segment.
     * 
     * @param g
     *            the graphics context.
     * @param cx
     *            the x coordinate of the upper-left corner of the arc's bounding rectangle.
     * @param cy
     *            the y coordinate of the upper-left corner of the arc's bounding rectangle.
     * @param wid
     *            the width of the arc segment.
     * @param hgt
     *            the height of the arc segment.
     * @param start
     *            the start angle.
     * @param arc
     *            the angle of the arc.
     */
    public void fillArcShadow(Graphics g, int cx, int cy, int wid, int hgt, int start, int arc) {
	if (updateGraphicsToShadow(g)) {
	    g.fillArc(cx, cy, wid + fillCorrection, hgt + fillCorrection, start, arc);
	    resetGraphics(g);
	}
    }

    /**
     * Creates an arc segment.
     * 
     * @param g
     *            the graphics context.
     * @param cx
     *            the x position of the arc.
     * @param cy
     *            the y position of the arc.
     * @param wid
     *            the width of the arc segment.
     * @param hgt
     *            the height of the arc segment.
     * @param start
     *            the start position of the arc.
     * @param arc
     *            the sweep angle.
     */
    public void fillArc(Graphics g, double cx, double cy, double wid, double hgt, double start, double arc) {
	if (updateGraphics(g)) {
	    ((Graphics2D) g).fill(new Arc2D.Double(cx, cy, wid, hgt, start, arc, Arc2D.PIE));
	    resetGraphics(g);
	}
    }

    /**
     * Creates an arc shadow segment.
     * 
     * @param g
     *            the graphics context.
     * @param cx
     *            the x coordinate of the upper-left corner of the arc's bounding rectangle.
     * @param cy
     *            the y coordinate of the upper-left corner of the arc's bounding rectangle.
     * @param wid
     *            the width of the arc segment.
     * @param hgt
     *            the height of the arc segment.
     * @param start
     *            the start angle.
     * @param arc
     *            the angle of the arc.
     */
    public void fillArcShadow(Graphics g, double cx, double cy, double wid, double hgt, double start, double arc) {
	if (updateGraphicsToShadow(g)) {
	    ((Graphics2D) g).fill(new Arc2D.Double(cx, cy, wid, hgt, start, arc, Arc2D.PIE));
	    resetGraphics(g);
	}
    }

    /**
     * Creates a circle.
     * 
     * @param g
     *            the graphics context.
     * @param cx
     *            the x position of the circle.
     * @param cy
     *            the y position of the circle.
     * @param radius
     *            the radius of the circle.
     */
    public void fillCircle(Graphics g, int cx, int cy, int radius) {
	if (updateGraphics(g)) {
	    // The diameter includes fillCorrection. Example: radius 10 with correction 1 gives a
	    // 21-pixel bounding box at (cx-10, cy-10).
	    int rad = 2 * radius + fillCorrection;
	    g.fillArc(cx - radius, cy - radius, rad, rad, 0, 360);
	    resetGraphics(g);
	}
    }

    /**
     * Sets the fill correction.
     * 
     * @param c
     *            the fill correction.
     */
    public void setFillCorrection(int c) {
	fillCorrection = c;
    }

    /**
     * Returns the fill correction.
     * 
     * @return the fill correction.
     */

    public int getFillCorrection() {
	return fillCorrection;
    }

    /**
     * Returns the color of this fill style.
     * 
     * @see #setColor(Color)
     * @return the color of this fill style.
     */
    public Color getColor() {
	return color;
    }

    /**
     * Sets the color of this fill style. For the built-in patterns the
     * pattern image and the cached paints are rebuilt.
     * <P>
     * <DL>
     * <DT><B>Note: </B>
     * <DD>Changing the color or other attributes affects every component that shares this JCFillStyle instance.
     * </DL>
     * 
     * @param val
     *            the color to set for this fill style.
     * @see #getColor()
     */

    public void setColor(Color val) {
	color = val;
	// Custom patterns keep their image because it does not depend on the fill color. Built-in
	// patterns are redrawn in the new color and their cached paints dropped.
	if (pattern != CUSTOM_FILL && pattern != CUSTOM_STACK && pattern != CUSTOM_PAINT) {
	    buffImage = makeBufferedImage();
	    fillPaint = null;
	    hiFillPaint = null;
	    shFillPaint = null;
	}
	setChanged(true, 17);
    }

    /**
     * Returns the background color of this fill style.
     * 
     * @see #setBackground(Color)
     * @return the background color of this fill style.
     */
    public Color getBackground() {
	return backgroundColor;
    }

    /**
     * Sets the background color of this fill style.If the fill pattern is a non-solid style (for example, stripes, hatches, or cross-hatches), the background color is used as the color for the area between the color. You may want to experiment to determine the pattern that best suits your color selection: for example, a dark shape on a light background may show up better with lighter-colored lines on a dark background.
     * 
     * @param c
     *            the background color of this fill style.
     * @see #getBackground()
     */
    public void setBackground(Color c) {
	backgroundColor = c;
	// The background only affects the built-in pattern images, where it fills the ' ' pixels.
	if (pattern != CUSTOM_FILL && pattern != CUSTOM_STACK && pattern != CUSTOM_PAINT) {
	    buffImage = makeBufferedImage();
	    fillPaint = null;
	    hiFillPaint = null;
	    shFillPaint = null;
	}
	setChanged(true, 17);
    }

    /**
     * Returns the current pattern for this fill style.
     * 
     * @see #setPattern(int)
     * @return the current pattern of this fill style.
     */
    public int getPattern() {
	return pattern;
    }

    /**
     * Sets the fill pattern for this fill style instance. The fill pattern considers variables of Color and Background to fill the shape with some kind of pattern. Available patterns are SOLID, NONE, CUSTOM_FILL, CUSTOM_STACK, CUSTOM_PAINT, PER_25, PER_50, PER_75, HORIZ_STRIPE, VERT_STRIPE, STRIPE_45, STRIPE_135, DIAG_HATCHED, or CROSS_HATCHED. You can also specify a custom image to use as a fill pattern. The application programmer needs to put the image in a place where the applet can get to it.
     * <P>
     * <B> SOLID </B> - Shape is filled with a solid color.
     * <P>
     * <B> NONE </B> - Shape is not filled - the only visible shape during chart rendering is the outline, if applied.
     * <P>
     * <B> CUSTOM_FILL </B> - Shape is filled with a custom image.
     * <P>
     * <B> CUSTOM_STACK </B> - Shape is filled with a custom image, which is stacked horizontally or vertically.
     * <P>
     * <B> PER_25 </B> - Shape is filled with 25% Color dithered about the background color.
     * <P>
     * <B> PER_50 </B> - Shape is filled with 50% Color dithered about the background color.
     * <P>
     * <B> PER_75 </B> - Shape is filled with 75% Color dithered about the background color.
     * <P>
     * <B> HORIZ_STRIPE </B> - Shape is filled with horizontal stripes.
     * <P>
     * <B> VERT_STRIPE </B> - Shape is filled with vertical stripes.
     * <P>
     * <B> STRIPE_45 </B> - Shape is filled with 45-degree stripes.
     * <P>
     * <B> STRIPE_135 </B> - Shape is filled with 135-degree stripes.
     * <P>
     * <B> CROSS_HATCHED </B> - Shape is filled with a hatch pattern.
     * <P>
     * <B> DIAG_HATCHED </B> - Shape is filled with diagonal hatch marks.
     * 
     * @see #getPattern()
     * @param pat
     *            the pattern to use when filling the shape.
     */
    public void setPattern(int pat) {
	// Setting the current pattern again returns early, so no change is signaled and nothing is
	// rebuilt.
	if (pat == pattern) {
	    return;
	}

	switch (pat) {
	    case SOLID:
	    case HORIZ_STRIPE:
	    case VERT_STRIPE:
	    case STRIPE_45:
	    case STRIPE_135:
	    case PER_25:
	    case PER_50:
	    case PER_75:
	    case DIAG_HATCHED:
	    case CROSS_HATCHED:
	    case NONE:
		pattern = pat;
		buffImage = makeBufferedImage();
		fillPaint = null;
		hiFillPaint = null;
		shFillPaint = null;
		break;
	    case CUSTOM_FILL:
		pattern = pat;
		// For a custom fill, the buffered image is a copy of the user image. It is null until
		// setImage supplies one.
		buffImage = makeBufferedImage(image);
		fillPaint = null;
		hiFillPaint = null;
		shFillPaint = null;
		break;
	    case CUSTOM_STACK:
		pattern = pat;
		fillPaint = null;
		hiFillPaint = null;
		shFillPaint = null;
		break;
	    // CUSTOM_PAINT rebuilds its paints in every update call, so the cached paints and
	    // buffImage are left as they are.
	    case CUSTOM_PAINT:
		pattern = pat;
		break;
	    default:
		throw new IllegalArgumentException(
			"Invalid value for Pattern in JCFillStyle.  "
				+ "Must be one of NONE, SOLID, PER_25, PER_50, PER_75, HORIZ_STRIPE, "
				+ "VERT_STRIPE, STRIPE_45, STRIPE_135, DIAG_HATCHED, CROSS_HATCHED, "
				+ "CUSTOM_FILL, or CUSTOM_STACK.");
	}

	setChanged(true, 33);
    }

    /**
     * Returns the TexturePaint used as a custom paint.
     * 
     * @return the TexturePaint used as a custom paint.
     */
    public TexturePaint getCustomPaint() {
	return customPaint;
    }

    /**
     * Sets the TexturePaint used for custom paint. See {@link java.awt.TexturePaint} for details.
     * 
     * @param c
     *            the TexturePaint used as custom paint.
     */
    public void setCustomPaint(TexturePaint c) {
	if (c == this.customPaint) {
	    return;
	}
	// The custom paint takes the place of any pattern image, and its own image is read again on
	// each fill.
	buffImage = null;
	customPaint = c;
	setChanged(true, 33);
    }

    /**
     * Returns an image instance.
     * 
     * @return an image instance.
     */
    public Image getImage() {
	return image;
    }

    /**
     * Sets the image instance.
     * 
     * @param img
     *            the image instance.
     */

    public void setImage(Image img) {
	// An image whose size is not yet known or is zero is discarded, leaving the style with no
	// image.
	image = img;
	if (image != null) {
	    int h = image.getHeight(null);
	    int w = image.getWidth(null);

	    if (h <= 0 || w <= 0) {
		image = null;
	    }
	}
	// Only patterns that use the image need their buffer and cached paints rebuilt. Other patterns
	// keep the image for later.
	if (pattern == CUSTOM_FILL || pattern == CUSTOM_STACK) {
	    buffImage = makeBufferedImage(image);
	    fillPaint = null;
	    hiFillPaint = null;
	    shFillPaint = null;
	}
	setChanged(true, 33);
    }

    /**
     * Sets the image instance.
     * 
     * @param filename
     *            the filename for the image instance.
     */
    public void setImage(String filename) {
	// ImageIcon loads the image before this call returns. A file that cannot be read yields an
	// image with no size, which setImage discards.
	ImageIcon pic = new ImageIcon(filename);
	setImage(pic.getImage());
    }

    /**
     * Returns the OutputProperties instance associated with this fill style.
     * 
     * @see #setOutputProperties(OutputProperties)
     * @return the output properties instance associated with this fill style.
     */

    public OutputProperties getOutputProperties() {
	return outputProperties;
    }

    /**
     * Sets the OutputProperties instance associated with this fill style.
     * 
     * @see #getOutputProperties()
     * @param p
     *            the outputProperties instance to use.
     */
    public void setOutputProperties(OutputProperties p) {
	outputProperties = p;
    }

    public int getColorIndex() {
	return this.colorIndex;
    }

    static Color getDefaultColor(JCChart cht) {
	return getDefaultColor(cht, false);
    }

    /**
     * Only applies when the view is a pie chart and the requested color is not itself for the
     * 'other' slice. A null view never counts as near.
     */
    static boolean nearPieColor(ChartDataView cdv, boolean forOther, Color c) {
	if (cdv != null) {
	    // 11 is the pie chart type
	    if (cdv.getChartType() == 11 && !forOther) {
		JCPieChartFormat pch = (JCPieChartFormat) cdv.getChartFormat();
		Color other = pch.getOtherStyle().getFillColor();
		return JCChartUtil.colorsNear(c, other);
	    }
	}
	return false;
    }

    /**
     * Picks the next palette color, skipping colors near the plot background or, for pie charts,
     * near the 'other' slice. It stores the following index back on the chart.
     */
    static Color getDefaultColor(JCChart cht, boolean forOther) {
	Color c;
	int i;
	if (cht == null) {
	    c = JCStyle.defaultColors[0];
	    i = 0;
	} else {
	    // fillColorIndex is the index of the next color to use
	    i = cht.getFillColorIndex();
	    // Post-increment reads the current slot and leaves i at the next one, wrapping to 0 after
	    // the last slot.
	    c = JCSymbolStyle.defaultColors[i++];
	    if (i >= JCSymbolStyle.defaultColors.length) {
		i = 0;
	    }
	}
	if (cht == null || cht.getChartArea() == null) {
	    return c;
	}
	JCChartArea cha = cht.getChartArea();
	ChartDataView cdv = cht.getDataView(0);
	// ori remembers where the search started. Returning to it means every color was rejected, so
	// the loop stops with the color last read instead of spinning forever.
	int ori = i;
	Color plotBG = cha.getPlotArea().getBackground();
	// Skip colors too close to the pie 'other' slice or the plot background
	while (nearPieColor(cdv, forOther, c) || JCChartUtil.colorsNear(c, plotBG)) {
	    c = JCSymbolStyle.defaultColors[i++];

	    // wrap around at the end of the color list
	    if (i >= JCSymbolStyle.defaultColors.length) {
		i = 0;
	    }
	    if (i == ori) {
		break; // no free colors, use current one
	    }
	}
	cht.setFillColorIndex(i);
	return c;
    }

    static int getDefaultPattern(JCChart cht) {
	return SOLID;
    }

    /**
     * Returns an image for a given pattern and color. Basically, the method calls <code>makeBufferedImage(Color)</code> with the fill color.
     * 
     * @return an image for a given pattern and color.
     */
    public BufferedImage makeBufferedImage() {
	return makeBufferedImage(color);
    }

    /**
     * Returns an image of the current built-in pattern drawn in the given color.
     * 
     * @param c
     *            the color.
     * @return an image for a given pattern and color.
     */
    public BufferedImage makeBufferedImage(Color c) {
	String[] pixels = null;

	// If pattern is SOLID or NONE, don't need image
	if (pattern == NONE || pattern == SOLID) {
	    return null;
	}

	// Each pattern table is 16 rows of 32 characters, one per pixel. 'C' takes the given color and
	// ' ' takes the background.
	JCIconCreator icr = new JCIconCreator(32, 16);
	icr.setColor('C', c);
	Color bg = backgroundColor;
	// With no background set, the gaps are fully transparent so whatever is underneath shows
	// through.
	if (bg == null) {
	    // use alpha
	    bg = new Color(0.0f, 0.0f, 0.0f, 0.0f);
	}
	icr.setColor(' ', bg);
	switch (pattern) {
	    case PER_25:
		pixels = PER_25_PIXELS;
		break;
	    case PER_50:
		pixels = PER_50_PIXELS;
		break;
	    case PER_75:
		pixels = PER_75_PIXELS;
		break;
	    case HORIZ_STRIPE:
		pixels = HORIZ_STRIPE_PIXELS;
		break;
	    case VERT_STRIPE:
		pixels = VERT_STRIPE_PIXELS;
		break;
	    case STRIPE_45:
		pixels = STRIPE_45_PIXELS;
		break;
	    case STRIPE_135:
		pixels = STRIPE_135_PIXELS;
		break;
	    case DIAG_HATCHED:
		pixels = DIAG_HATCHED_PIXELS;
		break;
	    case CROSS_HATCHED:
		pixels = CROSS_HATCHED_PIXELS;
		break;
	    default:
		// unknown built-in type
		break;
	}
	// Custom pattern values have no built-in table, so they get no image here.
	if (pixels == null) {
	    return null;
	}
	icr.setPixels(pixels);

	// Create the bitmap
	Image img = icr.getIcon().getImage();
	return makeBufferedImage(img);
    }

    /**
     * Returns an image for a given image.
     * 
     * @param img
     *            the image instance.
     * @return the buffered image instance.
     */

    public BufferedImage makeBufferedImage(Image img) {
	if (img == null) {
	    return null;
	}
	int w = img.getWidth(null);
	int h = img.getHeight(null);
	// A negative size means the image is not loaded yet. Returning null lets makeFillPaint fall
	// back to the plain color.
	if (w < 0 || h < 0) {
	    return null;
	}

	// ARGB keeps transparent background pixels transparent in the copy.
	BufferedImage bim = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	Graphics wg = bim.createGraphics();
	wg.drawImage(img, 0, 0, null);
	return bim;
    }

    public Paint makeFillPaint() {
	return makeFillPaint(buffImage, color, null, NONE);
    }

    /**
     * Turns a pattern image into a Paint: null for NONE, the plain color for SOLID or when no
     * image exists, otherwise a TexturePaint tiled from an anchor rectangle of the image's own
     * size.
     */
    public Paint makeFillPaint(BufferedImage bim, Color col, Rectangle anchorRect, int orientation) {
	if (pattern == NONE) {
	    return null;
	} else if (pattern == SOLID) {
	    return col;
	} else {
	    // A missing image, such as one not yet loaded or cleared by setCustomPaint, falls back to
	    // a plain color fill rather than failing.
	    if (bim == null) {
		return col;
	    }
	    int imgWidth = bim.getWidth();
	    int imgHeight = bim.getHeight();
	    Rectangle anchor = null;

	    // The anchor places one tile against a side, corner or the middle of anchorRect, so the
	    // pattern lines up with that shape instead of the device origin. Example: anchorRect
	    // (10,20,100,50) with a 32x16 tile gives dx=34 and dy=17, so CENTER anchors at
	    // (44,37,32,16) and BOTTOM_RIGHT at (78,54,32,16).
	    if (anchorRect != null && orientation != NONE) {
		int dx = (anchorRect.width - imgWidth) / 2;
		int dy = (anchorRect.height - imgHeight) / 2;

		switch (orientation) {
		    case TOP:
			anchor = new Rectangle(dx + anchorRect.x, anchorRect.y, imgWidth, imgHeight);
			break;
		    case LEFT:
			anchor = new Rectangle(anchorRect.x, dy + anchorRect.y, imgWidth, imgHeight);
			break;
		    case RIGHT:
			anchor = new Rectangle(anchorRect.x + anchorRect.width - imgWidth, dy + anchorRect.y, imgWidth,
				imgHeight);
			break;
		    case BOTTOM:
			anchor = new Rectangle(dx + anchorRect.x, anchorRect.y + anchorRect.height - imgHeight, imgWidth,
				imgHeight);
			break;
		    case CENTER:
			anchor = new Rectangle(dx + anchorRect.x, dy + anchorRect.y, imgWidth, imgHeight);
			break;
		    case BOTTOM_LEFT:
			anchor = new Rectangle(anchorRect.x, anchorRect.y + anchorRect.height - imgHeight, imgWidth,
				imgHeight);
			break;
		    case TOP_LEFT:
			anchor = new Rectangle(anchorRect.x, anchorRect.y, imgWidth, imgHeight);
			break;
		    case BOTTOM_RIGHT:
			anchor = new Rectangle(anchorRect.x + anchorRect.width - imgWidth,
				anchorRect.y + anchorRect.height - imgHeight, imgWidth, imgHeight);
			break;
		    case TOP_RIGHT:
			anchor = new Rectangle(anchorRect.x + anchorRect.width - imgWidth, anchorRect.y, imgWidth,
				imgHeight);
			break;
		    default:
		}
	    } else {
		// Without an anchor rectangle or orientation, tiles start at the device origin, so
		// neighboring shapes share one continuous pattern.
		anchor = new Rectangle(0, 0, imgWidth, imgHeight);
	    }

	    return new TexturePaint(bim, anchor);
	}
    }

    /**
     * Returns true if the Image is not null. If the pattern is not CUSTOM_STACK this will be false.
     * 
     * @return true if the Image is not null.
     */
    protected boolean isCustomStackable() {
	// Stacking applies only in CUSTOM_STACK mode with a usable image. Otherwise callers fill
	// normally.
	return pattern == CUSTOM_STACK && image != null;
    }

}
