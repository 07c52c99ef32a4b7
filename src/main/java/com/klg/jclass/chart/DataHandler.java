package com.klg.jclass.chart;

import com.klg.jclass.chart.data.ChartDataSourceUtil;

import java.util.List;
import java.util.Vector;

/**
 * Carries out the data changes of a ChartDataView: it loads series, values, labels, the data
 * source name and the hole value from the view's data source, when the source is set and when
 * the source reports a ChartDataEvent. It only changes the view's data; the caller marks the
 * view as changed, so that one update follows each event.
 */
public class DataHandler {

    protected ChartDataView view;

    /**
     * Creates the handler of the given view.
     */
    public DataHandler(ChartDataView view) {
        this.view = view;
    }

    /**
     * Returns the view's data source, or null.
     */
    protected ChartDataModel getSource() {
        return view.dataSource;
    }

    /**
     * Returns the source as a labelled model, or null if it has no labels.
     */
    protected LabelledChartDataModel getLabelledSource() {
        Object src = view.dataSource;
        return src instanceof LabelledChartDataModel ? (LabelledChartDataModel) src : null;
    }

    /**
     * Returns true when auto labels have to follow the data.
     */
    protected boolean hasAutoLabels() {
        // Auto labels go through the chart's label manager, so without a chart there is nothing to
        // update.
        return view.autoLabel && view.chart != null;
    }

    //
    // Editing
    //

    /**
     * Stores a new y value in the data source and reloads the series.
     * @param series the series index
     * @param point the point index
     * @param value the new value
     * @return false if the source cannot be edited or refused the value
     */
    public boolean editPoint(int series, int point, double value) {
        ChartDataModel src = getSource();
        if (!(src instanceof EditableChartDataModel)) {
            return false;
        }
        // If the source refuses the value, nothing is reloaded and the view is not marked changed.
        if (!((EditableChartDataModel) src).setDataItem(series, point, value)) {
            return false;
        }
        reloadPoint(series, point);
        // Unlike the other methods here, this one marks the view changed itself.
        view.setChanged(true, 162);
        return true;
    }

    //
    // Series values
    //

    /**
     * Loads the values of series index of the source into the given series, which then belongs
     * to the view. A series with
     * y values but no x values gets x values 0, 1, 2...
     */
    protected void loadSeries(int index, ChartDataViewSeries s) {
        ChartDataModel src = getSource();
        double[] x = null;
        double[] y = null;
        // A source with fewer series leaves both arrays null, so the series is loaded empty.
        if (src != null && index < src.getNumSeries()) {
            x = src.getXSeries(index);
            y = src.getYSeries(index);
        }
        // Only y without x is filled in; a series with neither keeps both null.
        if (x == null && y != null) {
            x = ChartDataSourceUtil.generateSingleXSeries(y.length)[0];
        }
        s.init(x, y, view);
    }

    /**
     * Sets the view's array of x values when all series share one array, else clears it.
     */
    protected void updateSharedX() {
        double[] shared = null;
        for (int i = 0; i < view.series.size(); i++) {
            double[] x = ((ChartDataViewSeries) view.series.get(i)).getX();
            if (i == 0) {
                shared = x;
            } else if (x != shared) {
                shared = null;
                break;
            }
        }
        view.setX(shared);
    }

    /**
     * Gives every series its position as drawing order.
     */
    protected void renumber() {
        for (int i = 0; i < view.series.size(); i++) {
            ((ChartDataViewSeries) view.series.get(i)).setDrawingOrder(i);
        }
    }

    /**
     * Makes sure every series has a chart style, so that default styles are made in series
     * order.
     */
    protected void makeStyles() {
        if (view.chart == null) {
            return;
        }
        // Styles are asked for in index order, so default styles are made in series order.
        for (int i = 0; i < view.series.size(); i++) {
            view.getChartStyle(i);
        }
    }

    /**
     * Rebuilds the series of the view from the source: series are reused in order, added or
     * dropped to match the number of series of the source, and all values, labels, the
     * source name and the hole value are loaded again.
     */
    public void reset() {
        // Old auto labels go first, because the series they belong to are about to be replaced.
        if (hasAutoLabels()) {
            view.chart.getChartLabelManager().removeAutoLabels(view);
        }
        ChartDataModel src = getSource();
        int n = src == null ? 0 : src.getNumSeries();
        Vector old = view.series;
        Vector list = new Vector(n);
        for (int i = 0; i < n; i++) {
            // Series objects are reused by position, so settings such as visibility and point
            // range survive a reset; init replaces only values and view.
            ChartDataViewSeries s = (old != null && i < old.size())
                ? (ChartDataViewSeries) old.get(i) : new ChartDataViewSeries();
            loadSeries(i, s);
            list.add(s);
        }
        // Old series past the source's count are dropped here.
        view.series = list;
        renumber();
        updateSharedX();
        makeStyles();
        reloadHoleValue();
        // Labels come after view.series is replaced, because the point count and series labels are
        // read from the new list.
        reloadAllPointLabels();
        reloadAllSeriesLabels();
        reloadDataSourceName();
        if (hasAutoLabels()) {
            // New auto labels are made last, after values and labels are loaded.
            view.chart.getChartLabelManager().generateAutoLabels(view);
        }
    }

    /**
     * Loads the hole value and all values again (see appendData).
     */
    public void reload() {
        reloadHoleValue();
        appendData();
    }

    /**
     * Replaces the auto labels of one series, whose number of points may have changed.
     */
    protected void refreshAutoLabels(int series) {
        // Removed before being added again, so labels for points that are gone do not remain.
        view.chart.getChartLabelManager().removeAutoLabels(view, series, -1);
        view.chart.getChartLabelManager().addAutoLabels(view, series, -1);
    }

    /**
     * Loads the values of one series again, or rebuilds the view with reset() for an index past
     * its series.
     * @return true if just the one series was loaded
     */
    private boolean loadOneSeries(int series) {
        if (series < 0) {
            return false;
        }
        if (series >= view.series.size()) {
            // reset has already rebuilt everything, including auto labels, so false tells callers
            // to skip their own label update.
            reset();
            return false;
        }
        loadSeries(series, (ChartDataViewSeries) view.series.get(series));
        updateSharedX();
        return true;
    }

    /**
     * Loads the values of one series again. An index past the view's series rebuilds the view.
     */
    public void reloadSeries(int series) {
        if (loadOneSeries(series) && hasAutoLabels()) {
            refreshAutoLabels(series);
        }
    }

    /**
     * Loads the values of the series that holds the changed point.
     */
    public void reloadPoint(int series, int point) {
        if (loadOneSeries(series) && hasAutoLabels()) {
            view.chart.getChartLabelManager().setAutoLabelText(view, series, point);
        }
    }

    /**
     * Loads the values of all series again, after points were appended or changed, and extends
     * the point labels. If the number of series of the source has changed, the view is rebuilt
     * with reset().
     */
    public void appendData() {
        ChartDataModel src = getSource();
        int n = src == null ? 0 : src.getNumSeries();
        // A changed series count needs the full rebuild, which also deals with auto labels.
        if (n != view.series.size()) {
            reset();
            return;
        }
        for (int i = 0; i < n; i++) {
            loadSeries(i, (ChartDataViewSeries) view.series.get(i));
        }
        updateSharedX();
        reloadAllPointLabels();
        if (hasAutoLabels()) {
            for (int i = 0; i < n; i++) {
                refreshAutoLabels(i);
            }
        }
    }

    /**
     * Adds a series for the source's series appended at the end.
     */
    public void addSeries() {
        insertSeries(view.series.size());
    }

    /**
     * Inserts a series for the source's series inserted at the given index.
     */
    public void insertSeries(int series) {
        // Out-of-range indexes are clamped. Example: index 7 with 3 series inserts at 3.
        if (series < 0) {
            series = 0;
        }
        if (series > view.series.size()) {
            series = view.series.size();
        }
        ChartDataViewSeries s = new ChartDataViewSeries();
        // The view index is used as the source index, so the two must match.
        loadSeries(series, s);
        view.series.add(series, s);
        renumber();
        updateSharedX();
        makeStyles();
        // Only the new series' label is loaded; the others keep the labels they had.
        reloadSeriesLabel(series);
        reloadAllPointLabels();
        if (hasAutoLabels()) {
            view.chart.getChartLabelManager().addAutoLabels(view, series, -1);
        }
    }

    /**
     * Removes the series at the given index.
     */
    public void removeSeries(int series) {
        // Indexes out of range are ignored.
        if (series < 0 || series >= view.series.size()) {
            return;
        }
        view.series.remove(series);
        renumber();
        updateSharedX();
        if (hasAutoLabels()) {
            view.chart.getChartLabelManager().removeAutoLabels(view, series, -1);
        }
    }

    //
    // Labels, name and hole value
    //

    /**
     * Returns the number of points of the longest series.
     */
    protected int getNumPoints() {
        int n = 0;
        for (int i = 0; i < view.series.size(); i++) {
            ChartDataViewSeries s = (ChartDataViewSeries) view.series.get(i);
            // A series counts by its longer array, so points with only x or only y still get a
            // label slot.
            n = Math.max(n, Math.max(s.maxXIndex(), s.maxYIndex()));
        }
        return n;
    }

    /**
     * Loads the point labels of the source. A source without point labels keeps the view's
     * labels. The list always has at least one entry (maybe null) per point.
     */
    public void reloadAllPointLabels() {
        LabelledChartDataModel src = getLabelledSource();
        String[] labels = src == null ? null : src.getPointLabels();
        Vector list = new Vector();
        if (labels != null) {
            for (int i = 0; i < labels.length; i++) {
                list.add(labels[i]);
            }
        } else if (view.pointLabels != null) {
            // A source without point labels keeps the view's current labels, copied into the new
            // list.
            list.addAll(view.pointLabels);
        }
        int n = getNumPoints();
        // The list is padded with nulls up to the point count but never cut, so a longer label
        // list stays whole.
        while (list.size() < n) {
            list.add(null);
        }
        view.pointLabels = list;
    }

    /**
     * Loads one point label of the source.
     */
    public void reloadPointLabel(int point) {
        LabelledChartDataModel src = getLabelledSource();
        String[] labels = src == null ? null : src.getPointLabels();
        if (labels == null || point < 0 || point >= labels.length) {
            return;
        }
        List list = view.pointLabels;
        // Any other list is copied into a Vector first, so the padding and set below work on a
        // list owned by the view.
        if (!(list instanceof Vector)) {
            list = list == null ? new Vector() : new Vector(list);
            view.pointLabels = list;
        }
        // Example: setting point 4 on a list of 2 adds 3 nulls first.
        while (list.size() <= point) {
            list.add(null);
        }
        list.set(point, labels[point]);
    }

    /**
     * Returns the label a series gets when the source has none.
     */
    protected String getDefaultSeriesLabel(int series) {
        // Numbering starts at 1: series 0 gets the suffix 1.
        return JCChartBundle.string(JCChartBundle.key127, view.getLocale()) + (series + 1);
    }

    /**
     * Loads the labels of all series from the source.
     */
    public void reloadAllSeriesLabels() {
        LabelledChartDataModel src = getLabelledSource();
        String[] labels = src == null ? null : src.getSeriesLabels();
        for (int i = 0; i < view.series.size(); i++) {
            setSeriesLabel(i, labels);
        }
    }

    /**
     * Loads the label of one series from the source.
     */
    public void reloadSeriesLabel(int series) {
        if (series < 0 || series >= view.series.size()) {
            return;
        }
        LabelledChartDataModel src = getLabelledSource();
        setSeriesLabel(series, src == null ? null : src.getSeriesLabels());
    }

    private void setSeriesLabel(int series, String[] labels) {
        ChartDataViewSeries s = (ChartDataViewSeries) view.series.get(series);
        if (labels != null && series < labels.length && labels[series] != null) {
            // The field is written directly, not through setLabel, so no change is sent to the
            // view; the caller marks it changed.
            s.label = labels[series];
        } else {
            s.label = getDefaultSeriesLabel(series);
        }
    }

    /**
     * Takes the source's name as the view's name, if the source has one.
     */
    public void reloadDataSourceName() {
        LabelledChartDataModel src = getLabelledSource();
        String name = src == null ? null : src.getDataSourceName();
        // A source without a name leaves the view's name as it was.
        if (name != null) {
            view.name = name;
        }
    }

    /**
     * Takes the source's hole value, if it has one.
     */
    public void reloadHoleValue() {
        Object src = view.dataSource;
        // A source without a hole value leaves the view's hole value as it was.
        if (src instanceof HoleValueChartDataModel) {
            view.holeValue = ((HoleValueChartDataModel) src).getHoleValue();
        }
    }

    /**
     * Changes the chart type of the view; the update is left to the caller.
     */
    public void changeChartType(int type) {
        boolean b = view.batched;
        // The view is batched during setChartType because the update is left to the caller. The
        // finally block puts back the earlier value even if setChartType throws or the view was
        // already batched.
        view.batched = true;
        try {
            view.setChartType(type);
        } finally {
            view.batched = b;
        }
    }
}
