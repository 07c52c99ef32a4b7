/*
 * Applies opaque, background, foreground, font, border and visible properties from a
 * PropertyAccessModel to the Swing component given by setSource. setSource accepts any Component,
 * but loadProperties prints a failure and returns unless that component is a JComponent. The
 * opaque key is read before the background key so that the background step can tell whether
 * opacity was set explicitly.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.border.Border;

public class ComponentPropertyLoad implements PropertyLoadModel {

	/**
	 * Holds any AWT Component; only a JComponent is actually loaded.
	 */
	protected Component component = null;	
	
	public ComponentPropertyLoad() {	
	}

	public void setSource(Object o) {
		if (o instanceof Component)
			component = (Component)o;
	}

	public void loadProperties(PropertyAccessModel pm, String root) throws JCIOException {
		if (component == null || !(component instanceof JComponent)) {
			System.out.println("FAILURE: No JComponent set");
			return;
		}

		JComponent jcomponent = (JComponent)component;
		String opaque = pm.getProperty(root + "opaque");	
		if (opaque != null)
			jcomponent.setOpaque(JCTypeConverter.toBoolean(opaque, jcomponent.isOpaque()));	
		String background = pm.getProperty(root + "background");
		if (background != null)		
    		jcomponent.setBackground(JCSwingTypeConverter.toColor(background, component.getBackground()));
		// a background without an explicit opaque setting makes the component opaque
		if (background != null && opaque == null)
			jcomponent.setOpaque(true);
		String foreground = pm.getProperty(root + "foreground");
		if (foreground != null)		
    		jcomponent.setForeground(JCSwingTypeConverter.toColor(foreground, component.getForeground()));
		String font = pm.getProperty(root + "font");
		if (font != null)		
    		jcomponent.setFont(JCSwingTypeConverter.toFont(font, component.getFont()));
    		
		// Object lookup lets the border arrive as a String, which is converted, or as a Border,
		// which is used as is; other types are ignored.
		Object borderObject = pm.getPropertyObject(root + "border");
		if (borderObject != null) {
			if (borderObject instanceof String)	{
    			jcomponent.setBorder(JCSwingTypeConverter.toBorder((String)borderObject));
    		}
			else if (borderObject instanceof Border) {
				jcomponent.setBorder((Border)borderObject);
			}
		}

		// Unlike ChartInteriorRegionPropertyLoad, visibility changes only when the key is present.
		String visible = pm.getProperty(root + "visible");	
		if (visible != null)
			jcomponent.setVisible(JCTypeConverter.toBoolean(visible, component.isVisible()));	
	}
}
