/*
 * Checks JCElasticLayout in a horizontal panel. Along the axis, spare width goes to springs in
 * proportion to their elasticity while a brace keeps its fixed size. Across the axis, a child is
 * aligned within the space the border insets leave.
 */
package com.klg.jclass.util.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.junit.BeforeClass;
import org.junit.Test;

public class JCElasticLayoutTest {

    @BeforeClass
    public static void headless() {
        // Headless mode lets panels be laid out without a display.
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void sharesSpareRoomByElasticity() {
        JPanel panel = new JPanel(new JCElasticLayout(JCElasticLayout.HORIZONTAL));
        JCSpring one = JCSpring.createHorizontalSpring(1);
        JCBrace brace = JCBrace.createHorizontalBrace(10);
        JCSpring two = JCSpring.createHorizontalSpring(2);
        panel.add(one);
        panel.add(brace);
        panel.add(two);
        // The panel is never shown, so doLayout is called directly, with setSize giving it the 100
        // pixels of width to share.
        panel.setSize(100, 20);
        panel.doLayout();

        // 90 spare pixels split 1:2; the brace keeps its 10.
        assertEquals(new Rectangle(0, 0, 30, 20), one.getBounds());
        assertEquals(new Rectangle(30, 0, 10, 20), brace.getBounds());
        // The second spring starts at 30 + 10 = 40 and runs 60 pixels to the panel's right edge.
        assertEquals(new Rectangle(40, 0, 60, 20), two.getBounds());
    }

    @Test
    public void alignsAcrossInsideTheInsets() {
        // CENTER sets alignment across the layout axis, which is vertical here.
        JPanel panel = new JPanel(new JCElasticLayout(JCElasticLayout.HORIZONTAL, SwingConstants.CENTER));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 5, 0, 5));
        JPanel child = new JPanel();
        child.setPreferredSize(new Dimension(20, 10));
        // The maximum size caps the child at 20 by 10, so it is not stretched to the panel's
        // height and its centring can be measured.
        child.setMaximumSize(new Dimension(20, 10));
        panel.add(child);
        panel.setSize(100, 40);
        panel.doLayout();

        // centred in the 30 pixels below the top inset of 10
        assertEquals(new Rectangle(5, 20, 20, 10), child.getBounds());
    }
}
