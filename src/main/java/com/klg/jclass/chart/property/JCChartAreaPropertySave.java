/*
 * Writes a chart area's settings that differ from a default chart area as a "chart-area" block.
 * Every axis is first renamed to xaxis, xaxis1, … and yaxis, yaxis1, …, so that each axis is saved
 * under its own name as a prefix and the saved action axis names match. The differing scalar
 * settings come next, then component properties and layout hints, the plot area and each axis.
 * setSource and setDefault must both have received JCChartArea objects, or nothing is written.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Container;
import java.util.ListIterator;

import javax.swing.JComponent;

/**
Class used to save all the properties of a JCChartArea object.
Generally this class should be loaded by going through 
PropertySaveFactory.save(persistor, source, prefix).
@see com.klg.jclass.chart.JCChartArea
*/
public class JCChartAreaPropertySave extends ComponentPropertySave {
   protected JCChartArea chartArea = null;
   protected JCChartArea defaultChartArea = null;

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

   public void setDefault(Object value) {
      super.setDefault(value);
   
      if (value instanceof JCChartArea) {
         defaultChartArea = (JCChartArea)value;
      }
   }

/*
==========================================
Saving method.
==========================================
*/

    public boolean checkProperties() {
   // Always reports that there is something to save.
   return true;
  }

  public void saveProperties(PropertyPersistorModel persistor, String name, int pad) {
    if (chartArea == null || defaultChartArea == null) {
      System.out.println("FAILURE: No chart area set");
      return;
    }

    int i = 0;
    int currentIndent; 

      // Name the axes so they can be referenced by prefix
      ListIterator iter = chartArea.getXAxes().listIterator();
      JCAxis axis = null;

      while (iter.hasNext()) {
         axis = (JCAxis)iter.next();
         // The first axis gets no suffix; for example, three x axes become xaxis, xaxis1 and
         // xaxis2.
         axis.setName("xaxis" + (i == 0 ? "" : "" + i));
         i++;
      }

      iter = chartArea.getYAxes().listIterator();
      // The counter is reset so that y axis numbering also starts without a suffix.
      i = 0;

      while (iter.hasNext()) {
         axis = (JCAxis)iter.next();
         axis.setName("yaxis" + (i == 0 ? "" : "" + i));
         i++;
      }

      // The returned indent is passed to every writeProperty call for the scalar settings below.
      currentIndent = persistor.writeBegin("chart-area", pad);

      if (chartArea.getAxisBoundingBox() != defaultChartArea.getAxisBoundingBox()) {
         persistor.writeProperty(name, "axisBoundingBox", currentIndent, new Boolean(chartArea.getAxisBoundingBox()));
      }

      if (chartArea.getDepth() != defaultChartArea.getDepth()) {
         persistor.writeProperty(name, "depth", currentIndent, new Integer(chartArea.getDepth()));
      }

      if (chartArea.getElevation() != defaultChartArea.getElevation()) {
         persistor.writeProperty(name, "elevation", currentIndent, new Integer(chartArea.getElevation()));
      }

      if (chartArea.getRotation() != defaultChartArea.getRotation()) {
         persistor.writeProperty(name, "rotation", currentIndent, new Integer(chartArea.getRotation()));
      }

      String[] angleUnit_strings;

      // The same XML or plain string table is chosen here as in the loader, so a saved angle unit
      // can be read back.
      if (persistor.getType().equals("XML")) {
         angleUnit_strings = JCChartEnumMappings.angleUnit_xml_strings;
      }
      else {
         angleUnit_strings = JCChartEnumMappings.angleUnit_strings;
      }

      int[] angleUnit_values = JCChartEnumMappings.angleUnit_values;

      if (chartArea.getAngleUnit() != defaultChartArea.getAngleUnit()) {
         // fromEnum maps the int value back to its string through the table chosen above.
         persistor.writeProperty(name, "angleUnit", currentIndent, JCTypeConverter.fromEnum(chartArea.getAngleUnit(), angleUnit_strings, angleUnit_values));
      }

      if (chartArea.getFastAction() != defaultChartArea.getFastAction()) {
         persistor.writeProperty(name, "fastAction", currentIndent, new Boolean(chartArea.getFastAction()));
      }

      axis = chartArea.getHorizActionAxis();
      // The action axis is written only when it is not the first x axis, which after renaming is
      // always named xaxis; the name is passed through expandText.
      if (axis != null && !axis.getName().equals("xaxis")) {
         persistor.writeProperty(name, "horizActionAxis", currentIndent, persistor.expandText(axis.getName()));
      }

      axis = chartArea.getVertActionAxis();
      if (axis != null && !axis.getName().equals("yaxis")) {
         persistor.writeProperty(name, "vertActionAxis", currentIndent, persistor.expandText(axis.getName()));
      }
      
      persistor.writeEnd(null, pad, true, true);

      // Calling super
      if (super.checkProperties(persistor)) {
            super.saveProperties(persistor, name, pad+PropertySaveFactory.tabIncrement);
      }

      // Layout hints are saved only when the chart area's direct parent is a JCChart.
      Container container = this.component.getParent();

      if (container != null && container instanceof JCChart) {
          JComponent dc = (JComponent)this.component;
          this.saveLayoutHints(persistor, (JCChart)container, dc, name, pad+PropertySaveFactory.tabIncrement);
      }

      PropertySaveFactory.save(persistor, chartArea.getPlotArea(), defaultChartArea.getPlotArea(), name + "plotArea.", pad);

      // Every x axis is compared against the default area's first x axis. Each one is written
      // under its assigned name, such as "xaxis1.", and not under the chart area prefix, which
      // matches how the loader reads "xaxis.".
      JCAxis defaultAxis = defaultChartArea.getXAxis(0);
      iter = chartArea.getXAxes().listIterator();

      while (iter.hasNext()) {
         axis = (JCAxis)iter.next();
         if (axis != null) {
            PropertySaveFactory.save(persistor, axis, defaultAxis, axis.getName() + ".", pad);
         }
         i++;
      }

      defaultAxis = defaultChartArea.getYAxis(0);
      iter = chartArea.getYAxes().listIterator();

      while (iter.hasNext()) {
         axis = (JCAxis)iter.next();
         if (axis != null) {
            PropertySaveFactory.save(persistor, axis, defaultAxis, axis.getName() + ".", pad);
         }
         i++;
      }

      // Closes the block opened by writeBegin("chart-area", …) at the same pad, after the plot
      // area and axes have been written inside it.
      persistor.writeEnd("chart-area", pad, true, false);
   }
}
