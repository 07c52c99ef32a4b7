package com.klg.jclass.util.swing.encode;

import com.klg.jclass.util.swing.encode.resources.LocaleInfo;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes images as JPEG through javax.imageio, at a settable compression
 * quality.
 */
public class JPEGEncoder extends AbstractImageEncoder {

    /** The compression quality; 0.75 unless setQuality is called. */
    protected float quality = 0.75f;

    /**
     * Sets the compression quality, from 0 (smallest file, poorest image)
     * to 1 (best image). A value outside that range makes saveImage throw
     * an EncoderException.
     */
    public void setQuality(float quality) {
        this.quality = quality;
    }

    /**
     * Writes i to out as a JPEG. Transparent parts of i come out white.
     */
    public void saveImage(Image i, OutputStream out)
        throws IOException, EncoderException {
        // Written as a negated range test so that NaN, which fails every comparison, is refused as
        // well.
        if (!(quality >= 0.0f && quality <= 1.0f)) {
            error("JPEG quality must be between 0 and 1, not " + quality);
        }
        Iterator writers = ImageIO.getImageWritersByFormatName("jpeg");
        if (!writers.hasNext()) {
            error(LocaleInfo.LOAD_ERROR);
        }
        // JPEG has no alpha; drawing into RGB puts white behind transparent parts.
        BufferedImage image = toBufferedImage(i, BufferedImage.TYPE_INT_RGB);
        // The first registered JPEG writer is used.
        ImageWriter writer = (ImageWriter) writers.next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        // setCompressionQuality throws IllegalStateException unless the mode is MODE_EXPLICIT.
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality);
        ImageOutputStream ios = ImageIO.createImageOutputStream(out);
        try {
            writer.setOutput(ios);
            writer.write(null, new IIOImage(image, null, null), param);
        } finally {
            // The writer is disposed even when writing fails.
            writer.dispose();
            // closing the image stream flushes it; out itself stays open
            ios.close();
        }
    }
}
