/*
 * Carries the result of one image upload: the uuid the server keeps the image under and the URL to
 * load it from.
 */
package com.account.book.quanzi.entity;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of image/upload: the uploaded image's uuid and its URL.
 */
public class UploadResponse extends BaseResponse {

    @SerializedName("data")
    private Data data;

    /**
     * Overrides BaseResponse's getData with a Data return type, so callers get uuid and url
     * without a cast.
     */
    @Override
    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("uuid")
        private String uuid;
        @SerializedName("url")
        private String url;

        public String getUuid() {
            return uuid;
        }

        public String getUrl() {
            return url;
        }
    }
}
