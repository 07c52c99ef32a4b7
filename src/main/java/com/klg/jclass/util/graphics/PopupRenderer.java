package com.klg.jclass.util.graphics;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Map;

/**
 * Interface for objects that generate popups for
 * generating imagemaps.  This object should draw popup
 * regions for use by the browser's area map.  The
 * shape ID is returned so that the area map can
 * perform a lookup using that ID in
 * order to find the desired popups.
 */
public interface PopupRenderer {
  /**
   * Draws all the popups for the current graphics
   * context, returning a mapping of identifiers to shape IDs.
   * @param g the graphics object
   */
  public Map	renderPopups(Graphics g);
  /**
   * Retrieves the offset to shift a mouse event coordinate
   * by in order to match the shape offset.
   * @return a Point representing the shape offset
   */
  public  Point		getShapeOffset();
}
