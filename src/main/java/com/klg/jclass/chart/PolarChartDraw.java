/*
 * Computes data bounds for a polar chart, draws it, finds the point under the pointer and drags
 * points; x values are angles and y values are radii. recalc loads the series list, axes and hole
 * value into inherited fields and sets the theta and radius limits; draw, pick and unpick then
 * read that state. draw turns each point into pixels through getPlotPoint and draws connecting
 * segments with drawConnectingLine on a copy of the Graphics. It draws each symbol one step later,
 * so the symbol sits over both segments that touch it. pick runs a nearest-point search over every
 * series and, in angle or radius mode, a second search for points that share the matched value.
 * startEdit, showEdit and endEdit are called in that order and share the perpendicular line and
 * the neighbour and rubber-band points.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * A <code>ChartDraw</code> heir that handles data bounds and plotting
 * on a polar graph.
 */
public class PolarChartDraw extends ChartDraw
{
    // Data bounds
    protected MinMax xlim; // theta
    /**
     * Besides bounding the drawing, these limits feed both pick searches, which skip any point
     * whose radius exceeds ylim.max.
     */
    protected MinMax ylim; // radius
    
    /**
     * Both closest-point searches set this before they call calcXYDistance, which reads it to
     * decide whether to convert the angle, so calcXYDistance depends on a search having run first.
     */
    private boolean isRadar = false;

    // The line perpendicular to the radial line through the manipulated pt
    Line2D.Double perpendicular = null;
    // Pixel points of the neighbours of the pt the user is manipulating,
    // and the last rubber-band position of that pt.
    Point prev = null;
    /**
     * startEdit fills these in; each stays null when the neighbouring index is outside the series
     * or holds a hole.
     */
    Point next = null;
    /**
     * Null until the first showEdit, so that call's erase pass draws with a null end point.
     */
    Point last = null;

    /**
     * Draw a polar graph.
     */
    public PolarChartDraw()
    {
	super();
	xlim = new MinMax();
	ylim = new MinMax();
    }

    /**
     * Passing -1 for every argument selects a full recalculation that reloads the series list.
     */
    public void recalc()
    {
	recalc( -1, -1, -1 );
    }
    
    /**
     * affectedSeries -1 reloads the series list before the radius range is widened over the given
     * points.
     */
    public void recalc( int lastPoint, int newPoints )
    {
        recalc( lastPoint, newPoints, -1 );
    }
    
    /**
     * Recalculate the bounds of the data.
     */
    public void recalc( int lastPoint, int newPoints, int affectedSeries )
    {
	// Nothing is recomputed unless the data has been flagged as changed.
	if ( !isChanged() )
	    return;

	// Partial mode needs a non-empty index range: lastPoint 5 with newPoints 8 widens the radius
	// limits over points 5 to 8 inclusive, while lastPoint 5 with newPoints 4 falls back to a full
	// rebuild.
	boolean plotPartial = lastPoint >= 0 && newPoints >= 0 &&
	    newPoints >= lastPoint;

	// Only an all-series call (-1) refreshes the series list; any other value reuses the list
	// already held.
	if ( affectedSeries == -1 )
	    seriesList = dataObject.getSeries();
	// Without series there is nothing to bound, and the axes and hole value keep their earlier
	// values.
	if ( seriesList == null ) return;
	xaxis = dataObject.getXAxis();
	yaxis = dataObject.getYAxis();

	// The hole value marks missing data; draw, getPlotPoint and the pick searches all compare
	// values against it.
	holeValue = dataObject.getHoleValue();
	inverted = xaxis.i_vertical;

	if ( plotPartial )
	{
	    int seriesStart = 0;
	    int seriesStop = seriesList.size();
	    for ( int s = seriesStart; s < seriesStop; s++ )
	    {
		ChartDataViewSeries series = (ChartDataViewSeries)
                    seriesList.get(s);
		if ( series.isVisible() && 
		     ( series.maxXIndex() != 0 && 
		       series.maxYIndex() != 0 ) )
		{
		    double yValue[] = series.getY();
		    // Only the radius limits are widened here and the theta limits keep their earlier
		    // values; each y value is folded in together with the hole value and whether the
		    // radius axis is logarithmic.
		    for ( int c = lastPoint; c <= newPoints; c++ )
		    {
			ylim.setMinMax( yValue[c], holeValue, 
			    yaxis.isLogarithmic() );
		    }
		}
	    }
            // Both limit objects go to the data view once the radius range has been widened.
            dataObject.getDataBounds(xlim, ylim);
	}
	else if ( affectedSeries == -1 || affectedSeries == 0 )
	{
	    // A null limit from the data view ends the recalculation and leaves the previous bounds in
	    // place.
	    if ( dataObject.getXLimits() == null ) return;
	    if ( dataObject.getYLimits() == null ) return;

            // New MinMax objects replace the old ones, so the data view's limits discard any
            // widening from earlier partial updates.
            xlim = new MinMax( dataObject.getXLimits().min,
                dataObject.getXLimits().max );
            ylim = new MinMax( dataObject.getYLimits().min,
                dataObject.getYLimits().max );
            dataObject.getDataBounds(xlim, ylim);
	}
    }

    /**
     * Passing -1 for both indices draws every series over its full point range.
     */
    public void draw( Graphics g )
    {
	draw( g, -1, -1 );
    }
    
    /**
     * Draw data values.
     */
    public void draw( Graphics g, int lastPoint, int newPoints )
    {
	Rectangle clip = g.getClipBounds();
	// A clip with zero width or height can show nothing, so drawing stops early; a null clip means
	// no clipping, and drawing goes on.
	if ( clip != null && ( clip.width == 0 || clip.height == 0 ) )
	    return;

	if ( seriesList == null )
	    return;

	boolean plotPartial = lastPoint >= 0 && newPoints >= 0 &&
	    newPoints >= lastPoint;

	// Line style changes go onto this copy, so g keeps its own state for drawing the symbols; the
	// copy is disposed after all series are drawn.
	Graphics clone = g.create(); // points will draw themselves with this
        DefineShape p = null;
        DefineShape pClone = null;
        // When the copy supports DefineShape, each line is recorded as a shape on the copy, and
        // each symbol is tagged with its data index on g.
        if ( clone instanceof DefineShape )
        {
            p = (DefineShape)clone;
            pClone = (DefineShape)g;
        }

	// Get bounds here
	int last = lastPoint;
	// last and next hold the first and final indices to draw; in full mode draw resets them for
	// each series from getFirstPoint and getLastPoint.
	int next = newPoints;

	// Draw the points
	int seriesStart = 0;
	int seriesStop = seriesList.size();
	for ( int s = seriesStart; s < seriesStop; s++ )
	{
	    ChartDataViewSeries series = 
                (ChartDataViewSeries)seriesList.get(s);

            if ( series.isVisible() && 
                 ( series.maxXIndex() != 0 && series.maxYIndex() != 0 ) )
            {
		// In partial mode the start index is raised to the series' last point when it lies below
		// it, and the end stays at newPoints.
		if ( !plotPartial )
		{
		    last = getFirstPoint( series );
		    next = getLastPoint( series );
		}
		else if ( last < series.getLastPoint() )
		{
	            // Graph just the newly added point(s).
		    last = series.getLastPoint();
		}
	    
		double thetaValue[] = series.getX();
		double radialValue[] = series.getY();

		double lastTheta = 0.0;
		double lastRad = holeValue;

		// In partial mode the segment into the first new point starts from the stored point just
		// before it, so the colour handler gets the real start coordinates.
		if ( plotPartial && last > 0 )
		{
	            lastTheta = thetaValue[ last-1 ];
	            lastRad = radialValue[ last-1 ];
		}

		JCChartStyle style = series.getStyle();
                if ( style != null )
                {
                    JCLineStyle lineStyle = style.getLineStyle();
                    // updateGraphics applies the line style to the copy; a false result turns off
                    // connecting lines for this series.
                    boolean dontDrawLine = !lineStyle.updateGraphics( clone );
                    Line2D.Double line = new Line2D.Double();
                    JCSymbolStyle sName = style.getSymbolStyle();
                    // A symbol shape of 0 means the series draws no symbols.
                    boolean dontDrawSymbols = sName.getShape() == 0;

                    PlotPoint prevPt = new PlotPoint();
                    // Counts the points in the inclusive range: last 2 and next 6 give 5.
                    int pathLength = next - last + 1;

                    for ( int c = last; c <= next; c++ )
                    {
                        Color fillColor = null;
                        double x = thetaValue[c];
                        double y = radialValue[c];
                        // Non-positive radii cannot be shown on a log axis
                        if ( yaxis.isLogarithmic() && y <= 0.0 )
                            y = holeValue;

                        // The first argument is the offset within the drawn range, starting at 0.
                        // A radius replaced by the hole value above comes back invalid, so no
                        // segment is drawn to or from it and its symbol is skipped.
                        PlotPoint curPt = getPlotPoint( c-last, pathLength, x, y);
                        // A segment needs both ends valid; drawConnectingLine checks the start
                        // point itself.
                        if ( !dontDrawLine && curPt.valid )
                        {
                            drawConnectingLine( g, clone, curPt, prevPt, lineStyle,
                                                p, lastTheta, lastRad, x, y, line );
                        }

                        // Symbols lag one point behind. The previous point's symbol is drawn only
                        // after the segment leaving that point, so both segments touching a point
                        // lie under its symbol.
                        if ( prevPt.valid && prevPt.drawPoint &&
                             !dontDrawSymbols )
                        {
                            // The colour handler gets the previous point's data values, lastTheta
                            // and lastRad, because the symbol belongs to that point.
                            if ( dataObject.getColorHandler() != null )
                                fillColor = dataObject.getColorHandler().
                                                      getColor( lastTheta,
                                                                lastRad );
                         
                            // The tag carries index c-1 because the symbol belongs to the previous
                            // point; markShape and unmarkShape enclose each symbol.
                            if ( pClone != null )
                                pClone.markShape( new JCDataIndex(c-1, series) );
                            sName.draw( g, prevPt.px, prevPt.py, fillColor );
                            if ( pClone != null )
                                pClone.unmarkShape();
                        }
                        // Fields are copied into the single reused prevPt, and the current data
                        // values then become the start of the next segment.
                        prevPt.px = curPt.px;
                        prevPt.py = curPt.py;
                        prevPt.drawPoint = curPt.drawPoint;
                        prevPt.valid = curPt.valid; 
                        lastTheta = x;
                        lastRad = y;
                    }
                    
                    // Radar charts close the outline back to the first point
                    if ( (this instanceof RadarChartDraw) )
                    {
                        // The closing segment runs from the final drawn point back to the point at
                        // index last, with offset 0, and gets the same log-axis and hole handling
                        // as the loop.
                        double x = thetaValue[last];
                        double y = radialValue[last];
                        if ( yaxis.isLogarithmic() && y <= 0.0 )
                            y = holeValue;

                        PlotPoint curPt = getPlotPoint( 0, pathLength, x, y);
                        if ( !dontDrawLine && curPt.valid )
                        {
                            drawConnectingLine( g, clone, curPt, prevPt, lineStyle,
                                                p, lastTheta, lastRad, x, y, line );
                        }
                    }
                    
                    // Draw the last point since prev. loop doesn't
                    if ( prevPt.valid && prevPt.drawPoint &&
                         !dontDrawSymbols )
                    {
                        // The final point's symbol is drawn here, after any closing segment, and
                        // tagged with index next; lastTheta and lastRad still hold that point's
                        // data values.
                        Color fillColor = null;
                        if ( dataObject.getColorHandler() != null )
                            fillColor = dataObject.getColorHandler().
                                                   getColor( lastTheta,
                                                             lastRad );
                        if ( pClone != null )
                            pClone.markShape( new JCDataIndex(next, series) );
                        sName.draw( g, prevPt.px, prevPt.py, fillColor );
                        if ( pClone != null )
                            pClone.unmarkShape();
                    }
                }
            }
        }
	clone.dispose();
    }

    /**
     * Overridable hooks: draw and both pick searches get their point range only through these two
     * methods, so a subclass can narrow or shift it.
     */
    protected int getFirstPoint( ChartDataViewSeries series )
    {
	return series.getFirstPoint();
    }
    
    protected int getLastPoint( ChartDataViewSeries series )
    {
	return series.getLastPoint();
    }
    
    /**
     * Draws one segment from prevPt to curPt in pixels; sx, sy and ex, ey are the segment's data
     * coordinates, passed to the colour handler.
     */
    protected void drawConnectingLine( Graphics g, Graphics clone,
                                       PlotPoint curPt, PlotPoint prevPt,
                                       JCLineStyle ls, DefineShape dsClone,
                                       double sx, double sy, double ex, double ey, Line2D.Double line )
    {
	// Nothing is drawn when the start point is invalid; the caller has already checked the end
	// point.
	if ( prevPt.valid )
	{
	    Color fillColor = null;
            if ( dataObject.getColorHandler() != null )
	    {
		// A null colour from the handler falls back to the line style colour, and the copy's
		// colour is set only when it differs.
		fillColor = dataObject.getColorHandler().getColor( sx, sy, ex, ey );
		if (fillColor == null )
		{
		    fillColor = ls.getColor();
		}

		if ( !clone.getColor().equals(fillColor) )
		    clone.setColor( fillColor );
	    }
      
	    if ( dsClone != null )
	    {
		// beginShape and endShape(true) enclose the single line so it is recorded as one shape.
		dsClone.beginShape();
	    }
	    line.setLine( prevPt.px, prevPt.py, curPt.px, curPt.py );
	    ((Graphics2D)clone).draw(line);
	    if ( dsClone != null )
	    {
		dsClone.endShape(true);
	    }
	}
    }

    // Converts a data point to pixel coordinates; holes give an invalid point.
    PlotPoint getPlotPoint( int c, int pathLength, double x, double y )
    {
	PlotPoint result = new PlotPoint();

	// Missing axes or a radius equal to the hole value give an invalid point, with both pixel
	// coordinates at Integer.MAX_VALUE and drawPoint false.
	if ( xaxis == null || yaxis == null || y == holeValue )
	{
	    result.px = Integer.MAX_VALUE;
	    result.py = Integer.MAX_VALUE;
	    result.drawPoint = false;
	    result.valid = false;
	}
	else
	{
	    // convert the angle to radians (unit 2)
	    double x2 = JCChartUtil.convertAngle(
                dataObject.getParent().chartArea.getAngleUnit(), 
                2, x );
    
	    Point pt = yaxis.toPixelPolar( x2, y, true );
	    result.px = pt.x;
	    result.py = pt.y;
	    result.drawPoint = true;
	    result.valid = true;
	}
	return result;
    }
    
    /**
     * Hook for subclasses to supply the angle of point c; this version returns the stored x value
     * unchanged.
     */
    protected double getThetaValue( int c, int startIdx, int endIdx,
				    double theta[] )
    {
	return theta[c];
    }
    
    /**
     * Returns a <code>JCDataIndex</code> representing the point in the
     * data view that is closest to the point
     * (x, y) passed in.
     * @param pickPoint The point to search around.
     * @param pickMode  0 for searching for points closest to pickPoint,
     *                  1 for just the angle and
     *                  2 for just the radius of the point.
     * @returns A JCDataIndex containing a series index, point index and
     *          distance, or null if nothing was found.
     * @see com.klg.jclass.chart.JCDataIndex
     */
    public JCDataIndex pick( Point pickPoint, final int pickMode )
    {
	JCDataCoord dcPnt = null;
	
	// The pick point is made relative to the drawing area, so adjustedX and adjustedY share the
	// pixel space of the toPixelPolar results that calcXYDistance compares against.
	Rectangle b = chartArea.getDrawingArea();
	int adjustedX = pickPoint.x - b.x;
	int adjustedY = pickPoint.y - b.y;

	// The searches compare dcPnt.x with angles and dcPnt.y with radii.
	dcPnt = yaxis.toDataPolar( adjustedX, adjustedY );
	
	JCDataIndex result = null;
	
	if ( seriesList == null )
	    return result;

	// Slow way is O(order*series)
	int idx = -1;
	int series = -1;
	final int seriesStart = 0;
	final int seriesStop = seriesList.size();
	double minDiff = Double.MAX_VALUE;
	// dOffset keeps the pixel distance of the best primary match, which a secondary match has to
	// beat.
	int dOffset = Integer.MAX_VALUE;

	try
        {
        // One candidate serves every series and each call overwrites its fields, so the best
        // series, point and distance are written back into it after the loop.
        JCDataIndex candidate = new JCDataIndex();

        for ( int s = seriesStart; s < seriesStop; s++ )
        {
            double diff = 0.0;

            // Find the closest primary point within this series
            diff = findClosestPointPrimary( pickMode, s, candidate,
                                            adjustedX, adjustedY, dcPnt );

            // A skipped series returns -1 and is ignored; on equal values the earlier series wins
            // because the test is strict.
            if ( diff >= 0 && diff < minDiff )
            {
                minDiff = diff;
                series = s;
                idx = candidate.point;
                dOffset = candidate.distance;
            }
        }
        candidate.seriesIndex = series;
        candidate.point = idx;
        candidate.distance = dOffset;

        // Check for any of the secondary matches
        int sSecondary = -1;
        int iSecondary = -1;
        int dShortest = Integer.MAX_VALUE;
        // Mode 1 looks for points with the same angle as the primary match and the nearest radius,
        // and mode 2 does the reverse; mode 0 skips this pass.
        if ( pickMode != 0 )
        {
            JCDataIndex temp = new JCDataIndex();

            for ( int s = seriesStart; s < seriesStop; s++ )
            {
                boolean match = findClosestPointSecondary( pickMode, s,
                                                           candidate, temp,
                                                           adjustedX,
                                                           adjustedY,
                                                           dcPnt );
                if ( match )
                {
                    // Secondary results are compared by pixel distance; a call that matched no
                    // point reports Integer.MAX_VALUE, so it never wins.
                    if ( temp.distance < dShortest )
                    {
                        dShortest = temp.distance;
                        sSecondary = s;
                        iSecondary = temp.point;
                    }
                }
            }
        }

        // Combine primary and secondary
        if ( series >= 0 && idx >= 0 )
        {
            int series_FINAL = series;
            int idx_FINAL = idx;
            int offset_Final = dOffset;
            // The secondary point replaces the primary one only when it is strictly closer: a
            // primary 12 pixels away loses to a secondary 5 pixels away, and on a tie the primary
            // stays.
            if ( sSecondary >= 0 && iSecondary >= 0 )
            {
                if ( dShortest < dOffset )
                {
                    series_FINAL = sSecondary;
                    idx_FINAL = iSecondary;
                    offset_Final = dShortest;
                }
            }
            result = new JCDataIndex( idx_FINAL, 
                (ChartDataViewSeries)seriesList.get( series_FINAL ),
                                      series_FINAL );
            result.distance = offset_Final;
        }
        return result;
        }
        catch ( Exception ex )
        {
            // Any exception in the search is printed to standard output and the pick returns null.
            ex.printStackTrace( System.out );
            return null;
        }
    }

    /**
     * Scans one visible series for the point nearest the pick, measured as pixel distance in mode
     * 0, angular difference in mode 1 and radial difference in mode 2. Returns -1 when the series
     * is null, hidden or has no range; otherwise it returns the smallest value, which stays
     * Double.MAX_VALUE if every point was skipped. result gets the series, the point (-1 if none)
     * and a pixel distance, rounded from the metric in mode 0 and computed for the chosen point in
     * the other modes.
     */
    private double findClosestPointPrimary( int pickMode,
                                            int nOuterIdx, 
                                            JCDataIndex result, 
                                            int adjustedX,
                                            int adjustedY,
                                            JCDataCoord dcPnt )
    {
        ChartDataViewSeries series = (ChartDataViewSeries)
            seriesList.get( nOuterIdx );
        double minDiff = -1.0;

        if ( series == null || !series.isVisible() ) 
            return minDiff;
        int startIdx = getFirstPoint( series );
        int endIdx = getLastPoint( series );
	    
        if ( startIdx == Integer.MAX_VALUE || endIdx == Integer.MAX_VALUE )
            return minDiff;

        double thetaValue[] = series.getX();
        double radialValue[] = series.getY();
	    
        // This must be set before calcXYDistance runs in the loop below.
        isRadar = this instanceof RadarChartDraw;
        
        minDiff = Double.MAX_VALUE;
        int idx = -1;
        double point = 0;
        double actualX = holeValue;
        double actualY = holeValue;
	    
        boolean isLog = yaxis.isLogarithmic();
        int angleUnit = yaxis.chartArea.getAngleUnit();
        // for each point ...
        for ( int nInnerIdx = startIdx; nInnerIdx <= endIdx; nInnerIdx++ )
        {
            double val_x = getThetaValue( nInnerIdx, startIdx, endIdx,
                                          thetaValue );
            double val_y = radialValue[nInnerIdx];

            // Holes, radii above the current upper limit and non-positive radii on a log axis
            // cannot be picked.
            if ( ( val_x == holeValue ) || ( val_y == holeValue )
                 || ( val_y > ylim.max ) || ( ( isLog && val_y <= 0 ) ) )
            {
                continue;
            }
            else
            {
                // Handle negative values for Polar graphs
                if ( !isRadar && !(yaxis.isReversed()) && val_y < 0 )
                {
                    val_y *= -1.0;
                    // Turn the angle by 180 degrees (unit 1)
                    val_x += JCChartUtil.convertAngle( 1,
                                                       angleUnit, 180.0 );
                }
            }
            double boundX = JCChartUtil.boundAngle( angleUnit, val_x );
            point = Double.MAX_VALUE;
            switch ( pickMode )
            {
            case 1:
            {
                point = Math.abs( boundX - dcPnt.x );
                // A closer value may exist on the other side of the
                // full circle.
                double boundNegX = JCChartUtil.boundAngle( angleUnit, -point );
                // If boundAngle folds angles into one turn of degrees, a stored 350 against a
                // picked 10 differs by 340, and bounding -340 yields 20, the shorter way round.
                point = Math.min( point, boundNegX );
                break;
            }
            case 2:
                point = Math.abs( dcPnt.y - val_y );
                break;
            default:
                point = calcXYDistance( adjustedX, adjustedY, val_x, val_y );
                break;
            }

            // The strict test keeps the first of equally close points.
            if ( point < minDiff )
            {
                 minDiff = point;
                 idx = nInnerIdx;
                 
                 actualX = val_x;
                 actualY = val_y;
            }
        }
        result.seriesIndex = nOuterIdx;
        result.point = idx;
        if ( pickMode == 0 )
            result.distance = (int)Math.round( minDiff );
        else if ( actualX != holeValue && actualY != holeValue )
            result.distance = (int)Math.round( calcXYDistance( adjustedX,
                                                               adjustedY,
                                                               actualX,
                                                               actualY ) );
        else
            result.distance = Integer.MAX_VALUE;
        return minDiff;
    }

    /**
     * In modes 1 and 2, searches series sIndex for the point that shares the primary match's exact
     * angle (mode 1) or exact radius (mode 2) and is nearest in the other coordinate. Returns
     * false in mode 0 or when either series is null or hidden, and true otherwise even without a
     * match, leaving point at -1 and distance at Integer.MAX_VALUE.
     */
    private boolean findClosestPointSecondary( int pickMode, int sIndex, 
                                               JCDataIndex match,
                                               JCDataIndex result,
                                               int adjustedX,
                                               int adjustedY,
                                               JCDataCoord dcPnt )
    {
        if ( pickMode == 1 || pickMode == 2 )
        {
            ChartDataViewSeries matchS = (ChartDataViewSeries)
                seriesList.get( match.seriesIndex );
            if ( matchS == null || !matchS.isVisible() ) 
                return false;
            double matchTheta[] = matchS.getX();
            double matchRadial[] = matchS.getY();
            // The matched values come straight from the stored arrays, while the candidates below
            // may have been mirrored, and the equality tests compare exactly.
            double thetaMatchVal = matchTheta[match.point];
            double yMatchVal = matchRadial[match.point];

            ChartDataViewSeries series = (ChartDataViewSeries)
                seriesList.get( sIndex );
            if ( series == null || !series.isVisible() ) 
                return false;
            int series_startIdx = getFirstPoint( series );
            int series_endIdx = getLastPoint( series );
	    
            if ( series_startIdx == Integer.MAX_VALUE || 
                 series_endIdx == Integer.MAX_VALUE )
                return false;
            double theta[] = series.getX();
            double radial[] = series.getY();
	    
            isRadar = this instanceof RadarChartDraw;

            int idx = -1;
            double minDiff = Integer.MAX_VALUE;
            double point = 0.0;
            double actualX = holeValue;
            double actualY = holeValue;
	    
            boolean isLog = yaxis.isLogarithmic();
            int angleUnit = yaxis.chartArea.getAngleUnit();

            // for each point ...
            for ( int i = series_startIdx; i <= series_endIdx; i++ )
            {
                double val_x = getThetaValue( i, series_startIdx, series_endIdx,
                                              theta );
                double val_y = radial[i];

                if ( ( val_x == holeValue ) || ( val_y == holeValue )
                    || ( val_y > ylim.max ) || ( ( isLog && val_y <= 0 ) ) )
                    continue;
                else if ( !isRadar && !(yaxis.isReversed()) && val_y < 0 )
                {
                    // Handle negative values for Polar graphs
                    val_y *= -1.0;
                    // Turn the angle by 180 degrees (unit 1)
                    val_x += JCChartUtil.convertAngle( 1,
                                                       angleUnit, 180.0 );
                }
                double boundX = JCChartUtil.boundAngle( angleUnit, val_x );
                        
                point = Double.MAX_VALUE;
                switch ( pickMode )
                {
                case 1:
                    // A point qualifies only when its angle equals the matched angle exactly, and
                    // is then ranked by radial difference from the pick.
                    if ( val_x != thetaMatchVal )
                        continue;
                    point = Math.abs( dcPnt.y - val_y );
                    break;
                case 2:
                {
                    // Here the radius has to match exactly, and the ranking uses the angular
                    // difference with the same wrap-around handling.
                    if ( val_y != yMatchVal )
                        continue;
                    point = Math.abs( boundX - dcPnt.x );
                    // A closer value may exist on the other side of the
                    // full circle.
                    double boundNegX = JCChartUtil.boundAngle( angleUnit,
                                                               -point );
                    point = Math.min( point, boundNegX );
                    break;
                }
                default:
                    break;
                }
		    
                if ( point < minDiff )
                {
                    minDiff = point;
                    idx = i;

                    actualX = val_x;
                    actualY = val_y;
                }
            }
            result.seriesIndex = sIndex;
            result.point = idx;

            // The int cast truncates the distance instead of rounding it, so it can come out one
            // pixel lower than the primary search's value for the same point.
            if ( actualX != holeValue && actualY != holeValue )
                result.distance = (int)calcXYDistance( adjustedX, adjustedY,
                    actualX, actualY );
            else
                result.distance = Integer.MAX_VALUE;
            return true;
        }
        return false;
    }

    /**
     * Single-series form of pick: refreshes ylim from the data view because the primary search
     * filters on ylim.max, then runs the primary search and, in modes 1 and 2, the secondary
     * search on the same series. Returns null only when the primary search skipped the series.
     */
    protected JCDataIndex findClosestPointInSeries( int outerIdx, int pickMode,
                                                    int adjustedX, 
                                                    int adjustedY,
                                                    JCDataCoord dcPnt )
    {
        ylim = new MinMax( dataObject.getYLimits().min,
            dataObject.getYLimits().max );
        JCDataIndex result = null;
        JCDataIndex temp = new JCDataIndex();
        temp.setSeries( dataObject.getSeries(outerIdx) );
        
        double diff = findClosestPointPrimary( pickMode, outerIdx, temp,
                                               adjustedX, adjustedY, dcPnt );
        if ( diff >= 0 )
        {
            if ( pickMode != 0 )
            {
                JCDataIndex temp2 = new JCDataIndex();
                temp2.setSeries( dataObject.getSeries(outerIdx) );
                boolean match = findClosestPointSecondary( pickMode, outerIdx,
                                                           temp, temp2, 
                                                           adjustedX,
                                                           adjustedY,
                                                           dcPnt );
                // The secondary result wins only with a strictly smaller pixel distance.
                if ( match && temp2.distance < temp.distance )
                    result = temp2;
                else
                    result = temp;
            }
            else
                result = temp;
        }
        return result;
    }
    
    /**
     * Converts a data point to pixels and returns its straight-line distance from the given pixel
     * position: offsets of 3 and 4 pixels give 5. Outside radar charts the angle is converted from
     * the chart's unit first; on radar charts it is passed on unchanged.
     */
    private double calcXYDistance( int dashOffsetX, int dashOffsetY,
                                   double x, double y )
    {
        int angleUnit = dataObject.getParent().chartArea.getAngleUnit();
        double boundX = x;
        if ( !isRadar )
            boundX = JCChartUtil.convertAngle( angleUnit, 2, x );
        Point pt = yaxis.toPixelPolar( boundX, y, true );
        
        int xOffset = pt.x - dashOffsetX;
        int yOffset = pt.y - dashOffsetY;

        return Math.sqrt( (double)((xOffset * xOffset) + (yOffset * yOffset)) );
    }
    
    /**
     * Reverse of pick: returns the pixel position of point c in series s, or null when there is no
     * radius axis or either value is a hole.
     */
    public Point unpick( int c, int s )
    {
        ChartDataViewSeries series = (ChartDataViewSeries)seriesList.get(s);
        double yValue = series.getY(c);
        double xValue = series.getX(c);
        if ( yaxis != null && yValue != holeValue && xValue != holeValue )
        {
            double x = JCChartUtil.convertAngle( dataObject.getParent().
                                                 chartArea.getAngleUnit(), 
                                                 2, xValue );
            
            return yaxis.toPixelPolar( x, yValue, true );
        }
        return null;
    }

    /**
     * Prepares a drag of one point: clears the neighbour and rubber-band points, builds the
     * perpendicular line and records the neighbours' pixel positions for the rubber lines. A null
     * index, one from another view or one without a series is ignored.
     */
    void startEdit( JCDataIndex point )
    {
        if ( point == null || point.dataView != dataObject ||
             point.series == null )
            return;
        last = null;
        prev = null;
        next = null;
        
        int idx = point.point;
        double xValue = point.series.getX(idx);
        double yValue = point.series.getY(idx);
        // Double.MAX_VALUE and the hole value both mark values that cannot be edited, and then
        // perpendicular is not rebuilt.
        if ( xValue != Double.MAX_VALUE && yValue != Double.MAX_VALUE &&
             xValue != dataObject.getHoleValue() &&
             yValue != dataObject.getHoleValue() )
        {
            double boundX = JCChartUtil.convertAngle( chartArea.getAngleUnit(),
                                                      2,
                                                      xValue );
            // The axis's outer radius (its minimum when reversed) puts the line's ends at the edge
            // of the plot.
            double yIntercept = ( yaxis.isReversed() ? yaxis.min.value :
                                  yaxis.max.value );
            
            // Points a quarter turn either side of the edited angle, at the same radius, lie on
            // opposite sides of the pole, so the line through them crosses the pole at right
            // angles to the point's radial line.
            Point pt1 = yaxis.toPixelPolar( 
                JCChartUtil.boundAngle( 2,
                                        boundX + Math.PI/2.0 ),
                yIntercept, true );
            Point pt2 = yaxis.toPixelPolar( 
                JCChartUtil.boundAngle( 2,
                                        boundX - Math.PI/2.0 ),
                yIntercept, true );
            // The pointer's distance from this line measures how far it has moved along the radial
            // direction.
            perpendicular = new Line2D.Double( pt1.x, pt1.y, pt2.x, pt2.y );
        }
        
        // Neighbours are looked up only inside the series' point range.
        if ( ( idx - 1 ) >= point.series.getFirstPoint() )
        {
            double x2, y2;
            x2 = point.series.getX(idx-1);
            y2 = point.series.getY(idx-1);
            if ( x2 != Double.MAX_VALUE &&
                 y2 != Double.MAX_VALUE &&
                 x2 != dataObject.getHoleValue() &&
                 y2 != dataObject.getHoleValue() )
            {
                x2 = JCChartUtil.convertAngle( chartArea.getAngleUnit(), 
                    2, x2 );
                prev = yaxis.toPixelPolar( x2, y2, true );
            }
        }
        
        if ( ( idx + 1 ) <= point.series.getLastPoint() )
        {
            double x2, y2;
            x2 = point.series.getX(idx+1);
            y2 = point.series.getY(idx+1);
            if ( x2 != Double.MAX_VALUE &&
                 y2 != Double.MAX_VALUE &&
                 x2 != dataObject.getHoleValue() &&
                 y2 != dataObject.getHoleValue() )
            {
                x2 = JCChartUtil.convertAngle( chartArea.getAngleUnit(), 
                    2, x2 );
                next = yaxis.toPixelPolar( x2, y2, true );
            }
        }
    }

    /**
     * Called while dragging: takes the old rubber lines off, places the point along its own angle
     * at the pointer's signed radial distance, and draws lines to it from the neighbours. Does
     * nothing until startEdit has built the perpendicular line.
     */
    void showEdit( JCDataIndex point, int snapX, int snapY )
    {
        if ( point == null || point.dataView != dataObject ||
             perpendicular == null )
            return;

        // Redraw to get rid of last line
        chartArea.drawRubberLine( prev, last );
        chartArea.drawRubberLine( last, next );

        double xLine = 
            JCChartUtil.convertAngle( chartArea.getAngleUnit(), 
                                      2, 
                                      point.series.getX( point.point ) );
        // ptLineDist is unsigned, so relativeCCW supplies the sign: a pointer 7.6 pixels away on
        // the -1 side gives -7.6.
        double distance = perpendicular.ptLineDist( snapX, snapY );
        int relation = perpendicular.relativeCCW( snapX, snapY );
        if ( relation == -1 )
            distance *= -1;
        
        // The signed distance is passed as the radius at the edited point's angle.
        last = point.dataView.getYAxis().toPixelPolar( xLine, distance, false );
        chartArea.drawRubberLine( prev, last );
        chartArea.drawRubberLine( last, next );
    }
    
    /**
     * Ends the drag: takes the rubber lines off and returns the signed distance rounded, so -7.6
     * becomes -8. Integer.MIN_VALUE means no edit is in progress.
     */
    int endEdit( JCDataIndex point, int snapX, int snapY )
    {
        if ( point == null || point.dataView != dataObject ||
             perpendicular == null )
            return Integer.MIN_VALUE;
        
        // Redraw to get rid of last line
        chartArea.drawRubberLine( prev, last );
        chartArea.drawRubberLine( last, next );
        
        double distance = perpendicular.ptLineDist( snapX, snapY );
        int relation = perpendicular.relativeCCW( snapX, snapY );
        if ( relation == -1 )
            distance *= -1;
        
        return (int)Math.round( distance );
    }
}
