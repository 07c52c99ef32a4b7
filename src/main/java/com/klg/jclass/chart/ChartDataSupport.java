package com.klg.jclass.chart;

import java.io.Serializable;
import java.util.Vector;

/**
 * Keeps the ChartDataListeners of a data source and sends them events. Data sources extend it
 * and hand themselves out as their ChartDataManager. The listeners are not serialized: a view
 * registers again when it is read back.
 */
public class ChartDataSupport implements ChartDataManager, Serializable {

    /**
     * Transient, so after deserialization this is null and the first add makes a new Vector.
     */
    protected transient Vector listeners = null;

    public ChartDataSupport() {
    }

    public synchronized void addChartDataListener(ChartDataListener listener) {
        // Null listeners are dropped here, so the loop in fireChartDataEvent never meets one.
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new Vector();
        }
        // A listener is kept only once, so one remove undoes any number of adds.
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public synchronized void removeChartDataListener(ChartDataListener listener) {
        if (listeners != null) {
            listeners.removeElement(listener);
        }
    }

    /**
     * Sends an event to every listener. The list is copied first, so a listener may remove
     * itself while the event is being sent.
     */
    public void fireChartDataEvent(ChartDataEvent event) {
        Vector copy;
        synchronized (this) {
            if (listeners == null || listeners.size() == 0) {
                return;
            }
            // The listeners are called outside the lock, on this copy, so a listener may add or
            // remove listeners while the event is being sent.
            copy = (Vector) listeners.clone();
        }
        for (int i = 0; i < copy.size(); i++) {
            ((ChartDataListener) copy.elementAt(i)).chartDataChange(event);
        }
    }

    /**
     * Sends an event with this object as its source.
     * @param type the kind of change (see ChartDataEvent)
     * @param seriesIndex the series concerned
     * @param pointIndex the point concerned
     */
    public void fireChartDataEvent(int type, int seriesIndex, int pointIndex) {
        fireChartDataEvent(new ChartDataEvent(this, type, seriesIndex, pointIndex));
    }
}
