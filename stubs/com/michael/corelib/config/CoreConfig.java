// Stands in for the maker's network library com.michael.corelib (not served by any registry).
package com.michael.corelib.config;

import com.michael.corelib.log.DebugLog;

/**
 * Settings of the library: DEBUG turns on its log output.
 */
public class CoreConfig {

    public static boolean DEBUG = false;

    private static final String TAG = "corelib";

    public static void log(String text) {
        if (DEBUG) {
            DebugLog.log(TAG, text);
        }
    }
}
