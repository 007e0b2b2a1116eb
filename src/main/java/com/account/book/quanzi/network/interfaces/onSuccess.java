/*
 * The method takes a QuanZiResponseBase whatever T is, so callers cast to the reply type.
 */
package com.account.book.quanzi.network.interfaces;

import com.account.book.quanzi.api.QuanZiResponseBase;

/**
 * HttpBuilder's callback for a reply without an error, parsed as the builder's response type.
 */
public interface onSuccess<T> {
    void Success(QuanZiResponseBase response);
}
