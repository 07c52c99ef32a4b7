package com.klg.jclass.util.io;

import java.io.IOException;

/**
 * Thrown when a property or data source (HTML, XML or text) cannot be parsed. The exception that
 * caused it, if any, is kept as the cause. It is not a JCIOException, so callers can catch the
 * two apart.
 */
public class JCParseException extends IOException {

    /**
     * For failures found while parsing that have no underlying exception; getCause then returns
     * null.
     */
    public JCParseException(String message) {
        super(message);
    }

    public JCParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
