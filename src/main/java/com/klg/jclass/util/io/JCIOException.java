package com.klg.jclass.util.io;

import java.io.IOException;

/**
 * Thrown when chart properties, or the data or images they name, cannot be read or written. The
 * exception that caused it is kept as the cause.
 */
public class JCIOException extends IOException {

    /**
     * Keeps the underlying failure as the cause, so callers can still reach it.
     */
    public JCIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
