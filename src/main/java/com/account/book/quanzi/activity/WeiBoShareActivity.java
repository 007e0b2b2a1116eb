/*
 * Receives the result of a Weibo share. onCreate hands the launching intent to the Weibo share
 * API, which calls back onResponse. onResponse records a successful share, posts a ShareEvent
 * carrying the success flag, and finishes. No layout is set, so the activity exists only to route
 * this result.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;

import com.account.book.quanzi.EventBusEvent.ShareEvent;
import com.account.book.quanzi.dao.WeiBoApiManager;
import com.account.book.quanzi.dao.WeiBoInfoManager;
import com.account.book.quanzi.utils.MyLog;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import org.greenrobot.eventbus.EventBus;

/*
微博分享全部走这里
 */
public class WeiBoShareActivity extends BaseActivity implements IWeiboHandler.Response{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 当 Activity 被重新初始化时（该 Activity 处于后台时，可能会由于内存不足被杀掉了），
        // 需要调用 {@link IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据。
        // 执行成功，返回 true，并调用 {@link IWeiboHandler.Response#onResponse}；
        // 失败返回 false，不调用上述回调
        onNewIntent(getIntent());
        // The response is handled only here. onNewIntent just calls super, so an intent delivered
        // to an instance that is already running is not passed to the Weibo API.
        WeiBoApiManager.getmWeiboShareAPI(this).handleWeiboResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    // 接收微客户端博请求的数据。
    // 当微博客户端唤起当前应用并进行分享时，该方法被调用。
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only errCode 0 calls WeiBoInfoManager.share(). Every response posts ShareEvent, with
        // true only for 0, and then closes the activity.
        switch (baseResp.errCode) {
            case 0:
                MyLog.verbose(logTag,"weibo");
                WeiBoInfoManager.getWeiBoInfoManager(this).share();
                break;
        }
        EventBus.getDefault().post(new ShareEvent(baseResp.errCode==0));
        finish();
    }
}
