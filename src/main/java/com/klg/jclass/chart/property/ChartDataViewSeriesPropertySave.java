/*
 * Writes the settings of a chart data view series through a PropertyPersistorModel, keeping only
 * values that differ from a default series. Callers hand over the series and its baseline with
 * setSource and setDefault. checkProperties decides whether anything needs writing. saveProperties
 * then opens a "chart-data-view-series" element, writes the differing attributes, writes the
 * series style as compared with a freshly built JCChartStyle, and closes the element.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChartStyle;

public class ChartDataViewSeriesPropertySave implements PropertySaveModel {
    /**
     * Series being saved; it stays null until setSource receives a ChartDataViewSeries.
     */
    protected ChartDataViewSeries series = null;
    /**
     * Baseline that each attribute is compared against; a value equal to it is not written.
     */
    protected ChartDataViewSeries defaultSeries = null;

    public ChartDataViewSeriesPropertySave() {
    }
    /**
     * An argument that is not a ChartDataViewSeries is ignored, so any series set earlier stays in
     * place.
     */
    public void setSource(Object o) {
        if (o instanceof ChartDataViewSeries)
            series = (ChartDataViewSeries) o;
    }

    public void setDefault(Object o) {
        if (o instanceof ChartDataViewSeries)
            defaultSeries = (ChartDataViewSeries) o;
    }

    /**
     * Returns false when either series is missing. It returns true as soon as one attribute
     * differs or the last point is flagged non-default; otherwise the style check decides.
     */
    public boolean checkProperties(PropertyPersistorModel p) {
        if (series == null || defaultSeries == null)
            return false;

        // lastPoint is judged by its own default flag rather than by comparison with
        // defaultSeries, so a last point set explicitly counts even when its value matches.
        if (series.getName() != defaultSeries.getName() ||
            series.isVisible() != defaultSeries.isVisible() ||
            series.isIncluded() != defaultSeries.isIncluded() ||
            series.isVisibleInLegend() != defaultSeries.isVisibleInLegend() ||
            series.getFirstPoint() != defaultSeries.getFirstPoint() ||
            !series.getLastPointIsDefault() ||
            series.getLabel() != defaultSeries.getLabel())
            return true;

        // The style is compared with a new JCChartStyle, not with the default series' style.
        return PropertySaveFactory.check(p, series.getStyle(),
                                     new JCChartStyle());
    }

    public void saveProperties(PropertyPersistorModel p, String root,
                               int level) {
        if (series == null || defaultSeries == null) {
            System.out.println("FAILURE: no data view series set");
            return;
        }

        // Returning here when nothing differs means no empty element is opened.
        if (!checkProperties(p))
            return;

        String err = null;
        // The value returned by writeBegin is passed as the position argument to every
        // writeProperty call below.
        int begin = p.writeBegin("chart-data-view-series", level);

        if (series.getName() != defaultSeries.getName())
           p.writeProperty(root, "name", begin, series.getName());
        if (series.isVisible() != defaultSeries.isVisible())
           p.writeProperty(root, "visible", begin,
                           new Boolean(series.isVisible()));
        if (series.isIncluded() != defaultSeries.isIncluded())
           p.writeProperty(root, "included", begin,
                           new Boolean(series.isIncluded()));
        if (series.isVisibleInLegend() != defaultSeries.isVisibleInLegend())
           p.writeProperty(root, "visibleInLegend", begin,
                           new Boolean(series.isVisibleInLegend()));
        if (series.getFirstPoint() != defaultSeries.getFirstPoint())
           p.writeProperty(root, "firstPoint", begin,
                           new Integer(series.getFirstPoint()));
        if (!series.getLastPointIsDefault())
           p.writeProperty(root, "lastPoint", begin,
                           new Integer(series.getLastPoint()));
        if (series.getLabel() != defaultSeries.getLabel())
           p.writeProperty(root, "label", begin,
                           p.expandText(series.getLabel()));
        // The first writeEnd, with a null name (err is never assigned), comes after the attributes
        // and before the nested style; the final writeEnd, naming the element, comes last.
        p.writeEnd(err, level, true, true);

        PropertySaveFactory.save(p, series.getStyle(),
                                     new JCChartStyle(), root, level);

        p.writeEnd("chart-data-view-series", level, true, false);
    }
}
