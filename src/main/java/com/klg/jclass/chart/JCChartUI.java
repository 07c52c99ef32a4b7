package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * ChartUI installs the look-and-feel colors, font and border
 * onto the chart component.
 */
public class JCChartUI extends ComponentUI {

    /**
     * One delegate is shared by every chart, so it must keep no per-component state.
     */
    protected static JCChartUI chartUI;

    /**
     * Installs the <code>JComponent</code> specified by
     * <code>component</code> to this <code>JCChartUI</code>.
     *
     * @param component The component to install the
     *                  <code>JCChartUI</code> to
     */
    public void installUI(JComponent component) {
        // Sets colors and font from the Panel and Label defaults before installDefaults applies
        // its own rules and adds the border.
        LookAndFeel.installColorsAndFont(component,
                                         "Panel.background",
                                         "Label.foreground",
                                         "Label.font");
        installDefaults(component);
    }

    /**
     * Installs default background, foreground, font and border onto
     * <code>component</code>.  If the values for <code>component</code>'s
     * background, foreground, font or border are <code>null</code> or are of
     * type <code>UIResource</code>, new default values are set on
     * <code>component</code>.
     *
     * @param component <code>JComponent</code> to install defaults to.
     */
    protected void installDefaults(JComponent component) {
        // component must be a JCChart, otherwise the cast throws.
        JCChart chart = (JCChart)component;
        Color bgcolor = chart.getBackground();
        // Only null or UIResource values are replaced, so a color, font or border set by the
        // application survives a look-and-feel change.
        if ((bgcolor == null) || (bgcolor instanceof UIResource)) {
            chart.setBackground(UIManager.getColor("Panel.background"));
        }
        Color fgcolor = chart.getForeground();
        if ((fgcolor == null) || (fgcolor instanceof UIResource)) {
            chart.setForeground(UIManager.getColor("Label.foreground"));
        }
        Font font = chart.getFont();
        if ((font == null) || (font instanceof UIResource)) {
            chart.setFont(UIManager.getFont("Label.font"));
        }
        Border border = chart.getBorder();
        if ((border == null) || (border instanceof UIResource)) {
            chart.setBorder(UIManager.getBorder("Panel.border"));
        }
    }

    /**
     * Returns the shared instance of <code>JCChartUI</code>.
     *
     * @param c the component where this UI delegate is being installed
     * @return the shared instance of <code>JCChartUI</code>, since only
     *         one instance of JCChartUI is needed to handle all the
     *         <code>JCChartUI</code>s
     */
    public static ComponentUI createUI(JComponent c) {
        // Created on the first call and reused for every later component.
        if (chartUI == null) {
            chartUI = new JCChartUI();
        }
        return chartUI;
    }

    /**
     * Uninstalls the UI for a component.
     *
     * @param c the component from which this UI delegate is being removed;
     *          this argument is often ignored, but might be used if the
     *          UI object is instanced in lots of components
     */
    public void uninstallUI(JComponent c) { }
}
