package com.klg.jclass.cell.swing;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Lets a JCCellRenderer serve as the renderer of a JTable. The returned component fills the cell
 * with the table's background (or selection background) and has the JCCellRenderer draw the value
 * in it, with the table's colours and font.
 */
public class JCCellRendererToJTable implements TableCellRenderer, Serializable {

    protected JCCellRenderer renderer;
    /**
     * One component serves every cell. It holds only the last cell set, until the next call.
     */
    protected RendererComponent component = new RendererComponent();

    public JCCellRendererToJTable(JCCellRenderer renderer) {
	this.renderer = renderer;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
						   boolean isSelected, boolean hasFocus,
						   int row, int column) {
	// A new TableCellInfo is made for each call, since paintComponent replaces its drawing area.
	component.set(new TableCellInfo(table, row, column), value, isSelected, hasFocus);
	return component;
    }

    /**
     * The one component this adapter hands out, set up anew for every cell.
     */
    protected class RendererComponent extends JComponent {
	protected TableCellInfo cellInfo;
	protected Object value;
	protected boolean selected;

	RendererComponent() {
	    // Opaque, because paintComponent fills the whole bounds with the background whenever the
	    // table has one.
	    setOpaque(true);
	}

	void set(TableCellInfo cellInfo, Object value, boolean selected, boolean hasFocus) {
	    this.cellInfo = cellInfo;
	    this.value = value;
	    this.selected = selected;
	    setFont(cellInfo.getFont());
	    Border border = null;
	    if (hasFocus) {
		border = UIManager.getBorder("Table.focusCellHighlightBorder");
	    }
	    // Always set, so the focus border of a previously rendered cell does not stay on the
	    // shared component.
	    setBorder(border);
	}

	protected void paintComponent(Graphics g) {
	    // Nothing to draw before the first set().
	    if (cellInfo == null) {
		return;
	    }
	    Color bg = selected ? cellInfo.getSelectedBackground() : cellInfo.getBackground();
	    if (bg != null) {
		g.setColor(bg);
		g.fillRect(0, 0, getWidth(), getHeight());
	    }
	    Insets insets = getInsets();
	    Insets margin = cellInfo.getMarginInsets();
	    // The drawing area excludes both the border and the margin, in component coordinates.
	    // Example: an 80x20 cell with a 1-pixel focus border and 1-pixel margins gives (2, 2, 76,
	    // 16).
	    cellInfo.setDrawingArea(new Rectangle(
		insets.left + margin.left, insets.top + margin.top,
		getWidth() - insets.left - insets.right - margin.left - margin.right,
		getHeight() - insets.top - insets.bottom - margin.top - margin.bottom));
	    renderer.draw(g, cellInfo, value, selected);
	}

	public Dimension getPreferredSize() {
	    if (cellInfo == null) {
		return super.getPreferredSize();
	    }
	    // With a null graphics the renderer measures on its own; JCStringCellRenderer already adds
	    // the margins, so only the border insets are added here.
	    Dimension d = renderer.getPreferredSize(null, cellInfo, value);
	    Insets insets = getInsets();
	    return new Dimension(d.width + insets.left + insets.right,
				 d.height + insets.top + insets.bottom);
	}
    }

    /**
     * A JCCellInfo read from a JTable cell: the table's colours and font, the column class as the
     * data type, left aligned and centred vertically, with a one-pixel margin.
     */
    public static class TableCellInfo implements JCCellInfo, Serializable {
	protected JTable table;
	protected int row;
	protected int column;
	protected int horizontalAlignment = SwingConstants.LEFT;
	protected int verticalAlignment = SwingConstants.CENTER;
	protected Insets marginInsets = new Insets(1, 1, 1, 1);
	protected Rectangle drawingArea;

	/**
	 * @param row the view row
	 * @param column the view column
	 */
	public TableCellInfo(JTable table, int row, int column) {
	    this.table = table;
	    this.row = row;
	    this.column = column;
	    // Until paintComponent replaces it, the area is the cell without intercell spacing, inset
	    // by the margin. Example: a 100x16 cell gives (1, 1, 98, 14).
	    Rectangle r = table.getCellRect(row, column, false);
	    drawingArea = new Rectangle(marginInsets.left, marginInsets.top,
		r.width - marginInsets.left - marginInsets.right,
		r.height - marginInsets.top - marginInsets.bottom);
	}

	public Class getDataType() {
	    // JTable.getColumnClass takes a view column, matching the column stored here.
	    return table.getColumnClass(column);
	}

	public Color getBackground() {
	    return table.getBackground();
	}

	public Color getForeground() {
	    return table.getForeground();
	}

	public Color getSelectedBackground() {
	    return table.getSelectionBackground();
	}

	public Color getSelectedForeground() {
	    return table.getSelectionForeground();
	}

	public Font getFont() {
	    return table.getFont();
	}

	public int getHorizontalAlignment() {
	    return horizontalAlignment;
	}

	public int getVerticalAlignment() {
	    return verticalAlignment;
	}

	public Insets getMarginInsets() {
	    return marginInsets;
	}

	public Rectangle getDrawingArea() {
	    return drawingArea;
	}

	public void setDrawingArea(Rectangle drawingArea) {
	    this.drawingArea = drawingArea;
	}

	public boolean isEditable() {
	    return table.isCellEditable(row, column);
	}

	public boolean isEnabled() {
	    return table.isEnabled();
	}
    }
}
