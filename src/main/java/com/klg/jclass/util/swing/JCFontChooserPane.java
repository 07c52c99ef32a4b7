package com.klg.jclass.util.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A font chooser laid out as a panel: a list of font names, a size box that takes any whole
 * number, check boxes for bold, italic and underline, and a sample of the chosen font.
 * <p>
 * Each change the user makes is offered to the JCFontListeners first through fontChanging, where
 * any of them may refuse it; a refused change puts the controls back. An accepted change is
 * stored and then reported through fontChanged. setSelectedFont sets the controls without firing
 * any event.
 */
public class JCFontChooserPane extends JCFontChooser {

    protected static final String SAMPLE_TEXT = "AaBbYyZz";

    protected JList fontNameList;
    protected JComboBox fontSizeBox;
    protected JCheckBox boldBox;
    protected JCheckBox italicBox;
    protected JCheckBox underlineBox;
    protected JLabel sampleLabel;

    /**
     * Which style check boxes are shown, as JCFontChooser BOLD, ITALIC and UNDERLINE bits.
     */
    protected int styleControls = ALL;

    /**
     * True while the controls are being set from the stored values, so their listeners do not
     * take that for a user change.
     */
    protected boolean updating = false;

    private final ControlListener controlListener = new ControlListener();

    public JCFontChooserPane() {
	super();
	init();
    }

    public JCFontChooserPane(Font font) {
	super(font);
	init();
    }

    protected void init() {
	// The name list must be filled before the JList is built from getNameList.
	setNameList();
	setLayout(new BorderLayout(5, 5));

	fontNameList = new JList(getNameList());
	fontNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	fontNameList.setVisibleRowCount(8);
	JScrollPane scroller = new JScrollPane(fontNameList);
	scroller.setPreferredSize(new Dimension(200, 150));
	add(scroller, BorderLayout.CENTER);

	fontSizeBox = new JComboBox(getSizeList());
	fontSizeBox.setEditable(true);
	JPanel sizePanel = new JPanel(new BorderLayout());
	sizePanel.add(fontSizeBox, BorderLayout.NORTH);
	add(sizePanel, BorderLayout.EAST);

	boldBox = new JCheckBox("Bold");
	italicBox = new JCheckBox("Italic");
	underlineBox = new JCheckBox("Underline");
	JPanel stylePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	stylePanel.add(boldBox);
	stylePanel.add(italicBox);
	stylePanel.add(underlineBox);

	sampleLabel = new JLabel(SAMPLE_TEXT, SwingConstants.CENTER);
	sampleLabel.setBorder(BorderFactory.createEtchedBorder());
	sampleLabel.setPreferredSize(new Dimension(200, 60));

	JPanel south = new JPanel(new BorderLayout());
	south.add(stylePanel, BorderLayout.NORTH);
	south.add(sampleLabel, BorderLayout.CENTER);
	add(south, BorderLayout.SOUTH);

	// The controls are set before the listeners are added, so the initial values fire no font
	// events.
	updateControls();

	fontNameList.addListSelectionListener(controlListener);
	fontSizeBox.addActionListener(controlListener);
	boldBox.addActionListener(controlListener);
	italicBox.addActionListener(controlListener);
	underlineBox.addActionListener(controlListener);

	// Visibility can be applied only once the check boxes exist.
	setStyleControls(styleControls);
    }

    /**
     * Chooses which style check boxes are shown, from the JCFontChooser BOLD, ITALIC and
     * UNDERLINE bits; NONE hides them all and ALL shows them all.
     */
    public void setStyleControls(int styleControls) {
	this.styleControls = styleControls;
	boldBox.setVisible((styleControls & BOLD) != 0);
	italicBox.setVisible((styleControls & ITALIC) != 0);
	underlineBox.setVisible((styleControls & UNDERLINE) != 0);
	revalidate();
    }

    public int getStyleControls() {
	return styleControls;
    }

    /**
     * Selects the font, with its underline attribute, and shows it in the controls. No font event
     * is fired.
     */
    public void setSelectedFont(Font font) {
	super.setSelectedFont(font);
    }

    protected void setSelectedFont(String name, int style, int size, boolean underline) {
	super.setSelectedFont(name, style, size, underline);
	// The values are stored first, so the controls show the stored state.
	updateControls();
    }

    /**
     * Sets every control from the stored values.
     */
    protected void updateControls() {
	// Setting the controls fires their listeners at once. The flag stops that from counting as a
	// user change, and finally clears it even if a setter throws.
	updating = true;
	try {
	    fontNameList.setSelectedValue(getFontName(), true);
	    // The size is shown as text, the same form as a value typed into the editable box.
	    fontSizeBox.setSelectedItem(String.valueOf(getFontSize()));
	    boldBox.setSelected(isBold());
	    italicBox.setSelected(isItalic());
	    underlineBox.setSelected(isUnderline());
	    sampleLabel.setFont(getSelectedFont());
	} finally {
	    updating = false;
	}
    }

    /**
     * Offers the font the controls now show to the listeners, and stores it unless one of them
     * refuses it.
     */
    protected void controlsChanged() {
	Object selectedName = fontNameList.getSelectedValue();
	// With nothing selected in the list, the current name is kept.
	String name = (selectedName != null) ? selectedName.toString() : getFontName();
	int size = getFontSize();
	Object sizeItem = fontSizeBox.getSelectedItem();
	if (sizeItem != null) {
	    try {
		// Trimming lets " 12 " parse. Text like "12.5" fails and keeps the stored size.
		size = Integer.parseInt(sizeItem.toString().trim());
	    } catch (NumberFormatException e) {
		// not a number: keep the stored size, and show it again below
	    }
	}
	int style = Font.PLAIN;
	if (boldBox.isSelected()) {
	    style |= Font.BOLD;
	}
	if (italicBox.isSelected()) {
	    style |= Font.ITALIC;
	}
	boolean underline = underlineBox.isSelected();

	// Records the current font as oldFont before the event is built.
	setOldFont();
	// The font offered is never built with a size below 1.
	Font newFont = setUnderline(new Font(name, style, (size > 0) ? size : 1), underline);
	JCFontEvent event = new JCFontEvent(this, oldFont, newFont);
	fireJCFontChangingEvent(event);
	if (event.getAllowChange()) {
	    setFontValues(name, style, size, underline);
	}
	// This always runs. A refused change puts the controls back, and an accepted one shows the
	// stored size as plain digits.
	updateControls();
	// fontChanged is sent only after the new values are stored.
	if (event.getAllowChange()) {
	    fireJCFontChangedEvent(event);
	}
    }

    /**
     * Shows a modal dialog with a chooser pane and OK and Cancel buttons.
     *
     * @param parent the component the dialog belongs to; may be null
     * @param title the dialog title
     * @param initialFont the font selected at first; null for the default font
     * @return the selected font, or null if the dialog was cancelled or closed
     */
    public static Font showDialog(Component parent, String title, Font initialFont) {
	final JCFontChooserPane pane = (initialFont == null) ?
	    new JCFontChooserPane() : new JCFontChooserPane(initialFont);
	JOptionPane optionPane = new JOptionPane();
	final JDialog dialog = optionPane.createDialog(parent, title);
	JPanel content = new JPanel(new BorderLayout());
	content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	content.add(pane, BorderLayout.CENTER);

	OKButtonListener okListener = new OKButtonListener(pane);
	ActionListener close = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		dialog.dispose();
	    }
	};
	JButton ok = new JButton("OK");
	ok.addActionListener(okListener);
	ok.addActionListener(close);
	JButton cancel = new JButton("Cancel");
	cancel.addActionListener(close);
	JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	buttons.add(ok);
	buttons.add(cancel);
	content.add(buttons, BorderLayout.SOUTH);

	dialog.setContentPane(content);
	// Pressing Enter in the dialog presses OK.
	dialog.getRootPane().setDefaultButton(ok);
	dialog.pack();
	dialog.setLocationRelativeTo(parent);
	// The dialog from createDialog is modal, so this returns only after the dialog is disposed or
	// closed.
	dialog.setVisible(true);
	return okListener.getFont();
    }

    /**
     * One listener serves every control, so any change rebuilds the whole font from all of them.
     */
    private class ControlListener implements ActionListener, ListSelectionListener, Serializable {
	public void actionPerformed(ActionEvent e) {
	    if (!updating) {
		controlsChanged();
	    }
	}

	public void valueChanged(ListSelectionEvent e) {
	    // Intermediate selections during a mouse drag are ignored. Only the final one is offered.
	    if (!updating && !e.getValueIsAdjusting()) {
		controlsChanged();
	    }
	}
    }
}
