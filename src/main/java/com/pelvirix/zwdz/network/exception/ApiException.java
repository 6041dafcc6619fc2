/*
 * An unchecked exception that pairs the server's reply code with its message, which getMessage
 * returns.
 */
package com.pelvirix.zwdz.network.exception;

/**
 * A reply whose code is neither success nor one of the login codes; the message is the server's
 * msg, which the app shows.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
