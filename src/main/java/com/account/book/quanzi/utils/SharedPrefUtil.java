/*
 * Reads and writes booleans, strings, longs and ints in the private "dailynews" preferences file.
 * All methods share one static SharedPreferences, opened by the first call from its Context or
 * from QZApplication.instance. Each write uses commit, so it blocks until the value is stored.
 */
package com.account.book.quanzi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.account.book.quanzi.app.QZApplication;

public class SharedPrefUtil {

    /**
     * Opened lazily by whichever method runs first; every later call reuses it and ignores the
     * Context it is given.
     */
    private static SharedPreferences preferences;

    public static void putBoolean(Context context, String key, boolean value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("dailynews", Context.MODE_PRIVATE);
        }
        // Each put opens a new editor, so writing several keys means several separate commits.
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(QZApplication.instance, key, value);
    }

    public static void putString(Context context, String key, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("dailynews", Context.MODE_PRIVATE);
        }
        preferences.edit().putString(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("dailynews", Context.MODE_PRIVATE);
        }
        preferences.edit().putLong(key, value).commit();
    }

    public static void putLong(String key, long value) {
        putLong(QZApplication.instance,key,value);
    }

    /**
     * Has no Context form; it opens the file from the application instance.
     */
    public static void putInt(String key, int value) {
        if (preferences == null) {
            preferences = QZApplication.instance.getSharedPreferences("dailynews", Context.MODE_PRIVATE);
        }
        preferences.edit().putInt(key, value).commit();
    }


    public static String getString(Context context, String key, String defaultVal) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("dailynews", Context.MODE_PRIVATE);
        }
        // The default is returned when the key is absent. A key stored under another type makes
        // the typed getter throw ClassCastException.
        return preferences.getString(key, defaultVal);
    }

    public static int getInt(String key, int defaultVal) {
        if (preferences == null) {
            preferences = QZApplication.instance.getSharedPreferences("dailynews", Context.MODE_PRIVATE);
        }
        return preferences.getInt(key, defaultVal);
    }

    public static long getLong(Context context, String key, long defaultVal) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("dailynews", Context.MODE_PRIVATE);
        }
        return preferences.getLong(key, defaultVal);
    }

    public static long getLong(String key, long defaultVal) {
        return getLong(QZApplication.instance, key, defaultVal);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultVal) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("dailynews", Context.MODE_PRIVATE);
        }
        return preferences.getBoolean(key, defaultVal);
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return getBoolean(QZApplication.instance, key, defaultVal);
    }
}
