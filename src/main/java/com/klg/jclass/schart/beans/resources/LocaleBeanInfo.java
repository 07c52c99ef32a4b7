/*
 * Holds the display names and descriptions for the chart bean's properties as one array of Item
 * entries, which is built anew for each instance when its items field is initialized. In every
 * entry the first two strings are the same property name, and the third is a short lowercase
 * description. The entries are grouped by chart part, in this order: overall chart, chart area,
 * legend, header, footer, plot area, 3D view, two data views, the two x and two y axes, then
 * database and data-source settings. Within this class only getItems reads the array. Names
 * repeated across axes or data views, such as x1Min and y2Min, each have their own entry.
 */
package com.klg.jclass.schart.beans.resources;

import com.klg.jclass.beans.AbstractBeanLocaleInfo;

/**
 * Display names and descriptions of the chart bean properties.<p>
 *
 */
public class LocaleBeanInfo extends AbstractBeanLocaleInfo {
   /**
    * The list of items.
    */
   protected Item[] items = {
      // CHFProperties
         new Item (
            "chartWidth", "chartWidth",
            "chart width"
         ),
         new Item (
            "chartHeight", "chartHeight",
            "chart height"
         ),
         new Item (
            "chartBackground", "chartBackground",
            "chart background color"
         ),
         new Item (
            "chartForeground", "chartForeground",
            "chart foreground color"
         ),
         new Item (
            "chartFont", "chartFont",
            "chart font"
         ),
         new Item (
            "chartOpaque", "chartOpaque",
            "chart opacity"
         ),
         new Item (
            "chartBorder", "chartBorder",
            "chart border"
         ),
      // Chart Area Properties
         new Item (
            "chartAreaBackground", "chartAreaBackground",
            "chart area background color"
         ),
         new Item (
            "chartAreaForeground", "chartAreaForeground",
            "chart area foreground color"
         ),
         new Item (
            "chartAreaFont", "chartAreaFont",
            "chart area font"
         ),
         new Item (
            "chartAreaOpaque", "chartAreaOpaque",
            "chart area opacity"
         ),
         new Item (
            "chartAreaBorder", "chartAreaBorder",
            "chart area border"
         ),
         new Item (
            "chartAreaVisible", "chartAreaVisible",
            "chart area visibility"
         ),
      // Legend Properties
         new Item (
            "legendBackground", "legendBackground",
            "legend background color"
         ),
         new Item (
            "legendForeground", "legendForeground",
            "legend foreground color"
         ),
         new Item (
            "legendFont", "legendFont",
            "legend font"
         ),
         new Item (
            "legendOpaque", "legendOpaque",
            "legend opacity"
         ),
         new Item (
            "legendBorder", "legendBorder",
            "legend border"
         ),
         new Item (
            "legendVisible", "legendVisible",
            "legend visibility"
         ),
         new Item (
            "legendAnchor", "legendAnchor",
            "legend anchor position"
         ),
         new Item (
            "legendOrientation", "legendOrientation",
            "legend orientation"
         ),
      // Header Properties
         new Item (
            "headerBackground", "headerBackground",
            "header background color"
         ),
         new Item (
            "headerForeground", "headerForeground",
            "header foreground color"
         ),
         new Item (
            "headerFont", "headerFont",
            "header font"
         ),
         new Item (
            "headerOpaque", "headerOpaque",
            "header opacity"
         ),
         new Item (
            "headerBorder", "headerBorder",
            "header border"
         ),
         new Item (
            "headerVisible", "headerVisible",
            "header visibility"
         ),
         new Item (
            "headerText", "headerText",
            "header text"
         ),
      // Footer Properties
         new Item (
            "footerBackground", "footerBackground",
            "footer background color"
         ),
         new Item (
            "footerForeground", "footerForeground",
            "footer foreground color"
         ),
         new Item (
            "footerFont", "footerFont",
            "footer font"
         ),
         new Item (
            "footerOpaque", "footerOpaque",
            "footer opacity"
         ),
         new Item (
            "footerBorder", "footerBorder",
            "footer border"
         ),
         new Item (
            "footerVisible", "footerVisible",
            "footer visible"
         ),
         new Item (
            "footerText", "footerText",
            "footer text"
         ),
      // Plot Area Properties
         new Item (
            "plotAreaBackground", "plotAreaBackground",
            "plot area background"
         ),
         new Item (
            "plotAreaForeground", "plotAreaForeground",
            "plot area foreground"
         ),
         new Item (
            "plotAreaBoundingBox", "plotAreaBoundingBox",
            "plot area bounding box"
         ),
      // 3D Properties
         new Item (
            "3DDepth", "3DDepth",
            "3D depth"
         ),
         new Item (
            "3DElevation", "3DElevation",
            "3D elevation"
         ),
         new Item (
            "3DRotation", "3DRotation",
            "3D rotation"
         ),
      // Data View 1 Properties
         new Item (
            "data1Source", "data1Source",
            "first data view data source"
         ),
         new Item (
            "data1Visible", "data1Visible",
            "first data view visibility"
         ),
         new Item (
            "data1VisibleInLegend", "data1VisibleInLegend",
            "first data view visibility in legend"
         ),
         new Item (
            "data1AutoLabel", "data1AutoLabel",
            "first data view automatic labelling"
         ),
         new Item (
            "data1ChartType", "data1ChartType",
            "first data view chart type"
         ),
         new Item (
            "data1XAxis", "data1XAxis",
            "first data view x axis"
         ),
         new Item (
            "data1YAxis", "data1YAxis",
            "first data view y axis"
         ),
         new Item (
            "data1InvertAxes", "data1InvertAxes",
            "first data view axis inversion"
         ),
         new Item (
            "data1PointLabels", "data1PointLabels",
            "first data view point labels"
         ),
         new Item (
            "data1TableModel", "data1TableModel",
            "first data view swing table data model"
         ),
      // Data View 2 Properties
         new Item (
            "data2Source", "data2Source",
            "second data view data source"
         ),
         new Item (
            "data2Visible", "data2Visible",
            "second data view visibility"
         ),
         new Item (
            "data2VisibleInLegend", "data2VisibleInLegend",
            "second data view visibility in legend"
         ),
         new Item (
            "data2AutoLabel", "data2AutoLabel",
            "second data view automatic labelling"
         ),
         new Item (
            "data2ChartType", "data2ChartType",
            "second data view chart type"
         ),
         new Item (
            "data2XAxis", "data2XAxis",
            "second data view x axis"
         ),
         new Item (
            "data2YAxis", "data2YAxis",
            "second data view y axis"
         ),
         new Item (
            "data2InvertAxes", "data2InvertAxes",
            "second data view axis inversion"
         ),
         new Item (
            "data2PointLabels", "data2PointLabels",
            "second data view point labels"
         ),
         new Item (
            "data2TableModel", "data2TableModel",
            "second data view swing table data model"
         ),
      // X1Axis Attributes
         new Item (
            "x1Visible", "x1Visible",
            "first x axis visibility"
         ),
         new Item (
            "x1Logarithmic", "x1Logarithmic",
            "first x axis logarithmic"
         ),
         new Item (
            "x1GridVisible", "x1GridVisible",
            "first x axis grid visibility"
         ),
         new Item (
            "x1GridSpacing", "x1GridSpacing",
            "first x axis grid spacing"
         ),
         new Item (
            "x1GridWidth", "x1GridWidth",
            "first x axis grid width"
         ),
         new Item (
            "x1GridColor", "x1GridColor",
            "first x axis grid color"
         ),
         new Item (
            "x1Reversed", "x1Reversed",
            "first x axis reversal"
         ),
         new Item (
            "x1AnnoMethod", "x1AnnoMethod",
            "first x axis annotation method"
         ),
         new Item (
            "x1AnnoRotation", "x1AnnoRotation",
            "first x axis annotation rotation"
         ),
         new Item (
            "x1Gap", "x1Gap",
            "first x axis gap"
         ),
         new Item (
            "x1Font", "x1Font",
            "first x axis font"
         ),
         new Item (
            "x1Placement", "x1Placement",
            "first x axis placement"
         ),
         new Item (
            "x1PlacementAxis", "x1PlacementAxis",
            "first x axis placement axis"
         ),
         new Item (
            "x1PlacementLocation", "x1PlacementLocation",
            "first x axis placement location"
         ),
         new Item (
            "x1OriginPlacement", "x1OriginPlacement",
            "first x axis origin placement"
         ),
         new Item (
            "x1OriginLocation", "x1OriginLocation",
            "first x axis origin location"
         ),
         new Item (
            "x1ValueLabels", "x1ValueLabels",
            "first x axis value labels"
         ),
         new Item (
            "x1TimeBase", "x1TimeBase",
            "first x axis time base"
         ),
         new Item (
            "x1TimeFormat", "x1TimeFormat",
            "first x axis time format"
         ),
         new Item (
            "x1TimeUnit", "x1TimeUnit",
            "first x axis time unit"
         ),
         new Item (
            "x1Min", "x1Min",
            "first x axis minimum"
         ),
         new Item (
            "x1Max", "x1Max",
            "first x axis maximum"
         ),
         new Item (
            "x1Precision", "x1Precision",
            "first x axis precision"
         ),
         new Item (
            "x1NumSpacing", "x1NumSpacing",
            "first x axis annotation spacing"
         ),
         new Item (
            "x1TickSpacing", "x1TickSpacing",
            "first x axis tick spacing"
         ),
         new Item (
            "x1TitleText", "x1TitleText",
            "first x axis title text"
         ),
         new Item (
            "x1TitleRotation", "x1TitleRotation",
            "first x axis title rotation"
         ),
         new Item (
            "x1TitlePlacement", "x1TitlePlacement",
            "first x axis title placement"
         ),
         new Item (
            "x1TitleFont", "x1TitleFont",
            "first x axis title font"
         ),
         new Item (
            "x1RelatedMultiplier", "x1RelatedMultiplier",
            "first x axis related axis multiplier"
         ),
         new Item (
            "x1RelatedConstant", "x1RelatedConstant",
            "first x axis related axis constant"
         ),
         new Item (
            "x1RelatedAxis", "x1RelatedAxis",
            "first x axis related axis"
         ),
      // X2Axis Attributes
         new Item (
            "x2Visible", "x2Visible",
            "second x axis visibility"
         ),
         new Item (
            "x2Logarithmic", "x2Logarithmic",
            "second x axis logarithmic"
         ),
         new Item (
            "x2GridVisible", "x2GridVisible",
            "second x axis grid visibility"
         ),
         new Item (
            "x2GridSpacing", "x2GridSpacing",
            "second x axis grid spacing"
         ),
         new Item (
            "x2GridWidth", "x2GridWidth",
            "second x axis grid width"
         ),
         new Item (
            "x2GridColor", "x2GridColor",
            "second x axis grid color"
         ),
         new Item (
            "x2Reversed", "x2Reversed",
            "second x axis reversal"
         ),
         new Item (
            "x2AnnoMethod", "x2AnnoMethod",
            "second x axis annotation method"
         ),
         new Item (
            "x2AnnoRotation", "x2AnnoRotation",
            "second x axis annotation rotation"
         ),
         new Item (
            "x2Gap", "x2Gap",
            "second x axis gap"
         ),
         new Item (
            "x2Font", "x2Font",
            "second x axis font"
         ),
         new Item (
            "x2Placement", "x2Placement",
            "second x axis placement"
         ),
         new Item (
            "x2PlacementAxis", "x2PlacementAxis",
            "second x axis placement axis"
         ),
         new Item (
            "x2PlacementLocation", "x2PlacementLocation",
            "second x axis placement location"
         ),
         new Item (
            "x2OriginPlacement", "x2OriginPlacement",
            "second x axis origin placement"
         ),
         new Item (
            "x2OriginLocation", "x2OriginLocation",
            "second x axis origin location"
         ),
         new Item (
            "x2ValueLabels", "x2ValueLabels",
            "second x axis value labels"
         ),
         new Item (
            "x2TimeBase", "x2TimeBase",
            "second x axis time base"
         ),
         new Item (
            "x2TimeFormat", "x2TimeFormat",
            "second x axis time format"
         ),
         new Item (
            "x2TimeUnit", "x2TimeUnit",
            "second x axis time unit"
         ),
         new Item (
            "x2Min", "x2Min",
            "second x axis minimum"
         ),
         new Item (
            "x2Max", "x2Max",
            "second x axis maximum"
         ),
         new Item (
            "x2Precision", "x2Precision",
            "second x axis precision"
         ),
         new Item (
            "x2NumSpacing", "x2NumSpacing",
            "second x axis annotation spacing"
         ),
         new Item (
            "x2TickSpacing", "x2TickSpacing",
            "second x axis tick spacing"
         ),
         new Item (
            "x2TitleText", "x2TitleText",
            "second x axis title text"
         ),
         new Item (
            "x2TitleRotation", "x2TitleRotation",
            "second x axis title rotation"
         ),
         new Item (
            "x2TitlePlacement", "x2TitlePlacement",
            "second x axis title placement"
         ),
         new Item (
            "x2TitleFont", "x2TitleFont",
            "second x axis title font"
         ),
         new Item (
            "x2RelatedMultiplier", "x2RelatedMultiplier",
            "second x axis related axis multiplier"
         ),
         new Item (
            "x2RelatedConstant", "x2RelatedConstant",
            "second x axis related axis constant"
         ),
         new Item (
            "x2RelatedAxis", "x2RelatedAxis",
            "second x axis related axis"
         ),
   // Y1Axis Attributes
         new Item (
            "y1Visible", "y1Visible",
            "first y axis visibility"
         ),
         new Item (
            "y1Logarithmic", "y1Logarithmic",
            "first y axis logarithmic"
         ),
         new Item (
            "y1GridVisible", "y1GridVisible",
            "first y axis grid visibility"
         ),
         new Item (
            "y1GridSpacing", "y1GridSpacing",
            "first y axis grid spacing"
         ),
         new Item (
            "y1GridWidth", "y1GridWidth",
            "first y axis grid width"
         ),
         new Item (
            "y1GridColor", "y1GridColor",
            "first y axis grid color"
         ),
         new Item (
            "y1Reversed", "y1Reversed",
            "first y axis reversal"
         ),
         new Item (
            "y1AnnoMethod", "y1AnnoMethod",
            "first y axis annotation method"
         ),
         new Item (
            "y1AnnoRotation", "y1AnnoRotation",
            "first y axis annotation rotation"
         ),
         new Item (
            "y1Gap", "y1Gap",
            "first y axis gap"
         ),
         new Item (
            "y1Font", "y1Font",
            "first y axis font"
         ),
         new Item (
            "y1Placement", "y1Placement",
            "first y axis placement"
         ),
         new Item (
            "y1PlacementAxis", "y1PlacementAxis",
            "first y axis placement axis"
         ),
         new Item (
            "y1PlacementLocation", "y1PlacementLocation",
            "first y axis placement location"
         ),
         new Item (
            "y1OriginPlacement", "y1OriginPlacement",
            "first y axis origin placement"
         ),
         new Item (
            "y1OriginLocation", "y1OriginLocation",
            "first y axis origin location"
         ),
         new Item (
            "y1ValueLabels", "y1ValueLabels",
            "first y axis value labels"
         ),
         new Item (
            "y1TimeBase", "y1TimeBase",
            "first y axis time base"
         ),
         new Item (
            "y1TimeFormat", "y1TimeFormat",
            "first y axis time format"
         ),
         new Item (
            "y1TimeUnit", "y1TimeUnit",
            "first y axis time unit"
         ),
         new Item (
            "y1Min", "y1Min",
            "first y axis minimum"
         ),
         new Item (
            "y1Max", "y1Max",
            "first y axis maximum"
         ),
         new Item (
            "y1Precision", "y1Precision",
            "first y axis precision"
         ),
         new Item (
            "y1NumSpacing", "y1NumSpacing",
            "first y axis annotation spacing"
         ),
         new Item (
            "y1TickSpacing", "y1TickSpacing",
            "first y axis tick spacing"
         ),
         new Item (
            "y1TitleText", "y1TitleText",
            "first y axis title text"
         ),
         new Item (
            "y1TitleRotation", "y1TitleRotation",
            "first y axis title rotation"
         ),
         new Item (
            "y1TitlePlacement", "y1TitlePlacement",
            "first y axis title placement"
         ),
         new Item (
            "y1TitleFont", "y1TitleFont",
            "first y axis title font"
         ),
         new Item (
            "y1RelatedMultiplier", "y1RelatedMultiplier",
            "first y axis related axis multiplier"
         ),
         new Item (
            "y1RelatedConstant", "y1RelatedConstant",
            "first y axis related axis constant"
         ),
         new Item (
            "y1RelatedAxis", "y1RelatedAxis",
            "first y axis related axis"
         ),
      // Y2Axis Attributes
         new Item (
            "y2Visible", "y2Visible",
            "second y axis visibility"
         ),
         new Item (
            "y2Logarithmic", "y2Logarithmic",
            "second y axis logarithmic"
         ),
         new Item (
            "y2GridVisible", "y2GridVisible",
            "second y axis grid visibility"
         ),
         new Item (
            "y2GridSpacing", "y2GridSpacing",
            "second y axis grid spacing"
         ),
         new Item (
            "y2GridWidth", "y2GridWidth",
            "second y axis grid width"
         ),
         new Item (
            "y2GridColor", "y2GridColor",
            "second y axis grid color"
         ),
         new Item (
            "y2Reversed", "y2Reversed",
            "second y axis reversal"
         ),
         new Item (
            "y2AnnoMethod", "y2AnnoMethod",
            "second y axis annotation method"
         ),
         new Item (
            "y2AnnoRotation", "y2AnnoRotation",
            "second y axis annotation rotation"
         ),
         new Item (
            "y2Gap", "y2Gap",
            "second y axis gap"
         ),
         new Item (
            "y2Font", "y2Font",
            "second y axis font"
         ),
         new Item (
            "y2Placement", "y2Placement",
            "second y axis placement"
         ),
         new Item (
            "y2PlacementAxis", "y2PlacementAxis",
            "second y axis placement axis"
         ),
         new Item (
            "y2PlacementLocation", "y2PlacementLocation",
            "second y axis placement location"
         ),
         new Item (
            "y2OriginPlacement", "y2OriginPlacement",
            "second y axis origin placement"
         ),
         new Item (
            "y2OriginLocation", "y2OriginLocation",
            "second y axis origin location"
         ),
         new Item (
            "y2ValueLabels", "y2ValueLabels",
            "second y axis value labels"
         ),
         new Item (
            "y2TimeBase", "y2TimeBase",
            "second y axis time base"
         ),
         new Item (
            "y2TimeFormat", "y2TimeFormat",
            "second y axis time format"
         ),
         new Item (
            "y2TimeUnit", "y2TimeUnit",
            "second y axis time unit"
         ),
         new Item (
            "y2Min", "y2Min",
            "second y axis minimum"
         ),
         new Item (
            "y2Max", "y2Max",
            "second y axis maximum"
         ),
         new Item (
            "y2Precision", "y2Precision",
            "second y axis precision"
         ),
         new Item (
            "y2NumSpacing", "y2NumSpacing",
            "second y axis annotation spacing"
         ),
         new Item (
            "y2TickSpacing", "y2TickSpacing",
            "second y axis tick spacing"
         ),
         new Item (
            "y2TitleText", "y2TitleText",
            "second y axis title text"
         ),
         new Item (
            "y2TitleRotation", "y2TitleRotation",
            "second y axis title rotation"
         ),
         new Item (
            "y2TitlePlacement", "y2TitlePlacement",
            "second y axis title placement"
         ),
         new Item (
            "y2TitleFont", "y2TitleFont",
            "second y axis title font"
         ),
         new Item (
            "y2RelatedMultiplier", "y2RelatedMultiplier",
            "second y axis related axis multiplier"
         ),
         new Item (
            "y2RelatedConstant", "y2RelatedConstant",
            "second y axis related axis constant"
         ),
         new Item (
            "y2RelatedAxis", "y2RelatedAxis",
            "second y axis related axis"
         ),
      // Database Miscellaneous Attributes
         new Item (
            "driverName", "driverName",
            "jdbc driver name"
         ),
         new Item (
            "dbURL", "dbURL",
            "database URL"
         ),
         new Item (
            "xColumnName", "xColumnName",
            "x column name"
         ),
         new Item (
            "pointLabelColumnName", "pointLabelColumnName",
            "pointlabels column name"
         ),
         new Item (
            "statement", "statement",
            "select statement"
         ),
         new Item (
            "user", "user",
            "user database login ID"
         ),
         new Item (
            "password", "password",
            "user database password"
         ),
         new Item (
            "activeColumnNames", "activeColumnNames",
            "active column names"
         ),
   // Miscellaneous DataView attributes
         new Item (
            "data1DbSource", "data1DbSource",
            "jdbc datasource"
         ),
         new Item (
            "dsName", "dsName",
            "websphere datasource name"
         ),
         new Item (
            "conn", "conn",
            "jdbc connection object"
         )
   };

   /**
    * Get the list of items.
    */
   protected Item[] getItems() {
      // Returns the field itself rather than a copy, so entries come back in the declared group
      // order. Any caller that replaces an element changes what every later call on this same
      // instance sees. Because items is protected and not final, a subclass can assign a different
      // array to change this result without overriding the method.
      return items;
   }
}
