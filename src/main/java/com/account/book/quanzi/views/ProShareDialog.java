/*
 * Shows a full-width dialog that draws an achievement card and shares a picture of it, with the
 * card's values taken from its nested Builder. Each value, and the head image, is written to two
 * sets of views, a top one and one whose names end in Bottom. Share buttons snapshot shareLayout
 * with captureView and send it through WeixinApiManager or WeiBoApiManager. Share-success
 * listeners registered in onCreate on WXInfoManager and WeiBoInfoManager log an analytics event
 * with the platform and call reportShareEvent. For share type 1 that method parses the content as
 * a number of days and reports it through the owning activity.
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
import com.account.book.quanzi.entity.eventReport.ShareDaysOfCreateExpenseEvent;
import com.account.book.quanzi.utils.ExceptionReportUtil;
import com.account.book.quanzi.utils.ImageTools;
import com.account.book.quanzi.utils.MyLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProShareDialog extends AlertDialog implements View.OnClickListener{

    private RelativeLayout shareLayout;
    private LinearLayout weixinLayout,pengyouquanLayout, weiboLayout;
    private ImageView closeImage;
    private ImageView infoImage;
    private ImageView headImage;
    private ImageView headImageBottom;
    private TextView contentText;
    private TextView descriptionText;
    private TextView tipText;
    private TextView dateTimeText;

    private TextView contentTextBottom;
    private TextView descriptionTextBottom;
    private TextView tipTextBottom;
    private TextView dateTimeTextBottom;

    private Builder builder;
    private Typeface typeface;
    private BaseActivity activity;

    /**
     * The owner activity is needed by the Weibo branch, and the activity field by
     * reportShareEvent; both are set only when the context is an Activity.
     */
    public ProShareDialog(Context context, Builder builder) {
        super(context, R.style.tips_dialog);
        this.builder = builder;
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
            activity = (BaseActivity) context;
        }
        typeface = Typeface.createFromAsset(context.getAssets(), "Impact.ttf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setContentView(R.layout.dialog_pro_share);

        weixinLayout = (LinearLayout) findViewById(R.id.weixinLayout);
        weixinLayout.setOnClickListener(this);
        pengyouquanLayout = (LinearLayout) findViewById(R.id.pengyouquanLayout);
        pengyouquanLayout.setOnClickListener(this);
        weiboLayout = (LinearLayout) findViewById(R.id.weiboLayout);
        weiboLayout.setOnClickListener(this);
        shareLayout = (RelativeLayout)findViewById(R.id.shareLayout);

        closeImage = (ImageView) findViewById(R.id.close);
        closeImage.setOnClickListener(this);
        infoImage = (ImageView) findViewById(R.id.info);
        // The info icon is hidden in this dialog.
        infoImage.setVisibility(View.GONE);

        headImage = (ImageView) findViewById(R.id.headImage);
        headImageBottom = (ImageView) findViewById(R.id.headImageBottom);
        // The same image from headUrl is loaded into both head views, like every other value on
        // the card.
        ImageTools.displayLocalImage(builder.getHeadUrl(),headImage);
        ImageTools.displayLocalImage(builder.getHeadUrl(),headImageBottom);

        dateTimeText = (TextView) findViewById(R.id.dateTime);
        dateTimeTextBottom = (TextView) findViewById(R.id.dateTimeBottom);

        contentText = (TextView) findViewById(R.id.content);
        contentTextBottom = (TextView) findViewById(R.id.contentBottom);

        descriptionText = (TextView) findViewById(R.id.description);
        descriptionTextBottom = (TextView) findViewById(R.id.descriptionBottom);

        tipText = (TextView) findViewById(R.id.tipText);
        tipTextBottom = (TextView) findViewById(R.id.tipTextBottom);

        dateTimeText.setText(builder.getDateTime());
        dateTimeTextBottom.setText(builder.getDateTime());

        contentText.setText(builder.getContent());
        contentText.setTypeface(typeface);
        contentTextBottom.setText(builder.getContent());
        contentTextBottom.setTypeface(typeface);

        descriptionText.setText(builder.getDescription());
        descriptionTextBottom.setText(builder.getDescription());

        tipText.setText(builder.getTipText());
        tipTextBottom.setText(builder.getTipText());

        // The callback receives the platform string, which becomes the value of the channel
        // property of the logged event before reportShareEvent runs.
        WXInfoManager.getWXInfoManager(getContext()).setShareListener(new WXInfoManager.WXShareSuccessListener() {
            @Override
            public void onSuccess(String platform) {
                ZhugeApiManager.zhugeTrack(getContext(), "210_分享_累计记账天数", "分享渠道", platform);
                reportShareEvent();
                MyLog.verbose("ProShareDialog", "上报分享事件");
            }
        });

        WeiBoInfoManager.getWeiBoInfoManager(getContext()).setShareListener(new WeiBoInfoManager.WeiBoShareSuccessListener() {
            @Override
            public void onSuccess(String platform) {
                ZhugeApiManager.zhugeTrack(getContext(), "210_分享_累计记账天数", "分享渠道", platform);
                reportShareEvent();
                MyLog.verbose("ProShareDialog", "上报分享事件");
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.weixinLayout:
                Bitmap bitmap = captureView(shareLayout);
                WeixinApiManager.WxShareImageObject(getContext(), bitmap, 0);
                break;
            case R.id.pengyouquanLayout:
                bitmap = captureView(shareLayout);
                WeixinApiManager.WxShareImageObject(getContext(), bitmap, 1);
                break;
            case R.id.weiboLayout:
                bitmap = captureView(shareLayout);
                // Unlike the plan dialog, the Weibo message here carries only the bitmap, with all
                // three text arguments empty.
                WeiBoApiManager.sendWeiboMessage(getOwnerActivity(), "", "", "", bitmap);
                break;
            case R.id.close:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Example: shareType 1 and content "30" report a ShareDaysOfCreateExpenseEvent with 30.
     * Content that is not a plain integer, or is null, makes parseInt throw NumberFormatException,
     * and a null activity throws NullPointerException. Either exception is caught and reported, so
     * no event is sent and nothing escapes to the listener. With the default shareType 2, nothing
     * is reported.
     */
    private void reportShareEvent()
    {
        try {
            if(builder.getShareType() == 1)
            {
                activity.reportEvent(new ShareDaysOfCreateExpenseEvent(Integer.parseInt(builder.getContent())));
            }
        }catch (Exception e)
        {
            ExceptionReportUtil.report(e);
            ThrowableExtension.printStackTrace(e);
        }
    }


    @Override
    public void show() {
        super.show();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int deviceScreenWidth = dm.widthPixels;
        // Example: a 1080-pixel-wide display gives a 1080-pixel-wide window whose height wraps the
        // content.
        getWindow().setLayout(deviceScreenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fluent holder read by the dialog. content is both shown on the card and, for shareType 1,
     * parsed as an integer by reportShareEvent. shareType starts at 2, and unset strings stay
     * null.
     */
    public static class Builder {
        private String dateTime;
        private String content;
        private String description;
        private String tipText;
        private String headUrl;
        private int shareType = 2;

        public Builder() {

        }

        public Builder setDateTime(String dateTime) {
            this.dateTime = dateTime;
            return this;
        }

        public Builder setContent(String content)
        {
            this.content = content;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setTipText(String tipText)
        {
            this.tipText = tipText;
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
         * Passes this builder itself to the dialog, so setters called before the first show()
         * still take effect.
         */
        public ProShareDialog create(Context context) {
            ProShareDialog dialog = new ProShareDialog(context, this);
            return dialog;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public String getTipText() {
            return tipText;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getShareType() {
            return shareType;
        }
    }


    /**
     * Same capture as PlanShareDialog.captureView: a bitmap the size of the view's current layout,
     * white-filled when the view has no background, so the view must be laid out with non-zero
     * size.
     */
    public static Bitmap captureView(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);

        return bmp;
    }
}
