package com.klg.jclass.cell.renderers;

import com.klg.jclass.util.swing.JCWordWrap;

import java.awt.FontMetrics;
import java.util.Arrays;
import java.util.Vector;

/**
 * Draws a value's text on as many lines as it needs: it breaks at line breaks and wraps at spaces
 * to the width of the drawing area. The block of lines is placed by the cell's vertical alignment
 * and each line by its horizontal alignment.
 */
public class JCWordWrapCellRenderer extends JCStringCellRenderer {

    /**
     * Splits text at line breaks, then wraps each piece with JCWordWrap.wrapText: a word that does
     * not fit starts a new line, whole even when wider than width, and a width under 10 splits
     * only at line breaks.
     */
    protected Vector getLines(String text, FontMetrics fm, int width) {
	Vector lines = new Vector();
	// "\r?\n" accepts both line-end styles. The limit of -1 keeps trailing empty strings, so blank
	// lines, including a final one, stay as empty lines.
	String[] paragraphs = text.split("\r?\n", -1);
	for (int p = 0; p < paragraphs.length; p++) {
	    String wrapped = JCWordWrap.wrapText(paragraphs[p], fm, width, "\n", false);
	    // -1 again keeps empty lines that the wrapper produces.
	    lines.addAll(Arrays.asList(wrapped.split("\n", -1)));
	}
	return lines;
    }
}
