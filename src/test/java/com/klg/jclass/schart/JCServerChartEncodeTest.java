/*
 * Encodes a 300 by 200 bar chart with JCServerChart's encode methods and reads each result back.
 * PNG, JPEG and GIF are read through ImageIO, SVG through a DOM parser, and SWF byte by byte
 * through its header and tags, with bits() reading the packed frame rectangle. In the two button
 * tests, encodeAsSWF is called only to set href rules. drawButtons then draws the view and has
 * SWFEncoder write the buttons, whose keys in drawing order tie each button to its data point.
 */
package com.klg.jclass.schart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.util.swing.encode.EncoderException;
import com.klg.jclass.util.swing.encode.swf.Graphics2DSWF;
import com.klg.jclass.util.swing.encode.swf.SWFEncoder;
import com.klg.jclass.util.swing.encode.swf.SWFWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A sized bar chart encoded through JCServerChart's own methods, to streams and to files.
 */
public class JCServerChartEncodeTest {

    /**
     * Every encoded image must decode to this width and height.
     */
    private static final int W = 300, H = 200;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static JCServerChart chart() {
        JCServerChart c = new JCServerChart();
        c.getDataView(0).setChartType(9); // bar
        c.getDataView(0).setDataSource(new JCDefaultDataSource(new double[][] { { 1, 2, 3 } },
            new double[][] { { 4, 7, 5 }, { 2, 3, 6 } }, new String[] { "a", "b", "c" },
            new String[] { "s1", "s2" }, "Sales"));
        c.setSize(W, H);
        return c;
    }

    private String file(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    private static byte[] read(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    /**
     * Picks the reader from the bytes instead of the file suffix, so the format name check catches
     * a wrong encoding; only the first reader found is used.
     */
    private static void assertImage(String format, byte[] b) throws Exception {
        ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(b));
        Iterator readers = ImageIO.getImageReaders(in);
        assertTrue(format, readers.hasNext());
        ImageReader reader = (ImageReader) readers.next();
        assertTrue(reader.getFormatName(), reader.getFormatName().equalsIgnoreCase(format));
        reader.setInput(in);
        BufferedImage image = reader.read(0);
        assertEquals(format, W, image.getWidth());
        assertEquals(format, H, image.getHeight());
    }

    @Test
    public void imageFormatsReadBackAtChartSize() throws Exception {
        JCServerChart c = chart();
        ByteArrayOutputStream png = new ByteArrayOutputStream(), jpeg = new ByteArrayOutputStream(),
            gif = new ByteArrayOutputStream();
        // Each format is written both to a stream and to a file, and both copies are checked
        // below.
        c.encodeAsPNG(png);
        c.encodeAsJPEG(jpeg);
        c.encodeAsGIF(gif);
        c.encodeToPNGFile(file("c.png"));
        c.encodeToJPEGFile(file("c.jpg"));
        c.encodeToGIFFile(file("c.gif"));
        assertImage("png", png.toByteArray());
        assertImage("jpeg", jpeg.toByteArray());
        assertImage("gif", gif.toByteArray());
        assertImage("png", read(file("c.png")));
        assertImage("jpeg", read(file("c.jpg")));
        assertImage("gif", read(file("c.gif")));
    }

    @Test
    public void lowerJpegQualityGivesFewerBytes() throws Exception {
        JCServerChart c = chart();
        ByteArrayOutputStream low = new ByteArrayOutputStream();
        // Quality runs from 0 to 1, and 0.1 must give fewer bytes than 0.95 for the same chart.
        c.encodeAsJPEG(low, 0.1f);
        c.encodeToJPEGFile(file("high.jpg"), 0.95f);
        byte[] high = read(file("high.jpg"));
        assertImage("jpeg", high);
        assertTrue(low.size() + " < " + high.length, low.size() < high.length);
    }

    @Test(expected = EncoderException.class)
    public void qualityAboveOneRaisesEncoderException() throws Exception {
        // This variant passes an EncoderException to the caller when the quality is above the 0 to
        // 1 range.
        chart().encodeAsJPEGWithExceptions(new ByteArrayOutputStream(), 1.5f);
    }

    @Test
    public void svgParsesWithSvgRootAtChartSize() throws Exception {
        JCServerChart c = chart();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        c.encodeAsSVG(out);
        c.encodeToSVGFile(file("c.svg"));
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // the DOCTYPE names the SVG DTD on the web: parse without fetching it
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        byte[][] svgs = { out.toByteArray(), read(file("c.svg")) };
        for (int i = 0; i < svgs.length; i++) {
            // The width and height attributes must be the plain pixel numbers "300" and "200".
            org.w3c.dom.Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(svgs[i])).getDocumentElement();
            assertEquals("svg", root.getNodeName());
            assertEquals(String.valueOf(W), root.getAttribute("width"));
            assertEquals(String.valueOf(H), root.getAttribute("height"));
        }
    }

    @Test
    public void swfStartsWithSignatureAndChartFrameSize() throws Exception {
        JCServerChart c = chart();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        c.encodeAsSWF(out);
        c.encodeToSWFFile(file("c.swf"));
        byte[][] swfs = { out.toByteArray(), read(file("c.swf")) };
        for (int s = 0; s < swfs.length; s++) {
            byte[] swf = swfs[s];
            // An uncompressed SWF starts with the bytes FWS, followed by a version byte at index
            // 3.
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
            // At 20 twips per pixel, a width of 300 gives xmax 6000 and a height of 200 gives ymax
            // 4000.
            assertEquals(W * 20, rect[1]);
            assertEquals(0, rect[2]);
            assertEquals(H * 20, rect[3]);
        }
    }

    /**
     * The unlicensed chart area paints a notice instead of the plot, so encodeAsSWF draws no data
     * shapes and writes no buttons. The rules it sets are checked here by drawing the bar drawable
     * into a SWF graphics and letting SWFEncoder build the buttons from the chart.
     */
    @Test
    public void swfButtonsCarryTheHrefsTheRulesGiveForDataPoints() throws Exception {
        JCServerChart c = chart();
        String[][][] hrefs = { { { "p00", "p01", "p02" }, { "p10", "p11", "p12" } } };
        // The stream output is thrown away; the call serves only to set the href rules that
        // drawButtons later relies on.
        c.encodeAsSWF(new ByteArrayOutputStream(), new ImageMapTagRules(hrefs, "_top"));

        ByteArrayOutputStream buttons = new ByteArrayOutputStream();
        List keys = drawButtons(c, buttons).getKeysInDrawingOrder();

        // one GetURL action per bar, in drawing order: url and target, each 0-terminated
        String swf = new String(buttons.toByteArray(), "ISO-8859-1");
        assertEquals(6, keys.size());
        int at = 0;
        for (int i = 0; i < keys.size(); i++) {
            JCDataIndex k = (JCDataIndex) keys.get(i);
            String action = hrefs[0][k.getSeriesIndex()][k.getPoint()] + "\0_top\0";
            // Each search starts where the last match was found, so the actions must appear in key
            // order.
            at = swf.indexOf(action, at);
            assertTrue(action, at >= 0);
        }
    }

    /**
     * A dwell label attached by data index gives its point's button the popup records (states
     * over and down, flags 0x06), placed before the button's own shapes.
     */
    @Test
    public void swfDwellLabelPopupAttachesToItsPointsButton() throws Exception {
        JCServerChart c = chart();
        c.encodeAsSWF(new ByteArrayOutputStream(),
            new ImageMapTagRules(new String[][][] { { { "a", "b", "c" }, { "d", "e", "f" } } }, null));
        // The label is tied to point 2 of series 1, so only that bar's button should carry the
        // popup records.
        JCChartLabel label = new JCChartLabel("popup",
            new JCDataIndex(2, c.getDataView(0).getSeries(1)));
        label.setDwellLabel(true);
        c.getChartLabelManager().addChartLabel(label);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List keys = drawButtons(c, out).getKeysInDrawingOrder();

        byte[] b = out.toByteArray();
        int button = 0;
        for (int pos = 0; pos < b.length; ) {
            // A tag header is a little-endian 16-bit value with the type in the top 10 bits and
            // the length in the low 6. For example, 0x01C5 is type 7 with 5 bytes.
            int head = (b[pos] & 0xFF) | (b[pos + 1] & 0xFF) << 8, len = head & 0x3F;
            pos += 2;
            // A length of 0x3F means the real length follows in a 4-byte field.
            if (len == 0x3F) {
                len = (b[pos] & 0xFF) | (b[pos + 1] & 0xFF) << 8 | (b[pos + 2] & 0xFF) << 16;
                pos += 4;
            }
            if (head >> 6 == 7) { // DefineButton: id, then the first record's state flags
                JCDataIndex k = (JCDataIndex) keys.get(button++);
                boolean labelled = k.getSeriesIndex() == 1 && k.getPoint() == 2;
                // pos + 2 skips the 2-byte button id to the first record's flag byte.
                assertEquals(k.toString(), labelled, b[pos + 2] == 0x06);
            }
            pos += len;
        }
        // Six DefineButton tags, one per bar, show that every key was matched to a button.
        assertEquals(6, button);
    }

    /**
     * Draws the bar drawable into a SWF graphics and lets SWFEncoder build the buttons from the
     * chart.
     */
    private static Graphics2DSWF drawButtons(JCServerChart c, ByteArrayOutputStream buttons)
            throws Exception {
        SWFWriter writer = new SWFWriter();
        // The same writer goes to the graphics and to encodeButtons, while the graphics' own
        // output stream is discarded.
        Graphics2DSWF g = new Graphics2DSWF(new ByteArrayOutputStream(), writer, null);
        g.setFrameRoot();
        // Drawing the view's drawable directly avoids the chart area's notice, so the data shapes
        // and their keys are recorded.
        c.getChartArea().getDrawable(c.getDataView(0)).draw(g);
        new SWFEncoder().encodeButtons(c, writer, g, buttons);
        return g;
    }

    /**
     * Reads n bits, most significant first, starting at bit pos. For example, pos 64 and n 5 take
     * the top five bits of byte 8.
     */
    private static int bits(byte[] b, int pos, int n) {
        int v = 0;
        for (int i = 0; i < n; i++, pos++) {
            v = (v << 1) | ((b[pos / 8] >> (7 - pos % 8)) & 1);
        }
        return v;
    }
}
