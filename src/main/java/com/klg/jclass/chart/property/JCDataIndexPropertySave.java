/*
 * Writes a data index as a "data-index" block, only when it differs from a default index, listing
 * its data view name, point and series index. setSource and setDefault must both receive
 * JCDataIndex objects.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCDataIndex;

public class JCDataIndexPropertySave
  implements PropertySaveModel
{
  protected JCDataIndex index = null;
  protected JCDataIndex defaultIndex = null;

  public void setSource(Object o)
  {
    if (o instanceof JCDataIndex)
      this.index = (JCDataIndex)o;
  }

  public void setDefault(Object o)
  {
    if (o instanceof JCDataIndex)
      this.defaultIndex = (JCDataIndex)o;
  }

  public boolean checkProperties(PropertyPersistorModel persist)
  {
    // Returns false, meaning there is nothing to save, when either index is missing or when point,
    // distance and series index all match the default. Distance counts toward this test but is
    // never written.
    if ((this.index == null) || (this.defaultIndex == null)) {
      return false;
    }
    if ((this.index.getPoint() == this.defaultIndex.getPoint()) && 
      (this.index.getDistance() == this.defaultIndex.getDistance()) && 
      (this.index.getSeriesIndex() == this.defaultIndex.getSeriesIndex()))
    {
      return false;
    }
    return true;
  }

  public void saveProperties(PropertyPersistorModel persist, String baseName, int tabCount)
  {
    if ((this.index == null) || (this.defaultIndex == null)) {
      System.out.println("FAILURE: No index set");
      return; }
    if (!checkProperties(persist)) {
      return;
    }
    int indexCount = persist.writeBegin("data-index", tabCount);

    // HTML output leaves out the data view reference; other formats write the view's name passed
    // through expandText.
    if (!persist.getType().equals("HTML"))
    {
      ChartDataView dView = this.index.getDataView();
      if (dView != null) {
        persist.writeProperty(baseName, "dataView", indexCount, 
          persist.expandText(dView.getName()));
      }
    }
    if (this.index.getPoint() != this.defaultIndex.getPoint()) {
      persist.writeProperty(baseName, "point", indexCount, 
        new Integer(this.index.getPoint()));
    }

    String seriesIndexString;
    // XML uses the key "series", and other formats use "seriesIndex".
    if (persist.getType().equals("XML"))
      seriesIndexString = "series";
    else {
      seriesIndexString = "seriesIndex";
    }
    if (this.index.getSeriesIndex() != this.defaultIndex.getSeriesIndex())
      if (this.index.getSeriesIndex() == -10)
      {
        persist.writeProperty(baseName, seriesIndexString, indexCount, 
          "Other_Slice");
      }
      else persist.writeProperty(baseName, seriesIndexString, indexCount, 
          new Integer(this.index.getSeriesIndex()));
    persist.writeEnd(null, tabCount, true, false);
  }
}
