/*
 * Gson model for one purchasable item; the payment screens divide its int price by 100 for display
 * and comparison.
 */
package com.account.book.quanzi.payment;

import com.google.gson.annotations.SerializedName;

public class GoodsData {
    @SerializedName("uuid") public String uuid;
    @SerializedName("name") public String name;
    @SerializedName("price") public int price;
    @SerializedName("description") public String description;
    @SerializedName("image") public String image;
}
