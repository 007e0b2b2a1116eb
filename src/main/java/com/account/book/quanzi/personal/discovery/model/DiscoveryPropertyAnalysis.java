/*
 * Gson model of a property analysis: an int score, a list of result strings and a list of advice
 * items.
 */
package com.account.book.quanzi.personal.discovery.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoveryPropertyAnalysis {
    @SerializedName("score")
    public int score;
    @SerializedName("results")
    public List<String> results;
    @SerializedName("advice")
    public List<DiscoveryPropertyAnalysisItem> advice;
}
