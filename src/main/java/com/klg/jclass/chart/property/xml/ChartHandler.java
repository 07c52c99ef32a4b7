/*
 * Turns a chart XML document into flat, dotted property names on a PropertyAccessModel as a SAX
 * parse goes by. Each start tag may push a name segment onto a prefix stack and write its
 * attributes as prefix-plus-attribute properties; the matching end tag pops that segment. Between
 * chart-data start and end tags, every event is forwarded to an XMLDataHandler, and the finished
 * data source is then stored as one object property. Counters number data views, series, labels,
 * axes and code blocks as they appear. When the chart element closes, summary indexes are written
 * and axis names given by users are rewritten to axis property prefixes. parseXMLSource configures
 * a parser and drives the whole process.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.chart.data.BaseDataSource;
import com.klg.jclass.chart.data.XMLDataHandler;
import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.swing.JCSwingTypeConverter;
import com.klg.jclass.util.xml.JCXMLDTDResolver;
import com.klg.jclass.util.xml.JCXMLErrorPrinter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ChartHandler extends DefaultHandler {	
    /**
     * Created fresh for each chart-data block and set to null again when that block's end tag
     * arrives.
     */
    protected XMLDataHandler    dataHandler = null;
    /**
     * Receives the parsed data of the current chart-data block; when null at the block's start
     * tag, a new BaseDataSource is created.
     */
    protected BaseDataSource	baseDS = null;
    protected PropertyAccessModel pam = null;
    protected StringBuffer	sb = null;
    protected String 		prefix = null;	// prefix for PAM
    /**
     * True from a chart-data start tag to its matching end tag; while set, start, end and
     * character events bypass the chart logic.
     */
    protected boolean 		inData = false;
    protected boolean 		inExternalCode = false;
    /**
     * Set while inside an axis element, so that a nested line-style writes grid.* properties
     * rather than line.* properties.
     */
    protected boolean 		inAxis = false;
    /**
     * Set while inside pie-format, so that a nested fill-style writes under other.fill.
     */
    protected boolean 		inPie = false;
    /**
     * Set between a border's start and end tags, so that a nested insets element is held for the
     * border rather than stored directly.
     */
    protected boolean		inBorder = false;
    /**
     * Border colour shared between a matte border's start tag, which reads it, and its end tag,
     * which builds the border from it.
     */
    protected Color		color = null;
    /**
     * Insets read inside a border and consumed when the border's end tag arrives.
     */
    protected Insets		insets = null;
    /**
     * Stack of saved prefixes; it only exists between startDocument and endDocument.
     */
    protected LinkedList 	prefixList = null;
    protected ArrayList		pointLabels = null;
    protected ArrayList		valueLabels = null;
    /**
     * Numeric value from the current value-label start tag, paired with that element's text at its
     * end tag.
     */
    protected double		curValue;
    protected String		curDataViewName = null;
    /**
     * Starts at 0, so the first data view is named "data" and later ones "data1", "data2", and so
     * on.
     */
    protected int		dataViewCount = 0;
    /**
     * Reset to 1 for each data view, so series are numbered from 1 within a view.
     */
    protected int		dataViewSeriesCount = 1;
    /**
     * Numbers chart labels from 1; it only advances at a chart-label end tag.
     */
    protected int		chartLabelCount = 1;
    protected int		dataIndexCount = 1;
    protected int		xAxisCount = 0;
    protected int		yAxisCount = 0;
    /**
     * Numbers external code blocks from 0, unlike labels and series.
     */
    protected int		externalCodeCount = 0;
    /**
     * Scratch name and value reused by many handlers; neither holds meaning between calls.
     */
    protected String		attName = null;
    protected String 		attValue = null;

    /**
     * All properties found during the parse are written to the given model.
     */
    public ChartHandler(PropertyAccessModel pam) {
	super();
	this.pam = pam;
    }
    
    public BaseDataSource getDataSource() { return baseDS; }
    public void setDataSource(BaseDataSource dataSource) {
	this.baseDS = dataSource;
    }
    
    /**
     * Saves the current prefix and appends a segment to it, so nesting builds longer names:
     * "data1." followed by addPrefix("series2.") gives "data1.series2.", and a nested fill-style
     * then gives "data1.series2.fill.".
     */
    public void addPrefix(String pre) {
	prefixList.addLast(prefix);
	prefix = (new StringBuffer()).append(prefix).append(pre).toString();
    }

    /**
     * Saves the current prefix but replaces it with an absolute one, so properties such as
     * "xaxis1.min" or "attachIndex1.point" do not depend on where the element is nested; popPrefix
     * still restores the enclosing prefix.
     */
    public void setPrefix(String pre) {
	prefixList.addLast(prefix);
	prefix = pre;
    }
    
    /**
     * Restores the prefix saved by the most recent addPrefix or setPrefix, so every element that
     * pushed a segment must pop exactly once at its end tag.
     */
    public void popPrefix() {
	prefix = (String)(prefixList.removeLast());
    }

    /**
     * Must run before any addPrefix, setPrefix or popPrefix call, because those calls use this
     * stack.
     */
    public void startDocument() throws SAXException {
	prefixList = new LinkedList();	// Store the non-complete prefix
	prefix = "";
    }
    
    /**
     * Counters are not reset here or in startDocument, so a second document parsed with the same
     * handler carries on the numbering.
     */
    public void endDocument() throws SAXException {
	// free up references
	prefixList = null;
	prefix = null;
	attName = null;
	attValue = null;
    }
    
    public void startElement(String uri, String localName,
			     String qName, Attributes attributes) 
	throws SAXException {
        // inData is set before the forwarding check below, so the chart-data start tag itself also
        // reaches the data handler.
        if (qName.equals("chart-data") || qName.equals("JCChartData")) {
            // A source supplied through setDataSource is filled in place of a new one, but only
            // for the first block, because the end tag sets the field back to null.
            if (baseDS == null) {
		baseDS = new BaseDataSource();
            }
            dataHandler = new XMLDataHandler(baseDS);
	    inData = true;
        }
        if (inData) {
            dataHandler.handleStartElement(uri, localName, qName, attributes);
            return;
        }
	// Text is collected per element, so whitespace between tags is not part of the next label.
	sb = null;
	// component
	if (qName.equals("component")) {
	    handleAttribute(attributes, "background");
	    handleAttribute(attributes, "foreground");
	    handleAttribute(attributes, "opaque");
	    handleAttribute(attributes, "font");
	    handleAttribute(attributes, "visible");
	} else if (qName.equals("locale")) {
	    addPrefix("locale.");
	    handleAttribute(attributes, "language");
	    handleAttribute(attributes, "country");
	    handleAttribute(attributes, "variant");
	} else if (qName.equals("insets")) {
	    handleInsets(attributes);
	} else if (qName.equals("event-trigger")) {
	    handleTrigger(attributes);
	} else if (qName.equals("key")) {
	    handleKey(attributes);
	} else if (qName.equals("layout-hints")) {
	    handleAttribute(attributes, "x");
	    handleAttribute(attributes, "y");
	    handleAttribute(attributes, "width");
	    handleAttribute(attributes, "height");
	} else if (qName.equals("value-label")) {
	    // Reset first, so a value-label with a missing or unparsable value attribute gets 0.
	    curValue = 0;
	    int index = attributes.getIndex("value");
	    if (index>-1) {
	       curValue = JCTypeConverter.toDouble(attributes.getValue(index), curValue);
	    } 
	} else if (qName.equals("line-style")) {
	    // Inside an axis this writes, for example, "xaxis.grid.color"; elsewhere it writes
	    // "data.series1.line.color".
	    if (inAxis)
		addPrefix("grid.");
	    else
		addPrefix("line.");
	    handleAttribute(attributes, "pattern");
	    handleAttribute(attributes, "color");	    
	    handleAttribute(attributes, "width");
	    handleAttribute(attributes, "join");	    
	    handleAttribute(attributes, "cap");
	} else if (qName.equals("fill-style")) {
	    // Inside pie-format under the first data view, a fill colour becomes
	    // "data.Pie.other.fill.color".
	    if (inPie)
	        addPrefix("other.fill.");
	    else
	        addPrefix("fill.");
	    handleAttribute(attributes, "pattern");
	    handleAttribute(attributes, "color");	    
	    handleAttribute(attributes, "image");	    
	    handleAttribute(attributes, "background");
	} else if (qName.equals("symbol-style")) {
	    addPrefix("symbol.");
	    handleAttribute(attributes, "shape");
	    handleAttribute(attributes, "color");
	    handleAttribute(attributes, "size");
	} else if (qName.equals("chart-data-view")) {
	    // The first view gets the plain name "data" and writes no dataName entry; the third view
	    // (count 2) writes "dataName2"="data2" and uses the prefix "data2.".
	    String numStr = (dataViewCount == 0) ? "" : ""+dataViewCount;
	    String dataViewName = "data"+numStr;
	    if (dataViewCount>0) {
		attName = "dataName"+numStr;
		pam.setProperty(attName, dataViewName);
	    }
	    addPrefix(dataViewName+".");
	    handleAttribute(attributes, "chartType");
	    handleAttribute(attributes, "inverted");
	    handleAttribute(attributes, "visible");
	    handleAttribute(attributes, "visibleInLegend");
	    handleAttribute(attributes, "autoLabel");
	    handleAttribute(attributes, "bufferPlotData");
	    handleAttribute(attributes, "fastUpdate");
	    handleAttribute(attributes, "drawFrontPlane");
	    handleAttribute(attributes, "holeValue");
	    handleAttribute(attributes, "name");
	    handleAttribute(attributes, "xaxis");
	    handleAttribute(attributes, "yaxis");
	    // Incremented only after use, so the count equals the number of views started so far,
	    // which handleDataViewName and resolveAxisNames depend on.
	    dataViewCount++;
	    dataViewSeriesCount = 1;
	} else if (qName.equals("chart-data-view-series")) {
	    // For the second series of view "data1" the prefix becomes "data1.series2.".
	    addPrefix("series" + dataViewSeriesCount + ".");
	    handleAttribute(attributes, "name");
	    handleAttribute(attributes, "visible");
	    handleAttribute(attributes, "visibleInLegend");
	    handleAttribute(attributes, "included");
	    handleAttribute(attributes, "firstPoint");
	    handleAttribute(attributes, "lastPoint");
	    handleAttribute(attributes, "label");
	    dataViewSeriesCount++;
	} else if (qName.equals("chart-label")) {
	    // With chartLabelCount at 1 this writes "labelName1"="label1" and uses the prefix
	    // "label1.".
	    String labelName = "label"+chartLabelCount;
	    attName = "labelName"+chartLabelCount;
	    pam.setProperty(attName, labelName);

	    addPrefix(labelName+".");
	    // With false, the label's dataView entry is written only when the named view is found.
	    handleDataViewName(attributes, false);
	    handleAttribute(attributes, "anchor");
	    handleAttribute(attributes, "attachMethod");
	    handleAttribute(attributes, "connected");
	    handleAttribute(attributes, "dwellLabel");
	} else if (qName.equals("label")) {
	    handleAttribute(attributes, "text");
	    handleAttribute(attributes, "horizontalAlignment");
	    handleAttribute(attributes, "verticalAlignment");
	} else if (qName.equals("coord")) {
	    // coord and offset are stored as an "x,y" pair of truncated ints; data-coord is stored as
	    // two separate doubles.
	    handleAttributesPoint(attributes, qName);
	} else if (qName.equals("offset")) {
	    handleAttributesPoint(attributes, qName);
	} else if (qName.equals("data-coord")) {
	    handleAttributesPoint(attributes, qName);
	} else if (qName.equals("data-index")) {
	    // The link is written under the enclosing prefix, for example
	    // "label1.dataIndex"="attachIndex1", and "indexName1" is written as well; later properties
	    // then go under the absolute prefix "attachIndex1.".
	    String attachIndex = "attachIndex"+dataIndexCount;
	    attName = prefix+"dataIndex";
	    pam.setProperty(attName, attachIndex);
	    attName = "indexName"+dataIndexCount;
	    pam.setProperty(attName, attachIndex);

	    setPrefix(attachIndex+".");
	    // With true, the attachment defaults to the view "data" when no named view matches.
	    handleDataViewName(attributes, true);
	    handleAttribute(attributes, "point");
	    handleAttribute(attributes, "series", "seriesIndex");
	    dataIndexCount++;
	} else if (qName.equals("chart-data-file")) {
	    // Writes no prefix of its own; file properties are derived from the enclosing data view
	    // prefix.
	    handleDataFile(attributes); 
	} else if (qName.equals("image-file")) {
	    addPrefix("image.");
	    handleAttribute(attributes, "fileName");
	    handleAttribute(attributes, "fileAccess");
	} else if (qName.equals("chart")) {
	    handleAttribute(attributes, "allowUserChanges");
	    handleAttribute(attributes, "name");
	    handleAttribute(attributes, "width");
	    handleAttribute(attributes, "height");
	} else if (qName.equals("header")) {
	    addPrefix("header.");
	    handleAttribute(attributes, "text");
	    handleAttribute(attributes, "horizontalAlignment");
	    handleAttribute(attributes, "verticalAlignment");
	} else if (qName.equals("footer")) {
	    addPrefix("footer.");
	    handleAttribute(attributes, "text");
	    handleAttribute(attributes, "horizontalAlignment");
	    handleAttribute(attributes, "verticalAlignment");
	} else if (qName.equals("legend")) {
	    addPrefix("legend.");
	    handleAttribute(attributes, "type");
	    handleAttribute(attributes, "anchor");
	    handleAttribute(attributes, "orientation");
	} else if (qName.equals("multi-col")) {
	    // Pushes no prefix, so rows and columns are written under the enclosing element's prefix,
	    // such as "legend.numRows".
	    handleAttribute(attributes, "numRows");
	    handleAttribute(attributes, "numColumns");
	} else if (qName.equals("chart-area")) {
	    addPrefix("chartArea.");
	    handleAttribute(attributes, "axisBoundingBox");
	    handleAttribute(attributes, "depth");
	    handleAttribute(attributes, "elevation");
	    handleAttribute(attributes, "rotation");
	    handleAttribute(attributes, "angleUnit");
	    handleAttribute(attributes, "fastAction");
	    handleAttribute(attributes, "horizActionAxis");
	    handleAttribute(attributes, "vertActionAxis");
	    
	} else if (qName.equals("plot-area")) {
	    addPrefix("plotArea.");
	    handleAttribute(attributes, "background");
	    handleAttribute(attributes, "foreground");
	    handleAttribute(attributes, "left");
	    handleAttribute(attributes, "right");
	    handleAttribute(attributes, "top");
	    handleAttribute(attributes, "bottom");
	} else if (qName.equals("chart-interior-region")) {
	    // Pushes no prefix either; these attributes apply to whichever element encloses it, for
	    // example "header.font".
	    handleAttribute(attributes, "background");
	    handleAttribute(attributes, "foreground");
	    handleAttribute(attributes, "font");
	    handleAttribute(attributes, "groupingUsed");
	    handleAttribute(attributes, "numberLocalization");
	    handleAttribute(attributes, "visible");
	    handleAttribute(attributes, "left");
	    handleAttribute(attributes, "width");
	    handleAttribute(attributes, "top");
	    handleAttribute(attributes, "height");
	} else if (qName.equals("axis-formula")) {
	    addPrefix("formula.");
	    handleAttribute(attributes, "multiplier");
	    handleAttribute(attributes, "constant");
	    handleAttribute(attributes, "originator");
	} else if (qName.equals("axis-title")) {
	    addPrefix("title.");
	    handleAttribute(attributes, "placement");
	    handleAttribute(attributes, "text");
	    handleAttribute(attributes, "rotation");
	    handleAttribute(attributes, "adjust");
	} else if (qName.equals("axis")) {
	    // Expects a type attribute; any value other than "XAxis" counts toward the y axes.
	    inAxis = true;
	    String type = null;
	    int index = attributes.getIndex("type");
	    if (index>-1) {
		type = attributes.getValue(index);
	    }
	    int axisCount = 0;
	    if (type.equals("XAxis")) {
		// Post-increment: the first x axis gets 0 and the prefix "xaxis.", the second gets 1 and
		// the prefix "xaxis1.".
		axisCount = xAxisCount++;
	    } else {
		axisCount = yAxisCount++;
	    }
	    String numStr = (axisCount == 0) ? "" : "" + axisCount;
	    String axisTypeName = type.toLowerCase();
	    if (axisCount>0) {
		// must track xaxis#/yaxis# to name
		attName = prefix+axisTypeName+"Name"+numStr;
		attValue = axisTypeName+numStr;
		pam.setPropertyObject(attName, attValue);
	    }
	    setPrefix(axisTypeName+numStr+".");
	    handleAttribute(attributes, "name");
	    handleAttribute(attributes, "vertical");
	    handleAttribute(attributes, "logarithmic");
	    handleAttribute(attributes, "reversed");
	    handleAttribute(attributes, "editable");
	    handleAttribute(attributes, "annotationRotation");
	    handleAttribute(attributes, "annotationRotationAngle");
	    handleAttribute(attributes, "annotationMethod");
	    handleAttribute(attributes, "placement");
	    handleAttribute(attributes, "placementAxis");
	    handleAttribute(attributes, "placementLocation");
	    handleAttribute(attributes, "gap");
	    handleAttribute(attributes, "timeBase");
	    handleAttribute(attributes, "timeUnit");
	    handleAttribute(attributes, "timeFormat");
	    handleAttribute(attributes, "min");
	    handleAttribute(attributes, "max");
	    handleAttribute(attributes, "precision");
	    handleAttribute(attributes, "tickSpacing");
	    handleAttribute(attributes, "numSpacing");
	    handleAttribute(attributes, "origin");
	    handleAttribute(attributes, "originPlacement");
	    // Grid attributes are renamed into the grid sub-prefix, for example "xaxis1.grid.Visible".
	    handleAttribute(attributes, "gridVisible", "grid.Visible");
	    handleAttribute(attributes, "gridSpacing", "grid.Spacing");
	} else if (qName.equals("area-format")) {
	    addPrefix("Area.");
	    // The attribute percent100 is stored under the property name "100percent", for example
	    // "data.Bar.100percent".
	    handleAttribute(attributes, "percent100", "100percent");
	} else if (qName.equals("bar-format")) {
	    addPrefix("Bar.");
	    handleAttribute(attributes, "percent100", "100percent");
	    handleAttribute(attributes, "clusterWidth");
	    handleAttribute(attributes, "clusterOverlap");
	} else if (qName.equals("candle-format")) {
	    addPrefix("Candle.");
	    handleAttribute(attributes, "complex");
	} else if (qName.equals("hi-lo-open-close-format")) {
	    addPrefix("HLOC.");
	    handleAttribute(attributes, "showingOpen");
	    handleAttribute(attributes, "showingClose");
	    handleAttribute(attributes, "openCloseFullWidth");
	} else if (qName.equals("pie-format")) {
	    inPie = true;
	    addPrefix("Pie.");
	    handleAttribute(attributes, "minSlices");
	    handleAttribute(attributes, "explodeOffset");
	    handleAttribute(attributes, "thresholdMethod");
	    handleAttribute(attributes, "thresholdValue");
	    handleAttribute(attributes, "sortOrder");
	    handleAttribute(attributes, "startAngle");
	    // Stored as "data.Pie.other.label", beside the other.fill properties that a nested
	    // fill-style writes.
	    handleAttribute(attributes, "otherLabel", "other.label");
	} else if (qName.equals("polar-radar-format")) {
	    addPrefix("PolarRadar.");
	    handleAttribute(attributes, "yAxisAngle");
	    handleAttribute(attributes, "originBase");
	    handleAttribute(attributes, "radarCircularGrid");
	    handleAttribute(attributes, "halfRange");
	// Borders
	} else if (qName.equals("empty-border") || 
		   qName.equals("bevel-border") || 
		   qName.equals("etched-border") ||
		   qName.equals("line-border") ||
		   qName.equals("matte-border") ||
		   qName.equals("titled-border")) {
	    // Bevel, etched, line and titled borders are built here; matte and empty borders only read
	    // settings here and are built at the end tag.
	    handleBorder(qName, attributes, true);
	} else if (qName.equals("external-java-code")) {
	    // The first block uses "externalJavaCode0."; its text body is stored at the end tag as
	    // userData.
	    addPrefix("externalJavaCode"+externalCodeCount+".");
	    handleAttribute(attributes, "class");
	    inExternalCode = true;
	    externalCodeCount++;
	}
    }
    
    public void endElement(String uri, String localName, String qName)
	throws SAXException {

	if (inData) {
	    // The end tag is forwarded before the block-close check, so the data handler also sees
	    // chart-data's own end tag.
	    dataHandler.handleEndElement(uri, localName, qName);
	    if (qName.equals("chart-data") || qName.equals("JCChartData")) {
		// Drops the trailing dot of the enclosing prefix, so a block inside view "data1." is
		// stored as the property "data1"; the prefix is expected to contain a dot here.
		String tmp = prefix.substring(0, prefix.lastIndexOf("."));
		pam.setPropertyObject(tmp, baseDS);
		// free references
		baseDS = null;
		dataHandler = null;
		inData = false;
	    }
	    return;
	}
	if (qName.equals("point-label")) {
	    if (pointLabels == null) {
		pointLabels = new ArrayList();
	    } 
	    // A point-label with no text adds "" so that label positions stay aligned with points.
	    pointLabels.add((sb==null) ? "" : sb.toString());
	} else if (qName.equals("value-label")) {
	    if (valueLabels == null) {
		valueLabels = new ArrayList();
	    } 
	    valueLabels.add(new JCValueLabel(curValue, (sb==null) ? "" : sb.toString()));
	} else if (qName.equals("axis")) {
	    // Value labels are stored before the pop so they land under the axis prefix, for example
	    // "xaxis1.valueLabels".
	    handleValueLabels();
	    popPrefix();
	    inAxis = false;
        } else if (qName.equals("chart-data-view")) {
            // The series count ran one ahead, so three series give "data.lastSeriesIndex"="3", and
            // a view with no series gives "0".
            attValue = ""+(dataViewSeriesCount-1);
            pam.setProperty(prefix+"lastSeriesIndex", attValue);
	    handlePointLabels();
	    popPrefix();
        } else if (qName.equals("pie-format")) {
	    popPrefix();
	    inPie = false;
	} else if (qName.equals("chart-label")) {
	    popPrefix();
	    chartLabelCount++;
	} else if (qName.equals("chart")) {
            // Labels are numbered from 1, so two labels give lastLabelIndex "2"; code blocks are
            // numbered from 0, so with none lastExternalJavaCodeIndex is "-1".
            attValue = ""+(chartLabelCount-1);
            pam.setProperty("lastLabelIndex", attValue);
	    attValue = ""+(externalCodeCount-1);
            pam.setProperty("lastExternalJavaCodeIndex", attValue);
	    
	    // Runs only once the whole chart is read, because axis and data view names can be
	    // referenced before the axis that defines them.
	    resolveAxisNames();

	} else if (qName.equals("external-java-code")) {
	    // sb is cleared at every tag, so only text after the last nested tag is kept; it is
	    // trimmed before being stored.
	    pam.setProperty(prefix+"userData", (sb==null) ? "" : sb.toString().trim());
	    inExternalCode = false;
	    popPrefix();

	// Borders
	} else if (qName.equals("empty-border") || 
		   qName.equals("bevel-border") || 
		   qName.equals("etched-border") ||
		   qName.equals("line-border") ||
		   qName.equals("matte-border") ||
		   qName.equals("titled-border")) {
	    // Passes null attributes, so only the end-tag branch of handleBorder runs.
	    handleBorder(qName, null, false);

	} else if (qName.equals("line-style") ||
		qName.equals("fill-style") ||
		qName.equals("symbol-style") || 
		qName.equals("image-file") || 
		qName.equals("chart-data-view-series") || 
		qName.equals("data-index") || 
		qName.equals("header") || 
		qName.equals("footer") || 
		qName.equals("legend") || 
		qName.equals("chart-area") || 
		qName.equals("axis-title") || 
		qName.equals("axis-formula") || 
		qName.equals("area-format") ||
		qName.equals("bar-format") || 
		qName.equals("candle-format") || 
		qName.equals("hi-lo-open-close-format") || 
		qName.equals("pie-format") || 
		qName.equals("polar-radar-format") ||
		qName.equals("plot-area") || 
		qName.equals("locale")) {
	    // Pops for the elements whose start tags pushed a prefix and that have no branch of their
	    // own above; chart-data-file, label, coord and similar elements never pushed one.
	    popPrefix();
	}
	// Text is collected per element; it is cleared at every start and end tag.
	sb = null;
    }

    public void characters(char[] ch, int start, int length) 
	throws SAXException{
        if (inData) {
            // While inside chart-data, text goes only to the data handler and never into sb.
            dataHandler.handleCharacters(ch, start, length);
            return;
        }
	// A parser may deliver one text node in several calls, so the pieces are appended until the
	// next tag clears sb.
	String s = new String(ch, start, length);
	if (sb == null) {
	    sb = new StringBuffer(s);
	} else {
	    sb.append(s);
	}
    }

    // Handle attributes for a simple component. Name same as a
    // component property name.
    protected void handleAttribute(Attributes attributes, String name) {
	// Applies when the XML attribute and the property share a name, for example "anchor" under
	// "legend." becomes "legend.anchor".
	handleAttribute(attributes, name, name);
    }

    // Handle attributes for a simple component. Allow for name
    // differences when attribute name doesn't match the associated
    // component property name.
    protected void handleAttribute(Attributes attributes, String attName,
				   String propertyName) {
	if (attributes == null || pam == null)
	    return;
	// A missing attribute writes nothing, so any value the model already holds is kept.
	int index = attributes.getIndex(attName);
	if (index>-1) {
	    this.attName = prefix+propertyName;
	    attValue = attributes.getValue(index);
	    pam.setProperty(this.attName, attValue);
	}
    }

    protected void handleTrigger(Attributes attributes) {
	if (attributes == null || pam == null)
	    return;
	// get the trigger
	String trig = null;
	int index = attributes.getIndex("trigger");
	if (index>-1) {
	    // The property name is the prefix plus the trigger value plus "Trigger"; with no trigger
	    // attribute nothing is written.
	    trig = prefix+attributes.getValue(index)+"Trigger";
	}
	if (trig == null)
	    return;
	// get the modifier (if exists)
	int index2 = attributes.getIndex("modifier");
	// The modifier is the stored value; a trigger without a modifier writes nothing.
	if (index2>-1) {
	    attValue = attributes.getValue(index2);
	    pam.setProperty(trig, attValue);
	}
    }

    protected void handleKey(Attributes attributes) {
	if (attributes == null || pam == null)
	    return;
	// get the type
	String type = null;
	// The key's type value becomes the whole property name, with no prefix added, and keyValue is
	// its value.
	int index = attributes.getIndex("type");
	if (index>-1) {
	    type = attributes.getValue(index);
	}
	if (type == null)
	    return;
	// get the keyValue
	int index2 = attributes.getIndex("keyValue");
	if (index2>-1) {
	    attValue = attributes.getValue(index2);
	    pam.setProperty(type, attributes.getValue(index2));
	}
    }

    protected void handleDataFile(Attributes attributes) {
	if (attributes == null || pam == null)
	    return;
	// get the file name
	String fileName = null;
	int index = attributes.getIndex("fileName");
	if (index>-1) {
	    fileName = attributes.getValue(index);
	}
	if (fileName == null)
	    return;

	// Strips the trailing dot of the view prefix, so inside "data1." the properties are
	// "data1File", "data1FileType" and "data1FileAccess".
	String tmp = prefix.substring(0, prefix.lastIndexOf("."));
	// set the filename
	pam.setProperty(tmp+"File", fileName);

	// set the file type
	int index2 = attributes.getIndex("fileType");
	if (index2>-1) {
	    attValue = attributes.getValue(index2);
	    pam.setProperty(tmp+"FileType", attValue);
	}
	// set the file access
	int index3 = attributes.getIndex("fileAccess");
	if (index3>-1) {
	    attValue = attributes.getValue(index3);
	    pam.setProperty(tmp+"FileAccess", attValue);
	}
    }

    protected void handlePointLabels() {
	if (pointLabels != null && pointLabels.size()>0
	    && pam != null) {
	    // The list object itself is stored, and the field is then set to null so the next data
	    // view starts a fresh list; an empty or missing list writes nothing.
	    pam.setPropertyObject(prefix+"pointLabels", pointLabels);
	}
	pointLabels = null;
    }

    public void handleValueLabels() {
	if (valueLabels != null && valueLabels.size()>0
	    && pam != null) {
	    // Copies the collected labels into a typed array before storing them under the current
	    // axis prefix.
	    JCValueLabel[] labels = new JCValueLabel[valueLabels.size()];
	    for (int i=0; i<valueLabels.size(); i++) {
		labels[i] = (JCValueLabel)(valueLabels.get(i));
	    }
	    pam.setPropertyObject(prefix+"valueLabels", labels);
	}
	valueLabels = null;
    }

    protected void handleBorder(String qName, Attributes attributes,
				boolean isStart) {
	// At the end tag attributes may be null; at the start tag they are required.
	if (qName == null || (isStart && attributes == null))
	    return;
	if (pam == null)
	    return;

	int index = -1;
	AbstractBorder border = null;
	// Check border type
	if (isStart) {
	    // Stays set until the end tag, so an insets child is held in the insets field for matte
	    // and empty borders.
	    inBorder = true;
	    // Bevel and etched border - create now at startElement
	    if (qName.equals("bevel-border") || qName.equals("etched-border")) {
		boolean isBevel = qName.equals("bevel-border");
		// Defaults to lowered; any type value other than "raised", in any letter case, also gives
		// lowered.
		int type = (isBevel) ? BevelBorder.LOWERED : EtchedBorder.LOWERED;
		index = attributes.getIndex("type");
		if (index>-1) {
		    String bevelType = attributes.getValue(index);
		    if (bevelType.equalsIgnoreCase("raised")) {
			type = (isBevel) ? BevelBorder.RAISED : EtchedBorder.RAISED;
		    } else {
			type = (isBevel) ? BevelBorder.LOWERED : EtchedBorder.LOWERED;
		    }
		}
		Color highlight = null;
		index = attributes.getIndex("highlightColor");
		if (index>-1) {
		    highlight = JCSwingTypeConverter.toColor(attributes.getValue(index));
		}
		Color shadow = null;
		index = attributes.getIndex("shadowColor");
		if (index>-1) {
		    shadow = JCSwingTypeConverter.toColor(attributes.getValue(index));
		}
		
		if (isBevel) {
		    boolean isSoft = false;
		    index = attributes.getIndex("soft");
		    if (index>-1) {
			isSoft = JCTypeConverter.toBoolean(attributes.getValue(index), isSoft);
		    }
		    // Custom bevel colours are used only when both are given; with just one, the bevel
		    // uses the default colours.
		    if (highlight != null && shadow != null) {
			if (isSoft) {
			    border = new SoftBevelBorder(type, highlight, shadow);
			} else {
			    border = new BevelBorder(type, highlight, shadow);
			}
		    } else {
			if (isSoft) {
			    border = new SoftBevelBorder(type);
			} else {
			    border = new BevelBorder(type);
			}
		    }
		} else {
		    border = new EtchedBorder(type, highlight, shadow);
		}
	    } else if (qName.equals("line-border")) {
		// The thickness defaults to 1 pixel when absent or unparsable.
		int thickness = 1;
		index = attributes.getIndex("color");
		if (index>-1) {
		    color = JCSwingTypeConverter.toColor(attributes.getValue(index), Color.black);
		}
		index = attributes.getIndex("thickness");
		if (index>-1) {
		    thickness = JCTypeConverter.toInt(attributes.getValue(index), thickness);
		}
		// Uses the shared color field, set by the color attribute when present.
		border = new LineBorder(color, thickness); 
	    } else if (qName.equals("titled-border")) {
		String title = null;
		index = attributes.getIndex("title");
		if (index>-1) {
		    title = attributes.getValue(index);
		}
		int titlePosition = TitledBorder.DEFAULT_POSITION;
		index = attributes.getIndex("titlePosition");
		if (index>-1) {
		    titlePosition = JCTypeConverter.toEnum(attributes.getValue(index),
					   JCSwingTypeConverter.positionStrings,
					   JCSwingTypeConverter.positionValues,
					   titlePosition);
		}
		// Justification defaults to 0, and position to DEFAULT_POSITION, when the attributes are
		// absent or not recognised by toEnum.
		int titleJustification = 0;
		index = attributes.getIndex("titleJustification");
		if (index>-1) {
		    titleJustification = JCTypeConverter.toEnum(attributes.getValue(index),
					   JCSwingTypeConverter.justificationStrings,
					   JCSwingTypeConverter.justificationValues,
					   titleJustification);
		}
		color = null;
		index = attributes.getIndex("color");
		if (index>-1) {
		    color = JCSwingTypeConverter.toColor(attributes.getValue(index));
		}
		Font font = null;
		index = attributes.getIndex("font");
		if (index>-1) {
		    font = JCSwingTypeConverter.toFont(attributes.getValue(index));
		}
		border = new TitledBorder(null, title, titleJustification, titlePosition, font, color);
	    } else if (qName.equals("matte-border")) {
		// Get color - do actual border creation at endElement
		color = Color.black;
		index = attributes.getIndex("color");
		if (index>-1) {
		    color = JCSwingTypeConverter.toColor(attributes.getValue(index), Color.black);
		}
	    }
	} else {
	    if (qName.equals("matte-border")) {
		if (insets != null) {
		    // BorderFactory takes top, left, bottom, right, which is the order it is called with
		    // here; with no insets child no border is stored.
		    border = BorderFactory.createMatteBorder(insets.top,
				insets.left, insets.bottom, insets.right, color);
		}
	    } else if (qName.equals("empty-border")) {
		if (insets != null) {
		    border = new EmptyBorder(insets);
		}
	    }
	    // Free resources
	    insets = null;
	    color = null;
	    inBorder = false;
	}
	// A border is stored under prefix+"border" by whichever call built it: the start tag for
	// bevel, etched, line and titled, the end tag for matte and empty.
	if (border != null) {
	    attName = prefix+"border";
	    pam.setPropertyObject(attName, border);
	}
    }
    
    protected void handleInsets(Attributes attributes) {
	if (attributes == null || pam == null)
	    return;
	int index;
	// Missing or unparsable sides default to 0; note that Insets takes top, left, bottom, right.
	int left = 0;
	int right = 0;
	int top = 0;
	int bottom = 0;
	index = attributes.getIndex("left");
	if (index>-1) {
	    left = JCTypeConverter.toInt(attributes.getValue(index), left);
	}
	index = attributes.getIndex("right");
	if (index>-1) {
	    right = JCTypeConverter.toInt(attributes.getValue(index), right);
	}
	index = attributes.getIndex("top");
	if (index>-1) {
	    top = JCTypeConverter.toInt(attributes.getValue(index), top);
	}
	index = attributes.getIndex("bottom");
	if (index>-1) {
	    bottom = JCTypeConverter.toInt(attributes.getValue(index), bottom);
	}
	insets = new Insets(top, left, bottom, right);
	// Outside a border the insets are stored at once, for example as "plotArea.insets".
	if (!inBorder) {	// Don't set now. Set later in border.
	    attName = prefix+"insets";
	    pam.setPropertyObject(attName, insets);
	    insets = null;
	}
    }

    protected void handleAttributesPoint(Attributes attributes, String pointName) {
	if (attributes == null || pam == null)
	    return;
        // Missing coordinates default to Double.MAX_VALUE; cast to int, that becomes
        // Integer.MAX_VALUE in the "x,y" form.
        double x = Double.MAX_VALUE;
        double y = Double.MAX_VALUE;
	int index = -1;
        index = attributes.getIndex("x");
        if (index > -1) {
            x = JCTypeConverter.toDouble(attributes.getValue(index), x);
        }
        index = attributes.getIndex("y");
        if (index > -1) {
            y = JCTypeConverter.toDouble(attributes.getValue(index), y);
        }
	if (pointName.equals("data-coord")) {
	    // data-coord keeps doubles: x="2.5" with no y gives "dataAttachX"="2.5" and "dataAttachY"
	    // set to the string form of Double.MAX_VALUE.
	    attName = prefix+"dataAttachX";
	    attValue = ""+x;
	    pam.setProperty(this.attName, attValue);
	    attName = prefix+"dataAttachY";
	    attValue = ""+y;
	    pam.setProperty(this.attName, attValue);
	} else {
	    attName = prefix+pointName;
	    // The cast truncates toward zero: x="10.7" y="3" stores "10,3".
	    attValue = (new StringBuffer()).append("").append((int)x).append(",").append((int)y).toString();
	    pam.setProperty(attName, attValue);
	}
    }
    
    protected void handleDataViewName(Attributes attributes, boolean isData) {
	if (attributes == null || pam == null)
	    return;
	String dataView = null;
	int index = attributes.getIndex("dataView");
	if (index>-1) {
	    dataView = attributes.getValue(index);
	}
	// Sets the fallback before the search: "data" for data indexes, no value for chart labels.
	if (isData) {
	    curDataViewName = "data";
	} else {
	    curDataViewName = null;
	}
	
	// Only views started before this element are searched; a view whose name property equals
	// dataView gives "data" for index 0 or "dataN" otherwise, and the first match wins.
	for (int i=0; dataView!=null && i<dataViewCount; i++) {
	    String propName = (i == 0) ? "" : ""+i;
	    String fullName = "data"+propName+".name";
	    // found a match, use its current name
	    String dataViewName = pam.getProperty(fullName);
	    if (dataView.equals(dataViewName)) {
		curDataViewName = "data"+propName;
		break;
	    }
	}
	// Set the resolved data view name, if any
	if (curDataViewName != null) {
	    attName = prefix+"dataView";
	    pam.setProperty(attName, curDataViewName);
	}
    }

    /**
     * Maps a user-given axis name to its property prefix by checking each axis's stored name, so
     * "xaxis1.name"="Time" turns "Time" into "xaxis1"; an empty name or no match gives the plain
     * "xaxis" or "yaxis".
     */
    protected String findAxisName(String originator, boolean isXAxis) {
	String type = "yaxis";
	int axisCount = yAxisCount;
	if (isXAxis) {
	    type = "xaxis";
	    axisCount = xAxisCount;
	}
	if (originator == null || originator.length() == 0)
	    return type;
	for (int i=0; i<axisCount; i++) {
	    String propName = (i == 0) ? "" : ""+i;
	    String fullName = type+propName+".name";
	    // found a match, return current name
	    String axisName = pam.getProperty(fullName);
	    if (axisName != null && axisName.equals(originator)) {
		return type+propName;
	    }
	}
	// Couldn't find a proper name, return the default axis name
	return type;
    }

    /**
     * Replaces the stored axis name with the matching axis prefix; an absent property is left
     * unset.
     */
    protected void resolveAxisProperty(String property, boolean isHorizontal) {
	String value = pam.getProperty(property);
	if (value != null) {
	    String newValue = findAxisName(value, isHorizontal);
	    pam.setProperty(property, newValue);
	}
    }

    protected void resolveAxisNames() {
	if (pam == null) 
	    return;
	// The horizontal action axis is looked up among x axes and the vertical one among y axes.
	resolveAxisProperty("chartArea.horizActionAxis", true);
	resolveAxisProperty("chartArea.vertActionAxis", false);
	// XAxes can have formula originators and PlacementAxes
	// Find the String name, and change to the real property
	String prefix = ""; 
	for (int i=0; i<xAxisCount; i++) {
	    prefix = (i == 0) ? "" : ""+i;
	    resolveAxisProperty("xaxis"+prefix+".formula.originator", true);
	    // A placement axis lies across its own axis, so x axes are placed against y axes and y
	    // axes against x axes, while formula originators are matched within the same direction.
	    resolveAxisProperty("xaxis"+prefix+".placementAxis", false);
	}
	for (int i=0; i<yAxisCount; i++) {
	    prefix = (i == 0) ? "" : ""+i;
	    resolveAxisProperty("yaxis"+prefix+".formula.originator", false);
	    resolveAxisProperty("yaxis"+prefix+".placementAxis", true);
	}
	for (int i=0; i<dataViewCount; i++) {
	    String num = (i==0) ? "" : ""+i;
	    // The xaxis and yaxis attributes of each data view are resolved among x axes and y axes
	    // respectively.
	    resolveAxisProperty("data"+num+".xaxis", true);
	    resolveAxisProperty("data"+num+".yaxis", false);
	}
    }

    public static void parseXMLSource(PropertyAccessModel pam, 
				      InputSource source,
				      boolean isValidating) 
	throws IOException, JCParseException {
	// Returns without parsing when the model or the source is null.
	if (pam == null || source == null)
	    return;

	ChartHandler handler = new ChartHandler(pam);

	// Initialize source parsing
	if (source.getSystemId() == null) {
	    LoadProperties lps = pam.getLoadProperties();
	    if (lps != null) {
		source.setSystemId(lps.getLocalEntitySystemId());
	    } else {
		source.setSystemId("");
	    } 
	}
        SAXParserFactory factory = null;
        SAXParser parser = null;
        XMLReader reader = null;

        factory = SAXParserFactory.newInstance();
	factory.setValidating(isValidating);
	// Do not expand external general or parameter entities
	try {
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	} catch (ParserConfigurationException | SAXException e) {
	    // feature not supported by this parser
	}
	try {
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	} catch (ParserConfigurationException | SAXException e) {
	    // feature not supported by this parser
	}
	try {
	    factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
	} catch (ParserConfigurationException | SAXException e) {
	    // feature not supported by this parser
	}
	factory.setXIncludeAware(false);
        try {
            parser = factory.newSAXParser();
            reader = parser.getXMLReader();
            reader.setContentHandler(handler);
            reader.setErrorHandler(new JCXMLErrorPrinter());
            // The DTD named "Chart.dtd" is resolved relative to the handler's class.
            reader.setEntityResolver(
		new JCXMLDTDResolver("Chart.dtd", handler.getClass()));
            reader.parse(source);
        } catch (SAXException e) {
	    throw (new JCParseException(e.getMessage(), e));
        } catch (ParserConfigurationException e) {
	    throw (new JCParseException(e.getMessage(), e));
        }
    }
}
