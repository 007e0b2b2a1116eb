/*
 * Fetches promotions, shows the first one as a full-screen image popup when the server marks it
 * for display, and opens its link when the image is tapped. requestPromotions sends the request
 * through the host BaseActivity. The response is posted to handler as message 1, which stores the
 * array and calls showPromotions. showPromotions shows the dialog, posts message 2 to load the
 * image and reports the open. Closing, a server error, a failed request, an empty list and a first
 * entry not marked for display each call postAchievementEvent.
 */
package com.account.book.quanzi.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.account.book.quanzi.EventBusEvent.GetAchievementEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.WebViewActivity;
import com.account.book.quanzi.api.PromotionClickRequest;
import com.account.book.quanzi.api.PromotionOpenRequest;
import com.account.book.quanzi.api.PromotionsRequest;
import com.account.book.quanzi.api.PromotionsResponse;
import com.account.book.quanzi.dao.SensorsApiManager;
import com.account.book.quanzi.databindings.GlideRoundTransformCenterCrop;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.utils.DisplayUtil;
import com.account.book.quanzi.utils.PushUtil;
import com.account.book.quanzi.utils.SysUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class PromotionsDialog extends AlertDialog implements View.OnClickListener {

    private ImageView promotionImage;
    private ImageView closeButton;

    private PromotionsRequest promotionsRequest = null;
    private PromotionOpenRequest openRequest = null;
    private PromotionClickRequest clickRequest = null;

    private PromotionsCallbackImpl callback = null;

    /**
     * Set to promotions[0] by message 1 and read by an image tap; it is assigned in the same
     * message right after showPromotions, before any click can be dispatched.
     */
    private PromotionsResponse.PromotionData currentPromotion = null;

    private BaseActivity activity;
    /**
     * Holds the data array from the last successful response; showPromotions fetches again while
     * it is null or empty.
     */
    private PromotionsResponse.PromotionData[] promotions;
    private RequestOptions requestOptions = new RequestOptions();

    public PromotionsDialog(Context context) {
        super(context, R.style.tips_dialog);

        // The cast requires the context to be a BaseActivity, which sends every request and starts
        // the web page; any other context throws ClassCastException here.
        requestOptions = RequestOptions.bitmapTransform(new GlideRoundTransformCenterCrop(20)).placeholder(R.drawable.promotions_loading);
        activity = (BaseActivity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches do not close the popup.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.promotions_dialog);

        promotionImage = (ImageView) findViewById(R.id.promotions_img);
        adjustImageSize();
        closeButton = (ImageView) findViewById(R.id.promotions_close);
        closeButton.setOnClickListener(this);
        promotionImage.setOnClickListener(this);
    }

    private void adjustImageSize() {
        // Width is the screen width minus dp20 on each side, and height keeps a 640 to 720 ratio;
        // e.g. a 1080 px screen with dp20 at 60 px gives 960 by 1080.
        int width = DisplayUtil.getScreenWidth(getContext()) - (int) getContext().getResources().getDimension(R.dimen.dp20) * 2;
        int height = (width * 720) / 640;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) promotionImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        promotionImage.setLayoutParams(layoutParams);
    }

    public void loadPromotionImage(PromotionsResponse.PromotionData promotionData) {
        // The message carries no payload; the handler loads the image of promotions[0].
        Message.obtain(this.handler, 2, null).sendToTarget();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.promotions_close:
                SensorsApiManager.sensorsTrack("qz_popup_close", null, null);

                postAchievementEvent();
                dismiss();
                break;
            case R.id.promotions_img:
                SensorsApiManager.sensorsTrack("qz_popup_click", null, null);
                // Reports the tap with no callback, so its result is ignored, then opens the link
                // and closes the popup; this path does not call postAchievementEvent.
                clickRequest = new PromotionClickRequest(currentPromotion.id);
                activity.sendRequest((RequestBase) clickRequest, (InternetClient.NetworkCallback) null);
                handlePromotionClick();
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void handlePromotionClick() {
        if (currentPromotion == null) {
            return;
        }

        if (!TextUtils.isEmpty(currentPromotion.url) && currentPromotion.url.contains("qzzb://")) {
            new PushUtil(this.getContext()).handleUrl(currentPromotion.url);
        } else {
            Intent webIntent = new Intent(activity, WebViewActivity.class);
            webIntent.putExtra("WEB_URL", currentPromotion.url);
            webIntent.putExtra("TITLE", currentPromotion.title);
            webIntent.putExtra("IMAGE_PATH", currentPromotion.imageUrl);
            activity.startActivityWithAnim(webIntent, true);
        }
    }

    @Override
    public void show() {
        // Tracked on every call, before the check, so a call that shows nothing is still counted.
        SensorsApiManager.sensorsTrack("qz_popup_page", null, null);

        // Does not show over a finishing activity, where adding the dialog window would fail.
        if (!isShowing() && (activity == null || !activity.isFinishing())) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    public void requestPromotions() {
        this.promotionsRequest = new PromotionsRequest();
        callback = new PromotionsCallbackImpl();
        //调用活动接口
        activity.sendRequest(this.promotionsRequest, callback);
    }

    public void showPromotions() {
        // With no data yet this starts a fetch instead; message 1 stores the result and comes back
        // here when the first entry is marked for display.
        if (this.promotions != null && this.promotions.length > 0) {
            this.show();

            PromotionsResponse.PromotionData promotion = this.promotions[0];

            int width = SysUtils.getScreenWidth(this.activity);
            int height = SysUtils.getScreenHeight(this.activity);
            // After show() the window is stretched to the full screen size; the image itself is
            // sized by adjustImageSize.
            getWindow().setLayout(width, height);
            this.loadPromotionImage(promotion);

            openRequest = new PromotionOpenRequest(promotion.id);
            // Reports that the first promotion was displayed, with no callback.
            activity.sendRequest((RequestBase) openRequest, (InternetClient.NetworkCallback) null);
        } else {
            requestPromotions();
        }
    }

    class PromotionsCallbackImpl implements InternetClient.NetworkCallback {

        private PromotionsCallbackImpl() {
        }

        @Override
        public void onSuccess(RequestBase request, Object response) {
            handlePromotionsResponse(request, (PromotionsResponse) response);
        }

        public void handlePromotionsResponse(RequestBase<PromotionsResponse> request, PromotionsResponse response) {

            if (response.error != null) {
                activity.showToast(response.error.message);
                postAchievementEvent();
            } else {
                // Posting to handler runs the UI work on the handler's looper thread instead of
                // inside the network callback.
                Message.obtain(PromotionsDialog.this.handler, 1, response.data).sendToTarget();
            }
        }

        @Override
        public void onFailed(RequestBase request) {
            postAchievementEvent();
        }
    }

    private void postAchievementEvent() {
        // 弹出活动过后更新领取状态
        HomeActivity.lastAchievementTime = System.currentTimeMillis() - 20 * 60 * 1000;
        EventBus.getDefault().post(new GetAchievementEvent());
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 stores the array even when it is empty, so a later showPromotions
                    // call fetches again.
                    promotions = (PromotionsResponse.PromotionData[]) msg.obj;
                    if (promotions != null && promotions.length > 0) {
                        if (promotions[0].needShow) {
                            showPromotions();
                        } else {
                            postAchievementEvent();
                        }
                        currentPromotion = promotions[0];
                    } else {
                        postAchievementEvent();
                    }
                    break;
                case 2:
                    // The view is looked up if it is still unset; without an image url or a view,
                    // the popup is dismissed instead.
                    if (promotionImage == null) {
                        promotionImage = (ImageView) findViewById(R.id.promotions_img);
                    }
                    if (promotions.length > 0 && !TextUtils.isEmpty(promotions[0].imageUrl) && promotionImage != null && requestOptions != null) {
                        // Glide is bound to the application context, so the load is not tied to
                        // this dialog's lifetime; requestOptions adds the rounded center crop and
                        // the loading placeholder.
                        Glide.with(getContext().getApplicationContext())
                                .load(promotions[0].imageUrl)
                                .apply(requestOptions)
                                .into(promotionImage);
                    } else {
                        dismiss();
                    }
                    break;
            }
        }
    };
}
