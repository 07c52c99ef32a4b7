package com.klg.jclass.chart;

import java.util.EventListener;

/**
* JCPickListener defines the listener interface for handling pick item events.
* @see JCPickEvent
*/
public interface JCPickListener extends EventListener {
    public abstract void pick(JCPickEvent e);
}
