/*
 * Loads a chart style by handing its line, fill and symbol sub-styles to PropertyLoadFactory under
 * the prefixes "line.", "fill." and "symbol." appended to the base name. setSource must first
 * receive a JCChartStyle.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.util.io.JCIOException;

public class JCChartStylePropertyLoad
  implements PropertyLoadModel
{
  protected JCChartStyle style = null;

  public void setSource(Object o)
  {
    if (o instanceof JCChartStyle)
      this.style = (JCChartStyle)o;
  }

  public void loadProperties(PropertyAccessModel access, String baseName) throws JCIOException
  {
    // Without a style, a message is printed and nothing is loaded.
    if (this.style == null) {
      System.out.println("FAILURE: No style set");
      return;
    }

    PropertyLoadFactory.load(access, this.style.getLineStyle(), 
      new StringBuffer().append(baseName).append("line.").toString());
    PropertyLoadFactory.load(access, this.style.getFillStyle(), 
      new StringBuffer().append(baseName).append("fill.").toString());
    PropertyLoadFactory.load(access, this.style.getSymbolStyle(), 
      new StringBuffer().append(baseName).append("symbol.").toString());
  }
}
