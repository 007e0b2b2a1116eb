/*
 * Relays results from the WX login and share flows to whichever listener was last registered,
 * through a lazily created shared instance. returnCode hands a login code to the login listener.
 * share records an analytics event and tells the share listener where the content went, chosen by
 * the type set beforehand.
 */
package com.account.book.quanzi.dao;

import android.content.Context;

public class WXInfoManager {
    public static final String SERVICE_NAME = "com.account.book.services.dao.wxinfo";

    private WXLoginListener mWXLoginListener;
    private WXShareSuccessListener mWxShareSucessListener;

    private static WXInfoManager mWXInfoManager;

    private Context mContext;
    private int mShareType;

    /**
     * Creates the instance on first call and keeps that first context; the constructor is public
     * too, so a separately built instance has its own listeners.
     */
    public static WXInfoManager getWXInfoManager(Context context) {
        if (mWXInfoManager == null) {
            mWXInfoManager = new WXInfoManager(context);
        }
        return mWXInfoManager;
    }

    public WXInfoManager(Context context) {
        mContext = context;
    }

    /**
     * Holds one listener at a time; each call replaces the previous one and null removes it.
     */
    public void setListener(WXLoginListener listener) {
        this.mWXLoginListener = listener;
    }

    public void setShareListener(WXShareSuccessListener listener) {
        this.mWxShareSucessListener = listener;
    }

    public void setShareType(int type) {
        this.mShareType = type;
    }

    public void returnCode(String code) {
        if (mWXLoginListener != null) {
            mWXLoginListener.onSuccess(code);
        }
    }

    /**
     * Share type 0, the default, tracks the 微信 event and reports 微信; any other value tracks and
     * reports 朋友圈. The event is tracked even when no share listener is set.
     */
    public void share() {
        if (mShareType == 0) {
            //微信
            ZhugeApiManager.zhugeTrack(mContext, "3.6_分享_微信");
            if (mWxShareSucessListener != null) {
                mWxShareSucessListener.onSuccess("微信");
            }
        } else {
            //朋友圈
            ZhugeApiManager.zhugeTrack(mContext, "3.6_分享_朋友圈");
            if (mWxShareSucessListener != null) {
                mWxShareSucessListener.onSuccess("朋友圈");
            }
        }
    }

    public interface WXLoginListener {
        void onSuccess(String code);
    }

    public interface WXShareSuccessListener {
        void onSuccess(String place);
    }
}
