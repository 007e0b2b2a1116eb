/*
 * Describes one notice bar: its id, picture, link URL, style, whether the user may close it, and
 * the span it shows in. The data bean has only getters, so its values cannot be changed after
 * parsing.
 */
package com.account.book.quanzi.entity;

import com.account.book.quanzi.network.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of /bar: the notice bar shown on the bookkeeping tab, with its picture, link, style and
 * the time span it shows in (0 = no limit on that side).
 */
public class YellowBar extends BaseResponse {

    @SerializedName("data")
    private DataBean data;

    @Override
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("id")
        private String id;
        @SerializedName("img")
        private String img;
        @SerializedName("url")
        private String url;
        // 1 = full-width banner, otherwise a small square in the corner
        @SerializedName("style")
        private int style;
        /**
         * Defaults to false when the reply omits it.
         */
        @SerializedName("closeable")
        private boolean closeable;
        /**
         * Both ends default to 0 when the reply omits them, which leaves the span open on that
         * side.
         */
        @SerializedName("beginTime")
        private long beginTime;
        @SerializedName("endTime")
        private long endTime;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public int getStyle() {
            return style;
        }

        public boolean isCloseable() {
            return closeable;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
