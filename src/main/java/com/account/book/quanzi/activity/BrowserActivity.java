/*
 * Shows one web page inside the app. onCreate wires a title bar whose title follows the page and
 * whose back button walks the web history, then loads the URL from the intent if there is one. The
 * web view is the only shared state, and onBackPressed and onDestroy both rely on onCreate having
 * set it.
 */
package com.account.book.quanzi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.account.book.quanzi.R;

/**
 * Opens a link found in text (URL_EXTRA) in a plain web view, titled with the page's title.
 */
public class BrowserActivity extends BaseActivity {

    public static final String URL_EXTRA = "URL_EXTRA";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotions);
        webView = (WebView) findViewById(R.id.webview);
        final TextView titleView = (TextView) findViewById(R.id.title);
        findViewById(R.id.cancel).setVisibility(View.GONE);
        findViewById(R.id.more).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A plain WebViewClient keeps followed links inside this view rather than handing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }
        });
        String url = getIntent().getStringExtra(URL_EXTRA);
        // With no URL the view stays blank and only the title bar works.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited here; only at the first page does it close
        // the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
