package com.klg.jclass.util.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Supplies DTDs from classpath resources under /com/klg/jclass/xml-dtd/, and returns null for
 * anything it cannot find there.
 */
public class JCXMLDTDResolver implements EntityResolver {
    /* name of the DTD the JClass developers expect to be resolved */
    protected String jclassDTDName = "";
    /**
     * If this is still null, the first resolveEntity call sets it to this class, and its
     * getResource then does the lookups.
     */
    protected Class resolvingClass = null;
    
    // JClass dtds are looked up as classpath resources
    // under /com/klg/jclass/xml-dtd/
    
    public JCXMLDTDResolver(String jcDTDName) {
        super();
        jclassDTDName = jcDTDName;
    }
    
    public JCXMLDTDResolver(String jcDTDName, Class jcResolvingClass) {
        this(jcDTDName);
        resolvingClass = jcResolvingClass;
    }
    
    public InputSource resolveEntity (String publicId, String systemId) throws SAXException, IOException {
        // Recognize the jclass doc type
        if ( resolvingClass == null )
            resolvingClass = getClass();
        
        // Matching is by substring, so any system id containing the name, such as
        // "file:/a/JCTableData.dtd", is served the bundled DTD.
        if ( jclassDTDName != null && !jclassDTDName.equals("") && systemId != null &&
             systemId.indexOf(jclassDTDName) != -1 ) {
            
            // search on classpath for dtd
            URL dtdURL = resolvingClass.getResource
                ("/com/klg/jclass/xml-dtd/" + jclassDTDName);
            
            if ( dtdURL != null ) {
                try {
                    InputSource dtdSource = new
                        InputSource(dtdURL.openStream());
                    // Keeping the caller's system id lets relative references inside the DTD
                    // resolve as if it came from that location.
                    dtdSource.setSystemId(systemId);
                    return dtdSource;
                } catch (IOException ioExcept) {
                    ioExcept.printStackTrace();
                }
            }
            else { 
                System.err.println("Warning: " + "/com/klg/jclass/xml-dtd/" + jclassDTDName +
                                   " not found on classpath");
            }
        }
        else if (systemId != null && !systemId.equals("")) {
          // for any other DTD, look for a resource of the same file name
          // in the JClass dtd location
          String dtdName = "";
          // use the last path segment of the system id
          if ( systemId.lastIndexOf("/") < systemId.length() - 1 )
            dtdName = systemId.substring(systemId.lastIndexOf("/") + 1);
          else
            dtdName = systemId;
          // "file:/x/foo.dtd" gives "foo.dtd". A system id ending in "/" is used whole and then
          // fails the suffix test below.
          dtdName = dtdName.trim();

          // Only the all-lowercase or all-uppercase suffix is accepted, so a mixed-case suffix
          // such as ".Dtd" is left to the parser.
          if (dtdName.endsWith(".dtd") || dtdName.endsWith(".DTD")) {
            URL dtdURL = resolvingClass.getResource
            ("/com/klg/jclass/xml-dtd/" + dtdName);

            if ( dtdURL != null ) {
	            try {
	              InputSource dtdSource = new
	              InputSource(dtdURL.openStream());  
	              dtdSource.setSystemId(systemId);
	              return dtdSource;
	            } catch (IOException ioExcept) {
	              ioExcept.printStackTrace();
	            }
            }
            else { 
              System.err.println("Warning: " + "/com/klg/jclass/xml-dtd/" + dtdName +
                                 " not found on classpath");
            }
          }
        }
        // let the parser use its default resolution
        return null;
    }

    
  /**
   * turn this file into an InputSource
   */
  public static InputSource createInputSource(File file) throws IOException {
    InputSource source = new InputSource(new FileInputStream(file));

    // turn file path into file URL
    String filePathAsURL = file.getAbsolutePath();
    // "C:\a\b.xml" becomes "/C:/a/b.xml", which gives the system id "file:/C:/a/b.xml". The opened
    // stream is not closed here.
    if(File.separatorChar != '/') {
      filePathAsURL = filePathAsURL.replace(File.separatorChar, '/');
    }
    if(!filePathAsURL.startsWith("/")) {
      filePathAsURL = "/" + filePathAsURL;
    }
    if(!filePathAsURL.endsWith("/") && file.isDirectory()) {
      filePathAsURL = filePathAsURL + "/";
    }

    // set file URL on "systemId"
    source.setSystemId("file:" + filePathAsURL);

    // return file input source
    return source;
  }

}
