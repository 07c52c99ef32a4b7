package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Lays components out as label/control pairs, one pair per row, in the order they were added: the
 * first, third, fifth ... component is a label, and the one after it is its control. All labels
 * share one column as wide as the widest label; the controls fill the rest of the width. Each row
 * is as high as the taller of its two components, and the label is centred against its control.
 * A pair whose label and control are both invisible takes no row.
 */
public class JCAlignLayout implements LayoutManager, Serializable {

    /**
     * Space between the label column and the controls, and between rows.
     */
    protected int hgap = 5;
    protected int vgap = 5;

    /**
     * Constraints are ignored. A component's role comes only from its index.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
	return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
	return layoutSize(parent, false);
    }

    protected Dimension size(Component c, boolean preferred) {
	if (c == null || !c.isVisible()) {
	    // A missing or invisible component takes no space.
	    return new Dimension(0, 0);
	}
	return preferred ? c.getPreferredSize() : c.getMinimumSize();
    }

    protected static boolean rowShown(Component label, Component control) {
	return label.isVisible() || (control != null && control.isVisible());
    }

    protected int labelWidth(Container parent, boolean preferred) {
	int w = 0;
	int n = parent.getComponentCount();
	// Labels sit at the even indexes. Those of hidden pairs measure 0, so they do not widen the
	// column.
	for (int i = 0; i < n; i += 2) {
	    w = Math.max(w, size(parent.getComponent(i), preferred).width);
	}
	return w;
    }

    protected Dimension layoutSize(Container parent, boolean preferred) {
	synchronized (parent.getTreeLock()) {
	    int n = parent.getComponentCount();
	    int labelW = labelWidth(parent, preferred);
	    int controlW = 0;
	    int height = 0;
	    int rows = 0;
	    for (int i = 0; i < n; i += 2) {
		Component label = parent.getComponent(i);
		// With an odd count, the last label has no control.
		Component control = (i + 1 < n) ? parent.getComponent(i + 1) : null;
		if (!rowShown(label, control)) {
		    continue;
		}
		Dimension l = size(label, preferred);
		Dimension c = size(control, preferred);
		controlW = Math.max(controlW, c.width);
		height += Math.max(l.height, c.height);
		rows++;
	    }
	    // Gaps go only between rows. For example, 3 rows add 2 gaps, or 10 pixels.
	    if (rows > 1) {
		height += (rows - 1) * vgap;
	    }
	    Insets insets = parent.getInsets();
	    // hgap is counted even when no row is shown.
	    return new Dimension(insets.left + labelW + hgap + controlW + insets.right,
				 insets.top + height + insets.bottom);
	}
    }

    public void layoutContainer(Container parent) {
	synchronized (parent.getTreeLock()) {
	    Insets insets = parent.getInsets();
	    int n = parent.getComponentCount();
	    // Layout always uses preferred sizes, even when the container is smaller.
	    int labelW = labelWidth(parent, true);
	    int controlX = insets.left + labelW + hgap;
	    // Controls stretch to the right inset. The width is clamped to 0 when the labels fill the
	    // container.
	    int controlW = Math.max(0, parent.getWidth() - insets.right - controlX);
	    int y = insets.top;
	    for (int i = 0; i < n; i += 2) {
		Component label = parent.getComponent(i);
		Component control = (i + 1 < n) ? parent.getComponent(i + 1) : null;
		if (!rowShown(label, control)) {
		    continue;
		}
		Dimension l = size(label, true);
		Dimension c = size(control, true);
		int rowH = Math.max(l.height, c.height);
		// Centring example: in a row 24 high, a 16-high label is placed at y + 4.
		label.setBounds(insets.left, y + (rowH - l.height) / 2, labelW, l.height);
		if (control != null) {
		    control.setBounds(controlX, y + (rowH - c.height) / 2, controlW, c.height);
		}
		y += rowH + vgap;
	    }
	}
    }
}
