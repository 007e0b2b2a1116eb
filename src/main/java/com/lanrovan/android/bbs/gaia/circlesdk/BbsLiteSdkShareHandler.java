/*
 * Callback types the host implements to carry out sharing, one single-method interface per target,
 * each given the current Activity and a ShareData; instances are registered through
 * BbsLiteSdkConfig's setters.
 */
package com.lanrovan.android.bbs.gaia.circlesdk;

import android.app.Activity;

/**
 * bbs lite sdk 分享回调,需要先在BbsLiteSdkConfig中设置
 */

public interface BbsLiteSdkShareHandler {

    interface WeChat {
        void share(Activity activity, ShareData shareData);
    }

    interface Qq{
        void share(Activity activity, ShareData shareData);
    }

    interface QqZone {
        void share(Activity activity, ShareData shareData);
    }

    interface Weibo{
        void share(Activity activity, ShareData shareData);
    }

    interface WeChatCircleOfFriends {
        void share(Activity activity, ShareData shareData);
    }

    /**
     * Immutable share content: the four values are fixed in the constructor and exposed only
     * through getters, with no null checks, so any of them may be null.
     */
    class ShareData {
        private String mTitle;
        private String mDescription;
        private String mUrl;
        private String mIconUrl;

        public ShareData(String title, String description, String url, String iconUrl) {
            mTitle = title;
            mDescription = description;
            mUrl = url;
            mIconUrl = iconUrl;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getDescription() {
            return mDescription;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getIconUrl() {
            return mIconUrl;
        }
    }
}
