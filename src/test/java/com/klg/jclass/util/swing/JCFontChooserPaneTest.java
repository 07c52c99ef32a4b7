/*
 * Checks that JCFontChooserPane tells its JCFontListeners about each change made in its controls,
 * with the font before and after. It also checks that the pane's selected font matches the last
 * event.
 */
package com.klg.jclass.util.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class JCFontChooserPaneTest {

    @BeforeClass
    public static void headless() {
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void reportsChosenFontToListeners() {
        JCFontChooserPane pane = new JCFontChooserPane(new Font("Serif", Font.PLAIN, 12));
        final List<JCFontEvent> changed = new ArrayList<JCFontEvent>();
        pane.addJCFontListener(new JCFontAdapter() {
            public void fontChanged(JCFontEvent e) {
                changed.add(e);
            }
        });

        // Each control change fires its own event, bold first and then size, so two events arrive.
        pane.boldBox.doClick();
        pane.fontSizeBox.setSelectedItem("24");

        assertEquals(2, changed.size());
        JCFontEvent last = changed.get(1);
        assertSame(pane, last.getSource());
        // The second event's old font already has the bold from the first click, so each event
        // starts where the previous one ended.
        assertTrue(last.getOldFont().isBold());
        assertEquals(12, last.getOldFont().getSize());
        assertTrue(last.getNewFont().isBold());
        assertEquals(24, last.getNewFont().getSize());
        assertEquals(last.getNewFont(), pane.getSelectedFont());
        // Italic stays off, since only bold and size were touched.
        assertFalse(pane.getSelectedFont().isItalic());
    }
}
