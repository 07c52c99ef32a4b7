/*
 * Holds the string keys for a chart's settings as public constants, grouped by part: the chart and
 * its area, legend, header, footer, plot area, 3D view, two data views and four axes. Nothing here
 * reads or writes these keys; the class only fixes the spelling of each key in one place. The
 * data-view and axis groups repeat one set of suffixes under a prefix such as data1 or x2, so a
 * key added to one copy leaves the copies uneven unless it is added to each.
 */
package com.klg.jclass.schart.beans;

/**
 * Each field is a compile-time constant String, so the Java compiler copies its value into any
 * class that uses it; after a value changes, those classes must be recompiled or they keep the old
 * string. Every value is camel case and starts with a lower-case letter or a digit, and no two
 * fields share a value.
 */
public class BeanKeys {

    /**
     * Only the chart group has width and height keys; the only other width key is the axis groups'
     * grid width.
     */
    public static final String CHART_WIDTH                              = "chartWidth";
    public static final String CHART_HEIGHT                             = "chartHeight";
    /**
     * The background, foreground, font, opaque and border suffixes recur in the chart-area,
     * legend, header and footer groups, so each of these parts is styled with the same five keys
     * under its own prefix.
     */
    public static final String CHART_BACKGROUND                         = "chartBackground";
    public static final String CHART_FOREGROUND                         = "chartForeground";
    public static final String CHART_FONT                               = "chartFont";
    public static final String CHART_OPAQUE                             = "chartOpaque";
    public static final String CHART_BORDER                             = "chartBorder";
    /**
     * Chart-area values start with chartArea, which itself begins with chart, so a match on the
     * chart prefix alone takes in both groups.
     */
    public static final String CHART_AREA_BACKGROUND                    = "chartAreaBackground";
    public static final String CHART_AREA_FOREGROUND                    = "chartAreaForeground";
    public static final String CHART_AREA_FONT                          = "chartAreaFont";
    public static final String CHART_AREA_OPAQUE                        = "chartAreaOpaque";
    /**
     * The chart area has a visible key but the chart group above has none, so visibility is keyed
     * for the area and not for the chart as a whole.
     */
    public static final String CHART_AREA_VISIBLE                       = "chartAreaVisible";
    public static final String CHART_AREA_BORDER                        = "chartAreaBorder";

    /**
     * The legend group has the five style keys plus visible, and ends with orientation and anchor
     * instead of the text key that header and footer carry.
     */
    public static final String LEGEND_BACKGROUND                        = "legendBackground";
    public static final String LEGEND_FOREGROUND                        = "legendForeground";
    public static final String LEGEND_FONT                              = "legendFont";
    public static final String LEGEND_OPAQUE                            = "legendOpaque";
    public static final String LEGEND_VISIBLE                           = "legendVisible";
    public static final String LEGEND_BORDER                            = "legendBorder";
    /**
     * This package also has OrientationEditor and AnchorEditor, which offer fixed choice lists
     * built from legend mappings; nothing in this class links a key to an editor.
     */
    public static final String LEGEND_ORIENTATION                       = "legendOrientation";
    public static final String LEGEND_ANCHOR                            = "legendAnchor";

    /**
     * The header and footer groups have the same seven suffixes in the same order and differ only
     * in the header or footer prefix.
     */
    public static final String HEADER_BACKGROUND                        = "headerBackground";
    public static final String HEADER_FOREGROUND                        = "headerForeground";
    public static final String HEADER_FONT                              = "headerFont";
    public static final String HEADER_OPAQUE                            = "headerOpaque";
    public static final String HEADER_VISIBLE                           = "headerVisible";
    public static final String HEADER_BORDER                            = "headerBorder";
    /**
     * Text is a key only in the header and footer groups; the axis groups use titleText instead.
     */
    public static final String HEADER_TEXT                              = "headerText";

    /**
     * Mirrors the header group, so a suffix added to either group should be added to both to keep
     * them in step.
     */
    public static final String FOOTER_BACKGROUND                        = "footerBackground";
    public static final String FOOTER_FOREGROUND                        = "footerForeground";
    public static final String FOOTER_FONT                              = "footerFont";
    public static final String FOOTER_OPAQUE                            = "footerOpaque";
    public static final String FOOTER_VISIBLE                           = "footerVisible";
    public static final String FOOTER_BORDER                            = "footerBorder";
    public static final String FOOTER_TEXT                              = "footerText";

    /**
     * The plot area has only three keys, background, foreground and a bounding-box key, with no
     * font, opaque, visible or border key.
     */
    public static final String PLOT_AREA_BACKGROUND                     = "plotAreaBackground";
    public static final String PLOT_AREA_FOREGROUND                     = "plotAreaForeground";
    public static final String PLOT_AREA_BOUNDING_BOX                   = "plotAreaBoundingBox";

    /**
     * The 3D values start with a digit while their constant names spell it THREED, so a text
     * search for one spelling will not find the other; these are also the only values that do not
     * start with a letter.
     */
    public static final String THREED_DEPTH                             = "3DDepth";
    public static final String THREED_ELEVATION                         = "3DElevation";
    public static final String THREED_ROTATION                          = "3DRotation";

    //ChartDataView - dv1
    public static final String DATA1_SOURCE                             = "data1Source";
    /**
     * The data1 group has ten keys; its first, data1Source, sits under the comment above, and this
     * one follows it. The data2 group repeats the same ten suffixes in the same order with the
     * prefix data2.
     */
    public static final String DATA1_VISIBLE                            = "data1Visible";
    /**
     * Visible in legend is keyed per data view, apart from the view's own visible key and from the
     * legend group's visible key.
     */
    public static final String DATA1_VISIBLE_IN_LEGEND                  = "data1VisibleInLegend";
    public static final String DATA1_AUTO_LABEL                         = "data1AutoLabel";
    /**
     * Chart type is a per-view key, so each of the two data views carries its own type value.
     */
    public static final String DATA1_CHART_TYPE                         = "data1ChartType";
    /**
     * Each data view has one x-axis key and one y-axis key, while the axis blocks below cover four
     * axes: x1, x2, y1 and y2.
     */
    public static final String DATA1_X_AXIS                             = "data1XAxis";
    public static final String DATA1_Y_AXIS                             = "data1YAxis";
    /**
     * Invert axes and point labels are per-view keys with no counterpart in the axis blocks.
     */
    public static final String DATA1_INVERT_AXES                        = "data1InvertAxes";
    public static final String DATA1_POINT_LABELS                       = "data1PointLabels";
    /**
     * The constant name says SWING_TABLE_MODEL but the value is data1TableModel, without the word
     * swing; match on the value, not on the constant's wording.
     */
    public static final String DATA1_SWING_TABLE_MODEL                  = "data1TableModel";

    //ChartDataView - dv2
    public static final String DATA2_SOURCE                             = "data2Source";
    /**
     * Same suffixes as the data1 group, with data2 in place of data1 in every value.
     */
    public static final String DATA2_VISIBLE                            = "data2Visible";
    public static final String DATA2_VISIBLE_IN_LEGEND                  = "data2VisibleInLegend";
    public static final String DATA2_AUTO_LABEL                         = "data2AutoLabel";
    public static final String DATA2_CHART_TYPE                         = "data2ChartType";
    public static final String DATA2_X_AXIS                             = "data2XAxis";
    public static final String DATA2_Y_AXIS                             = "data2YAxis";
    public static final String DATA2_INVERT_AXES                        = "data2InvertAxes";
    public static final String DATA2_POINT_LABELS                       = "data2PointLabels";
    /**
     * As with the data1 table-model key, the value drops the word swing that the constant name
     * contains.
     */
    public static final String DATA2_SWING_TABLE_MODEL                  = "data2TableModel";

//-----------------------X1 Axis ----------------------------
    public static final String X1_VISIBLE                               = "x1Visible";
    /**
     * The X1 block has 32 keys, starting with x1Visible under the comment above; X2, Y1 and Y2
     * repeat these 32 suffixes in the same order, so the four blocks line up key for key.
     */
    public static final String X1_LOGARITHMIC                           = "x1Logarithmic";
    public static final String X1_GRID_VISIBLE                          = "x1GridVisible";
    /**
     * Grid keys come as four: visible, spacing, width and color, all under the axis prefix.
     */
    public static final String X1_GRID_SPACING                          = "x1GridSpacing";
    public static final String X1_GRID_WIDTH                            = "x1GridWidth";
    public static final String X1_GRID_COLOR                            = "x1GridColor";
    public static final String X1_REVERSED                              = "x1Reversed";
    /**
     * Annotation keys are a pair, method and rotation; the title keys further down have their own
     * rotation key, so the two rotations are set separately.
     */
    public static final String X1_ANNO_METHOD                           = "x1AnnoMethod";
    public static final String X1_ANNO_ROTATION                         = "x1AnnoRotation";
    public static final String X1_GAP                                   = "x1Gap";
    public static final String X1_FONT                                  = "x1Font";
    /**
     * Placement is spread over three keys, placement, placementAxis and placementLocation, and
     * origin over two more; all five are separate values rather than one combined key.
     */
    public static final String X1_PLACEMENT                             = "x1Placement";
    public static final String X1_PLACEMENT_AXIS                        = "x1PlacementAxis";
    public static final String X1_PLACEMENT_LOCATION                    = "x1PlacementLocation";
    public static final String X1_ORIGIN_PLACEMENT                      = "x1OriginPlacement";
    public static final String X1_ORIGIN_LOCATION                       = "x1OriginLocation";
    public static final String X1_VALUE_LABELS                          = "x1ValueLabels";
    /**
     * Time base, format and unit form a group of three after the value-labels key.
     */
    public static final String X1_TIME_BASE                             = "x1TimeBase";
    public static final String X1_TIME_FORMAT                           = "x1TimeFormat";
    public static final String X1_TIME_UNIT                             = "x1TimeUnit";
    /**
     * Min and max are separate keys with no combined key for both.
     */
    public static final String X1_MIN                                   = "x1Min";
    public static final String X1_MAX                                   = "x1Max";
    public static final String X1_PRECISION                             = "x1Precision";
    /**
     * numSpacing, tickSpacing and gridSpacing above are three separate keys, so each spacing is
     * set on its own.
     */
    public static final String X1_NUM_SPACING                           = "x1NumSpacing";
    public static final String X1_TICK_SPACING                          = "x1TickSpacing";
    /**
     * The four title keys, text, rotation, placement and font, are kept apart from the axis's own
     * font and annotation rotation keys above.
     */
    public static final String X1_TITLE_TEXT                            = "x1TitleText";
    public static final String X1_TITLE_ROTATION                        = "x1TitleRotation";
    public static final String X1_TITLE_PLACEMENT                       = "x1TitlePlacement";
    public static final String X1_TITLE_FONT                            = "x1TitleFont";
    /**
     * The related trio of multiplier, constant and axis closes each of the four axis blocks.
     */
    public static final String X1_RELATED_MULTIPLIER                    = "x1RelatedMultiplier";
    public static final String X1_RELATED_CONSTANT                      = "x1RelatedConstant";
    public static final String X1_RELATED_AXIS                          = "x1RelatedAxis";

//-----------------------X2 Axis ----------------------------
    public static final String X2_VISIBLE                               = "x2Visible";
    /**
     * The X2 block has the same 32 suffixes as X1 in the same order, starting with x2Visible above
     * this line.
     */
    public static final String X2_LOGARITHMIC                           = "x2Logarithmic";
    public static final String X2_GRID_VISIBLE                          = "x2GridVisible";
    public static final String X2_GRID_SPACING                          = "x2GridSpacing";
    public static final String X2_GRID_WIDTH                            = "x2GridWidth";
    public static final String X2_GRID_COLOR                            = "x2GridColor";
    public static final String X2_REVERSED                              = "x2Reversed";
    public static final String X2_ANNO_METHOD                           = "x2AnnoMethod";
    public static final String X2_ANNO_ROTATION                         = "x2AnnoRotation";
    public static final String X2_GAP                                   = "x2Gap";
    public static final String X2_FONT                                  = "x2Font";
    public static final String X2_PLACEMENT                             = "x2Placement";
    public static final String X2_PLACEMENT_AXIS                        = "x2PlacementAxis";
    public static final String X2_PLACEMENT_LOCATION                    = "x2PlacementLocation";
    public static final String X2_ORIGIN_PLACEMENT                      = "x2OriginPlacement";
    public static final String X2_ORIGIN_LOCATION                       = "x2OriginLocation";
    public static final String X2_VALUE_LABELS                          = "x2ValueLabels";
    public static final String X2_TIME_BASE                             = "x2TimeBase";
    public static final String X2_TIME_FORMAT                           = "x2TimeFormat";
    public static final String X2_TIME_UNIT                             = "x2TimeUnit";
    public static final String X2_MIN                                   = "x2Min";
    public static final String X2_MAX                                   = "x2Max";
    public static final String X2_PRECISION                             = "x2Precision";
    public static final String X2_NUM_SPACING                           = "x2NumSpacing";
    public static final String X2_TICK_SPACING                          = "x2TickSpacing";
    public static final String X2_TITLE_TEXT                            = "x2TitleText";
    public static final String X2_TITLE_ROTATION                        = "x2TitleRotation";
    public static final String X2_TITLE_PLACEMENT                       = "x2TitlePlacement";
    public static final String X2_TITLE_FONT                            = "x2TitleFont";
    public static final String X2_RELATED_MULTIPLIER                    = "x2RelatedMultiplier";
    public static final String X2_RELATED_CONSTANT                      = "x2RelatedConstant";
    public static final String X2_RELATED_AXIS                          = "x2RelatedAxis";

//-----------------------Y1 Axis ----------------------------
    public static final String Y1_VISIBLE                               = "y1Visible";
    /**
     * The Y1 block has the same 32 suffixes as X1 in the same order, starting with y1Visible above
     * this line.
     */
    public static final String Y1_LOGARITHMIC                           = "y1Logarithmic";
    public static final String Y1_GRID_VISIBLE                          = "y1GridVisible";
    public static final String Y1_GRID_SPACING                          = "y1GridSpacing";
    public static final String Y1_GRID_WIDTH                            = "y1GridWidth";
    public static final String Y1_GRID_COLOR                            = "y1GridColor";
    public static final String Y1_REVERSED                              = "y1Reversed";
    public static final String Y1_ANNO_METHOD                           = "y1AnnoMethod";
    public static final String Y1_ANNO_ROTATION                         = "y1AnnoRotation";
    public static final String Y1_GAP                                   = "y1Gap";
    public static final String Y1_FONT                                  = "y1Font";
    public static final String Y1_PLACEMENT                             = "y1Placement";
    public static final String Y1_PLACEMENT_AXIS                        = "y1PlacementAxis";
    public static final String Y1_PLACEMENT_LOCATION                    = "y1PlacementLocation";
    public static final String Y1_ORIGIN_PLACEMENT                      = "y1OriginPlacement";
    public static final String Y1_ORIGIN_LOCATION                       = "y1OriginLocation";
    public static final String Y1_VALUE_LABELS                          = "y1ValueLabels";
    public static final String Y1_TIME_BASE                             = "y1TimeBase";
    public static final String Y1_TIME_FORMAT                           = "y1TimeFormat";
    public static final String Y1_TIME_UNIT                             = "y1TimeUnit";
    public static final String Y1_MIN                                   = "y1Min";
    public static final String Y1_MAX                                   = "y1Max";
    public static final String Y1_PRECISION                             = "y1Precision";
    public static final String Y1_NUM_SPACING                           = "y1NumSpacing";
    public static final String Y1_TICK_SPACING                          = "y1TickSpacing";
    public static final String Y1_TITLE_TEXT                            = "y1TitleText";
    public static final String Y1_TITLE_ROTATION                        = "y1TitleRotation";
    public static final String Y1_TITLE_PLACEMENT                       = "y1TitlePlacement";
    public static final String Y1_TITLE_FONT                            = "y1TitleFont";
    public static final String Y1_RELATED_MULTIPLIER                    = "y1RelatedMultiplier";
    public static final String Y1_RELATED_CONSTANT                      = "y1RelatedConstant";
    public static final String Y1_RELATED_AXIS                          = "y1RelatedAxis";

//-----------------------Y2 Axis ----------------------------
    public static final String Y2_VISIBLE                               = "y2Visible";
    /**
     * The Y2 block has the same 32 suffixes as X1 in the same order, starting with y2Visible above
     * this line, and is the last block in the class.
     */
    public static final String Y2_LOGARITHMIC                           = "y2Logarithmic";
    public static final String Y2_GRID_VISIBLE                          = "y2GridVisible";
    public static final String Y2_GRID_SPACING                          = "y2GridSpacing";
    public static final String Y2_GRID_WIDTH                            = "y2GridWidth";
    public static final String Y2_GRID_COLOR                            = "y2GridColor";
    public static final String Y2_REVERSED                              = "y2Reversed";
    public static final String Y2_ANNO_METHOD                           = "y2AnnoMethod";
    public static final String Y2_ANNO_ROTATION                         = "y2AnnoRotation";
    public static final String Y2_GAP                                   = "y2Gap";
    public static final String Y2_FONT                                  = "y2Font";
    public static final String Y2_PLACEMENT                             = "y2Placement";
    public static final String Y2_PLACEMENT_AXIS                        = "y2PlacementAxis";
    public static final String Y2_PLACEMENT_LOCATION                    = "y2PlacementLocation";
    public static final String Y2_ORIGIN_PLACEMENT                      = "y2OriginPlacement";
    public static final String Y2_ORIGIN_LOCATION                       = "y2OriginLocation";
    public static final String Y2_VALUE_LABELS                          = "y2ValueLabels";
    public static final String Y2_TIME_BASE                             = "y2TimeBase";
    public static final String Y2_TIME_FORMAT                           = "y2TimeFormat";
    public static final String Y2_TIME_UNIT                             = "y2TimeUnit";
    public static final String Y2_MIN                                   = "y2Min";
    public static final String Y2_MAX                                   = "y2Max";
    public static final String Y2_PRECISION                             = "y2Precision";
    public static final String Y2_NUM_SPACING                           = "y2NumSpacing";
    public static final String Y2_TICK_SPACING                          = "y2TickSpacing";
    public static final String Y2_TITLE_TEXT                            = "y2TitleText";
    public static final String Y2_TITLE_ROTATION                        = "y2TitleRotation";
    public static final String Y2_TITLE_PLACEMENT                       = "y2TitlePlacement";
    public static final String Y2_TITLE_FONT                            = "y2TitleFont";
    public static final String Y2_RELATED_MULTIPLIER                    = "y2RelatedMultiplier";
    public static final String Y2_RELATED_CONSTANT                      = "y2RelatedConstant";
    /**
     * Last key of the class; a new suffix added to the Y2 block needs matching entries in X1, X2
     * and Y1 to keep the four blocks aligned.
     */
    public static final String Y2_RELATED_AXIS                          = "y2RelatedAxis";
}
