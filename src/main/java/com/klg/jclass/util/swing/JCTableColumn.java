package com.klg.jclass.util.swing;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 *	A column in a table.
 *	<P>
 *	This subclass of TableColumn provides a registryType string that can be used, for example,
 *	to map to a particular value for a cell editor.
 */
public class JCTableColumn extends TableColumn {

    /**
     * Stays null unless a constructor or setRegistryType supplies it.
     */
    protected String registryType = null;
    /**
     * -1 means no alignment was set. The setter never stores -1, so once set it cannot return to
     * that state.
     */
    protected int headerLabelHorizontalAlignment = -1;

    public JCTableColumn() {
    }

    public JCTableColumn(String registryType) {
    	// The registry type is assigned only after the TableColumn constructor has run.
    	this();
    	this.registryType = registryType;
    }

    public JCTableColumn(int modelIndex) {
    	super(modelIndex);
    }

    public JCTableColumn(int modelIndex, String registryType) {
    	this(modelIndex);
    	this.registryType = registryType;
    }

    public JCTableColumn(int modelIndex, int width) {
	super(modelIndex, width);
    }

    public JCTableColumn(int modelIndex, int width, String registryType) {
    	this(modelIndex, width);
    	this.registryType = registryType;
    }

    public JCTableColumn(int modelIndex, int width, TableCellRenderer cellRenderer, TableCellEditor cellEditor) {
    	super(modelIndex, width, cellRenderer, cellEditor);
    }

    public JCTableColumn(int modelIndex, int width, TableCellRenderer cellRenderer, TableCellEditor cellEditor, String registryType) {
    	this(modelIndex, width, cellRenderer, cellEditor);
    	this.registryType = registryType;
    }

    public String getRegistryType() {
    	return registryType;
    }

    public void setRegistryType(String t) {
    	registryType = t;
    }

    /**
     * Gets the cell editor that is being used in a column.
     * @return the cell editor that is being used in a column.
     */
    public TableCellEditor getCellEditor() {
    	return super.getCellEditor();
    }

    /**
     * Sets the alignment of the header's content.
     * @param headerLabelHorizontalAlignment the alignment of the header's content
     */
    public void setHeaderLabelHorizontalAlignment(int headerLabelHorizontalAlignment) {
    	// The early return comes before validation, so passing the current value, including the
    	// initial -1, never throws.
    	if( headerLabelHorizontalAlignment == this.headerLabelHorizontalAlignment) return;
    	// Only these five SwingConstants values are accepted; any other value throws and leaves
    	// the field unchanged.
    	if( headerLabelHorizontalAlignment != SwingConstants.LEFT &&
    			headerLabelHorizontalAlignment != SwingConstants.CENTER &&
    			headerLabelHorizontalAlignment != SwingConstants.RIGHT &&
    			headerLabelHorizontalAlignment != SwingConstants.LEADING &&
    			headerLabelHorizontalAlignment != SwingConstants.TRAILING) {
    		throw new IllegalArgumentException("Bad horizontal alignment value");
    	}
    	this.headerLabelHorizontalAlignment = headerLabelHorizontalAlignment;
    }

    /**
     * Gets the alignment of the header's content.
     * @return the alignment of the header's content
     */
    public int getHeaderLabelHorizontalAlignment() {
    	return headerLabelHorizontalAlignment;
    }

}
