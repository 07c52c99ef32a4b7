/*
 * Serves as the Swing base component for chart regions, tracking a changed flag plus a bit mask of
 * change codes. setChanged records each change and, when the region has a parent and updateParent
 * is set, calls updateParent. updateParent invalidates the parent JCChart for layout codes (bits 2
 * or 8), or only repaints it for bit 1, and skips validate and repaint while the chart is batched.
 * Serialization writes the region as changed with code 2, and the drawing area is the component
 * size less its insets.
 */
package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;

/** 
 * A parent class for chart regions.  Contains code for managing
 * area positioning and change tracking.
  */

public class ChartRegion extends JComponent
        implements Changeable, Serializable
{
    /**
     * The layout flag is forced only for the written copy, and the live values are restored
     * afterwards, so the on-screen region keeps its real change state.
     */
    private void writeObject(ObjectOutputStream s) throws IOException
    {
        // Make sure the layout properties are forced when serialized.
	boolean c = changed;
	int changedFlag = this.changedFlag;
	changed = true;
	this.changedFlag = 2;
	
	s.defaultWriteObject();

	changed = c;
	this.changedFlag = changedFlag;
    }

    protected boolean updateParent = true;

    protected boolean changed = true;
    protected int changedFlag = 0;

    /**
     * This stays null until setPreferredSize is called, and getPreferredSize returns it as is
     * rather than computing a size.
     */
    protected Dimension preferredSize = null;

    protected CellRendererPane cellRendererPane = null;
    
    // Sets up the cell renderer pane.
    public ChartRegion()
    {
        cellRendererPane = new CellRendererPane();
        add(cellRendererPane);
    }
    
    /**
     * The chart argument is not used; the 3-pixel empty border becomes the insets that
     * getDrawingArea subtracts.
     */
    public ChartRegion(JCChart chart)
    {
        setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
        cellRendererPane = new CellRendererPane();
        add(cellRendererPane);
    }


    public void paintComponent(Graphics g) {
      if(g == null)
            return;

      if(isOpaque()){
	    if (!g.getColor().equals(getBackground()))
		g.setColor(getBackground());
	    Rectangle b = getBounds();
	    // Bounds are taken only for their size, since painting uses the component's own
	    // coordinates starting at 0,0.
	    g.fillRect(0, 0, b.width, b.height); 
      }
    }


    /**This method will return the value that's previously set
     *  by the calling method's setPreferredSize method, regardless 
     * if the Component has been realized or not.
     *
     */  
   public Dimension getPreferredSize() {
      return preferredSize;
    }

   public void setPreferredSize(Dimension aSize) {
      preferredSize = aSize; 
    } 
    
    public Rectangle getDrawingArea()
    {
        Rectangle r = new Rectangle();
	getDrawingArea(r);
	return r;
    }
    
    public void getDrawingArea(Rectangle r)
    {
      Insets in = getInsets();
      Dimension size = getSize();

      // For a 100x50 region with 3-pixel insets this gives (3, 3, 94, 44); Math.max keeps the
      // width and height at zero when the insets exceed the size.
      r.setBounds(in.left, in.top, 
		  Math.max(0, size.width - (in.left + in.right)), 
		  Math.max(0, size.height - 
			   (in.top + in.bottom)));
    }
    
    
    /**
     * Extracts the cellRendererPane from this object so the user
     * can reuse it.
     * @return the <code>CellRendererPane</code> of this ChartRegion
     */
    public CellRendererPane getCellRendererPane()
    {
        return cellRendererPane;
    }
    
    public boolean getChanged(){ return changed; }

    public boolean getChanged(int changedCode){
	// Every bit in changedCode must be set, so a flag of 3 matches code 2 but not code 4, and code
	// 0 always matches.
	return (changedFlag & changedCode) == changedCode;
    }


    /* (non-Javadoc)
     * @see com.klg.jclass.chart.Changeable#isChanged()
     */
    public final boolean isChanged(){
	return getChanged();
    }

    /* (non-Javadoc)
     * @see com.klg.jclass.chart.Changeable#isChanged(int)
     */
    public final boolean isChanged(int changedCode){
	return getChanged(changedCode);
    }
  
    public void setChanged(boolean changed, int changedCode)
    {
        // When changed is false the mask is replaced rather than cleared bit by bit, so
        // setChanged(false, 0) resets it entirely.
        if((changed != getChanged()) || (!getChanged(changedCode)))
        {
            this.changed = changed;
            if(changed)
                changedFlag |= changedCode;
            else
                changedFlag = changedCode;
        }
        // The parent is notified on every change request, even when the recorded state was already
        // set.
        if (changed && (getParent() != null) && updateParent)
            updateParent(changedCode);
    }
    
    public void setChanged(boolean changed, int changedCode, boolean full)
    {
        if (full)
	    setChanged(changed, changedCode);
	else {
	    // This path records the change without notifying the parent chart.
	    this.changed = changed;
	    if (changed)
	        changedFlag |= changedCode;
	       else
	        changedFlag = changedCode;
	}
    }
    
    
    /** Update the parent once the region changes.
     */
    public void updateParent(int changedCode)
    {  
        JCChart parent = (JCChart) getParent();
        if (parent != null)
        {
            if ((changedCode & 2) > 0 ||
                (changedCode & 8) > 0)
            {
                parent.invalidate();
                if (!parent.isBatched())
                {
                    parent.validate();
                    parent.repaint();
                }
            }
            else if ((changedCode & 1) > 0)
            {
                if (!parent.isBatched())
                    parent.repaint();
            }
        }
    }
    
    public boolean isBatched() 
    {
	
	return false;
    }
}
