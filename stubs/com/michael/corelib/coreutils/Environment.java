// Stands in for the maker's network library com.michael.corelib (not served by any registry).
package com.michael.corelib.coreutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

/**
 * Facts about the device and the installed app.
 */
public class Environment {

    /**
     * The device's IMEI, or "" when there is no context, no phone or no permission to read it.
     */
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephony != null ? telephony.getDeviceId() : null;
            return imei != null ? imei : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The versionName of the app's package, or "" when it has none.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }
}
