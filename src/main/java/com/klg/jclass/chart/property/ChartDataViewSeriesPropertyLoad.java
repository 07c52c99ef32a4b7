/*
 * Applies a ChartDataViewSeries's settings from prefixed property keys to the series given to
 * setSource, which must be set before loading; absent keys keep the current values.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

public class ChartDataViewSeriesPropertyLoad implements PropertyLoadModel {
    protected ChartDataViewSeries series = null;

    public void setSource(Object source) {
    	if(source instanceof ChartDataViewSeries)
    		series = (ChartDataViewSeries)source;
        }

    public void loadProperties(PropertyAccessModel properties,
    String prefix) throws JCIOException
    {
	String value;

	// Name, firstPoint, lastPoint and label are set only when their keys are present; the boolean
	// flags instead pass the current value to toBoolean as the fallback.
	value = properties.getProperty(prefix+"name");
	if(value != null)
	    series.setName(value);

	value = properties.getProperty(prefix+"visible");
	series.setVisible(JCTypeConverter.toBoolean(value,
		series.isVisible()));

	value = properties.getProperty(prefix+"included");
	series.setIncluded(JCTypeConverter.toBoolean(value,
		series.isIncluded()));

	value = properties.getProperty(prefix+"visibleInLegend");
	series.setVisibleInLegend(JCTypeConverter.toBoolean(value,
       series.isVisibleInLegend()));

	value = properties.getProperty(prefix+"firstPoint");
	if(value != null)
	    series.setFirstPoint(JCTypeConverter.toInt(value,
		    series.getFirstPoint()));

	value = properties.getProperty(prefix+"lastPoint");
	if(value != null)
	    series.setLastPoint(JCTypeConverter.toInt(value,
		    series.getLastPoint()));

	value = properties.getProperty(prefix+"label");
	// The label setter is skipped when the stored label already equals the loaded one.
	if(value != null && !value.equals(series.getLabel()))
		series.setLabel(value);
    }
}
