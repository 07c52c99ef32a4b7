/*
 * Builds one server chart with non-default values across the header, footer, legend, chart area,
 * axes, two data views with their formats and styles, and chart labels attached in three ways. The
 * chart is saved with JCServerChartFactory as XML or HTML with embedded data, then loaded back.
 * settings() turns a chart into a list of text lines, so a round trip passes when the original and
 * the loaded chart give equal lines, and any mismatch shows as a string difference. The XML test
 * also captures System.err during the round trip and requires it to stay empty. A third test
 * checks an empty value label and a Y axis used as the vertical action axis.
 */
package com.klg.jclass.chart.property;

import static org.junit.Assert.*;

import com.klg.jclass.chart.*;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.schart.JCServerChart;
import com.klg.jclass.schart.JCServerChartFactory;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCMultiColLegend;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.junit.Test;

/**
 * A chart with settings changed in every part the savers write goes through an XML and an HTML
 * round trip and comes back with the same settings.
 */
public class PropertyRoundTripTest {
    /**
     * Turns a chart type name into its int constant through the enum tables; an unrecognised name
     * gives -1.
     */
    static int type(String s) {
        return JCTypeConverter.toEnum(s, JCChartEnumMappings.chartType_strings,
                                      JCChartEnumMappings.chartType_values, -1);
    }

    static JCServerChart build() {
        JCServerChart c = new JCServerChart();
        c.setSize(420, 310);
        c.setResetKey(KeyEvent.VK_X);
        JLabel h = (JLabel) c.getHeader(), f = (JLabel) c.getFooter();
        h.setText("Head"); h.setHorizontalAlignment(SwingConstants.LEFT); h.setVisible(true);
        f.setText("Foot"); f.setVerticalAlignment(SwingConstants.TOP); f.setVisible(true);
        // The legend class is replaced, and settings() compares the class by its simple name.
        c.setLegend(new JCMultiColLegend());
        c.getLegend().setAnchor(JCLegend.SOUTHWEST);
        c.getLegend().setOrientation(JCLegend.HORIZONTAL);
        c.getLegend().setVisible(true);

        JCChartArea a = c.getChartArea();
        a.setDepth(12); a.setElevation(30); a.setRotation(25); a.setAxisBoundingBox(true);
        a.getPlotArea().setBackground(Color.yellow); a.getPlotArea().setLeft(40); a.getPlotArea().setBottom(30);
        JCAxis x = a.getXAxis(0), y = a.getYAxis(0);
        x.setMin(1); x.setMax(9); x.setReversed(true); x.setPlacement(2);
        x.setAnnotationMethod(1);
        x.setValueLabels(new JCValueLabel[] { new JCValueLabel(2, "two"), new JCValueLabel(5, "five") });
        x.setGridVisible(true); x.setGridSpacing(2);
        x.getGridStyle().getLineStyle().setColor(Color.cyan); x.getGridStyle().getLineStyle().setPattern(3);
        x.getTitle().setText("X title"); x.getTitle().setPlacement(JCLegend.SOUTH);
        y.setLogarithmic(true); y.setMax(1000); y.setPrecision(2);
        y.getFormula().setMultiplier(2); y.getFormula().setConstant(3);
        y.getTitle().setText("Y title"); y.getTitle().setRotation(1);
        // A second X axis is created and installed at index 1; the candle view is attached to it
        // further down.
        JCAxis t = new JCAxis(a, false, 0);
        a.setXAxis(1, t);
        // Annotation method 2 is the case in which axis() also prints the time unit, base and
        // format, so these three values are compared too.
        t.setAnnotationMethod(2); t.setTimeUnit(86400000L); t.setTimeBase(new Date(946684800000L));
        t.setTimeFormat("dd MMM");

        ChartDataView v = c.getDataView(0);
        // A single x row is shared by three y series, with point labels, series labels and the
        // view name "Sales".
        v.setDataSource(new JCDefaultDataSource(new double[][] {{1, 2, 3, 4}},
            new double[][] {{5, 6, 7, 8}, {3, 4, 5, 6}, {1, 2, 3, 4}},
            new String[] {"p1", "p2", "p3", "p4"}, new String[] {"S1", "S2", "S3"}, "Sales"));
        v.setChartType(type("BAR"));
        v.setInverted(true);
        // Series 1 is hidden, series 2 excluded and series 0 limited to points 1 through 2;
        // settings() prints these per series.
        v.getSeries(1).setVisible(false);
        v.getSeries(2).setIncluded(false);
        v.getSeries(0).setFirstPoint(1); v.getSeries(0).setLastPoint(2);
        JCChartStyle s = v.getChartStyle(1);
        s.setLineColor(Color.magenta); s.setLineWidth(3); s.setLinePattern(2);
        s.setFillColor(Color.pink); s.setFillPattern(3);
        s.setSymbolShape(1); s.setSymbolSize(9); s.setSymbolColor(Color.green);
        // The cast depends on BAR having been set above, because getChartFormat() with no argument
        // returns the current type's format.
        JCBarChartFormat bar = (JCBarChartFormat) v.getChartFormat();
        bar.setClusterWidth(55); bar.setClusterOverlap(20);
        ((JCAreaChartFormat) v.getChartFormat(type("STACKING_AREA"))).set100Percent(true);
        JCPieChartFormat pie = (JCPieChartFormat) v.getChartFormat(type("PIE"));
        pie.setStartAngle(45); pie.setOtherLabel("Misc"); pie.setMinSlices(3);
        JCPolarRadarChartFormat polar = (JCPolarRadarChartFormat) v.getChartFormat(type("POLAR"));
        polar.setHalfRange(true); polar.setOriginBase(30);

        ChartDataView w = c.addDataView(1);
        w.setDataSource(new JCDefaultDataSource(new double[][] {{1, 2}},
            new double[][] {{9, 8}, {1, 2}, {3, 4}, {5, 6}}, null, null, "Stock"));
        // The candle view has four y series and uses the second X axis t.
        w.setChartType(type("CANDLE"));
        w.setXAxis(t);
        ((JCCandleChartFormat) w.getChartFormat()).setComplex(true);
        JCHLOCChartFormat hloc = (JCHLOCChartFormat) w.getChartFormat(type("HILO_OPEN_CLOSE"));
        hloc.setShowingOpen(false); hloc.setShowingClose(false); hloc.setOpenCloseFullWidth(true);

        JCChartLabelManager m = c.getChartLabelManager();
        // The three labels use three attach methods: a pixel point, a data coordinate on view w,
        // and a data index in view w. settings() prints the fields that belong to each method.
        JCChartLabel byCoord = new JCChartLabel("by coord", new Point(30, 40));
        byCoord.setConnected(true); byCoord.setAnchor(JCChartLabel.SOUTHEAST);
        m.addChartLabel(byCoord);
        JCChartLabel byData = new JCChartLabel("by data");
        byData.setAttachMethod(JCChartLabel.ATTACH_DATACOORD);
        byData.setDataCoord(new JCDataCoord(2.5, 6.5)); byData.setDataView(w);
        m.addChartLabel(byData);
        JCChartLabel byIndex = new JCChartLabel("by index", new JCDataIndex(w, w.getSeries(0), 0, 1));
        byIndex.setOffset(new Point(5, -5));
        m.addChartLabel(byIndex);
        return c;
    }

    /** The settings build() changes, one per line, as read back from a chart. */
    static List<String> settings(JCChart c) {
        // The lines follow a fixed order: chart, header, footer, legend, area, plot, axes, views,
        // formats, then labels. The two lists are compared as one joined string.
        List<String> r = new ArrayList<>();
        JLabel h = (JLabel) c.getHeader(), f = (JLabel) c.getFooter();
        r.add("size " + c.getWidth() + "x" + c.getHeight() + " reset key " + c.getResetKey());
        r.add("header " + h.getText() + " " + h.getHorizontalAlignment() + " " + h.isVisible());
        r.add("footer " + f.getText() + " " + f.getVerticalAlignment() + " " + f.isVisible());
        JCLegend l = c.getLegend();
        r.add("legend " + l.getClass().getSimpleName() + " " + l.getAnchor() + " " + l.getOrientation() + " " + l.isVisible());
        JCChartArea a = c.getChartArea();
        r.add("area " + a.getDepth() + " " + a.getElevation() + " " + a.getRotation() + " " + a.getAxisBoundingBox());
        PlotArea p = a.getPlotArea();
        r.add("plot " + rgb(p.getBackground()) + " " + p.getLeft() + " " + p.getBottom());
        // Axes are listed in list order, so a loaded chart must keep each axis at its original
        // position.
        for (Object o : a.getXAxes()) r.add("x " + axis((JCAxis) o));
        for (Object o : a.getYAxes()) r.add("y " + axis((JCAxis) o));
        for (Object o : c.getDataView()) {
            ChartDataView v = (ChartDataView) o;
            String d = "view " + v.getName() + " type " + v.getChartType() + " inverted " + v.isInverted()
                + " x " + a.getXAxes().indexOf(v.getXAxis());
            for (int i = 0; i < v.getNumSeries(); i++) {
                ChartDataViewSeries s = v.getSeries(i);
                d += " [" + s.isVisible() + " " + s.isIncluded() + " " + s.getFirstPoint() + " " + s.getLastPoint() + "]";
            }
            r.add(d);
            // Style 1 is read from every view, including the candle view, whose style build()
            // never changes.
            JCChartStyle s = v.getChartStyle(1);
            r.add("style " + rgb(s.getLineColor()) + " " + s.getLineWidth() + " " + s.getLinePattern() + " "
                  + rgb(s.getFillColor()) + " " + s.getFillPattern() + " "
                  + s.getSymbolShape() + " " + s.getSymbolSize() + " " + rgb(s.getSymbolColor()));
        }
        // Each format is fetched by explicit type, because only one of them is the view's current
        // type.
        ChartDataView v = c.getDataView(0), w = c.getDataView(1);
        JCBarChartFormat bar = (JCBarChartFormat) v.getChartFormat(type("BAR"));
        r.add("bar " + bar.getClusterWidth() + " " + bar.getClusterOverlap());
        r.add("area100 " + ((JCAreaChartFormat) v.getChartFormat(type("AREA"))).is100Percent());
        JCPieChartFormat pie = (JCPieChartFormat) v.getChartFormat(type("PIE"));
        r.add("pie " + pie.getStartAngle() + " " + pie.getOtherLabel() + " " + pie.getMinSlices());
        JCPolarRadarChartFormat polar = (JCPolarRadarChartFormat) v.getChartFormat(type("POLAR"));
        r.add("polar " + polar.isHalfRange() + " " + polar.getOriginBase());
        r.add("candle " + ((JCCandleChartFormat) w.getChartFormat(type("CANDLE"))).isComplex());
        JCHLOCChartFormat hloc = (JCHLOCChartFormat) w.getChartFormat(type("HILO_OPEN_CLOSE"));
        r.add("hloc " + hloc.isShowingOpen() + " " + hloc.isShowingClose() + " " + hloc.isOpenCloseFullWidth());
        for (Object o : c.getChartLabelManager().getChartLabels()) {
            JCChartLabel b = (JCChartLabel) o;
            String s = "label " + b.getText() + " " + b.getAttachMethod() + " " + b.getAnchor() + " "
                + b.isConnected() + " " + b.getOffset();
            switch (b.getAttachMethod()) {
            case JCChartLabel.ATTACH_COORD: s += " " + b.getCoord(); break;
            case JCChartLabel.ATTACH_DATACOORD:
                s += " " + b.getDataCoord().getX() + "," + b.getDataCoord().getY() + " " + b.getDataView().getName();
                break;
            // Any other attach method is treated as a data index here, which covers the byIndex
            // label.
            default:
                JCDataIndex i = b.getDataIndex();
                s += " " + i.getPoint() + " " + i.getSeriesIndex() + " " + i.getDataView().getName();
            }
            r.add(s);
        }
        return r;
    }

    static String axis(JCAxis a) {
        StringBuilder b = new StringBuilder();
        // A default min, max or grid spacing prints as "-", so the computed value of an unset
        // property never enters the comparison.
        b.append("min ").append(a.getMinIsDefault() ? "-" : a.getMin())
         .append(" max ").append(a.getMaxIsDefault() ? "-" : a.getMax())
         .append(" method ").append(a.getAnnotationMethod()).append(" log ").append(a.isLogarithmic())
         .append(" reversed ").append(a.isReversed()).append(" placement ").append(a.getPlacement())
         .append(" precision ").append(a.getPrecision())
         .append(" grid ").append(a.isGridVisible()).append(" ").append(a.getGridSpacingIsDefault() ? "-" : a.getGridSpacing())
         .append(" ").append(rgb(a.getGridStyle().getLineStyle().getColor()))
         .append(" ").append(a.getGridStyle().getLineStyle().getPattern())
         .append(" title ").append(a.getTitle().getText()).append(" ").append(a.getTitle().getPlacement())
         .append(" ").append(a.getTitle().getRotation())
         .append(" formula ").append(a.getFormula().getMultiplier()).append(" ").append(a.getFormula().getConstant());
        // Time fields are printed only for annotation method 2, which is the method set on axis t.
        if (a.getAnnotationMethod() == 2)
            b.append(" time ").append(a.getTimeUnit()).append(" ").append(a.getTimeBase().getTime())
             .append(" ").append(a.getTimeFormat());
        JCValueLabel[] labels = a.getValueLabels();
        // A null label array prints nothing, the same output as an empty one.
        for (int i = 0; labels != null && i < labels.length; i++)
            b.append(" [").append(labels[i].getValue()).append(" ").append(labels[i].getText()).append("]");
        return b.toString();
    }

    static String rgb(Color c) {
        // The full ARGB value in hex; a null colour prints as "null", so it stays distinguishable
        // from any colour.
        return c == null ? "null" : Integer.toHexString(c.getRGB());
    }

    /** Saves in the given format, loads back, and returns the loaded chart. */
    static JCServerChart roundTrip(JCServerChart c, int format, StringBuilder saved) throws Exception {
        // EMBED_DATA puts the data sources into the saved text, so the loaded views get the same
        // series, labels and names back.
        String s = JCServerChartFactory.saveServerChartToString(c, format, JCServerChartFactory.EMBED_DATA, null);
        saved.append(s);
        // The cast to LoadProperties chooses which overload of makeServerChartFromString is
        // called.
        return JCServerChartFactory.makeServerChartFromString(s, (LoadProperties) null, "chart", format);
    }

    @Test
    public void xmlRoundTripKeepsEverySettingAndIsValidAgainstDtd() throws Exception {
        JCServerChart c = build();
        List<String> expected = settings(c);
        PrintStream err = System.err;
        ByteArrayOutputStream messages = new ByteArrayOutputStream();
        StringBuilder saved = new StringBuilder();
        JCServerChart d;
        // System.err is replaced only around the round trip and restored in finally, so a failing
        // save or load does not leave later output captured.
        System.setErr(new PrintStream(messages, true));
        try {
            d = roundTrip(c, JCServerChartFactory.XML, saved);
        } finally {
            System.setErr(err);
        }
        // The saved document is the failure message, so any text printed to System.err is shown
        // next to the XML that caused it.
        assertEquals(saved.toString(), "", messages.toString());
        assertEquals(String.join("\n", expected), String.join("\n", settings(d)));
    }

    @Test
    public void htmlRoundTripKeepsEverySetting() throws Exception {
        JCServerChart c = build();
        List<String> expected = settings(c);
        JCServerChart d = roundTrip(c, JCServerChartFactory.HTML, new StringBuilder());
        assertEquals(String.join("\n", expected), String.join("\n", settings(d)));
    }

    @Test
    public void xmlKeepsAnEmptyValueLabelAndAYAxisAsVerticalActionAxis() throws Exception {
        JCServerChart c = new JCServerChart();
        JCChartArea a = c.getChartArea();
        // A value label with empty text, which must come back as "" rather than being lost or
        // becoming null.
        a.getXAxis(0).setValueLabels(new JCValueLabel[] {new JCValueLabel(2, "")});
        JCAxis y2 = new JCAxis(a, true, 0);
        a.setYAxis(1, y2);
        a.setVertActionAxis(y2);
        JCChartArea b = roundTrip(c, JCServerChartFactory.XML, new StringBuilder()).getChartArea();
        assertEquals("", b.getXAxis(0).getValueLabels()[0].getText());
        // assertSame requires the loaded chart's vertical action axis to be the very object at Y
        // axis index 1, not an equal copy.
        assertSame(b.getYAxis(1), b.getVertActionAxis());
    }
}
