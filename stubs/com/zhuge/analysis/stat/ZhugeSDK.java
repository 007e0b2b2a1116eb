// Stand-in for the Zhuge analytics SDK (com.zhuge.analysis, not served by Maven Central):
// tracked events go to the log and wait for flush; nothing is sent anywhere.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ZhugeSDK {

    private static final String TAG = "ZhugeSDK";

    private static final ZhugeSDK instance = new ZhugeSDK();

    // events tracked since the last flush
    private final List<String> pending = new ArrayList<>();

    private ZhugeSDK() {
    }

    public static ZhugeSDK getInstance() {
        return instance;
    }

    /**
     * Logs the event with its properties and keeps it until the next flush.
     */
    public void track(Context context, String eventName, JSONObject properties) {
        String event = eventName + (properties != null ? " " + properties : "");
        Log.i(TAG, "track: " + event);
        synchronized (pending) {
            pending.add(event);
        }
    }

    /**
     * There is no server to upload to, so the pending events are only counted in the log and
     * dropped.
     */
    public void flush(Context context) {
        synchronized (pending) {
            Log.i(TAG, "flush: " + pending.size() + " event(s), nothing sent");
            pending.clear();
        }
    }
}
