package com.klg.jclass.chart.property;

/*
 * This interface is used to refresh the properties on an object.
 *
 */

public interface PropertyRefreshModel
{
	/**
	 * Refresh the properties of a given object.
	 *
	 * @param p Persistor
	 * @param tag Tag to revert back to.
	 */
	
    public void refreshProperties (PropertyPersistorModel p, String tag);
}
