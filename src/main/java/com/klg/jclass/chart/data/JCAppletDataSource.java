package com.klg.jclass.chart.data;

import java.applet.Applet;
import java.io.IOException;
import java.io.StringReader;

/**
 * <B>JCAppletDataSource</B> is intended to obtain chart data from the applet
 * parameters specified by the DATA attribute and return the parsed data.
 * @see JCDataInterpreter
 * @see JCInputStreamDataSource
 */
	
public class JCAppletDataSource extends JCInputStreamDataSource {

    /**
     * Constructor that creates a JCAppletDataSource.
     * @param applet the <code>Applet</code> whose DATA parameter is read
     * @exception java.io.IOException if there were problems reading
     * the data or parameter specified.
     * @see JCDataInterpreter 
     */
    public JCAppletDataSource(Applet applet) throws IOException {
	// The cast selects the interpreter overload, since a bare null would match the String one too.
	this(applet, (JCDataInterpreter)null);
    }

    /**
     * Constructor that creates a JCAppletDataSource.  
     * @param applet the <code>Applet</code> whose DATA parameter is read
     * @param theInterpreter A JCDataInterpreter to parse the data
     * @exception java.io.IOException if there are problems
     *                                reading the data or parameter 
     *                                specified.
     * @see JCDataInterpreter 
     */
    public JCAppletDataSource(Applet applet,
			      JCDataInterpreter theInterpreter) 
	throws IOException {
	// The parameter's value is the data text itself.
	String appletStr = applet.getParameter("DATA");

	// A missing parameter fails before any parsing and before the interpreter is set.
	if (appletStr == null) throw new IOException("No DATA tag");
	// Prints the whole parameter text to standard output on every construction.
	System.out.println("1:Parsing data from:" + appletStr);
	StringReader reader = new StringReader(appletStr);
	// The interpreter is assigned before ctor(reader) runs. A null one is passed through as is.
	interpreter = theInterpreter;
	ctor(reader);
    }

    /**
     * Constructor that creates a JCAppletDataSource.
     * @param applet the <code>Applet</code> whose parameter is read
     * @param namestring the name of the parameter that contains the data
     * information 
     * @exception java.io.IOException if there were problems reading
     * the data or parameter specified.
     * @see JCDataInterpreter 
     */
    public JCAppletDataSource(Applet applet, String namestring) 
	throws IOException {
	// Passes a null interpreter. The 2-argument overload behaves the same way.
	this(applet, namestring, null);
    }

    /**
     * Constructor that creates a JCAppletDataSource.  
     * @param applet the <code>Applet</code> whose parameter is read
     * @param namestring the name of the parameter that contains the data
     * information 
     * @param theInterpreter A JCDataInterpreter to parse the data
     * @exception java.io.IOException if there were problems reading
     * the data or parameter specified.
     * @see JCDataInterpreter 
     */
    public JCAppletDataSource(Applet applet, 
			      String namestring, 
			      JCDataInterpreter theInterpreter) 
	throws IOException {
	// The parameter name is chosen by the caller, so one applet can feed several charts.
	String appletStr = applet.getParameter(namestring);

	// The error message names the missing parameter.
	if (appletStr == null) throw new IOException("No " + namestring + " tag");
        System.out.println("2:Parsing data from: " + appletStr);

	StringReader reader = new StringReader(appletStr);
	interpreter = theInterpreter;
	ctor(reader);
    }
}
