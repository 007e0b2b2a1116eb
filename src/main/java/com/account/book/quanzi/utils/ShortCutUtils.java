package com.account.book.quanzi.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

/**
 * Puts a shortcut to the app on the home screen.
 */
public class ShortCutUtils {

    private static final String SHORTCUT_ID = "app_launcher";

    /**
     * Asks the launcher to pin a shortcut that opens the app as its launcher icon does. Launchers
     * that cannot pin shortcuts (and systems before Android 8) are left alone.
     */
    public void createShortCut(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (manager == null || launch == null || !manager.isRequestPinShortcutSupported()) {
            return;
        }
        launch.setAction(Intent.ACTION_MAIN);
        CharSequence label = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        ShortcutInfo info = new ShortcutInfo.Builder(activity, SHORTCUT_ID)
                .setShortLabel(label)
                .setIcon(Icon.createWithResource(activity, activity.getApplicationInfo().icon))
                .setIntent(launch)
                .build();
        manager.requestPinShortcut(info, null);
    }
}
