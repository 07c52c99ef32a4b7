package com.klg.jclass.util.swing.encode;

import com.klg.jclass.util.swing.encode.resources.LocaleInfo;
import com.klg.jclass.util.swing.encode.swf.SWFEncoder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.batik.svggen.ImageHandlerBase64Encoder;
import org.apache.batik.svggen.SVGGeneratorContext;
import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.svggen.SVGGraphics2DIOException;
import org.w3c.dom.Document;

/**
 * Encodes a Component, or an Image, in one of the Encodings: GIF, PNG and
 * JPEG (images, through javax.imageio), SVG (drawn through Batik's SVG
 * generator) and SWF (a Flash movie drawn by SWFEncoder).
 */
public class JCEncodeComponent {

    /**
     * An output format.
     */
    public static class Encoding {

        protected String name;

        protected String formatName;

        protected boolean imageBased;

        /**
         * @param name        the name of the format, e.g. "PNG"
         * @param formatName  the javax.imageio format name, null if not an image format
         * @param imageBased  true if the format is written from a snapshot image
         */
        protected Encoding(String name, String formatName, boolean imageBased) {
            this.name = name;
            this.formatName = formatName;
            this.imageBased = imageBased;
        }

        public String getName() {
            return name;
        }

        public String toString() {
            return name;
        }
    }

    /**
     * encode compares Encodings with ==, so these constants are the only ones it recognises.
     */
    public static final Encoding GIF  = new Encoding("GIF", "gif", true);
    public static final Encoding PNG  = new Encoding("PNG", "png", true);
    public static final Encoding JPEG = new Encoding("JPEG", "jpeg", true);
    public static final Encoding SVG  = new Encoding("SVG", null, false);
    public static final Encoding SWF  = new Encoding("SWF", null, false);

    /**
     * Returns true for the formats written from a snapshot image (GIF, PNG,
     * JPEG), false for those drawn from the component itself (SVG, SWF).
     */
    public static boolean isImageBasedEncoding(Encoding encoding) {
        // null counts as not image based and ends in the LOAD_ERROR branch.
        return encoding != null && encoding.imageBased;
    }

    /**
     * Encodes the component c to out. Image formats encode a picture of c
     * at c's size; SVG and SWF draw c in vectors.
     */
    public static void encode(Encoding encoding, Component c, OutputStream out)
        throws IOException, EncoderException {
        if (isImageBasedEncoding(encoding)) {
            // The snapshot goes through the Image overload, so a component gets the same PNG and
            // GIF fallback as an image.
            encode(encoding, AbstractImageEncoder.paintComponent(c), out);
        } else if (encoding == SWF) {
            new SWFEncoder().encode(c, out);
        } else if (encoding == SVG) {
            SVGGraphics2D g = createSVGGraphics(c.getSize());
            // Keeps painting inside the canvas size createSVGGraphics set.
            g.setClip(0, 0, c.getSize().width, c.getSize().height);
            // An off-screen ServerRenderable is drawn with serverPaint here too.
            AbstractImageEncoder.paint(c, g);
            streamSVG(g, out);
        } else {
            // Reached for null or for an Encoding made outside this class.
            throw new EncoderException(LocaleInfo.LOAD_ERROR);
        }
    }

    /**
     * Encodes the image to out. SWF needs a component and refuses an image.
     */
    public static void encode(Encoding encoding, Image image, OutputStream out)
        throws IOException, EncoderException {
        if (encoding == JPEG) {
            new JPEGEncoder().saveImage(image, out);
        } else if (encoding == PNG || encoding == GIF) {
            // A BufferedImage keeps its own type so it is not redrawn; any other image is drawn
            // into ARGB to keep its transparency.
            BufferedImage bi = AbstractImageEncoder.toBufferedImage(image,
                image instanceof BufferedImage ? ((BufferedImage) image).getType()
                                               : BufferedImage.TYPE_INT_ARGB);
            // ImageIO.write returns false, rather than throwing, when no writer takes this image.
            if (!ImageIO.write(bi, encoding.formatName, out)) {
                // no writer takes this kind of image: try again without alpha
                bi = AbstractImageEncoder.toBufferedImage(image, BufferedImage.TYPE_INT_RGB);
                if (!ImageIO.write(bi, encoding.formatName, out)) {
                    // A GIF that still has no writer is reported as NEEDS_GIF_LICENSE, a PNG as
                    // LOAD_ERROR.
                    throw new EncoderException(encoding == GIF ? LocaleInfo.NEEDS_GIF_LICENSE
                                                               : LocaleInfo.LOAD_ERROR);
                }
            }
        } else if (encoding == SVG) {
            int width = image.getWidth(null);
            int height = image.getHeight(null);
            if (width <= 0 || height <= 0) {
                throw new EncoderException("Image is not loaded or has no size");
            }
            SVGGraphics2D g = createSVGGraphics(new Dimension(width, height));
            // The image is embedded as base64 PNG by the handler set in createSVGGraphics.
            g.drawImage(image, 0, 0, null);
            streamSVG(g, out);
        } else if (encoding == SWF) {
            new SWFEncoder().saveImage(image, out);
        } else {
            throw new EncoderException(LocaleInfo.LOAD_ERROR);
        }
    }

    /**
     * Returns an SVG generator on a new DOM document with a canvas of the
     * given size. Images drawn on it are embedded as base64 PNG written
     * through javax.imageio.
     */
    protected static SVGGraphics2D createSVGGraphics(Dimension size)
        throws EncoderException {
        Document doc;
        try {
            // Each call makes a new empty document for the generator to build the SVG tree in.
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new EncoderException(LocaleInfo.LOAD_ERROR, e);
        }
        SVGGeneratorContext ctx = SVGGeneratorContext.createDefault(doc);
        ctx.setImageHandler(new ImageHandlerBase64Encoder() {
            public void encodeImage(RenderedImage buf, OutputStream os)
                throws SVGGraphics2DIOException {
                try {
                    ImageIO.write(buf, "png", os);
                } catch (IOException e) {
                    // encodeImage may only throw SVGGraphics2DIOException, so the IOException is
                    // wrapped.
                    throw new SVGGraphics2DIOException(e);
                }
            }
        });
        // false keeps text as SVG text elements instead of turning it into outlines.
        SVGGraphics2D g = new SVGGraphics2D(ctx, false);
        g.setSVGCanvasSize(size);
        return g;
    }

    /**
     * Writes the SVG document drawn on g to out in UTF-8; out is flushed,
     * not closed.
     */
    protected static void streamSVG(SVGGraphics2D g, OutputStream out)
        throws IOException {
        Writer w = new OutputStreamWriter(out, "UTF-8");
        // true writes styles as CSS style attributes.
        g.stream(w, true);
        // The writer buffers encoded characters; without flush the end of the document could stay
        // unwritten, since out is not closed here.
        w.flush();
        // Disposed only once the document is streamed.
        g.dispose();
    }
}
