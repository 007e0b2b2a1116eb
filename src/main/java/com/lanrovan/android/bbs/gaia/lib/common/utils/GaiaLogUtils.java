/*
 * Thin wrappers over android.util.Log, gated by one static switch. With isDevelopmentMode false,
 * every wrapper except isLoggable skips logging: the int methods return 0 and getStackTraceString
 * returns an empty string. With it true, the call and its return value pass straight through to
 * Log.
 */
package com.lanrovan.android.bbs.gaia.lib.common.utils;

import android.util.Log;

public class GaiaLogUtils {

    /**
     * Starts true, so logs written before GAIAContext.refresh first runs are always emitted.
     * refresh sets it false only for RELEASE.
     */
    public static boolean isDevelopmentMode = true;

    private GaiaLogUtils() {
    }


    public static int v(String tag, String msg) {
        return !isDevelopmentMode ? 0 : Log.v(tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        return !isDevelopmentMode ? 0 : Log.v(tag, msg, tr);
    }

    public static int d(String tag, String msg) {
        return !isDevelopmentMode ? 0 : Log.d(tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return !isDevelopmentMode ? 0 : Log.d(tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        return !isDevelopmentMode ? 0 : Log.i(tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return !isDevelopmentMode ? 0 : Log.i(tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        return !isDevelopmentMode ? 0 : Log.w(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return !isDevelopmentMode?0:Log.w(tag, msg, tr);
    }


    public static boolean isLoggable(String tag, int level) {
        // Not gated, so it still reports Log's own per-tag level even when the wrappers are muted.
        return Log.isLoggable(tag, level);
    }


    public static int w(String tag, Throwable tr) {
        return !isDevelopmentMode?0:Log.w(tag, tr);
    }



    public static int e(String tag, String msg) {
        return !isDevelopmentMode?0:Log.e(tag, msg);
    }


    public static int e(String tag, String msg, Throwable tr) {
        return !isDevelopmentMode?0:Log.e(tag, msg, tr);
    }


    public static int wtf(String tag, String msg) {
        return !isDevelopmentMode?0:Log.wtf(tag, msg);
    }


    public static int wtf(String tag, Throwable tr) {
        return !isDevelopmentMode?0:Log.wtf(tag, tr);
    }

    public static int wtf(String tag, String msg, Throwable tr) {
        return !isDevelopmentMode?0:Log.wtf(tag, msg, tr);
    }


    public static String getStackTraceString(Throwable tr) {
        // Returns "" when muted rather than null, so callers can concatenate the result safely.
        return !isDevelopmentMode?"":Log.getStackTraceString(tr);
    }

    public static int println(int priority, String tag, String msg) {
        return !isDevelopmentMode?0:Log.println(priority, tag, msg);
    }
}
