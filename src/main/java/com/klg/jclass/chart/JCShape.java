package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * JCShape an abstract class which allows you to create
 * a symbol shape.  It should contain an x and y point array.
 * It can be used in the JCSymbolStyle.Other shape.
 */
public abstract class JCShape  {

    /**
     * Subclasses set this in resize; draw reads only x and y.
     */
    protected int size = 0;
    /**
     * x and y are paired point arrays; draw walks x's length, so y must be at least as long.
     */
    protected int[] x = null;
    protected int[] y = null; 

    /**
     * Fills this shape on the graphics with specified offset.
     * @param g the Graphics to draw on
     * @param xoffset offset added to each x point
     * @param yoffset offset added to each y point
     */
    public void draw (Graphics g, int xoffset, int yoffset) {
        // A missing or empty point list draws nothing instead of failing.
        if (x==null || y==null || x.length==0 || y.length==0) return;
        // Offsets go into copies so the shape's own points stay unshifted between draws.
        int[] nx = new int[x.length];
        int[] ny = new int[y.length];
        for (int i=0; i<nx.length; i++) {
            nx[i] = x[i] + xoffset;
            ny[i] = y[i] + yoffset;
        }
        g.fillPolygon(nx, ny, nx.length);
    }
    
    /**
     * Fills this shape on the graphics with specified offset.
     * @param g the Graphics to draw on
     * @param xoffset offset added to each x point
     * @param yoffset offset added to each y point
     */
    public void draw (Graphics g, double xoffset, double yoffset) {
        // The double offsets are kept fractional by building a float path instead of rounding to
        // int.
        if (x==null || y==null || x.length==0 || y.length==0) return;
        GeneralPath g2 = new GeneralPath();
        g2.moveTo((float)(x[0]+xoffset),(float) (y[0]+yoffset));
        for (int i=1; i<x.length; i++) {
            g2.lineTo((float)(x[i]+xoffset), (float)(y[i]+yoffset));
        }
        ((Graphics2D) g).fill(g2);               
    }

    /** 
     * Resizes the shape to the specified size.
     * @param size initial size is set to fit in a specified square with one side equal to size.
     */
    protected abstract void resize(int size);
}
