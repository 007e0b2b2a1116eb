/*
 * Gives each instance a ResponseHandler built from this handler and the main looper.
 */
package com.account.book.quanzi.network.progress;

import android.os.Looper;

public abstract class UploadProgressHandler extends ProgressHandler{
    protected ResponseHandler responseHandler = new ResponseHandler(this, Looper.getMainLooper());
}
