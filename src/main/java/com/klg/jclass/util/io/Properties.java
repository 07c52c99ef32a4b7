/*
 * Defines the file-access codes, their fixed and localized names, and conversions between them,
 * shared by load and output settings. The three tables share indexes, so index 5 holds SERVLET,
 * "Servlet" and its localized string.
 */
package com.klg.jclass.util.io;

import com.klg.jclass.util.JCTypeConverter;

import java.io.Serializable;

public class Properties implements Serializable	{
public static final int
  DEFAULT_ACCESS 	= 0,
  ABSOLUTE 			= 1,
  RESOLVING_CLASS	= 2,
  URL 				= 3,
  RELATIVE_URL 		= 4,
  SERVLET 			= 5;

public static final int[] fileAccess_values = {
  DEFAULT_ACCESS, ABSOLUTE, RESOLVING_CLASS, URL, RELATIVE_URL, SERVLET};

public static final String[] fileAccess_strings = {
"Default", "Absolute", "Resolving_Class", "Url", "Relative_Url", "Servlet"};
/**
 * Filled once when the class loads, from the LocaleBundle bundle as it stands at that moment.
 */
public static final String[] fileAccess_i18n_strings = {
  LocaleBundle.string(LocaleBundle.DEFAULT),
  LocaleBundle.string(LocaleBundle.ABSOLUTE),
  LocaleBundle.string(LocaleBundle.RESOLVING_CLASS),
  LocaleBundle.string(LocaleBundle.URL),
  LocaleBundle.string(LocaleBundle.RELATIVE_URL),
  LocaleBundle.string(LocaleBundle.SERVLET)};  
  
  /**
   * File access conversion methods 
   */
  public int getFileAccessEnumFromString(String value, boolean i18n)	{
    // Passes getDefaultAccess() to the converter, so a subclass that overrides it, as
    // LoadServerProperties does, changes the value passed.
    return JCTypeConverter.toEnum(value,
      i18n? fileAccess_i18n_strings : fileAccess_strings,
      fileAccess_values, getDefaultAccess());
  }

  public String getFileAccessStringFromEnum(int value, boolean i18n)	{
    return JCTypeConverter.fromEnum(value,
      i18n? fileAccess_i18n_strings: fileAccess_strings, fileAccess_values);
  }  
  
  /**
   * Subclasses override this; LoadServerProperties returns SERVLET when it holds a servlet
   * context.
   */
  public int getDefaultAccess()	{return ABSOLUTE;}  
}
