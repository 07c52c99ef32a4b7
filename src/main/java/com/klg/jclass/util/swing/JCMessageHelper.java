package com.klg.jclass.util.swing;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shows short messages to the user. The dialog is always shown on the event thread; when there is
 * no display the message goes to System.err instead.
 */
public class JCMessageHelper {

    /**
     * Shows an error message in a dialog with no parent, with a beep.
     */
    public static void showError(String title, String message) {
	show(new MessageWrapper(null, title, message, true), JOptionPane.ERROR_MESSAGE);
    }

    protected static void show(final MessageWrapper mw, final int messageType) {
	// Without a display, JOptionPane cannot show a dialog, so the message is printed instead.
	if (GraphicsEnvironment.isHeadless()) {
	    System.err.println(mw.title + ": " + mw.message);
	    return;
	}
	if (SwingUtilities.isEventDispatchThread()) {
	    showDialog(mw, messageType);
	} else {
	    new JCSwingRunnable(mw) {
		public void run() {
		    showDialog((MessageWrapper) o, messageType);
		}
	    };
	}
    }

    protected static void showDialog(MessageWrapper mw, int messageType) {
	// The beep comes first because showMessageDialog blocks until the user dismisses it.
	if (mw.beep) {
	    Toolkit.getDefaultToolkit().beep();
	}
	JOptionPane.showMessageDialog(mw.parentComponent, mw.message, mw.title, messageType);
    }
}
