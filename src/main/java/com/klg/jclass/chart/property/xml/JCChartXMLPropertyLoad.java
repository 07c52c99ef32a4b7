/*
 * After the base loader sets a chart's properties, instantiates user handler classes named in the
 * loaded properties and calls each one with the chart.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.property.JCChartPropertyLoad;
import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;

public class JCChartXMLPropertyLoad extends JCChartPropertyLoad {


    public void loadProperties(PropertyAccessModel accessor, String pp) throws JCIOException {
	// The base properties load first, so each handler receives a chart that is already configured.
	super.loadProperties(accessor, pp);

	// Load external Java Code
	loadExternalCode(accessor, pp);
    }

    public void loadExternalCode (PropertyAccessModel accessor, String pp) {
	if (accessor == null)
	    return;

	// When this key is absent, no external code was saved and the method returns.
	String lastIndex = accessor.getProperty("lastExternalJavaCodeIndex");

	// Has external java code been saved.
	if (lastIndex == null)
	    return;


	// A non-numeric value makes parseInt throw NumberFormatException, which this method does not
	// catch.
	int tmp = Integer.parseInt(lastIndex);

	String userJavaClass;
	String userData;

	// The bound is inclusive and index gaps are skipped: a value of 2 checks indices 0, 1 and 2
	// and calls only those with a class.
	for (int i=0; i<=tmp; i++) {
	    userJavaClass = accessor.getProperty("externalJavaCode" + i + ".class");

	    if (userJavaClass != null) {
		userData = accessor.getProperty("externalJavaCode" + i + ".userData");
		callExternalCode(accessor, pp, userJavaClass, userData);
	    }
	}
    }

    public void callExternalCode(PropertyAccessModel accessor, String pp , String userJavaClass, String userData) {
	try {
	    // The class needs a public no-argument constructor; a class that does not implement
	    // ExternalCodeHandler fails at the cast.
	    Class cls = Class.forName(userJavaClass);
	    ExternalCodeHandler handleClass = (ExternalCodeHandler)cls.newInstance();
	    LoadProperties source = accessor.getLoadProperties();
	    // The handler receives the load properties' user object, or null if no load properties are
	    // set.
	    if (source != null)
		handleClass.handle(chart, userData, source.getUserObject());
	    else
		handleClass.handle(chart, userData, null);
	}
	catch (ClassNotFoundException cnf) {
	    cnf.printStackTrace();
	}
	catch (InstantiationException ie) {
	    ie.printStackTrace();
	}
	catch (IllegalAccessException iae) {
	    iae.printStackTrace();
	}
    }
}

/* JCChartXMLPropertyLoad */
