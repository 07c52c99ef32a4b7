/*
 * Builds image-map hit regions for area, radar-area and bar charts, all as static helpers with no
 * shared state. getAreaBoundingShapeList walks the series list forward or backward and takes each
 * series' AreaPolygon list. getAreaBoundingPolygons turns each polygon into per-point trapezoids,
 * and clipTrapezoid trims each one to the plot's pixel bounds by running clipTrapezoidLine four
 * times. translatePolygonToChartCoords then shifts the result into absolute chart-area
 * coordinates, and the shapes are collected into a Vector and, optionally, a Map keyed by shape.
 * The bar helpers instead build enclosing rectangles, clip them to the plot rectangle and shift
 * them by the same drawing-area and location offsets.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.AreaPolygon;
import com.klg.jclass.chart.BarPoint;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartUtil;
import com.klg.jclass.chart.JCDataIndex;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class BoundingDrawableUtil
{
    /**
     * Returns null when no rules are given, otherwise a Vector of translated polygons.
     * seriesPolygons must be indexed like list, so seriesPolygons[i] belongs to list.get(i). Map
     * type 2 keys every polygon of a matching series to an index with point -1. Map type 0 keys
     * each polygon to its own data point, either for all points (rule point below zero) or only
     * for the rule's point. Any other map type yields an empty list. A null rule series matches
     * every series.
     */
    public static List
    getAreaBoundingShapeList(ImageMapRules imagemaprules,
                             Map map,
                             ChartDataView chartdataview,
                             JCChartArea jcchartarea,
                             List list,
                             Vector seriesPolygons[],
                             Point point,
                             double holeValue,
                             boolean bVertical,
                             boolean bForward)
    {
        Polygon rtnPolygon = null;
        Vector rtnList = new Vector();

        if (imagemaprules == null)
        {
            return null;
        }

        int mapType = imagemaprules.getMapType();
        ChartDataViewSeries chartdataviewseries = imagemaprules.getSeries();
        int mapPt = imagemaprules.getPoint();

	// toPixel can return the axis minimum at a larger pixel than the maximum, so the corners below
	// are rebuilt with Math.min and Math.max.
	int xMin = chartdataview.getXAxis().toPixel( chartdataview.getXAxis().getMin() );
	int xMax = chartdataview.getXAxis().toPixel( chartdataview.getXAxis().getMax() );
	int yMin = chartdataview.getYAxis().toPixel( chartdataview.getYAxis().getMin() );
	int yMax = chartdataview.getYAxis().toPixel( chartdataview.getYAxis().getMax() );

        Point minPlotPoint = new Point( Math.min( xMin, xMax ), Math.min( yMin, yMax ) );
        Point maxPlotPoint = new Point( Math.max( xMin, xMax ), Math.max( yMin, yMax ) );

        int i, j;
        // bForward only sets the order in which series are visited, and so the order of the
        // returned list.
        for (i = bForward ? 0 : list.size() - 1;
             bForward ? i < list.size() : i >= 0;
             i += bForward ? 1 : -1)
        {
            ChartDataViewSeries cdvs = (ChartDataViewSeries) list.get(i);
            // The hole test reads only point, not the series, so a point whose x or y equals
            // holeValue makes every series skip.
            if (cdvs != null && cdvs.isVisible() && point.x != holeValue && point.y != holeValue)
            {
                if (mapType == 2)
                {
                    if (chartdataviewseries == null || chartdataviewseries == cdvs)
                    {
			Vector polygons = seriesPolygons[i];
                        for (j = 0; j < polygons.size(); j++)
                        {
			   AreaPolygon areaPolygon = (AreaPolygon) polygons.elementAt( j );

		           // Point -1 makes this index refer to the whole series rather than one data
		           // point.
		           JCDataIndex jcindex = new JCDataIndex( chartdataview, cdvs, i, -1 );
		           Polygon aPolygons[][] = getAreaBoundingPolygons(imagemaprules, 
							        	   areaPolygon, 
								           minPlotPoint, 
								           maxPlotPoint, 
								           chartdataview.getChartType(), 
								           bVertical);

		           for( int x = 0; x < aPolygons.length; x++ )
			   {
				for( int y = 0; y < aPolygons[x].length; y++ )
				{
					// Entries are null where no trapezoid exists on that side of a point or where
					// clipping dropped it.
					if( aPolygons[x][y] != null )
					{
				           Polygon a = BoundingDrawableUtil.translatePolygonToChartCoords( jcchartarea, aPolygons[x][y] );
				           if( map != null )
					   {
					       map.put(a, jcindex);
					   }
					   rtnList.addElement( a );
					}
				}
			   }
                        }
                    }
                }
                else
                {
                    if (mapType == 0 && 
			(chartdataviewseries == null || chartdataviewseries == cdvs))
                    {
			Vector polygons = seriesPolygons[i];
                        for( j = 0; j < polygons.size(); j++ )
                        {
			    AreaPolygon areaPolygon = (AreaPolygon) polygons.elementAt( j );

			    if( mapPt < 0 )
			    {
			      Polygon aPolygons[][] = getAreaBoundingPolygons(imagemaprules, 
							           	   areaPolygon, 
								           minPlotPoint, 
								           maxPlotPoint, 
								           chartdataview.getChartType(), 
								           bVertical);

		              for( int x = 0; x < aPolygons.length; x++ )
			      {
				for( int y = 0; y < aPolygons[x].length; y++ )
				{
					if( aPolygons[x][y] != null )
					{
				           // x is the point's offset inside this polygon, so adding startPoint
				           // gives the data point index; with startPoint 5 and x 2 the index is 7.
				           JCDataIndex jcindex = new JCDataIndex( chartdataview, 
								     cdvs, 
								     i, 
								     x + areaPolygon.startPoint );
				           Polygon a = BoundingDrawableUtil.translatePolygonToChartCoords( jcchartarea, aPolygons[x][y] );
				           if( map != null )
					   {
					       map.put(a, jcindex);
					   }
				           rtnList.addElement( a );
					}
				}
			      }
			    }
			    else if( mapPt >= areaPolygon.startPoint && mapPt <= areaPolygon.endPoint )
			    {
				Polygon aPolygons[] = getAreaBoundingPolygons(imagemaprules, 
							        	     areaPolygon, 
								             mapPt, 
								             minPlotPoint, 
								             maxPlotPoint, 
								             chartdataview.getChartType(), 
							        	     bVertical);

		                for( int x = 0; x < aPolygons.length; x++ )
				{
					if( aPolygons[x] != null )
					{
				           JCDataIndex jcindex = new JCDataIndex( chartdataview, 
								     cdvs, 
								     i, 
								     mapPt );

				           Polygon a = BoundingDrawableUtil.translatePolygonToChartCoords( jcchartarea, aPolygons[x] );
				           if( map != null )
					   {
					       map.put(a, jcindex);
					   }
				           rtnList.addElement( a );
					}
				}
			   }
                        }
                    }
                }
            }
        }

        return rtnList;
    }

    /**
     * Map method 1 gives one entry per data point, while other methods give one per segment
     * between neighbours. With startPoint 3 and endPoint 6 that is 4 entries for method 1 and 3
     * otherwise.
     */
    public static Polygon[][]
    getAreaBoundingPolygons(ImageMapRules rules, AreaPolygon p, Point minPlot, Point maxPlot, 
			    int chartType, boolean bVertical)
    {
	Polygon a[][] = null;
	int len = -1;

	if( rules.getMapMethod() == 1 )
	{
	  len = p.endPoint - p.startPoint + 1;
	}
	else
	{
	  len = p.endPoint - p.startPoint;
	}

	a = new Polygon[len][];
	for( int i = 0; i < len; i++ )
	{
	  a[i] = BoundingDrawableUtil.getAreaBoundingPolygons(rules, 
								p,  
						        	p.startPoint + i, 
						        	minPlot, 
						        	maxPlot, 
						        	chartType, 
						        	bVertical);
	}

	return a;
    }

    /**
     * The first data point sits at vertex 1 of p.poly, hence the +1; vertex 0's coordinate serves
     * as the baseline for chart type 8. Example: startPoint 4 and startPt 6 give ptIndex 3.
     * prevIndex stays -1 for the first point and nextIndex stays -1 for the last, which marks the
     * sides that have no neighbour.
     */
    public static Polygon[]
    getAreaBoundingPolygons(ImageMapRules rules, AreaPolygon p, int startPt, 
			    Point minPlot, Point maxPlot, int chartType, boolean bVertical)
    {
	Polygon a[] = null;

	int ptIndex = startPt - p.startPoint + 1;
	int prevIndex = -1;
	if( startPt > p.startPoint )
	{
	  prevIndex = ptIndex - 1;
	}

	int nextIndex = -1;
	if( startPt < p.endPoint )
	{
	  nextIndex = ptIndex + 1;
	}

	// Slot 0 holds the region toward the previous point and slot 1 the region toward the next
	// point. The array has only one slot for the last point. The first point leaves slot 0 null,
	// and chart types other than 8 and 12 leave every slot null.
	if( rules.getMapMethod() == 1 )
	{
	    if( nextIndex >= 0 )
	    {
	      a = new Polygon[2];
	    }
	    else
	    {
	      a = new Polygon[1];
	    }

	    if( chartType == 8 )
	    {
	      int pnt1X = p.poly.xpoints[ptIndex];	
	      int pnt1Y = p.poly.ypoints[ptIndex];	
	      
	      /* left side trapezoid */
	      if( prevIndex >= 0 )
	      {
	        Polygon trapezoid = new Polygon();

	        int pnt0X = p.poly.xpoints[prevIndex];	
	        int pnt0Y = p.poly.ypoints[prevIndex];	

	        int dx = pnt1X - pnt0X;
	        int dy = pnt1Y - pnt0Y;

	        // The edge is drawn halfway back to the previous point, and dividing by 2.0 and then
	        // casting truncates toward zero. With pnt0X 10 and pnt1X 15, dx is 5, the half
	        // truncates to 2 and cx is 12.
	        int cx = pnt0X + (int)(dx / 2.0);
	        int cy = pnt0Y + (int)(dy / 2.0);

		// In horizontal layout the region drops from the curve to the baseline y taken from vertex
		// 0. In vertical layout x and y swap roles and the baseline is vertex 0's x.
		if( !bVertical )
		{
		    /* left side trapezoid */
	            trapezoid.addPoint(cx, p.poly.ypoints[0]);	
	            trapezoid.addPoint(cx, cy);	
	            trapezoid.addPoint(pnt1X, pnt1Y);	
	            trapezoid.addPoint(pnt1X, p.poly.ypoints[0]);	
		}
		else
		{
	            trapezoid.addPoint(p.poly.xpoints[0], cy);	
	            trapezoid.addPoint(cx, cy);	
	            trapezoid.addPoint(pnt1X, pnt1Y);	
	            trapezoid.addPoint(p.poly.xpoints[0], pnt1Y);	
		}

		a[0] = BoundingDrawableUtil.clipTrapezoid( trapezoid, minPlot, maxPlot, bVertical );
	      }

	      /* right side trapezoid */
	      if( nextIndex >= 0 )
	      {
	        Polygon trapezoid = new Polygon();

	        int pnt3X = p.poly.xpoints[nextIndex];	
	        int pnt3Y = p.poly.ypoints[nextIndex];	

	        int dx = pnt3X - pnt1X;
	        int dy = pnt3Y - pnt1Y;

	        // This midpoint is measured back from the next point. With pnt1X 10 and pnt3X 15, dx
	        // is 5, the half truncates to 2 and cx is 13.
	        int cx = pnt3X - (int)(dx / 2.0);
	        int cy = pnt3Y - (int)(dy / 2.0);

		if( !bVertical )
		{
	            trapezoid.addPoint(pnt1X, p.poly.ypoints[0]);	
	            trapezoid.addPoint(pnt1X, pnt1Y);	
	            trapezoid.addPoint(cx, cy);	
	            trapezoid.addPoint(cx, p.poly.ypoints[0]);	
		}
		else
		{
	            trapezoid.addPoint(p.poly.xpoints[0], pnt1Y);	
	            trapezoid.addPoint(pnt1X, pnt1Y);	
	            trapezoid.addPoint(cx, cy);	
	            trapezoid.addPoint(p.poly.xpoints[0], cy);	
		}

		a[1] = BoundingDrawableUtil.clipTrapezoid( trapezoid, minPlot, maxPlot, bVertical );
	      }
	    }
	    else if( chartType == 12 )
	    {
	      /* mirrored point on the other edge of the polygon */
	      int len = p.poly.npoints;
	      // Vertex k of one edge pairs with vertex len - k of the other edge, and an index equal
	      // to len wraps to 0. With 10 vertices, ptIndex 1 pairs with 9.
	      int lastPtIndex = len - ptIndex;
	      if( lastPtIndex == len )
	      {
		lastPtIndex = 0;
	      }
	
	      int pnt1X = p.poly.xpoints[ptIndex];
	      int pnt1Y = p.poly.ypoints[ptIndex];
	      int px2 = p.poly.xpoints[lastPtIndex];
	      int py2 = p.poly.ypoints[lastPtIndex];

	      /* left side trapezoid(pnt1) */
	      if( prevIndex >= 0 )
	      {
	        Polygon trapezoid = new Polygon();

		// The previous point's partner on the other edge is found the same way, with the same wrap
		// to 0.
		int prevIndex3 = len - prevIndex;
		if( prevIndex3 == len )
		{
		   prevIndex3 = 0;
		}

	        int pnt0X = p.poly.xpoints[prevIndex];	
	        int pnt0Y = p.poly.ypoints[prevIndex];	
	        int px3 = p.poly.xpoints[prevIndex3];
	        int py3 = p.poly.ypoints[prevIndex3];

	        int dx = pnt1X - pnt0X;
	        int dy = pnt1Y - pnt0Y;
	        int dx12 = px2 - px3;
	        int dy12 = py2 - py3;

	        // The region's inner side runs between the midpoint on this edge (cx, cy) and the
	        // matching midpoint on the other edge (cx2, cy2).
	        int cx = pnt0X + (int)(dx / 2.0);
	        int cy = pnt0Y + (int)(dy / 2.0);

	        int cx2 = px3 + (int)(dx12 / 2.0);
	        int cy2 = py3 + (int)(dy12 / 2.0);
				
		if( !bVertical )
		{
	            // In horizontal layout, y values from the other edge replace the baseline used for
	            // chart type 8, so the region spans both edges instead of reaching down to vertex
	            // 0.
	            trapezoid.addPoint(cx, cy2);	
	            trapezoid.addPoint(cx, cy);	
	            trapezoid.addPoint(pnt1X, pnt1Y);	
	            trapezoid.addPoint(pnt1X, py2);	
		}
		else
		{
	            trapezoid.addPoint(cx2, cy);	
	            trapezoid.addPoint(cx, cy);	
	            trapezoid.addPoint(pnt1X, pnt1Y);	
	            trapezoid.addPoint(px2, pnt1Y);	
		}

		a[0] = BoundingDrawableUtil.clipTrapezoid( trapezoid, minPlot, maxPlot, bVertical );
	      }

	      /* right side trapezoid(pnt2) */
	      if( nextIndex >= 0 )
	      {
	        Polygon trapezoid = new Polygon();

	        // nextIndex is at least 2 here, so len - nextIndex stays below len and needs no wrap;
	        // 10 vertices with nextIndex 4 give 6.
	        int pnt3Index = len - nextIndex;
	        int pnt3X = p.poly.xpoints[nextIndex];	
	        int pnt3Y = p.poly.ypoints[nextIndex];	
	        int px4 = p.poly.xpoints[pnt3Index];
	        int py4 = p.poly.ypoints[pnt3Index];

	        int dx = pnt3X - pnt1X;
	        int dy = pnt3Y - pnt1Y;
	        int dx12 = px4 - px2;
	        int dy12 = py4 - py2;

	        int cx = pnt3X - (int)(dx / 2.0);
	        int cy = pnt3Y - (int)(dy / 2.0);

	        int cx2 = px4 - (int)(dx12 / 2.0);
	        int cy2 = py4 - (int)(dy12 / 2.0);
			
		if( !bVertical )
		{
	            trapezoid.addPoint(pnt1X, py2);	
	            trapezoid.addPoint(pnt1X, pnt1Y);	
	            trapezoid.addPoint(cx, cy);	
	            trapezoid.addPoint(cx, cy2);	
		}
		else
		{
	            trapezoid.addPoint(px2, pnt1Y);	
	            trapezoid.addPoint(pnt1X, pnt1Y);	
	            trapezoid.addPoint(cx, cy);	
	            trapezoid.addPoint(cx2, cy);	
		}

		a[1] = BoundingDrawableUtil.clipTrapezoid( trapezoid, minPlot, maxPlot, bVertical );
	      }
	    }
	}
        else if( rules.getMapMethod() == 2 ||
		 rules.getMapMethod() == 0 )
	{
	      // Methods 0 and 2 build one region from this point to the next, so the last point leaves
	      // a[0] null.
	      a = new Polygon[1];
	      if( nextIndex >= 0 )
	      {
	      	Polygon r = new Polygon();
	      	if( chartType == 8 )
	      	{
		     if( !bVertical )
	             {
	             	// The corners go in this order: baseline under this point, this point, the
	             	// next point, then the baseline under the next point.
	             	r.addPoint(	p.poly.xpoints[ptIndex], 
			                p.poly.ypoints[0]	);
	             	r.addPoint(	p.poly.xpoints[ptIndex], 
			                p.poly.ypoints[ptIndex]	);
	             	r.addPoint(	p.poly.xpoints[nextIndex], 
			                p.poly.ypoints[nextIndex]	);
	             	r.addPoint(	p.poly.xpoints[nextIndex], 
			                p.poly.ypoints[0]	);
		     }
		     else
		     {
	             	r.addPoint(	p.poly.xpoints[0], 
			                p.poly.ypoints[ptIndex]	);
	             	r.addPoint(	p.poly.xpoints[ptIndex], 
			                p.poly.ypoints[ptIndex]	);
	             	r.addPoint(	p.poly.xpoints[nextIndex], 
			                p.poly.ypoints[nextIndex]	);
	             	r.addPoint(	p.poly.xpoints[0], 
			                p.poly.ypoints[nextIndex]	);
		     }

	      	}
	      	else if( chartType == 12 )
	      	{
		     /* mirrored point on the other edge of the polygon */
		     int len = p.poly.npoints;
		     int lastPtIndex = len - ptIndex;
		     if( lastPtIndex == len )
		     {
		     	lastPtIndex = 0;
		     }
		
		     // The next point's partner on the other edge closes the band between the two edges.
		     int nextPt3Index = len - nextIndex;

		     if( !bVertical )
	             {
	             	r.addPoint(	p.poly.xpoints[ptIndex], 
			                p.poly.ypoints[lastPtIndex]	);
	             	r.addPoint(	p.poly.xpoints[ptIndex], 
			                p.poly.ypoints[ptIndex]	);
	             	r.addPoint(	p.poly.xpoints[nextIndex], 
			                p.poly.ypoints[nextIndex]	);
	             	r.addPoint(	p.poly.xpoints[nextIndex], 
			                p.poly.ypoints[nextPt3Index]	);
		     }
		     else
		     {
	             	r.addPoint(	p.poly.xpoints[lastPtIndex], 
			                p.poly.ypoints[ptIndex]	);
	             	r.addPoint(	p.poly.xpoints[ptIndex], 
			                p.poly.ypoints[ptIndex]	);
	             	r.addPoint(	p.poly.xpoints[nextIndex], 
			                p.poly.ypoints[nextIndex]	);
	             	r.addPoint(	p.poly.xpoints[nextPt3Index], 
			                p.poly.ypoints[nextIndex]	);
		     }
	      	}

		a[0] = BoundingDrawableUtil.clipTrapezoid( r, minPlot, maxPlot, bVertical );
	      }
	}

	return a;
    }

    /**
     * p is first copied because clipTrapezoidLine writes into the polygon's own arrays. The inner
     * edge (vertices 1 and n-2) and the outer edge (vertices 0 and n-1) are each clipped against
     * both plot corners. A null from any pass stays null. endPt is recomputed before each pass
     * because a pass can insert a vertex.
     */
    public static Polygon
    clipTrapezoid(Polygon p, Point minPlot, Point maxPlot, boolean bVertical)
    {
       if( p == null )
       {
 	   return null;
       }

       Polygon r = new Polygon();
       int i;

       for( i = 0; i < p.npoints; i++ )
       {
        r.addPoint( p.xpoints[i], p.ypoints[i] );					
       }

       /* check the sides against the minPlot and maxPlot points */
       /* line between points 1 and (npoints - 2) against minPlot */
       if( r != null )
       {
         int startPt = 1;
         int endPt = r.npoints - 2;
         r = BoundingDrawableUtil.clipTrapezoidLine( r, startPt, endPt, minPlot, false, bVertical );
       }

       /* line between points 1 and (npoints - 2) against maxPlot */
       if( r != null )
       {
         int startPt = 1;
         int endPt = r.npoints - 2;
         r = BoundingDrawableUtil.clipTrapezoidLine( r, startPt, endPt, maxPlot, true, bVertical );
       }

       /* line between points 0 and (npoints - 1) against minPlot */
       if( r != null )
       {
         int startPt = 0;
         int endPt = r.npoints - 1;
         r = BoundingDrawableUtil.clipTrapezoidLine( r, startPt, endPt, minPlot, false, bVertical );
       }

       /* line between points 0 and (npoints - 1) against maxPlot */
       if( r != null )
       {
         int startPt = 0;
         int endPt = r.npoints - 1;
         r = BoundingDrawableUtil.clipTrapezoidLine( r, startPt, endPt, maxPlot, true, bVertical );
       }

       return r;
    }

    /**
     * Clips one edge of r against a single plot bound and returns r changed in place, a new
     * polygon with one extra vertex, or null. For vertical charts the coordinate arrays are
     * swapped so that one body of code handles both layouts. pX values are compared with
     * plotPoint.x and pY values with plotPoint.y.
     */
    public static Polygon
    clipTrapezoidLine(Polygon r, int startPt, int endPt, Point plotPoint, boolean bMax, boolean bVertical)
    {
	if( r == null )
	{
	   return r;
	}

	/* to make the vertical/horizontal cases more generic */

	int pX[];
	int pY[];
	if( !bVertical )
	{
	  pX = r.xpoints;
	  pY = r.ypoints;
	}
	else
	{
	  pX = r.ypoints;
	  pY = r.xpoints;
	}

	int pt1 = -1;
	int pt2 = -1;
	// pt1 becomes the endpoint lying further toward the bound being tested (the larger pX for a
	// max bound, the smaller for a min bound), and pt2 the other one.
	if( pX[startPt] < pX[endPt] )
	{
	   pt1 = bMax ? endPt : startPt;
	   pt2 = bMax ? startPt : endPt;
	}
	else
	{
	   pt1 = bMax ? startPt : endPt;
	   pt2 = bMax ? endPt : startPt;
	}

	// If both endpoints lie past the bound, the whole shape is dropped. Otherwise pt1 slides along
	// the edge to the bound. Example for a max bound of 100 with x1 110, y1 50, x2 90, y2 30: y
	// becomes 50 + (-20)(-10)/(-20) = 40.
	if( bMax ? pX[pt1] > plotPoint.x :
		  		        pX[pt1] < plotPoint.x )
	{
	  if( bMax ? pX[pt2] > plotPoint.x : 
			             pX[pt2] < plotPoint.x )
	  {
	     return null;
	  }

	  int x1 = pX[pt1];
	  int x2 = pX[pt2];

	  int y1 = pY[pt1];
	  int y2 = pY[pt2];

	  pX[pt1] = plotPoint.x;
	  pY[pt1] = y1 + (y2 - y1) * (plotPoint.x - x1) / (x2 - x1);
	}

	int crossX = -1;
	int crossY = -1;

	// If both ends pass the y bound, the edge is flattened onto it. If only one end passes, that
	// end is clamped onto the bound and keeps its x. The point where the edge meets the bound is
	// recorded so the outline can follow the bound before returning to the edge. Example for a max
	// bound of 100 with (0,120) and (10,80): -20 * 10 / -40 = 5, so the crossing is (5,100).
	if( bMax ? pY[pt1] > plotPoint.y :
				    pY[pt1] < plotPoint.y )
	{
	  if( bMax ? pY[pt2] > plotPoint.y :
				      pY[pt2] < plotPoint.y )
	  {
	      pY[pt1] = plotPoint.y;
	      pY[pt2] = plotPoint.y;
	  }	
	  else
	  {
	    int x1 = pX[pt1];
	    int x2 = pX[pt2];

	    int y1 = pY[pt1];
	    int y2 = pY[pt2];

 	    int diunderYMax = plotPoint.y - y1;
	    int diunderx = x2 - x1;
	    int diundery = y2 - y1;
	    int di2underx = diunderYMax * diunderx/diundery;

	    crossX = x1 + di2underx;
	    crossY = plotPoint.y;

	    pY[pt1] = plotPoint.y;
	  }
	}
	else
	{
	  if( bMax ? pY[pt2] > plotPoint.y :
				      pY[pt2] < plotPoint.y )
	  {
	    int x1 = pX[pt1];
	    int x2 = pX[pt2];

	    int y1 = pY[pt1];
	    int y2 = pY[pt2];

 	    int diunderYMax = plotPoint.y - y1;
	    int diunderx = x2 - x1;
	    int diundery = y2 - y1;
	    int di2underx = diunderYMax * diunderx/diundery;

	    crossX = x1 + di2underx;
	    crossY = plotPoint.y;

	    pY[pt2] = plotPoint.y;
	  }
	}
		
	// The -1 starting values mean no crossing was found, so the polygon is rebuilt only when one
	// exists.
	if( crossX >= 0 && crossY >= 0 )
	{
	  boolean added = false;

	  Polygon newPoly = new Polygon();
	  // The crossing goes in right after the first of pt1 and pt2 met in vertex order, not
	  // counting vertex 0. For the edge from 0 to n-1 it therefore lands after the last vertex,
	  // which lies between them on the closed outline. In vertical layout the coordinates are
	  // swapped back.
	  for( int npoly = 0; npoly < r.npoints; npoly++ )
	  {
	    newPoly.addPoint( r.xpoints[npoly], r.ypoints[npoly] );					

	    if( (npoly == pt1 || npoly == pt2) && npoly != 0 && !added )
	    {
	      if( !bVertical )
	      {
	        newPoly.addPoint( crossX, crossY );					
	      }
	      else
	      {
	        newPoly.addPoint( crossY, crossX );					
	      }

	      added = true;
	    }
	  }

	  r = newPoly;
	}

	return r;
    }

    /**
     * Radar shapes close on themselves, so every point from startPoint to endPoint inclusive gets
     * one entry, and no baseline vertex is skipped.
     */
    public static Polygon[] 
    getAreaRadarBoundingPolygons(ImageMapRules rules, AreaPolygon p, Point center)
    {
	Polygon a[] = null;

	int len = p.endPoint - p.startPoint + 1;
	a = new Polygon[len];
	for( int i = 0; i < len; i++ )
	{
	  a[i] = BoundingDrawableUtil.getAreaRadarBoundingPolygons(rules, 
								   p, 
						        	   p.startPoint + i, 
							           center);
	}

	return a;
    }

    /**
     * Here vertex 0 is the first data point, and neighbours wrap around the ends. A startPt before
     * the range, a map method other than 0, 1 or 2, or a point lying on the center all give null.
     * Method 1 builds a wedge from the center through the halfway points to each neighbour. A
     * neighbour lying on the center adds no halfway point.
     */
    public static Polygon 
    getAreaRadarBoundingPolygons(ImageMapRules rules, AreaPolygon p, int startPt, Point center)
    {
	Polygon r = null;

	int ptIndex = startPt - p.startPoint;
	if( ptIndex < 0 )
	{
	  return null;
	}

	int prevIndex = -1;
	if( startPt > p.startPoint )
	{
	  prevIndex = ptIndex - 1;
	}
	else
	{
	  /* wrap around for the first point. */
	  prevIndex = p.endPoint - p.startPoint;
	}
		
	int nextIndex = -1;
	if( startPt < p.endPoint )
	{
	  nextIndex = ptIndex + 1;
	}
	else
	{
	  /* wrap around for the last point. */
	  nextIndex = 0;
	}

	if( rules.getMapMethod() == 1 )
	{
		int pnt1X = p.poly.xpoints[ptIndex];	
		int pnt1Y = p.poly.ypoints[ptIndex];	
		if( !(pnt1X == center.x && pnt1Y == center.y) )
		{
		   r = new Polygon();

		   r.addPoint( center.x, center.y );					

		   int pnt0X = p.poly.xpoints[prevIndex];	
		   int pnt0Y = p.poly.ypoints[prevIndex];	
		   if( !(pnt0X == center.x && pnt0Y == center.y) )
		   {
		     // With pnt0X 20 and pnt1X 11, the difference is 9, half truncates to 4, and x is 16.
		     r.addPoint( pnt0X - (int)((pnt0X - pnt1X)/2.0),
				 pnt0Y - (int)((pnt0Y - pnt1Y)/2.0) );
		   }

		   r.addPoint( pnt1X, pnt1Y );					

		   int pnt2X = p.poly.xpoints[nextIndex];	
		   int pnt2Y = p.poly.ypoints[nextIndex];	

		   if( !(pnt2X == center.x && pnt2Y == center.y) )
		   {
		     r.addPoint( pnt2X + (int)((pnt1X - pnt2X)/2.0),
				 pnt2Y + (int)((pnt1Y - pnt2Y)/2.0) );
		   }
		}
	}
	else if( rules.getMapMethod() == 2 ||
		 rules.getMapMethod() == 0 )
	{
		// Methods 0 and 2 build a triangle from the center through this point and the next one,
		// and skip it when either point lies on the center.
		int pnt1X = p.poly.xpoints[ptIndex];	
		int pnt1Y = p.poly.ypoints[ptIndex];	
		int pnt2X = p.poly.xpoints[nextIndex];	
		int pnt2Y = p.poly.ypoints[nextIndex];	
		if( !((pnt1X == center.x && pnt1Y == center.y) ||
		      (pnt2X == center.x && pnt2Y == center.y) ) )
		{
		   r = new Polygon();

		   r.addPoint( center.x, center.y );					

	           r.addPoint(	p.poly.xpoints[ptIndex], 
			        p.poly.ypoints[ptIndex]	);
	           r.addPoint(	p.poly.xpoints[nextIndex], 
			        p.poly.ypoints[nextIndex]	);
		}
	}
		
	return r;
    }

    /**
     * Adds the drawing area's offset and the chart area's location to every vertex, building a new
     * polygon and leaving p unchanged. A null polygon is returned as null.
     */
    public static Polygon
    translatePolygonToChartCoords(JCChartArea chartarea, Polygon p)
    {
	if( p == null )
	{
	  return null;
	}

        Point location = chartarea.getLocation();
        Rectangle r = chartarea.getDrawingArea();

	int dx = r.x + location.x;
	int dy = r.y + location.y;
	Polygon rP = new Polygon();
	for( int i = 0; i < p.npoints; i++ )
	{
	  rP.addPoint( p.xpoints[i] + dx, p.ypoints[i] + dy );
	}

	return rP;
    }
 
    /**
     * Returns the bar's box as a Rectangle in the same absolute coordinates as
     * translatePolygonToChartCoords, or null for a null bar. For 3D bars the box encloses the top
     * and side polygons as well as the front. The box is clipped to the plot rectangle before it
     * is shifted, since both start in plot coordinates.
     */
    public static Object
    getBoundingBarShape(BarPoint barpoint, JCChartArea jcchartarea, boolean threeD)
    {
	if( barpoint == null )
	{
	  return null;
	}

        Object a = null;
        Point location = jcchartarea.getLocation();
        Rectangle r = jcchartarea.getDrawingArea();
        Rectangle rPlot = jcchartarea.getPlotRect();

        Rectangle rA = null;
	if( threeD )
	{
	   /* calculates the enclosing rectangle */
	   int minX = Integer.MAX_VALUE;
	   int maxX = 0;
	   int minY = Integer.MAX_VALUE;
	   int maxY = 0;

	   if( barpoint.top != null )
	   {
	     Polygon poly = JCChartUtil.pointsToPolygon( barpoint.top );
	     for( int i = 0; i < poly.npoints; i++ )
	     {
	        minX = Math.min( minX, poly.xpoints[ i ] );
	        maxX = Math.max( maxX, poly.xpoints[ i ] );
	        minY = Math.min( minY, poly.ypoints[ i ] );
	        maxY = Math.max( maxY, poly.ypoints[ i ] );
	     }
	   }

	   if( barpoint.side != null )
	   {
	     Polygon poly = JCChartUtil.pointsToPolygon( barpoint.side );
	     for( int i = 0; i < poly.npoints; i++ )
	     {
	        minX = Math.min( minX, poly.xpoints[ i ] );
	        maxX = Math.max( maxX, poly.xpoints[ i ] );
	        minY = Math.min( minY, poly.ypoints[ i ] );
	        maxY = Math.max( maxY, poly.ypoints[ i ] );
	     }
	   }

	   minX = Math.min( minX, barpoint.front.x );
	   maxX = Math.max( maxX, barpoint.front.x + barpoint.front.width );

	   minY = Math.min( minY, barpoint.front.y );
	   maxY = Math.max( maxY, barpoint.front.y + barpoint.front.height );

	   rA = new Rectangle( minX, minY, maxX - minX, maxY - minY );
	}
	else
	{
	    rA = new Rectangle( barpoint.front.x, 
			        barpoint.front.y, 
			        barpoint.front.width, 
			        barpoint.front.height );
	}

        // The left and top edges move in to the plot edge and the size shrinks by the same amount.
        // With rA.x 40, width 30 and rPlot.x 50, the box becomes x 50 with width 20.
        if ( rA.x < rPlot.x )									
        {											
                rA.width -= rPlot.x - rA.x;							
                rA.x = rPlot.x;									
        }											

        if ( rA.y < rPlot.y )									
        {											
                rA.height -= rPlot.y - rA.y;							
                rA.y = rPlot.y;									
        }											

        if ( rA.x + rA.width > rPlot.x + rPlot.width )						
                rA.width = rPlot.x + rPlot.width - rA.x;							
        if ( rA.y + rA.height > rPlot.y + rPlot.height )					
                rA.height = rPlot.y + rPlot.height - rA.y;							

	/* translate to chart coords from plot coords */
        rA.x += r.x;										
        rA.y += r.y;										

	/* translate from relative to absolute */
        rA.x += location.x;										
        rA.y += location.y;										

        a = rA;

	return a;
      }

    /**
     * Returns the union of the boxes of the cluster's bars, which are already in absolute
     * coordinates, or null for a null list. Null entries are skipped.
     */
    public static Object
    getBoundingBarClusterShape(List clusterPoints, JCChartArea jcchartarea, boolean threeD)
    {
	if( clusterPoints == null )
	{
	  return null;
	}

        Object a = null;
        Rectangle r = null;

       /* calculates the enclosing rectangle */
       int minX = Integer.MAX_VALUE;
       int maxX = 0;
       int minY = Integer.MAX_VALUE;
       int maxY = 0;

       for( int i = 0; i < clusterPoints.size(); i++ )
       {
	 BarPoint barPoint = (BarPoint) clusterPoints.get( i );
	 if( barPoint != null )
	 {
	   Object barShape = getBoundingBarShape( barPoint, jcchartarea, threeD );
	   if( barShape instanceof Rectangle )
	   {
	     Rectangle barR = (Rectangle) barShape;

	     minX = Math.min( minX, barR.x );
	     maxX = Math.max( maxX, barR.x + barR.width );

	     minY = Math.min( minY, barR.y );
	     maxY = Math.max( maxY, barR.y + barR.height );
	   }
	 }
       }

       r = new Rectangle( minX, minY, maxX - minX, maxY - minY );

        a = r;
	return a;
    }
}
