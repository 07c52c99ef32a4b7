package com.klg.jclass.chart.data;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A subclass of {@link com.klg.jclass.chart.data.JCInputStreamDataSource} that offers easy access to URL based data sources. 
 * The URL input stream is automatically opened and passed to the parent 
 * {@link com.klg.jclass.chart.data.JCInputStreamDataSource}.
 * 
 * @see com.klg.jclass.chart.JCChart
 */
public class JCURLDataSource extends JCInputStreamDataSource {

    /**
     * Constructs a JCURLDataSource with the specified URL string "url".
     * The method reads the URL data and passes it to the parent class for processing of the data elements.
     *
     * @param url the URL string.
     * @exception MalformedURLException 
     * @exception IOException
     */    
    public JCURLDataSource(String url) throws MalformedURLException, IOException {
       // The URL is parsed before any connection is made, so a bad string fails with
       // MalformedURLException and nothing is opened. The opened stream goes straight to the
       // parent constructor, and this class keeps no reference to it.
       super(new URL(url).openStream());
    }

    /**
     * Constructs a JCURLDataSource with the specified URL string "url", and 
     * JCDataInterpreter dataInterpreter.
     * The method reads the URL data and passes it to the parent class for processing of the data elements.
     *
     * The given JCDataInterpreter is used to process the URL data stream to locate data elements. 
     *
     * @see com.klg.jclass.chart.data.JCDataInterpreter
     * @param url the URL string.
     * @param dataInterpreter the JCDataInterpreter.
     * @exception MalformedURLException 
     * @exception IOException
     */    
    public JCURLDataSource(String url, JCDataInterpreter dataInterpreter) throws MalformedURLException, IOException {
       // Same as the single-argument form, except that the given interpreter decides how the
       // stream content becomes data elements.
       super(new URL(url).openStream(), dataInterpreter);
    }


    /**
     * Constructs a JCURLDataSource with the specified string "host" and string "file", specifying
     * the URL server and file name.  The files are read over http.
     * The method reads the URL data and passes it to the parent class for processing of the data elements.
     *
     * @param host the URL host address.
     * @param file the path and file name.
     * @exception MalformedURLException 
     * @exception IOException
     */    
    public JCURLDataSource(String host, String file) throws MalformedURLException, IOException {
       // The protocol is fixed to "http" and no port is given, so the protocol's default port is
       // used.
       super(new URL("http", host, file).openStream());
    }

    /**
     * Constructs a JCURLDataSource with the specified string "host" and string "file", specifying
     * the URL server and file name. The files are read over http.
     * The method reads the URL data and passes it to the parent class for processing of the data elements.
     *
     * The given JCDataInterpreter is used to process the URL data stream to locate data elements. 
     *
     * @see com.klg.jclass.chart.data.JCDataInterpreter
     * @param host the URL host address.
     * @param file the path and file name.
     * @param dataInterpreter the JCDataInterpreter.
     * @exception MalformedURLException 
     * @exception IOException
     */    
    public JCURLDataSource(String host, String file, JCDataInterpreter dataInterpreter) throws MalformedURLException, IOException {
       super(new URL("http", host, file).openStream(), dataInterpreter);
    }

    /**
     * Constructs a JCURLDataSource  with the specified string "protocol", string "host", and string "file",
     * specifying the URL protocol, server, and file name.
     * The method reads the URL data and passes it to the parent class for processing of the data elements.
     *
     * @param protocol the URL protocol (http, ftp).
     * @param host the URL host address.
     * @param file the path and file name.
     * @exception MalformedURLException 
     * @exception IOException
     */    
    public JCURLDataSource(String protocol, String host, String file) throws MalformedURLException, IOException {
       // A protocol with no registered URL handler fails here with MalformedURLException before
       // any network access.
       super(new URL(protocol, host, file).openStream());
    }

    /**
     * Constructs a JCURLDataSource with the specified string "protocol", string "host",
     * string "file", and dataInterpreter, specifying the URL protocol, server, and file name.
     * The method reads the URL data and passes it to the parent class for processing of the data elements.
     *
     * The given JCDataInterpreter is used to process the URL data stream to locate data elements. 
     *
     * @see com.klg.jclass.chart.data.JCDataInterpreter
     * @param protocol the URL protocol (http, ftp).
     * @param host the URL host address.
     * @param file the path and file name.
     * @param dataInterpreter the JCDataInterpreter.
     * @exception MalformedURLException 
     * @exception IOException
     */    
    public JCURLDataSource(String protocol, String host, String file, JCDataInterpreter dataInterpreter)  throws MalformedURLException, IOException {
       super(new URL(protocol, host, file).openStream(), dataInterpreter);
    }

    /**
     * Constructs a JCURLDataSource with the specified URL "context" and string "spec".  
     * Typically this is a base URL and <code>spec</code> specifies the destination.
     *
     * The method reads the URL data and passes it to the parent class for processing of the data elements.
     *
     * @param context the base URL.
     * @param spec the address of the requested data. 
     * @exception MalformedURLException 
     * @exception IOException
     */    
    public JCURLDataSource(URL context, String spec) throws MalformedURLException, IOException {
       super(new URL(context, spec).openStream());
    }

    /**
     * Constructs a JCURLDataSource with the specified URL "context", string "spec", and dataInterpreter.
     * Typically this is a base URL and <code>spec</code> specifies the destination.
     *
     * The method reads the URL data and passes it to the parent class for processing of the data elements.
     *
     * The given JCDataInterpreter is used to process the URL data stream to locate data elements. 
     *
     * @see com.klg.jclass.chart.data.JCDataInterpreter
     * @param context the base URL.
     * @param spec the address of the requested data.
     * @param dataInterpreter the JCDataInterpreter. 
     * @exception MalformedURLException 
     * @exception IOException
     */    
    public JCURLDataSource(URL context, String spec, JCDataInterpreter dataInterpreter) throws MalformedURLException, IOException {
       // Resolution is the same as in the two-argument form; only the interpretation of the stream
       // differs.
       super(new URL(context, spec).openStream(), dataInterpreter);
    }
}
