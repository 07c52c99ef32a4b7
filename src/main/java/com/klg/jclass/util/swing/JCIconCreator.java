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

    public int getWidth() {
	return width;
    }

    public int getHeight() {
	return height;
    }

    /**
     * Sets the colour drawn for every occurrence of c; null removes it.
     */
    public void setColor(char c, Color color) {
	if (color == null) {
	    colors.remove(Character.valueOf(c));
	} else {
	    colors.put(Character.valueOf(c), color);
	}
    }

    public Color getColor(char c) {
	return (Color) colors.get(Character.valueOf(c));
    }

    /**
     * Sets the rows of the picture, top row first. Rows longer than the width, and rows past the
     * height, are ignored.
     */
    public void setPixels(String[] pixels) {
	this.pixels = pixels;
    }

    public String[] getPixels() {
	return pixels;
    }

    /**
     * Returns a new, fully loaded image of the current pixels and colours.
     */
    public BufferedImage getImage() {
	BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	if (pixels != null) {
	    for (int y = 0; y < height && y < pixels.length; y++) {
		String row = pixels[y];
		if (row == null) {
		    continue;
		}
		for (int x = 0; x < width && x < row.length(); x++) {
		    Color color = (Color) colors.get(Character.valueOf(row.charAt(x)));
		    if (color != null) {
			image.setRGB(x, y, color.getRGB());
		    }
		}
	    }
	}
	return image;
    }

    public ImageIcon getIcon() {
	return new ImageIcon(getImage());
    }
}
