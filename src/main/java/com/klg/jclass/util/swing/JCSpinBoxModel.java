package com.klg.jclass.util.swing;

import javax.swing.event.ListDataListener;

/**
 * The data model of a JCSpinBox: a fixed list of items, one of which may be selected. The box
 * listens for list data events and re-reads the selection on every one of them.
 *
 * @see JCSpinBoxMutableModel
 * @see DefaultSpinBoxModel
 */
public interface JCSpinBoxModel {
  // List interface
  // **************************************************************
  public int getSize();
  /**
   * index runs from 0 to getSize() - 1.
   */
  public Object getElementAt(int index);
  /**
   * The box re-reads the selection on every event, so a selection change reaches it only through
   * an event sent here.
   */
  public void addListDataListener(ListDataListener l);
  public void removeListDataListener(ListDataListener l);

  // Selection interface
  // **************************************************************
  /**
   * Selects the given item; null clears the selection.
   */
  public void setSelectedItem(Object anItem);
  /**
   * Returns null when nothing is selected, as after setSelectedItem(null).
   */
  public Object getSelectedItem();
}
