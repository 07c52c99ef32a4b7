/*
 * Holds lookup tables for the chart's enumerated settings. Each setting has a values array of int
 * or long codes and one or more string arrays: a programmatic name, sometimes an XML name, and a
 * localized label. Arrays that share a prefix have the same length and order, so index i in one
 * lines up with index i in the others. Several values arrays are not ascending (chartType_values
 * holds 8 at index 2), so a code cannot be used directly as an index. The localized arrays are
 * filled by JCChartBundle.string calls while the class initializes.
 */
package com.klg.jclass.chart;

import java.awt.event.InputEvent;

/**
 * Specifies mappings for JCChart enumerations.
 */
public class JCChartEnumMappings
{

    /**
     * Thirteen chart-type codes. The order here, not the numeric order, decides which name and
     * label each code pairs with, so adding a type means inserting it at the same position in all
     * four chartType arrays.
     */
    public static final int[] chartType_values = {
	0, 1,
	8, 12,
	9, 10,
	11, 
	5, 6, 7,
	2,
	3, 4
    };

    public static final String[] chartType_strings = {
	"PLOT", "SCATTER_PLOT",
	"AREA", "STACKING_AREA",
	"BAR", "STACKING_BAR",
	"PIE", 
	"HILO", "HILO_OPEN_CLOSE", "CANDLE",
	"POLAR",
	"RADAR", "AREA_RADAR"
    };

    /**
     * XML spellings differ from chartType_strings in case and in underscores (Hi_Lo,
     * Hi_Lo_Open_Close), and must stay in the same order.
     */
    public static final String[] chartType_xml_strings = {
	"Plot", "Scatter_Plot",
	"Area", "Stacking_Area",
	"Bar", "Stacking_Bar",
	"Pie", 
	"Hi_Lo", "Hi_Lo_Open_Close", "Candle",
	"Polar",
	"Radar", "Area_Radar"
    };

    /**
     * Keys run Key188 to Key200 in table order, and each label is fetched once during class
     * initialization.
     */
    public static final String[] chartType_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key188"), JCChartBundle.string("com.klg.jclass.chart.Key189"),
	JCChartBundle.string("com.klg.jclass.chart.Key190"), JCChartBundle.string("com.klg.jclass.chart.Key191"),
	JCChartBundle.string("com.klg.jclass.chart.Key192"), JCChartBundle.string("com.klg.jclass.chart.Key193"),
	JCChartBundle.string("com.klg.jclass.chart.Key194"), 
	JCChartBundle.string("com.klg.jclass.chart.Key195"), JCChartBundle.string("com.klg.jclass.chart.Key196"), JCChartBundle.string("com.klg.jclass.chart.Key197"),
	JCChartBundle.string("com.klg.jclass.chart.Key198"),
	JCChartBundle.string("com.klg.jclass.chart.Key199"), JCChartBundle.string("com.klg.jclass.chart.Key200")
    };

    public static final int[] adjust_values = {
	0, 1, 2
    };

    /**
     * The trailing comma after "Right" adds no element, so there are still three entries matching
     * adjust_values.
     */
    public static final String[] adjust_strings = {
	"Left", "Center", "Right",
    };

    /**
     * Key201 to Key203 are reused for the first three halign labels, and Key202 also labels Center
     * in valign and chartLabelAnchor, so one bundle entry changes several tables.
     */
    public static final String[] adjust_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key201"), JCChartBundle.string("com.klg.jclass.chart.Key202"), JCChartBundle.string("com.klg.jclass.chart.Key203")
    };

    /**
     * Rotation codes 0 to 3 equal their index.
     */
    public static final int[] rotation_values = {
	0,
	1,
	2,
	3
    };

    /**
     * These plain strings give the angle in degrees, while rotation_xml_strings gives the XML
     * names for the same four codes.
     */
    public static final String[] rotation_strings = {
	"0", "90", "180", "270"
    };

    public static final String[] rotation_xml_strings = {
	"None", "Rotate_90", "Rotate_180", "Rotate_270"
    };

    /**
     * Key205 to Key207 are shared with annRotation_i18n_strings, but the first label here uses
     * Key204, not the Key180 that annRotation uses.
     */
    public static final String[] rotation_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key204"), JCChartBundle.string("com.klg.jclass.chart.Key205"), JCChartBundle.string("com.klg.jclass.chart.Key206"), JCChartBundle.string("com.klg.jclass.chart.Key207")
    };

    /**
     * Trigger codes start at -1, so each index is one more than its code: code 3 sits at index 4.
     */
    public static final int[] trigger_values = {
	-1, 0,
	1, 2,
	3, 4,
	5, 6
    };

    public static final String[] trigger_strings = {
	"None", "Rotate", "Zoom", "Translate",
	"Edit", "Pick", "Depth", "Customize"
    };

    /**
     * Key180 pairs with "None" here and also in annRotation, eventMod, fillPattern, linePattern
     * and shape, so one bundle entry serves all six tables.
     */
    public static final String[] trigger_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key180"), JCChartBundle.string("com.klg.jclass.chart.Key181"), JCChartBundle.string("com.klg.jclass.chart.Key182"), JCChartBundle.string("com.klg.jclass.chart.Key183"),
	JCChartBundle.string("com.klg.jclass.chart.Key184"), JCChartBundle.string("com.klg.jclass.chart.Key185"), JCChartBundle.string("com.klg.jclass.chart.Key186"), JCChartBundle.string("com.klg.jclass.chart.Key187")
    };

    /**
     * Code 5 sits at index 1 and no code 3 appears, so positions and codes diverge; search this
     * array for a code rather than indexing by it.
     */
    public static final int[] placement_values = {
	0,
	5,
	1,
	2,
	4
    };

    public static final String[] placement_strings = {
	"Automatic", "Origin", "Min", "Max", "Value_Anchored",
    };

    /**
     * Key208, Key210 and Key211 are shared with originPlacement_i18n_strings for the matching
     * entries.
     */
    public static final String[] placement_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key208"), JCChartBundle.string("com.klg.jclass.chart.Key209"), JCChartBundle.string("com.klg.jclass.chart.Key210"), JCChartBundle.string("com.klg.jclass.chart.Key211"), JCChartBundle.string("com.klg.jclass.chart.Key212")
    };


    /**
     * Five codes equal to their index; the fifth entry goes beyond the four rotation_values.
     */
    public static final int[] annRotation_values = {
	0,
	1,
	2,
	3,
	4
    };

    public static final String[] annRotation_strings = {
	"None", "90", "180", "270", "Other",
    };

    /**
     * XML names match rotation_xml_strings for the first four entries and add "Rotate_Other" for
     * code 4.
     */
    public static final String[] annRotation_xml_strings = {
	"None", "Rotate_90", "Rotate_180", "Rotate_270", "Rotate_Other",
    };

    /**
     * The fifth label uses Key3, outside the numbered range used by the other entries.
     */
    public static final String[] annRotation_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key180"), JCChartBundle.string("com.klg.jclass.chart.Key205"), JCChartBundle.string("com.klg.jclass.chart.Key206"), JCChartBundle.string("com.klg.jclass.chart.Key207"), JCChartBundle.string("com.klg.jclass.chart.Key3"),
    };

    /**
     * Codes 0 to 3 equal their index and are reused by the y-axis and polar subsets below.
     */
    public static final int[] annotationMethod_values = {
	0, 
	1, 
	2, 
	3, 
    };

    public static final String[] annotationMethod_strings = {
	"Value", "Value_Labels", "Time_Labels", "Point_Labels",
    };

    public static final String[] annotationMethod_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key213"), JCChartBundle.string("com.klg.jclass.chart.Key214"), JCChartBundle.string("com.klg.jclass.chart.Key215"), JCChartBundle.string("com.klg.jclass.chart.Key216")
    };

    /**
     * Holds the first three annotationMethod entries with the same codes and i18n keys; code 3 is
     * left out.
     */
    public static final int[] yAxisAnnotationMethod_values = {
	0, 
	1, 
	2, 
    };

    public static final String[] yAxisAnnotationMethod_strings = {
	"Value", "Value_Labels", "Time_Labels",
    };

    public static final String[] yAxisAnnotationMethod_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key213"), JCChartBundle.string("com.klg.jclass.chart.Key214"), JCChartBundle.string("com.klg.jclass.chart.Key215")
    };

    /**
     * Keeps only the first two annotationMethod entries, codes 0 and 1.
     */
    public static final int[] yAxisAnnotationPolar_values = {
	0, 
	1, 
    };

    public static final String[] yAxisAnnotationPolar_strings = {
	"Value", "Value_Labels",
    };

    public static final String[] yAxisAnnotationPolar_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key213"), JCChartBundle.string("com.klg.jclass.chart.Key214")
    };

   /**
    * Holds codes 0, 1 and 3 but not 2, so index 2 holds code 3 and a code must be searched for,
    * not used as an index.
    */
   public static final int[] annotationPolar_values = {
	0, 
	1, 
	3, 
    };

    public static final String[] annotationPolar_strings = {
	"Value", "Value_Labels", "Point_Labels",
    };

    public static final String[] annotationPolar_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key213"), JCChartBundle.string("com.klg.jclass.chart.Key214"), JCChartBundle.string("com.klg.jclass.chart.Key216")
    };

    // Time units in milliseconds
    public static final long[] timeUnit_values = {
	1000L,
	60000L,
	3600000L,
	86400000L,
	604800000L,
	2678400000L,
	31536000000L
    };

    /**
     * Pairs with timeUnit_values, a long count of milliseconds per unit: 86400000 is 24 × 3600000
     * for a day, 604800000 is seven days, and months and years are fixed at 31 and 365 days (31 ×
     * 86400000 = 2678400000).
     */
    public static final String[] timeUnit_strings = {
	"Seconds", "Minutes", "Hours", "Days", "Weeks", "Months", "Years"
    };

    /**
     * Seven labels, Key217 to Key223, in the same order as timeUnit_strings.
     */
    public static final String[] timeUnit_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key217"), JCChartBundle.string("com.klg.jclass.chart.Key218"), JCChartBundle.string("com.klg.jclass.chart.Key219"), JCChartBundle.string("com.klg.jclass.chart.Key220"),
	JCChartBundle.string("com.klg.jclass.chart.Key221"), JCChartBundle.string("com.klg.jclass.chart.Key222"), JCChartBundle.string("com.klg.jclass.chart.Key223")
    };

    /**
     * Codes are 0, 3, 1, 2, so the second entry's code is 3, while the second entry of
     * placement_values is 5. The two tables therefore cannot share index-to-code logic.
     */
    public static final int[] originPlacement_values = {
	0,
	3,
	1,
	2,
    };

    public static final String[] originPlacement_strings = {
	"Automatic", "Zero", "Min", "Max",
    };

    /**
     * Key224 is the only label not shared with placement_i18n_strings.
     */
    public static final String[] originPlacement_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key208"), JCChartBundle.string("com.klg.jclass.chart.Key224"), JCChartBundle.string("com.klg.jclass.chart.Key210"), JCChartBundle.string("com.klg.jclass.chart.Key211"),
    };

    /**
     * Codes are AWT InputEvent modifier masks, with 0 for no modifier. Because masks are bit
     * flags, a combined value such as CTRL_MASK | SHIFT_MASK equals none of these entries.
     */
    public static final int[] eventMod_values = {
	0, 
	InputEvent.CTRL_MASK, 
	InputEvent.SHIFT_MASK,
	InputEvent.ALT_MASK,
	InputEvent.META_MASK
    };

    public static final String[] eventMod_strings = {
	"None", "Ctrl", "Shift", "Alt", "Meta",
    };

    public static final String[] eventMod_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key180"), JCChartBundle.string("com.klg.jclass.chart.Key233"), JCChartBundle.string("com.klg.jclass.chart.Key234"), JCChartBundle.string("com.klg.jclass.chart.Key235"), JCChartBundle.string("com.klg.jclass.chart.Key236")
    };

    /**
     * Horizontal alignment codes are neither contiguous nor ascending (2, 0, 4, 10, 11), so a code
     * cannot be used as an index.
     */
    public static final int[] halign_values = {
	2,
	0,
	4,
	10,
	11
    };

    public static final String[] halign_strings = {
	"Left", "Center", "Right", "Leading", "Trailing",
    };

    public static final String[] halign_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key201"), JCChartBundle.string("com.klg.jclass.chart.Key202"), JCChartBundle.string("com.klg.jclass.chart.Key203"), JCChartBundle.string("com.klg.jclass.chart.Key237"), JCChartBundle.string("com.klg.jclass.chart.Key238")
    };

    /**
     * Vertical codes 1, 0, 3 are likewise out of order, and the Center label reuses Key202.
     */
    public static final int[] valign_values = {
	1,
	0,
	3
    };

    public static final String[] valign_strings = {
	"Top", "Center", "Bottom",
    };

    public static final String[] valign_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key239"), JCChartBundle.string("com.klg.jclass.chart.Key202"), JCChartBundle.string("com.klg.jclass.chart.Key240")
    };

    /**
     * Angle units are numbered from 1, so index = code − 1: code 2 sits at index 1.
     */
    public static final int[] angleUnit_values = {
	1,
	2,
	3
    };

    public static final String[] angleUnit_strings = {
	"DEGREES", "RADIANS", "GRADS",
    };

    /**
     * Mixed-case XML names for the same three codes as angleUnit_strings.
     */
    public static final String[] angleUnit_xml_strings = {
	"Degrees", "Radians", "Grads",
    };

    public static final String[] angleUnit_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key241"), JCChartBundle.string("com.klg.jclass.chart.Key242"), JCChartBundle.string("com.klg.jclass.chart.Key243")
    };



    /**
     * Attach codes 0 to 3 equal their index.
     */
    public static final int[] attachMethod_values = {
	0, 
	1, 
	2, 
	3
    };

    public static final String[] attachMethod_strings = {
	"Attach_None", "Attach_Coord", "Attach_Datacoord", "Attach_Dataindex", 
    };

    /**
     * The XML names drop the Attach_ prefix and add an underscore in Data_Coord and Data_Index.
     */
    public static final String[] attachMethod_xml_strings = {
	"None", "Coord", "Data_Coord", "Data_Index", 
    };

    public static final String[] attachMethod_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key244"), JCChartBundle.string("com.klg.jclass.chart.Key245"), JCChartBundle.string("com.klg.jclass.chart.Key246"), JCChartBundle.string("com.klg.jclass.chart.Key247")
    };

    /**
     * Ten anchor codes in a non-numeric order starting with 10. The i18n keys below are also out
     * of numeric order because they follow the string order here.
     */
    public static final int[] chartLabelAnchor_values = {
	10, 
	9, 
	1, 
	6, 
	3, 
	8, 
	2, 
	7, 
	4, 
	5
    };

    public static final String[] chartLabelAnchor_strings = {
	"Auto", "Center", "Northeast", "Southeast", "Northwest", "Southwest", "North", "South", "East", "West", 
    };

    public static final String[] chartLabelAnchor_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key248"), JCChartBundle.string("com.klg.jclass.chart.Key202"), JCChartBundle.string("com.klg.jclass.chart.Key225"), JCChartBundle.string("com.klg.jclass.chart.Key230"), JCChartBundle.string("com.klg.jclass.chart.Key227"), JCChartBundle.string("com.klg.jclass.chart.Key232"), JCChartBundle.string("com.klg.jclass.chart.Key226"), JCChartBundle.string("com.klg.jclass.chart.Key231"), JCChartBundle.string("com.klg.jclass.chart.Key228"), JCChartBundle.string("com.klg.jclass.chart.Key229")
    };

    /**
     * Thirteen fill codes equal to their index.
     */
    public static final int[] fillPattern_values = {
	0,
	1,
	2,
	3,
	4,
	5,
	6,
	7,
	8,
	9,
	10,
	11,
	12
    };

    public static final String[] fillPattern_strings = {
	"None",
	"Solid",
	"Per_25",
	"Per_50",
	"Per_75",
	"Horiz_Stripe",
	"Vert_Stripe",
	"Stripe_45",
	"Stripe_135",
	"Diag_Hatched",
	"Cross_Hatched",
	"Custom_Fill",
	"Custom_Stack"
    };

    /**
     * Key180 and Key249 are shared with linePattern_i18n_strings for the None and Solid entries.
     */
    public static final String[] fillPattern_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key180"), 
	JCChartBundle.string("com.klg.jclass.chart.Key249"), 
	JCChartBundle.string("com.klg.jclass.chart.Key250"), 
	JCChartBundle.string("com.klg.jclass.chart.Key251"), 
	JCChartBundle.string("com.klg.jclass.chart.Key252"), 
	JCChartBundle.string("com.klg.jclass.chart.Key253"), 
	JCChartBundle.string("com.klg.jclass.chart.Key254"), 
	JCChartBundle.string("com.klg.jclass.chart.Key255"), 
	JCChartBundle.string("com.klg.jclass.chart.Key256"), 
	JCChartBundle.string("com.klg.jclass.chart.Key257"), 
	JCChartBundle.string("com.klg.jclass.chart.Key258"), 
	JCChartBundle.string("com.klg.jclass.chart.Key259"), 
	JCChartBundle.string("com.klg.jclass.chart.Key260")
    };

    /**
     * Line pattern codes 0 to 5 equal their index.
     */
    public static final int[] linePattern_values = {
	0,
	1,
	2,
	3,
	4,
	5
    };

    public static final String[] linePattern_strings = {
	"None",
	"Solid",
	"Long_Dash",
	"Short_Dash",
	"LSL_Dash",
	"Dash_Dot"
    };

    public static final String[] linePattern_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key180"), 
	JCChartBundle.string("com.klg.jclass.chart.Key249"), 
	JCChartBundle.string("com.klg.jclass.chart.Key261"), 
	JCChartBundle.string("com.klg.jclass.chart.Key262"), 
	JCChartBundle.string("com.klg.jclass.chart.Key263"), 
	JCChartBundle.string("com.klg.jclass.chart.Key264")
    };

    /**
     * Join codes run 0, 2, 1, so "Bevel" at index 1 carries code 2 and "Round" at index 2 carries
     * code 1.
     */
    public static final int[] lineJoin_values = {
	0,
	2,
	1
    };

    public static final String[] lineJoin_strings = {
	"Miter",
	"Bevel",
	"Round"
    };

    /**
     * Key267 is also the Round label in lineCap_i18n_strings.
     */
    public static final String[] lineJoin_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key265"), 
	JCChartBundle.string("com.klg.jclass.chart.Key266"), 
	JCChartBundle.string("com.klg.jclass.chart.Key267")
    };

    public static final int[] lineCap_values = {
	0,
	1,
	2
    };

    public static final String[] lineCap_strings = {
	"Butt",
	"Round",
	"Square"
    };

    /**
     * Differs from lineCap_strings only in "Squared" for the last entry.
     */
    public static final String[] lineCap_xml_strings = {
	"Butt",
	"Round",
	"Squared"
    };

    public static final String[] lineCap_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key268"), 
	JCChartBundle.string("com.klg.jclass.chart.Key267"), 
	JCChartBundle.string("com.klg.jclass.chart.Key269")
    };


    /**
     * Two threshold codes equal to their index.
     */
    public static final int[] thresholdMethod_values = {
	0,
	1
    };

    public static final String[] thresholdMethod_strings = {
	"Slice_Cutoff",
	"Percentile"
    };

    public static final String[] thresholdMethod_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key270"), 
	JCChartBundle.string("com.klg.jclass.chart.Key271")
    };


    /**
     * Sort codes 0 to 2 equal their index.
     */
    public static final int[] sortOrder_values = {
	0,
	1,
	2
    };

    public static final String[] sortOrder_strings = {
	"Data_Order",
	"Ascending",
	"Descending"
    };

    public static final String[] sortOrder_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key272"), 
	JCChartBundle.string("com.klg.jclass.chart.Key273"), 
	JCChartBundle.string("com.klg.jclass.chart.Key274")
    };

    /**
     * Eleven shape codes equal to their index; the None label is the shared Key180.
     */
    public static final int[] shape_values = {
	0,
	1,
	2,
	3,
	4,
	5,
	6,
	7,
	8,
	9,
	10
    };

    public static final String[] shape_strings = {
	"None",
	"Dot",
	"Box",
	"Triangle",
	"Diamond",
	"Star",
	"Vert_Line",
	"Horiz_Line",
	"Cross",
	"Circle",
	"Square"
    };

    public static final String[] shape_i18n_strings = {
	JCChartBundle.string("com.klg.jclass.chart.Key180"),
	JCChartBundle.string("com.klg.jclass.chart.Key275"),
	JCChartBundle.string("com.klg.jclass.chart.Key276"),
	JCChartBundle.string("com.klg.jclass.chart.Key277"),
	JCChartBundle.string("com.klg.jclass.chart.Key278"),
	JCChartBundle.string("com.klg.jclass.chart.Key279"),
	JCChartBundle.string("com.klg.jclass.chart.Key280"),
	JCChartBundle.string("com.klg.jclass.chart.Key281"),
	JCChartBundle.string("com.klg.jclass.chart.Key282"),
	JCChartBundle.string("com.klg.jclass.chart.Key283"),
	JCChartBundle.string("com.klg.jclass.chart.Key284")
    };

}
