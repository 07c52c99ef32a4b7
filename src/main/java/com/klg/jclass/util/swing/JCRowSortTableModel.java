package com.klg.jclass.util.swing;

/**
 * Interface for sort models that can be used with
 * {@link com.klg.jclass.util.swing.JCSortableTable JCSortableTable}.
 */
public interface JCRowSortTableModel extends JCRowSortModel {

    /**
     * Maps a model row to its view row.
     */
    public int getSortedRow(int row);
 
    /**
     * Maps a view row back to its model row.
     */
    public int getUnsortedRow(int row);

}
