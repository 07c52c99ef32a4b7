/*
 * Creates property savers for server charts by passing this package, a fixed "html" subdirectory
 * and an "HTML" type to the base factory; main loads a chart from an HTML file, shows it in a
 * frame, then saves it to a file.
 */
package com.klg.jclass.schart.property;

import com.klg.jclass.chart.property.PropertySaveModel;
import com.klg.jclass.schart.JCServerChart;
import com.klg.jclass.schart.JCServerChartFactory;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Dimension;

/**
 * Factory class that creates PropertySaveModel objects.
 * 
 */
public class PropertySaveFactory extends com.klg.jclass.chart.property.PropertySaveFactory{
    final private static String server_pkg = "com.klg.jclass.schart.property";

    static public String getPackage(){
	return server_pkg;
    }
    /**
     * Return the correct persistor for the src given.
     */
    static public PropertySaveModel makeSaver(Object src, Object def){
       // src supplies the values to write and def the defaults they are compared against, as
       // JCServerChartHTMLPropertySave does for width and height.
       return com.klg.jclass.chart.property.PropertySaveFactory.makeSaver(src, def, getPackage(),
					    "html", "HTML");
    }

    static public void main(String[] args) {
	
	JCServerChart sc = null;
	try {
	    sc = JCServerChartFactory.makeServerChartFromFile("test.html", "chart",0);
	} catch (Exception ex) {
	    ex.printStackTrace();
	    System.exit(0);
	}
	// Copying the loaded width and height into the preferred size lets pack() size the frame to
	// the chart.
	sc.setPreferredSize(new Dimension(sc.getWidth(), sc.getHeight()));

	JCExitFrame f = new JCExitFrame("Test");
	f.getContentPane().add(sc);
	f.pack();
	f.show();

	try {
	    JCServerChartFactory.saveServerChartToFile(sc,"file.xml",0,1,null);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }
    
}
