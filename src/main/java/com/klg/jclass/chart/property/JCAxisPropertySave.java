/*
 * Writes the non-default settings of a JCAxis to a PropertyPersistorModel. It compares the axis
 * either with a second JCAxis holding defaults or with the axis's own is-default flags. setSource
 * and setDefault must both receive a JCAxis before saveProperties; otherwise it prints a message
 * and writes nothing. saveProperties opens an "axis" element and has the subclass write type and
 * name. It then writes the scalar settings and the subclass's grid settings and closes the opening
 * section. After that it nests the superclass region settings, title, formula, value labels and
 * grid line style, then closes the element. Keys and enum tables mirror those read by
 * JCAxisPropertyLoad.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.util.JCTypeConverter;

import java.util.Date;

/**
 * Subclasses supply how the axis type, name and grid settings are written.
 */
public abstract class JCAxisPropertySave extends ChartInteriorRegionPropertySave {
    protected JCAxis axis =  null;
    /**
     * Axis holding default values. Most settings are written only when the source axis differs
     * from it; the rest are decided by is-default flags on the source axis.
     */
    protected JCAxis defaultAxis =  null;

    /** @exclude
     * Set the source of this property save model.
     * @param source the object to access.
     * This method is provided for multiple access to objects of the same type
     */
    public void setSource(Object source) {
        super.setSource(source);
        if (source instanceof JCAxis) {
            axis = (JCAxis)source;
        }
    }

    /** @exclude
     * Set the default object of this property save model.
     * @param source the object holding the default values.
     * This method is provided for multiple access to objects of the same type
     */
    public void setDefault(Object source) {
        super.setDefault(source);
        if (source instanceof JCAxis) {
            defaultAxis = (JCAxis)source;
        }
    }

    /** @exclude
     * Check to see if any properties that were not the default values;
     * this method is used to avoid writing out object tags in XML if
     * their are no non-default properties within the below object.
     * @return always true
     */
    public boolean checkProperties() {
        // This overload ignores the axis state and reports that there is something to save.
        return true;
    }

    /** @exclude
     * Save all non-default properties of this object.
     * @param model the current model
     */
    public void saveProperties(PropertyPersistorModel model, String prefix, int level) {

        if (axis == null || defaultAxis == null) {
            System.out.println("FAILURE: No axis set");
            return;
        }
        // The value returned by writeBegin is passed as the level argument of every writeProperty
        // inside this element, and to both subclass hooks.
        int foo = model.writeBegin("axis", level);

        // The x-axis flag comes from the prefix: "x1." gives true and "y1." gives false.
        saveTypeAndName(model, prefix, prefix.startsWith("x"), foo);

                if (axis.isVertical()!=defaultAxis.isVertical()) {
                    model.writeProperty(prefix, "vertical", foo, new Boolean(axis.isVertical()));
                }
                if (axis.isLogarithmic()!=defaultAxis.isLogarithmic()) {
                    model.writeProperty(prefix, "logarithmic", foo, new Boolean(axis.isLogarithmic()));
                }
                // Must pick the same name table as JCAxisPropertyLoad for this model type, or a
                // saved rotation name would not map back to its value on load.
                String strings[]= (model.getType().equals("XML")) ?
                    JCChartEnumMappings.annRotation_xml_strings
                        :
                    JCChartEnumMappings.annRotation_strings;
                int values[] = JCChartEnumMappings.annRotation_values;
                if (axis.getAnnotationRotation()!=defaultAxis.getAnnotationRotation()) {
                    String s = JCTypeConverter.fromEnum(
                        axis.getAnnotationRotation(), strings, values);
                    model.writeProperty(prefix, "annotationRotation", foo, s);
                }
                // Only entry 1 of the rotation angle is compared and saved.
                double rd = axis.getAnnotationRotationAngle(1);
                if (rd!=defaultAxis.getAnnotationRotationAngle(1)) {
                    model.writeProperty(prefix, "annotationRotationAngle", foo, new Double(rd));
                }

                int annMethod = axis.getAnnotationMethod();
                // With a label generator set, the method is saved as 1 whatever
                // getAnnotationMethod returns. The labels saved further down are then the
                // generated ones.
                if (axis.getLabelGenerator()!=null) annMethod = 1;
                strings = JCChartEnumMappings.annotationMethod_strings;
                values = JCChartEnumMappings.annotationMethod_values;
                if (annMethod!=defaultAxis.getAnnotationMethod()) {
                    model.writeProperty(prefix, "annotationMethod", foo, JCTypeConverter.fromEnum(annMethod, strings, values));
                }
				
				strings = JCChartEnumMappings.placement_strings;
                values = JCChartEnumMappings.placement_values;
				// Placement, min, max, precision, tick spacing, number spacing, origin, origin
				// placement and time format are decided by the axis's own is-default flags, not by
				// comparison with defaultAxis.
				if (!axis.getPlacementIsDefault()) {
				    String s = JCTypeConverter.fromEnum(axis.getPlacement(), strings, values);
					model.writeProperty(prefix, "placement", foo, s);
                }
				
				// store user defined placementAxis 
				JCAxis pa = axis.getPlacementAxis();
				if (pa != null) {
					// The placement axis is written by name whenever one is set. The loader
					// resolves it with findAxisByName, so it comes back only if an axis of that
					// name exists.
					String s = model.expandText(pa.getName());
					model.writeProperty(prefix, "placementAxis", foo, s);
				}

		        if (axis.isReversed()!=defaultAxis.isReversed()) {
		            model.writeProperty(prefix, "reversed", foo, new Boolean(axis.isReversed()));
		        }
				
				if (axis.getPlacementLocation() != defaultAxis.getPlacementLocation()) {
				    model.writeProperty(prefix, "placementLocation", foo, new Double(axis.getPlacementLocation()));
				}
				
				if (axis.getGap()!=defaultAxis.getGap()) {
			        model.writeProperty(prefix, "gap", foo, new Integer(axis.getGap()));
			    }
				
				// time annotation properties
				if (annMethod == 2) {
					if  (axis.getTimeBase() != defaultAxis.getTimeBase()) {
						Date d = axis.getTimeBase();
 					    model.writeProperty(prefix, "timeBase", foo, model.expandText(JCTypeConverter.fromDate(d, d+"")));
					}
					strings = JCChartEnumMappings.timeUnit_strings;
					// Time units use a long value table, matching the loader.
					long[] lvalues = JCChartEnumMappings.timeUnit_values;
					if  (axis.getTimeUnit() != defaultAxis.getTimeUnit()) {
					    model.writeProperty(prefix, "timeUnit", foo, JCTypeConverter.fromEnum(axis.getTimeUnit(), strings, lvalues));
					}
					
					if (!axis.getTimeFormatIsDefault()) {
						String s = axis.getTimeFormat();
  					    model.writeProperty(prefix, "timeFormat", foo, model.expandText(s));
					}
					
				}
				
				if (!axis.getMinIsDefault()) {
			        model.writeProperty(prefix, "min", foo, new Double(axis.getMin()));
			    }
				
				if (!axis.getMaxIsDefault()) {
			        model.writeProperty(prefix, "max", foo, new Double(axis.getMax()));
			    }
				
				if (!axis.getPrecisionIsDefault()) {
			        model.writeProperty(prefix, "precision", foo, new Integer(axis.getPrecision()));
			    }
	            
				if (!axis.getTickSpacingIsDefault()) {
				    model.writeProperty(prefix, "tickSpacing", foo, new Double(axis.getTickSpacing()));
				}
				
				if (!axis.getNumSpacingIsDefault()) {
				    model.writeProperty(prefix, "numSpacing", foo, new Double(axis.getNumSpacing()));
				}

				if (!axis.getOriginIsDefault()) {
				    model.writeProperty(prefix, "origin", foo, new Double(axis.getOrigin()));
				}
				
				strings = JCChartEnumMappings.originPlacement_strings;
                values = JCChartEnumMappings.originPlacement_values;
				if (!axis.getOriginPlacementIsDefault()) {				
                    Integer i = new Integer(axis.getOriginPlacement());
				    String s = JCTypeConverter.fromEnum(i.intValue(), strings, values);
					model.writeProperty(prefix, "originPlacement", foo, s);
				}
				
		        if (axis.isEditable()!=defaultAxis.isEditable()) {
		            model.writeProperty(prefix, "editable", foo, new Boolean(axis.isEditable()));
		        }

                // Grid settings are written by the subclass while the opening section of the
                // element is still open.
                saveGridProperties(model, prefix, foo);
		
        // An end with a null name finishes the opening section, so everything written after it
        // nests inside "axis" until the named end at the close of the method.
        model.writeEnd(null, level, true, true);

        // Superclass region settings are nested one tab increment deeper, and only when the
        // superclass reports non-default values.
        if (super.checkProperties(model))
            super.saveProperties(model, prefix, level+PropertySaveFactory.tabIncrement);

                // Title and formula are each paired with their counterpart on defaultAxis.
                PropertySaveFactory.save(model, 
                    axis.getTitle(), 
                    defaultAxis.getTitle(), 
                    prefix+"title.", level );
                PropertySaveFactory.save(model, 
                    axis.getFormula(), 
                    defaultAxis.getFormula(), 
                    prefix+"formula.", level );

                    JCValueLabel[] rawlabels;
                    // With a label generator set, the labels it produced are saved in place of the
                    // stored value labels.
                    if (axis.getLabelGenerator()!=null) {
                        rawlabels = axis.getGeneratedValueLabels();
                    } else {
                        rawlabels = axis.getValueLabels();
                    }
                    saveValueLabels(
                        model, prefix,
                        level+PropertySaveFactory.tabIncrement, rawlabels);

                // Grid line style is saved last under the prefix plus "grid.", the same prefix the
                // loader uses.
                PropertySaveFactory.save(model, 
                    axis.getGridStyle().getLineStyle(), 
                    defaultAxis.getGridStyle().getLineStyle(), 
                    prefix+"grid.", level );
		
        model.writeEnd("axis", level, true, false);
    }
    /**
     * Null or empty arrays write nothing. HTML models get one "valueLabels" string in the
     * value;text form that the loader splits. Other models get one "value-label" element per
     * label.
     */
    protected void saveValueLabels(PropertyPersistorModel model, String prefix, int level, JCValueLabel[] rawlabels) {

        if (rawlabels==null || rawlabels.length==0) return;

         // if html, we store as string
            if (model.getType().equals("HTML") ) {
                // For example, labels (1.0, "Low") and (3.0, "High") give "1.0;Low;3.0;High". Null
                // entries are skipped.
                StringBuffer sb = new StringBuffer();
                for (int i=0; i<rawlabels.length; i++) {
                    if (rawlabels[i] != null) {
                        sb.append(""+rawlabels[i].getValue());
                        sb.append(";");
                        sb.append(model.expandText(rawlabels[i].getText()));
                        if (i!=rawlabels.length-1) {
                            sb.append(";");
                        }
                    }
                }
                model.writeProperty(prefix, "valueLabels", level, new String(sb));

                // otherwise, we save it as a full object
        } else {

            for (int i=0; i<rawlabels.length; i++) {
                if (rawlabels[i] != null) {
                    // Each label's value is written as a property of its element. Its text, passed
                    // through expandText, becomes the element's content, and the closing tag is
                    // written at level 0.
                    int foo = model.writeBegin("value-label", level);
                    model.writeProperty(prefix, "value", foo, new Double(rawlabels[i].getValue()));
                    model.writeEnd(null, level, false, true);
                    model.writeString(model.expandText(rawlabels[i].getText()), 0);
                    model.writeEnd("value-label", 0, true, false);
                }
            }
        }

        
            
    }
    // abstract methods
    protected abstract void saveTypeAndName(PropertyPersistorModel model, String prefix, boolean isXAxis, int foo);
    /**
     * Called from saveProperties with the handle from writeBegin, before the opening section is
     * closed. saveTypeAndName is called the same way right after writeBegin.
     */
    protected abstract void saveGridProperties(PropertyPersistorModel model, String prefix, int foo);
}
