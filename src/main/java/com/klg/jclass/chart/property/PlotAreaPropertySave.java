package com.klg.jclass.chart.property;

import com.klg.jclass.chart.PlotArea;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * Implementation for saving PlotArea instances.
 *
 */


public class PlotAreaPropertySave
    implements PropertySaveModel
{
    /**
     * Both the source and the default must be set before checking or saving.
     */
    protected PlotArea plotArea = null;
    protected PlotArea defaultPlotArea = null;

    /*
      * Set the source associated with this save instance.
      */

    public void setSource (Object o)
    {
	if (o instanceof PlotArea) {
	    plotArea = (PlotArea) o;
	}
    }

    /*
      * Set the default associated with this save instance.
      */

    public void setDefault (Object o)
    {
	if (o instanceof PlotArea) {
	    defaultPlotArea = (PlotArea) o;
	}
    }

	/**
	 * Check if the property needs to be saved.
	 */
	
    public boolean checkProperties (PropertyPersistorModel p)
    {
	// if the source isn't set, don't print anything
	if ((plotArea == null) || (defaultPlotArea == null)) return false;

	// If the plot area is non-default, save it.
	if ((plotArea.getForeground() == defaultPlotArea.getForeground()) &&
	    (plotArea.getBackground() == defaultPlotArea.getBackground()) &&
	    (plotArea.getLeftIsDefault()) && (plotArea.getRightIsDefault()) && 
	    (plotArea.getTopIsDefault()) && (plotArea.getBottomIsDefault())) { 
	    // Colors are compared by reference, so an equal but distinct Color object still counts as
	    // changed.
	    return false;
	}

	return true;
    }

    /**
     * This function is used to save the properties that hold
     * settings for the plot area
     *
     * @param p Persistor
     * @param prefix Prefix
     * @param indent Indent
     */

    public void saveProperties (PropertyPersistorModel p, String prefix, int indent)
    {
	// If the source isn't set, don't write anything.
	if ((plotArea == null) || (defaultPlotArea == null)) {
	    System.out.println("FAILURE: No plot area set");
	    return;
	}
	
	// If the plot area is non-default, save it.
	if (!checkProperties(p)) return;

	// The position returned by writeBegin is passed to every writeProperty in this block.
	int tqt = p.writeBegin("plot-area", indent);

	if (plotArea.getForeground() != defaultPlotArea.getForeground()) {
	    p.writeProperty(prefix, "foreground", tqt,
			    JCSwingTypeConverter.fromColor(plotArea.getForeground()));
	}

	if (plotArea.getBackground() != defaultPlotArea.getBackground()) {
	    p.writeProperty(prefix, "background", tqt,
			    JCSwingTypeConverter.fromColor(plotArea.getBackground()));
	}

	// Edges are written only when flagged non-default, matching the load side where an explicit 0
	// clears the flag.
	if (!plotArea.getLeftIsDefault()) {
	    p.writeProperty(prefix, "left", tqt, new Integer(plotArea.getLeft()));
	}

	if (!plotArea.getRightIsDefault()) {
	    p.writeProperty(prefix, "right", tqt, new Integer(plotArea.getRight()));
	}

	if (!plotArea.getTopIsDefault()) {
	    p.writeProperty(prefix, "top", tqt, new Integer(plotArea.getTop()));
	}

	if (!plotArea.getBottomIsDefault()) {
	    p.writeProperty(prefix, "bottom", tqt, new Integer(plotArea.getBottom()));
	}

	// Unlike the label saver, the block is closed with a null tag.
	p.writeEnd(null, indent, true, false);
    }
}
