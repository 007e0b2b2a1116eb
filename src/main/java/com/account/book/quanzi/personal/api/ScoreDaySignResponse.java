/*
 * Single-field reply that holds the "sum" value and extends no response base class.
 */
package com.account.book.quanzi.personal.api;

import com.google.gson.annotations.SerializedName;

public class ScoreDaySignResponse {

  @SerializedName("sum") public int sum;
}
