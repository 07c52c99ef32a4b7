/*
 * Caches ResourceBundles in two levels of Hashtable: cacheCache maps each base name to its own
 * table, and that table maps a Locale to the loaded bundle. The convenience overloads build a
 * Locale from language and country and end in the Hashtable and Locale overload. That overload
 * calls ResourceBundle.getBundle only on a cache miss and stores the result.
 */
package com.klg.jclass.util;

import java.util.Hashtable;
import java.util.Locale;

public abstract class ServerLocaleBundleBase {

    protected static Hashtable cacheCache = new Hashtable();
    
    
    public static java.util.ResourceBundle getBundle(String baseName, String language, String country) {
        return getBundle(baseName, new Locale(language, country));
    }

    public static java.util.ResourceBundle getBundle(Hashtable cache, String language, String country, String baseName) {
        return getBundle(cache, new Locale(language, country), baseName);
    }

    public static java.util.ResourceBundle getBundle(String baseName, Locale locale) {
        return getBundle(getCache(baseName), locale, baseName);
    }

    public static java.util.ResourceBundle getBundle(Hashtable cache, Locale locale, String baseName) {
        java.util.ResourceBundle bundle = null;
        // A missing bundle makes ResourceBundle.getBundle throw MissingResourceException, so
        // nothing is cached and the next call tries again.
        if (cache.containsKey(locale)) {
            bundle = (java.util.ResourceBundle) cache.get(locale);
        } else {
            bundle = java.util.ResourceBundle.getBundle(baseName, locale);
            cache.put(locale, bundle);
        }
        return bundle;
    }

    public static Hashtable getCache(String baseName) {
        Hashtable cache = null;
        if (cacheCache.containsKey(baseName)) {
            cache = (Hashtable) cacheCache.get(baseName);
        } else {
            cache = new Hashtable();
            cacheCache.put(baseName, cache);
        }
        return cache;
    }
}
