package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.JCChartBundle;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <B>ChartDataSourceUtil</B> is a set of utility methods for the data
 * models.  This class is a bag of static methods for Charts and 
 * ChartDataSources.<P>
 */

public class ChartDataSourceUtil {
    /**
     * Characters outside 32..126 are written as &#n;. The bounds are static and shared by every
     * caller.
     */
    private static int lowCharacterBound = 32;
    private static int highCharacterBound = 126;
    private static final String QUOTE = "'";
    private static final String NL = "\n";
    private static final String BLANK=" "; 
    private static final String COMMENT="#";

    /**
     * Built once, when the class loads.
     */
    private static final String commentLine1 = 
	COMMENT + " " + com.klg.jclass.chart.JCChartBundle.string("com.klg.jclass.chart.Key167") + NL;
    private static final String commentLine2 = 
	COMMENT + " " + com.klg.jclass.chart.JCChartBundle.string("com.klg.jclass.chart.Key168") + NL;
    private static final String commentLine3 = 
	COMMENT + " " + com.klg.jclass.chart.JCChartBundle.string("com.klg.jclass.chart.Key169") + NL;
    private static final String commentLine4 = 
	COMMENT + " " + com.klg.jclass.chart.JCChartBundle.string("com.klg.jclass.chart.Key170") + NL;


    /**
     * Set the bounds for character expansion for String input and output
     * The charValue of a character is expanded only if it is outside these
     * bounds.
     * @param lowCharacterBound lower bound of integer values for characters
     * @param highCharacterBound upper bound of integer values for characters
     * @exception IllegalArgumentException if the bounds are illegal
     *   lowCharacterBound > highCharacterBound or lowCharacterBound < 0
     */
    public static void setCharacterBounds(int lowCharacterBound,
				   	  int highCharacterBound) {
	// Equal bounds are allowed. The high bound has no upper check.
	if (lowCharacterBound > highCharacterBound || lowCharacterBound < 0) {
	    throw (new IllegalArgumentException("Illegal bounds - lower:" + 
			lowCharacterBound + " higher:" + highCharacterBound));
	}
	else {
	    ChartDataSourceUtil.lowCharacterBound = lowCharacterBound;
	    ChartDataSourceUtil.highCharacterBound = highCharacterBound;
	}
    }

    /**
     * Returns the lower bound for character expansion.
     */
    public static int getLowCharacterBound() {
	return (lowCharacterBound);
    }
    /**
     * Returns the high bound for character expansion
     */
    public static int getHighCharacterBound() {
	return (highCharacterBound);
    }

    /**
     * Generates a single dimensional double array whose values
     * correspond to the indices:<b>arr[0][i] == i</b>
     * This dimension is expected when using a ChartDataSource. 
     * For single data series, use this method before creating a 
     * ChartDataSource.
     * @param numIndices number of values in series
     * @return single dimensional double array
     */
    public static double[][] generateSingleXSeries( int numIndices ) {
	// Zero gives an empty series. A negative count throws NegativeArraySizeException.
	double[][] xValues = new double[1][numIndices]; 
	for( int i = 0; i < xValues[0].length; i++ ) {
	    xValues[0][i] = (double)i;
	}
	return xValues;
    }

   /**
     * Generates a two dimensional double array whose values
     * correspond to the indices:<b>arr[series][element] == element</b>
     * This dimension is expected when using a ChartDataSource. For
     * multiple series such as bar charts, use this method before
     * creating a ChartDataSource.
     * @param yValues double arrays representing the y values.
     *      There can be multiple series, and each series can contain
     *      a different number of points.
     * @return two dimensional double array
     */
    public static double[][] generateMultipleXSeries( double[][] yValues ) {
	double[][] xValues = null;
	if( yValues == null || yValues.length < 0 ) {
	    return xValues;
	}
	// Every yValues[series] must be non-null.
	xValues = new double[yValues.length][];
	for( int series = 0; series < xValues.length; series++ ) {
	    xValues[series] = new double[yValues[series].length];
	    for( int i = 0; i < yValues[series].length; i++ ) {
		xValues[series][i] = (double)i;
	    }
	}
	return xValues;
    }

    /**
     * Builds a String containing all the information in a ChartDataModel. 
     * All the data for series and points are written using the optimal
     * keyword and format. If a series is found to have different X values
     * from the others, then all the X values are written.
     * Non-characters in Strings (i.e. if charValue > highCharacterBound
     * or charValue < lowCharacterBound) are written using the escape mechanism 
     * &#charValue;.
     * @see #writeDataSource
     * @param dataModel the ChartDataModel that you wish to write
     * @return a String of all the values formatted for a DataSource recognized
     * by JClass Chart
     */
    public static String buildDataSourceString(ChartDataModel dataModel) {
	return (buildDataSourceString(dataModel, true));
    }

    /**
     * Builds a String containing all the information in a ChartDataModel. 
     * All the data for series and points are written using the optimal
     * keyword and format. If a series is found to have different X values
     * from the others, then all the X values are written.
     * @see #writeDataSource
     * @param dataModel the ChartDataModel that you wish to write
     * @param expand whether to expand characters in Strings before
     * writing them. Non-characters in Strings (i.e. if charValue > 
     * highCharacterBound or charValue < lowCharacterBound) are written 
     * using the escape mechanism &#charValue;.
     * @return a String of all the values formatted for a DataSource recognized
     * by JClass Chart
     */
    public static String buildDataSourceString(ChartDataModel dataModel, 
	boolean expand) {
	// A null model or one without series yields "", and both writers then write nothing.
	if (dataModel == null || dataModel.getNumSeries() <= 0) {
	    return ("");
	}
	int numYSeries = dataModel.getNumSeries();
	double xValues[][] = null;
	double yValues[][] = null;
	String pointLabels[] = null;
	String seriesLabels[] = null;
	String dsName = null;
	boolean hasHole = false;
	double holeValue = Double.MAX_VALUE;

	if ( (dataModel instanceof LabelledChartDataModel) ) {
	    LabelledChartDataModel labelledDataModel =
		(LabelledChartDataModel)dataModel; 
	    pointLabels = labelledDataModel.getPointLabels();
	    seriesLabels = labelledDataModel.getSeriesLabels();
	    dsName = labelledDataModel.getDataSourceName();
	}

	if( dataModel instanceof HoleValueChartDataModel ) {
	    holeValue = ((HoleValueChartDataModel)dataModel).getHoleValue();
	    hasHole = true;
	}

	// build our data arrays: if a series returns getXSeries(0), we know
	// all our series share the same array, and therefore it's an ARRAY
        // datasource. 
	xValues= new double[numYSeries][];
	yValues = new double[numYSeries][];

	for (int i = 0; i < numYSeries; i++) {
	    double xvals[] = dataModel.getXSeries(i);

	    // if the first series or this series' values are different,
	    // save them
	    if ((i == 0) 
		|| (xvals != xValues[0])) {
		xValues[i] = xvals;
	    }

	    yValues[i] = dataModel.getYSeries(i);
	}


	// if there is a > 1 value x array and every later one is null,
	// only the shared first x array is kept.
	boolean allShared = true;
	for (int i = 1; i < xValues.length; i++) {
	    if (xValues[i] != null) {
		allShared = false;
	    }
	}
	if ((xValues.length > 1) && allShared) {
	    double tmp[] = xValues[0];
	    xValues = new double[1][];
	    xValues[0] = tmp;
	}

	StringBuffer result = new StringBuffer();

	// Build the String
	// 
	// First put in the keyword. We do a GENERAL if we can't
	// do a quicker ARRAY. We do a quick check here to see if
	// we have an ARRAY or not, since it requires all the X values
	// to be the same.
        //
	if (xValues.length == 1) {

	    int yNumSeries = yValues.length;
	    // The point count comes from the first y series. The shared x array must hold at least
	    // that many values.
	    int yNumData = yValues[0].length;

	    // write out the comment lines 
	    result.append(commentLine1);
	    result.append(commentLine2);
	    result.append(commentLine3);
	    result.append(commentLine4);
	    result.append("ARRAY" + BLANK);

	    // Write out the data source name
	    if (dsName != null) {
		String dsNameToPrint = 
		    (expand) ? expandText(dsName) : dsName;
 		result.append(QUOTE + dsNameToPrint + QUOTE + BLANK);
	    }
	    else {
		result.append(QUOTE + QUOTE + BLANK);
	    }

	    // Now write out the number of series, the number of data, and
	    // then the new line. Eg 6 12 \n
	    result.append(yNumSeries + BLANK + yNumData + BLANK + NL);

	    // now write out the HOLE keyword if required
	    if (hasHole && (holeValue != Double.MAX_VALUE)) {
		result.append("HOLE" + BLANK + holeValue + NL);
	    }

		// add the point labels
	    writePointLabels(pointLabels, result, false, expand);

	    // Now write out the actual X values
	    // We pretend the field is empty for an X label
	    result.append(QUOTE + QUOTE + BLANK);
	    for (int i = 0; i < yNumData; i++) {
		result.append(xValues[0][i] + BLANK);
	    }
	    result.append(NL);


	    // Now write out the Y values
	    for (int j = 0; j < yNumSeries; j++) {
		// write out the series name
		// don't print any series label where we don't have a label.
		if ((seriesLabels != null) &&
			(j < seriesLabels.length) &&
			(seriesLabels[j] != null)) {

		    String sNameToPrint = (expand) ? 
			expandText(seriesLabels[j]) : seriesLabels[j];
		    result.append(QUOTE + sNameToPrint + QUOTE + BLANK);
		}
		else {
		    result.append(QUOTE + QUOTE + BLANK);
		}
		// write out the data values
		for (int i = 0; i < yNumData; i++) {
		    // Exact equality: values differing from the hole value only in rounding are written as
		    // numbers.
		    if (hasHole && (yValues[j][i] == holeValue)) {
			result.append("HOLE" + BLANK);
		    }
		    else {
			result.append(yValues[j][i] + BLANK);
		    }
		}
		result.append(NL);
	    }
	    // add an extra newline to make the parsing easier.
	    result.append(NL);
	}
	else {
	    // Have to do a general, as not all x series are the same.
	    result.append("GENERAL ");

	    // Write out the data source name
	    if (dsName != null) {
 		result.append(QUOTE + dsName + QUOTE + BLANK);
	    }
	    else {
		result.append(QUOTE + QUOTE + BLANK);
	    }

	    // Write out the number of series
	    result.append(yValues.length + BLANK);

	    // figure out the largest series.
	    int maxSeries = 0;
	    for (int i = 0; i < yValues.length; i++) {
		if (yValues[i] != null) {
		    if (yValues[i].length > maxSeries) {
			maxSeries = yValues[i].length;
		    }
		}
	    }

	    // Write the largest series now
	    result.append(maxSeries + NL);

	    // now write out the HOLE keyword if required
	    if (hasHole && (holeValue != Double.MAX_VALUE)) {
		result.append("HOLE" + BLANK + holeValue + NL);
	    }

	    // Write out the point X Label space
	    writePointLabels(pointLabels, result, true, expand);

	    for (int ys = 0; ys < yValues.length; ys++) {

		// write out the series label for this data series
		// don't print any series label where we don't have a label.
		if ((seriesLabels != null) &&
			(ys < seriesLabels.length) &&
			(seriesLabels[ys] != null)) {
		    
		    String sNameToPrint = (expand) ?
			expandText(seriesLabels[ys]) : seriesLabels[ys];
		    result.append(QUOTE + sNameToPrint + QUOTE + BLANK);
		}
		else {
		    result.append(QUOTE + QUOTE + BLANK);
		}


		// A null or empty series is written as a count of 0, with no value rows.
		if (yValues[ys] == null || yValues[ys].length <= 0) {
		    result.append("0" + NL);
		    continue;
		}
		
		// write out the number of points in this series
		result.append(yValues[ys].length + NL);
		// All x values of a series go on one line and all y values on the next.
		StringBuffer xValBuff = new StringBuffer();
		StringBuffer yValBuff = new StringBuffer();

		double xs[] = (xValues[ys] != null) ? xValues[ys] : xValues[0];
		for (int j = 0; j < yValues[ys].length; j++) {
		    // write out the X values
		    if (xs == null || j >= xs.length) {
			xValBuff.append(j + BLANK);
		    }
		    else {
			xValBuff.append(xs[j] + BLANK);
		    }
		    // write out the Y values
		    if (hasHole && (yValues[ys][j] == holeValue)) {
			yValBuff.append("HOLE" + BLANK);
		    }
		    else {
			yValBuff.append(yValues[ys][j] + BLANK);
		    }
		}
		result.append(xValBuff + NL);
		result.append(yValBuff + NL);
	    }
	}
	return (result.toString());
    }

    /** Returns true if there are any non-empty labels specified in the 
     * String array. Returns false of all labels are null, empty, or
     * there are no labels specified.
     *
     * @param pointLabels labels to check
     * @return true if at least
     * one of the labels is not null, and not empty
     */
    public static boolean checkPointLabels(String[] pointLabels) {
	// Empty strings do not count as labels.
	boolean foundLabel = false;
	if (pointLabels == null) {
	    return (foundLabel);
	}
	else {
	   for (int pl = 0; pl < pointLabels.length; pl++) {
	       if ((pointLabels[pl] != null) && 
		   (pointLabels[pl].length() > 0)) {
		   foundLabel = true;
		   break;
	       }
	   }
	   return (foundLabel);
	}
    }


    /**
     * Writes out the specified point labels array. If the labels contain
     * any non-characters (charValue < lowCharacterBound ||
     * charValue > highCharacterBound) then the charValues are expanded
     * to the escape mechanism &#charValue; where charValue is the 
     * integer value of the char.
     * @param pointLabels the labels to write
     * @param result the StringBuffer to which to write the labels
     * @param writeLabelsKeyword true if you also want to write the 
     * label keyword value LABELS
     * @param expand whether to expand characters in the labels
     * @see #buildDataSourceString
     */
    private static void writePointLabels(String[] pointLabels, 
	StringBuffer result, boolean writeLabelsKeyword, boolean expand) {
	if (checkPointLabels(pointLabels)) {
	    if (writeLabelsKeyword) {
		// write out a label keyword
		result.append("LABELS" + BLANK);
	    }

	    // Null labels are written as '' so positions stay aligned.
	    for (int l = 0; l < pointLabels.length; l++) {
		if (pointLabels[l] != null) {
		    String labelToPrint = (expand) ?
			expandText(pointLabels[l]) : pointLabels[l];
 		    result.append(QUOTE + labelToPrint + QUOTE + BLANK);
		}
		else {
		    result.append(QUOTE + QUOTE + BLANK);
		}
	    }
	    result.append(NL);
	}
    }

    /**
     * Writes out a ChartDataModel to a file in a format readable by the 
     * ChartDataFile DataSource class. 
     * @param dataModel The ChartDataModel to write out to a file
     * @param fileName The file name of the file to write to
     * @param expandText whether to expand characters in Strings
     */
    public static void writeDataSource(ChartDataModel dataModel, 
	String fileName, boolean expandText) throws IOException {

	if (dataModel == null || dataModel.getNumSeries() <= 0 ||
					fileName == null) {
	    return;
	}
	// If opening fails, the error is printed and the exception is rethrown to the caller.
	FileOutputStream fos = null;
	try {
	    fos = new FileOutputStream (fileName);
	}
	catch (IOException ioe) {
	    System.out.println ("Cannot open filename:" + fileName);
	    ioe.printStackTrace();
	    throw ioe;
	}
	try {
	    writeDataSource(dataModel, fos, expandText);
	}
	finally {
	    if (fos != null) {
		// close runs even if writing fails. An exception from close propagates.
		fos.close();
	    }
	}
    }

    /**
     * Writes out a ChartDataModel to a stream in a format readable by the 
     * ChartDataFile DataSource class. Basically this method takes the 
     * buildDataSourceString output and writes it to the stream.
     * @param dataModel The ChartDataModel to write out
     * @param os The stream to write to
     * @param expandText whether to expand characters in Strings
     * @see #buildDataSourceString
     */
    public static void writeDataSource(ChartDataModel dataModel, 
	 OutputStream os, boolean expandText) throws IOException {
	if (dataModel == null || dataModel.getNumSeries() <= 0 || os == null) {
	    return;
	}
	DataOutputStream dos = null;

	// The wrapper is neither flushed nor closed here, so os stays open and belongs to the caller.
	if (os instanceof DataOutputStream) {
	    dos = (DataOutputStream)os;
	}
	else {
	    dos = new DataOutputStream(os);
	}
	if (dos == null) return;
	String strToWrite = buildDataSourceString(dataModel, expandText);

	if (strToWrite != null) {
	    // getBytes uses the platform default charset. Characters past 126 keep a fixed form only
	    // when expanded.
	    dos.write(strToWrite.getBytes());
	}
    }
        
    /**
     * Expand the non-characters in the String. charValue of a character is
     * expanded only if charValue < lowCharacterBound or > highCharacterBound 
     * (defaults 32 and 126 respectively).
     * @param text the String to expand
     * @return expanded and escaped text
     * @see #setCharacterBounds
     */
    public static String expandText(String text) {
	if (text == null) {
	    return (null);
	}

	StringBuffer resultStr = new StringBuffer(text);

	// The loop walks backwards so that replacing one char with a longer escape never shifts
	// unvisited chars. A tab (9) becomes "&#9;". Each UTF-16 unit of a surrogate pair is escaped
	// separately.
	for (int c = resultStr.length()-1; c >= 0; c--) {
	    char aChar = resultStr.charAt(c);

	    if( ((int)aChar < lowCharacterBound) ||  
			((int)aChar > highCharacterBound)) {
		String replaceStr = Integer.toString((int)aChar);
		StringBuffer escape = new StringBuffer("&#");
		escape.append(replaceStr);
		escape.append(";");
		resultStr.replace(c, c+1, escape.toString());
	    }
	}
	return (resultStr.toString()); 
    }

    /**
     * Translate all the character sequences of the format
     * &#charValue; to its character equivalent. This escape
     * mechanism is used to represent non-characters which are 
     * not recognized otherwise. This mechanism is based on the 
     * HTML representation of non-characters without the namestring
     * equivalent.
     * (Non Breaking space is coded as &#160; for example.)
     * @param textToProcess the String to translate
     * @return a String equivalent to the given String, with the escape
     * sequences replaced by their characters
     */
    public static String processText(String textToProcess) {
	if( textToProcess == null ) { 
	    return( null ); 
	}

	StringBuffer unpacked = new StringBuffer(textToProcess);
	int location = 0;
	boolean startSequence = false;
	boolean endSequence = false; 

	// Stops one short of the end, since a sequence needs both '&' and '#'.
	while (location < unpacked.length() - 1) {
	    if (unpacked.charAt(location) == '&' && 
		unpacked.charAt(location + 1) == '#') {
	    	startSequence = true;
	    }
	    else {
		startSequence = false;
	    }

	    if (startSequence) {
	    	int index;
		// Got a & followed by a # => possible escape sequence.
		// Collect the digits up to a ';'; if found, replace the
		// whole sequence with the char value, else treat it as a
		// regular string.
		index = location + 2;
		StringBuffer numBuff = new StringBuffer();
		endSequence = false;
		// Collects digits up to ';'. Any other char, a missing ';' or "&#;" leaves the text
		// unchanged.
		while (unpacked.length() > index) {
			char c = unpacked.charAt(index);
			if (c == ';' ) {
				if (numBuff.length() > 0) {
					// digits.
					endSequence = true;
				}
				break;
			}
			else if (Character.isDigit(c)) {
				numBuff.append(c);
			} else {
				endSequence = false;
				break;
			}
			index ++;
		}

		if (endSequence) {
		    // A digit run beyond int range throws NumberFormatException. The char cast keeps only
		    // the low 16 bits, so 65601 becomes 65 ('A').
		    int charNum = 
			Integer.valueOf(unpacked.substring(location+2, index)).intValue();
		    // Removes everything after '&' through ';', then overwrites '&'. "a&#66;b" becomes
		    // "aBb". location then moves past the decoded char, so "&#38;#65;" yields "&#65;", not
		    // "A".
		    unpacked.delete(location + 1, index + 1);
		    unpacked.setCharAt(location, (char)charNum);
		}

	    }
	    location ++;
	}
	return (unpacked.toString());
    }
}
