package com.klg.jclass.cell.renderers;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Draws a byte[] value that holds an encoded image (PNG, JPEG, GIF or BMP). Bytes that do not
 * decode draw nothing; Image values are drawn as JCImageCellRenderer draws them.
 */
public class JCRawImageCellRenderer extends JCImageCellRenderer {

    public JCRawImageCellRenderer() {
    }

    public Image getImage(Object o) {
	if (!(o instanceof byte[])) {
	    return super.getImage(o);
	}
	try {
	    // ImageIO.read returns null when no installed reader recognises the bytes, so undecodable
	    // data draws nothing instead of throwing.
	    return ImageIO.read(new ByteArrayInputStream((byte[]) o));
	} catch (IOException e) {
	    return null;
	}
    }
}
