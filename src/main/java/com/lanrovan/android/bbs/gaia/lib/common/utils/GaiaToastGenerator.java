/*
 * Shows short toasts from any thread by posting to the main looper. It cancels the previous toast
 * first, so only the newest message stays on screen.
 */
package com.lanrovan.android.bbs.gaia.lib.common.utils;

import android.os.Handler;
import android.widget.Toast;

import unnamed.AppContextHolder;

/**
 * Toast 显示辅助类
 */
public class GaiaToastGenerator {

    /**
     * Built when the class loads; AppContextHolder.context must already be set by
     * GAIAContext.init, or this line throws a NullPointerException.
     */
    private static Handler handler = new Handler(AppContextHolder.context.getMainLooper());

    /**
     * Only read and written inside posted runnables, so all access happens on the main thread.
     */
    private static Toast mToast;

    public static void show(String msg) {
        // A null message is ignored; the resource-id overload has no such check.
        if(msg != null) {
            handler.post(() -> {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(AppContextHolder.context, msg, Toast.LENGTH_SHORT);
                mToast.show();
            });
        }
    }

    public static void show(int resId) {
        handler.post(() -> {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(AppContextHolder.context, resId, Toast.LENGTH_SHORT);
            mToast.show();
        });
    }
}
