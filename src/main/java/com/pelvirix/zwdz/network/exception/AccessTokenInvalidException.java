/*
 * Unchecked, so it travels through Rx error paths, where RetryWhenFunc1 recognises it by type.
 */
package com.pelvirix.zwdz.network.exception;

/**
 * The server answered -8: the access token has expired and must be refreshed.
 */
public class AccessTokenInvalidException extends RuntimeException {

    public AccessTokenInvalidException(String message) {
        super(message);
    }
}
