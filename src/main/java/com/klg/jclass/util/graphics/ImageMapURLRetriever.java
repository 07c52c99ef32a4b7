package com.klg.jclass.util.graphics;

/**
 *	An interface for retrieval of ImageMap information.
 * <p>This interface is used by the imagemap to retrieve
 * the URLs for a given key.</p>
 */
public interface ImageMapURLRetriever {
    /**
     * Retrieves a list of associated URLs for
     * the given key.
     * @param shapeKey the key to retrieve the URL information for
     * @return an array containing URL and target
     */
    public String[]	getImageMapURLStrings(Object shapeKey);
}
