package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCDefaultDataInterpreter;
import com.klg.jclass.chart.data.JCInputStreamDataSource;
import com.klg.jclass.chart.data.JCXMLDataInterpreter;
import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.chart.property.PropertyLoadFactory;
import com.klg.jclass.chart.property.PropertyLoadModel;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;
import com.klg.jclass.chart.property.PropertySaveModel;
import com.klg.jclass.chart.property.html.JCHTMLFileAccessor;
import com.klg.jclass.chart.property.html.JCHTMLFilePersistor;
import com.klg.jclass.chart.property.html.JCHTMLStringAccessor;
import com.klg.jclass.chart.property.html.JCHTMLStringPersistor;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputDataProperties;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Vector;

/**
 * This class allows an application or another bean to
 * programmatically update/generate a JClass Chart bean.
 *
 * A flexible API is offered which will allow applications to:
 * <UL>
 *   <LI> persist a chart as an html string/document.
 *   <LI> persist a chart to a file as an html document.
 *   <LI> construct a chart given only a template html file.
 *   <LI> construct a chart given a template html file and a data source file.
 *   <LI> construct a chart given a template html file and a data source xml file.
 * </UL>
 *
 */
public class JCChartFactory
{
	
	/**
	 * HTML is the only template and save type the methods below accept. Any other value throws
	 * IllegalArgumentException. It shares the value 0 with NO_DATA, but the two are used as
	 * different parameters.
	 */
	public static final int HTML = 0; 
    public static final int NO_DATA = 0;
    public static final int EMBED_DATA = 1;
    public static final int DATA_FILE_TEXT = 2;
    public static final int DATA_FILE_XML = 3;
    
	/**
	 * Use a data source object 
	 * to provide the data source for a chart
	 *
	 * @param	dataType	File type controlling how to treat the 'data' object
	 * @param	data		Data source object 
	 * @param	fDat		Load properties used when interpreting xml data
	 * @else Japanese
	 * data sourceから取得する
	 *
	 * @param	dataType	データオブジェクトのデータタイプ
	 * @param	data		data sourceオブジェクト
	 *
	 * @endif
	 */
	public static void updateChartWithData(JCChart chart,
											int dataType,
											Object data,
											LoadProperties fDat
											) throws IOException
	{
		// With no view index or name given, the data goes to the first data view, index 0.
		updateChartWithData(chart, dataType, data, 0, fDat);
	}
	
	
	/**
	 * Use a data source object 
	 * to provide the data source for a chart
	 *
	 * @param	dataType	File type controlling how to treat the 'data' object
	 * @param	data		Data source object 
	 * @param	fDat		Load properties used when interpreting xml data
	 * @else Japanese
	 * data sourceから取得する
	 *
	 * @param	dataType	データオブジェクトのデータタイプ
	 * @param	data		data sourceオブジェクト
	 *
	 * @endif
	 */
	public static void updateChartWithData(JCChart chart,
											int dataType,
											Object data,
											String dataViewName,
											LoadProperties fDat
											) throws IOException
	{
		if ( chart == null )
		{
			return;
		}
			
		Vector dataViews = (Vector) chart.getDataView();
		if ( dataViews == null )
		{
			return;
		}
				
		// Views are matched by exact name, and the first match wins. A null dataViewName matches
		// no view, because equals(null) is false.
		int i, dataViewNumber = -1;
		for ( i = 0; i < dataViews.size(); i++ )
		{
		    ChartDataView dv = (ChartDataView) dataViews.get(i);
		    if ( dv == null )
		    {
		        continue;
		    }
		    
		    String name = dv.getName();
		    if ( name == null || !name.equals(dataViewName) )
		    {
		        continue;
		    }
		    
		    dataViewNumber = i;
		    break;
		}
			
		// If no view has the requested name, nothing is changed; no view is created, unlike the
		// numeric overload.
		if ( dataViewNumber < 0 )
		{
			return;
		}
		
		updateChartWithData(chart, dataType, data, dataViewNumber, fDat);
	}
	
	
	/**
	 * Use a data source object 
	 * to provide the data source for a chart
	 *
	 * @param	dataType	File type controlling how to treat the 'data' object
	 * @param	data		Data source object 
	 * @param	fDat		Load properties used when interpreting xml data
	 * @else Japanese
	 * data sourceから取得する
	 *
	 * @param	dataType	データオブジェクトのデータタイプ
	 * @param	data		data sourceオブジェクト
	 *
	 * @endif
	 */
	public static void updateChartWithData(JCChart chart,
											int dataType,
											Object data,
											int dataViewNumber,
											LoadProperties fDat
											) throws IOException
	{
		// Updates one data view, selected by index, so that it reads its data from a text or XML
		// source built over the given file name or stream.
		if ( chart == null || data == null )
		{
			return;
		}
		
		// Only the two data-file types are accepted. NO_DATA, EMBED_DATA and any other value
		// return without touching the chart.
		switch ( dataType ) 
		{
			case DATA_FILE_TEXT:
			case DATA_FILE_XML:
				break;
				
			default:					
				return;
		}
				
		Vector dataViews = (Vector) chart.getDataView();				
		// A negative index or a chart without a view list makes the call a no-op, and no stream is
		// opened.
		if ( dataViews == null || dataViewNumber < 0 )
		{
			return;
		}
		
		// An index past the end of the view list gets a new empty ChartDataView. The data source
		// below is then attached to the view at that index.
		if ( dataViewNumber >= dataViews.size() )
		{
			chart.setDataView(dataViewNumber, new ChartDataView());
		}
		
		InputStream inStream = null;
	
		// A String is taken as a file name and opened here, which can throw if the file cannot be
		// opened. An InputStream is used as given. Any other object type is silently ignored.
		if ( data instanceof String )
		{
			inStream = new FileInputStream( (String) data );
		}
		else if ( data instanceof InputStream )
		{
			inStream = (InputStream) data;
		}
		
		if ( inStream == null )
		{
			return;
		}
							
		JCInputStreamDataSource dataSrc = null;
		switch ( dataType ) 
		{
			case DATA_FILE_TEXT:
				dataSrc = new JCInputStreamDataSource(inStream, new JCDefaultDataInterpreter());
				break;
				
			case DATA_FILE_XML:
				dataSrc = new JCInputStreamDataSource(inStream, new JCXMLDataInterpreter(fDat));
				break;					
		}
		
		if ( dataSrc != null )
		{
		    // set the data source
		    chart.getDataView(dataViewNumber).setDataSource(dataSrc);
		}
	}
	
	
	/**
	 * Shared loader for the stream, reader and file variants. The chart is renamed first and then
	 * filled from an HTML template, and the third argument is passed through to the accessor
	 * unchanged.
	 */
	protected static void updateChart(JCChart chart,
										String name,
										int fileType,
										Object streamOrReaderOrFilename,
										LoadProperties fDat
										) throws IOException,
												 JCIOException,
												 JCParseException
	{
		if ( chart == null )
		{
			return;
		}
			
		// The name is applied before the file type is checked, so a bad type still renames the
		// chart before the IllegalArgumentException is thrown.
		chart.setName(name);
			
		PropertyAccessModel paccessModel = null, saccessModel = null;
		
		switch ( fileType ) 
		{
			case HTML:
			{
				paccessModel = new JCHTMLFileAccessor(chart, fDat);							
				if ( paccessModel == null )
				{
					return;
				}
					
				paccessModel.getProperties(streamOrReaderOrFilename);
							
				break;
			}
			
			default: throw new IllegalArgumentException("Bad chart file type");
		}
			
		// Properties are read into the accessor first, then applied to the chart by a loader
		// chosen for this chart, with no base name.
		PropertyLoadModel pLoadModel = PropertyLoadFactory.makeLoader(chart, paccessModel);				
		if ( pLoadModel != null )
		{
			pLoadModel.loadProperties( paccessModel, null );
		}
	}
				
	
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the given input stream.
	 * The presentation and stylistic information of the 
	 * chart will come from this template, but all data in the
	 * template will be ignored.
	 */
	public static JCChart makeChartFromStream(InputStream inStream, 
												LoadProperties fDat,
												String chartName,
												int templateFileType
												) throws IOException,
														 JCIOException,
														 JCParseException
	{			
		JCChart chart = new JCChart();
			
		updateChartFromStream(chart, inStream, fDat, chartName, templateFileType);			
			
		return chart;
	}
			
	
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the given input stream.
	 * The presentation and stylistic information of the 
	 * chart will come from this template, but all data in the
	 * template will be ignored.
	 */
	public static JCChart makeChartFromStream(InputStream inStream, 
												String chartName,
												int templateFileType
												) throws IOException,
														 JCIOException,
														 JCParseException
	{
		return makeChartFromStream(inStream, null, chartName, templateFileType);
	}
			
			
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the given input stream.
	 * The presentation and stylistic information of the chart
	 * will come from this template, but all data in the
	 * template will be eliminated.
	 */
	public static void updateChartFromStream(JCChart chart,
											InputStream inStream, 
											LoadProperties fDat,
											String chartName,
											int templateFileType
											) throws IOException,
													 JCIOException,
													 JCParseException
	{
		updateChart(chart, chartName, templateFileType, inStream, fDat);
	}
		
		
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the given input stream.
	 * The presentation and stylistic information of the chart
	 * will come from this template, but all data in the
	 * template will be eliminated.
	 */
	public static void updateChartFromStream(JCChart chart,
											InputStream inStream,
											String chartName,
											int templateFileType
											) throws IOException,
													 JCIOException,
													 JCParseException
	{
		updateChart(chart, chartName, templateFileType, inStream, null);
	}
			
			
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the input reader.
	 * The presentation and stylistic information of the 
	 * chart will come from this template, but all data in the
	 * template will be ignored.
	 */
	public static JCChart makeChartFromReader(Reader inReader,
												LoadProperties fDat,
												String chartName,
												int templateFileType
												) throws IOException,
														 JCIOException,
														 JCParseException
	{			
		JCChart chart = new JCChart();
			
		updateChartFromReader(chart, inReader, fDat, chartName, templateFileType);			
			
		return chart;
	}
			
	
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the input reader.
	 * The presentation and stylistic information of the 
	 * chart will come from this template, but all data in the
	 * template will be ignored.
	 */
	public static JCChart makeChartFromReader(Reader inReader, 
												String chartName,
												int templateFileType
												) throws IOException,
														 JCIOException,
														 JCParseException
	{
		return makeChartFromReader(inReader, null, chartName, templateFileType);
	}
			
			
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the input reader.
	 * The presentation and stylistic information of the chart
	 * will come from this template, but all data in the
	 * template will be eliminated.
	 */
	public static void updateChartFromReader(JCChart chart,
												Reader inReader, 
												LoadProperties fDat,
												String chartName,
												int templateFileType
												) throws IOException,
														 JCIOException,
														 JCParseException
	{
		updateChart(chart, chartName, templateFileType, inReader, fDat);
	}
		
		
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the input reader.
	 * The presentation and stylistic information of the chart
	 * will come from this template, but all data in the
	 * template will be eliminated.
	 */
	public static void updateChartFromReader(JCChart chart,
												Reader inReader,
												String chartName,
												int templateFileType
												) throws IOException,
														 JCIOException,
														 JCParseException
	{
		updateChart(chart, chartName, templateFileType, inReader, null);
	}
			
			
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the given filename
	 * The presentation and stylistic information of the 
	 * chart will come from this template, but all data in the
	 * template will be ignored.
	 */
	public static JCChart makeChartFromFile(String filename, 
												LoadProperties fDat,
												String chartName,
												int templateFileType
												) throws IOException,
														 JCIOException,
														 JCParseException
	{
		JCChart chart = new JCChart();
			
		updateChartFromFile(chart, filename, fDat, chartName, templateFileType);
			
		return chart;
	}
			
	
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the given filename
	 * The presentation and stylistic information of the 
	 * chart will come from this template, but all data in the
	 * template will be ignored.
	 */
	public static JCChart makeChartFromFile(String filename, 
												String chartName,
												int templateFileType
												) throws IOException,
														 JCIOException,
														 JCParseException
	{
		return makeChartFromFile(filename, null, chartName, templateFileType);
	}
			
			
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the given filename
	 * The presentation and stylistic information of the chart
	 * will come from this template, but all data in the
	 * template will be eliminated.
	 */
	public static void updateChartFromFile(JCChart chart,
												String filename, 
												LoadProperties fDat,
												String chartName,
												int templateFileType
												) throws IOException,
														 JCIOException,
														 JCParseException
	{
		updateChart(chart, chartName, templateFileType, filename, fDat);
	}
		
		
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the given filename
	 * The presentation and stylistic information of the chart
	 * will come from this template, but all data in the
	 * template will be eliminated.
	 */
	public static void updateChartFromFile(JCChart chart,
												String filename,
												String chartName,
												int templateFileType
												) throws IOException,
														 JCIOException,
														 JCParseException
	{
		updateChart(chart, chartName, templateFileType, filename, null);
	}
	
	
	/**
	 * Construct a new chart from a html template file.
	 */
	public static JCChart makeChartFromFile(String filename, String chartName)
	{	
		// This convenience form always uses HTML. It returns null instead of throwing when loading
		// fails; the failure is only printed.
		JCChart chart = null;	
		
		try
		{
			chart = makeChartFromFile(filename, chartName, HTML);
		}
		catch ( Exception ignored )
		{
			ignored.printStackTrace();
		}
	
		return chart;
	}
			
			
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the given string
	 * The presentation and stylistic information of the 
	 * chart will come from this template, but all data in the
	 * template will be ignored.
	 */
	public static JCChart makeChartFromString(String s, 
												LoadProperties fDat,
												String chartName,
												int templateFileType
												) throws JCIOException,
														 JCParseException
	{
		JCChart chart = new JCChart();
			
		updateChartFromString(chart, s, fDat, chartName, templateFileType);
		
		return chart;
	}
			
	
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the given string
	 * The presentation and stylistic information of the 
	 * chart will come from this template, but all data in the
	 * template will be ignored.
	 */
	public static JCChart makeChartFromString(String s, 
												String chartName,
												int templateFileType
												) throws JCIOException,
														 JCParseException
	{
		return makeChartFromString(s, null, chartName, templateFileType);
	}
			
			
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the given string
	 * The presentation and stylistic information of the chart
	 * will come from this template, but all data in the
	 * template will be eliminated.
	 */
	public static void updateChartFromString(JCChart chart,
												String s, 
												LoadProperties fDat,
												String chartName,
												int templateFileType
												) throws JCIOException,
														 JCParseException
	{
		if ( chart == null )
		{
			return;
		}
			
		// As in updateChart, the name is set before the template type is validated.
		chart.setName(chartName);
			
		PropertyAccessModel paccessModel = null, saccessModel = null;
		
		switch ( templateFileType ) 
		{
			case HTML:
			{
				paccessModel = new JCHTMLStringAccessor(chart, fDat);							
				if ( paccessModel == null )
				{
					return;
				}
					
				// JCIOException and JCParseException are rethrown to the caller. Any other
				// IOException from reading the string is dropped, and loading continues with
				// whatever the accessor read.
				try 
				{
					paccessModel.getProperties(s);
				}
				catch ( JCIOException e )
				{
					throw e;
				}
				catch ( JCParseException e )
				{
					throw e;
				}
				catch ( IOException ignored ) 
				{
				}
				
				break;
			}
			
			default: throw new IllegalArgumentException("Bad chart file type");
		}
			
		PropertyLoadModel pLoadModel = PropertyLoadFactory.makeLoader(chart, paccessModel);				
		if ( pLoadModel != null )
		{
			pLoadModel.loadProperties( paccessModel, null );
		}
	}
		
		
	/**
	 * Construct a new 'chartName' from the "html" chart template 
	 * as specified in the given string
	 * The presentation and stylistic information of the chart
	 * will come from this template, but all data in the
	 * template will be eliminated.
	 */
	public static void updateChartFromString(JCChart chart,
												String s, 
												String chartName,
												int templateFileType
												) throws JCIOException,
														 JCParseException
	{
		updateChartFromString(chart, s, null, chartName, templateFileType);
	}
	
	
	/**
	 * Construct a new chart from a html template string.
	 */
	public static JCChart makeChartFromString(String s, String chartName)
	{	
		// On any failure the stack trace is printed and null is returned, so callers must check
		// for null.
		JCChart chart = null;	
		
		try
		{
			chart = makeChartFromString(s, chartName, HTML);
		}
		catch ( Exception ignored )
		{
			ignored.printStackTrace();
		}
	
		return chart;
	}
			
			
	/**
	 * Sets the output file name, property name and save type on every non-null data view of the
	 * chart, ahead of a save. A null chart or a null view list leaves the chart unchanged.
	 */
	public static void setOutputDataPropertiesOnChart(JCChart chart, 
														int saveDataType, 
														String saveDataPropertyName
														)
	{
		if ( chart == null )
		{
			return;
		}
			
		Vector dataViews = (Vector) chart.getDataView();
								
		if ( dataViews == null )
		{
			return;
		}
				
		for ( int i = 0; i < dataViews.size(); i++ )
		{
			ChartDataView dv = (ChartDataView) dataViews.get(i);
					
			if ( dv == null )
			{
				continue;
			}
			
			OutputDataProperties oProps = dv.getOutputDataProperties();					
			if ( oProps == null )
			{
				// A view without output properties gets a fresh object, which is attached to the
				// view when the loop body finishes.
				oProps = new OutputDataProperties();
			}
					
			// Append the data view number to the end of the
			// filename if necessary.
			String dataViewNumStr = i > 0 ? ( "" + i ) : "";
			// Every save type other than DATA_FILE_TEXT, NO_DATA and EMBED_DATA included, gets the
			// ".xml" suffix.
			String dataFileSuffix = saveDataType == DATA_FILE_TEXT ? ".dat" : ".xml";
				
			String usePropName = saveDataPropertyName;
			String useFileName = null;
				
			if ( usePropName != null )
			{
				// For text saving, a name already ending in ".txt" keeps ".txt" as its suffix
				// instead of gaining ".dat". So "a.txt" gives "a.txt", "a1.txt" and so on, not
				// "a.txt.dat".
				if ( saveDataType == DATA_FILE_TEXT && usePropName.endsWith(".txt") )
				{
					dataFileSuffix = ".txt";
				}
					
				// A name already carrying the suffix has it stripped and re-added after the view
				// number, so "sales.xml" becomes "sales2.xml" rather than "sales.xml2.xml", and
				// view 0 keeps "sales.xml".
				if ( usePropName.endsWith(dataFileSuffix) )
				{
					String base = usePropName.substring(0, usePropName.length() - dataFileSuffix.length());
					useFileName = base + dataViewNumStr + dataFileSuffix; 
				}
				else
				{
					useFileName = usePropName + dataViewNumStr + dataFileSuffix;
				}
			}
			else
			{
				// Without a property name, a fixed base is used, giving names like
				// "jcchartdata.xml" for view 0 and "jcchartdata1.xml" for view 1.
				useFileName = "jcchartdata" + dataViewNumStr + dataFileSuffix;
			}
								
			oProps.setOutputFileName(useFileName);
			// The saved chart refers to the data by the file name written for this view.
			oProps.setPropertyName(useFileName);
			oProps.setSaveType(saveDataType);
	
			dv.setOutputDataProperties(oProps);
		}
	}

		
	/**
	 * The state of the chart will be persisted to the given output stream.
	 * The stream will be closed when finished.
	 * The chart will be persisted as a html file embedding the properties
	 * representing the state of the chart.
	 *
	 * @param	chart			Target chart
	 * @param	outputStream	Stream to persist chart state to.	
	 */
	public static void saveChartToStream(JCChart chart,
											OutputStream outputStream,
											int saveFileType,
											int saveDataType,
											String saveDataPropertyName
											) throws IOException
	{		
		// Output data properties must be set before saving, so that the persisted views refer to
		// the derived data file names.
		setOutputDataPropertiesOnChart(chart, saveDataType, saveDataPropertyName);
		
		saveChartToStream(chart, outputStream, saveFileType);
	}
		
	
	/**
	 * The state of the chart will be persisted to the given output stream.
	 * The stream will be closed when finished.
	 * The chart will be persisted as a html file embedding the properties
	 * representing the state of the chart.
	 *
	 * @param	chart			Target chart
	 * @param	outputStream	Stream to persist chart state to.	
	 */
	public static void saveChartToStream(JCChart chart,
											OutputStream outputStream,
											int saveFileType
											) throws IOException
	{
		// A null chart or null stream returns silently, before the save type is checked.
		if ( chart == null || outputStream == null )
		{
			return;
		}
		
		PropertyPersistorModel psModel = null;
			
		switch		( saveFileType ) 
		{
			case HTML:
			{
				psModel = new JCHTMLFilePersistor(outputStream, chart);							
				if ( psModel == null )
				{
					return;
				}
					
				break;
			}
			
			default: throw new IllegalArgumentException("Bad chart file type");
		}		

		// The saver is given a fresh default chart alongside the target chart, as a second chart
		// to work against when saving properties.
		PropertySaveModel pSaveModel = PropertySaveFactory.makeSaver(chart, new JCChart(),
					                                                   PropertySaveFactory.getPackage(),
					                                                   psModel.getSubDirectory(), psModel.getType());
		
		if (pSaveModel != null)
			pSaveModel.saveProperties (psModel, null, 0);			
	}		
	
	
	/**
	 * The state of the chart will be persisted to the named file. 
	 */
	public static void saveChartToFile(JCChart chart,
										String filename,
										int saveFileType,
										int saveDataType,
										String saveDataPropertyName
										) throws IOException
	{
		setOutputDataPropertiesOnChart(chart, saveDataType, saveDataPropertyName);
		saveChartToFile(chart, filename, saveFileType);
	}


	/**
	 * The state of the chart will be persisted to the named file. 
	 */
	public static void saveChartToFile(JCChart chart,
										String filename,
										int saveFileType
										) throws IOException
	{
		// The file is created or truncated before the chart is checked for null. A null chart
		// therefore leaves an empty file, and this method never closes the stream itself.
		saveChartToStream(chart, new FileOutputStream(filename), saveFileType);
	}


	/**
	 * The state of the chart will be persisted to a string. 
	 * The chart will be persisted as a html file embedding the properties
	 * representing the state of the chart.
	 */
	public static String saveChartToString(JCChart chart,
											int saveFileType,
											int saveDataType,
											String saveDataPropertyName
											)
	{
		setOutputDataPropertiesOnChart(chart, saveDataType, saveDataPropertyName);
		
		return saveChartToString(chart, saveFileType);
	}
		

	/**
	 * The state of the chart will be persisted to a string. 
	 * The chart will be persisted as a html file embedding the properties
	 * representing the state of the chart.
	 */
	public static String saveChartToString(JCChart chart,
											int saveFileType
											)
	{
		// A null chart yields null, not an empty string.
		if ( chart == null )
		{
			return null;
		}
		
		PropertyPersistorModel psModel = null;
			
		// The persistor appends into this buffer, so the returned string is exactly what the saver
		// wrote. When the saver factory returns null, this is an empty string.
		StringBuffer rStr = new StringBuffer();
					
		switch		( saveFileType ) 
		{
			case HTML:
			{
				psModel = new JCHTMLStringPersistor(rStr, chart);					
				if ( psModel == null )
				{
					return null;
				}
					
				break;
			}
			
			default: throw new IllegalArgumentException("Bad chart file type");
		}		

		PropertySaveModel pSaveModel = PropertySaveFactory.makeSaver(chart, new JCChart(),
					                                                   PropertySaveFactory.getPackage(),
					                                                   psModel.getSubDirectory(), psModel.getType());
		if ( pSaveModel != null )
		{
			pSaveModel.saveProperties (psModel, null, 0);					
		}
			
		return rStr.toString();
	}		
}
