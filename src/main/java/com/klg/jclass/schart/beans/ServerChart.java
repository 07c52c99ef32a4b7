/*
 * Wraps a JCServerChart as a JavaBean whose properties are strings, booleans and numbers, and
 * converts them to and from the chart's colors, fonts, borders, enums, axes and data sources. The
 * constructor builds two data views and adds a hidden secondary X and Y axis. It also fills lookup
 * arrays that pair axis names with axis objects; the axis-choosing properties use these arrays.
 * Most properties are numbered wrappers (X1, X2, Y1, Y2, Data1, Data2) that pick an axis or view
 * index and pass it to a shared helper taking a JCAxis, JComponent or index. Data arrives as a
 * string in setData, which picks a URL, inline, file or servlet-resource source, and the optional
 * ServletContext decides how plain paths are opened. Many numeric and enum setters skip the call
 * to the chart when the value has not changed.
 */
package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataSupport;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.chart.data.JCChartSwingDataSource;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.chart.data.JCFileDataSource;
import com.klg.jclass.chart.data.JCInputStreamDataSource;
import com.klg.jclass.chart.data.JCStringDataSource;
import com.klg.jclass.chart.data.JCURLDataSource;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletContext;

/**
 * This is the JavaBeans version of the JClass ServerChart product.
 *
 * @see com.klg.jclass.schart.JCServerChart
 **/

public class ServerChart
	extends com.klg.jclass.schart.JCServerChart
{
	/**
	 * Five slots in the same order as ALL_AXIS_VALUES and ALL_AXIS_I18N_NAMES, so a name and its
	 * axis share an index: x1, y1, x2, y2, then null for None. It is filled in the constructor and
	 * turns names into axes for the placement-axis and related-axis properties.
	 */
	protected JCAxis[] axisArray;
	/**
	 * The two X axes in the order of X_AXIS_VALUES, so "x1" pairs with index 0 and "x2" with index
	 * 1; only the data view X axis properties read it.
	 */
	protected JCAxis[] xAxisArray;
	/**
	 * The two Y axes in the order of Y_AXIS_VALUES, so "y1" pairs with index 0 and "y2" with index
	 * 1; only the data view Y axis properties read it.
	 */
	protected JCAxis[] yAxisArray;
	/**
	 * Copy of the data view list taken once in the constructor, where it is used to rebind the
	 * second view's axes; later changes to the chart's views are not reflected in it.
	 */
	protected ChartDataView dataViewArray[];
	/**
	 * Source string for data view indices 0 and 1, as last stored by setData, including any
	 * leading slash setData added; getData turns a null entry into an empty string.
	 */
	protected String[] data;

	/**
	 * Static initializers run in text order, so this registration happens before the I18N_NAMES
	 * arrays below ask the locale manager for their translated strings.
	 */
	static 
	{
		JCBeanInfo.getLocaleManager().add(
			"com.klg.jclass.schart.beans.resources.LocaleInfo");
	}
	

	/**
	 * When null, plain data paths go to JCFileDataSource; when set, they are opened as resources
	 * of this context. Only setData reads it, so a change affects later data strings, not sources
	 * already loaded.
	 */
	protected ServletContext servletContext = null;

	/**
	 * Last table model given to setData1TableModel; a later setData1Source call does not clear it,
	 * so it can still be returned after view 0 has a string-based source again.
	 */
	public javax.swing.table.TableModel tableModel = null;
	/**
	 * Last table model given to setData2TableModel, with the same lifetime as tableModel but for
	 * data view 1.
	 */
	public javax.swing.table.TableModel tableModel2 = null;

	/**
	 * Swing data source wrapping tableModel; setData1TableModel rebuilds it on every call and
	 * installs it on data view 0.
	 */
	public ChartDataSupport dataSource = null;
	/**
	 * Swing data source wrapping tableModel2; setData2TableModel rebuilds it on every call and
	 * installs it on data view 1.
	 */
	public ChartDataSupport dataSource2 = null;

	/**
	 * The <code>axis</code> used for the X1 axis.
	 */
	public static final String X_AXIS_1 = "x1";
	/**
	 * The <code>axis</code> used for the X2 axis.
	 */
	public static final String X_AXIS_2 = "x2";
	/**
	 * The <code>axis</code> used for the Y1 axis.
	 */
	public static final String Y_AXIS_1 = "y1";
	/**
	 * The <code>axis</code> used for the Y2 axis.
	 */
	public static final String Y_AXIS_2 = "y2";
	/**
	 * The <code>axis</code> used when no axis is required.
	 */
	public static final String AXIS_NONE = "None";

	/**
	 * An array containing all possible axes.
	 */
	public static final String[] ALL_AXIS_VALUES =
		{ X_AXIS_1, Y_AXIS_1, X_AXIS_2, Y_AXIS_2,
			AXIS_NONE };

	/**
	 * An array containing all possible axes, translated to the default Locale.
	 */
	public static final String[] ALL_AXIS_I18N_NAMES =
		{
			JCBeanInfo.getLocaleManager().getString(X_AXIS_1),
			JCBeanInfo.getLocaleManager().getString(Y_AXIS_1),
			JCBeanInfo.getLocaleManager().getString(X_AXIS_2),
			JCBeanInfo.getLocaleManager().getString(Y_AXIS_2),
			JCBeanInfo.getLocaleManager().getString(AXIS_NONE)};

	/**
	 * An array containing all possible X axes.
	 */
	public static final String[] X_AXIS_VALUES =
		{ X_AXIS_1, X_AXIS_2 };

	/**
	 * An array containing all possible X axes, translated to the default Locale.
	 */
	public static final String[] X_AXIS_I18N_NAMES =
		{
			JCBeanInfo.getLocaleManager().getString(X_AXIS_1),
			JCBeanInfo.getLocaleManager().getString(X_AXIS_2)};

	/**
	 * An array containing all possible Y axes.
	 */
	public static final String[] Y_AXIS_VALUES =
		{ Y_AXIS_1, Y_AXIS_2 };

	/**
	 * An array containing all possible Y axes, translated to the default Locale.
	 */
	public static final String[] Y_AXIS_I18N_NAMES =
		{
			JCBeanInfo.getLocaleManager().getString(Y_AXIS_1),
			JCBeanInfo.getLocaleManager().getString(Y_AXIS_2)};

	
	/**
	 * Builds the two-view, four-axis layout the rest of the class relies on. The order matters:
	 * data must be allocated before setData runs, and views 0 and 1 must exist before
	 * dataViewArray is indexed. The extra axes start hidden and not editable, and view 2 starts
	 * invisible.
	 */
	public ServerChart()
	{
		JCDefaultDataSource defDataSource = new JCDefaultDataSource();
		JCDefaultDataSource defDataSource2 = new JCDefaultDataSource();

		//Make sure the two default data sources have different names.
		defDataSource.setName("Data View 1"); 
		defDataSource2.setName("Data View 2"); 

		// Must come before the setData calls below, which store their strings into this two-slot
		// array.
		data = new String[2];
		// setData creates a view at an index that has none, then parses the built string into a
		// data source. servletContext is still null at this point, so construction never goes
		// through the servlet resource path.
		setData(0,defDataSource.buildDataSourceString());
		setData(1,defDataSource2.buildDataSourceString());
		// Only the first view is shown at first; the second has data ready but stays hidden until
		// setData2Visible(true).
		setDataVisible(1,false);

		// Secondary X axis, hidden and not editable until a caller enables it, for example through
		// setX2Visible(true).
		JCAxis x2Axis = new JCAxis();
		x2Axis.setVisible(false);
		x2Axis.setEditable(false);

		// Secondary Y axis; setVertical(true) is what marks it as a Y axis, the other settings
		// match the X2 axis.
		JCAxis y2Axis = new JCAxis();
		y2Axis.setVertical(true);
		y2Axis.setVisible(false);
		y2Axis.setEditable(false);

		// Puts the new axes at index 1 of the chart area's axis lists, which is what getAxis(true,
		// 1) and getAxis(false, 1) return for every X2 and Y2 property.
		getChartArea().setXAxis(1, x2Axis);
		getChartArea().setYAxis(1, y2Axis);

		//create the arrays for the axes
		axisArray = new JCAxis[5];
		// Slots 0 to 3 must follow the x1, y1, x2, y2 order of ALL_AXIS_VALUES, or names would
		// resolve to the wrong axis.
		axisArray[0] = getChartArea().getXAxis(0); 
		axisArray[1] = getChartArea().getYAxis(0); 
		axisArray[2] = x2Axis;
		axisArray[3] = y2Axis;
		// The None slot stays null, so choosing "None" for a placement axis or related axis passes
		// null to the axis.
		axisArray[4] = null;

		xAxisArray = new JCAxis[2];
		xAxisArray[0] = getChartArea().getXAxis(0);
		xAxisArray[1] = x2Axis;

		yAxisArray = new JCAxis[2];
		yAxisArray[0] = getChartArea().getYAxis(0);
		yAxisArray[1] = y2Axis;

		// Relies on the two setData calls above having made views 0 and 1 available, since index 1
		// is used directly below.
		List dataViews = getDataView();
		dataViewArray = new ChartDataView[dataViews.size()];
		for(int i=0; i<dataViews.size(); i++)
			dataViewArray[i] = ((ChartDataView)dataViews.get(i));

		// the second data view uses the primary x and y axes
		dataViewArray[1].setXAxis(axisArray[0]);
		dataViewArray[1].setYAxis(axisArray[1]);

		// The first view's chart type is set here by its numeric value; setData1ChartType and
		// getData1ChartType handle the same field through its string name.
		dataViewArray[0].setChartType(9);

		// Sets the primary X axis annotation method by number; getX1AnnoMethod reports it through
		// the annotation method string table.
		axisArray[0].setAnnotationMethod(0);

	}	
	
	/**
	 * Creates a chart that reads file data sources through the given servlet context.
	 * @param servletContext the servlet context used to load resources
	 * */
	public ServerChart(ServletContext servletContext)
	{
		// this() runs first, so the default data sources are loaded without the context; only
		// setData calls made after this assignment open resources through it.
		this();
		this.servletContext = servletContext;
	}
	
	/**
	 * Width and height are views of the component size. Each setter keeps the other dimension, so
	 * setChartWidth(400) on a 300x200 chart gives 400x200.
	 */
	public int getChartWidth()
	{
		return getSize().width;
	}
	public void setChartWidth(int newValue)
	{
		setSize(newValue, getSize().height);
	}
	public int getChartHeight()
	{
		return getSize().height;
	}
	public void setChartHeight(int newValue)
	{
		setSize(getSize().width, newValue);
	}



	//
	// Component properties
	//
	
	public String getChartBackground()
	{
		// Chart-level properties pass this component itself to the shared helpers further down;
		// the chart area, legend, header and footer groups pass their own component instead.
		return getComponentBackground(this);
	}

	public void setChartBackground(String newValue)
	{
		setComponentBackground(this, newValue);
	}

	public String getChartForeground()
	{
		return getComponentForeground(this);
	}

	public void setChartForeground(String newValue)
	{
		setComponentForeground(this, newValue);
	}
	
	public String getChartFont()
	{
		return getComponentFont(this);
	}

	public void setChartFont(String newValue)
	{
		setComponentFont(this, newValue);
	}
	
	public boolean getChartOpaque()
	{
		return getComponentOpaque(this);
	}
	
	public void setChartOpaque(boolean newValue)
	{
		setComponentOpaque(this, newValue);
	}
	
	/** Get the chart's border. */
	public String getChartBorder()
	{
		return getComponentBorder(this);
	}
	/** Set the chart's border. */
	public void setChartBorder(String newValue)
	{
		setComponentBorder(this, newValue);
	}

	//
	// Chart area properties
	//

	public String getChartAreaBackground()
	{
		// Same helpers as the chart-level group, applied to the component returned by
		// getChartArea().
		return getComponentBackground(getChartArea());
	}

	public void setChartAreaBackground(String newValue)
	{
		setComponentBackground(getChartArea(), newValue);
	}

	public String getChartAreaForeground()
	{
		return getComponentForeground(getChartArea());
	}

	public void setChartAreaForeground(String newValue)
	{
		setComponentForeground(getChartArea(), newValue);
	}
	
	public String getChartAreaFont()
	{
		return getComponentFont(getChartArea());
	}

	public void setChartAreaFont(String newValue)
	{
		setComponentFont(getChartArea(), newValue);
	}
	
	public boolean getChartAreaOpaque()
	{
		return getComponentOpaque(getChartArea());
	}
	
	public void setChartAreaOpaque(boolean newValue)
	{
		setComponentOpaque(getChartArea(), newValue);
	}
	
	/**
	 * Determine whether the chart area is visible. 
	 */
	public boolean getChartAreaVisible()
	{
		// Reads the chart area's own visible flag, not whether it is currently showing on screen.
		return getComponentVisible(getChartArea());
	}
	
	/**
	 * Set whether the chart area is visible.
	 */
	public void setChartAreaVisible(boolean newValue)
	{
		setComponentVisible(getChartArea(), newValue);
	}
	
	public String getChartAreaBorder()
	{
		return getComponentBorder(getChartArea());
	}

	public void setChartAreaBorder(String newValue)
	{
		setComponentBorder(getChartArea(), newValue);
	}


	//
	// Legend properties
	//

	public String getLegendBackground()
	{
		// Legend properties use the same string helpers on the component returned by getLegend().
		return getComponentBackground(getLegend());
	}

	public void setLegendBackground(String newValue)
	{
		setComponentBackground(getLegend(), newValue);
	}

	public String getLegendForeground()
	{
		return getComponentForeground(getLegend());
	}

	public void setLegendForeground(String newValue)
	{
		setComponentForeground(getLegend(), newValue);
	}
	
	public String getLegendFont()
	{
		return getComponentFont(getLegend());
	}

	public void setLegendFont(String newValue)
	{
		setComponentFont(getLegend(), newValue);
	}
	
	public boolean getLegendOpaque()
	{
		return getComponentOpaque(getLegend());
	}
	
	public void setLegendOpaque(boolean newValue)
	{
		setComponentOpaque(getLegend(), newValue);
	}
	
	public boolean getLegendVisible()
	{
		return getComponentVisible(getLegend());
	}
	
	public void setLegendVisible(boolean newValue)
	{
		// Of the legend setters in this class, only visibility also calls setChanged on the
		// legend.
		setComponentVisible(getLegend(), newValue);
		// flag the legend as changed so the chart takes the new setting into account
		getLegend().setChanged( true, 2 ) ;
	}
	
	public String getLegendBorder()
	{
		return getComponentBorder(getLegend());
	}

	public void setLegendBorder(String newValue)
	{
		setComponentBorder(getLegend(), newValue);
	}


	//
	// Header properties
	//

	public String getHeaderBackground()
	{
		// Header properties use the same helpers on the component returned by getHeader(); its
		// text is handled separately through getHeaderText.
		return getComponentBackground(getHeader());
	}

	public void setHeaderBackground(String newValue)
	{
		setComponentBackground(getHeader(), newValue);
	}

	public String getHeaderForeground()
	{
		return getComponentForeground(getHeader());
	}

	public void setHeaderForeground(String newValue)
	{
		setComponentForeground(getHeader(), newValue);
	}
	
	public String getHeaderFont()
	{
		return getComponentFont(getHeader());
	}

	public void setHeaderFont(String newValue)
	{
		setComponentFont(getHeader(), newValue);
	}
	
	public boolean getHeaderOpaque()
	{
		return getComponentOpaque(getHeader());
	}
	
	public void setHeaderOpaque(boolean newValue)
	{
		setComponentOpaque(getHeader(), newValue);
	}
	
	public boolean getHeaderVisible()
	{
		return getComponentVisible(getHeader());
	}
	
	public void setHeaderVisible(boolean newValue)
	{
		// update() runs only while the chart is showing, so setting visibility on a chart that is
		// not yet displayed does no repaint work.
		setComponentVisible(getHeader(), newValue);
		
		if (isShowing()) update();    // force repaint to update new settings
	}
	
	public String getHeaderBorder()
	{
		return getComponentBorder(getHeader());
	}

	public void setHeaderBorder(String newValue)
	{
		setComponentBorder(getHeader(), newValue);
	}


	//
	// Footer properties
	//

	public String getFooterBackground()
	{
		// Footer properties use the same helpers on the component returned by getFooter(); its
		// text is handled through getFooterText.
		return getComponentBackground(getFooter());
	}

	public void setFooterBackground(String newValue)
	{
		setComponentBackground(getFooter(), newValue);
	}
	
	public String getFooterForeground()
	{
		return getComponentForeground(getFooter());
	}

	public void setFooterForeground(String newValue)
	{
		setComponentForeground(getFooter(), newValue);
	}
	
	public String getFooterFont()
	{
		return getComponentFont(getFooter());
	}

	public void setFooterFont(String newValue)
	{
		setComponentFont(getFooter(), newValue);
	}
	
	public boolean getFooterOpaque()
	{
		return getComponentOpaque(getFooter());
	}
	
	public void setFooterOpaque(boolean newValue)
	{
		setComponentOpaque(getFooter(), newValue);
	}
	
	public boolean getFooterVisible()
	{
		return getComponentVisible(getFooter());
	}
	
	public void setFooterVisible(boolean newValue)
	{
		// Same pattern as setHeaderVisible: update() is called only when the chart is showing.
		setComponentVisible(getFooter(), newValue);
		
		if (isShowing()) update();    // force repaint to update new settings
	}
	
	public String getFooterBorder()
	{
		return getComponentBorder(getFooter());
	}

	public void setFooterBorder(String newValue)
	{
		setComponentBorder(getFooter(), newValue);
	}


	//
	// Utility methods
	//

	public String getComponentBackground(javax.swing.JComponent component)
	{
		// Colors travel as strings through JCSwingTypeConverter; this getter and
		// setComponentBackground give the string round trip for any JComponent passed in.
		return JCSwingTypeConverter.fromColor(component.getBackground());
	}

	public void setComponentBackground(javax.swing.JComponent component, String newValue)
	{
		// toColor gets the current background as its default argument along with the string to
		// parse.
		component.setBackground(
			JCSwingTypeConverter.toColor(newValue, component.getBackground()) );
	}

	public String getComponentForeground(javax.swing.JComponent component)
	{
		return JCSwingTypeConverter.fromColor(component.getForeground());
	}

	public void setComponentForeground(javax.swing.JComponent component, String newValue)
	{
		// Same conversion as setComponentBackground, with the current foreground as the default
		// argument.
		component.setForeground(
			JCSwingTypeConverter.toColor(newValue, component.getForeground()) );
	}

	public String getComponentFont(javax.swing.JComponent component)
	{
		// Fonts are converted to and from strings the same way colors are, by
		// JCSwingTypeConverter.
		return JCSwingTypeConverter.fromFont(component.getFont());
	}

	public void setComponentFont(javax.swing.JComponent component, String newValue)
	{
		// toFont receives the component's current font as its default argument.
		component.setFont(
			JCSwingTypeConverter.toFont(newValue, component.getFont()) );
	}
	
	public boolean getComponentOpaque(javax.swing.JComponent component)
	{
		return component.isOpaque();
	}
	
	public void setComponentOpaque(javax.swing.JComponent component, boolean newValue)
	{
		component.setOpaque(newValue);
	}
	
	public boolean getComponentVisible(javax.swing.JComponent component)
	{
		return component.isVisible();
	}
	
	public void setComponentVisible(javax.swing.JComponent component, boolean newValue)
	{
		component.setVisible(newValue);
	}

	public String getComponentBorder(javax.swing.JComponent component)
	{
		// fromBorder also receives the component, and its null result is turned into "", so the
		// property never reports null.
		String str = JCSwingTypeConverter.fromBorder(component.getBorder(),
			component);
		if (str == null)
			str = "";
			
		return str;
	}

	public void setComponentBorder(javax.swing.JComponent component, String newValue)
	{
		// Null and "" both remove the border, which matches the "" that getComponentBorder reports
		// when there is none; any other string is parsed by toBorder.
		if ( newValue == null || newValue.equals("") )
			component.setBorder(null);
		else
			component.setBorder(
				JCSwingTypeConverter.toBorder(newValue));
	}
	
	//
	// Accessing chart area properties
	//
	
	public String getPlotAreaBackground()
	{
		// The plot area is reached through the chart area, and its colors are separate from the
		// chartAreaBackground and chartAreaForeground properties.
		return JCSwingTypeConverter.fromColor(
			getChartArea().getPlotArea().getBackground() );
	}
	
	public void setPlotAreaBackground(String newValue)
	{
		// toColor gets the plot area's current background as its default argument.
		getChartArea().getPlotArea().setBackground(
			JCSwingTypeConverter.toColor(newValue,
				getChartArea().getPlotArea().getBackground()) ); 
	}
	
	public String getPlotAreaForeground()
	{
		return JCSwingTypeConverter.fromColor(
			getChartArea().getPlotArea().getForeground() );
	}
	
	public void setPlotAreaForeground(String newValue)
	{
		getChartArea().getPlotArea().setForeground(
			JCSwingTypeConverter.toColor(newValue,
				getChartArea().getPlotArea().getForeground()) ); 
	}
	
	public boolean getPlotAreaBoundingBox()
	{
		// The bounding box flag is stored on the chart area as axisBoundingBox, not on the plot
		// area object.
		return getChartArea().getAxisBoundingBox();
	}
	
	public void setPlotAreaBoundingBox(boolean newValue)
	{
		getChartArea().setAxisBoundingBox(newValue); 
	}
	
	//
	// Properties for the header and footer
	//
	public String getFooterText()
	{
		// Header and footer text both go through the same JLabel-based helpers below.
		return getChartTitleText(getFooter());
	}
			
	public void setFooterText(String newValue)
	{
		setChartTitleText(getFooter(), newValue);
	}

	public String getHeaderText()
	{
		return getChartTitleText(getHeader());
	}

	public void setHeaderText(String newValue)
	{
		setChartTitleText(getHeader(), newValue);
	}

	public String getChartTitleText(javax.swing.JComponent component)
	{
		String str;

		// Only JLabel titles have text here: any other component type yields "", and a null label
		// text is also reported as "".
		if(component instanceof javax.swing.JLabel)
		{
			str = ((javax.swing.JLabel)component).getText();
            if (str == null) str = "";
		}
		else
		{
			str ="";
		}
		return str;
	}

	public void setChartTitleText(javax.swing.JComponent component, String newValue)
	{
		// Components that are not JLabels are left unchanged, and null is stored as "", so this
		// setter and getChartTitleText agree on empty text.
		if(component instanceof javax.swing.JLabel)
		{
            if (newValue == null)
                ((javax.swing.JLabel)component).setText("");
            else
                ((javax.swing.JLabel)component).setText(newValue);
		}
	}
	
	//
	// Properties of Legend that return String while core returns enums
	//
	public String getLegendOrientation()
	{			
		// The legend keeps its orientation as an int, and the paired string and value tables from
		// JCLegendEnumMappings convert it to a name.
		return JCTypeConverter.fromEnum(getLegend().getOrientation(),
			JCLegendEnumMappings.orientation_strings,
			JCLegendEnumMappings.orientation_values);
	}

	public void setLegendOrientation(String newValue)
	{
		// Unlike most setters here, the default passed to toEnum is the constant 1, not the
		// legend's current orientation.
		getLegend().setOrientation(JCTypeConverter.toEnum(newValue,
			JCLegendEnumMappings.orientation_strings,
			JCLegendEnumMappings.orientation_values, 1));
	}

	public String getLegendAnchor()
	{			
		return JCTypeConverter.fromEnum(getLegend().getAnchor(),
			JCLegendEnumMappings.anchor_strings,
			JCLegendEnumMappings.anchor_values);
	}

	public void setLegendAnchor(String newValue)
	{
		// Anchor uses the same fixed default of 1 as setLegendOrientation, with the anchor string
		// and value tables.
		getLegend().setAnchor(JCTypeConverter.toEnum(newValue,
			JCLegendEnumMappings.anchor_strings,
			JCLegendEnumMappings.anchor_values, 1));
	}


	//
	// Properties for the ChartArea
	//
	
	public int get3DDepth()
	{
		// Depth, elevation and rotation are passed straight to the chart area; this class checks
		// no range on them.
		return getChartArea().getDepth();
	} 
	
	public void set3DDepth(int newValue)
	{
		getChartArea().setDepth(newValue);
	}
	
	public int get3DElevation()
	{
		return getChartArea().getElevation();
	}
	
	public void set3DElevation(int newValue)
	{
		getChartArea().setElevation(newValue);
	}
	
	public int get3DRotation()
	{
		return getChartArea().getRotation();
	}
	
	public void set3DRotation(int newValue)
	{
		getChartArea().setRotation(newValue);
	}


	//
	// Properties of DataViews that return String while core returns enums.
	//

	public String getData1Source()
	{
		// Data1 and Data2 properties map to data view indices 0 and 1 through getData and setData.
		return getData(0);
	}

	public void setData1Source(String data)
	{
		setData(0,data);
	}

	public String getData2Source()
	{
		return getData(1);
	}

	public void setData2Source(String data)
	{
		setData(1,data);
	}
	/**
	 * The index must be 0 or 1, the size of data. An entry that was never set is replaced with "",
	 * so the property reads as empty instead of null.
	 */
	String getData(int dvIndex)
	{
		if (data[dvIndex] == null)
			data[dvIndex] = new String("");
		return data[dvIndex];
	}

	/**
	 * Chooses a data source from the form of the string. Null or "" clears it, any string
	 * containing "http" is a URL, one containing array or general followed by whitespace is inline
	 * data, and anything else is a file path or servlet resource. Each branch catches loading
	 * errors and leaves the view with no source, but the string is still stored at the end, so
	 * getData returns it even when loading failed.
	 */
	void setData(int dvIndex,String data)
	{
		// Creates an empty view for an index that has none, so the setDataSource calls below have
		// a target.
		if (getDataView(dvIndex) == null)
			setDataView(dvIndex, new ChartDataView());
		if ((data == null) || data.equals(""))
			getDataView(dvIndex).setDataSource(null);
		else 
		{	
			// The check is a plain substring search, so "http" anywhere in the string, even inside
			// a name such as "/charts/httpstats.dat", sends it down the URL branch.
			if (data.indexOf("http") != -1)	
			{
				try
				{
					getDataView(dvIndex).setDataSource(new JCURLDataSource(data));
				}
				catch (Exception ex)
				{
					getDataView(dvIndex).setDataSource(null);
				}
			} 
			else 
			{
				// Lowercasing makes the keyword test case-insensitive, while the original
				// mixed-case string is the one handed to the data source.
				String temp = data.toLowerCase();
				int inString = -1;

				// inline data must have whitespace after the "array" or "general" keyword
				if ((inString = temp.indexOf("array")) >= 0) {
					if (temp.length() == inString + 5 ||
						!Character.isWhitespace(temp.charAt(inString + 5)))
						inString = -1;
				}
				else if ((inString = temp.indexOf("general")) >= 0) {
					if (temp.length() == inString + 7 ||
						!Character.isWhitespace(temp.charAt(inString + 7)))
						inString = -1;
				}
				if (inString != -1)
				{
					try
					{
						getDataView(dvIndex).setDataSource(new JCStringDataSource(data));
					}
					catch (Exception ex)
					{
						getDataView(dvIndex).setDataSource(null);
					} 
				} 
				else
				{
					try
					{
						// With no servlet context, the string is handed to JCFileDataSource
						// unchanged.
						if(servletContext == null)
							getDataView(dvIndex).setDataSource(new JCFileDataSource(data));
						else
						{
							// Resource paths are made absolute, so "data/sales.dat" becomes
							// "/data/sales.dat". Reassigning data also changes what is stored at
							// the end, so getData then returns the slash-prefixed form.
							if(data.charAt(0) != '/')
								data = new StringBuffer().append('/').append(data).toString();
	
							// The stream from getResourceAsStream, which is null for a missing
							// resource under the servlet API, is wrapped directly; any exception
							// while building the source lands in the catch below.
							getDataView(dvIndex).setDataSource(new JCInputStreamDataSource((servletContext.getResourceAsStream(data))));
						}
					}
					catch (Exception ex)
					{
						getDataView(dvIndex).setDataSource(null);
					}
				}
			}
		}
		// Runs after every branch, whether the source was set or cleared; dvIndex must be 0 or 1
		// because data has two slots.
		this.data[dvIndex] = data;
	}


	/**
	 * Replaces view 0's source with a Swing table wrapper. It does not touch data[0], so
	 * getData1Source keeps returning the last string given to setData1Source.
	 */
	public void setData1TableModel(javax.swing.table.TableModel tableModel)
	{
		this.tableModel = tableModel;
		// A new wrapper is built on each call; the cast is needed because the field is typed as
		// ChartDataSupport while setDataSource takes a ChartDataModel.
		this.dataSource = new JCChartSwingDataSource(tableModel);
		getDataView(0).setDataSource((ChartDataModel) dataSource); 
	}

	public javax.swing.table.TableModel getData1TableModel()
	{
		return this.tableModel;
	}
	
	public void setData2TableModel(javax.swing.table.TableModel tableModel2)
	{
		this.tableModel2 = tableModel2;
		// Same replacement for view 1; data[1] and getData2Source are left unchanged.
		this.dataSource2 = new JCChartSwingDataSource(tableModel2);
		getDataView(1).setDataSource((ChartDataModel) dataSource2);
	}

	public javax.swing.table.TableModel getData2TableModel()
	{
		return this.tableModel2;
	}
	
	public void setData1Name(String name)
	{
		// The name is stored on the data view itself, separate from the name set on the default
		// data sources in the constructor.
		getDataView(0).setName(name);
	}
	
	public String getData1Name()
	{
		return getDataView(0).getName();
	}
	
	public void setData2Name(String name)
	{
		getDataView(1).setName(name);
	}
	
	public String getData2Name()
	{
		return getDataView(1).getName();
	}
	
	public boolean getData1Visible()
	{
		return getDataVisible(0);
	}

	public void setData1Visible(boolean newValue)
	{
		setDataVisible(0, newValue);
	}
	
	public boolean getData2Visible()
	{
		return getDataVisible(1);
	}
	
	public void setData2Visible(boolean newValue)
	{
		setDataVisible(1, newValue);
	}

	/**
	 * Index-based form used by the Data1 and Data2 wrappers and by the constructor to hide view 1;
	 * there is no bounds check, so the index must name an existing view.
	 */
	public boolean getDataVisible(int dvIndex)
	{
		return getDataView(dvIndex).isVisible();
	}
	
	public void setDataVisible(int dvIndex, boolean newValue)
	{
		getDataView(dvIndex).setVisible(newValue);
	}
	
	public boolean getData1VisibleInLegend()
	{
		return getDataVisibleInLegend(0);
	}
	
	public void setData1VisibleInLegend(boolean newValue)
	{
		setDataVisibleInLegend(0, newValue);
	}
	
	public boolean getData2VisibleInLegend()
	{
		return getDataVisibleInLegend(1);
	}
	
	public void setData2VisibleInLegend(boolean newValue)
	{
		setDataVisibleInLegend(1, newValue);
	}
	
	/**
	 * Controls whether the view has a legend entry, independently of whether the view itself is
	 * visible.
	 */
	public boolean getDataVisibleInLegend(int dvIndex)
	{
		return getDataView(dvIndex).isVisibleInLegend();
	}

	public void setDataVisibleInLegend(int dvIndex, boolean newValue)
	{
		getDataView(dvIndex).setVisibleInLegend(newValue);
	}


	public boolean getData1AutoLabel()
	{
		return getDataAutoLabel(0);
	}

	public void setData1AutoLabel(boolean newValue)
	{
		setDataAutoLabel(0, newValue);
	}

	public boolean getData2AutoLabel()
	{
		return getDataAutoLabel(1);
	}

	public void setData2AutoLabel(boolean newValue)
	{
		setDataAutoLabel(1, newValue);
	}

	public boolean getDataAutoLabel(int dvIndex)
	{
		// Auto labelling is a per-view flag read straight from the data view.
		return getDataView(dvIndex).getAutoLabel();
	}

	public void setDataAutoLabel(int dvIndex, boolean newValue)
	{
		getDataView(dvIndex).setAutoLabel(newValue);
	}


	public String getData1ChartType()
	{
		return getDataChartType(0);
	}
	
	public void setData1ChartType(String newValue)
	{
		setDataChartType(0, newValue);
	}
	
	public String getData2ChartType()
	{
		return getDataChartType(1);
	}
	
	public void setData2ChartType(String newValue)
	{
		setDataChartType(1, newValue);
	}
	
	/**
	 * Converts the view's int chart type to its name with the JCChartEnumMappings tables, so the
	 * value set by number in the constructor reads back as a name.
	 */
	public String getDataChartType(int dvIndex)
	{			
		return JCTypeConverter.fromEnum(
			getDataView(dvIndex).getChartType(),
			JCChartEnumMappings.chartType_strings,
			JCChartEnumMappings.chartType_values);
	}

	public void setDataChartType(int dvIndex, String newValue)
	{
		// The view's current chart type is passed to toEnum as its default argument.
		getDataView(dvIndex).setChartType(
			JCTypeConverter.toEnum(newValue,
				JCChartEnumMappings.chartType_strings,
				JCChartEnumMappings.chartType_values,
				getDataView(dvIndex).getChartType()));
	}


	public String getData1XAxis()
	{
		return getDataXAxis(0);
	}
	
	public void setData1XAxis(String newValue)
	{
		setDataXAxis(0, newValue);
	}
	
	public String getData2XAxis()
	{
		return getDataXAxis(1);
	}
	
	public void setData2XAxis(String newValue)
	{
		setDataXAxis(1, newValue);
	}

	/**
	 * Finds the view's X axis in xAxisArray and reports the matching name from X_AXIS_VALUES, so
	 * only the two X axes built in the constructor can be named.
	 */
	public String getDataXAxis(int dvIndex)
	{
		return JCTypeConverter.fromMatchListObject(
			getDataView(dvIndex).getXAxis(),
			X_AXIS_VALUES,
			xAxisArray);
	}

	public void setDataXAxis(int dvIndex, String newValue)
	{ 
		// The cast is needed because toMatchListObject returns the paired entry as a general
		// object; "x2" selects the secondary X axis, which stays hidden until setX2Visible(true).
		getDataView(dvIndex).setXAxis( (com.klg.jclass.chart.JCAxis) 
			JCTypeConverter.toMatchListObject(newValue,
				X_AXIS_VALUES,
				xAxisArray));
	}
	
	public String getData1YAxis()
	{
		return getDataYAxis(0);
	}
	
	public void setData1YAxis(String newValue)
	{
		setDataYAxis(0, newValue);
	}
	
	public String getData2YAxis()
	{
		return getDataYAxis(1);
	}
	
	public void setData2YAxis(String newValue)
	{
		setDataYAxis(1, newValue);
	}

	public String getDataYAxis(int dvIndex)
	{
		// Same lookup as getDataXAxis, using Y_AXIS_VALUES and yAxisArray.
		return JCTypeConverter.fromMatchListObject(
			getDataView(dvIndex).getYAxis(),
			Y_AXIS_VALUES,
			yAxisArray);
	}

	public void setDataYAxis(int dvIndex, String newValue)
	{
		// "y2" selects the secondary Y axis built in the constructor, which stays hidden until
		// setY2Visible(true).
		getDataView(dvIndex).setYAxis( (com.klg.jclass.chart.JCAxis)
			JCTypeConverter.toMatchListObject(newValue,
				Y_AXIS_VALUES,
				yAxisArray));
	}
	

	public boolean getData1InvertAxes()
	{
		return getDataInvertAxes(0);
	}

	public void setData1InvertAxes(boolean newValue)
	{
		setDataInvertAxes(0, newValue);
	}

	public boolean getData2InvertAxes()
	{
		return getDataInvertAxes(1);
	}

	public void setData2InvertAxes(boolean newValue)
	{
		setDataInvertAxes(1, newValue);
	}

	public boolean getDataInvertAxes(int dvIndex)
	{
		// The inverted flag is stored per data view, not per axis.
		return getDataView(dvIndex).isInverted();
	}

	public void setDataInvertAxes(int dvIndex, boolean newValue)
	{
		getDataView(dvIndex).setInverted(newValue);
	}


	public String getData1PointLabels()
	{
		return getDataPointLabels(0);
	}

	public void setData1PointLabels(String newValue)
	{
		setDataPointLabels(0, newValue);
	}

	public String getData2PointLabels()
	{
		return getDataPointLabels(1);
	}

	public void setData2PointLabels(String newValue)
	{
		setDataPointLabels(1, newValue);
	}

	public String getDataPointLabels(int dvIndex)
	{
		// A null list reads as ""; otherwise fromStringList joins the labels into one string.
		String val = "";
		List list = getDataView(dvIndex).getPointLabels(); 
		if(list != null)
			val = JCTypeConverter.fromStringList(list);

		return val;
	}

	public void setDataPointLabels(int dvIndex, String newValue)
	{
		// Arrays.asList gives a fixed-size list backed by the parsed array, and that list is what
		// the view receives.
		getDataView(dvIndex).setPointLabels(
			Arrays.asList(JCTypeConverter.toStringList(newValue)));
	}


	//
	// Properties for accessing the axes returned as String
	//

	public JCAxis getAxis(boolean isX, int index)
	{
		// Index 0 is the chart area's primary axis and index 1 the hidden axis added in the
		// constructor; every X1, X2, Y1 and Y2 property below goes through this method.
		return (isX ? getChartArea().getXAxis(index) : getChartArea().getYAxis(index));
	}

	
	public boolean getX1Visible()
	{
		return getAxisVisible(getAxis(true, 0));
	}
	
	public void setX1Visible(boolean newValue)
	{
		setAxisVisible(getAxis(true, 0), newValue);
	}
			
	public boolean getX2Visible()
	{
		return getAxisVisible(getAxis(true, 1));
	}
	
	public void setX2Visible(boolean newValue)
	{
		setAxisVisible(getAxis(true, 1), newValue);
	}
	
	public boolean getY1Visible()
	{
		return getAxisVisible(getAxis(false, 0));
	}
	
	public void setY1Visible(boolean newValue)
	{
		setAxisVisible(getAxis(false, 0), newValue);
	}	

	public boolean getY2Visible()
	{
		return getAxisVisible(getAxis(false, 1));
	}
	
	public void setY2Visible(boolean newValue)
	{
		setAxisVisible(getAxis(false, 1), newValue);
	}	

	public boolean getAxisVisible(com.klg.jclass.chart.JCAxis axis)
	{
		// The generic axis helpers take the JCAxis itself, so they also work on axes other than
		// the four named ones.
		return axis.isVisible();
	}

	public void setAxisVisible(com.klg.jclass.chart.JCAxis axis, boolean newValue)
	{
		axis.setVisible(newValue);
	}




	public boolean getX1Logarithmic()
	{
		return getAxisLogarithmic(getAxis(true, 0));
	}
	
	public void setX1Logarithmic(boolean newValue)
	{
		setAxisLogarithmic(getAxis(true, 0), newValue);
	}
			
	public boolean getX2Logarithmic()
	{
		return getAxisLogarithmic(getAxis(true, 1));
	}
	
	public void setX2Logarithmic(boolean newValue)
	{
		setAxisLogarithmic(getAxis(true, 1), newValue);
	}
	
	public boolean getY1Logarithmic()
	{
		return getAxisLogarithmic(getAxis(false, 0));
	}
	
	public void setY1Logarithmic(boolean newValue)
	{
		setAxisLogarithmic(getAxis(false, 0), newValue);
	}	

	public boolean getY2Logarithmic()
	{
		return getAxisLogarithmic(getAxis(false, 1));
	}
	
	public void setY2Logarithmic(boolean newValue)
	{
		setAxisLogarithmic(getAxis(false, 1), newValue);
	}	

	public boolean getAxisLogarithmic(com.klg.jclass.chart.JCAxis axis)
	{
		// Logarithmic scaling is a plain flag on the axis, read and written without conversion.
		return axis.isLogarithmic();
	}

	public void setAxisLogarithmic(com.klg.jclass.chart.JCAxis axis, boolean newValue)
	{
		axis.setLogarithmic(newValue);
	}




	public boolean getX1GridVisible()
	{
		return getAxisGridVisible(getAxis(true, 0));
	}
	
	public void setX1GridVisible(boolean newValue)
	{
		setAxisGridVisible(getAxis(true, 0), newValue);
	}
			
	public boolean getX2GridVisible()
	{
		return getAxisGridVisible(getAxis(true, 1));
	}
	
	public void setX2GridVisible(boolean newValue)
	{
		setAxisGridVisible(getAxis(true, 1), newValue);
	}
	
	public boolean getY1GridVisible()
	{
		return getAxisGridVisible(getAxis(false, 0));
	}
	
	public void setY1GridVisible(boolean newValue)
	{
		setAxisGridVisible(getAxis(false, 0), newValue);
	}	

	public boolean getY2GridVisible()
	{
		return getAxisGridVisible(getAxis(false, 1));
	}
	
	public void setY2GridVisible(boolean newValue)
	{
		setAxisGridVisible(getAxis(false, 1), newValue);
	}	

	public boolean getAxisGridVisible(com.klg.jclass.chart.JCAxis axis)
	{
		// Grid visibility is a per-axis flag; spacing, width and color are set separately below.
		return axis.isGridVisible();
	}

	public void setAxisGridVisible(com.klg.jclass.chart.JCAxis axis, boolean newValue)
	{
		axis.setGridVisible(newValue);
	}




	public double getX1GridSpacing()
	{
		return getAxisGridSpacing(getAxis(true, 0));
	}
	
	public void setX1GridSpacing(double newValue)
	{
		setAxisGridSpacing(getAxis(true, 0), newValue);
	}
			
	public double getX2GridSpacing()
	{
		return getAxisGridSpacing(getAxis(true, 1));
	}
	
	public void setX2GridSpacing(double newValue)
	{
		setAxisGridSpacing(getAxis(true, 1), newValue);
	}
	
	public double getY1GridSpacing()
	{
		return getAxisGridSpacing(getAxis(false, 0));
	}
	
	public void setY1GridSpacing(double newValue)
	{
		setAxisGridSpacing(getAxis(false, 0), newValue);
	}	

	public double getY2GridSpacing()
	{
		return getAxisGridSpacing(getAxis(false, 1));
	}
	
	public void setY2GridSpacing(double newValue)
	{
		setAxisGridSpacing(getAxis(false, 1), newValue);
	}	

	public double getAxisGridSpacing(com.klg.jclass.chart.JCAxis axis)
	{
		return axis.getGridSpacing();
	}

	public void setAxisGridSpacing(com.klg.jclass.chart.JCAxis axis, double newValue)
	{
		// Calls the setter only when the value differs. Because NaN != NaN is always true, NaN is
		// always passed on.
		if (newValue != axis.getGridSpacing())
			axis.setGridSpacing(newValue);
	}




	public int getX1GridWidth()
	{
		return getAxisGridWidth(getAxis(true, 0));
	}
	
	public void setX1GridWidth(int newValue)
	{
		setAxisGridWidth(getAxis(true, 0), newValue);
	}
			
	public int getX2GridWidth()
	{
		return getAxisGridWidth(getAxis(true, 1));
	}
	
	public void setX2GridWidth(int newValue)
	{
		setAxisGridWidth(getAxis(true, 1), newValue);
	}
	
	public int getY1GridWidth()
	{
		return getAxisGridWidth(getAxis(false, 0));
	}
	
	public void setY1GridWidth(int newValue)
	{
		setAxisGridWidth(getAxis(false, 0), newValue);
	}	

	public int getY2GridWidth()
	{
		return getAxisGridWidth(getAxis(false, 1));
	}
	
	public void setY2GridWidth(int newValue)
	{
		setAxisGridWidth(getAxis(false, 1), newValue);
	}	

	public int getAxisGridWidth(com.klg.jclass.chart.JCAxis axis)
	{
		// Grid width and color live in the axis grid style object, not on the axis itself.
		return axis.getGridStyle().getLineWidth();
	}

	public void setAxisGridWidth(com.klg.jclass.chart.JCAxis axis, int newValue)
	{
		axis.getGridStyle().setLineWidth(newValue);
	}


	public String getX1GridColor()
	{
		return getAxisGridColor(getAxis(true, 0));
	}
	
	public void setX1GridColor(String newValue)
	{
		setAxisGridColor(getAxis(true, 0), newValue);
	}
			
	public String getX2GridColor()
	{
		return getAxisGridColor(getAxis(true, 1));
	}
	
	public void setX2GridColor(String newValue)
	{
		setAxisGridColor(getAxis(true, 1), newValue);
	}
	
	public String getY1GridColor()
	{
		return getAxisGridColor(getAxis(false, 0));
	}
	
	public void setY1GridColor(String newValue)
	{
		setAxisGridColor(getAxis(false, 0), newValue);
	}	

	public String getY2GridColor()
	{
		return getAxisGridColor(getAxis(false, 1));
	}
	
	public void setY2GridColor(String newValue)
	{
		setAxisGridColor(getAxis(false, 1), newValue);
	}	

	public String getAxisGridColor(com.klg.jclass.chart.JCAxis axis)
	{
		return JCSwingTypeConverter.fromColor(
			axis.getGridStyle().getLineColor());
	}

	public void setAxisGridColor(com.klg.jclass.chart.JCAxis axis, String newValue)
	{
		// toColor gets the grid style's current line color as its default argument.
		axis.getGridStyle().setLineColor(
			JCSwingTypeConverter.toColor(newValue,
				axis.getGridStyle().getLineColor()));
	}




	public boolean getX1Reversed()
	{
		return getAxisReversed(getAxis(true, 0));
	}
	
	public void setX1Reversed(boolean newValue)
	{
		setAxisReversed(getAxis(true, 0), newValue);
	}
			
	public boolean getX2Reversed()
	{
		return getAxisReversed(getAxis(true, 1));
	}
	
	public void setX2Reversed(boolean newValue)
	{
		setAxisReversed(getAxis(true, 1), newValue);
	}
	
	public boolean getY1Reversed()
	{
		return getAxisReversed(getAxis(false, 0));
	}
	
	public void setY1Reversed(boolean newValue)
	{
		setAxisReversed(getAxis(false, 0), newValue);
	}	

	public boolean getY2Reversed()
	{
		return getAxisReversed(getAxis(false, 1));
	}
	
	public void setY2Reversed(boolean newValue)
	{
		setAxisReversed(getAxis(false, 1), newValue);
	}	

	public boolean getAxisReversed(com.klg.jclass.chart.JCAxis axis)
	{
		// Reversal is a per-axis flag with no string conversion.
		return axis.isReversed();
	}

	public void setAxisReversed(com.klg.jclass.chart.JCAxis axis, boolean newValue)
	{
		axis.setReversed(newValue);
	}




	//
	// properties that return String value
	//


	public String getX1AnnoMethod()
	{
		return getAxisAnnoMethod(getAxis(true, 0));
	}
	
	public void setX1AnnoMethod(String newValue)
	{
		setAxisAnnoMethod(getAxis(true, 0), newValue);
	}
			
	public String getX2AnnoMethod()
	{
		return getAxisAnnoMethod(getAxis(true, 1));
	}
	
	public void setX2AnnoMethod(String newValue)
	{
		setAxisAnnoMethod(getAxis(true, 1), newValue);
	}
	
	public String getY1AnnoMethod()
	{
		return getAxisAnnoMethod(getAxis(false, 0));
	}
	
	public void setY1AnnoMethod(String newValue)
	{
		setAxisAnnoMethod(getAxis(false, 0), newValue);
	}	

	public String getY2AnnoMethod()
	{
		return getAxisAnnoMethod(getAxis(false, 1));
	}
	
	public void setY2AnnoMethod(String newValue)
	{
		setAxisAnnoMethod(getAxis(false, 1), newValue);
	}	

	public String getAxisAnnoMethod(com.klg.jclass.chart.JCAxis axis)
	{
		// The axis stores its annotation method as an int; JCChartEnumMappings supplies the string
		// and value tables.
		return JCTypeConverter.fromEnum(axis.getAnnotationMethod(),
			JCChartEnumMappings.annotationMethod_strings,
			JCChartEnumMappings.annotationMethod_values);
	}

	public void setAxisAnnoMethod(com.klg.jclass.chart.JCAxis axis, String newValue)
	{
		// Any exception is printed to standard error and not rethrown; when toEnum throws,
		// setAnnotationMethod is never reached and the axis keeps its method.
		try {
			axis.setAnnotationMethod(JCTypeConverter.toEnum(newValue,
				JCChartEnumMappings.annotationMethod_strings,
				JCChartEnumMappings.annotationMethod_values,
				axis.getAnnotationMethod()));
		}	
		catch (Exception e)
		{
			System.err.println(e.getMessage());
		}
	}




	public String getX1AnnoRotation()
	{
		return getAxisAnnoRotation(getAxis(true, 0));
	}
	
	public void setX1AnnoRotation(String newValue)
	{
		setAxisAnnoRotation(getAxis(true, 0), newValue);
	}
			
	public String getX2AnnoRotation()
	{
		return getAxisAnnoRotation(getAxis(true, 1));
	}
	
	public void setX2AnnoRotation(String newValue)
	{
		setAxisAnnoRotation(getAxis(true, 1), newValue);
	}
	
	public String getY1AnnoRotation()
	{
		return getAxisAnnoRotation(getAxis(false, 0));
	}
	
	public void setY1AnnoRotation(String newValue)
	{
		setAxisAnnoRotation(getAxis(false, 0), newValue);
	}	

	public String getY2AnnoRotation()
	{
		return getAxisAnnoRotation(getAxis(false, 1));
	}
	
	public void setY2AnnoRotation(String newValue)
	{
		setAxisAnnoRotation(getAxis(false, 1), newValue);
	}	

	public String getAxisAnnoRotation(com.klg.jclass.chart.JCAxis axis)
	{
		// Annotation rotation uses the annRotation tables, the same ones the axis title rotation
		// uses.
		return JCTypeConverter.fromEnum(axis.getAnnotationRotation(),
			JCChartEnumMappings.annRotation_strings,
			JCChartEnumMappings.annRotation_values);
	}

	public void setAxisAnnoRotation(com.klg.jclass.chart.JCAxis axis, String newValue)
	{
		// The axis's current rotation is passed to toEnum as its default argument.
		axis.setAnnotationRotation(JCTypeConverter.toEnum(newValue,
			JCChartEnumMappings.annRotation_strings,
			JCChartEnumMappings.annRotation_values,
			axis.getAnnotationRotation()));
	}





	public int getX1Gap()
	{
		return getAxisGap(getAxis(true, 0));
	}
	
	public void setX1Gap(int newValue)
	{
		setAxisGap(getAxis(true, 0), newValue);
	}
			
	public int getX2Gap()
	{
		return getAxisGap(getAxis(true, 1));
	}
	
	public void setX2Gap(int newValue)
	{
		setAxisGap(getAxis(true, 1), newValue);
	}
	
	public int getY1Gap()
	{
		return getAxisGap(getAxis(false, 0));
	}
	
	public void setY1Gap(int newValue)
	{
		setAxisGap(getAxis(false, 0), newValue);
	}	

	public int getY2Gap()
	{
		return getAxisGap(getAxis(false, 1));
	}
	
	public void setY2Gap(int newValue)
	{
		setAxisGap(getAxis(false, 1), newValue);
	}	

	public int getAxisGap(com.klg.jclass.chart.JCAxis axis)
	{
		// Gap is a plain int passed straight to the axis.
		return axis.getGap();
	}

	public void setAxisGap(com.klg.jclass.chart.JCAxis axis, int newValue)
	{
		axis.setGap(newValue);
	}





	public String getX1Font()
	{
		return getAxisFont(getAxis(true, 0));
	}

	public void setX1Font(String newValue)
	{
		setAxisFont(getAxis(true, 0), newValue);
	}

	public String getX2Font()
	{
		return getAxisFont(getAxis(true, 1));
	}

	public void setX2Font(String newValue)
	{
		setAxisFont(getAxis(true, 1), newValue);
	}

	public String getY1Font()
	{
		return getAxisFont(getAxis(false, 0));
	}

	public void setY1Font(String newValue)
	{
		setAxisFont(getAxis(false, 0), newValue);
	}

	public String getY2Font()
	{
		return getAxisFont(getAxis(false, 1));
	}

	public void setY2Font(String newValue)
	{
		setAxisFont(getAxis(false, 1), newValue);
	}

	public String getAxisFont(com.klg.jclass.chart.JCAxis axis)
	{
		return JCSwingTypeConverter.fromFont(axis.getFont());
	}

	public void setAxisFont(com.klg.jclass.chart.JCAxis axis, String newValue)
	{
		// toFont gets the axis's current font as its default argument.
		axis.setFont(JCSwingTypeConverter.toFont(newValue, axis.getFont()));
	}


	public String getX1Placement()
	{
		return getAxisPlacement(getAxis(true, 0));
	}

	public void setX1Placement(String newValue)
	{
		setAxisPlacement(getAxis(true, 0), newValue);
	}

	public String getX2Placement()
	{
		return getAxisPlacement(getAxis(true, 1));
	}

	public void setX2Placement(String newValue)
	{
		setAxisPlacement(getAxis(true, 1), newValue);
	}

	public String getY1Placement()
	{
		return getAxisPlacement(getAxis(false, 0));
	}

	public void setY1Placement(String newValue)
	{
		setAxisPlacement(getAxis(false, 0), newValue);
	}

	public String getY2Placement()
	{
		return getAxisPlacement(getAxis(false, 1));
	}

	public void setY2Placement(String newValue)
	{
		setAxisPlacement(getAxis(false, 1), newValue);
	}

	public String getAxisPlacement(com.klg.jclass.chart.JCAxis axis)
	{
		return JCTypeConverter.fromEnum(axis.getPlacement(),
			JCChartEnumMappings.placement_strings,
			JCChartEnumMappings.placement_values);
	}

	public void setAxisPlacement(com.klg.jclass.chart.JCAxis axis, String newValue)
	{
		// The current value is read once and used both as toEnum's default and for the change
		// test, so the same placement leaves the axis untouched.
		int currentValue = axis.getPlacement();
		int newEnum = JCTypeConverter.toEnum(newValue,
			JCChartEnumMappings.placement_strings,
			JCChartEnumMappings.placement_values,
			currentValue);
		if ( currentValue != newEnum )
			axis.setPlacement(newEnum);
	}




	public String getX1PlacementAxis()
	{
		return getAxisPlacementAxis(getAxis(true, 0));
	}
	
	public void setX1PlacementAxis(String newValue)
	{
		setAxisPlacementAxis(getAxis(true, 0), newValue);
	}
			
	public String getX2PlacementAxis()
	{
		return getAxisPlacementAxis(getAxis(true, 1));
	}
	
	public void setX2PlacementAxis(String newValue)
	{
		setAxisPlacementAxis(getAxis(true, 1), newValue);
	}
	
	public String getY1PlacementAxis()
	{
		return getAxisPlacementAxis(getAxis(false, 0));
	}
	
	public void setY1PlacementAxis(String newValue)
	{
		setAxisPlacementAxis(getAxis(false, 0), newValue);
	}	

	public String getY2PlacementAxis()
	{
		return getAxisPlacementAxis(getAxis(false, 1));
	}
	
	public void setY2PlacementAxis(String newValue)
	{
		setAxisPlacementAxis(getAxis(false, 1), newValue);
	}	

	public String getAxisPlacementAxis(com.klg.jclass.chart.JCAxis axis)
	{
		// Names come from ALL_AXIS_VALUES paired with axisArray, so any of the four axes can be
		// named, including one of the other direction.
		return JCTypeConverter.fromMatchListObject(axis.getPlacementAxis(),
			ALL_AXIS_VALUES,
			axisArray);
	}

	public void setAxisPlacementAxis(com.klg.jclass.chart.JCAxis axis, String newValue)
	{
		// "None" selects the null slot of axisArray, so the placement axis is set to null.
		axis.setPlacementAxis(
			(com.klg.jclass.chart.JCAxis)
			JCTypeConverter.toMatchListObject(newValue,
				ALL_AXIS_VALUES,
				axisArray));
	}






	public double getX1PlacementLocation()
	{
		return getAxisPlacementLocation(getAxis(true, 0));
	}
	
	public void setX1PlacementLocation(double newValue)
	{
		setAxisPlacementLocation(getAxis(true, 0), newValue);
	}
			
	public double getX2PlacementLocation()
	{
		return getAxisPlacementLocation(getAxis(true, 1));
	}
	
	public void setX2PlacementLocation(double newValue)
	{
		setAxisPlacementLocation(getAxis(true, 1), newValue);
	}
	
	public double getY1PlacementLocation()
	{
		return getAxisPlacementLocation(getAxis(false, 0));
	}
	
	public void setY1PlacementLocation(double newValue)
	{
		setAxisPlacementLocation(getAxis(false, 0), newValue);
	}	

	public double getY2PlacementLocation()
	{
		return getAxisPlacementLocation(getAxis(false, 1));
	}
	
	public void setY2PlacementLocation(double newValue)
	{
		setAxisPlacementLocation(getAxis(false, 1), newValue);
	}	

	public double getAxisPlacementLocation(com.klg.jclass.chart.JCAxis axis)
	{
		// Placement location is a plain double passed straight to the axis.
		return axis.getPlacementLocation();
	}

	public void setAxisPlacementLocation(com.klg.jclass.chart.JCAxis axis, double newValue)
	{
		axis.setPlacementLocation(newValue);
	}




	public String getX1OriginPlacement()
	{
		return getAxisOriginPlacement(getAxis(true, 0));
	}
	
	public void setX1OriginPlacement(String newValue)
	{
		setAxisOriginPlacement(getAxis(true, 0), newValue);
	}
			
	public String getX2OriginPlacement()
	{
		return getAxisOriginPlacement(getAxis(true, 1));
	}
	
	public void setX2OriginPlacement(String newValue)
	{
		setAxisOriginPlacement(getAxis(true, 1), newValue);
	}
	
	public String getY1OriginPlacement()
	{
		return getAxisOriginPlacement(getAxis(false, 0));
	}
	
	public void setY1OriginPlacement(String newValue)
	{
		setAxisOriginPlacement(getAxis(false, 0), newValue);
	}	

	public String getY2OriginPlacement()
	{
		return getAxisOriginPlacement(getAxis(false, 1));
	}
	
	public void setY2OriginPlacement(String newValue)
	{
		setAxisOriginPlacement(getAxis(false, 1), newValue);
	}	

	public String getAxisOriginPlacement(com.klg.jclass.chart.JCAxis axis)
	{
		return JCTypeConverter.fromEnum(axis.getOriginPlacement(),
			JCChartEnumMappings.originPlacement_strings,
			JCChartEnumMappings.originPlacement_values);
	}

	public void setAxisOriginPlacement(com.klg.jclass.chart.JCAxis axis, String newValue)
	{
		// Same read, convert and compare pattern as setAxisPlacement, using the origin placement
		// tables.
		int currentValue = axis.getOriginPlacement();
		int newEnum = JCTypeConverter.toEnum(newValue,
			JCChartEnumMappings.originPlacement_strings,
			JCChartEnumMappings.originPlacement_values,
			currentValue);
		if ( currentValue != newEnum )
			axis.setOriginPlacement(newEnum);
	}







	public double getX1OriginLocation()
	{
		return getAxisOriginLocation(getAxis(true, 0));
	}
	
	public void setX1OriginLocation(double newValue)
	{
		setAxisOriginLocation(getAxis(true, 0), newValue);
	}
			
	public double getX2OriginLocation()
	{
		return getAxisOriginLocation(getAxis(true, 1));
	}
	
	public void setX2OriginLocation(double newValue)
	{
		setAxisOriginLocation(getAxis(true, 1), newValue);
	}
	
	public double getY1OriginLocation()
	{
		return getAxisOriginLocation(getAxis(false, 0));
	}
	
	public void setY1OriginLocation(double newValue)
	{
		setAxisOriginLocation(getAxis(false, 0), newValue);
	}	

	public double getY2OriginLocation()
	{
		return getAxisOriginLocation(getAxis(false, 1));
	}
	
	public void setY2OriginLocation(double newValue)
	{
		setAxisOriginLocation(getAxis(false, 1), newValue);
	}	

	public double getAxisOriginLocation(com.klg.jclass.chart.JCAxis axis)
	{
		return axis.getOrigin();
	}

	public void setAxisOriginLocation(com.klg.jclass.chart.JCAxis axis, double newValue)
	{
		// Exact comparison: 10.0 against 10.000000001 counts as a change and calls setOrigin.
		if (newValue != axis.getOrigin())
		{
			axis.setOrigin(newValue);
		}
	}



	public String getX1ValueLabels()
	{
		return getAxisValueLabels(getAxis(true, 0));
	}
	
	public void setX1ValueLabels(String newValue)
	{
		setAxisValueLabels(getAxis(true, 0), newValue);
	}
			
	public String getX2ValueLabels()
	{
		return getAxisValueLabels(getAxis(true, 1));
	}
	
	public void setX2ValueLabels(String newValue)
	{
		setAxisValueLabels(getAxis(true, 1), newValue);
	}
	
	public String getY1ValueLabels()
	{
		return getAxisValueLabels(getAxis(false, 0));
	}
	
	public void setY1ValueLabels(String newValue)
	{
		setAxisValueLabels(getAxis(false, 0), newValue);
	}	

	public String getY2ValueLabels()
	{
		return getAxisValueLabels(getAxis(false, 1));
	}
	
	public void setY2ValueLabels(String newValue)
	{
		setAxisValueLabels(getAxis(false, 1), newValue);
	}	

	/**
	 * When a label generator is set, its generated labels are reported instead of the fixed list.
	 * Labels are flattened into value;text pairs joined by semicolons: (1.0, "Low") and (5.0,
	 * "High") give "1.0;Low;5.0;High", and null entries are skipped.
	 */
	public String getAxisValueLabels(com.klg.jclass.chart.JCAxis axis)
	{
		JCValueLabel[] labels = null;

		if( axis.getLabelGenerator() != null )
			labels = axis.getGeneratedValueLabels();
		else
			labels = axis.getValueLabels();
		
		if(labels != null && labels.length > 0)
		{
			StringBuffer str = new StringBuffer();
			for(int loop = 0; loop < labels.length; loop++)
			{
				if(labels[loop] != null)
				{
					str.append(""+labels[loop].getValue()); 
					str.append(";");	
					str.append(labels[loop].getText());
					// A separator goes only between entries, so no semicolon follows the last
					// label.
					if(loop != labels.length-1 )
						str.append(";");
				}
			}
			return str.toString();
		}
		return "";
	}

	public void setAxisValueLabels(com.klg.jclass.chart.JCAxis axis, String newValue)
	{
		// Parses the same value;text form. "1;Low;5;High" splits into four parts and gives two
		// labels; "1;Low;5" gives three parts and one slot, and the lone 5 is dropped. A value
		// that does not parse as a number becomes 0.0.
		String[] str = JCTypeConverter.toStringList(newValue, ';');
		JCValueLabel[] vLabel = new JCValueLabel[str.length/2];
		for(int loop = 0; loop < str.length; loop+=2)
		{
			double value = JCTypeConverter.toDouble(str[loop], 0.0);
			if((loop+1)<str.length)
				vLabel[loop/2] = new JCValueLabel(value, str[loop+1]); 
		}

		// Always installs fixed labels; if a label generator is set, getAxisValueLabels still
		// reports the generated labels.
		axis.setValueLabels(vLabel);
	}





	public String getX1TimeBase()
	{
		return getAxisTimeBase(getAxis(true, 0));
	}
	
	public void setX1TimeBase(String newValue)
	{
		setAxisTimeBase(getAxis(true, 0), newValue);
	}
			
	public String getX2TimeBase()
	{
		return getAxisTimeBase(getAxis(true, 1));
	}
	
	public void setX2TimeBase(String newValue)
	{
		setAxisTimeBase(getAxis(true, 1), newValue);
	}
	
	public String getY1TimeBase()
	{
		return getAxisTimeBase(getAxis(false, 0));
	}
	
	public void setY1TimeBase(String newValue)
	{
		setAxisTimeBase(getAxis(false, 0), newValue);
	}	

	public String getY2TimeBase()
	{
		return getAxisTimeBase(getAxis(false, 1));
	}
	
	public void setY2TimeBase(String newValue)
	{
		setAxisTimeBase(getAxis(false, 1), newValue);
	}	

	public String getAxisTimeBase(com.klg.jclass.chart.JCAxis axis)
	{
		// The time base is read twice: once as the date to format and once for its toString(),
		// which goes in as fromDate's second argument.
		return JCTypeConverter.fromDate(axis.getTimeBase(),
			axis.getTimeBase().toString());
	}

	public void setAxisTimeBase(com.klg.jclass.chart.JCAxis axis, String newValue)
	{
		// toDate gets the axis's current time base as its default argument.
		axis.setTimeBase(
			JCTypeConverter.toDate(newValue,
				axis.getTimeBase()));
	}




	public String getX1TimeFormat() 
	{ 
		return getAxisTimeFormat(getAxis(true, 0)); 
	} 

	public void setX1TimeFormat(String newValue) 
	{ 
		setAxisTimeFormat(getAxis(true, 0), newValue); 
	} 

	public String getX2TimeFormat() 
	{ 
		return getAxisTimeFormat(getAxis(true, 1)); 
	} 

	public void setX2TimeFormat(String newValue) 
	{ 
		setAxisTimeFormat(getAxis(true, 1), newValue); 
	} 

	public String getY1TimeFormat() 
	{ 
		return getAxisTimeFormat(getAxis(false, 0)); 
	} 

	public void setY1TimeFormat(String newValue) 
	{ 
		setAxisTimeFormat(getAxis(false, 0), newValue); 
	} 

	public String getY2TimeFormat() 
	{ 
		return getAxisTimeFormat(getAxis(false, 1)); 
	} 

	public void setY2TimeFormat(String newValue) 
	{ 
		setAxisTimeFormat(getAxis(false, 1), newValue); 
	} 


	public String getAxisTimeFormat(com.klg.jclass.chart.JCAxis axis) 
	{ 
		return axis.getTimeFormat(); 
	} 

	public void setAxisTimeFormat(com.klg.jclass.chart.JCAxis axis, String newValue)
	{ 
		// newValue must not be null, since equals is called on it; an unchanged format skips the
		// setter.
		if (!newValue.equals(axis.getTimeFormat()))
			axis.setTimeFormat(newValue); 
	} 



	public String getX1TimeUnit() 
	{ 
		return getAxisTimeUnit(getAxis(true, 0)); 
	} 

	public void setX1TimeUnit(String newValue) 
	{ 
		setAxisTimeUnit(getAxis(true, 0), newValue); 
	} 

	public String getX2TimeUnit() 
	{ 
		return getAxisTimeUnit(getAxis(true, 1)); 
	} 

	public void setX2TimeUnit(String newValue) 
	{ 
		setAxisTimeUnit(getAxis(true, 1), newValue); 
	} 

	public String getY1TimeUnit() 
	{ 
		return getAxisTimeUnit(getAxis(false, 0)); 
	} 

	public void setY1TimeUnit(String newValue) 
	{ 
		setAxisTimeUnit(getAxis(false, 0), newValue); 
	} 

	public String getY2TimeUnit() 
	{ 
		return getAxisTimeUnit(getAxis(false, 1)); 
	} 

	public void setY2TimeUnit(String newValue) 
	{ 
		setAxisTimeUnit(getAxis(false, 1), newValue); 
	} 


	public String getAxisTimeUnit(com.klg.jclass.chart.JCAxis axis) 
	{ 
		return JCTypeConverter.fromEnum(axis.getTimeUnit(), 
			JCChartEnumMappings.timeUnit_strings, JCChartEnumMappings.timeUnit_values 
			); 
	} 

	public void setAxisTimeUnit(com.klg.jclass.chart.JCAxis axis, String newValue) 
	{ 
		// Uses the toEnum overload that also takes the property name "TimeUnit"; the axis's
		// current unit is the default argument.
		axis.setTimeUnit(JCTypeConverter.toEnum(newValue, "TimeUnit", 
			JCChartEnumMappings.timeUnit_strings, JCChartEnumMappings.timeUnit_values, 
			axis.getTimeUnit())); 
	} 



	public double getX1Min()
	{
		return getAxisMin(getAxis(true, 0));
	}
	
	public void setX1Min(double newValue)
	{
		setAxisMin(getAxis(true, 0), newValue);
	}
			
	public double getX2Min()
	{
		return getAxisMin(getAxis(true, 1));
	}
	
	public void setX2Min(double newValue)
	{
		setAxisMin(getAxis(true, 1), newValue);
	}
	
	public double getY1Min()
	{
		return getAxisMin(getAxis(false, 0));
	}
	
	public void setY1Min(double newValue)
	{
		setAxisMin(getAxis(false, 0), newValue);
	}	

	public double getY2Min()
	{
		return getAxisMin(getAxis(false, 1));
	}
	
	public void setY2Min(double newValue)
	{
		setAxisMin(getAxis(false, 1), newValue);
	}	

	public double getAxisMin(com.klg.jclass.chart.JCAxis axis)
	{
		return axis.getMin();
	}

	public void setAxisMin(com.klg.jclass.chart.JCAxis axis, double newValue)
	{
		// Exact double comparison, so only an identical minimum skips setMin.
		if (newValue != axis.getMin())
			axis.setMin(newValue);
	}



	public double getX1Max()
	{
		return getAxisMax(getAxis(true, 0));
	}
	
	public void setX1Max(double newValue)
	{
		setAxisMax(getAxis(true, 0), newValue);
	}
			
	public double getX2Max()
	{
		return getAxisMax(getAxis(true, 1));
	}
	
	public void setX2Max(double newValue)
	{
		setAxisMax(getAxis(true, 1), newValue);
	}
	
	public double getY1Max()
	{
		return getAxisMax(getAxis(false, 0));
	}
	
	public void setY1Max(double newValue)
	{
		setAxisMax(getAxis(false, 0), newValue);
	}	

	public double getY2Max()
	{
		return getAxisMax(getAxis(false, 1));
	}
	
	public void setY2Max(double newValue)
	{
		setAxisMax(getAxis(false, 1), newValue);
	}	

	public double getAxisMax(com.klg.jclass.chart.JCAxis axis)
	{
		return axis.getMax();
	}

	public void setAxisMax(com.klg.jclass.chart.JCAxis axis, double newValue)
	{
		// Same change test as setAxisMin, applied to the maximum.
		if (newValue != axis.getMax())
			axis.setMax(newValue);
	}



	public int getX1Precision()
	{
		return getAxisPrecision(getAxis(true, 0));
	}
	
	public void setX1Precision(int newValue)
	{
		setAxisPrecision(getAxis(true, 0), newValue);
	}
			
	public int getX2Precision()
	{
		return getAxisPrecision(getAxis(true, 1));
	}
	
	public void setX2Precision(int newValue)
	{
		setAxisPrecision(getAxis(true, 1), newValue);
	}
	
	public int getY1Precision()
	{
		return getAxisPrecision(getAxis(false, 0));
	}
	
	public void setY1Precision(int newValue)
	{
		setAxisPrecision(getAxis(false, 0), newValue);
	}	

	public int getY2Precision()
	{
		return getAxisPrecision(getAxis(false, 1));
	}
	
	public void setY2Precision(int newValue)
	{
		setAxisPrecision(getAxis(false, 1), newValue);
	}	

	public int getAxisPrecision(com.klg.jclass.chart.JCAxis axis)
	{
		return axis.getPrecision();
	}

	public void setAxisPrecision(com.klg.jclass.chart.JCAxis axis, int newValue)
	{
		// The int precision is compared exactly and only passed on when it differs.
		if (newValue != axis.getPrecision())
			axis.setPrecision(newValue);
	}



	public double getX1NumSpacing()
	{
		return getAxisNumSpacing(getAxis(true, 0));
	}
	
	public void setX1NumSpacing(double newValue)
	{
		setAxisNumSpacing(getAxis(true, 0), newValue);
	}
			
	public double getX2NumSpacing()
	{
		return getAxisNumSpacing(getAxis(true, 1));
	}
	
	public void setX2NumSpacing(double newValue)
	{
		setAxisNumSpacing(getAxis(true, 1), newValue);
	}
	
	public double getY1NumSpacing()
	{
		return getAxisNumSpacing(getAxis(false, 0));
	}
	
	public void setY1NumSpacing(double newValue)
	{
		setAxisNumSpacing(getAxis(false, 0), newValue);
	}	

	public double getY2NumSpacing()
	{
		return getAxisNumSpacing(getAxis(false, 1));
	}
	
	public void setY2NumSpacing(double newValue)
	{
		setAxisNumSpacing(getAxis(false, 1), newValue);
	}	

	public double getAxisNumSpacing(com.klg.jclass.chart.JCAxis axis)
	{
		return axis.getNumSpacing();
	}

	public void setAxisNumSpacing(com.klg.jclass.chart.JCAxis axis, double newValue)
	{
		// Numbering spacing follows the same skip-if-unchanged rule as tick and grid spacing.
		if (newValue != axis.getNumSpacing())
			axis.setNumSpacing(newValue);
	}



	public double getX1TickSpacing()
	{
		return getAxisTickSpacing(getAxis(true, 0));
	}
	
	public void setX1TickSpacing(double newValue)
	{
		setAxisTickSpacing(getAxis(true, 0), newValue);
	}
			
	public double getX2TickSpacing()
	{
		return getAxisTickSpacing(getAxis(true, 1));
	}
	
	public void setX2TickSpacing(double newValue)
	{
		setAxisTickSpacing(getAxis(true, 1), newValue);
	}
	
	public double getY1TickSpacing()
	{
		return getAxisTickSpacing(getAxis(false, 0));
	}
	
	public void setY1TickSpacing(double newValue)
	{
		setAxisTickSpacing(getAxis(false, 0), newValue);
	}	

	public double getY2TickSpacing()
	{
		return getAxisTickSpacing(getAxis(false, 1));
	}
	
	public void setY2TickSpacing(double newValue)
	{
		setAxisTickSpacing(getAxis(false, 1), newValue);
	}	

	public double getAxisTickSpacing(com.klg.jclass.chart.JCAxis axis)
	{
		return axis.getTickSpacing();
	}

	public void setAxisTickSpacing(com.klg.jclass.chart.JCAxis axis, double newValue)
	{
		// Tick spacing is passed on only when it differs from the axis's current value.
		if (newValue != axis.getTickSpacing())
			axis.setTickSpacing(newValue);
	}



	public String getX1TitleText()
	{
		return getAxisTitleText(getAxis(true, 0));
	}
	
	public void setX1TitleText(String newValue)
	{
		setAxisTitleText(getAxis(true, 0), newValue);
	}
			
	public String getX2TitleText()
	{
		return getAxisTitleText(getAxis(true, 1));
	}
	
	public void setX2TitleText(String newValue)
	{
		setAxisTitleText(getAxis(true, 1), newValue);
	}
	
	public String getY1TitleText()
	{
		return getAxisTitleText(getAxis(false, 0));
	}
	
	public void setY1TitleText(String newValue)
	{
		setAxisTitleText(getAxis(false, 0), newValue);
	}	

	public String getY2TitleText()
	{
		return getAxisTitleText(getAxis(false, 1));
	}
	
	public void setY2TitleText(String newValue)
	{
		setAxisTitleText(getAxis(false, 1), newValue);
	}	

	public String getAxisTitleText(com.klg.jclass.chart.JCAxis axis)
	{
		// The title text is read from the axis title object, and null becomes "" so the property
		// never reports null.
		String str = axis.getTitle().getText();
        if (str == null) str = "";
        return str;
	}

	public void setAxisTitleText(com.klg.jclass.chart.JCAxis axis, String newValue)
	{
        // treat null as empty text
        if (newValue == null) newValue = "";

		axis.getTitle().setText(newValue);
	}



	public String getX1TitleRotation()
	{
		return getAxisTitleRotation(getAxis(true, 0));
	}
	
	public void setX1TitleRotation(String newValue)
	{
		setAxisTitleRotation(getAxis(true, 0), newValue);
	}
			
	public String getX2TitleRotation()
	{
		return getAxisTitleRotation(getAxis(true, 1));
	}
	
	public void setX2TitleRotation(String newValue)
	{
		setAxisTitleRotation(getAxis(true, 1), newValue);
	}
	
	public String getY1TitleRotation()
	{
		return getAxisTitleRotation(getAxis(false, 0));
	}
	
	public void setY1TitleRotation(String newValue)
	{
		setAxisTitleRotation(getAxis(false, 0), newValue);
	}	

	public String getY2TitleRotation()
	{
		return getAxisTitleRotation(getAxis(false, 1));
	}
	
	public void setY2TitleRotation(String newValue)
	{
		setAxisTitleRotation(getAxis(false, 1), newValue);
	}	

	public String getAxisTitleRotation(com.klg.jclass.chart.JCAxis axis)
	{
		// Axis titles reuse the annotation rotation tables, so title rotation and annotation
		// rotation accept the same names.
		return JCTypeConverter.fromEnum(axis.getTitle().getRotation(),
			JCChartEnumMappings.annRotation_strings,
			JCChartEnumMappings.annRotation_values);
	}

	public void setAxisTitleRotation(com.klg.jclass.chart.JCAxis axis, String newValue)
	{
		axis.getTitle().setRotation(
			JCTypeConverter.toEnum(newValue,
				JCChartEnumMappings.annRotation_strings,
				JCChartEnumMappings.annRotation_values,
				axis.getTitle().getRotation()));
	}


	
	public String getX1TitlePlacement()
	{
		return getAxisTitlePlacement(getAxis(true, 0));
	}
	
	public void setX1TitlePlacement(String newValue)
	{
		setAxisTitlePlacement(getAxis(true, 0), newValue);
	}
			
	public String getX2TitlePlacement()
	{
		return getAxisTitlePlacement(getAxis(true, 1));
	}
	
	public void setX2TitlePlacement(String newValue)
	{
		setAxisTitlePlacement(getAxis(true, 1), newValue);
	}
	
	public String getY1TitlePlacement()
	{
		return getAxisTitlePlacement(getAxis(false, 0));
	}
	
	public void setY1TitlePlacement(String newValue)
	{
		setAxisTitlePlacement(getAxis(false, 0), newValue);
	}	

	public String getY2TitlePlacement()
	{
		return getAxisTitlePlacement(getAxis(false, 1));
	}
	
	public void setY2TitlePlacement(String newValue)
	{
		setAxisTitlePlacement(getAxis(false, 1), newValue);
	}	

	public String getAxisTitlePlacement(com.klg.jclass.chart.JCAxis axis)
	{
		// The enum mappings are taken from the legend
		return JCTypeConverter.fromEnum(axis.getTitle().getPlacement(),
			JCLegendEnumMappings.anchor_strings, JCLegendEnumMappings.anchor_values);
	}

	public void setAxisTitlePlacement(com.klg.jclass.chart.JCAxis axis, String newValue)
	{
		int newEnum = -1;

		// Same read, convert and compare pattern as setAxisPlacement; any exception is printed to
		// standard output and not rethrown.
		try {
			int currentValue = axis.getTitle().getPlacement();
			newEnum = JCTypeConverter.toEnum(newValue,
				JCLegendEnumMappings.anchor_strings,
				JCLegendEnumMappings.anchor_values,
				currentValue);
			if ( currentValue != newEnum )
				axis.getTitle().setPlacement(newEnum);
		}
		catch (Exception ex)
		{
		  System.out.println(ex.getMessage());
		}
	}



	public String getX1TitleFont()
	{
		return getAxisTitleFont(getAxis(true, 0));
	}
	
	public void setX1TitleFont(String newValue)
	{
		setAxisTitleFont(getAxis(true, 0), newValue);
	}
			
	public String getX2TitleFont()
	{
		return getAxisTitleFont(getAxis(true, 1));
	}
	
	public void setX2TitleFont(String newValue)
	{
		setAxisTitleFont(getAxis(true, 1), newValue);
	}
	
	public String getY1TitleFont()
	{
		return getAxisTitleFont(getAxis(false, 0));
	}
	
	public void setY1TitleFont(String newValue)
	{
		setAxisTitleFont(getAxis(false, 0), newValue);
	}	

	public String getY2TitleFont()
	{
		return getAxisTitleFont(getAxis(false, 1));
	}
	
	public void setY2TitleFont(String newValue)
	{
		setAxisTitleFont(getAxis(false, 1), newValue);
	}	

	public String getAxisTitleFont(com.klg.jclass.chart.JCAxis axis)
	{
		// The title font is separate from the axis annotation font handled by getAxisFont.
		return JCSwingTypeConverter.fromFont(axis.getTitle().getFont());
	}

	public void setAxisTitleFont(com.klg.jclass.chart.JCAxis axis, String newValue)
	{
		axis.getTitle().setFont(
			JCSwingTypeConverter.toFont(newValue, axis.getTitle().getFont()));
	}


	public double getX1RelatedAxisMultiplier()
	{
		return getAxisRelatedAxisMultiplier(getAxis(true, 0));
	}
	
	public void setX1RelatedAxisMultiplier(double newValue)
	{
		setAxisRelatedAxisMultiplier(getAxis(true, 0), newValue);
	}
			
	public double getX2RelatedAxisMultiplier()
	{
		return getAxisRelatedAxisMultiplier(getAxis(true, 1));
	}
	
	public void setX2RelatedAxisMultiplier(double newValue)
	{
		setAxisRelatedAxisMultiplier(getAxis(true, 1), newValue);
	}
	
	public double getY1RelatedAxisMultiplier()
	{
		return getAxisRelatedAxisMultiplier(getAxis(false, 0));
	}
	
	public void setY1RelatedAxisMultiplier(double newValue)
	{
		setAxisRelatedAxisMultiplier(getAxis(false, 0), newValue);
	}	

	public double getY2RelatedAxisMultiplier()
	{
		return getAxisRelatedAxisMultiplier(getAxis(false, 1));
	}
	
	public void setY2RelatedAxisMultiplier(double newValue)
	{
		setAxisRelatedAxisMultiplier(getAxis(false, 1), newValue);
	}	

	public double getAxisRelatedAxisMultiplier(com.klg.jclass.chart.JCAxis axis)
	{
		// The related-axis multiplier and constant are stored on the axis formula object, the same
		// object whose originator getAxisRelatedAxis reports.
		return axis.getFormula().getMultiplier();
	}

	public void setAxisRelatedAxisMultiplier(com.klg.jclass.chart.JCAxis axis, double newValue)
	{
		axis.getFormula().setMultiplier(newValue);
	}



	public double getX1RelatedAxisConstant()
	{
		return getAxisRelatedAxisConstant(getAxis(true, 0));
	}
	
	public void setX1RelatedAxisConstant(double newValue)
	{
		setAxisRelatedAxisConstant(getAxis(true, 0), newValue);
	}
			
	public double getX2RelatedAxisConstant()
	{
		return getAxisRelatedAxisConstant(getAxis(true, 1));
	}
	
	public void setX2RelatedAxisConstant(double newValue)
	{
		setAxisRelatedAxisConstant(getAxis(true, 1), newValue);
	}
	
	public double getY1RelatedAxisConstant()
	{
		return getAxisRelatedAxisConstant(getAxis(false, 0));
	}
	
	public void setY1RelatedAxisConstant(double newValue)
	{
		setAxisRelatedAxisConstant(getAxis(false, 0), newValue);
	}	

	public double getY2RelatedAxisConstant()
	{
		return getAxisRelatedAxisConstant(getAxis(false, 1));
	}
	
	public void setY2RelatedAxisConstant(double newValue)
	{
		setAxisRelatedAxisConstant(getAxis(false, 1), newValue);
	}	

	public double getAxisRelatedAxisConstant(com.klg.jclass.chart.JCAxis axis)
	{
		return axis.getFormula().getConstant();
	}

	public void setAxisRelatedAxisConstant(com.klg.jclass.chart.JCAxis axis, double newValue)
	{
		// The constant is written to the same formula object as the multiplier.
		axis.getFormula().setConstant(newValue);
	}






	public String getX1RelatedAxis()
	{
		return getAxisRelatedAxis(getAxis(true, 0));
	}
	
	public void setX1RelatedAxis(String newValue)
	{
		setAxisRelatedAxis(getAxis(true, 0), newValue);
	}
			
	public String getX2RelatedAxis()
	{
		return getAxisRelatedAxis(getAxis(true, 1));
	}
	
	public void setX2RelatedAxis(String newValue)
	{
		setAxisRelatedAxis(getAxis(true, 1), newValue);
	}
	
	public String getY1RelatedAxis()
	{
		return getAxisRelatedAxis(getAxis(false, 0));
	}
	
	public void setY1RelatedAxis(String newValue)
	{
		setAxisRelatedAxis(getAxis(false, 0), newValue);
	}	

	public String getY2RelatedAxis()
	{
		return getAxisRelatedAxis(getAxis(false, 1));
	}
	
	public void setY2RelatedAxis(String newValue)
	{
		setAxisRelatedAxis(getAxis(false, 1), newValue);
	}	

	public String getAxisRelatedAxis(com.klg.jclass.chart.JCAxis axis)
	{
		// Reports the formula's originator by its name from ALL_AXIS_VALUES, using the positional
		// pairing with axisArray.
		return JCTypeConverter.fromMatchListObject(
			axis.getFormula().getOriginator(),
			ALL_AXIS_VALUES,
			axisArray);
	}

	public void setAxisRelatedAxis(com.klg.jclass.chart.JCAxis axis, String newValue)
	{
		// Resolves the name through ALL_AXIS_VALUES and axisArray, so "None" gives null, which is
		// then set as the originator. Naming the axis itself is ignored: setX1RelatedAxis("x1")
		// leaves the formula unchanged.
		com.klg.jclass.chart.JCAxis refAxis = (com.klg.jclass.chart.JCAxis)
			JCTypeConverter.toMatchListObject(newValue,
				ALL_AXIS_VALUES,
				axisArray); 
		if(axis != refAxis)	
			axis.getFormula().setOriginator(refAxis);
	}
		
	public ServletContext getServletContext() 
	{
		// Returns whichever context was last set by the constructor or setServletContext, or null
		// if none was.
		return servletContext;
	}

	public void setServletContext(ServletContext servletContext) 
	{
		// Affects only later setData calls; data sources that are already loaded are not reloaded.
		this.servletContext = servletContext;
	}
}
