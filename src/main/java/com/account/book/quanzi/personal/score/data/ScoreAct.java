/*
 * Holds an entry's title, link and image address, filled by Gson from JSON.
 */
package com.account.book.quanzi.personal.score.data;

import com.google.gson.annotations.SerializedName;

public class ScoreAct {
    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    @SerializedName("imageUrl")
    public String imageUrl;
}
