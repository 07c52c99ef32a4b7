package com.klg.jclass.chart.data;

import com.klg.jclass.chart.EditableChartDataModel;

import java.util.Locale;

/**
 * A data source that allows a user to edit individual data items.
 */
public class JCEditableDataSource extends JCDefaultDataSource
        implements EditableChartDataModel {

    /**
     * Create a new editable data source, using a default set of values.
     */
    public JCEditableDataSource() {
        this(Locale.getDefault());
    }

    /**
     * Create a new editable data source, using a default set of values.
     */
    public JCEditableDataSource(Locale l) {
        super(l);
    }

    /**
     * Create a new editable data source using the specified values.
     */
    public JCEditableDataSource(double[][] xv, double[][] yv,
                                String[] point_labels,
                                String[] series_labels,
                                String title ) {
        super(xv, yv, point_labels, series_labels, title);
    }

    /**
     * Only upper bounds are checked; a negative index throws. No chart event is fired for the
     * edit.
     */
    public boolean setDataItem(int series, int point, double data) {
        if (yvalues.length <= series) { return false; }
        if (yvalues[series].length <= point) { return false; }
        yvalues[series][point] = data;
        return true;
    }
}
