/*
 * Logs caught exceptions at error level with their stack traces; null is ignored.
 */
package com.account.book.quanzi.utils;

import android.util.Log;

/**
 * Reports caught exceptions: they go to the log with their stack trace.
 */
public class ExceptionReportUtil {

    private static final String TAG = "ExceptionReport";

    public static void report(Throwable e) {
        if (e == null) {
            return;
        }
        // String.valueOf turns a missing message into the text "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
