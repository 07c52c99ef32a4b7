package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A label placed on a chart. Its component (a JLabel) is a
 * child of the chart, positioned relative to an attach point: a pixel
 * coordinate, a data coordinate or a data point, moved by the offset and
 * placed on the side of the point that the anchor names. A connected label
 * draws a line from the attach point to the label. A dwell label is not
 * drawn with the chart; it is meant to be shown when the pointer rests on
 * its point.
 */
public class JCChartLabel implements Serializable {

    // attach methods
    public static final int ATTACH_NONE = 0;
    /**
     * setAttachMethod accepts only ATTACH_NONE through ATTACH_DATAINDEX, so a new attach method
     * must widen that check.
     */
    public static final int ATTACH_COORD = 1;
    public static final int ATTACH_DATACOORD = 2;
    public static final int ATTACH_DATAINDEX = 3;

    // anchors: the side of the attach point the label sits on
    public static final int NORTHEAST = 1;
    public static final int NORTH = 2;
    public static final int NORTHWEST = 3;
    public static final int EAST = 4;
    public static final int WEST = 5;
    public static final int SOUTHEAST = 6;
    public static final int SOUTH = 7;
    public static final int SOUTHWEST = 8;
    public static final int CENTER = 9;
    /**
     * AUTO must stay the largest anchor value, because setAnchor rejects anything above it and
     * anything below NORTHEAST.
     */
    public static final int AUTO = 10;

    protected JComponent component;
    protected JCChart parentChart = null;
    protected ChartDataView dataView = null;
    protected JCDataIndex dataIndex = null;
    /**
     * The setters ignore null, so these three are never null. coord and offset are copies, but
     * dataCoord is the caller's object, so changing it later moves the label only at the next
     * placement.
     */
    protected JCDataCoord dataCoord = new JCDataCoord(0, 0);
    protected Point coord = new Point(0, 0);
    protected Point offset = new Point(0, 0);
    protected int attachMethod = ATTACH_NONE;
    protected int anchor = AUTO;
    protected boolean connected = false;
    protected boolean dwellLabel = false;

    /**
     * The text an automatic label was generated with, or null.
     */
    protected String defaultText = null;

    /**
     * True when the label must be placed again.
     */
    protected transient boolean recalc = true;

    /**
     * The attach point found by the last placement, in chart coordinates, or null.
     */
    protected transient Point attachPoint = null;

    public JCChartLabel() {
        this(null);
    }

    public JCChartLabel(String text) {
        // Text is centred so the label reads the same whichever anchor side it sits on.
        JLabel l = new JLabel(text, SwingConstants.CENTER);
        component = l;
    }

    public JCChartLabel(String text, Point coord) {
        this(text);
        setCoord(coord);
        setAttachMethod(ATTACH_COORD);
    }

    public JCChartLabel(String text, JCDataIndex index) {
        this(text);
        setDataIndex(index);
        setAttachMethod(ATTACH_DATAINDEX);
    }

    public JComponent getComponent() {
        return component;
    }

    /**
     * Returns the text of a JLabel component, or null.
     */
    public String getText() {
        return (component instanceof JLabel) ? ((JLabel) component).getText() : null;
    }

    public void setText(String text) {
        // With a component other than a JLabel the text is ignored and no placement is triggered.
        if (component instanceof JLabel) {
            ((JLabel) component).setText(text);
            changed();
        }
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String text) {
        defaultText = text;
    }

    public JCChart getParentChart() {
        return parentChart;
    }

    public void setParentChart(JCChart chart) {
        parentChart = chart;
        changed();
    }

    /**
     * Returns the view the label belongs to: the one set on it, else the view
     * of its data index, else the chart's first view.
     */
    public ChartDataView getDataView() {
        if (dataView != null) {
            return dataView;
        }
        if (dataIndex != null && dataIndex.getDataView() != null) {
            return dataIndex.getDataView();
        }
        // Falls back to the first view, so a label with no view and no index follows view 0.
        return (parentChart == null) ? null : parentChart.getDataView(0);
    }

    /**
     * Returns the view set on the label, or null.
     */
    public ChartDataView getSetDataView() {
        return dataView;
    }

    public void setDataView(ChartDataView view) {
        dataView = view;
        changed();
    }

    public JCDataIndex getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(JCDataIndex index) {
        dataIndex = index;
        changed();
    }

    public JCDataCoord getDataCoord() {
        return dataCoord;
    }

    public void setDataCoord(JCDataCoord c) {
        if (c != null) {
            dataCoord = c;
            changed();
        }
    }

    public Point getCoord() {
        return coord;
    }

    public void setCoord(Point p) {
        if (p != null) {
            // Copied so that changing the caller's Point cannot move the label without marking it
            // for placement.
            coord = new Point(p);
            changed();
        }
    }

    public Point getOffset() {
        return offset;
    }

    public void setOffset(Point p) {
        if (p != null) {
            offset = new Point(p);
            changed();
        }
    }

    public int getAttachMethod() {
        return attachMethod;
    }

    public void setAttachMethod(int method) {
        if (method < ATTACH_NONE || method > ATTACH_DATAINDEX) {
            throw new IllegalArgumentException("Invalid attach method " + method);
        }
        attachMethod = method;
        changed();
    }

    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        if (anchor < NORTHEAST || anchor > AUTO) {
            throw new IllegalArgumentException("Invalid anchor " + anchor);
        }
        this.anchor = anchor;
        changed();
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        changed();
    }

    public boolean isDwellLabel() {
        return dwellLabel;
    }

    public void setDwellLabel(boolean dwell) {
        dwellLabel = dwell;
        changed();
    }

    /**
     * Always marks the label. It is placed at once only when the chart is not batched and the
     * component is already in a container. Otherwise placement waits for the manager or for
     * drawConnector.
     */
    private void changed() {
        recalc = true;
        if (parentChart != null && !parentChart.isBatched() && component.getParent() != null) {
            recalc();
            parentChart.repaint();
        }
    }

    /**
     * Returns the point the label is attached to, in chart coordinates, or
     * null when it cannot be found (a hole, a hidden view, no chart yet).
     */
    protected Point findAttachPoint() {
        switch (attachMethod) {
            case ATTACH_NONE:
            case ATTACH_COORD:
                // ATTACH_NONE is placed at coord like ATTACH_COORD; it differs only in never
                // drawing a connector.
                return new Point(coord);
            case ATTACH_DATACOORD: {
                ChartDataView view = getDataView();
                // unmap needs the view to be in a chart. Any runtime failure of unmap is treated
                // like a missing point, so the label is hidden rather than thrown.
                if (view == null || view.getParent() == null || !view.isVisible()) {
                    return null;
                }
                try {
                    return view.unmap(dataCoord.getX(), dataCoord.getY());
                } catch (RuntimeException e) {
                    return null;
                }
            }
            case ATTACH_DATAINDEX: {
                if (dataIndex == null || parentChart == null) {
                    return null;
                }
                ChartDataView view = getDataView();
                if (view == null || !view.isVisible()) {
                    return null;
                }
                int series = dataIndex.getSeriesIndex();
                // When both series objects are known, the series' current position in the view
                // wins over the stored index, so the label follows a reordered series. A series no
                // longer in the view hides the label.
                if (dataIndex.getSeries() != null && view.getSeries() != null) {
                    int i = view.getSeries().indexOf(dataIndex.getSeries());
                    if (i < 0) {
                        return null;
                    }
                    series = i;
                }
                return parentChart.unpick(view, dataIndex.getPoint(), series);
            }
        }
        return null;
    }

    /**
     * Places the component: at the attach point moved by the offset, on the
     * anchor's side of it. Labels without an attach point, and dwell labels,
     * are hidden.
     */
    void recalc() {
        // Cleared first so that drawConnector, which calls this when recalc is set, does not place
        // the label twice.
        recalc = false;
        attachPoint = (parentChart == null) ? null : findAttachPoint();
        // Dwell labels are still positioned, so they appear in the right place when shown, but
        // they stay hidden here.
        boolean show = (attachPoint != null) && !dwellLabel;
        if (attachPoint != null) {
            Dimension d = component.getPreferredSize();
            int px = attachPoint.x + offset.x;
            int py = attachPoint.y + offset.y;
            int a = anchor;
            if (a == AUTO) {
                a = autoAnchor(px, py, d);
            }
            Rectangle r = new Rectangle(0, 0, d.width, d.height);
            // The anchor names the side of the point the label sits on. For example, with point
            // (100,50) and size 40x20, NORTHEAST gives bounds (100,30,40,20) with the lower-left
            // corner on the point, and NORTH gives x 80.
            switch (a) {
                case NORTHEAST: r.x = px;               r.y = py - d.height;     break;
                case NORTH:     r.x = px - d.width / 2; r.y = py - d.height;     break;
                case NORTHWEST: r.x = px - d.width;     r.y = py - d.height;     break;
                case EAST:      r.x = px;               r.y = py - d.height / 2; break;
                case WEST:      r.x = px - d.width;     r.y = py - d.height / 2; break;
                case SOUTHEAST: r.x = px;               r.y = py;                break;
                case SOUTH:     r.x = px - d.width / 2; r.y = py;                break;
                case SOUTHWEST: r.x = px - d.width;     r.y = py;                break;
                // CENTER, and any value autoAnchor could not return, centres the label on the
                // point.
                default:        r.x = px - d.width / 2; r.y = py - d.height / 2; break;
            }
            // Bounds and visibility are set only on change, to avoid needless relayout and
            // repaint.
            if (!r.equals(component.getBounds())) {
                component.setBounds(r);
            }
        }
        if (component.isVisible() != show) {
            component.setVisible(show);
        }
    }

    /**
     * North-east of the point, moved to the west or south side when that
     * keeps the label inside the chart.
     */
    private int autoAnchor(int px, int py, Dimension d) {
        // West only when the label overflows the right edge and still fits to the left. For width
        // 300, px 280 and label width 40: 320 > 300 and 240 >= 0, so the label goes west.
        boolean west = parentChart != null && px + d.width > parentChart.getWidth() && px - d.width >= 0;
        // South when a north label would cross the top edge. The bottom edge is not checked.
        boolean south = py - d.height < 0;
        if (south) {
            return west ? SOUTHWEST : SOUTHEAST;
        }
        return west ? NORTHWEST : NORTHEAST;
    }

    /**
     * Draws, in the current colour of g, a line from the attach point to the
     * nearest point of the label, when the label is connected and the point
     * lies outside it. g draws in chart coordinates.
     */
    public void drawConnector(Graphics g) {
        // ATTACH_NONE labels never draw a connector, even when connected.
        if (!connected || g == null || attachMethod == ATTACH_NONE) {
            return;
        }
        // A stale or missing attach point is placed again before drawing, so the line matches the
        // current layout.
        if (recalc || attachPoint == null) {
            recalc();
        }
        Point p = attachPoint;
        if (p == null) {
            return;
        }
        Rectangle r = component.getBounds();
        if (r.contains(p)) {
            return;
        }
        // Clamps the point into the label to find its nearest pixel; the last pixel is at x +
        // width - 1. For r = (100,30,40,20) and p = (90,60), the line ends at (100,49).
        int x = Math.max(r.x, Math.min(p.x, r.x + r.width - 1));
        int y = Math.max(r.y, Math.min(p.y, r.y + r.height - 1));
        g.drawLine(p.x, p.y, x, y);
    }
}
