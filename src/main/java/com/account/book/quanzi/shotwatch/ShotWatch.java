/*
 * Owns a background "ShotWatch" HandlerThread whose handler delivers ScreenShotObserver's change
 * callbacks. startObserving registers that observer on the external images URI, including
 * descendant URIs.
 */
package com.account.book.quanzi.shotwatch;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

public class ShotWatch {
    public interface Listener {
        /**
         * 截屏的回调函数
         */
        public void onScreenShotTaken(ScreenshotData screenshot);
    }


    private final HandlerThread handlerThread = new HandlerThread("ShotWatch");
    private final Handler handler;

        private final ContentResolver resolver;

    private final ContentObserver observer;

    private final Listener listener;

    public ShotWatch(ContentResolver resolver, Listener listener) {
        // The thread is started first, because getLooper returns null for a thread that is not yet
        // running.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        this.resolver = resolver;
        this.observer = new ScreenShotObserver(handler, resolver, listener);
        this.listener = listener;
    }

    public void startObserving() {
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

}
