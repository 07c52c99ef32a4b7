/*
 * Renders every chart type and checks the pixels that result, using 400x300 server charts built by
 * chart() from a data table that suits each type. Each test draws onto a white image from image(),
 * through a graphics from g() or a bare one, then counts the non-white pixels with inked(),
 * usually inside the chart area's plot rect. The pick tests must draw, or give the chart a panel
 * graphics, before they call pick, and layout or recalc has to run after any property change
 * before drawing.
 */
package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.schart.JCServerChart;
import com.klg.jclass.util.ServerJPanel;
import com.klg.jclass.util.legend.JCLegend;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import org.junit.Test;

/**
 * Draws each chart type through the drawable its chart area picks, behind the licence check
 * (which replaces the whole chart area paint with a notice).
 */
public class ChartTypesDrawTest {

    /** A laid out 400x300 server chart of one view of the type, with two items of data. */
    private static JCServerChart chart(int type) {
        // Series per item: with two items, types 5, 6 and 7 get 4, 8 and 8 series, and every other
        // type gets 2.
        int per = type == 5 ? 2 : (type == 6 || type == 7) ? 4 : 1; // hi-lo 2, HLOC and candle 4
        double[][] y = new double[2 * per][5];
        for (int s = 0; s < y.length; s++) {
            for (int p = 0; p < 5; p++) {
                int k = s % per;
                // high, low, open, close for the financial types; open and close swap every point
                int off = per == 1 ? 5 * k : new int[] {8, 0, 2 + 4 * (p % 2), 6 - 4 * (p % 2)}[k];
                // Item s/per adds 10, and per == 1 gives off 0 because k is always 0. Type 0 at
                // s=1, p=2 gives 10+8+10+0+2 = 30. Financial s=4 (second high) at p=1 gives
                // 10+4+10+8 = 32, and low stays below open and close, which stay below high.
                y[s][p] = 10 + 4 * p + 10 * (s / per) + off + (per == 1 ? p % 3 : 0);
            }
        }
        JCServerChart chart = new JCServerChart();
        ChartDataView view = chart.getDataView(0);
        view.setChartType(type);
        // A single x row is shared by all series, and the five strings become the point labels.
        view.setDataSource(new JCDefaultDataSource(new double[][] {{1, 2, 3, 4, 5}}, y,
                new String[] {"A", "B", "C", "D", "E"}, null, "Data"));
        chart.setSize(400, 300);
        // Layout has to run so the chart area and plot rect have sizes before a test draws or
        // reads them.
        chart.doLayout();
        return chart;
    }

    private static BufferedImage image(int w, int h) {
        // TYPE_INT_RGB pixels start black, so the white fill gives inked() a known background.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);
        return img;
    }

    /** A graphics on the image under a clip, as the chart area always draws. */
    private static Graphics2D g(BufferedImage img) {
        Graphics2D g = img.createGraphics();
        // The clip spans the whole image, so no drawn pixel is clipped.
        g.setClip(0, 0, img.getWidth(), img.getHeight());
        return g;
    }

    /** A pie's pick draws on the chart area's graphics, which a server panel supplies. */
    private static void givePickGraphics(JCServerChart chart) {
        ServerJPanel panel = new ServerJPanel();
        panel.add(chart);
        panel.setGraphics(image(400, 300).createGraphics());
        // addNotify runs after setGraphics, with the chart already a child of the panel.
        panel.addNotify();
    }

    /** Counts the pixels inside r that are not the background colour. */
    private static int inked(BufferedImage img, Rectangle r, Color bg) {
        int n = 0;
        // The rectangle is clamped to the image, so a rect that runs past an edge counts only the
        // pixels that exist.
        for (int x = Math.max(0, r.x); x < Math.min(img.getWidth(), r.x + r.width); x++) {
            for (int y = Math.max(0, r.y); y < Math.min(img.getHeight(), r.y + r.height); y++) {
                if (img.getRGB(x, y) != bg.getRGB()) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void eachChartTypeDrawsIntoItsPlotArea() {
        for (int type = 0; type <= 12; type++) {
            JCServerChart chart = chart(type);
            JCChartArea area = chart.getChartArea();
            ChartDraw draw = area.getDrawable(chart.getDataView(0));
            // The drawable's class must be the one named at the same index of
            // JCServerChart.drawables.
            assertEquals("type " + type, JCServerChart.drawables[type], draw.getClass().getName());
            BufferedImage img = image(area.getWidth(), area.getHeight());
            draw.draw(g(img));
            int n = inked(img, area.getPlotRect(), Color.white);
            // More than 100 inked pixels shows the type drew something real, not just a stray
            // line.
            assertTrue("type " + type + " drew " + n + " pixels", n > 100);
        }
    }

    @Test
    public void axesAndLegendDraw() {
        JCServerChart chart = chart(9);
        JCChartArea area = chart.getChartArea();
        BufferedImage img = image(area.getWidth(), area.getHeight());
        // Each axis draws its line and then its annotations and title, each onto a fresh clipped
        // graphics on the same image.
        for (Object o : area.getXAxes()) {
            ((JCAxis) o).draw(g(img));
            ((JCAxis) o).drawAnnotationsAndTitle(g(img));
        }
        for (Object o : area.getYAxes()) {
            ((JCAxis) o).draw(g(img));
            ((JCAxis) o).drawAnnotationsAndTitle(g(img));
        }
        Rectangle plot = area.getPlotRect();
        // the y axis and its labels lie left of the plot rect, the x axis and point labels below it
        assertTrue(inked(img, new Rectangle(0, 0, plot.x + 1, area.getHeight()), Color.white) > 50);
        assertTrue(inked(img, new Rectangle(0, plot.y + plot.height - 1, area.getWidth(), 30), Color.white) > 50);

        JCLegend legend = chart.getLegend();
        legend.setVisible(true);
        // A second layout gives the newly visible legend a size before it is painted.
        chart.doLayout();
        BufferedImage li = image(legend.getWidth(), legend.getHeight());
        legend.paint(g(li));
        // one symbol per series plus the series labels
        assertTrue(inked(li, new Rectangle(0, 0, li.getWidth(), li.getHeight()), legend.getBackground()) > 100);
    }

    @Test
    public void labelFormatsKeepTheDateTimeAndWordsWithCapitalE() {
        java.util.Date d = new java.util.Date(946684800000L);
        // The formatted time label must equal the default date-time format of the same instant.
        assertEquals(java.text.DateFormat.getDateTimeInstance().format(d), new JCChartDateFormat().timeLabel(d));
        JCAxis y = chart(9).getChartArea().getYAxis(0);
        // Words containing a capital E must come back unchanged rather than be read as exponents.
        assertEquals("EAST 1.5 HELLO", y.getNumberFormatter().localize("EAST 1.5 HELLO"));
    }

    @Test
    public void eachChartTypeDrawsWithoutAClip() {
        for (int type = 0; type <= 12; type++) {
            JCServerChart chart = chart(type);
            JCChartArea area = chart.getChartArea();
            BufferedImage img = image(area.getWidth(), area.getHeight());
            // A new graphics has no clip set, so this checks that drawing does not rely on the
            // clip from g().
            area.getDrawable(chart.getDataView(0)).draw(img.createGraphics());
            assertTrue("type " + type, inked(img, area.getPlotRect(), Color.white) > 100);
        }
    }

    @Test
    public void picksPastAHiddenSeriesAndFromALaterFirstPoint() {
        JCServerChart polar = chart(2);
        ChartDataView view = polar.getDataView(0);
        // Drawing first sets the positions that unpick and pick work from.
        polar.getChartArea().getDrawable(view).draw(g(image(400, 300)));
        view.getSeries(0).setVisible(false);
        // unpick turns point 2 of series 1 into a screen point, and pick must map it back even
        // though series 0, before it, is hidden.
        JCDataIndex di = polar.pick(polar.unpick(view, 2, 1), view);
        assertEquals(1, di.getSeriesIndex());
        assertEquals(2, di.getPoint());

        JCServerChart pie = chart(11);
        view = pie.getDataView(0);
        view.getSeries(0).setFirstPoint(1);
        view.getSeries(1).setFirstPoint(1);
        // Layout has to follow the first-point change before the pie is drawn and picked.
        pie.doLayout();
        givePickGraphics(pie);
        pie.getChartArea().getDrawable(view).draw(g(image(400, 300)));
        // Point 0 is skipped because both series now start at point 1.
        for (int p = 1; p < 5; p++) {
            di = pie.pick(pie.unpick(view, p, 1), view);
            assertEquals(1, di.getSeriesIndex());
            assertEquals(p, di.getPoint());
        }
    }

    @Test
    public void pieAndAxisTitleKeepTheirPlaces() {
        JCServerChart chart = chart(11);
        JCChartArea area = chart.getChartArea();
        area.getPlotArea().setLeft(60);
        area.getPlotArea().setTop(40);
        // The area is recalculated after the plot insets change, and then the drawable, so the pie
        // is placed from the new plot rect.
        area.recalc();
        ChartDraw draw = area.getDrawable(chart.getDataView(0));
        draw.recalc();
        BufferedImage img = image(area.getWidth(), area.getHeight());
        draw.draw(g(img));
        Rectangle plot = area.getPlotRect();
        // shifted twice, the first pie left the plot's left side empty
        assertTrue(inked(img, new Rectangle(plot.x, plot.y, 40, plot.height), Color.white) > 100);
        // every pixel drawn in a series' colour picks that series
        givePickGraphics(chart);
        for (int s = 0; s < 2; s++) {
            int fill = chart.getDataView(0).getSeries(s).getStyle().getFillColor().getRGB();
            // Sampling every 7 pixels keeps the scan short. The image is in chart area
            // coordinates, so the area's x and y are added to get the point that pick takes.
            for (int x = 0; x < img.getWidth(); x += 7) {
                for (int y = 0; y < img.getHeight(); y += 7) {
                    if (img.getRGB(x, y) == fill) {
                        JCDataIndex di = chart.pick(new Point(x + area.getX(), y + area.getY()), chart.getDataView(0));
                        // A null pick is reported as -1, so a miss fails with the pixel's place in
                        // the message.
                        assertEquals(x + "," + y, s, di == null ? -1 : di.getSeriesIndex());
                    }
                }
            }
        }

        chart = chart(9);
        JCAxis y = (JCAxis) chart.getChartArea().getYAxes().get(0);
        y.getTitle().setText("y");
        y.getTitle().setPlacement(JCLegend.NORTH | JCLegend.EAST);
        chart.getChartArea().recalc();
        // With NORTH and EAST placement, the title's right edge must meet the axis's right edge.
        assertEquals(y.getLeft() + y.getWidth(), y.getTitle().getLeft() + y.getTitle().getWidth());
    }

    @Test
    public void stackedAreaRecalcsItsLastPoints() {
        JCServerChart chart = chart(12);
        ChartDataView view = chart.getDataView(0);
        // Buffered plot data makes the drawable keep its computed points, which the partial recalc
        // then updates.
        view.setBufferPlotData(true);
        ChartDraw draw = chart.getChartArea().getDrawable(view);
        draw.recalc();
        // Recalculating only points 3 and 4 must run without an exception after a full recalc.
        draw.recalc(3, 4);
    }

    @Test
    public void stackingAreaDrawsWhenEverySeriesStartsLater() {
        JCServerChart chart = chart(12);
        ChartDataView view = chart.getDataView(0);
        for (int s = 0; s < view.getNumSeries(); s++) {
            // Every series starts at point 2, so points 0 and 1 have no data in any series.
            view.getSeries(s).setFirstPoint(2);
        }
        chart.doLayout();
        JCChartArea area = chart.getChartArea();
        BufferedImage img = image(area.getWidth(), area.getHeight());
        area.getDrawable(view).draw(g(img));
        assertTrue(inked(img, area.getPlotRect(), Color.white) > 100);
    }

    @Test
    public void axesFollowANewAnchorAndResetLogBounds() {
        JCServerChart chart = chart(1);
        JCAxis x = chart.getChartArea().getXAxis(0), y = chart.getChartArea().getYAxis(0);
        // The x axis is anchored to the y axis at its minimum, and its top is recorded after the
        // update.
        x.setPlacement(y, y.getMin());
        chart.update();
        int top = x.getTop();
        // a new anchor value on an axis already anchored moves it
        x.setPlacement(y, y.getMax());
        chart.update();
        // A larger y value is higher on the screen, so anchoring at the maximum gives a smaller
        // top.
        assertTrue(x.getTop() < top);

        // bounds of zero or less are reset before the decades are taken: data 10 to 37 gives 10 to 100
        y.setLogarithmic(true);
        y.setMin(0);
        // Both bounds are zero or less, so the logarithmic axis must replace them from the data.
        y.setMax(-5);
        chart.update();
        assertEquals(10, y.getMin(), 0);
        // The data runs from 10 (s=0, p=0) to 37 (s=1, p=4), and whole decades around it give 10
        // and 100.
        assertEquals(100, y.getMax(), 0);
    }

    @Test
    public void radarCentreFollowsAWiderPlotArea() {
        JCServerChart chart = chart(3);
        JCAxis x = chart.getChartArea().getXAxis(0);
        // The hidden x axis is what reports the radar centre after the update.
        x.setVisible(false);
        chart.update();
        // the shorter side, and so the radius, stays; the centre moves
        chart.setSize(500, 300);
        chart.doLayout();
        Rectangle plot = chart.getChartArea().getPlotRect();
        // Widening from 400 to 500 keeps the 300-pixel height as the shorter side, and the centre
        // must track the plot's middle to within one pixel.
        assertEquals(plot.x + plot.width / 2.0, x.getPolarRadarCenter().x, 1);
    }
}
