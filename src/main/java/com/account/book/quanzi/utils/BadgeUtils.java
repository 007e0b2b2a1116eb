/*
 * Each shown badge is stored as true under its key in the "badge" preferences file, and hasBadge
 * reads it back. Showing a badge also posts a TabBadgeEvent for the right tab on the default
 * EventBus.
 */
package com.account.book.quanzi.utils;

import android.content.Context;

import com.account.book.quanzi.personal.eventBusEvent.TabBadgeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Red-dot badges of the discovery entries and of the tab that holds them. A badge that was shown
 * is kept in preferences under its key.
 */
public class BadgeUtils {

    // The bottom tab the discovery entries sit under.
    public static final String tabRight = "tab_right";
    public static final String badgePrefix = "badge_";
    public static final int defaultBadge = 0;

    /**
     * Badge state of each discovery message type.
     */
    public static final Map<String, Integer> badgeMap = new HashMap<>();

    private static final String PREFS = "badge";

    /**
     * Marks the badge under the key as shown and shows the tab's badge.
     */
    public static void showBadge(Context context, String key) {
        // apply updates the in-memory preferences at once, so a hasBadge call right after this
        // already sees true.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
        EventBus.getDefault().post(new TabBadgeEvent(tabRight, true));
    }

    public static boolean hasBadge(Context context, String key) {
        if (key == null) {
            return false;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
