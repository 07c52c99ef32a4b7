/*
 * Edits a font that is stored as a string, using JCSwingTypeConverter to convert between the
 * string and a Font. The painted value is a fixed localized label rather than a preview. The
 * custom editor is a JCFontChooserPane whose completed changes are written back as text and
 * announced to listeners.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCFontChooserPane;
import com.klg.jclass.util.swing.JCFontEvent;
import com.klg.jclass.util.swing.JCFontListener;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

/**
 * This class provides editing for a string as a font.
 */
public class FontStringEditor implements PropertyEditor, JCFontListener {

	static {
		// This registers the resource bundle when the class loads, so it happens before paintValue
		// looks up FONT_EDITOR.
		JCBeanInfo.getLocaleManager().add("com.klg.jclass.beans.resources.LocaleInfo");
    }
	/**
	 * This is a locale key, and paintValue draws its translation.
	 */
	public static final String FONT_EDITOR = "Font Editor";

	protected PropertyChangeSupport support = new PropertyChangeSupport(this);
	protected String target = "";
	protected JCFontChooserPane fontChooser = null;

	public void setValue(Object target_in) {
		this.target = (String)target_in;
	}

	public Object getValue() {
		return this.target;
	}

	public boolean isPaintable() {
		return true;
	}

	public void paintValue(Graphics g, Rectangle r) {
        FontMetrics fm = g.getFontMetrics();
        // This centres the text by its ascent. With a 20-pixel box and an ascent of 12, heightDiff
        // is 4 and the baseline sits at r.y + 16, leaving 4 pixels above and below.
        int heightDiff = ( r.height - fm.getAscent() ) / 2;
        String st = JCBeanInfo.getLocaleManager().getString(FONT_EDITOR);
		g.drawString(st, r.x + 2, r.y + r.height - heightDiff );
	}

	public String getAsText() {
		return this.target;
	}

	public void setAsText(String text) throws java.lang.IllegalArgumentException {
		this.target = text;
		if (support != null) {
			support.firePropertyChange("", null, this.getValue());
		}
	}

	public String[] getTags() {
		return null;
	}

	public Component getCustomEditor() {
		if(fontChooser == null){
 			fontChooser = new JCFontChooserPane();
            fontChooser.addJCFontListener(this);
            fontChooser.setStyleControls(3);
		}

	    // Unlike in ColorStringEditor, the chooser is reloaded from the string on every call, so
	    // it always opens on the current value.
	    this.fontChooser.setSelectedFont(JCSwingTypeConverter.toFont(this.target));

		return this.fontChooser;
	}

	public boolean supportsCustomEditor() {
		return true;
	}

    /**
     * Returns the property value as Java initialization string.
     */
 	public String getJavaInitializationString() {
		return "\"" + this.target+ "\"";
    }

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	/**
	 * Changes still in progress are ignored; only fontChanged updates the string.
	 */
	public void fontChanging(JCFontEvent e) {
	}

    // Fires a property change event when the font selected in the chooser changes.
    public void fontChanged(JCFontEvent e) {
        if (e.getSource() == fontChooser) {
            String newText = JCSwingTypeConverter.fromFont(fontChooser.getSelectedFont());
            // This fires only when the converted text differs, and the null old and new values
            // still notify listeners.
            if (!target.equals(newText)) {
                target = newText;
                support.firePropertyChange("", null, null);
            }
        }
    }
}
