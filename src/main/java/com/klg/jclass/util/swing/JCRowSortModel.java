/*
 * Holds the sort state that JCSortableTable drives: the sort column, a direction, the sorted flag,
 * auto-sort and key columns for each column.
 */
package com.klg.jclass.util.swing;

/**
 * Interface for sort models that can be used with JCSortableTable.
 */
public interface JCRowSortModel {
 
  /**
   * JCSortableTable shows its down icon for FORWARD and its up icon for REVERSE; an order of 0
   * clears the icon.
   */
  public final static int FORWARD = 1;
  public final static int REVERSE = -1;

    public boolean getAutoSort();

    public void setAutoSort(boolean flag);


    public void setKeyColumns(int n, int[] colno);

    public int[] getKeyColumns(int n);

    public boolean isDataSorted();

    public void setDataSorted(boolean flag);

    public int getSortColumn();
 
    public void setSortColumn(int column);

    public int getSortOrder();

    public void setSortOrder(int flag);

    /**
     * JCSortableTable.sort calls this when the clicked column is already the sort column;
     * otherwise it calls setSortColumn.
     */
    public void toggleSortOrder();
}
