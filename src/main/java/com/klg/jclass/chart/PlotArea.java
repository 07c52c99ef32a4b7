package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * PlotArea stores information about the plotarea in a chart.
 * It is used to retrieve the area, colors, etc for a plotarea.
 */
public class PlotArea implements Serializable {
    public PlotArea() {
    }

    public PlotArea(ChartRegion parent) {
	this.parent = parent;
    }

    /**
     * The foreground property for the PlotArea.
     * @see PlotArea#setForeground
     * @see PlotArea#getForeground
     */
    public java.awt.Color getForeground() { 
	// A null foreground means inherit: the parent's foreground is returned, or null when there is
	// no parent.
	return (foreground == null ? 
		(parent == null ? null : parent.getForeground()) : foreground);
    }

    public void setForeground(java.awt.Color c)  { 
	// This is a reference comparison, so an equal but distinct Color still counts as a change and
	// notifies the parent.
	if (c == foreground) return;
	foreground = c;
	// Without a parent the value is still stored, but no change is reported anywhere.
	if (parent != null)
	    parent.setChanged(true, 2);
    }

    /**
     * The background property for the PlotArea.
     * @see PlotArea#setBackground
     * @see PlotArea#getBackground
     */
    public java.awt.Color getBackground() { 
	// Same inheritance rule as the foreground: null falls back to the parent, or to null with no
	// parent.
	return (background == null ? 
		(parent == null ? null : parent.getBackground()) : background);
    }

    public void setBackground(java.awt.Color c)  { 
	if (c == background) return;
	background = c;
	if (parent != null)
	    parent.setChanged(true, 2);
    }

    /**
     * Used to set the top measurement for the PlotArea.
     * @see PlotArea#getTop
     */
    public void setTop(int top)  { 
	// The default flag is cleared before the equality test, so setting the current value still
	// turns off the default, though no change is reported.
	this.top.isDefault = false; 
	if (top == this.top.value) return;
	this.top.value = top; 
	if (parent != null)
	    parent.setChanged(true, 2);
    }

    /**
     * Used to retrieve the top property of the PlotArea.
     * @see PlotArea#setTop
     */
    public int getTop() { return top.value; }

    /**
     * Used to set whether the top measurement uses its default value.
     * @see PlotArea#getTopIsDefault
     */
    public void setTopIsDefault(boolean f)  { 
	// Only a real flip of the flag is reported; the stored value is kept either way.
	if (top.isDefault == f) return;
	top.isDefault = f;
	if (parent != null)
	    parent.setChanged(true, 2);
    }

    /**
     * Used to retrieve whether the top measurement uses its default value.
     * @see PlotArea#setTopIsDefault
     */
    public boolean getTopIsDefault() { return top.isDefault; }

    /**
     * Used to set the left measurement for the PlotArea.
     * @see PlotArea#getLeft
     */
    public void setLeft(int left)  { 
	// As in setTop, the default flag clears even when the value is unchanged.
	this.left.isDefault = false; 
	if (left == this.left.value) return;
	this.left.value = left; 
	if (parent != null)
	    parent.setChanged(true, 2);
    }

    /**
     * Used to retrieve the left property of the PlotArea.
     * @see PlotArea#setLeft
     */
    public int getLeft() { return left.value; }

    /**
     * Used to set whether the left measurement uses its default value.
     * @see PlotArea#getLeftIsDefault
     */
    public void setLeftIsDefault(boolean f)  { 
	if (left.isDefault == f) return;
	left.isDefault = f;
	if (parent != null)
	    parent.setChanged(true, 2);
    }

    /**
     * Used to retrieve whether the left measurement uses its default value.
     * @see PlotArea#setLeftIsDefault
     */
    public boolean getLeftIsDefault() { return left.isDefault; }

    /**
     * Used to set the bottom measurement for the PlotArea.
     * @see PlotArea#getBottom
     */
    public void setBottom(int bottom)  { 
	// Flag first, then the equality check, matching setTop.
	this.bottom.isDefault = false; 
	if (bottom == this.bottom.value) return;
	this.bottom.value = bottom; 
	if (parent != null)
	    parent.setChanged(true, 2);
    }

    /**
     * Used to retrieve the bottom property of the PlotArea.
     * @see PlotArea#setBottom
     */
    public int getBottom() { return bottom.value; }

    /**
     * Used to set whether the bottom measurement uses its default value.
     * @see PlotArea#getBottomIsDefault
     */
    public void setBottomIsDefault(boolean f)  { 
	if (bottom.isDefault == f) return;
	bottom.isDefault = f;
	if (parent != null)
	    parent.setChanged(true, 2);
    }

    /**
     * Used to retrieve whether the bottom measurement uses its default value.
     * @see PlotArea#setBottomIsDefault
     */
    public boolean getBottomIsDefault() { return bottom.isDefault; }

    /**
     * Used to set the right measurement for the PlotArea.
     * @see PlotArea#getRight
     */
    public void setRight(int right)  { 
	// Flag first, then the equality check, matching setTop.
	this.right.isDefault = false; 
	if (right == this.right.value) return;
	this.right.value = right; 
	if (parent != null)
	    parent.setChanged(true, 2);
    }

    /**
     * Used to retrieve the right property of the PlotArea.
     * @see PlotArea#setRight
     */
    public int getRight() { return right.value; }

    /**
     * Used to set whether the right measurement uses its default value.
     * @see PlotArea#getRightIsDefault
     */
    public void setRightIsDefault(boolean f)  { 
	if (right.isDefault == f) return;
	right.isDefault = f;
	if (parent != null)
	    parent.setChanged(true, 2);
    }

    /**
     * Used to retrieve whether the right measurement uses its default value.
     * @see PlotArea#setRightIsDefault
     */
    public boolean getRightIsDefault() { return right.isDefault; }

    /**
     * Used to retrieve the ChartRegion that owns this PlotArea.
     */
    public ChartRegion getParent() { return parent; }

    /**
     * All four edges start at 0 and count as default until a setter gives them an explicit value.
     */
    protected DerivedInt left = new DerivedInt(0, true);
    protected DerivedInt top = new DerivedInt(0, true);
    protected DerivedInt bottom = new DerivedInt(0, true);
    protected DerivedInt right = new DerivedInt(0, true);

    // colors
    private java.awt.Color foreground = null;
    private java.awt.Color background = null;

    /**
     * Null after the no-argument constructor; then getters inherit nothing and setters notify no
     * one.
     */
    protected ChartRegion parent = null;
}
