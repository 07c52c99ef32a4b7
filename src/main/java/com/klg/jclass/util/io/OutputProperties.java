/*
 * Holds where and how output is written: the file name, property name, save type and file-access
 * code. The code is kept within the range of the Properties constants.
 */
package com.klg.jclass.util.io;

public class OutputProperties extends Properties {
  protected String outputFileName;
  protected String propertyName;
  protected String saveType;
  protected int fileAccess;    
  
  public OutputProperties()	{this(null, null, null, DEFAULT_ACCESS);}  
   
  public OutputProperties(String propertyName, int fileAccess)	{
    this(null, propertyName, null, fileAccess);
  }

  public OutputProperties(String outputFileName, String propertyName,
      String saveType, int fileAccess)	{
    // These setters run inside the constructor, so a subclass override such as
    // OutputDataProperties.setSaveType applies during construction.
    setOutputFileName(outputFileName);
    setPropertyName(propertyName);
    setSaveType(saveType);
    setFileAccess(fileAccess);
  }  
 
  // Output FileName...
  public String getOutputFileName()   {return outputFileName;}
  public void setOutputFileName(String outputFileName) {
    this.outputFileName = outputFileName;
  }

  // Property Name
  public String getPropertyName()   {return propertyName;}
  public void setPropertyName(String name) {
    propertyName = name;
  }

  // SaveType
  public String getSaveType()   {return saveType;}
  /**
   * Accepts any string, including null; subclasses may narrow this.
   */
  public void setSaveType(String save)	{saveType = save;}
  
  // FileAccess....
  public int getFileAccess()   {return fileAccess;} 
  public void setFileAccess(int access)  {
    // Accepts 0 through 5, that is DEFAULT_ACCESS to SERVLET. Any other value throws and leaves
    // the old value in place.
    if (access < DEFAULT_ACCESS || access > SERVLET)	
      throw new IllegalArgumentException(
        "File access type must be one of:Properties.DEFAULT_ACCESS,Properties.ABSOLUTE,Properties.RESOLVING_CLASS,Properties.URL,Properties.RELATIVE_URL,Properties.SERVLET");
    fileAccess = access;
  }
  
}
