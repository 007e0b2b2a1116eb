/*
 * Share dialog that shows one button per enabled channel and hands the chosen content to the
 * WeChat, Weibo or QQ SDK wrappers. Callers set the title, summary, target URL and image before a
 * click. A click dismisses the dialog, records the channel in BaseConfig.shareChannel and tells
 * the OnShareListener the share type. It then sends a webpage share, or an image-only share when
 * shareMode is 2. If no bitmap has been set or downloaded yet, the bundled share icon is decoded
 * and used.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.account.book.quanzi.Config.BaseConfig;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.WeiBoApiManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.utils.BitmapUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class RecommendDialog extends AlertDialog implements View.OnClickListener{
    private View weixinLayout;
    private View momentsLayout;
    private View weiboLayout;

    private String imageUrl = null;
    private String targetUrl;
    private String shareTitle = null;
    private String shareSummary = "";

    private Tencent tencent;
    private BaseUiListener qqUiListener = null;
    public interface OnShareListener {
        void shareType(int type);
    }

    private OnShareListener shareListener; // 分享类型监听

    private BaseActivity baseActivity = null;

    private Bitmap shareBitmap = null;

    /**
     * Bitmask of visible channels: 1 Weibo, 2 WeChat friends, 4 Moments. The default -1 has every
     * bit set, so all three buttons show; 3 shows Weibo and WeChat only.
     */
    private int shareChannels = -1;  //支持sdk分享通道，如果把要分享的渠道设置出来

    /**
     * 2 selects image-only sharing in shareToWeixin and shareWithBitmap; any other value shares a
     * webpage.
     */
    private int shareMode = 0;

    /**
     * When set, WeChat friend shares (type 0) are sent as a mini-program card instead of a
     * webpage.
     */
    private boolean miniProgram = false;

    public RecommendDialog(Context context) {
        super(context, R.style.tips_dialog);
        // The context must be a BaseActivity; any other context makes this cast throw
        // ClassCastException.
        baseActivity = (BaseActivity) context;
    }

    /**
     *
     * @param context 上下文
     * @param shareChannels sdk分享通道，可以传入不同分享通道
     * @param shareMode 分享类型，网页分享或者图片分享
     */
    public RecommendDialog(Context context, int shareChannels, int shareMode) {
        super(context, R.style.tips_dialog);
        baseActivity = (BaseActivity) context;
        this.shareChannels = shareChannels;
        this.shareMode = shareMode;
    }

    public void setMiniProgram(boolean miniProgram) {
        this.miniProgram = miniProgram;
    }

    //设置分享监听
    public void setOnShareListener(OnShareListener onShareListener) {
        shareListener = onShareListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The dialog closes before the share starts, whichever button was pressed.
        dismiss();
        switch (v.getId()) {
            // 微信
            case R.id.weixin_layout:
                // BaseConfig.shareChannel is set before sharing, with values matching the
                // shareChannels bits.
                BaseConfig.shareChannel = 2;
                shareByType(0);
                break;

            // 朋友圈
            case R.id.moments_layout:
                BaseConfig.shareChannel = 4;
                shareByType(1);
                break;

            // QQ空间
            case R.id.qqzone_layout:
                shareToQzone();
                break;

            // 微博
            case R.id.weibo_layout:
                BaseConfig.shareChannel = 1;
                shareByType(2);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 根据选择不同的分享回调不同类型分享内容，并根据分享内容调起分享
     *
     * @param type
     */
    private void shareByType(int type) {

        // The listener hears the type (0 WeChat, 1 Moments, 2 Weibo) before the bitmap and texts
        // are read, so setBitmap or other setters called from it still affect this share.
        if (shareListener != null) {
            shareListener.shareType(type);
        }
        // Falls back to the bundled icon when neither setBitmap nor the setImageUrl download has
        // filled shareBitmap; the decoded icon is kept for later clicks.
        if (shareBitmap == null) {
            shareBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.share_icon);
        }
        shareWithBitmap(type, shareBitmap);
    }

    private void shareWithBitmap(int type, Bitmap bitmap){
        //微信好友 0；朋友圈 1；微博 2
        switch (type) {
            //微信好友
            case 0:
                shareToWeixin(targetUrl, 0, bitmap);
                break;

            //微信朋友圈
            case 1:
                shareToWeixin(targetUrl, 1, bitmap);
                break;

            //微博
            case 2:
                // Image mode sends only the bitmap, with an empty URL, title and summary.
                if (shareMode == 2) {
                    WeiBoApiManager.sendWeiboMessage(baseActivity, "", "", "", bitmap);
                } else {
                    WeiBoApiManager.sendWeiboMessage(baseActivity, targetUrl, shareTitle, shareSummary, bitmap);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommed_account);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        initView();
        qqUiListener = new BaseUiListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        weixinLayout = findViewById(R.id.weixin_layout);
        momentsLayout = findViewById(R.id.moments_layout);
        weiboLayout = findViewById(R.id.weibo_layout);

        weixinLayout.setOnClickListener(this);
        momentsLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);

        updateShareChannels();
    }

    /**
     * 根据传入的分享通道，来设置分享按钮是否显示
     */
    private void updateShareChannels() {
        // Every button starts hidden and each set bit turns one back on, so a mask of 0 leaves
        // none visible.
        weixinLayout.setVisibility(View.GONE);
        momentsLayout.setVisibility(View.GONE);
        weiboLayout.setVisibility(View.GONE);
        // 1：微博，2：微信，4：朋友圈
        if ((shareChannels & 1) == 1) {
            weiboLayout.setVisibility(View.VISIBLE);
        }

        if ((shareChannels & 2) == 2) {
            weixinLayout.setVisibility(View.VISIBLE);
        }

        if ((shareChannels & 4) == 4) {
            momentsLayout.setVisibility(View.VISIBLE);
        }
    }


    private void shareToWeixin(final String link, int type, Bitmap bitmap) {
        if (shareMode == 2) {
            WeixinApiManager.WxShareImageObject(getContext(), bitmap, type);
        } else {
            if (miniProgram && type == 0) {
                // Passes the shareBitmap field, which on this path is the same bitmap shareByType
                // handed in; the last argument is the mini-program page path.
                WeixinApiManager.WXMiniProgramWebpageObject(getContext(), link, shareTitle, shareSummary, shareBitmap, 0, "pages/account/bookindex/index");
            } else {
                WeixinApiManager.WxShareWebpageObject(getContext(), link, shareTitle, shareSummary, bitmap, type);
            }
        }
    }

    /**
     * Builds the QQ Zone request with a one-element image URL list and posts the SDK call to the
     * main thread. A new Tencent instance is created on each call, and the BaseUiListener
     * callbacks ignore the result.
     */
    private void shareToQzone(){
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareSummary);
        params.putString("targetUrl", targetUrl);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imageUrl);
        params.putStringArrayList("imageUrl", imageUrls);

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQzone(baseActivity, params, qqUiListener);
            }
        });
    }

    //设置分享图片地址，并在后台下载图片
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // The download runs on its own thread and replaces shareBitmap when it finishes. A share
        // started before then uses the bitmap already held, or the bundled icon.
        new Thread(new Runnable() {
            @Override
            public void run() {
                shareBitmap = BitmapUtils.downloadBitmap(imageUrl);
            }
        }).start();
    }

    public void setBitmap(Bitmap bitmap) {
        shareBitmap = bitmap;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public void setTargetUrl(String targetUrl){
        this.targetUrl = targetUrl;
    }

    /* UI监听
     */
    class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }
}
