/*
 * Holds the create-expense reply; "data" maps to ExpenseCreateData, which has no fields, so none
 * of its content is kept.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

public class ExpenseCreateResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public ExpenseCreateData data;

    public static class ExpenseCreateData {

    }
}
