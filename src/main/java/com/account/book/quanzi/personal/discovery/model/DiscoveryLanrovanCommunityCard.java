/*
 * Community card holding lists of DiscoveryCommunityArticle and DiscoveryCommunityHotTopic entries
 * plus a community url.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoveryLanrovanCommunityCard extends DiscoveryCard {
    @SerializedName("articles")
    public List<DiscoveryCommunityArticle> articles;
    @SerializedName("hotTopics")
    public List<DiscoveryCommunityHotTopic> hotTopics;
    @SerializedName("communityUrl")
    public String communityUrl;
}
