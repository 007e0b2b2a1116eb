/*
 * Gives one shared entry point for network work: it checks connectivity, runs typed requests on
 * CustomThreadPool through InternetUtilInternal, and opens raw GET streams. sendRequest calls its
 * callback on the worker thread. sendRequestLight posts its callback to the main looper through
 * mainHandler. Neither method calls back when the result is null.
 */
package com.michael.corelib.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.michael.corelib.coreutils.CustomThreadPool;
import com.michael.corelib.internet.core.NetWorkException;
import com.michael.corelib.internet.core.RequestBase;

import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;

public class InternetClient {

	private static InternetClient instance = null;

	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private Context context;

	private InternetClient(Context context) {
		this.context = context;
	}

	/**
	 * Only the Context from the first call is kept; contexts passed on later calls are ignored.
	 */
	public static InternetClient getInstance(Context context) {
		if (instance == null) {
			synchronized (InternetClient.class) {
				if (instance == null) {
					instance = new InternetClient(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. It returns false when the context,
	 * the ConnectivityManager or the info array is null.
	 */
	public boolean isNetworkAvailable() {
		boolean isAvailable = false;
		if (context != null) {
			ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cManager != null) {
				NetworkInfo[] info = cManager.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++)
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							isAvailable = true;
							break;
						}
				}
			}
		}
		return isAvailable;
	}

	public interface NetworkCallback<T> {
		public void onSuccess(RequestBase<T> request, T result);

		public void onFailed(RequestBase<T> request);
	}

	public interface NetLightCallBack<T> {
		public void onSuccess(T result);

		public void onFailed();
	}

	public <T> void sendRequest(final RequestBase<T> request, final NetworkCallback<T> callback) {
		CustomThreadPool.asyncWork(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs on a pool thread. Any Exception, including a failed cast when the
					// callback runs, leads to onFailed on this same thread.
					final Object result = InternetUtilInternal.executeRequest(context, request);
					if (result != null && callback != null) {
						callback.onSuccess(request, (T) result);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null) {
						callback.onFailed(request);
					}
				}
			}
		});
	}

	public <T> void sendRequestLight(final RequestBase<T> request, final NetLightCallBack<T> callback) {
		CustomThreadPool.asyncWork(new Runnable() {
			@Override
			public void run() {
				try {
					// Only NetWorkException leads to onFailed. Other exceptions are not caught
					// here. Both callbacks are posted to the main thread, so they can safely touch
					// UI.
					final Object result = InternetUtilInternal.executeRequest(context, request);
					if (result != null && callback != null)
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								callback.onSuccess((T) result);
							}
						});
				} catch (NetWorkException e) {
					e.printStackTrace();
					if (callback != null) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								callback.onFailed();
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Delegates to a GET request and may return null when no client or context is available.
	 */
	public InputStream openStream(String url, List<NameValuePair> params) throws NetWorkException {
		return InternetUtilInternal.openInputStream(context, url, params);
	}
}
