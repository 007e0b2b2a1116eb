/*
 * ProgressHelper calls sendMessage on the thread reading the body. The values travel in a Message
 * to the main looper, where handleMessage turns them into onProgress.
 */
package com.account.book.quanzi.network.progress;

import android.os.Looper;
import android.os.Message;

/**
 * Progress of a download, reported on the main thread through onProgress.
 */
public abstract class DownloadProgressHandler extends ProgressHandler {

    private static final int DOWNLOAD_PROGRESS = 1;

    /**
     * The handler is bound to the main looper when the object is built, so it can be created on
     * any thread.
     */
    protected ResponseHandler responseHandler = new ResponseHandler(this, Looper.getMainLooper());

    @Override
    protected void sendMessage(long progress, long total, boolean done) {
        // One message is posted per read. The values are wrapped in a Progress object because a
        // Message's arg fields hold ints, while sizes are longs.
        Message.obtain(responseHandler, DOWNLOAD_PROGRESS, new Progress(progress, total, done)).sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        // Other what codes are ignored.
        if (message.what == DOWNLOAD_PROGRESS) {
            Progress progress = (Progress) message.obj;
            onProgress(progress.progress, progress.total, progress.done);
        }
    }

    private static class Progress {
        final long progress;
        final long total;
        final boolean done;

        Progress(long progress, long total, boolean done) {
            this.progress = progress;
            this.total = total;
            this.done = done;
        }
    }
}
