package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;
import java.net.MalformedURLException;
import java.net.URL;

public class URLEditor
  extends PropertyEditorSupport {

  protected URL url;

  /**
   * Get the property value.
   * @return A <code>URL</code> instance.
   */

  public Object getValue() {
    // Returns a copy rebuilt from the text form, or null if that form fails to parse; url starts
    // null, so a value must be set first.
    try{
      return new URL(url.toString());
    }catch(MalformedURLException mue){
      return null;
    }
  }

  /**
   * Set new URL value as property value.
   * @param val The <code>URL</code> value to set.
   */

  public void setValue(Object val) {
    // A value that is not a URL throws ClassCastException; any MalformedURLException is swallowed
    // and leaves url unchanged.
    try {
      URL newVal = (URL) val;
      if (newVal == null) {
        url = new URL("");
      } else {
        url = new URL(newVal.toString());
      }
    }catch(MalformedURLException mue){
    }
  }

  /**
   * Get the property value as a string suitable for presentation
   * to a human to edit.
   * @return The property value as a String.
   */

  public String getAsText() {
    if (url == null)
      return "";
    return url.toString();
  }


  /**
   * Set the property value by parsing the given string.
   * @param n The string to set.
   */

  public void setAsText(String n) throws IllegalArgumentException {
    // Only a parsed URL replaces url and notifies listeners; a parse failure becomes
    // IllegalArgumentException naming the text.
    try {
      url = new URL(n);
      firePropertyChange();
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(n + " is not a valid URL");
    }
  }

  /**
   * This method is intended for use when generating Java code to set
   * the value of the property.
   * @return A string containing a fragment of Java code representing the
   * initialization for the current value.
   */

  public String getJavaInitializationString() {
    // Requires url to have been set, since it starts null.
    return new String("new java.net.URL(\"" + url.toString() + "\")");
  }
}
