package com.klg.jclass.util;

import java.beans.Beans;

/**
 * Facts about the running Java environment that the components adapt to.
 */
public class JCEnvironment {

    private static int javaVersion = -1;

    private JCEnvironment() {
    }

    /**
     * Returns the Java version as a three-digit style number: 100 plus ten times the feature
     * number plus the update digit. "1.2.2" gives 122, "1.3.0" 130, "1.4.1" 141, and newer
     * version strings such as "17.0.2" give 100 + 170 + 2 = 272, so they compare above all the
     * 1.x versions.
     */
    public static int getJavaVersion() {
        if (javaVersion < 0) {
            javaVersion = parseJavaVersion(System.getProperty("java.version"));
        }
        return javaVersion;
    }

    /**
     * Parses a java.version string; see getJavaVersion. An unreadable string gives 0.
     */
    static int parseJavaVersion(String version) {
        if (version == null) {
            return 0;
        }
        int[] parts = new int[3];
        int count = 0;
        int i = 0;
        int n = version.length();
        while (count < parts.length && i < n) {
            int start = i;
            while (i < n && Character.isDigit(version.charAt(i))) {
                i++;
            }
            if (i == start) {
                break;
            }
            parts[count++] = Integer.parseInt(version.substring(start, i));
            // Only a '.' continues the number; "-ea", "_05" or "+7" end it.
            if (i < n && version.charAt(i) == '.') {
                i++;
            } else {
                break;
            }
        }
        if (count == 0) {
            return 0;
        }
        int feature, update;
        if (parts[0] == 1) {
            feature = parts[1];
            update = parts[2];
        } else {
            feature = parts[0];
            update = parts[2];
        }
        return 100 + feature * 10 + Math.min(update, 9);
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
     * it for its look and feel; unset, unreadable or not permitted, it is 0.
     */
    public static int isWorking(String name) {
        if (name == null) {
            return 0;
        }
        try {
            return Integer.getInteger(name, 0).intValue();
        } catch (SecurityException e) {
            return 0;
        }
    }
}
