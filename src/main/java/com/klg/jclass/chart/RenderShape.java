/*
 * Forwards fill and line drawing to one Graphics, using a fill style for fills and a line style
 * for lines. Each call does nothing when the Graphics or the style it needs is null, so a renderer
 * without a fill style still draws lines. setFillStyle can swap the fill style between calls, and
 * orientation updates only reach the fill style.
 */
package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * RenderShape draws everything using the default fill and line style.
 */
public class RenderShape implements ProcessShapeModel
{
  protected Graphics gc=null;
  protected JCLineStyle lstyle=null;
  protected JCFillStyle fstyle=null;

  public RenderShape(Graphics gc,JCLineStyle lstyle,JCFillStyle fstyle)
  {
    this.gc = gc;
    this.lstyle = lstyle;
    this.fstyle = fstyle;
  }

  public void setFillStyle(JCFillStyle fstyle)
  {
    this.fstyle = fstyle;
  }
  
  public void updateFillOrientation(Rectangle r,int orient)
  {
     if(fstyle!=null)
        fstyle.updateFillOrientation(r,orient);
  }

  public void resetFillOrientation()
  {
     if(fstyle!=null)
        fstyle.resetFillOrientation();
  }

  public void fillPolygon(Shape polygon)
  {
    if(gc!=null && fstyle!=null)
      fstyle.fillPolygon(gc,polygon);
  }

  public void fillPolygonShadow(Shape polygon)
  {
    if(gc!=null && fstyle!=null)
      fstyle.fillPolygonShadow(gc,polygon);
  }

  public void fillArc(double x,double y,double width,double height,double start,double extent) 
  {
    if(gc!=null && fstyle!=null)
      fstyle.fillArc(gc,x,y,width,height,start,extent);
  }

  public void fillArcShadow(double x,double y,double width,double height,double start,double extent) 
  {
    if(gc!=null && fstyle!=null)
      fstyle.fillArcShadow(gc,x,y,width,height,start,extent);
  }

  public void drawLine(double x1,double y1,double x2,double y2) 
  {
    if(gc!=null && lstyle!=null)
      lstyle.drawLine(gc,x1,y1,x2,y2);
  }

  public void drawArc(double x,double y,double width,double height,double start,double extent)
  {
    if(gc!=null && lstyle!=null)
      lstyle.drawArc(gc,x,y,width,height,start,extent);
  }
}
