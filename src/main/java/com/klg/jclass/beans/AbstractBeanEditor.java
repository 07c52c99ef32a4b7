package com.klg.jclass.beans;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base for property editors that are their own custom editor panel. The panel shows a help text
 * above the component that getEditorComponent builds; the help text and the title are looked up
 * in the given resource bundle, under the help name and under the default title.
 * Subclasses keep the value and tell listeners of changes through support.
 */
public abstract class AbstractBeanEditor extends JPanel implements PropertyEditor {

    /**
     * Listeners added through addPropertyChangeListener; subclasses fire their changes here.
     */
    protected PropertyChangeSupport support = new PropertyChangeSupport(this);

    /**
     * Painted by paintValue. It is the bundle's text for the default title key, or the key itself
     * when the bundle lacks it.
     */
    protected String title;

    /**
     * Adds localeClass to the bean locale manager, then builds the panel; getEditorComponent is
     * called from here, so a subclass's controls exist once its constructor runs.
     * @param localeClass full name of the bundle with the help text and title
     * @param helpName key of the help text, shown as HTML above the editor
     * @param defaultTitle key of the title, and the title itself when the bundle lacks it
     */
    public AbstractBeanEditor(String localeClass, String helpName, String defaultTitle) {
        // The bundle is added before any getString, so the lookups below can find its keys.
        JCBeanInfo.getLocaleManager().add(localeClass);
        title = getString(defaultTitle, defaultTitle);

        setLayout(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Null when the bundle has no help text; the panel then has no label on top.
        String help = getString(helpName, null);
        if (help != null) {
            // The html wrapper makes the JLabel render the text as HTML.
            add(new JLabel("<html>" + help + "</html>"), BorderLayout.NORTH);
        }
        // This runs inside the superclass constructor, before a subclass's field initializers. A
        // field given an initializer there would overwrite what getEditorComponent set.
        add(getEditorComponent(), BorderLayout.CENTER);
    }

    /**
     * Looks key up in the bean locale manager; the key itself (what the manager answers for a key
     * no bundle has) gives def.
     */
    protected String getString(String key, String def) {
        String s = JCBeanInfo.getLocaleManager().getString(key);
        // A bundle entry whose text equals its own key also gives def.
        return s.equals(key) ? def : s;
    }

    /**
     * Builds the controls that edit the value; placed in the centre of this panel.
     */
    public abstract Component getEditorComponent();

    /**
     * The value as text, or null when it has no text form.
     */
    protected abstract String getValueAsText();

    public String getAsText() {
        return getValueAsText();
    }

    /**
     * These editors are edited through their panel only, so any text is refused.
     */
    public void setAsText(String text) throws IllegalArgumentException {
        // The text, even null, becomes the message, so every call throws.
        throw new IllegalArgumentException(text);
    }

    public String[] getTags() {
        // No tags, so a property sheet offers no choice list for these values.
        return null;
    }

    public boolean isPaintable() {
        return true;
    }

    /**
     * Paints the title, as the other editors that have no short text form do.
     */
    public void paintValue(Graphics gfx, Rectangle box) {
        FontMetrics fm = gfx.getFontMetrics();
        // This centres the ascent in the box. For a height of 20 and an ascent of 12, baseY is 4,
        // and the baseline falls at box.y + 16.
        int baseY = (box.height - fm.getAscent()) / 2;
        gfx.drawString(title, box.x + 2, box.y + box.height - baseY);
    }

    public Component getCustomEditor() {
        // The panel itself is the custom editor, so each editor instance has exactly one.
        return this;
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    /**
     * Listeners hear the editor's value changes. While the panel itself is being built, before
     * support exists, a listener (one a look and feel installs) goes to the component instead.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (support == null) {
            super.addPropertyChangeListener(l);
        } else {
            support.addPropertyChangeListener(l);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (support == null) {
            super.removePropertyChangeListener(l);
        } else {
            support.removePropertyChangeListener(l);
        }
    }
}
