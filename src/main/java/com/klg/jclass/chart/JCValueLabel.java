package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * JCValueLabel is the class of range tick marks (for both value and logarithmic
 * axes) stored in to JCAxis.
 */
public class JCValueLabel implements Serializable
{

    protected double value = 0;
	/**
	 * Starts as an empty ChartText; the constructors may replace it.
	 */
	protected ChartText label = new ChartText();
	
    /**
     * Return internal representation of label
     */
	public ChartText getChartText () {
		return label;
	}
    
	/**
	 * Return value in label
	 */
    public double getValue () { return value; }

	public void setValue (double value) { 
         // No change is passed on; the label text is not reformatted from the new value.
         if (this.value == value) return;
       this.value = value;
	}

	/**
	 * Return text in label.
	 */
    public String getText () { return label.getText(); }

	public void setText (String text) { label.setText(text); }

	/**
	 * Create a JCValueLabel with value.
	 */
    public JCValueLabel() { value = 0; }

	/**
	 * Create a JCValueLabel with value and text.
	 */
    public JCValueLabel(double value, String text, JCAxis ancestor) {
		this.value = value;
		// The parent chart stays null here and is filled in by setParent.
		label = new ChartText(null, text, ancestor); // parent chart injected on setParent
    }

	/**
	 * Create a JCValueLabel with value and text.
	 */
    public JCValueLabel(double value, String text) {
		this.value = value;
		// updateParent is cleared so setting text before any parent exists sends no change notice.
		label.updateParent = false;
		label.setText(text); 
		label.updateParent = true;
    }

	/**
	 * Sets parent JCAxis, to which this label belongs.
	 */
    void setParent(JCAxis ancestor) {
		// Keeps a chart already given to the label and takes the axis's only if none is set.
		if (label.parentChart == null) label.setParentChart(ancestor.getParentChart());
		label.setParentAxis(ancestor);
		// A zero height means the label was never laid out, so a recalculation is forced for it to
		// be shown.
		if (label.getHeight() == 0) { // make sure we get created otherwise label won't be there!
			label.setChanged(true, 2, false);
			label.recalc();
		}
	}
	
    /**
     * Constructs a JCValueLabel.
     * @param minor_axis the JCAxis that will own this label.  The axis provides
     * the number formatter, except if the axis has a
     * custom LabelGenerator.  If the axis has a label generator, it will
     * be called to make the label text.  If the axis is not customized,
     * the value will be formatted with the given precision.
     * @param value the value to be used for this axis label
     * @param labelPrecision the number of significant decimal places.  This
     * may not be used with custom LabelGenerators.
     */
    JCValueLabel(JCAxis minor_axis, double value, int labelPrecision) {
		this.value=value;

	    JCChart chart = (minor_axis == null) ? null : minor_axis.getParentChart();
	    if (minor_axis != null && minor_axis.labelGenerator != null) {
			// A label generator, when present, replaces the built-in formatting and localisation.
			setGeneratedLabel(chart, value, labelPrecision, minor_axis.labelGenerator, minor_axis);
		} else {
	    	// get value formatted
	    	String label_string = JCChartUtil.format(value, labelPrecision);
	    	// localize label and get the ChartText that encapsulates it
	    	label = (minor_axis != null) ?
					new ChartText(chart, minor_axis.getNumberFormatter().localize(label_string), minor_axis) :
					new ChartText(chart, label_string, minor_axis);
			// The rotation is copied from the axis with notices off so building the label does not
			// mark the chart changed.
			label.updateParent = false;
			if (minor_axis != null) {
				label.setRotation(minor_axis.annotationRotation);
			}
			label.updateParent = true;
		} 
		// Dereferences the axis, so a null minor_axis fails here in spite of the null checks
		// above.
		setParent(minor_axis);
    }


   	/**
     * Constructs a JCValueLabel for a logarithmic axis.
     * @param minor_axis the JCAxis that will own this label.  The axis provides
     * the number formatter, except if the axis has a
     * custom LabelGenerator.  If the axis has a label generator, it will
     * be called to make the label text.
     * @param aValue the power of ten used for this axis label
     * @param precision the number of significant decimal places.  This
     * is only passed to custom LabelGenerators.
     */
    JCValueLabel(JCAxis minor_axis, int aValue, int precision) {
		// The stored value is 10 to the given power, e.g. 3 gives 1000. The generator receives the
		// exponent, not that value.
		value = JCChartUtil.pow10(aValue);
	    JCChart chart = (minor_axis == null) ? null : minor_axis.getParentChart();
	    if (minor_axis != null && minor_axis.labelGenerator != null) {
			setGeneratedLabel(chart, aValue, precision, minor_axis.labelGenerator, minor_axis);
		} else {
	    	// get value formatted
	    	String label_string = JCChartUtil.logFormat(aValue);
	    	// localize label and get the ChartText that encapsulates it
	    	label = (minor_axis != null) ?
				new ChartText(chart, minor_axis.getNumberFormatter().localize(label_string), minor_axis) :
				new ChartText(chart, label_string, minor_axis);
			label.updateParent = false;
			if (minor_axis != null) {
				label.setRotation(minor_axis.annotationRotation);
			}
			label.updateParent = true;
		}
		setParent(minor_axis);
    }


    private void setGeneratedLabel(JCChart parent, double value, int labelPrecision, JCLabelGenerator generator, JCAxis parentAxis) {
    	if (generator == null) return;
		// A ChartText result is used as is; other objects become text through toString, and null
		// throws.
		Object o = generator.makeLabel(value, labelPrecision);
		if (o instanceof ChartText) {
			label = (ChartText)o;
			label.setParentChart(parent);
		} else {
			String s;
			if (o instanceof String) s = (String)o;
			else s = o.toString();
			// Any precision the generator applied is already in the text.
			label = new ChartText(parent, s, parentAxis); // ignore additional labelPrecision info
	    	label.updateParent = false;
			if (parentAxis != null) label.setRotation(parentAxis.annotationRotation);
			label.updateParent = true;
		}
	}
    

	public String toString () {
		return label.getText();
	}

}
