/*
 * Response for image/upload; its data object declares no fields.
 */
package com.account.book.quanzi.api;

import com.google.gson.annotations.SerializedName;

public class ImageUploadResponse extends QuanZiResponseBase
{
    @SerializedName("data")
    public Data data;
    
    public class Data
    {
    
    }
}
