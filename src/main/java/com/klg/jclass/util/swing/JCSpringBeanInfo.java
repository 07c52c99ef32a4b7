/*
 * Describes JCSpring as a bean by passing the superclass its two elasticity property descriptors,
 * a locale resource name and its icon paths.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCPropertyDescriptor;

public class JCSpringBeanInfo extends ComponentBeanInfo {

    //Properties
    public static final String HORIZONTAL_ELASTICITY = "horizontalElasticity";
    public static final String VERTICAL_ELASTICITY = "verticalElasticity";

    protected static final JCPropertyDescriptor properties[] = {
        new JCPropertyDescriptor(HORIZONTAL_ELASTICITY, null),
        new JCPropertyDescriptor(VERTICAL_ELASTICITY, null)
    };

    /**
     * Each path appears twice, the 16-pixel icon first and then the 32-pixel icon.
     */
    protected static final String icons[] = {
        "icons/JCSpringIcon16.gif", "icons/JCSpringIcon16.gif",
        "icons/JCSpringIcon32.gif", "icons/JCSpringIcon32.gif"};

    public JCSpringBeanInfo() {
        super(properties, null, "resources.LocaleInfo", icons);
    }

}
