/*
 * Looks up the chart package's version text through the Version helper, keyed by the package name.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.Version;

public final class JCVersion extends Version {

    public static String getVersionString() {
        return Version.getVersionString("com.klg.jclass.chart");
    }

    public static String getVersionNumber() {
        return Version.getVersionString("com.klg.jclass.chart");
    }

    /**
     * Running this class prints that version text.
     */
    public static final void main(String args[]) {
        System.out.println(getVersionString());
    }
}
