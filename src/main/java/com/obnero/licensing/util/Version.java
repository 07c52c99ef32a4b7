/*
 * Holds one release version, made of major, minor and micro numbers plus a build label. The
 * private constructor means VERSION is the only instance, and main prints its dotted form and its
 * build label.
 */
package com.obnero.licensing.util;

public class Version
{
  public static final Version VERSION = new Version(3, 1, 3, "Latest-20030523-1210");
  private int major;
  private int minor;
  private int micro;
  private String string;
  private String buildNumber;
  
  private Version(int major, int minor, int micro, String buildNumber)
  {
    this.major = major;
    this.minor = minor;
    this.micro = micro;
    this.buildNumber = buildNumber;
    // Built once here, so toString returns the same dotted text on every call; for VERSION this is
    // 3.1.3.
    this.string = major + "." + minor + "." + micro;
  }
  
  public int getMajor()
  {
    return major;
  }
  
  public int getMinor()
  {
    return minor;
  }
  
  public int getMicro()
  {
    return micro;
  }
  
  public String toString()
  {
    return string;
  }
  
  public String getBuildNumber()
  {
    return buildNumber;
  }
  
  public static void main(String[] args) {
    System.out.println("Example Vendor Licensing " + VERSION.toString());
    System.out.println("Build: " + VERSION.getBuildNumber());
  }
}
