package com.klg.jclass.chart;

import com.klg.jclass.util.swing.TextRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.CellRendererPane;

/** A Text (string) display.
 * @see JCChart
 * @see JCAxis
 */
public class ChartText extends ChartInteriorRegion
			implements Serializable
{
    
    /** Left (horizontal) or top (vertical) alignment */
    public static final int LEFT = 0;
    
    /** Center alignment */
    public static final int CENTER = 1;
    
    /** Right (horizontal) or bottom (vertical) alignment */
    public static final int RIGHT = 2;
    
    /** Text rotated 0 degrees */
    public static final int DEG_0 = 0;
    
    /** Text rotated 90 degrees */
    public static final int DEG_90 = 1;
    
    /** Text rotated 180 degrees */
    public static final int DEG_180 = 2;
    
    /** Text rotated 270 degrees */
    public static final int DEG_270 = 3;
    
    /** Text rotated by the axis annotation rotation angle */
    public static final int DEG_OTHER = 4;
    
    /**
     * One of the DEG_ constants. setRotation does not validate, so unknown values draw unrotated.
     */
    protected int rotation = DEG_0;

    protected int adjust = CENTER;

    protected String text = null;

    protected JCAxis parentAxis = null;
            
    protected boolean isHTML = false;
    
    protected TextRenderer rendComp = null;
    
    protected transient Image buffer;

    public ChartText() 
    { 
    }

    public ChartText(JCChart cd, String ntext, JCAxis axis) 
    {
	setParentAxis(axis);
	setText(ntext);
	setParentChart(cd);
    }

    public ChartText(JCChart cd, String ntext, ChartRegion r) 
    {
	setParentRegion(r);
	setText(ntext);
	setParentChart(cd);
    }


    void setParentAxis(JCAxis a) {
	parentAxis = a;
    }
    
    /** Returns the font metrics for a specified font.
     * @return Font metrics, or null if a valid parent chart could not be located
     */
    public FontMetrics getFontMetrics(Font font) {
        FontMetrics fm = null; 
        
        try {
            // parentChart may be null, and this is guarded only by the catch below, which then
            // yields null metrics.
            if (parentChart.getGraphics() != null)
                fm = parentChart.getGraphics().getFontMetrics(font);
            else 
                fm = parentChart.getToolkit().getFontMetrics(font);
        }
        catch (Exception e) {
            ;
        }
        
	return fm;
    }

    /**
     * Overrides <b>ChartInteriorRegion:draw</b>.  Draws the ChartText onto the 
     * <code>Graphics</code> object passed in.
     *
     * @param g The graphics to draw into
     */
    public void draw(Graphics g)
    {
        if (!visible || g == null || parentChart == null)
            return;

        // An explicit background forces an opaque fill for this draw only; the transparent setting
        // is restored right after.
        boolean oldTransparentSetting = transparent;
        if(transparent && background != null)
            transparent = false;

        //clear the background if necessary by calling ChartInteriorRegion
        super.draw(g);
        transparent = oldTransparentSetting;

	// made copy so that the clip can be set to the drawing area only
	// when needed for html rendering
	Graphics g2 = g.create();

        // get drawing area of text box (so that clipping can be changed 
	// when text is rotated.
        Rectangle rect = getDrawingArea();

	g2.setColor(getForeground());
	g2.setFont(getFont());
	FontMetrics fm = getFontMetrics(getFont());

	// location of text string depends on font metrics so don't proceed
	// if not valid.
	if(text != null && fm != null) {
	    
	    // Cast to Graphics2D to support rotation.
	    Graphics2D g2d = (Graphics2D)g2;
	    
	    // Each rotation is about the drawing-area corner, after a translate that moves the rotated
	    // text back into the box. 90 degrees shifts it right by the box width.
	    if (rotation == DEG_90) {
		g2d.translate(rect.width, 0);
		g2d.rotate(Math.PI/2.0, rect.x, rect.y);
	    } 
	    else if (rotation == DEG_180) {
		g2d.translate(rect.width,rect.height);
		g2d.rotate(Math.PI, rect.x, rect.y);
	    } 
	    else if (rotation == DEG_270) {
		// +1 in the height is used because these labels experience
		// clipping.  One pixel missing does not seem to affect
		// rendering anywhere.
		g2d.translate(0, rect.height+1);
		// The translate is one pixel past the height so the last row of the rotated glyphs is not
		// clipped.
		g2d.rotate(3.0*Math.PI/2.0, rect.x, rect.y);
	    }
	    else if (rotation == DEG_OTHER) {
		// for polar/radar, default drawing method already performs
		// rotation needed.  This is because the text is rotated in
		// the same direction as the axis line.
		if (!parentAxis.isPolar() && !parentAxis.isRadar())
		    g2d.rotate(parentAxis.getAnnotationRotationAngle(2), rect.x, rect.y);
	    }
	
	    if (isHTML) {
		ChartRegion r = (parentAxis == null) ? 
		    getParentRegion() : parentAxis.getParentRegion();

	        // The region r comes from the axis when there is one, else from this text's parent
	        // region; it must be non-null.
	        CellRendererPane rPane = r.getCellRendererPane();

	        if (rPane != null) {
		    if (rendComp == null)
			rendComp = new TextRenderer();

                    if ((rotation == DEG_OTHER) || (rotation == DEG_0)
                        || (rotation == DEG_180))
                    {
                        // For 90 and 270 degrees the box is passed with width and height swapped,
                        // because the graphics are rotated.
                        rendComp.drawHTMLText(g2d, rPane, r, text, 
                                              getLeft(), getTop(), 
                                              getWidth(), getHeight());
                    }
                    else 
                    {
                        rendComp.drawHTMLText(g2d, rPane, r, text, 
                                              getLeft(), getTop(), 
                                              getHeight(), getWidth());
                    }
                }
	    }
	    else {
		if (text.length() > 0) // non-html drawing
		    g2d.drawString(text, rect.x+1, 
				   rect.y+1+fm.getAscent());
	    }

	} // end if(fm != null)

        if(g2 != null)
            g2.dispose();

        // Drawing clears every change bit, since the mask is replaced by 0.
        setChanged(false, 0);
    }

    /** Sets the rotation of the label: 
      * 0, 90, 180 or 270 degrees clockwise.
      * The valid rotations are DEG_0, DEG_90, DEG_180 and DEG_270.
      * DEG_0 is the default.
     * @param rot Rotation value the axis title will be drawn in
      */
    public void setRotation(int rot)
    {
      if (rot == rotation)
	return;

      rotation = rot;
      setChanged(true, 2);
    }

    public int getRotation()
    {
	return rotation;
    }

    /** Gets the adjustment.
     * Valid values are LEFT, CENTER or RIGHT.
     */
    public int getAdjust()
    {
        return adjust;
    }

    /** Sets the adjustment.
     * Valid values are LEFT, CENTER or RIGHT.
     * @throws IllegalArgumentException for invalid adjustment
     */
    public void setAdjust(int a)
    {
        if (a == adjust)
            return;
        
        switch (a)
        {
        case LEFT:
        case CENTER:
        case RIGHT:
            break;

        default:
            throw new IllegalArgumentException(
                                "Invalid Adjust in ChartText.  Must be one of LEFT, CENTER or RIGHT");
        }

        adjust = a;

	// Code 1 means repaint only; changing alignment does not alter size.
	setChanged(true, 1);
    }
    
    /** Gets the text content.
     */
    public String getText() 
    {
		return text;
    }
    
    /** Sets the text content.
     * @param newText The new text to be set
     */
    public void setText(String newText) 
    {
        // Setting text always makes the region visible; use the two-argument form to avoid this.
        setText(newText, true);
    }

    /** Sets the text, bypassing setting the visibility to true.
      * 
     * @param makeVisible if true setVisible is called with the value true
     * @param newText The new text to be set
      */
    public void setText(String newText, boolean makeVisible)
    {
        text = newText;
	if (TextRenderer.isHTML(text))
	    isHTML = true;
	else
	    isHTML = false;

            if (makeVisible)
                setVisible(true);

        // Without a chart, the change is not flagged; setParentChart later forces a recalc.
        if(parentChart == null)
            return;

        setChanged(true, 2);
    }

    protected void recalc(boolean force)
    {
	// recalculate only if the layout has changed, unless forced
	int repaint = 0;
	// Sizing happens only while layout bit 2 is pending, unless forced. The flags are cleared
	// afterwards only when bit 2 caused the recalc.
	if (isChanged(2))
	    repaint = 1;
	else if (!force)
	    return;

	if (rotation != DEG_90 && rotation != DEG_270)
	{
	    Dimension size = calcSize();
	    // A zero in either dimension collapses the whole region to 0x0. Note that setSize still
	    // adds the insets.
	    if (size.width == 0 || size.height == 0)
		setSize(0,0);
	    else 
		setSize(size.width, size.height);
	} else {
	    Dimension size = calcSize();
	    if (size.width == 0 || size.height == 0)
		setSize(0,0);
	    else
		setSize(size.height, size.width);
	}
	
	if (repaint == 1)
	    setChanged(false, 0);
    }
 
    public void recalc()
    {
	recalc(false);
    }

	
    public void setParentChart(JCChart cd)
    {
        super.setParentChart(cd);
        // The change is flagged without notifying the chart, so the recalc below sees bit 2 and
        // sizes the text at once.
        setChanged(true, 2, false);
	recalc();
    }

    
    protected Dimension calcSize()
    {
	if (isHTML) {
            if (rendComp == null)
                rendComp = new TextRenderer();
            
            
            return rendComp.calcHTMLTextSize(text);
	}
	else {
	    Font font = getFont();
	    if (font == null)
		return new Dimension(0,0);

	    FontMetrics fm = getFontMetrics(getFont());
	    if (fm != null) {
		// Null text still reserves one line of height, so an empty label keeps its vertical space.
		if (text == null)
		    return new Dimension(0, fm.getHeight());
		else {
		    Dimension size = new Dimension(fm.stringWidth(text), 
						   fm.getHeight());
		    // This may widen the measured size to fit slanted glyphs.
		    JCChartUtil.fudgeItalicLabel(font, size);
		    return size;
		}
	    }
	    
	    return new Dimension(0,0);
	}
    } 

    /**
     * Calculate the dimension of the first line of the ChartText.
     */
    public Dimension calcLineSize()
    {
	int numLines = 1;

	if (isHTML) {
	    // Line count is 1 plus each paragraph or line-break tag, in lower or upper case only. For
	    // example, "a<br>b<p>c" gives 3 lines, so each line gets a third of the height.
	    numLines += JCChartUtil.countInString("<p>", text);
	    numLines += JCChartUtil.countInString("<br>", text);
	    numLines += JCChartUtil.countInString("<P>", text);
	    numLines += JCChartUtil.countInString("<BR>", text);
     
	    return new Dimension(getWidth(), getHeight() / numLines);
	} else {
	    // return size of regular label
	    Font font = getFont();
	    if (font == null)
		return new Dimension(0,0);
	    
	    FontMetrics fm = getFontMetrics(font);
	    if (fm == null)
		return new Dimension(0,0);
	    // For plain text this is the font ascent only, not the full line height.
	    return new Dimension(getWidth(), fm.getAscent());
	}
    }    

    public Color getForeground()
    {
        Color f = foreground;

        // The parent region is asked before the axis for foreground; background and font skip the
        // region.
        if (f == null && parentRegion != null)
            f = parentRegion.getForeground();
        if (f == null && parentAxis != null)
            f = parentAxis.getForeground();
        if (f == null && parentChart != null)
            f = parentChart.getForeground();
        return f;
    }
    
    public Color getBackground()
    {
        Color b = background;

        if (b == null && parentAxis != null)
            b = parentAxis.getBackground();
        // A transparent chart yields no background, so draw leaves the area unfilled.
        if (b == null && parentChart != null)
            b = (parentChart.isOpaque()) ? parentChart.getBackground() : null;
        return b;
    }
    
    public Font getFont()
    {
        Font f = font;

        if (f == null && parentAxis != null)
            f = parentAxis.getFont();
        if (f == null && parentChart != null)
            f = parentChart.getFont();

        return f;
    }
    
    public Dimension preferredSize() 
    {
	// Computed lazily; the returned size includes insets.
	recalc();
	return size();
    }

    public String toString()
    {
        if (text == null)
            return super.toString();
        return text;
    }
}
