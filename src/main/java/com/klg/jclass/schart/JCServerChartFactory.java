package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChartFactory;
import com.klg.jclass.chart.data.JCDefaultDataInterpreter;
import com.klg.jclass.chart.data.JCInputStreamDataSource;
import com.klg.jclass.chart.data.JCXMLDataInterpreter;
import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.chart.property.PropertyLoadModel;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveModel;
import com.klg.jclass.chart.property.html.JCHTMLFilePersistor;
import com.klg.jclass.chart.property.html.JCHTMLStringPersistor;
import com.klg.jclass.chart.property.xml.JCXMLFilePersistor;
import com.klg.jclass.chart.property.xml.JCXMLStringPersistor;
import com.klg.jclass.schart.beans.ServerChart;
import com.klg.jclass.schart.property.PropertyLoadFactory;
import com.klg.jclass.schart.property.PropertySaveFactory;
import com.klg.jclass.schart.property.html.JCServletAccessor;
import com.klg.jclass.schart.property.html.JCServletHTMLFileAccessor;
import com.klg.jclass.schart.property.html.JCServletHTMLStringAccessor;
import com.klg.jclass.schart.property.xml.JCServletXMLFileAccessor;
import com.klg.jclass.schart.property.xml.JCServletXMLStringAccessor;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.LoadServerProperties;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Dimension;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

/** This class provides many accessory methods for creating JCServerChart classes
 * from servlet requests, streams, files and strings. It also provides methods for
 * saving a JCServerChart to an output stream, a file or to a string. The class also
 * provides methods which updates the data a JCServerChart objects uses.
 */

public class JCServerChartFactory {

	/**
	* Constant used for HTML type files
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see #makeServerChartFromStream(InputStream,LoadServerProperties,String,int)
	* @see #makeServerChartFromReader(Reader,String,int)
	* @see #makeServerChartFromReader(Reader,ServletContext,String,int)
	* @see #makeServerChartFromReader(Reader,LoadServerProperties,String,int)
	* @see #saveServerChartToFile(JCServerChart,String,int)
	* @see #saveServerChartToStream(JCServerChart,OutputStream,int)
	* @see #saveServerChartToString(JCServerChart,int)
	*/
	static public final int HTML = 0;

	/**
	* Constant used for XML type files
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see #makeServerChartFromStream(InputStream,LoadServerProperties,String,int)
	* @see #makeServerChartFromReader(Reader,String,int)
	* @see #makeServerChartFromReader(Reader,ServletContext,String,int)
	* @see #makeServerChartFromReader(Reader,LoadServerProperties,String,int)
	* @see #saveServerChartToFile(JCServerChart,String,int)
	* @see #saveServerChartToStream(JCServerChart,OutputStream,int)
	* @see #saveServerChartToString(JCServerChart,int)
	*/
	static public final int XML = 1;

	/** Constant used to denote no data is being included in the output file.
	* @see #HTML
	* @see #XML
	*/
	static public final int NO_DATA		= 0;
	/** Constant used to denote data should be output within to the HTML
	* or XML file.
	* @see #HTML
	* @see #XML
	*/
	static public final int EMBED_DATA	= 1;
	/** Constant used to denote data should be output to its own default
	* text file.
	* @see #HTML
	* @see #XML
	*/
	static public final int DATA_FILE_TEXT	= 2;
	/** Constant used to denote data should be output to its own default
	* XML file
	* @see #HTML
	* @see #XML
	*/
	static public final int DATA_FILE_XML	= 3;

	/**
	* Updates the passed in JCServerChart with data, overwriting its existing
	* data.
	* @param chart A JCServerChart bean; it may already be associated with data.
	* @param dataType the type of data. Must be one of DATA_FILE_TEXT or DATA_FILE_XML.
	* @param data A String or InputStream. If a path, it may be
	* path relative to the chart file, and that should be resolvable via
	* the servletContext call: servletContext.getResourceAsStream("/" + path);
	* @param viewName A String specifying which data view to set
	* data on. If not correct, then this function does nothing.
	* @param properties A LoadServerProperties object which must
	* contain the servletContext to resolve relative paths to a file or null.
	* @throws IOException
	* @see LoadServerProperties
	*/
	public static void
	updateServerChartWithData( JCServerChart	chart,
				   int			dataType,
				   Object		data,
				   String		viewName,
				   LoadServerProperties	properties)
	throws IOException {
		// Looks up the data view whose name equals viewName and hands its index to the index-based
		// overload. A null chart does nothing.
		if (chart == null) {
			return;
		}
		// A chart with no view list has nothing to match against, so nothing is updated.
		Vector views = (Vector)chart.getDataView();
		if (views == null) {
			return;
		}
		// Stays -1 when no view matches, so an unknown or null viewName leaves the chart
		// untouched.
		int viewIndex = -1;
		for (int i=0; i<views.size(); i++) {
			ChartDataView view = (ChartDataView)views.get(i);
			// Null views and unnamed views can never match and are skipped.
			if (view == null)
				continue;
			String s = view.getName();
			if (s == null)
				continue;
			// The first view with a matching name wins. Later views with the same name are never
			// updated.
			if (s.equals(viewName)) {
				viewIndex = i;
				break;
			}
		}
		// Unlike the index overload, a name that matches nothing never creates a new view.
		if (viewIndex >= 0) {
			updateServerChartWithData(chart,
						  dataType,
						  data,
						  viewIndex,
						  properties);
		}
	}

	/**
	* Updates the passed in JCServerChart with data, overwriting its existing
	* data, and indexing using the first data view.
	* @param chart A JCServerChart bean; it may already be associated with data.
	* @param dataType the type of data. Must be one of DATA_FILE_TEXT or DATA_FILE_XML.
	* @param data A String or InputStream. If a path, it may be
	* path relative to the chart file, and that should be resolvable via
	* the servletContext call: servletContext.getResourceAsStream("/" + path);
	* @param properties A LoadServerProperties object which must
	* contain the servletContext to resolve relative paths to a file or null.
	* @throws IOException
	* @see LoadServerProperties
	*/
	public static void
	updateServerChartWithData( JCServerChart	chart,
				   int			dataType,
				   Object		data,
				   LoadServerProperties	properties)
	throws IOException {
		// Always targets index 0. If the chart has no views yet, the index overload creates one at
		// index 0.
		updateServerChartWithData(chart, dataType, data, 0, properties);
	}

	/**
	* Updates the passed in JCServerChart with data, overwriting its existing
	* data.
	* @param chart A JCServerChart bean; it may already be associated with data.
	* @param dataType the type of data. Must be one of DATA_FILE_TEXT or DATA_FILE_XML.
	* @param data A String or InputStream. If a path, it may be
	* path relative to the chart file, and that should be resolvable via
	* the servletContext call: servletContext.getResourceAsStream("/" + path);
	* @param viewIndex An index indicating which data view to set
	* data on. If negative, then this function does nothing.
	* @param properties A LoadServerProperties object which must
	* contain the servletContext to resolve relative paths to a file or null.
	* @throws IOException
	* @see LoadServerProperties
	*/
	public static void
	updateServerChartWithData( JCServerChart	chart,
				   int			dataType,
				   Object		data,
				   int			viewIndex,
				   LoadServerProperties	properties)
	throws IOException {
		// Replaces the data source of one view with data read from a path or stream. A null chart
		// or null data is a no-op.
		if (chart == null || data == null)
			return;
		// Only DATA_FILE_TEXT and DATA_FILE_XML are accepted. NO_DATA, EMBED_DATA and any other
		// value return before any file is opened or any view is created.
		switch (dataType) {
		case DATA_FILE_TEXT:
			break;
		case DATA_FILE_XML:
			break;
		default:
			return;
		}
		Vector views = (Vector)chart.getDataView();
		if (views == null || viewIndex < 0) {
			return;
		}
		// An index at or past the end asks the chart to install a fresh, empty view there. For
		// example, with 2 views and viewIndex 2, a new view becomes index 2. This happens before
		// the data is opened, so the new view stays even if no stream is found.
		if (viewIndex >= views.size()) {
			chart.setDataView(viewIndex, new ChartDataView());
		}
		// properties is dereferenced without a check, so it must be non-null here. Only the
		// context it carries may be null.
		ServletContext context =
				properties.getResolvingServletContext();
		InputStream is = null;
		// A String is a path. Without a context it is opened as a plain file, relative to the
		// process working directory, and a missing file throws FileNotFoundException. With a
		// context it becomes a resource path, so "data/a.txt" is looked up as "/data/a.txt".
		if (data instanceof String) {
			String path = (String)data;
			if (context == null) {
				// try resolving using normal methods
				is = new FileInputStream(path);
			} else {
				// resource paths must be rooted at the context
				if (path.charAt(0) != '/') {
					path = "/" + path;
				}
				is = context.getResourceAsStream(path);
			}
		} else if (data instanceof InputStream) {
			// use directly
			is = (InputStream)data;
		}
		// Reached when data is neither a String nor an InputStream, or when the servlet context
		// has no resource at that path. In both cases the method returns silently.
		if (is == null) {
			return;
		}
		JCInputStreamDataSource ds = null;
		// Chooses how the stream is parsed. The default case cannot occur, because the first
		// switch already limited dataType to these two values.
		switch (dataType) {
		case DATA_FILE_TEXT:
			// text format
			ds = new JCInputStreamDataSource(
					is,
					new JCDefaultDataInterpreter());
			break;
		case DATA_FILE_XML:
			// xml format
			ds = new JCInputStreamDataSource(
					is,
					new JCXMLDataInterpreter(properties));
			break;
		default:
			break;
		}
		// The stream is handed to the data source as is. This method neither reads nor closes it.
		if (ds != null) {
			ChartDataView view = chart.getDataView(viewIndex);
			// If the chart returns no view at viewIndex, the data source is dropped and the view
			// keeps its old data.
			if (view != null) {
				view.setDataSource(ds);
			}
		}
	}

	/**
	* Creates a new ServerChart from a ServletRequest using default attribute values.
	* This method is used when no JCServerChart file exists to read attributes from. Each
	* request parameter whose name matches a String, int, boolean, double or float
	* property of the bean is used to set that property.
	*
	* @param request A Servlet Request from a client.
	* @return ServerChart bean containing new attribute values based on the current defaults.
	* @see javax.servlet.http.HttpServletRequest
	* @see JCServerChart
	* @see #makeServerChartFromServletRequest(ServletRequest,String)
	* @see #makeServerChartFromServletRequest(ServletRequest,ServletContext,String)
	* @see #makeServerChartFromServletRequest(ServletRequest,LoadServerProperties,String)
	*/
	public static ServerChart
	makeServerChartBeanFromServletRequest(ServletRequest request) {
		// A null context is passed through to the ServerChart constructor.
		return makeServerChartBeanFromServletRequest(request, null);
	}

	/**
	* Creates a new ServerChart from a ServletRequest using default attribute values.
	* This method is used when no JCServerChart file exists to read attributes from. Each
	* request parameter whose name matches a String, int, boolean, double or float
	* property of the bean is used to set that property.
	*
	* @param request A Servlet Request from a client.
	* @param context The servlet context to use for resolving URLs.
	* @return ServerChart bean containing new attribute values based on the current defaults.
	* @see javax.servlet.http.HttpServletRequest
	* @see JCServerChart
	* @see #makeServerChartFromServletRequest(ServletRequest,String)
	* @see #makeServerChartFromServletRequest(ServletRequest,ServletContext,String)
	* @see #makeServerChartFromServletRequest(ServletRequest,LoadServerProperties,String)
	*/
	public static ServerChart
	makeServerChartBeanFromServletRequest(ServletRequest request, ServletContext context) {
		// Builds a ServerChart with default values, then copies matching request parameters onto
		// its bean properties by reflection. Every failure is printed rather than thrown, and the
		// bean is always returned.
		ServerChart bean = new ServerChart(context);
		BeanInfo info = null;
		// If introspection fails, the bean is returned with all defaults and no parameters
		// applied.
		try {
			info = Introspector.getBeanInfo(bean.getClass());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (info == null) {
			return bean;
		}
		PropertyDescriptor propDesc[] = info.getPropertyDescriptors();
		Enumeration en = request.getParameterNames();
		while (en.hasMoreElements()) {
			String paramName = (String)en.nextElement();
			// For a parameter sent more than once, getParameter returns only the first value.
			String value = request.getParameter(paramName);
			String strVal = null;
			if (value != null) {
				try {
					// The container decoded the raw bytes as ISO-8859-1. Re-encoding with "8859_1"
					// recovers those bytes, which are then decoded again with Java's JISAutoDetect
					// charset. If that charset is missing, parameters already applied are kept and
					// the rest are ignored.
					strVal = new String(value.getBytes("8859_1"), "JISAutoDetect");
				} catch (UnsupportedEncodingException ex) {
					ex.printStackTrace();
					return bean;
				}
			}
			// Parameter names must equal a bean property name exactly, including case. Parameters
			// that match no property are ignored.
			for (int i=0; i<propDesc.length; i++) {
				if (!paramName.equals(propDesc[i].getName()))
					continue;
				// The type is matched by class name. Only String, int, boolean, double and float
				// are converted, and for any other type args[0] stays null.
				String name = propDesc[i].getPropertyType().getName();
				Object args[] = new Object[1];
				try {
					if (name.equals("java.lang.String")) {
						args[0] = strVal;
					} else if (name.equals("int")) {
						// Text that is not a valid number throws NumberFormatException, which is
						// printed. The break then skips this property and moves to the next
						// parameter.
						args[0] = new Integer(strVal);
					} else if (name.equals("boolean")) {
						// This never throws. Any text other than "true", in any case, gives false.
						args[0] = new Boolean(strVal);
					} else if (name.equals("double")) {
						args[0] = new Double(strVal);
					} else if (name.equals("float")) {
						args[0] = new Float(strVal);
					}
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
					break;
				}
				// A read-only property has no write method. The exception from invoking it is
				// caught below and printed like any other setter failure.
				Method m = propDesc[i].getWriteMethod();
				try {
					m.invoke(bean, args);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Only the first descriptor with this name is used.
				break;
			}
		}
		return bean;
	}

	/**
	* Creates a new JCServerChart from a ServletRequest using default attribute values.
	* This method is used when no JCServerChart file exists to read attributes from. The attributes
	* are read from servlet properties set to "beanProperties" in the html page which
	* invokes the servlet:
	*
	* <pre>
	* <ul>
	* <b><font color="#009900">HTML</font></b><font color="#990000">&lt;applet</font><font color="#000099"> 
	* CODE</font><font color="#000000">=</font>"com.klg.jclass.schart.servlet.SChartServlet.class" <font 
	* color="#000099">WIDTH<b><font color="#cc0000">=640</font></b></font> <font color="#000099">HEIGHT<b><font 
	* color="#cc0000">=640</font></b></font>&gt;</font>
	* 	<font color="#990000">&lt;param</font><font color="#000099"> NAME</font><font color="#000000">=</font>"beanProperties" 
	* <font color="#000099">VALUE</font><font color="#000000">=</font>"name:JCChart,dataFormat:schart.dataFormat.YMD, 
	* showLegend:false, showChartLabel:false"<font color="#990000">&gt;</font></font>
	* </ul>
	* </pre>
	*
	* @param request A Servlet Request from a client.
	* @param name A string to assign to the new JCServerChart
	* @return JCServerChart bean containing new attribute values based on the current defaults..
	* @see javax.servlet.http.HttpServletRequest
	* @see JCServerChart
	* @see #makeServerChartFromServletRequest(ServletRequest,ServletContext,String)
	* @see #makeServerChartFromServletRequest(ServletRequest,LoadServerProperties,String)
	* @see #makeServerChartBeanFromServletRequest(ServletRequest)
	*/
	public static JCServerChart
	makeServerChartFromServletRequest(ServletRequest request, String name) {
		// The cast picks the LoadServerProperties overload. A bare null would be ambiguous against
		// the ServletContext overload.
		return makeServerChartFromServletRequest(request, (LoadServerProperties) null, name);
	}

	/**
	* Creates a new JCServerChart from a ServletRequest using default attribute values.
	* This method is used when no JCServerChart file exists to read attributes from. The attributes
	* are read from servlet properties set to "beanProperties" in the html page which
	* invokes the servlet:
	*
	* <pre>
	* <ul>
	* <b><font color="#009900">HTML</font></b><font color="#990000">&lt;applet</font><font color="#000099"> 
	* CODE</font><font color="#000000">=</font>"com.klg.jclass.schart.servlet.SChartServlet.class" <font 
	* color="#000099">WIDTH<b><font color="#cc0000">=640</font></b></font> <font color="#000099">HEIGHT<b><font 
	* color="#cc0000">=640</font></b></font>&gt;</font>
	* 	<font color="#990000">&lt;param</font><font color="#000099"> NAME</font><font color="#000000">=</font>"beanProperties" 
	* <font color="#000099">VALUE</font><font color="#000000">=</font>"name:JCChart,dataFormat:schart.dataFormat.YMD, 
	* showLegend:false, showChartLabel:false"<font color="#990000">&gt;</font></font>
	* </ul>
	* </pre>
	*
	* @param request A ServletRequest from a client.
	* @param context The servlet context to use for resolving URLs.
	* @param name A string to assign to the new JCServerChart
	* @return JCServerChart bean containing new attribute values based on the current defaults..
	* @see javax.servlet.http.HttpServletRequest
	* @see JCServerChart
	* @see #makeServerChartFromServletRequest(ServletRequest,String)
	* @see #makeServerChartFromServletRequest(ServletRequest,LoadServerProperties,String)
	* @see #makeServerChartBeanFromServletRequest(ServletRequest)
	*/
	public static JCServerChart
	makeServerChartFromServletRequest(ServletRequest request, ServletContext context, String name) {
		// Wraps the context in a fresh LoadServerProperties so both overloads share one loading
		// path. A null context is passed through unchanged.
		LoadServerProperties properties = new LoadServerProperties();
		properties.setResolvingServletContext(context);
		return makeServerChartFromServletRequest(request, properties, name);
	}

	/**
	* Creates a new JCServerChart from a ServletRequest using default attribute values.
	* This method is used when no JCServerChart file exists to read attributes from. The attributes
	* are read from servlet properties set to "beanProperties" in the html page which
	* invokes the servlet:
	*
	* <pre>
	* <ul>
	* <b><font color="#009900">HTML</font></b><font color="#990000">&lt;applet</font><font color="#000099"> 
	* CODE</font><font color="#000000">=</font>"com.klg.jclass.schart.servlet.SChartServlet.class" <font 
	* color="#000099">WIDTH<b><font color="#cc0000">=640</font></b></font> <font color="#000099">HEIGHT<b><font 
	* color="#cc0000">=640</font></b></font>&gt;</font>
	* 	<font color="#990000">&lt;param</font><font color="#000099"> NAME</font><font color="#000000">=</font>"beanProperties" 
	* <font color="#000099">VALUE</font><font color="#000000">=</font>"name:JCChart,dataFormat:schart.dataFormat.YMD, 
	* showLegend:false, showChartLabel:false"<font color="#990000">&gt;</font></font>
	* </ul>
	* </pre>
	*
	* @param request A ServletRequest from a client.
	* @param properties The LoadServerProperties object to use to load the chart.
	* @param name A string to assign to the new JCServerChart
	* @return JCServerChart bean containing new attribute values based on the current defaults..
	* @see javax.servlet.http.HttpServletRequest
	* @see JCServerChart
	* @see LoadServerProperties
	* @see #makeServerChartFromServletRequest(ServletRequest,String)
	* @see #makeServerChartFromServletRequest(ServletRequest,ServletContext,String)
	* @see #makeServerChartBeanFromServletRequest(ServletRequest)
	*/
	public static JCServerChart
	makeServerChartFromServletRequest(ServletRequest request, LoadServerProperties properties, String name) {
		// The name is set before loading. Any loading failure is printed, and the chart is still
		// returned with whatever was loaded up to that point.
		JCServerChart chart = new JCServerChart();
		chart.setName(name);
		JCServletAccessor access = new JCServletAccessor(request, properties, chart);
		// This loader is made from the chart alone, unlike the file and string paths, which also
		// pass the accessor.
		PropertyLoadModel loader = PropertyLoadFactory.makeLoader(chart);
		try {
			loader.loadProperties(access, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chart;
	}

	/**
	* Names the chart and loads its properties from the given source, which is
	* read as an HTML or XML file depending on fileType.
	*/
	static protected void
	updateServerChart( JCServerChart	chart,
			   String		name,
			   int			fileType,
			   Object		source,
			   LoadServerProperties		properties)
	throws IOException, JCIOException, JCParseException {

		// Shared body of the stream, reader and file variants. source is whatever the caller
		// passed: a path String, an InputStream or a Reader. A null chart or null source returns
		// before the name is set.
		if (chart == null || source == null)
			return;

		// The name is assigned first, so it stays on the chart even if parsing below throws.
		chart.setName(name);

		PropertyAccessModel access = null;
		// fileType must be HTML (0) or XML (1); any other value throws the unchecked
		// IllegalArgumentException. HTML and XML share values with NO_DATA and EMBED_DATA, so
		// passing EMBED_DATA here by mistake reads the source as XML.
		switch (fileType) {
		case HTML:
			access = new JCServletHTMLFileAccessor(chart, properties);
			break;
		case XML:
			access = new JCServletXMLFileAccessor(chart, properties);
			break;
		default:
			throw new IllegalArgumentException("Bad server chart file type");
		}
		if (access == null)
			return;

		// The source is read into the accessor before the loader is made, because the loader is
		// chosen using that accessor.
		access.getProperties(source);

		PropertyLoadModel loader = PropertyLoadFactory.makeLoader(
							chart,
							access);
		// If no loader is found, the chart gets its name and nothing else.
		if (loader != null)
			loader.loadProperties(access, null);
	}

	/**
	* Updates a JCServerChart object based on the contents of an input stream. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown.
	* @param chart the chart object to update using the contents of the stream
	* @param out An input stream containing the contents of the JCServerChart xml file.
	* @param properties The LoadServerProperties object to use to load the chart.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadServerProperties
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static void
	updateServerChartFromStream(JCServerChart	chart,
				    InputStream		out,
				    LoadServerProperties	properties,
				    String		name,
				    int			fileType)
	throws IOException, JCIOException, JCParseException {
		// Same as the ServletContext overload, but uses the caller's LoadServerProperties as
		// given, which may be null.
		updateServerChart(chart, name, fileType, out, properties);
	}

	/**
	* Updates a JCServerChart object based on the contents of an input stream. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown. A ServletContext can be passed to resolve file paths.
	* @param chart the chart object to update using the contents of the stream
	* @param out An input stream containing the contents of the JCServerChart xml file.
	* @param context A ServletContext used to resolve file paths.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static void
	updateServerChartFromStream(JCServerChart	chart,
				    InputStream		out,
				    ServletContext	context,
				    String		name,
				    int			fileType)
	throws IOException, JCIOException, JCParseException {
		// A new LoadServerProperties carries only the context, which may be null when the file has
		// no paths to resolve.
		LoadServerProperties properties = new LoadServerProperties();
		properties.setResolvingServletContext(context);
		updateServerChart(chart, name, fileType, out, properties);
	}

	/**
	* Creates a new JCServerChart based on the contents of an input stream. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown.
	* @param out An input stream containing the contents of the JCServerChart xml file.
	* @param properties The LoadServerProperties object to use to load the chart.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @return JCServerChart  A JCServerChart bean based on the populated from the XML stream.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadServerProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static JCServerChart
	makeServerChartFromStream(InputStream			out,
				  LoadServerProperties	properties,
				  String		name,
				  int			fileType)
	throws IOException, JCIOException, JCParseException {
		JCServerChart chart = new JCServerChart();
		// Any exception from loading propagates, and the half-built chart is discarded.
		updateServerChartFromStream(chart, out, properties, name, fileType);
		return chart;
	}

	/**
	* Creates a new JCServerChart based on the contents of an input stream. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown. A ServletContext can be passed to resolve file paths.
	* @param out An input stream containing the contents of the JCServerChart xml file.
	* @param context A ServletContext used to resolve file paths.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @return JCServerChart  A JCServerChart bean based on the populated from the XML stream.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static JCServerChart
	makeServerChartFromStream(InputStream		out,
				  ServletContext	context,
				  String		name,
				  int			fileType)
	throws IOException, JCIOException, JCParseException {
		JCServerChart chart = new JCServerChart();
		updateServerChartFromStream(chart, out, context, name, fileType);
		return chart;
	}

	/**
	* Creates a new JCServerChart based on the contents of an input stream. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown.
	* @param out An input stream containing the contents of the JCServerChart xml file.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @return JCServerChart  A JCServerChart bean based on the populated from the XML stream.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static JCServerChart
	makeServerChartFromStream(InputStream		out,
				  String		name,
				  int			fileType)
	throws IOException, JCIOException, JCParseException {
		// The cast selects the LoadServerProperties overload; a bare null would be ambiguous
		// against the ServletContext overload.
		return makeServerChartFromStream(out, (LoadServerProperties) null, name, fileType);
	}

	/**
	* Updates a JCServerChart object based on the contents of a reader. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown.
	* @param chart the chart object to update using the contents of the reader
	* @param in An reader stream containing the contents of the JCServerChart xml file.
	* @param properties The LoadServerProperties object to use to load the chart.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static void
	updateServerChartFromReader( JCServerChart		chart,
				     Reader		in,
				     LoadServerProperties	properties,
				     String		name,
				     int		fileType)
	throws IOException, JCIOException, JCParseException {
		// Same as the stream variant, but the source is a Reader.
		updateServerChart(chart, name, fileType, in, properties);
	}

	/**
	* Updates a JCServerChart object based on the contents of a reader. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown. A ServletContext can be passed to resolve relative file paths.
	* @param chart the chart object to update using the contents of the reader
	* @param in An reader stream containing the contents of the JCServerChart xml file.
	* @param context A ServletContext used to resolve file paths.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static void
	updateServerChartFromReader( JCServerChart		chart,
				     Reader		in,
				     ServletContext	context,
				     String		name,
				     int		fileType)
	throws IOException, JCIOException, JCParseException {
		LoadServerProperties properties = new LoadServerProperties();
		properties.setResolvingServletContext(context);
		updateServerChart(chart, name, fileType, in, properties);
	}

	/**
	* Creates a new JCServerChart based on the contents of a reader. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown.
	* @param in An reader stream containing the contents of the JCServerChart xml file.
	* @param properties The LoadServerProperties object to use to load the chart.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @return JCServerChart  A JCServerChart bean based on the populated from the XML stream.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static JCServerChart
	makeServerChartFromReader( Reader		in,
				   LoadServerProperties	properties,
				   String		name,
				   int			fileType)
	throws IOException, JCIOException, JCParseException {
		JCServerChart chart = new JCServerChart();
		updateServerChartFromReader(chart, in, properties, name, fileType);
		return chart;
	}

	/**
	* Creates a new JCServerChart based on the contents of a reader. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown.
	* @param in An reader stream containing the contents of the JCServerChart xml file.
	* @param context A servlet context to use to resolve file paths. The context can be null if no paths exist.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @return JCServerChart  A JCServerChart bean based on the populated from the XML stream.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static JCServerChart
	makeServerChartFromReader( Reader		in,
				   ServletContext	context,
				   String		name,
				   int			fileType)
	throws IOException, JCIOException, JCParseException {
		LoadServerProperties properties = new LoadServerProperties();
		properties.setResolvingServletContext(context);
		JCServerChart chart = new JCServerChart();
		updateServerChartFromReader(chart, in, properties, name, fileType);
		return chart;
	}

	/**
	* Creates a new JCServerChart based on the contents of a reader. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown. This method cannot resolve files referenced to a servlet
	* context.
	* @param in An reader stream containing the contents of the JCServerChart xml file.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @return JCServerChart  A JCServerChart bean based on the populated from the XML stream.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static JCServerChart
	makeServerChartFromReader(Reader in, String name, int fileType)
	throws IOException, JCIOException, JCParseException {
		// The cast selects the LoadServerProperties overload, for the same reason as the stream
		// variant.
		return makeServerChartFromReader(in, (LoadServerProperties) null, name, fileType);
	}

	/**
	* Updates a JCServerChart object based on the contents of a file. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown.
	* @param chart The chart to update.
	* @param in the path of a JCServerChart xml file to parse.
	* @param properties The LoadServerProperties object to use to load the chart.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static void
	updateServerChartFromFile( JCServerChart		chart,
				   String		in,
				   LoadServerProperties	properties,
				   String		name,
				   int			fileType)
	throws IOException, JCIOException, JCParseException {
		// in is a path. The file accessor resolves it, using the context in properties when one is
		// set.
		updateServerChart(chart, name, fileType, in, properties);
	}

	/**
	* Updates a JCServerChart object based on the contents of a file. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown. A ServletContext can be passed
	* in to resolve file paths.
	* @param chart The chart to update.
	* @param in the path of a JCServerChart xml file to parse.
	* @param context Servlet context to use for resolving relative paths.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static void
	updateServerChartFromFile( JCServerChart		chart,
				   String		in,
				   ServletContext	context,
				   String		name,
				   int			fileType)
	throws IOException, JCIOException, JCParseException {
		LoadServerProperties properties = new LoadServerProperties();
		properties.setResolvingServletContext(context);
		updateServerChart(chart, name, fileType, in, properties);
	}

	/**
	* Creates a new JCServerChart based on the contents of a file. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown.
	* @param in the path of a JCServerChart xml file to parse
	* @param properties The LoadServerProperties object to use to load the chart.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @return JCServerChart  A JCServerChart bean based populated from the file.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static JCServerChart
	makeServerChartFromFile( String			in,
				 LoadServerProperties	properties,
				 String			name,
				 int			fileType)
	throws IOException, JCIOException, JCParseException {
		JCServerChart chart = new JCServerChart();
		updateServerChartFromFile(chart, in, properties, name, fileType);
		return chart;
	}

	/**
	* Creates a new JCServerChart based on the contents of a file. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown.
	* @param in the path of a JCServerChart xml file to parse
	* @param context Servlet context.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @return JCServerChart  A JCServerChart bean based populated from the file.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static JCServerChart
	makeServerChartFromFile( String			in,
				 ServletContext		context,
				 String			name,
				 int			fileType)
	throws IOException, JCIOException, JCParseException {
		LoadServerProperties properties = new LoadServerProperties();
		properties.setResolvingServletContext(context);
		JCServerChart chart = new JCServerChart();
		updateServerChartFromFile(chart, in, properties, name, fileType);
		return chart;
	}

	/**
	* Creates a new JCServerChart based on the contents of a file. JCServerChart
	* files are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown.
	* @param in the path of a JCServerChart xml file to parse
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @return JCServerChart  A JCServerChart bean based populated from the file.
	* @throws IOException
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static JCServerChart
	makeServerChartFromFile( String			in,
				 String			name,
				 int			fileType)
	throws IOException, JCIOException, JCParseException {
		// The cast selects the LoadServerProperties overload over the ServletContext one.
		return makeServerChartFromFile(in, (LoadServerProperties) null, name, fileType);
	}

	/**
	* Creates a new JCServerChart based on the contents of an HTML file. Any exception
	* is printed and null is returned.
	* @param in the path of a JCServerChart html file to parse
	* @param name A string to assign to the new JCServerChart
	* @return JCServerChart  A JCServerChart bean based populated from the file.
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	*/
	public static JCServerChart
	makeServerChartFromFile(String in, String name) {
		// This convenience form is always HTML. It prints any exception and returns null instead
		// of throwing, so callers must check for null.
		JCServerChart chart = null;
		try {
			chart = makeServerChartFromFile(in, (LoadServerProperties) null, name, HTML);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chart;
	}

	/**
	* Creates a new JCServerChart based on the contents of an HTML file. Any exception
	* is printed and null is returned.
	* @param in the path of a JCServerChart html file to parse
	* @param context Servlet context.
	* @param name A string to assign to the new JCServerChart
	* @return JCServerChart  A JCServerChart bean based populated from the file.
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	*/
	public static JCServerChart
	makeServerChartFromFile(String in, ServletContext context, String name) {
		// Always HTML; a failure is printed and null is returned.
		JCServerChart chart = null;
		try {
			chart = makeServerChartFromFile(in, context, name, HTML);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chart;
	}

	/**
	* Creates a new JCServerChart based on the contents of a String. JCServerChart
	* files are set-able in either HTML or XML format. A JCIOException is thrown if
	* no file parsers are available.
	* @param in An string containing the contents of the JCServerChart xml file.
	* @param properties The LoadProperties object to use to load the chart.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @return JCServerChart  A JCServerChart bean based populated from the contents of the String.
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static JCServerChart
	makeServerChartFromString(String in, LoadProperties properties, String name, int fileType)
	throws JCIOException, JCParseException {
		// Accepts any LoadProperties, the broader type used by the string accessors. The
		// string-based path throws no IOException.
		JCServerChart chart = new JCServerChart();
		updateServerChartFromString(chart, in, properties, name, fileType);
		return chart;
	}

	/**
	* Creates a new JCServerChart based on the contents of a String. JCServerChart
	* files are set-able in either HTML or XML format. A JCIOException is thrown if
	* no file parsers are available.
	* @param in An string containing the contents of the JCServerChart xml file.
	* @param context Servlet context.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @return JCServerChart  A JCServerChart bean based populated from the contents of the String.
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static JCServerChart
	makeServerChartFromString(String in, ServletContext context, String name, int fileType)
	throws JCIOException, JCParseException {
		// A LoadServerProperties is passed where LoadProperties is expected, so the context
		// travels with it.
		LoadServerProperties properties = new LoadServerProperties();
		properties.setResolvingServletContext(context);
		JCServerChart chart = new JCServerChart();
		updateServerChartFromString(chart, in, properties, name, fileType);
		return chart;
	}

	/**
	* Updates a JCServerChart object based on the contents of a String. JCServerChart
	* string are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown.
	* @param chart The chart to update.
	* @param in An string containing the contents of the JCServerChart xml file.
	* @param properties The LoadProperties object to use to load the chart.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static void
	updateServerChartFromString(JCServerChart chart, String in, LoadProperties properties, String name, int fileType)
	throws JCIOException, JCParseException {
		// Loads chart properties from the text in `in`, parsed as HTML or XML. A null chart does
		// nothing; `in` itself is not checked here.
		if (chart == null) {
			return;
		}
		chart.setName(name);
		PropertyAccessModel access = null;
		// Same file-type rule as updateServerChart: only HTML (0) or XML (1), anything else throws
		// IllegalArgumentException.
		switch (fileType) {
		case HTML:
			access = new JCServletHTMLStringAccessor(chart, properties);
			break;
		case XML:
			access = new JCServletXMLStringAccessor(chart, properties);
			break;
		default:
			throw new IllegalArgumentException("Bad server chart string type");
		}
		if (access == null) {
			return;
		}
		// JCIOException and JCParseException are caught first so they reach the caller. Any other
		// IOException is dropped, since this method does not declare it, and loading continues
		// with whatever the accessor holds.
		try {
			access.getProperties(in);
		} catch (JCIOException e) {
			throw e;
		} catch (JCParseException e) {
			throw e;
		} catch (IOException e) {
		}
		PropertyLoadModel loader = PropertyLoadFactory.makeLoader(
						chart,
						access);
		if (loader != null)
			loader.loadProperties(access, null);
	}

	/**
	* Updates a JCServerChart object based on the contents of a String. JCServerChart
	* string are set-able in either HTML or XML format. If no file parsers are available,
	* a JCIOException is thrown.
	* @param chart The chart to update.
	* @param in An string containing the contents of the JCServerChart xml file.
	* @param context Servlet context.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static void
	updateServerChartFromString(JCServerChart chart, String in, ServletContext context, String name, int fileType)
	throws JCIOException, JCParseException {
		LoadServerProperties properties = new LoadServerProperties();
		properties.setResolvingServletContext(context);
		updateServerChartFromString(chart, in, properties, name, fileType);
	}

	/**
	* Creates a new JCServerChart based on the contents of a String. JCServerChart
	* strings are set-able in either HTML or XML format. A JCIOException is thrown if
	* no file parsers are available.
	* @param in An string containing the contents of the JCServerChart xml file.
	* @param name A string to assign to the new JCServerChart
	* @param fileType HTML or XML file type.
	* @return JCServerChart  A JCServerChart bean based populated from the contents of the String.
	* @throws JCIOException
	* @throws JCParseException
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	* @see JCIOException
	* @see JCParseException
	*/
	public static JCServerChart
	makeServerChartFromString(String in, String name, int fileType)
	throws JCIOException, JCParseException {
		// The cast selects the LoadProperties overload; a bare null would be ambiguous against the
		// ServletContext overload.
		return makeServerChartFromString(in, (LoadProperties) null, name, fileType);
	}

	/**
	* Creates a new JCServerChart based on the contents of a String in HTML format.
	* Any exception is printed and null is returned.
	* @param in An string containing the contents of the JCServerChart html file.
	* @param context Servlet context.
	* @param name A string to assign to the new JCServerChart
	* @return JCServerChart  A JCServerChart bean based populated from the contents of the String.
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	*/
	public static JCServerChart
	makeServerChartFromString(String in, ServletContext context, String name) {
		// Always HTML; a failure is printed and null is returned.
		JCServerChart chart = null;
		try {
			chart = makeServerChartFromString(in, context, name, HTML);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chart;
	}

	/**
	* Creates a new JCServerChart based on the contents of a String in HTML format.
	* Any exception is printed and null is returned. This method cannot resolve
	* references to a servlet context.
	* @param in An string containing the contents of the JCServerChart html file.
	* @param name A string to assign to the new JCServerChart
	* @return JCServerChart  A JCServerChart bean based populated from the contents of the String.
	* @see #makeServerChartFromFile(String,String,int)
	* @see #makeServerChartFromFile(String,ServletContext,String,int)
	* @see #makeServerChartFromFile(String,LoadServerProperties,String,int)
	* @see #makeServerChartFromString(String,String,int)
	* @see #makeServerChartFromString(String,ServletContext,String,int)
	* @see #makeServerChartFromString(String,LoadProperties,String,int)
	* @see #makeServerChartFromStream(InputStream,ServletContext,String,int)
	* @see JCServerChart
	* @see LoadProperties
	*/
	public static JCServerChart
	makeServerChartFromString(String in, String name) {
		JCServerChart chart = null;
		try {
			// Always HTML with no properties, so references that need a servlet context cannot be
			// resolved.
			chart = makeServerChartFromString(in, (LoadProperties) null, name, HTML);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chart;
	}

	/**
	* Saves the passed in JCServerChart to an output stream. JCServerChart
	* files are set-able in either HTML or XML format.
	* @param chart The chart to save to the stream.
	* @param out An output stream in which to write the contents of the JCServerChart xml file.
	* @param fileType HTML or XML file type.
	* @throws IOException
	* @throws IllegalArgumentException if the file type is neither HTML nor XML
	* @see #saveServerChartToFile(JCServerChart,String,int)
	* @see #saveServerChartToStream(JCServerChart,OutputStream,int)
	* @see #saveServerChartToString(JCServerChart,int)
	* @see #saveServerChartToFile(JCServerChart,String,int,int,String)
	* @see #saveServerChartToStream(JCServerChart,OutputStream,int,int,String)
	* @see #saveServerChartToString(JCServerChart,int,int,String)
	* @see JCServerChart
	*/
	public static void
	saveServerChartToStream( JCServerChart chart, OutputStream out, int fileType) throws IOException {
		// Writes the chart's properties to out in the chosen format. A null chart or null stream
		// is a no-op. This method does not close out.
		if (chart == null || out == null)
			return;
		PropertyPersistorModel access = null;
		// Only HTML (0) or XML (1) is accepted. The data constants share these values, so NO_DATA
		// or EMBED_DATA passed here by mistake is not rejected.
		switch (fileType) {
		case HTML:
			access = new JCHTMLFilePersistor(out, chart);
			break;
		case XML:
			access = new JCXMLFilePersistor(out, chart);
			break;
		default:
			throw new IllegalArgumentException("Bad server chart file type");
		}
		if (access == null)
			return;

		// The saver is chosen using the persistor's sub-directory and type, so it matches the
		// chosen format.
		PropertySaveModel saver = PropertySaveFactory.makeSaver(
							    chart,
							    new JCServerChart(),
							    PropertySaveFactory.getPackage(),
							    access.getSubDirectory(),
							    access.getType());
		if (saver != null) {
			// With no saver, nothing is written and no error is raised.
			saver.saveProperties(access, null, 0);
		}
	}

	/**
	* Saves the passed in JCServerChart to an output stream. JCServerChart
	* files are set-able in either HTML or XML format.
	* @param chart The chart to save to the stream.
	* @param out An output stream in which to write the contents of the JCServerChart xml file.
	* @param fileType HTML or XML file type.
	* @param dataType the type of data to write out. Must be
	* one of NO_DATA, EMBED_DATA, DATA_FILE_TEXT or DATA_FILE_XML.
	* @param dataFileName The path of the file that should contain the data.
	* @throws IOException
	* @throws IllegalArgumentException if the file type is neither HTML nor XML
	* @see #saveServerChartToFile(JCServerChart,String,int)
	* @see #saveServerChartToStream(JCServerChart,OutputStream,int)
	* @see #saveServerChartToString(JCServerChart,int)
	* @see #saveServerChartToFile(JCServerChart,String,int,int,String)
	* @see #saveServerChartToString(JCServerChart,int,int,String)
	* @see JCServerChart
	*/
	public static void
	saveServerChartToStream( JCServerChart chart, OutputStream out, int fileType, int dataType, String dataFileName) throws IOException {
		// Sets the data output properties on the chart itself, so they stay on the chart after
		// this call. dataType is one of NO_DATA through DATA_FILE_XML (0 to 3).
		JCChartFactory.setOutputDataPropertiesOnChart(chart, dataType, dataFileName);
		saveServerChartToStream(chart, out, fileType);
	}

	/**
	* Saves the passed in JCServerChart to an output file. JCServerChart
	* files are set-able in either HTML or XML format.
	* @param chart The chart to save to the stream.
	* @param out An output file in which to write the contents of the JCServerChart xml file (user has permissions for).
	* @param fileType HTML or XML file type.
	* @param dataType the type of data to write out. Must be
	* one of NO_DATA, EMBED_DATA, DATA_FILE_TEXT or DATA_FILE_XML.
	* @param dataFileName The path of the file that should contain the data.
	* @throws IOException
	* @throws IllegalArgumentException if the file type is neither HTML nor XML
	* @see #saveServerChartToFile(JCServerChart,String,int)
	* @see #saveServerChartToStream(JCServerChart,OutputStream,int)
	* @see #saveServerChartToString(JCServerChart,int)
	* @see #saveServerChartToStream(JCServerChart,OutputStream,int,int,String)
	* @see #saveServerChartToString(JCServerChart,int,int,String)
	* @see JCServerChart
	*/
	public static void
	saveServerChartToFile( JCServerChart chart, String out, int fileType, int dataType, String dataFileName) throws IOException {
		// The data settings are applied to the chart before the file is opened, so they stay even
		// if opening fails.
		JCChartFactory.setOutputDataPropertiesOnChart(chart, dataType, dataFileName);
		saveServerChartToFile(chart, out, fileType);
	}

	/**
	* Saves the passed in JCServerChart to an output file. JCServerChart
	* files are set-able in either HTML or XML format.
	* @param chart The chart to save to the stream.
	* @param out An output file in which to write the contents of the JCServerChart xml file.
	* @param fileType HTML or XML file type.
	* @throws IOException
	* @throws IllegalArgumentException if the file type is neither HTML nor XML
	* @see #saveServerChartToFile(JCServerChart,String,int)
	* @see #saveServerChartToStream(JCServerChart,OutputStream,int)
	* @see #saveServerChartToString(JCServerChart,int)
	* @see #saveServerChartToStream(JCServerChart,OutputStream,int,int,String)
	* @see #saveServerChartToString(JCServerChart,int,int,String)
	* @see JCServerChart
	*/
	public static void
	saveServerChartToFile( JCServerChart chart, String out, int fileType) throws IOException {
		// The file is created or truncated before fileType is checked, so a bad fileType still
		// leaves an empty file behind. The stream is not closed in this method.
		saveServerChartToStream(chart, new FileOutputStream(out), fileType);
	}

	/**
	* Saves the passed in JCServerChart to a string. JCServerChart
	* files are set-able in either HTML or XML format.
	* @param chart The chart to save to the string.
	* @param fileType HTML or XML file type.
	* @param dataType the type of data to write out. Must be
	* one of NO_DATA, EMBED_DATA, DATA_FILE_TEXT or DATA_FILE_XML.
	* @param dataFileName The path of the file that should contain the data.
	* @throws IllegalArgumentException if the file type is neither HTML nor XML
	* @see #saveServerChartToFile(JCServerChart,String,int)
	* @see #saveServerChartToStream(JCServerChart,OutputStream,int)
	* @see #saveServerChartToString(JCServerChart,int)
	* @see #saveServerChartToFile(JCServerChart,String,int,int,String)
	* @see #saveServerChartToStream(JCServerChart,OutputStream,int,int,String)
	* @see JCServerChart
	*/
	public static String
	saveServerChartToString( JCServerChart chart, int fileType, int dataType, String dataFileName) {
		// As with the other data variants, the chart keeps the data output properties after the
		// call.
		JCChartFactory.setOutputDataPropertiesOnChart(chart, dataType, dataFileName);
		return saveServerChartToString(chart, fileType);
	}

	/**
	* Saves the passed in JCServerChart to a string. JCServerChart
	* files are set-able in either HTML or XML format.
	* @param chart The chart to save to the string.
	* @param fileType HTML or XML file type.
	* @return the saved chart, or null if chart is null.
	* @throws IllegalArgumentException if the file type is neither HTML nor XML
	* @see #saveServerChartToFile(JCServerChart,String,int)
	* @see #saveServerChartToStream(JCServerChart,OutputStream,int)
	* @see #saveServerChartToString(JCServerChart,int)
	* @see #saveServerChartToFile(JCServerChart,String,int,int,String)
	* @see #saveServerChartToStream(JCServerChart,OutputStream,int,int,String)
	* @see JCServerChart
	*/
	public static String
	saveServerChartToString( JCServerChart chart, int fileType) {
		// Returns null for a null chart. If no saver is found, an empty string is returned
		// instead.
		if (chart == null)
			return null;
		PropertyPersistorModel access = null;
		// The persistor appends its output here, and the buffer becomes the return value.
		StringBuffer sb = new StringBuffer();
		switch (fileType) {
		case HTML:
			access = new JCHTMLStringPersistor(sb, chart);
			break;
		case XML:
			access = new JCXMLStringPersistor(sb, chart);
			break;
		default:
			throw new IllegalArgumentException("Bad server chart file type");
		}
		if (access == null)
			return null;

		PropertySaveModel saver = PropertySaveFactory.makeSaver(
							    chart,
							    new JCServerChart(),
							    PropertySaveFactory.getPackage(),
							    access.getSubDirectory(),
							    access.getType());
		if (saver != null) {
			saver.saveProperties(access, null, 0);
		}
		return sb.toString();
	}

	/**
	* A convenience method to test whether we can parse and re-save XML.
	*/
	public static void main(String args[]) {
		// make from xml
		JCServerChart chart = null;
		try {
			// Reads "test.xml" from the working directory and saves the result to "test.save.xml"
			// there.
			chart = JCServerChartFactory.makeServerChartFromFile("test.xml", "chart", JCServerChartFactory.XML);
		} catch (Exception e) {
			e.printStackTrace();
			// Exits with status 0 even though loading failed.
			System.exit(0);
		}
		// Fixes the preferred size to the size read from the file, so pack() keeps it.
		chart.setPreferredSize(new Dimension(chart.getWidth(), chart.getHeight()));
		JCExitFrame frame = new JCExitFrame("Test");
		frame.getContentPane().add(chart);
		frame.pack();
		frame.show();
		// save
		try {
			// Saving happens after the frame is shown and does not depend on it.
			JCServerChartFactory.saveServerChartToFile(chart,
									"test.save.xml",
									JCServerChartFactory.XML);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
