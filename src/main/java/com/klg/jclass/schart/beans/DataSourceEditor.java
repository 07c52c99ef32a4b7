/*
 * Edits a chart data source held as one string, either inline data containing the word ARRAY or,
 * when that word is absent, a file name. setValue and setAsText store the string and set isFile
 * from that test. getCustomEditor builds a panel whose two exclusive check boxes switch between a
 * text area for inline data and a text field for a file name; its listeners copy the active box's
 * text into target and fire a change event. getJavaInitializationString turns the current string
 * into a quoted Java literal.
 */
package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class DataSourceEditor implements PropertyEditor {

	/**
	 * Locale keys, not display text: each is looked up through the bean locale manager to get the
	 * label for the paint cell, the two check boxes and the file field.
	 */
	public static final String DATA_SOURCE_EDITOR		= "Data Source Editor";
	public static final String DATA_SOURCE_EDITOR_LOAD	= "Data Source Editor Load";
	public static final String DATA_SOURCE_EDITOR_EDIT	= "Data Source Editor Edit";
	public static final String DATA_SOURCE_EDITOR_FILE	= "Data Source Editor File";

	/**
	 * Every change notice here is fired through this with an empty property name and a null old
	 * value, so it is never dropped as unchanged.
	 */
	protected PropertyChangeSupport support = new PropertyChangeSupport(this);

	/**
	 * True when target is a file name and false for inline data; it also picks which of the two
	 * input boxes the custom editor enables.
	 */
	private boolean isFile = false;
	protected String target = null;

	/**
	* Set the property value
	*/
	public void setValue(Object target) {
		// A null or empty value is replaced with the default data source string, which is inline
		// data.
		if ( (target == null) || (target.equals("")) ) {
			JCDefaultDataSource ds = new JCDefaultDataSource();
			this.target = new String(ds.buildDataSourceString());
			this.isFile = false;
		}
		else {
			this.target = (String) target;
			// Any string with ARRAY anywhere in it counts as inline data; for example "ARRAY 2 3"
			// gives isFile false, while "chart.dat" gives true.
			this.isFile = (this.target.indexOf("ARRAY") < 0);
		}
	}

	public Object getValue() {
		return target;
	}

	/**
	* A custom rect editor that will be drawn in a grid cell and not the actual
	* custom editor that will be invoked.
	*/
	public boolean isPaintable() {
		return true;
	}

	/**
	* Paints the localized editor label, vertically centered in the box.
	*/
	public void paintValue(Graphics gfx, Rectangle box) {
		String paintStr = JCBeanInfo.getLocaleManager().getString(DATA_SOURCE_EDITOR);
		if (paintStr == null)
			paintStr = new String("");
		gfx.setClip(box);
		FontMetrics fm = gfx.getFontMetrics();
		// Worked example: a 20-pixel box with font ascent 12 gives offset 4, so the baseline is
		// drawn at box.y+16, leaving 4 pixels above the ascent and 4 below the baseline.
		int offset = (box.height - fm.getAscent()) / 2;
		gfx.drawString(paintStr, box.x, box.y+box.height-offset);
	}

	public String getAsText() {
		return target;
	}

	public void setAsText(String text) {
		target = text;
		// Unlike setValue, a null is stored as is and treated as inline data, with no default put
		// in its place.
		isFile = (text != null) && (text.indexOf("ARRAY") < 0);
		if (support != null) {
			support.firePropertyChange("", null, this.getValue());
		}
	}

	public String[] getTags() {
		return null;
	}

	public Component getCustomEditor() {
		final JPanel panel = new JPanel();
		final JPanel upperPanel = new JPanel();
		final JPanel lowerPanel = new JPanel();
		final JScrollPane sp = new JScrollPane();
		final JTextArea ta = new JTextArea((isFile)?
			new JCDefaultDataSource().buildDataSourceString():this.target);
		final JCheckBox load = new JCheckBox(JCBeanInfo.getLocaleManager().getString(DATA_SOURCE_EDITOR_LOAD), this.isFile);
		final JCheckBox edit = new JCheckBox(JCBeanInfo.getLocaleManager().getString(DATA_SOURCE_EDITOR_EDIT), !this.isFile);
		final JTextField tf	= new JTextField((isFile)?this.target:new String(""), 30);

		// The group makes load and edit exclusive, so only one of them is selected at a time.
		ButtonGroup radios = new ButtonGroup();

		radios.add(load);
		radios.add(edit);

		panel.setLayout(new BorderLayout());
		upperPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
		lowerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
		upperPanel.add(edit);
		upperPanel.add(load);
		lowerPanel.add(new JLabel(JCBeanInfo.getLocaleManager().getString(DATA_SOURCE_EDITOR_FILE)+":"));
		lowerPanel.add(tf);
		ta.setEnabled(!isFile);
		tf.setEnabled(isFile);
		ta.setSize(300, 150);
		sp.setPreferredSize(new Dimension(ta.getPreferredScrollableViewportSize()));
		sp.getViewport().add(ta);

		// Every caret move, even a plain click that changes no text, copies the whole area text
		// into target and fires a change.
		ta.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent evnt) {
				target = ta.getText();
				if (support != null) {
					support.firePropertyChange("", null, getValue());
				}
			}
		});
		tf.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent evnt) {
				target = tf.getText();
				if (support != null) {
					support.firePropertyChange("", null, getValue());
				}
			}
		});
		// The listener does not check whether the box was selected or deselected; any state change
		// puts the editor in file mode and takes target from the field.
		load.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evnt) {
				tf.setEnabled(true);
				ta.setEnabled(false);
				isFile = true;
				target = tf.getText();
				if (support != null) {
					support.firePropertyChange("", null, getValue());
				}
			}
		});
		edit.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evnt) {
				tf.setEnabled(false);
				ta.setEnabled(true);
				isFile = false;
				target = ta.getText();
				if (support != null) {
					support.firePropertyChange("", null, getValue());
				}
			}
		});

		panel.add(upperPanel, BorderLayout.NORTH);
		panel.add(sp, BorderLayout.CENTER);
		panel.add(lowerPanel, BorderLayout.SOUTH);
		return panel;
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public String getJavaInitializationString() {
		StringTokenizer st;
		StringBuffer noReturns = new StringBuffer();
		if (!isFile) {
			// Spaces and newlines are returned as tokens so the spaces are kept and each newline
			// becomes a space, keeping numbers on adjacent lines apart.
			st = new StringTokenizer(
				target, "\n ", true
				);
			// Text before the first ARRAY token is dropped: "name\nARRAY 1 2\n3 4" gives ARRAY 1 2
			// 3 4. With no ARRAY token at all nothing is appended, and the literal is just two
			// quotes.
			boolean started = false;
			String token;
			while (st.hasMoreElements()) {
				token = st.nextToken();
				if (token.compareTo("ARRAY") == 0)
					started = true;
				if (started)
					noReturns.append(token.equals("\n") ? " " : token);
			}
		}
		else {
			st = new StringTokenizer(
				target, "\\", true
				);
			String token;
			while (st.hasMoreElements()) {
				token = st.nextToken();
				// Each backslash is appended twice so the file name stays valid in a Java literal;
				// a path with one backslash, such as dir\data, comes out as dir\\data.
				if (token.compareTo("\\") == 0)
					noReturns.append(token);
				noReturns.append(token);
			}
		}
		// Quotes inside the value are not escaped; only newlines become spaces and backslashes
		// are doubled.
		StringBuffer returned = new StringBuffer();
		returned.append("\"");
		returned.append(noReturns);
		returned.append("\"");
		return returned.toString();
	}

    /**
    * Adds a PropertyChangeListener to the PropertyEditor.
    */
    public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		support.addPropertyChangeListener(listener);
    }

    /**
    * Removes a PropertyChangeListener from the PropertyEditor.
    */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}
}
