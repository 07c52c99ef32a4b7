/*
 * Cell editing event; when built from an AWT event it adopts that event's source and keeps the
 * event, otherwise getEvent returns null.
 */
package com.klg.jclass.cell;

import java.awt.AWTEvent;
import java.util.EventObject;

public class JCCellEditorEvent extends EventObject {
    protected AWTEvent event = null;

    public JCCellEditorEvent(Object source) {
	super(source);
    }

    public JCCellEditorEvent(AWTEvent e) {
	super(e.getSource());
	event = e;
    }

    public AWTEvent getEvent() {
	return event;
    }
}
