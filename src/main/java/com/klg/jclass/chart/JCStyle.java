package com.klg.jclass.chart;

import java.awt.Color;
import java.io.Serializable;

/**
 * JCStyle is the base class for the chart's style classes such as
 * {@link JCSymbolStyle}.
 *
 * JCStyle also holds the <b>default colors</b> used by the chart, a total of
 * 13 colors: red, orange, blue, light gray, magenta, yellow, gray, green,
 * dark gray, cyan, black, pink and white.
 * The default colors can be
 * changed by calling <code>JCStyle.setDefaultColors(new Color[])</code>.
 */

public class JCStyle implements Serializable
{
	/**
	 * Change notices pass through this chart style; with no parent they are dropped.
	 */
	protected JCChartStyle parent = null;

    /**
     * Tell parent component that a change has occured.
     */
    void setChanged (boolean isChanged, int changeType) {
		if (parent != null) parent.callParentSetChanged(isChanged, changeType);
    }
    
    
    private static Color[] standardDefault = {
        								Color.red,
        								Color.orange,
        								Color.blue,
        								Color.lightGray,
        								Color.magenta,
        								Color.yellow,
        								Color.gray,
        								Color.green,
        								Color.darkGray,
        								Color.cyan,
        								Color.black,
        								Color.pink,
        								Color.white
								    };
	
	/**
	 * Shared static palette: replacing it affects every chart in the JVM, and symbol colour
	 * indexes taken modulo its length.
	 */
	protected static Color[] defaultColors = standardDefault;

    /**
     * Returns the default color palette for JCChart.
     *
     * @return An array of colors
     */
    public static Color[] getDefaultColors() {
        // The live array is returned, so edits to it change the palette for all charts.
        return defaultColors;
    }

    /**
     * Sets the default color palette for JCChart. A <code>null</code> or
     * empty array restores the standard palette.
     *
     * @param colors The new palette.
     */
    public static void setDefaultColors(Color[] colors) {
        // A null or empty array would break index lookups, so the standard palette is put back
        // instead.
        if (colors != null && colors.length >= 1) {
            defaultColors = colors;
        } else {
            defaultColors = standardDefault;
        }
    }
    
}
