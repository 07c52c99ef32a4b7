/*
 * Keeps the chart's labels in one list and puts each label's component into the parent chart as
 * its topmost child, taking it out again on detach; a new parent chart gets every label moved
 * across. Automatic labels are also kept in a list per data view, built one per point from the
 * series' y values and formatted in the chart's locale, with holes and NaN skipped. Their series
 * indexes are renumbered from the series object each one refers to, so a label stays with its
 * series when series are added, removed or reordered. While the chart is batched, attaching only
 * marks a label, and recalcChangedChartLabels later recalculates the marked labels.
 */
package com.klg.jclass.chart;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * The chart label manager a chart uses unless it is given another. Label
 * components are added to the chart as its topmost children. Automatic
 * labels show the y value of a point and are attached to it by data index.
 */
public class JCDefaultChartLabelManager implements JCChartLabelManager, Serializable {

    /**
     * While this is null, labels are kept in the list but no component is added to any chart.
     */
    protected JCChart parentChart = null;

    /**
     * All labels, user and automatic, in the order they were added.
     */
    protected Vector chartLabels = new Vector();

    /**
     * The automatic labels of each view (a List per ChartDataView).
     */
    protected Hashtable autoLabels = new Hashtable();

    public void setParentChart(JCChart chart) {
        // The same chart returns early, so components are not pulled out of it and added back for
        // nothing.
        if (chart == parentChart) {
            return;
        }
        // Every label is detached while the old chart is still set, so components leave the old
        // chart before they are attached to the new one.
        for (int i = 0; i < chartLabels.size(); i++) {
            JCChartLabel label = (JCChartLabel) chartLabels.get(i);
            detach(label);
        }
        parentChart = chart;
        for (int i = 0; i < chartLabels.size(); i++) {
            attach((JCChartLabel) chartLabels.get(i));
        }
    }

    public List getChartLabels() {
        // The field itself is returned, so labels added or removed through this list skip attach
        // and detach.
        return chartLabels;
    }

    public void addChartLabel(JCChartLabel label) {
        // Null and duplicates are ignored, so a label is attached at most once.
        if (label == null || chartLabels.contains(label)) {
            return;
        }
        chartLabels.add(label);
        attach(label);
    }

    public void removeChartLabel(JCChartLabel label) {
        // Vector.remove returns false for a label not in the list, so an unknown label changes
        // nothing.
        if (label == null || !chartLabels.remove(label)) {
            return;
        }
        detach(label);
        // The label is also dropped from each view's automatic list, so those lists only hold
        // labels that are still in the chart.
        for (java.util.Enumeration e = autoLabels.elements(); e.hasMoreElements();) {
            ((List) e.nextElement()).remove(label);
        }
        if (parentChart != null) {
            parentChart.repaint();
        }
    }

    /**
     * Makes the label's component the chart's topmost child.
     */
    protected void attach(JCChartLabel label) {
        // This runs even for a null chart, so a label that is attached with no chart forgets its
        // old one.
        label.setParentChart(parentChart);
        if (parentChart == null) {
            return;
        }
        JComponent c = label.getComponent();
        // Index 0 is the top of Swing's z-order, so the label paints over the chart's other
        // children; a component that is already a child is not added again.
        if (c != null && c.getParent() != parentChart) {
            parentChart.add(c, 0);
        }
        label.recalc = true;
        // When batched, only the flag set above remains, and recalcChangedChartLabels does the
        // work later.
        if (!parentChart.isBatched()) {
            label.recalc();
            parentChart.repaint();
        }
    }

    protected void detach(JCChartLabel label) {
        JComponent c = label.getComponent();
        // The component is removed from whatever parent holds it, not only from parentChart.
        if (c != null && c.getParent() != null) {
            c.getParent().remove(c);
        }
        label.setParentChart(null);
    }

    public void markAllChartLabelsForRecalc() {
        for (int i = 0; i < chartLabels.size(); i++) {
            ((JCChartLabel) chartLabels.get(i)).recalc = true;
        }
    }

    public void recalcChangedChartLabels() {
        if (parentChart == null) {
            return;
        }
        // The loop walks a copy, so labels added or removed during a recalc do not disturb it.
        Object[] labels = chartLabels.toArray();
        for (int i = 0; i < labels.length; i++) {
            JCChartLabel label = (JCChartLabel) labels[i];
            if (label.recalc) {
                label.recalc();
            }
        }
    }

    //
    // Automatic labels
    //

    private List autoList(ChartDataView view, boolean create) {
        List l = (List) autoLabels.get(view);
        // With create false a missing list stays null, so lookups never leave empty entries in
        // autoLabels.
        if (l == null && create) {
            l = new ArrayList();
            autoLabels.put(view, l);
        }
        return l;
    }

    public void generateAutoLabels(ChartDataView view) {
        if (view == null) {
            return;
        }
        // Old labels go first, so regenerating gives one label per point rather than adding a
        // second.
        removeAutoLabels(view);
        List series = view.getSeries();
        if (series == null) {
            return;
        }
        for (int i = 0; i < series.size(); i++) {
            // A point of -1 makes addAutoLabels label every point of series i.
            addAutoLabels(view, i, -1);
        }
    }

    public void removeAutoLabels(ChartDataView view) {
        // The view's list is taken out of the table and each of its labels leaves the main list
        // and the chart, so later calls for this view start from nothing.
        List l = (List) autoLabels.remove(view);
        if (l == null) {
            return;
        }
        for (int i = 0; i < l.size(); i++) {
            JCChartLabel label = (JCChartLabel) l.get(i);
            chartLabels.remove(label);
            detach(label);
        }
        if (parentChart != null) {
            parentChart.repaint();
        }
    }

    public void clearAutoLabels(ChartDataView view) {
        removeAutoLabels(view);
    }

    public void addAutoLabels(ChartDataView view, int series, int point) {
        if (view == null || view.getSeries() == null ||
            series < 0 || series >= view.getSeries().size()) {
            return;
        }
        // Renumbering first brings existing labels' series indexes into line before any new ones
        // are added.
        renumber(view);
        ChartDataViewSeries s = (ChartDataViewSeries) view.getSeries().get(series);
        // A negative point means the whole series: with maxIndex 4, point -1 covers points 0 to 4,
        // while point 2 covers only 2.
        int first = (point < 0) ? 0 : point;
        int last = (point < 0) ? s.maxIndex() : point;
        List l = autoList(view, true);
        for (int p = first; p <= last; p++) {
            // A point that already has a label for this same series object is skipped, so no
            // duplicates are made.
            if (findAutoLabel(view, s, p) != null) {
                continue;
            }
            // A null text (hole, NaN or no y value) gets no label.
            String text = autoLabelText(view, s, p);
            if (text == null) {
                continue;
            }
            JCChartLabel label = createAutoLabel(text, s, p);
            if (label == null) {
                continue;
            }
            if (label.getDataIndex() != null) {
                // createAutoLabel takes its index from the series' parent view; here it is set to
                // the index the caller asked for.
                label.getDataIndex().setSeriesIndex(series);
            }
            l.add(label);
            addChartLabel(label);
        }
    }

    public void removeAutoLabels(ChartDataView view, int series, int point) {
        List l = autoList(view, false);
        if (l == null) {
            return;
        }
        List seriesList = view.getSeries();
        // Walking backwards lets l.remove(i) run without skipping the next label.
        for (int i = l.size() - 1; i >= 0; i--) {
            JCChartLabel label = (JCChartLabel) l.get(i);
            JCDataIndex di = label.getDataIndex();
            // A label with no data index, or whose series object is no longer in the view, is
            // removed whatever series and point were asked for.
            boolean gone = di == null ||
                (di.getSeries() != null && seriesList != null && !seriesList.contains(di.getSeries()));
            // A negative point matches every point of the series.
            boolean match = di != null && di.getSeriesIndex() == series &&
                (point < 0 || di.getPoint() == point);
            if (gone || match) {
                l.remove(i);
                chartLabels.remove(label);
                detach(label);
            }
        }
        // Remaining labels are renumbered: with three series and the first one removed, labels of
        // old series 2 get index 1.
        renumber(view);
        if (parentChart != null) {
            parentChart.repaint();
        }
    }

    public void setAutoLabelText(ChartDataView view, int series, int point) {
        if (view == null || view.getSeries() == null ||
            series < 0 || series >= view.getSeries().size()) {
            return;
        }
        ChartDataViewSeries s = (ChartDataViewSeries) view.getSeries().get(series);
        JCChartLabel label = null;
        List l = autoList(view, false);
        if (l != null) {
            // The label is found by series index and point, not by series object.
            for (int i = 0; i < l.size(); i++) {
                JCChartLabel next = (JCChartLabel) l.get(i);
                JCDataIndex di = next.getDataIndex();
                if (di != null && di.getSeriesIndex() == series && di.getPoint() == point) {
                    label = next;
                    break;
                }
            }
        }
        if (label == null) {
            // A point with no label yet gets one made for it.
            addAutoLabels(view, series, point);
            return;
        }
        String text = autoLabelText(view, s, point);
        // The label is bound to the series object now at this index, which may differ from the one
        // it was made for.
        label.getDataIndex().setSeries(s);
        // A point that has become a hole loses its label.
        if (text == null) {
            l.remove(label);
            removeChartLabel(label);
            return;
        }
        // Text the user has changed is kept
        String old = label.getDefaultText();
        // The text is only replaced while it still equals the old default: default "5" shown as
        // "5" becomes "7", but text set to "peak" stays while the default becomes "7".
        if (old == null || old.equals(label.getText())) {
            label.setText(text);
        }
        label.setDefaultText(text);
    }

    /**
     * Makes the series index of each automatic label of view match the
     * position of its series in the view.
     */
    protected void renumber(ChartDataView view) {
        List l = autoList(view, false);
        List seriesList = view.getSeries();
        if (l == null || seriesList == null) {
            return;
        }
        for (int i = 0; i < l.size(); i++) {
            JCDataIndex di = ((JCChartLabel) l.get(i)).getDataIndex();
            if (di != null && di.getSeries() != null) {
                // A label whose series is not found keeps its old index.
                int index = seriesList.indexOf(di.getSeries());
                if (index >= 0) {
                    di.setSeriesIndex(index);
                }
            }
        }
    }

    private JCChartLabel findAutoLabel(ChartDataView view, ChartDataViewSeries s, int point) {
        List l = autoList(view, false);
        if (l == null) {
            return null;
        }
        for (int i = 0; i < l.size(); i++) {
            JCChartLabel label = (JCChartLabel) l.get(i);
            JCDataIndex di = label.getDataIndex();
            // Series are compared by identity, not with equals.
            if (di != null && di.getSeries() == s && di.getPoint() == point) {
                return label;
            }
        }
        return null;
    }

    /**
     * Returns the text of the automatic label of a point: its y value, or
     * null for a hole or a point past the end of the series.
     */
    protected String autoLabelText(ChartDataView view, ChartDataViewSeries s, int point) {
        double[] y = s.getY();
        if (y == null || point < 0 || point >= y.length) {
            return null;
        }
        double value = y[point];
        // An exact match with the view's hole value counts as a hole.
        if (value == view.getHoleValue() || Double.isNaN(value)) {
            return null;
        }
        // With no chart, the default locale is used; in a US locale 1234.5 is formatted as
        // "1,234.5".
        Locale locale = (parentChart != null) ? parentChart.getLocale() : Locale.getDefault();
        return NumberFormat.getInstance(locale).format(value);
    }

    /**
     * Creates the automatic label of point datumIndex of series cdvs,
     * attached to it by data index.
     */
    protected JCChartLabel createAutoLabel(String text, ChartDataViewSeries cdvs, int datumIndex) {
        JCChartLabel label = new JCChartLabel(text);
        // The default text equals the text, so setAutoLabelText treats the label as unedited.
        label.setDefaultText(text);
        JCDataIndex di = new JCDataIndex();
        ChartDataView view = cdvs.getParent();
        di.setDataView(view);
        di.setSeries(cdvs);
        if (view != null && view.getSeries() != null) {
            // indexOf gives -1 when the series is not in its parent view.
            di.setSeriesIndex(view.getSeries().indexOf(cdvs));
        }
        di.setPoint(datumIndex);
        label.setDataIndex(di);
        label.setAttachMethod(JCChartLabel.ATTACH_DATAINDEX);
        label.setAnchor(JCChartLabel.AUTO);
        return label;
    }
}
