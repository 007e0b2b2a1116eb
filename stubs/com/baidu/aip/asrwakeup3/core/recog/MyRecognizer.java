// Stand-in for the Baidu speech recognition "asrwakeup3 core" module (com.baidu.aip.asrwakeup3,
// not served by Maven Central). No recognition engine is present: every session ends in
// onAsrFinishError and onAsrExit. The members keep the short names the app calls:
// a(params) starts, a() stops, b() cancels, c() releases.
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;

import java.util.Map;

public class MyRecognizer {

    // reported for every session, as there is no engine to run it
    private static final int ENGINE_MISSING = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IRecogListener listener;

    public MyRecognizer(Context context, IRecogListener listener) {
        // The context is ignored in this stub, unlike the real MyRecognizer, which creates Baidu's
        // speech event manager from it.
        this.listener = listener;
    }

    /**
     * Starts a session with the given parameters; it fails on the main thread after this returns.
     */
    public void a(final Map<String, Object> params) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    String description = "no speech recognizer is present (params " + params + ")";
                    RecogResult result = new RecogResult(new String[0], ENGINE_MISSING, description);
                    listener.onAsrFinishError(ENGINE_MISSING, 0, description, result);
                    listener.onAsrExit();
                }
            }
        });
    }

    /**
     * Stops listening; a failed session has nothing more to hand on.
     */
    public void a() {
    }

    /**
     * Cancels the session: callbacks not yet delivered are dropped.
     */
    public void b() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Releases the recognizer; it calls the listener no more.
     */
    public void c() {
        b();
        listener = null;
    }
}
