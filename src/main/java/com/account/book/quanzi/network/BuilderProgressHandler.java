/*
 * Forwards each download progress report to the progress listener held by a DownloadUtil.Builder.
 */
package com.account.book.quanzi.network;

import com.account.book.quanzi.network.progress.DownloadProgressHandler;

class BuilderProgressHandler extends DownloadProgressHandler {
    /**
     * Must be set before progress arrives; it starts as null.
     */
    DownloadUtil.Builder builder;


    @Override
    protected void onProgress(long progress, long total, boolean done) {
        builder.progressListener.onProgress(progress, total, done);
    }
}
