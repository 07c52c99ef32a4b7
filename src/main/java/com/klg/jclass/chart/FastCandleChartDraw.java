/*
 * Renders candlestick charts by treating every four consecutive series of the data view as one
 * candle group, in high, low, open, close order. recalc caches the series list, candle format,
 * axes and visible limits, and draw, pick and unpick read those cached fields, so recalc has to
 * run before them. For each point, draw draws one or two wick lines and a body rectangle, clipping
 * each segment against xlim and ylim with financialClip. When the graphics context implements
 * DefineShape, draw also registers hit rectangles per value through the define* methods. pick
 * finds the value nearest a device position, and startEdit, showEdit and endEdit drive a
 * rubber-band drag on one value using the isComplex flag cached by the last draw.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.DefineShape;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * This class draws the candle high-low-open-close chart. Every candle uses
 * four consecutive series of the data view, in high, low, open, close order.
 * 
 */
public class FastCandleChartDraw extends ChartDraw {

	/**
	 * The number of data series associated with a single candle point.
	 */
	public static final int NUM_SERIES_PER_DATA = 4;

	/**
	 * The index to the series that contains the high points in a candle series.
	 */
	public static final int HI_SERIES_INDEX = 0;

	/**
	 * The index to the series that contains the low points in a candle series.
	 */
	public static final int LO_SERIES_INDEX = 1;

	/**
	 * The index to the series that contains the open points in a candle series.
	 */
	public static final int OPEN_SERIES_INDEX = 2;

	/**
	 * The index to the series that contains the close points in a candle
	 * series.
	 */
	public static final int CLOSE_SERIES_INDEX = 3;

	/**
	 * Set in recalc(event) from the data view; draw, pick and startEdit look up per-group styles
	 * in it by group index, which is the series index divided by NUM_SERIES_PER_DATA.
	 */
	protected JCCandleChartFormat cf = null; // local method of accessing format
												// data

	protected boolean isComplex = false; // cached from the chart format
											// while drawing

	protected MinMax xlim; // xaxis min and max values
	/**
	 * Together with xlim, rebuilt by recalc from the data view's axis limits and then passed to
	 * getDataBounds; draw hands both to financialClip, and pick ignores candidates that fall
	 * outside them.
	 */
	protected MinMax ylim; // yaxis min and max values

	// internal variables for edit mode
	Point start = null;
	/**
	 * Edit-mode anchor (start) and moving end (end), in component pixels with the drawing-area
	 * origin already added; startEdit sets them, showEdit moves end and endEdit draws the final
	 * figure once more.
	 */
	Point end = null;
	/**
	 * Drawing area captured by startEdit; endEdit subtracts its origin, so startEdit must run
	 * first. The local r in draw shadows this field.
	 */
	Rectangle r = null;
	/**
	 * True when the edited value is an open or close (offset 2 or 3 in its group), which selects
	 * drawRubberBand instead of drawRubberLine.
	 */
	boolean useRubberBand = false;

	/**
	 * Class constructor.
	 */
	public FastCandleChartDraw() {
		// Gives the limits non-null values before the first recalc; recalc later replaces both
		// objects rather than updating them.
		xlim = new MinMax();
		ylim = new MinMax();
	}

	/**
	 * Recalculates the minimum and maximum values that needs to be displayed,
	 * using the current data.
	 */
	@Override
	public void recalc() {
		// An event of -1 means a full recalculation: the series list and both limits are reloaded.
		recalc(-1);
	}

	/**
	 * Recalculates the minimum and maximum values that needs to be displayed,
	 * using the current data.
	 * 
	 * @param event
	 *            The event that caused this method to be called; -1
	 *            recalculates everything.
	 */
	public void recalc(int event) {
		// Base recalculation runs first, then the candle-specific state is refreshed from
		// dataObject.
		super.recalc();

		// copy series list from data
		if (event == -1) {
			// Only a full recalc re-reads the series list; other events keep the cached list.
			seriesList = dataObject.getSeries();
		}
		// Returning here leaves cf, the axes and the limits at their previous values.
		if (seriesList == null) {
			return;
		}
		// The cast requires the view's format to be a JCCandleChartFormat; any other format throws
		// ClassCastException here.
		cf = (JCCandleChartFormat) dataObject.getChartFormat();
		holeValue = dataObject.getHoleValue();

		// copy axis related special cases
		xaxis = dataObject.getXAxis();
		// inverted comes from the x axis vertical flag; when it is set, data x maps to screen y,
		// and draw, pick, unpick and the edit methods swap pixel coordinates accordingly.
		yaxis = dataObject.getYAxis();
		// see if we are inverted
		inverted = xaxis.i_vertical;
		// get the X and Y min and max value
		if (event == -1 || event == 0) {
			// recalc limits
			if (dataObject.getXLimits() == null) {
				// Limits are recomputed only for event -1 or 0; if either axis limit is missing,
				// xlim and ylim keep their old objects.
				return;
			}
			if (dataObject.getYLimits() == null) {
				return;
			}
			// Fresh MinMax objects are built from the limit values, and those objects are what
			// getDataBounds then receives.
			xlim = new MinMax(dataObject.getXLimits().min,
					dataObject.getXLimits().max);
			ylim = new MinMax(dataObject.getYLimits().min,
					dataObject.getYLimits().max);
			dataObject.getDataBounds(xlim, ylim);
		}
	}

	/**
	 * Draws the candle chart.
	 * 
	 * @param page
	 *            The graphics context to use.
	 */
	@Override()
	public void draw(Graphics page) {
		// Any exception while painting is printed and swallowed, so the rest of this paint is
		// abandoned without reaching the caller.
		try {
			if (seriesList == null) {
				return;
			}

			// A zero-width or zero-height clip means nothing can show; a null clip counts as
			// unclipped and drawing continues.
			Rectangle r = page.getClipBounds();
			if (r != null && (r.width == 0 | r.height == 0)) {
				return;
			}

			// Cached in the field because pick and startEdit read isComplex later without
			// consulting cf.
			isComplex = cf.isComplex();
			int begin = 0;
			int end = 1;
			int inc = 1;

			boolean xlog = xaxis.isLogarithmic();
			boolean ylog = yaxis.isLogarithmic();

			// Candle bodies are drawn on this copy so that the fill and outline settings applied
			// in drawCandleRect stay off page, which carries the wick line style.
			Graphics g = page.create();
			DefineShape dShape = null;
			DefineShape dg = null;
			// Shape registration is split the same way: dShape for wick hit areas on page, and dg
			// for body hit areas on the copy.
			if (page instanceof DefineShape) {
				dShape = (DefineShape) page;
			}
			if (g instanceof DefineShape) {
				dg = (DefineShape) g;
			}

			// Integer division, so trailing series that do not make a full group are ignored; with
			// 10 series, only series 0 to 7 form candles 0 and 1.
			int num_series = seriesList.size() / NUM_SERIES_PER_DATA;
			for (int ii = 0; ii < num_series; ii++) {
				// Both bounds start at MAX_VALUE and are narrowed with Math.min, so jj runs from
				// the earliest first point to the smallest last point of the four series; for
				// example, first points 0,2,0,0 and last points 9,7,9,9 give 0 to 7.
				int first_point = Integer.MAX_VALUE;
				int last_point = Integer.MAX_VALUE;
				boolean show_point = true;
				boolean show_series = true;

				boolean point_reversed = false;
				int bar_index = 0;
				int start = NUM_SERIES_PER_DATA * ii;
				int ij = 0;
				for (ij = start; ij < start + NUM_SERIES_PER_DATA; ij++) {
					ChartDataViewSeries ds_x = (ChartDataViewSeries) seriesList.get(ij);
					// Get the visibility of the series
					if (!ds_x.isVisible()) {
						show_series = false;
						break;
					}
					if (ds_x.maxXIndex() == 0 || ds_x.maxYIndex() == 0) {
						show_point = false;
						break;
					}
					first_point = Math.min(first_point, ds_x.getFirstPoint());
					last_point = Math.min(last_point, ds_x.getLastPoint());
				}

				if (!show_series || !show_point) {
					continue;
				}

				double xpoint = 0.0;
				double ypoint = 0.0;

				// A group with no high-low style is skipped in both modes, because the wick line
				// style is always taken from it.
				JCChartStyle high_low_style = cf.getHiloStyle(ii);
				if (high_low_style != null) {
					// set the stroke for drawing high low lines
					JCLineStyle ls = high_low_style.getLineStyle();

					// get the candle symbol size
					JCChartStyle rising_style;
					JCChartStyle falling_style;
					JCChartStyle outline_style;
					int rising_symbol_size;
					int falling_symbol_size;

					// Complex mode uses separate rising, falling and outline styles, and a missing
					// one skips the whole group; the continue statements here resume the group
					// loop.
					if (isComplex) {
						rising_style = cf.getRisingCandleStyle(ii);
						if (rising_style != null) {
							rising_symbol_size = rising_style.getSymbolSize();
						} else {
							continue;
						}
						falling_style = cf.getFallingCandleStyle(ii);
						if (falling_style != null) {
							falling_symbol_size = falling_style.getSymbolSize();
						} else {
							continue;
						}
						outline_style = cf.getCandleOutlineStyle(ii);
						if (outline_style == null) {
							continue;
						}
					} else {
						// Simple mode uses one style for wicks, body fill and outline, and one
						// symbol size for both directions.
						rising_style = high_low_style;
						falling_style = high_low_style;
						outline_style = high_low_style;
						rising_symbol_size = high_low_style.getSymbolSize();
						falling_symbol_size = rising_symbol_size;
					}

					// The returned flag gates only the wick lines; bodies are still drawn when it
					// is false. resetGraphics undoes this after the group.
					boolean ls_flag = ls.updateGraphics(page);

					boolean ddump = false;
					// Two reusable PlotPoints that financialClip fills with the clipped segment's
					// pixel ends; their valid and drawPoint flags are read after each call.
					PlotPoint[] pp = new PlotPoint[2];
					pp[0] = new PlotPoint();
					pp[1] = new PlotPoint();

					// paint the main graphics loop
					for (int jj = first_point; jj <= last_point; jj++) {

						// get all the data values
						int idx = NUM_SERIES_PER_DATA * ii;
						// idx steps through the group's series in HI, LO, OPEN, CLOSE order by
						// post-increment.
						ChartDataViewSeries dataxHigh = (ChartDataViewSeries) seriesList.get(idx++);
						xpoint = dataxHigh.getX(jj);
						ypoint = dataxHigh.getY(jj);
						ChartDataViewSeries dataxLow = (ChartDataViewSeries) seriesList.get(idx++);
						double xlow = dataxLow.getX(jj);
						double ylow = dataxLow.getY(jj);
						// reverse points, if needed
						if (ypoint < ylow) {
							// Swaps so that ypoint is always the larger of the two; for example,
							// high 5 and low 8 become ypoint 8 and ylow 5. dataxHigh and dataxLow
							// are not swapped, so hit shapes still name the original series.
							double temp = xpoint;
							xpoint = xlow;
							xlow = temp;

							temp = ypoint;
							ypoint = ylow;
							ylow = temp;
						}
						ChartDataViewSeries dataxOpen = (ChartDataViewSeries) seriesList.get(idx++);
						double xopen = dataxOpen.getX(jj);
						double yopen = dataxOpen.getY(jj);
						ChartDataViewSeries dataxClose = (ChartDataViewSeries) seriesList.get(idx++);
						double xclose = dataxClose.getX(jj);
						double yclose = dataxClose.getY(jj);

						// A rising candle needs close strictly above open; equal values count as
						// falling and use the falling size and style.
						boolean symbol_point = (yopen < yclose);

						// A hole value, or a non-positive value on a logarithmic axis, makes the
						// whole high-low pair unusable.
						boolean highlowvalid = true;
						if (ypoint == holeValue || ylow == holeValue
								|| xpoint == holeValue || xlow == holeValue
								|| (xlog && xpoint <= 0.0)
								|| (ylog && ypoint <= 0.0)
								|| (xlog && xlow <= 0.0)
								|| (ylog && ylow <= 0.0)) {
							highlowvalid = false;
						}

						boolean openclosevalid = true;
						if (yclose == holeValue || yopen == holeValue
								|| xclose == holeValue || xopen == holeValue
								|| (xlog && xclose <= 0.0)
								|| (ylog && yclose <= 0.0)
								|| (xlog && xopen <= 0.0)
								|| (ylog && yopen <= 0.0)) {
							openclosevalid = false;
						}

						int candle_size = symbol_point ? rising_symbol_size
								: falling_symbol_size;
						// draw line from low to high
						double xdata = xpoint;
						double ydata = ypoint;
						// Placeholders only; every path that uses xldata and yldata assigns them
						// first.
						double xldata = Integer.MAX_VALUE;
						double yldata = Integer.MAX_VALUE;
						double tmp_xdata = Integer.MAX_VALUE;

						// With a valid body, the wick is two segments: high to the body top (close
						// when rising, open when falling) and low to the other body edge. For
						// example, a rising candle with open 10, close 12, high 15 and low 8 draws
						// 15 to 12 and 8 to 10. With no valid body, one line runs from high to
						// low.
						if (highlowvalid && ls_flag) {
							if (openclosevalid) {
								xldata = symbol_point ? xclose : xopen;
								yldata = symbol_point ? yclose : yopen;
							} else {
								xldata = xlow;
								yldata = ylow;
							}
							// Clears the flags so that a failed clip is not mistaken for the
							// previous segment's result.
							pp[0].valid = pp[1].valid = false;

							financialClip(xdata, ydata, xldata, yldata, xlim,
									ylim, pp, inverted, false);
							// The line is drawn only when both clipped ends are valid, with each
							// coordinate floored to a whole pixel.
							if (pp[0].valid && pp[1].valid) {
								((Graphics2D) page).draw(new Line2D.Double(Math
										.floor(pp[0].px), Math.floor(pp[0].py),
										Math.floor(pp[1].px), Math
												.floor(pp[1].py)));

								// hiloto is true when the line spans the full high-low range,
								// which lets defineHighLowShapes split the hit area between the
								// high and low series.
								if (dShape != null) {
									defineHighLowShapes(dShape, page, inverted,
											true, !openclosevalid, dataxHigh,
											dataxLow, jj, pp, candle_size / 2);
								}
							}

							// Without a valid body, this point is complete after the single
							// high-low line.
							if (!openclosevalid) {
								continue;
							}

							xdata = xlow;
							ydata = ylow;
							xldata = symbol_point ? xopen : xclose;
							yldata = symbol_point ? yopen : yclose;

							pp[0].valid = pp[1].valid = false;

							financialClip(xdata, ydata, xldata, yldata, xlim,
									ylim, pp, inverted, false);
							if (pp[0].valid && pp[1].valid) {
								((Graphics2D) page).draw(new Line2D.Double(Math
										.floor(pp[0].px), Math.floor(pp[0].py),
										Math.floor(pp[1].px), Math
												.floor(pp[1].py)));

								// The lower wick is attributed to the low series only; the high
								// series is passed as null.
								if (dShape != null) {
									defineHighLowShapes(dShape, page, inverted,
											false, true, null,
											dataxLow, jj, pp, candle_size / 2);
								}

							}
						}
						// Also reached when the wick was skipped (invalid high-low or line flag
						// false); the body still needs valid open and close values.
						if (!openclosevalid) {
							continue;
						}

						// set up differently for drawing candle icons
						boolean discard_point = false;

						// Bounds start reversed so that the first valid end replaces them through
						// min and max.
						int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE;
						int right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
						// false when open and close lie on the same side outside
						// the y limits
						ddump = !((yopen > ylim.max && yclose > ylim.max)
								|| (yopen < ylim.min && yclose < ylim.min));
						// get screen (or printer) pixel co-ordinates for these
						// X-values of the candle
						// open value
						xdata = xopen;
						ydata = yopen;
						// The body half-width is set in pixels: the open x goes to pixels, steps
						// candle_size/2 each way, and comes back to data so financialClip can clip
						// the horizontal segment. For example, pixel 100 and size 9 give pixels 96
						// and 104.
						int open_xpixel = xaxis.toPixel(xdata, drawFront);
						xdata = xaxis.toData(open_xpixel - candle_size / 2,
								drawFront);
						ydata = yopen;
						xldata = xaxis.toData(open_xpixel + candle_size / 2,
								drawFront);
						yldata = yopen;
						// clip down
						pp[0].valid = pp[1].valid = false;

						financialClip(xdata, ydata, xldata, yldata, xlim, ylim,
								pp, inverted, ddump);

						// If either end was not drawn, the open series is dropped from shape
						// registration, so the body's hit area goes to the close series alone.
						if (dg != null && (!pp[0].drawPoint || !pp[1].drawPoint)) {
							dataxOpen = null;
						}

						// Any invalid clipped end discards the whole candle body.
						discard_point = false;
						// get max and min values of open co-ordinates
						for (int kk = 0; kk < pp.length && !discard_point; kk++) {
							if (pp[kk].valid) {
								left = Math.min(left, (int) pp[kk].px);
								right = Math.max(right, (int) pp[kk].px);
								top = Math.min(top, (int) pp[kk].py);
								bottom = Math.max(bottom, (int) pp[kk].py);
							} else {
								discard_point = true;
							}
						}
						if (discard_point) {
							continue;
						}

						// close value
						xdata = xclose;
						ydata = yclose;
						int close_xpixel = xaxis.toPixel(xdata, drawFront);
						xdata = xaxis.toData(close_xpixel - candle_size / 2,
								drawFront);
						ydata = yclose;
						xldata = xaxis.toData(close_xpixel + candle_size / 2,
								drawFront);
						yldata = yclose;
						// clip down
						pp[0].valid = pp[1].valid = false;

						financialClip(xdata, ydata, xldata, yldata, xlim, ylim,
								pp, inverted, ddump);
						if (dg != null && (!pp[0].drawPoint || !pp[1].drawPoint)) {
							dataxClose = null;
						}

						// get max and min values of close co-ordinates
						for (int kk = 0; kk < pp.length && !discard_point; kk++) {
							if (pp[kk].valid) {
								left = Math.min(left, (int) pp[kk].px);
								right = Math.max(right, (int) pp[kk].px);
								top = Math.min(top, (int) pp[kk].py);
								bottom = Math.max(bottom, (int) pp[kk].py);
							} else {
								discard_point = true;
							}
						}

						if (discard_point) {
							continue;
						}

						// Only the fill depends on direction; the outline always comes from
						// outline_style.
						if (symbol_point) {
							drawCandleRect(g, rising_style.getFillStyle(),
									outline_style.getLineStyle(), left, top,
									right, bottom, isComplex, symbol_point);
						} else {
							drawCandleRect(g, falling_style.getFillStyle(),
									outline_style.getLineStyle(), left, top,
									right, bottom, isComplex, symbol_point);
						}

						// dataxOpen or dataxClose may have been nulled above, which changes how
						// the body's hit area is split.
						if (dg != null) {
							defineOpenCloseShape(dg, g, inverted, symbol_point,
									dataxOpen, dataxClose, jj, left, top,
									right, bottom);
						}

					}
					// Restores page after the group's wicks; groups skipped earlier never changed
					// it.
					ls.resetGraphics(page);
				}

			}
			// Releases the copy made for the bodies.
			g.dispose();

		} catch (Exception x) {
			x.printStackTrace(System.out);
		}
	}

	/**
	 * Registers hit rectangles 2*sym_size+1 pixels wide, centred on a wick line from pp[0] to
	 * pp[1], running vertically or horizontally when inverted. The high argument together with
	 * hiloto marks the single full high-to-low line; otherwise the segment belongs to just one
	 * series.
	 */
	protected void defineHighLowShapes(DefineShape dShape, Graphics g,
			boolean inverted, boolean high, boolean hiloto, ChartDataViewSeries dxHi,
			ChartDataViewSeries dxLow, int point, PlotPoint[] pp, int sym_size) {
		// For a full line, both drawn ends split the area at the midpoint; with only one end
		// drawn, the whole line goes to a single series.
		if (high && hiloto) {
			if (pp[0].drawPoint && pp[1].drawPoint) {
				if (!inverted) {
					// Midpoint in whole pixels; for example, py 20 and 60 give ypos 40, with high
					// covering 20 to 40 and low covering 40 to 60.
					int ypos = (int) pp[0].py
							+ ((int) pp[1].py - (int) pp[0].py) / 2;
					defineCandleShape(dShape, g, dxHi, point,
							(int) pp[0].px - sym_size, (int) pp[0].py,
							sym_size * 2 + 1, ypos - (int) pp[0].py);
					defineCandleShape(dShape, g, dxLow, point,
							(int) pp[0].px - sym_size, ypos, 2 * sym_size + 1,
							(int) pp[1].py - ypos);
				} else {
					// Same split as above, but along x because the chart is inverted.
					int xpos = (int) pp[0].px
							+ ((int) pp[1].px - (int) pp[0].px) / 2;
					defineCandleShape(dShape, g, dxHi, point,
							(int) pp[0].px, (int) pp[0].py - sym_size, xpos
									- (int) pp[0].px, sym_size * 2 + 1);
					defineCandleShape(dShape, g, dxLow, point, xpos,
							(int) pp[0].py - sym_size, (int) pp[1].px - xpos,
							sym_size * 2 + 1);
				}
			} else if (pp[0].drawPoint) {
				// Only the first end is drawn, so the whole line is registered to the low series.
				if (!inverted) {
					defineCandleShape(dShape, g, dxLow, point,
							(int) pp[0].px - sym_size, (int) pp[0].py,
							sym_size * 2 + 1, (int) pp[1].py - (int) pp[0].py);
				} else {
					defineCandleShape(dShape, g, dxLow, point,
							(int) pp[0].px, (int) pp[0].py - sym_size,
							(int) pp[1].px - (int) pp[0].px, sym_size * 2 + 1);
				}
			} else if (pp[1].drawPoint) {
				// Only the second end is drawn, so the whole line is registered to the high
				// series.
				if (!inverted) {
					defineCandleShape(dShape, g, dxHi, point,
							(int) pp[0].px - sym_size, (int) pp[0].py,
							sym_size * 2 + 1, (int) pp[1].py - (int) pp[0].py);
				} else {
					defineCandleShape(dShape, g, dxHi, point,
							(int) pp[0].px, (int) pp[0].py - sym_size,
							(int) pp[1].px - (int) pp[0].px, sym_size * 2 + 1);
				}
			}
		} else {
			// A partial wick is registered only when its first end is drawn, to the high or low
			// series according to high.
			if (pp[0].drawPoint) {
				if (!inverted) {
					defineCandleShape(dShape, g, high ? dxHi : dxLow, point,
							(int) pp[0].px - sym_size, (int) pp[0].py,
							sym_size * 2 + 1, (int) pp[1].py - (int) pp[0].py);
				} else {
					defineCandleShape(dShape, g, high ? dxHi : dxLow, point,
							(int) pp[0].px, (int) pp[0].py - sym_size,
							(int) pp[1].px - (int) pp[0].px, sym_size * 2 + 1);
				}
			}
		}
	}

	/**
	 * Splits the body rectangle between the open and close series; a series passed as null gets no
	 * area, and the other then takes the whole rectangle.
	 */
	protected void defineOpenCloseShape(DefineShape dShape, Graphics g,
			boolean inverted, boolean symbolPoint, ChartDataViewSeries dxOpen,
			ChartDataViewSeries dxClose, int point, int left, int top, int right,
			int bottom) {

		// When both series are present, the top half (left half if inverted) goes to close for a
		// rising candle when not inverted, and to open for a rising candle when inverted.
		if (dxClose != null && dxOpen != null) {
			if (!inverted) {
				// For example, top 30 and bottom 50 give ypos 40, splitting the body into 30 to 40
				// and 40 to 50.
				int ypos = top + (bottom - top) / 2;
				defineCandleShape(dShape, g, symbolPoint ? dxClose : dxOpen,
						point, left, top, right - left, ypos - top);

				defineCandleShape(dShape, g, symbolPoint ? dxOpen : dxClose,
						point, left, ypos, right - left, bottom - ypos);

			} else {
				int xpos = left + (right - left) / 2;
				defineCandleShape(dShape, g, symbolPoint ? dxOpen : dxClose,
						point, left, top, xpos - left, bottom - top);

				defineCandleShape(dShape, g, symbolPoint ? dxClose : dxOpen,
						point, xpos, top, right - xpos, bottom - top);
			}
		} else if (dxClose != null) {
			// Only close survived the clip test, so it receives the whole rectangle in either
			// orientation.
			if (!inverted) {
				defineCandleShape(dShape, g, dxClose, point, left, top, right
						- left, bottom - top);

			} else {
				defineCandleShape(dShape, g, dxClose, point, left, top, right
						- left, bottom - top);
			}
		} else if (dxOpen != null) {
			// Only open survived, so it likewise receives the whole rectangle.
			if (!inverted) {
				defineCandleShape(dShape, g, dxOpen, point, left, top, right
						- left, bottom - top);

			} else {
				defineCandleShape(dShape, g, dxOpen, point, left, top, right
						- left, bottom - top);
			}
		}

	}

	/**
	 * Does nothing for a null series; otherwise it brackets fillRect between beginShape and
	 * endShape, passing a JCDataIndex for this point and series.
	 */
	protected void defineCandleShape(DefineShape dShape, Graphics g,
			ChartDataViewSeries ds, int point, int x, int y, int width, int height) {
		if (ds != null) {
			dShape.beginShape(new JCDataIndex(point, ds));
			g.fillRect(x, y, width, height);
			dShape.endShape(false);
		}

	}

	/**
	 * Draws one candle body on g. Complex mode always fills with the given fill style and adds the
	 * outline only when its line style is active. Simple mode draws nothing unless the outline
	 * style is active, leaves rising bodies hollow and fills falling ones in the current colour.
	 */
	private final void drawCandleRect(Graphics g, JCFillStyle rtFill,
			JCLineStyle rtOutline, int il, int it, int ir, int ib,
			boolean isComplex, boolean symbol_point) {
		// make sure width and height are at least 1 pixel
		int width = Math.max(ir - il, 1);
		// With AWT, drawing a rectangle outline of width w covers w+1 pixels while fillRect covers
		// w. The fills below therefore add one pixel when the size exceeds 1: left 96 and right
		// 104 give width 8, a 9-pixel fill, and an outline whose edge reaches 104.
		int height = Math.max(ib - it, 1);

		if (isComplex) {
			rtFill.fillRect(g, il, it, width == 1 ? width : width + 1,
					height == 1 ? height : height + 1);

			if (rtOutline.updateGraphics(g)) {
				((Graphics2D) g).draw(new Rectangle2D.Double(il, it, width,
						height));

			}
		} else if (rtOutline.updateGraphics(g)) {
			if (!symbol_point) {
				g.fillRect(il, it, width == 1 ? width : width + 1,
						height == 1 ? height : height + 1);
			}
			((Graphics2D) g).draw(new Rectangle2D.Double(il, it, width, height));

		}

	}

	/**
	 * Finds the data point closest to the given device position. High and low
	 * points are compared at their own position, open and close points at both
	 * edges of the candle. The series index of the result refers to the series
	 * list, so it tells whether the high, low, open or close value was picked.
	 * 
	 * @param p
	 *            x,y position in device pixels of the point.
	 * @param axis
	 *            1 to compare the distance along the X axis only, 2 to
	 *            compare the distance along the Y axis only, any other value
	 *            to compare the straight-line distance.
	 * @return the x, y and series index in the vector most proximal to point p.
	 *         If none of the points in the series fall within the chart bounds
	 *         a null is returned.
	 */
	@Override
	public JCDataIndex pick(Point p, int axis) {
		// toPixel results are relative to the drawing area, so the device point is shifted into
		// the same space.
		Rectangle r = chartArea.getDrawingArea();
		int px = p.x - r.x;
		int py = p.y - r.y;
		int i_index = -1;
		int j_index = -1;
		JCDataIndex index = null;
		double distance = Double.MAX_VALUE;

		if (seriesList == null) {
			return index;
		}
		boolean xlog = xaxis.isLogarithmic();
		boolean ylog = yaxis.isLogarithmic();
		int num_series = seriesList.size() / NUM_SERIES_PER_DATA;

		try {
			for (int ii = 0; ii < num_series; ii++) {
				int first_point = Integer.MAX_VALUE;
				int last_point = Integer.MAX_VALUE;
				boolean show_point = true;
				boolean show_series = true;

				int start = NUM_SERIES_PER_DATA * ii;
				int ij = 0;
				for (ij = start; ij < start + NUM_SERIES_PER_DATA; ij++) {
					ChartDataViewSeries ds_x = (ChartDataViewSeries) seriesList.get(ij);
					// Get the visibility of the series
					if (!ds_x.isVisible()) {
						show_series = false;
						break;
					}
					if (ds_x.maxXIndex() == 0 || ds_x.maxYIndex() == 0) {
						show_point = false;
						break;
					}
					first_point = Math.min(first_point, ds_x.getFirstPoint());
					last_point = Math.min(last_point, ds_x.getLastPoint());
				}

				if (!show_series || !show_point) {
					continue;
				}

				double xpoint = 0.0;
				double ypoint = 0.0;
				// x pick distance of rising and falling candles
				double rising_symbol_size = 0.0;
				double falling_symbol_size = 0.0;

				// Uses isComplex as cached by the last draw. Each symbol size in pixels is
				// converted to a data-x distance |toData(0) - toData(size)|, the full size rather
				// than draw's half. A missing style leaves the distance 0, which skips open and
				// close candidates.
				if (isComplex) {
					JCChartStyle rising_style = cf.getRisingCandleStyle(ii);
					if (rising_style != null) {
						rising_symbol_size = Math.abs(xaxis.toData(0)
								- xaxis.toData(rising_style.getSymbolSize()));
					}
					JCChartStyle falling_style = cf.getFallingCandleStyle(ii);
					if (falling_style != null) {
						falling_symbol_size = Math.abs(xaxis.toData(0)
								- xaxis.toData(falling_style.getSymbolSize()));
					}
				} else {
					JCChartStyle high_low_style = cf.getHiloStyle(ii);
					if (high_low_style != null) {
						rising_symbol_size = Math.abs(xaxis.toData(0)
								- xaxis.toData(high_low_style.getSymbolSize()));
						falling_symbol_size = rising_symbol_size;
					}
				}

				// The raw arrays are indexed directly by jj in the loop below.
				double dxHigh[] = ((ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * ii
						+ HI_SERIES_INDEX)).getX();
				double dyHigh[] = ((ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * ii
						+ HI_SERIES_INDEX)).getY();
				double dxLow[] = ((ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * ii
						+ LO_SERIES_INDEX)).getX();
				double dyLow[] = ((ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * ii
						+ LO_SERIES_INDEX)).getY();
				double dxOpen[] = ((ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * ii
						+ OPEN_SERIES_INDEX)).getX();
				double dyOpen[] = ((ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * ii
						+ OPEN_SERIES_INDEX)).getY();
				double dxClose[] = ((ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * ii
						+ CLOSE_SERIES_INDEX)).getX();
				double dyClose[] = ((ChartDataViewSeries) seriesList.get(NUM_SERIES_PER_DATA * ii
						+ CLOSE_SERIES_INDEX)).getY();
				double xldata = 0.0;
				double yldata = 0.0;

				for (int jj = first_point; jj <= last_point; jj++) {

					xpoint = dxHigh[jj];
					ypoint = dyHigh[jj];
					double xlow = dxLow[jj];
					double ylow = dyLow[jj];
					// reverse the points for display, if needed
					if (ypoint < ylow) {
						double temp = xpoint;
						xpoint = xlow;
						xlow = temp;

						temp = ypoint;
						ypoint = ylow;
						ylow = temp;
					}
					double xopen = dxOpen[jj];
					double yopen = dyOpen[jj];
					double xclose = dxClose[jj];
					double yclose = dyClose[jj];

					boolean openclosevalid = true;
					if (yclose == holeValue || yopen == holeValue
							|| xclose == holeValue || xopen == holeValue
							|| (xlog && xclose <= 0.0) || (ylog && yclose <= 0.0)
							|| (xlog && xopen <= 0.0) || (ylog && yopen <= 0.0)) {
						openclosevalid = false;
					}
					double xdata2 = yopen < yclose ? rising_symbol_size
							: falling_symbol_size;
					int bar_index = 0;

					boolean highlowvalid = true;
					if (ypoint == holeValue || ylow == holeValue
							|| xpoint == holeValue || xlow == holeValue
							|| (xlog && xpoint <= 0.0) || (ylog && ypoint <= 0.0)
							|| (xlog && xlow <= 0.0) || (ylog && ylow <= 0.0)) {
						highlowvalid = false;
					}

					// range of candidates: 0 high, 1 low, 2 open, 3 close
					int kk_begin;
					int kk_end;
					if (highlowvalid) {
						kk_begin = 0;
						kk_end = openclosevalid ? 4 : 2;
					} else if (openclosevalid) {
						kk_begin = 2;
						kk_end = 4;
					} else {
						kk_begin = 0;
						kk_end = 0;
					}

					// For open and close, bar_index alternates, so each is tested twice (left
					// edge, then right edge) before kk advances. High and low leave bar_index at 0
					// and advance at once, as does a skipped open or close.
					int kk = kk_begin;
					while (kk < kk_end) {

						boolean skip_point = false;

						switch (kk) {
						case 0:
							xldata = xpoint;
							yldata = ypoint;
							break;
						case 1:
							xldata = xlow;
							yldata = ylow;
							break;
						case 2: {
							if (xdata2 != 0.0) {
								if (bar_index == 0) {
									xldata = xopen - xdata2;
									yldata = yopen;
									bar_index = 1;
								} else {
									xldata = xopen + xdata2;
									yldata = yopen;
									bar_index = 0;
								}
							} else {
								skip_point = true;
							}
						}
							break;
						case 3: {
							if (xdata2 != 0.0) {
								if (bar_index == 0) {
									xldata = xclose - xdata2;
									yldata = yclose;
									bar_index = 1;
								} else {
									xldata = xclose + xdata2;
									yldata = yclose;
									bar_index = 0;
								}
							} else {
								skip_point = true;
							}
						}
							break;
						default:
							break;
						}

						// Candidates outside xlim or ylim are never picked.
						if (!skip_point
								&& !(xldata > xlim.max || xlim.min > xldata
										|| yldata > ylim.max || ylim.min > yldata)) {

							double dist;
							// With inverted axes, x-axis pixels are compared against the screen y
							// of the point and y-axis pixels against its screen x.
							switch (axis) {

							case 1: {
								int px1 = xaxis.toPixel(xldata, drawFront);
								if (inverted) {
									dist = Math.abs(px1 - py);
								} else {
									dist = Math.abs(px1 - px);
								}
							}
								break;

							case 2: {
								int py1 = yaxis.toPixel(yldata, drawFront);
								if (inverted) {
									dist = Math.abs(py1 - px);
								} else {
									dist = Math.abs(py1 - py);
								}
							}
								break;

							default: {
								int px1 = xaxis.toPixel(xldata, drawFront);
								int py1 = yaxis.toPixel(yldata, drawFront);
								if (inverted) {
									dist = Math.sqrt((py1 - px)
											* (py1 - px) + (px1 - py)
											* (px1 - py));
								} else {
									dist = Math.sqrt((px1 - px)
											* (px1 - px) + (py1 - py)
											* (py1 - py));
								}
							}
								break;
							}

							// The strict comparison keeps the earlier candidate on ties.
							if (distance > dist) {
								// The series index lies in the series list; for example, group 1
								// close gives 1*4+3 = 7.
								i_index = ii * NUM_SERIES_PER_DATA + kk;
								j_index = jj;
								distance = dist;
							}
						}

						// open and close are checked at both candle edges
						// before moving on
						if (bar_index == 0) {
							kk++;
						}
					}

				}
			}

			if (i_index >= 0 && j_index >= 0) {
				index = new JCDataIndex(j_index,
						(ChartDataViewSeries) seriesList.get(i_index), i_index);
				// The distance is truncated to whole pixels.
				index.distance = (int) distance;
			}

			return index;

		} catch (Exception xx) {
			// Any failure during the search yields no pick.
			xx.printStackTrace(System.out);
			return null;
		}

	}

	/**
	 * Returns the position, in device pixels, of the given point of the given
	 * series. When the chart is inverted the Y pixel comes first.
	 * 
	 * @param point
	 *            the index to the point.
	 * @param seriesNumber
	 *            the series number to refer to.
	 * @return the position, or null if the point is a hole value.
	 */
	@Override
	public Point unpick(int point, int seriesNumber) {
		// seriesNumber indexes the series list, as returned by pick; the result is relative to the
		// drawing area and does not check log axes, only the hole value.
		ChartDataViewSeries ds = (ChartDataViewSeries) seriesList
				.get(seriesNumber);
		if (ds == null) {
			return null;
		}
		double ydata = ds.getY(point);
		double xdata = ds.getX(point);
		int px = -1;
		int py = -1;
		if (ydata == holeValue || xdata == holeValue) {
			return null;
		}

		if (inverted) {
			px = yaxis.toPixel(ydata, drawFront);
			py = xaxis.toPixel(xdata, drawFront);
		} else {
			px = xaxis.toPixel(xdata, drawFront);
			py = yaxis.toPixel(ydata, drawFront);
		}

		return new Point(px, py);
	}

	void startEdit(JCDataIndex index) {
		// Ignores picks from another data view.
		if (index == null || index.dataView != dataObject) {
			return;
		}
		boolean vertical = index.dataView.getXAxis().i_vertical;
		// The group comes from the series drawing order, while deltaS comes from the list index
		// minus the group offset (0 high, 1 low, 2 open, 3 close).
		int seriesNumber = index.series.getDrawingOrder();
		int group = seriesNumber / NUM_SERIES_PER_DATA;
		r = chartArea.getDrawingArea();
		start = null;
		end = null;
		useRubberBand = false;

		int offset = group * NUM_SERIES_PER_DATA;
		int deltaS = index.seriesIndex - offset;
		int symbolSize = 0;
		int raising_symbolSize = 0;
		int drop_symbolSize = 0;
		// Symbol size is chosen the same way as in draw, using the isComplex flag cached by the
		// last draw.
		if (isComplex) {
			JCChartStyle rising_style = cf.getRisingCandleStyle(group);
			if (rising_style != null) {
				raising_symbolSize = rising_style.getSymbolSize();
			}
			JCChartStyle falling_style = cf.getFallingCandleStyle(group);
			if (falling_style != null) {
				drop_symbolSize = falling_style.getSymbolSize();
			}
		} else {
			JCChartStyle high_low_style = cf.getHiloStyle(group);
			if (high_low_style != null) {
				raising_symbolSize = high_low_style.getSymbolSize();
				drop_symbolSize = raising_symbolSize;
			}
		}

		// Rising means open is strictly below close, matching draw.
		boolean raisingCandle = (((ChartDataViewSeries) seriesList.get(offset
				+ OPEN_SERIES_INDEX)).getY(index.point) < ((ChartDataViewSeries) seriesList
				.get(offset + CLOSE_SERIES_INDEX)).getY(index.point));
		symbolSize = raisingCandle ? raising_symbolSize : drop_symbolSize;

		double xdata = ((ChartDataViewSeries) seriesList.get(offset + deltaS))
				.getX(index.point);
		double ydata = ((ChartDataViewSeries) seriesList.get(offset + deltaS))
				.getY(index.point);

		// Open and close get a band across the candle width, centred on the value; for example, x
		// pixel 100 and size 9 give start 96 and end 105. High and low start as a zero-length
		// line.
		if (deltaS > 1) {
			useRubberBand = true;
			if (vertical) {
				start = new Point(yaxis.toPixel(ydata) + r.x, xaxis
						.toPixel(xdata)
						+ r.y - symbolSize / 2);
				end = new Point(start.x, start.y + symbolSize);
			} else {
				start = new Point(xaxis.toPixel(xdata) + r.x - symbolSize / 2,
						yaxis.toPixel(ydata) + r.y);
				end = new Point(start.x + symbolSize, start.y);
			}
		} else {
			if (vertical) {
				start = new Point(yaxis.toPixel(ydata) + r.x, xaxis
						.toPixel(xdata)
						+ r.y);
			} else {
				start = new Point(xaxis.toPixel(xdata) + r.x, yaxis
						.toPixel(ydata)
						+ r.y);
			}
			end = new Point(start.x, start.y);
		}

	}

	void showEdit(JCDataIndex index, int px, int py) {
		if (index == null || index.dataView != dataObject) {
			return;
		}
		boolean vertical = index.dataView.getXAxis().i_vertical;

		// Repeats the last figure exactly before end moves, then draws with the new end; endEdit
		// makes the same repeat call.
		if (useRubberBand) {
			chartArea.drawRubberBand(end, start);
		} else {
			chartArea.drawRubberLine(start, end);
		}

		// Only the value-axis coordinate follows the pointer: screen x when the x axis is
		// vertical, otherwise screen y.
		if (vertical) {
			end.x = px;
		} else {
			end.y = py;
		}
		if (useRubberBand) {
			chartArea.drawRubberBand(end, start);
		} else {
			chartArea.drawRubberLine(start, end);
		}

	}

	/**
	 * Returns the pointer's value-axis pixel relative to the drawing area saved by startEdit, or
	 * -1 for a foreign or null index.
	 */
	int endEdit(JCDataIndex index, int px, int py) {
		int pixels = -1;
		if (index == null || index.dataView != dataObject) {
			return pixels;
		}

		if (useRubberBand) {
			chartArea.drawRubberBand(end, start);
		} else {
			chartArea.drawRubberLine(start, end);
		}
		boolean vertical = index.dataView.getXAxis().i_vertical;
		pixels = vertical ? (px - r.x) : (py - r.y);

		return pixels;
	}

	/**
	 * Returns the number of data components associated with each data point.
	 * 
	 * @see #NUM_SERIES_PER_DATA
	 */
	@Override
	public int getNumSeriesPerData() {
		// draw, pick and startEdit all group the series list in blocks of this size.
		return NUM_SERIES_PER_DATA;
	}

}
