/*
 * Writes a chart label's data-view reference and attachment point as HTML parameters.
 * getDataViewName maps the label's view to its position in the parent chart's view list, and both
 * saveDataViewProperty and the data-index case of saveAttachProperties use that name. Pixel and
 * data coordinates are written only when they differ from the default label's.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.property.JCChartLabelPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;

import java.awt.Point;
import java.util.ListIterator;

/**
 *  Save the JCChartLabel objects.
 **/

public class JCChartLabelHTMLPropertySave extends JCChartLabelPropertySave {

	/**
	 * Position 0 gives data and position n gives datan, so the third view is data2; a missing
	 * chart, a missing view or a view not found in the list all fall back to data.
	 */
	protected String getDataViewName() {

		String name = null;
		JCChart chart = label.getParentChart();
		ChartDataView dv = label.getDataView();

		if (chart == null || dv == null) {
			name = null;
		} else {
			ListIterator i = chart.getDataView().listIterator();
			int b = 0;
			while (i.hasNext()) {
				ChartDataView temp = (ChartDataView)i.next();
				if (temp == dv) {
					name = "data" + (b == 0 ? "" : (""+b));
					break;
				}
				b++;
			}
		}

		if (name == null) {
			name = "data"; // if not sure, use top data view
		}
		return name;
	}

    public void saveDataViewProperty(PropertyPersistorModel persistor, String prefix, int n) {
		if (label.getSetDataView() == null) {
			return;
		}
		String dvname = getDataViewName();
		persistor.writeProperty(prefix, "dataView", n, dvname);
	}
    
    /**
     * For HTML, a Point is saved out as its comma-separated coordinates
     * rather than in a typed form like type.int.
     */
    public void saveAttachProperties(PropertyPersistorModel persistor, String prefix, int n) {
		int attachMethod = label.getAttachMethod();
        Point coord;
        JCDataCoord dcoord;
		Point p;
		JCDataCoord def;
		String name;
		switch (attachMethod) {
		    case 1: // attached to a pixel coordinate
		    coord = label.getCoord();
		    p = defaultLabel.getCoord();
		    if (coord.x != p.x || coord.y != p.y) {
		    // A point at (10, 20) is written as the single value 10,20.
		    persistor.writeProperty(prefix, "coord", n, coord.x+","+coord.y);
		    }
		    break;
		    case 2: // attached to a data coordinate
		    dcoord = label.getDataCoord();
		    def = defaultLabel.getDataCoord();
		    if (dcoord.getX() != def.getX() ||
		    dcoord.getY() != def.getY()) {
		    persistor.writeProperty(prefix, "dataAttachX", n, new Double(dcoord.getX()));
		    persistor.writeProperty(prefix, "dataAttachY", n, new Double(dcoord.getY()));
		    }
		    break;
		    case 3: // attached to a data index
		    // Each data-index attachment gets its own named group, e.g. with dataIndex at 1 the
		    // entries are indexName1 and attachIndex1, holding the view name and index fields;
		    // dataIndex is then advanced so the next such label gets a fresh name.
		    name = "attachIndex" + dataIndex;
		    persistor.writeProperty("", "indexName"+dataIndex, n, name);
		    persistor.writeProperty(prefix, "dataIndex", n, name);
			persistor.writeProperty("", name+".dataView", n, getDataViewName());
		    PropertySaveFactory.save(persistor, label.getDataIndex(), new JCDataIndex(), name+".", n);
		    dataIndex ++;
		    break;
		    default: break;
		}
    }
}
