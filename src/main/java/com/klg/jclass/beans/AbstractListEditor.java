package com.klg.jclass.beans;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

/**
 * Base for editors of lists. The user types an entry in the text field and presses Add (or
 * Enter); the text goes through parse and, unless that gives null, is appended to the list.
 * Remove takes the selected entries out. The entries are held in list, whose model is a
 * DefaultListModel; subclasses turn it into their value.
 */
public abstract class AbstractListEditor extends AbstractBeanEditor implements ActionListener {

    /**
     * Also the keys of the button labels; a key missing from the bundle becomes the label itself.
     */
    public static final String ADD = "Add";
    public static final String REMOVE = "Remove";

    // Set while the super constructor builds the panel, so these fields take no initializers.
    protected JList list;
    protected JTextField textField;
    protected JButton addButton;
    protected JButton removeButton;

    /**
     * getEditorComponent has run inside this call, so the fields are set once it returns.
     */
    public AbstractListEditor(String localeClass, String helpName, String defaultTitle) {
        super(localeClass, helpName, defaultTitle);
    }

    /**
     * Turns the typed text into an entry; null means nothing is added.
     */
    protected abstract Object parse(String text);

    /**
     * True when the list draws its entries with getListCellRenderer.
     */
    protected abstract boolean hasListCellRenderer();

    /**
     * The renderer used when hasListCellRenderer is true.
     */
    protected ListCellRenderer getListCellRenderer() {
        // A subclass whose hasListCellRenderer answers true overrides this.
        return null;
    }

    /**
     * A list has no one-line text form.
     */
    protected String getValueAsText() {
        return null;
    }

    public Component getEditorComponent() {
        // actionPerformed casts the model to DefaultListModel, so the model must stay one.
        list = new JList(new DefaultListModel());
        if (hasListCellRenderer()) {
            list.setCellRenderer(getListCellRenderer());
        }

        textField = new JTextField();
        // Enter in the field fires an action and adds the entry, as Add does.
        textField.addActionListener(this);
        addButton = new JButton(getString(ADD, ADD));
        addButton.addActionListener(this);
        removeButton = new JButton(getString(REMOVE, REMOVE));
        removeButton.addActionListener(this);

        JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
        buttons.add(addButton);
        buttons.add(removeButton);
        JPanel entry = new JPanel(new BorderLayout(5, 5));
        entry.add(textField, BorderLayout.CENTER);
        entry.add(buttons, BorderLayout.EAST);

        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.add(entry, BorderLayout.NORTH);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        return panel;
    }

    public void actionPerformed(ActionEvent e) {
        DefaultListModel model = (DefaultListModel) list.getModel();
        if (e.getSource() == addButton || e.getSource() == textField) {
            Object entry = parse(textField.getText());
            if (entry == null) {
                // The text stays in the field so it can be corrected.
                return;
            }
            // Entries equal to ones already in the list are added again; nothing checks for
            // duplicates.
            model.addElement(entry);
            // The field is cleared only after a successful add.
            textField.setText("");
        } else if (e.getSource() == removeButton) {
            int[] selected = list.getSelectedIndices();
            if (selected.length == 0) {
                return;
            }
            // From the end, so the indices still to remove stay valid.
            for (int i = selected.length - 1; i >= 0; i--) {
                model.removeElementAt(selected[i]);
            }
        } else {
            // Actions from other sources change nothing, so no change is fired.
            return;
        }
        // Both values are null; listeners read the list through getValue.
        support.firePropertyChange("", null, null);
    }
}
