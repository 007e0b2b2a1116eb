/*
 * Shows a full-screen prompt asking the user to bind a phone number or a Weixin account. onCreate
 * picks the text, the image and the bind-button action from dialogType and bindMode. The phone
 * path opens BindMobileActivity, and the Weixin path starts a Weixin login. In the record-count
 * variant it also registers a callback that posts the returned code through bindWeixinCode.
 * handleBindResponse then either opens MergeAccountActivity with the merge data or shows the
 * server's error message. The two listener fields, when non-null, are notified before the dialog's
 * own bind or close action.
 */
package com.account.book.quanzi.personal.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BindMobileActivity;
import com.account.book.quanzi.activity.MergeAccountActivity;
import com.account.book.quanzi.api.BindMobileResponse;
import com.account.book.quanzi.api.BindWeixinResponse;
import com.account.book.quanzi.dao.WXInfoManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.utils.SysUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindContactDialog extends AlertDialog {
    private ImageView closeButton;
    private TextView titleText;
    private TextView descText;
    private TextView bindButton;
    private ImageView mainImage;
    /**
     * 0 selects the wording that mentions recordCount, and any other value selects the generic
     * wording.
     */
    private int dialogType;
    private int recordCount;
    private Context context;
    private BindContactDialog.OnDismissListener dismissListener;
    private BindContactDialog.OnBindContactListener bindListener;
    /**
     * 0 selects phone binding, and any other value selects Weixin binding. Combined with
     * dialogType this gives four variants of text and action.
     */
    private int bindMode;

    /**
     * The context is kept for the click handlers; dialogType, bindMode and recordCount must be set
     * before show().
     */
    protected BindContactDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        // The layout must be set before setupViews, because setupViews looks up the child views
        // with findViewById.
        this.setContentView(com.account.book.quanzi.R.layout.dialog_bind_contact);
        this.setupViews();
        // For example, dialogType 0 with bindMode 1 gives the Weixin title, the record-count text,
        // and a button that starts login and registers the code callback. dialogType 2 with
        // bindMode 0 gives the generic phone text.
        if (this.dialogType == 0) {
            if (this.bindMode == 0) {
                // recordCount is read only here, when the description text is built.
                this.descText.setText("您已经记账" + this.recordCount + "笔啦，为了账单安全请绑定手机号");
                this.bindButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The listener runs before the activity starts. The bind button never
                        // dismisses the dialog itself.
                        if (BindContactDialog.this.bindListener != null) {
                            BindContactDialog.this.bindListener.bindContact();
                        }

                        Intent intent = new Intent(BindContactDialog.this.context, BindMobileActivity.class);
                        // Both phone branches pass BIND_PHONE as 0.
                        intent.putExtra("BIND_PHONE", 0);
                        BindContactDialog.this.context.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                this.titleText.setText("绑定微信");
                this.descText.setText("您已经记账" + this.recordCount + "笔啦，为了账单安全请绑定微信");
                // The image is loaded through the application context and cropped to a circle. The
                // phone branches leave mainImage untouched.
                Glide.with(this.getContext().getApplicationContext()).load(Integer.valueOf(R.drawable.unbind_weixin)).apply(RequestOptions.circleCropTransform()).into(this.mainImage);
                this.bindButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (BindContactDialog.this.bindListener != null) {
                            BindContactDialog.this.bindListener.bindContact();
                        }

                        WeixinApiManager.login(BindContactDialog.this.context);
                        // The listener is registered after login starts. Any code the manager
                        // hands back is forwarded to bindWeixinCode, which posts it to the server.
                        WXInfoManager.getWXInfoManager(BindContactDialog.this.context).setListener(code -> BindContactDialog.this.bindWeixinCode(code));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (this.bindMode == 0) {
            this.descText.setText("为了您的账本安全请绑定手机号");
            this.bindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (BindContactDialog.this.bindListener != null) {
                        BindContactDialog.this.bindListener.bindContact();
                    }

                    Intent intent = new Intent(BindContactDialog.this.context, BindMobileActivity.class);
                    intent.putExtra("BIND_PHONE", 0);
                    BindContactDialog.this.context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            this.titleText.setText("绑定微信");
            this.descText.setText("微信邀请的用户可能无法找到您，请绑定微信");
            Glide.with(this.getContext().getApplicationContext()).load(Integer.valueOf(R.drawable.unbind_weixin)).apply(RequestOptions.circleCropTransform()).into(this.mainImage);
            this.bindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (BindContactDialog.this.bindListener != null) {
                        BindContactDialog.this.bindListener.bindContact();
                    }

                    // Unlike the record-count Weixin branch, this branch registers no code
                    // listener.
                    WeixinApiManager.login(BindContactDialog.this.context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * Applies the bottom slide animation, sizes the window to the screen, binds the views and
     * wires the close button. It must run after setContentView.
     */
    private void setupViews() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.windowAnimations = com.account.book.quanzi.R.style.dialog_animation_from_bottom;
        window.setAttributes(wl);
        int screenWidth = SysUtils.getScreenWidth(this.context);
        int screenHeight = SysUtils.getScreenHeight(this.context);
        // Width and height come from SysUtils, so the dialog covers the whole screen instead of
        // wrapping its content.
        this.getWindow().setLayout(screenWidth, screenHeight);
        this.titleText = (TextView)this.findViewById(R.id.text_main);
        this.descText = (TextView)this.findViewById(R.id.text_desc);
        this.bindButton = (TextView)this.findViewById(R.id.text_bind);
        this.closeButton = (ImageView)this.findViewById(R.id.close);
        this.mainImage = (ImageView)this.findViewById(R.id.img_main);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dismiss listener runs before dismiss(), while the dialog is still showing.
                if (BindContactDialog.this.dismissListener != null) {
                    BindContactDialog.this.dismissListener.dismiss();
                }

                BindContactDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Posts the code as JSON to profile/bind/weixinV2 without a loading dialog. The untyped
     * observer result is cast back to BindWeixinResponse before it is handled.
     */
    private void bindWeixinCode(String code) {
        (new HttpBuilder("profile/bind/weixinV2")).addParam("code", code).observePostJsonNoDialog(BindWeixinResponse.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                this.onBindSuccess((BindWeixinResponse)o);
            }

            public void onBindSuccess(BindWeixinResponse response) {
                BindContactDialog.this.handleBindResponse(response);
            }
        });
    }

    private void handleBindResponse(BindWeixinResponse response) {
        // A merge takes precedence: when data says a merge is needed, the merge data goes to
        // MergeAccountActivity and any error is ignored. If neither a merge nor an error is
        // present, nothing is shown.
        if (response.data != null && response.data.isNeedMerge()) {
            BindMobileResponse.MergeData mergeData = response.data.getMergeData();
            Intent intent = new Intent(this.context, MergeAccountActivity.class);
            intent.putExtra("MERGE_DATA", mergeData);
            this.context.startActivity(intent);
        } else if (response.error != null) {
            ToastUtils.showToast(response.error.message);
        }

    }

    /**
     * Called when the close button is tapped, before the dialog dismisses itself.
     */
    public interface OnDismissListener {
        void dismiss();
    }

    /**
     * Called on every bind-button tap in all four variants, before the phone screen opens or the
     * Weixin login starts.
     */
    public interface OnBindContactListener {
        void bindContact();
    }
}
