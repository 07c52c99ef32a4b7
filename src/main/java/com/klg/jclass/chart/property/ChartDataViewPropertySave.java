/*
 * Writes a ChartDataView's settings through a PropertyPersistorModel, comparing most of them with
 * a default view so that only differing values are written. setSource and setDefault must both be
 * called first. saveProperties opens a chart-data-view element and writes the scalar properties.
 * It then nests the data source, each chart-type format the view holds, the outline line style,
 * point labels, series and any extra chart styles before closing the element. Subclasses decide
 * how embedded data and data file references are written, through the two abstract methods.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCChartTypeFormat;
import com.klg.jclass.chart.LabelledChartDataModel;
import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.data.XMLDataHandler;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.OutputDataProperties;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeMap;

public abstract class ChartDataViewPropertySave implements PropertySaveModel {
    public final static String[] formatPrefix = {
	    "Plot", "Plot",
	    "PolarRadar", "PolarRadar", "PolarRadar",
	    "Hilo", "HLOC", "Candle", "Area", "Bar", "Bar",
	    "Pie", "Area" };

    protected static int dataFileNumber = 0;

    protected ChartDataView dataView = null;
    protected ChartDataView defaultDataView = null;
    /**
     * A TreeMap, so formats are saved in sorted key order: Area, Bar, Candle, HLOC, Hilo, Pie,
     * Plot, PolarRadar. As in the loader, each prefix maps to the last chart type that uses it.
     */
    protected TreeMap uniqueFormatNames = null;

    /**
     * Indent step added for nested content such as the data source and point-label elements.
     */
    protected int increment = PropertySaveFactory.tabIncrement;

    public ChartDataViewPropertySave() {
	// Build a map that maps format prefix names to their
	// corresponding chart type
	// The prefixes in the formatPrefix array are the base prefix
	// names
	uniqueFormatNames = new TreeMap();
	for (int i = 0; i < formatPrefix.length; i++)
	    uniqueFormatNames.put(formatPrefix[i], new Integer(i));
    }

    public void setSource(Object source) 
    {
    	if(source instanceof ChartDataView)
    		dataView = (ChartDataView)source;
    }
    public void setDefault(Object source) {
    	if(source instanceof ChartDataView)
    		defaultDataView = (ChartDataView)source;
    }

    public boolean checkProperties(PropertyPersistorModel service) {
	return true;
    }

    public void saveProperties(PropertyPersistorModel service,
    String prefix, int indentLevel)
    {
    	// Both the view and its default are needed for comparison; without either, a message is
    	// printed and nothing is written.
    	if(dataView == null || defaultDataView == null)
    	{
    		System.out.println("FAILURE: No ChartDataView set ");
    		return;
    	}
    	int tabs = 0;
    	tabs = service.writeBegin("chart-data-view", indentLevel);

    	if(dataView.isInverted() != defaultDataView.isInverted())
    		service.writeProperty(prefix, "inverted", tabs,
    				new Boolean(dataView.isInverted()));

    	String[] types = service.getType().equals("XML") ?
    		JCChartEnumMappings.chartType_xml_strings :
	    	JCChartEnumMappings.chartType_strings;
    	int[] values = JCChartEnumMappings.chartType_values;
    	if(dataView.getChartType() != defaultDataView.getChartType())
        	service.writeProperty(prefix, "chartType", tabs,
        		JCTypeConverter.fromEnum(dataView.getChartType(),
        			types, values));

    	if(dataView.isVisible() != defaultDataView.isVisible())
        	service.writeProperty(prefix, "visible", tabs,
        		new Boolean(dataView.isVisible()));

    	// Written when the view marks it as changed, not by comparison with the default; the
    	// loader sets that mark whenever it reads the key.
    	if(dataView.hasVisibleInLegendChanged())
        	service.writeProperty(prefix, "visibleInLegend", tabs,
        		new Boolean(dataView.isVisibleInLegend()));

    	if(dataView.getBufferPlotData() != defaultDataView.getBufferPlotData())
        	service.writeProperty(prefix, "bufferPlotData", tabs,
        		new Boolean(dataView.getBufferPlotData()));

    	if(dataView.getFastUpdate() != defaultDataView.getFastUpdate())
        	service.writeProperty(prefix, "fastUpdate", tabs,
            		new Boolean(dataView.getFastUpdate()));

        	if(dataView.getDrawFrontPlane() != defaultDataView.getDrawFrontPlane())
        		service.writeProperty(prefix, "drawFrontPlane", tabs,
        			new Boolean(dataView.getDrawFrontPlane()));




    	if(dataView.getHoleValue() != defaultDataView.getHoleValue())
        	service.writeProperty(prefix, "holeValue", tabs,
        		new Double(dataView.getHoleValue()));

    	// Set a name for the data view if a name does not already
    	// exist
    	if(dataView.getName() == null)
    	{
    		// The name falls back to the prefix without its trailing dot, so "chart.view1." gives
    		// "chart.view1". This name is stored on the view itself, and the name property is
    		// always written.
    		String seriesName = prefix.substring(0,prefix.lastIndexOf("."));
    		dataView.setName(seriesName);
    	}

    	service.writeProperty(prefix, "name", tabs,
    		service.expandText(dataView.getName()));

    	// Save links to the X and Y axes
    	JCAxis axis = dataView.getXAxis();
    	// Axes keeping the default names xaxis and yaxis are not written; for any other name, the
    	// loader links the view back to the chart-area axis of that name.
    	if(axis != null && !axis.getName().equals("xaxis"))
    		service.writeProperty(prefix, "xaxis", tabs,
    			service.expandText(axis.getName()));
    	axis = dataView.getYAxis();
    	if(axis != null && !axis.getName().equals("yaxis"))
    		service.writeProperty(prefix, "yaxis", tabs,
    			service.expandText(axis.getName()));

    	// Ends the start of chart-data-view; the data source, formats and other nested content
    	// follow inside it, up to the final writeEnd.
    	service.writeEnd(null, indentLevel, true, true);
    	saveDataSource(service, prefix, indentLevel+increment);
    	Object keyObj;
    	for(Iterator i = uniqueFormatNames.keySet().iterator();
    	    i.hasNext();)
    	{
    		keyObj = i.next();
    		String key = (String)keyObj;
    		int chartType =
    			((Integer)uniqueFormatNames.get(key)).intValue();
    		// Only formats already created on the view are saved, so chart types never used
    		// produce no output.
    		JCChartTypeFormat chartStyle =
    			dataView.getExistingChartFormat(chartType);
    		if(chartStyle != null)
    		{
    			Class chartStyleClass = chartStyle.getClass();
    			Object defaultChartStyle =
                       defaultDataView.getChartFormat(chartType);
    			// The default for comparison becomes a fresh instance of the format's own class
    			// when reflection can build one; if construction fails, the default view's format
    			// is kept.
    			try {
                   defaultChartStyle = chartStyleClass.newInstance();
    			} catch (Exception e) {}

    			PropertySaveFactory.save(service, chartStyle,
    				defaultChartStyle, prefix+key+".",
    				indentLevel);
    		}
    	}

    	PropertySaveFactory.save(service, dataView.getOutlineStyle(),
                defaultDataView.getOutlineStyle(),
        		prefix+"line.",indentLevel);

    	ChartDataModel model = dataView.getDataSource();
    	String[] modelLabels = null;
    	if (model instanceof LabelledChartDataModel) {
    	    modelLabels = ((LabelledChartDataModel)model).getPointLabels();
    	}
    	List pointLabels = dataView.getPointLabels();
    	// Point labels are written only when the data model lacks labels that checkPointLabels
    	// accepts and the view has at least one non-empty label.
    	if (!ChartDataSourceUtil.checkPointLabels(modelLabels) &&
    		pointLabels != null)
    	{
    		boolean pointLabelFound = false;
    		ListIterator labels = pointLabels.listIterator();
    		while (labels.hasNext()) {
    			String pt = (String)labels.next();
    			if (pt != null && pt.length() > 0) {
    				pointLabelFound = true;
    				break;
    			}
    		}

    		if (pointLabelFound) {
    			labels = pointLabels.listIterator();
    			// HTML gets one comma-joined property, so labels "Q1", "" and "Q3" become
    			// "Q1,,Q3"; other formats get one point-label element per label, empty ones
    			// included.
    			if(service.getType().equals("HTML"))
    			{
    				StringBuffer sb = new StringBuffer();
    				while(labels.hasNext()) {
    					sb.append(service.expandText((String)labels.next()));
    					if (labels.hasNext())
    						sb.append(",");
    				}
    				service.writeProperty(prefix, "pointLabels", indentLevel,
    						new String(sb));
    			}
    			else
    			{
    				while(labels.hasNext())
    				{
    					service.writeBegin("point-label",
    							indentLevel+increment);
    					service.writeEnd(null,indentLevel, false, true);
    					service.writeString(service.expandText((String)labels.next()), 0);
    					service.writeEnd("point-label", 0, true, false);
    				}
    			}
    		}
    	}

    	int numSeries = dataView.getNumSeries();
    	for(int i=0;i<numSeries;i++)
    	{
    		// Each series is compared with a freshly constructed series, so only values that
    		// differ from a new series are written.
    		PropertySaveFactory.save(service,
    			dataView.getSeries(i),
    			new ChartDataViewSeries(),
    			prefix+"series"+(i+1)+".",indentLevel);
    	}
    	List templist = dataView.getChartStyle();
    	if(templist != null)
    	{
    		int numChartStyles = templist.size();
    		int newindent = indentLevel+PropertySaveFactory.tabIncrement;
	    	// Styles beyond the series count are saved in their own series elements, numbered on
	    	// from the series: with 2 series and 4 styles they use series3. and series4., matching
	    	// the loader's style loop that can run past the series count.
	    	for(int i=numSeries;i<numChartStyles;i++)
	    	{
	    	    service.writeBegin("chart-data-view-series", newindent);
	    	    service.writeEnd(null, newindent, true, true);
	    	    PropertySaveFactory.save(service,
	    		    	    templist.get(i),
	    		    	    new JCChartStyle(),
    		    	    	    prefix+"series"+(i+1)+".",newindent);
	    	    service.writeEnd("chart-data-view-series", newindent, true, false);
	    	}
    	}
    	service.writeEnd("chart-data-view",indentLevel,true, false);
    }

    /**
     * Writes the data source according to the view's output data properties, using a blank set
     * when the view has none. Save type 1 delegates to saveEmbededData. Any save type other than 0
     * and 1 writes the data to a file for types 2 and 3 and then calls saveDataFileProperties. A
     * null model writes nothing.
     */
    protected void saveDataSource(PropertyPersistorModel service,
    	String prefix, int indentLevel)
    {
    	OutputDataProperties dataProperties = dataView.getOutputDataProperties();
    	if(dataProperties == null)
    		dataProperties = new OutputDataProperties(null,null,null,0);
    	int saveType = dataProperties.getSaveTypeAsEnum();

    	// Save types: 0 none, 1 embedded, 2 text data file, 3 XML data file
    	ChartDataModel model = dataView.getDataSource();
    	if (model != null && saveType != 0)
	{
	    if (saveType == 1)
			saveEmbededData(service, prefix, indentLevel, model);
	    else
	    {
	    	String fileName = dataProperties.getOutputFileName();
	    	if (fileName != null)
	    		fileName = fileName.trim();
	    	if (fileName != null && fileName.length() > 0) {
		    	// Text files get .dat unless the name already ends in .txt, and XML files get
		    	// .xml; the extension is appended only when missing, so "sales" becomes
		    	// "sales.dat" while "sales.txt" stays as is.
		    	String ext = (saveType == 2) ?
				".dat" : ".xml";
		    	if (saveType == 2 &&
				fileName.endsWith(".txt"))
				ext = ".txt";

		    	if(!fileName.endsWith(ext))
						fileName += ext;

				// Write failures are printed and not rethrown, so the data file properties are
				// still written afterwards.
				switch(saveType) {
				    case 2:
					try {
				ChartDataSourceUtil.writeDataSource(model, fileName, true);
					}
					catch(Exception ex) {
					    ex.printStackTrace();
					}
					break;
				    case 3:
					XMLDataHandler mh
				    	= new XMLDataHandler(null);
				    try {
				    	mh.writeDataToXML(model, fileName,0,
				    		increment);
			    	}
			    	catch(Exception ex) {
			    		ex.printStackTrace();
				    }
				    break;
				}
	    	}

	    	// Called whenever the save type is not embedded, even when no file name was set and
	    	// nothing was written.
	    	saveDataFileProperties(service, prefix, indentLevel,
	    		dataProperties);
	    }
	}
    }

    /**
     * Subclasses write the model's values inline under the prefix, for save type 1.
     */
    protected abstract void saveEmbededData(
    	PropertyPersistorModel service,
    	String prefix, int indentLevel,
    	ChartDataModel model);

    /**
     * Subclasses write the reference to the data file that dataProperties describes, for the file
     * save types.
     */
    protected abstract void saveDataFileProperties(
    	PropertyPersistorModel service,
    	String prefix, int indentLevel,
    	OutputDataProperties dataProperties);
}
