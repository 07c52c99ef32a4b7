package com.klg.jclass.schart;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Builds HTML image map area tags from rectangles, polygons and circles, one tag per call.
 */
public class HTMLTagGenerator
    implements TagGenerator, Serializable {
	/*
	 * Converts a single Object (Rectangle, Polygon or Circle) to the necessary HTML tag value.
	 * @param shape The JDC Shape (Rectangle, Polygon or Circle).
	 * @param href The HREF value.
	 * @param extras Any extra data values.
	 * @return String The new HTML tag.
	 */

	public String convertShapeToImageMapTag(Object shape, String href, Object extras) {
		// An object that is none of the three shapes, null included, falls through every branch
		// and yields an empty string.
		StringBuffer tagStringSB = new StringBuffer();

		// Rectangle
		if (shape instanceof Rectangle) {
			Rectangle rect = (Rectangle)shape;
			if (rect == null) {
				return null;
			}

			tagStringSB.append("<area shape=\"rect\" coords=\"");
			tagStringSB.append(rect.x);				// left
			tagStringSB.append(",");
			tagStringSB.append(rect.y);				// upper
			tagStringSB.append(",");
			// Right and bottom are inclusive pixel coordinates, so one is taken off the size; x=10
			// with width=20 gives right=29.
			tagStringSB.append((rect.x+rect.width-1));	// right
			tagStringSB.append(",");
			tagStringSB.append((rect.y+rect.height-1));	// bottom
			tagStringSB.append("\" ");

			if (href != null) {
				tagStringSB.append("href=\"");
				tagStringSB.append(href);
				tagStringSB.append("\" ");
			}

			if (extras != null) {
				// Extras go in as given, just before the closing bracket, so they must already be
				// attribute text.
				tagStringSB.append(extras);
			}

			tagStringSB.append(">");

		} else if (shape instanceof Polygon) {
			// Polygon tag
			Polygon poly = (Polygon)shape;
			if (poly == null) {
				return null;
			}

			tagStringSB.append("<area shape=\"poly\" coords=\"");
			// Only the first npoints entries count, as a Polygon's arrays can be longer. Pairs
			// come out flat, e.g. (1,2),(3,4) gives "1,2,3,4".
			for (int i=0; i<poly.npoints; i++) {
				if (i > 0) {
					tagStringSB.append(",");
				}
				tagStringSB.append(poly.xpoints[i]);	// x1
				tagStringSB.append(",");
				tagStringSB.append(poly.ypoints[i]);	// y1
			}
			tagStringSB.append("\" ");

			if (href != null) {
				tagStringSB.append("href=\"");
				tagStringSB.append(href);
				tagStringSB.append("\" ");
			}

			if (extras != null) {
				tagStringSB.append(extras);
			}

			tagStringSB.append(">");

		} else if (shape instanceof Circle) {
			// Circle tag
			Circle circ = (Circle)shape;
			if (circ == null) {
				return null;
			}

			tagStringSB.append("<area shape=\"circle\" coords=\"");
			tagStringSB.append(circ.x);
			tagStringSB.append(",");
			tagStringSB.append(circ.y);
			tagStringSB.append(",");
			tagStringSB.append(circ.radius);
			tagStringSB.append("\" ");

			if (href != null) {
				tagStringSB.append("href=\"");
				tagStringSB.append(href);
				tagStringSB.append("\" ");
			}

			if (extras != null) {
				tagStringSB.append(extras);
			}

			tagStringSB.append(">");
		}

		return tagStringSB.toString();
	}
}
