/*
 * Holds the delete-expense reply, keeping its "data" payload as an untyped Object.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

public class ExpenseDeleteResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public Object data;
}
