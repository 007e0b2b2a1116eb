// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by Maven Central). No
// recognition engine is present: creating one reports an init error, and every listening
// session ends in the listener's onError.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    // reported for every call that needs the engine
    private static final int ENGINE_MISSING = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ENGINE_MISSING);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /**
     * The session fails at once: the listener gets onError on the main thread.
     */
    public int startListening(final RecognizerListener listener) {
        this.listener = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // a cancel or destroy before this runs ends the session without a callback
                if (SpeechRecognizer.this.listener == listener && listener != null) {
                    SpeechRecognizer.this.listener = null;
                    listener.onError(new SpeechError(ENGINE_MISSING, "no speech recognizer is present"));
                }
            }
        });
        // Always -1 here, where the SDK returns 0 when a session starts.
        return ENGINE_MISSING;
    }

    /**
     * A running session would end with its result; the failed one has already ended.
     */
    public void stopListening() {
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
        return true;
    }
}
