/*
 * Holds a feature's name and its locale key root, and looks up the localized display name and
 * short description through JCBeanInfo's shared locale manager.
 */
package com.klg.jclass.beans;

public class JCFeatureDescriptor {
    protected String name;
    protected String keyRoot;
    /**
     * Only the first character of the name is lowered: "Container" becomes "container" and "X"
     * becomes "x". A null or empty name is kept as it is, and keyRoot is never changed, so locale
     * keys keep their capitals.
     */
    public JCFeatureDescriptor(String  _name,
                               String  _keyRoot) {
        if (_name != null && _name.length() > 0) {
            char ch = _name.charAt(0);
            if (Character.isUpperCase(ch)) {
                if (_name.length() > 1)  {
                    _name = ""+Character.toLowerCase(ch) + _name.substring(1);
                } else {
                    _name = ""+Character.toLowerCase(ch);
                }
            }
        }
        name = _name;
        keyRoot  = _keyRoot;
    }
    public String getName() { return name; }
    public String getKeyRoot() { return keyRoot; }
    /**
     * Looks up keyRoot plus "DisplayName". Any exception from the lookup gives null.
     */
    public String getDisplayName() {
        try {
            return JCBeanInfo.getLocaleManager()
                .getString(keyRoot + JCBeanInfo.DISPLAY_NAME_SUFFIX);
        } catch (Exception ex) {
        }
        return null;
    }
    /**
     * Looks up keyRoot plus "ShortDescription"; failures give null in the same way.
     */
    public String getShortDescription() {
        try {
            return JCBeanInfo.getLocaleManager()
                .getString(keyRoot + JCBeanInfo.SHORT_DESCRIPTION_SUFFIX);
        } catch (Exception ex) {
        }
        return null;
    }
}
