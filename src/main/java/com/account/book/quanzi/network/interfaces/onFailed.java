/*
 * Arguments arrive as one array, so implementers check its length and types before use.
 */
package com.account.book.quanzi.network.interfaces;

/**
 * Callback for a request that got no usable reply: HttpBuilder passes (code, message, throwable),
 * the download utility the throwable alone.
 */
public interface onFailed {
    void Failed(Object... errorWhat);
}
