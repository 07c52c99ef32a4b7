package com.klg.jclass.schart.resources;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The server chart's localized messages. The keys are the English texts themselves.
 */
public class LocaleBundle	{
  private static final String BUNDLE_PATH = "com.klg.jclass.schart.resources.LocaleInfo";

  /**
   * Loaded once with the default locale when the class initializes; a missing bundle makes that
   * initialization fail.
   */
  static private ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_PATH,
    Locale.getDefault());

  /**
   * A key the bundle lacks throws MissingResourceException. Unlike JCLocaleManager, the key is not
   * returned.
   */
  public static String string(String key)	{
    return bundle.getString(key);
  }

}
