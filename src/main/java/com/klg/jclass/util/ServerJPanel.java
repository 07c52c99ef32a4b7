/*
 * Swing panel that renders itself off-screen: snapshot asks ServerRenderer for a blank image and
 * has it paint the panel into that image. The encode methods pass the image to JCEncodeComponent,
 * or to JPEGEncoder when a quality is given, to write GIF, PNG or JPEG bytes to a stream. The
 * encodeTo...File methods open a FileOutputStream on the name, encode into it, then close it. I/O
 * and encoding exceptions are printed, not thrown, so callers get no signal of failure. A Graphics
 * passed to setGraphics replaces the one getGraphics returns until null is set again.
 */
package com.klg.jclass.util;

import java.awt.Graphics;
import java.awt.Image;
import java.io.FileOutputStream;

/**
 *
 * Helper class for converting a swing component to an Image object that
 * is not connected to the screen and therefore can be used to render custom
 * components when running headless.
 *
 */
public class ServerJPanel extends javax.swing.JPanel implements ServerRenderable {

    /**
     * Graphics supplied through setGraphics; while null, getGraphics falls back to the JPanel's
     * own.
     */
    private Graphics prevSetGraphics = null;
    
    public void addNotify() {
        super.addNotify();
    }

    /**
     * Double pixels are not supported here: the setting is ignored and isUsingDoublePixels always
     * reports false.
     */
    public void setUsingDoublePixels(boolean usingDoublePixels) {
    }

    public boolean isUsingDoublePixels() {
        return false;
    }

    public void snapshot(Image image) {
        ServerRenderer.snapshot(this, image);
    }

    /**
     * Returns null instead of throwing when the file cannot be opened; the callers check for null
     * before encoding and closing.
     */
    public FileOutputStream createFileStream(String name) {
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(name);
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
        return os;
    }

    /**
     * Close runs even after a failed encode, because the encode path catches its own exceptions.
     */
    public void encodeToGIFFile(String filename) {
        FileOutputStream os = createFileStream(filename);
        if (os != null) {
            encodeAsGIF(os);
        }

        try {
            if (os != null) {
                os.close();
            }
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
    }

    public void encodeToPNGFile(String filename) {
        FileOutputStream os = createFileStream(filename);
        if (os != null) {
            encodeAsPNG(os);
        }

        try {
            if (os != null) {
                os.close();
            }
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
    }

    public void encodeToJPEGFile(String filename) {
        FileOutputStream os = createFileStream(filename);
        if (os != null) {
            encodeAsJPEG(os);
        }

        try {
            if (os != null) {
                os.close();
            }
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * quality goes unchanged to JPEGEncoder.setQuality, so its range is whatever that encoder
     * accepts.
     */
    public void encodeToJPEGFile(String filename, float quality) {
        FileOutputStream os = createFileStream(filename);
        if (os != null) {
            encodeAsJPEG(os, quality);
        }

        try {
            if (os != null) {
                os.close();
            }
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
    }

    public void encodeAsGIF(java.io.OutputStream os) {
        encode(com.klg.jclass.util.swing.encode.JCEncodeComponent.GIF, os);
    }

    public void encodeAsPNG(java.io.OutputStream os) {
        encode(com.klg.jclass.util.swing.encode.JCEncodeComponent.PNG, os);
    }

    public void encodeAsJPEG(java.io.OutputStream os) {
        encode(com.klg.jclass.util.swing.encode.JCEncodeComponent.JPEG, os);
    }

    /**
     * Calls JPEGEncoder directly because the shared encode path takes only an encoding and a
     * stream, with no quality.
     */
    public void encodeAsJPEG(java.io.OutputStream os, float quality) {

        Image i = snapshot();
        com.klg.jclass.util.swing.encode.JPEGEncoder encoder = new com.klg.jclass.util.swing.encode.JPEGEncoder();
	encoder.setQuality(quality);
	try
	    {
		encoder.saveImage(i, os);
	    }
	catch (Exception e)
	    {
		e.printStackTrace();
	    }
    }

    public void encode(com.klg.jclass.util.swing.encode.JCEncodeComponent.Encoding e, java.io.OutputStream os) {
        encodeImage(e, snapshot(), os);
    }

    public void encodeImage(com.klg.jclass.util.swing.encode.JCEncodeComponent.Encoding e, Image i, java.io.OutputStream os) {
        try {
            com.klg.jclass.util.swing.encode.JCEncodeComponent.encode(e, i, os);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The default snapshot uses paint mode 2, passed unchanged to ServerRenderer.createNewImage.
     */
    public Image snapshot() {
        return snapshot(2);
    }

    /**
     * Gets a blank image from ServerRenderer for this panel and mode, then has ServerRenderer
     * paint the panel into it.
     */
    public Image snapshot(int paintMode) {
        Image i = ServerRenderer.createNewImage(this, paintMode);
        ServerRenderer.snapshot(this, i);
        return i;
    }

    /**
     * Prefers the Graphics set through setGraphics over the one JPanel would supply.
     */
    public Graphics getGraphics() {
        if (prevSetGraphics == null) {
            return super.getGraphics();
        } else {
            return prevSetGraphics;
        }
    }

    public void setGraphics(Graphics g) {
        prevSetGraphics = g;
    }

    public Image serverSnapshot() {
        return ServerRenderer.snapshot(this);
    }

    public void serverPaint(Graphics g) {
        ServerRenderer.paintTopLevelContainer(g, this);
    }
}
