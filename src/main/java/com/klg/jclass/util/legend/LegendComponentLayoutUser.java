package com.klg.jclass.util.legend;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Defines the container's interface to the {@link LegendComponentLayout}
 * layout manager.
 * <p>
 * This interface defines the access methods the layout manager needs to
 * determine the size and location of components in the container.  For
 * more information, see the documentation for the LegendComponentLayout class.
 */
public interface LegendComponentLayoutUser
{
    /**
     * Used to retrieve the height of the main
     * drawing area of the container, which should
     * be equivalent to the container height less
     * the height of all the margins.
     */
    public int getDrawingAreaHeight();
    
    /**
     * Used to retrieve the width of the main
     * drawing area of the container, which should be
     * equivalent to the container width less
     * the width of all the margins.
     */
    public int getDrawingAreaWidth();
    
    /**
     * Returns the header for this layout
     */
    public JComponent getHeader();
    
    /** 
     * Returns the footer for this layout
     */
    public JComponent getFooter();
    
    /** 
     * Returns the componentArea for this layout, which
     * is often used to display a pictorial representation of the
     * data (i.e., map, grid or plot).
     */
    public JComponent getComponentArea();
    
    /** 
     * Returns the legend for this layout
     */
    public JCLegend getLegend();
    
    /** 
     * Returns the container's layout hints for 
     * comp.
     */
    public Rectangle getLayoutHints(JComponent comp);
    
    /**
     * Returns the preferred size of the container.
     */
    public Dimension getPreferredSize();

}
