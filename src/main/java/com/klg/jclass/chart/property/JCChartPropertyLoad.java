/*
 * Loads a JCChart from property keys read through an access model, applying the values on top of
 * the chart's current state. loadProperties keeps the chart batched while it runs the file hook,
 * component and trigger loading, name, size and locale. It then hands the header, footer, legend,
 * chart area, data views and axes to PropertyLoadFactory, each with its own key prefix. Named data
 * indices are created and registered in indexHashtable before chart labels, so a label's dataIndex
 * key can refer to an index by name. setSource must receive the chart beforehand.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.legend.JCMultiColLegend;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;

public abstract class JCChartPropertyLoad extends ComponentPropertyLoad
{
  /**
   * Maps index names to the JCDataIndex objects built by the current load; it is replaced with an
   * empty table at the start of each load.
   */
  protected Hashtable indexHashtable = null;
  protected JCChart chart = null;

  public void setSource(Object o) 
  {
    super.setSource(o);

    if (o instanceof JCChart)
      this.chart = (JCChart)o; 
  }

  /**
   * Returns the named index, or _default when the name is null, unknown, or no load has run yet.
   */
  public JCDataIndex toDataIndex(String name, JCDataIndex _default) 
  {
    if ((name == null) || (this.indexHashtable == null))
    {
      return _default;
    }
     if (this.indexHashtable.containsKey(name))
      return (JCDataIndex)this.indexHashtable.get(name);
    return _default;
  }

  public void loadProperties(PropertyAccessModel access, String baseName)
    throws JCIOException
  {
    if (access == null) {
      return;
    }
    this.indexHashtable = new Hashtable();
    Object value = null;
    this.chart.setBatched(true);
    try {
      loadPropertiesFromFile(access, baseName);
    }
    catch (JCIOException e) {
      if (!access.getLoadProperties().ignoreExternalResourceExceptions())
        throw e;
    }

    // value becomes the key prefix: empty when there is no base name, otherwise the base plus a
    // dot, e.g. "c1" gives "c1.".
    if ((baseName == null) || (baseName.equals("")))
      value = "";
    else {
      value = new StringBuffer().append(baseName).append(".").toString();
    }
    super.loadProperties(access, (String)value);
    loadEventTriggers(access, (String)value);

    String name = access.getProperty(new StringBuffer().append(value).append("name").toString());
    if ((name != null) && (access.getType().equals("XML")))
      this.chart.setName(name);
    String allow = access.getProperty(new StringBuffer().append(value).append("allowUserChanges").toString());
    // A missing allowUserChanges key falls back to the current setting, which is passed as the
    // default.
    this.chart.setAllowUserChanges(JCTypeConverter.toBoolean(allow, this.chart.getAllowUserChanges()));

    loadWidthHeight(access, (String)value);
    loadLocale(access, (String)value);

    // Header, footer, legend and chart area keys use fixed prefixes such as "footer.", without the
    // base prefix.
    PropertyLoadFactory.load(access, 
      this.chart.getFooter(), "footer.");
    loadLayoutHints(access, this.chart, 
      this.chart.getFooter(), "footer.");

    PropertyLoadFactory.load(access, 
      this.chart.getHeader(), "header.");
    loadLayoutHints(access, this.chart, 
      this.chart.getHeader(), "header.");

    String legendType = access.getProperty(
      new StringBuffer().append(value).append("legend.type").toString());
    // Only the value "MultiCol" replaces the legend, and the replacement happens before the
    // legend's keys are loaded so that they apply to the new legend.
    if ((legendType != null) && (legendType.equals("MultiCol")))
      this.chart.setLegend(new JCMultiColLegend());
    PropertyLoadFactory.load(access, 
      this.chart.getLegend(), "legend.");
    loadLayoutHints(access, this.chart, 
      this.chart.getLegend(), "legend.");

    PropertyLoadFactory.load(access, 
      this.chart.getChartArea(), "chartArea.");
    loadLayoutHints(access, this.chart, 
      this.chart.getChartArea(), "chartArea.");

    // View 0 is always loaded from "data." and recorded as "data". Slots 1 to 99 come from the
    // dataName1 to dataName99 keys, and dataNames keeps each slot's name so that dataView
    // references further down resolve to a view number. Unused slots stay null.
    int maxData = 100;
    String dataName;
    ChartDataView view;
    int i;
    String[] dataNames = new String[maxData];
    PropertyLoadFactory.load(access, this.chart.getDataView(0), "data.");
    dataNames[0] = "data";
    for (i = 1; i < maxData; ++i)
    {
      view = null;
      dataName = access.getProperty(
        new StringBuffer().append(value).append("dataName").append(i).toString());
      if (dataName != null)
      {
        // When the chart has no view at slot i, a new one is appended at the end; with one view
        // and a dataName1 key, addDataView(1) creates view 1.
        view = (i + 1 > this.chart.getNumData()) ? 
          this.chart.addDataView(this.chart.getNumData()) : 
          this.chart.getDataView(i);

        dataNames[i] = dataName;

        PropertyLoadFactory.load(access, view, new StringBuffer().append(dataName).append(".").toString());
      }
    }

    // Each axis reads keys under its own name, e.g. an axis named A reads keys starting with "A.".
    List xAxes = this.chart.getChartArea().getXAxes();
    for (i = 0; i < xAxes.size(); ++i) {
      JCAxis a = (JCAxis)xAxes.get(i);
      PropertyLoadFactory.load(access, a, new StringBuffer().append(a.getName()).append(".").toString());
    }

    List yAxes = this.chart.getChartArea().getYAxes();
    for (i = 0; i < yAxes.size(); ++i) {
      JCAxis a = (JCAxis)yAxes.get(i);
      PropertyLoadFactory.load(access, a, new StringBuffer().append(a.getName()).append(".").toString());
    }

    // lastLabelIndex bounds both the index loop and the label loop and defaults to 99; a
    // non-numeric value throws NumberFormatException.
    String sLast = access.getProperty(new StringBuffer().append(value).append("lastLabelIndex").toString());
    int last = 99;
    if (sLast != null) {
      last = new Integer(sLast).intValue();
    }
    String thisName;
    JCDataIndex index;
    PropertyLoadModel loader;
    // Indices must be loaded before labels, because labels look them up by name in indexHashtable.
    for (i = 1; i <= last; ++i) {
      // The indexName and labelName keys are read without the base prefix, while their per-item
      // dataView and dataIndex keys carry it.
      thisName = access.getProperty(new StringBuffer().append("indexName").append(i).toString());
      if (thisName != null)
      {
        index = new JCDataIndex();
        // The index is registered even when no loader exists for it.
        this.indexHashtable.put(thisName, index);

        loader = PropertyLoadFactory.makeLoader(index);
        if (loader != null)
        {
          dataName = access.getProperty(
            new StringBuffer().append(value).append(thisName).append(".dataView").toString());
          if (dataName != null) {
            // The dataView name is matched against dataNames, and the matching slot number picks
            // the view; an unmatched name leaves the index's view unchanged.
            for (int j = 0; j < dataNames.length; ++j) {
              if (dataName.equals(dataNames[j])) {
                index.setDataView(this.chart.getDataView(j));
                break;
              }
            }

          }

          loader.loadProperties(access, new StringBuffer().append(thisName).append(".").toString());
        }
      }
    }
    for (i = 1; i <= last; ++i) {
      thisName = access.getProperty(new StringBuffer().append("labelName").append(i).toString());
      if (thisName != null)
      {
        JCChartLabel label = new JCChartLabel();
        // The label joins the chart's label manager before loading, so it stays on the chart even
        // if no loader is found.
        this.chart.getChartLabelManager().addChartLabel(label);

        loader = PropertyLoadFactory.makeLoader(label);
        if (loader != null)
        {
          // The label's own properties load first, and the dataView and dataIndex keys then
          // override its view and index.
          loader.loadProperties(access, new StringBuffer().append(thisName).append(".").toString());

          dataName = access.getProperty(
            new StringBuffer().append(value).append(thisName).append(".dataView").toString());
          if (dataName != null) {
            for (int j = 0; j < dataNames.length; ++j) {
              if (dataName.equals(dataNames[j])) {
                label.setDataView(this.chart.getDataView(j));
                break;
              }

            }

          }

          String indexName = access.getProperty(
            new StringBuffer().append(value).append(thisName).append(".dataIndex").toString());
          if (indexName != null)
          {
            // An unknown index name falls back to the label's current index, and a null result
            // leaves the label unchanged.
            index = toDataIndex(indexName, label.getDataIndex());
            if (index != null) {
              label.setDataIndex(index);
            }
          }
        }

      }

    }

    LoadProperties loadProperties = access.getLoadProperties();
    if ((loadProperties != null) && (loadProperties.getStoreUserObject()) && 
      (loadProperties.getUserObject() != null)) {
      this.chart.setUserObject(loadProperties.getUserObject());
    }

    // Batching is switched off, then set from the "batched" key, which falls back to the chart's
    // state just after being switched off.
    this.chart.setBatched(false);
    this.chart.setBatched(JCTypeConverter.toBoolean(
      access.getProperty("batched"), this.chart.isBatched()));
  }

  protected void loadPropertiesFromFile(PropertyAccessModel access, String baseName)
    throws JCIOException
  {
  }

  protected void loadWidthHeight(PropertyAccessModel access, String baseName) {
    Dimension dim;
    String strWidth = access.getProperty(
      new StringBuffer().append(baseName).append("width").toString());
    String strHeight = access.getProperty(
      new StringBuffer().append(baseName).append("height").toString());

    // Runs only when width or height is given, and a missing one keeps the preferred size's value;
    // width "400" with no height on a 300x200 preferred size gives 400x200.
    if ((strWidth != null) || (strHeight != null))
    {
      dim = this.chart.getPreferredSize();
      Dimension newDim = new Dimension(
        JCTypeConverter.toInt(strWidth, dim.width), 
        JCTypeConverter.toInt(strHeight, dim.height));

      this.chart.setPreferredSize(newDim);
    }
  }

  /**
   * The language is required; country defaults to the empty string, and a variant is used only
   * when present.
   */
  protected void loadLocale(PropertyAccessModel access, String baseName)
  {
    Object value = null;
    Locale l = null;
    String lang = access.getProperty(
      new StringBuffer().append(baseName).append("locale.language").toString());
    if (lang == null) {
      return;
    }
    String cntry = access.getProperty(
      new StringBuffer().append(baseName).append("locale.country").toString());
    if (cntry == null)
      cntry = "";
    String variant = access.getProperty(
      new StringBuffer().append(baseName).append("locale.variant").toString());
    if (variant == null)
      l = new Locale(lang, cntry);
    else {
      l = new Locale(lang, cntry, variant);
    }

    if (l != null)
      this.chart.setLocale(l);
  }

  /**
   * Each of x, y, width and height under baseName overrides one field of the child's current
   * hints. A non-numeric value throws NumberFormatException, and the hints are set only if at
   * least one key was found.
   */
  protected void loadLayoutHints(PropertyAccessModel access, JCChart dad, JComponent child, String baseName)
  {
    boolean anyChanged = false;

    Rectangle r = dad.getLayoutHints(child);
    String x_hint = access.getProperty(
      new StringBuffer().append(baseName).append("x").toString());
    if (x_hint != null) {
      r.x = Integer.parseInt(x_hint);
      anyChanged = true;
    }

    String y_hint = access.getProperty(
      new StringBuffer().append(baseName).append("y").toString());
    if (y_hint != null) {
      r.y = Integer.parseInt(y_hint);
      anyChanged = true;
    }

    String w_hint = access.getProperty(
      new StringBuffer().append(baseName).append("width").toString());
    if (w_hint != null) {
      r.width = Integer.parseInt(w_hint);
      anyChanged = true;
    }

    String h_hint = access.getProperty(
      new StringBuffer().append(baseName).append("height").toString());
    if (h_hint != null) {
      r.height = Integer.parseInt(h_hint);
      anyChanged = true;
    }

    if (anyChanged)
      dad.setLayoutHints(child, r);
  }

  protected void loadEventTriggers(PropertyAccessModel access, String baseName) {
    // The loop starts at 1, so entry 0 of the trigger tables is never loaded; each key is the
    // prefix plus the trigger name plus "Trigger".
    for (int i = 1; i < JCChartEnumMappings.trigger_values.length; ++i) {
      loadTrigger(access, 
        new StringBuffer().append(baseName).append(JCChartEnumMappings.trigger_strings[i]).append("Trigger").toString(), 
        JCChartEnumMappings.trigger_values[i]);
    }

    // resetKey and cancelKey are read without a prefix and must be integers, or parseInt throws
    // NumberFormatException.
    if (access.getProperty("resetKey") != null) {
      this.chart.setResetKey(
        Integer.parseInt(access.getProperty("resetKey")));
    }

    if (access.getProperty("cancelKey") != null) {
      this.chart.setCancelKey(
        Integer.parseInt(access.getProperty("cancelKey")));
    }
  }

  protected void loadTrigger(PropertyAccessModel access, String s, int action) {
    String str = access.getProperty(s);
    if (str != null) {
      // The value names an event modifier from the eventMod tables, with 0 given as the fallback;
      // that modifier is then bound to this trigger's action.
      int mod = JCTypeConverter.toEnum(str, s, 
        JCChartEnumMappings.eventMod_strings, 
        JCChartEnumMappings.eventMod_values, 0);
      this.chart.addTrigger(mod, action);
    }
  }
}
