package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.renderers.JCRawImageCellRenderer;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Shows an image cell, an Image or a byte[] holding an encoded image, while it is edited. The
 * image cannot be changed here, so the value comes back as it went in.
 */
public class JCImageCellEditor extends JCBaseCellEditor {

    protected JLabel label = new JLabel();
    /**
     * Used only to turn the value into an Image.
     */
    protected JCRawImageCellRenderer images = new JCRawImageCellRenderer();

    public Component getComponent() {
	return label;
    }

    protected void setValue(Object value) {
	Image image = images.getImage(value);
	// A value that gives no image shows an empty label.
	label.setIcon((image == null) ? null : new ImageIcon(image));
    }

    public Object getCellEditorValue() {
	// Always the starting value, so isModified reports no change.
	return initialValue;
    }
}
