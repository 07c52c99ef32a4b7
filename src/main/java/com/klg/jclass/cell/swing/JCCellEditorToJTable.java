package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Lets a JCCellEditor serve as the editor of a JTable. The JCCellEditor is initialized with the
 * cell's value and a JCCellInfo read from the table, and its component is handed to the table.
 * Ends of editing in either direction are passed on: the table's stop and cancel calls go to the
 * JCCellEditor, and the JCCellEditor's own stop and cancel events go to the table.
 * <p>
 * As with JTable's default editors, a mouse click starts editing only when it is a double click.
 */
public class JCCellEditorToJTable extends AbstractCellEditor implements TableCellEditor {

    protected JCCellEditor editor;

    /**
     * Clicks needed to start editing with the mouse.
     */
    protected int clickCountToStart = 2;

    /**
     * True while this adapter is itself telling the table that editing ended, so the editor's own
     * event for the same end is not passed on a second time.
     */
    protected boolean ending = false;

    /**
     * Listens to the JCCellEditor while a cell is being edited; the registry shares one editor
     * among adapters, so the listener is removed when editing ends.
     */
    private final EditorListener listener = new EditorListener();

    public JCCellEditorToJTable(JCCellEditor editor) {
	this.editor = editor;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
						 int row, int column) {
	editor.initialize(null, new JCCellRendererToJTable.TableCellInfo(table, row, column), value);
	// Removing first keeps this listener registered only once when a new cell is edited before the
	// last edit ended.
	editor.removeCellEditorListener(listener);
	editor.addCellEditorListener(listener);
	return editor.getComponent();
    }

    public Object getCellEditorValue() {
	return editor.getCellEditorValue();
    }

    public boolean isCellEditable(EventObject e) {
	if (e instanceof MouseEvent) {
	    // Only mouse events are counted. Key presses and calls with a null event always start
	    // editing.
	    return ((MouseEvent) e).getClickCount() >= clickCountToStart;
	}
	return true;
    }

    /**
     * Ends editing only if the JCCellEditor accepts its value.
     */
    public boolean stopCellEditing() {
	// Set before calling the editor, so its own stop event during this call is ignored. The
	// finally clears it even if the editor throws.
	ending = true;
	try {
	    if (!editor.stopCellEditing()) {
		// A refused value keeps editing going, and the table is told nothing.
		return false;
	    }
	} finally {
	    ending = false;
	}
	// The table is told only after the editor has accepted its value.
	fireEditingStopped();
	return true;
    }

    public void cancelCellEditing() {
	ending = true;
	try {
	    editor.cancelCellEditing();
	} finally {
	    ending = false;
	}
	fireEditingCanceled();
    }

    protected void fireEditingStopped() {
	// Both ends of editing, from the table or from the editor, pass through here, so the shared
	// editor is always left without this listener.
	editor.removeCellEditorListener(listener);
	super.fireEditingStopped();
    }

    protected void fireEditingCanceled() {
	editor.removeCellEditorListener(listener);
	super.fireEditingCanceled();
    }

    private class EditorListener implements JCCellEditorListener {
	public void editingStopped(JCCellEditorEvent e) {
	    // While the adapter is ending the edit itself, it tells the table once, after the editor
	    // returns.
	    if (!ending) {
		fireEditingStopped();
	    }
	}

	public void editingCanceled(JCCellEditorEvent e) {
	    if (!ending) {
		fireEditingCanceled();
	    }
	}
    }
}
