/*
 * Bottom-sheet dialog that confirms the purchase of one GoodsData under an existing order number
 * and lets the user pick the WXPAY or the BALANCE channel. onCreate binds the views, sizes the
 * window, fills in the price and balance text, and only then attaches listeners. The check
 * listeners keep the two radio buttons mutually exclusive and store the chosen channel. On
 * confirm, the dialog either refuses a balance payment the wallet cannot cover or passes the
 * channel and order number to WalletUtil.payOrder.
 */
package com.account.book.quanzi.payment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.utils.ToastUtils;
import com.account.book.quanzi.personal.wallet.model.PayChannel;
import com.account.book.quanzi.personal.wallet.util.WalletUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PayConfirmDialog extends Dialog {
    private Context context;
    private String orderNo;

    @BindView(R.id.rb_weixin) RadioButton rb_wexin;
    @BindView(R.id.rb_quanzi) RadioButton rb_quanzi;
    @BindView(R.id.pay_confirm) TextView confirm_tv;
    @BindView(R.id.pay_weixin_txt) TextView pay_weixin_txt;
    @BindView(R.id.pay_quanzi_txt) TextView pay_quanzi_txt;
    @BindView(R.id.pay_weixin_lay) ConstraintLayout pay_weixin_lay;
    @BindView(R.id.pay_quanzi_lay) ConstraintLayout pay_quanzi_lay;
    @BindView(R.id.pay_countnum_txt) TextView pay_countnum_txt;
    @BindView(R.id.pay_quanzi_tips) TextView pay_quanzi_tips;

    private String channel;
    /**
     * Starts true and is cleared only by setupContent, when the price is greater than the wallet
     * amount.
     */
    private boolean balanceEnough = true;
    private GoodsData goods;
    private double amount;

    public PayConfirmDialog(@NonNull Context context, String orderNo, GoodsData goods, double amount){
        super(context);
        this.context = context;
        this.goods = goods;
        this.orderNo = orderNo;
        this.amount = amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_confirm_dialog);
        // Must run after setContentView so the @BindView fields resolve; setupContent and
        // bindListeners dereference those views.
        ButterKnife.bind(this);
        initWindow();
        setupContent();
        bindListeners();
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.dialog_animation_from_bottom;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

    }

    private void setupContent() {
        // Integer division drops the fraction for display: a price of 1999 shows as 19, while the
        // balance check below compares 19.99.
        String pri = goods.price/100+"";
        pay_countnum_txt.setText(pri+"元");
        confirm_tv.setText(String.format(context.getResources().getString(R.string.pay_confirm), pri));
        // Listeners are not attached yet, so this does not run onWeixinChecked; the next line sets
        // channel explicitly.
        rb_wexin.setChecked(true);
        channel = PayChannel.WXPAY.channel;
        pay_weixin_txt.setText("微信支付");
        // Example: a price of 1800 and an amount of 12.5 give 18.0 - 12.5 = 5.5 > 0, so the wallet
        // option is marked insufficient; an amount of 18.0 or more takes the else branch.
        if(goods.price/100.0 - amount > 0){
            String ba = amount+"";
            SpannableStringBuilder builder = new SpannableStringBuilder("圈子钱包支付"+String.format(context.getResources().getString(R.string.pay_notenough), ba));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.GRAY);
            String tp = ("圈子钱包支付"+String.format(context.getResources().getString(R.string.pay_notenough), ba));
            // The gray span runs from index 7 to the end of the combined label.
            builder.setSpan(foregroundColorSpan, 7, tp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            pay_quanzi_txt.setText(builder);
            balanceEnough = false;
        }else{
            pay_quanzi_txt.setText("圈子钱包支付");
            // The tips view stays visible only when the balance is insufficient.
            pay_quanzi_tips.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        rb_wexin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onWeixinChecked(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        rb_quanzi.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onQuanziChecked(buttonView, isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        confirm_tv.setOnClickListener(v -> {
            onConfirmClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        pay_weixin_lay.setOnClickListener(v -> {
            selectWeixin(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        pay_quanzi_lay.setOnClickListener(v -> {
            selectQuanzi(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    final void onWeixinChecked(CompoundButton button, boolean checked){
        if(checked){
            channel = PayChannel.WXPAY.channel;
            // Unchecking the other button keeps one channel selected; its listener then sees
            // checked false and leaves channel as it is.
            rb_quanzi.setChecked(false);
        }
    }
    final void onQuanziChecked(CompoundButton button, boolean checked){
        if(checked){
            channel = PayChannel.BALANCE.channel;
            rb_wexin.setChecked(false);
        }
    }

    final void onConfirmClick(View confirm){
        Log.d("pay", "channel" + PayChannel.BALANCE.channel+"xxx"+channel);
        // A balance payment is blocked here with a toast when the price exceeds the balance; WXPAY
        // always proceeds.
        if(channel.equals(PayChannel.BALANCE.channel) && !balanceEnough){
            ToastUtils.showToast("余额不足");
        }else{
            Log.d("pay", "click");
            WalletUtil.payOrder(context, channel, orderNo);
        }
    }

    final void selectWeixin(View lay){
        // Tapping the whole row checks its radio button, whose listener then updates channel.
        rb_wexin.setChecked(true);
    }

    final void selectQuanzi(View lay){
        rb_quanzi.setChecked(true);
    }
}
