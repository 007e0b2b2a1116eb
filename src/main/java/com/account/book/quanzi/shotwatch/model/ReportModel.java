/*
 * Holds a feedback report's phone, text and image path, with Gson mapping each field to its JSON
 * key.
 */
package com.account.book.quanzi.shotwatch.model;

import com.google.gson.annotations.SerializedName;

/**
 * report model
 */
public class ReportModel {
    @SerializedName("phone")
    public String phone;
    @SerializedName("content")
    public String content;
    @SerializedName("image")
    public String imagePath;
}
