package com.klg.jclass.util.legend;

import com.klg.jclass.util.Changeable;
import com.klg.jclass.util.swing.TextRenderer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;

/**
 * <b>A GUI element that shows a legend.</b>
 *
 * <p>
 * A <code>JCLegend</code> is responsible for building and drawing the
 * legend.
 *
 * <P>
 * This set of classes, the <code>JCLegend</code> in particular, is
 * responsible for laying out the legend. If your application requires
 * more control over the layout of the legend, extend one of the
 * classes in this set.
 *
 * <p>
 * Legend consists of <i>n</i> lists of legend items.
 * Each list corresponds to a grouping.
 * A grouping is defined in one of two possible ways:
 * <ul>
 * <li>If orientation of legend is set to vertical, all 
 * similar things from one column are a group.
 * <li>If orientation is horizontal, all similar things
 * from one row make up a group.  These group elements may be preceeded by
 * a title item.
 * </ul>
 * Vertical is the default.
 *
 * @see JCLegendItem 
 * @see JCLegendRenderer
 * @see JCLegendPopulator
 */
public abstract class JCLegend
    extends JComponent
    implements Changeable, Serializable  {

    // PUBLIC CONSTANTS...
    /**
     * Sets location of legend to north of plot area.
     */
    public static final int NORTH   = 16;
    /**
     * Sets location of legend to south of plot area.
     */
    public static final int SOUTH   = 32;
    /**
     * Sets location of legend to east of plot area.
     */
    public static final int EAST    = 1;
    /**
     * Sets location of legend to west of plot area.
     */
    public static final int WEST    = 2;

    /** Sets location of legend to northeast of plot area. */
    public static final int NORTHEAST    = NORTH|EAST;
    /** Sets location of legend to northwest of plot area. */
    public static final int NORTHWEST    = NORTH|WEST;
    /** Sets location of legend to southeast of plot area. */
    public static final int SOUTHEAST    = SOUTH|EAST;
    /** Sets location of legend to southwest of plot area. */
    public static final int SOUTHWEST    = SOUTH|WEST;

    /**
     * bit mask for NORTH/SOUTH
     * @exclude
     */
    public static final int NORTHSOUTH_MASK = 240;
    /**
     * bit mask for EAST/WEST
     * @exclude
     */
    public static final int EASTWEST_MASK = 15;

    /**
     * Orientation flag to position items horizontally.
     */
    public static final int HORIZONTAL = 0;
    /**
     * Orientation flag to position items vertically. 
     */
    public static final int VERTICAL   = 1;

    // PUBLIC CONSTANTS FOR DRAWTYPE

    /**
     * flag for drawing nothing
     * @exclude
     */
    public static final int NONE    = 0;

    /**
     * flag for drawing a box in the assigned color
     * @exclude
     */
    public static final int BOX     = 1;

    /**
     * flag for drawing an image
     * @exclude
     */
    public static final int IMAGE   = 2;

    /**
     * flag for drawing an image outlined
     * @exclude
     */
    public static final int IMAGE_OUTLINED = 3;

    /**
     * flag for drawing a custom image
     * @exclude
     */
    public static final int CUSTOM_SYMBOL   = 4;

    /**
     * flag for drawing everything custom
     * @exclude
     */
    public static final int CUSTOM_ALL   = 5;

    /**
     * flag for drawing a flat box in the assigned color
     * @exclude
     */
    public static final int BOX_PLAIN   = 6;

    /**
     * flag for drawing a line
     * @exclude
     */
    public static final int LINE   = 7;

    // private data
    
    /** @exclude */
    protected int anchor = EAST;
    /** @exclude */
    protected int orientation = VERTICAL;
    /** @exclude */
    protected TextRenderer textRend = null; // used to render HTML text

    /** @exclude */
    protected List legendItems = null;
    
    // dimensions
    /** @exclude */
    protected Dimension ps = new Dimension();
    /** @exclude */
    protected int symbolSize = 8;
    /** @exclude */
    protected int ascent = 0;  // Font ascent value
    /** @exclude */
    protected int descent = 0;  // Font descent value

    // cached values, used by draw and recalc functions
    /** @exclude */
    protected boolean cachedVertical = false; // layout vertical?
    /** @exclude */
    protected transient Font cachedFont;

    // Flag that determines if updateParent() should be called.
    // Not defined in Changeable.
    /** @exclude */
    protected boolean updateParent = true;

    // indicates that legend needs to be recalced
    /** @exclude */
    protected boolean changed = true;   // tells us that data has changed
    /** @exclude */
    protected int changedFlag = 0;      // tells us how data has changed

    /**
     * When non-null, getPreferredSize returns this as is and never recalculates.
     */
    protected Dimension preferredSize = null;
    protected CellRendererPane cellRendererPane = null;

    /** @exclude */
    protected JCLegendPopulator legendPopulator = null;
    /** @exclude */
    protected JCLegendRenderer legendRenderer = null;
    /**
     * @exclude
     */
    private transient Graphics prevSetGraphics = null;

    /**
     * @exclude
     */
    protected Locale locale = Locale.getDefault();

    /**
     * The legend starts hidden, so recalc reports only the insets until it is made visible.
     */
    public JCLegend() {
        super();

        // set to not be opaque by default
        setOpaque(false);   
        // set to be NOT visible by default
        setVisible(false);

        // Add a cell renderer pane
        cellRendererPane = new CellRendererPane();
        // The pane is handed to TextRenderer when drawing HTML labels.
        add(cellRendererPane);
    }

    /**
     * Set the JCLegendPopulator to use.
     */
    public void setLegendPopulator(JCLegendPopulator popl) {
        legendPopulator = popl;
    }

    /**
     * Return the JCLegendPopulator being used.
     */
    public JCLegendPopulator getLegendPopulator() {
        return legendPopulator;
    }
    
    /**
     * Set the JCLegendRenderer to use.
     */
    public void setLegendRenderer(JCLegendRenderer rend) {
        legendRenderer = rend;
    }

    /**
     * Return the JCLegendRenderer being used.
     */
    public JCLegendRenderer getLegendRenderer() {
        return legendRenderer;
    }

    /**
     * Returns the anchor to be used to place the legend.
     */
    public int getAnchor () {
        return anchor;
    }

    /**
     * Returns the orientation to be used to place the items within the legend.
     */
    public int getOrientation () {
        return orientation;
    }

    /**
     * Sets the anchor for legend placement.
     *
     * @param anchor    Legend position, one of NORTHEAST, SOUTHEAST, NORTHWEST, SOUTHWEST, NORTH, SOUTH, EAST or WEST.
     */
    public void setAnchor (int anchor) {
        // Setting the same value returns before any change notification.
        if (anchor == this.anchor)
            return;

        switch (anchor) {
            case NORTH:
            case SOUTH:
            case EAST:
            case WEST:
            case NORTHEAST:
            case NORTHWEST:
            case SOUTHEAST:
            case SOUTHWEST:
                this.anchor = anchor;
				// Flag 9 sets bits 8 and 1; updateParent invalidates and revalidates the parent
				// for bit 8.
				setChanged(true, 9);
                break;
            default:
                throw new IllegalArgumentException ("Invalid Anchor value in JCLegend.  Should be one of NORTH, SOUTH, EAST, WEST, NORTHEAST, SOUTHEAST, NORTHWEST or SOUTHWEST");
        }
    }

    /**
     * Sets the orientation of the legend items within the legend
     *
     * @param orientation   Orientation of legend items, one of VERTICAL, HORIZONTAL
     */
    public void setOrientation (int orientation) {
        if (orientation == this.orientation)
            return;

        switch (orientation) {
            case VERTICAL:
            case HORIZONTAL:
                this.orientation = orientation;
				setChanged(true, 2);
                break;
            default:
                throw new IllegalArgumentException ("Invalid value for Orientation in JCLegend.  Should be one of VERTICAL or HORIZONTAL");
        }
    }

    /**
     * Returns the current symbol size.
     */
    public int getSymbolSize(){
    	return (symbolSize);
    }

    /**
     * calculate the legend's preferred size
     */
    public void recalc() {
        // Skips the work when layout flag 2 is clear and the component is still valid.
        if(!isChanged(2) && isValid())
            return;

        Insets insets = getInsets();
        // Preferred size starts at the insets; a hidden legend ends there.
        ps = new Dimension(insets.left+insets.right, insets.top+insets.bottom);

        if(!isVisible()) {
            setChanged(false, 0);
            return;
        }

        // This must come first: it sets cachedVertical, cachedFont, ascent and legendItems, which
        // layout reads.
        setUpLegendVariables();

        Dimension size = layoutLegend(legendItems, cachedVertical, cachedFont);

        ps.width += size.width;
        ps.height += size.height;

        setChanged(false, 0);
    }

    /**
     * Calculate or cache all the variables needed for the drawing
     * and calculating of the legend
     */
    protected void setUpLegendVariables() {
        cachedVertical  = (orientation == VERTICAL);

        cachedFont = getFont();
        if (cachedFont == null)
            cachedFont = new Font("dialog", Font.PLAIN, 12);

        FontMetrics fm = null;

        try {
            // This may be the Graphics passed to setGraphics. The toolkit's metrics are used when
            // there is no Graphics. Exceptions are swallowed and leave fm null.
            Graphics g = getGraphics();
            if ( g != null) {
                fm = g.getFontMetrics(cachedFont);
            } else {
                fm = getToolkit().getFontMetrics(cachedFont);
            }
        } catch(Exception e ) {
        }

        // Without metrics, ascent, descent, symbolSize and legendItems keep their previous values.
        if ( fm == null ) {
            // This really shouldn't happen.
            return;
        }

        descent = fm.getDescent();
        ascent  = fm.getAscent();

        // Symbol size follows the font ascent.
        symbolSize = ascent;

        // With no populator, legendItems keeps its previous value, which is null at first.
        if (legendPopulator != null)
            legendItems = legendPopulator.getLegendItems(fm);
    }

    /**
     * Return the generated legend items.
     */
    public List getLegendItems() {
        return legendItems;
    }

    /**
     * Layout the legend data in the prescribed manner.
     *
     */
    public abstract Dimension layoutLegend (List legendItems, boolean vertical, Font font);
    
    /**
     * Draw the legend iterating through its elements and 
     * responding to its descriptor entries.
     *
     * @param g Graphics to render on.
     */
    public void paintComponent(Graphics g) {

        if (isVisible() == false)
            return;

        if (g == null)
            return;

        if (getParent() == null)
            return;

        if (isOpaque()) {
            if (!(g.getColor().equals(getBackground())))
                g.setColor(getBackground());
            Rectangle r = getBounds();
            g.fillRect(0,0,r.width,r.height);
        }

        boolean g_translated=false;
        Rectangle area=getDrawingArea();
        if(!g_translated){
            g_translated=true;
            // Works on a copy, so the translate and clip never reach the caller's Graphics. The
            // copy is disposed below.
            g=g.create();
            g.translate(area.x,area.y);
            // The extra pixel keeps strokes on the right and bottom edges of the area.
            g.clipRect(0,0,area.width+1,area.height+1);
        }

        // Without a renderer, nothing is drawn for any item.
        if (legendRenderer != null) {
            for(int i=0;i<legendItems.size();i++) {
                List group = (List) legendItems.get(i);

                for(int j=0;j<group.size();j++) {
                    JCLegendItem item = (JCLegendItem) group.get(j);

                    // CUSTOM_ALL items are drawn entirely by the renderer.
                    if(item.drawType == CUSTOM_ALL)
                        legendRenderer.drawLegendItem(g, cachedFont, item);
                    else
                        drawLegendItem(g, cachedFont, item);
                }
            }
        }

        if(g_translated)
            g.dispose();

        // Painting clears the change state.
        setChanged(false, 0);
    }

    /**
     * Method recalls the color and font and draws the legend item given at its
     * position.
     *
     * @param gr A <code>Graphics</code> object to draw onto.
     *
     * @param plFont The font to draw items with
     *
     * @param item The <code>JCLegendItem</code> to draw
     */
    public void drawLegendItem (Graphics gr, Font plFont, JCLegendItem item) {
        Color plColor = null;

        // Compares by reference, so an equal but distinct Color is set again.
        if (gr.getColor() != getForeground())
            gr.setColor(getForeground());
        if (gr.getFont() != plFont)
            gr.setFont(plFont);

        // Outline color comes from the renderer, else the foreground.
        if (plColor == null) {
            if (legendRenderer != null)
                plColor = legendRenderer.getOutlineColor(item);
        }

        if (plColor == null) // fall back to the foreground color
            plColor = getForeground();

        if (isTitleItem(item)) {
            if (item.contents instanceof String) {
                String plLabel = (String)item.contents;

                if (TextRenderer.isHTML(plLabel)) {
                    if (textRend == null)
                        textRend = new TextRenderer(); // text renderer used to render HTML
                    textRend.drawHTMLText(gr, getCellRendererPane(), this, plLabel, item.pos.x + item.textPos.x, item.pos.y + item.textPos.y, item.textDim.width, item.textDim.height);
                }
                else if (plLabel.length()>0)
                    gr.drawString(plLabel, item.pos.x + item.textPos.x, item.pos.y + item.textPos.y+ascent);
            }
        }
        else
        {
            int osx = item.pos.x + item.symbolPos.x;
            int osy = item.pos.y + item.symbolPos.y;

            if(item.drawType == BOX || item.drawType == BOX_PLAIN) {
                // set proper color for box to fill
                if (legendRenderer != null)
                    legendRenderer.setFillGraphics(gr, item);
                // Width and height minus 1 keep the outline inside symbolDim: an 8x8 symbol gives
                // a 7x7 fill and an outline covering 8x8 pixels.
                gr.fillRect(osx, osy, item.symbolDim.width - 1, item.symbolDim.height - 1);

                // BOX_PLAIN keeps the fill color for its outline, so it shows no contrasting
                // border.
                if(item.drawType == BOX)
                    gr.setColor(plColor);
                gr.drawRect(osx, osy, item.symbolDim.width - 1, item.symbolDim.height - 1);
            }
            else if(item.drawType == LINE) {
                // set proper color for line
                if(legendRenderer != null)
                    legendRenderer.setFillGraphics(gr, item);
                // Horizontal line through the middle row: height 8 gives an offset of 3.
                gr.drawLine(osx, osy + (item.symbolDim.height-1) / 2, osx + item.symbolDim.width - 1, osy + (item.symbolDim.height-1) / 2);
            }
            else if(item.drawType == IMAGE) {
                // IMAGE items draw nothing when symbol is not an Image.
                if(item.symbol != null && item.symbol instanceof Image) {
					gr.drawImage((Image) item.symbol, osx, osy, null);
                }
            }
            else if(item.drawType == IMAGE_OUTLINED) {
                if(item.symbol != null && item.symbol instanceof Image) {
                    gr.drawImage((Image) item.symbol, osx, osy, null);
                    gr.setColor(plColor);
                    gr.drawRect(osx, osy, item.symbolDim.width - 1, item.symbolDim.height - 1);
                }
            }
            else if(item.drawType == CUSTOM_SYMBOL) {
                if(legendRenderer != null)
                    legendRenderer.drawLegendItemSymbol(gr, plFont, item);
            }

            // Symbol drawing may leave another color set, so the foreground is restored before
            // text.
            if (gr.getColor() != getForeground())
                gr.setColor(getForeground());
            if (gr.getFont() != plFont)
                gr.setFont(plFont);

            if (item.contents instanceof String) {
                String plLabel = (String)item.contents;

                if (TextRenderer.isHTML(plLabel)) {
                    if (textRend == null)
                        textRend = new TextRenderer(); // text renderer used to render HTML
                    textRend.drawHTMLText(gr, getCellRendererPane(), this, plLabel, item.pos.x + item.textPos.x, item.pos.y + item.textPos.y, item.textDim.width, item.textDim.height);
                }
                else if (plLabel.length()>0)
                    gr.drawString(plLabel, item.pos.x + item.textPos.x, item.pos.y + item.textPos.y+ascent);
            }
            else {
                // Non-String contents are drawn only by a renderer.
                if(legendRenderer != null)
                    legendRenderer.drawLegendItemText(gr, plFont, item);
            }
        }

    }
    
    /**
     * Return true if this is a special title item.
     */
    public boolean isTitleItem(JCLegendItem item) {
        if (legendPopulator != null)
            return legendPopulator.isTitleItem(item);
        else
            return false;
    }

    /**
     * @exclude
     */
    public Dimension getPreferredSize() {
        if (this.preferredSize != null)
            return this.preferredSize;

        recalc();
        // Returns a copy, so callers cannot alter ps.
        return new Dimension(ps);
    }

    /**
     * @exclude
     */
    public void setPreferredSize(Dimension size) {
        this.preferredSize = size;
    }
    
    /**
     * Return the instance of the TextRenderer used for HTML formatting.
     * 
     * @return the TextRenderer used.
     */
    public TextRenderer getTextRenderer()
    {
        if (textRend == null)
            textRend = new TextRenderer();
        return textRend;
    }

    /**
     * Returns the legend item at point <code>p</code> in drawing 
     * coordinates.
     *
     * <p>
     * This coordinate reflects
     * the location of the mouse relative to the <code>Graphics</code> 
     * specified in the <code>paint(Graphics g)</code> method.
     *
     * @param p Point to return item for
     * @return Item at point p or null in case it couldn't be found.
     */
    public JCLegendItem pick(Point p) {
        // offset pick by drawing area
        Rectangle area=getDrawingArea();
        // Changes the caller's Point in place.
        p.x-=area.x;
        p.y-=area.y;

        JCLegendItem legendItem = null;
        JCLegendItem item;
        for(int i=0;i<legendItems.size();i++) {
            List group = (List) legendItems.get(i);

            for(int j=0;j<group.size();j++) {
                item = (JCLegendItem) group.get(j);
                Rectangle r = item.pickRectangle;

                // Items laid out without a pick rectangle fall back to their cell.
                if(r == null && item.pos != null && item.dim != null)
                    r = new Rectangle(item.pos,item.dim);
                if(r != null && r.contains(p.x,p.y)) {
                    legendItem = item;
                    // The break only leaves the current group; a match in a later group replaces
                    // this one.
                    break;
                }
            }
        }

        return legendItem;
    }

    /**
     * Returns the usable area of the component, that is its size
     * minus the insets.
     */
    public Rectangle getDrawingArea(){
        Rectangle area1=new Rectangle();
        getDrawingArea(area1);
        return area1;
    }
    
    /**
     * Sets the given Rectangle to the usable area of the component,
     * that is its size minus the insets.
     */
    public void getDrawingArea(Rectangle area1){
        Insets i = getInsets();
        Dimension size=getSize();
        // Width and height are clamped at 0 when the insets exceed the size.
        area1.setBounds(i.left ,
                i.top,
                Math.max(0, size.width - (i.left + i.right)),
                Math.max(0, size.height - (i.top + i.bottom)));
    }

    /**
     * Get the cellRendererPane for this legend.
     *
     * @return the CellRendererPane.
     */    
    public CellRendererPane getCellRendererPane() {
        return cellRendererPane;
    }

    /**
     * A replacement for <code>Component.getGraphics()</code> that takes
     * a Graphics passed to setGraphics() into account.
     * @return Graphics context for drawing on.
     */
    public Graphics getGraphics() {
        if (prevSetGraphics == null)
            return super.getGraphics();
        else
            return prevSetGraphics;
    }
  
    /**
     * Set the Graphics for the JCLegend to use.
     * @param g Graphics object
     * @exclude
     */
    public void setGraphics(Graphics g) {
        prevSetGraphics = g;
    }

    // Changeable methods
        
    /**
     * @see com.klg.jclass.util.Changeable
     */
    public boolean getChanged() {
        return changed;
    }

    /**
     * @see com.klg.jclass.util.Changeable
     */
    public boolean getChanged(int flags) {
        // True only when all the given bits are set; flags 0 is always true.
        return ( (changedFlag&flags)==flags);
    }

    /**
     * @see com.klg.jclass.util.Changeable
     */
    public final boolean isChanged() {
        return getChanged();
    }

    /**
     * @see com.klg.jclass.util.Changeable
     */
    public final boolean isChanged(int flags) {
        return getChanged(flags);
    }

    /**
     * @see com.klg.jclass.util.Changeable
     */
    public void setChanged(boolean changed, int flags) {
        // Skipped when the state already matches and the bits are set. Clearing replaces the flags
        // with the argument rather than removing bits. The parent is still notified on every call
        // with changed true.
        if (changed != getChanged() || !getChanged(flags)) {
            this.changed = changed;
            
            // if changed is true, OR the flags
            if(changed)
                changedFlag |= flags;
            else
                changedFlag = flags;
        }

        // if there's a parent and changed is true, and update is requested
        if(changed && getParent() != null && updateParent)
            updateParent(flags);
    }

    /**
     * Sets the changed flag if 'notifyContainer' is set to true.
     *
     * @exclude
     */
    public void setChanged(boolean changed, int flags, boolean notifyContainer) {
        if (notifyContainer) 
            setChanged(changed, flags);
        else {
            // Same bookkeeping without the equality check or any parent notification.
            this.changed = changed;

            // if changed is true, OR the flags
            if(changed)
                changedFlag |= flags;
            else
                changedFlag = flags;
        }
    }
        
    /**
     * Notifies the parent container of a change, revalidating or
     * repainting it unless it is batched.
     * 
     * @see com.klg.jclass.util.Changeable
     */
    public void updateParent(int flags) {
        Container c = getParent();

        if(c != null) {
            Changeable changeable = null;
            if(c instanceof Changeable)
                changeable = (Changeable)c;

            // Layout bits 2 or 8 invalidate the parent and revalidate and repaint it unless it is
            // batched. Bit 1 alone only repaints, and not when batched.
            if( ((flags & 2) > 0 || (flags & 8) > 0)) {
                c.invalidate();
                if(changeable != null && changeable.isBatched() == false || changeable == null) {
                    c.validate();
                    c.repaint();
                }
            }
            else if((flags & 1) > 0) {
                if(changeable != null && changeable.isBatched())
                    return;
                c.repaint();
            }
        }
    }

    /**
     * @see com.klg.jclass.util.Changeable
     */
    public boolean isBatched(){
        // Never batched, so notifications from this legend are not deferred.
        return false;
    }

    /**
     * Set the locale for this JCLegend.
     *
     */
    public void setLocale(Locale locale) {
        if ((this.locale != locale) && (locale != null)) {
            try {
                this.locale = locale;
            }
            catch (MissingResourceException e) {
                // Fall back to the default Locale.
                this.locale = Locale.getDefault();
            }
        }
    }

    /**
     * The stream always records changed with flag 2, so a deserialized legend lays out again. The
     * live values are restored afterwards.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        boolean tmpChanged = changed;
        int tmpFlags = changedFlag;
        changed = true; 
        changedFlag = 2;
		out.defaultWriteObject();
        changed = tmpChanged;
        changedFlag = tmpFlags;
    }    
}
