package com.klg.jclass.chart;

import com.klg.jclass.util.JCName;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Locale;

/**
 * An internal class used to represent the interior regions of a chart.
 *
 */
public class ChartInteriorRegion extends TrackChange 
			implements Drawable, Serializable, JCName
{

    /**
     * Space reserved inside the region's bounds. setSize adds these to the requested size, and
     * getDrawingArea subtracts them again.
     */
    protected Insets insets = new Insets(0,0,0,0);
    /**
     * Each position and size is a DerivedInt. While isDefault is true, setBounds may overwrite the
     * value; an explicit setLeft/setTop/setWidth/setHeight clears isDefault so later layout passes
     * keep the user's value.
     */
    protected DerivedInt left = new DerivedInt(0, true);
    protected DerivedInt top = new DerivedInt(0, true);
    protected DerivedInt width = new DerivedInt(0, true);
    protected DerivedInt height = new DerivedInt(0, true);
    
    protected Font font = null;
    protected String name = null;

    protected Color foreground = null;
    protected Color background = null;

    protected JCChart parentChart = null;
    protected ChartRegion parentRegion = null;

    protected boolean visible = true;
    protected boolean updateParent = true;

    /**
     * Set whenever a dimension is switched back to default, so that sizeChanged reports a change
     * once even if the numbers did not move.
     */
    protected boolean dimIsDefaultChangedToTrue = false;
    protected boolean inUpdate = false;

    protected boolean needsRepaint = true;
    protected boolean transparent =  true;

    /**
     * Created lazily by getNumberFormatter and transient, so after deserialization it is rebuilt
     * on first use.
     */
    private transient JCChartNumberFormat numberFormatter = null;

    /**
     * Whether to use locale-specific conventions when formatting numbers
     */
    protected boolean numberLocalization = true;

    /**
     * Whether to use the grouping separator (",") when formatting numbers
     */
    protected boolean groupingUsed = false;
		
    public ChartInteriorRegion() {}

    public ChartInteriorRegion(JCChart cd) {
	setParentChart(cd);
    }
    
    /**
     * The parent chart is taken from the region's Swing parent, so r must already be added to a
     * JCChart when this runs; a null r leaves both parents unset.
     */
    public ChartInteriorRegion(ChartRegion r)
    {
        setParentRegion(r);
	if (r != null)
	    setParentChart((JCChart) r.getParent());
        
    }

    public void setParentChart(JCChart cd) {
	parentChart = cd;
    }

    public JCChart getParentChart() {
	return parentChart;
    }
    
    public void setParentRegion(ChartRegion r)
    {
        parentRegion = r;
    }
    
    public ChartRegion getParentRegion()
    {
        return parentRegion;
    }

    /**
     * A null own font falls back to the chart's font, and to null when there is no chart.
     */
    public Font getFont() {
	Font pfont = (parentChart == null) ? null : parentChart.getFont();
	return (font == null) ? pfont : font;
    }
    
    /**
     * Identity comparison: an equal but distinct Font still counts as a change.
     */
    public void setFont(Font newFont)
    {
        if (newFont == font)
            return;

	font = newFont;
	// Layout change code 2 is only raised once the region has a width, so setting a font before
	// the first layout does not trigger a relayout.
	if (getWidth()>0)
            setChanged(true, 2);
    }

    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public Color getForeground() {
	Color pfore = (parentChart == null) ? null : 
				parentChart.getForeground();
	return (foreground == null) ? pfore : foreground;
    }

    public void setForeground(Color newForeground)
    {
        if (newForeground == foreground)
            return;

        foreground = newForeground;
        setChanged(true, 2);
    }

    public Color getBackground() {
	Color pback = (parentChart == null) ? null : 
				parentChart.getBackground();
	return (background == null) ? pback : background;
    }

    public void setBackground(Color newBackground)
    {
        if (newBackground == background)
            return;

        background = newBackground;
        setChanged(true, 2);
    }

    public boolean isVisible() {
        return visible;
    }
    
    public void setVisible(boolean visible)
    {
        if (this.visible == visible)
            return;

        this.visible = visible;
        setChanged(true, 2);
    }
    
    /** Recalculates the size and location of the region.
     */
    public void recalc()
    {
    }

    /**
     * Only the dimensions still marked default take the new values; explicitly set left, top,
     * width or height survive layout. No change is flagged here.
     */
    public void setBounds(int x, int y, int w, int h)
    {
        if (left.isDefault)
            left.value = x;
        if (top.isDefault)
            top.value = y;
        if (width.isDefault)
            width.value = w;
        if (height.isDefault)
            height.value = h;
    }
    
    public void setLocation(int x, int y) {
        setBounds(x, y, width.value, height.value);
    }

    /**
     * The requested size is the content size, so insets are added. For example, h=10 with top and
     * bottom insets of 2 stores a height of 14.
     */
    public void setSize(int w, int h) {
        setBounds(left.value, top.value, w+insets.left+insets.right, 
                h+insets.top+insets.bottom);
    }

    public Dimension getSize() {
        return new Dimension(width.value, height.value);
    }
    
    public void setTop(int top) {
	
	if (this.top.value == top)
	    return;
	this.top.value = top;
	this.top.isDefault = false;
	// Code 10 sets bits 2 and 8, and updateParent treats either bit as a layout change that
	// invalidates the chart.
	setChanged(true, 10);
    }
    
    public int getTop() {
	return top.value;
    }
    
    public void setTopIsDefault(boolean d) {
	if (top.isDefault == d)
	    return;
	
	top.isDefault = d;
	// Also clears the flag when d is false, which can discard a pending true from another
	// dimension.
	dimIsDefaultChangedToTrue = d;
	setChanged(true, 10);
    }
    
    public boolean getTopIsDefault() {
	return top.isDefault;
    }
    
    public void setLeft(int left) {
	
	if (this.left.value == left)
	    return;
	this.left.value = left;
	this.left.isDefault = false;
	setChanged(true, 10);
    }
    
    public int getLeft() {
	return left.value;
    }
    
    public void setLeftIsDefault(boolean d) {
	if (left.isDefault == d)
	    return;
	
	left.isDefault = d;
	dimIsDefaultChangedToTrue = d;
	setChanged(true, 10);
    }
    
    public boolean getLeftIsDefault() {
	return left.isDefault;
    }
    
    public void setWidth(int width) {
	
	if (this.width.value == width)
	    return;
	
	this.width.value = width;
	this.width.isDefault = false;
	setChanged(true, 2);
    }
    
    public int getWidth() {
	return width.value;
    }
    
    public void setWidthIsDefault(boolean d) {
	if (width.isDefault == d)
	    return;
	
	width.isDefault = d;
	dimIsDefaultChangedToTrue = d;
	setChanged(true, 2);
    }
    
    public boolean getWidthIsDefault() {
	return width.isDefault;
    }
    
    public void setHeight(int height) {
	if (this.height.value == height)
	    return;
	
	this.height.value = height;
	this.height.isDefault = false;
	setChanged(true, 2);
    }
    
    public int getHeight() {
	return height.value;
    }
    
    public void setHeightIsDefault(boolean d) {
	if (height.isDefault == d)
	    return;
	
	height.isDefault = d;
	dimIsDefaultChangedToTrue = d;
	setChanged(true, 2);
    }
    
    public boolean getHeightIsDefault() {
	return height.isDefault;
    }


    public JCChartNumberFormat getNumberFormatter()
    {
        if (numberFormatter == null)
            numberFormatter = new JCChartNumberFormat(this);

	return numberFormatter;
    }

    /** Sets the localization mode of numbers.
     * @param bool true if numbers will be localized
     */
    public void setNumberLocalization(boolean bool)
    {
        // No change is flagged, so a formatter already in use is not told about the new mode here.
        if (numberLocalization != bool)
            numberLocalization = bool;
    }

    /** Gets the localization mode for numbers.
     * @return true if numbers will be localized 
     */
    public boolean getNumberLocalization()
    {
        return numberLocalization;
    }
    
    
    /** 
     * Accessor to return the value of whether numbers will have the
     * grouping symbol.
     */
    public boolean getGroupingUsed()
    {
        return groupingUsed;
    }

    
    /**
     * Mutator to set the value of whether numbers will have the
     * grouping symbol.
     */
    public void setGroupingUsed(boolean bool)
    {
        if (groupingUsed == bool)
            return;

	groupingUsed = bool;
	setChanged(true, 2);
    }


    /** 
     * Sets the Locale for the NumberFormat.
     * @param locale the <code>Locale</code> to use
     */

    public void setNumberFormatterLocale(Locale locale)
    {
        // This creates the formatter if needed, so the locale is kept even if no number has been
        // formatted yet.
        getNumberFormatter().setNumberFormatterLocale(locale);
	
	setChanged(true, 2);
    }


    /* Inherited from Drawable interface.
     */
    public void draw(Graphics g)
    {
	if (!visible)
	    return;
	if (g == null)
	    return;
	if (parentChart == null)
	    return;

	// An opaque region with no colour of its own or from the chart paints nothing.
	if (!transparent) {
            
	    if (getBackground() == null) {
		if (parentChart != null && parentChart.getBackground() != null) {
                    
		    
		    g.setColor(parentChart.getBackground());
		    g.fillRect(left.value, top.value, width.value, height.value);
		}
	    }
	    else {
		
		g.setColor(getBackground());
		
		g.fillRect(left.value, top.value, width.value, height.value);
	    }
	}
    }
  
    /** Indicates that the region has changed.
     *  This is to save unnecessary recalculations and redraws.
     * @param changed True if changed, false otherwise
     */
    public void setChanged(boolean changed, int changedCode)
    {
        // Forwards only when the overall state flips or some bit of changedCode is not yet set, so
        // repeated identical changes do not re-mark the parent region. The parent is told first
        // with full=false, which avoids a second relayout cascade from the parent.
        if ((changed != getChanged()) || (!getChanged(changedCode)))
        {
            if (parentRegion != null)
                parentRegion.setChanged(changed, changedCode, false);

            super.setChanged(changed, changedCode);
        }

        // Runs on every true change, even when the flags were already set, so each setter call can
        // trigger relayout and repaint of the chart.
        if (changed && (parentChart != null) && updateParent)
            updateParent(changedCode);
    }
  
    /** Marks the parent region as changed without updating it, then
     * records the change for this region.
     * If <i>full</i> is true, then it is the same as setChanged(boolean, int).
     */
    public void setChanged(boolean changed, int changedCode, boolean full)
    {
        if (parentRegion != null)
            parentRegion.setChanged(changed, changedCode, false);
	super.setChanged(changed, changedCode, full);
    }

    /** Update the parent once the region changes.
     */
    public void updateParent(int changedCode)
    {
	JCChart parentChart = getParentChart();
	if (parentChart != null)
	{
            // Bits 2 and 8 mean layout: the chart and its chart area are invalidated, and
            // validated and repainted only when not batched. Bit 1 alone means repaint only.
            if((changedCode & 2) > 0 || 
               (changedCode & 8) > 0)
            {
                parentChart.invalidate();
		parentChart.getChartArea().invalidate();
		
                if (!parentChart.isBatched())
                {
                    parentChart.validate();
                    parentChart.repaint();
                }
            } 
            else if ((changedCode & 1) > 0)
            {
                if (!parentChart.isBatched())
                    parentChart.repaint();
            }
        }
    }

        
    public Graphics getGraphics()
    { 
        if(parentChart == null)
            return null;
        else
            return parentChart.getGraphics(); 
    }
  
    /** Repaints the region.
     */
    public void repaint()
    {
        // A region inside a ChartRegion never paints itself directly; the whole parent region
        // repaints instead.
        if(parentRegion != null) 
        {
            parentRegion.repaint();
            return;
        }
        
        if(parentChart == null)
            return;
	Graphics g = parentChart.getGraphics();
	// Without a live Graphics, the chart schedules an asynchronous repaint instead of drawing now.
	if (g == null) {
            parentChart.repaint();
	    return;
	}
	Rectangle b = new Rectangle(left.value, top.value, width.value, height.value);
	
	// Clipping keeps the redraw inside this region's bounds. The Graphics object is not disposed
	// here.
	g.clipRect(b.x, b.y, b.width, b.height);
	
	draw(g);
    }


    public Dimension preferredSize() 
    {
      Dimension rd = new Dimension();
      // A fixed width already includes insets, so they are only added when the width is derived.
      if (!width.isDefault)
	rd.width += width.value;
      else
	rd.width = insets.left+insets.right;
      
      if (!height.isDefault)
	rd.height += height.value;
      else
	rd.height += insets.top+insets.bottom;
      return rd;
      
    }

    public Point location()
    {
	return new Point(left.value, top.value);
    }

    public Dimension size() {return new Dimension(width.value, height.value);}

    /** Returns the drawing area for the region.  Note that this is
     * not the same as the region area, as space is usually left
     * around the border.
     */
    public Rectangle getDrawingArea()
    {
        Rectangle r = new Rectangle();
	getDrawingArea(r);
	return r;
    }
    
    public void getDrawingArea(Rectangle r)
    {
	
	// The result is clamped at zero so insets wider than the region never yield a negative size.
	// For example, width 10 with insets of 4 and 8 gives a drawing width of 0.
	r.setBounds(insets.left + left.value,
		insets.top + top.value,
		Math.max(0, size().width - 
			(insets.left + insets.right)),
		Math.max(0, size().height - 
			(insets.top + insets.bottom)));
    }

    /** Returns true if the coordinate is contained in the 
     * drawing area for the region (not its entire area).
     * @param x Check if this x-coordinate is inside the drawing area
     * @param y Check if this y-coordinate is inside the drawing area
     */
    public boolean inside(int x, int y)
    {
        return getDrawingArea().contains(x, y);
    }
  
    /** Shows the region.
     */
    public void show()
    {
	setVisible(true);
        if (parentChart != null)
            parentChart.repaint();
    }

    /** Hides the region.
     */
    public void hide()
    {
        // Returning early when already hidden avoids a chart repaint for a no-op.
        if (!visible) return;
	setVisible(false);
	// parentChart can be null if no parent is set
	if (parentChart != null) {
			parentChart.repaint();
        }
    }

    public void setInsets(Insets i)
    {
	// The Insets object is stored by reference, so later changes to it bypass change tracking.
	insets = i;
	setChanged(true, 2);
    }

    public Insets insets()
    {
	return insets;
    }

    public Insets getInsets()
    {
	return insets;
    }
  
    public boolean sizeChanged()
    {
        // The flag is consumed here, so only the first call after a default switch returns true.
        if (dimIsDefaultChangedToTrue)
        {
            dimIsDefaultChangedToTrue = false;
            return true;
        }

        // location() and size() read the same fields as the getters, so this comparison is always
        // equal and only the flag above can yield true.
        if (getLeft() == location().x &&
                getTop() == location().y &&
                getWidth() == size().width &&
                getHeight() == size().height)
            return false;
        
        return true;
    }
}
