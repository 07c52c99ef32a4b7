/*
 * Produces image-map hit shapes for a bar chart from the bar points already laid out in pts, which
 * are indexed by point offset from firstLast.x and by series. getBoundingShapeList turns each
 * usable bar, or each cluster of bars, into a shape through BoundingDrawableUtil and returns the
 * shapes in a list. It can also record each shape's JCDataIndex in the caller's map. The
 * ImageMapRules argument picks the map type and can narrow the output to one series and one point.
 * initializeBoundingCalcs does nothing, so no setup call is needed first.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.BarChartDraw;
import com.klg.jclass.chart.BarPoint;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCDataIndex;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SSBarChartDraw extends BarChartDraw implements DrawableBounding, Serializable
{

    public void initializeBoundingCalcs() {
    }

    // mapType 0: one shape per bar, mapType 1: one shape per cluster of bars
    public List getBoundingShapeList( ImageMapRules imr,
		                              Map             map)
    {

        JCDataIndex ind;
        Object  sh;

        // Without laid-out points there is nothing to bound, so null is returned rather than an
        // empty list, and callers must handle both.
        if( firstLast == null || pts == null )	return null;
		    if( imr == null )	return null;

		    sh = null;
		    int mapType = imr.getMapType();
		    ChartDataViewSeries  series = imr.getSeries();
		    int pt = imr.getPoint();
		    Vector list = new Vector();
		    // Any non-zero delta offset switches to a walk whose direction depends on axis
		    // orientation, and the flag is also passed on to the shape helpers.
		    boolean point_mode = ( delta_x != 0 || delta_y != 0);

		    if( point_mode ) {
			    boolean right_to_left;
			    // Example: a chart that is not inverted, with delta_x = -3 and x not reversed,
			    // gives true, so points run from firstLast.y down to firstLast.x; reversing the x
			    // axis flips this back.
			    if( inverted)	right_to_left = (delta_y > 0) ^ x_reversed;
			    else            right_to_left = (delta_x <= 0) ^ x_reversed;

			    int start_ser, end_ser, first_ser, dir;
			    int start_pt, end_pt;
			    boolean points_left;

			    start_ser = 0;
			    end_ser = seriesList.size() - 1;

			    // points and series are both walked in the same direction
			    if( right_to_left ) {
				    start_pt = firstLast.y;
				    end_pt   = firstLast.x;
				    first_ser = end_ser;
				    dir = -1;
				    // The start check makes an empty range, such as firstLast (5,2) when walking
				    // forward, produce no shapes.
				    points_left = start_pt >= end_pt;
			    } else {
				    start_pt = firstLast.x;
				    end_pt   = firstLast.y;
				    first_ser = start_ser;
				    dir = 1;
				    points_left = start_pt <= end_pt;
			    }

			    for( int p=start_pt; points_left; p += dir ) {
				    Vector cluster_list = null;
            BarPoint bpt;

					  // A cluster list exists only when this filter holds, and the same test
					  // guards every add to it and the cluster shape below, so it is never used
					  // while null.
					  if( mapType == 1 &&
						    (pt < 0 || pt == p)		)
					  {
				        cluster_list = new Vector();
		        }

				    boolean points_left_2;
				    if( right_to_left)
					    points_left_2 = first_ser >= start_ser;
				    else
					    points_left_2 = first_ser <= end_ser;

	          for( int s=first_ser; points_left_2; s += dir ) {
                  bpt = null;
                  try {
                    // Rows are indexed by offset from the first point; a series index beyond the
                    // row is caught and treated as a missing bar.
                    bpt = pts[p-firstLast.x][s];
                  } catch (ArrayIndexOutOfBoundsException ex) {
                  }

                // Bars whose x or y equals holeValue are skipped in both map types, so missing
                // data yields no shape and no cluster member.
                if( bpt != null && bpt.x != holeValue &&
		                bpt.y != holeValue )
	              {
                	if( mapType == 0 ) {
        						if( (series == null || series == seriesList.get(s) ) &&
		        			  (pt < 0 || pt == p)		)
		        			  {
                      ind = new JCDataIndex( dataObject, (ChartDataViewSeries)seriesList.get(s), s, p );
	        					sh = BoundingDrawableUtil.getBoundingBarShape( bpt, chartArea, point_mode );
		        				if( map != null) map.put(sh, ind);
			        			list.addElement(sh);
					          }
			            } else if( mapType == 1 &&
						        (pt < 0 || pt == p)		)
		                {
			                  cluster_list.addElement(bpt);
				            }
          			}
                // Termination is tested after the body so the last series index is still visited;
                // for example, right to left from 3 stops only after s reaches 0.
                if( right_to_left)	points_left_2 = s > start_ser;
					      else points_left_2 = s < end_ser;
			        } // end for series


				      if( mapType == 1 &&
					        (pt < 0 || pt == p)		)
				      {
					        // Cluster shapes carry a null series and index -1, so a map lookup
					        // identifies only the point.
					        ind = new JCDataIndex(dataObject, null, -1, p);
					        sh = BoundingDrawableUtil.getBoundingBarClusterShape( cluster_list, chartArea, point_mode );
					        if( map != null ) map.put( sh, ind);
					        list.addElement(sh);
				      }

 				      // Example: firstLast (2,5) walked right to left visits points 5, 4, 3 and 2,
 				      // then stops because p is no longer above 2.
 				      if( right_to_left)	points_left = p > firstLast.x;
				      else          points_left = p < firstLast.y;
	          } // end for point
		    } else {

	        for(int p=firstLast.x; p <= firstLast.y; p++) {
              int pnew = p - firstLast.x;
              // Rows that were never laid out are skipped; unlike the offset walk, this pass also
              // drops invisible series and bars whose front is null.
              if( pts[pnew] == null )	continue;

              Vector cluster_list = null;
          	  if( mapType == 1 &&
			          (pt < 0 || pt == p)		)
		          {
			          cluster_list = new Vector();
        		}

              for(int s=0; s< pts[pnew].length; s++ ) {
            		if( !( (ChartDataViewSeries)seriesList.get(s) ).isVisible() ) continue;

                BarPoint bpt = null;
                try {
                  bpt = pts[pnew][s];
                } catch (ArrayIndexOutOfBoundsException ex) {
                }
                if( bpt != null && bpt.x != holeValue &&
						        bpt.y != holeValue &&
						        bpt.front != null )
              {
              	if( mapType == 0 ) {
              		if( (series == null || series == (ChartDataViewSeries)seriesList.get(s) )
              		  && (pt < 0 || pt == p)
              		  )
		        	{
           		  ind = new JCDataIndex( dataObject,
              				(ChartDataViewSeries)seriesList.get(s), s, p );
		        	   sh = BoundingDrawableUtil.getBoundingBarShape( bpt, chartArea, point_mode );
			         if( map != null) map.put(sh, ind);
	        		 list.addElement(sh);
              		}
              	} else if( mapType == 1 &&
						        (pt < 0 || pt == p)		)
		                {
			                cluster_list.addElement(bpt);
				        }
              }
            } // end for series

			      if( mapType == 1 &&
					    (pt < 0 || pt == p)		)
				    {
					    ind = new JCDataIndex(dataObject, null, -1, p);
					    sh = BoundingDrawableUtil.getBoundingBarClusterShape( cluster_list, chartArea, point_mode );
					    if( map != null ) map.put( sh, ind);
					    list.addElement(sh);
				    }

          } // end for point
		    } // end else



        // The list may be empty, for example when the series or point filter matches nothing.
        return list;

    }

}
