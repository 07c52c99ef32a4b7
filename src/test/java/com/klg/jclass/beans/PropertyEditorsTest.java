/*
 * Checks that the bean property editors turn their text into a value and back, and write the
 * matching Java initialization string. It also drives the custom editor panels (list, style
 * controls, colour and border) through their own controls and checks the value they end with and
 * the property changes they fire. Each test builds its own editors, and the only setup shared
 * among them is headless mode, set once before any of them runs.
 */
package com.klg.jclass.beans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.klg.jclass.util.swing.JCFontChooser;
import com.klg.jclass.util.swing.beans.DoubleEditor;
import com.klg.jclass.util.swing.beans.ListModelEditor;
import com.klg.jclass.util.swing.beans.SelectionModelEditor;
import com.klg.jclass.util.swing.beans.StyleControlsEditor;
import com.klg.jclass.util.swing.beans.URLEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One property editor of each kind turns its text into its value and back.
 */
public class PropertyEditorsTest {

    @BeforeClass
    public static void headless() {
        // Set before any test here builds a component, so panels and buttons can be made and
        // clicked without a display.
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void choiceEditorTakesDisplayOrInternalText() {
        // The trailing {} makes an anonymous subclass. The first array holds the stored values and
        // the second the texts shown for them, matched by position.
        StringChoiceEditor ed = new StringChoiceEditor(new String[] {"x1", "y1"},
                                                       new String[] {"X Axis 1", "Y Axis 1"}) {};
        ed.setAsText("Y Axis 1");
        assertEquals("y1", ed.getValue());
        assertEquals("Y Axis 1", ed.getAsText());
        // setAsText also accepts the stored value itself, and the initialization string quotes it
        // as a Java string literal.
        ed.setAsText("x1");
        assertEquals("\"x1\"", ed.getJavaInitializationString());
        // A null value must give the bare literal null, not a quoted string.
        ed.setValue(null);
        assertEquals("null", ed.getJavaInitializationString());
        try {
            // Text that is neither a shown text nor a stored value must throw
            // IllegalArgumentException.
            ed.setAsText("z");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void tagEditorMapsTagsToConstants() {
        SelectionModelEditor ed = new SelectionModelEditor();
        // The tag maps to the ListSelectionModel constant, and the initialization string names
        // that constant by its full path rather than by its number.
        ed.setAsText("Single Interval");
        assertEquals(ListSelectionModel.SINGLE_INTERVAL_SELECTION, ((Number) ed.getValue()).intValue());
        assertEquals("Single Interval", ed.getAsText());
        assertEquals("javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION",
                     ed.getJavaInitializationString());
    }

    @Test
    public void beanInfoNamesAnEditorThatSetsTheOperation() throws Exception {
        java.beans.PropertyDescriptor op = null;
        // Finds the editor through introspection, as a bean builder would. If no descriptor is
        // named operation, op stays null and the newInstance call below fails with a
        // NullPointerException.
        for (java.beans.PropertyDescriptor pd : java.beans.Introspector.getBeanInfo(
                 com.klg.jclass.util.swing.JCSpinNumberBox.class).getPropertyDescriptors()) {
            if (pd.getName().equals("operation")) {
                op = pd;
            }
        }
        java.beans.PropertyEditor ed = (java.beans.PropertyEditor) op.getPropertyEditorClass().newInstance();
        ed.setAsText("Floating Point");
        // The stored value must equal the JCSpinNumberBox constant itself.
        assertEquals(com.klg.jclass.util.swing.JCSpinNumberBox.FLOATING_POINT, ((Number) ed.getValue()).intValue());
        assertEquals("com.klg.jclass.util.swing.JCSpinNumberBox.FLOATING_POINT", ed.getJavaInitializationString());
    }

    @Test
    public void numberAndStringEditorsParseText() {
        DoubleEditor d = new DoubleEditor();
        d.setAsText("2.5");
        // A delta of 0 works because 2.5 is exact in binary.
        assertEquals(2.5, ((Double) d.getValue()).doubleValue(), 0);
        assertEquals("new Double(2.5)", d.getJavaInitializationString());
        try {
            // Text that is not a number must surface as IllegalArgumentException.
            d.setAsText("abc");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        URLEditor u = new URLEditor();
        u.setAsText("http://example.com/a");
        assertEquals("http://example.com/a", u.getValue().toString());
        assertEquals("new java.net.URL(\"http://example.com/a\")", u.getJavaInitializationString());
    }

    @Test
    public void listEditorBuildsItsValueFromTypedEntries() {
        StringListEditor ed = new StringListEditor();
        // The list editor is its own custom editor, which is why the test reaches its text field,
        // buttons and list directly.
        assertTrue(ed.getCustomEditor() == ed);
        ed.textField.setText("a");
        ed.addButton.doClick();
        ed.textField.setText("");
        ed.addButton.doClick();              // empty text parses to null and adds nothing
        ed.textField.setText("b");
        ed.addButton.doClick();
        // Only the two non-empty entries remain, in the order they were added.
        assertArrayEquals(new Object[] {"a", "b"}, (Object[]) ed.getValue());
        assertEquals("new String[] {\"a\",\"b\"}", ed.getJavaInitializationString());
        // For a list value, getAsText is expected to be null.
        assertNull(ed.getAsText());

        // Remove acts on the selected row: selecting index 0 drops "a" and leaves "b".
        ed.list.setSelectedIndex(0);
        ed.removeButton.doClick();
        assertArrayEquals(new Object[] {"b"}, (Object[]) ed.getValue());

        ListModelEditor lm = new ListModelEditor();
        DefaultListModel model = new DefaultListModel();
        model.addElement("p");
        model.addElement("q");
        // Given a plain DefaultListModel, the editor still writes a JCListModel built from its
        // elements as a string array.
        lm.setValue(model);
        assertEquals("new com.klg.jclass.util.swing.JCListModel(new String[] {\"p\",\"q\"})",
                     lm.getJavaInitializationString());
    }

    @Test
    public void styleControlsEditorShowsAndWritesTheMask() {
        StyleControlsEditor ed = new StyleControlsEditor();
        // BOLD | UNDERLINE must be written as the two constants joined by |, in that order.
        ed.setValue(new Integer(JCFontChooser.BOLD | JCFontChooser.UNDERLINE));
        assertEquals("com.klg.jclass.util.swing.JCFontChooser.BOLD | "
                     + "com.klg.jclass.util.swing.JCFontChooser.UNDERLINE",
                     ed.getJavaInitializationString());
        final int[] events = {0};
        // The listener is added after the first setValue, so only the later changes are counted.
        ed.addPropertyChangeListener(e -> events[0]++);
        ed.setValue(new Integer(JCFontChooser.NONE));
        assertEquals("com.klg.jclass.util.swing.JCFontChooser.NONE", ed.getJavaInitializationString());
        // Clicking Italic on a cleared mask must leave only the ITALIC bit set. Exactly one
        // property change is expected across the setValue(NONE) call and the click.
        findCheckBox(ed, "Italic").doClick();
        assertEquals(JCFontChooser.ITALIC, ((Integer) ed.getValue()).intValue());
        assertEquals(1, events[0]);
    }

    @Test
    public void emptiedColourFieldMeansInherit() {
        ColorEditorPanel panel = new ColorEditorPanel(Color.red);
        final int[] events = {0};
        panel.addPropertyChangeListener(e -> events[0]++);
        // The panel's first child is its text field. Emptying it and posting an action event
        // commits the edit, which must fire one property change.
        JTextField field = (JTextField) panel.getComponent(0);
        field.setText("");
        field.postActionEvent();
        assertEquals(1, events[0]);
        // An emptied field must show the same text as a panel built for a null colour.
        assertEquals(((JTextField) new ColorEditorPanel(null).getComponent(0)).getText(),
                     field.getText());
    }

    @Test
    public void borderEditorTakesMatteBorderlessAndSoftBevel() {
        BorderStringEditor ed = new BorderStringEditor();
        // The border is given as text: a type name and four numbers separated by |, which the
        // panel turns into a MatteBorder.
        ed.setValue("matte|1|2|3|4");
        BorderEditorPanel panel = (BorderEditorPanel) ed.getCustomEditor();
        assertTrue(panel.getValue() instanceof MatteBorder);
        // Passing a component that has no border must not throw before the next border is set.
        panel.setValue(new JPanel()); // a component with no border
        panel.setValue(BorderFactory.createLineBorder(Color.red));
        assertTrue(panel.getValue() instanceof LineBorder);
        // soft bevel chosen before either colour is
        panel.borderCB.setSelectedIndex(BorderEditorPanel.SOFTBEVEL);
        assertTrue(panel.getValue() instanceof SoftBevelBorder);
    }

    /**
     * Searches c's descendants depth first and returns the first check box whose text equals text,
     * or null if none does.
     */
    private static JCheckBox findCheckBox(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JCheckBox && text.equals(((JCheckBox) child).getText())) {
                return (JCheckBox) child;
            }
            if (child instanceof Container) {
                JCheckBox found = findCheckBox((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
