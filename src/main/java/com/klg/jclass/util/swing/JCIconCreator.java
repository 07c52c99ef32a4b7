package com.klg.jclass.util.swing;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * Builds a small image from rows of characters, one character per pixel. Each character is given
 * a colour with setColor; a character without a colour, or a pixel outside the rows given, is left
 * fully transparent.
 * <pre>
 *   JCIconCreator ic = new JCIconCreator(3, 2);
 *   ic.setColor('r', Color.red);
 *   ic.setPixels(new String[] {"r r", " r "});
 *   Icon icon = ic.getIcon();
 * </pre>
 */
public class JCIconCreator implements Serializable {

    protected int width;
    protected int height;
    protected HashMap colors = new HashMap();
    protected String[] pixels;

    public JCIconCreator(int width, int height) {
	this.width = width;
	this.height = height;
    }

    /**
     * Sets the colour drawn for every occurrence of c.
     */
    public void setColor(char c, Color color) {
	colors.put(Character.valueOf(c), color);
    }

    /**
     * Sets the rows of the picture, top row first. Rows longer than the width, and rows past the
     * height, are ignored.
     */
    public void setPixels(String[] pixels) {
	this.pixels = pixels;
    }

    /**
     * Returns an icon of a new image of the current pixels and colours.
     */
    public ImageIcon getIcon() {
	// A new ARGB image is fully transparent, so pixels with no colour stay clear.
	BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	// setPixels must have been called first, because pixels is dereferenced here.
	for (int y = 0; y < height && y < pixels.length; y++) {
	    String row = pixels[y];
	    for (int x = 0; x < width && x < row.length(); x++) {
		// The lookup boxes the char the same way setColor does, so the keys match.
		Color color = (Color) colors.get(Character.valueOf(row.charAt(x)));
		if (color != null) {
		    image.setRGB(x, y, color.getRGB());
		}
	    }
	}
	// Each call makes a new image, so later changes do not alter icons already returned.
	return new ImageIcon(image);
    }
}
