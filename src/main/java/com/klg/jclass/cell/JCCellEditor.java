/*
 * Contract for a cell editor: initialize takes the triggering AWT event, cell info and starting
 * value, getComponent supplies the editing widget, and stop or cancel end the edit.
 */
package com.klg.jclass.cell;

import java.awt.AWTEvent;
import java.awt.Component;
import java.io.Serializable;

public interface JCCellEditor extends JCCellEditorEventSource, Serializable {
    public void initialize(AWTEvent e, JCCellInfo c, Object value);

    public Component getComponent();

    public Object getCellEditorValue();

    public boolean stopCellEditing();

    public boolean isModified();

    public void cancelCellEditing();

    public JCKeyModifier[] getReservedKeys();
}
