/*
 * Applies the properties found under a name prefix to a chart label. The label's component is
 * loaded first through PropertyLoadFactory with the same prefix, and then text, anchor, attach
 * method, coordinates, offset, flags and the data attach point are read. Most settings keep their
 * current value when the property is absent or cannot be converted.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
Class used to load the properties of a JCChartLabel object.
@see com.klg.jclass.chart.JCChartLabel
*/
public class JCChartLabelPropertyLoad implements PropertyLoadModel {

   protected JCChartLabel label = null;

/*
==========================================
Source Set/Get methods
==========================================
*/

   public void setSource(Object value) {
      if (value instanceof JCChartLabel) {
         label = (JCChartLabel)value;
      }
   } 

/*
==========================================
Load method.
==========================================
*/

    public void loadProperties(PropertyAccessModel accessor, String name) throws JCIOException {
      if (label == null) {
         System.out.println("FAILURE: No label set");
         return;
      }

   // Component properties share the label's prefix, so one prefix covers both the component and
   // the label settings.
   PropertyLoadFactory.load(accessor, label.getComponent(), name);

      String tmp = null;

      tmp = accessor.getProperty(name+"text");
      // The text is set straight from getProperty, so a missing text property sets it to null
      // rather than keeping the current text.
      label.setText(tmp);

      String[] chartLabelAnchor_strings;
      // The anchor uses a single string table for every accessor type, unlike the attach method
      // below.
      chartLabelAnchor_strings = JCChartEnumMappings.chartLabelAnchor_strings;

      int[] chartLabelAnchor_values = JCChartEnumMappings.chartLabelAnchor_values;

      tmp = accessor.getProperty(name+"anchor");
      label.setAnchor(JCTypeConverter.toEnum(tmp, "anchor", chartLabelAnchor_strings, chartLabelAnchor_values, label.getAnchor()));

      String[] attachMethod_strings;

      if (accessor.getType().equals("XML")) {
         attachMethod_strings = JCChartEnumMappings.attachMethod_xml_strings;
      }
      else {
         attachMethod_strings = JCChartEnumMappings.attachMethod_strings;
      }

      int[] attachMethod_values = JCChartEnumMappings.attachMethod_values;

      tmp = accessor.getProperty(name+"attachMethod");
      label.setAttachMethod(JCTypeConverter.toEnum(tmp, "AttachMethod", attachMethod_strings, attachMethod_values, label.getAttachMethod()));

      tmp = accessor.getProperty(name+"coord");
      // toPoint receives the current point as its fallback, so a missing coord leaves the label
      // where it is.
      label.setCoord(JCSwingTypeConverter.toPoint(tmp, label.getCoord()));

      tmp = accessor.getProperty(name+"offset");
      label.setOffset(JCSwingTypeConverter.toPoint(tmp, label.getOffset()));

      tmp = accessor.getProperty(name+"connected");
      label.setConnected(JCTypeConverter.toBoolean(tmp, label.isConnected()));

      tmp = accessor.getProperty(name+"dwellLabel");
      label.setDwellLabel(JCTypeConverter.toBoolean(tmp, label.isDwellLabel()));

      // X and Y are read separately, so either one can be given alone; for example, with a current
      // point (1, 2) and only dataAttachX=5, the new coordinate is (5, 2).
      JCDataCoord dataCoord = label.getDataCoord();
      double dataAttachX = dataCoord.getX();
      double dataAttachY = dataCoord.getY();

      dataAttachX = JCTypeConverter.toDouble(accessor.getProperty(name+"dataAttachX"), dataAttachX);
      dataAttachY = JCTypeConverter.toDouble(accessor.getProperty(name+"dataAttachY"), dataAttachY);

      label.setDataCoord(new JCDataCoord(dataAttachX, dataAttachY));
    }
}
