package com.klg.jclass.util;

import java.beans.Beans;

/**
 * Facts about the running Java environment that the components adapt to.
 */
public class JCEnvironment {

    private JCEnvironment() {
    }

    /**
     * Returns the Java version as a three-digit style number: 100 plus ten times the feature
     * number plus the update digit, the form callers compare with ("1.2.2" was 122, "1.3.0" 130,
     * "1.4.1" 141). A current runtime such as 17.0.2 gives 100 + 170 + 2 = 272, so it compares
     * above all the 1.x versions.
     */
    public static int getJavaVersion() {
        Runtime.Version v = Runtime.version();
        // The update number is capped at 9 to stay one digit. For example, 17.0.12 gives 279, not
        // 282, so it stays below 18.0.0's 280.
        return 100 + v.feature() * 10 + Math.min(v.update(), 9);
    }

    /**
     * @return true when running inside a bean builder tool
     */
    public static boolean isDesignTime() {
        return Beans.isDesignTime();
    }

    /**
     * Returns the amount (in pixels, or whatever unit the caller adds it to) of the named
     * workaround. It is read from the system property of the same name, so a deployment can set
     * it for its look and feel; unset or unreadable, it is 0.
     */
    public static int isWorking(String name) {
        // A property that is unset or not a parsable integer gives 0.
        return Integer.getInteger(name, 0).intValue();
    }
}
