package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.chart.property.JCChartPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.JCTypeConverter;

import java.util.ListIterator;
import java.util.Locale;

public class JCChartXMLPropertySave extends JCChartPropertySave {


    /**
     * <code>saveHeader</code> writes the XML declaration and the document
     * type declaration.
     * @param persistor the persistor to write to
     * @param firstIndent the indent
     */
    protected void saveHeader(PropertyPersistorModel persistor, int firstIndent) {

	// Both header lines take the same indent as the root element that follows.
	persistor.writeString("<?xml version=\"1.0\"?>\n",firstIndent);
	persistor.writeString("<!DOCTYPE chart SYSTEM \"Chart.dtd\">\n", firstIndent);
    }

    /**
     * <code>saveChartLabels</code> saves the chart labels for a given chart.
     * @param persistor the persistor to write to
     * @param pp the property prefix
     * @param firstIndent the indent
     */
    protected void saveChartLabels(PropertyPersistorModel persistor, String pp, int firstIndent) {

	JCChartLabelManager labelManager = chart.getChartLabelManager();

	if (labelManager == null || labelManager.getChartLabels() == null) 
	    return;
	
	// One default label serves every label, so only properties that differ from a fresh label are
	// saved.
	JCChartLabel defaultLabel = new JCChartLabel();

	ListIterator list = labelManager.getChartLabels().listIterator();
	while (list.hasNext()) 
	    PropertySaveFactory.save(persistor, (JCChartLabel)list.next(), defaultLabel, "label.", firstIndent);
    }

    /**
     * Produces one self-closing key element with type and keyValue attributes, aligned by the
     * column writeBegin returns.
     */
    protected void writeKey (PropertyPersistorModel persistor, int firstIndent, String resetKey, Object value) {

	int newIndent = persistor.writeBegin("key", firstIndent);
	persistor.writeProperty(null, "type", newIndent, resetKey);
	persistor.writeProperty(null, "keyValue", newIndent, value);
	persistor.writeEnd(null, firstIndent, true, false);
    }

    /**
     * @param persistor the persistor to write to
     * @param pp the property prefix
     * @param firstIndent the indent
     */
    protected void saveEventTriggers(PropertyPersistorModel persistor, String pp, int firstIndent) {

	// safety check
	if (chart == null)
	    return;

	// Output event triggers
	for (int i=0; i<chart.getNumTriggers(); i++) {

	    EventTrigger trigger = chart.getTrigger(i);
	    // Null triggers are skipped, so fewer elements than getNumTriggers may be written.
	    if (trigger != null) {
		int newIndent = persistor.writeBegin("event-trigger", firstIndent);

		String[] s_values = JCChartEnumMappings.trigger_strings;
		int[] i_values = JCChartEnumMappings.trigger_values;
		// Action and modifiers are ints, turned into names through the parallel string and value
		// arrays.
		persistor.writeProperty(pp, "trigger", newIndent, JCTypeConverter.fromEnum(trigger.getAction(), s_values, i_values));
		s_values = JCChartEnumMappings.eventMod_strings;
		i_values = JCChartEnumMappings.eventMod_values;
		persistor.writeProperty(pp, "modifier", newIndent, JCTypeConverter.fromEnum(trigger.getModifiers(), s_values, i_values));
		persistor.writeEnd(null, firstIndent, true, false);
	    }
	}
	// The reset and cancel keys are written only when they differ from a new chart's.
	if (chart.getResetKey() != defaultChart.getResetKey())
	    writeKey (persistor, firstIndent, "ResetKey", new Integer(chart.getResetKey()));

	if (chart.getCancelKey() != defaultChart.getCancelKey())
	    writeKey (persistor, firstIndent, "CancelKey", new Integer(chart.getCancelKey()));

    }

    /**
     * @param persistor the persistor to write to
     * @param pp the property prefix
     * @param firstIndent the indent
     */
    protected void saveLocale(PropertyPersistorModel persistor, String pp, int firstIndent) {

	// safety check
	if (chart == null)
	    return;

	Locale locale = chart.getLocale();
	// This compares against the default Locale by reference. When it is that same object, no
	// locale element is written.
	if (locale == Locale.getDefault())
	    return;

	String language = locale.getLanguage();
	if (language == null)
	    language = "";

	String country = locale.getCountry();
	String variant = locale.getVariant();

	// Language is always written, possibly as an empty string. Country and variant are written
	// only when non-empty.
	int newIndent = persistor.writeBegin("locale", firstIndent);
	persistor.writeProperty(pp, "language", newIndent, language);

	if (country != null && !country.equals(""))
	    persistor.writeProperty(pp, "country", newIndent, country);
	if (variant != null && !variant.equals(""))
	    persistor.writeProperty(pp, "variant", newIndent, variant);
	persistor.writeEnd(null, firstIndent, true, false);
    }
}

/* JCChartXMLPropertySave */
