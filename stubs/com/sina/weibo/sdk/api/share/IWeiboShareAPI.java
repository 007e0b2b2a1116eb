// Stand-in for the old Weibo share SDK (com.sina.weibo.sdk.api.share, not served by Maven
// Central): the share API.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    /**
     * Returns whether the request was handed to the Weibo client.
     */
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

    /**
     * Returns true and calls the handler when the intent carries an answer of the Weibo client.
     */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
