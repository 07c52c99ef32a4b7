package com.klg.jclass.chart.data;

import java.io.IOException;
import java.io.StringReader;

/**
 *  This class is used to allow use of a String as a data source for the chart bean.
 */
public class JCStringDataSource extends JCInputStreamDataSource {

    /**
     * Create a new string data source.
     */
    public JCStringDataSource( String s ) throws IOException {
      this(s, null);
    }

    /**
     * Create a new string data source.
     */
    public JCStringDataSource( String s, JCDataInterpreter pi ) throws IOException {
        // The non-parsing superclass constructor is used so the null check runs first.
        super( );

        if ( s== null ) {
            throw new IOException("Null string for this data source");
        }

        StringReader reader = new StringReader(s);
        // A null interpreter makes ctor create the default one.
        interpreter = pi;
        ctor(reader);

    }

}
