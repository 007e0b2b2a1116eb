/*
 * Runs on whichever looper is passed in; DownloadProgressHandler passes the main looper, so its
 * onProgress runs on the UI thread.
 */
package com.account.book.quanzi.network.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the progress messages posted to it back to their ProgressHandler on this looper.
 */
public class ResponseHandler extends Handler {

    private final ProgressHandler progressHandler;

    public ResponseHandler(ProgressHandler progressHandler, Looper looper) {
        super(looper);
        this.progressHandler = progressHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is forwarded whatever its what; the ProgressHandler filters them.
        progressHandler.handleMessage(msg);
    }
}
