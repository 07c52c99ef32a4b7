/*
 * Records, for hit detection, which data index each drawn shape belongs to. setDataIndex sets the
 * current index, and each later addToHash stores the shape against it in the caller's map, so the
 * index must be set before its shapes are added. Pie data is held only for the PieTagModel
 * interface.
 */
package com.klg.jclass.chart;

import java.awt.Shape;
import java.util.Map;
import java.util.Vector;

/**
 * This class implements hit-detection for JCChart. 
 */
public class Mapper implements PieTagModel {
    protected PieData pieData = null;
    protected Vector shapesInDrawingOrder = null;
    protected Map hash = null;
    protected JCDataIndex currentDataIndex = null;
    
    public Mapper(Map hash) {
	this(null, hash);
    }

    public Mapper(PieData pieData, Map hash) {
	shapesInDrawingOrder = new Vector();
	this.hash = hash;
	this.pieData = pieData;
    }
	
    public void addToHash(Shape element) {
	// Stores the current index object; a later setDataIndex replaces the field, not entries
	// already stored.
	hash.put(element, currentDataIndex);
    }

    /////////////////////////////////////////////////////////////////////
    //  PIE CHART related methods
    /////////////////////////////////////////////////////////////////////

    // setPieData()
    //----------------------------------------------------------------------------
	
    public void setPieData(PieData pieData) {
	this.pieData = pieData;
    }

    public PieData getPieData() {
	return pieData;
    }
	
    // setDataIndex()
    //----------------------------------------------------------------------------
	
    public void setDataIndex(JCDataIndex currentDataIndex) {
	this.currentDataIndex = currentDataIndex;
    }

    public Vector getShapeList() {
	return shapesInDrawingOrder;
    }
}
