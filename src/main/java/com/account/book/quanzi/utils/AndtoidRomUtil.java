/*
 * Detects MIUI once per process by reading a system property through reflection, then caches the
 * answer.
 */
package com.account.book.quanzi.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which vendor ROM the phone runs.
 */
public class AndtoidRomUtil {

    private static Boolean miui;

    /**
     * True on Xiaomi's MIUI, which sets the system property ro.miui.ui.version.name.
     */
    public static boolean isMiui() {
        if (miui == null) {
            // A missing property and a failed reflective call, which returns null, both count as
            // empty, so either one gives false.
            miui = !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
        }
        return miui;
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
