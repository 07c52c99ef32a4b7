package com.klg.jclass.chart.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * This class is used to allow use of an InputStream as a data source for the chart bean.
 * It is a subclass of BaseDataSource.
 *
 * Usage: JCInputStreamDataSource ds = new JCInputStreamDataSource(inStream);
 */
public class JCInputStreamDataSource extends BaseDataSource {

   /**
    * Package-private so that JCStringDataSource can set it before parsing.
    */
   JCDataInterpreter interpreter = null;

// c'tors
    public JCInputStreamDataSource ( InputStream in ) throws IOException {
        super();
        ctor ( in );
    }

    public JCInputStreamDataSource ( InputStream in, JCDataInterpreter pi ) throws IOException {
      super();
      interpreter = pi;
      ctor ( in );
    }


    /**
     * These constructors do not parse, which lets a subclass check its input and set the
     * interpreter before calling ctor.
     */
    protected JCInputStreamDataSource () throws IOException {
        super();
    }

    protected JCInputStreamDataSource ( JCDataInterpreter pi ) throws IOException {
      super();
      interpreter = pi;
    }


    protected void ctor ( InputStream in ) throws IOException {
        BufferedReader reader;
        try {
            // Open up a buffered stream reader to auto-detect
            // the Japanese language encoding types.
            reader = new BufferedReader(
                new InputStreamReader( in, "JISAutoDetect" ));
        } catch ( UnsupportedEncodingException e ) {
            // If the encoding is not available,
            // fall back to the default encoding.
            reader = new BufferedReader(new InputStreamReader ( in ));
        }

        ctor(reader);
    }

    /*
    *  Hands the reader to the interpreter, creating the default
    *  interpreter if none was given
    */
    protected void ctor ( Reader reader ) throws IOException {
        // If the default interpreter cannot be created, the error is printed and the data source
        // is left unpopulated, with no exception thrown.
        if ( interpreter == null ) {
            try {
              Class interpreterClass =
                  Class.forName("com.klg.jclass.chart.data.JCDefaultDataInterpreter");
              interpreter = (JCDataInterpreter) interpreterClass.newInstance();
            } catch ( Exception e ) {
              e.printStackTrace();
              interpreter = null;
              return;
            }
        }

        // Must come before parsing, because the interpreter writes into this object.
        interpreter.setBaseDataSource(this);
        interpreter.ctor(reader);
    }

} // class JCInputStreamDataSource
