package com.klg.jclass.util.value;

import java.util.EventListener;

/**
 * The JCValueListener interface should be implemented by all objects that wish
 * to be notified when the value of a ValueItem object is changing or has
 * changed.  See the JCValueEvent class for more details on event information.
 */
public interface JCValueListener extends EventListener {

    /**
     * valueChanging is called by a ValueItem object just before the value is
     * actually changed.  The event object contains the before and after values
     * of the data item.
     */
    public void valueChanging (JCValueEvent e);

    /**
     * valueChanged is called by a ValueItem object after - or as - the value
     * of the Data Item has changed.  The JCValueEvent object contains
     * information on the old and new values.
     */
     public void valueChanged (JCValueEvent e);
}
