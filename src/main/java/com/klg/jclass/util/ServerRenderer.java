package com.klg.jclass.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Renders ServerRenderable components and takes snapshots of them.
 */
public class ServerRenderer {

  /**
   * Method to paint a ServerRenderable Component.
   * Sets the ServerRenderable's Graphics, lays out and paints itself, and then paints its children,
   * if any.
   * @param g the graphics
   * @param comp  the component to be rendered
   */
  public static void paintComponent(Graphics g, Component comp) {
    // Anything that is not ServerRenderable is skipped silently, so no Graphics is ever set on it.
    if (!(comp instanceof ServerRenderable)) {
      return;
    }

    ServerRenderable sr = (ServerRenderable) comp;
    sr.setGraphics(g);

    paintComponentAndChildren(g, comp);

    // Clears the Graphics after painting so the component does not keep a reference to g once this
    // call returns.
    sr.setGraphics(null);
  }

  /**
   * Method to paint a Component and its children, if any.
   */
  protected static void paintComponentAndChildren(Graphics g, Component comp) {
    // Layout runs before paint so the children have current bounds when they are translated and
    // clipped below.
    comp.doLayout();
    comp.paint(g);
    if (comp instanceof Container) {
      Container cont = (Container) comp;
      Rectangle bounds;
      int width;
      int height;
      // Captured once before the loop because each child resets the clip; restored after the loop
      // so the caller sees its own clip again.
      Rectangle original = g.getClipBounds();
      // Children are walked from the highest index down, so index 0 is painted last and ends up on
      // top.
      for (int i = cont.getComponentCount() - 1; i >= 0; i--) {
        Component child = cont.getComponent(i);
        if (child.isVisible()) {
          bounds = child.getBounds();

          // the clip bounds for the child is constrained to the parent
          width = (bounds.x + bounds.width <= original.width)
          ? bounds.width : original.x + original.width - bounds.x;
          // A child that runs past the parent's clip is cut to the remaining space. For example,
          // with a clip at x 0 and width 100, a child at x 80 with width 50 gets width 100 - 80 =
          // 20.
          height = (bounds.y + bounds.height <= original.height)
          ? bounds.height : original.y + original.height - bounds.y;

          // A zero or negative size means nothing of the child lies inside the clip, so it is
          // skipped without being translated.
          if (width <= 0 || height <= 0) {
            // the child has no width or height to draw,
            // usually because it is outside of the clip bounds of the parent.
            continue;
          }

          // The child paints in its own coordinates, so the origin moves to the child's corner and
          // the clip starts at 0,0.
          g.translate(bounds.x, bounds.y);
          g.setClip(0, 0, width, height);

          paintComponentAndChildren(g, child);

          // Undoes the translation so the next sibling's bounds are read against the parent's
          // origin.
          g.translate(-bounds.x, -bounds.y);
        }
      }
      g.setClip(original.x, original.y, original.width, original.height);
    }

  }

  /**
   * Method to paint a ServerRenderable container and its children, if any.
   * @param g	 the Graphics brush.
   * @param cont	the container.
   */
  public static void paintContainer (Graphics g, Container cont) {
    if (!(cont instanceof ServerRenderable)) {
      return;
    }

    ServerRenderable sr = (ServerRenderable) cont;
    sr.setGraphics(g);

    paintContainerAndChildren(g, cont);

    sr.setGraphics(null);

  }

  /**
   * Method to paint a container and its children, if any.
   */
  protected static void paintContainerAndChildren(Graphics g, Container cont) {
    // Unlike paintComponentAndChildren, this clips each child to its full bounds and does not
    // limit it to the parent's clip.
    cont.doLayout();

    cont.paint(g);

    Rectangle original = g.getClipBounds();

    for (int i = cont.getComponentCount() - 1; i >= 0; i--) {
      Component child = cont.getComponent(i);
      if (child.isVisible()) {
        Rectangle bounds = child.getBounds();
        g.translate(bounds.x, bounds.y);
        g.setClip(0, 0, bounds.width, bounds.height);
        if (child instanceof Container) {
          paintContainerAndChildren(g, (Container) child);

        } else {
          child.paint(g);

        }
        g.translate(-bounds.x, -bounds.y);
      }
    }
    // Restores the clip that the loop replaced for each child.
    g.setClip(original.x, original.y, original.width, original.height);
  }

  /**
   * Method to paint a top-level container that has been omitted from the containment
   * hiearchy.
   * @param g	 the Graphics brush.
   * @param jpanel	the top-level container.
   */
  public static void paintTopLevelContainer(Graphics g, ServerJPanel jpanel)
  {
    if (!(jpanel instanceof ServerRenderable)) {
      return;
    }

    ServerRenderable sr = (ServerRenderable) jpanel;
    sr.setGraphics(g);

    jpanel.doLayout();

    jpanel.paint(g);

    Rectangle original = g.getClipBounds();

    for (int i = jpanel.getComponentCount() - 1; i >= 0; i--) {
      Component child = jpanel.getComponent(i);
      if (child.isVisible()) {
        Rectangle bounds = child.getBounds();
        g.translate(bounds.x, bounds.y);
        g.setClip(0, 0, bounds.width, bounds.height);
        if (child instanceof Container) {
          // Nested containers go through paintContainer, which only paints ServerRenderable
          // containers and gives each its own Graphics; other containers are skipped along with
          // their children.
          paintContainer(g, (Container) child);

        } else {
          child.paint(g);

        }
        g.translate(-bounds.x, -bounds.y);
      }
    }
    g.setClip(original.x, original.y, original.width, original.height);

    // Cleared only after all children are painted, because a child may use this Graphics while
    // painting.
    sr.setGraphics(null);

  }

  /**
   * Takes a snapshot of a Component.
   * The created image is returned, and can be used as the parameter to another Snapshot operation.
   * @param comp  the Component to take the snapshot of
   */
  public static Image snapshot (Component comp) {
    // ARGB keeps an alpha channel, so unpainted areas stay transparent.
    Image img = createNewImage(comp, BufferedImage.TYPE_INT_ARGB);
    snapshot (comp, img);
    return img;
  }

  /**
   * Creates a new Image of the given type, using the given Component for
   * size parameters.
   * <pre>
   * Possible types are:<UL>
   * <LI>TYPE_INT_RGB
   * <LI>TYPE_INT_ARGB
   * <LI>TYPE_INT_ARGB_PRE
   * <LI>TYPE_INT_BGR
   * <LI>TYPE_3BYTE_BGR
   * <LI>TYPE_4BYTE_ABGR
   * <LI>TYPE_4BYTE_ABGR_PRE
   * <LI>TYPE_BYTE_GRAY
   * <LI>TYPE_USHORT_GRAY
   * <LI>TYPE_BYTE_BINARY
   * <LI>TYPE_BYTE_INDEXED
   * </UL></pre>
   *
   * @param comp  used for computing the size of the image
   * @param type   the type of Image to be created
   */
  public static Image createNewImage(Component comp, int type) {
    return createNewImage(comp.getSize().width, comp.getSize().height, type);
  }

  /**
   * Creates a new Image of the given type, using the given width and height.
   * Falls back to an image created by a Frame if a BufferedImage cannot be created.
   * <pre>
   * Possible types are:<UL>
   * <LI>TYPE_INT_RGB
   * <LI>TYPE_INT_ARGB
   * <LI>TYPE_INT_ARGB_PRE
   * <LI>TYPE_INT_BGR
   * <LI>TYPE_3BYTE_BGR
   * <LI>TYPE_4BYTE_ABGR
   * <LI>TYPE_4BYTE_ABGR_PRE
   * <LI>TYPE_BYTE_GRAY
   * <LI>TYPE_USHORT_GRAY
   * <LI>TYPE_BYTE_BINARY
   * <LI>TYPE_BYTE_INDEXED
   * </UL></pre>
   * @param width the image width
   * @param height the image height
   * @param type   the type of Image to be created
   */
  public static Image createNewImage(int width, int height, int type) {
    Image newImg;
    try {
      newImg = new BufferedImage(width, height, type);

    } catch (Exception e1) {
      // Fallback for when the BufferedImage constructor throws, for example on a zero size or an
      // unsupported type. The Frame needs addNotify to get a peer before createImage can return an
      // image.
      Frame frame = new Frame();
      frame.addNotify();
      newImg = frame.createImage (width, height);
    }

    return newImg;
  }

  /**
   * Takes a snapshot of the Component, drawing to the given image.
   * Useful for taking snapshots in different formats.
   * @param comp  the Component to take the snapshot of
   * @param img   the image to draw to
   * @return false if the Component is not ServerRenderable, true otherwise
   */
  public static boolean snapshot (Component comp, Image img) {
    if (!(comp instanceof ServerRenderable)) {
      return false;
    }

    ServerRenderable sr = (ServerRenderable) comp;

    // With a null image the call still returns true but paints nothing.
    if (img != null) {
      Graphics g = img.getGraphics();
      // Clips to the component's size so painting outside the component does not reach the image.
      g.setClip (0, 0, comp.getSize().width, comp.getSize().height);
      sr.serverPaint(g);
    }

    return true;
  }

}
