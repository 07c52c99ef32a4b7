/*
 * Applies the properties found under a name prefix to a chart area. The component-level properties
 * are loaded first by the superclass, and then scalar settings are read, each one using the area's
 * current value as the fallback. Loading then passes to PropertyLoadFactory for the plot area and
 * the first x and y axes. Extra axes are created from numbered name properties, and the action
 * axes are resolved by name last, so they can refer to any axis that exists by then.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
Class used to load the properties of a JCChartArea object.
@see com.klg.jclass.chart.JCChartArea
*/
public class JCChartAreaPropertyLoad extends ComponentPropertyLoad {

   protected JCChartArea chartArea = null;

/*
==========================================
Source Set/Get methods
==========================================
*/

   public void setSource(Object value) {
      super.setSource(value);

      if (value instanceof JCChartArea) {
         chartArea = (JCChartArea)value;
      }
   } 

/*
==========================================
Load method.
==========================================
*/

    public void loadProperties(PropertyAccessModel accessor, String name) throws JCIOException {
      // The superclass runs before the null check, so component properties are applied even when
      // the source was not a JCChartArea.
      super.loadProperties(accessor, name);

      if (chartArea == null) {
         System.out.println("FAILURE: No chart area set");
         return;
      }

      String tmp = null;

            tmp = accessor.getProperty(name+"axisBoundingBox");
      chartArea.setAxisBoundingBox(JCTypeConverter.toBoolean(tmp, chartArea.getAxisBoundingBox()));

      tmp = accessor.getProperty(name+"depth");
      chartArea.setDepth(JCTypeConverter.toInt(tmp, chartArea.getDepth()));

      tmp = accessor.getProperty(name+"elevation");
      chartArea.setElevation(JCTypeConverter.toInt(tmp, chartArea.getElevation()));

      tmp = accessor.getProperty(name+"rotation");
      chartArea.setRotation(JCTypeConverter.toInt(tmp, chartArea.getRotation()));

      String[] angleUnit_strings;

      // XML accessors use their own string table for the angle unit, and both tables map onto the
      // same angleUnit_values.
      if (accessor.getType().equals("XML")) {
         angleUnit_strings = JCChartEnumMappings.angleUnit_xml_strings;
      }
      else {
         angleUnit_strings = JCChartEnumMappings.angleUnit_strings;
      }

      int[] angleUnit_values = JCChartEnumMappings.angleUnit_values;

      tmp = accessor.getProperty(name+"angleUnit");
      // The conversion runs only when the property is present, so a missing value leaves the angle
      // unit as it is.
      if (tmp != null) {
         chartArea.setAngleUnit(JCTypeConverter.toEnum(tmp, "angle unit", angleUnit_strings, angleUnit_values, chartArea.getAngleUnit()));
      }

      tmp = accessor.getProperty(name+"fastAction");
      chartArea.setFastAction(JCTypeConverter.toBoolean(tmp, chartArea.getFastAction()));

      PropertyLoadFactory.load(accessor, chartArea.getPlotArea(), name + "plotArea.");

      // The first axes get the fixed names xaxis and yaxis, and their properties are read under
      // those names ("xaxis.") rather than under the chart area prefix.
      JCAxis axis = chartArea.getXAxis(0);
      axis.setName("xaxis");
      PropertyLoadFactory.load(accessor, axis, axis.getName() + ".");

      axis = chartArea.getYAxis(0);
      axis.setName("yaxis");
      PropertyLoadFactory.load(accessor, axis, axis.getName() + ".");

      // Checks indexes 1 through 99 without stopping at a gap. Each name found appends a new axis
      // at the end of the list; for example, xaxisName3 given alone adds one x axis at index
      // getXAxes().size().
      for (int i=1; i < 100; i++) {
         tmp = accessor.getProperty(name+"xaxisName"+i);
         if (tmp != null) {
            axis = new JCAxis(chartArea, false, 0);
            chartArea.setXAxis(chartArea.getXAxes().size(), axis);
            axis.setName(tmp);
         } 

         tmp = accessor.getProperty(name+"yaxisName"+i);
         if (tmp != null) {
            axis = new JCAxis(chartArea, true, 0);
            chartArea.setYAxis(chartArea.getYAxes().size(), axis);
            axis.setName(tmp);
         } 
      }

      tmp = accessor.getProperty(name+"horizActionAxis");
      if (tmp != null) {
         // The lookup runs after the axis loop, so an action axis may name an axis that was just
         // added; a name that matches no axis is ignored.
         axis = chartArea.findAxisByName(tmp);

         if (axis != null) {
            chartArea.setHorizActionAxis(axis);
         }
      }
   
      tmp = accessor.getProperty(name+"vertActionAxis");
      if (tmp != null) {
         axis = chartArea.findAxisByName(tmp);

         if (axis != null) {
            chartArea.setVertActionAxis(axis);
         }
      }
   }
}
