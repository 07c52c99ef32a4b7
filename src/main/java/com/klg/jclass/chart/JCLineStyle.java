package com.klg.jclass.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;

/**
 * The JCLineStyle class specifies the width, line pattern and color to be used when drawing lines.
 *
 */

public class JCLineStyle extends JCStyle {
    
    /**
     * These defaults match the three-argument constructor, which sets join and cap explicitly.
     */
    protected int join = BasicStroke.JOIN_MITER;
    protected int cap = BasicStroke.CAP_BUTT; 
    protected int pattern = JCLineStyle.SOLID;
    protected int width = 1;
    protected int colorIndex;
    protected Color color = null;
    
    public final static int NONE = 0;
    public final static int SOLID = 1;    // which pattern to draw
    public final static int LONG_DASH = 2;
    public final static int SHORT_DASH = 3;
    public final static int LSL_DASH = 4; // long short long
    public final static int DASH_DOT = 5; // dash dot
    public final static int CUSTOM = 6; // to use a custom pattern

    /**
     * Dash arrays alternate on and off lengths in pixels. These constants are shared by every
     * style that uses them, so they must not be modified in place.
     */
    public final static float LONG_DASH_ARRAY[] = {10.0f,10.0f};
    public final static float SHORT_DASH_ARRAY[] = {5.0f,10.0f};
    public final static float LSL_DASH_ARRAY[] = {10.0f,10.0f,5.0f,10.0f};
    public final static float DASH_DOT_ARRAY[] = {10.0f,10.0f,1.0f,10.0f};

    /**
     * Half-scale versions of the patterns. They are kept for legends, but updateDashArray assigns
     * the full-size arrays to legendDashArray.
     */
    public final static float LEGEND_LONG_DASH_ARRAY[] = {5.0f,5.0f}; // smaller legend patterns.
    public final static float LEGEND_SHORT_DASH_ARRAY[] = {2.5f,5.0f};
    public final static float LEGEND_LSL_DASH_ARRAY[] = {5.0f,5.0f,2.5f,5.0f};
    public final static float LEGEND_DASH_DOT_ARRAY[] = {5.0f,5.0f,1.0f,5.0f};

    protected float dashArray[] = null;
    protected float legendDashArray[] = null;
    /**
     * Reusable 4-point buffers for the diagonal polygon in drawSquaredLine. They make this object
     * unsafe to draw from two threads at once.
     */
    int xp[] = null;
    int yp[] = null;


    /**
    * Creates a new JCLineStyle object with the specified properties.
    * @see JCLineStyle#JCLineStyle(int,java.awt.Color,int,int,int,float[],float[])
    * @param pattern The line pattern.
    * @param width Line width.
    * @param color The line color.

    */
    public JCLineStyle(int width, Color color, int pattern) {
	this.width = width;
	this.color = color;
	this.pattern = pattern;
	this.join = BasicStroke.JOIN_MITER;
	this.cap = BasicStroke.CAP_BUTT; 
        updateDashArray();
    }

    /**
    * Creates a new JCLineStyle object with the specified properties.
    * @param width Line width.
    * @param color The line color.
    * @param pattern The line pattern.
    * @param cap The line cap style.
    * @param join The line join style.

    */
    public JCLineStyle(int width, Color color, int pattern,
		       int cap, int join) {
      // Cap and join are given, but the dash arrays are null. A CUSTOM pattern built this way has
      // no dash array.
      this (width, color, pattern, cap, join, null, null);
    }

    /**
    * Creates a new JCLineStyle object with the given properties.
    * @param width Line width.
    * @param color The line color.
    * @param pattern The line pattern.
    * @param cap The line cap style ({@link java.awt.BasicStroke#CAP_ROUND}, {@link java.awt.BasicStroke#CAP_BUTT}, or {@link java.awt.BasicStroke#CAP_SQUARE}).
    * @param join The line join style ({@link java.awt.BasicStroke#JOIN_ROUND}, {@link java.awt.BasicStroke#JOIN_BEVEL}, or {@link java.awt.BasicStroke#JOIN_MITER}).
    * @param dashArray The dash pattern if pattern is CUSTOM.
    * @param legendDashArray The legend dash pattern if pattern is CUSTOM.

    */
    public JCLineStyle(int width, Color color, int pattern,
		       int cap, int join, float dashArray[],
		       float legendDashArray[]) {
	this.width = width;
	this.color = color;
	this.pattern = pattern;
	this.cap = cap; 
	this.join = join;
	this.dashArray = dashArray;
	// A null legend array falls back to the main dash array.
	if (legendDashArray != null)
	    this.legendDashArray = legendDashArray;
	else
	    this.legendDashArray = dashArray;
        // This does nothing for CUSTOM, so the arrays passed in are kept. For any other pattern
        // they are replaced by the built-in arrays.
        updateDashArray();
    }

  /**
   * Building the style calls getDefaultColor, which advances the chart's line color index.
   */
  public static JCLineStyle makeDefault(JCChart chart) {
    JCLineStyle lineStyle =  new JCLineStyle(1, JCLineStyle.getDefaultColor(chart),
                                             JCLineStyle.getDefaultPattern(chart));
    // set the color index so that the symbol style, when added,
    // will be of the same color as this line color
    int colorIndex = 0;
    if (chart != null) {
      // Steps back one place, with wraparound, to the index getDefaultColor just used. For
      // example, an index of 0 means the last color was used.
      colorIndex = chart.getLineColorIndex();
      // internally, colorIndex is incremented at the end of getDefaultColor();
      // backup one does this.
      if (colorIndex == 0)
	colorIndex = defaultColors.length-1;
      else
	colorIndex--;
      
    }
    // The color index is stored so that a matching symbol style can pick the same color.
    lineStyle.colorIndex = colorIndex;
    return lineStyle;
  }

  public boolean updateGraphics(Graphics g) {
    return updateGraphics(g, -1);
  }

    public boolean updateGraphics(Graphics g, int index) {
	// Returns false when nothing should be drawn, and callers skip drawing. A false return leaves
	// the Graphics unchanged.
	if (pattern == JCLineStyle.NONE || width <= 0) {
	    return false;
	}
	if (!g.getColor().equals(color)) {
	    g.setColor(color);
	}

	// Assumes a Graphics2D context. Any other Graphics causes a ClassCastException.
	Graphics2D g2d = (Graphics2D) g;
	if ( pattern == SOLID ) {
	    g2d.setStroke(new BasicStroke(width, cap, join));
	} else {
	    // A positive index rescales the dash pattern into an array one element longer, with
	    // dashArray[0] repeated at the end. The index is at most -1 from updateGraphics(g), so
	    // every draw method here takes the plain dash branch.
	    if (index > 0) {
		float sum=0.0f, gap=0.0f;
		for(int i=0; i<dashArray.length; i++)
		    sum += dashArray[i];

		// The sum covers the whole pattern plus the repeated first element. For DASH_DOT,
		// 10+10+1+10+10 = 41.
		sum += dashArray[0];
		float[] nd = new float[dashArray.length + 1];

		int numzeros = 0;
		for(int i=0; i<nd.length; i++) {
		    float tmp;
		    if (i == nd.length-1)
			tmp = dashArray[0];
		    else
			tmp = dashArray[i];

	      // index/sum is integer-by-float division, done in float. Entries whose scaled length
	      // floors below 1 are counted here and later forced to 1.
	      gap = (float)Math.floor((index/sum)*tmp);
	      if (gap < 1)
		numzeros++;
	    }

	    // Calculate the new maximum patter length
	    float max_len = sum - (float)numzeros;
	    float new_index = (float)index - (float)(numzeros);

	    // Start calculating the remaining stops. The final stop would be dashArray[0].
	    for(int i=0; i<nd.length; i++) {
	      // The last stop should be the index of the 0 stop in dashArray.
	      float tmp;
	      if (i == nd.length - 1)
		tmp = dashArray[0];
	      else
		tmp = dashArray[i];
              
	      gap = (float)Math.floor((index/sum)*tmp);
	      if (gap < 1)
		nd[i] = 1;
	      else
		// Now calculate the new position
		// The new stop will be found based on a proportional relationship between
		// the index and the current patter span. The span is sum. The actual relationship
		// could be of a different max_len. Job is to try and get the proportion for the index
		// in the new bigger span.
		// The first calculated stop answers the correct proportion (new_index/max_len) of the element
		// in the existing patter. That then is the position where the line ends
		// The remaining pieces of the line come from the remaining dash pattern.
		nd[i] = (new_index/max_len) * tmp;
	    }

	    // Now do the plotting
	    g2d.setStroke(new BasicStroke(width, cap, join, 
					  10.0f, nd, 0.0f));
	    return true;
	    
	} else
	    g2d.setStroke(new BasicStroke(width, cap, join, 
					  10.0f, dashArray, 0.0f));
	}
	return true;
    }

    public void resetGraphics(Graphics g) {  
	// reset the line style.
	Graphics2D g2d = (Graphics2D) g;
	// Restores a plain 1-pixel solid stroke, not whatever stroke was set before. The color is not
	// restored.
	g2d.setStroke(new BasicStroke((float)1));
    }

    /**
     * Draws a line with this line style.
     * @param g The Graphics object to paint with.
     * @param x1 The x position of the first point.
     * @param y1 The y position of the first point.
     * @param x2 The x position of the last point.
     * @param y2 The y position of the last point. 

    */
    public void draw(Graphics g, int x1, int y1, int x2, int y2) {
	draw(g, x1, y1, x2, y2, null);
    }

    /**
     * Draws a line with this line style in the specified color.
     * @param g The Graphics object to paint with.
     * @param x1 The x position of the first point.
     * @param y1 The y position of the first point.
     * @param x2 The x position of the last point.
     * @param y2 The y position of the last point. 
     * @param c The new color.

    */
    public void draw(Graphics g, int x1, int y1, int x2, int y2, Color c) {
	if (!updateGraphics(g))
	    return;

	// An explicit color overrides the style color only for this draw, after updateGraphics has set
	// the style color.
	if (c != null && !g.getColor().equals(c)) {
	    g.setColor(c);
	}

	drawLine(g, x1, y1, x2, y2);
	
	resetGraphics(g);
    }

    public void drawLine(Graphics g, int x1, int y1, int x2, int y2) {
	g.drawLine(x1, y1, x2, y2);
    }

    /**
     * Unlike draw, this leaves the stroke set afterwards and does not call resetGraphics. drawArc
     * does the same.
     */
    public void drawLine(Graphics g, double x1, double y1, 
			 double x2, double y2) {
	if (updateGraphics(g)) {
	  // draw the line with double precision coordinates
	  Graphics2D g2d = (Graphics2D)g;
	  Line2D line = new Line2D.Double( x1, y1, x2, y2);
	  g2d.draw(line);
	}
    }

    /**
     * Draws a square wave shaped line.
     * If x1 equals x2, the line is drawn as vertical; if y1 equals y2 it is
     * drawn as horizontal; otherwise it is drawn as a filled polygon.
     * @param g The Graphics object to paint with.
     * @param x1 The x position of the first point.
     * @param y1 The y position of the first point.
     * @param x2 The x position of the last point.
     * @param y2 The y position of the last point. 
     * @param clip_vert Whether to clip the line vertically.
     * @param clip_offset If clipping, the amount to add to the clipped lines.
     * @param clip_low Low clip value.
     * @param clip_high High clip value.

    */
    public void drawSquaredLine(Graphics g, int x1, int y1, int x2, int y2,
				boolean clip_vert, int clip_offset,
				int clip_low, int clip_high ) {
	// Width 1 ignores all the clip arguments. Wider lines are filled as shapes, so dash patterns
	// and strokes do not apply to them.
	if ( width == 1 ) {
	    // a one pixel line is drawn directly.
	    g.drawLine(x1, y1, x2, y2);
	} else {
		
	    // draw a squared line
	    if ( x1 == x2 ) {
		// a vertical line.
		int yTop;
		int ht;
		yTop = Math.min(y1, y2);
		ht = Math.abs(y2 - y1);
		if (!clip_vert) {
		    // Height ht + 1 includes both end pixels. The rectangle is centred on x1, with the
		    // extra pixel of an even width on the left.
		    g.fillRect(x1 - width / 2, yTop, width, ht + 1);
		} else {
	
		    int wd = width;
		    int x = x1 - width / 2;
		    int y = yTop;
		    // Only one side is trimmed. If the line crosses clip_low, the clip_high side is not
		    // checked.
		    if (x < clip_low) {
			// reduce width
			wd = wd - (clip_low - x);
			x = clip_low;
		    } else if (x + wd > clip_high) {
			// reduce width
			wd = wd - (x + wd - clip_high);
		    }
		    g.fillRect(x, y, wd, ht + 1);
		}
	    } else if (y1 == y2) {
		// a horizontal line
		int xleft;
		int len;
		xleft = Math.min(x1, x2);
		len = Math.abs(x2 - x1);
		// The clip_vert flag means the opposite here: the horizontal line is clipped in y when
		// clip_vert is false.
		if (!clip_vert) {
		    int hd = width;
		    int x = xleft;
		    int y = y1 - width / 2;
		    if (y < clip_low) {
			// reduce width
			hd = hd - (clip_low - y);
			y = clip_low;
		    } else if (y + hd > clip_high) {
			// reduce width
			hd = hd - (y + hd - clip_high);
		    }
	
		    g.fillRect(x, y, len, hd);
		} else {
		    g.fillRect(xleft, (y1 - width / 2), len, width );
		}
	    } else {
		// a diagonal line
		// draw a 4-sided polygon.
	    
	      if( xp == null || yp == null ){
		xp = new int[4];
		yp = new int[4];
	      }

	      if (!clip_vert) {
		// hwd1 + hwd2 equals width. For width 5, the band runs 2 below and 3 above the centre
		// line.
		int hwd1 = (width) / 2;
		int hwd2 = (width + 1) / 2;
		int offset = 0;  // adjust clip for right hand side
		
		xp[0] = x1;
		yp[0] = y1 + hwd1;
		xp[1] = x2;
		yp[1] = y2 + hwd1;
		xp[2] = x2;
		yp[2] = y2 - hwd2;
		xp[3] = x1;
		yp[3] = y1 - hwd2;
		
		// clip the polygon
		for ( int i=0; i<4; i++) {
		  offset = 0;
		  // Vertices 1 and 2 belong to the x2 end, so they are clipped against limits shifted by
		  // clip_offset.
		  if ( i == 1 || i == 2 ) { offset = clip_offset; }
		  if (yp[i] < clip_low + offset) {
		    yp[i] = clip_low + offset;
		  } else  if (yp[i] > clip_high + offset) {
		    yp[i] = clip_high + offset;
		  }
		}
	      } else {
		int hwd1 = (width) / 2;
		int hwd2 = (width + 1) / 2;
		int offset = 0;  // adjust clip for right hand side
		
		xp[0] = x1 + hwd1;
		yp[0] = y1;
		xp[1] = x2 + hwd1;
		// The y2 end is extended by one pixel so that adjoining segments meet.
		yp[1] = y2+1;
		xp[2] = x2 - hwd2;
		yp[2] = y2+1;
		xp[3] = x1 - hwd2;
		yp[3] = y1;
		
		// clip the polygon
		for ( int i=0; i<4; i++) {
		  offset = 0;
		  if ( i == 1 || i == 2 ) { offset = clip_offset; }
		  if (xp[i] < clip_low + offset) {
		    xp[i] = clip_low + offset;
		  } else  if (xp[i] >= clip_high + offset) {
		    xp[i] = clip_high + offset;
		  }
		}
	      }	      
	      g.fillPolygon(xp, yp, 4 );
	    }
	}
    }

    /**
     * Draws a rectangle with this line color and pattern.
     * @param g The Graphics object to paint with.
     * @param x The x position of the first corner.
     * @param y The y position of the first corner.
     * @param wd The width of the rectangle.
     * @param ht The height of the rectangle.

    */
    public void drawRect(Graphics g, int x, int y, int wd, int ht) {
	if (updateGraphics(g)) {
	    g.drawRect(x, y, wd, ht);
	    resetGraphics(g);
	}
    }

    /**
     * Fills a rectangle with this line color and pattern.
     * @param g The Graphics object to paint with.
     * @param x The x position of the first corner.
     * @param y The y position of the first corner.
     * @param wd The width of the rectangle.
     * @param ht The height of the rectangle.

    */
    public void fillRect(Graphics g, int x, int y, int wd, int ht) {
	if (updateGraphics(g)) {
	    g.fillRect(x, y, wd, ht);
	    resetGraphics(g);
	}
    }

    /**
     * Draws a circle with this line color and pattern.
     * @param g The Graphics object to paint with.
     * @param xcenter The x position of the center.
     * @param ycenter The y position of the center.
     * @param radius The radius of the circle.

    */
    public void drawCircle(Graphics g, int xcenter, int ycenter,
			   int radius) {
	if (updateGraphics(g)) {
	    int r2 = radius * 2;
	    g.drawArc(xcenter - radius, ycenter - radius,
		      r2, r2, 0, 360);
	    resetGraphics(g);
	}
    }

    public void drawArc( Graphics g, double x, double y, double width, double height,
			 double startAngle, double arcAngle ){
	if ( updateGraphics( g ) ){
	    Graphics2D g2d = (Graphics2D) g;
	    Arc2D arc = new Arc2D.Double(x, y, width, height,
					 startAngle, arcAngle, Arc2D.OPEN );
	    g2d.draw( arc );
	}
    }

    /**
     * Returns the pattern to draw with.
     * @return The pattern.
     * @see #setPattern

    */
    public int getPattern() {
	return pattern;
    }

    /**
     * Sets the pattern to draw with.
     * @param pattern One of JCLineStyle.NONE, JCLineStyle.SOLID, JCLineStyle.LONG_DASH,
     * JCLineStyle.SHORT_DASH, JCLineStyle.LSL_DASH or JCLineStyle.DASH_DOT.
     * The default is JCLineStyle.SOLID.
     * @see #getPattern

    */
    public void setPattern(int pattern) {
	// Only the predefined patterns are accepted here. CUSTOM is set through setPattern(float[],
	// float[]).
	if (pattern == this.pattern)
	    return;
	
	switch (pattern) {
	case NONE:
	case SOLID:
	case LONG_DASH:
	case SHORT_DASH:
	case LSL_DASH:
	case DASH_DOT:
	    this.pattern = pattern;
            updateDashArray();
	    // Code 17 is used for appearance changes; setWidth uses 18.
	    setChanged(true, 17);
	    break;
	default:
	    throw new IllegalArgumentException("Invalid value for Pattern in JCLineStyle.  Should be one of NONE, SOLID, LONG_DASH, SHORT_DASH, LSL_DASH or DASH_DOT");
	}
    }

  /**
   * Setting a custom pattern does not skip unchanged values. It stores the arrays by reference, so
   * editing them later changes the pattern without notice.
   */
  public void setPattern (float[] dash, float[] legendDash) {
    pattern = CUSTOM;
    dashArray = dash;
    if (legendDash != null)
      legendDashArray = legendDash;
    else
      legendDashArray = dash;
    setChanged(true, 17);
  }
    
    public float[] getCustomPatternArray() {
      return dashArray;
    }

    public float[] getCustomLegendPatternArray() {
      return legendDashArray;
    }
    
    private void updateDashArray () {
      // For CUSTOM the arrays are left alone, so caller-supplied arrays survive the call.
      switch(pattern) {
            case NONE:
              dashArray = null; legendDashArray = null;
                break;
            case SOLID:
                dashArray = null; legendDashArray = null;
                break;
            case LONG_DASH:
		dashArray = LONG_DASH_ARRAY;
		legendDashArray = LONG_DASH_ARRAY;
                break;
            case SHORT_DASH:
		dashArray = SHORT_DASH_ARRAY;
		legendDashArray = SHORT_DASH_ARRAY;
                break;
            case LSL_DASH:
		dashArray = LSL_DASH_ARRAY;
		legendDashArray = LSL_DASH_ARRAY;
                break;
            case DASH_DOT:
		dashArray = DASH_DOT_ARRAY;
		legendDashArray = DASH_DOT_ARRAY;
                break;
          case CUSTOM:
            break;
          default:
            dashArray = null; legendDashArray = null;
                break;
        }
    }
 
    /**
     * Returns the line width.
     * @return The line width.
     * @see #setWidth

    */
    public int getWidth() {
	return width;
    }

    /**
     * Sets the line width.
     * @param width Width in pixels.  The default is 1.
     * @see #getWidth

    */
    public void setWidth(int width) {
	if (this.width == width)
	    return;
	
	this.width = width;
	setChanged(true, 18);
    }

    /**
     * Returns the color to draw a line with.
     * @return The color.
     * @see #setColor

    */
    public Color getColor() {
	return color;
    }

    /**
     * Sets the color to draw the line with.
     * @param color The color.
     * @see #getColor

    */
    public void setColor(Color color) {
	// Compared by reference, so an equal but distinct Color still counts as a change.
	if (this.color == color)
	    return;
	
	this.color = color;
	setChanged(true, 17);
    }

    /**
     * Returns the default color index of data lines.
     * @return The default color index.

    */
    public int getColorIndex() {
	return colorIndex;
    }

    /**
     * Get the default color of data lines.
     * @return The default color of the data lines.
     * @see JCStyle#defaultColors array of default colors.

    */
    static Color getDefaultColor(JCChart chart) {
	Color color = null;
	if (chart == null)
	    color = JCStyle.defaultColors[0];
	else {
	    // Assumes the chart's index lies within defaultColors, or the array access throws an
	    // exception.
	    int colorIndex = chart.getLineColorIndex();
	    color = JCStyle.defaultColors[colorIndex++];
	    if (colorIndex >= JCStyle.defaultColors.length)
		colorIndex = 0;
	    // if the color is similar to the background, then get next color 
	    if (chart != null && chart.getChartArea() != null &&
		JCChartUtil.colorsNear(color, 
				  chart.getChartArea().getPlotArea().getBackground())) { 
		color = JCStyle.defaultColors[colorIndex++];
		if (colorIndex >= JCStyle.defaultColors.length)
		    colorIndex = 0;
	    } 
            // set the next color index.
	    chart.setLineColorIndex(colorIndex);
	}
	return color;
    }       

    /**
     * Gets the default pattern of data lines.
     * @return The default pattern of the data lines.
     * @see #getDefaultColor

    */
    static int getDefaultPattern(JCChart chart) {
	return JCLineStyle.SOLID;
    }

    /**
     * Get the line join style.
     * @return The line join style.

    */
    public int getJoin() {
	return join;
    }

    /**
     * Set the line join style.
     * @param join The line join style ({@link java.awt.BasicStroke#JOIN_ROUND}, {@link java.awt.BasicStroke#JOIN_BEVEL}, or {@link java.awt.BasicStroke#JOIN_MITER}).  Default is {@link java.awt.BasicStroke#JOIN_MITER JOIN_MITER}.

    */
    public void setJoin(int join) {
	if (join == this.join)
	    return;
	this.join = join;
	setChanged(true, 17);
    }

    /**
     * Get the line cap style.
     * @return The line cap style.

    */
    public int getCap() {
	return cap;
    }

    /**
     * Set the line cap style.
     * @param cap The line cap style ({@link java.awt.BasicStroke#CAP_ROUND}, {@link java.awt.BasicStroke#CAP_BUTT}, or {@link java.awt.BasicStroke#CAP_SQUARE}).  Default is {@link java.awt.BasicStroke#CAP_BUTT CAP_BUTT}.

    */
    public void setCap(int cap) {
	if (cap == this.cap)
	    return;
	
	this.cap = cap;
	setChanged(true, 17);
    }

}
