package com.klg.jclass.cell;

/**
 * An object, such as a cell editor, that reports the end of editing to JCCellEditorListeners.
 */
public interface JCCellEditorEventSource {
    /**
     * The listener hears editingStopped and editingCanceled.
     */
    public void addCellEditorListener(JCCellEditorListener l);

    public void removeCellEditorListener(JCCellEditorListener l);
}
