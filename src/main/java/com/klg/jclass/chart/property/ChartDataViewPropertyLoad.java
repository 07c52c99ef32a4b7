/*
 * Reads a ChartDataView's settings from a PropertyAccessModel and applies them to the view given
 * to setSource, which must be set before loading. Every key starts with a prefix supplied by the
 * caller. loadProperties first attaches a data source through loadDataSource and getDataFromName.
 * It then sets the scalar flags, point labels, axes, per-series and per-style settings, the
 * outline line style and the chart type, and ends with the chart-type formats. Nested objects go
 * to PropertyLoadFactory with a longer prefix, so the same properties object reaches the axis,
 * series and style loaders. Absent keys leave the view's current values in place.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.data.JCDataInterpreter;
import com.klg.jclass.chart.data.JCFileDataSource;
import com.klg.jclass.chart.data.JCInputStreamDataSource;
import com.klg.jclass.chart.data.JCStringDataSource;
import com.klg.jclass.chart.data.JCURLDataSource;
import com.klg.jclass.chart.data.JCXMLDataInterpreter;
import com.klg.jclass.chart.property.html.JCAppletAccessor;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputDataProperties;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class ChartDataViewPropertyLoad implements PropertyLoadModel {
    /**
     * Indexed by chart type: entry i is the key segment under which the format for chart type i is
     * stored, so several types share a segment, such as types 0 and 1 under Plot.
     */
    public final static String[] formatPrefix = {
	    "Plot", "Plot",
	    "PolarRadar", "PolarRadar", "PolarRadar",
	    "Hilo", "HLOC", "Candle", "Area", "Bar", "Bar",
	    "Pie", "Area" };

    protected ChartDataView dataView = null;
    protected Hashtable uniqueFormatNames = null;

    public ChartDataViewPropertyLoad() {
	// Build a hashtable that maps format prefix names to their
	// corresponding chart type
	// The prefixes in the formatPrefix array are the base prefix
	// names
	uniqueFormatNames = new Hashtable();
	// Duplicate prefixes overwrite earlier entries, so each prefix maps to the last chart type
	// that uses it: Plot to 1, PolarRadar to 4, Bar to 10 and Area to 12, giving eight keys in
	// all.
	for (int i = 0; i < formatPrefix.length; i++)
	    uniqueFormatNames.put(formatPrefix[i], new Integer(i));
    }

    public void setSource(Object source) 
    {
    	// Any other object type is ignored and dataView keeps its previous value, so loading with
    	// no view ever set reaches a null dataView.
    	if(source instanceof ChartDataView)
    		dataView = (ChartDataView)source;
    }

    public void loadProperties(PropertyAccessModel properties,
    String prefix) throws JCIOException
    {
    	// The data source is loaded before anything else, so the series and style loops below run
    	// against the view as it stands after the new data is set.
    	loadDataSource(properties, prefix);
    	String value;
    	// Each toBoolean call receives the current value as its fallback, so a missing key leaves
    	// the setting unchanged; the same pattern holds for the color and double conversions
    	// below.
    	value = properties.getProperty(prefix+"inverted");
    	dataView.setInverted(JCTypeConverter.toBoolean(value,
    		dataView.isInverted()));
    	value = properties.getProperty(prefix+"visible");
    	dataView.setVisible(JCTypeConverter.toBoolean(value,
    		dataView.isVisible()));

    	value = properties.getProperty(prefix+"visibleInLegend");
    	// Unlike the other flags, this one is set only when the key is present, and it is then
    	// marked as changed; the saver writes visibleInLegend only when that mark is set.
    	if(value != null)
    	{
    		dataView.setVisibleInLegend(
    			JCTypeConverter.toBoolean(value,
    				dataView.isVisibleInLegend()));
    		dataView.setVisibleInLegendChanged(true);
    	}

    	value = properties.getProperty(prefix+"autoLabel");
    	dataView.setAutoLabel(JCTypeConverter.toBoolean(value,
    		dataView.getAutoLabel()));
    	value = properties.getProperty(prefix+"bufferPlotData");
    	dataView.setBufferPlotData(JCTypeConverter.toBoolean(value,
    		dataView.getBufferPlotData()));
    	value = properties.getProperty(prefix+"fastUpdate");
    	dataView.setFastUpdate(JCTypeConverter.toBoolean(value,
    		dataView.getFastUpdate()));
    	value = properties.getProperty(prefix+"drawFrontPlane");
    	dataView.setDrawFrontPlane(JCTypeConverter.toBoolean(value,
            dataView.getDrawFrontPlane()));
    	value = properties.getProperty(prefix+"outlineColor");
    	dataView.setOutlineColor(JCSwingTypeConverter.toColor(value,
    		dataView.getOutlineColor()));

    	value = properties.getProperty(prefix+"holeValue");
    	dataView.setHoleValue(JCTypeConverter.toDouble(value,
    		dataView.getHoleValue()));

    	value = properties.getProperty(prefix+"name");
    	dataView.setName((value != null) ? value : dataView.getName());

    	// Point labels may arrive as one string, which toStringList splits into a list, or as a
    	// ready List; any other object type is ignored.
    	Object obj = properties.getPropertyObject(prefix+"pointLabels");
    	if (obj != null) {
    	    List list = null;
    	    if (obj instanceof String)
    		list = Arrays.asList(JCTypeConverter.toStringList((String)obj));
    	    else if (obj instanceof List)
    		list = (List)obj;
    	    if (list != null)
    		dataView.setPointLabels(list);
    	}

    	// Load X and Y Axis properties BEFORE the axes are linked
    	// by name
    	PropertyLoadFactory.load(properties, dataView.getXAxis(),
    		prefix+"xaxis.");
    	PropertyLoadFactory.load(properties, dataView.getYAxis(),
    		prefix+"yaxis.");

    	// Link axes
    	if (dataView.getParent() != null &&
    		dataView.getParent().getChartArea() != null)
    	{
    		// A stored xaxis or yaxis value names an axis of the parent chart area; a name with no
    		// match leaves the current axis in place, and linking is skipped when the view has no
    		// parent or chart area.
    		JCChartArea ca = dataView.getParent().getChartArea();
    		value = properties.getProperty(prefix+"xaxis");
    		if (value != null) {
    			JCAxis axis = ca.findAxisByName(value);
    			if (axis != null)
    				dataView.setXAxis(axis);
    		}
    		value = properties.getProperty(prefix+"yaxis");
    		if (value != null) {
    			JCAxis axis = ca.findAxisByName(value);
    			if (axis != null)
    				dataView.setYAxis(axis);
    		}
    	}

    	int lastSeries = dataView.getNumSeries();
    	int lastSeriesIndex = lastSeries;
    	// lastSeriesIndex lets the properties describe more chart styles than the data has series:
    	// with 3 series and lastSeriesIndex 5, series 1 to 3 and styles 1 to 5 are loaded. A
    	// non-numeric value throws NumberFormatException.
    	value = properties.getProperty(prefix+"lastSeriesIndex");
    	if(value != null)
    	{
    		lastSeriesIndex = (new Integer(value).intValue());
    	}
    	for(int i=0;i<lastSeries;i++)
    	{
    		// Keys are numbered from 1, so series index 0 reads prefix+"series1."; the matching
    		// chart style below reads the same prefix.
    		PropertyLoadFactory.load(properties,
    			dataView.getSeries(i),
    			prefix+"series"+(i+1)+".");
    	}

    	List templist = dataView.getChartStyle();
    	int numTempList = 0;
    	if(templist != null)
    		numTempList = templist.size();
    	for(int i=0;i<lastSeriesIndex;i++)
    	{
    	    JCChartStyle chartStyle = null;
    	    // Styles beyond the existing list are created and stored in the view before loading,
    	    // so they exist even when no key for them is present.
    	    if(i < numTempList)
    		chartStyle = dataView.getChartStyle(i);
    	    else
    	    {
    		chartStyle = new JCChartStyle();
           dataView.setChartStyle(i, chartStyle);
    	    }
    	    PropertyLoadFactory.load(properties, chartStyle,
    	    	    prefix+"series"+(i+1)+".");
    	}
    	PropertyLoadFactory.load(properties, dataView.getOutlineStyle(),
    		prefix+"line.");

    	// XML documents use their own set of chart type names, while the numeric values are shared
    	// by both.
    	String[] types = properties.getType().equals("XML") ?
    		JCChartEnumMappings.chartType_xml_strings :
	    	JCChartEnumMappings.chartType_strings;
    	int[] values = JCChartEnumMappings.chartType_values;
    	value = properties.getProperty(prefix+"chartType");
    	// If no chart type is given, the current chart type is kept
    	if(value != null)
    	{
    		Integer intObj = JCTypeConverter.toEnum(
    			value, "chart type", types, values,
    			dataView.getChartType());
    		dataView.setChartType(intObj);
    	}

    	// A JCBaseAccessor can tell which prefixes occur among its keys, so every format present
    	// is loaded, not only the current type's; keys starting with prefix+"Bar", for example,
    	// load the format of chart type 10 from prefix+"Bar.".
    	if (properties instanceof JCBaseAccessor)
    	{
    		JCBaseAccessor bprops = (JCBaseAccessor)properties;
    		for(Enumeration e = uniqueFormatNames.keys(); e.hasMoreElements();)
    		{
    			String basePrefix = (String)e.nextElement();
    			if(bprops.searchKeysForPrefix(prefix+basePrefix))
    			{
    				int chartType =
    					((Integer)uniqueFormatNames.get(basePrefix)).intValue();
                   PropertyLoadFactory.load(bprops,
                           dataView.getChartFormat(chartType),
                   	      prefix+basePrefix+".");
    			}
    		}
    	}
    	else
    	{
    		// Without key search only the format of the current chart type is loaded; the chart
    		// type indexes formatPrefix directly, so it must lie between 0 and 12.
    		PropertyLoadFactory.load(properties,
                dataView.getChartFormat(),
                prefix+formatPrefix[dataView.getChartType()]+
                ".");
    	}
    }

    /**
     * Takes the data source from the key rootPrefix, which is prefix without its last dot and
     * anything after it: "chart.view1." gives "chart.view1". An object stored under that key is
     * embedded data; otherwise rootPrefix+"File" names a data file read through getDataFromName.
     * The chosen save type is recorded in odp, which is attached to the view only when a model was
     * obtained. A prefix with no dot makes substring throw.
     */
    protected void loadDataSource(PropertyAccessModel properties,
    String prefix) throws JCIOException
    {
    	ChartDataModel model = null;
    	int index = prefix.lastIndexOf(".");
    	String rootPrefix = prefix.substring(0, index);
    	Object obj = properties.getPropertyObject(rootPrefix);

    	LoadProperties prop = properties.getLoadProperties();

    	OutputDataProperties odp = new OutputDataProperties();
    	String saveType = "None";
    	try {
	    	if(obj == null) {
	    	    String val = properties.getProperty(rootPrefix + "File");
			    if (val != null) {
				saveType = properties.getProperty(rootPrefix+"FileType");
				JCXMLDataInterpreter interp = null;
				// Only FileType Xml selects an XML interpreter; any other or missing type leaves
				// the interpreter null and records the type as Text.
				if(saveType != null &&
					saveType.equalsIgnoreCase("Xml"))
				{
					interp = new JCXMLDataInterpreter(properties.getLoadProperties());
				}
				else 
					saveType = "Text";
		
				model = getDataFromName(properties, rootPrefix, interp,
					val, odp);
			    } 
	    	}
	    	else
	    	{
				if(obj instanceof String)
				{
					String dataString = (String)obj;
				    try {
						model = new JCStringDataSource(dataString);
				    } catch (Exception e2) {
						throw new JCIOException(e2.getMessage(), e2);
				    }
				}
				else if(obj instanceof ChartDataModel)
				{
					model = (ChartDataModel)obj;
				}
				// Embed is recorded for any non-null object, even one that is neither a String nor
				// a ChartDataModel, in which case no model is set.
				saveType = "Embed";
	    	}
    	} catch(JCIOException e){
    		// Load errors are swallowed when the load properties ask to ignore external resource
    		// failures, leaving the view's data source untouched.
    		if(!prop.ignoreExternalResourceExceptions()) {
			    throw e;
			}
    	}

    	odp.setSaveType(saveType);
    	if (model != null) {
	    	dataView.setDataSource(model);
	    	dataView.setOutputDataProperties(odp);
    	}
    }

    /**
     * Opens a named data file. A property source that streams its own files supplies the stream
     * for the prefix and may fill odp; a null stream yields a null model. Otherwise the name is
     * opened as a file, and if that fails under an applet accessor it is retried as a URL relative
     * to the applet's document base. Only this second path records the name and file access 1 in
     * odp.
     */
    protected ChartDataModel getDataFromName(
                    PropertyAccessModel properties,
    		String prefix,
    		JCDataInterpreter interpreter,
    		String name,
    		OutputDataProperties odp) throws JCIOException
    {
    	ChartDataModel model = null;
    	if (properties instanceof FilePropertyAccessModel) {
	    	FilePropertyAccessModel fProp = (FilePropertyAccessModel)properties;
			InputStream in = fProp.getFilePropertyStream(prefix, odp);
			if (in != null) {
			    try {
				model = new JCInputStreamDataSource(in, interpreter);
			    } 
			    catch (Exception e2) {
				throw new JCIOException(e2.getMessage(), e2);
			    }
			}
    	}
    	else {
    		URL codeBase = null;
	    	try {
				model = new JCFileDataSource(name, interpreter);
			} catch (Exception e2) {
				if (properties instanceof JCAppletAccessor) {
					try {
						JCAppletAccessor aProp = (JCAppletAccessor) properties;
						codeBase = aProp.getApplet().getDocumentBase();
						model = new JCURLDataSource(codeBase, name, interpreter);
					} catch (Exception e3) {
						throw new JCIOException(e3.getMessage(), e3);
					}
				}
				else
					throw new JCIOException(e2.getMessage(), e2);
			}

			odp.setPropertyName(name);
			// file access
			odp.setFileAccess(1);
    	}
    	return model;
    }
}
