package com.klg.jclass.util.legend;

/**
 * Specifies mappings for JCLegend enumerations: the names under which the legend anchor and
 * orientation are saved, loaded and offered in bean editors.
 * <p>
 * Parallel arrays: entry i of the _values, _strings and _i18n_strings arrays of a property
 * describe the same value. The anchor table is also used for axis title placement.
 */
public class JCLegendEnumMappings
{

    /**
     * Anchors in the order of anchor_strings; the values are JCLegend's compass constants
     * (a corner is its north or south bit combined with its east or west bit).
     */
    public static final int[] anchor_values = {
	JCLegend.NORTHEAST,
	JCLegend.SOUTHEAST,
	JCLegend.NORTHWEST,
	JCLegend.SOUTHWEST,
	JCLegend.NORTH,
	JCLegend.SOUTH,
	JCLegend.EAST,
	JCLegend.WEST
    };

    /**
     * Names used when saving and loading. Index i must stay aligned with anchor_values and
     * anchor_i18n_strings, so reordering only one array silently maps names to the wrong anchors.
     */
    public static final String[] anchor_strings = {
	"Northeast", "Southeast", "Northwest", "Southwest", "North", "South", "East", "West"
    };

    /**
     * Labels shown by the anchor bean editor, aligned with anchor_strings.
     */
    public static final String[] anchor_i18n_strings = {
	"North East", "South East", "North West", "South West", "North", "South", "East", "West"
    };

    /**
     * Orientations in the order of orientation_strings.
     */
    public static final int[] orientation_values = {
	JCLegend.HORIZONTAL,
	JCLegend.VERTICAL
    };

    /**
     * Same alignment rule as the anchor table: entry 0 is HORIZONTAL and entry 1 is VERTICAL in
     * all three orientation arrays.
     */
    public static final String[] orientation_strings = {
	"Horizontal", "Vertical"
    };

    /**
     * Labels shown by the orientation bean editor, aligned with orientation_strings.
     */
    public static final String[] orientation_i18n_strings = {
	"Horizontal", "Vertical"
    };
}
