/*
 * Describes JCSortableTable to bean builder tools. It passes ComponentBeanInfo the autoSort
 * property with no editor, the locale resource name and four icon paths. It also declares a Mouse
 * event set, from java.awt.event, that lists only mouseClicked.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCEventSetDescriptor;
import com.klg.jclass.beans.JCPropertyDescriptor;

/**
 * BeanInfo for JCSortableTable bean
 */
public class JCSortableTableBeanInfo extends ComponentBeanInfo {

  public static final String AUTO_SORT = "autoSort";
  public static final String MOUSE = "Mouse";

  protected static final JCPropertyDescriptor[] properties = {
      new JCPropertyDescriptor(AUTO_SORT, null), //No property editor
  };

  protected static final JCEventSetDescriptor[] events = {
      new JCEventSetDescriptor (
        MOUSE, "java.awt.event", new String[] {"mouseClicked"}),
  };

  /**
   * Two image paths each appear twice, which makes the four entries handed to ComponentBeanInfo.
   */
  protected static final String[] icons =
  {
    "icons/JCSortableTableIcon16.gif",
    "icons/JCSortableTableIcon16.gif",
    "icons/JCSortableTableIcon32.gif",
    "icons/JCSortableTableIcon32.gif"
  };

  public JCSortableTableBeanInfo () {
    super(properties, null, "resources.LocaleInfo", icons);
  }
}
