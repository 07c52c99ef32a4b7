package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCCandleChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
Class used to load the properties of a JCCandleChartFormat object
into memory.
Generally this class should be loaded by going through
PropertyLoadFactory.load(accessor, format, prefix);
@see com.klg.jclass.chart.JCCandleChartFormat
*/
public class JCCandleChartFormatPropertyLoad implements PropertyLoadModel {

    /**
     * Stays null when setSource receives anything but a JCCandleChartFormat, in which case loading
     * prints a failure and does nothing.
     */
    protected JCCandleChartFormat format = null;

/*
==========================================
Source Set/Get methods
==========================================
*/

    public void setSource(Object o) {
        if (o instanceof JCCandleChartFormat) {
            format = (JCCandleChartFormat)o;
        }
    } 

/*
==========================================
Loading method.
==========================================
*/

    /**
    Loads the properties associated with the given accessor.
    @param accessor an accessor to a list of properties.
    @param name the prefix of the property names.
    @exception JCIOException error loading properties.
    */
    public void loadProperties(PropertyAccessModel accessor, String name) throws JCIOException {
        if (format == null) {
            System.out.println("FAILURE: No candle format set");
            return;
        }
   
        // Each candle uses several consecutive series, so the loop steps by this count; it must be
        // above zero or the loop never ends.
        int dataSetsPerPoint = format.getParent().getNumSeriesPerData();
    
        for ( int i = 0; i < format.getParent().getNumSeries(); i += dataSetsPerPoint) {
            // Candle numbers start at 1: with 4 series per point, i = 0, 4, 8 give "series1",
            // "series2", "series3".
            String seriesName = name + "series" + (i / dataSetsPerPoint + 1);
            PropertyLoadFactory.load(accessor, format.getCandleOutlineStyle(i / dataSetsPerPoint), seriesName + ".outline.");
            PropertyLoadFactory.load(accessor, format.getRisingCandleStyle(i / dataSetsPerPoint), seriesName + ".rising.");
            PropertyLoadFactory.load(accessor, format.getFallingCandleStyle(i / dataSetsPerPoint), seriesName + ".falling.");
            PropertyLoadFactory.load(accessor, format.getHiloStyle(i / dataSetsPerPoint), seriesName + ".hilo.");
        }

        String tmp = accessor.getProperty(name + "complex");
        // A missing or unparsable value keeps the current setting.
        format.setComplex(JCTypeConverter.toBoolean(tmp, format.isComplex()));
    }
}
