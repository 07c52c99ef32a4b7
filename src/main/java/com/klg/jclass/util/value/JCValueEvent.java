package com.klg.jclass.util.value;

import java.util.EventObject;

/**
 * Sent to JCValueListeners before (valueChanging) and after (valueChanged) a value model's value
 * changes. During valueChanging a listener may veto the change with setAllowChange(false) or
 * replace the value about to be stored with setNewValue.
 */
public class JCValueEvent extends EventObject {

    protected Object oldValue;
    protected Object newValue;
    /**
     * Starts true; only a listener's setAllowChange(false) turns it false.
     */
    protected boolean allowChange = true;

    /**
     * newValue is the value proposed for the model, which listeners may replace during
     * valueChanging.
     */
    public JCValueEvent(Object source, Object oldValue, Object newValue) {
        super(source);
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }

    /**
     * Each call replaces the previous one, so of several listeners the last call wins.
     */
    public void setNewValue(Object newValue) {
        this.newValue = newValue;
    }

    /**
     * @return false once a listener has vetoed the change
     */
    public boolean getAllowChange() {
        return allowChange;
    }

    public void setAllowChange(boolean allowChange) {
        this.allowChange = allowChange;
    }
}
