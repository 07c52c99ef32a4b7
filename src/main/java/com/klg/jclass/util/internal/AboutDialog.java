/*
 * Builds a dialog with an icon label at the top, a scrolling HTML pane in the centre and a button
 * panel at the bottom. setMessage prefixes caller text to fixed information tables and calls init
 * to rebuild the centre pane. The constructor calls setMessage("") so a pane exists before
 * anything else is shown. Both the OK button and closing the window only hide the dialog, so the
 * same instance can be shown again.
 */
package com.klg.jclass.util.internal;

import com.klg.jclass.util.swing.JCHTMLPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *	Shows the About Dialog with product information in HTML.
 */
public class AboutDialog
extends JDialog
implements WindowListener, ActionListener
{
  /**
   * Text that setLimitedMessage passes to setMessage, so it appears ahead of the standard
   * information tables.
   */
  protected static final String IDE_PREAMBLE =
      "<P>You are using a LITE version of a JClass product. This version is permanently enabled, but is missing many of the advanced features found in the full product. To evaluate or purchase the full product, please visit <A HREF=\"http://www.vendor.example/jclass\">http://www.vendor.example/jclass</A>.<p>";

  protected static final String IDE_TEXT =
      "";

  /**
   * The full HTML shown in the pane. setMessage sets it to the caller's text followed by the fixed
   * tables, and init reads it.
   */
  protected String message = null;
  protected Component supercomp = null;
  protected JButton okb = new JButton("OK");
  protected JCheckBox noMoreCB =
  new JCheckBox("Don't bring up this dialog again");

  /**
   * Kept so that init can remove the previous scroll pane; otherwise each setMessage call would
   * leave the old pane inside the content pane.
   */
  protected JScrollPane scroller = null;
  protected JCHTMLPane htmlPane = null;
  protected JPanel pnl1 = new JPanel();

  public AboutDialog() {
    this(null);
  }

  /**
   * A non-null listener makes the checkbox appear, already selected. The listener is also called
   * directly once with a SELECTED event, so it starts out matching the checked state.
   */
  public AboutDialog(ItemListener cb_) {
    super();

    addWindowListener(this);
    getContentPane().setLayout(new BorderLayout (5, 5));

    setMessage("");

    /* we use these constraints to layout the components */
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraintsLL = new GridBagConstraints();
    pnl1.setLayout(layout);

    // With RELATIVE x and row 0, a checkbox goes in row 0 and the gridy increment moves the OK
    // button to row 1. Without a listener, the button sits in row 0.
    constraintsLL.gridwidth = 1;
    constraintsLL.gridx = GridBagConstraints.RELATIVE;
    constraintsLL.gridy = 0;

    if (cb_ != null) {
      noMoreCB.addItemListener (cb_);

      noMoreCB.setSelected( true );
      cb_.itemStateChanged( new ItemEvent( noMoreCB,
              0, noMoreCB.getText(), ItemEvent.SELECTED));
      pnl1.add(noMoreCB, constraintsLL);
      constraintsLL.gridy++;     // next row
    }

    pnl1.add(okb, constraintsLL);
    getContentPane().add("South", pnl1);

    // Use JClassInfo to create icon
    JLabel label = new JLabel(JClassInfo.makeKLIcon( (Color) null ));
    getContentPane().add("North", label);

    okb.addActionListener( this );
  }

  public void setMessage(String s) {
    // String concatenation turns a null argument into the text "null" at the start of the message.
    message = s +
        "<B>For information about JClass products:</B>" +
        "<TABLE>" +
        "<TR><TD>JClass General Info:</TD><TD><A HREF=http://www.vendor.example/products/>http://www.vendor.example/products/</A></TD></TR>" +
        "<TR><TD>JClass Developers Forum:</TD><TD><A HREF=http://www.vendor.example/cgi-bin/dnewsweb/>http://www.vendor.example/cgi-bin/dnewsweb/</A></TD></TR>" +
        "</TABLE><p>" +
        "<B>For product documentation and support:</B>" +
        "<TABLE>" +
        "<TR><TD>Local:</TD><TD>JCLASS_HOME/docs</TD></TR>" +
        "<TR><TD>Online at Example Vendor:</TD><TD><A HREF=http://www.vendor.example/products/>http://www.vendor.example/products/</A></TD></TR>" +
        "<TR><TD>Documentation Centre:</TD><TD><A HREF=http://www.vendor.example/support/jclass/documentation.shtml>http://www.vendor.example/support/jclass/documentation.shtml</A></TD></TR>" +
        "<TR><TD>Knowledge Base:</TD><TD><A HREF=http://www.vendor.example/support/jclass/kb.shtml>http://www.vendor.example/support/jclass/kb.shtml</A></TD></TR>" +
        "</TABLE><p>";

    init ();
  }

  public void setLimitedMessage() {
    setMessage (IDE_PREAMBLE);
  }

  private void init() {

    /* Remove the about text from a previous call, if any */
    if (scroller != null)
      getContentPane().remove(scroller);

    htmlPane = new JCHTMLPane (message);
    htmlPane.setBackground(getBackground());
    htmlPane.setEditable (false);

    scroller = new JScrollPane(htmlPane);
    // This preferred size sets the centre area's size whenever the dialog is packed.
    scroller.setPreferredSize (new Dimension(500, 500));
    getContentPane().add("Center", scroller);

  }

  /**
   * Only hides the dialog and does not dispose it.
   */
  public void windowClosing (WindowEvent e) {
    setVisible (false);
  }
  public void windowActivated(WindowEvent e) {}
  public void windowClosed(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowOpened(WindowEvent e) {}


  public void actionPerformed (ActionEvent e) {
    setVisible (false);
  }

}
