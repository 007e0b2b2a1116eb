/*
 * The method takes a QuanZiResponseBase whatever T is, so callers cast to the reply type.
 */
package com.account.book.quanzi.network.interfaces;

import com.account.book.quanzi.api.QuanZiResponseBase;

/**
 * HttpBuilder's callback for a reply whose "error" is set; T names the reply type.
 */
public interface onError<T> {
    void Error(QuanZiResponseBase response);
}
