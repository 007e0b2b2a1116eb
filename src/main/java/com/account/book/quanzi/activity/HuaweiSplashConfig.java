/*
 * Holds two separate jobs. An instance method ends the splash's store check by posting an event on
 * the main looper. Static helpers open this app's details page through a market link, naming a
 * market package only when the Huawei market can be launched. Every static entry point ends in
 * openMarketPage, which turns a missing market into a toast instead of a crash.
 */
package com.account.book.quanzi.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.account.book.quanzi.EventBusEvent.HuaweiCheckoutSuccessEvent;
import com.account.book.quanzi.personal.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-store side of the start: lets the splash go on once the store check is done, and opens
 * the store page where the user rates the app.
 */
public class HuaweiSplashConfig {

    /**
     * The Huawei app market, preferred for the rating page when it is installed.
     */
    private static final String HUAWEI_MARKET_PACKAGE = "com.huawei.appmarket";

    /**
     * Called from the splash's onCreate after it registered with EventBus. This build carries no
     * store SDK that could check anything, so the check is over as soon as the splash has
     * finished creating; its initViews then runs from the posted event.
     */
    public void init(final Activity activity) {
        // Posting to the main looper queues the event behind the message now running, rather than
        // delivering it at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A splash that is closed before the post runs gets no event.
                if (!activity.isFinishing()) {
                    EventBus.getDefault().post(new HuaweiCheckoutSuccessEvent());
                }
            }
        });
    }

    /**
     * Opens this app's page in whichever market the user picks.
     */
    public static void openMarket(Context context) {
        openMarketPage(context, null);
    }

    /**
     * The rating entry of the profile screen: this app's page in the Huawei market, or in another
     * market where that one is not installed.
     */
    public static void startHuaweiSplash(Context context) {
        if (isInstalled(context, HUAWEI_MARKET_PACKAGE)) {
            openMarketPage(context, HUAWEI_MARKET_PACKAGE);
        } else {
            openMarketPage(context, null);
        }
    }

    /**
     * The push route for the same rating page.
     */
    public static void launch(Context context) {
        startHuaweiSplash(context);
    }

    private static void openMarketPage(Context context, String marketPackage) {
        // The link names this app by its own package, so the market opens this app's page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // With no package set, any app that handles market links can take the intent, or the user
        // is asked to pick one.
        if (marketPackage != null) {
            intent.setPackage(marketPackage);
        }
        // Push and fragment callers may hand in a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "没有找到应用市场");
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        // A market counts as installed only if it has a launch intent.
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }
}
