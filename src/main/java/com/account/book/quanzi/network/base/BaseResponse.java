/*
 * Gson fills error from the reply's "error" key. A subclass overriding getData lets callers reach
 * its typed data without knowing which subclass they hold.
 */
package com.account.book.quanzi.network.base;

import android.databinding.BaseObservable;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the replies HttpBuilder parses whole. Subclasses declare their own "data" field and
 * return it from getData(). Observable, so data-binding layouts can show a reply directly.
 */
public class BaseResponse extends BaseObservable {

    @SerializedName("error")
    public Result.Error error;

    /**
     * A plain BaseResponse carries no typed data, so the reply itself is its result.
     */
    public Object getData() {
        return this;
    }
}
