package com.klg.jclass.util;

import java.util.Hashtable;

/**
 *  This class supplies the release version of the util package
 *  and version strings for packages.
 */
public class Version {
    /**
     * Caches the version string per package name so the Package lookup runs only once for each
     * name.
     */
    protected static Hashtable versionHashTable = new Hashtable();

    /**
     *  Package identifier.
     */
    public static final String PACKAGE = "com.klg.jclass.util";
    /**
     *  Release version for the util package.
     */
    public static final String VERSION = " 6.2.0";

    /**
     *  Release version for license tracking, client-side
     */
    public static final String CLIENT_LICENSE_VERSION = "6.2";

    /**
     *  Release version for license tracking, server-side
     */
    public static final String LICENSE_VERSION = "4.0";

    /**
     *  Version string.
     */
    public static String getVersionString( String package_ ) {
        
        // A null name means this util package.
        if ( package_ == null ) {
            package_ = PACKAGE;
        }
        String version =  (String)versionHashTable.get( package_ );
        
        if ( version == null ) {
            Package pack = Package.getPackage( package_ );
            // With no Package found, for example when there is no manifest, the fixed VERSION is
            // appended; it already starts with a space.
            if ( pack == null ) {
                version = package_ + VERSION;
            } else {
                // Manifest attributes can be missing, so this string may contain the word "null".
                version = pack.getSpecificationTitle() + " " +
                    pack.getImplementationVersion();
            }
            versionHashTable.put( package_, version );
        }
        return version;
    }
    
    /**
     *  Version string.
     */
    public static String getVersionString() {
        return getVersionString( PACKAGE );
        
    }
}
