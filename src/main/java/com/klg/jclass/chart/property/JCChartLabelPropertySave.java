/*
 * Writes one chart label's settings through a persistor, emitting only values that differ from a
 * default label. saveProperties opens a "chart-label" block and lets the subclass write the
 * data-view reference. It then writes the anchor, attach method, connected and dwell flags, saves
 * the label's component and its offset, adds the subclass's attach properties and closes the
 * block. setSource and setDefault must both have received JCChartLabel objects first, because
 * either field left null stops the save.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Point;

public abstract class JCChartLabelPropertySave
  implements PropertySaveModel, PropertyRefreshModel
{
  protected JCChartLabel label = null;
  protected JCChartLabel defaultLabel = null;

  /**
   * Static, so a single counter is shared by every instance of every subclass; refreshProperties
   * puts it back to 1.
   */
  protected static int dataIndex = 1;

  public void setSource(Object o)
  {
    if (o instanceof JCChartLabel)
      this.label = (JCChartLabel)o;
  }

  public void setDefault(Object o)
  {
    if (o instanceof JCChartLabel)
      this.defaultLabel = (JCChartLabel)o;
  }

  public boolean checkProperties(PropertyPersistorModel persist)
  {
    return true;
  }

  public void refreshProperties(PropertyPersistorModel persist, String propertyName)
  {
    dataIndex = 1;
  }

  public void saveProperties(PropertyPersistorModel persist, String baseName, int tabCount)
  {
    // Without both labels nothing is written, not even the opening block.
    if ((this.label == null) || (this.defaultLabel == null)) {
      System.out.println("FAILURE: No label set");
      return;
    }

    int labelCount = persist.writeBegin("chart-label", tabCount);

    saveDataViewProperty(persist, baseName, labelCount);

    String[] anchor_strings = JCChartEnumMappings.chartLabelAnchor_strings;
    int[] anchor_values = JCChartEnumMappings.chartLabelAnchor_values;
    // Each setting is compared with the default label and written only when it differs, so a label
    // equal to the default leaves the header empty.
    if (this.label.getAnchor() != this.defaultLabel.getAnchor())
    {
      persist.writeProperty(baseName, "anchor", labelCount,
        JCTypeConverter.fromEnum(label.getAnchor(), anchor_strings, 
          anchor_values));
    }

    String[] attach_strings;
    // XML output names attach methods from a separate string table, while every other format uses
    // the general one; both share the same value array.
    if (persist.getType().equals("XML"))
      attach_strings = JCChartEnumMappings.attachMethod_xml_strings;
    else
      attach_strings = JCChartEnumMappings.attachMethod_strings;
    int[] attach_values = JCChartEnumMappings.attachMethod_values;

    if (this.label.getAttachMethod() !=
      this.defaultLabel.getAttachMethod())
    {
      persist.writeProperty(baseName, "attachMethod", labelCount,
        JCTypeConverter.fromEnum(label.getAttachMethod(), attach_strings, 
          attach_values));
    }

    if (this.label.isConnected() != this.defaultLabel.isConnected())
    {
      persist.writeProperty(baseName, "connected", labelCount,
        new Boolean(label.isConnected()));
    }

    if (this.label.isDwellLabel() != this.defaultLabel.isDwellLabel())
    {
      persist.writeProperty(baseName, "dwellLabel", labelCount,
        new Boolean(label.isDwellLabel()));
    }

    persist.writeEnd(null, tabCount, true, true);

    // The label is set as the helper object only while its component is saved, then cleared so
    // later saves do not see it.
    persist.setHelperObject(label);
    PropertySaveFactory.save(persist, 
      label.getComponent(), defaultLabel.getComponent(), baseName, tabCount);
    persist.setHelperObject(null);

    Point offset = label.getOffset();
    Point defaultOffset = defaultLabel.getOffset();
    if ((offset.x != defaultOffset.x) || (offset.y != defaultOffset.y))
    {
      int offsetCount;
      // HTML packs the offset into one "x,y" value, so offset (5,-3) becomes "5,-3". Other formats
      // nest an "offset" block one tab increment deeper, with separate x and y entries.
      if (persist.getType().equals("HTML"))
      {
        persist.writeProperty(baseName, "offset", labelCount,
          new StringBuffer().append(offset.x).append(",").append(offset.y).toString());
      }
      else
      {
        offsetCount = persist.writeBegin("offset", 
          tabCount + PropertySaveFactory.tabIncrement);
        persist.writeProperty(baseName, "x", offsetCount, 
          new Integer(offset.x));
        persist.writeProperty(baseName, "y", offsetCount, 
          new Integer(offset.y));
        persist.writeEnd(null, tabCount, true, false);
      }
    }

    saveAttachProperties(persist, baseName, tabCount);

    persist.writeEnd("chart-label", tabCount, true, false);
  }

  /**
   * Subclass hook called right after the block opens; it receives the block count returned by
   * writeBegin, not the tab depth.
   */
  public abstract void saveDataViewProperty(PropertyPersistorModel persist, String baseName, int labelCount);

  public abstract void saveAttachProperties(PropertyPersistorModel persist, String baseName, int tabCount);
}
