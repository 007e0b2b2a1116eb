/*
 * Bridges the public client to the core factories, always resolving them through the application
 * context so the singletons do not hold an Activity.
 */
package com.michael.corelib.internet;

import android.content.Context;

import com.michael.corelib.internet.core.BeanRequestFactory;
import com.michael.corelib.internet.core.HttpClientFactory;
import com.michael.corelib.internet.core.NetWorkException;
import com.michael.corelib.internet.core.RequestBase;

import java.io.InputStream;
import java.util.List;

import org.apache.http.NameValuePair;

class InternetUtilInternal {

    /**
     * execute request
     */
    @Deprecated
	public static <T> T executeRequest(Context context, RequestBase<T> request) throws NetWorkException {
		// Null context or a null factory yields null instead of an exception, and callers treat
		// null as "no result".
		if(context!=null&&BeanRequestFactory.getInstance(context.getApplicationContext())!=null)
		{
			return BeanRequestFactory.getInstance(context.getApplicationContext()).request(request);
		}
		return null;
	}

	public static InputStream openInputStream(Context context, String targetUrl, List<NameValuePair> params)
			throws NetWorkException {
		if(context!=null&&HttpClientFactory.getClient(context.getApplicationContext())!=null)
		{
			// The method is fixed to "GET" and the third argument is passed as null.
			return HttpClientFactory.getClient(context.getApplicationContext()).getInputStreamResource(targetUrl, "GET", null, params);
		}
		return null;
	}
}
