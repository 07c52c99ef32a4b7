package com.klg.jclass.schart.property.html;

import com.klg.jclass.chart.property.PropertyAccessModel;
import com.klg.jclass.chart.property.html.JCChartHTMLPropertyLoad;
import com.klg.jclass.schart.JCServerChart;
import com.klg.jclass.schart.property.ServletAccessModel;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

import javax.servlet.ServletContext;

/**
 * The class for loading property settings from HTML files into
 * JCServerChart components.
 * <p>
 * It handles registering the JCServerChart to which to load
 * properties.
 * <p>
 * 
 */
public class JCServerChartHTMLPropertyLoad 
    extends JCChartHTMLPropertyLoad{

    /**
     * Set only by setSource with a JCServerChart. The load methods below dereference it, so a
     * chart source must be registered first.
     */
    protected JCServerChart schart = null;

    /**
     * Sets the property source for the load operation.
     * @param source the object to load properties into
     */
    public void setSource(Object source) {
        super.setSource(source);
        if(source instanceof JCServerChart){
            schart = (JCServerChart)source;
        }
    }

    /**
     * Load and apply the width and height properties 
     */
    protected void loadWidthHeight(PropertyAccessModel model, String tag){
	// Keys carry the tag prefix: tag "chart." reads "chart.width" and "chart.height". Each side
	// gets the chart's current size as its fallback, so giving only a width leaves the height
	// unchanged.
	String sw = model.getProperty(tag+"width");
	String sh = model.getProperty(tag+"height");
	if(sw != null || sh != null){
	    schart.setSize(JCTypeConverter.toInt(sw,
						 schart.getSize().width), 
		    JCTypeConverter.toInt(sh,schart.getSize().height));
	}
    }   

    protected void loadPropertiesFromFile(PropertyAccessModel model,
				   String tag)
	throws JCIOException {
	
	// paramFile is read without the tag prefix. If it is absent, nothing is loaded.
	String data = model.getProperty("paramFile");

	if(data == null)
	    return;
	
	ServletContext context = null;
	if (model instanceof ServletAccessModel)
	    context = ((ServletAccessModel)model).getServletContext();

	// The file accessor gets the caller's servlet context, so the file name resolves the same way.
	// A null context reads the name as a plain file path.
	PropertyAccessModel fmodel = new JCServletHTMLFileAccessor(schart, context);
	try{
	    fmodel.getProperties(data);
	}catch(Exception e){
	    // Any failure is rethrown as JCIOException and keeps the original cause.
	    throw new JCIOException(e.getMessage(), e);
	}
	// The file's properties are applied with the same tag as the caller's.
	loadProperties(fmodel, tag);
    }
}
