/*
 * Parsed form of a discovery payload, holding lists of images, messages and menus under "data".
 * Each message and menu carries a key plus display fields such as a subtitle, a name or an icon
 * address.
 */
package com.account.book.quanzi.personal.api;

import com.account.book.quanzi.api.QuanZiResponseBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoveryResponse extends QuanZiResponseBase {

  @SerializedName("data") public Data data;

  public class Data {
    /**
     * The elements are untyped, so Gson fills them with its own generic maps, lists or primitives,
     * depending on the JSON.
     */
    @SerializedName("images") public List<Object> images;
    @SerializedName("messages") public List<Message> messages;
    @SerializedName("menus") public List<Menu> menus;

    @Override
    public String toString() {
      return "CommentData{" +
          "images=" + images +
          ", messages=" + messages +
          ", menus=" + menus +
          '}';
    }
  }

  public class Message {
    @SerializedName("subTitle") public String subTitle;
    @SerializedName("key") public String key;
    /**
     * style is read as an int code from the payload and is left out of the toString output.
     */
    @SerializedName("style") public int style;
    @SerializedName("redDot") public boolean redDot;

    @Override
    public String toString() {
      return "Message{" +
          "subTitle='" + subTitle + '\'' +
          ", key='" + key + '\'' +
          ", redDot=" + redDot +
          '}';
    }
  }

  public class Menu {
    @SerializedName("landUrl") public String landUrl;
    @SerializedName("name") public String name;
    @SerializedName("iconUrl") public String iconUrl;
    @SerializedName("key") public String key;

    @Override
    public String toString() {
      return "Menu{" +
          "landUrl='" + landUrl + '\'' +
          ", name='" + name + '\'' +
          ", iconUrl='" + iconUrl + '\'' +
          ", key='" + key + '\'' +
          '}';
    }
  }
}
