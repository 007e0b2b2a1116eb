/*
 * Publishes an implementation of GaiaWebViewService through ServiceComponent. That implementation
 * opens urls in BbsLiteSdkWebViewActivity, so BbsLiteSdkLauncher's service branch and its fallback
 * reach the same screen whenever this component is mounted.
 */
package com.lanrovan.android.bbs.gaia.lib.webview;

import android.app.Activity;
import android.content.Intent;

import com.lanrovan.android.bbs.gaia.component.ServiceComponent;
import com.lanrovan.android.bbs.gaia.service.webview.GaiaWebViewService;

/**
 * Web page component, mounted by Gaia.init from ComponentRegistry; publishes the web view service
 * (the SDK's web screen) while mounted.
 */
public class WebViewComponent extends ServiceComponent {

    /** Opens a url in the SDK's web screen. Its first interface is the name Gaia.addService keys on. */
    static class WebViewServiceImpl implements GaiaWebViewService {

        @Override
        public void openUrl(Activity activity, String url) {
            // Unlike BbsLiteSdkLauncher.openUrl, this method checks no arguments itself. Calls
            // made through the launcher arrive with a non-null activity and a url whose scheme was
            // already ensured.
            activity.startActivity(new Intent(activity, BbsLiteSdkWebViewActivity.class)
                    .putExtra(BbsLiteSdkWebViewActivity.EXTRA_URL, url));
        }
    }

    public WebViewComponent() {
        // The interface class is passed explicitly together with the implementation.
        super(new WebViewServiceImpl(), GaiaWebViewService.class);
    }
}
