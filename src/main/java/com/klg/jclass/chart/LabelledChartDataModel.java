package com.klg.jclass.chart;

/**
 * Supplies series count, labels and source name for a chart data source; each label getter may
 * return null.
 */
public interface LabelledChartDataModel {

  /**
   ** Return the number of series in the model.
   */
  public int getNumSeries ();
   
  /**
   ** Returns an array of labels - one for each point.
   ** If no labels exist, then null is returned.
   */	    
  public String[] getPointLabels ();
  
  /**
   ** Returns an array of labels - one for each series.
   ** If no labels exist, then null is returned.
   */	    
  public String[] getSeriesLabels ();
  
  /**
   ** Returns the name of the DataSource
   ** If no datasource name exist, then null is returned.
   */    	    
  public String getDataSourceName ();


}
