package com.klg.jclass.chart;

import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.JCLegendPopulator;
import com.klg.jclass.util.legend.JCLegendRenderer;
import com.klg.jclass.util.swing.TextRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Legend populator and renderer for default, auto-populated chart legend.
 */
public class JCChartLegendManager implements JCLegendPopulator, JCLegendRenderer, Serializable  {

    // used for caching legend items
    protected List legendItems = null;

    // used for caching view properties
    protected transient CachedViewProps[] cachedView = null;
    /**
     * Chart whose views feed the legend; every method other than the constructor reads it, and
     * isFirst returns false when it is null.
     */
    protected JCChart chart;

    public JCChartLegendManager(JCChart chart)
    {
	// initialize
	this.chart = chart;
    }

    /**
     * True only when the first visible, non-null view in the original data view list has the given
     * chart type; views after it are never checked, and a chart with no visible view gives false.
     */
    protected boolean isFirst(int type)
    {
	boolean result = false;
	if (chart != null)
	{
	    Iterator vi = chart.getOriginalDataView().iterator();
	    while (vi.hasNext())
	    {
		ChartDataView view = (ChartDataView) vi.next();
        if (view != null && view.isVisible()) {
		    result = (type == view.getChartType());
		    break;
		}
	    }
	}
	return result;
    }

    /**
     * Retrieve a List of the legend items to display.
     * @param fm Legend font metrics
     * @return A List of representative legend items
     */
    public List getLegendItems(FontMetrics fm) {

    // Only the first visible view decides the grouping mode, so a scatter view placed after a bar
    // view does not switch the legend to scatter mode.
    boolean time_or_set = isFirst(11);
    boolean scatter = isFirst(2);
    boolean bar_or_column = (isFirst(3) || isFirst(4));
    // Both the item list and the cached view properties are rebuilt on every call, so
    // drawLegendItemSymbol always sees the views of the last population.
    legendItems = new Vector();
    Vector cache_info = new Vector();

    // Only the first visible view of type 11, 3 or 4 produces legend items
    if (time_or_set || bar_or_column) {
	// The break stops after the first visible view of type 11, 3 or 4, even when it is not the
	// first visible view overall.
	for (Object o : chart.getOriginalDataView()) {
	    ChartDataView view = (ChartDataView) o;
	    if ( (view != null && view.isVisible() ) &&
		 ( (view.getChartType() == 11) || (view.getChartType() == 3)
		   || (view.getChartType() == 4) ) ) {
		Vector vec = new Vector();
		legendItems.add ( vec );
		// A null result means the view added only its group list and no cached properties, so that
		// group stays empty.
		CachedViewProps porp = createLegendItems(view, vec, fm);
		if (porp != null)
		    cache_info.add(porp);
		break;
	    }
	}
    } else {
	// Produce legend items for every visible scatter view
	if (scatter) {
	    for (Object o : chart.getOriginalDataView()) {
		ChartDataView view = (ChartDataView) o;
		if (view != null && view.isVisible()) {
		    if (view.getChartType() == 2) {
			Vector vec = new Vector();
			legendItems.add ( vec );
			CachedViewProps porp = createLegendItems(view, vec, fm);
			if (porp != null)
			    cache_info.add(porp);
		    }
		}
	    }
	} else {
	    // Otherwise create a group of legend items per view
	    for (Object o : chart.getOriginalDataView()) {
		ChartDataView view = (ChartDataView) o;
		if (view != null && view.isVisible()) {
		    int chart_type = view.getChartType();
		    // Views of types 11, 2, 3 and 4 are left out here; in this branch they can only appear
		    // after a view of another type.
		    if ( (chart_type != 11) && (chart_type != 2) &&
			 (chart_type != 3) && (chart_type != 4) ) {
			Vector vec = new Vector();
			legendItems.add ( vec );
			CachedViewProps porp = createLegendItems(view, vec, fm);
			if (porp != null)
			    cache_info.add(porp);
		    }
		}
	    }
	}
    }
    // add the cached properties
    cachedView = new CachedViewProps [cache_info.size()];
    // cachedView is transient, so after deserialization it is null until this method runs again.
    cache_info.copyInto(cachedView);
    return legendItems;
}

// createLegendItems is used to create legend items for a view
private CachedViewProps createLegendItems(ChartDataView view, List list, FontMetrics fm) {


    JCLegend legend = chart.getLegend();
    List series_vec = view.getSeries();
    int chart_type;
    int i;
    int j;
    CachedViewProps cvp = new CachedViewProps();

    // cache the view properties
    cacheViewProperties(cvp, view, series_vec);
    // Transient data is computed before the pie branch reads it as PieChartInfo.
    view.calcTransientData();
    if (series_vec == null)
	return null;
    int num_series = view.getNumSeriesPerData();
    // One legend entry per group of series; for example 6 series with 2 series per data point give
    // 3 entries. A series count below the group size gives 0 and no items.
    int num_legend = series_vec.size() / num_series;
    if (num_legend == 0)
	return null;

    // Check the chart type
    chart_type = view.getChartType();

    // Check if the view is visible in the legend
    if (!view.isVisibleInLegend())
	return null;

    // Create legend items for view labels
    String name = view.getName();
    // The view name item comes first in each group and carries no series, which is why isTitleItem
    // treats it as a title.
    JCLegendItem legend_item  = new JCLegendItem();
    if (TextRenderer.isHTML(name)) {
	legend_item.textDim = legend.getTextRenderer().calcHTMLTextSize(name);
        legend_item.contents = name;
    } else {
	// An empty or null name gets a zero size and null contents, so it takes no space in the
	// layout.
	if ((name == null) || (name.length() <= 0)) {
	    legend_item.textDim = new Dimension(0,0);
            legend_item.contents = null;
	} else {
	    legend_item.textDim = new Dimension(fm.stringWidth(name), fm.getHeight());
            legend_item.contents = name;
	}
    }
    // Series index -1 marks the view name item.
    legend_item.itemInfo = new JCDataIndex(view, null, -1, -1);
    list.add(legend_item);

    PieChartInfo pie_info;
    PieData pie;
    if (chart_type == 11) {
	// Get pie chart information
	pie_info = (PieChartInfo) view.getTransientData();
	if (pie_info == null)
	    return cvp;
	// One slot per series plus a final slot for the 'Other' slice, so each series appears once
	// however many pies show it, and items keep series order.
	int num_legend_items = 1 + series_vec.size();
	JCLegendItem[] legend_items = new JCLegendItem [num_legend_items];
	for (i=0; i<pie_info.num_pies; i++) {
	    pie = pie_info.data[i];
	    for (j = 0; j < pie.num_slices_pie; j++) {
		// Every pie can have its own 'Other' slice, but only the first one found creates the
		// shared item.
		if (pie.other_flag != 0 && j == pie.other_slice) {
		    // Create representative legend item for the 'Other' slice
		    if (legend_items[num_legend_items - 1] == null) {
			// Add the item if it does not already exist
			 legend_item = new JCLegendItem();
			 JCPieChartFormat pcf = (JCPieChartFormat) view.getChartFormat();
			 // Series index -10 marks the 'Other' item; it has no series, so drawing falls through
			 // to the view-only branch.
			 legend_item.itemInfo = new JCDataIndex(view, null, -10, -1);
			 String label = pcf.getOtherLabel();
			 if (TextRenderer.isHTML(label)) {
			   legend_item.textDim = legend.getTextRenderer().calcHTMLTextSize(label);
                           legend_item.contents = label;
			 } else {
			   legend_item.textDim = new Dimension(fm.stringWidth(label), fm.getHeight());
                           legend_item.contents = label;
			 }
			 calcSymbolSize(legend_item, pcf.getOtherStyle(), chart_type);
			 legend_items[num_legend_items-1] = legend_item;
		    }
		} else {
			// Create representative legend item for series slices
		        int vec_index = pie.percents[j].index;
			// A negative slice index gets no legend item.
			if (vec_index >= 0 && legend_items[vec_index] == null) {
			    // Add item if it does not already exists
			    ChartDataViewSeries series = (ChartDataViewSeries) series_vec.get(vec_index);
			    if (series.isVisible() && series.isVisibleInLegend()) {
				legend_item = new JCLegendItem();
				legend_item.itemInfo = new JCDataIndex(view, series, vec_index, -1);
				String label = series.getLabel();
				if (TextRenderer.isHTML(label)) {
				    legend_item.textDim = legend.getTextRenderer().calcHTMLTextSize(label);
                                    legend_item.contents = label;
				} else {
				    legend_item.textDim = new Dimension(fm.stringWidth(label), fm.getHeight());
                                    legend_item.contents = label;
				}
				calcSymbolSize(legend_item, series.getStyle(), chart_type);
				legend_items[vec_index] = legend_item;
			    }
			}
		}
	    }
	}
	// add the items to the legend items
	for (i=0; i<legend_items.length; i++)
	    if (legend_items[i] != null)
		list.add(legend_items[i]);

	return cvp;
    }
    // Create representative legend items for all other chart types
    for (j=0; j<num_legend; j++) {
	// Only the first series of each group supplies the label and style; for example, with 3 series
	// per data point, entry j=2 uses series 6.
	int vec_index = j*num_series;
	ChartDataViewSeries s = (ChartDataViewSeries) series_vec.get(vec_index);
	legend_item = new JCLegendItem();
	legend_item.itemInfo = new JCDataIndex(view, s, vec_index, -1);
	String label;
	int label_width = 0, label_height = 0;
	boolean all_x_visible = true;
	label = s.getLabel();
	if (TextRenderer.isHTML(label)) {
	    Dimension htmlSize = legend.getTextRenderer().calcHTMLTextSize(label);
            legend_item.contents = label;
            label_width = htmlSize.width;
            label_height = htmlSize.height;
	} else {
	    label_width = fm.stringWidth(label);
	    label_height = fm.getHeight();
            legend_item.contents = label;
	}

	// A group is listed only when every member series is visible in the legend, so hiding any
	// member hides the whole entry.
	for (i = 0, vec_index = j*num_series; i<num_series; i++,vec_index++) {
	    ChartDataViewSeries member = (ChartDataViewSeries) series_vec.get(vec_index);
	    // Check if series is visible in the legend
	    if (member.isVisibleInLegend() == false) {
             all_x_visible = false;
             break;
		}
	}
	if (all_x_visible && (s.isVisibleInLegend())) {
	    legend_item.textDim = new Dimension(label_width, label_height);
	    calcSymbolSize(legend_item, s.getStyle(), chart_type);
	    list.add(legend_item);
	}
    }
    return cvp;
}

// calcSymbolSize will calculate the symbolDim in legend coordinates
protected void calcSymbolSize(JCLegendItem si, JCChartStyle s, int chart_type) {
    Image symbol_obj = null;


    // Get the fill style ids
    JCFillStyle fs = s.getFillStyle();
    // Check if an image has been used
    if (((chart_type == 9) || (chart_type == 10)) &&
	((fs.getPattern() == 12) || (fs.getPattern() == 11))) {
	symbol_obj = fs.getImage();
    } else if (((chart_type == 8) || (chart_type == 12) || (chart_type == 11) || (chart_type == 4))
	       && (fs.getPattern() == 11)) {
	symbol_obj = fs.getImage();
    }
    if (symbol_obj != null) {

      // use the image width and height
      if (fs.getPattern() == 12)
        si.drawType = 2;
      else if (fs.getPattern() == 11)
        si.drawType = 3;

      // With an image, the symbol takes the image's own size; if the image is not loaded yet,
      // getWidth and getHeight can return -1.
      si.symbolDim = new Dimension(symbol_obj.getWidth(null), symbol_obj.getHeight(null));
    }
    else {
      // Choose the draw type from the chart type
      if ((chart_type == 8) || (chart_type == 9) || (chart_type == 12) ||
          (chart_type == 10) || (chart_type == 11) || (chart_type == 4))
        si.drawType = 1;
      else
        si.drawType = 4;

      // Get legend symbol width
      int symbol_size_fixed = chart.getLegend().getSymbolSize();
      // Without an image, the symbol is square and uses the legend's fixed symbol size.
      si.symbolDim = new Dimension(symbol_size_fixed, symbol_size_fixed);
    }
    // set the image
    si.symbol = symbol_obj;
}

/**
 * Saves the visibility, type and orientation that held when the legend was built; drawing reads
 * these cached values, not the live view.
 */
void cacheViewProperties(CachedViewProps cvp, ChartDataView view,
            List series_vec) {
                int i;
                ChartDataViewSeries s;

                //initialize the chart view
                cvp.view = view;
                cvp.visible = view.isVisible();
                cvp.visibleInLegend = view.isVisibleInLegend();
                cvp.chartType = view.getChartType();
                cvp.seriesPerData = view.getNumSeriesPerData();
                cvp.inverted = view.getXAxis().i_vertical;
                cvp.outlineColor = view.getOutlineColor();

                // initialize the chart series
                if (series_vec == null) {
                    cvp.seriesList = null;
                    cvp.seriesProps = null;
                    return;
                }
                cvp.seriesList = series_vec;
                cvp.seriesProps = new CachedSeriesProps[series_vec.size()];
                for (i=0; i<series_vec.size(); i++) {
                    s = (ChartDataViewSeries) series_vec.get(i);
            cvp.seriesProps[i] = new CachedSeriesProps();
            cvp.seriesProps[i].series = s;
            cvp.seriesProps[i].visible = s.isVisible();
            cvp.seriesProps[i].visibleInLegend = s.isVisibleInLegend();
                }
}


   /* ========================================================

        JCLegendRenderer implementation

       ======================================================== */

    /**
     * Draw the legend item's text.
     * This method is not used for the JCChart legend.
     * @see JCLegendRenderer#drawLegendItemText(Graphics, Font, JCLegendItem)
     */
public void drawLegendItemText(Graphics g, Font legend_font, JCLegendItem item) {
}


    /**
     * Draw the legend item's background.
     * This method is not used for the JCChart legend.
     * @see JCLegendRenderer#drawLegendItem(Graphics, Font, JCLegendItem)
     */
public void drawLegendItem(Graphics g, Font legend_font, JCLegendItem item) {
}

/**
 * Get the outline color, which is always the chart area foreground.
 */
public Color getOutlineColor(JCLegendItem item) {
    return chart.getChartArea().getForeground();
}


    /**
     * Draw the legend item's symbol.
     * @see JCLegendRenderer#drawLegendItemSymbol(Graphics, Font, JCLegendItem)
     */
public void drawLegendItemSymbol(Graphics g, Font legend_font, JCLegendItem si)
{
    CachedViewProps cvp = null;
    int i, x, y;
    boolean inverted = false;
    int chart_type = 0;
    boolean draw_open = true;
    boolean draw_close = true;
    boolean full_length_open_close = false;
    boolean complex_candle = false;
    Color outlineColor = null;

    if (si == null)
      return;

    ChartDataView view = ((JCDataIndex) si.itemInfo).getDataView();
    if (view != null) {
      // This throws if it runs before getLegendItems has filled cachedView.
      for (i=0; i<cachedView.length; i++) {
        if (cachedView[i].view == view) {
          cvp = cachedView[i];
          inverted = cvp.inverted;
          chart_type = cvp.chartType;
          draw_open = draw_close = true;
          full_length_open_close = false;
          outlineColor = cvp.outlineColor;
          if (chart_type == 6) {
            JCHLOCChartFormat hlocf = (JCHLOCChartFormat) view.getChartFormat();
            draw_open = hlocf.isShowingOpen();
            draw_close = hlocf.isShowingClose();
            full_length_open_close = hlocf.isOpenCloseFullWidth();
          }
          if (chart_type == 7) {
            JCCandleChartFormat ccf = (JCCandleChartFormat) view.getChartFormat();
            complex_candle = ccf.isComplex();
          }
          break;
        }
      }
    }
    JCLegend legend = chart.getLegend();

    // symbolDim must be set, or this throws; title items have no symbolDim, so this method is not
    // expected to run for them.
    int w2 = si.symbolDim.width;
    int h2 = si.symbolDim.height;

    // set the legend foreground and font, if reqd
    if (g.getColor() != legend.getForeground())
      g.setColor(legend.getForeground());
    if (g.getFont() != legend_font)
      g.setFont(legend_font);

    // Without a view outline color, use the chart area foreground
    if (outlineColor == null)
      outlineColor = chart.getChartArea().getForeground();
    x = si.pos.x + si.symbolPos.x;
    y = si.pos.y + si.symbolPos.y;

    int dim = Math.min(w2, h2);

    Graphics2D g2 = (Graphics2D)(g);
    ChartDataViewSeries series = ((JCDataIndex) si.itemInfo).getSeries();
    if (series != null) {
      // Draw a legend item with an outline using the LineStyle
      // associated with this ChartDataViewSeries
      JCChartStyle series_style = series.getStyle();
      JCLineStyle ls = series_style.getLineStyle();

      // Legend lines are always drawn 1 pixel wide, whatever width the series uses.
      JCLineStyle lineStyle = new JCLineStyle(1, ls.getColor(),
          ls.getPattern(), ls.getCap(), ls.getJoin(),
          ls.getCustomPatternArray(), ls.getCustomLegendPatternArray());

      // This switch uses the live chart type, while the flags used below come from the cached
      // type; the two can differ once the view changes after population.
      switch (view.getChartType()) {
      case 0:
      case 2:
      case 3:
        // Draw a legend item with a line style
        if (lineStyle.updateGraphics(g2, w2 - 1)) {
          g2.draw(new Line2D.Double(x, y + h2 / 2, x + w2 - 1, y + h2 / 2));
          lineStyle.resetGraphics(g2);
        }
        break;
      case 1:
        break;
      case 5:
      case 6:                                // OPEN_HIGH_LOW_CLOSE
        // Draw the high-low line, then the open and close ticks
        if (lineStyle.updateGraphics(g2)) {
          int lineX1, lineX2;
          int lineY1, lineY2;
          if (inverted) {
            lineX1 = x;
            lineX2 = x + (w2 - 1);
            lineY1 = lineY2 = y + dim / 2;
          }
          else {
            lineX1 = lineX2 = x + w2 / 2;
            lineY1 = y;
            lineY2 = y + dim;
          }
          g2.draw(new Line2D.Double(lineX1, lineY1, lineX2, lineY2));
          // Type 5 draws only the high-low line, with no open or close ticks.
          if (chart_type == 5)
            return;
          if (draw_open) {
            int tickX1, tickX2;
            int tickY1, tickY2;
            if (inverted) {
              tickX1 = tickX2 = x + 2;
              tickY1 = y + 1;
              tickY2 = full_length_open_close ? y + dim - 2 : y + dim / 2;
            }
            else {
              tickX1 = x + 2;
              tickX2 = full_length_open_close ? x - 3 + w2 : x + w2 / 2;
              // The open tick sits two thirds down the symbol and the close tick one third down;
              // for dim 12, that is y+8 and y+4.
              tickY1 = tickY2 = y + (int) Math.round(2.0 * dim / 3.0);
            }
            g2.draw(new Line2D.Double(tickX1, tickY1, tickX2, tickY2));
          }
          if (draw_close) {
            int tickX1, tickX2;
            int tickY1, tickY2;
            if (inverted) {
              tickX1 = tickX2 = x - 3 + w2;
              tickY1 = full_length_open_close ? y + 1 : y + dim / 2;
              tickY2 = y + dim - 2;
            }
            else {
              tickX1 = full_length_open_close ? x + 2 : x + w2 / 2;
              tickX2 = x - 3 + w2;
              tickY1 = tickY2 = y + dim / 3;
            }
            g2.draw(new Line2D.Double(tickX1, tickY1, tickX2, tickY2));
          }
          lineStyle.resetGraphics(g2);
        }
        return;
      case 7:                        // CANDLE_CHART
        // if width is even, make sure we draw even
        w2 = (w2 % 2 == 0? w2 : w2 - 1);
        // Draw the wick lines
        int topX, bottomX;
        int topY, bottomY;
        int topX2, bottomX2;
        int topY2, bottomY2;
        if (inverted) {
          topX = x;
          topX2 = x + 2;
          bottomX = x - 3 + w2;
          bottomX2 = x + w2 - 1;
          topY = bottomY = topY2 = bottomY2 = y + dim / 2;
        }
        else {
          topX2 = bottomX2 = bottomX = topX = x + w2 / 2;
          topY = y;
          topY2 = y + dim / 3;
          bottomY = y + dim * 2 / 3;
          bottomY2 = y + dim;
        }
        if (lineStyle.updateGraphics(g2)) {
          g2.draw(new Line2D.Double(topX, topY, topX2, topY2));
          g2.draw(new Line2D.Double(bottomX, bottomY, bottomX2, bottomY2));
          lineStyle.resetGraphics(g2);
        }

        // Draw a rectangle
        int ulx, uly;
        int ulw, ulh;
        if (inverted) {
          ulx = x + 3;
          uly = y + 3;
          ulw = w2 - 7;
          ulh = dim - 7 ;
        }
        else {
          ulx = x + 3;
          uly = y + dim / 3;
          ulw = w2 - 6;
          ulh = (int) Math.round(dim / 3.0);
        }

        // is this a complex candle stick? Fill it with the selected color
        JCChartStyle fill_style, line_style;
        fill_style = line_style = series_style;
        if (complex_candle) {
          JCCandleChartFormat cf = (JCCandleChartFormat) view.getChartFormat();
          int indx = ((JCDataIndex) si.itemInfo).getSeriesIndex();
          // we used the next color in our data, and are assuming
          // it is the first in the group
          fill_style = cf.getRisingCandleStyle(indx / cvp.seriesPerData);
          line_style = cf.getCandleOutlineStyle(indx / cvp.seriesPerData);
          // underly the candle image with the fill color for this item
          fill_style.getFillStyle().fillRect(g, ulx, uly, ulw, ulh);
        }

        lineStyle = line_style.getLineStyle();
        // The colour, pattern, cap and join come from the candle outline style, but the custom
        // dash arrays still come from the series line style.
        JCLineStyle ls1 = new JCLineStyle(1, lineStyle.getColor(),
            lineStyle.getPattern(), lineStyle.getCap(), lineStyle.getJoin(),
            ls.getCustomPatternArray(), ls.getCustomLegendPatternArray());

        if (ls1.updateGraphics(g2)) {
          g2.draw(new Rectangle2D.Double(ulx, uly, ulw, ulh));
          ls1.resetGraphics(g2);
        }
        return;

      case 9:
      case 10:
      case 12:
      case 11:                               // PIE_CHART
      case 4:
      case 8:
        return;

      default:
        // Draw a legend item with a line style
        if (lineStyle.updateGraphics(g)) {
          g2.draw(new Line2D.Double(x, y - h2 / 2, x + w2, y - h2 / 2));
          lineStyle.resetGraphics(g2);
        }
        return;
      }
      // No case can reach this line, because case 1 breaks and every other case returns; it is
      // never run.
      JCSymbolStyle symbol_style = series_style.getSymbolStyle();
      symbol_style.draw(g2, x + w2 / 2, y + h2 / 2, w2);
    }
    else if (view != null)
    {

      // Draw a legend item with an outline, used by Pie, as
      // there are no ChartDataViewSeries objects associated with the
      // LegendItem representing "Other"
      switch (chart_type) {
      case 11:                               // PIE_CHART
        // The pie "others" item should have an outline, so
        // draw a rectangle now
        JCPieChartFormat pcf = (JCPieChartFormat) view.getChartFormat();
        pcf.getOtherStyle().getFillStyle().fillOutlineRect(g, x, y, w2 - 1, h2 - 1, outlineColor);
        break;
      case 9:
      case 10:
      case 12:
      case 8:
        break;
      default:
        break;
      }
    }
}

    /**
     * Select the brush used to fill an item in the JCChart legend.
     * @see JCLegendRenderer#setFillGraphics(Graphics, JCLegendItem)
     */
public void setFillGraphics(Graphics g, JCLegendItem item) {
  ChartDataView view = ((JCDataIndex) item.itemInfo).getDataView();
  ChartDataViewSeries series = ((JCDataIndex) item.itemInfo).getSeries();
  if (series != null)
    series.getStyle().getFillStyle().updateGraphics(g);
  else if (view != null && view.getChartType() == 11) {
    JCPieChartFormat pcf = (JCPieChartFormat) view.getChartFormat();
    pcf.getOtherStyle().getFillStyle().updateGraphics(g);
  }
}

    /**
     * Is this item the title of the legend, or a legend item with a symbol?
     */
public boolean isTitleItem(JCLegendItem item) {
  JCDataIndex ii = (JCDataIndex) item.itemInfo;
  // An item is a title only when it has no symbol size and no series. Items without a series that
  // do have a symbol, such as the pie 'Other' item, are not titles.
  if (item.symbolDim == null && (ii == null || ii.getSeries() == null))
    // represents the label for a view, return true
    return true;
  return false;
}

    

}
