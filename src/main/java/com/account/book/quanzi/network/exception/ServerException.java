/*
 * Unchecked, so it can be thrown where no checked exception is declared; ExceptionEngine reads its
 * code and message.
 */
package com.account.book.quanzi.network.exception;

/**
 * An error the server reported in a reply's "error" object.
 */
public class ServerException extends RuntimeException {

    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
