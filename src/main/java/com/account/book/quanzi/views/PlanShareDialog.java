/*
 * Shows a full-width dialog that draws a savings-plan card from the values held in its nested
 * Builder and lets the user share a picture of that card. Builder collects the strings, a
 * background drawable and a share type, and create() hands the builder itself to the dialog, which
 * reads it in onCreate to fill the card. Each share button logs an analytics event whose name
 * depends on the share type, then snapshots shareLayout with captureView and passes the bitmap to
 * WeixinApiManager or WeiBoApiManager. show() lets super.show() create the window before widening
 * it to the screen width.
 */
package com.account.book.quanzi.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.WXInfoManager;
import com.account.book.quanzi.dao.WeiBoApiManager;
import com.account.book.quanzi.dao.WeiBoInfoManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.dao.ZhugeApiManager;
import com.account.book.quanzi.utils.ImageTools;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PlanShareDialog extends AlertDialog implements View.OnClickListener{

    private RelativeLayout shareLayout;
    private LinearLayout weixinLayout,pengyouquanLayout, weiboLayout;
    private ImageView closeImage;
    private ImageView infoImage;
    private ImageView headImage;
    private TextView planNameText;
    private TextView stateText;
    private TextView timeText;
    /**
     * Read in onCreate and onClick; since the dialog keeps this builder rather than copying its
     * values, setters called after create() but before the first show() still reach the card.
     */
    private Builder builder;
    private Typeface typeface;
    private BaseActivity activity;

    public PlanShareDialog(Context context, Builder builder) {
        super(context, R.style.tips_dialog);
        this.builder = builder;
        if (context instanceof Activity) {
            // The Weibo branch of onClick uses getOwnerActivity(), which is set only here, so it
            // is null when the dialog is built from a non-Activity context.
            setOwnerActivity((Activity) context);
            activity = (BaseActivity) context;
        }
        // The font is loaded once per dialog and applied only to the plan name in onCreate.
        typeface = Typeface.createFromAsset(context.getAssets(), "Impact.ttf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing FLAG_ALT_FOCUSABLE_IM restores this window's normal interaction with the input
        // method, as the platform defines that flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for landscape orientation while this dialog window is in front.
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setContentView(R.layout.dialog_plan_share);

        weixinLayout = (LinearLayout) findViewById(R.id.weixinLayout);
        weixinLayout.setOnClickListener(this);
        pengyouquanLayout = (LinearLayout) findViewById(R.id.pengyouquanLayout);
        pengyouquanLayout.setOnClickListener(this);
        weiboLayout = (LinearLayout) findViewById(R.id.weiboLayout);
        weiboLayout.setOnClickListener(this);
        shareLayout = (RelativeLayout)findViewById(R.id.shareLayout);

        RelativeLayout rlTop = (RelativeLayout) findViewById(R.id.rl_top);

        closeImage = (ImageView) findViewById(R.id.close);
        closeImage.setOnClickListener(this);
        infoImage = (ImageView) findViewById(R.id.info);
        // headImage and timeText are looked up through the com.account.book.quanzigrowth R class,
        // so those ids must resolve to views inside dialog_plan_share.
        headImage = (ImageView) findViewById(com.account.book.quanzigrowth.R.id.iv_head);

        ImageTools.displayLocalImage(builder.getHeadUrl(),headImage);

        timeText = (TextView) findViewById(com.account.book.quanzigrowth.R.id.tv_time);
        planNameText = (TextView) findViewById(R.id.tv_plan_name);
        stateText = (TextView) findViewById(R.id.tv_state);
        timeText.setText(builder.getTime());
        planNameText.setText(builder.getPlanName());
        // backgroundRes is R.drawable.plan_progress unless the builder was given another drawable.
        rlTop.setBackgroundResource(builder.getBackgroundRes());
        // Strings never set on the builder are null, and TextView.setText shows null as empty
        // text.
        stateText.setText(builder.getState());

        planNameText.setTypeface(typeface);

        WXInfoManager.getWXInfoManager(getContext()).setShareListener(new WXInfoManager.WXShareSuccessListener() {
            @Override
            public void onSuccess(String platform) {
            }
        });

        WeiBoInfoManager.getWeiBoInfoManager(getContext()).setShareListener(new WeiBoInfoManager.WeiBoShareSuccessListener() {
            @Override
            public void onSuccess(String platform) {
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.weixinLayout:
                // shareType defaults to 2, so a builder that never calls setShareType(1) takes the
                // else branch and logs the second event name; the same test repeats for each
                // channel.
                if (builder != null && builder.getShareType() == 1) {
                    ZhugeApiManager.zhugeTrack(getContext(), "3.9_存钱计划_分享", "分享渠道", "微信");
                } else {
                    ZhugeApiManager.zhugeTrack(getContext(), "3.9_存钱计划_找赞助", "分享渠道", "微信");
                }
                // The capture happens at click time, so the picture shows the card as it is
                // currently drawn.
                Bitmap bitmap = captureView(shareLayout);
                // The third argument picks the WeixinApiManager target: 0 here, 1 for
                // pengyouquanLayout; its meaning is defined by WeixinApiManager.
                WeixinApiManager.WxShareImageObject(getContext(), bitmap, 0);
                break;
            case R.id.pengyouquanLayout:
                if (builder != null && builder.getShareType() == 1) {
                    ZhugeApiManager.zhugeTrack(getContext(), "3.9_存钱计划_分享", "分享渠道", "朋友圈");
                } else {
                    ZhugeApiManager.zhugeTrack(getContext(), "3.9_存钱计划_找赞助", "分享渠道", "朋友圈");
                }
                bitmap = captureView(shareLayout);
                WeixinApiManager.WxShareImageObject(getContext(), bitmap, 1);
                break;
            case R.id.weiboLayout:
                if (builder != null && builder.getShareType() == 1) {
                    ZhugeApiManager.zhugeTrack(getContext(), "3.9_存钱计划_分享", "分享渠道", "微博");
                } else {
                    ZhugeApiManager.zhugeTrack(getContext(), "3.9_存钱计划_找赞助", "分享渠道", "微博");
                }
                bitmap = captureView(shareLayout);
                // Only this channel sends text: the builder's shareContent goes along with the
                // bitmap.
                WeiBoApiManager.sendWeiboMessage(getOwnerActivity(), "", builder.getShareContent(), "", bitmap);
                break;
            case R.id.close:
                dismiss();
                break;
        }
        // Runs after the switch for every id, including close.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Example: on a display 1080 pixels wide the window becomes 1080 pixels wide, with its height
     * wrapping the content; setLayout comes after super.show(), which creates the window and runs
     * onCreate.
     */
    @Override
    public void show() {
        super.show();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int deviceScreenWidth = dm.widthPixels;
        getWindow().setLayout(deviceScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fluent holder: each setter returns the same builder so calls chain, and the dialog reads the
     * values back through the getters. Unset strings stay null, shareType starts at 2 and
     * backgroundRes at R.drawable.plan_progress.
     */
    public static class Builder {
        private String planName;
        private String time;
        private String state;
        private String shareContent;
        private String headUrl;
        private int shareType = 2;
        private int backgroundRes = R.drawable.plan_progress;

        public Builder() {

        }

        public Builder setPlanName(String planName) {
            this.planName = planName;
            return this;
        }

        public Builder setShareContent(String shareContent)
        {
            this.shareContent = shareContent;
            return this;
        }

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setTime(String time) {
            this.time = time;
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
            return this;
        }

        public Builder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        /**
         * Passes this builder, not a copy, to the dialog, so later changes to it are still seen
         * when onCreate runs.
         */
        public PlanShareDialog create(Context context) {
            PlanShareDialog dialog = new PlanShareDialog(context, this);
            return dialog;
        }

        public String getPlanName() {
            return planName;
        }

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }

        public String getShareContent() {
            return shareContent;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getShareType() {
            return shareType;
        }
    }


    /**
     * Renders a view into a new ARGB_8888 bitmap the size of its current layout; a view not yet
     * laid out has width or height 0, and Bitmap.createBitmap throws for that.
     */
    public static Bitmap captureView(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Drawable bgDrawable = view.getBackground();
        // With no background drawable the bitmap is first filled white, so areas the view leaves
        // undrawn come out white instead of transparent.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);

        return bmp;
    }
}
