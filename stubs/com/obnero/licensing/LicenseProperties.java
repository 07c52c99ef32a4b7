/*
 * STAND-IN. This is not the licensing library of the chart's maker, which is not available to
 * this project. It is a small stand-in with only the members com.klg.jclass.schart.Redir calls,
 * so that the chart compiles and runs. It reads a licence's entries but accepts no licence:
 * isValid() is always false and getErrorMessage() says why. No key, file or setting changes
 * that; charts therefore run unlicensed.
 */
package com.obnero.licensing;

import com.obnero.licensing.util.PropertyUtils;

import java.util.Properties;

/**
 * One licence read from a licence file: its entries (key=value), queried by the licence check.
 * This stand-in validates nothing and refuses every licence.
 */
public class LicenseProperties
{
    /** Host, OS and architecture codes returned by the validate methods. */
    public static final int NOT_LICENSED = 2;
    public static final int NULL_PARAMETER = 11;

    private static final String PRODUCT = "product";
    private static final String SERIAL_NUMBER = "serial_number";

    private final Properties entries = new Properties();

    /**
     * An empty licence.
     */
    public LicenseProperties()
    {
    }

    /** Adds one entry; used by Licenses while reading a file. */
    void setProperty(String key, String value)
    {
        entries.setProperty(key, value);
    }

    /**
     * @return the entry of that key, or null
     */
    public String getProperty(String key)
    {
        return (key == null) ? null : entries.getProperty(key);
    }

    /**
     * Always false: this stand-in accepts no licence.
     */
    public boolean isValid()
    {
        return false;
    }

    /**
     * @return why the licence is not valid
     */
    public String getErrorMessage()
    {
        return "licence not checked: this build has only a stand-in of the licensing library,"
               + " which accepts no licence";
    }

    /** @return the product entry, or null */
    public String getProduct()
    {
        return getProperty(PRODUCT);
    }

    /** @return the serial number entry, or null */
    public String getSerialNumber()
    {
        return getProperty(SERIAL_NUMBER);
    }

    /**
     * @return true if the licence has an expiry entry of that key, which makes it an evaluation
     */
    public boolean isEvalCopy(String expiryKey)
    {
        return getProperty(expiryKey) != null;
    }

    /**
     * @return true if the expiry entry of that key is a date in the past, or cannot be read;
     * false if there is no such entry
     */
    public boolean isDateExpired(String expiryKey)
    {
        String value = getProperty(expiryKey);
        if (value == null)
            return false;
        long date = PropertyUtils.parseLongDate(value);
        if (date == 0)
            date = PropertyUtils.parseShortDate(value);
        return date == 0 || date < System.currentTimeMillis();
    }

    /**
     * Never accepts the host: NULL_PARAMETER for a null key, otherwise NOT_LICENSED.
     */
    public int validateHost(String hostsKey)
    {
        return (hostsKey == null) ? NULL_PARAMETER : NOT_LICENSED;
    }

    /**
     * Never accepts the operating system: NULL_PARAMETER for a null key, otherwise NOT_LICENSED.
     */
    public int validateOperatingSystem(String osKey)
    {
        return (osKey == null) ? NULL_PARAMETER : NOT_LICENSED;
    }

    /**
     * Never accepts the architecture: NULL_PARAMETER for a null key, otherwise NOT_LICENSED.
     */
    public int validateArchitecture(String architectureKey)
    {
        return (architectureKey == null) ? NULL_PARAMETER : NOT_LICENSED;
    }
}
