/*
 * A single-method callback, so a lambda can implement it.
 */
package com.account.book.quanzi.network.interfaces;

/**
 * Callback with the raw reply body, or with the saved file's path for a download.
 */
public interface onCommonSuccess {
    void success(String response);
}
