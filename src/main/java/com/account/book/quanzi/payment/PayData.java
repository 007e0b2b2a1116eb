/*
 * Gson model of the order reply; the order number is read from the object under "data".
 */
package com.account.book.quanzi.payment;

import com.google.gson.annotations.SerializedName;

public class PayData {
    @SerializedName("data") public OrderNoData orderData;

    public class OrderNoData{
        @SerializedName("orderNo") public String orderNo;
    }
}
