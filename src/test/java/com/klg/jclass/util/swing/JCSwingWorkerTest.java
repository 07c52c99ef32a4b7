/*
 * Checks that JCSwingWorker.get blocks until construct returns its value, both when called from
 * the test thread and when called from the Swing event thread.
 */
package com.klg.jclass.util.swing;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;
import org.junit.Test;

public class JCSwingWorkerTest {

    /** Takes a while to give its value. */
    static class SlowWorker extends JCSwingWorker {
        public Object construct() {
            try {
                // The 100 ms sleep means get must really wait, and an interrupt simply ends the
                // wait early.
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            return "done";
        }
    }

    @Test
    public void getWaitsForTheValueOnAnyThread() throws Exception {
        assertEquals("done", new SlowWorker().get());
        // A one-element array holds the result, because the lambda cannot assign a local variable.
        Object[] onEventThread = new Object[1];
        SwingUtilities.invokeAndWait(() -> onEventThread[0] = new SlowWorker().get());
        assertEquals("done", onEventThread[0]);
    }
}
