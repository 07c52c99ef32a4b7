/*
 * Output settings whose save type is limited to four data-save modes, each with a fixed name, a
 * localized name and an int code. The three tables share indexes, so code i, dataSave_strings[i]
 * and dataSave_i18n_strings[i] describe the same mode.
 */
package com.klg.jclass.util.io;

import com.klg.jclass.util.JCTypeConverter;

public class OutputDataProperties extends OutputProperties {
public static final int NO_DATA			= 0;
public static final int EMBED_DATA		= 1;
public static final int DATA_FILE_TEXT	= 2;
public static final int DATA_FILE_XML	= 3;

public static final int[] dataSave_values = {
  NO_DATA, EMBED_DATA, DATA_FILE_TEXT, DATA_FILE_XML};

public static final String[] dataSave_strings = {
  "None", "Embed", "Text", "Xml"};

public static final String[] dataSave_i18n_strings = {
  LocaleBundle.string(LocaleBundle.NO_DATA),
  LocaleBundle.string(LocaleBundle.EMBED_DATA),
  LocaleBundle.string(LocaleBundle.DATA_FILE_TEXT),
  LocaleBundle.string(LocaleBundle.DATA_FILE_XML)};

  public OutputDataProperties()	{this(null, null, null, NO_DATA);}  
 
  public OutputDataProperties(String outputFileName,
     	String propertyName, String saveType, int fileAccess)	{
    // A null save type becomes "Embed". Because the parent constructor calls setSaveType, this
    // class's check runs during construction and a bad name throws.
    super(outputFileName, propertyName,
       (saveType != null)? saveType : dataSave_strings[EMBED_DATA],
      fileAccess);
  }
      
  // Save Type...
  public void setSaveType(String save)	{
    String resultSave = null;
    if (save != null)	{
      // The match ignores case but keeps the caller's spelling, so "xml" is stored as "xml", not
      // as "Xml".
      for (int i=0; i<dataSave_strings.length; i++)	{
        if (dataSave_strings[i].compareToIgnoreCase(save) == 0)
          resultSave = save;
      }
    }
    if (resultSave == null)
      throw new IllegalArgumentException("Bad Save Type:"+save);
    this.saveType = resultSave;
  }
  
  public void setSaveType(int save)	{
    // Turns a code into its fixed name before validating it; for example, 2 gives "Text".
    setSaveType(getSaveTypeStringFromEnum(save, false));
  }
  
  public int getSaveTypeAsEnum()	{
    return getSaveTypeEnumFromString(saveType, false);
  }
  
  public static int getSaveTypeEnumFromString(String save, boolean i18n)	{
    // Passes EMBED_DATA to the converter as its default argument.
    return JCTypeConverter.toEnum(save,
      i18n? dataSave_i18n_strings : dataSave_strings,
      dataSave_values, EMBED_DATA);
  }
  
  public static String getSaveTypeStringFromEnum(int value, boolean i18n)	{
    return JCTypeConverter.fromEnum(value,
      i18n? dataSave_i18n_strings: dataSave_strings, dataSave_values);
  }  
    
}
