package com.klg.jclass.util.swing;

/**
 * Elastic weights of a component along each axis. JCElasticLayout hands out free space along its
 * axis in proportion to these weights; 0 means the component keeps its preferred size.
 */
public interface JCElastic {
    public int getHorizontalElasticity();

    /**
     * The vertical weight is read the same way as the horizontal one.
     */
    public int getVerticalElasticity();
}
