/*
 * Builds the SDK's web screen in code as a vertical stack: the title bar, a web view container
 * that takes the remaining height, and a frame with id R.id.bottomBar for thread pages. The web
 * view's page controller gets its listeners in a fixed order. The last listener mirrors page
 * titles into the bar and closes the screen when the page asks. Back navigation first walks the
 * page history. The web view is destroyed with the activity.
 */
package com.lanrovan.android.bbs.gaia.lib.webview;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanrovan.android.bbs.gaia.R;
import com.lanrovan.android.bbs.gaia.lib.common.base.GaiaBaseActivity;
import com.lanrovan.android.bbs.gaia.lib.webview.webview.BbsLiteSdkSyncUIThreadSystemWebViewImpl;
import com.lanrovan.android.bbs.gaia.lib.webview.widget.BbsLiteSdkActionBarImpl;

import unnamed.BaseWebChromeClient;
import unnamed.BbsDetailPresenter;
import unnamed.LoadingWebChromeClient;
import unnamed.Page;
import unnamed.ReplyUrlWebChromeClient;

/**
 * The SDK's web screen: title bar, the forum page, and the native bottom bar of thread pages.
 */
public class BbsLiteSdkWebViewActivity extends GaiaBaseActivity {
    /**
     * This key is package-private, shared with BbsLiteSdkLauncher and WebViewComponent, which both
     * put the url under it.
     */
    static final String EXTRA_URL = "url";

    private BbsLiteSdkSyncUIThreadSystemWebViewImpl webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        BbsLiteSdkActionBarImpl actionBar = new BbsLiteSdkActionBarImpl(this);
        root.addView(actionBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout container = new RelativeLayout(this);
        webView = new BbsLiteSdkSyncUIThreadSystemWebViewImpl(this);
        container.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // A height of 0 with weight 1 makes the container take whatever height the bar and bottom
        // frame leave.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // BbsDetailPresenter's bottom bar is inflated into this frame.
        FrameLayout bottomBar = new FrameLayout(this);
        bottomBar.setId(R.id.bottomBar);
        root.addView(bottomBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The views must be attached before the listeners below, because BbsDetailPresenter fills
        // the bottomBar frame.
        setContentView(root);

        final Page.PageContext page = webView.getController();
        // The bar's back button takes the same path as the system back key, so it also steps back
        // through page history first.
        actionBar.setOnBackClickListener(this::onBackPressed);
        // Per Page, events reach listeners in the order added, so these four always see each event
        // in this order.
        page.addListener(new LoadingWebChromeClient(page, container));
        page.addListener(new ReplyUrlWebChromeClient(page));
        page.addListener(new BbsDetailPresenter(page));
        page.addListener(new BaseWebChromeClient(page) {
            @Override
            public void onReceivedTitle(String title) {
                actionBar.setTitle(title);
            }

            @Override
            public void onClose() {
                finish();
            }
        });

        String url = getIntent().getStringExtra(EXTRA_URL);
        // The original url is recorded before loading, so it is already set when the first page
        // events arrive.
        page.setOriginalUrl(url);
        page.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // When goBack reports false, the default back behaviour finishes the activity.
        if (!webView.getController().goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, while the activity is still being torn
        // down.
        webView.destroy();
        super.onDestroy();
    }
}
