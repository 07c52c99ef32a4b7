/*
 * Describes where and how to load an external resource. A file-access code from Properties decides
 * whether a name is read as a local path, a resource next to a class, a full URL, or a path under
 * a URL prefix. getURLByAccessType turns a name and a code into a URL, and
 * getInputStreamByAccessType opens that URL, so a subclass that overrides the former changes both.
 * The user object, its store flag, the entity system id and the ignore-exceptions flag are only
 * held here for callers to read.
 */
package com.klg.jclass.util.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class LoadProperties extends Properties{ 
  protected Class	resolvingClass;
  protected String	relativeURLPrefix;
  protected Object	userObject;
  protected boolean	storeUserObject;

  protected String	localEntitySystemId = "";
  protected boolean	ignoreExternalResourceExceptions = false;
  
  public LoadProperties()	{
    // Defaults are no resolving class, an empty prefix, no user object and the store flag on.
    this(null, "", null, true);
  }  
  
  public LoadProperties(
    Class resolvingClass, String relativeURLPrefix,
    Object userObject, boolean storeUserObject)	{
    setResolvingClass(resolvingClass);
    setRelativeURLPrefix(relativeURLPrefix);
    setUserObject(userObject);
    setStoreUserObject(storeUserObject);
  }
  
  public void setResolvingClass(Class resolvingClass)	{
    this.resolvingClass = resolvingClass;
  }

  public Class getResolvingClass()	{return resolvingClass;}  
  
  public void setRelativeURLPrefix(String relativeURLPrefix)	{
    // Null is stored as "" so that RELATIVE_URL concatenation never produces a name starting with
    // "null".
    if (relativeURLPrefix == null)
      relativeURLPrefix = "";
    this.relativeURLPrefix = relativeURLPrefix;
  }
    
  public String getRelativeURLPrefix()	{return relativeURLPrefix;}  
  
  public void setUserObject(Object userObject)	{
    this.userObject = userObject;
  }
    
  public Object getUserObject()	{return userObject;}  
  
  public void setStoreUserObject(boolean storeUserObject)	{
    this.storeUserObject = storeUserObject;
  }
    
  public boolean getStoreUserObject()	{return storeUserObject;}  
  
  public boolean ignoreExternalResourceExceptions()	{
    return ignoreExternalResourceExceptions;
  }
    
  public void setIgnoreExternalResourceExceptions(
      boolean ignoreExternalResourceExceptions)	{
    this.ignoreExternalResourceExceptions = ignoreExternalResourceExceptions;
  }
    
  /**
    * @return URL from a filename and access type.
    */
  public URL getURLByAccessType(String fileName, int fileAccess)
      throws MalformedURLException	{
    URL	res = null;

    String errorMessage = null;
    switch (fileAccess)	{
      // Both codes treat the name as a local file path, and File resolves a relative name against
      // the working directory.
      case DEFAULT_ACCESS:// 0
      case ABSOLUTE:// 1
        res = new File(fileName).toURL();
        break;
      case RESOLVING_CLASS:// 2
        // With no resolving class, res stays null and the check below throws without an error
        // detail.
        if (resolvingClass != null)	{
          res = resolvingClass.getResource(fileName);
          if (res == null)	errorMessage = "Cannot find file relative to resolving class";
        }  
        break;
      case URL:// 3
        res = new URL(fileName);
        break;
      case RELATIVE_URL:// 4
        {
          String prefix = relativeURLPrefix;
          // A slash is added only when the name lacks one, so prefix "base" with "a.xml" or
          // "/a.xml" both give "base/a.xml". An empty name makes charAt throw
          // StringIndexOutOfBoundsException.
          if (fileName.charAt(0) != '/')
            prefix += '/';
          String fullName = prefix + fileName;
          res = new URL(fullName);
        }
        break;
      // SERVLET lands here in this class, because only LoadServerProperties handles it.
      default:
        throw new IllegalArgumentException("Bad access type: " + fileAccess +
          " for file: "+fileName);
    }

    if (res == null)	{
      // The message names the access type by its localized string.
      String fastUsed = getFileAccessStringFromEnum(fileAccess, true);
      String error = "";
      if (errorMessage != null)	error = " Error:"+errorMessage;
      throw new MalformedURLException ("Cannot create URL from:"+
        fileName+" for access type:"+ fastUsed + error);
    }
    return res;
  }
  
  /**
    * @return InputStream from a filename and access type.
    */
  public InputStream getInputStreamByAccessType(String fileName, int fileAccess)
      throws IOException, MalformedURLException	{
    InputStream	res = null;

    URL url = getURLByAccessType(fileName, fileAccess);

    // In this class getURLByAccessType throws rather than return null, but LoadServerProperties
    // can return null for SERVLET, and then null is returned here. The caller owns and must close
    // the opened stream.
    if (url != null)
      res = url.openStream();

    return res;
  }
  
  public void setLocalEntitySystemId(String id)	{
    localEntitySystemId = id;
  }
  
  public String getLocalEntitySystemId()	{return localEntitySystemId;}
}
