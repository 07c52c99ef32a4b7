package com.klg.jclass.util.graphics;

import java.awt.Point;

/**
 * This class contains information related to a
 * graphics popup event including shape IDs and
 * location.
 */
public class PopupInfo {

    /**
     *The key used for storage and retrieval on the
     * imagemap structure
     */
    protected Object    lookupKey       = null;

    /**
     * A Point containing the Shape IDs
     *within a given path.
     */
    protected Point     shapeIds        = null;

    /**
     * The item ID within the identified shape.
     */
    protected int    connectorId     = -1;

    /**
     * The point, in window coordinates,
     * that the popup menu is to be displayed at
     * to reflect the action.
     */
    protected Point     location        = null;

    /**
     * Constructs a PopupInfo object with
     * the user data specified.
     * @param shapeIds_ Point containing shape IDs
     * @param connectorId_ the item ID within the identified shape.
     * @param location_ location of actionEvent
     */
    public PopupInfo(Point shapeIds_, int connectorId_, Point location_) {
        // The Points are stored as given, so later changes to the caller's objects also show up
        // here.
        shapeIds = shapeIds_;
        connectorId = connectorId_;
        location = location_;
    }

    /**
     * Constructs a blank PopupInfo object
     */
    public PopupInfo() {
    }

    /**
     * Set the shape IDs.
     */
    public void	setShapeIds(Point shapeIds_) {
        // Stores the reference itself and takes null.
        shapeIds = shapeIds_;
    }

    /**
     * Get the shape IDs.
     */
    public Point	getShapeIds() {
        return shapeIds;
    }

    /**
     * Set the connector ID.
     */
    public void	setConnectorId(int value_) {
        connectorId = value_;
    }

    /**
     * Get the connector ID
     */
    public int	getConnectorId() {
        return connectorId;
    }

    /**
     * Set the screen locator.
     */
    public void	setLocation(Point location_) {
        // Stores the reference itself; null is kept as is.
        location = location_;
    }

    /**
     * Get the screen locator.
     */
    public Point	getLocation() {
        return location;
    }

}
