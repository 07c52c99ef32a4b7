package com.klg.jclass.util.swing;

import java.awt.Component;

/**
 * Supplies the component that shows the value of a non-editable spin box.
 * <p>
 * getComponent must hand back the same Component on every call, prepared to show the given value.
 * The spin box asks with null when it only needs the component itself, for example to remove it.
 */
public interface JCSpinBoxRenderer {
  /**
   * value may be null; the same Component must still come back.
   */
  public Component getComponent(AbstractSpinBox spinBox, Object value);
}
