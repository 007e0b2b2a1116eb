package com.lanrovan.android.bbs.gaia.lib.webview;

import android.app.Activity;
import android.content.Intent;

import com.lanrovan.android.bbs.gaia.component.Gaia;
import com.lanrovan.android.bbs.gaia.service.webview.GaiaWebViewService;

import unnamed.Component;
import unnamed.Event;

/**
 * Web page component, mounted by Gaia.init from ComponentRegistry; publishes the web view service
 * (the SDK's web screen) while mounted.
 */
public class WebViewComponent implements Component {

    /** Opens a url in the SDK's web screen. Its first interface is the name Gaia.addService keys on. */
    static class WebViewServiceImpl implements GaiaWebViewService {

        @Override
        public void openUrl(Activity activity, String url) {
            activity.startActivity(new Intent(activity, BbsLiteSdkWebViewActivity.class)
                    .putExtra(BbsLiteSdkWebViewActivity.EXTRA_URL, url));
        }
    }

    @Override
    public String name() {
        return WebViewComponent.class.getSimpleName();
    }

    @Override
    public void onMount() {
        Gaia.getInstance().addService(new WebViewServiceImpl());
    }

    @Override
    public void onDemount() {
        // Removed so a later mount can register the service again.
        Gaia.getInstance().removeService(GaiaWebViewService.class);
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onWillForeground() {
    }

    @Override
    public void onWillBackground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onEvent(Event event) {
    }
}
