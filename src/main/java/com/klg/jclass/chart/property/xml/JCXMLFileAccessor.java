/*
 * Reads chart properties from XML given as a file path, an InputStream or a Reader. The input is
 * wrapped in a SAX InputSource and handed to ChartHandler.parseXMLSource together with this
 * accessor. main shows the full round trip: parse a file, apply it to a chart, show the chart,
 * then save it back as XML.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.property.JCFileAccessor;
import com.klg.jclass.chart.property.PropertyLoadFactory;
import com.klg.jclass.chart.property.PropertyLoadModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.chart.property.PropertySaveModel;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Component;
import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Hashtable;

import org.xml.sax.InputSource;

public class JCXMLFileAccessor extends JCFileAccessor {

	public JCXMLFileAccessor() {
		super();
	}

	public JCXMLFileAccessor(Component c) {
		super(c);
	}

    public JCXMLFileAccessor(Component c, LoadProperties lp) {
	super(c, lp);
    }

    /**
     * A null argument raises JCParseException; any type other than String, InputStream or Reader
     * is ignored and no parse happens.
     */
    public void getProperties(Object in) throws IOException, JCParseException {
    	if (in == null)
            throw new JCParseException("Cannot parse null object");

    	InputSource is = null;

    	// A String is opened as a file path, so a missing file raises an IOException from
    	// FileInputStream.
    	if (in instanceof String) 
	    is = new InputSource(new FileInputStream((String)in));
	else if (in instanceof InputStream) 
	    is = new InputSource((InputStream)in);
	else if (in instanceof Reader) 
	    is = new InputSource((Reader)in);

	if (is != null) {
	    // source is replaced with an empty table before each parse, so values from an earlier
	    // parse are not carried over.
	    source = new Hashtable();
	    ChartHandler.parseXMLSource(this, is, true); 
	}
    }

    public String getType() {
	return "XML";
    }

    public String getSubDirectory() {
		return "xml";
    }

    /**
     * Demo that loads xml/chart.xml into a 600 by 400 chart and shows it in a frame. It then
     * writes the chart to xml/output.xml.
     */
    public static void main(String[] args) {
	String[] emptyStrings = {
	    "chartHandler",
	    "xmlDataHandler"
	};

	JCChart chart1 = new JCChart();
	chart1.setPreferredSize(new Dimension(600, 400));
	JCXMLFileAccessor loader = new JCXMLFileAccessor(chart1);
	try {
	    // Parsing only collects the properties; the chart is not changed until a loader applies
	    // them.
	    loader.getProperties("xml/chart.xml");
	}
	catch (Exception e) {
	    e.printStackTrace();
	}

	// The loader created for chart1 copies the parsed properties from this accessor onto the
	// chart.
	PropertyLoadModel chartLoader = PropertyLoadFactory.makeLoader(chart1);

	try {
	    chartLoader.loadProperties(loader, null);
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
	
	JCExitFrame frame1 = new JCExitFrame("Test");
		frame1.getContentPane().add(chart1);
		frame1.pack();
		frame1.show();

	JCXMLFilePersistor out = null;
	try {
	    out = new JCXMLFilePersistor("xml/output.xml", chart1);
	}
	catch (Exception e) {
	    e.printStackTrace();
	}

		// A new JCChart is passed as the default, so only settings that differ from a fresh chart
		// are saved.
		PropertySaveModel chartSaver = PropertySaveFactory.makeSaver(chart1, new JCChart(), out);
		if (chartSaver != null) {
			chartSaver.saveProperties(out, null, 0);
		}
    }
    
}

/* JCXMLFileAccessor */
