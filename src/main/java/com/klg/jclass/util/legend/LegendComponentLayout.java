/*
 * Lays out a container with four regions (header, footer, legend and a central component area),
 * all obtained from the container through LegendComponentLayoutUser along with a hint rectangle
 * for each. preferredLayoutSize stacks the visible header and footer onto the component area's
 * preferred size and adds the legend beside, above or diagonally to it according to its anchor.
 * layoutContainer applies any hinted values, places the legend by its anchor and the header and
 * footer at the top and bottom edges, then sizes the component area from the largest free region
 * left. Finally it centres any unhinted header and footer over the component area. Positions are
 * worked out relative to the drawing area, and the container insets are added back only in the
 * final setBounds calls.
 */
package com.klg.jclass.util.legend;

import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.swing.JCRectUtil;
import com.klg.jclass.util.swing.JCSwingUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Layout manager for containers implementing
 * {@link LegendComponentLayoutUser}.  Arranges header, footer, legend
 * and componentArea on the screen.  Each component can be positioned
 * through layout hints supplied by the container; where no hint is
 * given, the layout manager supplies a location and size for that
 * region.
 * <p>
 * A hint value of <code>Integer.MAX_VALUE</code> indicates that the
 * location or size is not set.
 * <p>
 * If there is a specified location for the legend, its anchor is
 * ignored for that coordinate.
 */
public class LegendComponentLayout implements LayoutManager, Serializable
{

    /**
     * Gap in pixels added in preferredLayoutSize between each stacked region and the component
     * area; layoutContainer does not use it.
     */
    private int offset = 5;

    /**
     * Margin kept between regions and the left and right edges of the drawing area. It is
     * recomputed at the start of every layoutContainer pass as one thirtieth of the drawing-area
     * width, so its value only matters within that pass.
     */
    private int outerSpacingWidth = 0;
    
    /**
     * Vertical counterpart of outerSpacingWidth, one thirtieth of the drawing-area height. For
     * example, a 600x300 drawing area gives 20 and 10.
     */
    private int outerSpacingHeight = 0;

    public LegendComponentLayout()
    {
    }

    /**
     * Does nothing.
     */
    public void addLayoutComponent(String name, Component comp)
    {
    }

    /**
     * Does nothing.
     */
    public void removeLayoutComponent(Component comp)
    {
    }

    /**
     * Returns the preferred size of the area, which combines all the
     * component areas.
     * @param parent Must be an implementor of the
     *        LegendComponentLayoutUser interface.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        // Containers that cannot supply the four regions get no space at all rather than an
        // exception.
        if (!(parent instanceof LegendComponentLayoutUser))
            return new Dimension(0, 0);

        LegendComponentLayoutUser l = (LegendComponentLayoutUser) parent;
        Graphics serverGraphics = null;
        // A ServerRenderable container supplies its own Graphics so that header and footer sizes
        // can be measured without an on-screen peer.
        if (parent instanceof ServerRenderable)
            serverGraphics = ((ServerRenderable) parent).getGraphics();

        Dimension dimension = null;
        Dimension legDim = null;
        Dimension compDim = null;
        Dimension foot = null;
        Dimension head = null;
        try {
            JComponent header;
            JComponent footer;
            JComponent componentArea;
            JCLegend legend;
            Insets containerInsets;
    
            header = l.getHeader();
            footer = l.getFooter();
            componentArea = l.getComponentArea();
            legend = l.getLegend();
            containerInsets = parent.getInsets();

            compDim = componentArea.getPreferredSize();
            // dimension starts as the component area's preferred size and grows as each visible
            // region is added. For example, a 400x300 component area plus a 200x20 header gives
            // 400x325.
            dimension = compDim;

            if (header != null && header.isVisible())
            {
                head = serverGraphics != null ?
                    JCSwingUtilities.getPreferredSizeFromGraphics(header,serverGraphics, false):
                    header.getPreferredSize();
                dimension.width = Math.max(head.width, dimension.width);
                // offset separates the header from the component area. The footer gets the same
                // gap below.
                dimension.height += head.height + offset;
            }
            if (footer != null && footer.isVisible())
            {
                foot = serverGraphics != null ?
                    JCSwingUtilities.getPreferredSizeFromGraphics(footer, serverGraphics, false):
                    footer.getPreferredSize();
                dimension.width = Math.max(foot.width, dimension.width);
                dimension.height += foot.height + offset;
            }
            if (legend != null)
            {
                // The legend's preferred size is read even when it is hidden, but only a visible
                // legend adds space.
                legDim = legend.getPreferredSize();
                if (legend.isVisible())
                    switch (legend.getAnchor())
                    {
                        // east / west
                        case 1:
                        // East or west legend sits beside the component area, so it widens the
                        // total and only raises the height if it is taller. Continuing the
                        // example, an 80x100 legend with anchor 1 gives 485x325.
                        case 2:
                            dimension.width += legDim.width + offset;
                            dimension.height = Math.max(dimension.height,
                                                        legDim.height);
                            break;
                        // north / south
                        case 16:
                        // North or south legend sits above or below, so it adds height and only
                        // raises the width if it is wider.
                        case 32:
                            dimension.width = Math.max(dimension.width,
                                                       legDim.width);
                            dimension.height += legDim.height + offset;
                            break;
                        // corners
                        case 17:
                        case 18:
                        case 33:
                        // A corner anchor combines a north or south bit with an east or west bit,
                        // so both dimensions grow. Any other anchor value adds nothing.
                        case 34:
                            dimension.width += legDim.width + offset;
                            dimension.height += legDim.height + offset;
                            break;
                    }
            }
            // Insets are added last so that they surround the whole combined area once.
            dimension.width += containerInsets.left + containerInsets.right;
            dimension.height += containerInsets.top + containerInsets.bottom;
        }
        catch(Exception e)
        {
            // If any step throws, the trace goes to standard output and whatever dimension was
            // built so far is returned. This is null when the failure comes before the component
            // area's size is read.
            e.printStackTrace(System.out);
        }
        return dimension;
    }

    public Dimension minimumLayoutSize(Container target)
    {
        // Minimum size is the same as the preferred size, so a container is never asked to squeeze
        // the regions below their preferred sizes.
        return preferredLayoutSize(target);
    }
    
    /**
     * Gradually compute the layout to suit the user's hints.
     * @param parent the container to lay out
     */
    public void layoutContainer(Container parent)
    {
        Point compArea_loc, legend_loc, header_loc, footer_loc;
        Dimension compArea_size, legend_size, header_size, footer_size;
        Rectangle compArea_hints, legend_hints, header_hints, footer_hints;
        Rectangle maxRect, largestRect;
        Dimension maxSize;
        Insets containerInsets;
        Graphics serverGraphics = null;
        int i;
        Vector rectList;

        if (!(parent instanceof LegendComponentLayoutUser))
            return;

        LegendComponentLayoutUser l = (LegendComponentLayoutUser) parent;
        maxSize = new Dimension();
        // Layout works inside the drawing-area size reported by the container, not the container's
        // own bounds.
        maxSize.width = l.getDrawingAreaWidth();
        maxSize.height = l.getDrawingAreaHeight();

        if (parent instanceof ServerRenderable)
            serverGraphics = ((ServerRenderable) parent).getGraphics();

        JComponent header;
        JComponent footer;
        JComponent componentArea;
        JCLegend legend;
        header = l.getHeader();
        footer = l.getFooter();
        componentArea = l.getComponentArea();
        legend = l.getLegend();
        containerInsets = parent.getInsets();

        compArea_hints = l.getLayoutHints(componentArea);
        legend_hints = l.getLayoutHints(legend);
        header_hints = l.getLayoutHints(header);
        footer_hints = l.getLayoutHints(footer);

        // This class has no other place to calculate preferred sizes from
        // Graphics object, so if one is available (e.g. ServerRenderable), 
        // we use it to calculate preferred sizes
        if (header == null)
            header_size = new Dimension(0, 0);
        else if (serverGraphics != null)
            header_size = 
                JCSwingUtilities.getPreferredSizeFromGraphics(header, 
                                                              serverGraphics,
                                                              false);
        else
            header_size = header.getPreferredSize();

        // Only visible JLabel headers go through fudgeItalicLabel. This happens before any width
        // or height hint can replace header_size.
        if (header != null && header.isVisible() && header instanceof JLabel)
        {
            JCNumberUtil.fudgeItalicLabel(header.getFont(), header_size);
        }

        if (footer == null)
            footer_size = new Dimension(0, 0);
        else if (serverGraphics != null)
            footer_size = 
                JCSwingUtilities.getPreferredSizeFromGraphics(footer,
                                                              serverGraphics,
                                                              false);
        else
            footer_size = footer.getPreferredSize();

        if (footer !=null && footer.isVisible() && footer instanceof JLabel)
        {
            JCNumberUtil.fudgeItalicLabel(footer.getFont(), footer_size);
        }

        // Starting values come from the components' current state: the legend's preferred size,
        // but the component area's current size and location. A null header or footer starts at
        // the origin with zero size.
        legend_size = legend.getPreferredSize();
        compArea_size = componentArea.getSize();
        compArea_loc = componentArea.getLocation();
        legend_loc = legend.getLocation();
        header_loc = header == null ? new Point(0,0) :header.getLocation();
        footer_loc = footer == null ? new Point(0,0) : footer.getLocation();

        // Respect fixed hints
        if (legend_hints.x != Integer.MAX_VALUE)
            legend_loc.x = legend_hints.x;
           
        // Every hint field equal to Integer.MAX_VALUE is left unset. Any other value overrides the
        // starting location or size. Hints are therefore in container coordinates, before the
        // insets are removed.
        if (legend_hints.y != Integer.MAX_VALUE)
            legend_loc.y = legend_hints.y;

        if (legend_hints.width != Integer.MAX_VALUE)
            legend_size.width = legend_hints.width;
        if (legend_hints.height != Integer.MAX_VALUE)
            legend_size.height = legend_hints.height;

        if (compArea_hints.x != Integer.MAX_VALUE)
            compArea_loc.x = compArea_hints.x;
        if (compArea_hints.y != Integer.MAX_VALUE)
            compArea_loc.y = compArea_hints.y;
        if (compArea_hints.width != Integer.MAX_VALUE)
            compArea_size.width = compArea_hints.width;
        if (compArea_hints.height != Integer.MAX_VALUE)
            compArea_size.height = compArea_hints.height;

        if (header_hints.x != Integer.MAX_VALUE)
            header_loc.x = header_hints.x;
        if (header_hints.y != Integer.MAX_VALUE)
            header_loc.y = header_hints.y;
        if (header_hints.width != Integer.MAX_VALUE)
            header_size.width = header_hints.width;
        if (header_hints.height != Integer.MAX_VALUE)
            header_size.height = header_hints.height;

        if (footer_hints.x != Integer.MAX_VALUE)
            footer_loc.x = footer_hints.x;
        if (footer_hints.y != Integer.MAX_VALUE)
            footer_loc.y = footer_hints.y;
        if (footer_hints.width != Integer.MAX_VALUE)
            footer_size.width = footer_hints.width;
        if (footer_hints.height != Integer.MAX_VALUE)
            footer_size.height = footer_hints.height;

        // Adjust the locations for the Insets
        compArea_loc.x -= containerInsets.left;
        // Subtracting the insets moves every location into drawing-area coordinates. The setBounds
        // calls at the end add them back.
        compArea_loc.y -= containerInsets.top;
        legend_loc.x -= containerInsets.left;
        legend_loc.y -= containerInsets.top;
        header_loc.x -= containerInsets.left;
        header_loc.y -= containerInsets.top;
        footer_loc.x -= containerInsets.left;
        footer_loc.y -= containerInsets.top;

        outerSpacingWidth = maxSize.width/30;    
        outerSpacingHeight = maxSize.height/30;     
        maxRect = new Rectangle(0, 0, maxSize.width, maxSize.height);
        // The anchor is a bit set. The high nibble gives vertical placement (16 north, 32 south)
        // and the low nibble horizontal (1 east, 2 west), so 33 means south-east.
        int anchor = legend.getAnchor();

        // Determine an adequate location for the legend
        if (legend_hints.y == Integer.MAX_VALUE) 
        {
            // Align legend vertically (high nibble: 16 north, 32 south)
            switch (anchor & 0xf0) 
            {
                case 16:
                {
                     // low nibble: 1 east, 2 west
                     switch (anchor & 0xf) 
                     {
                           case 1:
                           case 2:
                                // A north-east or north-west legend sits in the top corner at the
                                // outer margin, beside the header rather than under it.
                                legend_loc.y = maxRect.y + outerSpacingHeight;
                           break;
                           default:
                                // A plain north legend must clear a visible header, so it goes one
                                // margin below it. With a 10-pixel margin and a 20-pixel header
                                // that is y = 40.
                                if(header != null && header.isVisible())
                                    legend_loc.y = maxRect.y + 2*outerSpacingHeight + 
                                                   header_size.height;
                                else 
                                    legend_loc.y = maxRect.y + outerSpacingHeight;
                           break;
                     }
                     break;
                }
                case 32:
                {
                     switch (anchor & 0xf) 
                     {
                           case 1:
                           case 2:
                                // A south corner legend is bottom-aligned one margin above the
                                // drawing-area edge. For example, 300 - 10 - 100 = 190 for a
                                // 100-pixel legend.
                                legend_loc.y = (maxRect.y + maxRect.height) -
                                     outerSpacingHeight - legend_size.height;
                           break;
                           default:
                                // A plain south legend also clears a visible footer. For example,
                                // 300 - 20 - (100 + 20) = 160.
                                if(footer != null && footer.isVisible())
                                    legend_loc.y = maxRect.y + maxRect.height - 
                                            2*outerSpacingHeight - 
                                            (legend_size.height + footer_size.height);
                                else
                                    legend_loc.y = (maxRect.y + maxRect.height) -
                                        outerSpacingHeight - legend_size.height;
                     }
                     break;
                }
                default:
                    // Any anchor without a north or south bit centres the legend vertically.
                    legend_loc.y = (maxRect.height - legend_size.height) / 2;
                break;
            }
            // The computed y is kept within 0..height, so the legend's top edge stays inside the
            // drawing area even when the legend is taller than it.
            legend_loc.y = JCNumberUtil.clamp(legend_loc.y, 0, maxRect.height);
        }
        if (legend_hints.x == Integer.MAX_VALUE)
        {
            // align legend horizontally (low nibble: 1 east, 2 west)
            switch (anchor & 0xf) 
            {
                case 1:
                    // An east legend is right-aligned one margin in. For example, 600 - 20 - 80 =
                    // 500.
                    legend_loc.x = (maxRect.x + maxRect.width) -
                        outerSpacingWidth - legend_size.width;
                    break;
                case 2:
                    legend_loc.x = maxRect.x + outerSpacingWidth;
                    break;
                default:
                    // Without an east or west bit the legend is centred horizontally, then clamped
                    // like y.
                    legend_loc.x = (maxRect.width - legend_size.width) / 2;
                    break;
            }
            legend_loc.x = JCNumberUtil.clamp(legend_loc.x, 0, maxRect.width);
        }

        // Make initial allocation of header and footer
        Rectangle hdrRect = new Rectangle(header_loc, header_size);
        if(header_hints.x == Integer.MAX_VALUE)
        {
            // An unhinted header is first centred on the whole drawing area. This x is replaced
            // after the component area is sized, and is only used for the header's obstacle when
            // an x hint exists.
            hdrRect.x = (maxRect.width - hdrRect.width)/2;
            hdrRect.x = JCNumberUtil.clamp(hdrRect.x, 0, maxRect.width);
        }
        if(header_hints.y == Integer.MAX_VALUE)
        {
            // An unhinted header sits one outer margin below the top.
            hdrRect.y = maxRect.y + outerSpacingHeight;
            hdrRect.y = JCNumberUtil.clamp(hdrRect.y, 0, maxRect.height);
        }

        Rectangle ftrRect = new Rectangle(footer_loc, footer_size);
        if(footer_hints.x == Integer.MAX_VALUE)
        {
            ftrRect.x = (maxRect.width - ftrRect.width)/2;
            ftrRect.x = JCNumberUtil.clamp(ftrRect.x, 0, maxRect.width);
        }
        if(footer_hints.y == Integer.MAX_VALUE)
        {
            // An unhinted footer sits one outer margin above the bottom. For example, 300 - 20 -
            // 10 = 270 for a 20-pixel footer.
            ftrRect.y = maxRect.y + (maxRect.height - ftrRect.height) - outerSpacingHeight; 
            ftrRect.y = JCNumberUtil.clamp(ftrRect.y, 0, maxRect.height);
        }

        // Determine an adequate location for the componentArea
        Rectangle tempRect = new Rectangle(compArea_loc, compArea_size);
        // The free-space search runs unless all four component-area hints are set. tempRect keeps
        // the hinted values so they can be reapplied afterwards.
        if (compArea_hints.x == Integer.MAX_VALUE || 
            compArea_hints.y == Integer.MAX_VALUE ||
            compArea_hints.width == Integer.MAX_VALUE ||
            compArea_hints.height == Integer.MAX_VALUE)
        {
            rectList = new Vector();
            // The list starts from the whole drawing area. The visible legend, header and footer
            // are each passed to rlRemove, and the remaining list decides where the component area
            // can go.
            JCRectUtil.rlInit(maxRect, rectList);
            if (legend.isVisible())
                JCRectUtil.rlRemove(new Rectangle(legend_loc, legend_size), rectList, rectList);

            if(header != null && header.isVisible())
            {
                Rectangle hd = new Rectangle(hdrRect.x, hdrRect.y, hdrRect.width, hdrRect.height);
                if(header_hints.x == Integer.MAX_VALUE)
                {
                    // No specified X location so no obstruction along x-axis 
                    hd.x = 0; 
                    // Without an x hint the header's obstacle spans the full width, so the
                    // component area is never placed beside the header.
                    hd.width = maxRect.width;
                }
                JCRectUtil.rlRemove(hd, rectList, rectList);
            }

            if(footer != null && footer.isVisible())
            {
                Rectangle ft = new Rectangle(ftrRect.x, ftrRect.y, ftrRect.width, ftrRect.height);
                if(footer_hints.x == Integer.MAX_VALUE)
                {
                    // No specified X location so no obstruction along x-axis 
                    ft.x = 0; 
                    // The same full-width rule applies to an unhinted footer.
                    ft.width = maxRect.width;
                }
                JCRectUtil.rlRemove(ft, rectList, rectList);
            }
         
            // An empty free list gives a zero rectangle, so the component area ends up sized only
            // by the margin subtractions below.
            if (rectList.size() > 0)
                largestRect = JCRectUtil.largestRect(rectList);
            else
                largestRect = new Rectangle(0, 0, 0, 0);

            int horizontalMargin = largestRect.width/40;
            // Inner edges that border another region get a margin of one fortieth of the free
            // rectangle. Edges touching the drawing-area boundary get the outer spacing instead.
            int verticalMargin   = largestRect.height/40;

            // adjust horizontal width and location of dataArea
            compArea_size.width = largestRect.width;
            if(largestRect.x == maxRect.x)
            {
                // For example, a free rectangle (0, 50, 600, 200) in a 600x300 area touches the
                // left edge, giving x = 20 and a width of 600 - 20 = 580 before the right side.
                compArea_loc.x = largestRect.x + outerSpacingWidth;
                compArea_size.width -= outerSpacingWidth;
            }
            else
            {
                compArea_loc.x = largestRect.x + horizontalMargin;
                compArea_size.width -= horizontalMargin;
            }
            // The right edge also touches the boundary in that example, so the width becomes 580 -
            // 20 = 560.
            if(largestRect.x + largestRect.width == maxRect.x + maxRect.width)
                compArea_size.width -= outerSpacingWidth;
            else
                compArea_size.width -= horizontalMargin;

            // adjust vertical width and location of dataArea
            compArea_size.height = largestRect.height;
            if(largestRect.y == maxRect.y)
            {
                compArea_loc.y = largestRect.y + outerSpacingHeight;
                compArea_size.height -= outerSpacingHeight;
            }
            else
            {
                // The top at y = 50 borders the header, so the margin is 200/40 = 5, giving y = 55
                // and a height of 195.
                compArea_loc.y = largestRect.y + verticalMargin;
                compArea_size.height -= verticalMargin;
            }
            // The bottom at 250 does not reach 300, so another 5 is taken and the height is 190.
            if(largestRect.y + largestRect.height == 
               maxRect.y + maxRect.height)
                compArea_size.height -= outerSpacingHeight;
            else
                compArea_size.height -= verticalMargin;
        }

        // Respect only x or y fixed hints
        if (compArea_hints.x != Integer.MAX_VALUE) 
        {
            if(compArea_hints.width == Integer.MAX_VALUE )
            {
                // With an x hint but no width hint, the width shrinks by how far the hinted x lies
                // right of the computed x, and never below 0. The right edge therefore stays put.
                // For example, computed x 20 with width 560 and hinted x 100 gives width 480.
                compArea_size.width -= tempRect.x - compArea_loc.x;
                compArea_size.width =  Math.max(0, compArea_size.width);
            }
            compArea_loc.x = tempRect.x; 

        }
        if (compArea_hints.y != Integer.MAX_VALUE) 
        {
            // Same rule vertically: a hinted y without a height hint keeps the computed bottom
            // edge.
            if(compArea_hints.height == Integer.MAX_VALUE)
            {
                compArea_size.height -= tempRect.y - compArea_loc.y;
                compArea_size.height =  Math.max(0, compArea_size.height);
            }
            compArea_loc.y = tempRect.y;
        }

        // Hinted sizes replace whatever the free-space search produced.
        if(compArea_hints.height != Integer.MAX_VALUE)
            compArea_size.height = tempRect.height;
        if(compArea_hints.width != Integer.MAX_VALUE)
            compArea_size.width = tempRect.width;
        if(compArea_size.width > Integer.MAX_VALUE) 
            compArea_size.width = 0;
        if(compArea_size.height > Integer.MAX_VALUE) 
            compArea_size.height = 0;

        if(header_hints.x == Integer.MAX_VALUE)
        {
            // An unhinted header is recentred over the component area, not over the whole drawing
            // area, and is not moved left of 0. For example, component area x 20 and width 560
            // with a 200-pixel header gives x = 200.
            header_loc.x = compArea_loc.x +(compArea_size.width-hdrRect.width)/2;
            header_loc.x = Math.max(0, header_loc.x);
        }
        if(header_hints.y == Integer.MAX_VALUE)
           header_loc.y = hdrRect.y;
    
        if(footer_hints.x == Integer.MAX_VALUE)
        {
            // The footer is centred over the component area in the same way.
            footer_loc.x = compArea_loc.x +(compArea_size.width-ftrRect.width)/2;
            footer_loc.x = Math.max(0, footer_loc.x);
        }
        if(footer_hints.y == Integer.MAX_VALUE)
           footer_loc.y = ftrRect.y;

        // Assign the location and size
        i = 0;
        // Every region is set here with the insets added back. Header and footer are skipped when
        // null, but the legend and component area are always set.
        legend.setBounds(legend_loc.x + containerInsets.left,
                                legend_loc.y + containerInsets.top + i,
                                     legend_size.width,
                                     legend_size.height);
        if (header != null)
        {
                header.setBounds(header_loc.x + containerInsets.left,
                                    header_loc.y + containerInsets.top + i,
                                     header_size.width, header_size.height);
        }
       
        if (footer != null)
        {
                footer.setBounds(footer_loc.x + containerInsets.left,
                                    footer_loc.y + containerInsets.top + i,
                                     footer_size.width, footer_size.height);
        }

        // The component area is set last, using the size left after the legend, header and footer
        // were removed.
        componentArea.setBounds(compArea_loc.x + containerInsets.left,
                                    compArea_loc.y + containerInsets.top + i,
                                      compArea_size.width,
                                      compArea_size.height);
    }
}
