/*
 * Keeps one lazily built, proxy-wrapped OkHttp-backed client shared by the whole process. Both
 * methods are synchronized, so creation and release cannot interleave.
 */
package com.michael.corelib.internet.core;

import android.content.Context;

import com.michael.corelib.aop.ProxyFactory;
import com.michael.corelib.config.CoreConfig;
import com.michael.corelib.extend.OKHttpNetworkImpl.OKHttpClientImpl;

public class HttpClientFactory
{
	private static HttpClientInterface instance = null;

	public static synchronized HttpClientInterface getClient(Context context)
	{
		if (instance == null)
		{
			Object proxyedObj = ProxyFactory.createProxy(new OKHttpClientImpl());
			CoreConfig.log("[[createHttpClientInterface]] proxy type = " + proxyedObj.getClass().getName());
			// The cast assumes the proxy implements HttpClientInterface. Otherwise it throws
			// ClassCastException and instance stays null.
			instance = (HttpClientInterface) proxyedObj;
			// init runs once, with the context of whichever call first creates the client.
			instance.init(context);
		}
		return instance;
	}
	
	/**
	 * Shutdown runs on a new thread; the instance is cleared at once and recreated on demand.
	 */
	public static synchronized void release()
	{
		if(instance!=null)
		{
			// The old reference is captured so that a getClient call right after this can build a
			// new client while the old one shuts down.
			final HttpClientInterface old = instance;
			instance = null;
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					old.shutdown();
				}
			}).start();
		}
	}
}
