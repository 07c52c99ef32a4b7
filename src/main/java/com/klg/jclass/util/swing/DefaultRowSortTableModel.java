package com.klg.jclass.util.swing;

import java.io.Serializable;
import java.util.Hashtable;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Wraps any TableModel and shows its rows in sorted order without touching the wrapped data.
 * <p>
 * The rows are kept in a map from view row to model row. Sorting is by the key columns of the
 * sort column (by default the sort column alone), in the sort order, and is stable, so rows with
 * equal keys keep their model order. Values that are Comparable to each other are compared
 * directly, other Numbers by their double value, and the rest by their text; null sorts first.
 * <p>
 * The data is sorted only while isDataSorted() is true; otherwise rows show in model order.
 * When the wrapped model changes, the rows are sorted again if autoSort is on. With autoSort off,
 * rows already shown keep their place and new rows are shown at the end.
 */
public class DefaultRowSortTableModel extends AbstractTableModel
    implements JCRowSortTableModel, TableModelListener, Serializable {

    protected TableModel model;

    /** View row to model row. */
    protected int[] rowMap = new int[0];
    /** Model row to view row. */
    protected int[] inverseMap = new int[0];

    protected int sortColumn = -1;
    protected int sortOrder = FORWARD;
    protected boolean dataSorted = false;
    protected boolean autoSort = true;
    /** Column number (Integer) to the int[] of key columns used when sorting on it. */
    protected Hashtable keyColumns = new Hashtable();

    public DefaultRowSortTableModel(TableModel model) {
	this.model = model;
	// The wrapper listens to the model so its maps follow rows added or removed there. Without
	// this listener, rowMap would keep the old row count.
	model.addTableModelListener(this);
	resetMap();
    }

    // TableModel
    // **************************************************************

    public int getRowCount() {
	return rowMap.length;
    }

    public int getColumnCount() {
	return model.getColumnCount();
    }

    public String getColumnName(int column) {
	return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
	return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
	return model.isCellEditable(getUnsortedRow(row), column);
    }

    public Object getValueAt(int row, int column) {
	return model.getValueAt(getUnsortedRow(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
	model.setValueAt(value, getUnsortedRow(row), column);
    }

    // JCRowSortTableModel
    // **************************************************************

    public int getSortedRow(int row) {
	// An index outside the map passes through unchanged, so an out-of-range row reaches the
	// wrapped model as it is.
	if (row < 0 || row >= inverseMap.length) {
	    return row;
	}
	return inverseMap[row];
    }

    public int getUnsortedRow(int row) {
	if (row < 0 || row >= rowMap.length) {
	    return row;
	}
	return rowMap[row];
    }

    public boolean getAutoSort() {
	return autoSort;
    }

    public void setAutoSort(boolean flag) {
	autoSort = flag;
	if (autoSort && dataSorted) {
	    resort();
	}
    }

    /**
     * Sets the columns, in order of precedence, that decide the order of rows when sorting on
     * column n. Null restores the default, column n alone.
     */
    public void setKeyColumns(int n, int[] colno) {
	if (colno == null) {
	    keyColumns.remove(Integer.valueOf(n));
	} else {
	    // This stores a copy, so later changes to the caller's array do not change the sort.
	    keyColumns.put(Integer.valueOf(n), colno.clone());
	}
	if (dataSorted && n == sortColumn) {
	    resort();
	}
    }

    public int[] getKeyColumns(int n) {
	int[] keys = (int[]) keyColumns.get(Integer.valueOf(n));
	if (keys == null) {
	    return new int[] {n};
	}
	// Returns a copy, so callers cannot change the stored keys.
	return keys.clone();
    }

    public boolean isDataSorted() {
	return dataSorted;
    }

    /**
     * True sorts the rows on the current sort column; false shows them in model order again.
     */
    public void setDataSorted(boolean flag) {
	if (dataSorted == flag) {
	    return;
	}
	dataSorted = flag;
	// This also runs when sorting is turned off, to put the rows back in model order.
	resort();
    }

    public int getSortColumn() {
	return sortColumn;
    }

    public void setSortColumn(int column) {
	if (sortColumn == column) {
	    return;
	}
	sortColumn = column;
	if (dataSorted) {
	    resort();
	}
    }

    public int getSortOrder() {
	return sortOrder;
    }

    /**
     * @param flag FORWARD for ascending or REVERSE for descending
     */
    public void setSortOrder(int flag) {
	if (sortOrder == flag) {
	    return;
	}
	sortOrder = flag;
	if (dataSorted) {
	    resort();
	}
    }

    public void toggleSortOrder() {
	setSortOrder(sortOrder == FORWARD ? REVERSE : FORWARD);
    }

    // TableModelListener
    // **************************************************************

    /**
     * Follows changes of the wrapped model and passes them on as a data change, or as a structure
     * change when the columns changed.
     */
    public void tableChanged(TableModelEvent e) {
	// HEADER_ROW marks a change of columns. The map is rebuilt before listeners are told, because
	// they read the new row count.
	if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
	    resetMap();
	    if (dataSorted) {
		sortMap();
	    }
	    fireTableStructureChanged();
	    return;
	}
	if (dataSorted && autoSort) {
	    resetMap();
	    sortMap();
	} else if (!dataSorted) {
	    resetMap();
	} else {
	    // This case is sorted with autoSort off. Rows keep their places and new rows go at the
	    // end.
	    keepMap();
	}
	fireTableDataChanged();
    }

    // Sorting
    // **************************************************************

    /**
     * Rebuilds the row order from the current state and tells the listeners.
     */
    protected void resort() {
	resetMap();
	if (dataSorted) {
	    sortMap();
	}
	fireTableDataChanged();
    }

    /**
     * Model order: view row i shows model row i.
     */
    protected void resetMap() {
	int n = model.getRowCount();
	rowMap = new int[n];
	for (int i = 0; i < n; i++) {
	    rowMap[i] = i;
	}
	buildInverse();
    }

    /**
     * Keeps the place of rows that still exist and adds new model rows at the end.
     */
    protected void keepMap() {
	int n = model.getRowCount();
	int[] map = new int[n];
	boolean[] used = new boolean[n];
	int j = 0;
	for (int i = 0; i < rowMap.length; i++) {
	    // Model rows at or past the new row count are dropped. Example: rowMap {2, 0, 1} becomes
	    // {0, 1} when the model shrinks to 2 rows, and {2, 0, 1, 3} when it grows to 4.
	    if (rowMap[i] < n) {
		map[j++] = rowMap[i];
		used[rowMap[i]] = true;
	    }
	}
	for (int i = 0; i < n; i++) {
	    if (!used[i]) {
		map[j++] = i;
	    }
	}
	rowMap = map;
	buildInverse();
    }

    protected void buildInverse() {
	inverseMap = new int[rowMap.length];
	for (int i = 0; i < rowMap.length; i++) {
	    // rowMap holds each model row exactly once, so every entry of inverseMap gets set.
	    inverseMap[rowMap[i]] = i;
	}
    }

    /**
     * Stable merge sort of rowMap on the key columns of the sort column. Does nothing when there
     * is no valid sort column.
     */
    protected void sortMap() {
	if (sortColumn < 0 || sortColumn >= model.getColumnCount()) {
	    return;
	}
	int[] keys = getKeyColumns(sortColumn);
	// mergeSort alternates between the two arrays at each level. Both start with the same order,
	// and the merged result ends in rowMap.
	int[] tmp = rowMap.clone();
	mergeSort(tmp, rowMap, 0, rowMap.length, keys);
	buildInverse();
    }

    private void mergeSort(int[] src, int[] dest, int low, int high, int[] keys) {
	if (high - low < 2) {
	    return;
	}
	// The unsigned shift keeps the midpoint right even if low + high overflows an int.
	int mid = (low + high) >>> 1;
	mergeSort(dest, src, low, mid, keys);
	mergeSort(dest, src, mid, high, keys);
	int p = low;
	int q = mid;
	for (int i = low; i < high; i++) {
	    // On a tie the left row is taken first. This is what keeps the sort stable.
	    if (q >= high || (p < mid && compareRows(src[p], src[q], keys) <= 0)) {
		dest[i] = src[p++];
	    } else {
		dest[i] = src[q++];
	    }
	}
    }

    /**
     * Compares two model rows on the key columns in turn, applying the sort order.
     */
    protected int compareRows(int row1, int row2, int[] keys) {
	for (int k = 0; k < keys.length; k++) {
	    int column = keys[k];
	    // Key columns outside the model are skipped. If all of them are skipped, rows compare
	    // equal and keep their order.
	    if (column < 0 || column >= model.getColumnCount()) {
		continue;
	    }
	    int result = compareValues(model.getValueAt(row1, column),
				       model.getValueAt(row2, column));
	    if (result != 0) {
		// REVERSE negates each key's result, so nulls sort last in REVERSE.
		return (sortOrder == REVERSE) ? -result : result;
	    }
	}
	return 0;
    }

    /**
     * Compares two cell values; null comes before any value.
     */
    protected int compareValues(Object o1, Object o2) {
	if (o1 == null) {
	    return (o2 == null) ? 0 : -1;
	} else if (o2 == null) {
	    return 1;
	}
	if (o1 instanceof Number && o2 instanceof Number
	    && o1.getClass() != o2.getClass()) {
	    return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
	}
	// The compareTo path is used only when o2 is an instance of o1's class.
	if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
	    try {
		return ((Comparable) o1).compareTo(o2);
	    } catch (ClassCastException e) {
		// not comparable after all; fall back to the text
	    }
	}
	// Text comparison puts "10" before "9".
	return o1.toString().compareTo(o2.toString());
    }
}
