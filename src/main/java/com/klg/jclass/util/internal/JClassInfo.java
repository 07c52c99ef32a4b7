package com.klg.jclass.util.internal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Product information shared by the about dialogs.
 */
public class JClassInfo {

    public static final String PRODUCT_NAME = "JClass";

    /** Size of the icon made by makeKLIcon. */
    public static final int ICON_WIDTH = 160;
    public static final int ICON_HEIGHT = 48;

    /** Colours of the badge drawn by makeKLIcon. */
    public static final Color BADGE_COLOR = new Color(0, 51, 102);
    public static final Color TEXT_COLOR = Color.white;

    private JClassInfo() {
    }

    /**
     * Makes the product badge shown at the top of the about dialog: the product name in white on
     * a dark blue rounded box. The icon is painted when shown, so it needs no image resource.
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
            Font oldFont = g.getFont();
            if (background != null) {
                g.setColor(background);
                g.fillRect(x, y, ICON_WIDTH, ICON_HEIGHT);
            }
            g.setColor(BADGE_COLOR);
            g.fillRoundRect(x + 4, y + 4, ICON_WIDTH - 8, ICON_HEIGHT - 8, 12, 12);

            g.setColor(TEXT_COLOR);
            g.setFont(new Font("SansSerif", Font.BOLD, 22));
            FontMetrics fm = g.getFontMetrics();
            // Centres the name in the box.
            int tx = x + (ICON_WIDTH - fm.stringWidth(PRODUCT_NAME)) / 2;
            int ty = y + (ICON_HEIGHT - fm.getHeight()) / 2 + fm.getAscent();
            g.drawString(PRODUCT_NAME, tx, ty);

            g.setFont(oldFont);
            g.setColor(oldColor);
        }
    }
}
