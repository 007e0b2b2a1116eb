/*
 * Shows a web page from the WEB_URL and TITLE intent extras in a WebView and offers to share it to
 * Qzone, WeChat or Weibo. onNewIntent reads the extras and starts an async load of the IMAGE_PATH
 * bitmap, which comes back through getBitMap into the static shareBitmap. onCreate then sends the
 * login token both as an Authorization header and as a cookie, and loads webUrl with device and
 * channel query parameters. The back button and the hardware Back key step through WebView history
 * before closing the activity. The share actions read the current page URL and title from the
 * WebView when the menu item is picked.
 */
package com.account.book.quanzi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.dao.WeiBoApiManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.utils.BitmapUtils;
import com.account.book.quanzi.utils.ChannelUtils;
import com.account.book.quanzi.utils.MyLog;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("unused")
public class PromotionsActivity extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, BitmapUtils.BitmapListener {
    private static final WebViewClient DEFAULT_WEB_VIEW_CLIENT = new WebViewClient();
    private String title;
    private TextView titleView;

    private String webUrl = null;
    private WebView webView = null;

    private PopupMenu moreMenu = null;
    private View backButton, cancelButton, moreButton;
    /**
     * Static, so a bitmap loaded for one instance stays in place for the next. It stays null until
     * getBitMap has run, so shares picked early pass a null image.
     */
    private static Bitmap shareBitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotions);

        webView = (WebView) findViewById(R.id.webview);
        backButton = findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        backButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setVisibility(View.GONE);
        moreButton = findViewById(R.id.more);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(this);

        // Must come after the views are bound, because it writes into titleView. It must also come
        // before buildUrl and syncCookies, which both read the webUrl it sets.
        onNewIntent(getIntent());

        webView.getSettings().setJavaScriptEnabled(true);
        uiListener = new BaseUiListener();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadUrlInView(view, url);
                return false;
            }
        });

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title is shown only when the intent gave no TITLE or an empty
                // one; otherwise the extra wins.
                if (PromotionsActivity.this.title==null || PromotionsActivity.this.title.isEmpty()) {
                    PromotionsActivity.this.titleView.setText(title);
                }
            }};
        webView.setWebChromeClient(chromeClient);

        Map<String, String> header = new HashMap<String, String>();
        // The token goes into both the header map and the cookie set by syncCookies. The header
        // map is applied to this first loadUrl call.
        header.put("Authorization", getLoginInfo().token);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Runs before loadUrl so the first request already carries the token cookie.
        syncCookies(getBaseContext(), webUrl);
        webView.loadUrl(buildUrl(), header);
    }

    /**
     * Adds the query string with a leading "?", so webUrl is expected to have no query part of its
     * own. The values are appended as-is, without URL encoding. For example, with channel "c1" the
     * result is webUrl + "?ver=<version>&os=Android&ch=c1&dm=<dm>&deviceid=<deviceid>". A null
     * webUrl makes the StringBuilder constructor throw a NullPointerException.
     */
    private String buildUrl() {
        String channel = ChannelUtils.getChannel(PromotionsActivity.this);

        StringBuilder builder = new StringBuilder(webUrl);
        builder.append("?ver=" + SettingManager.getInstance().getProperty("version"));
        builder.append("&os=Android");
        builder.append("&ch=" + channel);
        builder.append("&dm=" + SettingManager.getInstance().getProperty("dm"));
        builder.append("&deviceid=" + SettingManager.getInstance().getProperty("deviceid"));
        return builder.toString();
    }
    public void syncCookies(Context context, String url) {
        String sb = ("token=" + getLoginInfo().token);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, sb);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Registers this activity before the async load starts, so the loaded bitmap is delivered
        // to getBitMap.
        BitmapUtils.setBitmapListener(this);

        title = intent.getStringExtra("TITLE");
        webUrl = intent.getStringExtra("WEB_URL");
        imagePath = intent.getStringExtra("IMAGE_PATH");
        BitmapUtils.loadBitmapAsync(imagePath);

        titleView.setText(title);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    public void loadUrlInView(WebView webView, String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Steps back through the WebView history first, and closes the activity only when
                // there is no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;

            case R.id.more:
                // The popup menu is built on first use and reused on later taps.
                if (moreMenu == null) {
                    moreMenu = new PopupMenu(this, view);
                    moreMenu.getMenuInflater().inflate(R.menu.promotions_menu, moreMenu.getMenu());
                    moreMenu.setOnMenuItemClickListener(this);
                }
                moreMenu.show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share_qqzone:
                shareToQzone();
                break;

            case R.id.share_weixin:
                // The WeChat and Moments items make the same call and differ only in the final
                // argument, 0 here and 1 below.
                WeixinApiManager.WxShareWebpageObject(PromotionsActivity.this,webView.getUrl(),webView.getTitle(),null,shareBitmap,0);
                break;

            case R.id.share_pengyouquan:
                WeixinApiManager. WxShareWebpageObject(PromotionsActivity.this,webView.getUrl(),webView.getTitle(),null,shareBitmap,1);
                break;

            case R.id.share_weibo:
                shareToWeibo();
                break;
        }
        // Returns false on every path, including after handling a known item.
        return false;
    }
    public void shareToWeibo() {
        // Passes this activity's launch intent to the Weibo API, then shares the current URL with
        // the page title as both title and text.
        WeiBoApiManager.getmWeiboShareAPI(PromotionsActivity.this).handleWeiboResponse(getIntent(), null);
        WeiBoApiManager.sendWeiboMessage(PromotionsActivity.this,webView.getUrl(),webView.getTitle(),webView.getTitle(),shareBitmap);


    }
    private String appName = "圈子账本";
    private Tencent tencent = null;



    private String           imagePath = null;

    private BaseUiListener uiListener = null;

    private class BaseUiListener implements IUiListener {

        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError e) {
            // A share error closes the whole activity; completion and cancel do nothing.
            finish();
        }

        @Override
        public void onCancel() {

        }

    }


    /**
     * Builds the Qzone share data from the page currently shown plus the local image path from the
     * intent. It then creates a fresh Tencent instance on every share and posts the call to the
     * main-thread handler.
     */
    private void shareToQzone() {

        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", webView.getTitle());
        bundle.putString("summary", webView.getTitle());
        bundle.putString("targetUrl", webView.getUrl());
        ArrayList<String> imageUrls = new ArrayList<String>();

        imageUrls.add(imagePath);
        MyLog.debug("TAG", "mImagePath:" + imagePath);
        bundle.putStringArrayList("imageUrl", imageUrls);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        ThreadManager.getMainHandler().post(new Runnable() {
            public void run() {
                tencent.shareToQzone(PromotionsActivity.this, bundle, uiListener);
            }
        });
    }

    @Override
    public void getBitMap(Bitmap bm) {
        // Keeps a copy shrunk by BitmapUtils.scaleBitmap with factor 4, not the loaded bitmap
        // itself.
        shareBitmap = BitmapUtils.scaleBitmap(bm, 4);
    }


}
