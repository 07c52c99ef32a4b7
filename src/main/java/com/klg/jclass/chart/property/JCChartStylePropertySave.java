/*
 * Saves a chart style as a "chart-style" block that holds its line, fill and symbol sub-styles.
 * PropertySaveFactory compares each sub-style against the matching part of a default style.
 * setSource and setDefault must both receive JCChartStyle objects.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;

public class JCChartStylePropertySave implements PropertySaveModel
{
  protected JCChartStyle style = null;
  protected JCChartStyle defaultStyle = null;

  public void setSource(Object o)
  {
    if (o instanceof JCChartStyle)
      this.style = (JCChartStyle)o;
  }

  public void setDefault(Object o)
  {
    if (o instanceof JCChartStyle)
      this.defaultStyle = (JCChartStyle)o;
  }

  public boolean checkProperties(PropertyPersistorModel persist)
  {
    return true;
  }

  public void saveProperties(PropertyPersistorModel persist, String baseName, int tabCount)
  {
    if ((this.style == null) || (this.defaultStyle == null)) {
      System.out.println("FAILURE: No style set ");
      return;
    }
    // checkProperties always returns true here, so this guard matters only for subclasses that
    // override it.
    if (!checkProperties(persist)) {
      return;
    }
    // The block has no properties of its own; its header is closed at once, and the sub-styles
    // follow at the same tab depth.
    persist.writeBegin("chart-style", tabCount);
    persist.writeEnd(null, tabCount, true, true);

    PropertySaveFactory.save(persist, 
      this.style.getLineStyle(), 
      this.defaultStyle.getLineStyle(), 
      new StringBuffer().append(baseName).append("line.").toString(), tabCount);

    PropertySaveFactory.save(persist, 
      this.style.getFillStyle(), 
      this.defaultStyle.getFillStyle(), 
      new StringBuffer().append(baseName).append("fill.").toString(), tabCount);

    PropertySaveFactory.save(persist, 
      this.style.getSymbolStyle(), 
      this.defaultStyle.getSymbolStyle(), 
      new StringBuffer().append(baseName).append("symbol.").toString(), tabCount);

    persist.writeEnd("chart-style", tabCount, true, false);
  }
}
