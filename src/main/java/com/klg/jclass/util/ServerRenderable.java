package com.klg.jclass.util;

import java.awt.Graphics;
import java.awt.Image;

/**
 * Lets ServerRenderer paint and snapshot a component when no screen is present.
 */
public interface ServerRenderable {

    /**
     * This method should paint the component in the same way that paint(Graphics) would
     * except that the Graphics context may not be connected to the screen and
     * therefore will require a different rendering mechanism to ensure that the
     * entire component is rendered.
     */
    public void serverPaint(Graphics g);
    
    /**
     * This method should return an Image object that contains a snapshot of
     * the component as it would appear on screen.
     */
    public Image serverSnapshot();
    
    /**
     * This method should set the Graphics object that should be sent to
     * serverPaint() by the ServerRenderer. It should be used to ensure that the
     * Graphics context that will be used is valid for rendering the component.
     */
    public void setGraphics(Graphics g);
    
    /**
     * This method should return the current Graphics context in the same manner 
     * that getGraphics() would except that it will most likely be one that has 
     * been manually set by an external process using setGraphics().
     */
    public Graphics getGraphics();

    /**
     * This method should set the usage of double pixels that the ServerRenderer can optionally
     * choose to include in its rendering operations.
     */
    public void setUsingDoublePixels(boolean usingDoublePixels);
    
    /**
     * This method should return true if the component would be using double pixels.
     */
    public boolean isUsingDoublePixels();
}
