/*
 * Reports SAX parse problems by printing the severity, the document's system id, the line number
 * and the message to standard error.
 */
package com.klg.jclass.util.xml;

import java.io.Serializable;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class JCXMLErrorPrinter implements ErrorHandler, Serializable
{
  // The following methods are standard SAX ErrorHandler methods.
  // See SAX documentation
  private void message(String mode, SAXParseException exc)
  {
      System.err.print("** ");
      System.err.println(mode);
      System.err.print("   URI = ");
      System.err.print(exc.getSystemId());
      System.err.print(" Line = ");
      System.err.println(exc.getLineNumber());
      System.err.print("   Message = ");
      System.err.println(exc.getMessage());
  }
  
  /**
   * Returning without throwing lets parsing continue after recoverable errors and warnings.
   */
  public void error(SAXParseException exc) {
      message("Error (recoverable)", exc);
  }
  
  public void warning(SAXParseException exc) {
      message("Warning", exc);
  }
  
  public void fatalError(SAXParseException exc) {
      message("FATAL ERROR", exc);
  }
}
