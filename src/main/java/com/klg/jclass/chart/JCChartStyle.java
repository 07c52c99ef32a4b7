package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Image;
import java.io.Serializable;
import java.util.Vector;

/**
 * JCChartStyle
 * The JCChartStyle class is simply a class which encapsulates the line, fill, and symbol properties for any point in a chart. 
 */
public class JCChartStyle implements Serializable {
    /** 
     * Line style. Used to control stroke and color of lines.
     * @see JCLineStyle
     */
    protected JCLineStyle lineStyle = null;

    /** 
     * Fill style. Used to control fill pattern, background color 
     * or image which will be used to fill a surface.
     * @see JCFillStyle
     */
    protected JCFillStyle fillStyle = null; 
    
    /** 
     * Symbol style. Used to indicate how to draw a symbol.
     * @see JCSymbolStyle
     */
    protected JCSymbolStyle symbolStyle = null;
    
    // Stored Objects
    
    /**
     * Stored Objects to notify
     */
    protected Vector parents = new Vector();

    /** 
     * Create JCChartStyle with specified line, fill, and symbol styles.
     * @param line JCLineStyle object
     * @param fill JCFillStyle object
     * @param symbol JCSymbolStyle object
     * @see JCLineStyle
     * @see JCFillStyle
     */
    public JCChartStyle(JCLineStyle line, JCFillStyle fill, JCSymbolStyle symbol)
    {
        // All three styles must be non-null. Each one's parent is pointed at this style straight
        // after assignment, so a null argument fails here.
        this.lineStyle = line;
        this.fillStyle = fill;
        this.symbolStyle = symbol;

        lineStyle.parent  = this;
        fillStyle.parent  = this;
        symbolStyle.parent  = this;
    }

    /** 
     * Create default JCChartStyle with default line, fill, and symbol styles.
     * @see JCLineStyle#makeDefault(JCChart)
     * @see JCFillStyle#makeDefault(JCChart)
     */
    public JCChartStyle()
    {
        // The defaults are made without a chart. The parents list stays empty, so changes to this
        // style notify nobody until addParent is called.
        this.lineStyle   = JCLineStyle.makeDefault(null);
        this.fillStyle   = JCFillStyle.makeDefault(null);
        this.symbolStyle = JCSymbolStyle.makeDefault(null);

        lineStyle.parent  = this;
        fillStyle.parent  = this;
        symbolStyle.parent  = this;
    }

    /** 
     * Create default JCChartStyle for the specified chart. 
     * This method will create a JCChartStyle with default line, fill, and symbol styles.
     * @see JCLineStyle#makeDefault(JCChart)
     * @see JCFillStyle#makeDefault(JCChart)
     * @param chart A JCChart instance.
     * @return A JCChartStyle instance.
     */
    public static JCChartStyle makeDefault(JCChart chart)
    {
        return makeDefault(chart, null, false);
    }

    /**
     * Create default JCChartStyle for the specified chart and notify the parent.
     * @param chart A JCChart instance
     * @param parent A Changeable instance, the parent
     * @return A JCChartStyle instance.
     */
    public static JCChartStyle makeDefault(JCChart chart, Changeable parent)
    {
        return makeDefault(chart, parent, false);
    }

    /**
     * Create default JCChartStyle for the specified chart and parent.
     * @param chart A JCChart instance; its chart area becomes the parent if no parent is given
     * @param parent A Changeable instance, the parent
     * @param hasFixedLineFillStyle Passed on to the creation of the default fill style.
     * @return A JCChartStyle instance.
     */
    public static JCChartStyle makeDefault(JCChart chart, Changeable parent, 
                                           boolean hasFixedLineFillStyle)
    {
        // The line, fill and symbol styles are built before a parent is chosen.
        // hasFixedLineFillStyle only reaches the fill style.
        JCChartStyle style = new JCChartStyle(JCLineStyle.makeDefault(chart), 
                                              JCFillStyle.makeDefault(chart, hasFixedLineFillStyle),
                                              JCSymbolStyle.makeDefault(chart));

        // An explicit parent wins. The chart area is used only when no parent is given, and with
        // both null the style starts with no parents.
        if (parent != null)
            style.parents.addElement(parent);
        else if (chart != null) {
            style.parents.addElement(chart.getChartArea());
        }
        return style;
    }


    public JCLineStyle getLineStyle()
    {
        return lineStyle;
    }

    public void setLineStyle(JCLineStyle s)
    {
        // Setting the same instance again returns early, so no change is reported.
        if (lineStyle == s) return;
        lineStyle = s;
        // s must be non-null, because its parent is set to this at once. Every registered parent
        // is then told with the code 16 + 1.
        lineStyle.parent = this;
        callParentSetChanged(true, 16 + 1);
    }

    public int getLinePattern()
    {
        // The getters report 0, -1 or null when no line style exists. The setters instead create a
        // default one with no chart and apply the value to it.
        if (lineStyle == null) return 0;
        return lineStyle.getPattern();
    }

    public void setLinePattern(int lp)
    {
        if (lineStyle == null) lineStyle = JCLineStyle.makeDefault(null);
        lineStyle.setPattern(lp);
    }

    public int getLineJoin()
    {
        // For join and cap, -1 rather than 0 is the value returned when the style is missing.
        if (lineStyle == null) return -1;
        return lineStyle.getJoin();
    }

    public void setLineJoin(int join)
    {
        if (lineStyle == null) lineStyle = JCLineStyle.makeDefault(null);
        lineStyle.setJoin(join);
    }

    public int getLineCap()
    {
        if (lineStyle == null) return -1;
        return lineStyle.getCap();
    }

    public void setLineCap(int cap)
    {
        if (lineStyle == null) lineStyle = JCLineStyle.makeDefault(null);
        lineStyle.setCap(cap);
    }

    public int getLineWidth()
    {
        if (lineStyle == null) return 0;
        return lineStyle.getWidth();
    }

    public void setLineWidth(int w)
    {
        if (lineStyle == null) lineStyle = JCLineStyle.makeDefault(null);
        lineStyle.setWidth(w);
    }

    public Color getLineColor()
    {
        if (lineStyle == null) return null;
        return lineStyle.getColor();
    }

    public void setLineColor(Color c)
    {
        if (lineStyle == null) lineStyle = JCLineStyle.makeDefault(null);
        lineStyle.setColor(c);
    }

    public JCSymbolStyle getSymbolStyle()
    {
        return symbolStyle;
    }

    public void setSymbolStyle(JCSymbolStyle s)
    {
        // This follows the same early return and non-null rule as setLineStyle. Symbol changes are
        // reported with the same code, 16 + 1.
        if (symbolStyle == s) return;
        symbolStyle = s;
        symbolStyle.parent = this;
        callParentSetChanged(true, 16 + 1);
    }


    public int getSymbolShape() 
    {
        if (symbolStyle == null) return 0;
        return symbolStyle.getShape();
    }
    public void setSymbolShape(int shape)
    {
        // A missing symbol style is created on demand, as in the line setters.
        if (symbolStyle == null) 
            symbolStyle = JCSymbolStyle.makeDefault(null) ;
        symbolStyle.setShape(shape);
    }
    
    public Color getSymbolColor()
    {
        if (symbolStyle == null) return null;
        return symbolStyle.getColor();
    }

    public void setSymbolColor(Color color)
    {
        if (symbolStyle == null) symbolStyle = JCSymbolStyle.makeDefault(null);
    symbolStyle.setColor(color);
    }

    public int getSymbolSize() 
    {
        if (symbolStyle == null) return 0;
        return symbolStyle.getSize();
    }

    public void setSymbolSize(int size)
    {
        if (symbolStyle == null) 
            symbolStyle = JCSymbolStyle.makeDefault(null) ;
        symbolStyle.setSize(size);
    }

    public JCShape getSymbolCustomShape() 
    {
        if (symbolStyle == null) return null;
        return symbolStyle.getCustomShape();
    }

    public void setSymbolCustomShape(JCShape shape)
    {
        if (symbolStyle == null) 
            symbolStyle = JCSymbolStyle.makeDefault(null) ;
        symbolStyle.setCustomShape(shape);
    }

    /**
     * Get JCFillStyle
     */
    public JCFillStyle getFillStyle()
    {
        return fillStyle;
    }

    public void setFillStyle(JCFillStyle s)
    {
        if (fillStyle == s) return;
        // Fill changes are reported with 32 + 1 instead of 16 + 1. The same non-null rule applies.
        fillStyle = s;
        fillStyle.parent = this;
        callParentSetChanged(true, 32 + 1);
    }

    public Color getFillColor() 
    {
        if (fillStyle == null) return null;
        return fillStyle.getColor();
    }

    public void setFillColor(Color c) 
    {
        // A missing fill style comes from the one-argument makeDefault, not the form taking
        // hasFixedLineFillStyle.
        if (fillStyle == null) fillStyle = JCFillStyle.makeDefault(null);
        fillStyle.setColor(c);
    }

    public Color getFillBackground() 
    {
        if (fillStyle == null) return null;
        return fillStyle.getBackground();
    }

    public void setFillBackground(Color c) 
    {
        if (fillStyle == null) fillStyle = JCFillStyle.makeDefault(null);
        fillStyle.setBackground(c);
    }

    public int  getFillPattern() 
    {
        if (fillStyle == null) return 0;
        return fillStyle.getPattern();
    }

    public void setFillPattern(int p) 
    {
        if (fillStyle == null) fillStyle = JCFillStyle.makeDefault(null);
        fillStyle.setPattern(p);
    }

    public Image getFillImage()
    {
        if (fillStyle == null) return null;
        return fillStyle.getImage();
    }

    public void setFillImage(Image i)
    {
        if (fillStyle == null) fillStyle = JCFillStyle.makeDefault(null);
        fillStyle.setImage(i);
    }

    /**
     * Calls setChanged(true, what) on every parent in registration order. Each entry must be a
     * Changeable, or the cast throws.
     */
    void callParentSetChanged(boolean repaint, int what)
    {        
        if (parents == null) return;
        for (int i = 0; i < parents.size(); i++)
        {
            ((Changeable)parents.elementAt(i)).setChanged(true, what);
        }
    }

    public void addParent(Changeable parent)
    {
        // Parents are compared by identity, so the same object is never registered twice. An equal
        // but distinct object still is.
        for (int i = 0; i < parents.size(); i++) 
        {
            Changeable p = (Changeable)parents.elementAt(i);
            if(p == parent)
                return;
        }
        parents.addElement(parent);
    }

    public void removeParent(Changeable parent)
    {
        // addParent keeps entries unique, so at most one element matches and is removed.
        for (int i = 0; i < parents.size(); i++) 
        {
            Changeable p = (Changeable)parents.elementAt(i);
            if(p == parent)
                parents.removeElementAt(i);
        }
    }

    public void clearParents()
    {
        // Replaces the Vector rather than emptying it. Notifications go to no one until parents
        // are added again.
        parents = new Vector();
    }
}
