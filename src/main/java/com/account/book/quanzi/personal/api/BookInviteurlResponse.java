/*
 * Holds the invite URL returned for a book; getData hands back the same Data object that
 * getDataObject returns, so code working through the base type sees it too.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class BookInviteurlResponse extends BaseResponse {

  @SerializedName("data") public Data data;

  public static class Data {

    @SerializedName( "inviteurl" )
    public String inviteUrl;
  }

  @Override
  public Object getData() {
    return getDataObject();
  }

  public BookInviteurlResponse.Data getDataObject() {
    return data;
  }
}
