/*
 * Rewrites each outgoing request's URL with nine client parameters before passing it down the
 * chain. The settings, network type and IMEI are read again for every request, so later changes
 * take effect on the next call.
 */
package com.account.book.quanzi.network.interceptor;

import android.os.Build;

import com.account.book.quanzi.Setting.SettingManager;
import com.account.book.quanzi.app.QZApplication;
import com.account.book.quanzi.utils.NetWortUtil;
import com.michael.corelib.coreutils.Environment;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client parameters every server call carries (the same set QuanZiRequestBase puts in
 * its URL): version, os, channel, device model and id, package, device name, network and IMEI.
 */
public class QueryParameterInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        SettingManager settings = SettingManager.getInstance();
        // addQueryParameter appends, so a parameter already in the URL is sent twice rather than
        // replaced; HttpUrl encodes the names and values.
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("ver", valueOf(settings.getProperty(SettingManager.KEY_VERSION)))
                .addQueryParameter("os", "Android" + Build.VERSION.RELEASE)
                .addQueryParameter("ch", valueOf(settings.getProperty(SettingManager.KEY_CHANNEL)))
                .addQueryParameter("dm", valueOf(settings.getProperty(SettingManager.KEY_DM)))
                .addQueryParameter("deviceid", valueOf(settings.getProperty(SettingManager.KEY_DEVICE_ID)))
                .addQueryParameter("app", valueOf(settings.getProperty(SettingManager.APP)))
                .addQueryParameter("devicename", valueOf(settings.getProperty(SettingManager.KEY_DEVICE_NAME)))
                .addQueryParameter("net", valueOf(NetWortUtil.getNetworkType()))
                .addQueryParameter("imei", valueOf(Environment.getImei(QZApplication.context)))
                .build();
        // Only the URL changes; the method, headers and body are kept.
        return chain.proceed(request.newBuilder().url(url).build());
    }

    // A value not set yet goes out empty.
    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
