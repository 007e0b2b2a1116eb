/*
 * Holds download settings in a Builder whose package-private fields are read by the response
 * callback and progress handler in this package. The constructor fills every callback with an
 * empty implementation, so all three are non-null until replaced. The file name and save path
 * start as null.
 */
package com.account.book.quanzi.network;

import com.account.book.quanzi.network.interfaces.onCommonSuccess;
import com.account.book.quanzi.network.interfaces.onFailed;
import com.account.book.quanzi.network.progress.ProgressListener;

public class DownloadUtil {
    public static class Builder {
        ProgressListener progressListener;
        onCommonSuccess successCallback;
        onFailed failureCallback;
        /**
         * Joined with savePath as savePath/fileName to form the output file.
         */
        String fileName;
        String savePath;

        public Builder() {
            initCallbacks();
        }

        private void initCallbacks() {
            this.progressListener = new ProgressListener() {
                @Override
                public void onProgress(long progress, long total, boolean done) {

                }
            };

            this.successCallback = new onCommonSuccess() {
                @Override
                public void success(String Content) {

                }
            };

            this.failureCallback = new onFailed() {
                @Override
                public void Failed(Object... obj) {

                }
            };
        }

    }
}
