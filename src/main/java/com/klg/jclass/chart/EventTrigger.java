package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Ties a set of modifier keys (InputEvent masks such as CTRL_MASK) to the
 * chart action that a mouse drag with those keys down starts, for example
 * JCChart.ZOOM.
 */
public class EventTrigger implements Serializable {

    /**
     * A mask of InputEvent modifier bits; fixed once constructed, since only the action has a
     * setter.
     */
    protected int modifiers;
    protected int action;

    public EventTrigger(int modifiers, int action) {
        this.modifiers = modifiers;
        this.action = action;
    }

    public int getModifiers() {
        return modifiers;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
