/*
 * Describes JCExitFrame to ComponentBeanInfo: one ExitOnClose property, four icon paths at 16 and
 * 32 pixels, and the "resources.LocaleInfo" resource name.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.beans.ComponentBeanInfo;
import com.klg.jclass.beans.JCPropertyDescriptor;

public class JCExitFrameBeanInfo extends ComponentBeanInfo {

    static protected final JCPropertyDescriptor[] properties= {
	new JCPropertyDescriptor("ExitOnClose", null),
    };

    static protected final String[] icons = {
	"icons/JCExitFrameIcon16.gif",
	"icons/JCExitFrameIcon16.gif",
	"icons/JCExitFrameIcon32.gif",
	"icons/JCExitFrameIcon32.gif"
    };

    public JCExitFrameBeanInfo() {
	super(properties, null, "resources.LocaleInfo", icons);
    }

}
