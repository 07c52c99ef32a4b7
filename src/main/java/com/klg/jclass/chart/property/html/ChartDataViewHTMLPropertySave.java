package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.property.ChartDataViewPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.util.io.OutputDataProperties;

/**
 *  This is the ChartDataView saving class for properties to work in an
 *   HTML format.
 *   <p>
 **/

public class ChartDataViewHTMLPropertySave extends ChartDataViewPropertySave {
	
    /**
     * This method is responsible for embedding data when necessary in HTML
     */
	
    protected void saveEmbededData(PropertyPersistorModel model, String prefix,
            int indent, ChartDataModel data) {
        // The whole data source goes out as one parameter named after the prefix.
        String ds = ChartDataSourceUtil.buildDataSourceString(data);
        // Drops the last dot and what follows, so "chart.data." becomes "chart.data"; a prefix
        // with no dot makes lastIndexOf return -1 and substring throws.
        String pref = prefix.substring(0, prefix.lastIndexOf("."));
        model.writeProperty(pref, "", indent, ds);
    }

    /**
     * Save out the data file properties:
     * <ul><li>Explicit file name (if it exists)
     * <li>File type
     * <li>File writing mode
     * </ul>
     * @param model property persistor
     * @param prefix name prefix
     * @param indent indent around key/value pair
     * @param olp OutputDataProperties object
     */
    protected void saveDataFileProperties(PropertyPersistorModel model, String prefix,
            int indent, OutputDataProperties olp) {
    	
        // Nothing is written when the expanded name is null, so the file type and access mode only
        // appear together with a file name.
        String fileName = model.expandText(olp.getPropertyName());
        if(fileName != null) {
            // Same trimming as for embedded data, so the keys become e.g. "chart.dataFile" and
            // "chart.dataFileType".
            String pref = prefix.substring(0, prefix.lastIndexOf("."));
            model.writeProperty(pref+"File", "", indent, fileName);
            model.writeProperty(pref+"FileType", "", indent, olp.getSaveType());
        	String fileAccess =
        		olp.getFileAccessStringFromEnum(olp.getFileAccess(), false);
            model.writeProperty(pref+"FileAccess", "", indent, fileAccess);
        }
    }   
    
}
