package com.klg.jclass.util.xml;

import java.util.Vector;

/**
 * Receives the contents of a table file read by JCTableXMLParser, all in one call.
 */
public interface JCTablePopulator {
    /**
     * @param rows one Vector of cell values per row; rows may be shorter than nCols
     * @param rowLabels one label per row (null where a row has none), or empty when no row has a
     *        label
     * @param columnLabels the column labels, or empty when there are none
     * @param nRows the number of rows
     * @param nCols the number of columns: the larger of the column label count and the widest row
     */
    public void setTableData(Vector rows, Vector rowLabels, Vector columnLabels, int nRows,
			     int nCols);
}
