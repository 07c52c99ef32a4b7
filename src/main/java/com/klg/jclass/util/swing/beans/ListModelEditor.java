/*
 * Bean editor for a DefaultListModel of strings, built on an inherited list whose model holds the
 * entries being edited. setValue copies an incoming model's elements into that list, and getValue
 * hands out a fresh copy. getJavaInitializationString turns the current entries into a JCListModel
 * constructor call.
 */
package com.klg.jclass.util.swing.beans;

import com.klg.jclass.beans.AbstractListEditor;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

public class ListModelEditor
extends AbstractListEditor
{

  public final static String LISTMODEL_HELP = "ListModelEditor";

  public ListModelEditor() {
    super("com.klg.jclass.util.swing.beans.resources.LocaleInfo",
    LISTMODEL_HELP,
    "List Editor");
    setPreferredSize(new Dimension(300, 200));
  }

  /**
   * Turns typed text into an entry: an empty string yields null, and any other text is kept as it
   * is.
   */
  protected Object parse(String s) {
    if (s.equals(""))
      return null;
    return s;
  }

  protected boolean hasListCellRenderer() {
    return false;
  }

  public String getJavaInitializationString() {
    String str = "new com.klg.jclass.util.swing.JCListModel(new String[] {";
    // The inherited list is expected to use a DefaultListModel. Entries a and b produce {"a","b"},
    // and an empty list produces {}.
    Object aa[] = ((DefaultListModel) list.getModel()).toArray();
    for (int i = 0; i < aa.length; i++) {
      str += ("\"" + aa[i] + "\"");
      if (i != (aa.length - 1))
        str += ",";
    }
    str += "})";
    return str;
  }

  /**
   * Returns a new model filled one element at a time, so changes to the returned model leave the
   * editor's list untouched.
   */
  public Object getValue() {
    DefaultListModel modelClone = new DefaultListModel();
    DefaultListModel model = (DefaultListModel) list.getModel();
    if (model != null) {
      for(int i=0; i<model.getSize(); ++i) {
        modelClone.addElement(model.getElementAt(i));
      }
      return modelClone;
    }
    return modelClone;
  }

  public void setValue(java.lang.Object arg) {
    // An argument that is not a DefaultListModel, including null, is ignored, and the list keeps
    // its entries.
    if (arg instanceof DefaultListModel) {
      DefaultListModel model = (DefaultListModel) arg;
      if (model != null) {
        DefaultListModel modelClone = (DefaultListModel) list.getModel();
        // Clearing first makes the list mirror the argument instead of appending to what is
        // already there.
        modelClone.removeAllElements();
        for(int i=0; i<model.getSize(); ++i) {
          modelClone.addElement(model.getElementAt(i));
        }
      }
    }
  }

  public static void main(String s[]) {
    JFrame f = new JFrame();
    f.getContentPane().add(new ListModelEditor());
    f.pack();
    f.show();
  }
}
