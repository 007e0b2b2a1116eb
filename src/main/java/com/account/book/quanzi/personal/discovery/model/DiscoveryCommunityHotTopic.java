/*
 * Gson model of one hot community topic: its topic text, image url and topic url.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

public class DiscoveryCommunityHotTopic {
    @SerializedName("topic")
    public String topic;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("topicUrl")
    public String topicUrl;
}
