/*
 * Provides an invisible component that asks for no space and accepts up to 32767 by 32767, so a
 * box layout can stretch it to fill the gap between neighbouring components. The factory methods
 * and the no-argument constructor all pass elasticities to the two-int constructor: horizontal
 * springs use (e, 0), vertical springs (0, e), and the default is (1, 1). That constructor also
 * names the component after the non-zero direction or directions.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCVersion;

import java.awt.Component;
import java.awt.Dimension;
import java.io.Serializable;

/**
 * A placeholder component used in combination with the JCBoxLayout or
 * Box.Layout to provide some elastic space between components.
 */
public class JCSpring extends Component implements JCElastic, Serializable {
    protected final Dimension zero = new Dimension(0, 0);
    protected final Dimension max = new Dimension(32767, 32767);
    protected int horizontalElasticity;
    protected int verticalElasticity;
    protected int h_count = 0;
    protected int b_count = 0;
    protected int v_count = 0;

    public JCSpring() {
        this(1, 1);
    }

    public static JCSpring createHorizontalSpring() {
        return new JCSpring(1, 0);
    }

    public static JCSpring createHorizontalSpring(int e) {
        return new JCSpring(e, 0);
    }

    public static JCSpring createVerticalSpring() {
        return new JCSpring(0, 1);
    }

    public static JCSpring createVerticalSpring(int e) {
        return new JCSpring(0, e);
    }

    /**
     * If both h and v are 0, no branch matches and the component keeps its default name.
     */
    public JCSpring(int h, int v) {
        if (h != 0 && v != 0) {
            setName("BidirecionalSpring" + b_count++); //NOI18N
        } else if (h != 0) {
            setName("HorizontalSpring" + h_count++); //NOI18N
        } else if (v != 0) {
            setName("VerticalSpring" + v_count++); //NOI18N
        }
        this.verticalElasticity = v;
        this.horizontalElasticity = h;
    }

    /**
     * The value is discarded, so the about property always reads back the library version string.
     */
    public void setAbout(String value) {
    }

    public String getAbout() {
        return JCVersion.getVersionString();
    }

    public int getHorizontalElasticity() {
        return horizontalElasticity;
    }

    public void setHorizontalElasticity(int e) {
        horizontalElasticity = e;
    }

    public int getVerticalElasticity() {
        return verticalElasticity;
    }

    public void setVerticalElasticity(int e) {
        verticalElasticity = e;
    }

    /**
     * Minimum and preferred size both return the one shared zero instance, so the spring claims no
     * room until the layout hands it spare space.
     */
    public Dimension getMinimumSize() {
        return zero;
    }

    public Dimension getPreferredSize() {
        return zero;
    }

    public Dimension getMaximumSize() {
        return max;
    }
}
