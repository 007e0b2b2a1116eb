// Stand-in for the old Weibo share SDK (com.sina.weibo.sdk.api.share, not served by Maven
// Central). No Weibo client this stand-in can talk to is present: nothing is shared, and no
// answer (least of all a success) is ever reported.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class WeiboShareSDK {

    private static final String TAG = "WeiboShareSDK";

    // package name of the Weibo client
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareAPI(context.getApplicationContext(), appKey);
    }

    private static class ShareAPI implements IWeiboShareAPI {

        private final Context context;
        private final String appKey;

        ShareAPI(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        /**
         * Only checks that the Weibo client is installed and logs the app key, whereas the Weibo
         * SDK's registerApp also registers the app key with the installed client.
         */
        @Override
        public boolean registerApp() {
            boolean registered = isWeiboAppInstalled();
            Log.i(TAG, "registerApp " + appKey + ": " + (registered ? "Weibo found" : "Weibo is not installed"));
            return registered;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * The client's share protocol is not part of this stand-in, so no installed client counts
         * as supporting it.
         */
        @Override
        public boolean isWeiboAppSupportAPI() {
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
            Log.i(TAG, "sendRequest " + request.transaction + ": no Weibo client to share with");
            return false;
        }

        /**
         * No request was ever handed to a Weibo client, so no intent holds its answer.
         */
        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            return false;
        }
    }
}
