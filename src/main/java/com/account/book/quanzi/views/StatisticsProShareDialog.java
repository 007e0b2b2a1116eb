/*
 * A full-width dialog that shows a statistics card filled from a Builder. It shares a bitmap
 * snapshot of that card through WeixinApiManager or WeiBoApiManager. The Builder only holds
 * values. build creates the dialog, and onCreate binds the views and copies every Builder value
 * into them, so the setters must be called before the dialog is first shown. Each share button
 * captures shareLayout with captureView, passes the bitmap to the matching share manager and
 * records a tracking event. Success callbacks registered on WXInfoManager and WeiBoInfoManager
 * post a PropertyAnalysisShareEvent on EventBus and report a cost-share event through the owning
 * BaseActivity.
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
import com.account.book.quanzi.entity.eventReport.ShareCategoriesOfCostEvent;
import com.account.book.quanzi.personal.discovery.event.PropertyAnalysisShareEvent;
import com.account.book.quanzi.utils.ImageTools;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 统计专业版分享弹框
 */

public class StatisticsProShareDialog extends AlertDialog implements View.OnClickListener{

    /**
     * Read only in onCreate, which copies its values into the views.
     */
    private  StatisticsProShareDialog.Builder builder;

    private LinearLayout weixinLayout;
    private LinearLayout pengyouquanLayout;
    private LinearLayout weiboLayout;

    private ImageView headImage;
    private ImageView infoImage;
    private TextView description;
    private TextView tipText;
    private TextView dateTime;
    private AutoAdjustSizeTextView contentText;

    private LinearLayout proShareLayout;
    private RelativeLayout shareLayout;

    private ImageView closeButton;
    private Typeface typeface;

    /**
     * Needed by postCostShareEvent, so share-success reporting requires the dialog to be built
     * with a BaseActivity context.
     */
    private BaseActivity baseActivity;

    public StatisticsProShareDialog(Context context, Builder builder1) {
        super(context, R.style.tips_dialog);
        this.builder = builder1;
        if(context instanceof Activity){
            setOwnerActivity((Activity)context);
            // Any Activity passed here must be a BaseActivity or this cast throws. For a context
            // that is not an Activity, both the owner activity and baseActivity stay unset.
            baseActivity = (BaseActivity)context;
        }

        // Loaded once per dialog from the app assets. It is applied only to contentText.
        typeface = Typeface.createFromAsset(context.getAssets(), "Impact.ttf");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for landscape orientation while this window is showing.
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        setContentView(R.layout.dialog_statistics_pro_share);

        weixinLayout = (LinearLayout)findViewById(R.id.weixinLayout);
        weixinLayout.setOnClickListener(this);

        pengyouquanLayout = (LinearLayout)findViewById(R.id.pengyouquanLayout);
        pengyouquanLayout.setOnClickListener(this);

        weiboLayout = (LinearLayout)findViewById(R.id.weiboLayout);
        weiboLayout.setOnClickListener(this);

        shareLayout = (RelativeLayout) findViewById(R.id.shareLayout);
        proShareLayout = (LinearLayout) findViewById(R.id.proShareLayout);

        infoImage = (ImageView)findViewById(R.id.info);
        // The info icon is always hidden in this dialog.
        infoImage.setVisibility(View.GONE);
        headImage = (ImageView)findViewById(R.id.headImage);
        closeButton = (ImageView)findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        dateTime = (TextView)findViewById(R.id.dateTime);
        contentText = (AutoAdjustSizeTextView)findViewById(R.id.content);
        description = (TextView)findViewById(R.id.description);
        tipText = (TextView)findViewById(R.id.tipText);

        dateTime.setText(builder.getDateTime());
        // A dateTimeColor of 0 means the Builder never set it, so the layout's color is kept. This
        // also means a color value of 0 cannot be chosen.
        if(builder.getDateTimeColor() != 0) {
            dateTime.setTextColor(builder.getDateTimeColor());
        }
        contentText.setText(builder.getContent());
        contentText.setTypeface(typeface);
        description.setText(builder.getDescription());
        // Unset background ids are 0, and setBackgroundResource(0) removes the layout's background
        // rather than keeping it.
        shareLayout.setBackgroundResource(builder.getShareBackground());
        proShareLayout.setBackgroundResource(builder.getProShareBackground());
        tipText.setText(builder.getTipText());

        ImageTools.displayLocalImage(builder.getHeadImage(), headImage);

        // Fires after a Weixin share succeeds. The shareType received is carried in the EventBus
        // event, and then the cost-share event is reported.
        WXInfoManager.getWXInfoManager(getContext()).setShareListener(new WXInfoManager.WXShareSuccessListener() {
            @Override
            public void onSuccess(String shareType) {
                EventBus.getDefault().post(new PropertyAnalysisShareEvent(shareType));
                postCostShareEvent();
            }
        });

        // Same reporting as the Weixin listener, for shares completed through the Weibo flow.
        WeiBoInfoManager.getWeiBoInfoManager(getContext()).setShareListener(new WeiBoInfoManager.WeiBoShareSuccessListener() {
            @Override
            public void onSuccess(String shareType) {
                EventBus.getDefault().post(new PropertyAnalysisShareEvent(shareType));
                postCostShareEvent();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
       switch (view.getId()){
           case R.id.weixinLayout:
               // The snapshot takes shareLayout at its current on-screen size, so the shared image
               // matches what the user sees.
               Bitmap shareImage = captureView(shareLayout);
               WeixinApiManager.WxShareImageObject(getContext(),
                       shareImage,
                       0);
               // Every share branch records the same event name with its own channel label.
               ZhugeApiManager.zhugeTrack(getContext(), "210_\u5206\u4eab_\u7edf\u8ba1\u5206\u4eab", "\u5fae\u4fe1", null);
               break;
           case R.id.pengyouquanLayout:
               Bitmap pengyouquanImage = captureView(shareLayout);
               WeixinApiManager.WxShareImageObject(getContext(),
                       pengyouquanImage,
                       1);
               ZhugeApiManager.zhugeTrack(getContext(), "210_\u5206\u4eab_\u7edf\u8ba1\u5206\u4eab", "\u670b\u53cb\u5708", null);
               break;
           case R.id.weiboLayout:
               Bitmap weiboImage = captureView(shareLayout);
               // Unlike the Weixin calls, this needs the owner Activity, which the constructor
               // sets only for an Activity context.
               WeiBoApiManager.sendWeiboMessage(getOwnerActivity(),
                       "",
                       "",
                       "",
                       weiboImage);
               ZhugeApiManager.zhugeTrack(getContext(), "210_\u5206\u4eab_\u7edf\u8ba1\u5206\u4eab", "\u5fae\u535a", null);
               break;
           case R.id.close:
               dismiss();
               break;

       }
        // The click is reported to the analytics helper after every branch, including close.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void show() {
        // Sizing runs after super.show, by which point onCreate has run and the window exists. The
        // window then spans the full screen width, and its height wraps the content.
        super.show();
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽度


        getWindow().setLayout(width,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    // 将View连同背景绘制成Bitmap
    public static Bitmap captureView(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw. At 4 bytes per pixel, a 1080x600 view takes 2,592,000 bytes.
        int w = view.getWidth();
        int h = view.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        Drawable bgDrawable = view.getBackground();
        // The white fill keeps areas with no background from becoming transparent in the shared
        // image.
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.WHITE);
        view.draw(c);


        return bmp;
    }

    private void postCostShareEvent() {
        ShareCategoriesOfCostEvent costEvent = new ShareCategoriesOfCostEvent();
        // This throws if baseActivity was never set, that is, when the dialog was built without an
        // Activity context.
        baseActivity.reportEvent(costEvent);
    }


    /**
     * A plain value holder with chaining setters. Strings left unset stay null and ints left unset
     * stay 0, and onCreate treats 0 as described above.
     */
    public static class Builder {
        private String content,
                dateTime, description,
                tipText, headImage;


        private int
                shareBackground,
                proShareBackground, dateTimeColor;

        public Builder setDateTime(String dateTime) {
            this.dateTime = dateTime;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }


        public Builder setDescription(String description){
            this.description = description;
            return this;
        }


        public Builder setTipText(String tipText) {
            this.tipText = tipText;
            return this;
        }

        public Builder setHeadImage(String headImage) {
            this.headImage = headImage;
            return this;
        }


        public Builder setShareBackground(int shareBackground) {
            this.shareBackground = shareBackground;
            return this;
        }

        public Builder setProShareBackground(int proShareBackground) {
            this.proShareBackground = proShareBackground;
            return this;
        }

        public Builder setDateTimeColor(int color) {
            this.dateTimeColor = color;
            return this;
        }

        /**
         * Only creates the dialog, so the caller still has to call show.
         */
        public StatisticsProShareDialog build(Context context) {
            return new StatisticsProShareDialog(context, this);
        }


        public String getDateTime() {
            return dateTime;
        }

        public String getContent() {
            return content;
        }

        public String getDescription(){
            return description;
        }

        public String getTipText() {
            return tipText;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getShareBackground() {
            return shareBackground;
        }

        public int getProShareBackground() {
            return proShareBackground;
        }

        public int getDateTimeColor() {
            return dateTimeColor;
        }


    }
}
