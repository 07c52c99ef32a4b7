/*
 * Edits a colour that is stored as a string, converting through JCSwingTypeConverter whenever a
 * Color is needed. The string is painted as a filled swatch. The custom editor is a JColorChooser
 * whose selection changes are converted back to text and announced to listeners.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JColorChooser;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class provides editing for a string as a color.
 */
public class ColorStringEditor implements PropertyEditor, ChangeListener {
	protected PropertyChangeSupport support = new PropertyChangeSupport(this);
	protected String target = "";
	protected JColorChooser colorChooser = null;

	public void setValue(Object target_in) {
		// A non-String value fails this cast with ClassCastException, and unlike setAsText this
		// method fires no event.
		this.target = (String)target_in;
	}

	public Object getValue() {
		return this.target;
	}

	public boolean isPaintable() {
		return true;
	}

	public void paintValue(Graphics g, Rectangle r) {
		// The whole box is filled with the converted colour, and the caller's colour is then
		// restored to draw the outline, so the Graphics colour ends as it was found.
		Color oldColor = g.getColor();
		g.setColor(JCSwingTypeConverter.toColor(this.target));
		g.fillRect(r.x, r.y, r.width, r.height);
		// outline the swatch in the original colour
		g.setColor(oldColor);
		g.drawRect(r.x, r.y, r.width, r.height);
	}

	public String getAsText() {
		return this.target;
	}

	public void setAsText(String text) throws java.lang.IllegalArgumentException {
		this.target = text;
		if (support != null) {
			// Because the old value is null, the event reaches listeners even when the text is
			// unchanged.
			support.firePropertyChange("", null, this.getValue());
		}
	}

	public String[] getTags() {
		return null;
	}

	public Component getCustomEditor() {
		// The chooser is built once, and its starting colour comes from the string only on this
		// first call, skipped when the string does not convert; later calls return the chooser as
		// it was left.
		if(colorChooser == null){
			colorChooser = new JColorChooser();
 			Color newColor = JCSwingTypeConverter.toColor(this.target);
			if ( newColor != null) {
			    colorChooser.setColor(newColor);
			}
			colorChooser.getSelectionModel().addChangeListener(this);
		}
		return colorChooser;
	}

	public boolean supportsCustomEditor() {
		return true;
	}

    /**
     * Returns the property value as Java initialization string.
     */
 	public String getJavaInitializationString() {
		return "\"" + this.target + "\"";
    }

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

    /**
     * Invoked when the target of the listener has changed its state.
     *
     * @param e  a ChangeEvent object
     */
	public void stateChanged(ChangeEvent e) {
        // Only selection-model changes count, and an event fires only when the converted text
        // differs, so picking the same colour again stays silent.
        if (e.getSource() == colorChooser.getSelectionModel()) {
            String newText = JCSwingTypeConverter.fromColor(
                    colorChooser.getSelectionModel().getSelectedColor());
            if (!target.equals(newText)) {
                target = newText;
                support.firePropertyChange("", null, null);
            }
        }
    }
}
