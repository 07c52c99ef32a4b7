package com.klg.jclass.util.graphics;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.OutputStream;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Base of the Graphics2D implementations that write vector output to an
 * OutputStream. It holds the graphics state (colour, font, stroke, paint,
 * transform, clip...) and turns the Graphics2D drawing calls into a small
 * set of primitives in page units (the *PW methods, fillShape,
 * setClipPW), which a subclass writes in its own format.
 * <p>
 * Coordinates are passed to the primitives untransformed: the subclass
 * reads <code>transform</code> when it places what it has drawn. The clip
 * is kept in user space.
 */
public abstract class Graphics2DBase extends Graphics2D {

    /** Flatness used when curves are turned into line segments. */
    protected static final double FLATNESS = 0.25;

    /** The stream the output is written to. */
    protected OutputStream os = null;

    protected Color currentColor = Color.black;

    protected Font currentFont = new Font("Dialog", Font.PLAIN, 12);

    protected Stroke stroke = new BasicStroke(1.0f);

    protected Paint paint = Color.black;

    protected Composite composite = AlphaComposite.SrcOver;

    protected Color background = Color.white;

    /**
     * A null map gives an empty set of hints.
     */
    protected RenderingHints hints = new RenderingHints(null);

    protected AffineTransform transform = new AffineTransform();

    /** The clip in user space; only meaningful while clipSet is true. */
    protected Shape clip = null;

    /**
     * clip is read only while this flag is true. setClip(null) clears both, so getClip then
     * reports no clip.
     */
    protected boolean clipSet = false;

    /** True for the context that stands for the whole frame (see setFrameRoot). */
    protected boolean frameRoot = false;

    /**
     * The stream is only kept here; this class never opens or closes it.
     */
    public Graphics2DBase(OutputStream os) {
        this.os = os;
    }

    public OutputStream getOutputStream() {
        return os;
    }

    //
    // Primitives written by the subclass, in page units
    //

    public abstract void drawLinePW(double x, double y, double x2, double y2);

    public abstract void drawRectPW(double x, double y, double w, double h);

    public abstract void drawRoundRectPW(double x, double y, double w, double h, double arcw, double arch);

    public abstract void fillRectPW(double x, double y, double w, double h);

    public abstract void fillRoundRectPW(double x, double y, double w, double h, double arcw, double arch);

    public abstract void drawArcPW(double x, double y, double width, double height, double startAngle, double arcAngle, int arcType);

    public abstract void fillArcPW(double x, double y, double width, double height, double startAngle, double arcAngle, int arcType);

    public abstract void drawQuadraticPW(double x, double y, double x1a, double y1a, double x2a, double y2a);

    /** Fills the outline of a shape; called by fill for shapes that are not rectangles. */
    public abstract void fillShape(Shape s);

    /** Replaces the clip with the given rectangle. */
    public abstract void setClipPW(double x, double y, double width, double height);

    /** Intersects the clip with the given rectangle. */
    public abstract void clipRect(double x, double y, double width, double height);

    /** Called when the frame root context starts drawing (see setFrameRoot). */
    public abstract void startContext();

    /** Called when the frame root context is disposed. */
    public abstract void endContext();

    /** Returns a new context of the subclass, writing to the same output. */
    public abstract Graphics newGraphics();

    //
    // Frame root
    //

    /**
     * Marks this context as the root of the frame being drawn and starts its
     * context. Contexts made by create() are not roots; disposing the root
     * ends the context.
     */
    public void setFrameRoot() {
        // dispose calls endContext only for a context marked this way, and only once.
        frameRoot = true;
        startContext();
    }

    //
    // Contexts
    //

    /**
     * Returns a new context (from newGraphics) holding a copy of this one's
     * state.
     */
    public Graphics create() {
        // newGraphics must return a Graphics2DBase. A null result is returned as it is, with no
        // state copied.
        Graphics2DBase g = (Graphics2DBase) newGraphics();
        if (g != null) {
            g.currentColor = currentColor;
            g.currentFont = currentFont;
            g.stroke = stroke;
            g.paint = paint;
            g.composite = composite;
            g.background = background;
            // Hints and transform are mutable and changed in place by setRenderingHint, scale and
            // the like, so they are copied; otherwise the child's changes would alter this
            // context. The clip Shape is shared.
            g.hints = (RenderingHints) hints.clone();
            g.transform = new AffineTransform(transform);
            g.clip = clip;
            // frameRoot is not copied, so disposing a copy never ends the frame context.
            g.clipSet = clipSet;
        }
        return g;
    }

    public void dispose() {
        if (frameRoot) {
            endContext();
            // The flag is cleared so that a second dispose does not end the context again.
            frameRoot = false;
        }
    }

    //
    // State
    //

    public Color getColor() {
        return currentColor;
    }

    public void setColor(Color c) {
        // A null colour is ignored. The paint follows the colour, so setColor replaces a gradient
        // or other paint.
        if (c != null) {
            currentColor = c;
            paint = c;
        }
    }

    public Font getFont() {
        return currentFont;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public void setStroke(Stroke s) {
        if (s != null) {
            stroke = s;
        }
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * A Color paint also becomes the current colour; other paints are kept
     * but drawing uses the colour.
     */
    public void setPaint(Paint p) {
        // A null paint is ignored.
        if (p instanceof Color) {
            setColor((Color) p);
        } else if (p != null) {
            paint = p;
        }
    }

    public Composite getComposite() {
        return composite;
    }

    public void setComposite(Composite c) {
        // The composite is stored as given, null included.
        composite = c;
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color c) {
        background = c;
    }

    public void setPaintMode() {
    }

    /** Ignored: vector output draws in paint mode. */
    public void setXORMode(Color c) {
    }

    public void setRenderingHint(RenderingHints.Key key, Object value) {
        hints.put(key, value);
    }

    public Object getRenderingHint(RenderingHints.Key key) {
        return hints.get(key);
    }

    public void setRenderingHints(Map<?, ?> m) {
        // The new map replaces all hints; it is not merged with the current ones.
        hints = new RenderingHints(null);
        hints.putAll(m);
    }

    public void addRenderingHints(Map<?, ?> m) {
        hints.putAll(m);
    }

    public RenderingHints getRenderingHints() {
        // A copy is returned, so changing it does not change this context's hints.
        return (RenderingHints) hints.clone();
    }

    public FontRenderContext getFontRenderContext() {
        // Text is turned into outlines in user space, so no device transform
        return new FontRenderContext(new AffineTransform(), false, false);
    }

    public GraphicsConfiguration getDeviceConfiguration() {
        // Stream output has no screen device, so the configuration of a 1x1 in-memory RGB image is
        // returned. Its temporary graphics is disposed.
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        GraphicsConfiguration gc = g.getDeviceConfiguration();
        g.dispose();
        return gc;
    }

    //
    // Transform
    //

    public void scale(double sx, double sy) {
        // The transform is changed in place. The primitives still receive untransformed
        // coordinates, and the subclass reads transform when it places them.
        transform.scale(sx, sy);
    }

    public void shear(double shx, double shy) {
        transform.shear(shx, shy);
    }

    public void transform(AffineTransform tx) {
        // With concatenate, tx is applied to coordinates before the existing transform.
        transform.concatenate(tx);
    }

    public void setTransform(AffineTransform tx) {
        // The transform is copied, so later changes to tx by the caller do not reach this context.
        transform = new AffineTransform(tx);
    }

    public AffineTransform getTransform() {
        // A copy is returned, so the caller cannot change this context's transform through it.
        return new AffineTransform(transform);
    }

    //
    // Clip
    //

    public Shape getClip() {
        return clipSet ? clip : null;
    }

    public Rectangle getClipBounds() {
        // getBounds rounds outward to whole units.
        return clipSet && clip != null ? clip.getBounds() : null;
    }

    public void setClip(int x, int y, int width, int height) {
        setClipPW(x, y, width, height);
    }

    /**
     * Sets the clip to the bounds of s; null removes the clip.
     */
    public void setClip(Shape s) {
        if (s == null) {
            clip = null;
            clipSet = false;
            return;
        }
        // Only the bounding box is used, so a circular clip clips to its enclosing rectangle.
        Rectangle2D r = s.getBounds2D();
        setClipPW(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    /**
     * Intersects the clip with the bounds of s.
     */
    public void clip(Shape s) {
        if (s == null) {
            // A null shape clears the clip, as setClip(null) does.
            setClip(null);
            return;
        }
        Rectangle2D r = s.getBounds2D();
        clipRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    //
    // Drawing through the primitives
    //

    public void drawLine(int x1, int y1, int x2, int y2) {
        drawLinePW(x1, y1, x2, y2);
    }

    public void drawRect(int x, int y, int width, int height) {
        drawRectPW(x, y, width, height);
    }

    public void fillRect(int x, int y, int width, int height) {
        fillRectPW(x, y, width, height);
    }

    public void clearRect(int x, int y, int width, int height) {
        Color old = currentColor;
        // A null background clears to white. setColor also resets paint, so the paint afterwards
        // is the old colour.
        setColor(background != null ? background : Color.white);
        fillRectPW(x, y, width, height);
        setColor(old);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        drawRoundRectPW(x, y, width, height, arcWidth, arcHeight);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        fillRoundRectPW(x, y, width, height, arcWidth, arcHeight);
    }

    public void drawOval(int x, int y, int width, int height) {
        // Ovals are drawn as full 360 degree arcs: OPEN for the outline and PIE for the fill, so
        // the fill covers the whole ellipse.
        drawArcPW(x, y, width, height, 0, 360, Arc2D.OPEN);
    }

    public void fillOval(int x, int y, int width, int height) {
        fillArcPW(x, y, width, height, 0, 360, Arc2D.PIE);
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        drawArcPW(x, y, width, height, startAngle, arcAngle, Arc2D.OPEN);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        // PIE makes the filled area reach the centre, as Graphics.fillArc defines it.
        fillArcPW(x, y, width, height, startAngle, arcAngle, Arc2D.PIE);
    }

    /**
     * Draws the outline of s: rectangles and lines directly, other shapes
     * segment by segment (quadratic curves as curves, cubic ones flattened).
     */
    public void draw(Shape s) {
        if (s instanceof Rectangle2D) {
            Rectangle2D r = (Rectangle2D) s;
            drawRectPW(r.getX(), r.getY(), r.getWidth(), r.getHeight());
            return;
        }
        if (s instanceof Line2D) {
            Line2D l = (Line2D) s;
            drawLinePW(l.getX1(), l.getY1(), l.getX2(), l.getY2());
            return;
        }
        double[] c = new double[6];
        // startX and startY hold the start of the subpath for SEG_CLOSE. lastX and lastY hold the
        // current point each segment starts from.
        double startX = 0, startY = 0, lastX = 0, lastY = 0;
        for (PathIterator pi = s.getPathIterator(null); !pi.isDone(); pi.next()) {
            switch (pi.currentSegment(c)) {
            case PathIterator.SEG_MOVETO:
                // A move draws nothing; it only starts a new subpath.
                startX = lastX = c[0];
                startY = lastY = c[1];
                break;
            case PathIterator.SEG_LINETO:
                drawLinePW(lastX, lastY, c[0], c[1]);
                lastX = c[0];
                lastY = c[1];
                break;
            case PathIterator.SEG_QUADTO:
                drawQuadraticPW(lastX, lastY, c[0], c[1], c[2], c[3]);
                lastX = c[2];
                lastY = c[3];
                break;
            case PathIterator.SEG_CUBICTO:
                GeneralPath cubic = new GeneralPath();
                cubic.moveTo((float) lastX, (float) lastY);
                cubic.curveTo((float) c[0], (float) c[1], (float) c[2], (float) c[3], (float) c[4], (float) c[5]);
                double[] f = new double[6];
                double fx = lastX, fy = lastY;
                // With FLATNESS 0.25, the line segments stay within 0.25 units of the true curve.
                for (PathIterator fi = cubic.getPathIterator(null, FLATNESS); !fi.isDone(); fi.next()) {
                    // The flattened path begins with a move to lastX and lastY, which fx and fy
                    // already hold, so only its line segments are drawn.
                    if (fi.currentSegment(f) == PathIterator.SEG_LINETO) {
                        drawLinePW(fx, fy, f[0], f[1]);
                        fx = f[0];
                        fy = f[1];
                    }
                }
                // The current point becomes the exact end of the curve, not the end of the last
                // flattened segment.
                lastX = c[4];
                lastY = c[5];
                break;
            case PathIterator.SEG_CLOSE:
                // A closing line of zero length is skipped when the path already ends at its
                // start.
                if (lastX != startX || lastY != startY) {
                    drawLinePW(lastX, lastY, startX, startY);
                }
                // After a close the current point returns to the start of the subpath.
                lastX = startX;
                lastY = startY;
                break;
            }
        }
    }

    /**
     * Fills s: rectangles directly, other shapes through fillShape, with
     * cubic curves flattened first.
     */
    public void fill(Shape s) {
        if (s instanceof Rectangle2D) {
            Rectangle2D r = (Rectangle2D) s;
            fillRectPW(r.getX(), r.getY(), r.getWidth(), r.getHeight());
            return;
        }
        boolean hasCubic = false;
        double[] c = new double[6];
        // The scan stops at the first cubic. Shapes without cubics, quadratic curves included, go
        // to fillShape as they are.
        for (PathIterator pi = s.getPathIterator(null); !pi.isDone() && !hasCubic; pi.next()) {
            hasCubic = pi.currentSegment(c) == PathIterator.SEG_CUBICTO;
        }
        if (hasCubic) {
            GeneralPath flat = new GeneralPath();
            // Once a cubic is found the whole shape is flattened, quadratic segments included.
            // With connect false, separate subpaths stay separate.
            flat.append(s.getPathIterator(null, FLATNESS), false);
            s = flat;
        }
        fillShape(s);
    }

    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        if (onStroke) {
            // A stroke test uses the outline of the stroke itself, not the area the shape
            // encloses.
            s = stroke.createStrokedShape(s);
        }
        // Only the shape is transformed, because rect is already in device space.
        return transform.createTransformedShape(s).intersects(rect);
    }

    //
    // Text, drawn as outlines
    //

    public void drawString(String str, int x, int y) {
        drawString(str, (float) x, (float) y);
    }

    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        drawString(iterator, (float) x, (float) y);
    }

    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        // Text is filled as glyph outlines, so the output needs no fonts. The layout takes its
        // fonts from the iterator's attributes.
        TextLayout layout = new TextLayout(iterator, getFontRenderContext());
        // The outline is translated so that the baseline starts at (x, y).
        fill(layout.getOutline(AffineTransform.getTranslateInstance(x, y)));
    }

    //
    // Images, all passed to drawImage(img, x, y, width, height, bgcolor, observer)
    //

    public abstract boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer);

    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        // Image.getWidth and getHeight return -1 while the size is not yet known.
        return drawImage(img, x, y, img.getWidth(observer), img.getHeight(observer), null, observer);
    }

    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        return drawImage(img, x, y, img.getWidth(observer), img.getHeight(observer), bgcolor, observer);
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return drawImage(img, x, y, width, height, null, observer);
    }

    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                             int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
        return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, observer);
    }

    /**
     * Copies the source rectangle into an image of its own and draws that
     * into the destination rectangle.
     */
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                             int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
        // Sizes are taken as absolute values, so corners may be given in either order. A reversed
        // source range is mirrored when it is copied.
        int sw = Math.abs(sx2 - sx1);
        int sh = Math.abs(sy2 - sy1);
        // An empty source area draws nothing and reports the image as done.
        if (sw == 0 || sh == 0) {
            return true;
        }
        // ARGB keeps transparent parts of the source transparent.
        BufferedImage part = new BufferedImage(sw, sh, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = part.createGraphics();
        g.drawImage(img, 0, 0, sw, sh, sx1, sy1, sx2, sy2, observer);
        g.dispose();
        return drawImage(part, Math.min(dx1, dx2), Math.min(dy1, dy2),
                         Math.abs(dx2 - dx1), Math.abs(dy2 - dy1), bgcolor, observer);
    }

    /**
     * Draws the image at the transform's translation, scaled by its scale
     * factors; rotation and shear are not applied.
     */
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
        if (xform == null) {
            return drawImage(img, 0, 0, obs);
        }
        // For example, a 100-pixel-wide image with a scale of 1.5 is drawn 150 wide. The
        // translation is truncated to an int.
        int w = (int) Math.round(img.getWidth(obs) * xform.getScaleX());
        int h = (int) Math.round(img.getHeight(obs) * xform.getScaleY());
        return drawImage(img, (int) xform.getTranslateX(), (int) xform.getTranslateY(), w, h, null, obs);
    }

    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
        // A null op draws the image as it is.
        drawImage(op == null ? img : op.filter(img, null), x, y, null);
    }

    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        BufferedImage bi;
        if (img instanceof BufferedImage) {
            bi = (BufferedImage) img;
        } else {
            // A rendered image that is not a BufferedImage is copied into one with the same colour
            // model and pixel data.
            bi = new BufferedImage(img.getColorModel(), img.copyData(null),
                                   img.getColorModel().isAlphaPremultiplied(), null);
        }
        drawImage(bi, xform, null);
    }

    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        // The image is drawn at the size of its default rendering.
        drawRenderedImage(img.createDefaultRendering(), xform);
    }

    /**
     * Does nothing: vector output holds no pixels to copy.
     */
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
    }
}
