/*
 * Gson reads the JSON "data" array into a list of strings.
 */
package com.account.book.quanzi.personal.homepage.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageListData {
    @SerializedName("data")
    public List<String> images;
}
