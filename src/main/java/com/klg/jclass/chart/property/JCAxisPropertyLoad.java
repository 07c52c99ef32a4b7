/*
 * Reads axis settings from a PropertyAccessModel and applies them to the JCAxis given through
 * setSource. loadProperties first lets the ChartInteriorRegionPropertyLoad superclass load the
 * shared region settings. It then looks up each axis key as the prefix plus a fixed name, converts
 * the string with JCTypeConverter and calls the matching setter, passing the axis's current value
 * as the converter's fallback. Enumerated values are mapped through the name and value tables in
 * JCChartEnumMappings. Grid line style, title and formula are handed to PropertyLoadFactory under
 * the sub-prefixes "grid.", "title." and "formula.". setSource must receive a JCAxis before
 * loadProperties is called.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

public class JCAxisPropertyLoad extends ChartInteriorRegionPropertyLoad {
    /**
     * Axis that receives the loaded values; it stays null until setSource is given a JCAxis.
     */
    protected JCAxis axis =  null;

    /** @exclude
     * Set the source of this property access model.
     * @param source the object to access
     */
    public void setSource(Object source) {
        super.setSource(source);
        if (source instanceof JCAxis) {
            // A source that is not a JCAxis leaves this field unchanged, so an earlier axis stays
            // in place.
            axis = (JCAxis)source;
        }
    }

    /** @exclude
     * Load properties from the property sheet into the current object.  
     * @param model the interface to retrieve the properties from
     * @param prefix the prefix to use for each property
     */
    public void loadProperties(PropertyAccessModel model, String prefix) 
        throws JCIOException
    {

        // The superclass is called before the null check, so it runs even when no axis has been
        // set.
        super.loadProperties(model, prefix);
        
        // Without an axis none of the settings below can be applied, so the method prints a
        // message and returns without throwing.
        if (axis == null) {
            System.out.println("FAILURE: No axis set");
            return;
        }

        String p;

                // Each key is the prefix plus a fixed name; with prefix "x1." this reads
                // "x1.vertical". The axis's current value goes in as the fallback for the
                // converter.
                p = model.getProperty(prefix+"vertical");
                axis.setVertical(
                    JCTypeConverter.toBoolean(p, axis.isVertical()));

                p = model.getProperty(prefix+"logarithmic");
                axis.setLogarithmic(
                    JCTypeConverter.toBoolean(p, axis.isLogarithmic()));

                // XML models use a separate name table but share the value table, the same choice
                // JCAxisPropertySave makes, so a rotation name saved for one model type maps back
                // to the same value here.
                String strings[]= (model.getType().equals("XML")) ?
                    JCChartEnumMappings.annRotation_xml_strings
                        :
                    JCChartEnumMappings.annRotation_strings;
                int values[] = JCChartEnumMappings.annRotation_values;
                p = model.getProperty(prefix+"annotationRotation");
                axis.setAnnotationRotation(
                    JCTypeConverter.toEnum(p, "annotationRotation", strings, values, axis.getAnnotationRotation()));

                p = model.getProperty(prefix+"annotationRotationAngle");
                if (p!=null) {
                    // Only entry 1 of the rotation angle is loaded, the same entry the saver
                    // compares and writes.
                    double d = axis.getAnnotationRotationAngle(1);
                    axis.setAnnotationRotationAngle(1,
                        JCTypeConverter.toDouble(p, d));
                }


                strings = JCChartEnumMappings.annotationMethod_strings;
                values = JCChartEnumMappings.annotationMethod_values;
                p = model.getProperty(prefix+"annotationMethod");
                axis.setAnnotationMethod(
                    JCTypeConverter.toEnum(p, "annotationMethod", strings, values, axis.getAnnotationMethod()));

                strings = JCChartEnumMappings.placement_strings;
                values = JCChartEnumMappings.placement_values;
                p = model.getProperty(prefix+"placement");
                // Unlike vertical and logarithmic, this setter is only called when the key is
                // present.
                if (p!=null) {
                    axis.setPlacement(
                        JCTypeConverter.toEnum(p, "Placement", strings, values, axis.getPlacement()));
                }				
				
				// retrieve user defined placementAxis
				p = model.getProperty(prefix+"placementAxis");
				if (p != null) {
					// The placement axis is stored by name and resolved through the chart area, so
					// the named axis must already be known there when this runs. The setter is
					// skipped when the lookup returns the axis that is already set.
					JCAxis pa = axis.getChartArea().findAxisByName(p);
					if (pa != axis.getPlacementAxis()) axis.setPlacementAxis(pa);
				}
				
				p = model.getProperty(prefix+"reversed");
				axis.setReversed(JCTypeConverter.toBoolean(p, axis.isReversed()));
				
				p = model.getProperty(prefix+"placementLocation");
				if (p!=null) {
					axis.setPlacementLocation(JCTypeConverter.toDouble(p, axis.getPlacementLocation()));
				}

                p = model.getProperty(prefix+"gap");
                axis.setGap(JCTypeConverter.toInt(p, axis.getGap()));

                p = model.getProperty(prefix+"timeBase");
                if (p!=null) {
                    axis.setTimeBase(JCTypeConverter.toDate(p, axis.getTimeBase()));
                }

                strings = JCChartEnumMappings.timeUnit_strings;
                // Time units map to long values, so a separate long table replaces the int values
                // array.
                long lvalues[] = JCChartEnumMappings.timeUnit_values;
                p = model.getProperty(prefix+"timeUnit");
                if (p!=null) {
                    axis.setTimeUnit(JCTypeConverter.toEnum(
                        p, "timeUnit", strings, lvalues, axis.getTimeUnit()));
                }

                p = model.getProperty(prefix+"timeFormat");
                if (p!=null) {
                    axis.setTimeFormat(p);
                }

                p = model.getProperty(prefix+"min");
                if (p!=null) {
                    axis.setMin(JCTypeConverter.toDouble(p, axis.getMin()));
                }

                p = model.getProperty(prefix+"max");
                if (p!=null) {
                    axis.setMax(JCTypeConverter.toDouble(p, axis.getMax()));
                }

                p = model.getProperty(prefix+"precision");
                if (p!=null) {
                    axis.setPrecision(JCTypeConverter.toInt(p, axis.getPrecision()));
                }

                p = model.getProperty(prefix+"tickSpacing");
                if (p!=null) {
                    axis.setTickSpacing(JCTypeConverter.toDouble(p, axis.getTickSpacing()));
                }

                p = model.getProperty(prefix+"numSpacing");
                if (p!=null) {
                    axis.setNumSpacing(JCTypeConverter.toDouble(p, axis.getNumSpacing()));
                }

                p = model.getProperty(prefix+"origin");
                if (p!=null) {
                    axis.setOrigin(JCTypeConverter.toDouble(p, axis.getOrigin()));
                }
				
				strings = JCChartEnumMappings.originPlacement_strings;
                values = JCChartEnumMappings.originPlacement_values;
				p = model.getProperty(prefix+"originPlacement");
				if (p!=null) {
				    axis.setOriginPlacement(
				        JCTypeConverter.toEnum(p, "originPlacement", strings, values, axis.getOriginPlacement()));
                }

                p = model.getProperty(prefix+"grid.visible");
                if (p!=null) {
                    axis.setGridVisible(JCTypeConverter.toBoolean(p, axis.isGridVisible()));
                }

                p = model.getProperty(prefix+"grid.spacing");
                if (p!=null) {
                    axis.setGridSpacing(JCTypeConverter.toDouble(p, axis.getGridSpacing()));
                }

                // Grid line style keys live under the prefix plus "grid.", next to grid.visible
                // and grid.spacing.
                PropertyLoadFactory.load(model, axis.getGridStyle().getLineStyle(), prefix+"grid.");

                // Value labels may arrive as an object rather than a string, so getPropertyObject
                // is used and both forms are handled.
                Object o = model.getPropertyObject(prefix+"valueLabels");
                if (o!=null) {

                    if (o instanceof String) {
                        // if it's a string, we assume a combination of
                        // value, ";", and text,
                        // semi-colon delimited
                        String values2[] = JCTypeConverter.toStringList((String)o, ';');
                        for (int i=0; i+1<values2.length; i+=2) {
                            double d = JCTypeConverter.toDouble(values2[i], 0.0);
                            axis.addValueLabel(new JCValueLabel(d, values2[i+1]));
                        }
                    } else if (o instanceof JCValueLabel[]) {
                        
                            // An array is passed whole to setValueLabels rather than added one
                            // label at a time.
                            axis.setValueLabels((JCValueLabel[])o);
                    }
                }

                p = model.getProperty(prefix+"editable");
                axis.setEditable(JCTypeConverter.toBoolean(p, axis.isEditable()));

                // Title
                    PropertyLoadFactory.load(model, axis.getTitle(), prefix+"title.");
                // Formula
                    PropertyLoadFactory.load(model, axis.getFormula(), prefix+"formula.");
		
    }
}
