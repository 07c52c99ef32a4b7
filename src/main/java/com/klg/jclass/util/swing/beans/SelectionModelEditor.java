/*
 * Property editor that maps the three ListSelectionModel modes to display tags and back, and
 * writes the matching javax.swing constant name as generated code. The tags from getTags are the
 * only strings setAsText accepts. Both getAsText and getJavaInitializationString read the current
 * value as a Number.
 */
package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

import javax.swing.ListSelectionModel;

public class SelectionModelEditor
extends PropertyEditorSupport {

  public static final String SINGLE_SELECTION_STR =
    "Single";
  public static final String SINGLE_INTERVAL_SELECTION_STR =
    "Single Interval";
  public static final String MULTIPLE_INTERVAL_SELECTION_STR =
    "Multiple Interval";

  public SelectionModelEditor() { }

  /**
   * Adding a mode needs a tag here, a case in each switch and a branch in setAsText, or the text
   * and code forms drift apart.
   */
  public String[] getTags() {
    String values[] = new String[3];
    values[0] = SINGLE_SELECTION_STR;
    values[1] = SINGLE_INTERVAL_SELECTION_STR;
    values[2] = MULTIPLE_INTERVAL_SELECTION_STR;
    return values;
  }

  public String getAsText() {
    switch ((((Number) getValue()).intValue())) {
    case ListSelectionModel.SINGLE_SELECTION:
    // An int that matches none of the three modes falls into default and shows as Single, the same
    // as SINGLE_SELECTION.
    default:
      return SINGLE_SELECTION_STR;
    case ListSelectionModel.SINGLE_INTERVAL_SELECTION:
      return SINGLE_INTERVAL_SELECTION_STR;
    case ListSelectionModel.MULTIPLE_INTERVAL_SELECTION:
      return MULTIPLE_INTERVAL_SELECTION_STR;
    }
  }

  public void setAsText(String s) {
    if (s.equals(SINGLE_SELECTION_STR)) {
      setValue(new Integer(ListSelectionModel.SINGLE_SELECTION));
    } else if (s.equals(SINGLE_INTERVAL_SELECTION_STR)) {
      setValue(new Integer(ListSelectionModel.SINGLE_INTERVAL_SELECTION));
    } else if (s.equals(MULTIPLE_INTERVAL_SELECTION_STR)) {
      setValue(new Integer(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION));
    } else {
      // Any text other than the three tags, compared exactly, is rejected without calling
      // setValue.
      throw new IllegalArgumentException(s);
    }
  }

  public String getJavaInitializationString() {
    switch ((((Number) getValue()).intValue())) {
    case ListSelectionModel.SINGLE_SELECTION:
    // Unknown values generate the SINGLE_SELECTION constant, which matches the tag getAsText shows
    // for them.
    default:
      return "javax.swing.ListSelectionModel.SINGLE_SELECTION";
    case ListSelectionModel.SINGLE_INTERVAL_SELECTION:
      return "javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION";
    case ListSelectionModel.MULTIPLE_INTERVAL_SELECTION:
      return "javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION";
    }
  }

}
