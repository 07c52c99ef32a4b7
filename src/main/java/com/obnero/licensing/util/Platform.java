package com.obnero.licensing.util;

import java.net.InetAddress;

/**
 * Facts about the machine this runs on, as the licence checks compare them.
 */
public class Platform
{
    private Platform() {}

    /**
     * @return the local host name, or null if it cannot be found
     */
    public static String getHostName()
    {
        try {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (Exception e) {
            if (Debug.isEnabled()) {
                Debug.println("Platform", "Cannot get the local host name");
                Debug.printStackTrace("Platform", e);
            }
            return null;
        }
    }

    /** @return the operating system name, as in the os.name system property */
    public static String getOSName()
    {
        return System.getProperty("os.name");
    }

    /** @return the architecture name, as in the os.arch system property */
    public static String getArchName()
    {
        return System.getProperty("os.arch");
    }

    /** @return the number of processors available to this Java machine */
    public static int getNumberProcessors()
    {
        // Always at least 1, and may change while the program runs.
        return Runtime.getRuntime().availableProcessors();
    }
}
