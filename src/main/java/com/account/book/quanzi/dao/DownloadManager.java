/*
 * Wraps one async HTTP client to issue GET downloads, passing each response to the caller's
 * handler.
 */
package com.account.book.quanzi.dao;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

public class DownloadManager {
	public final static String SERVICE_NAME = "com.account.book.quanzi.daos.download";
	private Context mContext;
	private AsyncHttpClient mAsyncHttpClient;
	
	public DownloadManager(Context mContext){
		this.mAsyncHttpClient = new AsyncHttpClient();
		// Keeps the application Context rather than the one passed in, and hands it to each
		// request.
		this.mContext = mContext.getApplicationContext();
	}
	
	public void download(String url, ResponseHandlerInterface responseHandler){
        mAsyncHttpClient.get(mContext,url, responseHandler);
	}
}
