/*
 * Stacks a container's children in one line, top to bottom for VERTICAL and left to right
 * otherwise, each at its preferred length along that line. Each child's JCElastic constraint gives
 * integer weights. The constraint is the child itself when it implements JCElastic, or else its
 * entry in constraintMap. layoutContainer shares the difference between the inner space and the
 * preferred total among the children in proportion to their weights. Across the line, each child
 * is capped at the available space, then filled if it is elastic on that axis or placed by
 * alignment. getPreferredLayoutSize serves both preferredLayoutSize and layoutContainer, and
 * returns the weight total alongside the size.
 */
package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.HashMap;

import javax.swing.SwingConstants;

/**
 * A <code>LayoutManager</code> that positions components either vertically or 
 * horizontally.  These directions may be specified by a set of constraints 
 * that "stretch" components.  
 */
public class JCElasticLayout implements LayoutManager2, Serializable {

    /**
     * Horizontal orientation
     */
    public static final int HORIZONTAL = 0;
    /**
     * Vertical orientation
     */
    public static final int VERTICAL = 1;

    /**
     * Value of <code>Elastic</code> for horizontal elasticity.
     */
    public static final JCElastic HORIZONTALLY_ELASTIC_CONSTRAINT =
	new Elastic(1,0);

    /**
     * Value of <code>Elastic</code> for vertical elasticity.
     */
    public static final JCElastic VERTICALLY_ELASTIC_CONSTRAINT =
	new Elastic(0,1);

    /**
     * Value of <code>Elastic</code> for complete elasticity.
     */
    public static final JCElastic COMPLETELY_ELASTIC_CONSTRAINT =
	new Elastic(1,1);

    /**
     * The tag you would use to denote that a component should be horizontally
     * stretched if necessary.
     */
    public static final String HORIZONTALLY_ELASTIC_TAG = "HorizontallyElastic";
    /**
     * The tag you would use to denote that a component should be vertically
     * stretched if necessary.
     */
    public static final String VERTICALLY_ELASTIC_TAG = "VerticallyElastic";
    /**
     * The tag you would use to denote that a component should be vertically
     * and horizontally stretched if necessary.
     */
    public static final String COMPLETELY_ELASTIC_TAG = "CompletelyElastic";

    /**
     * Stretch along neither axis.
     */
    protected static final int NOT_ELASTIC = 0;
    /**
     * Stretch along vertical axis.
     */
    protected static final int VERTICALLY_ELASTIC = 1;
    /**
     * Stretch along horizontal axis.
     */
    protected static final int HORIZONTALLY_ELASTIC = 2;

    /**
     * One of the five SwingConstants values checked by the two-argument constructor. It places a
     * child across the line only when the child neither fills that space nor is elastic on that
     * axis.
     */
    protected int alignment;
    /**
     * VERTICAL stacks top to bottom; the sizing and layout loops treat every other value as
     * horizontal.
     */
    protected int orientation;

    /**
     * Holds the constraint given to addLayoutComponent for each component, null or a JCElastic. It
     * is consulted only for components that are not themselves JCElastic.
     */
    protected HashMap constraintMap = new HashMap();

    /**
     * A pair of weights. A weight of NOT_ELASTIC (0) means no stretch on that axis, and a larger
     * weight takes a larger share of the free space.
     */
    static class Elastic implements JCElastic, Serializable {
	protected int horizontal;
	protected int vertical;

	public Elastic(int horizontal, int vertical) {
	    this.horizontal=horizontal;
	    this.vertical=vertical;
	}
	
	public int getHorizontalElasticity() {
	    return horizontal;
	}

	public int getVerticalElasticity() {
	    return vertical;
	}


    }

    /**
     * Created on the first call to createElasticConstraint; each entry uses the same Elastic
     * object as key and value.
     */
    protected static HashMap constraintCache = null;

    /**
     * Builds an Elastic for the weights, then returns the object already stored under an equal
     * key, or stores and returns the new one.
     */
    public static JCElastic createElasticConstraint(int horizontal,int vertical) {
	if ( constraintCache==null) {
	    constraintCache = new HashMap();
	}

	Elastic constraint = new Elastic(horizontal,vertical);

	if ( constraintCache.containsKey(constraint) ) {
	    return (JCElastic) constraintCache.get(constraint);
	}
	constraintCache.put(constraint,constraint);
	return constraint;
    }

    public JCElasticLayout(int orientation) {
	// Without an alignment, a VERTICAL layout aligns at LEFT and any other at TOP, the start of
	// the cross axis in both cases.
	this(orientation,(orientation == VERTICAL) ? SwingConstants.LEFT : SwingConstants.TOP);
    }

    public JCElasticLayout(int orientation, int alignment) {	
	this.orientation=orientation;
	// Only the alignment is validated here; any orientation value is accepted.
	if (alignment != SwingConstants.LEFT && alignment != SwingConstants.TOP &&
	    alignment != SwingConstants.CENTER &&
	    alignment != SwingConstants.BOTTOM && alignment != SwingConstants.RIGHT ) {
	    throw new IllegalArgumentException("Incorrect value; use one of: " +
					       "SwingConstants.LEFT, SwingConstants.TOP, " +
					       "SwingConstants.CENTER, SwingConstants.BOTTOM, " +
					       "SwingConstants.RIGHT");
	}
	this.alignment=alignment;
    }

    /**
     * Maps the three tags to the shared constraints. Any other name adds no entry, so the
     * component stays non-elastic unless it implements JCElastic itself.
     */
    public void addLayoutComponent(String name, Component comp) {
	if ( name.equals(HORIZONTALLY_ELASTIC_TAG)) {
	    addLayoutComponent(comp,HORIZONTALLY_ELASTIC_CONSTRAINT);
	} else if ( name.equals(VERTICALLY_ELASTIC_TAG) ) {
	    addLayoutComponent(comp,VERTICALLY_ELASTIC_CONSTRAINT);
	} else if ( name.equals(COMPLETELY_ELASTIC_TAG)) {
	    addLayoutComponent(comp,COMPLETELY_ELASTIC_CONSTRAINT);
	}

    }

    public void removeLayoutComponent(Component comp) {
	if ( constraintMap.containsKey(comp) ) {
	    constraintMap.remove(comp);
	}	
    }

    public Dimension preferredLayoutSize(Container parent) { 
	Dimension size = new Dimension();
	getPreferredLayoutSize(parent,size);
	return size;
    }

    /**
     * @param parent 
     * @param size receives the preferred size, including insets; may be null
     * @return number of "stretchable units"
     */
    protected int getPreferredLayoutSize(Container parent, Dimension size) {
	// Sums lengths along the line and keeps the largest across it. For example, a vertical layout
	// with preferred sizes 50x20 and 80x30 gives 80x50 before insets.
	int n = parent.getComponentCount();
	int preferredWidth = 0;
	int preferredHeight = 0;
	int totalElasticity = 0;
	if ( orientation == VERTICAL ) {
	    for (int i=0;i<n;i++) {		
		Component comp = parent.getComponent(i);
		Dimension d = comp.getPreferredSize();		
		preferredWidth=Math.max(preferredWidth,d.width);
		preferredHeight+=d.height;
		int elasticity = getElasticity(comp);
		// Only the weight along the line, as chosen by getElasticity, is totalled.
		if ( elasticity != NOT_ELASTIC ) {
		    totalElasticity+=elasticity;
		}
	    } 
	} else { //HORIZONTAL
	    for (int i=0;i<n;i++) {		
		Component comp = parent.getComponent(i);
		Dimension d = comp.getPreferredSize();		
		preferredHeight=Math.max(preferredHeight,d.height);
		preferredWidth+=d.width;
		int elasticity = getElasticity(comp);
		if ( elasticity != NOT_ELASTIC ) {
		    totalElasticity+=elasticity;
		}
	    } 
	}
	// Insets are added on all four sides, so the size covers the container's whole preferred
	// bounds.
	Insets insets = parent.getInsets();
	int totalWidth = preferredWidth + insets.right + insets.left;
	int totalHeight = preferredHeight + insets.top + insets.bottom;
	// Callers that need only the weight total may pass null.
	if ( size != null ) {
	    size.width=totalWidth;  
	    size.height=totalHeight;
	}
	return totalElasticity;
    }

    /**
     * Same accumulation as the preferred size, using minimum sizes and adding no insets.
     */
    public Dimension minimumLayoutSize(Container parent) { 
	int n = parent.getComponentCount(); 
	int minimumWidth = 0;
	int minimumHeight = 0;
	if ( orientation == VERTICAL ) {
	    for (int i=0; i < n; i++) {
		Dimension d = parent.getComponent(i).getMinimumSize();
		minimumWidth = Math.max(minimumWidth,d.width);
		minimumHeight += d.height;
	    }
	} else { //HORIZONTAL
	    for (int i=0; i < n; i++) {
		Dimension d = parent.getComponent(i).getMinimumSize();
		minimumHeight = Math.max(minimumHeight,d.height);
		minimumWidth += d.width;
	    }	  
	}
	return new Dimension(minimumWidth,minimumHeight);
    }
  
    /**
     * Same accumulation using maximum sizes.
     */
    public Dimension maximumLayoutSize(Container parent) { 

	int n = parent.getComponentCount(); 
	int maximumWidth = 0;
	int maximumHeight = 0;

	for (int i=0; i < n; i++) {
	    Dimension d = parent.getComponent(i).getMaximumSize();
	    if ( orientation == VERTICAL ) {
		maximumWidth = Math.max(maximumWidth,d.width);
		maximumHeight += d.height;
	    } else {
		maximumHeight = Math.max(maximumHeight,d.height);
		maximumWidth += d.width;
	    }
	}
	return new Dimension(maximumWidth,maximumHeight);
    }

    public void layoutContainer(Container parent) {
	Dimension minimumSize = new Dimension();
	// minimumSize receives the preferred size including insets, and the returned weight total
	// decides how the free space is shared.
	int totalElasticity = getPreferredLayoutSize(parent,minimumSize);
	Dimension realSize = parent.getSize();

	Insets insets = parent.getInsets();
	// Taking the bottom and right insets off both sizes leaves free1 as the space inside all
	// insets beyond the preferred lengths. For example, height 200 with top and bottom insets 5
	// and content 150 gives 195 - 155 = 40.
	realSize.height-=insets.bottom;
	realSize.width-=insets.right;
	minimumSize.height -= insets.bottom;
	minimumSize.width -= insets.right;

	int free1 = 0;
	int offset1 = 0;
	int offset2 = 0;
	// offset1 is where the cross axis starts and offset2 is where the line starts.
	if ( orientation == VERTICAL ) {
	    free1 = realSize.height-minimumSize.height;
	    offset1=insets.left;
	    offset2=insets.top;
	} else { //HORIZONTAL
	    free1=realSize.width-minimumSize.width;
	    offset1=insets.top;
	    offset2=insets.left;
	}
	int stretchHeightUnit=0;
	int stretchHeightRemainder=0;
	// With no elastic child, the unit and remainder stay 0, each child keeps its preferred length,
	// and any leftover space stays after the last child.
	if ( totalElasticity>0 ) {
	    // For example, free1 10 with weights totalling 3 gives a unit of 3 and a remainder of 1,
	    // so one weight unit gets an extra pixel.
	    stretchHeightUnit=free1/totalElasticity;
	    stretchHeightRemainder=free1%totalElasticity;
	} 
	int n = parent.getComponentCount(); 
	int offset = offset2;
	// Counts the weight units already handed out, so that calcStretch knows which units receive
	// the remainder pixels.
	int stretchHeightOffset = 0;
	for (int i = 0; i < n; i++) {
	    Component c = parent.getComponent(i);
	    int w=0;
	    int h=0;
	    // In both orientations, w is the length across the line and h the length along it;
	    // setBounds swaps them for horizontal.
	    int max1;
	    if ( orientation == VERTICAL ) {
		// The cross space runs from offset1 to the far edge, with the right inset already removed.
		max1 = realSize.width - offset1;
		int max2 = realSize.height - offset2;
		w = c.getMaximumSize().width;
		// A negative maximum falls back to the preferred cross length.
		if (w<0) {
		    w = c.getPreferredSize().width;
		}
		h = c.getPreferredSize().height;
	    } else { //HORIZONTAL
		max1 = realSize.height - offset1;
		int max2 = realSize.width - offset2;
		w = c.getMaximumSize().height;
		if ( w<0 ) {
		    w = c.getPreferredSize().height;
		}
		h = c.getPreferredSize().width;
	    }
	    w=Math.min(max1,w); //truncate if necessary
	    int innerOffset=offset1;
	    // A component that already fills max1 keeps offset1. Otherwise an elastic cross axis fills
	    // it, and alignment places the rest, e.g. max1 100, w 60: CENTER gives offset1+20, RIGHT or
	    // BOTTOM gives offset1+40.
	    if ( w != max1 ) {
		if ( isDim1Elastic(c) ) {
		    w = max1;
		    innerOffset=offset1;
		} else if ( alignment == SwingConstants.LEFT || alignment == SwingConstants.TOP ) {
		    innerOffset=offset1;
		} else if ( alignment == SwingConstants.CENTER ) {
		    innerOffset=offset1+(max1-w)/2;
		} else if ( alignment == SwingConstants.RIGHT || alignment == SwingConstants.BOTTOM) {
		    innerOffset=offset1+max1-w;
		}
	    }	 

	    int elasticity = getElasticity(c);
	    // The child grows or shrinks by its share, and offset moves past its final length so the
	    // next child starts right after it.
	    if ( elasticity > 0 ) {
		int increment = calcStretch(stretchHeightUnit,elasticity,stretchHeightOffset,stretchHeightRemainder);
		if ( orientation == VERTICAL ) {
		    c.setBounds(innerOffset,offset,w,h+increment);
		} else {
		    c.setBounds(offset,innerOffset,h+increment,w);
		}
		stretchHeightOffset+=elasticity;
		offset+=(h+increment); 
	    } else {
		// A non-elastic child keeps its preferred length along the line.
		if ( orientation == VERTICAL ) {
		    c.setBounds(innerOffset,offset,w,h);
		} else {
		    c.setBounds(offset,innerOffset,h,w);
		}
		offset+=h; 
	    }
	}  
    }
  
    /**
     * Adds unit once for each weight unit, numbered from offset, plus one pixel for each unit
     * numbered below remainder. For example, with unit 3 and remainder 1, weight 2 at offset 0
     * gets 4 + 3 = 7 and weight 1 at offset 2 gets 3.
     */
    protected int calcStretch(int unit, int elasticUnits, int offset, int remainder) {
	int count=0;
	for (int i=offset;i<offset+elasticUnits;i++) {
	    count+=unit+((i<remainder)?1:0);
	}
	return count;
    }

    /**
     * Dim1 is the cross axis, so a VERTICAL layout asks for horizontal elasticity.
     */
    protected boolean isDim1Elastic(Component comp) {
	if ( orientation == VERTICAL ) {
	    return isHorizontallyElastic(comp);
	} else {
	    return isVerticallyElastic(comp);
	}    
    }
    
    /**
     * Returns null if the component has no elastic constraint.
     */
    protected  JCElastic getElastic(Component comp) {
	JCElastic c = null;
	// A component that implements JCElastic takes precedence over any map entry.
	if ( comp instanceof JCElastic ) {
	    c = (JCElastic) comp;
	} else {
	    Object o = constraintMap.get(comp);
	    if ( o != null && o instanceof JCElastic ) {
		c = (JCElastic) o;
	    }
	}
	return c;
    }
    
    protected boolean isVerticallyElastic(Component comp) {
	JCElastic constraint = getElastic(comp);
	// Any nonzero weight counts as elastic, including a negative one.
	if ( constraint != null && constraint.getVerticalElasticity() != NOT_ELASTIC ) {
	    return true;
	}
	return false;
    }

    protected boolean isHorizontallyElastic(Component comp) {
	JCElastic constraint = getElastic(comp);
	if ( constraint != null && constraint.getHorizontalElasticity() != NOT_ELASTIC ) {
	    return true;
	}
	return false;
    }

    /**
     * Returns the weight along the line, or 0 when there is no constraint.
     */
    protected int getElasticity(Component comp) {
	int result=0;
	JCElastic constraint = getElastic(comp);
	if ( constraint != null ) {
	    if ( orientation == HORIZONTAL ) {
		result = constraint.getHorizontalElasticity();
	    } else if ( orientation == VERTICAL ) {
		result = constraint.getVerticalElasticity();
	    }
	}
	return result;
    }

    // LayoutManager2 methods
    public void addLayoutComponent(Component comp, Object constraints) {
	// Null is accepted and stored, and getElastic treats it as no constraint. A later call
	// replaces the earlier entry for the same component.
	if ( constraints != null && constraints instanceof JCElastic == false ) {
	    throw new IllegalArgumentException("constraint must be null or an instance of JCElastic");
	}
	constraintMap.put(comp,constraints);
    }


    /**
     * Both alignment hints are 0, the leading edge.
     */
    public float getLayoutAlignmentX(Container parent) {
	return 0.0f;
    }

    public float getLayoutAlignmentY(Container parent) {
	return 0.0f;
    }

    /**
     * Sizes and weights are recomputed on every call, so there is nothing to reset.
     */
    public void invalidateLayout(Container parent) { 
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

}
