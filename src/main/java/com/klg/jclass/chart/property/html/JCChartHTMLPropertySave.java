package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.chart.property.JCChartPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.util.JCTypeConverter;

import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 *  This is the HTML version of the properties save.
 **/

public class JCChartHTMLPropertySave extends JCChartPropertySave {

    /**
     * This methods saves out information that should exist at the top of the
     * property file but below the other HTML tags.<p>Override this for HTML.
     * 
     */
    protected void saveHeader(PropertyPersistorModel model, int indent) {
    	
    }

    /**
     * Saves out the given information, as well as the data view name
     */
    protected void saveDataView(ChartDataView dv, ChartDataView def, String name,
				PropertyPersistorModel persistor, String prefix, int indent) {

    	// With prefix "chart." and name "2" the view is recorded as "dataName2" with the value
    	// "chart.data2".
    	String dname = prefix + "data" + name;
    	// An unnamed view writes no dataName entry but is still saved by the superclass.
    	if (name != null && name.length() > 0) {
    		persistor.writeProperty(prefix, "dataName" + name, indent, dname);
    	}
       	
    	super.saveDataView(dv, def, name, persistor, prefix, indent);
    }
    
    /**
     * Implementation of saving all information regarding the ChartLabels
     */
    protected void saveChartLabels(PropertyPersistorModel persistor, String prefix, int indent) {
    	
    	int labelIndex = 1;

    	JCChartLabelManager manager = this.chart.getChartLabelManager();

    	if (manager == null) {
    		return;
    	}

    	List labels = manager.getChartLabels();

    	if (labels == null) {
    		return;
    	}

    	// An unchanged label serves as the baseline, so only properties that differ from it are
    	// saved.
    	JCChartLabel defaultLabel = new JCChartLabel();

    	ListIterator i = labels.listIterator(); 

    	JCChartLabel label;

    	// Labels are numbered from 1 in list order.
    	for (; i.hasNext() == true; labelIndex++) {
    		
    		label = (JCChartLabel)i.next();

    		// The refresh runs only once, before the first label, using that label.
    		if (labelIndex == 1) {
    			PropertySaveFactory.refresh(persistor, label, defaultLabel, "label" + labelIndex + ".");
    		}

    		persistor.writeProperty(prefix, "labelName" + labelIndex, indent, "label" + labelIndex);    		
    		PropertySaveFactory.save(persistor, label, defaultLabel, "label" + labelIndex + ".", indent);
    	}

    	// For an empty list this writes 0.
    	persistor.writeProperty(prefix, "lastLabelIndex", indent, "" + (labelIndex - 1));
    }

    /**
     * Saves out the values of all EventTrigger's for the Chart, as well as the
     * reset and cancel keys.
     */
    protected void saveEventTriggers(PropertyPersistorModel model, String prefix, int n) {

    	if (chart == null) {
    		return;
    	}

    	int size = chart.getNumTriggers();
    	for (int i = 0; i < size; i++) {

    		EventTrigger et = chart.getTrigger(i);
    		// Empty trigger slots are skipped, with no key written for them.
    		if (et == null) {
    			continue;
    		}

    		String[] str = JCChartEnumMappings.trigger_strings;
    		int[] val = JCChartEnumMappings.trigger_values;
    		// The action becomes the key, e.g. an action string plus "Trigger", and the modifiers
    		// become its value.
    		String key = JCTypeConverter.fromEnum(et.getAction(), str, val);

    		str = JCChartEnumMappings.eventMod_strings;
    		val = JCChartEnumMappings.eventMod_values;
    		String value = JCTypeConverter.fromEnum(et.getModifiers(), str, val);
    		model.writeProperty(prefix, key + "Trigger", n, value);
    	}

    	int rkey = chart.getResetKey();
    	if (rkey != defaultChart.getResetKey()) {
    		model.writeProperty(prefix, "resetKey", n, new Integer(rkey));
    	}
    	int ckey = chart.getCancelKey();
    	if (ckey != defaultChart.getCancelKey()) {
    		model.writeProperty(prefix, "cancelKey", n, new Integer(ckey));
    	}
	    
    }

    /**
     * Saves out the locale information for the Chart
     * 
     * @param model - Property persistor model
     * @param prefix - Prefix of Chart (chart)
     * @param n - Indentation level
     */
    protected void saveLocale(PropertyPersistorModel model, String prefix, int n) {    	

    	if (chart == null) {
    		return;
    	}

    	Locale loc = chart.getLocale();
    	// This compares references, so an equal Locale that is a different object is still
    	// written.
    	if (loc == Locale.getDefault()) {
    		return;
    	}

    	String lang = loc.getLanguage();
    	if (lang == null) {
    		lang = "";
    	}

    	String cs = loc.getCountry();
    	String vs = loc.getVariant();

    	model.writeProperty(prefix, "locale.language", n, lang);
    	if (cs != null && !cs.equals("")) {
    		model.writeProperty(prefix, "locale.country", n, cs);
    	}

    	if (vs != null && !vs.equals("")) {
    		model.writeProperty(prefix, "locale.variant", n, vs);
    	}
    	// Closes the locale group after the language, country and variant.
    	model.writeEnd(null, n, true, false);
	
    }
}
