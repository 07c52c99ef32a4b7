package com.klg.jclass.util.swing;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * Rectangle-list utilities for finding free space in an area.
 * <p>
 * A rectangle list describes the free part of an area as the maximal free rectangles in it:
 * rectangles that may overlap one another, none of them inside another. It starts as the whole
 * area ({@link #rlInit}); each occupied rectangle is then cut out ({@link #rlRemove}); the
 * largest free rectangle is then picked ({@link #largestRect}). For example, cutting a legend
 * at x 500 to 580 out of a 600x300 area leaves the 500-wide strip left of it, the 20-wide strip
 * right of it, and the full-width bands above and below it.
 */
public class JCRectUtil {

    private JCRectUtil() {
    }

    /**
     * Makes <code>list</code> hold one free rectangle, a copy of <code>area</code>.
     *
     * @param area the whole area
     * @param list the rectangle list to initialize; its previous contents are discarded
     */
    public static void rlInit(Rectangle area, Vector list) {
        list.removeAllElements();
        // A null or empty area leaves the list empty, so largestRect then returns null.
        if (area != null && !area.isEmpty())
            list.addElement(new Rectangle(area));
    }

    /**
     * Cuts <code>r</code> out of every rectangle of <code>src</code> and puts the remaining
     * maximal free rectangles in <code>dst</code>, replacing its previous contents.
     * <code>src</code> and <code>dst</code> may be the same Vector. A rectangle that
     * <code>r</code> does not overlap is kept whole.
     *
     * @param r the occupied rectangle
     * @param src the free rectangles before the cut
     * @param dst receives the free rectangles after the cut
     */
    public static void rlRemove(Rectangle r, Vector src, Vector dst) {
        // Results are built apart from src, so src and dst may be the same Vector without losing
        // rectangles mid-loop.
        Vector result = new Vector();

        for (int i = 0; i < src.size(); i++) {
            Rectangle f = (Rectangle) src.elementAt(i);

            // A null or empty r leaves every rectangle whole. Each is still copied and passed
            // through addMaximal.
            if (r == null || r.isEmpty() || !r.intersects(f)) {
                addMaximal(result, new Rectangle(f));
                continue;
            }

            // Up to four strips of f are left, each as large as possible: left and right of r at
            // f's full height, above and below r at f's full width.
            if (r.x > f.x)
                addMaximal(result, new Rectangle(f.x, f.y, r.x - f.x, f.height));
            // Using the class example, with f at x 0 and 600 wide and r at x 500 and 80 wide, the
            // right strip starts at 580 and is 20 wide.
            if (r.x + r.width < f.x + f.width)
                addMaximal(result, new Rectangle(r.x + r.width, f.y,
                                                 f.x + f.width - (r.x + r.width), f.height));
            if (r.y > f.y)
                addMaximal(result, new Rectangle(f.x, f.y, f.width, r.y - f.y));
            if (r.y + r.height < f.y + f.height)
                addMaximal(result, new Rectangle(f.x, r.y + r.height,
                                                 f.width, f.y + f.height - (r.y + r.height)));
        }

        dst.removeAllElements();
        for (int i = 0; i < result.size(); i++)
            dst.addElement(result.elementAt(i));
    }

    /**
     * Returns the rectangle of <code>list</code> with the largest area (the first one on a tie),
     * or null when the list is empty.
     */
    public static Rectangle largestRect(Vector list) {
        Rectangle largest = null;
        // Starting at -1 makes the first rectangle win even if its area is 0.
        long largestArea = -1;

        for (int i = 0; i < list.size(); i++) {
            Rectangle r = (Rectangle) list.elementAt(i);
            // The product is taken as long so that large rectangles cannot overflow an int.
            long area = (long) r.width * (long) r.height;
            if (area > largestArea) {
                largest = r;
                largestArea = area;
            }
        }
        return largest;
    }

    /**
     * Adds a non-empty rectangle to the list unless a rectangle already there contains it, and
     * drops the rectangles it contains.
     */
    private static void addMaximal(Vector list, Rectangle r) {
        if (r.isEmpty())
            return;
        for (int i = 0; i < list.size(); i++) {
            // A rectangle equal to one already listed is contained by it, so duplicates are never
            // added.
            if (((Rectangle) list.elementAt(i)).contains(r))
                return;
        }
        // This walks backwards so removing an element does not skip the one after it.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (r.contains((Rectangle) list.elementAt(i)))
                list.removeElementAt(i);
        }
        list.addElement(r);
    }
}
