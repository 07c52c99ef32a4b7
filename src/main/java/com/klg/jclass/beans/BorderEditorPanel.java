/*
 * Edits a Swing Border through a combo box of border kinds and a CardLayout of property cards,
 * rebuilding the Border from the widgets after each edit. Choosing a kind in borderCB sets
 * currentBorderType, rebuilds through changeBorder and shows the card named in border_cards. Text
 * field commits, focus loss, radio clicks and color editor changes all route into changeBorder as
 * well. setValue goes the other way: it stores an incoming Border, or a component's border, and
 * fills the matching card through updateCard. Each rebuild is reported to registered listeners as
 * a property change whose new value is currentBorder.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

/**
 * BorderChooser
 */
public class BorderEditorPanel extends JPanel 
                               implements ActionListener, ItemListener, FocusListener, PropertyChangeListener
                               {

    /**
     * Lists the six localized names from border_i18n_names; its selected index is used directly as
     * a border type constant, so the list order must match EMPTY through TITLED.
     */
    protected JComboBox borderCB = null;
    /**
     * Holds the four cards under CardLayout; cards are looked up by the names in border_cards.
     */
    protected JPanel subPanel = null;

    protected JLabel matteColorLabel = null; // shown only for the matte border

    /**
     * The line card has its own color editor, while the bevel, etched and soft bevel kinds share
     * highlightColorEditor and shadowColorEditor on the bevel card.
     */
    protected ColorEditorPanel lineColorEditor = null;
    protected ColorEditorPanel matteColorEditor = null;
    protected ColorEditorPanel shadowColorEditor = null;
    protected ColorEditorPanel highlightColorEditor = null;

    /**
     * Margin fields on the matte card serve both the EMPTY and MATTE kinds; getBorderInsets reads
     * them and treats text that is not an integer as 0.
     */
    protected JTextField topTF = null;
    protected JTextField leftTF = null;
    protected JTextField bottomTF = null;
    protected JTextField rightTF = null;

    /**
     * Neither radio button is selected at start, which getBevelType reports as -1 so changeBorder
     * can pick a default.
     */
    protected ButtonGroup bevelGroup = null;
    protected JRadioButton bevelLoweredRB = null;
    protected JRadioButton bevelRaisedRB = null;

    /**
     * Thickness for the LINE kind, read as an integer by changeBorder.
     */
    protected JTextField thickTF = null;

    protected JTextField titledTF = null;

    // card numbers
    static final int EMPTY = 0;
    static final int BEVEL = 1;
    static final int ETCHED = 2;
    static final int LINE = 3;
    static final int SOFTBEVEL = 4;
    static final int TITLED = 5;
    /**
     * MATTE has no combo entry; it is reached only when setValue receives a MatteBorder, and it is
     * also the index past the end of border_values.
     */
    static final int MATTE = 6;

    public static final String BORDER_EMPTY = "Empty";
    public static final String BORDER_BEVEL = "Bevel";
    public static final String BORDER_ETCHED = "Etched";
    public static final String BORDER_LINE = "Line";
    public static final String BORDER_SOFT_BEVEL = "Soft Bevel";
    public static final String BORDER_TITLED = "Titled";

    public static final String BORDER_PROP_TITLE = "Border Properties";
    public static final String BORDER_LOWERED = "Lowered";
    public static final String BORDER_RAISED = "Raised";
    public static final String BORDER_HIGH_COLOR = "Highlight Color";
    public static final String BORDER_SHAD_COLOR = "Shadow Color";
    public static final String BORDER_LINE_COLOR = "Line Color";
    public static final String BORDER_LINE_THICKNESS = "Line Thickness";
    public static final String BORDER_TOP_MARGIN = "Top Margin";
    public static final String BORDER_LEFT_MARGIN = "Left Margin";
    public static final String BORDER_BOTTOM_MARGIN = "Bottom Margin";
    public static final String BORDER_RIGHT_MARGIN = "Right Margin";
    public static final String BORDER_MATTE_COLOR = "Matte Color";
    public static final String BORDER_TITLE_TEXT = "Title Text";

    static int[] border_values = {EMPTY, BEVEL, ETCHED, LINE, SOFTBEVEL, TITLED };
    /**
     * Filled by init with localized names in the order of the type constants; being static, it is
     * shared by every instance and refilled each time init runs.
     */
    static String[] border_i18n_names = null;
    /**
     * Maps a type constant, used as the index, to its card name: EMPTY and MATTE share the margin
     * card, and BEVEL, ETCHED and SOFTBEVEL share the bevel card. For example, index 2 (ETCHED)
     * shows the "Bevel" card.
     */
    static String[] border_cards = {"Matte", "Bevel", "Bevel", "Line", "Bevel", "Titled", "Matte" };

    /**
     * Chooses the case taken by changeBorder and cardChanging, and the index into border_cards
     * when a card is shown.
     */
    int currentBorderType = EMPTY;
    /**
     * Starts as an empty border so setValue's equals check always has a non-null receiver.
     */
    Border currentBorder = BorderFactory.createEmptyBorder();

    /**
     * Created lazily by addPropertyChangeListener; until then changeBorder builds borders but
     * fires nothing.
     */
    protected PropertyChangeSupport listeners = null;
  
    public BorderEditorPanel() {
        super(); 
        // Builds the whole UI once per instance.
        init();
    }

    /**
     * Loads locale resources, then builds the combo box and the cards, and finally derives the
     * initial border from the blank widgets.
     */
    public void init () {

        // Load Locale information.
        JCBeanInfo.getLocaleManager().add("com.klg.jclass.beans.resources.LocaleInfo");

        // Entries follow EMPTY through TITLED, so a combo index equals a type constant.
        border_i18n_names = new String[6];
        border_i18n_names[0] = JCBeanInfo.getLocaleManager().getString(BORDER_EMPTY);
        border_i18n_names[1] = JCBeanInfo.getLocaleManager().getString(BORDER_BEVEL);
        border_i18n_names[2] = JCBeanInfo.getLocaleManager().getString(BORDER_ETCHED);
        border_i18n_names[3] = JCBeanInfo.getLocaleManager().getString(BORDER_LINE);
        border_i18n_names[4] = JCBeanInfo.getLocaleManager().getString(BORDER_SOFT_BEVEL);
        border_i18n_names[5] = JCBeanInfo.getLocaleManager().getString(BORDER_TITLED);

       GridBagConstraints c = new GridBagConstraints();
       GridBagLayout gb = new GridBagLayout();

       c.anchor = GridBagConstraints.WEST;
       c.insets = new Insets(3,3,3,3);

       setLayout (new BorderLayout());


       // The combo is built from the names before this panel is registered as its item listener,
       // so its initial selection of index 0 triggers no rebuild here.
       borderCB = new JComboBox(border_i18n_names);
       borderCB.addItemListener(this);
       this.add("North", borderCB);
       subPanel = new JPanel();
       subPanel.setBorder(BorderFactory.createTitledBorder(JCBeanInfo.getLocaleManager().getString(BORDER_PROP_TITLE)));

       subPanel.setLayout(new CardLayout());

       // Each card is added once under its name; the repeated names in border_cards point several
       // types at the same card. CardLayout shows the first card added, the margin card, which is
       // the one EMPTY needs.
       subPanel.add(createMatteCard(), border_cards[MATTE]);
       subPanel.add(createBevelCard(), border_cards[BEVEL]);
       subPanel.add(createLineCard(), border_cards[LINE]);
       subPanel.add(createTitledCard(), border_cards[TITLED]);

       add("Center", subPanel);

        // With currentBorderType still EMPTY, cardChanging hides the matte color widgets and
        // changeBorder yields an empty border with 0 insets from the blank margin fields; no
        // listener exists yet to be notified.
        cardChanging();
        changeBorder();
    }

        /*
        * Create the specified card for the specified border type.
        */

    private JPanel createBevelCard() {

        // Builds the card shared by bevel, etched and soft bevel: a lowered/raised choice on top
        // and highlight and shadow color editors below.
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());       

        JPanel topPanel = new JPanel();
        topPanel.setLayout (new GridLayout(1,2));
        topPanel.setBorder (BorderFactory.createLineBorder(getForeground(), 1));

        // The group makes the two choices exclusive; both buttons report to actionPerformed, which
        // rebuilds the border.
        bevelGroup = new ButtonGroup();
        bevelLoweredRB = new JRadioButton(JCBeanInfo.getLocaleManager().getString(BORDER_LOWERED));
        bevelRaisedRB = new JRadioButton(JCBeanInfo.getLocaleManager().getString(BORDER_RAISED));

        bevelLoweredRB.addActionListener(this);
        bevelRaisedRB.addActionListener(this);


        bevelGroup.add(bevelLoweredRB);
        bevelGroup.add(bevelRaisedRB);
        topPanel.add(bevelLoweredRB);
        topPanel.add(bevelRaisedRB);

        panel.add("North", topPanel);

        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout (new JCAlignLayout());

        JLabel highLabel = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_HIGH_COLOR));
        JLabel shadLabel = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_SHAD_COLOR));

        // Both color editors are constructed with null; while either reports null, the bevel and
        // soft bevel branches of changeBorder use Swing's default-colored constructors.
        highlightColorEditor = new ColorEditorPanel(null);
        highlightColorEditor.addPropertyChangeListener(this);
        shadowColorEditor = new ColorEditorPanel(null);
        shadowColorEditor.addPropertyChangeListener(this);


        bottomPanel.add(highLabel);
        bottomPanel.add(highlightColorEditor);
        bottomPanel.add(shadLabel);
        bottomPanel.add(shadowColorEditor);

        panel.add("Center", bottomPanel);
        return panel; 
    }

    private JPanel createLineCard() {

        JPanel panel = new JPanel();
        panel.setLayout (new JCAlignLayout());       

        JLabel colorLabel = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_LINE_COLOR));
        // The line color starts as this panel's foreground; thickness is committed on Enter or
        // focus loss.
        lineColorEditor = new ColorEditorPanel(getForeground());
        lineColorEditor.addPropertyChangeListener(this);
        JLabel thickLabel = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_LINE_THICKNESS));
        thickTF = new JTextField(5);
        thickTF.addActionListener(this);
        thickTF.addFocusListener(this);

        panel.add(colorLabel);
        panel.add(lineColorEditor);
        panel.add(thickLabel);
        panel.add(thickTF);

        return panel; 
    }

    private JPanel createMatteCard() {

        // The four margin fields feed getBorderInsets for both EMPTY and MATTE; the matte color
        // label and editor live in fields so cardChanging can hide them for EMPTY.
        JPanel panel = new JPanel();
        panel.setLayout (new JCAlignLayout());       

        JLabel topLabel = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_TOP_MARGIN));
        JLabel leftLabel = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_LEFT_MARGIN));
        JLabel bottomLabel = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_BOTTOM_MARGIN));
        JLabel rightLabel = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_RIGHT_MARGIN));

        topTF = new JTextField(5);
        leftTF = new JTextField(5);
        bottomTF = new JTextField(5);
        rightTF = new JTextField(5);

        topTF.addActionListener(this);
        topTF.addFocusListener(this);
        leftTF.addActionListener(this);
        leftTF.addFocusListener(this);
        bottomTF.addActionListener(this);
        bottomTF.addFocusListener(this);
        rightTF.addActionListener(this);
        rightTF.addFocusListener(this);

        matteColorLabel = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_MATTE_COLOR));
        matteColorEditor = new ColorEditorPanel(getForeground());
        matteColorEditor.addPropertyChangeListener(this);

        panel.add(topLabel);
        panel.add(topTF);
        panel.add(leftLabel);
        panel.add(leftTF);
        panel.add(bottomLabel);
        panel.add(bottomTF);
        panel.add(rightLabel);
        panel.add(rightTF);

        panel.add(matteColorLabel);
        panel.add(matteColorEditor);

        return panel; 
    }

    private JPanel createTitledCard() {

        // Title text is committed on Enter or focus loss and becomes the titled border's caption.
        JPanel panel = new JPanel();
        panel.setLayout (new JCAlignLayout());       

        panel.add(new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_TITLE_TEXT)));
        titledTF = new JTextField(20);
        titledTF.addActionListener(this);
        titledTF.addFocusListener(this);
        panel.add(titledTF);

        return panel; 
    }

    /**
     * Only MATTE and EMPTY change visibility; other types show a different card, so the margin
     * card's color widgets are left as they were.
     */
    private void cardChanging () {
        switch (currentBorderType) {
            case MATTE: 
                matteColorLabel.setVisible(true);
                matteColorEditor.setVisible(true);
                break;
            case EMPTY: 
                matteColorLabel.setVisible(false);
                matteColorEditor.setVisible(false);
                break;
        }
    }

    /**
     * Copies a border's settings into the widgets and selects the combo entry for its kind;
     * component is passed to the color getters so Swing can derive colors for borders built
     * without explicit ones. When the selected index actually changes, itemStateChanged runs, sets
     * currentBorderType, rebuilds currentBorder from the just-filled widgets and shows the card.
     */
    private void updateCard (Border border, JComponent component) {

        // MatteBorder is a subclass of EmptyBorder, so this branch handles both, filling the
        // margin fields from the border's insets first.
        if (border instanceof EmptyBorder) {
            Insets i = ((EmptyBorder)border).getBorderInsets(null);
            topTF.setText("" + i.top);
            leftTF.setText("" + i.left);
            bottomTF.setText("" + i.bottom);
            rightTF.setText("" + i.right);
            if (border instanceof MatteBorder) {
                borderCB.setSelectedIndex(-1); // no combo entry, so a later choice still fires
                // The type is set here directly because clearing the selection sends only a
                // DESELECTED event, which itemStateChanged ignores; the card is shown explicitly
                // for the same reason.
                currentBorderType = MATTE;
                cardChanging();
                ((CardLayout)subPanel.getLayout()).show(subPanel, border_cards[MATTE]);
            }
            else
                borderCB.setSelectedIndex (EMPTY); 
        }
        else if (border instanceof BevelBorder) {
            // Only the inner highlight and outer shadow colors are copied, since the bevel card
            // has just one editor for each.
            BevelBorder b = (BevelBorder)border;
            Color high = b.getHighlightInnerColor(component);
            Color shad = b.getShadowOuterColor(component);
            highlightColorEditor.setValue(high);
            shadowColorEditor.setValue(shad);
            if (b.getBevelType() == BevelBorder.RAISED) 
                bevelRaisedRB.setSelected(true);
            else 
                bevelLoweredRB.setSelected(true);

            // SoftBevelBorder extends BevelBorder, so this subtype check chooses between the two
            // combo entries.
            if (border instanceof SoftBevelBorder)
                borderCB.setSelectedIndex(SOFTBEVEL);
            else
                borderCB.setSelectedIndex (BEVEL); 
        }
        else if (border instanceof EtchedBorder) {
            EtchedBorder b = (EtchedBorder)border;
            Color high = b.getHighlightColor(component);
            Color shad = b.getShadowColor(component);
            highlightColorEditor.setValue(high);
            shadowColorEditor.setValue(shad);
            // Etched borders reuse the bevel card's radio buttons for their raised or lowered
            // type.
            if (b.getEtchType() == EtchedBorder.RAISED) 
                bevelRaisedRB.setSelected(true);
            else 
                bevelLoweredRB.setSelected(true);


            borderCB.setSelectedIndex (ETCHED); 
        }
        else if (border instanceof LineBorder) {
            // Fills thickness and color, then selects LINE, which shows the line card.
            LineBorder b = (LineBorder)border;
            thickTF.setText("" + b.getThickness());
            lineColorEditor.setValue(b.getLineColor());
            borderCB.setSelectedIndex (LINE); 
        }
        else if (border instanceof TitledBorder) {
            // Only the title text is carried over; other titled border settings have no widget on
            // the card.
            titledTF.setText(((TitledBorder)currentBorder).getTitle());
            borderCB.setSelectedIndex (TITLED); 
        }
    } 

    /**
     * Accepts a Border directly, or a JComponent whose non-null border is used; other value types
     * are ignored. The equals check skips refilling the widgets when the value is unchanged, so
     * repeated calls do not fire combo events again.
     */
    public void setValue(Object value) {
        if (value instanceof Border) {
            if (!currentBorder.equals((Border)value)) {
                currentBorder = (Border)value;
                updateCard ((Border)value, this);
            }
        }
        else if (value instanceof JComponent) {
            JComponent comp = (JComponent)value;
            if (comp != null) {
                Border b = comp.getBorder();            
                if (b != null && !currentBorder.equals(b)) {
                    currentBorder = b;
                    updateCard (b, comp);
                }
            }
        }
    }

    /**
     * Returns the last border built by changeBorder or stored by setValue.
     */
    public Object getValue() {
        return currentBorder;
    }

    /**
     * Only SELECTED events count; the combo also sends DESELECTED on every change. The type is set
     * first because changeBorder, cardChanging and the card switch all depend on it. Example:
     * choosing the fourth entry gives index 3, LINE, card "Line".
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == borderCB) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                currentBorderType =    borderCB.getSelectedIndex();
                CardLayout cl = (CardLayout)(subPanel.getLayout());            
                changeBorder();
                cardChanging();  // to change visibility of matteColor stuff
                cl.show(subPanel, border_cards[currentBorderType]);
            }
        }     
    }

    /**
     * Enter in a text field or a radio button click rebuilds the border; the source is not needed
     * because changeBorder reads every widget of the current type.
     */
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        changeBorder();
    }

    public void focusGained (FocusEvent evt) {
    }

    /**
     * Commits typed text when a field loses focus without Enter being pressed.
     */
    public void focusLost (FocusEvent evt) {
        Object src = evt.getSource();
        changeBorder();
    }

    /**
     * Fires for color changes from any of the four color editors.
     */
    public void propertyChange(PropertyChangeEvent event) {
        Object src = event.getSource();
        changeBorder();
    }

    /**
     * Rebuilds currentBorder from the widgets of the current type only, then notifies listeners;
     * the null old value makes PropertyChangeSupport fire even when the new border equals the
     * previous one.
     */
    public void changeBorder() {
        switch (currentBorderType) {
            case  EMPTY: {
                // Example: margin fields "2", "4", blank and "4" give an empty border with insets
                // 2, 4, 0, 4.
                Insets i = getBorderInsets();
                currentBorder = BorderFactory.createEmptyBorder(i.top,i.left,i.bottom,i.right);
                break;
            }
            case  BEVEL: {
                Color high = (Color)highlightColorEditor.getValue();
                Color shad = (Color)shadowColorEditor.getValue();
                // With no radio button selected, getBevelType returns -1, so lowered becomes the
                // default.
                int type = getBevelType();
                if (type <0)
                    type = BevelBorder.LOWERED;

                if (high != null && shad != null)
                    currentBorder = BorderFactory.createBevelBorder (type, high, shad);
                else
                    currentBorder = BorderFactory.createBevelBorder (type);
                break;
            }
            case  ETCHED: {
                Color high = (Color)highlightColorEditor.getValue();
                Color shad = (Color)shadowColorEditor.getValue();
                int type = getBevelType();
                // With no radio button selected, the factory's default etched type is used; both
                // colors are passed on as they are, null included.
                if (type >=0)
                    currentBorder = new EtchedBorder(type, high, shad);
                else
                    currentBorder = BorderFactory.createEtchedBorder(high, shad);
                break;
            }
            case LINE: {
                Color c = (Color)lineColorEditor.getValue();
                // Text that is not an integer, including a blank field, leaves the thickness at 0.
                int thick = 0;
                try {
                    thick = Integer.valueOf(thickTF.getText()).intValue();
                }
                catch (NumberFormatException ex) {
                    // ignore
                }
                currentBorder = BorderFactory.createLineBorder(c, thick);
                break;
            }
            case SOFTBEVEL: {
                Color high = (Color)highlightColorEditor.getValue();
                Color shad = (Color)shadowColorEditor.getValue();
                int type = getBevelType();
                if (type <0)
                    type = BevelBorder.LOWERED;
                if (high != null && shad != null)
                    currentBorder = new SoftBevelBorder(type, high, shad);
                else
                    currentBorder = new SoftBevelBorder(type);
                break;
            }
            case TITLED: {
                // The title comes straight from the text field; an empty field gives an empty
                // title.
                currentBorder = BorderFactory.createTitledBorder(titledTF.getText());
                break;
            }
            case MATTE: {
                // Uses the same four margins as EMPTY, painted in the matte color.
                Color c = (Color)matteColorEditor.getValue();
                Insets i = getBorderInsets();
                currentBorder = BorderFactory.createMatteBorder (i.top, i.left, i.bottom, i.right, c);
                break;
            }
            // Reached only for a type outside the constants above, giving an empty border with no
            // insets.
            default:                 currentBorder = BorderFactory.createEmptyBorder();
        }

        if (listeners != null)
            listeners.firePropertyChange("", null, currentBorder);	
    }

    /**
     * Maps the selected radio button to the constant of the class being built: EtchedBorder's
     * constants for ETCHED, BevelBorder's otherwise; returns -1 when neither is selected.
     */
    private int getBevelType() {
        int type = -1;
        if (bevelLoweredRB.isSelected())
            type = (currentBorderType==ETCHED ? EtchedBorder.LOWERED : BevelBorder.LOWERED);
        else if (bevelRaisedRB.isSelected())
            type = (currentBorderType==ETCHED ? EtchedBorder.RAISED : BevelBorder.RAISED);
        return type; 
    }

    /**
     * Each side is parsed on its own, so one bad entry zeroes only that side. Example: top "5" and
     * left "x" give top 5 and left 0; negative numbers are kept as typed.
     */
    private Insets getBorderInsets() {
        Insets i = new Insets(0,0,0,0);
        try {
            i.top = Integer.valueOf(topTF.getText()).intValue();
        }
        catch (NumberFormatException ex) {
            // just ignore it and use 0
        }
        try {
            i.left = Integer.valueOf(leftTF.getText()).intValue();
        }
        catch (NumberFormatException ex) {
            // just ignore it and use 0
        }
        try {
            i.bottom = Integer.valueOf(bottomTF.getText()).intValue();
        }
        catch (NumberFormatException ex) {
            // just ignore it and use 0
        }
        try {
            i.right = Integer.valueOf(rightTF.getText()).intValue();
        }
        catch (NumberFormatException ex) {
            // just ignore it and use 0
        }
        return i;
    }

    // Disable background color property.
    public void setBackground(Color c) { }

    /**
    * Removes the specific listener from the update list.
    *
    * @param l PropertyChangeListener object to remove
    */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        // Nothing is registered before the first addPropertyChangeListener call, so removal is a
        // no-op then.
        if (listeners == null)
            return;
        listeners.removePropertyChangeListener(l);		
    }

    /**
    * Adds a listener to the update list.
    *
    * @param l PropertyChangeListener to add
    */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // The support object is created on the first registration and kept from then on.
        if (listeners == null) 
            listeners = new PropertyChangeSupport(this);
        listeners.addPropertyChangeListener(l);		
    }

}
