package com.klg.jclass.util.internal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Product information shared by the about dialogs.
 */
public class JClassInfo {

    /** Size of the icon made by makeKLIcon. */
    public static final int ICON_WIDTH = 160;
    public static final int ICON_HEIGHT = 48;

    /** Colour of the badge drawn by makeKLIcon. */
    public static final Color BADGE_COLOR = new Color(0, 51, 102);

    /**
     * Only static members are used, so no instance is ever made.
     */
    private JClassInfo() {
    }

    /**
     * Makes the badge shown at the top of the about dialog: a dark blue rounded box. The icon is
     * painted when shown, so it needs no image resource.
     * @param background colour filled behind the badge; null leaves it transparent, so the
     * component behind shows through
     */
    public static Icon makeKLIcon(Color background) {
        return new BadgeIcon(background);
    }

    private static class BadgeIcon implements Icon {
        private final Color background;

        BadgeIcon(Color background) {
            this.background = background;
        }

        public int getIconWidth() {
            return ICON_WIDTH;
        }

        public int getIconHeight() {
            return ICON_HEIGHT;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color oldColor = g.getColor();
            if (background != null) {
                g.setColor(background);
                g.fillRect(x, y, ICON_WIDTH, ICON_HEIGHT);
            }
            g.setColor(BADGE_COLOR);
            // Inset 4 px on every side: the 160x48 icon gets a 152x40 badge at (x+4, y+4), with
            // corner arcs of 12.
            g.fillRoundRect(x + 4, y + 4, ICON_WIDTH - 8, ICON_HEIGHT - 8, 12, 12);
            // Restores the caller's colour so later painting with the same Graphics is not drawn
            // in badge blue.
            g.setColor(oldColor);
        }
    }
}
