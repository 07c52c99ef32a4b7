package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A basic property editor for point labels.
 * It holds the point label values as a single String,
 * in comma delimited format, and edits them one per line.
 */
public class PointLabelEditor implements PropertyEditor, DocumentListener
{

    public final static String POINT_LABEL_EDITOR =
        "Point Labels Editor";
    public final static String POINT_LABEL_EXPLANATION =
         "Point Labels Explanation";
    public String explanation = null;

    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
    protected String target = "";
    protected JTextArea pointlabels_ta;
    protected String editString; // last good string from text area

    /**
     * Field to hold the reference to the currently displayed property
     * panel. It is created the first time that getCustomEditor() is called.
     */
    protected JPanel propertyPanel = null;

    /**
     * Default constructor for PointLabelEditor.
     */
    public PointLabelEditor()
    {
    }

    /**
     * Sets the value of the property.
     * @param o The new value for the property. This should be a String.
     */
    public void setValue(Object o)
    {
        // Any value that is not a String throws ClassCastException here.
        this.target = (String)o;
    }

    /**
     * Gets the value of the property.
     * @return The current value of the property as a String.
     */
    public Object getValue()
    {
        return target;
    }

    /**
     * Indicates whether this editor supports painting.
     * @return True if the class will honor the paintValue method.
     */
    public boolean isPaintable()
    {
        return true;
    }

    /**
     * Paints the value in the given area.
     * @param gfx The graphic context to use when painting.
     * @param box The area available for painting.
     */
    public void paintValue(Graphics gfx, Rectangle box)
    {
        FontMetrics fontmet = gfx.getFontMetrics();
        int textxpos = 0;
        // Vertical offset that roughly centres the ascent of the caption text inside the box.
        int textypos = (box.height - fontmet.getAscent()) / 2;

        // The painted cell always shows the localized editor caption, not the label values
        // themselves.
        gfx.drawString(JCBeanInfo.getLocaleManager().getString(POINT_LABEL_EDITOR),
                       box.x + textxpos + 2, box.y + box.height - textypos);
    }

    /**
     * Returns the value of the property as a String.
     * @return The label value.
     */
    public String getAsText()
    {
        return target;
    }

    /**
     * Sets the value of the property as a String.
     * @param textval The new value of the property as a String.
     */
    public void setAsText(String textval)
    {
        target = textval;

        if (support != null)
        {
            // The property name is empty and the old value null, so PropertyChangeSupport always
            // delivers this event.
            support.firePropertyChange("", null, getValue());
        }
    }

    /**
     * Returns the possible values for the property where
     * direct text input is not used.
     */
    public String[] getTags()
    {
        return null;
    }

    /**
     * Returns the custom editor associated with this property.
     */
    public Component getCustomEditor()
    {
        // The panel and the explanation are built once and reused; later calls only reload the
        // text from target.
        if (propertyPanel == null)
        {
            propertyPanel = makePropertyPanel();
            explanation = JCBeanInfo.getLocaleManager().getString(POINT_LABEL_EXPLANATION);
        }

        // The explanation is always the first line of the text area; target is then listed one
        // label per line, for example "a,b" becomes the explanation, "a" and "b" on three lines.
        StringBuffer buf = new StringBuffer(explanation);
        buf.append('\n');

        if (target != null)
        {
	    String[] label_strings = JCTypeConverter.toStringList(target);
	    int i;
	    for (i = 0; i < label_strings.length; ++i)
	    {
		buf.append(label_strings[i]);
		if (i < label_strings.length - 1)
		    buf.append('\n');
	    }
        }
        // editString starts equal to the loaded text, so checkProperties ignores document events
        // until the user actually changes something.
        editString = buf.toString();
        // The listener is detached while the text is replaced so that loading the editor text does
        // not run checkProperties and rewrite target from the explanation line.
        pointlabels_ta.getDocument().removeDocumentListener(this);
        pointlabels_ta.setText(editString);
        pointlabels_ta.getDocument().addDocumentListener(this);

        return propertyPanel;
    }

    protected JPanel makePropertyPanel()
    {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createLoweredBevelBorder());
        panel.setLayout(new GridLayout(1, 1));

        // On the first call explanation is still null here, since getCustomEditor sets it only
        // after this method returns; the text is replaced right afterwards anyway.
        pointlabels_ta = new JTextArea(explanation);
        panel.add(pointlabels_ta);
        pointlabels_ta.getDocument().addDocumentListener(this);

        panel.setPreferredSize(new Dimension(200,300));

        return panel;
    }
    /**
     * Indicates whether this editor can support a custom editor.
     * @return True because the editor does support a custom editor.
     */
    public boolean supportsCustomEditor()
    {
        return true;
    }

    /**
     * Returns a Java initialization string for the Label.
     */
    public String getJavaInitializationString()
    {
        // target is quoted as it stands; quotes or backslashes inside it are not escaped, and a
        // null target gives the text null wrapped in quotes.
        return new StringBuffer().append("\"").append(target).append(
            "\"").toString();
    }

    /**
     * Adds a change listener for the property changes.
     * @param l The listener that has to be added.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        support.addPropertyChangeListener(l);
    }

    /**
     * Removes a change listener from this object.
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        support.removePropertyChangeListener(l);
    }

    /**
     * @undocumented Callback function for the document listener.
     */
     public void changedUpdate (DocumentEvent e)
     {
         checkProperties (e.getDocument ());
     }

     public void insertUpdate (DocumentEvent e)
     {
         checkProperties (e.getDocument ());
     }

     public void removeUpdate (DocumentEvent e)
     {
         checkProperties (e.getDocument ());
     }

    public void checkProperties (Object source)
    {
        try
        {
            // Only events from this editor's own text area are handled; any exception thrown while
            // rebuilding target is swallowed.
            if (source == pointlabels_ta.getDocument ())
            {
                String newEditString = pointlabels_ta.getText();
                // An unchanged text leaves target as it is and fires no event.
                if (!newEditString.equals (editString))
                {
                    editString = newEditString;
                    // Splitting on both '\n' and '\r' treats any run of line breaks as one
                    // separator, so blank lines yield no empty labels.
                    StringTokenizer st =
                        new StringTokenizer (editString, "\n\r");

		    // Lines are joined back with commas, for example lines "a" and "b" give "a,b"; a line
		    // starting with '#' is skipped, which drops the explanation line only when it starts
		    // with '#'.
		    StringBuffer buf = new StringBuffer ();
		    boolean first = true;

                    while (st.hasMoreTokens ())
                    {
                        String value = st.nextToken ();
			// filter out comments
			if (value.charAt (0) == '#')
			    continue;

			// add , spacer
			if (first) first = false;
			else buf.append (',');

			buf.append (value);
                    }

		    target = buf.toString ();
		    // Listeners get no old or new value here, so they have to read the result back through
		    // getValue.
		    support.firePropertyChange ("", null, null);
                }
            }
        }
        catch (Exception e)
        {
        }
    }
}
