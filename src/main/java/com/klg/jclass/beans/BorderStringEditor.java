/*
 * Bean property editor for a border kept as a String: the text is the value, and the custom editor
 * is a BorderEditorPanel, with JCSwingTypeConverter converting between that text and a Border.
 * getCustomEditor parses the stored text into a Border for the panel; each border change from the
 * panel is converted back to text, stored, and announced to this editor's own listeners.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.border.Border;

public class BorderStringEditor implements PropertyEditor, PropertyChangeListener {  
  
    /**
     * Localization key for the label drawn by paintValue in place of the value.
     */
    public static final String BORDER_EDITOR = "Border Editor";

    /**
    * Support for property change events.
    */
    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
    /**
     * Current border text; starts empty and is what getValue, getAsText and the initialization
     * string return.
     */
    protected String target = "";
    protected BorderEditorPanel borderChooser = null;

    static {
        // Load Locale information.
        JCBeanInfo.getLocaleManager().add("com.klg.jclass.beans.resources.LocaleInfo");
    }

    public BorderStringEditor() {
    }

    /**
     * Sets the property value, which must be a String describing the border.
     */
    public void setValue(Object value) {
    	// A value that is not a String fails the cast; unlike setAsText, no event is fired here.
    	target = (String)value;
    }

    /**
     * Gets the property value, the String describing the border.
     */
    public Object getValue() {
    	return target;
    }

    public boolean isPaintable() {
    	return true;
    }

    public void paintValue(Graphics gfx, Rectangle box) {
        FontMetrics fm = gfx.getFontMetrics();
        // Half the height left over above the font ascent; subtracting it from the bottom centers
        // the text. Example: height 20 and ascent 12 give 4, so the baseline sits at box.y + 16.
        int baseY = (box.height - fm.getAscent()) / 2;
        gfx.drawString(JCBeanInfo.getLocaleManager().getString(BORDER_EDITOR),
                       box.x + 2,
                       box.y + box.height - baseY);
    }

    public String getAsText() {
    	return target;
    }

    public void setAsText(String text) {
    	target = text;
	    if (support != null) {
	  	    support.firePropertyChange("", null, getValue()); // the new value is in the string
	    }
    }

    public String[] getTags() {
    	return null;
    }

    /**
     * The panel is built once and reused; each call reloads it from the current text so reopening
     * shows the stored border.
     */
    public Component getCustomEditor() {    
        if (borderChooser == null) {   
            borderChooser = new BorderEditorPanel();
            borderChooser.addPropertyChangeListener(this);
        }    
        borderChooser.setValue(JCSwingTypeConverter.toBorder(target));   
        return borderChooser;
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public String getJavaInitializationString() {
    	// Wraps the text in double quotes for generated source.
    	return "\"" + target + "\"";
    }    

    public void addPropertyChangeListener(PropertyChangeListener l) {
    	support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	    support.removePropertyChangeListener(l);
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (e.getSource() == borderChooser) {
            // Converts the panel's border back to text, passing the panel as the component. Only
            // changed text is stored and announced, with null old and new values, so listeners
            // must reread getValue.
            String rlt = JCSwingTypeConverter.fromBorder((Border)borderChooser.getValue(), borderChooser);
            if (!target.equals(rlt)) {
		        target= rlt;
        		support.firePropertyChange("", null, null);      
    	   }
        }
    }
}
