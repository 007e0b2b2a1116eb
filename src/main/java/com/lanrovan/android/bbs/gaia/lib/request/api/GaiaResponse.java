/*
 * Holds one parsed forum reply: the envelope's code and message, the data typed by the caller, and
 * the unparsed body. It is filled through its setters and read through its getters, with no checks
 * or defaults beyond Java's.
 */
package com.lanrovan.android.bbs.gaia.lib.request.api;

/**
 * One parsed forum answer: the envelope's code and message, the typed data, and the raw body.
 */
public class GaiaResponse<T> {
    private int code;
    private String message;
    private T data;
    /**
     * This keeps the raw body beside the typed data, so callers can read fields the type T does
     * not map.
     */
    private String originalData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }
}
