/*
 * Saves a JCChart through a persistor, writing only what differs from a default chart.
 * saveProperties emits the subclass header and opens a "chart" block with the name,
 * allowUserChanges and size. It nests component properties, locale and event triggers one tab
 * deeper, then writes the header, footer, legend, chart area, each data view and the chart labels.
 * Both charts and the persistor must be present, or nothing is written.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;

import java.awt.Dimension;
import java.util.ListIterator;

public abstract class JCChartPropertySave extends ComponentPropertySave
{
  protected JCChart chart = null;
  protected JCChart defaultChart = null;

  public void setSource(Object o) 
  {
    super.setSource(o);

    if (o instanceof JCChart)
      this.chart = (JCChart)o; 
  }

  public void setDefault(Object o) 
  {
    super.setDefault(o);

    if (o instanceof JCChart)
      this.defaultChart = (JCChart)o; 
  }

  public boolean checkProperties()
  {
    return true;
  }

  public void saveProperties(PropertyPersistorModel persist, String baseName, int tabCount)
  {
    if ((this.chart == null) || (this.defaultChart == null) || 
      (persist == null)) {
      return;
    }
    // The base name becomes a key prefix with a trailing dot, or stays empty.
    if ((baseName == null) || (baseName.equals("")))
      baseName = "";
    else {
      baseName = new StringBuffer().append(baseName).append(".").toString();
    }

    saveHeader(persist, tabCount);

    int chartCount = persist.writeBegin("chart", tabCount);

    // The name is written only for XML, whatever the default chart's name is.
    if ((this.chart.getName() != null) && (persist.getType().equals("XML")))
    {
      persist.writeProperty(baseName, "name", chartCount, this.chart.getName());
    }
    if (this.chart.getAllowUserChanges() != 
      this.defaultChart.getAllowUserChanges())
    {
      persist.writeProperty(baseName, "allowUserChanges", chartCount, 
        new Boolean(this.chart.getAllowUserChanges()));
    }

    saveWidthHeight(persist, baseName, chartCount);

    // Ends the chart's own property section; the block itself is closed by the final
    // writeEnd("chart").
    persist.writeEnd(null, tabCount, true, true);

    // Inherited component properties are written only when the superclass's check accepts this
    // persistor.
    boolean saveComponentProperties = super.checkProperties(persist);
    if (saveComponentProperties)
      super.saveProperties(persist, baseName, 
        tabCount + PropertySaveFactory.tabIncrement);

    saveLocale(persist, baseName, 
      tabCount + PropertySaveFactory.tabIncrement);
    saveEventTriggers(persist, baseName, 
      tabCount + PropertySaveFactory.tabIncrement);

    // These parts use fixed prefixes with no base prefix, which matches the keys the loader reads.
    PropertySaveFactory.save(persist, this.chart.getHeader(), 
      this.defaultChart.getHeader(), "header.", tabCount);
    PropertySaveFactory.save(persist, this.chart.getFooter(), 
      this.defaultChart.getFooter(), "footer.", tabCount);
    PropertySaveFactory.save(persist, this.chart.getLegend(), 
      this.defaultChart.getLegend(), "legend.", tabCount);
    PropertySaveFactory.save(persist, this.chart.getChartArea(), 
      this.defaultChart.getChartArea(), "chartArea.", tabCount);

    ChartDataView nextDataView;
    String _dataCount;
    int i = 0;
    // Every view is compared against the default chart's first view.
    ChartDataView defaultDataView = this.defaultChart.getDataView(0);

    for (ListIterator iter = this.chart.getDataView().listIterator(); iter.hasNext(); ++i)
    {
      nextDataView = (ChartDataView)iter.next();

      // View 0 is saved under "data." and later views under "data1.", "data2." and so on, each
      // after the base prefix.
      _dataCount = i == 0 ? "" : new StringBuffer().append("").append(i).toString();
      saveDataView(nextDataView, defaultDataView, _dataCount, 
        persist, baseName, tabCount);
    }

    saveChartLabels(persist, baseName, tabCount);

    persist.writeEnd("chart", tabCount, true, false);
  }

  protected abstract void saveHeader(PropertyPersistorModel persist, int tabCount);

  /**
   * Compares the actual sizes from getSize, so width and height are each written only when they
   * differ.
   */
  protected void saveWidthHeight(PropertyPersistorModel persist, String baseName, int chartCount)
  {
    Dimension dim = this.chart.getSize();
    Dimension dim2 = this.defaultChart.getSize();

    if (dim.width != dim2.width) {
      persist.writeProperty(baseName, "width", chartCount, new Integer(dim.width));
    }

    if (dim.height != dim2.height)
      persist.writeProperty(baseName, "height", chartCount, new Integer(dim.height));
  }

  protected void saveDataView(ChartDataView view, ChartDataView defaultView, String _dataCount, PropertyPersistorModel persist, String baseName, int tabCount)
  {
    String dataViewName = new StringBuffer().append(baseName).append("data").append(_dataCount).toString();
    PropertySaveFactory.save(persist, view, 
      defaultView, 
      new StringBuffer().append(dataViewName).append(".").toString(), tabCount);
  }

  protected abstract void saveChartLabels(PropertyPersistorModel persist, String baseName, int tabCount);

  protected abstract void saveEventTriggers(PropertyPersistorModel persist, String baseName, int tabCount);

  protected abstract void saveLocale(PropertyPersistorModel persist, String baseName, int tabCount);
}
