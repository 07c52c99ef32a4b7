/*
 * Turns a pointer drag into new elevation and rotation values on the parent view. start stores the
 * anchor point and the original angles and decides whether rotation applies; each animate call
 * measures the drag from the anchor and sets the clamped angles; end clears the in-action state
 * and sends an event.
 */
package com.klg.jclass.chart;

import java.awt.Point;

/**
 * Rotation support
 */
class RotateHandler extends ActionHandler
{
    boolean doRotation = false;
    Point first = null;
    Point last = null;
	int orig_elevation, orig_rotation;
	boolean pieChart=false;

	void start(int x, int y)
    {
		parent.setInAction( true );

		first = new Point(x,y);
		last = null;

        // Rotation is off for a view with no depth, or when the chart area exists and has no bars.
        if( (parent.getDepth()==0)  ||  
			  ( ( getChart() != null && getChart().getChartArea()!=null )&&
				 !getChart().getChartArea().getHasBar()))
	    doRotation = false;
		else
          doRotation = true;

        orig_elevation = parent.getElevation();
		orig_rotation = parent.getRotation();
		// chart type 11 is the pie chart
		pieChart = (getChart()!=null && getChart().getDataView(0).getChartType()
                                            == 11);
	}
	
	void animate(int x, int y)
    {
        if (!doRotation)	return;
        
		if (first==null)	return;
		
		// The first animate call after start only records a position and changes no angle.
		if (last==null){
			last = new Point(x,y);
			return;
		}
		
		if( y == last.y && x == last.x ) { // no new points
			return;
		}

        int dy = y - first.y;
        int dx = x - first.x;
        // A drag across the whole plot width or height is worth 90 degrees; with a width of 300,
        // dx 60 lowers rotation by 18.
        double degpixel_x = 90./parent.getPlotRect().width;
        double degpixel_y = 90./parent.getPlotRect().height;

        int orig_save_elevation = orig_elevation;
        int orig_save_rotation = orig_rotation;
		int tmp_elevation, tmp_rotation = orig_save_rotation;

		  // Pie charts change only elevation, and a drag upwards raises it; other charts change
		  // both angles.
		  if( pieChart ){
	      	tmp_elevation = (int)(orig_save_elevation - degpixel_y * dy);
		}
		else {
	       tmp_rotation = (int)(orig_save_rotation - degpixel_x * dx);
        	  tmp_rotation = (int)JCChartUtil.clamp( tmp_rotation, -45., 45.);

		      tmp_elevation = (int)(orig_save_elevation + degpixel_y * dy);
	    	  tmp_elevation    = (int)JCChartUtil.clamp( tmp_elevation, -45., 45.);
		}

	    tmp_elevation = (int)JCChartUtil.clamp( tmp_elevation, -45., 45.);
        tmp_rotation = (int)JCChartUtil.clamp( tmp_rotation, -45., 45.);
		last.x=x; last.y=y;
		
		if( tmp_elevation != parent.getElevation() || tmp_rotation != parent.getRotation() ) {
			int  changeMask = 0;
	        parent.setElevation( tmp_elevation );
    	    parent.setRotation( tmp_rotation);
		}
	}

	void reanimate(int x, int y)
    {
    }

	void end(int x, int y)
    {
    	parent.setInAction(false);
    	JCChart chart = getChart();
    	if(chart!=null)
    	   chart.sendEvent(null);
        // With fast action on, the view is marked changed with type 2 once the drag ends.
        if(parent.getFastAction())
           parent.setChanged(true,2);
    }

}
