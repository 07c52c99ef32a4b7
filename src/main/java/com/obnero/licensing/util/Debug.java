package com.obnero.licensing.util;

/**
 * Debug output of the licensing code, written to System.err and off unless the system property
 * com.obnero.licensing.debug is "true".
 */
public class Debug
{
    public static final String PROPERTY = "com.obnero.licensing.debug";

    /**
     * Read once when the class loads; setting the property later changes nothing.
     */
    private static final boolean enabled = Boolean.getBoolean(PROPERTY);

    private Debug() {}

    public static boolean isEnabled()
    {
        return enabled;
    }

    /** Prints a message tagged with where it comes from. */
    public static void println(String where, String message)
    {
        // Prints whether or not debugging is on; callers check isEnabled first, as Platform does.
        System.err.println("[" + where + "] " + message);
    }

    /** Prints a stack trace tagged with where it comes from. */
    public static void printStackTrace(String where, Throwable t)
    {
        System.err.println("[" + where + "] " + t);
        t.printStackTrace(System.err);
    }
}
