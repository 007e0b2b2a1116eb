/*
 * Shows one web page inside the app, with its own title bar and back button. onCreate wires the
 * views, turns on JavaScript and DOM storage, and registers two script bridges. It then loads the
 * WEB_URL extra, adding vip_from to it when that extra is given, and sends an Authorization header
 * built from the saved login. Links clicked in the page open in the same view. Back steps through
 * the page history before it closes the screen, and the TITLE extra, when set, wins over the
 * page's own title.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.LoginInfoDAO;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a web page of the app's site (help, VIP, points shop, account pages) in the title-bar
 * layout of the promotions screen. Extras: WEB_URL, TITLE (else the page's own title) and
 * vip_from, which tells the VIP page where the user came from.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private TextView titleView;
    /**
     * Stays null or empty when the TITLE extra is missing, and in that case onReceivedTitle puts
     * the page's own title in the bar.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotions);
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(this);
        // The layout is shared with other screens, and this one has no use for its cancel and more
        // buttons.
        findViewById(R.id.cancel).setVisibility(View.GONE);
        findViewById(R.id.more).setVisibility(View.GONE);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Both bridges are added before the first loadUrl, so the first page to load can already
        // call them.
        webView.addJavascriptInterface(new WebAppInterface(this), "android");
        // The mobile site's own bridge (its doc: "mweb"), which opens the VIP purchase screen.
        webView.addJavascriptInterface(new WebInterface(this), "mweb");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here keeps navigation inside this view and its back history
                // instead of handing it to another app; returning true tells the WebView the link
                // is handled.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The title field is read when the callback runs, so a TITLE extra set later in
                // onCreate still suppresses the page title.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(pageTitle);
                }
            }
        });

        Intent intent = getIntent();
        title = intent.getStringExtra("TITLE");
        titleView.setText(title);
        String url = intent.getStringExtra("WEB_URL");
        String from = intent.getStringExtra("vip_from");
        // appendQueryParameter encodes the value and uses ? or & as the URL needs, so
        // vip_from=mine is added whether or not the page URL already has a query.
        if (url != null && from != null) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("vip_from", from).build().toString();
        }
        // With no WEB_URL the view stays blank, but the title and back button still work.
        if (url != null) {
            webView.loadUrl(url, authorizationHeader());
        }
    }

    /**
     * The pages know the user by the same token the API calls send.
     */
    private Map<String, String> authorizationHeader() {
        // Returns an empty map when no one is logged in or the token is empty, so the page loads
        // without the header rather than failing.
        Map<String, String> header = new HashMap<>();
        LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.token)) {
            // The token goes in as it is stored, with no scheme prefix in front of it.
            header.put("Authorization", loginInfo.token);
        }
        return header;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // canGoBack is true once the user has followed a link inside the page, so the first
        // presses go back through pages before the screen closes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity that holds it is
        // still in place.
        webView.destroy();
        super.onDestroy();
    }
}
