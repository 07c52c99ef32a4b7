package com.klg.jclass.util.graphics;

import java.util.List;

/**
 * Interface for objects building a set of shapes for
 * generating imagemaps, printing, and producing
 * vector graphics i.e. SVG and PDF.  The object
 * building these shapes handles each type of graphics
 * purpose differently to create a specialized
 * Graphics object.
 */
public interface DefineShape {
  /**
   * Prepare to add items to a given shape.
   * This call must be matched by exactly
   * one endShape() call.
   */
  public void beginShape();

  /**
   * Prepare to add items to a given shape.
   * This call must be matched by exactly
   * one endShape() call.  The key is associated with
   * the shape being built for later
   * identification, when the shape ID itself
   * is unavailable.
   * @param key the object associated with the key
   */
  public void beginShape(Object key);

  /**
   * Notes to the imagemap that the items for
   * the given key are placed in one region, and
   * that ItemIdentifier will be used for performing
   * a lookup on the popup definitions.
   * <P>
   * The user is responsible for unmarking the shape
   * to allow it to be reused.
   * @param key the object associated with the key
   */
  public void markShape(Object key);

  /**
   * Notes to the imagemap that the current shape
   * is a region that should not be placed together with
   * any items on the imagemap, but rather placed in
   * special folders in the imagemap tree structure.
   */
  public void unmarkShape();

  /**
   * Defines whether or not shape placement needs to be
   * calculated.  Calculations can be expensive so this
   * allows the behaviour to be turned off temporarily.
   * The previous stored behaviour does not change when
   * the placement behaviour is turned off.
   * @param placement_ true to calculate placement
   */
  public void setShapePlacement(boolean placement_);

  /**
   * Ends the current shape, returning the shapeID.
   * If durable indices are ever needed, the user
   * should take care to save this shapeID
   * and integrate it into their specific product.
   * Note that a nested level of depth is created
   * for each call to beginShape(), so a call
   * to endShape() does not mean that all nesting
   * calls to beginShape() are closed; this is desired.
   * @return a unique shape ID
   */
  public int  endShape();

  /**
   * Ends the current shape, returning the shapeID.
   * If durable indices are ever needed, the user
   * should take care to save this shapeID
   * and integrate it into their specific product.
   * Note that a nested level of depth is created
   * for each call to beginShape(), so a call
   * to endShape() does not mean that all nesting
   * calls to beginShape() are closed; this is desired.
   * @param forcePlacement_ true to calculate placement <B>for this shape</B> event if
   *        the overall placement flag is false
   * @return a unique shape ID
   */
  public int	endShape(boolean forcePlacement_);

  /**
   * Retrieves the last shape's unique ID.  Even if the shape's
   * ID was ignored, the ID is guaranteed to be different
   * from other ID calls.
   */
  public int	getLastShapeId();

  /**
   * Retrieves a List of Objects containing
   * all of the keys for each shape in
   * the order it was generated.
   * Not all shapes are identified by
   * the keys returned; only those
   * which were explicitly marked.
   * If the user is dealing with the shapes directly, they should
   * get these keys and then look up the object for each one on
   * this interface.
   * @return an efficient list of keys
   */
  public List   getKeysInDrawingOrder(); 

  /**
   * Retrieves shape IDs associated with the
   * given key object.
   * <P>
   * The resulting list is a List of
   * ShapeInfo items.</P>
   * <P>
   * If the user is dealing with the shapes directly, they should
   * get these keys and then look up the object for each one on
   * this interface.</P>
   * @return a List of ShapeInfo items
   */
  public List	 lookupShapes(Object key);

}
