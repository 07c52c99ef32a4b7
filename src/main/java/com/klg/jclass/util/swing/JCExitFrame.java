package com.klg.jclass.util.swing;

/**
 * A JFrame that exits the application, by default, when the frame gets closed.
 * Example usage:
 * <blockquote><pre>
 *     public class MyApplet extends JApplet {
 *         public void init() {
 *             JCExitFrame frame = new JCExitFrame();
 *             frame.setTitle("A title");
 *             frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS));
 *             ... Add components to frame.getContentPane() here...
 *             frame.pack();
 *             frame.setVisible(true);
 *         }
 *     }
 * </pre></blockquote>
 *
 * <b>Note:</b><br>
 * This class does not call JFrame#setDefaultCloseOperation; closing is
 * handled by a <code>WindowListener</code>.
 */
public class JCExitFrame extends javax.swing.JFrame {

    /***************************************************************
     ***            Constructors                                 ***
     ***************************************************************/
    /**
     * This constructor simply
     * <UL>
     * <LI>calls super()
     * <LI>adds a WindowListener that exits the application when the
     *     frame is closed. By default.
     * </UL>
     */
    public JCExitFrame() {
        super();
        // The listener reads exit at closing time, so setExitOnClose still takes effect after
        // construction.
        addWindowListener(new Exiter(this));
    }

    /**
     * This constructor simply
     * <UL>
     * <LI>calls super(title)
     * <LI>adds a WindowListener that exits the application when the
     *     frame is closed. By default.
     * </UL>
     */
    public JCExitFrame(String title) {
        super(title);
        addWindowListener(new Exiter(this));
    }
    
    /**
     * The argument is ignored; About only reports the version string.
     */
    public void setAbout(String dummy) {
        // no-op
    }

    public String getAbout() {
        return com.klg.jclass.util.JCVersion.getVersionString();
    } 
    
    public boolean getExitOnClose() {
        return exit;
    }

    public void setExitOnClose(boolean exit) {
        this.exit = exit;
    }

    public void center() {
        center(this);
    }

    /**
     * Uses the current size, so call after pack or setSize. A frame larger than the screen gets a
     * negative position.
     */
    public static void center(javax.swing.JFrame frame) {
        java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
        java.awt.Dimension screenSize = toolkit.getScreenSize();
        java.awt.Dimension size = frame.getSize();
        frame.setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
    }

    public void sizeToScreen(double percent) {
        sizeToScreen(this, percent);
    }

    /**
     * percent is a fraction of the screen: above 1.0 clamps to full screen, 0 or less leaves the
     * size unchanged. 0.5 on 1920x1080 gives 960x540.
     */
    public static void sizeToScreen(javax.swing.JFrame frame, double percent) {
        if (percent > 1.0) {
            percent = 1.0;
        } else if (percent <= 0.0) {
            return;
        }
        java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
        java.awt.Dimension screenSize = toolkit.getScreenSize();
        frame.setSize((int)Math.rint(screenSize.width * percent), (int)Math.rint(screenSize.height * percent));
    }

    /***************************************************************
     ***            the WindowListener implementation            ***
     ***************************************************************/
    /**
     * Handles the windowClosing(WindowEvent) method of a WindowListener
     * by hiding the frame and, if the JCExitFrame has exitOnClose set to
     * true (the default), disposing it and exiting the Java Virtual Machine.
     */
    static public class Exiter extends java.awt.event.WindowAdapter {
        private final JCExitFrame frame;
        
        public Exiter(JCExitFrame frame) {
            this.frame = frame;
        }

        /**
         * The frame is hidden either way; it is disposed and the VM ends only when exit is true.
         */
        public void windowClosing(java.awt.event.WindowEvent e) {
            frame.setVisible(false);
            if (frame.exit) {
                frame.dispose();
                System.exit(0);
            }
        }
    }


    /**
     * True by default, so closing ends the application unless changed.
     */
    private boolean exit = true;

}
