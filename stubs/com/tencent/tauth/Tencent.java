// Stand-in for the QQ open SDK (com.tencent.tauth, not served by Maven Central). QQ is not
// installed here: every share ends in the listener's onError, never in a success.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * QQ is not installed, so the share is refused at once.
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ is not installed; nothing shared to Qzone (app " + appId + ")"));
        }
    }

    /**
     * No QQ screen was started, so there is no result of one to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Only QQ fills a result intent for the listener, and it is not installed: nothing is passed
     * on.
     */
    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
