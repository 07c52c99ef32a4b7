/*
 * Checks the HTML area tags that the chart's ImageMapHandler produces. chart() builds a sized
 * chart over fixed data, tags() asks the handler for tag strings under given rules and hrefs, and
 * area() and coords() parse each tag back through AREA. The first test draws the data view into an
 * image and checks that a point inside each area has its series' colour. The other tests cover
 * legend, header and footer areas, the selection rules, cluster and series modes, sorted and
 * offset pies, and a wedge that closes on its first drawn point.
 */
package com.klg.jclass.schart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JLabel;
import org.junit.Test;

/**
 * HTML image maps from the chart's ImageMapHandler. The licence check replaces the chart area
 * paint with a notice, so the data is drawn through the view's drawable directly to check that
 * each area lies on what was drawn for its point.
 */
public class ImageMapTest {

    /**
     * Group 1 is the shape, group 2 the comma-separated coordinates, group 3 the href when present
     * and group 4 any attributes that follow; a tag without an href leaves group 3 null.
     */
    private static final Pattern AREA = Pattern.compile(
        "<area shape=\"(\\w+)\" coords=\"([-\\d,]+)\" (?:href=\"([^\"]*)\" )?(.*)>");

    /** hrefs[view][series][point] = "s,p" */
    private static final String[][][] HREFS = { { { "0,0", "0,1", "0,2" }, { "1,0", "1,1", "1,2" } } };

    /**
     * Builds a 300 by 200 chart of the given type over one shared x series 1, 2, 3 and two y
     * series, which gives six points. doLayout gives the chart area and plot rect their sizes
     * before areas are computed.
     */
    private static JCServerChart chart(int type) {
        JCServerChart c = new JCServerChart();
        c.getDataView(0).setChartType(type);
        c.getDataView(0).setDataSource(new JCDefaultDataSource(new double[][] { { 1, 2, 3 } },
            new double[][] { { 4, 7, 5 }, { 2, 3, 6 } }, new String[] { "a", "b", "c" },
            new String[] { "s1", "s2" }, "Sales"));
        c.setSize(300, 200);
        c.doLayout();
        return c;
    }

    /**
     * Builds tag rules from the href array and the extra attribute text, either of which may be
     * null, and asks the handler for the tag strings.
     */
    private static List tags(JCServerChart c, ImageMapRules rules, Object hrefs, Object extras) {
        return c.getImageMapHandler().getTagList(rules, new ImageMapTagRules(hrefs, extras));
    }

    /**
     * Fails the test on any tag that does not fit AREA, so callers can read groups without
     * checking for a match.
     */
    private static Matcher area(Object tag) {
        Matcher m = AREA.matcher((String) tag);
        assertTrue((String) tag, m.matches());
        return m;
    }

    private static int[] coords(Matcher m) {
        String[] s = m.group(2).split(",");
        int[] v = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            v[i] = Integer.parseInt(s[i]);
        }
        return v;
    }

    /**
     * Collects group 3 of each tag in list order, with null for a tag that has no href.
     */
    private static List hrefs(List tags) {
        List l = new ArrayList();
        for (Object t : tags) {
            l.add(area(t).group(3));
        }
        return l;
    }

    /** The view's drawable drawn at the chart area's place in a chart-sized image. */
    private static BufferedImage drawn(JCServerChart c) {
        JCChartArea a = c.getChartArea();
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.white);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        // Moving the origin to the chart area's corner lines up the drawable's coordinates with
        // the page coordinates that the area tags use.
        g.translate(a.getX(), a.getY());
        g.setClip(0, 0, a.getWidth(), a.getHeight());
        a.getDrawable(c.getDataView(0)).draw(g);
        return img;
    }

    @Test
    public void oneAreaPerPointOnTheDrawnPointWithItsHref() {
        // Type 9 is the bar chart with rect areas, type 1 gives circle areas drawn in symbol
        // colour, and type 11 is the pie with polygon slices.
        int[] types = { 9, 1, 11 };
        String[] shapes = { "rect", "circle", "poly" };
        for (int t = 0; t < types.length; t++) {
            JCServerChart c = chart(types[t]);
            ChartDataView view = c.getDataView(0);
            List tags = tags(c, new ImageMapRules(), HREFS, null);
            BufferedImage img = drawn(c);
            // The plot rect is relative to the chart area, so it is shifted by the area's offset
            // to match the tag coordinates.
            Rectangle plot = new Rectangle(c.getChartArea().getPlotRect());
            plot.translate(c.getChartArea().getX(), c.getChartArea().getY());
            plot.grow(1, 1); // plot symbols at the axis ends sit on the plot edge

            assertEquals("type " + types[t], 6, tags.size());
            List seen = new ArrayList();
            for (Object tag : tags) {
                Matcher m = area(tag);
                assertEquals((String) tag, shapes[t], m.group(1));
                String href = m.group(3);
                // Each href must be one of the six "s,p" names and appear only once, so no point
                // is mapped twice or left out.
                assertTrue(href, !seen.contains(href) && href.matches("[01],[012]"));
                seen.add(href);
                // The series index is the href's first character, so "1,2" gives series 1.
                int s = href.charAt(0) - '0';
                int[] v = coords(m);
                for (int i = 0; i + 1 < v.length; i += 2) {
                    // Circle coords are centre x, centre y and radius, so only the first pair is a
                    // point that must lie in the plot.
                    if (types[t] != 1 || i == 0) {
                        assertTrue(tag + " in " + plot, plot.contains(v[i], v[i + 1]));
                    }
                }
                // a point inside the hot spot, and the colour drawn there
                int x, y, rgb;
                if (types[t] == 9) {
                    // Centre of the rect x1,y1,x2,y2; for example, 40,60,60,100 gives 50,80.
                    x = (v[0] + v[2]) / 2;
                    y = (v[1] + v[3]) / 2;
                    rgb = view.getSeries(s).getStyle().getFillColor().getRGB();
                } else if (types[t] == 1) {
                    // For a circle, the test point is the centre itself, where the symbol is drawn
                    // in the series' symbol colour.
                    x = v[0];
                    y = v[1];
                    rgb = view.getSeries(s).getStyle().getSymbolColor().getRGB();
                } else {
                    // halfway from the slice's centre (last vertex) to the middle of its arc
                    int n = v.length / 2 - 1, k = (n / 2) * 2;
                    x = (v[2 * n] + v[k]) / 2;
                    y = (v[2 * n + 1] + v[k + 1]) / 2;
                    rgb = view.getSeries(s).getStyle().getFillColor().getRGB();
                }
                // Comparing hex strings gives a readable message when an area misses its point.
                assertEquals(tag + " at " + x + "," + y, Integer.toHexString(rgb),
                    Integer.toHexString(img.getRGB(x, y)));
            }
        }
    }

    @Test
    public void legendHeaderAndFooterAreas() {
        JCServerChart c = chart(9);
        c.getLegend().setVisible(true);
        ((JLabel) c.getHeader()).setText("Header");
        c.getHeader().setVisible(true);
        ((JLabel) c.getFooter()).setText("Footer");
        c.getFooter().setVisible(true);
        c.doLayout();
        ImageMapHandler h = c.getImageMapHandler();

        // Two item hrefs for view 0 plus one view-level href give three areas, and each area's
        // corners must fall within the legend's bounds.
        List legend = h.getLegendTagList(null, new String[][] { { "l0", "l1" } }, null, new String[] { "view" }, null);
        assertEquals(3, legend.size());
        assertTrue(hrefs(legend).containsAll(java.util.Arrays.asList("view", "l0", "l1")));
        Rectangle lb = c.getLegend().getBounds();
        for (Object tag : legend) {
            int[] v = coords(area(tag));
            assertTrue(tag + " in " + lb, lb.contains(v[0], v[1]) && lb.contains(v[2], v[3]));
        }
        Rectangle hb = c.getHeader().getBounds(), fb = c.getFooter().getBounds();
        // Header and footer areas are their component bounds with inclusive end coordinates, x +
        // width - 1 and y + height - 1, and carry no extra attributes when null is passed.
        assertEquals("<area shape=\"rect\" coords=\"" + hb.x + "," + hb.y + "," + (hb.x + hb.width - 1) + ","
            + (hb.y + hb.height - 1) + "\" href=\"h\" >", h.getHeaderTag("h", null));
        assertTrue(hb.height > 0 && fb.y > hb.y);
        assertEquals("<area shape=\"rect\" coords=\"" + fb.x + "," + fb.y + "," + (fb.x + fb.width - 1) + ","
            + (fb.y + fb.height - 1) + "\" href=\"f\" >", h.getFooterTag("f", null));
    }

    @Test
    public void rulesSelectSeriesPointClusterAndMissingHrefs() {
        JCServerChart c = chart(9);
        ChartDataView view = c.getDataView(0);

        // a series, then one point of it, then another chart's view
        assertEquals(java.util.Arrays.asList("1,2", "1,1", "1,0"),
            hrefs(tags(c, new ImageMapRules(view, view.getSeries(1)), HREFS, null)));
        // Adding a point index narrows the rules to that one bar.
        assertEquals(java.util.Arrays.asList("1,1"),
            hrefs(tags(c, new ImageMapRules(view, view.getSeries(1), 1), HREFS, null)));
        // A view taken from another chart matches nothing in this one, so no areas come back.
        assertEquals(0, tags(c, new ImageMapRules(chart(9).getDataView(0)), HREFS, null).size());

        // one area per cluster spanning its bars, href per [view][point], extras appended
        ImageMapRules cluster = new ImageMapRules();
        // CLUSTER mode reads hrefs as [view][point] and makes one area per point index, spanning
        // both series.
        cluster.setMapType(ImageMapRules.CLUSTER);
        List cl = tags(c, cluster, new String[][] { { "c0", "c1", "c2" } }, "title=\"t\"");
        List bars = tags(c, new ImageMapRules(), HREFS, null);
        // Clusters come out in reverse point order, so index 2 holds cluster 0.
        assertEquals(java.util.Arrays.asList("c2", "c1", "c0"), hrefs(cl));
        int[] c0 = coords(area(cl.get(2)));
        // The bar list is reversed too: index 5 is series 0 point 0 and index 4 is series 1 point
        // 0, the two bars that cluster 0 spans.
        int[] b00 = coords(area(bars.get(5))), b10 = coords(area(bars.get(4)));
        assertEquals("0,0", area(bars.get(5)).group(3));
        assertEquals("1,0", area(bars.get(4)).group(3));
        // The cluster rect runs from the leftmost to the rightmost edge of its bars, and its top
        // is the smaller y, the taller bar's top.
        assertEquals(Math.min(b00[0], b10[0]), c0[0]);
        assertEquals(Math.max(b00[2], b10[2]), c0[2]);
        assertEquals(Math.min(b00[1], b10[1]), c0[1]);
        assertEquals("title=\"t\"", area(cl.get(0)).group(4));

        // a point the hrefs do not reach keeps its area, without href
        List few = hrefs(tags(c, new ImageMapRules(), new String[][][] { { { "only" } } }, null));
        // Only [0][0][0] is given, so five of the six areas have no href; "only" comes last
        // because of the reversed order.
        assertEquals(6, few.size());
        assertEquals("only", few.get(5));
        assertEquals(5, java.util.Collections.frequency(few, null));

        // per series: every piece of a series' area carries the series' href
        JCServerChart ac = chart(8);
        ImageMapRules series = new ImageMapRules();
        series.setMapType(ImageMapRules.SERIES);
        // Chart type 8 yields two area pieces per series here, each tagged with its series' href,
        // with series 1 first.
        assertEquals(java.util.Arrays.asList("A1", "A1", "A0", "A0"),
            hrefs(tags(ac, series, new String[][] { { "A0", "A1" } }, null)));

        // a pie's "other" slice (series -10) takes its own pie's tag from a per-point array
        ImageMapTagRules perPoint = new ImageMapTagRules((Object) new String[] { "p0", "p1" }, null);
        assertEquals("p0", perPoint.getHrefTagString(new ImageMapRules(), 0, -10, 0));
    }

    @Test
    public void sortedPieAreasNameTheirSlicesSeries() {
        JCServerChart c = chart(11);
        ((com.klg.jclass.chart.JCPieChartFormat) c.getDataView(0).getChartFormat()).setSortOrder(1);
        java.util.Map m = new java.util.HashMap();
        // getShapeList fills the map, and each of its values is the JCDataIndex of one area.
        c.getImageMapHandler().getShapeList(new ImageMapRules(), m);
        assertEquals(6, m.size());
        for (Object o : m.values()) {
            com.klg.jclass.chart.JCDataIndex di = (com.klg.jclass.chart.JCDataIndex) o;
            // After the slices are sorted, each index's series object must still be the series its
            // index names in the view.
            assertEquals(c.getDataView(0).getSeries(di.getSeriesIndex()), di.getSeries());
        }
    }

    @Test
    public void pieAreasFollowAnOffsetPlotArea() {
        JCServerChart c = chart(11);
        com.klg.jclass.chart.PlotArea pa = c.getChartArea().getPlotArea();
        // Margins of 40 and 20 pixels push the plot in from each side. recalc applies them before
        // the areas are computed.
        pa.setLeft(40);
        pa.setTop(20);
        pa.setRight(40);
        pa.setBottom(20);
        c.getChartArea().recalc();
        Rectangle plot = new Rectangle(c.getChartArea().getPlotRect());
        plot.translate(c.getChartArea().getX(), c.getChartArea().getY());
        List tags = tags(c, new ImageMapRules(), HREFS, null);
        assertEquals(6, tags.size());
        for (Object tag : tags) {
            int[] v = coords(area(tag));
            for (int i = 0; i + 1 < v.length; i += 2) {
                // Every polygon vertex, including the slice centre, must stay within the shifted
                // plot rect.
                assertTrue(tag + " in " + plot, plot.contains(v[i], v[i + 1]));
            }
        }
    }

    @Test
    public void areaRadarLastWedgeClosesOnTheFirstDrawnPoint() {
        JCServerChart c = chart(4);
        c.getChartArea().getYAxis(0).setMin(0);
        ChartDataView view = c.getDataView(0);
        // With both series starting at point 1, series 0 gets areas for points 1 and 2 only,
        // listed last first.
        view.getSeries(0).setFirstPoint(1);
        view.getSeries(1).setFirstPoint(1);
        c.doLayout();
        List tags = tags(c, new ImageMapRules(view, view.getSeries(0)), HREFS, null);
        assertEquals(java.util.Arrays.asList("0,2", "0,1"), hrefs(tags));
        int[] last = coords(area(tags.get(0))), first = coords(area(tags.get(1)));
        // The last wedge's third vertex (v[4], v[5]) must equal the first wedge's second vertex
        // (v[2], v[3]), the first drawn point, so the shape closes there.
        assertEquals(first[2] + "," + first[3], last[4] + "," + last[5]);
    }
}
