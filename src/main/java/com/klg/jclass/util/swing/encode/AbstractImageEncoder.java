package com.klg.jclass.util.swing.encode;

import com.klg.jclass.util.ServerRenderable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base class of the encoders. A subclass writes an Image in its format
 * (saveImage); encoding a Component paints it into an Image first, unless
 * the subclass draws the component itself (as the SWF encoder does).
 * <p>
 * The static helpers build the bytes that the encoders write: multi-byte
 * values are returned most significant byte first.
 */
public abstract class AbstractImageEncoder {

    /**
     * Writes the image to out in this encoder's format.
     */
    public abstract void saveImage(Image i, OutputStream out)
        throws IOException, EncoderException;

    /**
     * Paints the component into an image of its size and writes that image.
     */
    public void encode(Component c, OutputStream out)
        throws IOException, EncoderException {
        saveImage(paintComponent(c), out);
    }

    /**
     * Paints c into a new RGB image of c's size, on c's background (see paint).
     */
    public static BufferedImage paintComponent(Component c) {
        // A component not yet laid out has size 0, and BufferedImage refuses a zero width or
        // height, so each side is at least 1 pixel.
        int width = Math.max(1, c.getSize().width);
        int height = Math.max(1, c.getSize().height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.createGraphics();
        try {
            // New TYPE_INT_RGB pixels are black, so the background is filled first; a component
            // that does not paint its own background then shows its colour, or white if it has
            // none.
            g.setColor(c.getBackground() != null ? c.getBackground() : java.awt.Color.white);
            g.fillRect(0, 0, width, height);
            g.setClip(0, 0, width, height);
            paint(c, g);
        } finally {
            // Runs even if paint throws; the image keeps whatever was drawn.
            g.dispose();
        }
        return image;
    }

    /**
     * Paints c on g. A ServerRenderable that is not on screen is painted
     * with serverPaint, as the SWF encoder does; anything else with paint.
     */
    static void paint(Component c, Graphics g) {
        // isShowing is false for a component that was never put on screen, such as one made only
        // to be encoded.
        if (!c.isShowing() && c instanceof ServerRenderable) {
            ((ServerRenderable) c).serverPaint(g);
        } else {
            c.paint(g);
        }
    }

    /**
     * Returns i as a BufferedImage of the given type. An image of another
     * class or type is drawn into a new one, on white when the new type has
     * no alpha.
     */
    public static BufferedImage toBufferedImage(Image i, int type)
        throws EncoderException {
        // The same object is returned, not a copy.
        if (i instanceof BufferedImage && ((BufferedImage) i).getType() == type) {
            return (BufferedImage) i;
        }
        int width = i.getWidth(null);
        int height = i.getHeight(null);
        // getWidth(null) does not wait for loading and gives -1 while the size is unknown.
        if (width <= 0 || height <= 0) {
            throw new EncoderException("Image is not loaded or has no size");
        }
        BufferedImage image = new BufferedImage(width, height, type);
        Graphics g = image.createGraphics();
        try {
            // Without alpha, transparent parts of i would come out black; white goes behind them
            // instead.
            if (!image.getColorModel().hasAlpha()) {
                g.setColor(java.awt.Color.white);
                g.fillRect(0, 0, width, height);
            }
            g.drawImage(i, 0, 0, null);
        } finally {
            g.dispose();
        }
        return image;
    }

    /**
     * Throws an EncoderException with the given message.
     */
    protected void error(String message) throws EncoderException {
        // Always throws; code after a call to error never runs, though the compiler cannot tell.
        throw new EncoderException(message);
    }

    /**
     * Returns the low byte of the character.
     */
    public static byte byteFromChar(char c) {
        // Characters above 0xFF lose their high byte: 0x141 gives 0x41.
        return (byte) (c & 0xFF);
    }

    /**
     * Returns the low byte of the value.
     */
    public static byte byteFromInt(int i) {
        return (byte) (i & 0xFF);
    }

    /**
     * Returns the low 16 bits of the value as two bytes, most significant
     * first.
     */
    public static byte[] bytesFromInt(int i) {
        // Example: 0x1234 gives {0x12, 0x34}; 70000 (0x11170) gives {0x11, 0x70}, the bits above
        // 16 dropped.
        return new byte[] { (byte) ((i >> 8) & 0xFF), (byte) (i & 0xFF) };
    }

    /**
     * Returns the low 32 bits of the value as four bytes, most significant
     * first.
     */
    public static byte[] bytesFromLong(long l) {
        // Example: 0x0102030405L gives {0x02, 0x03, 0x04, 0x05}.
        return new byte[] { (byte) ((l >> 24) & 0xFF), (byte) ((l >> 16) & 0xFF),
                            (byte) ((l >> 8) & 0xFF), (byte) (l & 0xFF) };
    }

    /**
     * Packs eight bits (each 0 or non-zero) into a byte, b7 being the most
     * significant bit.
     */
    public static byte createByte(int b7, int b6, int b5, int b4,
                                  int b3, int b2, int b1, int b0) {
        // Example: createByte(1,0,0,0,0,0,0,1) gives 0x81, which is -127 as a Java byte.
        int v = 0;
        if (b7 != 0) v |= 0x80;
        if (b6 != 0) v |= 0x40;
        if (b5 != 0) v |= 0x20;
        if (b4 != 0) v |= 0x10;
        if (b3 != 0) v |= 0x08;
        if (b2 != 0) v |= 0x04;
        if (b1 != 0) v |= 0x02;
        if (b0 != 0) v |= 0x01;
        return (byte) v;
    }
}
