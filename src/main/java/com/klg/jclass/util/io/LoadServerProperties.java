/*
 * Extends resource loading with a SERVLET mode that resolves names through a ServletContext. Once
 * a context is set, both DEFAULT_ACCESS and getDefaultAccess mean SERVLET; otherwise they mean
 * ABSOLUTE. Every other code goes to LoadProperties unchanged.
 */
package com.klg.jclass.util.io;

import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class LoadServerProperties extends LoadProperties { 
  protected ServletContext	resolvingServletContext = null;

  public LoadServerProperties()	{}
   
  public LoadServerProperties(LoadProperties lProps)	{
    // A null source keeps the defaults set by the LoadProperties no-argument constructor.
    if (lProps == null) return;
    
    // Only these four settings are copied; the ignore flag, the entity system id and the servlet
    // context keep their defaults.
    resolvingClass = lProps.getResolvingClass();
    relativeURLPrefix = lProps.getRelativeURLPrefix();
    userObject = lProps.getUserObject();
    storeUserObject = lProps.getStoreUserObject();
  }
   
  public int getDefaultAccess()	{
    return (resolvingServletContext == null)? ABSOLUTE : SERVLET;
  }
  
  public void setResolvingServletContext(ServletContext servletContext)	{
    resolvingServletContext = servletContext;
  }
    
  public ServletContext getResolvingServletContext()	{
    return resolvingServletContext;
  }  

  
   public void setRelativeURLPrefixFromServletRequest(ServletRequest request)	{
    // Builds the scheme, "://", the server name, ":" and the port, with the port always written.
    // Only HTTP requests add the context path, and the result replaces any earlier prefix used for
    // RELATIVE_URL lookups.
    StringBuffer prefix = new StringBuffer(); 
    prefix.append(request.getScheme());
    prefix.append("://");
    prefix.append(request.getServerName());
    prefix.append(":"); 
    prefix.append(request.getServerPort());
    if ( request instanceof HttpServletRequest )	{
      HttpServletRequest httpRequest = (HttpServletRequest) request;
      prefix.append(httpRequest.getContextPath());
    }  
    relativeURLPrefix = prefix.toString();
  }
  
  public void setUserObject(Object userObject)	{
    super.setUserObject(userObject);
  }
    
  public Object getUserObject()	{
    return super.getUserObject();
  }  
  
  /**
    * Override with Server-based Stuff
    *
    * @return URL from a filename and access type.
    */
  public URL getURLByAccessType(String fileName, int fileAccess)
      throws MalformedURLException	{
    // DEFAULT_ACCESS is resolved here, so the parent never receives it from this class.
    if (fileAccess == DEFAULT_ACCESS)	{
      fileAccess = (resolvingServletContext != null)? SERVLET : ABSOLUTE;
    }

    if (fileAccess == SERVLET)	{
      URL	res = null;
      // A null or empty name, or no context, yields null instead of an exception, and
      // getInputStreamByAccessType then returns null.
      if (fileName != null && fileName.length() > 0 &&
          resolvingServletContext != null)	{
        // Hmm, if not starting with a '/' servlet won't find file...
        if (fileName.charAt(0) != '/')
          fileName = '/'+fileName;
        // For example, "data.xml" is looked up as "/data.xml". ServletContext.getResource returns
        // null when nothing is mapped at that path.
        res = resolvingServletContext.getResource(fileName);
      }  
      return res;
    } else	return super.getURLByAccessType(fileName, fileAccess);
  }
}
