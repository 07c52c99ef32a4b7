/*
 * Edits a Color through three widgets laid out in one row: a text field, a swatch panel whose
 * background holds the current value, and a button that opens a modal JColorChooser dialog. The
 * panel listens to these widgets itself, and actionPerformed tells the text field, the button and
 * the dialog's OK button apart by event source and action command. toColor turns text into a Color
 * and getColorName turns a Color back into text. Both use the same locale-translated names and an
 * r-g-b fallback, so each can read what the other writes. Edits made by the user repaint the
 * swatch and notify registered listeners, while setValue only updates the display.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel for editing a Color value as text, with a colour swatch and a
 * button that opens a colour chooser dialog.
 * 
 */
public class ColorEditorPanel extends JPanel implements ActionListener {
	// -- Constants --
	public static final String COLOR_INHERIT = "inherit";
	/**
	 * These are lookup keys rather than display text: getColorName and toColor pass each one
	 * through JCBeanInfo.getLocaleManager().getString, so the names that are shown and parsed are
	 * the translated ones.
	 */
	public static final String COLOR_BLACK = "black";
	public static final String COLOR_BLUE = "blue";
	public static final String COLOR_CYAN = "cyan";
	public static final String COLOR_DARKGRAY = "darkGray";
	public static final String COLOR_GRAY = "gray";
	public static final String COLOR_GREEN = "green";
	public static final String COLOR_LIGHTGRAY = "lightGray";
	public static final String COLOR_MAGENTA = "magenta";
	public static final String COLOR_ORANGE = "orange";
	public static final String COLOR_PINK = "pink";
	public static final String COLOR_RED = "red";
	public static final String COLOR_WHITE = "white";
	public static final String COLOR_YELLOW = "yellow";

	// -- Member Variables --
	private String inherit_string = "";
	private JButton colorButton = null;
	/**
	 * The swatch's background is the editor's value, and getValue reads it back; a null background
	 * stands for the inherited, unset state.
	 */
	private JPanel colorLabel = null;
	private JTextField colorField = null;
	private JColorChooser colorChooser = null;
	/**
	 * This is created lazily by getCustomEditor and then reused for every later showing.
	 */
	private JDialog colorChooserDialog = null;
	/**
	 * This stays null until the first addPropertyChangeListener, so every fire below checks it
	 * first.
	 */
	protected PropertyChangeSupport listeners = null;

	/**
	 * These are the pixel rows for the button icon built by rainbowImage; the icon width is taken
	 * from the first row and its height from the number of rows.
	 */
	private static String[] rainbow = {
		"rrrr gggg bbbb",
		"rrrr gggg bbbb",
		"rrrr gggg bbbb",
		"rrrr gggg bbbb",
		"rrrr gggg bbbb",
		"rrrr gggg bbbb",
		"rrrr gggg bbbb",
		"rrrr gggg bbbb",
		"              ",
		"              ",
		"              ",
		"  ..  ..  ..  ",
		"  ..  ..  ..  "	
	};

	// The default constructor
	public ColorEditorPanel() {
		// Starting with no colour makes setValue show the localized inherit text with an empty
		// swatch.
		this(null);
	}

	/**
	 * Constructor for ColorEditorPanel
	 * @param color the colour which this panel represents
	 */
	 public ColorEditorPanel(Color color){
	        // if no color was set, then test to see if a color was set for this
	        // label.
	        Color toUse = (color != null) ? color : getBackground();

	        setLayout(new GridBagLayout());

	        GridBagConstraints gbc = new GridBagConstraints();
	        gbc.gridwidth = 3;
	        // A gridx of -1 is GridBagConstraints.RELATIVE, so each component is placed just right
	        // of the previous one in row 0, and the add order (field, swatch, button) fixes the
	        // left-to-right order.
	        gbc.gridx = -1;
	        gbc.gridy = 0;
	        gbc.anchor = GridBagConstraints.WEST;
	        gbc.insets = new Insets(0, 3, 0, 3);

	        colorField = new JTextField("", 15);
	        colorField.addActionListener(this);
	        add(colorField, gbc);
	        colorLabel = new JPanel();
	        // The empty border adds 6 pixels on each side so the childless swatch panel has area
	        // in which to paint its background.
	        colorLabel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
	        add(colorLabel, gbc);
	        colorButton = new JButton(new ImageIcon(rainbowImage(this)));
	        colorButton.addActionListener(this);
	        add(colorButton, gbc);

	        // setup the multi-lingual support if neccesary
	        JCBeanInfo.getLocaleManager().add(
	                "com.klg.jclass.beans.resources.LocaleInfo");
	        // This is read after the resource bundle is registered above so the lookup can use it;
	        // getColorName and actionPerformed reuse the cached text.
	        inherit_string = JCBeanInfo.getLocaleManager().getString(
	                COLOR_INHERIT);

	        // initialize with the passed color
	        setValue(color);
	 }
	
	 /* (non-Javadoc)
	  * @see java.beans.PropertyEditor#setValue(java.lang.Object)
	  */
	 public void setValue(Object o){
	        // This accepts null, a Color or a colour string, and any other type is ignored; null
	        // shows the inherit text and clears the swatch background.
	        if (o == null) {
	            this.colorField.setText(this.inherit_string);
	            this.colorLabel.setBackground(null);
	            // paintImmediately over the label's full area (origin 0,0 at its current size)
	            // redraws the swatch synchronously instead of waiting for a queued repaint.
	            this.colorLabel.paintImmediately(new Rectangle(colorLabel
	                    .getWidth(), colorLabel.getHeight()));
	        } else if (o instanceof Color) {
	            Color c = (Color) o;
	            // Named colours show their localized name and others show the r-g-b form; for
	            // example, new Color(10, 20, 30) is shown as 10-20-30.
	            String cName = getColorName(c);
	            this.colorField.setText(cName);
	            this.colorLabel.setBackground(c);
	            this.colorLabel.paintImmediately(new Rectangle(colorLabel
	                    .getWidth(), colorLabel.getHeight()));
	        } else if (o instanceof String) {
	            String cString = (String) o;
	            Color c = toColor(cString);
	            // A string that does not parse leaves both field and swatch unchanged; a string
	            // that parses is shown as typed, not normalized to getColorName's form.
	            if (c != null) {
	                this.colorField.setText(cString);
	                this.colorLabel.setBackground(c);
	                this.colorLabel.paintImmediately(new Rectangle(colorLabel
	                        .getWidth(), colorLabel.getHeight()));
	            }
	        }
	 }
	 
	 /* (non-Javadoc)
	 * @see java.beans.PropertyEditor#getValue()
	 */
	public Object getValue() {
		// The swatch background is the value; once it is set to null, Component.getBackground
		// falls back to the parent's background while the swatch sits in this panel.
		return colorLabel.getBackground();
	}


	/* (non-Javadoc)
	 * @see java.beans.PropertyEditor#getCustomEditor()
	 */
	public Component getCustomEditor() {
		 // The chooser's starting colour is set only when it is first created, which is why
		 // actionPerformed resets it before each showing.
		 if(this.colorChooser == null){
			 this.colorChooser = new JColorChooser();
			 this.colorChooser.setColor( (Color)this.getValue());
		 }

		 if(this.colorChooserDialog == null){
	            // The modal dialog is placed relative to the button, with this panel as both the
	            // OK and the cancel listener, so button clicks come back through actionPerformed.
	            colorChooserDialog = JColorChooser.createDialog(
	                    colorButton,
	                    "Choose Color",
	                    true,
	                    colorChooser,
	                    this,
	                    this);
	        }
	        // This returns the dialog rather than the chooser, which is what the cast in
	        // actionPerformed relies on.
	        return colorChooserDialog;
	}


	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
	        // This branch runs when the user presses Enter. The value becomes inherited (a null
	        // swatch) when the text does not parse, is the word null in any case, or contains the
	        // inherit text; otherwise the parsed colour is used.
	        if (ae.getSource() == this.colorField) {
	            // get the text that the user entered
	            String cString = colorField.getText();
	            // convert the text to a Color
	            Color c = toColor(cString);
	            // make sure the text is valid
	            if (c == null
	                    || cString.equalsIgnoreCase("null")
	                    || cString.indexOf(inherit_string) >= 0) {
	                // inheriting
	                colorField.setText(inherit_string);
	                colorLabel.setBackground(null);
	                if (listeners != null) {
	                    // Old and new values are both null, but PropertyChangeSupport only
	                    // suppresses events whose old and new values are non-null and equal, so
	                    // listeners still receive this.
	                    listeners.firePropertyChange("", null, null);
	                }

	            } else {
	                // set the correct color if valid
	                colorLabel.setBackground(c);
	                if (listeners != null) {
	                    // With a null old value the event always fires, and its new value is the
	                    // colour just applied.
	                    listeners.firePropertyChange("", null, getValue());
	                }
	            }
	            colorLabel.paintImmediately(new Rectangle(colorLabel.getWidth(),
	                    colorLabel.getHeight()));
	        } else if (ae.getSource() == this.colorButton) {
	            // show the custom dialog
	            if(this.colorChooserDialog == null){
	                // Going through getCustomEditor keeps a single dialog shared with callers of
	                // that method.
	                this.colorChooserDialog = (JDialog)this.getCustomEditor();
	            }
	            if(this.colorChooser != null){
	                // The chooser is synced with the swatch on every showing because it keeps
	                // whatever selection it held after a previous OK or cancel.
	                this.colorChooser.setColor((Color)this.getValue());
	            }
	            // The dialog is modal, so show blocks until it closes; an OK click is handled by
	            // the branch below.
	            this.colorChooserDialog.show();
	        } else if ((ae.getSource() instanceof JButton)
	                && (ae.getActionCommand().compareTo("OK") == 0)) {
	            //the user clicked the OK button in the JColorChooser
	            Color cnew = this.colorChooser.getColor();
	            // Only buttons whose action command is exactly OK reach this point, so the
	            // dialog's cancel button changes nothing. The chosen colour is written to field
	            // and swatch as setValue would write it, and then listeners are notified.
	            colorField.setText(getColorName(cnew));
	            colorLabel.setBackground(cnew);
	            this.colorLabel.paintImmediately(new Rectangle(colorLabel
	                    .getWidth(), colorLabel.getHeight()));
	            if (listeners != null) {
	                listeners.firePropertyChange("", null, getValue());
	            }
	        }
	}

	/**
	 * Remove a property change listener.
	 * @param pcl PropertyChangeListener
	 * @see #addPropertyChangeListener
	 */
	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		// This is a no-op when no listener was ever added.
		if (listeners == null)    return;
		listeners.removePropertyChangeListener(pcl);
	}

	/**
	 * Add a property change listener.
	 * @param pcl PropertyChangeListener
	 * @see #removePropertyChangeListener
	 */
	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		// The support object is created on the first registration, which is what makes the null
		// checks around each fire necessary.
		if (listeners == null)	listeners = new PropertyChangeSupport(this);
		listeners.addPropertyChangeListener(pcl);
	}

	// -------------------------------------------
	//  MISC
	// -------------------------------------------
	// returns a string representation of a given Color
	private String getColorName(Color c) {
	   // A null colour maps to the inherit text, matching how setValue(null) displays it.
	   if (c == null) {
	       return this.inherit_string;
	   }
	   // Only exact equality with the Color constants gives a name, so a colour one step away from
	   // red falls through to the r-g-b form.
	   if (c.equals(Color.black)) {
	      return JCBeanInfo.getLocaleManager().getString(COLOR_BLACK);
	   } else if (c.equals(Color.blue)) {
	      return JCBeanInfo.getLocaleManager().getString(COLOR_BLUE);
	   } else if (c.equals(Color.cyan)) {
	      return JCBeanInfo.getLocaleManager().getString(COLOR_CYAN);
	   } else if (c.equals(Color.darkGray)) {
	      return JCBeanInfo.getLocaleManager().getString(COLOR_DARKGRAY);
	   } else if (c.equals(Color.gray)) {
	      return JCBeanInfo.getLocaleManager().getString(COLOR_GRAY);
	   } else if (c.equals(Color.green)) {
	      return JCBeanInfo.getLocaleManager().getString(COLOR_GREEN);
	   } else if (c.equals(Color.lightGray)) {
	      return JCBeanInfo.getLocaleManager().getString(COLOR_LIGHTGRAY);
	   } else if (c.equals(Color.magenta)) {
	      return JCBeanInfo.getLocaleManager().getString(COLOR_MAGENTA);
	   } else if (c.equals(Color.orange)) {
	      return JCBeanInfo.getLocaleManager().getString(COLOR_ORANGE);
	   } else if (c.equals(Color.pink)) {
	      return JCBeanInfo.getLocaleManager().getString(COLOR_PINK);
	   } else if (c.equals(Color.red)) {
	      return JCBeanInfo.getLocaleManager().getString(COLOR_RED);
	   } else if (c.equals(Color.white)) {
	      return JCBeanInfo.getLocaleManager().getString(COLOR_WHITE);
	   } else if (c.equals(Color.yellow)) {
	      return JCBeanInfo.getLocaleManager().getString(COLOR_YELLOW);
	   } else {
	      // The channels are written in decimal and joined by hyphens; for example, 255-128-0 is
	      // produced here and parsed by toColor back into the same Color.
	      return ""+c.getRed()+"-"+c.getGreen()+"-"+c.getBlue();
	   }
	}

	// Returns a Color constructed from a given color name.
	private static Color toColor(String s) {
	   if (s == null) return null;

	   StringTokenizer st = new StringTokenizer(s);
	   // hasMoreTokens uses the default whitespace delimiters, so blank text returns null.
	   // nextToken("-") then switches to hyphen delimiters for this call and all later ones, so
	   // 10-20-30 yields 10 here and 20 and 30 below.
	   String temp = st.hasMoreTokens() ? st.nextToken("-") : null;
	   if (temp == null) return null;
	   // Trimming lets spaces around a name or number pass the checks below, which compare
	   // case-insensitively with the localized names.
	   temp = temp.trim();

	   // first see if the string matches any of the Constants
	   if (temp.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(
	            COLOR_BLACK))) {
	      return Color.black;
	   } else if (temp.equalsIgnoreCase(JCBeanInfo.getLocaleManager()
	            .getString(COLOR_BLUE))) {
	      return Color.blue;
	   } else if (temp.equalsIgnoreCase(JCBeanInfo.getLocaleManager()
	            .getString(COLOR_CYAN))) {
	      return Color.cyan;
	   } else if (temp.equalsIgnoreCase(JCBeanInfo.getLocaleManager()
	            .getString(COLOR_DARKGRAY))) {
	      return Color.darkGray;
	   } else if (temp.equalsIgnoreCase(JCBeanInfo.getLocaleManager()
	            .getString(COLOR_GRAY))) {
	      return Color.gray;
	   } else if (temp.equalsIgnoreCase(JCBeanInfo.getLocaleManager()
	            .getString(COLOR_GREEN))) {
	      return Color.green;
	   } else if (temp.equalsIgnoreCase(JCBeanInfo.getLocaleManager()
	            .getString(COLOR_LIGHTGRAY))) {
	      return Color.lightGray;
	   } else if (temp.equalsIgnoreCase(JCBeanInfo.getLocaleManager()
	            .getString(COLOR_MAGENTA))) {
	      return Color.magenta;
	   } else if (temp.equalsIgnoreCase(JCBeanInfo.getLocaleManager()
	            .getString(COLOR_ORANGE))) {
	      return Color.orange;
	   } else if (temp.equalsIgnoreCase(JCBeanInfo.getLocaleManager()
	            .getString(COLOR_PINK))) {
	      return Color.pink;
	   } else if (temp.equalsIgnoreCase(JCBeanInfo.getLocaleManager()
	            .getString(COLOR_RED))) {
	      return Color.red;
	   } else if (temp.equalsIgnoreCase(JCBeanInfo.getLocaleManager()
	            .getString(COLOR_WHITE))) {
	      return Color.white;
	   } else if (temp.equalsIgnoreCase(JCBeanInfo.getLocaleManager()
	            .getString(COLOR_YELLOW))) {
	      return Color.yellow;
	   } else {
	      // try to make the string into a color
	      try {
	         // After the #, 12 or more digits are read as four per channel divided by 256, so
	         // #ffff80000000 gives 255, 128, 0. Six to eleven digits are read as two per channel,
	         // so #ff8000 gives 255, 128, 0, and extra digits are ignored. Fewer digits are one
	         // packed RGB number, so #ff gives blue 255.
	         if (temp.startsWith("#")) {
	         	if (temp.length() >= 13){
	         		return new Color(
	                  Integer.valueOf(temp.substring(1,5),16).intValue() / 256,
	                  Integer.valueOf(temp.substring(5,9),16).intValue() / 256,
	                  Integer.valueOf(temp.substring(9,13),16).intValue() / 256);
	             
	         	}else if (temp.length() >= 7){
	         		return new Color(
	                  Integer.valueOf(temp.substring(1,3),16).intValue(),
	                  Integer.valueOf(temp.substring(3,5),16).intValue(),
	                  Integer.valueOf(temp.substring(5,7),16).intValue());
	         	}else {
	         		return new Color(Integer.valueOf(temp.substring(1),16).intValue());
	         	}
	            
	         } else {
	            // Without a #, the text must hold three decimal channels separated by hyphens. A
	            // missing part makes nextToken throw, and a channel outside 0 to 255 makes the
	            // Color constructor throw.
	            int r = Integer.parseInt(temp);
	            int g = Integer.parseInt(st.nextToken("-"));
	            int b = Integer.parseInt(st.nextToken("-"));
	            return new Color(r, g, b);
	         }
	      } catch (Exception e) {
	         // Every parse failure returns null, which setValue treats as unparseable and
	         // actionPerformed treats as inherited.
	         return null;
	      }
	   }
	}

	private static Image rainbowImage(Component comp) {
	    // The characters '.', 'r', 'g' and 'b' are given black, red, green and blue before
	    // setPixels receives the rows.
	    JCIconCreator ic = new JCIconCreator(rainbow[0].length(), rainbow.length);
	    ic.setColor('.', new Color(0));
	    ic.setColor('r', new Color(0xff0000));
	    ic.setColor('g', new Color(0x00ff00));
	    ic.setColor('b', new Color(0x0000ff));
	    ic.setPixels(rainbow);
	    return ic.getIcon().getImage();
	}

	 
}
