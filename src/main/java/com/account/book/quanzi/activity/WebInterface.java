/*
 * Exposes methods that a WebView page can call from JavaScript, each marked with
 * @JavascriptInterface: one shows a share dialog built from the page's arguments, and the other
 * two open the points screen or the VIP profile screen from the stored context.
 */
package com.account.book.quanzi.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.account.book.quanzi.views.RecommendDialog;

/**
 * mweb与前端界面交互
 */
public class WebInterface {

    /**
     * The web view's activity, from which every bridge method starts.
     */
    private Context context;

    RecommendDialog recommendDialog;

    WebInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void myRecommend(String guideurl, String wechatcontent, String guidecontent, String photoUrl) {
        if (!TextUtils.isEmpty(guideurl) && !TextUtils.isEmpty(wechatcontent)
                && !TextUtils.isEmpty(photoUrl)) {
            recommendDialog = new RecommendDialog(context);
            recommendDialog.setImageUrl(photoUrl);
            recommendDialog.setShareSummary(guidecontent);
            recommendDialog.setTargetUrl(guideurl);
            recommendDialog.setShareTitle(wechatcontent);

            recommendDialog.show();
        }
    }

    @JavascriptInterface
    public void openScore() {
        Intent intent = new Intent(context, ScoreActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void openVip() {
        Intent intent = new Intent(context, VipMyProfileActivity.class);
        context.startActivity(intent);
    }
}
