/*
 * Unchecked exception type, built with or without a detail message.
 */
package com.klg.jclass.util;

public class RuntimeLicenseException extends RuntimeException {

    public RuntimeLicenseException() {
    }

    public RuntimeLicenseException(String string) {
        super(string);
    }

}
