package com.klg.jclass.cell.renderers;

import java.awt.FontMetrics;
import java.util.Vector;

/**
 * Draws a value's text on as many lines as it needs: it breaks at line breaks and wraps at spaces
 * to the width of the drawing area. The block of lines is placed by the cell's vertical alignment
 * and each line by its horizontal alignment.
 */
public class JCWordWrapCellRenderer extends JCStringCellRenderer {

    public JCWordWrapCellRenderer() {
    }

    /**
     * Splits text at line breaks, then each piece at spaces into lines no wider than width. A
     * word wider than width stays whole on a line of its own. A width of 0 or less splits only at
     * line breaks.
     */
    protected Vector getLines(String text, FontMetrics fm, int width) {
	Vector lines = new Vector();
	String[] paragraphs = text.split("\r?\n", -1);
	for (int p = 0; p < paragraphs.length; p++) {
	    if (width <= 0 || fm.stringWidth(paragraphs[p]) <= width) {
		lines.add(paragraphs[p]);
		continue;
	    }
	    String[] words = paragraphs[p].split(" ");
	    String line = "";
	    for (int w = 0; w < words.length; w++) {
		String longer = (line.length() == 0) ? words[w] : line + " " + words[w];
		if (line.length() > 0 && fm.stringWidth(longer) > width) {
		    lines.add(line);
		    line = words[w];
		} else {
		    line = longer;
		}
	    }
	    lines.add(line);
	}
	return lines;
    }
}
