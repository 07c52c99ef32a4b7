/*
 * Lets a bean builder show and set a JCSpinNumberBox operation as one of two tags, storing 1 for
 * "Integer" and 2 for "Floating Point". getAsText and getJavaInitializationString read any value
 * other than 2 as the integer operation.
 */
package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

/**
 * Property editor of JCSpinNumberBox's operation: INTEGER or FLOATING_POINT.
 * JCSpinNumberBoxBeanInfo names it for the "operation" property.
 */
public class SpinNumberBoxOperationEditor
extends PropertyEditorSupport {

  public static final String INTEGER_STR        = "Integer";
  public static final String FLOATING_POINT_STR = "Floating Point";

  public SpinNumberBoxOperationEditor() { }

  public String[] getTags() {
    return new String[] { INTEGER_STR, FLOATING_POINT_STR };
  }

  public String getAsText() {
    return (((Number) getValue()).intValue() == 2) ? FLOATING_POINT_STR : INTEGER_STR;
  }

  public void setAsText(String s) {
    if (s.equals(INTEGER_STR)) {
      setValue(new Integer(1));
    } else if (s.equals(FLOATING_POINT_STR)) {
      setValue(new Integer(2));
    } else {
      // Text that matches neither tag exactly, case included, is rejected rather than mapped to a
      // default.
      throw new IllegalArgumentException(s);
    }
  }

  public String getJavaInitializationString() {
    return (((Number) getValue()).intValue() == 2)
      ? "com.klg.jclass.util.swing.JCSpinNumberBox.FLOATING_POINT"
      : "com.klg.jclass.util.swing.JCSpinNumberBox.INTEGER";
  }

}
