/*
 * Holds the state of one pick: the pixel, the best distance so far, and the series and point of
 * the closest hit. distance starts at MAX_VALUE so the first hit wins, and -1 means no hit.
 * tag_set and tag_point hold the index of the shape being drawn; setDataIndex sets them and
 * PickShape copies them on a closer hit.
 */
package com.klg.jclass.chart;

/**
 * This class implements hit-detection for JCChart. 
 */
public class Picker implements PieTagModel {
    PieData pieData = null;
    int distance;
    int set;
    int point;
    int tag_set;
    int tag_point;
    int pix_x;
    int pix_y;
	
    public Picker(int x, int y, PieData pieData) {
	pix_x = x;
	pix_y = y;
	distance = Integer.MAX_VALUE;
	set = -1;
	tag_set = -1;
	point = -1;
	tag_point = -1;
	this.pieData = pieData;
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
	
    public void setDataIndex(JCDataIndex dl) {
	tag_set = dl.getSeriesIndex();
	tag_point = dl.getPoint();
    }
}
