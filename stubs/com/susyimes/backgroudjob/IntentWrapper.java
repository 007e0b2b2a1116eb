// Stand-in for backgroudjob's IntentWrapper (com.susyimes.backgroudjob, not served by Maven
// Central): asks the user to let the app run in the background (battery optimisation whitelist).
package com.susyimes.backgroudjob;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class IntentWrapper {

    /**
     * When the system may stop the app in the background, explains why it should not (reason) and
     * offers the settings screen where the user can allow it.
     */
    public static void whiteListMatters(final Activity activity, String reason) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null || powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("需要允许后台运行")
                .setMessage("为了" + reason + "，请在设置中允许本应用忽略电池优化。")
                .setPositiveButton("去设置", (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)))
                .setNegativeButton("取消", null)
                .show();
    }
}
