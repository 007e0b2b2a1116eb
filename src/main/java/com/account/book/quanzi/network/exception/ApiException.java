/*
 * The code and display message are mutable so that ExceptionEngine can set them after wrapping a
 * cause.
 */
package com.account.book.quanzi.network.exception;

/**
 * What BaseObserver.onFailure receives: the cause, a code (the server's or the HTTP status) and a
 * message fit to show the user.
 */
public class ApiException extends Exception {

    private int code;
    private String displayMessage;

    public ApiException(Throwable cause) {
        // Defaults the code to ExceptionEngine.UNKNOWN.
        this(cause, ExceptionEngine.UNKNOWN);
    }

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
        // Starts as the cause's own message, or null for a null cause; callers replace it with
        // text for the user.
        this.displayMessage = cause == null ? null : cause.getMessage();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
