/*
 * Reply shape for the advertisement tips request: the "data" object carries an image address,
 * title, id, text and link, each exposed through a read-only getter.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

public class AdvertisementTipsResponse extends QuanZiResponseBase {

  @SerializedName("data") public Data data;

  public static class Data {
    @SerializedName( "imgUrl" )
    private String imgUrl;
    @SerializedName( "title" )
    private String title;
    @SerializedName( "id" )
    String id;
    @SerializedName( "text" )
    private String text;
    @SerializedName( "url" )
    private String url;

    public String getId() {
      return id;
    }

    public String getImgUrl() {
      return imgUrl;
    }

    public String getTitle() {
      return title;
    }

    public String getText() {
      return text;
    }

    public String getUrl() {
      return url;
    }
  }
}
