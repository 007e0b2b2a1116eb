/*
 * Subclasses pick the thread. DownloadProgressHandler implements sendMessage by posting to a
 * main-looper handler, and its handleMessage unpacks the message into onProgress.
 */
package com.account.book.quanzi.network.progress;

import android.os.Message;

/**
 * Carries progress from the network thread to a handler thread: sendMessage is called where the
 * bytes move, handleMessage on the handler's looper, which then calls onProgress.
 */
public abstract class ProgressHandler {

    protected abstract void sendMessage(long progress, long total, boolean done);

    protected abstract void handleMessage(Message message);

    protected abstract void onProgress(long progress, long total, boolean done);
}
