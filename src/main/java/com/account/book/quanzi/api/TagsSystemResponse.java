/*
 * Holds the recommended tags as a plain string array under "data".
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

/**
 * 标签系统返回
 */
public class TagsSystemResponse extends QuanZiResponseBase  {

    @SerializedName("data")
    public String[] data;

}
