package com.klg.jclass.schart;

/**
 * This class is a common interface for tag generators.
 */
public interface TagGenerator
{
    /**
     * Converts a bounding shape into an image map tag.
     *
     * @param boundingShape The bounding shape for the point.
     * @param name The NAME token associated with the region.
     * @param value The VALUE associated with the region.
     * @return An image map tag.
     */
    String convertShapeToImageMapTag(Object boundingShape, String name,
                                     Object value);
}
