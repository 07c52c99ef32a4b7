/*
 * Property editor for an integer brace orientation with two tags. The value 1 reads as "Vertical"
 * and any other number reads as "Horizontal", and only those two exact tags parse back to 1 and 0.
 * Code generation emits the matching JCBrace constant.
 */
package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

public class BraceOrientationEditor
extends PropertyEditorSupport {

  public static final String HORIZONTAL_STR = "Horizontal";
  public static final String VERTICAL_STR   = "Vertical";

  public BraceOrientationEditor() { }

  public String[] getTags() {
    String values[] = new String[2];
    values[0] = HORIZONTAL_STR;
    values[1] = VERTICAL_STR;
    return values;
  }

  public String getAsText() {
    switch ((((Number) getValue()).intValue())) {
    case 0:
    default:
      return HORIZONTAL_STR;
    case 1:
      return VERTICAL_STR;
    }
  }

  public void setAsText(String s) {
    if (s.equals(HORIZONTAL_STR)) {
      setValue(new Integer(0));
    } else if (s.equals(VERTICAL_STR)) {
      setValue(new Integer(1));
    } else {
      throw new IllegalArgumentException(s);
    }
  }

  public String getJavaInitializationString() {
    // An unknown number falls into default and generates the HORIZONTAL constant, just as
    // getAsText shows it as "Horizontal".
    switch ((((Number) getValue()).intValue())) {
    case 0:
    default:
      return "com.klg.jclass.util.swing.JCBrace.HORIZONTAL";
    case 1:
      return "com.klg.jclass.util.swing.JCBrace.VERTICAL";
    }
  }

}
