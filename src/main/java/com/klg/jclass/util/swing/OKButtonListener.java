/*
 * Action listener that stores the font currently selected in the given chooser pane each time it
 * fires; getFont returns the font from the latest event, or null before any.
 */
package com.klg.jclass.util.swing;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

class OKButtonListener implements ActionListener, Serializable {
    Font font;
    JCFontChooserPane chooser;
    
    public OKButtonListener(JCFontChooserPane chooser) {
	super();
	this.chooser = chooser;
    }
    
    public void actionPerformed(ActionEvent e) {
	font = chooser.getSelectedFont();
    }

    public Font getFont() {
	return font;
    }

}
