// Stand-in for the Getui push SDK (com.igexin.sdk, not served by Maven Central): holds the
// context of the push service once it has started.
package com.igexin.sdk;

import android.content.Context;

public class GTServiceManager {

    // the application context, set when a GTIntentService is created; null before that
    public static Context context;
}
