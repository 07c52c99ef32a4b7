/*
 * Reads plot-area colors and the four margins from a property accessor into the PlotArea given
 * earlier to setSource. Each key is the prefix plus a fixed name, and a missing key leaves that
 * setting unchanged. setSource must receive a PlotArea before loadProperties runs, or loading
 * prints a failure and stops.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.PlotArea;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * Implementation for loading PlotArea instances.
 *
 */

public class PlotAreaPropertyLoad
    implements PropertyLoadModel
{
    /**
     * Stays null when setSource gets any other type, since such objects are ignored.
     */
    protected PlotArea plotArea = null;
	
    /*
     * Set the source associated with this load instance.
     */

    public void setSource (Object o)
    {
	if (o instanceof PlotArea) {
	    plotArea = (PlotArea) o;
	}
    }

	/**
	 * Load the PlotArea properties.
	 *
	 * @param a Accessor
	 * @param prefix Prefix
	 */

    public void loadProperties (PropertyAccessModel a,String prefix)
	throws JCIOException
    {
	String s;
	
	if (plotArea == null) {
	    System.out.println("FAILURE: No plot area set");
	    return;
	}

	if ((s = a.getProperty(prefix + "foreground")) != null)
	    plotArea.setForeground(JCSwingTypeConverter.toColor(s));
	
	if ((s = a.getProperty(prefix + "background")) != null) {
	    plotArea.setBackground(JCSwingTypeConverter.toColor(s));
	}

	// An explicit 0 also clears the default flag, so the saver, which writes only non-default
	// margins, keeps it; other numbers go through toInt with the current margin as fallback, and
	// non-numeric text is skipped by the caught NumberFormatException.
	if ((s = a.getProperty(prefix + "left")) != null) {
	    try {
		if ((new Integer(s)).intValue() == 0) {
		    plotArea.setLeft(0);
		    plotArea.setLeftIsDefault(false);
		} else {
		    plotArea.setLeft(JCTypeConverter.toInt(s, plotArea.getLeft()));
		}
	    } catch (NumberFormatException e0) { }
	}

	if ((s = a.getProperty(prefix + "right")) != null) {
	    try {
		if ((new Integer(s)).intValue() == 0) {
		    plotArea.setRight(0);
		    plotArea.setRightIsDefault(false);
		} else {
		    plotArea.setRight(JCTypeConverter.toInt(s, plotArea.getRight()));
		}
	    } catch (NumberFormatException e0) { }
	}

	if ((s = a.getProperty(prefix + "top")) != null) {
	    try {
		if ((new Integer(s)).intValue() == 0) {
		    plotArea.setTop(0);
		    plotArea.setTopIsDefault(false);
		} else {
		    plotArea.setTop(JCTypeConverter.toInt(s, plotArea.getTop()));
		}
	    } catch (NumberFormatException e0) { }
	}

	if ((s = a.getProperty(prefix + "bottom")) != null) {
	    try {
		if ((new Integer(s)).intValue() == 0) {
		    plotArea.setBottom(0);
		    plotArea.setBottomIsDefault(false);
		} else {
		    plotArea.setBottom(JCTypeConverter.toInt(s, plotArea.getBottom()));
		}
	    } catch (NumberFormatException e0) { }
	}
    }    
}
