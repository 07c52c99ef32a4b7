package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataManageable;
import com.klg.jclass.chart.ChartDataManager;
import com.klg.jclass.chart.ChartDataSupport;
import com.klg.jclass.chart.EditableChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.io.Serializable;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * A data source that uses a Swing TableModel as a source of data for chart
 * lines.
 */
public class JCChartSwingDataSource extends ChartDataSupport
        implements EditableChartDataModel, LabelledChartDataModel, HoleValueChartDataModel,
                   TableModelListener, ChartDataManageable, Serializable {

    /**
     * Stays null when the no-argument constructor is used; every accessor then returns null, 0 or
     * false.
     */
    protected TableModel tableModel = null;
    protected String[] pLabels = null;
    protected String dsName = "Legend";

    /**
     * Create a new datasource
     */
    public JCChartSwingDataSource() {
        super();
    }


    /**
     * Create a new datasource and associate a table model with it.
     * @param tableModel the table model to get data from.
     */
    public JCChartSwingDataSource(TableModel tableModel) {
        // A null table model throws NullPointerException on the next line.
        this.tableModel = tableModel;
        this.tableModel.addTableModelListener(this);
    }

    /**
     * Create a new datasource and associate a table model with it.
     * @param tableModel the table model to get data from.
     * @param pLabels the point labels to use initially.
     * @param dsName the name for this data source
     */
    public JCChartSwingDataSource(TableModel tableModel, String[] pLabels, String dsName) {
      this.tableModel = tableModel;
      this.tableModel.addTableModelListener(this);
      this.pLabels = pLabels;
      this.dsName = dsName;
    }

    // EditableChartDataModel interface methods
    public synchronized boolean setDataItem(int series, int pt, double data) {
      if (tableModel == null || series < 0) { return false; }
      // The value is stored as a Double, so getYSeries reads it back through the Number branch.
      tableModel.setValueAt(new Double(data), pt, series);
      return true;
    }

    // ChartDataModel interface methods
    public double[] getXSeries(int seriesNum) {
      // The series number is ignored: all series share one X series, sized by the table's row
      // count.
      if (tableModel == null) { return null; }
      return ChartDataSourceUtil.generateSingleXSeries(tableModel.getRowCount())[0];
    }

    // ChartDataModel interface methods
    public double[] getYSeries(int seriesNum) {
      if (tableModel == null) { return null; }
      int rows = tableModel.getRowCount();
      // An empty table yields null rather than a zero-length array.
      if (rows == 0) { return null; }
      double[] vals = new double[rows];
      for (int r = 0; r < rows; r++) {
        Object v = tableModel.getValueAt(r, seriesNum); 
        if (v == null) { vals[r] = getHoleValue(); }
        else {
          // we have a value, could be anything, let's check
          if (v instanceof Number) {
            vals[r] = ((Number)v).doubleValue();
          } else {
            try {
              if (v instanceof String) { vals[r] = Double.parseDouble((String)v); }
              else { vals[r] = Double.parseDouble(v.toString()); }
            } catch (Exception ex) {
              vals[r] = 0; // make sure we put in something
            }
          }
        }
      }
      return vals;
    }

    // ChartDataModel interface methods
    public int getNumSeries() {
      if (tableModel == null) { return 0; }
      return tableModel.getColumnCount();
    }

    // LabelledChartDataModel interface methods
    public String[] getPointLabels() {
      return pLabels;
    }
    public void setPointLabels(String[] pLabels) {
      this.pLabels = pLabels;
    }

    // get the series labels
    public String[] getSeriesLabels() {
      if (tableModel == null) { return null; }
      // get series names from column labels
      int ccount = tableModel.getColumnCount();
      if (ccount == 0) { return null; }
      String[] s = new String[ccount];
      for (int i = 0; i < s.length; i++) {
        String ns = tableModel.getColumnName(i);
        // A blank or all-space column name becomes a null series label.
        if (ns.trim().length() == 0) { s[i] = null; }
        else { s[i] = ns; }
      }
      return s;
    }

    public String getDataSourceName() {
      return dsName;
    }
    public void setDataSourceName(String s) {
      dsName = s;
    }

    // HoleValueChartDataModel interface methods
    public double getHoleValue() {
      // Fixed value that null cells are mapped to in getYSeries, so holes stay recognisable.
      return Double.MAX_VALUE;
    }

    // TableModelListener interface methods
    // translates table changes into chart data events
    public void tableChanged(TableModelEvent e) {
      // header row change: the whole chart is refreshed
      if (e.getFirstRow() == -1) {
        fireChartDataEvent(12, 0, 0);
        return;
      }
      int type = e.getType(); // -1=delete, 0=change, 1=insert
      int column = e.getColumn();
      boolean rowstructure = false;
      // Swing uses Integer.MAX_VALUE as the last row when every row from the first row on is
      // affected.
      if (e.getLastRow() == Integer.MAX_VALUE) {
        rowstructure = true;
      }
      // a changed column fires a series event, everything else refreshes the whole chart
      if (type == TableModelEvent.UPDATE) {
        if (column == TableModelEvent.ALL_COLUMNS) { // whole table changed
          fireChartDataEvent(12, 0, 0);
        } else if (rowstructure) {
          fireChartDataEvent(1, column, 0);
        } else {
          fireChartDataEvent(1, column, 0);
        }
      } else if (type == TableModelEvent.INSERT) {
        fireChartDataEvent(12, 0, 0);
      } else if (type == TableModelEvent.DELETE) {
        fireChartDataEvent(12, 0, 0);
      }
    }

    // ChartDataManageable interface methods
    public ChartDataManager getChartDataManager() {
      return this;
    }

}
