/*
 * Holds the currency list from the "data" key as an array of GroupCurrenciesResponse.Currency,
 * which toString prints element by element.
 */
package com.account.book.quanzi.group.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class CurrenciesResponse extends QuanZiResponseBase {

    @SerializedName("data")
    public GroupCurrenciesResponse.Currency[] currencies;

    @Override
    public String toString() {
        return "CurrenciesResponse{" +
                "currencies=" + Arrays.toString(currencies) +
                '}';
    }
}
