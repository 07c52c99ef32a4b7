/*
 * Callbacks for the end of a cell edit, one when it stops and one when it is canceled.
 */
package com.klg.jclass.cell;

import java.io.Serializable;
import java.util.EventListener;

public interface JCCellEditorListener extends EventListener, Serializable {
    public void editingStopped(JCCellEditorEvent e);

    public void editingCanceled(JCCellEditorEvent e);
}
