package com.klg.jclass.chart;

import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.ServerRenderer;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.LegendComponentLayout;
import com.klg.jclass.util.legend.LegendComponentLayoutUser;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The chart component. A JCChart holds a header, a footer, a legend and a
 * chart area, laid out by a {@link LegendComponentLayout}, and the list of
 * {@link ChartDataView}s whose data the chart area draws.
 * <p>
 * The chart can be painted off screen through {@link ServerRenderer}, which
 * is how {@link #snapshot()} builds an image of it.
 */
public class JCChart extends JComponent
    implements ServerRenderable, LegendComponentLayoutUser, Changeable, Serializable
{
    /** Trigger action: no action. */
    public static final int NONE = -1;
    /** Trigger action: rotate a 3D chart. */
    public static final int ROTATE = 0;
    /** Trigger action: zoom into a dragged rectangle. */
    public static final int ZOOM = 1;
    /** Trigger action: translate (scroll) the action axes. */
    public static final int TRANSLATE = 2;
    /** Trigger action: edit a data point. */
    public static final int EDIT = 3;
    /** Trigger action: pick a data point and tell the pick listeners. */
    public static final int PICK = 4;
    /** Trigger action: change the depth of a 3D chart. */
    public static final int DEPTH = 5;
    /** Trigger action: customize the chart. */
    public static final int CUSTOMIZE = 6;

    /**
     * Only these four modifier bits are compared. In the old AWT masks BUTTON2_MASK equals
     * ALT_MASK and BUTTON3_MASK equals META_MASK, so a middle or right press matches like Alt or
     * Meta.
     */
    private static final int MODIFIER_MASK = InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK |
                                             InputEvent.META_MASK | InputEvent.ALT_MASK;

    protected JComponent header = null;
    protected JComponent footer = null;
    protected JCLegend legend = null;
    protected JCChartArea chartArea = null;

    /**
     * The data views, in the order of their indexes.
     */
    protected Vector data = new Vector();

    protected JCChartLabelManager chartLabelManager = null;
    protected JCChartLegendManager legendManager = null;

    protected Vector triggers = new Vector();
    protected int resetKey = KeyEvent.VK_R;
    protected int cancelKey = KeyEvent.VK_ESCAPE;
    protected boolean allowUserChanges = false;

    protected boolean batched = false;
    protected boolean changed = true;
    protected int changedFlag = 0;

    // Indexes of the next default colours and shape handed out to new styles
    protected int fillColorIndex = 0;
    protected int lineColorIndex = 0;
    protected int symbolColorIndex = 0;
    protected int symbolShapeIndex = JCSymbolStyle.DOT;

    /**
     * Layout hints per child; a missing entry means no hints.
     */
    protected Hashtable layoutHints = new Hashtable();

    protected Object userObject = null;

    protected transient Vector chartListeners = new Vector();
    protected transient Vector pickListeners = new Vector();

    protected boolean usingDoublePixels = false;

    private transient Graphics prevSetGraphics = null;
    private transient boolean serverPainting = false;
    private transient boolean pressed = false;

    /**
     * Creates a new chart with a data set of 1 chart type.
     */
    public JCChart() {
        this(1, Locale.getDefault());
    }

    /**
     * Creates a new chart with numTypes chart types in its data set.
     */
    public JCChart(int numTypes) {
        this(numTypes, Locale.getDefault());
    }

    /**
     * Creates a new chart with a data set of 1 chart type, shown in the given locale.
     */
    public JCChart(Locale locale) {
        this(1, locale);
    }

    /**
     * Creates a new chart with numTypes chart types in its data set, shown in the given locale.
     */
    public JCChart(int numTypes, Locale locale) {
        super();
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // The locale is set before init, because init reads getLocale for every part it builds.
        super.setLocale(locale);
        init();
        // init builds one view; any further ones are added here
        for (int i = data.size(); i < numTypes; i++) {
            ChartDataView view = new ChartDataView(locale);
            view.setParent(this);
            data.add(view);
        }
    }

    /**
     * Builds the parts of the chart: header, footer, legend, chart area, the
     * first data view, the layout and the look-and-feel delegate.
     */
    protected void init() {
        Locale locale = getLocale();
        setLayout(new LegendComponentLayout());
        setOpaque(true);

        JLabel h = new JLabel(null, null, SwingConstants.CENTER);
        h.setVisible(false);
        JLabel f = new JLabel(null, null, SwingConstants.CENTER);
        f.setVisible(false);
        header = h;
        footer = f;

        chartArea = new JCChartArea(locale);
        legendManager = new JCChartLegendManager(this);
        JCLegend lg = new JCGridLegend();
        lg.setLegendPopulator(legendManager);
        lg.setLegendRenderer(legendManager);
        lg.setLocale(locale);
        legend = lg;

        add(header);
        add(footer);
        add(legend);
        add(chartArea);
        // Axes get the chart as parent here and again in moreAddNotify once the chart is attached.
        chartArea.setParentOnAxes(this);

        // Guard so that init never adds a second first view when data already holds one.
        if (data.size() == 0) {
            ChartDataView view = new ChartDataView(locale);
            view.setParent(this);
            data.add(view);
        }

        // Enabling the events makes the process*Event methods receive them even when no listeners
        // are registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK |
                     AWTEvent.KEY_EVENT_MASK);
        updateUI();
    }

    public void addNotify() {
        super.addNotify();
        moreAddNotify();
    }

    /**
     * Called once the chart has been attached to a native parent.
     */
    protected void moreAddNotify() {
        if (chartArea != null) {
            chartArea.setParentOnAxes(this);
        }
    }

    //
    // Look and feel
    //

    public void updateUI() {
        setUI(JCChartUI.createUI(this));
    }

    public String getUIClassID() {
        return "ChartUI";
    }

    //
    // Header, footer, legend and chart area
    //

    public JComponent getHeader() {
        return header;
    }

    public JComponent getFooter() {
        return footer;
    }

    public JCLegend getLegend() {
        return legend;
    }

    /**
     * Replaces the legend. The chart fills and draws the new legend through
     * its legend manager. A null legend is ignored, since the layout needs one.
     */
    public void setLegend(JCLegend l) {
        if (l == null || l == legend) {
            return;
        }
        // A populator or renderer that the new legend already has is kept; only missing ones are
        // filled in by the legend manager.
        if (l.getLegendPopulator() == null) {
            l.setLegendPopulator(legendManager);
        }
        if (l.getLegendRenderer() == null) {
            l.setLegendRenderer(legendManager);
        }
        l.setLocale(getLocale());
        // replaceChild moves the old legend's layout hints to the new one before laying out.
        legend = (JCLegend) replaceChild(legend, l);
        l.setChanged(true, 2, false);
    }

    public JCChartArea getChartArea() {
        return chartArea;
    }

    /**
     * The component area of the layout is the chart area.
     */
    public JComponent getComponentArea() {
        return chartArea;
    }

    private JComponent replaceChild(JComponent old, JComponent c) {
        // Hints move over only when old is currently a child; otherwise c is just added without
        // hints.
        if (old != null && old.getParent() == this) {
            Rectangle hints = (Rectangle) layoutHints.remove(old);
            remove(old);
            if (hints != null) {
                layoutHints.put(c, hints);
            }
        }
        add(c);
        layoutChanged();
        return c;
    }

    /**
     * Lays out the children again, now if the chart is not batched.
     */
    private void layoutChanged() {
        invalidate();
        if (!batched) {
            doLayout();
            repaint();
        }
    }

    //
    // LegendComponentLayoutUser
    //

    public int getDrawingAreaWidth() {
        Insets in = getInsets();
        // Clamped at 0 when the insets are larger than the component.
        return Math.max(0, getWidth() - in.left - in.right);
    }

    public int getDrawingAreaHeight() {
        Insets in = getInsets();
        return Math.max(0, getHeight() - in.top - in.bottom);
    }

    /**
     * Returns a copy of the layout hints of a child; a field of
     * Integer.MAX_VALUE is not set.
     */
    public Rectangle getLayoutHints(JComponent comp) {
        Rectangle r = (comp == null) ? null : (Rectangle) layoutHints.get(comp);
        if (r == null) {
            // No hints means every field is unset. A copy is returned either way, so callers
            // cannot change the stored hints.
            return new Rectangle(Integer.MAX_VALUE, Integer.MAX_VALUE,
                                 Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        return new Rectangle(r);
    }

    /**
     * Sets the position and size hints of a child; null clears them.
     */
    public void setLayoutHints(JComponent comp, Rectangle hints) {
        if (comp == null) {
            return;
        }
        if (hints == null) {
            layoutHints.remove(comp);
        } else {
            layoutHints.put(comp, new Rectangle(hints));
        }
        layoutChanged();
    }

    public void doLayout() {
        super.doLayout();
        if (chartLabelManager != null) {
            // Every layout may move or resize children, so all chart labels are marked and
            // recalculated afterwards.
            chartLabelManager.markAllChartLabelsForRecalc();
            chartLabelManager.recalcChangedChartLabels();
        }
    }

    /**
     * Sets the preferred size, and the size too, so a chart that is never
     * shown on screen is drawn at this size.
     */
    public void setPreferredSize(Dimension d) {
        super.setPreferredSize(d);
        if (d != null) {
            // The size is set too, so a chart that is never shown has this size when it is painted
            // off screen.
            setSize(d);
        }
    }

    //
    // Data views
    //

    /**
     * Returns the list of data views, in index order.
     */
    public List getDataView() {
        // This returns the internal vector, not a copy; views added through it bypass attachView.
        return data;
    }

    /**
     * Returns the data view at index, or null if there is none.
     */
    public ChartDataView getDataView(int index) {
        if (index < 0 || index >= data.size()) {
            return null;
        }
        return (ChartDataView) data.get(index);
    }

    /**
     * Returns the data views in drawing order: a view with a drawing order
     * takes that place, the others keep their index.
     */
    public List getOriginalDataView() {
        boolean ordered = false;
        for (int i = 0; i < data.size(); i++) {
            if (((ChartDataView) data.get(i)).getDrawingOrder() >= 0) {
                ordered = true;
                break;
            }
        }
        if (!ordered) {
            // Without any drawing order this returns the internal vector; otherwise it returns a
            // new sorted list.
            return data;
        }
        List l = new ArrayList(data);
        // The sort is stable, so views with equal keys keep index order. Example: drawing orders
        // -1, 0, -1 give keys 0, 0, 2, and view 0 stays before view 1.
        Collections.sort(l, new Comparator() {
            public int compare(Object a, Object b) {
                return order((ChartDataView) a) - order((ChartDataView) b);
            }
        });
        return l;
    }

    private int order(ChartDataView v) {
        int o = v.getDrawingOrder();
        return (o >= 0) ? o : data.indexOf(v);
    }

    public int getNumData() {
        return data.size();
    }

    /**
     * Puts a view at index. An index past the end adds new empty views up to it.
     */
    public void setDataView(int index, ChartDataView view) {
        if (index < 0 || view == null) {
            throw new IllegalArgumentException("Invalid data view index " + index);
        }
        // Fillers close any gap. Example: size 1 and index 3 add fillers at 1 and 2, then the view
        // goes to 3.
        while (data.size() < index) {
            ChartDataView filler = new ChartDataView(getLocale());
            filler.setParent(this);
            data.add(filler);
        }
        if (index < data.size()) {
            ChartDataView old = (ChartDataView) data.get(index);
            // Putting the same view back does not detach it, so its auto labels and drawable
            // survive.
            if (old != view) {
                detachView(old);
            }
            data.set(index, view);
        } else {
            data.add(view);
        }
        attachView(view);
    }

    /**
     * Creates a new view and inserts it at index (clamped to the list).
     * @return the new view
     */
    public ChartDataView addDataView(int index) {
        ChartDataView view = new ChartDataView(getLocale());
        // The index is clamped: -5 inserts at 0, and anything past the end appends.
        data.add(Math.max(0, Math.min(index, data.size())), view);
        attachView(view);
        return view;
    }

    private void attachView(ChartDataView view) {
        view.setParent(this);
        if (view.getAutoLabel()) {
            getChartLabelManager().generateAutoLabels(view);
        }
        dataChanged();
    }

    /**
     * Labels and the drawable are removed while the view still has its parent, which is cleared
     * last.
     */
    private void detachView(ChartDataView view) {
        if (chartLabelManager != null) {
            chartLabelManager.removeAutoLabels(view);
        }
        if (chartArea != null) {
            chartArea.removeDrawable(view);
        }
        view.setParent(null);
    }

    private void dataChanged() {
        if (chartArea != null) {
            chartArea.setChanged(true, 2, false);
        }
        if (legend != null) {
            legend.setChanged(true, 2, false);
        }
        update();
    }

    /**
     * Returns the first view that uses axis, preferring a visible one, or null.
     */
    public ChartDataView findData(JCAxis axis) {
        ChartDataView found = null;
        for (int i = 0; i < data.size(); i++) {
            ChartDataView v = (ChartDataView) data.get(i);
            if (v.getXAxis() == axis || v.getYAxis() == axis) {
                // A visible view returns at once; otherwise the first matching invisible view is
                // kept as the fallback.
                if (v.isVisible()) {
                    return v;
                }
                if (found == null) {
                    found = v;
                }
            }
        }
        return found;
    }

    /**
     * Returns the chart coordinates of a data point, or null when it is not drawn.
     */
    public Point unpick(ChartDataView view, int point, int series) {
        if (view == null || chartArea == null) {
            return null;
        }
        ChartDraw draw = chartArea.getDrawable(view);
        if (draw == null) {
            return null;
        }
        Point p;
        // A failing unpick is reported as not drawn rather than passed on.
        try {
            p = draw.unpick(point, series);
        } catch (RuntimeException e) {
            return null;
        }
        if (p == null) {
            return null;
        }
        Rectangle da = chartArea.getDrawingArea();
        // Drawing area coordinates become chart coordinates. Example: p (10, 5), drawing area at
        // (20, 30), chart area at (0, 40) give (30, 75).
        return new Point(p.x + da.x + chartArea.getX(), p.y + da.y + chartArea.getY());
    }

    /**
     * Returns the data point nearest to x,y (chart coordinates), or null.
     */
    public JCDataIndex pick(Point p, ChartDataView view) {
        if (p == null || chartArea == null) {
            return null;
        }
        // Chart coordinates are turned into chart area coordinates before picking.
        return chartArea.pick(new Point(p.x - chartArea.getX(), p.y - chartArea.getY()), view, -1);
    }

    //
    // Chart labels
    //

    /**
     * Returns the chart label manager, creating the default one on first use.
     */
    public JCChartLabelManager getChartLabelManager() {
        if (chartLabelManager == null) {
            chartLabelManager = new JCDefaultChartLabelManager();
            chartLabelManager.setParentChart(this);
        }
        return chartLabelManager;
    }

    public boolean hasChartLabelManager() {
        return chartLabelManager != null;
    }

    //
    // Event triggers and user interaction
    //

    /**
     * Makes the mouse with the given modifier keys start action; a trigger
     * with the same modifiers is replaced, and action NONE removes it.
     */
    public void addTrigger(int modifiers, int action) {
        for (int i = 0; i < triggers.size(); i++) {
            EventTrigger t = (EventTrigger) triggers.get(i);
            // This compares the modifiers exactly, without the mask that findTrigger applies, so
            // two triggers that differ only in masked-out bits are kept apart.
            if (t.getModifiers() == modifiers) {
                // NONE never gets stored; it removes the existing trigger, and for unknown
                // modifiers it does nothing.
                if (action == NONE) {
                    triggers.remove(i);
                } else {
                    t.setAction(action);
                }
                return;
            }
        }
        if (action != NONE) {
            triggers.add(new EventTrigger(modifiers, action));
        }
    }

    public EventTrigger getTrigger(int index) {
        if (index < 0 || index >= triggers.size()) {
            return null;
        }
        return (EventTrigger) triggers.get(index);
    }

    public int getNumTriggers() {
        return triggers.size();
    }

    /**
     * Returns the trigger whose modifiers match those of an input event, or null.
     */
    protected EventTrigger findTrigger(int modifiers) {
        // The mask is applied to both sides, so a trigger stored with extra bits still matches on
        // its modifier keys alone.
        modifiers &= MODIFIER_MASK;
        for (int i = 0; i < triggers.size(); i++) {
            EventTrigger t = (EventTrigger) triggers.get(i);
            if ((t.getModifiers() & MODIFIER_MASK) == modifiers) {
                return t;
            }
        }
        return null;
    }

    public int getResetKey() {
        return resetKey;
    }

    public void setResetKey(int key) {
        resetKey = key;
    }

    public int getCancelKey() {
        return cancelKey;
    }

    public void setCancelKey(int key) {
        cancelKey = key;
    }

    public boolean getAllowUserChanges() {
        return allowUserChanges;
    }

    public void setAllowUserChanges(boolean allow) {
        allowUserChanges = allow;
        // The chart is focusable only when user changes are allowed, so reset and cancel keys
        // reach it only then.
        setFocusable(allow);
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        // super runs first so listeners see the event; an event they consumed starts no action.
        if (!allowUserChanges || chartArea == null || e.isConsumed()) {
            return;
        }
        int x = e.getX() - chartArea.getX();
        int y = e.getY() - chartArea.getY();
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED: {
                EventTrigger t = findTrigger(e.getModifiers());
                if (t == null) {
                    return;
                }
                requestFocus();
                // A pick completes on the press; pressed stays false, so the drag and release that
                // follow are ignored.
                if (t.getAction() == PICK) {
                    sendPickEvent(pick(e.getPoint(), null));
                } else {
                    // pressed pairs this press with the release that ends the action.
                    pressed = true;
                    chartArea.startAction(t, x, y);
                }
                break;
            }
            case MouseEvent.MOUSE_RELEASED:
                if (pressed) {
                    pressed = false;
                    chartArea.endAction(x, y);
                }
                break;
        }
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        super.processMouseMotionEvent(e);
        if (!allowUserChanges || chartArea == null || !pressed) {
            return;
        }
        if (e.getID() == MouseEvent.MOUSE_DRAGGED && chartArea.getActionHandler() != null) {
            chartArea.showAction(e.getX() - chartArea.getX(), e.getY() - chartArea.getY());
        }
    }

    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
        if (!allowUserChanges || chartArea == null || e.getID() != KeyEvent.KEY_PRESSED) {
            return;
        }
        if (e.getKeyCode() == resetKey) {
            // pressed is cleared so that a later release does not call endAction on the abandoned
            // action.
            pressed = false;
            chartArea.reset();
        } else if (e.getKeyCode() == cancelKey) {
            pressed = false;
            chartArea.cancel();
        }
    }

    /**
     * Fixes the current bounds of an axis so that it can be translated.
     */
    public void translateStart(JCAxis axis) {
        if (axis == null) {
            return;
        }
        // Marking both ends non-default keeps the current bounds when the axis is recalculated.
        axis.min.isDefault = false;
        axis.max.isDefault = false;
    }

    /**
     * Moves an axis by amount (data units, decades on a log axis) and tells the chart listeners.
     * @param update true to redraw the chart area now
     */
    public void translate(double amount, JCAxis axis, boolean update) {
        if (axis == null) {
            return;
        }
        translateStart(axis);
        axis.translate(amount);
        sendEvent(axis);
        if (update && chartArea != null) {
            chartArea.setChanged(true, 2);
        }
    }

    /**
     * Shows only the data range start..end on an axis and tells the chart listeners.
     * @param update true to redraw the chart area now
     */
    public void zoom(double start, double end, JCAxis axis, boolean update) {
        // Empty or NaN ranges are ignored, leaving the axis as it was.
        if (axis == null || start == end || Double.isNaN(start) || Double.isNaN(end)) {
            return;
        }
        // The ends are ordered, so zoom(10, 2) shows 2 to 10.
        axis.min.value = Math.min(start, end);
        axis.min.isDefault = false;
        axis.max.value = Math.max(start, end);
        axis.max.isDefault = false;
        axis.setChanged(true, 2, false);
        sendEvent(axis);
        if (update && chartArea != null) {
            chartArea.setChanged(true, 2);
        }
    }

    //
    // Listeners
    //

    public void addChartListener(JCChartListener l) {
        // Null and duplicate listeners are ignored.
        if (l != null && !listeners().contains(l)) {
            listeners().add(l);
        }
    }

    public void removeChartListener(JCChartListener l) {
        listeners().remove(l);
    }

    public void addPickListener(JCPickListener l) {
        if (l != null && !pickers().contains(l)) {
            pickers().add(l);
        }
    }

    public void removePickListener(JCPickListener l) {
        pickers().remove(l);
    }

    /**
     * The listener vectors are transient and null after deserialization, so they are created again
     * on use.
     */
    private Vector listeners() {
        if (chartListeners == null) {
            chartListeners = new Vector();
        }
        return chartListeners;
    }

    private Vector pickers() {
        if (pickListeners == null) {
            pickListeners = new Vector();
        }
        return pickListeners;
    }

    /**
     * Tells the chart listeners that axis (null for the whole chart) changed.
     */
    public void sendEvent(JCAxis axis) {
        Vector v = listeners();
        if (v.isEmpty()) {
            return;
        }
        JCChartEvent e = new JCChartEvent(this, axis);
        // Dispatch runs over a copy, so listeners may add or remove listeners while being called.
        Object[] l = v.toArray();
        for (int i = 0; i < l.length; i++) {
            ((JCChartListener) l[i]).changeChart(e);
        }
    }

    /**
     * Tells the pick listeners what was picked (null when nothing was).
     */
    public void sendPickEvent(JCDataIndex result) {
        Vector v = pickers();
        if (v.isEmpty()) {
            return;
        }
        JCPickEvent e = new JCPickEvent(this, result);
        Object[] l = v.toArray();
        for (int i = 0; i < l.length; i++) {
            ((JCPickListener) l[i]).pick(e);
        }
    }

    /**
     * Tells the chart listeners that the chart has been painted.
     */
    public void firePaint() {
        Vector v = listeners();
        if (v.isEmpty()) {
            return;
        }
        Object[] l = v.toArray();
        for (int i = 0; i < l.length; i++) {
            ((JCChartListener) l[i]).paintChart(this);
        }
    }

    //
    // Batching and change tracking
    //

    public boolean isBatched() {
        return batched;
    }

    /**
     * While batched, changes are recorded but not drawn; turning batching off
     * brings the chart up to date.
     */
    public void setBatched(boolean b) {
        if (batched == b) {
            return;
        }
        batched = b;
        // update runs first; only then are the views' pending changes treated as done.
        if (!batched) {
            update();
            // Views that changed while the chart was batched are up to date now
            for (int i = 0; i < data.size(); i++) {
                ChartDataView v = (ChartDataView) data.get(i);
                // A view that is batched itself keeps its changed state for its own unbatching.
                if (v.isChanged() && !v.isBatched()) {
                    v.setChanged(false, 0, false);
                }
            }
        }
    }

    /**
     * Brings the chart up to date after changes to its data, unless batched.
     */
    public void update() {
        if (batched) {
            return;
        }
        invalidate();
        // The chart area is recalculated only when it has a size and has changed; a zero-sized
        // area waits.
        if (chartArea != null && chartArea.getWidth() > 0 && chartArea.getHeight() > 0 &&
            chartArea.getChanged()) {
            chartArea.recalc();
        }
        if (getWidth() > 0 && getHeight() > 0) {
            doLayout();
        }
        repaint();
        // The changed state is cleared even when nothing could be laid out at zero size.
        changed = false;
        changedFlag = 0;
    }

    public boolean getChanged() {
        return changed;
    }

    public boolean getChanged(int flag) {
        return (changedFlag & flag) == flag;
    }

    public final boolean isChanged() {
        return getChanged();
    }

    public final boolean isChanged(int flag) {
        return getChanged(flag);
    }

    public void setChanged(boolean changed, int flag) {
        setChanged(changed, flag, true);
    }

    /**
     * Records a change; with update true a change is also brought up to date now.
     */
    public void setChanged(boolean changed, int flag, boolean update) {
        this.changed = changed;
        // A change adds its bits to the pending ones; clearing replaces the whole set with flag.
        if (changed) {
            changedFlag |= flag;
        } else {
            changedFlag = flag;
        }
        if (changed && update) {
            updateParent(flag);
        }
    }

    /**
     * Lays out (flag 2 or 8) or repaints (flag 1) the chart, unless batched.
     */
    public void updateParent(int flag) {
        if (batched) {
            return;
        }
        // Bits 2 and 8 need a new layout; bit 1 alone needs only a repaint. Other bits do nothing
        // here.
        if ((flag & 2) > 0 || (flag & 8) > 0) {
            update();
        } else if ((flag & 1) > 0) {
            repaint();
        }
    }

    //
    // Style index counters
    //

    public int getFillColorIndex() {
        return fillColorIndex;
    }

    public void setFillColorIndex(int i) {
        fillColorIndex = i;
    }

    public int getLineColorIndex() {
        return lineColorIndex;
    }

    public void setLineColorIndex(int i) {
        lineColorIndex = i;
    }

    public int getSymbolColorIndex() {
        return symbolColorIndex;
    }

    public void setSymbolColorIndex(int i) {
        symbolColorIndex = i;
    }

    public int getSymbolShapeIndex() {
        return symbolShapeIndex;
    }

    public void setSymbolShapeIndex(int i) {
        symbolShapeIndex = i;
    }

    //
    // Miscellaneous properties
    //

    public Object getUserObject() {
        return userObject;
    }

    public void setUserObject(Object o) {
        userObject = o;
    }

    public void setLocale(Locale l) {
        super.setLocale(l);
        if (chartArea != null) {
            chartArea.setLocale(l);
        }
        if (legend != null) {
            legend.setLocale(l);
        }
    }

    //
    // Painting and server rendering
    //

    /**
     * Draws the connectors of the connected chart labels. They are drawn
     * after the children, so the chart area does not cover them.
     */
    protected void paintConnectors(Graphics g) {
        if (chartLabelManager == null || g == null) {
            return;
        }
        List labels = chartLabelManager.getChartLabels();
        if (labels == null) {
            return;
        }
        // Drawing goes through a copy so colour changes do not leak into g; it is disposed even if
        // a connector throws.
        Graphics cg = g.create();
        try {
            for (int i = 0; i < labels.size(); i++) {
                JCChartLabel label = (JCChartLabel) labels.get(i);
                JComponent c = label.getComponent();
                if (c != null && c.isVisible()) {
                    // A label component without a foreground uses the chart's.
                    cg.setColor(c.getForeground() != null ? c.getForeground() : getForeground());
                    label.drawConnector(cg);
                }
            }
        } finally {
            cg.dispose();
        }
    }

    /**
     * During a server paint, ServerRenderer paints the children itself.
     */
    protected void paintChildren(Graphics g) {
        // During a server paint ServerRenderer paints the children itself, so they would otherwise
        // be drawn twice.
        if (serverPainting) {
            return;
        }
        super.paintChildren(g);
    }

    public void paint(Graphics g) {
        super.paint(g);
        // During a server paint, serverPaint draws the connectors and fires the event itself after
        // the children, so they happen only once.
        if (!serverPainting) {
            paintConnectors(g);
            firePaint();
        }
    }

    public void serverPaint(Graphics g) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            ensureSize();
        }
        // The previous flag is restored, so nested server paints do not clear it early.
        boolean was = serverPainting;
        serverPainting = true;
        try {
            ServerRenderer.paintComponent(g, this);
        } finally {
            serverPainting = was;
        }
        paintConnectors(g);
        firePaint();
    }

    public Image serverSnapshot() {
        return snapshot();
    }

    /**
     * Returns an image of the chart painted off screen, at its size (its
     * preferred size if it has none yet).
     */
    public Image snapshot() {
        ensureSize();
        // An opaque chart needs no alpha channel; a transparent one keeps it with ARGB.
        return snapshot(isOpaque() ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * Returns an image of the given BufferedImage type of the chart painted off screen.
     */
    public Image snapshot(int imageType) {
        ensureSize();
        Image image = ServerRenderer.createNewImage(this, imageType);
        ServerRenderer.snapshot(this, image);
        return image;
    }

    private void ensureSize() {
        if (getWidth() > 0 && getHeight() > 0) {
            return;
        }
        Dimension d = getPreferredSize();
        if (d == null || d.width <= 0 || d.height <= 0) {
            // Without a usable preferred size, at least 400 by 300 is used.
            d = new Dimension(Math.max(getWidth(), 400), Math.max(getHeight(), 300));
        }
        setSize(d);
    }

    public Graphics getGraphics() {
        // A Graphics set through setGraphics replaces the screen Graphics until it is set back to
        // null.
        if (prevSetGraphics == null) {
            return super.getGraphics();
        }
        return prevSetGraphics;
    }

    /**
     * Sets the Graphics that getGraphics returns, for the chart, its chart
     * area and its legend; null goes back to the screen Graphics.
     */
    public void setGraphics(Graphics g) {
        prevSetGraphics = g;
        if (chartArea != null) {
            chartArea.setGraphics(g);
        }
        if (legend != null) {
            legend.setGraphics(g);
        }
    }

    public boolean isUsingDoublePixels() {
        return usingDoublePixels;
    }

    public void setUsingDoublePixels(boolean usingDoublePixels) {
        this.usingDoublePixels = usingDoublePixels;
    }
}
