/*
 * ProgressHelper's counting source calls this after every read, the end included.
 */
package com.account.book.quanzi.network.progress;

/**
 * Told the bytes moved so far, the total (-1 when unknown) and whether the transfer is done.
 */
public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
