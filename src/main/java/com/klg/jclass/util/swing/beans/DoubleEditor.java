package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

/**
 * This class implements a PropertyEditor for a Double object.
 * @see PropertyEditorSupport
 */

public class DoubleEditor extends PropertyEditorSupport {

  protected Double num;


  /**
   * Provide a new Double using the property value.
   * @return A <code>Double</code> instance.
   */

  public Object getValue() {
    // Returns a fresh Double on each call; num starts null, so a value must be set first.
    return new Double(num.doubleValue());
  }

  /**
   * Set the property value from a given Number; null is ignored.
   * @param val The <code>Number</code> to set as the property value.
   */

  public void setValue(Object val) {
    // Any Number is widened to double, e.g. Integer 3 becomes 3.0; a non-Number throws
    // ClassCastException, and null keeps the old value.
    Number newVal = (Number) val;
    if (newVal != null) {
      num = new Double(newVal.doubleValue());
    }
  }

  /**
   * Get the property value as a string suitable for presentation
   * to a human to edit.
   * @return The property value as a String.
   */

  public String getAsText() {
    if (num == null) {
      return "";
    }
    // Uses Double's own formatting, so 3 reads back as "3.0".
    return "" + num;
  }

  /**
   * Set the property value by parsing the given string.
   * @param n The string to set.
   */

  public void setAsText(String n) throws IllegalArgumentException {
    // Only a successful parse updates num and notifies listeners.
    try {
      num = new Double(n);
      firePropertyChange();
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException(n + " is not a valid Number");
    }
  }

  /**
   * This method is intended for use when generating Java code to set
   * the value of the property.
   * @return A string containing a fragment of Java code representing the
   * initialization for the current value.
   */

  public String getJavaInitializationString() {
    return new String("new Double(" + num + ")");
  }
}
