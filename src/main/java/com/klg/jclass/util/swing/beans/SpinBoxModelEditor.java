/*
 * Bean editor for a DefaultSpinBoxModel that edits its entries through an inherited string list.
 * setValue loads a spin box model's elements into the list's DefaultListModel. Each call to
 * getValue builds a new DefaultSpinBoxModel from the list contents and also stores those contents
 * in the inherited stringArray.
 */
package com.klg.jclass.util.swing.beans;

import com.klg.jclass.beans.StringListEditor;
import com.klg.jclass.util.swing.DefaultSpinBoxModel;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

public class SpinBoxModelEditor
extends StringListEditor
{

  public final static String SPINBOXMODEL_HELP = "SpinBoxModelEditor";

  public SpinBoxModelEditor() {
    super("com.klg.jclass.util.swing.beans.resources.LocaleInfo",
    SPINBOXMODEL_HELP,
    "SpinBox List Editor");
    setPreferredSize(new Dimension(300, 200));
  }

 public String getJavaInitializationString() {
    String str = "new com.klg.jclass.util.swing.DefaultSpinBoxModel(new String[] {";
    // Entries are quoted but otherwise written unchanged, so entries x, y and z give new String[]
    // {"x","y","z"}.
    Object aa[] = ((DefaultListModel) list.getModel()).toArray();
    for (int i = 0; i < aa.length; i++) {
      str += ("\"" + aa[i] + "\"");
      if (i != (aa.length - 1))
        str += ",";
    }
    str += "})";
    return str;
  }

  public Object getValue() {
    DefaultSpinBoxModel modelClone = null;
    // Snapshot of the current entries, which the returned spin box model is built from.
    stringArray = ((DefaultListModel)list.getModel()).toArray();
    if (stringArray == null) {
      modelClone = new DefaultSpinBoxModel();
    } else {
      modelClone = new DefaultSpinBoxModel(stringArray);
    }
    return modelClone;
  }

  public void setValue(java.lang.Object arg) {
    // A null argument leaves the list unchanged. Any other argument must be a DefaultSpinBoxModel,
    // or the cast fails.
    DefaultSpinBoxModel model = (DefaultSpinBoxModel) arg;
    if (model != null) {
      DefaultListModel modelClone = ((DefaultListModel)list.getModel());
      modelClone.removeAllElements();
      // Copies elements in order into the cleared list model, so the list mirrors the argument.
      for(int i=0; i<model.getSize(); ++i) {
        modelClone.addElement(model.getElementAt(i));
      }
    }
  }

  public static void main(String s[]) {
    JFrame f = new JFrame();
    f.getContentPane().add(new SpinBoxModelEditor());
    f.pack();
    f.show();
  }
}
