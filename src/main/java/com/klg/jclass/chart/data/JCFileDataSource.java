package com.klg.jclass.chart.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * This class is a subclass of InputStreamDataSource that is used to
 * allow use of a file as a data source for the chart bean.
 *
 * Usage: JCFileDataSource ds = new JCFileDataSource(fileName);
 */
public class JCFileDataSource extends JCInputStreamDataSource {

    // Constructors
    public JCFileDataSource ( String fileName ) throws FileNotFoundException, IOException {

        // The file is opened before the superclass runs, so a missing file throws
        // FileNotFoundException before any parsing.
        super(new FileInputStream(fileName));
    }

    public JCFileDataSource ( String fileName, JCDataInterpreter direader ) throws FileNotFoundException, IOException {
        super( new FileInputStream(fileName), direader );
    }

    public JCFileDataSource ( File f ) throws FileNotFoundException, IOException {
        super(new FileInputStream(f));
    }

    public JCFileDataSource ( File f, JCDataInterpreter direader ) throws FileNotFoundException, IOException {
        super( new FileInputStream(f), direader );
    }

}
