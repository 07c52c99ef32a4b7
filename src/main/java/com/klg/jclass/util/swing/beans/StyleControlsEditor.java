/*
 * Bean editor whose value is an int bit mask of JCFontChooser style flags, shown as Bold, Italic
 * and Underline check boxes. setValue stores the mask and ticks the boxes to match. A click on any
 * box rebuilds the mask from all three boxes and fires a property change.
 * getJavaInitializationString writes the set flags as OR-ed JCFontChooser constants. The boxes
 * exist only after getEditorComponent has run, so it must be called before setValue.
 */
package com.klg.jclass.util.swing.beans;

import com.klg.jclass.beans.AbstractBeanEditor;
import com.klg.jclass.util.swing.JCFontChooser;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class StyleControlsEditor
extends AbstractBeanEditor
implements ActionListener {

  public final static String STYLECONTROLS_HELP = "StyleControls";

  /**
   * Current mask, read and written directly by setValue, actionPerformed and the code generator.
   */
  public int styleControls;
  protected JCheckBox  boldCheckbox,
                       italicCheckbox,
                       underlineCheckbox;

  public StyleControlsEditor() {
    super("com.klg.jclass.util.swing.beans.resources.LocaleInfo",
    STYLECONTROLS_HELP,
    "Style Controls Editor");
  }

  /**
   * Each call builds a fresh panel and replaces the three checkbox fields, so only the latest
   * panel's boxes are kept in step with the mask.
   */
  public Component getEditorComponent()
  {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panel.setBorder(new TitledBorder("Style"));
    boldCheckbox = new JCheckBox("Bold");
    boldCheckbox.addActionListener(this);
    panel.add(boldCheckbox);
    italicCheckbox = new JCheckBox("Italic");
    italicCheckbox.addActionListener(this);
    panel.add(italicCheckbox);
    underlineCheckbox = new JCheckBox("Underline");
    underlineCheckbox.addActionListener(this);
    panel.add(underlineCheckbox);

    return panel;
  }


  /**
   * A mask with BOLD and UNDERLINE set yields the BOLD constant, then " | ", then the UNDERLINE
   * constant, always in the order bold, italic, underline.
   */
  public String getJavaInitializationString() {
    if (styleControls == 0)
      return new String("com.klg.jclass.util.swing.JCFontChooser.NONE");
    else {
      String s = "";
      // Records whether a flag name has been written yet, so the separator goes only between
      // names.
      boolean emit = false;
      // add in styleControls that are required.
      if ((styleControls & JCFontChooser.BOLD) != 0) {
        s += "com.klg.jclass.util.swing.JCFontChooser.BOLD";
        emit = true;
      }
      if ((styleControls & JCFontChooser.ITALIC) != 0) {
        if (emit)
          s += " | ";
        s += "com.klg.jclass.util.swing.JCFontChooser.ITALIC";
        emit = true;
      }
      if ((styleControls & JCFontChooser.UNDERLINE) != 0) {
        if (emit)
          s += " | ";
        s += "com.klg.jclass.util.swing.JCFontChooser.UNDERLINE";
        emit = true;
      }
      return s;
    }
  }

  public Object getValue() {
    return new Integer(styleControls);
  }

  protected String getValueAsText() {
    return null;
  }

  /**
   * The argument must be an Integer. It is unboxed and then pushed to the checkboxes.
   */
  public void setValue(java.lang.Object arg) {
    styleControls = ((Integer) arg).intValue();
    updateControls();
  }

  /**
   * Each box is ticked exactly when its flag bit is set in the mask.
   */
  protected void updateControls() {
    boldCheckbox.setSelected((styleControls & JCFontChooser.BOLD) != 0);
    italicCheckbox.setSelected((styleControls & JCFontChooser.ITALIC) != 0);
    underlineCheckbox.setSelected((styleControls & JCFontChooser.UNDERLINE) != 0);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == boldCheckbox ||
      e.getSource() == italicCheckbox ||
      e.getSource() == underlineCheckbox) {
      // The mask is rebuilt from NONE instead of toggled, so after a click it matches the three
      // boxes and any other bits are dropped.
      styleControls = JCFontChooser.NONE;
      if (boldCheckbox.isSelected())
        styleControls |= JCFontChooser.BOLD;
      if (italicCheckbox.isSelected())
        styleControls |= JCFontChooser.ITALIC;
      if (underlineCheckbox.isSelected())
        styleControls |= JCFontChooser.UNDERLINE;
      // Fired with no property name or values, so listeners learn only that the value changed and
      // can read it through getValue.
      support.firePropertyChange(null, null, null);
    }
  }

  
  /**
   * Shows the editor alone in a frame for manual viewing.
   */
  public static void main(String s[]) {
    JFrame f = new JFrame();
    f.getContentPane().add(new StyleControlsEditor());
    f.pack();
    f.show();
  }
}
