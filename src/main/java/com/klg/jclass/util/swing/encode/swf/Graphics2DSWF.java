package com.klg.jclass.util.swing.encode.swf;

import com.klg.jclass.util.graphics.DefineShape;
import com.klg.jclass.util.graphics.Graphics2DBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>Implementation of Graphics2D that can write a flash movie to an
 * <code>OutputStream</code>.</p>
 *
 * <p><b>Note: </b> This class is not thread safe and should be protected
 * properly when used by multiple threads.</p>
 */
public class Graphics2DSWF
    extends Graphics2DBase
    implements DefineShape {

    //
    // SWF Shape Caching
    //
    // Usage:
    //
    //   Graphics2DSWF g2d = createGraphics(...);
    //   Object key = "shape";
    //   g2d.beginShape(key)
    //   *draw stuff*
    //   // call either one
    //   g2d.endShape()
    //   g2d.beginShape()
    //   *do other stuff*
    //   int lastShapeId = g2d.endShape()
    //   // or
    //   int lastShapeId = g2d.getLastShapeId()
    //   // Certain methods only work after endShape* is called on g2d
    //   // obtain a list of keys in the files given the drawing order
    //   List keys = g2d.getKeysInDrawingOrder()
    //   Iterator ikeys = keys.iterator()
    //   while (ikeys.hasNext()) {
    //       Object key = ikeys.next()
    //       // obtain a list of shape ids associated with a given key
    //       List shapeIds = g2d.lookupShapes(key)
    //       Iterator ishapes = shapeIds.iterator()
    //       while (ishapes.hasNext()) {
    //           int shapeId = ((Integer) ishapes.next()).intValue()
    //           // do whatever *you* want with the shapes
    //       }
    //   }
    //

    public final static int TWIPS_IN_PIXEL = 20;

    protected SWFWriter writer = null;

    protected boolean shapePlacement = true;

    protected Graphics realGraphics = null;

    protected Toolkit backingToolkit = null;

    protected boolean inShape = false;

    protected Object refShapeKey = null;

    protected Object shapeKey = null;

    protected int currentShapeId = -1;

    protected int currentDepth = -1;

    protected Rectangle2D.Double shapeBounds = null;

    protected double previousX = 0;

    protected double previousY = 0;

    protected int previousLineStyleIndex = -1;

    protected int previousFillStyleIndex = -1;

    protected boolean previousLineOrFill = false;

    protected java.util.Vector shapeFillColors = null;

    protected java.util.Vector shapeLineColors = null;

    protected java.util.Vector shapeLineWidths = null;

    protected java.util.Vector shapeRecords = null;

    protected java.util.Vector keysInDrawingOrder = new java.util.Vector();

    protected java.util.Hashtable shapeLookup = new java.util.Hashtable();

    ClipManager clipManager = null;

    ClipInfo clipInfo = null;

    public Graphics2DSWF(OutputStream os, SWFWriter swfw, Graphics realG) {
        super(os);
        writer = swfw;
        clipManager = writer.clipManager;
        realGraphics = realG;
        // Without a real Graphics, a tiny offscreen image supplies font metrics. A Frame toolkit
        // is used only if creating the image fails.
        if (realGraphics == null) {
            try {
                realGraphics = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB).createGraphics();
            }
            catch (Exception e) {
                backingToolkit = new java.awt.Frame().getToolkit();
            }
        }
    }

    public void setClipPW(double x, double y, double width, double height) {
        // A clip that is still pending is written before it is replaced, so shapes drawn under the
        // old clip keep it.
        if (clipSet && clipInfo != null && clipInfo.clipWaiting) {
            clipManager.writeClip(this);
        }
        clip = new Rectangle2D.Double(x, y, width, height);
        if (!clipSet) {
            clipInfo = clipManager.registerClip(this, null);
            clipSet = true;
        }
        clipInfo.transX = transform.getTranslateX();
        clipInfo.transY = transform.getTranslateY();
        clipInfo.x = x;
        clipInfo.y = y;
        clipInfo.width = width;
        clipInfo.height = height;
        // The clip's depth is one past the last placed object. writeClip later drops the clip if
        // nothing has been placed at or beyond that depth.
        clipInfo.clipDepth = writer.getLastDepth() + 1;
        clipInfo.clipWaiting = true;
    }

    /**
     * Cleans up any pending Clip commands in the clip manager in order to preserve
     * proper linking.
     *
     */
    public void cleanup() {
        clipManager.writeClip(this);
    }

    /**
     * Writes the clip definition to the swf output stream as well as a tag for
     * placing the clipping object. The clip is only written if its depth is not
     * negative and does not exceed the last depth placed in the movie.
     *
     */
    protected void writeClip(ClipInfo clipInfo) {
        if (!clipInfo.clipWaiting) {
            return;
        }
        int lastDepth = writer.getLastDepth();
        // The clip is only emitted once at least one object sits at its depth. An empty clip
        // range, or a negative depth, marks the clip done without writing anything.
        if (clipInfo.clipDepth > lastDepth || clipInfo.clipDepth < 0) {
            clipInfo.clipWaiting = false;
            return;
        }
        java.awt.Color fillColor = java.awt.Color.black;

        int styleIndex = 1;
        int numFillBits = 1;

        try {

            //
            // Clip definition (as a placeable shape)
            //
            ByteArrayOutputStream defs = new ByteArrayOutputStream(50);
            // The clip is a plain black-filled rectangle. It is traced clockwise from x,y with
            // four edges whose deltas sum to zero, so the outline closes.
            clipInfo.clipId = writer.writeShapeHeader(defs, (int) (clipInfo.x * TWIPS_IN_PIXEL), (int) (clipInfo.y * TWIPS_IN_PIXEL), // Rect dimensions
                (int) (clipInfo.width * TWIPS_IN_PIXEL), (int) (clipInfo.height * TWIPS_IN_PIXEL), true, fillColor, false, null,
                0);
            writer.writeShapeRecordStyle(defs, true, false, styleIndex, numFillBits, true, (int) (clipInfo.x * TWIPS_IN_PIXEL), (int) (clipInfo.y * TWIPS_IN_PIXEL));
            writer.writeShapeRecordStraightEdge(defs, (int) (clipInfo.width * TWIPS_IN_PIXEL), 0);
            writer.writeShapeRecordStraightEdge(defs, 0, (int) (clipInfo.height * TWIPS_IN_PIXEL));
            writer.writeShapeRecordStraightEdge(defs, (int) (-clipInfo.width * TWIPS_IN_PIXEL), 0);
            writer.writeShapeRecordStraightEdge(defs, 0, (int) (-clipInfo.height * TWIPS_IN_PIXEL));
            writer.writeShapeFooter(defs);
            writer.writeTag(os, 2, defs.toByteArray());
            //
            // Clip placement
            //
            defs = new ByteArrayOutputStream(50);
            // The clip object masks depths from clipDepth up to lastDepth and is offset by the
            // translation captured in setClipPW.
            writer.placeObject2Clip(defs, clipInfo.clipId, clipInfo.clipDepth, lastDepth, false, 1.0, 1.0, false, 1.0, 1.0, (int) (clipInfo.transX * TWIPS_IN_PIXEL), (int) (clipInfo.transY * TWIPS_IN_PIXEL));
            writer.writeTag(os, 26, defs.toByteArray() // define PlaceObject2
            );
        }
        catch (IOException e) {
            // On an IO failure, clipId is set to -1 and the clip is still marked as no longer
            // waiting.
            clipInfo.clipId = -1;
        }
        clipInfo.clipWaiting = false;
    }

    /**
     * Intersects the current clipping area with the given area.
     *
     * @param x      the x coordinate of upper left in page units
     * @param y      the y coordinate of upper left in page units
     * @param width  the width in page units
     * @param height the height in page units
     */
    public void clipRect(int x, int y, int width, int height) {
        clipRect((double) x, (double) y, (double) width, (double) height);
    }

    /**
     * Intersects the current clipping area with the given area.
     *
     * @param x      the x coordinate of upper left in page units
     * @param y      the y coordinate of upper left in page units
     * @param width  the width in page units
     * @param height the height in page units
     */
    public void clipRect(double x, double y, double width, double height) {
        if (clipSet) {
            Rectangle2D.Double newClip = new Rectangle2D.Double(x, y, width, height);
            Shape iClip = null;
            // Rectangle clips are intersected directly. Other clip shapes go through Area, and in
            // both cases only the bounding box becomes the new clip.
            if (clip instanceof Rectangle2D) {
                iClip = new Rectangle2D.Double();
                Rectangle2D.intersect((Rectangle2D) clip, newClip, (Rectangle2D) iClip);
            }
            else {          // clip must be a path
                Area iArea = new Area(clip);
                iArea.intersect(new Area(newClip));
                iClip = new GeneralPath();
                ((GeneralPath) iClip).append(iArea, false);
            }
            Rectangle2D iRect = iClip.getBounds2D();
            setClipPW(iRect.getX(), iRect.getY(), iRect.getWidth(), iRect.getHeight());
        }
        else {
            setClipPW(x, y, width, height);
        }
    }

    /**
     * Draws a line with the current color from (x,y) to (x2,y2) in this graphics
     * context's coordinate system.
     *
     * @param x  the x coordinate of beginning in page units.
     * @param y  the y coordinate of beginning in page units.
     * @param x2 the x coordinate of end in page units.
     * @param y2 the y coordinate of end in page units.
     */
    public void drawLinePW(double x, double y, double x2, double y2) {
        int tmpendshape = 0;
        // Any drawing outside beginShape/endShape becomes its own one-primitive shape. It is
        // defined, and placed if placement is on, immediately.
        if (!inShape) {
            tmpendshape = 1;
            beginShape();
        }
        java.awt.Color lineColor = getColor();
        // This cast assumes the stroke is a BasicStroke. The width is truncated to whole pixels,
        // so 1.9 becomes 1, and 0.5 becomes a zero-width line style.
        int lineWidth = (int) ((java.awt.BasicStroke) getStroke()).getLineWidth();
        //
        // styleIndex is index into the style tables
        //
        int styleIndex = findLineStyleIndex(lineColor, lineWidth * TWIPS_IN_PIXEL);
        //
        // Update shape bounds
        //
        addShapeBounds(x, y, x2 - x + lineWidth, y2 - y + lineWidth);
        addShapeStyleMoveRecord(true, x, y, styleIndex);
        shapeRecords.add(StyledShapeRecord.straightEdge(x2, y2));

        // Recording the pen end lets the next primitive starting here skip its move record.
        previousX = x2;
        previousY = y2;
        previousLineStyleIndex = styleIndex;
        previousLineOrFill = true;

        if (tmpendshape == 1) {
            endShape();
        }
    }

    /**
     * Draws the outline of the specified rectangle in page units.
     *
     * @param x  the x coordinate of upper left in page units.
     * @param y  the y coordinate of upper left in page units.
     * @param w  the width on page units.
     * @param h  the height on page units.
     */
    public void drawRectPW(double x, double y, double w, double h) {

        int tmpendshape = 0;
        if (!inShape) {
            tmpendshape = 1;
            beginShape();
        }
        java.awt.Color lineColor = getColor();
        int lineWidth = (int) ((java.awt.BasicStroke) getStroke()).getLineWidth();
        //
        // styleIndex is index into the style tables
        //
        int styleIndex = findLineStyleIndex(lineColor, lineWidth * TWIPS_IN_PIXEL);

        //
        // Update shape bounds
        //
        addShapeBounds(x, y, w, h);

        addShapeStyleMoveRecord(true, x, y, styleIndex);

        shapeRecords.add(StyledShapeRecord.straightEdge(x + w, y));
        shapeRecords.add(StyledShapeRecord.straightEdge(x + w, y + h));
        shapeRecords.add(StyledShapeRecord.straightEdge(x, y + h));
        shapeRecords.add(StyledShapeRecord.straightEdge(x, y));

        previousX = x;
        previousY = y;
        previousLineStyleIndex = styleIndex;
        previousLineOrFill = true;

        if (tmpendshape == 1) {
            endShape();
        }
    }

    /**
     * Outlined round-cornered rectangles are not supported; draws nothing.
     */
    public void drawRoundRectPW(double a, double b, double c, double d, double e, double f) {
    }

    /**
     * Fill the area <code>(x, y, w, h)</code>
     * in logical page coordinates with the current fill paint. The graphics
     * context is in page units.
     *
     * @param x Upper-left x.
     * @param y Upper-left y.
     * @param w Width w.
     * @param h Height h.
     */
    public void fillRectPW(double x, double y, double w, double h) {

        int tmpendshape = 0;
        if (!inShape) {
            tmpendshape = 1;
            beginShape();
        }
        java.awt.Color fillColor = getColor();

        //
        // styleIndex is index into the style tables
        //
        int styleIndex = findFillStyleIndex(fillColor);
        //
        // Update shape bounds
        //
        addShapeBounds(x, y, w, h);

        addShapeStyleMoveRecord(false, x, y, styleIndex);

        shapeRecords.add(StyledShapeRecord.straightEdge(x + w, y));
        shapeRecords.add(StyledShapeRecord.straightEdge(x + w, y + h));
        shapeRecords.add(StyledShapeRecord.straightEdge(x, y + h));
        shapeRecords.add(StyledShapeRecord.straightEdge(x, y));

        previousX = x;
        previousY = y;
        previousFillStyleIndex = styleIndex;
        previousLineOrFill = false;

        if (tmpendshape == 1) {
            endShape();
        }
    }

    /**
     * Filled round-cornered rectangles are not supported; draws nothing.
     */
    public void fillRoundRectPW(double x, double y, double width, double height, double arcw, double arch) {
    }

    /**
     * Fills the specified arc.
     *
     * @param x           x position in page coordinates of the encompassing
     * rectangle top-left corner.
     * @param y           y position in page coordinates of the encompassing
     * rectangle top-left corner.
     * @param width       overall width in page coordinates of the arc ellipse.
     * @param height      overall height in page coordinates of the arc ellipse.
     * @param startAngle  angle in degrees where the arc begins.
     * @param arcAngle    degrees covered by the arc.
     * @param arcType     type of arc
     */
    public void fillArcPW(double x, double y, double width, double height, double startAngle, double arcAngle, int arcType) {
        int tmpendshape = 0;
        if (!inShape) {
            tmpendshape = 1;
            beginShape();
        }
        java.awt.Color fillColor = getColor();

        //
        // styleIndex is index into the style tables
        //
        int styleIndex = findFillStyleIndex(fillColor);
        //
        // Update shape bounds
        //
        double xRadius = width / 2;
        double yRadius = height / 2;
        double cx = x + xRadius;
        double cy = y + yRadius;
        double sx = cx + Math.cos(com.klg.jclass.util.JCNumberUtil.degToRad(startAngle)) * xRadius;
        // Sine is subtracted because page y grows downward. A start angle of 90 places the start
        // point at the top of the ellipse.
        double sy = cy - Math.sin(com.klg.jclass.util.JCNumberUtil.degToRad(startAngle)) * yRadius;

        addShapeBounds(x, y, width, height);

        addShapeStyleMoveRecord(false, sx, sy, styleIndex);

        // The arc records are appended directly to shapeRecords. The two edges below close the
        // wedge through the centre back to the start, so the fill region is closed.
        writer.writeArcCurvedShapes(shapeRecords, cx, cy, sx, sy, xRadius, yRadius, startAngle, arcAngle, arcType);
        // close the arc through the center
        shapeRecords.add(StyledShapeRecord.straightEdge(cx, cy));
        shapeRecords.add(StyledShapeRecord.straightEdge(sx, sy));

        previousX = sx;
        previousY = sy;
        previousFillStyleIndex = styleIndex;
        previousLineOrFill = false;

        if (tmpendshape == 1) {
            endShape();
        }
    }

    /**
     * Draws arc's outline.
     */
    public void drawArcPW(double x, double y, double width, double height, double startAngle, double arcAngle, int arcType) {

        int tmpendshape = 0;
        if (!inShape) {
            tmpendshape = 1;
            beginShape();
        }
        java.awt.Color lineColor = getColor();
        int lineWidth = (int) ((java.awt.BasicStroke) getStroke()).getLineWidth();
        //
        // styleIndex is index into the style tables
        //
        int styleIndex = findLineStyleIndex(lineColor, lineWidth * TWIPS_IN_PIXEL);
        //
        // Update shape bounds
        //
        double xRadius = width / 2;
        double yRadius = height / 2;
        double cx = x + xRadius;
        double cy = y + yRadius;
        double sx = cx + Math.cos(com.klg.jclass.util.JCNumberUtil.degToRad(startAngle)) * xRadius;
        double sy = cy - Math.sin(com.klg.jclass.util.JCNumberUtil.degToRad(startAngle)) * yRadius;

        addShapeBounds(x, y, width + lineWidth, height + lineWidth);
        addShapeStyleMoveRecord(true, sx, sy, styleIndex);
        //
        // Create and add arc curve records
        //
        java.awt.geom.Point2D.Double ep = writer.writeArcCurvedShapes(shapeRecords, cx, cy, sx, sy, xRadius, yRadius, startAngle, arcAngle, arcType);
        //
        // Update compound shapes with arc curve coords
        //
        previousX = ep.getX();
        previousY = ep.getY();
        previousLineStyleIndex = styleIndex;
        previousLineOrFill = true;

        if (tmpendshape == 1) {
            endShape();
        }
    }

    /**
     * Draws an outlined quadratic B-Spline.
     *
     * @param x   the x coordinate of beginning in page units.
     * @param y   the y coordinate of beginning in page units.
     * @param x1a the x coordinate of control point in page units.
     * @param y1a the y coordinate of control point in page units.
     * @param x2a the x coordinate of end point in page units.
     * @param y2a the y coordinate of end point in page units.
     */
    public void drawQuadraticPW(double x, double y, double x1a, double y1a, double x2a, double y2a) {

        int tmpendshape = 0;
        if (!inShape) {
            tmpendshape = 1;
            beginShape();
        }
        java.awt.Color lineColor = getColor();
        int lineWidth = (int) ((java.awt.BasicStroke) getStroke()).getLineWidth();
        //
        // styleIndex is index into the style tables
        //
        int styleIndex = findLineStyleIndex(lineColor, lineWidth * TWIPS_IN_PIXEL);
        //
        // Updating shape bounds
        //
        double minX = Math.min(x, x2a);
        minX = Math.min(minX, x1a);
        double minY = Math.min(y, y2a);
        minY = Math.min(minY, y1a);
        double maxX = Math.max(Math.max(x, x2a), x1a);
        double maxY = Math.max(Math.max(y, y2a), y1a);

        addShapeBounds(minX, minY, maxX - minX + lineWidth, maxY - minY + lineWidth);
        addShapeStyleMoveRecord(true, x, y, styleIndex);
        shapeRecords.add(StyledShapeRecord.curvedEdge(x1a, y1a, x2a, y2a));

        previousX = x2a;
        previousY = y2a;
        previousLineStyleIndex = styleIndex;
        previousLineOrFill = true;

        if (tmpendshape == 1) {
            endShape();
        }
    }

    /**
     * Draws an outlined polygon.
     *
     * @param xPts  int[] of x coordinates in page units
     * @param yPts  int[] of y coordinates in page units
     * @param n     number of points in the int[]'s
     */
    public void drawPolygon(int[] xPts, int[] yPts, int n) {

        // An empty or null point list draws nothing and does not open a shape.
        if (n == 0 || xPts == null || yPts == null) {
            return;
        }

        int tmpendshape = 0;
        if (!inShape) {
            tmpendshape = 1;
            beginShape();
        }
        java.awt.Color lineColor = getColor();
        int lineWidth = (int) ((java.awt.BasicStroke) getStroke()).getLineWidth();
        //
        // styleIndex is index into the style tables
        //
        int styleIndex = findLineStyleIndex(lineColor, lineWidth * TWIPS_IN_PIXEL);
        //
        // Update shape bounds
        //
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        // The maxima start at -MAX_VALUE, not at MIN_VALUE. Every real point replaces both
        // starting values anyway, since n is at least 1 here.
        int maxX = -Integer.MAX_VALUE;
        int maxY = -Integer.MAX_VALUE;

        for (int i = 0; i < n; i++) {
            minX = Math.min(minX, xPts[i]);
            maxX = Math.max(maxX, xPts[i]);
            minY = Math.min(minY, yPts[i]);
            maxY = Math.max(maxY, yPts[i]);
        }

        Rectangle r2d = new Rectangle(minX, minY, maxX - minX, maxY - minY);

        addShapeBounds(r2d.x, r2d.y, r2d.width, r2d.height);

        addShapeStyleMoveRecord(true, xPts[0], yPts[0], styleIndex);
        //
        // Only the first n points are used; the arrays may be longer
        //
        for (int i = 1; i < n; i++) {
            shapeRecords.add(StyledShapeRecord.straightEdge(xPts[i], yPts[i]));
        }
        // go back to the start point
        if (xPts[n - 1] != xPts[0] || yPts[n - 1] != yPts[0]) {
            shapeRecords.add(StyledShapeRecord.straightEdge(xPts[0], yPts[0]));
        }
        previousX = xPts[0];
        previousY = yPts[0];
        previousLineStyleIndex = styleIndex;
        previousLineOrFill = true;

        if (tmpendshape == 1) {
            endShape();
        }
    }

    /**
     * Polylines are not supported; draws nothing.
     *
     * @param xPts  int[] of x coordinates in page units
     * @param yPts  int[] of y coordinates in page units
     * @param n     number of points in the int[]'s
     */
    public void drawPolyline(int[] xPts, int[] yPts, int n) {
    }

    /**
     * Fills the specified polygon with the current color.  The bounding box of
     * the polygon is the bounds of the encompassing rectangle.
     *
     * @param xPts  int[] of x coordinates in page units
     * @param yPts  int[] of y coordinates in page units
     * @param n     number of points in the int[]'s
     */
    public void fillPolygon(int[] xPts, int[] yPts, int n) {

        if (n == 0 || xPts == null || yPts == null) {
            return;
        }
        int tmpendshape = 0;
        if (!inShape) {
            tmpendshape = 1;
            beginShape();
        }
        java.awt.Color fillColor = getColor();

        //
        // styleIndex is index into the style tables
        //
        int styleIndex = findFillStyleIndex(fillColor);
        //
        // Update shape bounds
        //
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = -Integer.MAX_VALUE;
        int maxY = -Integer.MAX_VALUE;

        for (int i = 0; i < n; i++) {
            minX = Math.min(minX, xPts[i]);
            maxX = Math.max(maxX, xPts[i]);
            minY = Math.min(minY, yPts[i]);
            maxY = Math.max(maxY, yPts[i]);
        }

        Rectangle r2d = new Rectangle(minX, minY, maxX - minX, maxY - minY);

        addShapeBounds(r2d.x, r2d.y, r2d.width, r2d.height);

        addShapeStyleMoveRecord(false, xPts[0], yPts[0], styleIndex);
        //
        // Only the first n points are used; the arrays may be longer
        //
        for (int i = 1; i < n; i++) {
            shapeRecords.add(StyledShapeRecord.straightEdge(xPts[i], yPts[i]));
        }
        // go back to the start point
        if (xPts[n - 1] != xPts[0] || yPts[n - 1] != yPts[0]) {
            shapeRecords.add(StyledShapeRecord.straightEdge(xPts[0], yPts[0]));
        }
        previousX = xPts[0];
        previousY = yPts[0];
        previousFillStyleIndex = styleIndex;
        previousLineOrFill = false;

        if (tmpendshape == 1) {
            endShape();
        }
    }

    public void fillShape(Shape shpe) {
        boolean tmpendshape = false;
        if (!inShape) {
            tmpendshape = true;
            beginShape();
        }
        java.awt.Color fillColor = getColor();

        //
        // styleIndex is index into the style tables
        //
        int styleIndex = findFillStyleIndex(fillColor);
        //
        // Update shape bounds
        //
        java.awt.geom.PathIterator pi = shpe.getPathIterator(new java.awt.geom.AffineTransform());
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        // This equals -Double.MAX_VALUE, so any real coordinate replaces it.
        double maxX = -1.7976931348623157E308;
        double maxY = -1.7976931348623157E308;

        // MAX_VALUE in openEndsX/Y marks "no open subpath". It is set on every MOVETO and cleared
        // on CLOSE.
        double openEndsX = Double.MAX_VALUE;
        double openEndsY = Double.MAX_VALUE;
        float[] coords;
        java.awt.geom.Point2D.Double last = new java.awt.geom.Point2D.Double();
        while (!pi.isDone()) {
            coords = new float[6];
            int type = pi.currentSegment(coords);

            switch (type) {
                case java.awt.geom.PathIterator.SEG_MOVETO:
                    // Each subpath starts with a move. The move record is skipped when the pen is
                    // already at that point with the same fill style.
                    addShapeStyleMoveRecord(false, coords[0], coords[1], styleIndex);
                    last.setLocation(coords[0], coords[1]);

                    openEndsX = coords[0];
                    openEndsY = coords[1];
                    minX = Math.min(minX, coords[0]);
                    minY = Math.min(minY, coords[1]);
                    maxX = Math.max(maxX, coords[0]);
                    maxY = Math.max(maxY, coords[1]);
                    break;
                // No cubic segments (SEG_CUBICTO) arrive here: fill flattens them first.
                case java.awt.geom.PathIterator.SEG_QUADTO:
                    shapeRecords.add(StyledShapeRecord.curvedEdge(coords[0], coords[1], coords[2], coords[3]));
                    last.setLocation(coords[2], coords[3]);
                    minX = Math.min(minX, coords[2]);
                    minY = Math.min(minY, coords[3]);
                    maxX = Math.max(maxX, coords[2]);
                    maxY = Math.max(maxY, coords[3]);
                    break;
                case java.awt.geom.PathIterator.SEG_CLOSE:
                    if (openEndsX != Double.MAX_VALUE && openEndsY != Double.MAX_VALUE) {
                        shapeRecords.add(StyledShapeRecord.straightEdge(openEndsX, openEndsY));
                        last.setLocation(openEndsX, openEndsY);
                        openEndsX = Double.MAX_VALUE;
                        openEndsY = Double.MAX_VALUE;
                    }
                    break;
                case java.awt.geom.PathIterator.SEG_LINETO:
                    shapeRecords.add(StyledShapeRecord.straightEdge(coords[0], coords[1]));
                    last.setLocation(coords[0], coords[1]);
                    minX = Math.min(minX, coords[0]);
                    minY = Math.min(minY, coords[1]);
                    maxX = Math.max(maxX, coords[0]);
                    maxY = Math.max(maxY, coords[1]);
                    break;
            }

            pi.next();
        }

        // Subpaths left open at the end are closed back to their last MOVETO point, so the fill
        // region is closed.
        if (openEndsX != Double.MAX_VALUE && openEndsX != Double.MAX_VALUE) {
            shapeRecords.add(StyledShapeRecord.straightEdge(openEndsX, openEndsY));
            last.setLocation(openEndsX, openEndsY);
        }

        // The bounds cover only on-curve points. Quadratic control points are not included.
        addShapeBounds(minX, minY, maxX - minX, maxY - minY);

        previousX = last.getX();
        previousY = last.getY();
        previousFillStyleIndex = styleIndex;
        previousLineOrFill = false;

        if (tmpendshape) {
            endShape();
        }

    }

    public void startContext() {}

    public void endContext() {}

    public void translate(int x, int y) {
        translate((double) x, (double) y);
    }

    public void translate(double tx, double ty) {
        transform.translate(tx, ty);
        //
        // Update the clip bounds
        //

        if (clipSet) {
            // The clip is kept in the new user space. Translating by (tx,ty) moves the clip by
            // (-tx,-ty), while clipInfo records the absolute translation for placement.
            clip = java.awt.geom.AffineTransform.getTranslateInstance(-tx, -ty).createTransformedShape(clip);
            clipInfo.transX = transform.getTranslateX();
            clipInfo.transY = transform.getTranslateY();
            clipInfo.x = clip.getBounds2D().getX();
            clipInfo.y = clip.getBounds2D().getY();
        }
    }

    public void rotate(double theta) {
        transform.rotate(theta);
    }

    public void rotate(double theta, double x, double y) {
        transform.rotate(theta, x, y);
    }

    public void drawString(String str, float x, float y) {
        // Text is drawn as filled glyph outlines, so no font is embedded in the movie.
        fill(getFont().createGlyphVector(new FontRenderContext(null, false, false), str).getOutline(x, y));
    }

    /**
     * Draw the series of Glyphs in the GlyphVector at the specified location. The
     * origin of the layout will be placed at the coordinate in the graphics
     * context specified by x and y.
     *
     * @param vector a GlyphVector that contains a series of glyphs to draw
     * @param x x coordinate in the graphics context. Units are in page units
     * @param y y coordinate in the graphics context. Units are in page units
     */
    public void drawGlyphVector(GlyphVector vector, float x, float y) {
        fill(vector.getOutline(x, y));
    }

    public boolean drawImage(Image img, int xPage, int yPage, int widthPage, int heightPage, Color bgColor, ImageObserver obs) {
        return false;
    }

    public java.awt.FontMetrics getFontMetrics(java.awt.Font f) {
        if (realGraphics != null) {
            return realGraphics.getFontMetrics(f);
        }
        else if (backingToolkit != null) {
            return backingToolkit.getFontMetrics(f);
        }
        return null;
    }

    public void setFont(java.awt.Font f) {
        currentFont = f;
    }

    /**
     * This picks the cheapest record that brings the pen and the style to the new state. Nothing
     * is emitted when both already match, a style-only record is emitted when just the style
     * differs, and a plain move is emitted when just the position differs.
     */
    public void addShapeStyleMoveRecord(boolean isLine, double newX, double newY, int newStyleIndex) {
        double oldX = previousX;
        double oldY = previousY;
        int oldStyleIndex = -1;

        if (isLine) {
            oldStyleIndex = previousLineStyleIndex;
        }
        else {
            oldStyleIndex = previousFillStyleIndex;
        }

        //
        // If coords are same, then we'll just do a style layer record
        //
        if (newX == oldX && newY == oldY) {
            //
            // Only needed if the style index changed or we switch between line/fill
            //
            if (newStyleIndex != oldStyleIndex || isLine != previousLineOrFill) {
                shapeRecords.add(StyledShapeRecord.style(isLine, newStyleIndex));
            }
        }
        else {          // Else we need to move, and maybe layer
            if (newStyleIndex == oldStyleIndex && isLine == previousLineOrFill) {
                shapeRecords.add(StyledShapeRecord.move(newX, newY));
            }
            else {          // Both style and pen moving
                shapeRecords.add(StyledShapeRecord.moveWithStyle(isLine, newStyleIndex, newX, newY));
            }
        }
    }

    public void addShapeBounds(double x, double y, double width, double height) {
        //
        // Normalize negative width or height
        //
        if (width < 0) {
            x = x + width;
            width = -width;
        }

        if (height < 0) {
            y = y + height;
            height = -height;
        }

        Rectangle2D.Double newBounds = new Rectangle2D.Double(x, y, width, height);

        // union writes into shapeBounds, so the bounds only grow while a shape is open.
        if (shapeBounds != null) {
            Rectangle2D.Double.union(shapeBounds, newBounds, shapeBounds);
        }
        else {
            shapeBounds = newBounds;
        }
    }

    /**
     * This returns the 0-based index of an equal colour/width pair, adding one if none exists. The
     * colour and width lists stay parallel and always keep the same length.
     */
    public int findLineStyleIndex(java.awt.Color lineColor, int lineWidth) {
        Color otherColor = null;
        Integer otherWidth = null;
        int numLines = shapeLineColors.size();
        //
        // See if we can possibly reuse existing line style
        //

        for (int i = 0; i < numLines; i++) {
            otherColor = (Color) shapeLineColors.get(i);
            otherWidth = (Integer) shapeLineWidths.get(i);
            // The width is compared in twips, as passed by the callers as lineWidth * 20.
            if (otherColor.equals(lineColor) && otherWidth.intValue() == lineWidth) {
                return i;
            }
        }
        //
        // If we haven't found yet, we need to create a new line style etc
        //
        shapeLineColors.add(lineColor);
        shapeLineWidths.add(new Integer(lineWidth));
        return shapeLineColors.size() - 1;
    }

    public int findFillStyleIndex(java.awt.Color fillColor) {
        Color otherColor = null;
        int numFills = shapeFillColors.size();
        //
        // See if we can possibly reuse existing fill style
        //

        for (int i = 0; i < numFills; i++) {
            otherColor = (Color) shapeFillColors.get(i);
            if (otherColor.equals(fillColor)) {
                return i;
            }
        }
        //
        // If we haven't found yet, we need to create a new fill style
        //
        shapeFillColors.add(fillColor);
        return shapeFillColors.size() - 1;
    }

    public java.awt.Graphics create() {
        Graphics2DSWF clone = (Graphics2DSWF) super.create();
        if (clone != null) {
            try {
                // This assumes clipInfo is non-null. A failure here registers the clone with a
                // null ClipInfo instead. A clone of a clipped context starts with its clip
                // pending, so it is written again for the clone's shapes.
                clone.clipInfo = (ClipInfo) clipInfo.clone();
                if (clipSet) {
                    clone.clipInfo.clipWaiting = true;
                }
            }
            catch (Exception e) {
                clone.clipInfo = null;
            }
            clone.clipInfo = clipManager.registerClip(clone, clone.clipInfo);
            // The clone gets its own copy of the transform, so translating one context does not
            // move the other.
            clone.setTransform(new java.awt.geom.AffineTransform(transform));
        }
        return clone;
    }

    public java.awt.Graphics newGraphics() {
        Graphics2DSWF f = new Graphics2DSWF(getOutputStream(), writer, realGraphics);
        return f;
    }

    public void dispose() {
        super.dispose();
        // Deregistering the clip from the manager stops it from referring to this disposed
        // context.
        clipManager.deregisterClip(this);
    }

    //
    // Shape caching implementation
    //

    public void beginShape(Object shKey) {
        shapeKey = shKey;
        beginShape();
    }

    public void beginShape() {
        //
        // Make sure we're not in a shape.. if we are, just end it
        //
        if (inShape) {
            endShape();
        }

        // The id is reserved at begin. endShape writes the definition under this same id, even if
        // the shape has no records.
        currentShapeId = writer.getNextShapeId();
        currentDepth = -1;

        // Style indices of -1 match no real style, so the first primitive always emits a style
        // record.
        previousX = previousY = 0;

        previousFillStyleIndex = previousLineStyleIndex = -1;
        previousLineOrFill = false;

        // Allocate new vectors for fill/line colors
        shapeFillColors = new java.util.Vector();
        shapeLineColors = new java.util.Vector();
        shapeLineWidths = new java.util.Vector();
        shapeRecords = new java.util.Vector();

        //
        // Use reference shape key
        //
        if (shapeKey == null) {
            shapeKey = refShapeKey;
        }

        inShape = true;
    }

    /**
     * Toggle on how shapes should be placed on the stage.
     *
     * @param shapePlacement  true if shapes should be placed on the stage by default
     */
    public void setShapePlacement(boolean shapePlacement) {
        this.shapePlacement = shapePlacement;
    }

    /**
     * Prime Graphics with the shape's reference key
     *
     * @param refShapeKey  The reference shape to use for all shapes
     */
    public void markShape(Object refShapeKey) {
        this.refShapeKey = refShapeKey;
    }

    /**
     * Return Graphics to not use reference shapes
     */
    public void unmarkShape() {
        this.refShapeKey = null;
    }

    /**
     * The shape is placed according to setShapePlacement, which defaults to true.
     */
    public int endShape() {
        return endShape(shapePlacement);
    }

    /**
     * Ends a shape by writing its definition in the output stream.
     *
     * @param dontplace true if the shape should also be placed on the stage
     * @return the identification number used to place the shape on the stage.
     */
    public int endShape(boolean dontplace) {
        try {
            //
            // Auto-check to make sure we're on the top level of the hierarchy of the clip
            //

            if (dontplace) {
                // The clip manager is switched before anything is written, so a pending clip tag
                // is emitted ahead of this shape's definition and placement.
                clipManager.switchClip(this);
            }

            ByteArrayOutputStream defs = null;
            int numFills = shapeFillColors == null ? 0 : shapeFillColors.size();
            int numLines = Math.max(shapeLineColors == null ? 0 : shapeLineColors.size(), shapeLineWidths == null ? 0 : shapeLineWidths.size());
            // The bit widths come from the table sizes. Each style-change record later uses the
            // width for its own kind, line or fill, so those record indices must fit.
            int fillBits = writer.calcNeededBits(numFills, false);
            int lineBits = writer.calcNeededBits(numLines, false);

            if (shapeBounds == null) {
                shapeBounds = new Rectangle2D.Double();
            }
            Rectangle2D finalBounds = null;
            if (clipSet) {
                // With a clip set, the declared bounds are cut down to the clip's bounding box.
                // The shape records themselves are left unclipped.
                finalBounds = shapeBounds.createIntersection(clip.getBounds2D());
            }
            else {
                finalBounds = shapeBounds;
            }
            defs = new ByteArrayOutputStream(50);
            writer.writeShapeHeader(defs, currentShapeId, (int) (finalBounds.getX() * TWIPS_IN_PIXEL), (int) (finalBounds.getY() * TWIPS_IN_PIXEL), (int) (finalBounds.getWidth() * TWIPS_IN_PIXEL),
                                    (int) (finalBounds.getHeight() * TWIPS_IN_PIXEL), numFills, fillBits, shapeFillColors, numLines, lineBits, shapeLineColors, shapeLineWidths);

            //
            // Store a shape key if existing
            //
            if (shapeKey != null) {
                if (!keysInDrawingOrder.contains(shapeKey)) {
                    keysInDrawingOrder.add(shapeKey);
                }
                java.util.List shapeList = (java.util.List) shapeLookup.get(shapeKey);
                if (shapeList == null) {
                    shapeList = new java.util.Vector();
                    shapeList.add(new Integer(currentShapeId));
                    shapeLookup.put(shapeKey, shapeList);
                }
                else {
                    shapeList.add(new Integer(currentShapeId));
                }
            }

            //
            // Store end point of last X and Y
            //
            double prevShapeX = 0;
            double prevShapeY = 0;

            int numShapeRecords = shapeRecords.size();
            for (int i = 0; i < numShapeRecords; i++) {
                StyledShapeRecord shapeRecord = (StyledShapeRecord) shapeRecords.get(i);
                switch (shapeRecord.recordType) {
                case 0: // move
                    writer.writeShapeRecordStyle(defs, false, false, 0, 0, true, (int) (shapeRecord.x1 * TWIPS_IN_PIXEL), (int) (shapeRecord.y1 * TWIPS_IN_PIXEL));
                    prevShapeX = shapeRecord.x1;
                    prevShapeY = shapeRecord.y1;
                    break;
                case 1: // move with style
                    // Style tables are 0-based here, while the written style index is 1-based
                    // because 0 means "no style". A style at list index 0 is written as 1.
                    writer.writeShapeRecordStyle(defs, !shapeRecord.lineOrFill, shapeRecord.lineOrFill, shapeRecord.styleIndex + 1,
                        shapeRecord.lineOrFill ? lineBits : fillBits, true, (int) (shapeRecord.x1 * TWIPS_IN_PIXEL), (int) (shapeRecord.y1 * TWIPS_IN_PIXEL));
                    prevShapeX = shapeRecord.x1;
                    prevShapeY = shapeRecord.y1;
                    break;
                case 2: // style only
                    writer.writeShapeRecordStyle(defs, !shapeRecord.lineOrFill, shapeRecord.lineOrFill, shapeRecord.styleIndex + 1,
                        shapeRecord.lineOrFill ? lineBits : fillBits, false, 0, 0);
                    break;
                case 3: // straight edge
                    // Edge records carry absolute page coordinates; the stream wants deltas from
                    // the pen. Each end point is converted to twips and truncated before
                    // subtracting, so the rounding never piles up along a path. With the pen at
                    // 10.0 and an edge to 10.07, the delta is 201 - 200 = 1 twip.
                    writer.writeShapeRecordStraightEdge(defs, (int) (shapeRecord.x1 * TWIPS_IN_PIXEL) - (int) (prevShapeX * TWIPS_IN_PIXEL),
                        (int) (shapeRecord.y1 * TWIPS_IN_PIXEL) - (int) (prevShapeY * TWIPS_IN_PIXEL));
                    prevShapeX = shapeRecord.x1;
                    prevShapeY = shapeRecord.y1;
                    break;
                case 4: // curved edge
                    //
                    // Below, the deltas can be < 0 too
                    //
                    writer.writeShapeRecordCurvedEdge(defs, (int) (shapeRecord.x1 * TWIPS_IN_PIXEL) - (int) (prevShapeX * TWIPS_IN_PIXEL),      // control delta x
                        (int) (shapeRecord.y1 * TWIPS_IN_PIXEL) - (int) (prevShapeY * TWIPS_IN_PIXEL),      // control delta y
                        (int) (shapeRecord.x2 * TWIPS_IN_PIXEL) - (int) (shapeRecord.x1 * TWIPS_IN_PIXEL),     // anchor delta x
                        (int) (shapeRecord.y2 * TWIPS_IN_PIXEL) - (int) (shapeRecord.y1 * TWIPS_IN_PIXEL)      // anchor delta y
                    );
                    prevShapeX = shapeRecord.x2;
                    prevShapeY = shapeRecord.y2;
                    break;
                }
            }

            writer.writeShapeFooter(defs);
            writer.writeTag(os, 2, defs.toByteArray());

            if (dontplace) {
                // Place the shape

                //
                // Increase the depth so as not to re-use it.
                //
                currentDepth = writer.getNextDepth();

                defs = new ByteArrayOutputStream(50);

                double mat[] = new double[6];

                transform.getMatrix(mat);
                boolean hasScale = false;
                boolean hasRot = false;
                // Any departure from the identity diagonal counts as scale, and any off-diagonal
                // term counts as rotation/skew. A pure translation writes neither and places only
                // the offset. For example, the matrix [1,0,0,1,5,7] places at 100,140 twips.
                if (mat[0] != 1.0 || mat[3] != 1.0) {
                    hasScale = true;
                }

                if (mat[1] != 0.0 || mat[2] != 0.0) {
                    hasRot = true;
                }
                writer.placeObject(defs, currentShapeId, currentDepth, hasScale, hasScale ? mat[0] : 0.0, hasScale ? mat[3] : 0.0, hasRot, hasRot ? mat[1] : 0.0, hasRot ? mat[2] : 0.0,
                    (int) (mat[4] * TWIPS_IN_PIXEL), (int) (mat[5] * TWIPS_IN_PIXEL));

                writer.writeTag(os, 4, defs.toByteArray());

            }
        }
        catch (IOException io_e) {
            // On a write failure, -1 is returned as the shape id. State is still reset below, so
            // the next beginShape starts fresh.
            currentShapeId = -1;
        }

        // shapeRecords is not cleared here; beginShape allocates a new one. Draw calls made
        // outside a shape always open their own shape, so they never touch a stale list.
        inShape = false;
        shapeBounds = null;
        shapeFillColors = null;
        shapeLineColors = null;
        shapeLineWidths = null;

        // The key is used for one shape only. The next beginShape falls back to refShapeKey, if
        // one is marked.
        shapeKey = null;
        currentDepth = -1;

        return currentShapeId;
    }

    /**
     * Returns the id of the last shape definition.
     */
    public int getLastShapeId() {
        // The value comes from the writer, so it may be a shape or clip id written by another
        // context that shares the writer.
        return writer.getLastShapeId();
    }

    /**
     * Returns a list of shape keys in the order in which they were discovered in
     * the file.
     */
    public java.util.List getKeysInDrawingOrder() {
        // The live list is returned. Keys are added once each, in the order their first shape
        // ended.
        return keysInDrawingOrder;
    }

    /**
     * Returns a list of shape IDs for the given shape key
     */
    public java.util.List lookupShapes(Object key) {
        // This returns null for a key that never ended a shape. Ids are listed in the order they
        // were written.
        return (java.util.List) shapeLookup.get(key);
    }
}
