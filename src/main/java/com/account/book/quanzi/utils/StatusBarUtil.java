/*
 * Switches an activity's status bar between dark icons and the default by setting its decor view's
 * system UI flags.
 */
package com.account.book.quanzi.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {
    public static void setLightStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Replaces every current system UI flag with just this one.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void resetStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setSystemUiVisibility(0);
    }
}
