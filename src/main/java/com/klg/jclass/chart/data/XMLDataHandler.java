package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XMLDataHandler is a utility class that defines and implements an XML schema
 * for data used by JClass Chart.  This class allows you to read and write data
 * to an XML document, making it easy for you to create chart data in one
 * location and share that data with the rest of your corporation or even the
 * rest of the world.  Data within the XML file is grouped within a chart data
 * node and within it are one or more series or point nodes.  Within each
 * of those are x data, y data and label nodes which hold the expected values.
 **/
public class XMLDataHandler extends DefaultHandler
{
	// Range of character values that are written out unchanged; characters
	// outside it are written as hexadecimal character references.  By default
	// the range is the printable ASCII characters.
	private static int lowCharacterBound = 0x20;
	private static int highCharacterBound = 0x7E;
	
	// Instance variables
	protected StringBuffer	sb = null;
	protected Double		curValue = null;
	protected BaseDataSource	baseDS = null;
	protected ArrayList	xData = null;
	protected ArrayList	yData = null;
	protected ArrayList	xDataArrays = null;
	protected ArrayList	yDataArrays = null;
	protected ArrayList	seriesLabels = null;
	protected ArrayList	pointLabels = null;
	protected String	seriesLabel = null;
	protected String	pointLabel = null;
	protected boolean	inSeries = false;
	protected boolean	inPoint = false;
	protected boolean	usingSeries = true;
	protected boolean	newTags = true;

	// Tags within XML data
	protected String XML_DS = null;
	protected String XML_DS_ATT_NAME = null;
	protected String XML_DS_ATT_HOLE = null;
	protected String XML_DS_SERIES = null;
	protected String XML_DS_SERIESLABEL = null;
	protected String XML_DS_POINT = null;
	protected String XML_DS_POINTLABEL = null;
	protected String XML_DS_XDATA = null;
	protected String XML_DS_YDATA = null;
	
	/**
	 * Construct a new XMLDataHandler based on the base data source.
	 */
	public XMLDataHandler(BaseDataSource ds)
	{
		this.baseDS = ds;
		
		useNewTags();
	}
	
	/**
	 * Configure the XMLDataHandler to use the new tags format
	 */
	public void useNewTags()
	{	
		XML_DS = "chart-data";
		XML_DS_ATT_NAME = "name";
		XML_DS_ATT_HOLE = "hole";
		XML_DS_SERIES = "data-series";
		XML_DS_SERIESLABEL = "data-series-label";
		XML_DS_POINT = "data-point";
		XML_DS_POINTLABEL = "data-point-label";
		XML_DS_XDATA = "x-data";
		XML_DS_YDATA = "y-data";
		
		newTags = true;
	}
	
	/**
	 * Configure the XMLDataHandler to use the old tags format
	 */
	public void useOldTags()
	{	
		XML_DS = "JCChartData";
		XML_DS_ATT_NAME = "Name";
		XML_DS_ATT_HOLE = "Hole";
		XML_DS_SERIES = "Series";
		XML_DS_SERIESLABEL = "SeriesLabel";
		XML_DS_POINT = "Point";
		XML_DS_POINTLABEL = "PointLabel";
		XML_DS_XDATA = "XData";
		XML_DS_YDATA = "YData";

		newTags = false;
	}
	
	/**
	 * Modifies the range of characters that will be written out as normal
	 * characters versus references.  By default the only characters written
	 * out in normal form will be printable ASCII characters, values 0x20
	 * through 0x7E.  Note that characters set to be escaped will be written
	 * out as "&#xHHHH;" where HHHH is the hex code, with padded zeros.
	 */
	public static void setCharacterBounds(int lowBound, int highBound)
	{
		// Negative or inverted bounds are rejected. These bounds are static and shared by every
		// handler.
		if (lowBound <= highBound && lowBound >= 0)
		{
			lowCharacterBound = lowBound;
			highCharacterBound = highBound;
		} else {
			throw new IllegalArgumentException("Illegal bounds - lower:" + lowBound + " higher:" + highBound);
		}
	}
	
	/**
	 * Returns the lowest bound of characters that will be written as normal
	 * characters versus escape references.
	 */
	public static int getLowCharacterBound() { return lowCharacterBound; }
	
	/**
	 * Returns the highest bound of characters that will be written as normal
	 * characters versus escape references.
	 */
	public static int getHighCharacterBound() { return highCharacterBound; }

	
	/**
	 * Return the base data source that this handler will populate.
	 */
	public BaseDataSource getDataSource() {
		return baseDS;
	}
	
	/**
	 * Set the base data source which this handler will populate when it
	 * is being used to read in XML data.
	 */
	public void setDataSource(BaseDataSource ds) {
		this.baseDS = ds; 
	}
	
    /**
     * Process the start of an element in the document.
     *
     * @param uri The namespace URI.
     * @param localName The local name.
     * @param qName The qualified name.
     * @param attributes The document attributes.
     */
    public void startElement(String uri, String localName,
            String qName, Attributes attributes) throws SAXException
    {
    	handleStartElement(uri,localName,qName,attributes);
    }
    
    /**
     * Process the end of an element in the document.
     *
     * @param uri The namespace URI.
     * @param localName The local name.
     * @param qName The qualified name.
     */
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
    	handleEndElement(uri,localName,qName);
    }
    
    /**
     * Process character data inside an element in the document.
     */
    public void characters(char[] ch, int start, int length) throws SAXException
    {
    	handleCharacters(ch,start,length);
    }
    
    /**
     * Process the start of an element in the document.
     *
     * @param uri The namespace URI.
     * @param localName The local name.
     * @param qName The qualified name.
     * @param attributes The document attributes.
     */
    public void handleStartElement(String uri, String localName,
            String qName, Attributes attributes) throws SAXException
    {
    	// Text before a start tag is whitespace between elements, not part of the next value
    	sb = null;
    	// There's obviously no data source to add information to
    	if ( baseDS == null )
    		return;
    	
    	// Keep track of the version that we're reading in
    	if (qName.equals("JCChartData") && newTags)
    		useOldTags();
    	else if (qName.equals("chart-data") && !newTags)
    		useNewTags();
    	
    	// We start a series within the data
    	if (qName.equals(XML_DS_SERIES))
    	{
    		inSeries = true;
    		usingSeries = true;
    		
    		// Initialize as needed
    		if (xData == null) xData = new ArrayList();
    		if (yData == null) yData = new ArrayList();
    	}
    	else if (qName.equals(XML_DS_POINT))
    	{
    		inPoint = true;
    		usingSeries = false;
    		
    		// Initialize as needed
    		if (xData == null) xData = new ArrayList();
    		if (yData == null) yData = new ArrayList();    		
    	}
    	else if (qName.equals(XML_DS))
    	{
    		// Get the name and hole attributes
    		if (attributes != null)
    		{
    			int index = attributes.getIndex(XML_DS_ATT_NAME);
    			if (index > -1)
    			{
	        		// Add the data source name
    		        baseDS.name = attributes.getValue(index);
	        	}
    			index = attributes.getIndex(XML_DS_ATT_HOLE);
    			if (index > -1)
    			{
    				// Set the hole value
    				String hole = attributes.getValue(index);
    				// The hole attribute is parsed like data. The text "hole" or a missing value
    				// yields the data source's current hole value, and unparsable text throws
    				// SAXException.
    				Double d = getNextDouble(hole);
    				baseDS.holeValue = d.doubleValue();
    			}
    		}
    		
    		// Start fresh collections for this data source
    		xDataArrays = new ArrayList();
    		yDataArrays = new ArrayList();
    		seriesLabels = new ArrayList();
    		pointLabels = new ArrayList();    			
    	}
    }

    /**
     * Process the end of an element in the document.
     *
     * @param uri The namespace URI.
     * @param localName The local name.
     * @param qName The qualified name.
     */
    public void handleEndElement(String uri, String localName, String qName) throws SAXException
    {
        // Text gathered since the last element start belongs to this element. sb is cleared at
        // every start and end tag, so each value is read alone.
        String s = (sb == null ? null : new String(sb.toString()));

    	if ( qName.equals(XML_DS_XDATA) )
    	{
    		curValue = getNextDouble(s);
    		xData.add(curValue);
    	} else if ( qName.equals(XML_DS_YDATA) )
    	{
    		curValue = getNextDouble(s);
    		yData.add(curValue);
    	} else if ( qName.equals(XML_DS_SERIESLABEL) )
    	{
    		seriesLabel = s;
    		// A label inside a series is held until the series ends and is added then, at most
    		// once per series. Outside a series it is added immediately.
    		if ( !inSeries )
    		{
    			seriesLabels.add(seriesLabel);
    			seriesLabel = null;
    		}
    	} else if ( qName.equals(XML_DS_POINTLABEL) )
    	{
    		pointLabel = s;
    		// Same rule as series labels, applied to points.
    		if ( !inPoint )
    		{
    			pointLabels.add(pointLabel);
    			pointLabel = null;    			
    		}
    	} else if ( qName.equals(XML_DS_SERIES) )
    	{
    		processXYData();
    		// A series without a label adds nothing, so later labels shift down to lower indexes.
    		if ( seriesLabel != null )
    			seriesLabels.add(seriesLabel);
    		seriesLabel = null;
    		inSeries = false;
    	} else if ( qName.equals(XML_DS_POINT) )
    	{
    		processXYData();
    		if ( pointLabel != null )
    			pointLabels.add(pointLabel);
    		pointLabel = null;
    		inPoint = false;
    	} else if ( qName.equals(XML_DS) )
    	{
    		// Process the last XData node found (if we got one) - note that this
    		// does not get processed within processXYData() because special processing
    		// is required for a series versus a point.  For a series we've copied
    		// the values earlier when the series ended and were able to process
    		// both the x and y values.  For a point we need to create
    		// an x value ourselves if none has been provided so we'll wait until
    		// here to copy the x value.
    		if ( xData != null ) 
    		{
    			// In series mode xData was already moved and nulled when each series ended, so
    			// this only runs for point data or stray x values.
    			double xValues[] = this.processArrayListToDoubles(xData);
       			xDataArrays.add(xValues);
       			xData = null;	// reset ArrayList to null
    		}
    		
    		processDataArrays();
    	}
    	// Clearing here stops one element's text from leaking into the next value.
    	sb = null;
    }

    /**
     * Process character data inside an element in the document.
     */
    public void handleCharacters(char[] ch, int start, int length) throws SAXException
    {
        String s = new String(ch, start, length);
    	if ( sb == null )
        	sb = new StringBuffer(s);
       	else
       		sb.append(s);
    }
    
    /**
     * Convert an ArrayList into an array of doubles, or null if the list
     * is null or empty.
     */
    protected double[] processArrayListToDoubles(ArrayList a)
    throws SAXException
    {
       	double values[] = null;
       	if ( a != null && a.size() != 0 )
       	{
       		values = new double[a.size()];
       		for (int i = 0; i < a.size(); i++)
       		{
       			curValue = (Double)a.get(i);
       			values[i] = curValue.doubleValue();
       		}
       	}       	
       	return values;
    }
    
	/**
	 * Processes the current x and y data values to create a data series (double[])
	 * which will be added to the matrix which stores all the data for a data
	 * source.  If there is no x data series (e.g. only a Point node was
	 * found containing y data) then the x values will be added later when all
	 * the y values have been read in and the size of the set of series can be
	 * determined.
	 */
    protected void processXYData()
    throws SAXException
    {
    	// Process the current YData node
		double yValues[] = this.processArrayListToDoubles(yData);
   			yDataArrays.add(yValues);
   			yData = null;	// reset ArrayList to null

   		// In series mode each series carries its own x array. A series with no x values adds
   		// a null slot, so later x arrays keep the index of their series.
   		if ( inSeries )
   		{
    		// Process the last XData node found (if we got one)
    		double xValues[] = this.processArrayListToDoubles(xData);
    		xDataArrays.add(xValues);
    		xData = null;
    	}

		// Make sure that for a point we have at minimum an x value that matches the
    	// y value, generating one from the number of x values collected so far.
    	if ( inPoint && xData.size() < yDataArrays.size() )
    	{
    		// Each point should own one x value. Once the y array for a point is added, a point
    		// without its own x data gets one generated from the current count of x values, so the
    		// two lists stay the same length.
    		xData.add(new Double(xData.size()+1));
    	}
    }
    
    /**
     * Either fill out an array to a specific size or create a new array
     * of a specific size from an existing array.  If the array already has
     * at least the size requested then it is returned unchanged.  The size
     * of the new array is based upon the number of points (values) and is
     * not the size in bytes.
     */
    protected double[] fillOutArray(double[] a, int size)
    {
    	// If the array is null or its size is less than that requested
    	// then we're going to need to create a new array
    	if ( a == null || a.length < size )
    	{
    		double[] newArray = new double[size];
    		int index = (a == null ? 0 : a.length);
    		
    		// Copy over the values from the current array (if we have one) and
    		// then fill in the rest of the array with the hole value
    		if ( index > 0 )
    			System.arraycopy(a,0,newArray,0,index);
    		// New slots take the hole value at call time. Changing the hole value later does not
    		// update them.
    		for(int i = index; i < size; i++)
    			newArray[i] = baseDS.getHoleValue();
    		a = newArray;
    	}
	    
    	// Return the processed array, either the same one that was input or the new one
    	return a;
    }
    
    /**
     * Create a String array from an ArrayList, filling in the value as needed
     * if values in the ArrayList are missing.  If the corresponding index is
     * within range and the value in the ArrayList is null or has a zero length
     * then "" will be the value put into the array at that index.
     */
    protected String[] processLabels(ArrayList aList, int size)
    {
    	String[] labels = null;
    	
    	// This returns null when size is zero or no labels were read, not an empty array.
    	if ( size > 0 && aList != null && aList.size() != 0 )
    	{
    		labels = new String[size];
    		for (int i = 0; i < size; i++)
    		{
    			if ( i < aList.size() )
    			{
	       			// Use the string from the list, or "" if it is null or empty
    				String s = (String)aList.get(i);
    				// Null and empty labels both become "". Slots past the end of the list stay
    				// null.
    				String strValue = (s == null || s.length() == 0 ? "" : s); 
    				labels[i] = strValue;
    			} else {
    				labels[i] = null;
    			}
     		}
    	}
    	
    	return labels;
    }

	/**
	 * Processes the temporary data series to build the matrices stored in the
	 * base data source.
	 * 
	 * Note that this method expects the data to be treated appropriately
	 * within what's stored in each data source in addition to how the data
	 * is organized.  This means that the order of the series will be the
	 * same no matter how the data was stored in the file (series or points).
	 * It also means that data will be padded with the hole value as needed.
	 */
	protected void processDataArrays()
	{
		// Determine the number of x and y points
		int numXArrays = 0;
		for (int i = 0; i < xDataArrays.size(); i++)
			if ( xDataArrays.get(i) != null )
				numXArrays++;
		// Unless two or more series carry x values, drop the null slots so one x array is shared
		if ( usingSeries && numXArrays <= 1 )
			while ( xDataArrays.remove(null) );
		numXArrays = xDataArrays.size();
		int numYArrays = 0;
		
		// For points, the number of series equals the longest point. For series, it equals the
		// number of series read.
		if ( !usingSeries )
		{
			for (int i = 0; i < yDataArrays.size(); i++ )
			{
				double[] a = (double[])yDataArrays.get(i);
				if ( a != null )
					numYArrays = Math.max(numYArrays,a.length);
			}
		} else
			numYArrays = yDataArrays.size();

		// Determine the number of x series to create
		int numXSeries = (numXArrays > 1 ? numXArrays : 1);

		// Create the arrays of arrays
		baseDS.xvalues = new double[numXSeries][];
		baseDS.yvalues = new double[numYArrays][];

		// Use the x value array to fill in any missing values.  If there are no
		// x value arrays then we're effectively letting the y value arrays
		// drive how many x values we have and we'll fill in x values as needed.
		// If there is any missing data or mismatching lengths then it will be
		// filled in with the built-in hole value.  Since the arrays themselves
		// are kept in an ArrayList we've copied desired values into temporary
		// arrays for easier manipulation.
		double xValues[] = null;
		int curLength = 0;
		int maxXLength = 0;
		
		// Determine the maximum length for the x series
		if ( numXArrays <= 1 )
		{
			xValues = (numXArrays == 1 ? (double[])xDataArrays.get(0) : null);
			maxXLength = (xValues == null ? 0 : xValues.length);
			if ( !usingSeries )
			{
				// For points, one x value is needed per point.
				maxXLength = Math.max(maxXLength,yDataArrays.size());
			} else {
				for (int i = 0; i < numYArrays; i++ )
				{
					double[] a = (double[])yDataArrays.get(i);
					if ( a != null )
						maxXLength = Math.max(maxXLength,a.length);
				}
			}
		}
		
		// Set up the shared x values and the length every series is padded to
		if ( numXArrays == 0  )	// empty set
		{
			xValues = new double[maxXLength];
			for(int j = 0; j < maxXLength; j++)
				xValues[j] = j+1;
			curLength = maxXLength;
		} else if ( numXArrays == 1 ) {
			xValues = (double[])xDataArrays.get(0);
			curLength = maxXLength;
		}
				
		// Process each series
		for (int i = 0; i < yDataArrays.size(); i++)
		{
			// Get the current y values
			double[] yValues = (double[])yDataArrays.get(i);
			int curYLength = (yValues == null ? 0 : yValues.length);

			if ( numXArrays <= 1 )
			{
				// Use the single x array that we processed either from the file or
				// that we just created above
				if ( i == 0 )
					baseDS.xvalues[0] = fillOutArray(xValues,maxXLength);
			} else {
				// We'll be grouping the x values with the y values; maxXLength
				// keeps track of the longest series for the point labels
				xValues = (double[])xDataArrays.get(i);
				// Each pair is padded to the longer of its x and y arrays. maxXLength keeps the
				// longest pair, which sizes the point labels.
				curLength = Math.max((xValues == null ? 0 : xValues.length),curYLength);
				maxXLength = Math.max(curLength,maxXLength);
				// A series without its own x values gets generated ones
				if ( xValues == null )
				{
					xValues = new double[curLength];
					for(int j = 0; j < curLength; j++)
						xValues[j] = j+1;
				}
				
				// Copy over the values
				baseDS.xvalues[i] = fillOutArray(xValues,curLength);
			}
				
			if ( !usingSeries )
			{
				// When we're processing by points we're going to put all the first points from
				// each series together as a group, then the second points from each series
				// together and so on.  While it seems like more work, this makes processing
				// the series groups very easy afterwards.
				for(int j = 0; j < numYArrays; j++)
				{
					if ( i == 0 )
						baseDS.yvalues[j] = new double[curLength];
		
					// This transposes point data into series. The j-th value of point i goes to
					// series j at position i. For example, points {1,2} and {3} give series {1,3}
					// and {2,hole}. A point with fewer values than the longest point gets the hole
					// value.
					baseDS.yvalues[j][i] = (j < curYLength ? yValues[j] : baseDS.getHoleValue());
				}										
			} else {
				// Make sure that the size of the array corresponds to the maximum size of either
				// the number of x values in the x array or the number of values in the y array.
				baseDS.yvalues[i] = fillOutArray(yValues,curLength);
			}
		}
		xDataArrays = null;
		yDataArrays = null;
		
		// Process the series and point labels appropriately - series labels are
		// sized to the number of series and point labels to the longest x series.
		baseDS.seriesLabels = processLabels(seriesLabels,numYArrays);
		// Point labels cover the longest x series, and series labels cover the number of series.
		// Missing trailing labels stay null.
		baseDS.pointLabels = processLabels(pointLabels,maxXLength);
		seriesLabels = null;
		pointLabels = null;
	}
	
	/**
	 * Returns a Double object that is the next numerical entry in the file.  If
	 * the data entry is not an expected value then a SAXException will be thrown.
	 */
	protected Double getNextDouble(String s)
	throws SAXException
	{
		Double value = null;
		
		// A missing value and the word "hole", in any case, both read as the data source's hole
		// value.
		if ( s == null || s.equalsIgnoreCase("HOLE") )
		{
			// Add the hole value
			value = new Double(baseDS.getHoleValue());			
		} else if ( s.equalsIgnoreCase("MAX") )
		{
			// Add the max value
			value = new Double(Double.MAX_VALUE);			
		} else if ( s.equalsIgnoreCase("MIN") )
		{
			// Add the min value
			value = new Double(Double.MIN_VALUE);			
		} else {
			try {
				// The value could be a number in scientific notation, read it in
				// as a double to make sure we've got something we can use
				value = Double.valueOf(s);
				
				// Guard against a missing result
				if ( value == null )
					value = new Double(0.0);
			} catch (Exception e) {
				// We've got an error!
				displayErrorMessage(2,s);
				// The offending text is printed to standard error before the exception stops the
				// parse.
				throw new SAXException("Error in data file format - ");
			}
		}
		
		return value;
	}
	
	protected void displayErrorMessage(int errorNum, String str)
	{
		String message = "";
		switch(errorNum)
		{
			case 0:	// no error
				return;
			case 1:
				message += "Data must start with ARRAY or GENERAL and not ";
				break;
			case 2:
				message += "Expect either a hole or numeric value and not ";
				break;
			case 3:
				message += "Expect a point label and not ";
				break;
			default:
				return;
		}
		
		// If we've got a message to add
		if ( str != null && str.length() > 0 )
		{
			message += "'";
			message += str;
			message += "'";				
		}
		
		System.err.println(message);
	}
	
	/**
	 * Returns the contents of a value as a String using preferred references for
	 * MIN, MAX, or HOLE values.  Note that the check for the hole value occurs
	 * before the checks for MAX or MIN, so a hole value set to MAX or MIN is
	 * written out as a hole.
	 */
	protected String DoubleToString(double d, double holeValue, boolean checkHole)
	{
		String sValue = null;

		// Check for the hole value before the max and min values
		if ( checkHole && d == holeValue )
			sValue = "hole";
		else if ( d == Double.MAX_VALUE )
			sValue = "max";
		else if ( d == Double.MIN_VALUE )
			sValue = "min";
		else
			sValue = String.valueOf(d);
		
		return sValue;
	}
	
	/**
	 * Write a string, if we have an output stream we'll write to that, if
	 * we have a string buffer then we'll also write to that as well.  We're
	 * going to write the string in the order that we're given; nothing is
	 * written if the string is null.
	 */
	protected void writeString(DataOutputStream os, StringBuffer sBuf, String s, int indentValue)
		throws IOException
	{
		// If we won't have anywhere to write the "s" value then we have
		// a problem and should just get out
		if ( (os == null && sBuf == null) || s == null )
			return;
		
		// We only bother to create an indent if appropriate
		StringBuffer indent = null;
		if ( indentValue > 0 )
		{
			indent = new StringBuffer();
			// Indentation only goes before the first piece of a line. Callers pass 0 for the rest
			// of the line.
			for (int i = 0; i < indentValue; i++)
				indent.append(" ");
		}

		// Write out the indentation spacing followed by the data
		if ( os != null )
		{
			if ( indent != null )
				os.write(indent.toString().getBytes());
			// getBytes uses the platform default charset. With the default bounds the text is
			// already ASCII, so that choice does not change the bytes.
			os.write(s.getBytes());
		}
		if ( sBuf != null )
		{
			if ( indent != null )
				sBuf.append(indent.toString());
			sBuf.append(s);
		}
	}
	
	/**
	 * Write data to a stream and/or buffer using the current tags.
	 */
	protected void writeDataToXML(ChartDataModel dataModel, DataOutputStream os, StringBuffer sBuf, int indentSpaces, int incrementSpaces, boolean insertHeader)
	throws IOException
	{
		// Make sure that there is information to write out
		if ( dataModel == null || dataModel.getNumSeries() <= 0 )
			return;
		
		// Make sure that we've got a stream or buffer to write data to
		if ( os == null && sBuf == null )
			return;

		// Get the labels and related information for the data (if we can)
		int numSeries = dataModel.getNumSeries();
		String pointLabels[] = null;
		String seriesLabels[] = null;
		String currentDataSource = null;
		if ( dataModel instanceof LabelledChartDataModel )
		{
			LabelledChartDataModel ldm = (LabelledChartDataModel)dataModel;
			pointLabels = ldm.getPointLabels();
			seriesLabels = ldm.getSeriesLabels();
			currentDataSource = ldm.getDataSourceName();
		}
		// Without hole support, the default of MAX_VALUE is never matched because checkHole is
		// false. Values equal to MAX_VALUE are still written as "max".
		double holeValue = Double.MAX_VALUE;
		boolean addHole = false;
		if ( dataModel instanceof HoleValueChartDataModel )
		{
			HoleValueChartDataModel hdm = (HoleValueChartDataModel)dataModel;
			holeValue = hdm.getHoleValue();
			addHole = true;
		}
		
		// Get the x and y series from the data source
		double[][] xSeries = new double[numSeries][];
		double[][] ySeries = new double[numSeries][];
		for (int i = 0; i < numSeries; i++)
		{
			// Get the x values, however the data source may return the same x
			// values over and over again if they are really just one set of x
			// values that's being used by all series.  Check to see if we've
			// already got that array and just use it instead of adding yet
			// another copy of the array.
			double xValues[] = dataModel.getXSeries(i);
			// This is an identity comparison. A model that returns the same array for every series
			// stores it only at index 0 and leaves the other slots null.
			if ( i == 0 || xValues != xSeries[0] )
				xSeries[i] = xValues;
			
			// Add the y values
			ySeries[i] = dataModel.getYSeries(i);
		}
		// When every later slot is null, all series share the first x array, so only one x
		// series is kept and written once.
		boolean shared = true;
		for (int i = 1; i < xSeries.length; i++)
			if ( xSeries[i] != null )
				shared = false;
		if ( xSeries.length > 1 && shared )
		{
			double temp[] = xSeries[0];
			xSeries = new double[1][];
			xSeries[0] = temp;
		}
				
		// Force the indent and incremental spacing to be zero or greater
		indentSpaces = Math.max(indentSpaces,0);
		incrementSpaces = Math.max(incrementSpaces,0);

		// Write out the version information for XML and DTD
		if ( insertHeader )
		{
			writeString(os,sBuf,"<?xml version=\"1.0\"?>\n",indentSpaces);
			writeString(os,sBuf,"<!DOCTYPE chart-data SYSTEM \"JCChartData.dtd\">\n",indentSpaces);
		}
		
		// Write out the header for the chart data information
		writeString(os,sBuf,"<"+XML_DS,indentSpaces);
		// the name isn't necessary but it will be nice to have
		if ( currentDataSource != null )
		{
			String xmlName = expandReservedCharacters(currentDataSource);
			writeString(os,sBuf," "+XML_DS_ATT_NAME+"=\""+xmlName+"\"",0);
		}
		// We'll write out the hole value if the model supports hole values
		if ( addHole )
			writeString(os,sBuf," "+XML_DS_ATT_HOLE+"=\""+DoubleToString(holeValue,holeValue,false)+"\"",0);
		writeString(os,sBuf,">\n",0);
		
		// Tag values should be indented
		indentSpaces += incrementSpaces;
		
		// If any point labels have been specified then add them
		if ( pointLabels != null && pointLabels.length > 0 )
		{
			// See if we've got a non-empty label that can be added
			boolean havePointLabel = false;
			for (int i = 0; i < pointLabels.length; i++)
			{
				// Point labels are written only if at least one is non-empty. When that happens
				// every slot is written, and null slots give empty elements.
				if ( pointLabels[i] != null && pointLabels[i].length() > 0 )
				{
					havePointLabel = true;
					break;
				}
			}
			
			// We've got at least one label to write down
			if ( havePointLabel )
			{
				for (int i = 0; i < pointLabels.length; i++)
				{
					writeString(os,sBuf,"<"+XML_DS_POINTLABEL+">",indentSpaces);
					writeString(os,sBuf,expandReservedCharacters(pointLabels[i]),0);
					writeString(os,sBuf,"</"+XML_DS_POINTLABEL+">\n",0);
				}
			}	
		}
		
		// Process each series
		for (int i = 0; i < numSeries; i++)
		{
			// Add a series tag
			writeString(os,sBuf,"<"+XML_DS_SERIES+">\n",indentSpaces);
						
			// Data values within each series get indented
			indentSpaces += incrementSpaces;

			// Add any series labels
			if ( seriesLabels != null && i < seriesLabels.length && seriesLabels[i] != null )
			{
				writeString(os,sBuf,"<"+XML_DS_SERIESLABEL+">",indentSpaces);
				writeString(os,sBuf,expandReservedCharacters(seriesLabels[i]),0);
				writeString(os,sBuf,"</"+XML_DS_SERIESLABEL+">\n",0);
			}
			
			// Add the x values, either because each series has its own x values
			// or because this is the first series we're writing out and the
			// x values are shared.
			if ( i == 0 || xSeries.length > 1 )
			{
				double xs[] = (xSeries[i] != null ? xSeries[i] : xSeries[0]);
				for (int j = 0; j < xs.length; j++)
				{
					writeString(os,sBuf,"<"+XML_DS_XDATA+">",indentSpaces);
					writeString(os,sBuf,DoubleToString(xs[j],holeValue,addHole),0);
					writeString(os,sBuf,"</"+XML_DS_XDATA+">\n",0);
				}
			}
			
			// Add the y values
			for (int j = 0; j < ySeries[i].length; j++)
			{
				writeString(os,sBuf,"<"+XML_DS_YDATA+">",indentSpaces);
				writeString(os,sBuf,DoubleToString(ySeries[i][j],holeValue,addHole),0);
				writeString(os,sBuf,"</"+XML_DS_YDATA+">\n",0);
			}
			
			// Indent the value before adding the final tag
			indentSpaces -= incrementSpaces;
			writeString(os,sBuf,"</"+XML_DS_SERIES+">\n",indentSpaces);			
		}
		
		// Write out the final tag for the chart data information and make
		// sure that we've decremented the white space appropriately
		indentSpaces -= incrementSpaces;
		writeString(os,sBuf,"</"+XML_DS+">\n",indentSpaces);
	}
	
	/**
	 * Write the data to a String according to the preferred format.
	 * This string could be saved to a file or read by applications that need the
	 * data model but that aren't able to create it. The indent and spacing
	 * will forcibly be set to zero or greater values.
	 */
	public String writeDataToXML(ChartDataModel dataModel, 
								 int indent, int spacing,
								 boolean writeDTDStatement)
	{
		StringBuffer sb = new StringBuffer();
		
		try {
			writeDataToXML(dataModel,null,sb,indent,spacing,writeDTDStatement);
		} catch (Exception e) {
			// Errors are printed, not thrown, so a failed write can return partial or empty text.
			e.printStackTrace();
		}
		
		return sb.toString();
	}
	
	/**
	 * Write data to a file using the preferred XML format.  This file can
	 * then be loaded into a data source by providing a data URL that points
	 * to this data file.
	 */
	public void writeDataToXML(ChartDataModel dataModel, String filename,
							   int indent, int spacing)
	throws IOException
	{
		if ( filename == null )
			return;
		
		// Attempt to open the file and then write out the data
		FileOutputStream fileStream = new FileOutputStream(filename);
		try {
			writeDataToXML(dataModel, fileStream, indent, spacing, true);
		} finally {
			// The file is closed even when writing fails, and the IOException still reaches the
			// caller.
			fileStream.close();
		}
	}

	/**
	 * Write data to a DataOutputStream using the preferred XML format.
	 */
	public void writeDataToXML(ChartDataModel dataModel, OutputStream os, 
							   int indent, int spacing,
							   boolean writeDTDStatement)
	throws IOException
	{
		// A model with no series writes nothing at all, not even the header.
		if ( dataModel == null || dataModel.getNumSeries() <= 0 || os == null )
			return;

		// Create an DataOutputStream for os unless os is already one such
		// beast
		DataOutputStream outputStream = null;
		// An existing DataOutputStream is reused so no extra wrapper sits on the caller's stream.
		// Nothing is flushed or closed here.
		if ( os instanceof DataOutputStream )
			outputStream = (DataOutputStream)os;
		else
			outputStream = new DataOutputStream(os);
		if ( outputStream == null )
			return;
		
		writeDataToXML(dataModel,outputStream,null,indent,spacing,writeDTDStatement);
	}

	/**
	 * Write data to a StringBuffer using the preferred XML format.
	 */
	public void writeDataToXML(ChartDataModel dataModel, StringBuffer sBuf, 
							   int indent, int spacing,
							   boolean writeDTDStatement)
	{
		if ( dataModel == null || dataModel.getNumSeries() <= 0 || sBuf == null )
			return;

		try {
			writeDataToXML(dataModel,null,sBuf,indent,spacing,writeDTDStatement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fix any illegal characters that might be found in a string.  The XML
	 * reserved characters (&, <, >, ' and ") are replaced by their entities
	 * first, then any character outside the configured character bounds is
	 * replaced by a hexadecimal character reference.
	 */
	public static String expandReservedCharacters(String s)
	{
		// Nothing to expand
		if ( s == null )
			return null;
		
		// The data that we'll be using to replace problem characters
		final String chars[] = {"&", "<", ">", "'", "\""};
		final String entities[] = {"&amp;", "&lt;", "&gt;", "&apos;", "&quot;"};
		
		// Check the string to see if any characters within it need to be
		// converted
		boolean fixedChars = false;
		for (int i = 0; i < chars.length; i++)
		{
			if ( s.indexOf(chars[i]) >= 0 ) fixedChars = true;
		}
		
		// Take care of values that naturally need to be dealt with and use a
		// hexadecimal reference for any character values that are outside
		// the configured character bounds
		StringBuffer sBuf = null;
		if ( fixedChars )
		{
			// Create the buffer for all following use
			sBuf = new StringBuffer(s);
			
			// First take care of the reserved characters: &, <, >, ', "
			for (int i = 0; i < chars.length; i++)
			{
				int index = sBuf.toString().indexOf(chars[i]);
				while ( index >= 0 )
				{
					sBuf.replace(index,index+1,entities[i]);
					// The search resumes after the replaced position so the "&" just inserted is
					// not matched again. Ampersands are handled first, so the entities added for
					// later characters are never re-escaped.
					index = sBuf.toString().indexOf(chars[i],index+1);
				}
			}
		}
		
		// Check to see if we've made a copy of the String
		if ( sBuf == null )
			sBuf = new StringBuffer(s);
		
		// Now go through the string and replace any non-standard characters with
		// their character references.  Start from the end of the string
		// so that we don't have problems whereby the start of the replacement
		// string resides within the same string being processed.
		for (int i = sBuf.length()-1; i >= 0; i--)
		{
			char c = sBuf.charAt(i);
			
			// Check to see if the character is a non-standard character value,
			// if it is then we need to write out the value as a reference
			if ( c < lowCharacterBound || c > highCharacterBound )
			{
				String hex = Integer.toHexString(c);
				
				// Create the escape string
				StringBuffer escString = new StringBuffer("&#x");
				// The hex code is left-padded to four digits. For example, 0xE9 is written as
				// "&#x00e9;". Integer.toHexString gives lowercase digits.
				for (int j = 4; j > hex.length();j--)
					escString.append("0");
				escString.append(hex);
				escString.append(";");
				
				// Write the escaped value into the buffer
				sBuf.replace(i,i+1,escString.toString());
			}
		}
		
		// Return the string
		return sBuf.toString();
	}
}
