package com.klg.jclass.chart;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/**
 * Reports a chart error. The message is printed to System.err; when the
 * chart the error concerns is showing on screen, it is also shown in a
 * message dialog.
 */
public class ErrorDialog {

    /**
     * Reports message about source: a component, an axis or another part of
     * a chart (its chart is then looked up), or null.
     */
    public static void raise(Object source, String message) {
        System.err.println(message);
        Component owner = ownerOf(source);
        // No dialog without a component to own it, without a display, or while the chart is off
        // screen; the message has already gone to System.err.
        if (owner == null || GraphicsEnvironment.isHeadless() || !owner.isShowing()) {
            return;
        }
        JOptionPane.showMessageDialog(owner, message, null, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Anything else, null included, has no owner.
     */
    private static Component ownerOf(Object source) {
        if (source instanceof Component) {
            return (Component) source;
        }
        if (source instanceof ChartInteriorRegion) {
            return ((ChartInteriorRegion) source).getParentChart();
        }
        return null;
    }
}
