package com.account.book.quanzi.utils.adv;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.account.book.quanzi.entity.AdvResponse;
import com.account.book.quanzi.entity.WebAppResponse;
import com.account.book.quanzi.utils.PermissionUtils;
import com.account.book.quanzi.utils.permission.Permission;
import com.qq.e.ads.splash.SplashADListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Splash ad platforms: walks the platform list of the splash config and starts the next one.
 */
public class AdvUtil {

    public static final String PLATFORM_GDT = "tencent_social_ads";
    // Same request code the splash screen routes in onRequestPermissionsResult.
    private static final int PERMISSION_REQUESTCODE = 1024;
    private static final int MAX_RETRY = 3;

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Starts the platform that follows {@code current} in the config's list ("" for the first).
     * Only the GDT SDK is built in; other platforms are passed over.
     *
     * @return false when no further platform could be started
     */
    public static boolean loadSplashAd(String current, WebAppResponse.Data data, Activity activity,
                                       RelativeLayout container, TextView skipText, SplashADListener listener,
                                       View holderView, TextView infoText) {
        if (data == null || data.adPlatform == null || activity == null || activity.isFinishing()) {
            return false;
        }
        List<String> platforms = data.adPlatform;
        int start = TextUtils.isEmpty(current) ? 0 : platforms.indexOf(current) + 1;
        if (start <= 0 && !TextUtils.isEmpty(current)) {
            return false;
        }
        for (int i = start; i < platforms.size(); i++) {
            if (!PLATFORM_GDT.equals(platforms.get(i))) {
                continue;
            }
            String[] needed = concat(Permission.PHONEIMEI, Permission.STORAGE);
            if (!PermissionUtils.hasPermissions(activity, needed)) {
                // The answer comes back to the activity, which shows the ad or moves on.
                ActivityCompat.requestPermissions(activity, needed, PERMISSION_REQUESTCODE);
                return true;
            }
            holderView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.passAdTitle)) {
                infoText.setVisibility(View.VISIBLE);
                infoText.setText(data.passAdTitle);
            } else {
                infoText.setVisibility(View.GONE);
            }
            GDTUtil.showSplashAd(container, activity, skipText, listener);
            return true;
        }
        return false;
    }

    /**
     * Opens the ad's deep link, if it has one and an app can handle it.
     */
    public static boolean openDeepLink(Activity activity, AdvResponse adv) {
        if (adv == null || adv.getBatch_ma() == null || adv.getBatch_ma().isEmpty()) {
            return false;
        }
        String deepLink = adv.getBatch_ma().get(0).getDeep_link();
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * Fires each tracking url once, with the touch point filled into its click macros.
     */
    public static void sendClickTrackingUrls(List<String> urls, int downX, int downY, int upX, int upY) {
        send(urls, downX, downY, upX, upY, 1);
    }

    /**
     * Like sendClickTrackingUrls, but a url that fails is tried again, up to three times in all.
     */
    public static void sendClickTrackingUrlsWithRetry(List<String> urls, int downX, int downY, int upX, int upY) {
        send(urls, downX, downY, upX, upY, MAX_RETRY);
    }

    private static void send(List<String> urls, int downX, int downY, int upX, int upY, int tries) {
        if (urls == null) {
            return;
        }
        for (String url : new ArrayList<>(urls)) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String filled = url.replace("IT_CLK_PNT_DOWN_X", String.valueOf(downX))
                    .replace("IT_CLK_PNT_DOWN_Y", String.valueOf(downY))
                    .replace("IT_CLK_PNT_UP_X", String.valueOf(upX))
                    .replace("IT_CLK_PNT_UP_Y", String.valueOf(upY));
            fire(filled, tries);
        }
    }

    private static void fire(String url, int triesLeft) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (triesLeft > 1) {
                    fire(url, triesLeft - 1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                if (!ok && triesLeft > 1) {
                    fire(url, triesLeft - 1);
                }
            }
        });
    }

    private static String[] concat(String[] a, String[] b) {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
