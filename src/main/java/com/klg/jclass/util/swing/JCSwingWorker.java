package com.klg.jclass.util.swing;

import javax.swing.SwingUtilities;

/**
 * construct runs on a new worker thread; start and finished run on the event dispatching thread.
 */
public abstract class JCSwingWorker {
    private Object value;
    private Thread thread;

    /** 
     * Compute the value to be returned by the get method. 
     */
    public abstract Object construct();

    /**
     * Called on the event dispatching thread (not on the worker thread)
     * after the construct method has returned.
     */
    public void finished() {
    }

    /**
     * Interrupts the worker thread.  Call this method
     * to force the worker to abort what it's doing.
     */
    public void interrupt() {
        Thread t = thread;
        if (t != null) {
            t.interrupt();
        }
        // With thread cleared, get returns the current value at once, which may still be null.
        thread = null;
    }

    /**
     * Return the value created by the construct method.  
     * Returns null if the worker was interrupted before a value was produced.
     * 
     * @return the value created by the construct method
     */
    public Object get() {
        while (true) {  
            Thread t;
            // The thread is read under the lock but joined outside it, so doConstruct can take the
            // lock and finish. An interrupted join just loops and checks again.
            synchronized(this) {
                t = thread;
                if (t == null) {
                    return value;
                }
            }
            try {
                t.join();
            } catch (InterruptedException e) {
            }
        }
    }

    final Runnable doFinished = new Runnable() {
        public void run() { finished(); }
    };

    final Runnable doConstruct = new Runnable() {
        public void run() {
            // value and thread change together under the lock, so get never sees a null thread
            // before the value is stored.
            synchronized(JCSwingWorker.this) {
                value = construct();
                thread = null;
            }
            SwingUtilities.invokeLater(doFinished);
            Thread.currentThread().yield(); 
        }
    };
    
    /**
     * Start a thread that will call the construct method
     * and then exit.
     */
    public JCSwingWorker() {
        // start runs on the event dispatching thread before construct. The worker thread is set
        // before the constructor returns, so an early get waits for the value.
        Runnable doStart = new Runnable() {
            public void run() {
                start();
                thread = new Thread(doConstruct);
                thread.start();
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            doStart.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(doStart);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Thread.currentThread().yield();
    }

    /**
     * Called on the event dispatching thread before the worker thread is started.
     */
    public void start() {
    }
}
