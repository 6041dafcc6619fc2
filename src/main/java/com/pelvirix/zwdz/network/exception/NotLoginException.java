/*
 * Unchecked, so it moves through Rx error paths without being declared.
 */
package com.pelvirix.zwdz.network.exception;

/**
 * The server answered -7: the call needs a login the app does not have.
 */
public class NotLoginException extends RuntimeException {

    public NotLoginException(String message) {
        super(message);
    }
}
