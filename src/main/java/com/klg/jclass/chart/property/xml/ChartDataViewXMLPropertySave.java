/*
 * Writes a chart data view's XML form through one of two XML persistors. Embedded data is passed
 * to an XMLDataHandler, which writes to the file persistor's output stream or appends to the
 * string persistor's buffer. Data-file settings become a single chart-data-file element whose
 * attributes are lined up under the first one.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.data.XMLDataHandler;
import com.klg.jclass.chart.property.ChartDataViewPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.io.OutputDataProperties;

public class ChartDataViewXMLPropertySave extends ChartDataViewPropertySave {

    protected void saveEmbededData(PropertyPersistorModel persistor, String pp, int tabbing, ChartDataModel data) {

	// One handler serves both branches; for any other persistor type it is created but nothing is
	// written.
	XMLDataHandler dataHandler = new XMLDataHandler(null);

	// Exceptions from the stream write are printed and swallowed, so the save carries on without
	// the embedded data.
	if (persistor instanceof JCXMLFilePersistor) {
	    JCXMLFilePersistor filePersistor = (JCXMLFilePersistor)persistor;
	    try {
		dataHandler.writeDataToXML(data, filePersistor.getOutputStream(), tabbing, PropertySaveFactory.tabIncrement, false);
	    }
	    catch (Exception e) {
		e.printStackTrace();
	    }
	}
	else if (persistor instanceof JCXMLStringPersistor) {
	    // This call sits outside a try block, so this overload cannot throw a checked exception.
	    JCXMLStringPersistor stringPersistor = (JCXMLStringPersistor)persistor;
	    dataHandler.writeDataToXML(data, stringPersistor.getStringBuffer(), tabbing, PropertySaveFactory.tabIncrement, false);
	}
    }

    protected void saveDataFileProperties(PropertyPersistorModel persistor, String pp, int tabbing, OutputDataProperties dp) {
	// The element starts one tab step deeper than the caller's indent.
	int firstIndent = tabbing + PropertySaveFactory.tabIncrement;

	// writeBegin returns the column just past the opening tag: "<chart-data-file" is 16
	// characters, so the result is firstIndent + 17, where later attributes line up.
	firstIndent = persistor.writeBegin("chart-data-file", firstIndent);
	String value = persistor.expandText(dp.getPropertyName());
	// The attributes and the element's close are written only when the expanded file name is
	// non-null; writeEnd with a null name emits " />".
	if (value != null) {
	    persistor.writeProperty(pp, "fileName", firstIndent, value);
	    persistor.writeProperty(pp, "fileType", firstIndent, dp.getSaveType());
	    persistor.writeProperty(pp, "fileAccess", firstIndent, dp.getFileAccessStringFromEnum(dp.getFileAccess(), false));
	    persistor.writeEnd(null, tabbing, true, false);
	}
    }
}

/* ChartDataViewXMLPropertySave */
