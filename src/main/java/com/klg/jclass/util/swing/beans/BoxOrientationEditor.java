/*
 * Property editor for an integer orientation value that offers two tags. It shows 1 as "Vertical"
 * and every other number as "Horizontal", parses those exact tags back into 1 or 0, and writes the
 * matching JCBox constant as generated code.
 */
package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

public class BoxOrientationEditor
extends PropertyEditorSupport {

  public static final String HORIZONTAL_STR = "Horizontal";
  public static final String VERTICAL_STR   = "Vertical";

  public BoxOrientationEditor() { }

  public String[] getTags() {
    String values[] = new String[2];
    values[0] = HORIZONTAL_STR;
    values[1] = VERTICAL_STR;
    return values;
  }

  public String getAsText() {
    // The stored value must be a Number, because it is cast before the switch runs.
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
      // Matching is exact and case-sensitive, so text such as "horizontal" is rejected and the
      // value is left unchanged.
      throw new IllegalArgumentException(s);
    }
  }

  public String getJavaInitializationString() {
    switch ((((Number) getValue()).intValue())) {
    case 0:
    default:
      return "com.klg.jclass.util.swing.JCBox.HORIZONTAL";
    case 1:
      return "com.klg.jclass.util.swing.JCBox.VERTICAL";
    }
  }

}
