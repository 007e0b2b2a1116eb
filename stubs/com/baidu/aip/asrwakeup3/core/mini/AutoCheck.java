// Stand-in for the Baidu speech recognition "asrwakeup3 core" module (com.baidu.aip.asrwakeup3,
// not served by Maven Central): checks what recognition needs and hands its report to a handler
// as message 100. The members keep the short names the app calls: a(params) checks, a() is the
// report.
package com.baidu.aip.asrwakeup3.core.mini;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.Map;

public class AutoCheck {

    private final Context context;
    private final Handler handler;
    private final boolean enabled;
    private String report = "";

    public AutoCheck(Context context, Handler handler, boolean enabled) {
        this.context = context;
        this.handler = handler;
        this.enabled = enabled;
    }

    /**
     * Runs the check when it is enabled, then sends message 100 carrying this checker.
     */
    public void a(Map<String, Object> params) {
        if (!enabled) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("recognizer engine: not present\n");
        builder.append("permission RECORD_AUDIO: ").append(granted(Manifest.permission.RECORD_AUDIO)).append('\n');
        builder.append("permission INTERNET: ").append(granted(Manifest.permission.INTERNET)).append('\n');
        builder.append("params: ").append(params);
        synchronized (this) {
            report = builder.toString();
        }
        handler.obtainMessage(100, this).sendToTarget();
    }

    /**
     * The report of the last check; empty before one has run.
     */
    public synchronized String a() {
        return report;
    }

    private String granted(String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? "granted" : "missing";
    }
}
