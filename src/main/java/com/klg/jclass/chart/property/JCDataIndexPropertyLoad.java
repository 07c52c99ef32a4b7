/*
 * Reads a data index's point and series index from the "point" and "seriesIndex" keys under the
 * base name, keeping the current values for missing keys. setSource must first receive a
 * JCDataIndex.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

public class JCDataIndexPropertyLoad
  implements PropertyLoadModel
{
  protected JCDataIndex index = null;

  public void setSource(Object o)
  {
    if (o instanceof JCDataIndex)
      this.index = (JCDataIndex)o;
  }

  public void loadProperties(PropertyAccessModel access, String baseName) throws JCIOException
  {
    if (this.index == null) {
      System.out.println("FAILURE: No index set");
      return;
    }
    String point = access.getProperty(
      new StringBuffer().append(baseName).append("point").toString());
    // A missing value keeps the current point, which is passed as the default.
    int iPoint = JCTypeConverter.toInt(point, this.index.getPoint());
    this.index.setPoint(iPoint);

    String indexStr = access.getProperty(
      new StringBuffer().append(baseName).append("seriesIndex").toString());
    // The text "Other_Slice" stands for series index -10, the same mapping the saver writes.
    if ((indexStr != null) && (indexStr.equals("Other_Slice")))
    {
      this.index.setSeriesIndex(-10);
    }
    else
    {
      int iIndex = JCTypeConverter.toInt(indexStr, this.index.getSeriesIndex());
      this.index.setSeriesIndex(iIndex);
    }
  }
}
