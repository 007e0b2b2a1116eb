/*
 * Gson model of one community article: title, content, image url, view count as an int, article
 * url and author.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

public class DiscoveryCommunityArticle {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("views")
    public int views;
    @SerializedName("articleUrl")
    public String articleUrl;
    @SerializedName("author")
    public String author;
}
