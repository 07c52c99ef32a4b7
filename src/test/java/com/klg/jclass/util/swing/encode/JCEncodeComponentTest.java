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
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

public class JCEncodeComponentTest {

    private static final int W = 120, H = 80;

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
        JCEncodeComponent.Encoding[] image = { JCEncodeComponent.PNG, JCEncodeComponent.JPEG, JCEncodeComponent.GIF };
        for (int i = 0; i < image.length; i++) {
            assertTrue(JCEncodeComponent.isImageBasedEncoding(image[i]));
            BufferedImage read = ImageIO.read(new ByteArrayInputStream(encode(image[i])));
            assertEquals(image[i].getName(), W, read.getWidth());
            assertEquals(image[i].getName(), H, read.getHeight());
        }
        BufferedImage png = ImageIO.read(new ByteArrayInputStream(encode(JCEncodeComponent.PNG)));
        assertEquals(Color.red.getRGB(), png.getRGB(20, 20));
    }

    @Test
    public void svgIsXmlWithSvgRoot() throws Exception {
        byte[] svg = encode(JCEncodeComponent.SVG);
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // the DOCTYPE names the SVG DTD on the web: parse without fetching it
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        org.w3c.dom.Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(svg)).getDocumentElement();
        assertEquals("svg", root.getNodeName());
        assertEquals(String.valueOf(W), root.getAttribute("width"));
    }

    @Test
    public void swfStartsWithSignatureAndFrameSize() throws Exception {
        byte[] swf = encode(JCEncodeComponent.SWF);
        assertEquals("FWS", new String(swf, 0, 3, "US-ASCII"));
        // file length, little-endian, covers the whole movie
        long len = (swf[4] & 0xFF) | (swf[5] & 0xFF) << 8 | (swf[6] & 0xFF) << 16 | (long) (swf[7] & 0xFF) << 24;
        assertEquals(swf.length, len);
        // frame RECT: 5 bits of field size, then xmin, xmax, ymin, ymax in twips
        int pos = 8 * 8;
        int n = bits(swf, pos, 5);
        pos += 5;
        int[] rect = new int[4];
        for (int i = 0; i < 4; i++, pos += n) {
            rect[i] = bits(swf, pos, n);
        }
        assertEquals(0, rect[0]);
        assertEquals(W * 20, rect[1]);
        assertEquals(0, rect[2]);
        assertEquals(H * 20, rect[3]);
    }

    @Test
    public void lowerJpegQualityGivesFewerBytes() throws Exception {
        BufferedImage image = AbstractImageEncoder.paintComponent(panel());
        JPEGEncoder encoder = new JPEGEncoder();
        ByteArrayOutputStream low = new ByteArrayOutputStream();
        encoder.setQuality(0.1f);
        encoder.saveImage(image, low);
        ByteArrayOutputStream high = new ByteArrayOutputStream();
        encoder.setQuality(0.95f);
        encoder.saveImage(image, high);
        assertTrue(low.size() + " < " + high.size(), low.size() < high.size());
    }

    private static int bits(byte[] b, int pos, int n) {
        int v = 0;
        for (int i = 0; i < n; i++, pos++) {
            v = (v << 1) | ((b[pos / 8] >> (7 - pos % 8)) & 1);
        }
        return v;
    }
}
