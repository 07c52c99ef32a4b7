/*
 * Contract for a spin box's edit component: setItem shows a value, getItem reads one back, and
 * action listeners attach to it.
 */
package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.event.ActionListener;

public interface JCSpinBoxEditor {
  public Component	getEditorComponent();
  public void		setItem(Object v);
  public Object		getItem();
  public void		selectAll();
  public void		addActionListener(ActionListener l);
  public void		removeActionListener(ActionListener l);
}
