/*
 * Opens a forum url for the host app, preferring a GaiaWebViewService registered with Gaia and
 * otherwise starting BbsLiteSdkWebViewActivity directly.
 */
package com.lanrovan.android.bbs.gaia.lib.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanrovan.android.bbs.gaia.component.Gaia;
import com.lanrovan.android.bbs.gaia.service.webview.GaiaWebViewService;

import unnamed.UrlUtils;

/**
 * Entry the host app uses to open a forum page.
 */
public class BbsLiteSdkLauncher {

    /**
     * A registered GaiaWebViewService opens the page; without one the SDK's own web screen does.
     * Nothing happens without an activity or url.
     */
    public void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The scheme is ensured before either branch, so the service and the built-in screen
        // receive the same url.
        url = UrlUtils.ensureScheme(url);
        // A null result means no component has published the service, which selects the fallback
        // below.
        GaiaWebViewService service = Gaia.getInstance().getService(GaiaWebViewService.class);
        if (service != null) {
            service.openUrl(activity, url);
            return;
        }
        activity.startActivity(new Intent(activity, BbsLiteSdkWebViewActivity.class)
                .putExtra(BbsLiteSdkWebViewActivity.EXTRA_URL, url));
    }
}
