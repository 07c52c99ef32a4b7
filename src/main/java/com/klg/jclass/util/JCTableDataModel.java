package com.klg.jclass.util;

/**
 * A table data model.  <code>JCTableDataModel</code> provides a way to
 * get data, row labels, and column labels from a table.  In the
 * following discussion, "item" means a single piece of data in the
 * table and "column" or "row" refers to a set of items.
 */
public interface JCTableDataModel
{
	/**
	 * Return the data item for a given index.
	 * @param r the row index
	 * @param c the column index
	 * @return the data item; a <code>Number</code> or <code>null</code>
	 */
	public Object getTableDataItem(int r, int c);

	/**
	 * Return the number of rows in the table.
	 * @return the number of rows
	 */
	public int getNumRows();

	/**
	 * Return the number of columns in the table.
	 * @return the number of columns.
	 */
	public int getNumColumns();

	/**
	 * Return a row label for a given row index.  The row could be
	 * a <code>Number</code>, <code>Date</code>, or
	 * <code>String</code>.
	 * @param r the row index.
	 * @return the row label; a <code>Number</code>,
	 * <code>Date</code>, or <code>String</code>
	 */
	public Object getTableRowLabel(int r);

	/**
	 * Return a column label for a given column index.  The column
	 * label can only be a <code>String</code>.
	 * @param c the column index.
	 * @return the column label; a <code>String</code>
	 */
	public Object getTableColumnLabel(int c);
}
