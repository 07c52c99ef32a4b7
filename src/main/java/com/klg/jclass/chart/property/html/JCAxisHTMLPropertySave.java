package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCAxisPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;

/**
 *  This class persists the JCAxis object in an HTML format.
 **/

public class JCAxisHTMLPropertySave extends JCAxisPropertySave {

    /**
     * Saves out all properties related to Axis grids
     */
	
    protected void saveGridProperties(PropertyPersistorModel persistor, String prefix, int indent) {
    	
    	// Grid visibility is written only when it differs from the default axis, which keeps the
    	// output short.
    	boolean axisGridVisible = axis.isGridVisible();

    	if (axisGridVisible != defaultAxis.isGridVisible()) {
    		persistor.writeProperty(prefix, "grid.visible", indent, new Boolean(axisGridVisible));
    	}

    	boolean spacingIsDefault = axis.getGridSpacingIsDefault();

    	if (!spacingIsDefault) {
    		persistor.writeProperty(prefix, "grid.spacing", indent, new Double(axis.getGridSpacing()));
    	}

    }
    
    /**
     * This method saves out "xaxisname" for appletviewers.  Original
     *  program generated property names are stored as "xaxis.1"
     *  format and are converted to "xaxisname.1" in the case of
     *  Appletviewer viewable properties.
     */
    protected void saveTypeAndName(PropertyPersistorModel model, String prefix, boolean outputType, int indent) {
    	
    	String name = axis.getName();

    	// Only names longer than five characters are written; the first five are dropped, so
    	// "xaxis1" gives the suffix "1" and the key "xaxisName1".
    	if (name != null && name.length() > 5) {
    		String oName = name.substring(5);
    		String typeStr = (outputType ? "xaxisName" : "yaxisName") + oName;
        	model.writeProperty("chartArea.", typeStr, indent, model.expandText(name));
    	}
    }
}
