package com.klg.jclass.chart;

import java.awt.Container;
import java.io.Serializable;

/**
 * Base of the handlers that carry out a user action on the chart area while
 * the mouse is dragged: start on press, animate on each move, reanimate when
 * the area is repainted during the action, end on release.
 */
abstract class ActionHandler implements Serializable {

    /**
     * The chart area the action works on.
     */
    JCChartArea parent = null;

    /**
     * Returns a handler for a trigger action (a JCChart action constant) on
     * area, or null when the action has no drag handler.
     */
    static ActionHandler makeHandler(int action, JCChartArea area) {
        ActionHandler handler;
        switch (action) {
            case JCChart.ROTATE:
                handler = new RotateHandler();
                break;
            case JCChart.ZOOM:
                handler = new ZoomHandler();
                break;
            case JCChart.TRANSLATE:
                handler = new TranslateHandler();
                break;
            case JCChart.DEPTH:
                // DEPTH is carried out by a ScaleHandler.
                handler = new ScaleHandler();
                break;
            // Other actions get no handler and no parent.
            default:
                return null;
        }
        handler.parent = area;
        return handler;
    }

    /**
     * Returns the chart that holds the chart area, or null.
     */
    JCChart getChart() {
        if (parent == null) {
            return null;
        }
        Container c = parent.getParent();
        // A chart area not held directly by a JCChart gives null.
        return (c instanceof JCChart) ? (JCChart) c : null;
    }

    abstract void start(int x, int y);

    abstract void animate(int x, int y);

    abstract void reanimate(int x, int y);

    abstract void end(int x, int y);
}
