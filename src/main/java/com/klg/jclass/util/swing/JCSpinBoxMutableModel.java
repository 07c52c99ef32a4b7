/*
 * JCSpinBox's addItem, insertItemAt, removeItem and removeItemAt cast to this; a model lacking it
 * makes them throw InternalError.
 */
package com.klg.jclass.util.swing;

public interface JCSpinBoxMutableModel extends JCSpinBoxModel {
  // Mutable interface
  // **************************************************************
  public void addElement(Object anObject);
  public void removeElement(Object anObject);
  public void insertElementAt(Object anObject,int index);
  public void removeElementAt(int index);
}
