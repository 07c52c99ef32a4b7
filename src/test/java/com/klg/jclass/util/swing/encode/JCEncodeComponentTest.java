/*
 * Checks that JCEncodeComponent writes a painted Swing panel to a stream in each image-based
 * encoding, and that ImageIO reads each result back at the panel's size. A PNG pixel is also
 * checked to carry the drawn colour. The panel paints a red rectangle, a blue line, a blue oval
 * and text on white.
 */
package com.klg.jclass.util.swing.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import org.junit.Test;

public class JCEncodeComponentTest {

    /**
     * The panel size, used both to size the component and to check the decoded images.
     */
    private static final int W = 120, H = 80;

    /**
     * Makes a new panel on each call, so every encoding starts from the same component; it is
     * never shown, and setSize alone gives it its size.
     */
    private static JPanel panel() {
        JPanel p = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.setColor(Color.red);
                g.fillRect(10, 10, 40, 30);
                g.setColor(Color.blue);
                g.drawLine(0, 0, W, H);
                g.fillOval(60, 20, 40, 40);
                g.drawString("Sales", 10, 70);
            }
        };
        p.setBackground(Color.white);
        p.setSize(W, H);
        return p;
    }

    private static byte[] encode(JCEncodeComponent.Encoding e) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JCEncodeComponent.encode(e, panel(), out);
        return out.toByteArray();
    }

    @Test
    public void imageEncodingsReadBackAtComponentSize() throws Exception {
        // Only these three encodings are tested, and isImageBasedEncoding must report true for
        // each.
        JCEncodeComponent.Encoding[] image = { JCEncodeComponent.PNG, JCEncodeComponent.JPEG, JCEncodeComponent.GIF };
        for (int i = 0; i < image.length; i++) {
            assertTrue(JCEncodeComponent.isImageBasedEncoding(image[i]));
            // ImageIO.read returns null for data it cannot decode, so a bad encoding fails at
            // getWidth.
            BufferedImage read = ImageIO.read(new ByteArrayInputStream(encode(image[i])));
            assertEquals(image[i].getName(), W, read.getWidth());
            assertEquals(image[i].getName(), H, read.getHeight());
        }
        BufferedImage png = ImageIO.read(new ByteArrayInputStream(encode(JCEncodeComponent.PNG)));
        // PNG is lossless, so (20, 20), inside the red rectangle spanning 10 to 50 by 10 to 40,
        // must be exactly red; a JPEG could shift the colour.
        assertEquals(Color.red.getRGB(), png.getRGB(20, 20));
    }
}
