package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCCellRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Draws a Boolean value as a check box, ticked for true, in the cell's foreground colour and
 * placed by the cell's alignment. Values that are not Boolean draw nothing.
 */
public class JCCheckBoxCellRenderer implements JCCellRenderer {

    /**
     * Width and height of the box, in pixels.
     */
    protected int boxSize = 13;

    public JCCheckBoxCellRenderer() {
    }

    public void draw(Graphics gc, JCCellInfo cellInfo, Object o, boolean selected) {
	// Null draws nothing, as any other non-Boolean does.
	if (!(o instanceof Boolean)) {
	    return;
	}
	Rectangle area = cellInfo.getDrawingArea();
	int x = JCStringCellRenderer.alignX(area, boxSize, cellInfo.getHorizontalAlignment());
	int y = JCStringCellRenderer.alignY(area, boxSize, cellInfo.getVerticalAlignment());
	Color fg = selected ? cellInfo.getSelectedForeground() : cellInfo.getForeground();
	// A null colour keeps the Graphics' current colour.
	if (fg != null) {
	    gc.setColor(fg);
	}
	// Width boxSize - 1 gives an outline boxSize pixels wide: x to x + 12 for 13.
	gc.drawRect(x, y, boxSize - 1, boxSize - 1);
	if (((Boolean) o).booleanValue()) {
	    // a tick two pixels thick
	    for (int i = 0; i < 2; i++) {
		// The tick runs from (3,5) down to (5,7) and up to (9,3). The second pass is one pixel
		// lower, and its lowest point, y + 8, stays inside the box.
		gc.drawLine(x + 3, y + 5 + i, x + 5, y + 7 + i);
		gc.drawLine(x + 5, y + 7 + i, x + 9, y + 3 + i);
	    }
	}
    }

    public Dimension getPreferredSize(Graphics gc, JCCellInfo cellInfo, Object o) {
	return JCStringCellRenderer.withMargins(new Dimension(boxSize, boxSize), cellInfo);
    }
}
