// Stands in for the maker's network library com.michael.corelib (not served by any registry).
package com.michael.corelib.internet.core;

/**
 * A request could not be sent, got no reply, or its reply could not be read.
 */
public class NetWorkException extends Exception {

    public NetWorkException(String message) {
        super(message);
    }

    public NetWorkException(String message, Throwable cause) {
        super(message, cause);
    }
}
