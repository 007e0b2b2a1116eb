/*
 * Wraps android.util.Log behind a static switch. Messages through b and the one-argument a are
 * written only while flag a is true, and b logs at the priority held in field b, which is INFO.
 * The two- and three-argument a overloads always log at ERROR, regardless of the flag.
 */
package com.zhuge.analysis.a;

import android.util.Log;

public class i {
    // whether debug logging is enabled
    public static boolean a = false;

    public static void b(String tag, String string) {
        if (a) {
            // Priorities not listed, such as ASSERT, fall back to INFO.
            switch (b) {
                case Log.VERBOSE:
                    Log.v(tag, string);
                    break;
                case Log.INFO:
                    Log.i(tag, string);
                    break;
                case Log.DEBUG:
                    Log.d(tag, string);
                    break;
                case Log.WARN:
                    Log.w(tag, string);
                    break;
                case Log.ERROR:
                    Log.e(tag, string);
                    break;
                default:
                    Log.i(tag, string);
                    break;
            }
        }
    }

    public static void a(String log) {
        if (a) {
            Log.v("ZhugeLog", log);
        }
    }

    // log priority used by b(String, String)
    private static int b = Log.INFO;

    public static void a(String tag, String string) {
        Log.e(tag, string);
    }

    public static void a(String tag, String string, Throwable throwable) {
        Log.e(tag, string, throwable);
    }
}
