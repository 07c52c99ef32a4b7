package com.klg.jclass.util.swing.encode.swf;

/**
 * <p>The StyledShapeRecord is a convenience class to generate a Styled Shape for insertion into SWF.</p>
 * <P>In addition to a recordType field it can have the following variables
 * depending on the type of record: </P>
 * <P>move<ul>
 *  <li>(x1,y1)</ul></p>
 * <P>moveWithStyle<ul>
 *  <li>lineOrFill
 *  <li>styleIndex
 *  <li>(x1,y1)</ul></p>
 * <P>style<ul>
 *  <li>lineOrFill
 *  <li>styleIndex</ul></p>
 * <P>straightEdge<ul>
 *  <li>(x1,y1)</ul></p>
 * <P>curvedEdge<ul>
 *  <li>(x1,y1)
 *  <li>(x2,y2)</ul></p>
 */
public class StyledShapeRecord {
/**
 * move to (x1,y1)
 */
    public static final int MOVE = 0;
/**
 * move to (x1,y1) and set style
 */
    public static final int MOVE_WITH_STYLE = 1;
/**
 * set style
 */
    public static final int STYLE = 2;
/**
 * straight edge to (x1,y1)
 */
    public static final int STRAIGHT_EDGE = 3;
/**
 * curved edge to (x2,y2) with control point (x1,y1)
 */
    public static final int CURVED_EDGE = 4;

    /**
     * Stays -1 only for a record made with the plain constructor; -1 matches no case in toString,
     * so such a record prints as an empty string.
     */
    protected int recordType = -1;
    /**
     * x1,y1 hold the move or edge end point, or the control point of a curve; x2,y2 are set only
     * by curvedEdge and stay 0 otherwise.
     */
    protected double x1 = 0.0, y1 = 0.0, x2 = 0.0, y2 = 0.0;
    /**
     * true means a line style and false a fill style; only moveWithStyle and style set it, and
     * every other record keeps the default.
     */
    protected boolean lineOrFill = true;
    protected int styleIndex = -1;

/**
 * Defines a new Move With Style record.
 *
 * @param boolean lineOrFill - true = line, false = fill
 * @param int styleIndex - the index into the style table.
 * @param double moveToX - the x coordinate to move to.
 * @param double moveToY - the y coordinate to move to.
 */
    public static StyledShapeRecord moveWithStyle(boolean lineOrFill, int styleIndex, double moveToX, double moveToY) {
	StyledShapeRecord shapeRec = new StyledShapeRecord();
	shapeRec.recordType = MOVE_WITH_STYLE;
	shapeRec.lineOrFill = lineOrFill;
	shapeRec.styleIndex = styleIndex;
	shapeRec.x1 = moveToX;
	shapeRec.y1 = moveToY;
	return shapeRec;
    }

/**
 * Defines a new Move record.
 *
 * @param double moveToX - the x coordinate to move to.
 * @param double moveToY - the y coordinate to move to.
 */
    public static StyledShapeRecord move(double moveToX, double moveToY) {
	StyledShapeRecord shapeRec = new StyledShapeRecord();
	shapeRec.recordType = MOVE;
	shapeRec.x1 = moveToX;
	shapeRec.y1 = moveToY;
	return shapeRec;
    }

/**
 * Defines a new Set Style record.
 *
 * @param boolean lineOrFill - true = line, false = fill
 * @param int styleIndex - the index into the style table.
 */
    public static StyledShapeRecord style(boolean lineOrFill, int styleIndex) {
	StyledShapeRecord shapeRec = new StyledShapeRecord();
	shapeRec.recordType = STYLE;
	shapeRec.lineOrFill = lineOrFill;
	shapeRec.styleIndex = styleIndex;
	return shapeRec;
    }

/**
 * Defines a new Straight Edge record.
 *
 * @param double toX - the x coordinate of the end of the straight edge
 * @param double toY - the y coordinate of the end of the straight edge
 */
    public static StyledShapeRecord straightEdge(double toX, double toY) {
	StyledShapeRecord shapeRec = new StyledShapeRecord();
	shapeRec.recordType = STRAIGHT_EDGE;
	shapeRec.x1 = toX;
	shapeRec.y1 = toY;
	return shapeRec;
    }

/**
 * Defines a curved edge from the current position to an anchor point using a control point.
 *
 * @param double controlX - the x coordinate of the curve's control point
 * @param double controlY - the y coordinate of the curve's control point
 * @param double anchorX - the x coordinate of the curve's anchor point
 * @param double anchorY - the y coordinate of the curve's anchor point
 */
    public static StyledShapeRecord curvedEdge(double controlX, double controlY, double anchorX, double anchorY) {
	StyledShapeRecord shapeRec = new StyledShapeRecord();
	shapeRec.recordType = CURVED_EDGE;
	// The control point goes into x1,y1 and the anchor into x2,y2, which is the order toString
	// prints them in.
	shapeRec.x1 = controlX;
	shapeRec.y1 = controlY;
	shapeRec.x2 = anchorX;
	shapeRec.y2 = anchorY;
	return shapeRec;
    }

    public String toString() {
	StringBuffer sb = new StringBuffer();
	// A type outside 0..4 matches no case and gives an empty string.
	switch (recordType) {
	case MOVE:
	case MOVE_WITH_STYLE:
	case STYLE:
	    // MOVE_WITH_STYLE prints both parts with three spaces between them, e.g. "Move x 1.0 y 2.0
	    // Style line style index 3".
	    if (recordType == MOVE || recordType == MOVE_WITH_STYLE) {
		sb.append("Move");
		sb.append(" x ");
		sb.append(x1);
		sb.append(" y ");
		sb.append(y1);
	    }
            if (recordType == MOVE_WITH_STYLE)
		sb.append("   ");

	    if (recordType == STYLE || recordType == MOVE_WITH_STYLE) {
		sb.append("Style");

		if (lineOrFill)
		    sb.append(" line ");
		else
		    sb.append(" fill ");
		sb.append("style index ");
		sb.append(styleIndex);
	    }
	    break;
	case STRAIGHT_EDGE:
	    sb.append("Straight");
	    sb.append(" x ");
	    sb.append(x1);
	    sb.append(" y ");
	    sb.append(y1);
	    break;
	case CURVED_EDGE:
	    sb.append("Curved");
	    sb.append(" control x ");
	    sb.append(x1);
	    sb.append(" control y ");
	    sb.append(y1);
	    sb.append(" anchor x ");
	    sb.append(x2);
	    sb.append(" anchor y ");
	    sb.append(y2);
	}

	return sb.toString();
    }
}
