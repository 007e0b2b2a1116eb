/*
 * bindWeixin registers a code listener on WXInfoManager and then starts the WeChat login through
 * WeixinApiManager. The code that reaches the listener is posted to the server. handleResponse
 * then opens the merge screen, shows the error, or stores the binding with the login and calls
 * back.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.content.Intent;

import com.account.book.quanzi.activity.MergeAccountActivity;
import com.account.book.quanzi.api.BindMobileResponse;
import com.account.book.quanzi.api.BindWeixinResponse;
import com.account.book.quanzi.api.WeiXinInfo;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.WXInfoManager;
import com.account.book.quanzi.dao.WeixinApiManager;
import com.account.book.quanzi.network.HttpBuilder;
import com.account.book.quanzi.network.rxjava.BaseObserver;
import com.account.book.quanzi.personal.utils.ToastUtils;

/**
 * Binds the logged-in account to WeChat: WeChat is asked for an authorization code, the code is
 * sent to the server, and the WeChat name and avatar it returns are kept with the login. When the
 * WeChat account already has its own data the merge screen opens instead.
 */
public class BindWxUtil {

    public interface BindWxSuccess {
        void success();
    }

    /**
     * @param callback told once the binding is stored; may be null
     */
    public static void bindWeixin(Context context, BindWxSuccess callback) {
        // The listener is set before the login starts, so the returned code has a receiver.
        WXInfoManager.getWXInfoManager(context).setListener(code -> bindCode(context, code, callback));
        WeixinApiManager.login(context);
    }

    private static void bindCode(Context context, String code, BindWxSuccess callback) {
        new HttpBuilder("profile/bind/weixinV2").addParam("code", code)
                .observePostJsonNoDialog(BindWeixinResponse.class).subscribe(new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResponse(context, (BindWeixinResponse) o, callback);
            }
        });
    }

    private static void handleResponse(Context context, BindWeixinResponse response, BindWxSuccess callback) {
        // The merge case is checked before the error, so a response that asks for a merge opens
        // the merge screen even when an error is also present.
        if (response.data != null && response.data.isNeedMerge()) {
            BindMobileResponse.MergeData mergeData = response.data.getMergeData();
            Intent intent = new Intent(context, MergeAccountActivity.class);
            intent.putExtra("MERGE_DATA", mergeData);
            // The context may not be an activity, so the screen is started in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (response.error != null) {
            ToastUtils.showToast(response.error.message);
        } else {
            LoginInfoDAO loginInfoDAO = new LoginInfoDAO(context);
            LoginInfoDAO.LoginInfo loginInfo = loginInfoDAO.getLoginInfo();
            // With no stored login nothing is written, but the success toast and the callback
            // still follow.
            if (loginInfo != null) {
                loginInfo.isWeixinBind = true;
                WeiXinInfo info = response.data == null ? null : response.data.getWeiXinInfo();
                if (info != null) {
                    // Without WeChat info only the bound flag changes; with it, the name and
                    // avatar URL are copied into a new or existing holder.
                    if (loginInfo.weixinInfo == null) {
                        loginInfo.weixinInfo = new LoginInfoDAO.LoginInfo.WeixinInfo();
                    }
                    loginInfo.weixinInfo.nickname = info.nickname;
                    loginInfo.weixinInfo.headImgUrl = info.headImgUrl;
                }
                // Written back so that later reads of the login see the binding.
                loginInfoDAO.writeLoginInfo(loginInfo);
            }
            ToastUtils.showToast("微信绑定成功");
            if (callback != null) {
                callback.success();
            }
        }
    }
}
