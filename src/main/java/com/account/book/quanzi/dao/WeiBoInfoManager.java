/*
 * Keeps one process-wide manager. When share is called after a Weibo share, it logs an analytics
 * event and notifies the most recently set listener, passing the Weibo source label.
 */
package com.account.book.quanzi.dao;

import android.content.Context;

public class WeiBoInfoManager {

    public static final String SERVICE_NAME = "com.account.book.services.dao.wxinfo";

    private static WeiBoInfoManager mWXInfoManager;
    private Context mContext;

    // 分享成功监听器
    private WeiBoShareSuccessListener mWxShareSucessListener;

    /**
     * 获取WeiBoInfoManager
     * @return 返回当前WeiBoInfoManager的实例
     */
    public static WeiBoInfoManager getWeiBoInfoManager(Context context){
        if(mWXInfoManager == null){
            // The context from the first call is kept, and later calls ignore their argument.
            mWXInfoManager = new WeiBoInfoManager(context);
        }
        return mWXInfoManager;
    }

    public WeiBoInfoManager(Context context){
        this.mContext = context;
    }

    /**
     * 分享成功监听器
     */
    public interface WeiBoShareSuccessListener {

        abstract void onSuccess(String from);
    }

    /**
     * Only one listener is held: setting another replaces it, and null turns notification off.
     */
    public void setShareListener(WeiBoShareSuccessListener shareSucessListener){
        this.mWxShareSucessListener = shareSucessListener;
    }

    public void share(){
        ZhugeApiManager.zhugeTrack(mContext, "3.6_分享_微博");
        if (mWxShareSucessListener != null){
            mWxShareSucessListener.onSuccess("微博");
        }
    }
}
