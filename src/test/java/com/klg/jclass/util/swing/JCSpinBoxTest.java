/*
 * Checks the spin boxes by feeding key events to box.l. On JCSpinBox, arrow keys step through the
 * items and wrap around. A listener can veto a step from valueChanging, and valueChanged reports
 * the old and new values. JCSpinNumberBox stays inside its range for arrow keys, setValue and
 * typed entries. Setting the editor or renderer again leaves one copy of box.l among the key
 * listeners.
 */
package com.klg.jclass.util.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class JCSpinBoxTest {

    @BeforeClass
    public static void headless() {
        System.setProperty("java.awt.headless", "true");
    }

    /** Presses an arrow key the way the spin box's own key listener receives it. */
    static void press(AbstractSpinBox box, int keyCode) {
        // The event is built and delivered by hand, so no focus or display is needed.
        box.l.keyPressed(new KeyEvent(box, KeyEvent.KEY_PRESSED, 0L, 0, keyCode,
                KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void spinsThroughModelFiresValueEventsAndHonoursVeto() {
        JCSpinBox box = new JCSpinBox(new String[] {"a", "b", "c"});
        box.setSelectedItem("a");
        final List<JCValueEvent> changed = new ArrayList<JCValueEvent>();
        // A one-element array lets the anonymous listener read a flag the test flips later.
        final boolean[] veto = {false};
        box.addValueListener(new JCValueListener() {
            public void valueChanging(JCValueEvent e) {
                if (veto[0]) {
                    e.setAllowChange(false);
                }
            }

            public void valueChanged(JCValueEvent e) {
                changed.add(e);
            }
        });

        press(box, KeyEvent.VK_UP);
        // UP moves to the next item, from a to b.
        assertEquals("b", box.getSelectedItem());
        assertEquals(1, changed.size());
        assertSame(box, changed.get(0).getSource());
        assertEquals("a", changed.get(0).getOldValue());
        assertEquals("b", changed.get(0).getNewValue());

        // DOWN from b gives a, and DOWN again from a wraps round to the last item, c.
        press(box, KeyEvent.VK_DOWN);
        press(box, KeyEvent.VK_DOWN);
        assertEquals("c", box.getSelectedItem()); // wrapped below the first item
        // Each accepted step fires one changed event: 1 + 2 = 3.
        assertEquals(3, changed.size());

        veto[0] = true;
        // Once vetoed, the step does not happen and no changed event follows, so the item and the
        // count stay as they were.
        press(box, KeyEvent.VK_UP);
        assertEquals("c", box.getSelectedItem());
        assertEquals(3, changed.size());
    }

    @Test
    public void numberBoxKeepsToItsRange() {
        JCSpinNumberBox box = new JCSpinNumberBox();
        box.setValueRange(Long.valueOf(0), Long.valueOf(3));
        box.setValue(Long.valueOf(2));

        // From 2, three UP presses stop at the maximum 3 rather than wrapping.
        press(box, KeyEvent.VK_UP);
        press(box, KeyEvent.VK_UP);
        press(box, KeyEvent.VK_UP);
        assertEquals(3L, box.getValue().longValue());

        // Five DOWN presses from 3 stop at the minimum 0.
        for (int i = 0; i < 5; i++) {
            press(box, KeyEvent.VK_DOWN);
        }
        assertEquals(0L, box.getValue().longValue());

        // A value above the range is refused, and the box keeps 0.
        box.setValue(Long.valueOf(4));
        assertEquals(0L, box.getValue().longValue());

        // A value put into the editor is taken only on ENTER; 99 is out of range, so the value
        // stays 0.
        box.editor.setItem(Long.valueOf(99));
        press(box, KeyEvent.VK_ENTER);
        assertEquals(0L, box.getValue().longValue());
    }

    @Test
    public void settingTheEditorOrRendererAgainKeepsOneKeyListener() {
        JCSpinBox box = new JCSpinBox(new String[] {"a", "b", "c"});
        // Setting the same editor again must not add box.l a second time.
        box.setEditor(box.getEditor());
        assertEquals(1, count(box.getEditor().getEditorComponent().getKeyListeners(), box.l));
        // With editing off, box.l is counted on the box itself, and setting the renderer twice
        // still leaves one copy.
        box.setEditable(false);
        box.setRenderer(box.getRenderer());
        box.setRenderer(box.getRenderer());
        assertEquals(1, count(box.getKeyListeners(), box.l));
    }

    /**
     * Counts by identity, since the same listener added twice would appear twice.
     */
    private static int count(Object[] listeners, Object l) {
        int n = 0;
        for (Object o : listeners) {
            if (o == l) {
                n++;
            }
        }
        return n;
    }
}
