/*
 * Gson wrapper whose "data" array is read into a list of GoodsData.
 */
package com.account.book.quanzi.payment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsVipData{
    @SerializedName("data") public List<GoodsData> goodsList;
}
