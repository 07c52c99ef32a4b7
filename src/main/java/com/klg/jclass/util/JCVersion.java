/*
 * Prints the version string for the com.klg.jclass.util package when run.
 */
package com.klg.jclass.util;

public final class JCVersion extends Version {
    public static final void main(String args[]) {
        System.out.println(getVersionString("com.klg.jclass.util"));
    }
}
