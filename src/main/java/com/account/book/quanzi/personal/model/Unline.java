/*
 * Response whose "data" object Gson maps onto an empty DataBean; getData returns it, so callers
 * only see whether the object was present.
 */
package com.account.book.quanzi.personal.model;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class Unline extends BaseResponse {

  @SerializedName("data")
  private DataBean info;

  @Override public Object getData() {
    return getInfo();
  }

  public DataBean getInfo() {
    return info;
  }

  public static class DataBean {

  }
}
