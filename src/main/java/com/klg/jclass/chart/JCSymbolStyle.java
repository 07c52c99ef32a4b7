package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * JCSymbolStyle defines a shape, color, and size for use in
 * rendering symbols in the chart display.  You can also create
 * derived classes of JCShape to create you own custom shapes.
 *
 * The chart maintains current shape and color indexes, which advance
 * after each default symbol style is created.
 */
public class JCSymbolStyle extends JCStyle {
    
    protected int shape = DOT;
    
    // index of the symbol's color in the default colors
    protected int colorIndex;
    /**
     * Tracks the shape index for default cycling; setShape keeps it equal to the chosen shape.
     */
    protected int shapeIndex = DOT;
    
    
    // color of symbol
    protected Color color = null;

    
    // size of symbol ("diameter")
    protected int size = 6;
    
	// custom shape used for TRIANGLE, DIAMOND and OTHER
    protected JCShape customShape = null;
    
    // symbol types for JCChart
    /**
     * Indicates that no shape will be displayed.
     */    
	public final static int NONE = 0;
    /** a filled dot*/
	public final static int DOT = 1;
    /** a filled square*/
	public final static int BOX = 2;
    /** a triangle*/
	public final static int TRIANGLE = 3;
    /** a diamond*/
	public final static int DIAMOND = 4;
    /** a star*/
	public final static int STAR = 5;
    /** a vertical line*/
	public final static int VERT_LINE = 6;
    /** a horizontal line*/
	public final static int HORIZ_LINE = 7;
    /** a cross*/
	public final static int CROSS = 8;
    /** a circle*/
	public final static int CIRCLE = 9;
    /** a square outline*/
	public final static int SQUARE = 10;
    /** a custom symbol (supplied via a JCShape)*/
	public final static int OTHER = 11;
    /** highest shape cycled through by the default shapes*/
	public final static int LAST = 10;
    
    /**
     * Constructs a JCSymbolStyle with the specified size and shape.
     * @param shape shape to be drawn
     * @param color color to be drawn
     * @param size size of symbol to be drawn
     */
    public JCSymbolStyle(int shape, Color color, int size) {

        setShape(shape);
        this.color = color;
        this.size = size;
    }
    
    /**
     * The chart's indexes have already advanced when the style is built, so both are stepped back
     * one, wrapping round, to record the slot this style used. Example: colour index 0 with 13
     * colours gives 12; shape index 1 gives 10 (LAST).
     */
    public static JCSymbolStyle makeDefault(JCChart parentChart) {
		JCSymbolStyle symbolStyle = new JCSymbolStyle(getDefaultShape(parentChart),
										getDefaultColor(parentChart),
										6);
		// Without a chart the style records colour slot 0 and shape DOT.
		int boxIndex = 0;
		int shapeIndex = 1;
		if (parentChart != null) {
			boxIndex = parentChart.getSymbolColorIndex();
			if (boxIndex == 0) boxIndex = JCStyle.defaultColors.length-1;
			else boxIndex--;
			shapeIndex = parentChart.getSymbolShapeIndex();
			if (shapeIndex == 1) shapeIndex = 10;
			else shapeIndex--;
		}
		
		symbolStyle.colorIndex = boxIndex;
		symbolStyle.shapeIndex = shapeIndex;
		return symbolStyle;
    }

    /**
     * Draws this symbol centered at the given coordinates.
     * @param g the Graphics to draw on
     * @param x  the x position.
     * @param y the y position.
     */
	public void draw (Graphics g, int x, int y) {
		draw (g, x, y, size, null);
	}
    
    /**
     * Draws this symbol centered at the given coordinates
     * and draws the symbol in the specified color,
     * ignoring the symbol's color, if color is not <code>null</code>.
     * @param g the Graphics to draw on
     * @param x  the x position.
     * @param y the y position.
     * @param color if not <code>null</code>, overrides symbol's color,
     * the symbol is drawn in this color.
     */
	public void draw (Graphics g, int x, int y, Color color) {
		draw (g, x, y, size, color);
	}    

    /**
     * Draws this symbol centered at the given coordinates
     * and draws the symbol in the specified color,
     * ignoring the symbol's color, if color is not <code>null</code>.
     * @param g the Graphics to draw on
     * @param x  the x position.
     * @param y the y position.
     * @param color if not <code>null</code>, overrides symbol's color,
     * the symbol is drawn in this color.
     */
	public void draw (Graphics g, double x, double y, Color color) {
		draw (g, x, y, size, color);
	}    

    /**
     * Draws this symbol centered at the given coordinates
     * and draws the symbol in the specified size,
     * ignoring the symbol's size.
     * @param g the Graphics to draw on
     * @param x  the x position.
     * @param y the y position.
     * @param size the size of this symbol.
     */
	public void draw (Graphics g, int x, int y, int size) {
		draw (g, x, y, size, null);
	}
    
    /**
     * Draws this symbol centered at the given coordinates
     * and draws the symbol in the specified size
     * and color, ignoring the symbol's size, and its color
     * if color is not <code>null</code>.
     * @param g the Graphics to draw on
     * @param x  the x position.
     * @param y the y position.
     * @param size the size of this symbol.
     * @param color if not <code>null</code>, overrides symbol's color,
     * the symbol is drawn in this color.
     */
	public void draw (Graphics g, int x, int y, int size, Color color) {
		g.setColor(color != null ? color : this.color);

		// Triangle, diamond and custom shapes draw through the JCShape at the anchor point,
		// resized each call, and skip the built-in cases.
		if (customShape != null) {
			customShape.resize(size);
			customShape.draw(g, x,y);
			return;
		}
		
		// For even sizes the right or lower arm is one pixel shorter so the line spans exactly
		// size pixels. Example: size 6 gives half 3, rem 2, x-3 to x+2.
		boolean even = ((size % 2 == 0) ? true : false);
		int rem = ((even) ? (size-1)/2 : size/2);
		int half = size/2;
		// Dividing by 2√2 projects half the size onto a 45° diagonal. Example: size 6 gives 2.
		int mosthalf = (int)(size / 2.8284271247461903); // distance along the diagonals
		// NONE and OTHER without a custom shape fall through and draw nothing.
		switch (shape) {
		  case CIRCLE:
			// Outlines use size-1 because drawArc and drawRect cover one pixel more than their
			// width.
			g.drawArc(x-half, y-half, size-1, size-1, 0, 360);
		    break;
		  case SQUARE:
			g.drawRect(x-half, y-half, size-1, size-1);
		    break;
		  case DOT:
		    g.fillOval(x-half, y-half, size, size);
		    break;
		  case BOX:
			g.fillRect(x-half, y-half, size, size);
		    break;
		  case HORIZ_LINE:
			g.drawLine(x-half, y, x+rem, y);
		    break;
		  case VERT_LINE:
			g.drawLine(x, y-half, x, y+rem);
		    break;
		  case CROSS:
			g.drawLine(x, y-half, x, y+rem);
			g.drawLine(x-half, y, x+rem, y);
		    break;
		  case STAR:
			g.drawLine(x-half, y, x+rem, y);
			g.drawLine(x, y-half, x, y+rem);
			g.drawLine(x-mosthalf, y-mosthalf, x+mosthalf, y+mosthalf);
			g.drawLine(x-mosthalf, y+mosthalf, x+mosthalf, y-mosthalf);
		    break;
		}
	}
    
    
    /**
     * Draws this symbol centered at the given coordinates
     * and draws the symbol in the specified size
     * and color, ignoring the symbol's size, and its color
     * if color is not <code>null</code>.
     * @param g the Graphics to draw on
     * @param x  the x position.
     * @param y the y position.
     * @param size the size of this symbol.
     * @param color if not <code>null</code>, overrides symbol's color,
     * the symbol is drawn in this color.
     */
	public void draw (Graphics g, double x, double y, int size, Color color) {
		// Same geometry as the int version, but corners are at exact half-sizes rather than
		// truncated ones.
		g.setColor(color != null ? color : this.color);
		if (customShape != null) {
			customShape.resize(size);
			customShape.draw(g, x,y);
			return;
		}
		
		boolean even = ((size % 2 == 0) ? true : false);
		int rem = ((even) ? (size-1)/2 : size/2);
		int mosthalf = (int)(size / 2.8284271247461903); // distance along the diagonals
		// Requires a Graphics2D.
		Graphics2D g2 = (Graphics2D)g;
		
		switch (shape) {
		  case CIRCLE:
			g2.draw(new Arc2D.Double(x - size/2.0, y - size/2.0, size-1, size-1, 0, 360, Arc2D.OPEN));
		    break;
		  case SQUARE:
		  	g2.draw(new Rectangle2D.Double(x - size/2.0, y - size/2.0, size-1, size-1));
		    break;
		  case DOT:
		    g2.fill(new Ellipse2D.Double(x - size/2.0, y - size/2.0, size, size));
		    break;
		  case BOX:
		  	g2.fill(new Rectangle2D.Double(x - size/2.0, y - size/2.0, size, size));
		    break;
		  case HORIZ_LINE:
		  	g2.draw(new Line2D.Double(x - size/2.0, y, x+rem, y));
		    break;
		  case VERT_LINE:
		  	g2.draw(new Line2D.Double(x, y - size/2.0, x, y+rem));
		    break;
		  case CROSS:
		  	g2.draw(new Line2D.Double(x, y - size/2.0, x, y+rem));
		  	g2.draw(new Line2D.Double(x - size/2.0, y, x+rem, y));
		    break;
		  case STAR:
  			g2.draw(new Line2D.Double(x - size/2.0, y, x+rem, y));
  			g2.draw(new Line2D.Double(x, y - size/2.0, x, y+rem));
  			g2.draw(new Line2D.Double(x-mosthalf, y-mosthalf, x+mosthalf, y+mosthalf));
  			g2.draw(new Line2D.Double(x-mosthalf, y+mosthalf, x+mosthalf, y-mosthalf));
		    break;
		}
	}    

    
    /**
     * Returns the symbol style.
     * @see #NONE
     * @see #DOT
     * @see #BOX
     * @see #DIAMOND
     * @see #TRIANGLE
     * @see #STAR
     * @see #VERT_LINE
     * @see #HORIZ_LINE
     * @see #CROSS
     * @see #CIRCLE
     * @see #SQUARE
     * @see #OTHER
     */
    public int getShape() { return shape; }

    /**
     * Sets the symbol style.
     * @param shape The symbol style can be:
     *   <ul><li>{@link #DOT}<li>{@link #BOX}<li>{@link #DIAMOND}
     *       <li>{@link #TRIANGLE}<li>{@link #STAR}<li>{@link #VERT_LINE}
     *       <li>{@link #HORIZ_LINE}<li>{@link #CROSS}<li>{@link #CIRCLE}
     *       <li>{@link #SQUARE}
     *       <li>{@link #NONE}<li>{@link #OTHER}</ul>
     * @see #NONE
     * @see #DOT
     * @see #BOX
     * @see #DIAMOND
     * @see #TRIANGLE
     * @see #STAR
     * @see #VERT_LINE
     * @see #HORIZ_LINE
     * @see #CROSS
     * @see #CIRCLE
     * @see #SQUARE
     * @see #OTHER
     */
    public void setShape(int shape) {
        // Setting the current shape again fires no change notice.
        if (this.shape == shape)
    	    return;
        this.shapeIndex = shape;
        switch (shape) {
            case JCSymbolStyle.NONE:
            case JCSymbolStyle.CIRCLE:
            case JCSymbolStyle.SQUARE:
            case JCSymbolStyle.DOT:
            case JCSymbolStyle.BOX:
            case JCSymbolStyle.HORIZ_LINE:
            case JCSymbolStyle.VERT_LINE:
            case JCSymbolStyle.CROSS:
            case JCSymbolStyle.STAR:
            case JCSymbolStyle.OTHER:
                this.shape = shape;
         		customShape = null;
                break;
			case JCSymbolStyle.TRIANGLE:
                this.shape = shape;
         		// Triangle and diamond get a fresh built-in JCShape; any custom shape set before
         		// is dropped.
         		customShape = new Triangle();
			    break;
			case JCSymbolStyle.DIAMOND:
         		this.shape = shape;
         		customShape = new Diamond();
			    break;
			// Unknown values throw before any field changes.
			default:
		    	throw new IllegalArgumentException
						("Invalid value for Shape in JCSymbolStyle.");
        }
	    // Change type 17 covers shape and colour; size uses 18.
	    setChanged(true, 17);
    }
    
    /**
     * Returns the symbol color.
     * @see #setColor
     */
    public Color getColor() { return color; }

    /**
     * Sets the symbol color.
     * @param color The new color.
     * @see #getColor
     */
    public void setColor(Color color) {
        // Compared by reference, so an equal but distinct Color still fires a change.
        if (this.color == color)
    	    return;
		this.color = color;
	    setChanged(true, 17);
    }

    /**
     * Returns the symbol size.
     */
    public int getSize() {
    	return size;
    }


    /**
     * Sets the symbol size
     * @param size The new size.
     * @see #getSize
     */
    public void setSize(int size) {
        if (this.size == size)
    	    return;
		this.size = size;
	    setChanged(true, 18);
    }

    /**
     * Returns the chart's current shape and moves the chart on, wrapping from LAST (SQUARE) back
     * to DOT, so OTHER and NONE never come up by default.
     */
    static int getDefaultShape (JCChart parentChart) {
		int nextShape;
		if (parentChart == null) {
			nextShape = JCSymbolStyle.DOT;
		} else {
			// return the chart's current shape and advance the chart to the next one
			int shapeIndex = parentChart.getSymbolShapeIndex();
			nextShape = shapeIndex++;
			if (shapeIndex > JCSymbolStyle.LAST) shapeIndex = JCSymbolStyle.DOT;
			parentChart.setSymbolShapeIndex(shapeIndex);		
		}

		return nextShape;
    }    
    
    public int getColorIndex() {
	   	return colorIndex;	
    }
    
    /**
     * Advances the chart's colour index, wrapping round the palette. A colour close to the plot
     * background is skipped once, so two indexes may be used.
     */
    static Color getDefaultColor (JCChart parentChart) {
		Color nextColor;
		if (parentChart == null) {
			nextColor = JCStyle.defaultColors[0];
		} else {
			int nextIndex = parentChart.getSymbolColorIndex();
			// Assumes the stored index is still in range; a shorter palette set later could make
			// this overflow.
			nextColor = JCStyle.defaultColors[nextIndex++];
	    	if (nextIndex >= JCStyle.defaultColors.length) nextIndex = 0;
	    	if (parentChart != null && parentChart.getChartArea() != null &&
	    	    JCChartUtil.colorsNear(nextColor, parentChart.getChartArea().getPlotArea().getBackground())) {
				// use the next color if automatically assigned color equals plot area color
				nextColor = JCStyle.defaultColors[nextIndex++];
				if (nextIndex >= JCStyle.defaultColors.length) nextIndex = 0;
	    	}

			parentChart.setSymbolColorIndex(nextIndex);
		}
		
		return nextColor; 
    }	 
    
	/**
	 * Get the custom shape.
	 * @see JCShape
	 */
    public JCShape getCustomShape () {
    	return customShape;
    }

	/**
 	 * Sets a custom shape object and changes shape to OTHER,
 	 * or to NONE if the shape is <code>null</code>.
 	 * @param customShape the class with the custom shape implemented in it.
 	 * @see JCShape
 	 */
      
    public void setCustomShape (JCShape customShape) {
    	// Compared by reference; null switches the shape to NONE, anything else to OTHER.
    	if (this.customShape == customShape) return;
    	this.shape = (customShape == null) ? NONE : OTHER;
    	this.customShape = customShape;
		setChanged(true, 17);
    }


}
