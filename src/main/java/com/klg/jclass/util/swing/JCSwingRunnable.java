package com.klg.jclass.util.swing;

import javax.swing.SwingUtilities;

/**
 * The JCSwingRunnable class is used to run a method on the AWT event thread.
 * <p>
 * Clients should override the run() method to do work on the event dispatching
 * thread. The work is queued as soon as the object is constructed.
 *
 * This object shouldn't be reused.
 *
 */
public abstract class JCSwingRunnable implements Runnable {
    /**
     *The parameter for any additional information passed to the
     *AWT event thread.
     */
    protected Object o;

    /**
     * Construct a JCSwingRunnable with no additional parameters.
     */
    public JCSwingRunnable() {
        this(null);
    }

    /**
     * Construct a JCSwingRunnable with parameters for additional information.
     */
    public JCSwingRunnable(Object o) {
        this.o = o;
        // The run is queued before the constructor returns, so a subclass constructor body may
        // still be running when run() starts on the event thread; fields run() needs should be set
        // through o.
        SwingUtilities.invokeLater(this);
        Thread.currentThread();
        // Yielding gives other threads, the event thread among them, a chance to run the queued
        // work sooner.
        Thread.yield();
    }

    /**
     * Override this method to do work in the AWT event thread.
     */
    public abstract void run();
}
