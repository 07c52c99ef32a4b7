package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

/**
 * This class implements a PropertyEditor for a String to edit property
 * use with setPrototypeCellValue.
 * @see PropertyEditorSupport
 */

public class PrototypeObjectEditor extends PropertyEditorSupport {

  protected String str = null;

  /**
   * Get the property value.
   * @return A <code>Object</code> return the String value for this property.
   */

  public Object getValue() {
    // Returns a copy; str starts null, so a value must be set first.
    return new String(str);
  }

  /**
   * This method is intended for use when generating Java code to set
   * the value of the property.
   * @return A string containing a fragment of Java code representing the
   * initialization for the current value.
   */

  public String getJavaInitializationString() {
    String valueString;
    // Null becomes an empty string literal; abc becomes "abc" with the quotes.
    if (str == null) {
      valueString = new String("\"\"");
    }
    else {
      valueString = new String("\"" + str + "\"");
    }
    return valueString;
  }

  /**
   * Set new Object value as property value.
   * @param val The <code>Object</code> value to set.
   */

  public void setValue(Object val) {
    // Only String values are taken, and a copy is stored; anything else, including null, leaves
    // str unchanged.
    if (val instanceof String) {
      String newVal = (String) val;
      if (newVal == null) {
        str = new String("");
      }
      else {
        str = new String(newVal);
      }
    }
  }

  /**
   * Get the property value as a string suitable for presentation
   * to a human to edit.
   * @return The property value as a String.
   */

  public String getAsText() {
    // A value never set shows as empty text.
    if (str == null) {
      return "";
    }
    return str;
  }


  /**
   * Set the property value by parsing the given string.
   * @param n The string to set.
   */

  public void setAsText(String n) throws IllegalArgumentException {
    // Stores a copy and notifies listeners; null text throws NullPointerException.
    str = new String(n);
    firePropertyChange();
  }
}
