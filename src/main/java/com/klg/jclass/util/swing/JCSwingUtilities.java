/*
 * Static Swing helpers. One recursively enables or disables a component tree; the others measure
 * the preferred size of a JLabel or JButton directly from a supplied Graphics.
 * getPreferredSizeFromGraphics is the dispatcher. It compares the component's installed UI
 * delegate class with the class that UIManager's defaults map to the component's UI class ID, and
 * calls the label or button measurer only when the two match; otherwise it asks the component for
 * its own preferred size. Both measurers lay out text and icon with
 * SwingUtilities.layoutCompoundLabel in an effectively unbounded view, take the bounding box of
 * the two and add the insets.
 */
package com.klg.jclass.util.swing;

public class JCSwingUtilities {
    
    /**
     * Enables (or disables) a component. If the component has any children,
     * they are enabled (or disabled) as well.
     * @param comp The <code>Component</code> to enable or disable.
     * @param enabled If <CODE>true</CODE>, the component will be enabled; otherwise it will be disabled.
     */
    public static void setEnabled(java.awt.Component comp, boolean enabled) {
        // Depth-first: every descendant of a container is switched before the component itself, so
        // nested children end up in the same state as their ancestor.
        if (comp instanceof java.awt.Container) {
            java.awt.Component[] children = ((java.awt.Container)comp).getComponents();
            for (int i=0; i<children.length; i++) {
                setEnabled(children[i], enabled);
            }
        }
        comp.setEnabled(enabled);
    }
    
    /**
     * Computes the preferred size of a label or button from the supplied Graphics
     * when its UI delegate is the default one; otherwise falls back to
     * the component's own preferred size.
     */
    public static java.awt.Dimension getPreferredSizeFromGraphics(javax.swing.JComponent comp, java.awt.Graphics g, boolean skipCheck) {
        // A null component yields a zero size rather than an exception.
        if (comp == null) {
            return new java.awt.Dimension(0,0);
        }
        
        // Without a Graphics there are no font metrics to measure with, so the component's own
        // preferred size is used.
        if (g == null) {
            return comp.getPreferredSize();
        }
        
        String uicid = comp.getUIClassID();
        javax.swing.UIDefaults ui = javax.swing.UIManager.getDefaults();
        // The defaults table maps the UI class ID (for example "LabelUI") to the name of the
        // delegate class the current look and feel installs; with no entry, defaultClass stays
        // null.
        String defaultName = (String)ui.get(uicid);
        
        Class defaultClass = null; 
        Class compClass = null;
        
        if (defaultName != null) {
            defaultClass = ui.getUIClass(uicid);
        }
        // compClass is set only for JLabel and JButton, so any other component type falls through
        // to getPreferredSize below.
        if (skipCheck == false) {
           if (comp instanceof javax.swing.JLabel) {
               compClass = ((javax.swing.JLabel)comp).getUI().getClass();
           } else if (comp instanceof javax.swing.JButton) {
               compClass = ((javax.swing.JButton)comp).getUI().getClass();
           }
        }
        
        // Direct measurement is used only when the installed delegate is exactly the default
        // class; any other delegate's own sizing answer is taken instead.
        if (compClass == null || defaultClass != compClass) {
            return comp.getPreferredSize();
        } else {
            if (comp instanceof javax.swing.JLabel) {
                return getLabelPSFromGraphics((javax.swing.JLabel)comp, g);
            } else if (comp instanceof javax.swing.JButton) {
                return getButtonPSFromGraphics((javax.swing.JButton)comp,g);
            } else {
                return comp.getPreferredSize();
            }
        }
    }
    
    /**
     * Computes a JLabel's preferred size based on the supplied Graphics
     * without going through the label's UI delegate.
     * @param g the graphics in which the label will be drawn.
     */
   
    public static java.awt.Dimension getLabelPSFromGraphics(javax.swing.JLabel comp, java.awt.Graphics g) {
        // Metrics come from the supplied Graphics rather than from the component, so the size
        // reflects the target's font rendering.
        java.awt.FontMetrics fm   = g.getFontMetrics(comp.getFont());
        java.awt.Insets      insets  = comp.getInsets();
        java.awt.Rectangle         iconR = new java.awt.Rectangle();
        java.awt.Rectangle         textR = new java.awt.Rectangle();
        java.awt.Rectangle         viewR = new java.awt.Rectangle();
   
        int dx = insets.left + insets.right;
        // Two extra pixels are added to the vertical padding on top of the top and bottom insets.
        int dy = insets.top  + insets.bottom + 2;
   
        viewR.x      = dx;
        viewR.y      = dy;
        // Short.MAX_VALUE on each side gives layoutCompoundLabel room to place the full text
        // without clipping it to a narrow view.
        viewR.width  = Short.MAX_VALUE;
        viewR.height = Short.MAX_VALUE;
           
        javax.swing.SwingUtilities.layoutCompoundLabel(comp,
                                                              fm,
                                                              comp.getText(),
                                                              comp.getIcon(),
                                                              comp.getVerticalAlignment(),
                                                              comp.getHorizontalAlignment(),
                                                              comp.getVerticalTextPosition(),
                                                              comp.getHorizontalTextPosition(),
                                                              viewR,
                                                              iconR,
                                                              textR,
                                                              comp.getIconTextGap());
   
        // The bounding box is a difference of edges, so the viewR origin cancels out. Example: a
        // 16x16 icon left of 40x12 text, gap 4, centered vertically, spans 60 by 16; with insets
        // of 2 on every side the result is 64 by 22 (4 plus the extra 2 added to height).
        int x1 = Math.min(iconR.x, textR.x);
        int x2 = Math.max(iconR.x + iconR.width, textR.x + textR.width);
        int y1 = Math.min(iconR.y, textR.y);
        int y2 = Math.max(iconR.y + iconR.height, textR.y + textR.height);
        
        int width  = x2 - x1 + dx;
        int height = y2 - y1 + dy;
        
        return new java.awt.Dimension(width, height);
    }
    
    /**
     * Measures like the label measurer but uses the UI's default text-icon gap instead of the
     * button's own gap, places the view at the origin and adds no extra vertical padding.
     */
    public static java.awt.Dimension getButtonPSFromGraphics(javax.swing.JButton comp, java.awt.Graphics g) {
        javax.swing.plaf.ButtonUI ui = comp.getUI();
        int gap = 0;
        // The gap applies only when there is text and the delegate is a BasicButtonUI; otherwise
        // icon and text are laid out with zero gap.
        if (comp.getText() != null && ui instanceof javax.swing.plaf.basic.BasicButtonUI) {
            gap = ((javax.swing.plaf.basic.BasicButtonUI)ui).getDefaultTextIconGap(comp);
        }
        java.awt.FontMetrics fm = g.getFontMetrics(comp.getFont());
        java.awt.Rectangle iconR = new java.awt.Rectangle();
        java.awt.Rectangle textR = new java.awt.Rectangle();
        java.awt.Rectangle viewR = new java.awt.Rectangle();
        int dx, dy;
         
        viewR.x = 0;
        viewR.y = 0;
        viewR.width = Short.MAX_VALUE;
        viewR.height = Short.MAX_VALUE;
                      
        javax.swing.SwingUtilities.layoutCompoundLabel(comp, 
                                                              fm, 
                                                              comp.getText(), 
                                                              comp.getIcon(), 
                                                              comp.getVerticalAlignment(), 
                                                              comp.getHorizontalAlignment(), 
                                                              comp.getVerticalTextPosition(), 
                                                              comp.getHorizontalTextPosition(), 
                                                              viewR, 
                                                              iconR, 
                                                              textR, 
                                                              gap);
        // union yields the smallest rectangle covering both icon and text; the insets are then
        // added to its width and height.
        java.awt.Rectangle result = iconR.union(textR);
        
        java.awt.Insets insets = comp.getInsets();
        dx = insets.left + insets.right;
        dy = insets.top + insets.bottom;
        
        result.width += dx;
        result.height += dy;
        
        // Even dimensions are bumped by one so both are always odd; for instance 64 by 22 becomes
        // 65 by 23.
        if (result.width % 2 == 0) result.width++;
        
        if (result.height % 2 == 0) result.height++;
        
        return new java.awt.Dimension(result.width, result.height);        
    }       
}
