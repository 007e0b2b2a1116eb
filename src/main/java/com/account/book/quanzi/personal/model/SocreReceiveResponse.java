/*
 * Gson target holding the value of the "points" JSON field.
 */
package com.account.book.quanzi.personal.model;

import com.google.gson.annotations.SerializedName;

public class SocreReceiveResponse {

  @SerializedName("points")
  public int points;
}
