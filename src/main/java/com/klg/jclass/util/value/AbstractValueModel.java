package com.klg.jclass.util.value;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * The AbstractValueModel is an abstract class that implements the interfaces
 * needed for a JCValueModel.  This is an abstract class because the
 * getValueClass() method must be implemented in subclasses.  This removes the
 * need for component developers to implement the interfaces specified in
 * JCValueModel when they just need to specialize on a specific class.
 */
public abstract class AbstractValueModel implements JCValueModel, Serializable {

    ////////////////////////////////////////////////////////////////////////////
    // Variables
    ////////////////////////////////////////////////////////////////////////////

    protected Object value;
    /**
     * This is null until the first listener is added. add and remove return the list to keep, so
     * the field is reassigned on every call.
     */
    protected JCListenerList listeners;

    ////////////////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Create a default ValueModel.
     */
    public AbstractValueModel() {
    }

    /**
     * Adds a listener that is notified when the value is changing or has changed.
     */
    public void addValueListener (JCValueListener listener) {
	listeners = JCListenerList.add(listeners, listener);
    }

    /**
     * Removes a previously added value listener.
     */
    public void removeValueListener (JCValueListener listener) {
	listeners = JCListenerList.remove(listeners, listener);
    }

    /**
     * Sets the value of this item.  Will use the default behaviour of not
     * firing a changeEvent if the value is the same.
     */
    public void setValue(Object value) {
	setValue(value, true);
    }

    /**
     * valueChanging always runs first, even when the set is then vetoed or skipped. The no-change
     * test compares by identity (==), so two equal but distinct objects, such as two equal
     * Strings, still store the new value and fire valueChanged.
     */
    public void setValue (Object newValue, boolean skipIfNoChange) {
        // create event with old and new values
        JCValueEvent event = new JCValueEvent(this, value, newValue );

        // notify listeners that the value is about to change
        if (event != null) {
            Enumeration e = JCListenerList.elements(listeners);
            JCValueListener l;
            while (e.hasMoreElements()) {
                l = (JCValueListener) e.nextElement();
                l.valueChanging(event);
            }
        }

        // if AllowChange is false then don't change the value
        if ( !event.getAllowChange() )
            return;

        // Avoid setting and firing change when value is the same
        if ( skipIfNoChange && event.getNewValue() == event.getOldValue() )
            return;

        // The value is read back from the event rather than from newValue, so the event's new
        // value after valueChanging is what gets stored.
        value = event.getNewValue();

        // notify listeners that the value has changed
        Enumeration e = JCListenerList.elements(listeners);
        JCValueListener l;
        while (e.hasMoreElements()) {
            l = (JCValueListener) e.nextElement();
            l.valueChanged(event);
        }
    }

    /**
     * Return the value of this item.
     */
    public Object getValue() {
	return value;
    }

    /**
     * Return the class type used by this item.
     */
    public abstract Class getValueClass();
}
