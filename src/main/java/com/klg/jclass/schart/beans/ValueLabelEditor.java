/*
 * Edits a single String property that holds value and label pairs as a semicolon list, such as
 * "1;Low;2;High". The stored text in target is what getValue, getAsText and
 * getJavaInitializationString hand out. getCustomEditor builds a text area once, shows the pairs
 * one per line as "value,label" below a localized explanation, and listens to the area's document.
 * Each edit is parsed back by checkProperties into the semicolon form and announced through the
 * shared PropertyChangeSupport. editString remembers the last text written or read, so unchanged
 * text is not parsed again.
 */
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
 * Editor for specifying value:label mappings if axis is in value label mode
 * (for {@link ServerChart}).
 *
 * <p>Value:Label pairs are stored as semicolon-separated text
 * (with commas and newline characters replaced by semicolons) and
 * can be retrieved directly using <code>getAsText()</code>.
 */
public class ValueLabelEditor implements PropertyEditor,
       DocumentListener {
    static final public String VALUE_LABEL_EDITOR = "Value Labels Editor";
    static final public String VALUE_LABEL_EXPLANATION = "Value Labels Explanation";
    /**
     * Localized explanation, loaded on the first getCustomEditor call and placed at the top of the
     * editing text.
     */
    public String explanation = null;

    protected PropertyChangeSupport support = new PropertyChangeSupport(this);

    /**
     * Last text put into or read from the text area; checkProperties compares new text against it
     * to skip text that has not changed.
     */
    protected String editString;

    protected JTextArea valuelabels_ta;
    protected JPanel propertyPanel = null;

    /**
     * Semicolon-separated pairs, alternating a value and then its label.
     */
    protected String target = "";

    public void setValue(Object _target) {
        target = (String)_target;
    }

    public Object getValue() {
        return target;
    }

    public boolean isPaintable() {
        return true;
    }

    public void paintValue(Graphics g, Rectangle r) {
        FontMetrics fm = g.getFontMetrics();
        // Centers the text vertically: with a height of 20 and an ascent of 12, y is 4 and the
        // baseline lands at r.y + 16.
        int y = (r.height - fm.getAscent()) / 2;
        g.drawString(JCBeanInfo.getLocaleManager().getString(VALUE_LABEL_EDITOR), r.x + 2, r.y + r.height - y);
    }

    public String getAsText() {
        return target;
    }

    public void setAsText(String val) {
        this.target = val;
	if (support != null) {
	  // Fired with an empty property name and a null old value.
	  support.firePropertyChange("" , null, getValue());
	}
    }


    public String[] getTags() {
        return null;
    }


    public Component getCustomEditor() {
	// The panel and text area are built once and reused on later calls.
	if (propertyPanel == null) {
	    propertyPanel = makePropertyPanel();
	    explanation = JCBeanInfo.getLocaleManager().getString(VALUE_LABEL_EXPLANATION);
	}

        //
        // Substitute in commas and newlines where semicolons had been
        //

        StringBuffer sb = new StringBuffer(explanation);
        sb.append('\n');

        if (target != null && !target.equals("")) {
            String[] labels = JCTypeConverter.toStringList(target, ';');
            // Even tokens are values and get a trailing comma, while odd tokens are labels that
            // end the line, so "1;Low;2;High" becomes "1,Low" and "2,High" on separate lines; no
            // newline follows the last label.
            for (int i=0; i < labels.length; i++) {
                if ((i % 2) == 0) {
                    sb.append(labels[i]).append(',');
                }
                else {
                    sb.append(labels[i]);
		    if (i < labels.length-1)
			sb.append('\n');
                }
            }
        }

        editString = sb.toString();

        // The listener is detached during setText, whose remove and insert events would otherwise
        // be parsed and overwrite target with partial text.
        valuelabels_ta.getDocument().removeDocumentListener(this);
        valuelabels_ta.setText(editString);
        valuelabels_ta.getDocument().addDocumentListener(this);

	return propertyPanel;
    }

    protected JPanel makePropertyPanel() {
        // valuelabels_ta is JTextArea
        JPanel propertyPanel = new JPanel();
        propertyPanel.setBorder( BorderFactory.createLoweredBevelBorder() );
        // A one-cell grid lets the text area fill the whole panel.
        propertyPanel.setLayout(new GridLayout(1,1));
        valuelabels_ta = new JTextArea(explanation);
        propertyPanel.add(valuelabels_ta);
        valuelabels_ta.getDocument().addDocumentListener(this);
        propertyPanel.setPreferredSize(new Dimension(250, 300));
        return propertyPanel;
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public String getJavaInitializationString() {
  StringBuffer sb = new StringBuffer();
  // Target is wrapped in double quotes with no other change.
  sb.append('\"').append(target).append('\"');
  return sb.toString();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) { support.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { support.removePropertyChangeListener(l); }

    public void changedUpdate(DocumentEvent e) { checkProperties(e.getDocument()); }
    public void insertUpdate(DocumentEvent e)  { checkProperties(e.getDocument()); }
    public void removeUpdate(DocumentEvent e)  { checkProperties(e.getDocument()); }


    public void checkProperties(Object source) {

	// Exceptions anywhere below are swallowed; target is assigned only after the whole loop, so on
	// failure it keeps its previous text.
	try {

     	   if (source == valuelabels_ta.getDocument()) {
	      String newText = valuelabels_ta.getText();

	      if (!newText.equals(editString)) { // prevent infinite loop
	          editString = newText;

                  // StringTokenizer never returns empty tokens, so blank lines drop out and
                  // charAt(0) always has a character; lines starting with '#' are skipped.
                  StringTokenizer izer = new StringTokenizer(editString, "\n\r");
                  StringBuffer sb = new StringBuffer();
    
                  boolean first = true;
    
   	          while (izer.hasMoreTokens()) {
                          String val = izer.nextToken();
                          if (val.charAt(0)=='#')
                              continue;
                          if (first)
                              first = false;
                          else
                              sb.append(';');
    
                          // Only the first comma splits a line; a line without a comma, or with
                          // nothing after it, gets a single space as label, so "1,Low" and "2"
                          // give "1;Low;2; ".
                          int index = val.indexOf(',');
                          if (index < 0) {
                              sb.append(val);
                              sb.append(';').append(" ");
                              continue;
                          }
    
                          sb.append(val.substring(0, index));
                          sb.append(';');
                          
                          if (val.length() > index+1)
                              sb.append(val.substring(index+1));
                          else
                              sb.append(" ");
                  }
    
                  target = sb.toString();
                  // Both values are null, so listeners get only the notice and read the new text
                  // through getValue or getAsText.
                  support.firePropertyChange("", null, null);

	      }
            }
         } catch (Exception e) {
              // do nothing
         }
    }

}
