/*
 * Supplies localized display strings for access and save types from one resource bundle, which is
 * loaded for the default locale when the class initializes. The public constants are keys into
 * that bundle.
 */
package com.klg.jclass.util.io;

import java.util.Locale;
import java.util.ResourceBundle;

public class LocaleBundle	{
  private static final String BUNDLE_PATH = "com.klg.jclass.util.io.resources.LocaleInfo";
  
  static private ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_PATH,
    Locale.getDefault());	
  
  public static final String DEFAULT		= "Default";	
  public static final String ABSOLUTE	= "Absolute";	
  public static final String RESOLVING_CLASS	= "ResolvingClass";	
  public static final String URL			= "Url";	
  public static final String RELATIVE_URL	= "RelativeUrl";	
  public static final String SERVLET		= "Servlet";	
  public static final String NO_DATA	= "NoData";	
  public static final String EMBED_DATA	= "EmbedData";	
  public static final String DATA_FILE_TEXT	= "DataFileText";	
  public static final String DATA_FILE_XML	= "DataFileXml";	
  
  static String string(String language, String country, String key)	{
    // Loads a fresh bundle for the given language and country on every call and leaves the shared
    // bundle untouched.
    return ResourceBundle.getBundle (BUNDLE_PATH,
      new Locale(language, country)).getString(key);  
  }
 
  public static String string(String key)	{
    return bundle.getString(key);
  }  
  
  static void setBundleLocale(Locale locale)	{
    // Only later string(key) calls see the new locale. Arrays already filled from this bundle,
    // such as the i18n string tables, keep their earlier values.
    bundle = ResourceBundle.getBundle(BUNDLE_PATH, locale);
  }
  
}
