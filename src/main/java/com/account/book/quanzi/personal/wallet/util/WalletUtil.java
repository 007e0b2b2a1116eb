/*
 * Static helpers for wallet payments over HTTP. payOrder posts an order to obtain a charge, then
 * branches on the requested channel. The balance path signs and posts a confirmation and reports
 * the outcome as a PaySucessEvent on the default EventBus. The WeChat path hands a PayReq to the
 * WeChat API and posts no event here. fetchBalance is a separate GET whose result goes straight to
 * the caller's observer.
 */
package com.account.book.quanzi.personal.wallet.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.account.book.quanzi.EventBusEvent.PaySucessEvent;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.model.PayCharge;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.exception.ApiException;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.wallet.model.Balance;
import com.account.book.quanzi.personal.wallet.model.PayChannel;
import com.account.book.quanzi.personal.wallet.model.PayResult;
import com.account.book.quanzi.utils.SignUtil;
import com.account.book.quanzi.views.LoadingDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class WalletUtil {

    /**
     * Issues the balance GET with no loading dialog and leaves both success and failure handling
     * to the given observer.
     */
    public static void fetchBalance(BaseObserver<Balance> subscriber,@Nullable BaseActivity activity){
        new HttpBuilder("wallet/balance")
                .observeGetNoDialog(Balance.class)
                .subscribe(subscriber);
    }
    public static void payOrder(Context context, String payChannel, String orderNo) {

        HttpBuilder httpBuilder = new HttpBuilder("order/pay")
                .addParam("payChannel", payChannel)
                .addParam("orderNo", orderNo);
        // Reuses the activity's own loading dialog when the context is a BaseActivity; any other
        // context gets a new LoadingDialog.
        Dialog dialog;
        if (context instanceof BaseActivity) {
            dialog = ((BaseActivity) context).getLoadingDialog();
        } else {
            dialog = new LoadingDialog(context);
        }
        httpBuilder
                .observePostJsonWithDialog(PayCharge.class, dialog)
                .subscribe(new BaseObserver<PayCharge>(context, context) {

                    @Override
                    public void onSuccess(PayCharge payCharge) {
                        handleCharge(payCharge);
                    }

                    public void handleCharge(PayCharge payCharge) {
                        // Only the exact BALANCE string takes the balance path; every other value,
                        // for example "wxpay" or an unknown string, goes to WeChat.
                        if (payChannel.equals(PayChannel.BALANCE.channel)) {
                            payWithBalance(payCharge, context);
                        } else {
                            payWithWeixin(payCharge, context);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // The event is posted before the base failure handling runs and carries
                        // code -1 with the error's display message.
                        EventBus.getDefault().post(new PaySucessEvent(PayChannel.BALANCE, -1, e.getDisplayMessage()));
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Second step of a balance payment: echoes the server's charge fields back, adds a fresh
     * client nonce, a timestamp in whole seconds (12345 ms becomes 12 by integer division) and a
     * client signature, then posts them.
     */
    private static void payWithBalance(PayCharge charge, Context context) {
        HttpBuilder httpBuilder = new HttpBuilder("pay/balance/payment/confirm");
        // the client signature covers every parameter added before it
        HttpBuilder signedBuilder = httpBuilder
                .addParam("appId", charge.getDataBean().getAppId())
                .addParam("appPackage", charge.getDataBean().getAppPackage())
                .addParam("payToken", charge.getDataBean().getPayToken())
                .addParam("nonce", charge.getDataBean().getNonce())
                .addParam("timestamp", charge.getDataBean().getTimestamp())
                .addParam("signature", charge.getDataBean().getSignature())
                .addParam("clientNonce",generateNonce())
                .addParam("clientTimestamp",System.currentTimeMillis()/1000)
                .addParam("clientSignature", SignUtil.sign(httpBuilder.getParams()));

        Dialog dialog;
        if (context instanceof BaseActivity) {
            dialog = ((BaseActivity) context).getLoadingDialog();
        } else {
            dialog = new LoadingDialog(context);
        }
        // Both outcomes end in a PaySucessEvent on the default EventBus, so listeners receive
        // success and failure through the same event type.
        signedBuilder.observePostJsonWithDialog(PayResult.class, dialog)
                .subscribe(new BaseObserver<PayResult>(context, context) {
                    @Override
                    public void onSuccess(PayResult payResult) {
                        handleResult(payResult);
                    }

                    public void handleResult(PayResult payResult) {
                        // The server's result code and message are forwarded unchanged.
                        EventBus.getDefault().post(new PaySucessEvent(PayChannel.BALANCE, payResult.getDataBean().getResultCode(), payResult.getDataBean().getResultMessage()));
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // Unlike the handler in payOrder, the base failure handling runs first and
                        // the event carries the exception's own code.
                        super.onFailure(e);
                        EventBus.getDefault().post(new PaySucessEvent(PayChannel.BALANCE, e.getCode(), e.getDisplayMessage()));
                    }
                });

    }

    /**
     * Copies the charge fields one by one into a WeChat PayReq and sends it; this method posts no
     * event and handles no reply.
     */
    private static void payWithWeixin(PayCharge charge, Context context) {
        Log.d("pay", "weixin");
        PayReq request = new PayReq();
        request.appId = charge.getDataBean().getAppId();
        request.partnerId = charge.getDataBean().getMchId();
        request.prepayId = charge.getDataBean().getPrepayId();
        request.nonceStr = charge.getDataBean().getNonceStr();
        request.timeStamp = charge.getDataBean().getTimestamp();
        request.packageValue = charge.getDataBean().getPackageName();
        request.sign = charge.getDataBean().getSign();
        WeixinApiManager.getIWXAPI(context).sendReq(request);

    }

    /**
     * Builds a random UUID and strips its hyphens, so the 36-character form becomes 32 hex digits,
     * with a new value on every call.
     */
    public static String generateNonce() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().replace("-", "");
    }
}
