package com.klg.jclass.chart;

import java.awt.Point;

/**
 * Holds the points of a stacked bar element.
 */
public class SBarVal
{
   /**
    * To record the ChartData nset index.
    */
   protected int nset_index=0;
   /**
    * The top_point of element (both 2D & 3D).
    */
   protected Point top_point=new Point( 0, 0 );
   /**
    * The side_point0 of 3D bar.
    */
   protected Point side_point0=new Point(0,0 );
   /**
    * The side_point2 of 3D bar.
    */
   protected Point side_point2=new Point(0,0 );

   /**
    * Only created from within the package.
    */
   SBarVal()
   {
   }
}
