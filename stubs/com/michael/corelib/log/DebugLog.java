// Stands in for the maker's network library com.michael.corelib (not served by any registry).
package com.michael.corelib.log;

import android.util.Log;

public class DebugLog {

    public static void log(String tag, String text) {
        Log.d(tag, text);
    }
}
